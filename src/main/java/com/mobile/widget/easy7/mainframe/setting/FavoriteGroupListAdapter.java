/*
 * Binds each favourite group to a row with its name and a channel count formatted through a string
 * resource; setFavouriteGroups and showFavoriteGroup both replace the list in the same way.
 */
package com.mobile.widget.easy7.mainframe.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mobile.tddatasdk.bean.FavouriteGroup;
import com.mobile.widget.easy7.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the favourite groups: the name and how many channels each holds.
 */
public class FavoriteGroupListAdapter extends BaseAdapter {
    private final LayoutInflater layoutInflater;
    /**
     * Kept to format the count string on each bind.
     */
    private final Context context;
    private List<FavouriteGroup> favouriteGroups;

    public FavoriteGroupListAdapter(Context context, List<FavouriteGroup> favouriteGroups) {
        this.context = context;
        this.favouriteGroups = favouriteGroups == null ? new ArrayList<FavouriteGroup>() : favouriteGroups;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setFavouriteGroups(List<FavouriteGroup> favouriteGroups) {
        // A null list becomes empty; the view is not told to redraw here.
        this.favouriteGroups = favouriteGroups == null ? new ArrayList<FavouriteGroup>() : favouriteGroups;
    }

    public void showFavoriteGroup(List<FavouriteGroup> favouriteGroups) {
        setFavouriteGroups(favouriteGroups);
    }

    @Override
    public int getCount() {
        return favouriteGroups.size();
    }

    @Override
    public FavouriteGroup getItem(int position) {
        return favouriteGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Holder caches the two text views on the row, so recycled rows skip the lookups.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_favorite_group_list, parent, false);
            holder = new Holder();
            holder.txtName = convertView.findViewById(R.id.txt_favorite_group_name);
            holder.txtCount = convertView.findViewById(R.id.txt_favorite_group_count);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        FavouriteGroup group = getItem(position);
        // A null entry in the list shows an empty name and a count of 0.
        holder.txtName.setText(group == null ? "" : group.getGroupName());
        // The loaded channel list wins when present, and otherwise the group's stored count is
        // used. A group with channels null and getChannelCount 5 shows 5, and one with an empty
        // list shows 0 even if its count says 5.
        int count = group == null ? 0 : group.getChannels() != null ? group.getChannels().size() : group.getChannelCount();
        holder.txtCount.setText(context.getString(R.string.setting_favorite_group_channel_count, count));
        return convertView;
    }

    private static class Holder {
        private TextView txtName;
        private TextView txtCount;
    }
}
