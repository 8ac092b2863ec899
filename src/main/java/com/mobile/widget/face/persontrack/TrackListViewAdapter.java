/*
 * BaseAdapter over a list the owner sets with updataList. Setting the list does not notify the
 * ListView, so the owner must refresh it. A recycled row is reused when the ListView offers one,
 * refilled for its position, and given a fresh listener that reports that position to the
 * delegate.
 */
package com.mobile.widget.face.persontrack;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mobile.widget.face.R;

import java.util.List;

/**
 * Rows of one checkpoint's captures: the capture, the road, the time and the score; a tap on a row
 * goes to the delegate with its position.
 */
public class TrackListViewAdapter extends BaseAdapter {
    private final Context context;
    private List<TrajectoryInfo> list;
    private TrackListAdapterDelegate delegate;

    public TrackListViewAdapter(Context context) {
        this.context = context;
    }

    public void updataList(List<TrajectoryInfo> list) {
        this.list = list;
    }

    public void setDelegate(TrackListAdapterDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public int getCount() {
        // A list that was never set counts as empty, so no rows are asked for. getItem and getView
        // assume a list has been set.
        return list == null ? 0 : list.size();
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.track_list_view_item, parent, false);
        }
        // score is treated as a fraction and shown as a rounded percent: 0.876 gives
        // Math.round(87.6) = 88, shown as "88%".
        TrajectoryInfo info = list.get(position);
        ImageView picture = (ImageView) convertView.findViewById(R.id.img_track_pic);
        // Uses Glide's default caching. A failed load shows the error drawable.
        Glide.with(context).load(info.getPath()).error(R.drawable.img_default_error).into(picture);
        ((TextView) convertView.findViewById(R.id.txt_road_name)).setText(info.getRoadCaption());
        ((TextView) convertView.findViewById(R.id.txt_cap_time)).setText(info.getCapTime());
        ((TextView) convertView.findViewById(R.id.txt_similar)).setText(Math.round(info.getScore() * 100) + "%");
        // A new listener on each bind captures this call's position, so a recycled row reports its
        // current position, not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.onClickListItem(position);
                }
            }
        });
        return convertView;
    }

    public interface TrackListAdapterDelegate {
        void onClickListItem(int position);
    }
}
