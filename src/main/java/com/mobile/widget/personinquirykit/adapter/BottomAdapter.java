/*
 * Fills a BaseAdapter-backed list from a copy of a list of BottomType entries; each row shows the
 * entry's value with its icon hidden. A tap on a row runs setSeloctionSingle, which moves the
 * selected flag to that entry, reports it to the listener and asks the list to redraw. The copy
 * shares the BottomType objects with the caller, so selection flags set here are seen by whoever
 * passed them in.
 */
package com.mobile.widget.personinquirykit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.widget.personinquirykit.R;
import com.mobile.widget.personinquirykit.bean.BottomType;

import java.util.ArrayList;
import java.util.List;

public class BottomAdapter extends BaseAdapter {

        protected Context context;
        protected LayoutInflater inflater;
        protected List<BottomType> list = new ArrayList<>();
        protected int resource;

        private int defaultTag = 0;
        private BottomAdapterListener listener;

        /**
         * Optional; without a listener, taps still change the selection but report nothing.
         */
        public void setLintener(BottomAdapterListener listener) {
            this.listener = listener;
        }

        public BottomAdapter(Context context, int resource,
                             List<BottomType> list) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.resource = resource;
            // The entries are copied into this adapter's own list, so later adds or removes on the
            // caller's list are not seen here; a null list makes addAll throw.
            this.list.clear();
            this.list.addAll(list);
        }

        public interface BottomAdapterListener {
            void OnTypeClickListener(BottomType bean);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View view = convertView;
            // A new row is inflated only when no recycled view is offered; the holder travels with
            // the view as its tag, so a recycled row reuses its looked-up views.
            if (convertView == null) {
                view = inflater.inflate(resource, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.tv1.setText(list.get(position).getValue());
            holder.img1.setVisibility(View.GONE);
            // A fresh listener is set on every bind so the click uses the position this row shows
            // now.
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSeloctionSingle(position);
                }
            });
            return view;
        }

        //列表点击事件，只选中当前item，其他item均不选中
        public void setSeloctionSingle(int position) {
            for (int i = 0; i < list.size(); i++) {
                BottomType bean = list.get(i);
                if (bean.isSelect()) {
                    bean.setSelect(false);
                }
            }
            BottomType bean = list.get(position);
            bean.setSelect(true);
            if (listener != null) {
                listener.OnTypeClickListener(bean);
            }
            notifyDataSetChanged();
        }

        public static class ViewHolder {
            View view;
            TextView tv1;
            ImageView img1;
            LinearLayout linearLayout;

            public ViewHolder(View view) {
                this.view = view;
                tv1 = (TextView) view.findViewById(R.id.alarm_type_item_tv1);
                img1 = (ImageView) view.findViewById(R.id.alarm_type_item_img1);
                linearLayout = (LinearLayout) view.findViewById(R.id.alarm_type_item_lin1);
            }
        }
    }
