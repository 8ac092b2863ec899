/*
 * Shows vehicle query results in a RecyclerView, filling three text fields per record in a way
 * chosen by the query type given to the constructor. When the data list is null or empty, the
 * adapter reports a single row of an empty-state type so the empty layout is shown instead.
 * Clicking a record row passes that record to the listener set through
 * setRecyclerViewOnItemClickListener. setData and getDatas share one list reference, and neither
 * one refreshes the view by itself.
 */
package com.mobile.widget.carinquirykit.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.mobile.widget.carinquirykit.R;
import com.mobile.widget.carinquirykit.main.CICarWebInterface.bean.CarRecordInfo;
import com.mobile.widget.carinquirykit.main.common.macro.CICarInquiryMacro;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;

/**
 * 功能描述：车辆查询结果列表的adapter
 */
public class CICarInquiryRecordAdapter extends RecyclerView.Adapter<CICarInquiryRecordAdapter.MyViewHolder> {

    private ArrayList<CarRecordInfo> mDatas = new ArrayList<CarRecordInfo>();
    private LayoutInflater mInflater;
    private Context mContext;
    private ItemClickListener mListener;
    /**
     * Query type, compared with the CI_CAR_INQUIRY_TYPE constants of CICarInquiryMacro in
     * onBindViewHolder to choose which record fields fill the row.
     */
    private int iType;
    /**
     * View type constants: getItemViewType returns TYPE_EMPTY only for a null or empty list and
     * TYPE_ITEM otherwise.
     */
    private int TYPE_EMPTY = 0;
    private int TYPE_ITEM = 1;

    public CICarInquiryRecordAdapter(Context context, int iType) {
        this.mContext = context;
        this.iType = iType;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setData(ArrayList<CarRecordInfo> list) {
        if (list == null) {
            return;
        }
        mDatas = list;
    }

    /**
     * Returns the list the adapter binds from, not a copy, so changes made through it affect the
     * rows.
     */
    public ArrayList<CarRecordInfo> getDatas() {
        return mDatas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            View itemView = mInflater.inflate(R.layout.carinquirykit_list_empty_layout, parent, false);
            return new MyViewHolder(itemView) {//匿名内部类
            };
        } else {
            View itemView = mInflater.inflate(R.layout.carinquirykit_list_item, parent, false);
            return new MyViewHolder(itemView);
        }

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // For the empty state getItemCount is 1 while the list has 0 items, so position 0 meets 0
        // >= 0 and returns here; the empty row is never bound through the record fields.
        if (mDatas == null || position >= mDatas.size()) {
            BCLLog.e("position >= mDatas.size()");
            return;
        }
        final CarRecordInfo carRecordInfo = mDatas.get(position);
        if (carRecordInfo == null) {
            return;
        }
        if (iType == CICarInquiryMacro.CI_CAR_INQUIRY_TYPE_ONE) {
            //录入车辆
            holder.carNumTxt.setText(getStringOrEmpty(carRecordInfo.getsCarName()));
            holder.carTimeTxt.setText(carRecordInfo.getDtTime());
            String outInType;
            // The access type id picks a prefix for the description: unknown, enter or leave. Any
            // other id gives no prefix, so only the area caption shows.
            if (carRecordInfo.getiAccessTypeId() == CICarInquiryMacro.CI_CAR_ACCESS_TYPE_UNKNOWN) {
                outInType = mContext.getResources().getString(R.string.carinquirykit_accress_type_nuknown);
            } else if (carRecordInfo.getiAccessTypeId() == CICarInquiryMacro.CI_CAR_ACCESS_TYPE_ENTER) {
                outInType = mContext.getResources().getString(R.string.carinquirykit_accress_type_enter);
            } else if (carRecordInfo.getiAccessTypeId() == CICarInquiryMacro.CI_CAR_ACCESS_TYPE_LEAVE) {
                outInType = mContext.getResources().getString(R.string.carinquirykit_accress_type_leave);
            } else {
                outInType = "";
            }
            holder.carDescTxt.setText(outInType + carRecordInfo.getsAccessAreaCaption());
        } else if (iType == CICarInquiryMacro.CI_CAR_INQUIRY_TYPE_TWO) {
            //过车查询
            holder.carNumTxt.setText(getStringOrEmpty(carRecordInfo.getsCarName()));
            holder.carTimeTxt.setText(carRecordInfo.getPassTime());
            holder.carDescTxt.setText(carRecordInfo.getTollgateName());
        } else if (iType == CICarInquiryMacro.CI_CAR_INQUIRY_TYPE_THREE) {
            //卡口查询
            holder.carNumTxt.setText(getStringOrEmpty(carRecordInfo.getVehicleClassName()));
            holder.carTimeTxt.setText(carRecordInfo.getPassTime());
            holder.carDescTxt.setText(carRecordInfo.getTollgateName());
        }
        // The listener is read at click time, so one set after binding still receives clicks. The
        // record is captured on each bind, so a recycled row reports its current record.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(carRecordInfo);
                }
            }
        });

    }

    /**
     * Null or empty text becomes the no-data placeholder string, so the number column is never
     * blank.
     */
    private String getStringOrEmpty(String content) {
        return TextUtils.isEmpty(content) ? StringUtils.getString(R.string.carinquirykit_detail_car_no_data) : content;
    }

    @Override
    public int getItemViewType(int position) {
        if (null == mDatas || 0 == mDatas.size()) {
            return TYPE_EMPTY;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // Example: a list of 3 gives 3 rows, while null or an empty list gives 1 row for the empty
        // layout.
        return null == mDatas || 0 == mDatas.size() ? 1 : mDatas.size();
    }

    public void setRecyclerViewOnItemClickListener(ItemClickListener listener) {

        this.mListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(CarRecordInfo carInfo);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        protected TextView carNumTxt;
        protected TextView carTimeTxt;
        protected TextView carDescTxt;

        MyViewHolder(View view) {
            super(view);
            carNumTxt = (TextView) view.findViewById(R.id.carinquirykit_car_num_text);
            carTimeTxt = (TextView) view.findViewById(R.id.carinquirykit_car_time_text);
            carDescTxt = (TextView) view.findViewById(R.id.carinquirykit_car_desc_text);

        }
    }
}
