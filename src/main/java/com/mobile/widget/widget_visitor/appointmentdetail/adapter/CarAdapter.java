/*
 * Shows the cars of one visitor appointment as a list, one row per car holding only its plate
 * number. The constructor's list is the only data source. getItemCount tells RecyclerView how many
 * rows to request, onCreateViewHolder inflates a row and wraps it in MyHolder, and
 * onBindViewHolder writes the plate of the car at that position. A null list gives no rows at all.
 */
package com.mobile.widget.widget_visitor.appointmentdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.widget.widget_visitor.R;
import com.mobile.widget.widget_visitor.appointmentdetail.bean.VMVisitorCarBean;

import java.util.List;

public class CarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;


    private List<VMVisitorCarBean> vmVisitorCarBeans;

    public CarAdapter(Context mContext, List<VMVisitorCarBean> vmVisitorCarBeans) {
        this.mContext = mContext;
        this.vmVisitorCarBeans = vmVisitorCarBeans;
        // The list is kept by reference, so callers that change it must notify this adapter.
        mInflater = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.adapter_car, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemCount already reports 0 for a null list, so this return is reached only when a
        // row is bound after the list was emptied.
        if (vmVisitorCarBeans == null || vmVisitorCarBeans.size() <= 0) {
            return;
        }
        MyHolder myHolder = (MyHolder) holder;
        VMVisitorCarBean vmVisitorCarBean = vmVisitorCarBeans.get(position);
        myHolder.tvCarNum.setText(vmVisitorCarBean.getsCarNo());
    }

    @Override
    public long getItemId(int position) {
        // Ids are just row positions, so a car's id changes if the list is reordered.
        if (vmVisitorCarBeans == null) {
            return 0;
        }
        return position;
    }

    @Override
    public int getItemCount() {
        if (vmVisitorCarBeans == null) {
            return 0;
        }
        return vmVisitorCarBeans.size();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Looks up the plate TextView once per inflated row, so later binds reuse it.
     */
    private class MyHolder extends RecyclerView.ViewHolder {
        private TextView tvCarNum;

        public MyHolder(View view) {
            super(view);
            tvCarNum = (TextView) view.findViewById(R.id.tv_car_num);
        }
    }
}
