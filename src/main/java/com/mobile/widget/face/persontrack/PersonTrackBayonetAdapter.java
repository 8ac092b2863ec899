/*
 * A list adapter for the selected face-area devices: each row shows a 1-based number, the area
 * caption and a delete button. Each row stores its position on the delete button's tag. A single
 * adapter-level click listener reads the tag back and reports the item and position to the
 * delegate. updataList only swaps the list reference, so callers must call notifyDataSetChanged to
 * redraw.
 */
package com.mobile.widget.face.persontrack;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mobile.widget.face.R;
import com.mobile.widget.face.persontrack.device.FaceArea;

import java.util.List;

public class PersonTrackBayonetAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    /**
     * May be null until set; the count, item and id methods then report an empty list.
     */
    private List<FaceArea> list;

    private PersonTrackBayonetAdapterDelegate delegate;

    public PersonTrackBayonetAdapter(Context context) {
        this.context = context;
    }

    public PersonTrackBayonetAdapter(Context context, List<FaceArea> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        if (list == null)
            return 0;
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        if (list == null)
            return null;
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (list == null)
            return 0;
        // The row position serves as the item id, so ids are not stable across list changes.
        return position;
    }

    public void updataList(List<FaceArea> list) {
        this.list = list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the row's root layout parameters from XML are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.person_track_bayonet_item, null);
            holder = new ViewHolder();
            holder.txtDeviceNum = (TextView) convertView.findViewById(R.id.txt_device_num);
            holder.txtDeviceName = (TextView) convertView.findViewById(R.id.txt_device_name);
            holder.txtBtnDelete = (TextView) convertView.findViewById(R.id.txt_btn_delete);
            // The ViewHolder is kept in the row's tag so recycled rows skip the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Numbering is 1-based: position 0 shows "1".
        holder.txtDeviceNum.setText((position + 1) + "");
        holder.txtDeviceName.setText(list.get(position).getCaption());
        // Rebound on every call because a recycled row can now stand for a different position.
        holder.txtBtnDelete.setTag(position);
        holder.txtBtnDelete.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_btn_delete) {
            if (delegate != null) {
                // The tag is the position set in getView; with no delegate the tap does nothing.
                delegate.onClickDelete(list.get((Integer) v.getTag()), (Integer) v.getTag());
            }
        }
    }

    static class ViewHolder {
        TextView txtDeviceNum; //设备Number
        TextView txtDeviceName;  //下属设备Name
        TextView txtBtnDelete;  //删除按钮
    }

    public void setDelegate(PersonTrackBayonetAdapterDelegate delegate) {
        this.delegate = delegate;
    }

    public interface PersonTrackBayonetAdapterDelegate {
        void onClickDelete(FaceArea item,int position);
        void onClickDeviceList(FaceArea item,int position);
    }
}
