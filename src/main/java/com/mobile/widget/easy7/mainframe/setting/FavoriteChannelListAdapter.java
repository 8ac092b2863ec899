/*
 * Lists one group's channels as captions and, when edit mode is on, a check image on each row. The
 * check state lives in each Channel's select flag: toggleCheckItem flips it, clearAllCheck clears
 * it, and getAllCheckItemList gathers the flagged channels.
 */
package com.mobile.widget.easy7.mainframe.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.FavouriteGroup;
import com.mobile.widget.easy7.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the channels of one favourite group. In edit mode each row shows a check mark; the
 * checks are the channels' own select flags.
 */
public class FavoriteChannelListAdapter extends BaseAdapter {
    private final LayoutInflater layoutInflater;
    private List<Channel> channelList;
    /**
     * Edit mode is off at start, so rows show no check image until setCheckIsOpen(true) is called
     * and the list redraws.
     */
    private boolean checkIsOpen = false;

    public FavoriteChannelListAdapter(FavouriteGroup favouriteGroup, Context context) {
        layoutInflater = LayoutInflater.from(context);
        setChannelList(favouriteGroup == null ? null : favouriteGroup.getChannels());
    }

    public void setChannelList(List<Channel> channels) {
        // A null list becomes an empty one, so getCount returns 0.
        channelList = channels == null ? new ArrayList<Channel>() : channels;
    }

    public boolean isCheckIsOpen() {
        return checkIsOpen;
    }

    public void setCheckIsOpen(boolean checkIsOpen) {
        this.checkIsOpen = checkIsOpen;
    }

    public void toggleCheckItem(int position) {
        // Positions outside the list, such as -1 or size(), are ignored.
        if (position < 0 || position >= channelList.size()) {
            return;
        }
        Channel channel = channelList.get(position);
        channel.setSelect(!channel.isSelect());
        // Redraws at once so the check image follows the flag.
        notifyDataSetChanged();
    }

    /**
     * Does not redraw; the caller refreshes the list when it wants the marks gone on screen.
     */
    public void clearAllCheck() {
        for (Channel channel : channelList) {
            channel.setSelect(false);
        }
    }

    /**
     * @return the checked channels, in list order
     */
    public List<Channel> getAllCheckItemList() {
        List<Channel> checked = new ArrayList<>();
        for (Channel channel : channelList) {
            if (channel.isSelect()) {
                checked.add(channel);
            }
        }
        return checked;
    }

    @Override
    public int getCount() {
        return channelList.size();
    }

    @Override
    public Channel getItem(int position) {
        return channelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // New rows store their views in a Holder tag, so recycled rows skip the findViewById
        // lookups.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_favorite_channel_list, parent, false);
            holder = new Holder();
            holder.txtCaption = convertView.findViewById(R.id.txt_favorite_channel_caption);
            holder.imgCheck = convertView.findViewById(R.id.img_favorite_channel_check);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        Channel channel = getItem(position);
        holder.txtCaption.setText(channel.getStrCaption());
        // GONE rather than INVISIBLE, so outside edit mode the row gives up the space the check
        // image would take.
        holder.imgCheck.setVisibility(checkIsOpen ? View.VISIBLE : View.GONE);
        // Resource 0 shows no image for an unticked channel.
        holder.imgCheck.setImageResource(channel.isSelect() ? R.mipmap.img_pt_manager_select : 0);
        return convertView;
    }

    private static class Holder {
        private TextView txtCaption;
        private ImageView imgCheck;
    }
}
