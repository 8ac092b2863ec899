/*
 * Feeds a grid or list with one picture cell per entry in urls, where the marker entry shows the
 * add icon and every other entry is loaded through Glide.
 */
package com.mobile.widget.face.deployment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mobile.widget.face.R;

import java.util.List;

/**
 * Cells of the deployment's application pictures: each picked picture, and an "add" cell for the
 * entry "000000".
 */
public class UpAdapter extends BaseAdapter {
    /**
     * Entry that selects the add icon instead of a picture load.
     */
    private static final String ADD_CELL = "000000";
    private final List<String> urls;
    private final Context context;

    public UpAdapter(List<String> urls, Context context) {
        this.urls = urls;
        this.context = context;
    }

    @Override
    public int getCount() {
        return urls == null ? 0 : urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.up_img_item, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.up_img);
        String url = urls.get(position);
        // Comparing from the constant side keeps a null entry from throwing; a null then goes to
        // Glide like any other entry.
        if (ADD_CELL.equals(url)) {
            image.setImageResource(R.drawable.face_add);
        } else {
            // A failed load shows the default error picture in the cell.
            Glide.with(context).load(url).error(R.drawable.img_default_error).into(image);
        }
        return convertView;
    }
}
