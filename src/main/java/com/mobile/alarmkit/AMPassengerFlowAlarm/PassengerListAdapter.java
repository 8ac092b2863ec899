/*
 * Binds passenger-flow alarm records to RecyclerView rows inflated from alarm_passenger_item, one
 * row per list entry. It keeps a reference to the caller's list, not a copy. The caller changes
 * that list, then calls updateList and notifyDataSetChanged; a null list passed to updateList is
 * logged and ignored. Each row shows a fixed title, the area name, the description and the time.
 */
package com.mobile.alarmkit.AMPassengerFlowAlarm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.alarmkit.AMWebService.bean.AMPassengerFlowAlarmInfo;
import com.mobile.alarmkit.R;
import com.mobile.support.common.util.TextUtil;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;
import java.util.List;

public class PassengerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The initial empty list is replaced by the one given to the constructor. Counting and binding
     * read whatever this reference holds.
     */
    private List<AMPassengerFlowAlarmInfo> alarmInfos = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    private InspectionListViewAdapterDelegate delegate;

    /**
     * Keeps the given list by reference and gets the inflater from the context.
     */
    public PassengerListAdapter(Context context, List<AMPassengerFlowAlarmInfo> list) {
        this.mContext = context;
        this.alarmInfos = list;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.alarm_passenger_item, parent, false);
        return new PassengerListHolderChild(itemView);
    }

    /**
     * Returns null only when the list reference is null. An out-of-range position still throws
     * from List.get.
     */
    public Object getItem(int position) {
        return alarmInfos == null ? null : alarmInfos.get(position);
    }

    /**
     * Binds only when the list is non-empty and the entry at position is non-null. A null entry
     * returns early and leaves the recycled row's previous texts in place.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof PassengerListHolderChild) {
            PassengerListHolderChild holder = (PassengerListHolderChild) viewHolder;
            holder.alarmItem.setTag(this);
            if (null != this.alarmInfos && this.alarmInfos.size() > 0) {
                AMPassengerFlowAlarmInfo randomDAO = this.alarmInfos.get(position);
                if (randomDAO == null) return;
                holder.alarmListItemAlarmtype.setText(R.string.manage_passenger_title);
                // Area and time are set only when non-empty. Otherwise those views are cleared.
                if (!TextUtil.isEmpty(randomDAO.getAlarmSourceName())) {
                    holder.alarmListItemArea.setText(mContext.getString(R.string.alarm_passenger_area_a) + randomDAO.getAlarmSourceName());
                } else {
                    holder.alarmListItemArea.setText("");
                }
                // A null describe value is appended as an empty string.
                holder.txtDetail.setText(mContext.getString(R.string.alarm_passenger_detail) + (randomDAO.getDescribe() == null ? "" : randomDAO.getDescribe()));
                if (!TextUtil.isEmpty(randomDAO.getTime())) {
                    holder.alarmListItemAlarmdate.setText("" + randomDAO.getTime());
                } else {
                    holder.alarmListItemAlarmdate.setText("");
                }
            }
        }
    }

    /**
     * Ids are positions, so an item's id changes when rows before it are added or removed.
     */
    @Override
    public long getItemId(int position) {
        if (alarmInfos == null) {
            return 0;
        }
        return (long) position;
    }

    @Override
    public int getItemCount() {
        return alarmInfos == null ? 0 : alarmInfos.size();
    }

    /**
     * Replaces the reference without notifying RecyclerView, so callers must call
     * notifyDataSetChanged afterwards.
     */
    public void updateList(List<AMPassengerFlowAlarmInfo> list) {
        if (list == null) {
            BCLLog.e("list == null");
            return;
        } else {
            this.alarmInfos = list;
        }
    }

    public void setDelegate(InspectionListViewAdapterDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Holds a row's views, looked up once per inflated row so that binding does no lookups.
     */
    private class PassengerListHolderChild extends RecyclerView.ViewHolder {

        private TextView alarmListItemAlarmtype;

        private TextView alarmListItemArea;

        private ImageView alarmListItemPicture;

        private TextView txtDetail;

        private TextView alarmListItemAlarmdate;

        private RelativeLayout alarmItem;

        public PassengerListHolderChild(View itemView) {
            super(itemView);
            this.alarmItem = (RelativeLayout) itemView.findViewById(R.id.alarm_item);
            this.alarmListItemPicture = (ImageView) itemView.findViewById(R.id.alarm_list_item_picture);
            this.alarmListItemAlarmtype = (TextView) itemView.findViewById(R.id.alarm_list_item_alarmtype);
            this.alarmListItemArea = (TextView) itemView.findViewById(R.id.alarm_list_item_area);
            this.txtDetail = (TextView) itemView.findViewById(R.id.txt_detail);
            this.alarmListItemAlarmdate = (TextView) itemView.findViewById(R.id.alarm_list_item_alarmdate);

        }
    }

    /**
     * Row-click callback, implemented by the list's owner and stored through setDelegate.
     */
    public interface InspectionListViewAdapterDelegate {
        void onClickItem(int pos);
    }
}
