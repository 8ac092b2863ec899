/*
 * Binds a list of ComDevice nodes to rows that show a type icon, the caption, a next arrow and a
 * check mark. Rows are recycled through a ViewHolder stored in the row's tag. The list is held by
 * reference, and update only swaps it, so notifyDataSetChanged must follow before the list
 * redraws. getAllCheckItemList collects the entries whose isSelect is true.
 */
package com.mobile.widget.personinquirykit.popwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mobile.mstree.manager.OrgTypeManager;
import com.mobile.support.common.view.crumbslist.device.ComWebInterface.bean.ComDevice;
import com.mobile.widget.personinquirykit.R;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;
import java.util.List;

public class FaceDeviceListAdapter extends BaseAdapter {


    public interface onCheckItemChangeListener {

    }


    /**
     * Held by reference, not copied. getCount and getView read it directly, so it must not be
     * null.
     */
    private List<ComDevice> devicesAll;

    private LayoutInflater layoutInflater;

    private Context context;
    /**
     * Rows of this type are drawn as leaves with no next arrow.
     */
    private int DEVICE_TYPE = 121;


    public FaceDeviceListAdapter(List<ComDevice> devicesAll, Context context) {
        this.devicesAll = devicesAll;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return devicesAll.size();
    }

    @Override
    public Object getItem(int i) {
        return devicesAll.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change whenever the list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;

        // A new row is inflated only when there is no view to recycle.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.com_item_devicelist_list, null);
            holder = new ViewHolder();
            holder.img_item_listview_pt_devicelist_type = convertView.findViewById(R.id.com_img_item_listview_pt_devicelist_type);
            holder.text_item_listview_pt_devicelist_name = convertView.findViewById(R.id.com_text_item_listview_pt_devicelist_name);
            holder.img_item_listview_pt_devicelist_check = convertView.findViewById(R.id.com_img_item_listview_pt_devicelist_check);
            holder.com_img_item_listview_pt_devicelist_next = convertView.findViewById(R.id.com_img_item_listview_pt_devicelist_next);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ComDevice device = devicesAll.get(position);
        // A null entry is shown as a row with blank text and no check mark instead of failing.
        if (device == null) {
            BCLLog.e("getView:device == null");
            holder.text_item_listview_pt_devicelist_name.setText("");
            holder.img_item_listview_pt_devicelist_check.setVisibility(View.GONE);
            return convertView;
        }


        holder.text_item_listview_pt_devicelist_name.setText(device.getCaption() + "(" + device.getDevOnLineCount() + "/" + device.getDevSumCount() + ")");

        // Type 121 rows get the online icon and no next arrow. Organization rows get the location
        // icon and the arrow. A row matching neither gets the layout's own icon and arrow.
        if (device.getDeviceType() == DEVICE_TYPE) {
            Glide.with(context).load(R.mipmap.com_device_list_online).into(holder.img_item_listview_pt_devicelist_type);
            holder.com_img_item_listview_pt_devicelist_next.setVisibility(View.GONE);

        } else if (OrgTypeManager.getInstance().isOrg(device.getTypeId())) {
            Glide.with(context).load(R.mipmap.com_device_list_location).into(holder.img_item_listview_pt_devicelist_type);
            holder.com_img_item_listview_pt_devicelist_next.setVisibility(View.VISIBLE);

        } else {
            // Glide.clear cancels any load still pending for this recycled ImageView so it cannot
            // overwrite the resource set next.
            Glide.clear(holder.img_item_listview_pt_devicelist_type);
            holder.img_item_listview_pt_devicelist_type.setImageResource(R.mipmap.com_device_list_location);
            holder.com_img_item_listview_pt_devicelist_next.setVisibility(View.VISIBLE);
        }

        holder.text_item_listview_pt_devicelist_name.setText("" + device.getCaption());

        // Both branches set the check mark's visibility because the row may be recycled from a
        // selected one.
        if (device.isSelect()) {
            holder.img_item_listview_pt_devicelist_check.setVisibility(View.VISIBLE);
        } else {
            holder.img_item_listview_pt_devicelist_check.setVisibility(View.GONE);
        }

        return convertView;
    }

    private class ViewHolder {
        private ImageView img_item_listview_pt_devicelist_type;
        private TextView text_item_listview_pt_devicelist_name;
        private ImageView img_item_listview_pt_devicelist_check;
        private ImageView com_img_item_listview_pt_devicelist_next;
    }

    /**
     * Replaces the list without redrawing, so call notifyDataSetChanged afterwards.
     */
    public void update(List<ComDevice> devicesAll) {

        this.devicesAll = devicesAll;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Builds a new list on each call and skips null entries. It returns an empty list when nothing
     * is selected.
     */
    public List<ComDevice> getAllCheckItemList() {
        List<ComDevice> deviceList = new ArrayList<>();
        for (ComDevice device : devicesAll
        ) {
            if (device == null) {
                continue;
            }
            if (device.isSelect()) {
                deviceList.add(device);
            }
        }
        return deviceList;
    }
}
