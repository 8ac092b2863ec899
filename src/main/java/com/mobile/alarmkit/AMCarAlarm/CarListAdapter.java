/*
 * Shows car alarm records as RecyclerView rows, each inflated from one layout into one holder
 * type. onBindViewHolder fills a source name, a type label built from the alarm type and plate,
 * and a pass time, and passes row clicks to an optional delegate by position. The adapter keeps
 * the list it is given by reference and does not copy it. updateList swaps that reference without
 * notifying, so callers must call notifyDataSetChanged themselves. A null list is reported as zero
 * items.
 */
package com.mobile.alarmkit.AMCarAlarm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.mobile.alarmkit.AMWebService.bean.AMCarAlarmInfo;
import com.mobile.alarmkit.R;
import com.mobile.support.common.util.TextUtil;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;
import java.util.List;

public class CarListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The constructor overwrites this initial list. The field is null when null is passed in, a
     * case that getItem, getItemId, getItemCount and onBindViewHolder each check.
     */
    private List<AMCarAlarmInfo> amNormalAlarmInfos = new ArrayList<>();
    /**
     * Set through setDelegate; while it is null, row clicks do nothing.
     */
    private InspectionListViewAdapterDelegate delegate;


    public CarListAdapter(Context mContext, List<AMCarAlarmInfo> amNormalAlarmInfos) {
        this.mContext = mContext;
        this.amNormalAlarmInfos = amNormalAlarmInfos;
        mInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns null for a null list; any other position must lie between 0 and size-1, or List.get
     * throws IndexOutOfBoundsException.
     */
    public Object getItem(int position) {
        if (amNormalAlarmInfos == null) {
            return null;
        }
        return amNormalAlarmInfos.get(position);
    }


    /**
     * viewType is not read, so every row gets the same layout and a NomalListHolderChild.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.alarm_list_tiem, parent, false);
        return new NomalListHolderChild(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof NomalListHolderChild){
            NomalListHolderChild holderChild = (NomalListHolderChild)holder;
            // The tag is set before the empty-list check, so it holds the position even when the
            // row is left unfilled.
            holderChild.item.setTag(position);
            if (amNormalAlarmInfos==null || amNormalAlarmInfos.size()<=0) {
                return;
            }
            // Each bind attaches a new listener that replaces the previous one. It captures the
            // position of this bind, which the delegate then receives: the row bound at 3 reports
            // 3.
            holderChild.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (delegate!=null) {
                        delegate.onClickItem(position);
                    }
                }
            });
            // When a field is empty its TextView is cleared, so a reused holder does not keep the text
            // it showed before.
            if (!TextUtil.isEmpty(amNormalAlarmInfos.get(position).getTollgateName())) {
                holderChild.channel.setText(amNormalAlarmInfos.get(position).getTollgateName());
            } else {
                holderChild.channel.setText("");
            }
            // Type 0 is labelled with the illegal name and any other type with the control task
            // name. Either gets "-" and the plate when a plate is present, e.g. "Speeding" and
            // "A12345" give "Speeding-A12345". Both branches fall back to the unknown
            // string.
            if (amNormalAlarmInfos.get(position).getAlarmType() == 0) {
                if (!TextUtil.isEmpty(amNormalAlarmInfos.get(position).getIllegalName())) {
                    if (!TextUtil.isEmpty(amNormalAlarmInfos.get(position).getPlateNo())) {
                        holderChild.type.setText(amNormalAlarmInfos.get(position).getIllegalName() + "-" + amNormalAlarmInfos.get(position).getPlateNo());
                    }else {
                        holderChild.type.setText(amNormalAlarmInfos.get(position).getIllegalName());
                    }
                }else {
                    holderChild.type.setText(StringUtils.getString(com.mobile.alarmkit.R.string.unknown));
                }
            } else {
                if (!TextUtil.isEmpty(amNormalAlarmInfos.get(position).getControlTaskName())) {
                    if (!TextUtil.isEmpty(amNormalAlarmInfos.get(position).getPlateNo())) {
                        holderChild.type.setText(amNormalAlarmInfos.get(position).getControlTaskName() + "-" + amNormalAlarmInfos.get(position).getPlateNo());
                    }else {
                        holderChild.type.setText(amNormalAlarmInfos.get(position).getControlTaskName());
                    }
                }else {
                    holderChild.type.setText(StringUtils.getString(com.mobile.alarmkit.R.string.unknown));
                }
            }
            if (!TextUtil.isEmpty(amNormalAlarmInfos.get(position).getPassTime())){
                holderChild.time.setText(amNormalAlarmInfos.get(position).getPassTime());
            } else {
                holderChild.time.setText("");
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids follow positions rather than records; it is 0 when
        // there is no list.
        if (amNormalAlarmInfos==null) {
            return 0;
        }
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items, so RecyclerView binds no rows for it.
        if (amNormalAlarmInfos==null) {
            return 0;
        }
        return amNormalAlarmInfos.size();
    }

    /**
     * 替换列表数据
     * @param list
     */
    public void updateList(List<AMCarAlarmInfo> list) {
        // A null list is logged and ignored, leaving the current list in place.
        if (list==null) {
            BCLLog.e("list == null");
            return;
        }
        // Only the reference changes; nothing is redrawn until the caller notifies the adapter.
        amNormalAlarmInfos = list;
    }


    public void setDelegate(InspectionListViewAdapterDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Caches the views of one alarm_list_tiem row, looked up once per holder so that binds avoid
     * findViewById.
     */
    private  class NomalListHolderChild extends RecyclerView.ViewHolder{
        private ImageView img;
        private TextView type;
        private TextView channel;
        public TextView time;
        private RelativeLayout item;


        public NomalListHolderChild(View itemView) {
            super(itemView);
            img = (ImageView)itemView.findViewById(R.id.alarm_list_item_picture);
            type = (TextView) itemView.findViewById(R.id.alarm_list_item_alarmtype);
            channel = (TextView)itemView.findViewById(R.id.alarm_list_item_alarmsource);
            time = (TextView)itemView.findViewById(R.id.alarm_list_item_alarmdate);
            item = (RelativeLayout)itemView.findViewById(R.id.alarm_item);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if(holder!=null){
            if(holder instanceof NomalListHolderChild){
                NomalListHolderChild childholder = (NomalListHolderChild)holder;
            }
        }
        super.onViewRecycled(holder);
    }

    /**
     * Implemented by the list's host; onClickItem gets the position the clicked row had when it
     * was bound.
     */
    public  interface InspectionListViewAdapterDelegate{
       void onClickItem(int position);
    }
}
