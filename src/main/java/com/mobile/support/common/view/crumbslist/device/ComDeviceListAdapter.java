/*
 * Binds a list of ComDevice nodes to list rows, reusing row views through a ViewHolder kept in
 * each row's tag. Rows for nodes that are not devices append online and total counts and show a
 * next arrow. Rows for type-5 nodes hide the arrow and show a check mark when the node is
 * selected. update swaps the backing list and getAllCheckItemList collects the selected nodes,
 * both working on the same devicesAll list.
 */
package com.mobile.support.common.view.crumbslist.device;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.support.common.R;
import com.mobile.support.common.util.TextUtil;
import com.mobile.support.common.view.crumbslist.device.ComWebInterface.bean.ComDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 区域/设备列表：组织显示名称和在线数/总数及下一级箭头，设备（类型 5）显示名称和选中标记
 */
public class ComDeviceListAdapter extends BaseAdapter {
    /**
     * 设备节点的类型
     */
    private static final int DEVICE_TYPE = 5;

    /**
     * Never null, because the constructor and update replace null with an empty list; getCount and
     * the loop below rely on that.
     */
    private List<ComDevice> devicesAll;
    private final LayoutInflater layoutInflater;

    public ComDeviceListAdapter(List<ComDevice> devicesAll, Context context) {
        this.devicesAll = devicesAll == null ? new ArrayList<ComDevice>() : devicesAll;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return devicesAll.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        if (position < 0 || position >= devicesAll.size()) {
            return null;
        }
        return devicesAll.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay with a node across updates.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates its layout and looks up the four subviews once, caching them in the
        // tag; recycled rows reuse that holder.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.com_item_devicelist_list, parent, false);
            holder = new ViewHolder();
            holder.typeImg = (ImageView) convertView.findViewById(R.id.com_img_item_listview_pt_devicelist_type);
            holder.nameTxt = (TextView) convertView.findViewById(R.id.com_text_item_listview_pt_devicelist_name);
            holder.checkImg = (ImageView) convertView.findViewById(R.id.com_img_item_listview_pt_devicelist_check);
            holder.nextImg = (ImageView) convertView.findViewById(R.id.com_img_item_listview_pt_devicelist_next);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ComDevice device = devicesAll.get(position);
        // A null entry returns the row without rebinding it.
        if (device == null) {
            return convertView;
        }
        boolean isDevice = device.getDeviceType() == DEVICE_TYPE;
        // The caption is preferred; sName is used when TextUtil.isEmpty reports the caption empty.
        String name = TextUtil.isEmpty(device.getCaption()) ? device.getsName() : device.getCaption();
        // The count suffix appears only for nodes that are not devices and have a total of 0 or
        // more. For example caption "Floor 2" with 3 online of 10 gives "Floor 2(3/10)", and an
        // online count of -1 is shown as 0, giving "Floor 2(0/10)".
        if (!isDevice && device.getDevSumCount() >= 0) {
            name = name + "(" + Math.max(0, device.getDevOnLineCount()) + "/" + device.getDevSumCount() + ")";
        }
        // Each subview is null-checked, so a layout without one of them still binds the others.
        if (holder.nameTxt != null) {
            holder.nameTxt.setText(name);
        }
        if (holder.typeImg != null) {
            holder.typeImg.setImageResource(isDevice ? R.mipmap.com_device_list_online : R.mipmap.com_device_list_location);
        }
        if (holder.nextImg != null) {
            // The arrow marks nodes that can be opened to another level; devices are shown as
            // leaves.
            holder.nextImg.setVisibility(isDevice ? View.GONE : View.VISIBLE);
        }
        if (holder.checkImg != null) {
            // Visibility is set on every bind, so a recycled row never keeps the mark of the node
            // it showed before.
            holder.checkImg.setVisibility(device.isSelect() ? View.VISIBLE : View.GONE);
        }
        return convertView;
    }

    /**
     * 换成新的列表，调用 notifyDataSetChanged 后显示
     */
    public void update(List<ComDevice> allDevice) {
        // Only swaps the list; the caller must call notifyDataSetChanged for rows to change.
        this.devicesAll = allDevice == null ? new ArrayList<ComDevice>() : allDevice;
    }

    /**
     * 选中的设备（新列表，按列表顺序）
     */
    public List<ComDevice> getAllCheckItemList() {
        // Returns a new list on each call, in list order, skipping null entries.
        List<ComDevice> devices = new ArrayList<>();
        for (ComDevice device : devicesAll) {
            if (device != null && device.isSelect()) {
                devices.add(device);
            }
        }
        return devices;
    }

    private static class ViewHolder {
        private ImageView typeImg;
        private TextView nameTxt;
        private ImageView checkImg;
        private ImageView nextImg;
    }
}
