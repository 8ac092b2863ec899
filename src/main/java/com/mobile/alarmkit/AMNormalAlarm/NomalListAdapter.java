/*
 * RecyclerView adapter that draws each alarm as a row with device name, event name and time, and
 * reports row taps by position to a delegate. It keeps a reference to its owner's list rather than
 * a copy. Neither the constructor nor updateList notifies the view, so callers must call
 * notifyDataSetChanged after changing or swapping the list.
 */
package com.mobile.alarmkit.AMNormalAlarm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.alarmkit.AMWebService.bean.AMNormalAlarmInfo;
import com.mobile.alarmkit.R;
import com.mobile.support.common.util.TextUtil;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;
import java.util.List;

public class NomalListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private InspectionListViewAdapterDelegate delegate;
    private List<AMNormalAlarmInfo> amNormalAlarmInfos = new ArrayList<>();


    /**
     * Keeps the given list reference, so in-place changes by the owner show up after a notify.
     */
    public NomalListAdapter(Context context, List<AMNormalAlarmInfo> infos) {
        this.mContext = context;
        this.amNormalAlarmInfos = infos;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns null only when there is no list; an out-of-range position throws from List.get.
     */
    public Object getItem(int position) {
        if (amNormalAlarmInfos == null) return null;
        return amNormalAlarmInfos.get(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = mInflater.inflate(R.layout.alarm_list_tiem, parent, false);
        return new NomalListHolderChild(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // The click listener is rebuilt on every bind and captures the position bound at that
        // moment. With no data the row keeps whatever listener and texts it had before.
        if (holder instanceof NomalListHolderChild) {
            NomalListHolderChild childHolder = (NomalListHolderChild) holder;
            childHolder.item.setTag(position);
            if (amNormalAlarmInfos != null && amNormalAlarmInfos.size() > 0) {
                childHolder.item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (delegate != null) {
                            delegate.onClickItem(position);
                        }
                    }
                });
                // Each text is set only when its field is non-empty; otherwise the view is
                // cleared (the type back to the layout's unknown).
                if (!TextUtil.isEmpty(amNormalAlarmInfos.get(position).getSDeviceName())) {
                    childHolder.channel.setText(amNormalAlarmInfos.get(position).getSDeviceName());
                } else {
                    childHolder.channel.setText("");
                }
                if (!TextUtil.isEmpty(amNormalAlarmInfos.get(position).getSAlarmEventName())) {
                    childHolder.type.setText(amNormalAlarmInfos.get(position).getSAlarmEventName());
                } else {
                    childHolder.type.setText(R.string.unknown);
                }
                if (!TextUtil.isEmpty(amNormalAlarmInfos.get(position).getExcelTime())) {
                    childHolder.time.setText(amNormalAlarmInfos.get(position).getExcelTime());
                } else {
                    childHolder.time.setText("");
                }
            }


        }


    }


    /**
     * Uses the position as the id, or 0 when there is no list.
     */
    @Override
    public long getItemId(int position) {

        if (amNormalAlarmInfos == null) {
            return 0;
        } else {
            return position;
        }

    }

    @Override
    public int getItemCount() {
        return amNormalAlarmInfos == null ? 0 : amNormalAlarmInfos.size();
    }

    /**
     * A null list is logged and ignored, keeping the previous one; no notify happens here.
     */
    public void updateList(List<AMNormalAlarmInfo> list) {
        if (list == null) {
            BCLLog.e("list == null");
        } else {
            this.amNormalAlarmInfos = list;
        }
    }

    public void setDelegate(InspectionListViewAdapterDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (holder != null && holder instanceof NomalListHolderChild) {
            NomalListHolderChild childHolder = (NomalListHolderChild) holder;

        }
        super.onViewRecycled(holder);
    }

    /**
     * Looks up the row views once per holder, so binding only sets texts and the listener.
     */
    private class NomalListHolderChild extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView type;
        private TextView channel;
        public TextView time;
        private RelativeLayout item;

        public NomalListHolderChild(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.alarm_list_item_picture);
            type = itemView.findViewById(R.id.alarm_list_item_alarmtype);
            channel = itemView.findViewById(R.id.alarm_list_item_alarmsource);
            time = itemView.findViewById(R.id.alarm_list_item_alarmdate);
            item = itemView.findViewById(R.id.alarm_item);
        }
    }

    /**
     * Receives the adapter position of the tapped row; the controller uses it as an index into its
     * alarm list.
     */
    public interface InspectionListViewAdapterDelegate {
        void onClickItem(int index);

    }
}
