/*
 * Feeds an ExpandableListView with favourite groups as parents and each group's channels as
 * children. Ticking a group or a channel flips the select flag on that object and tells the
 * delegate, which reads the flags back; the rename button sends the group id up. Positions double
 * as ids, so the ids change whenever the list changes.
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
import com.mobile.tddatasdk.bean.FavouriteGroup;
import com.mobile.widget.easy7.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Favourite groups with their channels, each with a check mark for deleting; a group row also
 * has a rename button.
 */
public class ExpandableListViewAdapter extends BaseExpandableListAdapter {

    /**
     * onClickChangeStatue fires after any check flip, group or channel, with the flag already
     * changed.
     */
    public interface ExpandableListViewAdapterDelegate {
        /**
         * @param groupName the id of the group to rename
         */
        void onclickEditGroupName(String groupName);

        void onClickChangeStatue();
    }

    private final LayoutInflater layoutInflater;
    /**
     * Never null after update, because a null list becomes an empty one, so the counts are 0
     * instead of a crash.
     */
    private List<FavouriteGroup> groups;
    private ExpandableListViewAdapterDelegate delegate;

    public ExpandableListViewAdapter(Context context, List<FavouriteGroup> groups) {
        layoutInflater = LayoutInflater.from(context);
        update(groups);
    }

    public void setDelegate(ExpandableListViewAdapterDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Swaps the data only; the list view redraws when the caller calls notifyDataSetChanged.
     */
    public void update(List<FavouriteGroup> groups) {
        this.groups = groups == null ? new ArrayList<FavouriteGroup>() : groups;
    }

    /**
     * A group whose channel list is null reads as having no children, so getChildrenCount gives 0.
     */
    private List<Channel> channelsOf(int groupPosition) {
        List<Channel> channels = groups.get(groupPosition).getChannels();
        return channels == null ? new ArrayList<Channel>() : channels;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return channelsOf(groupPosition).size();
    }

    @Override
    public FavouriteGroup getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Channel getChild(int groupPosition, int childPosition) {
        // Throws if childPosition is past the group's channels; the list asks only for positions
        // below getChildrenCount.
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

    /**
     * Ids are positions and are not tied to the data, so they are reported as unstable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Recycled rows arrive with old listeners, which is why both listeners are set again on
        // every bind for the group now shown.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_favorite_expand_group, parent, false);
        }
        final FavouriteGroup group = getGroup(groupPosition);
        ((TextView) convertView.findViewById(R.id.txt_favorite_expand_group_name)).setText(group.getGroupName());
        ImageView imgCheck = convertView.findViewById(R.id.img_favorite_expand_group_check);
        // Resource 0 clears the image, so an unticked row shows no mark.
        imgCheck.setImageResource(group.isSelect() ? R.mipmap.img_pt_manager_select : 0);
        imgCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the group's own flag flips here; its channels keep their flags.
                group.setSelect(!group.isSelect());
                if (delegate != null) {
                    delegate.onClickChangeStatue();
                }
            }
        });
        View editName = convertView.findViewById(R.id.txt_favorite_expand_group_edit);
        editName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.onclickEditGroupName(group.getGroupId());
                }
            }
        });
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
        // The whole child row takes the tap, not just the check image, and the flag flips before
        // the delegate is told, so the delegate sees the new state.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
