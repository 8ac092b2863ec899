/*
 * Binds a list of face capture records into RecyclerView rows: each row shows a name from the
 * record's control face entry, a capture time and a face picture loaded with Glide. A tap is
 * passed by position to an optional delegate. The caller's list is kept by reference and swapped
 * by updateList, and the count and id methods report no rows when it is null. Binding starts a
 * Glide load when a picture URL is found, and onViewRecycled cancels that load and resets the
 * picture.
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
import com.bumptech.glide.Glide;
import com.mobile.support.common.util.TextUtil;
import com.mobile.widget.personinquirykit.R;
import com.mobile.widget.personinquirykit.bean.PIFacePersonInfo;
import com.mobile.widget.personinquirykit.util.ImgUtil;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;
import java.util.List;

public class FacePerSonListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Overwritten by the constructor, so this holds the caller's list, possibly null.
     */
    private List<PIFacePersonInfo> accessPersonInfos = new ArrayList<>();
    /**
     * Stays null until setDelegate is called; taps are ignored meanwhile.
     */
    private InspectionListViewAdapterDelegate delegate;

    public FacePerSonListAdapter(Context context, List<PIFacePersonInfo> accessPersonInfos) {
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
        View v = mInflater.inflate(R.layout.face_list_tiem, parent, false);
        return new FaceListHolderChild(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FaceListHolderChild) {
            FaceListHolderChild holderChild = (FaceListHolderChild) holder;
            holderChild.item.setTag(position);
            // Rows are filled only when the list has entries; the click listener captures the
            // bound position, so a tap reports the index from the last bind.
            if (accessPersonInfos != null && accessPersonInfos.size() > 0) {
                holderChild.item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (delegate != null) {
                            delegate.onClickItem(position);
                        }

                    }
                });
                PIFacePersonInfo faceItem = accessPersonInfos.get(position);
                PIFacePersonInfo.ControlFaceVOBean controlFaceVO = faceItem.getControlFaceVO();
                // Without a control face entry, the name view shows the unknown value.
                if (controlFaceVO != null) {
                    if (!TextUtil.isEmpty(controlFaceVO.getTollgateName())) {
                        holderChild.name.setText(controlFaceVO.getTollgateName());
                    } else {
                        holderChild.name.setText(StringUtils.getString(R.string.unknown_value));
                    }
                } else {
                    holderChild.name.setText(StringUtils.getString(R.string.unknown_value));
                }
                // Every 'T' is replaced by a space, so a date and time joined by T in ISO 8601
                // style shows with a space between them.
                if (!TextUtil.isEmpty(faceItem.getFaceAppearTime())) {
                    String timetemp = faceItem.getFaceAppearTime();
                    if (timetemp.contains("T")) {
                        timetemp = timetemp.replace("T", " ");
                    }
                    holderChild.time.setText(timetemp);
                } else {
                    holderChild.time.setText("");
                }
                // When there is no sub-image list, or ImgUtil finds no URL for the capture type,
                // no load starts and the view keeps its current picture, which after a recycle is
                // face_faild.
                PIFacePersonInfo.SubImageListBean subImageList = faceItem.getSubImageList();
                if (subImageList != null) {
                    List<PIFacePersonInfo.SubImageListBean.SubImageInfoObjectBean> subImageInfoObject = subImageList.getSubImageInfoObject();
                    String faceUrl = ImgUtil.getInstance().getPicUrl(ImgUtil.IMGTYPE_CATCH, mContext, subImageInfoObject);
                    if (!TextUtil.isEmpty(faceUrl)) {
                        // face_down shows while the picture loads, and face_faild replaces it if
                        // the load fails.
                        Glide.with(mContext).load(faceUrl).placeholder(R.mipmap.face_down).error(R.mipmap.face_faild).into(holderChild.img);
                    }
                }
            }
        }

    }

    /**
     * Ids are the positions themselves, so an item's id changes when it moves; 0 is returned only
     * when there is no list.
     */
    @Override
    public long getItemId(int position) {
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
    public void updateList(List<PIFacePersonInfo> list) {
        if (list == null) {
            BCLLog.e("list == null");
            return;
        }
        accessPersonInfos = list;
    }

    /**
     * Looks up the row's views once when the row is created, so each bind only sets their content.
     */
    private class FaceListHolderChild extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView name;
        private TextView area;
        public TextView time;
        private RelativeLayout item;

        public FaceListHolderChild(View v) {
            super(v);
            img = (ImageView) v.findViewById(R.id.alarm_list_item_picture);
            name = (TextView) v.findViewById(R.id.alarm_list_item_alarmtype);
            area = (TextView) v.findViewById(R.id.alarm_list_item_alarmsource);
            time = (TextView) v.findViewById(R.id.alarm_list_item_alarmdate);
            item = (RelativeLayout) v.findViewById(R.id.alarm_item);
        }
    }

    public interface InspectionListViewAdapterDelegate {
        void onClickItem(int position);
    }

    public void setDelegate(InspectionListViewAdapterDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder != null) {
            if (holder instanceof FaceListHolderChild) {
                FaceListHolderChild holderChild = (FaceListHolderChild) holder;
                // Cancels any pending load for this row so a late request cannot draw into a view
                // that is later bound to another record, then shows face_faild as the default
                // picture.
                Glide.clear(holderChild.img);
                holderChild.img.setImageResource(R.mipmap.face_faild);
            }
        }
        super.onViewRecycled(holder);
    }

}
