/*
 * List adapter for a row layout with a choice icon, host text and a container, built on the view
 * holder pattern. A new row is inflated and its three subviews are cached in a holder stored as
 * the row's tag. A recycled row gets its holder back from that tag instead of looking the views up
 * again.
 */
package com.mobile.widget.easy7.album.search.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.widget.easy7.R;

public class HostListAdapte extends BaseAdapter {

    private Context mContext;

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder = null;
        // Inflating with a null parent and attachToRoot false returns the row's own root view,
        // which the list then attaches itself.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_mm_listview_senior_search, null, false);
            holder.listHostImg = (ImageView) view.findViewById(R.id.img_choose);
            holder.hostText = (TextView) view.findViewById(R.id.txt_host_id);
            holder.hostListRl = (RelativeLayout) view.findViewById(R.id.host_list_rl);
            view.setTag(holder);
        }else {
            view = convertView;
            // The tag set at inflation is the holder, so the cast matches only rows this adapter
            // created.
            holder = (ViewHolder)view.getTag();
        }
        return view;
    }

    private class ViewHolder {
        ImageView listHostImg;
        TextView hostText;
        RelativeLayout hostListRl;
    }
}
