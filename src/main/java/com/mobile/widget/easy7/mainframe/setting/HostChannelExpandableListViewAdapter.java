/*
 * Shows hosts as parents and their channels as children, for picking channels to add to a
 * favourite group. A tap flips the channel's select flag unless that would push the group past
 * MAX_CHANNELS, and then the delegate is told; host rows reuse the group layout with the check and
 * edit views hidden. The cap counts ticks across all hosts plus the group's existing channels, a
 * number fixed at construction.
 */
package com.mobile.widget.easy7.mainframe.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.widget.easy7.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Local hosts with their channels, each channel with a check mark to put it in a favourite group.
 * A group holds at most MAX_CHANNELS channels, those already in it included.
 */
public class HostChannelExpandableListViewAdapter extends BaseExpandableListAdapter {
    /**
     * The limit covers the existing channels plus the new ticks together.
     */
    public static final int MAX_CHANNELS = 16;

    public interface HostChannelExpandableListViewAdapterDelegate {
        void onClickChangeStatue();
    }

    private final Context context;
    private final LayoutInflater layoutInflater;
    private final List<Host> hosts;
    /**
     * Final, so a change in the group's size is only seen by a newly built adapter.
     */
    private final int selectChannelLength;
    private HostChannelExpandableListViewAdapterDelegate delegate;

    /**
     * @param selectChannelLength how many channels the group holds already
     */
    public HostChannelExpandableListViewAdapter(Context context, List<Host> hosts, int selectChannelLength) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        // A null host list becomes empty, so the counts are 0.
        this.hosts = hosts == null ? new ArrayList<Host>() : hosts;
        this.selectChannelLength = selectChannelLength;
    }

    public void setDelegate(HostChannelExpandableListViewAdapterDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * A host with no channel list reads as having no channels.
     */
    private List<Channel> channelsOf(int groupPosition) {
        List<Channel> channels = hosts.get(groupPosition).getChannels();
        return channels == null ? new ArrayList<Channel>() : channels;
    }

    /**
     * Walks every host's channels on each call, so the count always matches the current flags.
     */
    int selectedCount() {
        int count = 0;
        for (int i = 0; i < hosts.size(); i++) {
            for (Channel channel : channelsOf(i)) {
                if (channel.isSelect()) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public int getGroupCount() {
        return hosts.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return channelsOf(groupPosition).size();
    }

    @Override
    public Host getGroup(int groupPosition) {
        return hosts.get(groupPosition);
    }

    @Override
    public Channel getChild(int groupPosition, int childPosition) {
        return channelsOf(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_favorite_expand_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txt_favorite_expand_group_name)).setText(getGroup(groupPosition).getStrCaption());
        // Hidden on every bind because host rows have no check or rename action in this list.
        convertView.findViewById(R.id.img_favorite_expand_group_check).setVisibility(View.GONE);
        convertView.findViewById(R.id.txt_favorite_expand_group_edit).setVisibility(View.GONE);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_favorite_expand_child, parent, false);
        }
        final Channel channel = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.txt_favorite_expand_child_name)).setText(channel.getStrCaption());
        ImageView imgCheck = convertView.findViewById(R.id.img_favorite_expand_child_check);
        imgCheck.setImageResource(channel.isSelect() ? R.mipmap.img_pt_manager_select : 0);
        // The listener is set on every bind because a recycled row still carries the previous
        // channel's listener.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only adding is capped, and unticking always goes through. With 10 channels
                // already in the group and 6 ticked, 10 + 6 = 16 reaches MAX_CHANNELS, so a
                // seventh tick is refused with a toast, while 5 ticked gives 15 and lets one more
                // in.
                if (!channel.isSelect() && selectChannelLength + selectedCount() >= MAX_CHANNELS) {
                    android.widget.Toast.makeText(context, R.string.device_videoplay_favoritecolection_max_16, android.widget.Toast.LENGTH_SHORT).show();
                    return;
                }
                // The flag changes before the delegate call, so the delegate sees the new count.
                channel.setSelect(!channel.isSelect());
                if (delegate != null) {
                    delegate.onClickChangeStatue();
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
