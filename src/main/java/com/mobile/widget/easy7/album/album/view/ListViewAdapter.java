/*
 * Groups the caller's file list into one group per start date. update stores the list and builds
 * two parallel lists: day labels, and for each day the indexes of its files in the stored list.
 * Child rows and delegate calls refer back to those indexes. Selection is the select flag on each
 * RecodeFile. The select-all, invert and query methods read and change that flag, and edit mode
 * decides whether a tap toggles it or opens the file.
 */
package com.mobile.widget.easy7.album.album.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mobile.common.vo.RecodeFile;
import com.mobile.widget.easy7.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Album files grouped by the day they were taken, in the order given. A tap opens a file, or in
 * edit mode checks it; a long press asks for edit mode. Indexes handed to the delegate are
 * positions in the list given to update().
 */
public class ListViewAdapter extends BaseExpandableListAdapter {

    /**
     * Told of taps and of the selection in edit mode.
     */
    public interface ListViewAdapterDelegate {
        void onClickRecodeFileDetails(int index);

        void onLongClickRecodeFile();

        /**
         * @param status whether every file is now selected
         */
        void onClickChangeSelectStatus(boolean status);

        /**
         * @param enable whether at least one file is selected
         */
        void onClickChangeDeleteStatus(boolean enable);
    }

    private final Context context;
    private final LayoutInflater layoutInflater;
    /**
     * groups.get(g) is a day label and children.get(g) holds the indexes into files for that day;
     * update always rebuilds both together so they stay the same length.
     */
    private final List<String> groups = new ArrayList<>();
    private final List<List<Integer>> children = new ArrayList<>();
    /**
     * Holds the caller's list itself, not a copy, so entries added to it later are not grouped
     * until update runs again.
     */
    private List<RecodeFile> files = new ArrayList<>();
    private ListViewAdapterDelegate delegate;
    /**
     * Only affects how rows are drawn and what a tap does; setIsEdit does not call
     * notifyDataSetChanged, so shown rows keep their check icon until the list is redrawn.
     */
    private boolean isEdit = false;

    public ListViewAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setDelegate(ListViewAdapterDelegate delegate) {
        this.delegate = delegate;
    }

    public void update(List<RecodeFile> list) {
        // Null becomes an empty list so this loop and the selection methods can iterate without a
        // null check.
        files = list == null ? new ArrayList<RecodeFile>() : list;
        groups.clear();
        children.clear();
        // LinkedHashMap keeps days in first-seen order rather than sorted order. For example,
        // files dated A, B, A give group A with indexes 0 and 2, then group B with index 1.
        Map<String, List<Integer>> byDay = new LinkedHashMap<>();
        for (int i = 0; i < files.size(); i++) {
            RecodeFile file = files.get(i);
            // A null entry is skipped but still uses up its index, so the stored indexes stay
            // aligned with positions in the caller's list.
            if (file == null) {
                continue;
            }
            // Files with no start date are grouped together under an empty label.
            String day = file.getStrStartDate() == null ? "" : file.getStrStartDate();
            List<Integer> indexes = byDay.get(day);
            if (indexes == null) {
                indexes = new ArrayList<>();
                byDay.put(day, indexes);
            }
            indexes.add(i);
        }
        for (Map.Entry<String, List<Integer>> entry : byDay.entrySet()) {
            groups.add(entry.getKey());
            children.add(entry.getValue());
        }
        notifyDataSetChanged();
    }

    /**
     * Expands every day of the list.
     */
    public void openGroup(ExpandableListView listView) {
        if (listView == null) {
            return;
        }
        // Reads getGroupCount, so it expands the groups built by the latest update.
        for (int i = 0; i < getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    public boolean getEdit() {
        return isEdit;
    }

    public void setIsEdit(boolean edit) {
        isEdit = edit;
    }

    /**
     * True only when at least one non-null file exists and every non-null file is selected. An
     * empty or all-null list gives false, so select-all never shows as checked with nothing to
     * select.
     */
    public boolean getIsAllSelect() {
        boolean any = false;
        for (RecodeFile file : files) {
            if (file == null) {
                continue;
            }
            if (!file.getSelect()) {
                return false;
            }
            any = true;
        }
        return any;
    }

    /**
     * Neither this nor selectInvert calls notifyDataSetChanged.
     */
    public void setSelectAll(boolean select) {
        for (RecodeFile file : files) {
            if (file != null) {
                file.setSelect(select);
            }
        }
    }

    /**
     * Flips each file on its own. With 3 files of which 1 is selected, afterwards the other 2 are
     * selected.
     */
    public void selectInvert() {
        for (RecodeFile file : files) {
            if (file != null) {
                file.setSelect(!file.getSelect());
            }
        }
    }

    /**
     * Returns a new list holding the selected file objects themselves, in the caller's order.
     */
    public List<RecodeFile> getSelectList() {
        List<RecodeFile> selected = new ArrayList<>();
        for (RecodeFile file : files) {
            if (file != null && file.getSelect()) {
                selected.add(file);
            }
        }
        return selected;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(groupPosition).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public RecodeFile getChild(int groupPosition, int childPosition) {
        // Two steps: the group's index list gives a position, which is then read from files.
        return files.get(children.get(groupPosition).get(childPosition));
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is the file's index in files, unique across groups. update can change both
        // this and the group position, so hasStableIds reports false.
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A view is inflated only when none is recycled; a reused view has every field and
            // listener set again below.
            convertView = layoutInflater.inflate(R.layout.item_mm_album_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txt_mm_album_group_date)).setText(getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_mm_album_file, parent, false);
        }
        // Final so the click listener below can capture the index and file of this bind.
        final int index = children.get(groupPosition).get(childPosition);
        final RecodeFile file = files.get(index);
        ImageView imgThumbnail = convertView.findViewById(R.id.img_mm_album_file_thumbnail);
        TextView txtName = convertView.findViewById(R.id.txt_mm_album_file_name);
        TextView txtTime = convertView.findViewById(R.id.txt_mm_album_file_time);
        ImageView imgCheck = convertView.findViewById(R.id.img_mm_album_file_check);
        txtName.setText(file.getStrFileName());
        txtTime.setText(file.getStrStartTime());
        String thumbnail = file.getStrImage();
        // Loads through Glide only when the path names an existing file; otherwise the default
        // icon is set at once, which also clears any picture left on a recycled row.
        if (thumbnail != null && !thumbnail.isEmpty() && new File(thumbnail).exists()) {
            Glide.with(context).load(new File(thumbnail)).placeholder(R.mipmap.mm_img_default_file).into(imgThumbnail);
        } else {
            imgThumbnail.setImageResource(R.mipmap.mm_img_default_file);
        }
        imgCheck.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // Visibility and icon are set on every bind because recycled rows keep the state of the
        // file they showed before.
        imgCheck.setImageResource(file.getSelect() ? R.mipmap.mm_device_select_choice : R.mipmap.mm_device_select_choice_no);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdit) {
                    // The flag is flipped and rows redrawn before the delegate is told. Both
                    // reports then scan the whole file list.
                    file.setSelect(!file.getSelect());
                    notifyDataSetChanged();
                    if (delegate != null) {
                        delegate.onClickChangeSelectStatus(getIsAllSelect());
                        delegate.onClickChangeDeleteStatus(!getSelectList().isEmpty());
                    }
                } else if (delegate != null) {
                    delegate.onClickRecodeFileDetails(index);
                }
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (delegate != null) {
                    delegate.onLongClickRecodeFile();
                }
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
