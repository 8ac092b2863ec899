/*
 * Binds a list of StorageType entries to rows that show a caption and, for entries flagged as
 * chosen, a check image. Rows are recycled through a ViewHolder stored in each row's tag, and the
 * text color follows the screen orientation at bind time. updateList only replaces the list
 * reference, so callers must call notifyDataSetChanged afterwards.
 */
package com.mobile.widget.easy7.device.remoteplay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.support.common.util.ScreenUtils;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.pt.po.StorageType;

import java.util.List;

public class StorageTypeAdapter extends BaseAdapter {
    private Context context;
    private List<StorageType> list;
    public StorageTypeAdapter(Context context, List<StorageType> list){
        this.context = context;
        this.list = list;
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
        // The position doubles as the id, so an id follows the row position rather than the entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when no recycled view is offered. The holder caches the two
        // child views so later binds skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_alarm_type_view, null, false);
            viewHolder = new ViewHolder();
            viewHolder.alarmType = (TextView) convertView.findViewById(R.id.alarm_type);
            viewHolder.publishAlarmChoose = (ImageView)convertView.findViewById(R.id.publish_alarm_choose);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Landscape (width greater than height) uses white text and portrait uses
        // optiontext_color. This is checked again on every bind.
        if (ScreenUtils.getScreenWidth(context)>ScreenUtils.getScreenHeight(context)){
            viewHolder.alarmType.setTextColor(context.getResources().getColor(R.color.white));
        }else {
            viewHolder.alarmType.setTextColor(context.getResources().getColor(R.color.optiontext_color));
        }
        viewHolder.alarmType.setText(list.get(position).getsCaption());
        if (list.get(position).isChoose()){
            viewHolder.publishAlarmChoose.setImageResource(R.mipmap.img_pt_manager_select);
        }else {
            // Resource 0 clears the image. This matters because a recycled row may still show the
            // check mark of the entry it displayed before.
            viewHolder.publishAlarmChoose.setImageResource(0);
        }
        return convertView;
    }

    public void updateList( List<StorageType> list){
        this.list = list;
    }
    private class ViewHolder {
        TextView alarmType;
        ImageView publishAlarmChoose;
    }
}
