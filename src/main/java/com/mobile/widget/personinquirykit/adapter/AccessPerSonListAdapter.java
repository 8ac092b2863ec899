/*
 * Binds a list of access records into RecyclerView rows: each row shows a person name, an in/out
 * area caption and a time. A tap on a row is passed by position to an optional delegate. The
 * adapter keeps the caller's list by reference, and getItemCount, getItem and onBindViewHolder all
 * read that same list, while updateList swaps the reference. A null list is tolerated by the count
 * and id methods, which then report no rows.
 */
package com.mobile.widget.personinquirykit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.mobile.support.common.util.TextUtil;
import com.mobile.widget.personinquirykit.R;
import com.mobile.widget.personinquirykit.bean.PIAccessPersonInfo;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;
import java.util.List;

public class AccessPerSonListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The empty list is overwritten by the constructor, so this field holds whatever list the
     * caller passed, possibly null.
     */
    private List<PIAccessPersonInfo> accessPersonInfos = new ArrayList<>();
    /**
     * Receives row taps; it stays null until setDelegate is called, and taps are ignored until
     * then.
     */
    private InspectionListViewAdapterDelegate delegate;

    public AccessPerSonListAdapter(Context context, List<PIAccessPersonInfo> accessPersonInfos) {
        mContext = context;
        this.accessPersonInfos = accessPersonInfos;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * Returns null when there is no list; otherwise a position outside the list throws from
     * List.get.
     */
    public Object getItem(int position) {
        if (accessPersonInfos == null) {
            return null;
        } else {
            return accessPersonInfos.get(position);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, since the RecyclerView adds
        // the row itself.
        View v = mInflater.inflate(R.layout.access_list_tiem, parent, false);
        return new AccessListHolderChild(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AccessListHolderChild) {
            AccessListHolderChild holderChild = (AccessListHolderChild) holder;
            holderChild.item.setTag(position);
            if (accessPersonInfos != null && accessPersonInfos.size() > 0) {
                // The listener captures the position given to this bind, so a tap reports the
                // index from the last bind, not any later adapter position.
                holderChild.item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (delegate != null) {
                            delegate.onClickItem(position);
                        }

                    }
                });
                PIAccessPersonInfo faceItem = accessPersonInfos.get(position);
                if (!TextUtil.isEmpty(faceItem.getSPersonName())) {
                    holderChild.name.setText(faceItem.getSPersonName());
                } else {
                    holderChild.name.setText(StringUtils.getString(R.string.unknown_value));
                }
                if (!TextUtil.isEmpty(faceItem.getSAccessAreaCaption())) {
                    // Type id 1 prefixes the "in" text and 2 the "out" text. Any other id prefixes
                    // the unknown text. When the caption is empty, the area view is cleared.
                    if (faceItem.getIAccessTypeId() == 1) {
                        holderChild.area.setText(mContext.getString(R.string.method_in) + faceItem.getSAccessAreaCaption());
                    } else if (faceItem.getIAccessTypeId() == 2) {
                        holderChild.area.setText(mContext.getString(R.string.method_out) + faceItem.getSAccessAreaCaption());
                    } else {
                        holderChild.area.setText(mContext.getString(R.string.unknown_value) + faceItem.getSAccessAreaCaption());
                    }

                } else {
                    holderChild.area.setText("");
                }
                // Every 'T' in the time string becomes a space, so a date and time joined by T in
                // ISO 8601 style is shown with a space between them.
                if (!TextUtil.isEmpty(faceItem.getDtTime())) {
                    String timetemp = faceItem.getDtTime();
                    if (timetemp.contains("T")) {
                        timetemp = timetemp.replace("T", " ");
                    }
                    holderChild.time.setText(timetemp);
                } else {
                    holderChild.time.setText("");
                }
            }
        }

    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so an item's id changes when it moves; 0 is returned
        // only when there is no list, where the count is also 0.
        if (accessPersonInfos == null) {
            return 0;
        } else {
            return position;
        }
    }

    @Override
    public int getItemCount() {
        if (accessPersonInfos == null) {
            return 0;
        } else {
            return accessPersonInfos.size();
        }
    }

    /**
     * A null list is logged and ignored, keeping the current rows. Only the reference is replaced
     * and nothing here notifies the RecyclerView, so the caller has to do that for the rows to
     * refresh.
     */
    public void updateList(List<PIAccessPersonInfo> list) {
        if (list == null) {
            BCLLog.e("list == null");
            return;
        }
        accessPersonInfos = list;
    }

    /**
     * Looks up the row's views once when the row is created, so each bind only sets their content.
     */
    private class AccessListHolderChild extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView name;
        private TextView area;
        public TextView time;
        private RelativeLayout item;

        public AccessListHolderChild(View v) {
            super(v);
            img = (ImageView) v.findViewById(R.id.alarm_list_item_picture);
            name = (TextView) v.findViewById(R.id.alarm_list_item_alarmtype);
            area = (TextView) v.findViewById(R.id.alarm_list_item_alarmsource);
            time = (TextView) v.findViewById(R.id.alarm_list_item_alarmdate);
            item = (RelativeLayout) v.findViewById(R.id.alarm_item);
        }
    }

    /**
     * Implemented by the owner of the list to react to a tapped row, given its position.
     */
    public interface InspectionListViewAdapterDelegate {
        void onClickItem(int position);
    }

    public void setDelegate(InspectionListViewAdapterDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder != null) {
            if (holder instanceof AccessListHolderChild) {
                AccessListHolderChild holderChild = (AccessListHolderChild) holder;
            }
        }
        super.onViewRecycled(holder);
    }

}
