/*
 * Shows access areas in a RecyclerView as a multi-select list and reports which are chosen. Each
 * bind sets the row's icon from the bean's select flag and its text from the area name. Tapping a
 * row flips that flag and redraws the whole list. getSelectAccessArea then walks the same list and
 * returns the flagged beans in list order. The flags live on the bean objects the caller passed
 * in, so the caller's list sees every toggle.
 */
package com.mobile.widget.widget_visitor.vistoraccessarea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.widget.widget_visitor.R;
import com.mobile.widget.widget_visitor.vistoraccessarea.bean.VMAccessAreaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 通行区域适配器
 */
public class AccessAreaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Kept by reference, not copied. The count, id, bind and selection methods each treat null as
     * an empty list.
     */
    private List<VMAccessAreaBean> accessAreaBeans;//通行区域列表

    public AccessAreaAdapter(Context mContext, List<VMAccessAreaBean> accessAreaBeans) {
        this.mContext = mContext;
        this.accessAreaBeans = accessAreaBeans;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.adapter_access_area, parent, false);
        return new MyHolder(view);
    }

    //获得选中的通行区域
    public ArrayList<VMAccessAreaBean> getSelectAccessArea() {
        if (accessAreaBeans == null) {
            return new ArrayList<>();
        }

        // A new list is built on each call, so callers can change it without touching the adapter,
        // though its elements are the adapter's own beans.
        ArrayList<VMAccessAreaBean> selectedAreas = new ArrayList<>();
        for (int i = 0; i < accessAreaBeans.size(); i++) {
            VMAccessAreaBean vmAccessAreaBean = accessAreaBeans.get(i);
            if (vmAccessAreaBean.isSelect()) {
                selectedAreas.add(vmAccessAreaBean);
            }
        }

        return selectedAreas;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With a null or empty list the holder is left as it was.
        if (accessAreaBeans == null || accessAreaBeans.size() <= 0) {
            return;
        }

        MyHolder myHolder = (MyHolder) holder;
        VMAccessAreaBean vmAccessAreaBean = accessAreaBeans.get(position);

        if (vmAccessAreaBean.isSelect()) {
            myHolder.ivSelect.setImageResource(R.mipmap.access_area_select);
        } else {
            myHolder.ivSelect.setImageResource(R.mipmap.access_area_unselect);
        }
        myHolder.tvArea.setText(vmAccessAreaBean.getAccessOrgName());

        // The listener is replaced on every bind and captures the bean bound at that moment, so a
        // recycled row toggles the bean it currently shows.
        myHolder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vmAccessAreaBean.setSelect(!vmAccessAreaBean.isSelect());
                // 通知所有item改变，重绘选择状态
                notifyDataSetChanged();
            }
        });
    }

    //当前item的id
    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they follow the row slot, not the area.
        return accessAreaBeans == null ? 0 : position;
    }

    //获取列表总长度
    @Override
    public int getItemCount() {
        return accessAreaBeans == null ? 0 : accessAreaBeans.size();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        //视图被回收时调用
        super.onViewRecycled(holder);
    }

    private class MyHolder extends RecyclerView.ViewHolder {

        private LinearLayout llItem;
        private ImageView ivSelect;
        private TextView tvArea;

        public MyHolder(View itemView) {
            super(itemView);
            // These casts require ll_item, iv_select and tv_area in adapter_access_area to be a
            // LinearLayout, an ImageView and a TextView.
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            ivSelect = (ImageView) itemView.findViewById(R.id.iv_select);
            tvArea = (TextView) itemView.findViewById(R.id.tv_area);
        }
    }

}
