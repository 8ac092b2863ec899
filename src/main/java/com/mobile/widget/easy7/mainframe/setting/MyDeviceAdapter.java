/*
 * Feeds a list of Host records to a ListView-style widget, one text row per host. The list is held
 * by reference and can be swapped through updataList. getCount and getItem treat a null list as
 * empty, and getView recycles rows through a ViewHolder kept in each row's tag.
 */
package com.mobile.widget.easy7.mainframe.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mobile.tddatasdk.bean.Host;
import com.mobile.widget.easy7.R;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.List;

public class MyDeviceAdapter extends BaseAdapter {

    private Context context;
    private List<Host> hostlist;

    public MyDeviceAdapter(Context context, List<Host> hostlist) {
        this.context = context;
        this.hostlist = hostlist;
    }


    @Override
    public int getCount() {
        // A null list is logged and reported as zero rows, so the widget requests no views at all.
        if (hostlist == null) {
            BCLLog.e("hostlist == null");
            return 0;
        }
        return hostlist.size();
    }

    @Override
    public Object getItem(int position) {
        if (hostlist == null) {
            BCLLog.e("hostlist == null");
            return null;
        }
        // List.get throws IndexOutOfBoundsException for any position outside 0 to size minus 1.
        return hostlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever rows are inserted or removed.
        return position;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list appear on the
     * next redraw.
     */
    public void updataList(List<Host> hostlist) {
        this.hostlist = hostlist;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row inflates the layout and looks up the caption. A recycled row reuses the
        // holder in its tag, which saves a findViewById on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.include_setting_login_my_deviceview, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.settingMyDeviceCaption = convertView.findViewById(R.id.tv_setting_my_device_caption);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 连接类型 1 为 IP 直连，显示地址和端口，否则显示序列号
        if (hostlist.get(position).getiConnType() == 1) {
            // A host with connection type 1 and port 8000 shows its address, a colon, then 8000.
            // Any other type shows the product id instead.
            holder.settingMyDeviceCaption.setText(hostlist.get(position).getAddress() + ":" + hostlist.get(position).getiPort());
        } else {
            holder.settingMyDeviceCaption.setText(hostlist.get(position).getStrProductId());
        }
        return convertView;
    }


    static class ViewHolder {
        TextView settingMyDeviceCaption;
    }
}
