/*
 * Supplies rows for a ListView of ComDevice entries: each row shows a name, a type icon, a forward
 * arrow and a check mark that follows the device's select flag. The list is held by reference, so
 * update swaps it in and the caller then calls notifyDataSetChanged to redraw. getAllCheckItemList
 * reads the select flags back out of that same list.
 */
package com.mobile.widget.personinquirykit.popwindow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mobile.support.common.view.crumbslist.device.ComWebInterface.bean.ComDevice;
import com.mobile.widget.personinquirykit.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AccessDeviceListAdapter extends BaseAdapter {
    private Context context;
    private List<ComDevice> devicesAll;
    private LayoutInflater layoutInflater;

    /**
     * Keeps the given list object itself, so select flags changed on its devices elsewhere show up
     * in later rows and in getAllCheckItemList.
     */
    public AccessDeviceListAdapter(List<ComDevice> devicesAll, Context context) {
        this.devicesAll = devicesAll;
        this.context = context;
        layoutInflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return devicesAll.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just row positions, so they shift when the list is replaced and do not identify
        // a device.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return devicesAll.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when the ListView has no recycled view to hand back; its child
        // views are looked up once and cached in a ViewHolder on the view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.com_item_devicelist_list, null);
            holder.img_item_listview_pt_devicelist_type = (ImageView) convertView
                    .findViewById(R.id.com_img_item_listview_pt_devicelist_type);
            // Remembers the icon the layout starts with, so rows that are not type 5 can be reset
            // to it after a recycled view showed the Glide image.
            holder.default_type_drawable = holder.img_item_listview_pt_devicelist_type.getDrawable();
            holder.text_item_listview_pt_devicelist_name = (TextView) convertView
                    .findViewById(R.id.com_text_item_listview_pt_devicelist_name);
            holder.img_item_listview_pt_devicelist_check = (ImageView) convertView
                    .findViewById(R.id.com_img_item_listview_pt_devicelist_check);
            holder.com_img_item_listview_pt_devicelist_next = (ImageView) convertView
                    .findViewById(R.id.com_img_item_listview_pt_devicelist_next);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ComDevice devi = devicesAll.get(position);
        // A null entry blanks the name and hides the check mark, then returns early; the type icon
        // and arrow keep whatever the recycled view last showed.
        if (devi == null) {
            holder.text_item_listview_pt_devicelist_name.setText("");
            holder.img_item_listview_pt_devicelist_check.setVisibility(View.GONE);
            return convertView;
        }
        holder.text_item_listview_pt_devicelist_name.setText(devi.getCaption() + "(" + devi.getDevOnLineCount() + "/" + devi.getDevSumCount() + ")");
        // Type 5 rows get the online icon through Glide and no forward arrow.
        if (devi.getDeviceType()==5){
            Glide.with(context).load(R.mipmap.com_device_list_online).into(holder.img_item_listview_pt_devicelist_type);
            holder.com_img_item_listview_pt_devicelist_next.setVisibility(View.GONE);

        } else {
            // Clearing the Glide request first stops an earlier load into this recycled ImageView
            // from finishing later and overwriting the default icon set next.
            Glide.clear(holder.img_item_listview_pt_devicelist_type);
            holder.img_item_listview_pt_devicelist_type.setImageDrawable(holder.default_type_drawable);
            holder.com_img_item_listview_pt_devicelist_next.setVisibility(View.VISIBLE);
        }
        holder.text_item_listview_pt_devicelist_name.setText(devi.getsName());
        if (devi.isSelect()) {
            holder.img_item_listview_pt_devicelist_check.setVisibility(View.VISIBLE);
        } else {
            holder.img_item_listview_pt_devicelist_check.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Only swaps the reference; nothing redraws until notifyDataSetChanged is called.
     */
    public void update(List<ComDevice> allDevice) {
        this.devicesAll = allDevice;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    private class ViewHolder {
        private ImageView img_item_listview_pt_devicelist_type;
        private TextView text_item_listview_pt_devicelist_name;
        private ImageView img_item_listview_pt_devicelist_check;
        private ImageView com_img_item_listview_pt_devicelist_next;
        private Drawable default_type_drawable;

    }

    public interface onCheckItemChangeListener {

    }

    /**
     * Walks the current list in order and returns a new list of the non-null devices whose select
     * flag is set; with none selected the result is empty.
     */
    public List<ComDevice> getAllCheckItemList() {
        List<ComDevice> devices = new ArrayList<>();
        Iterator<ComDevice> iterator = devicesAll.iterator();
        while (iterator.hasNext()) {
            ComDevice device = iterator.next();
            if (device != null && device.isSelect()) {
                devices.add(device);
            }
        }
        return devices;
    }
}
