/*
 * Binds a list of face alarm records to recycled list rows and hands row taps, by position, to a
 * delegate set through setDelegate. Each row shows a source name, an alarm-type label and a
 * trigger time. The list reference is given at construction and can be swapped with updateList.
 * Every bind reads whatever list is held at that moment. Each holder's views are looked up once
 * and then refilled on every bind, which is why each text field is reset before it is set.
 */
package com.mobile.alarmkit.AMFaceAlarm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.alarmkit.AMWebService.bean.AMFaceAlarmInfo;
import com.mobile.alarmkit.R;
import com.mobile.support.common.util.TextUtil;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;
import java.util.List;

public class FaceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Null is tolerated here. The item count becomes zero and getItem returns null, and a null
     * list passed to the constructor is stored as it is.
     */
    private List<AMFaceAlarmInfo> faceAlarmInfos = new ArrayList<>();
    private Context mContext;
    private InspectionListViewAdapterDelegate delegate;

    public FaceListAdapter(Context context, List<AMFaceAlarmInfo> faceAlarmInfos) {
        mContext = context;
        this.faceAlarmInfos = faceAlarmInfos;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public Object getItem(int position) {
        if (faceAlarmInfos == null) {
            return null;
        }
        return faceAlarmInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (faceAlarmInfos == null) {
            return 0;
        }
        // The id is just the position, so an id follows the slot, not the record, when the list
        // changes.
        return position;
    }

    @Override
    public int getItemCount() {
        return faceAlarmInfos == null ? 0 : faceAlarmInfos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.alarm_list_tiem, parent, false);
        return new FaceListHolderChild(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolderChild, final int position) {
        FaceListHolderChild holder = null;
        if (viewHolderChild instanceof FaceListHolderChild) {
            holder = (FaceListHolderChild) viewHolderChild;
        } else {
            return;
        }
        holder.item.setTag(position);
        if(faceAlarmInfos == null || faceAlarmInfos.size() <= 0){
            return;
        }
        // The listener captures the position at bind time, so a tap reports that index until the
        // row is bound again. With no delegate set, the tap does nothing.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(delegate != null){
                    delegate.onClickItem(position);
                }

            }
        });
        AMFaceAlarmInfo faceAlarmInfo =  faceAlarmInfos.get(position);
        if(faceAlarmInfo == null) {
            return;
        }

        // Cleared first because a recycled holder may still carry a previous row's text. It stays
        // empty unless the tollgate name reached through the control object chain is non-empty.
        holder.channel.setText("");
        AMFaceAlarmInfo.FaceControlObjectBean faceControlObject = faceAlarmInfo.getFaceControlObject();
        if(faceControlObject != null) {
            AMFaceAlarmInfo.FaceControlObjectBean.ControlFaceVOBean controlFaceVO = faceControlObject.getControlFaceVO();
            if(controlFaceVO != null) {
                String tollgateName = controlFaceVO.getTollgateName();
                if(!TextUtil.isEmpty(tollgateName)){
                    holder.channel.setText(tollgateName);
                }
            }
        }


        // The label falls back in three steps: the unknown string, then the record's title if
        // present, then the type-specific text built below if that is non-empty.
        holder.type.setText(R.string.unknown);
        if(!TextUtil.isEmpty(faceAlarmInfo.getTitle())){
            holder.type.setText(faceAlarmInfo.getTitle());
        }
        String msgtype = "";
        // Type 0 picks a label by notification type and appends the control caption after a hyphen
        // when there is one. For example, notification type 1 with caption A gives the control
        // label plus -A. Notification type 4 with no control object leaves msgtype empty, so the
        // title stays. Types 101, 102 and 103 map to fixed labels, and any other type adds
        // nothing.
        int type = faceAlarmInfo.getType();
        if (type == 0) {
            if (faceAlarmInfo.getNotificationType() == 1) {//布控
                msgtype = mContext.getString(R.string.menu_alarm_control);
                AMFaceAlarmInfo.FaceControlObjectBean faceControlObject_noMaltype = faceAlarmInfo.getFaceControlObject();
                if (faceControlObject_noMaltype != null && faceControlObject_noMaltype.getControlFaceVO() != null) {
                    String name = faceControlObject_noMaltype.getControlFaceVO().getSCaption();
                    if (!TextUtil.isEmpty(name)) {
                        msgtype = mContext.getString(R.string.menu_alarm_control) + "-" + name;
                    }
                }
            } else if (faceAlarmInfo.getNotificationType() == 4) {//提醒报警
                AMFaceAlarmInfo.FaceControlObjectBean faceControlObject_noMaltype = faceAlarmInfo.getFaceControlObject();
                if (faceControlObject_noMaltype != null && faceControlObject_noMaltype.getControlFaceVO() != null) {
                    String name = faceControlObject_noMaltype.getControlFaceVO().getSCaption();
                    if (!TextUtil.isEmpty(name)) {
                        msgtype = mContext.getString(R.string.menu_prompt_alarm) + "-" + name;
                    } else {
                        msgtype = mContext.getString(R.string.menu_prompt_alarm);
                    }
                }
            }
        } else if (type == 101) {
            msgtype = mContext.getString(R.string.menu_mrequency_alarm);
        } else if (type == 102) {
            msgtype = mContext.getString(R.string.menu_stranger_alarm);
        } else if (type == 103) {
            msgtype = mContext.getString(R.string.menu_duration_alarm);
        }

        if (!TextUtil.isEmpty(msgtype)) {
            holder.type.setText(msgtype);
        }


        // Every T in the trigger time is replaced by a space, so a value written as date T time
        // reads as date, space, time. An empty value leaves the field blank.
        holder.time.setText("");
        if (!TextUtil.isEmpty(faceAlarmInfo.getTriggerTime())) {
            String datetime = faceAlarmInfo.getTriggerTime();
            if(datetime.contains("T")) {
                datetime = datetime.replace("T", " ");
            }
            holder.time.setText(datetime);
        }


    }


    /**
     * A null list is logged and ignored, and the old list is kept. The new list is only stored and
     * no change notification is sent here, so the caller has to refresh the adapter for the rows
     * to redraw.
     */
    public void updateList(List<AMFaceAlarmInfo> list) {
        if (list == null) {
            BCLLog.e("list == null");
            return;
        }
        this.faceAlarmInfos = list;

    }

    public void setDelegate(InspectionListViewAdapterDelegate delegate){
        this.delegate = delegate;
    }

    /**
     * Looks up the row's child views once, so later binds only set their content.
     */
    private class FaceListHolderChild extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView type;
        private TextView channel;
        public TextView time;
        private RelativeLayout item;

        public FaceListHolderChild(View view) {
            super(view);
            img = view.findViewById(R.id.alarm_list_item_picture);
            type = view.findViewById(R.id.alarm_list_item_alarmtype);
            channel = view.findViewById(R.id.alarm_list_item_alarmsource);
            time = view.findViewById(R.id.alarm_list_item_alarmdate);
            item = view.findViewById(R.id.alarm_item);
        }

    }

    /**
     * Receives the bound position of the tapped row.
     */
    public interface InspectionListViewAdapterDelegate{
        void onClickItem(int position);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder != null) {
            if(holder instanceof FaceListHolderChild){
                FaceListHolderChild holderChild = (FaceListHolderChild) holder;
            }
        }
        super.onViewRecycled(holder);
    }


}
