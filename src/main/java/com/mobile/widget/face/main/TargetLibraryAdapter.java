/*
 * Backs a list view of TargetLibrary entries, where each row shows the entry's caption and shows a
 * selection icon only while the entry reports itself selected. Row views are inflated once and
 * then reused through a ViewHolder stored in the row's tag. updataList only swaps the list
 * reference, so the caller must also notify the adapter for the change to appear.
 */
package com.mobile.widget.face.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.widget.face.R;

import java.util.List;

public class TargetLibraryAdapter extends BaseAdapter{
    private Context context;
    private List<TargetLibrary> targetLibraries;

    public TargetLibraryAdapter(Context context,List<TargetLibrary> targetLibraries) {
        this.context = context;
        this.targetLibraries = targetLibraries;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be bound before any data arrives.
        if (targetLibraries == null) {
            return 0;
        } else {
            return targetLibraries.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (targetLibraries == null) {
            return null;
        } else {
            return targetLibraries.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        if (targetLibraries == null) {
            return 0;
        } else {
            // The row position doubles as the id, so ids follow positions rather than entries when
            // the list changes.
            return position;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null){
            // A recycled convertView skips this branch, so findViewById runs only once per row
            // view.
            convertView = LayoutInflater.from(context).inflate(R.layout.target_library_item,null);
            viewHolder = new ViewHolder();
            viewHolder.targetLibraryCaptionTxt = (TextView)convertView.findViewById(R.id.txt_target_library_caption);
            viewHolder.selectStateImg = (ImageView)convertView.findViewById(R.id.img_select_state);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // No null check is needed here because getCount returns 0 for a null list, so the list
        // view never asks for a row.
        TargetLibrary targetLibrary = targetLibraries.get(position);
        viewHolder.targetLibraryCaptionTxt.setText(targetLibrary.getStrCaption());
        if (targetLibrary.isSelect()) {
            viewHolder.selectStateImg.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so captions line up whether or
            // not a row is selected.
            viewHolder.selectStateImg.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    public void updataList(List<TargetLibrary> targetLibraries){
        this.targetLibraries = targetLibraries;
    }

    static class ViewHolder {
        TextView targetLibraryCaptionTxt;
        ImageView selectStateImg;
    }
}
