/*
 * Shows one level of the area tree and tracks where the user is in it, while the delegate fetches
 * levels and reacts to picks. path holds the opened areas and feeds the breadcrumb, items holds
 * the shown level, and checked holds the checkpoints picked in check mode. Taps go from the
 * adapter to onItemClick, which either toggles a check or hands the area to the delegate, and the
 * delegate answers by calling initListData or updateList with the next level. The back button
 * walks path upward and falls back to the delegate's onClickBack at the top.
 */
package com.mobile.widget.face.persontrack.device;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mobile.support.common.base.BaseView;
import com.mobile.support.common.common.CircleProgressBarView;
import com.mobile.widget.face.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The checkpoint picker's view: the path of opened areas, the current level's groups and
 * checkpoints, and a check mode that picks several checkpoints at once.
 */
public class MfrmCrossSelectView extends BaseView {
    private static final int TYPE_DEVICE = 20015;

    public CircleProgressBarView circleProgressBarView;
    private View backBtn;
    private TextView crumbsTxt;
    private ListView listView;
    private TextView noDataTxt;
    private View checkTitleLayout;
    private View checkAllBtn;
    private View checkCancelBtn;
    private TextView checkedCountTxt;
    private View searchBtn;
    private View selectBtn;
    private View selectStartBtn;

    /**
     * The opened areas, the root first.
     */
    private final List<FaceArea> path = new ArrayList<>();
    /**
     * The current level's nodes; updateList replaces the reference rather than copying, so the
     * adapter shows the caller's list.
     */
    private List<FaceArea> items = new ArrayList<>();
    /**
     * FaceArea has no equals or hashCode, so membership is by object identity; a reloaded level's
     * objects are new and never match old checks.
     */
    private final Set<FaceArea> checked = new HashSet<>();
    /**
     * True while check mode is on: checkpoint rows show a check box, and taps on them toggle it.
     */
    private boolean checkOpen;
    private final AreaAdapter adapter = new AreaAdapter();

    public MfrmCrossSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        view = LayoutInflater.from(context).inflate(R.layout.activity_crossselect_devicelist, this);
    }

    @Override
    protected void initViews() {
        circleProgressBarView = (CircleProgressBarView) findViewById(R.id.circleProgressBarView);
        backBtn = findViewById(R.id.back_img_btn_pt_device_list);
        crumbsTxt = (TextView) findViewById(R.id.crumbs_device_list);
        listView = (ListView) findViewById(R.id.list_pt_device_list);
        noDataTxt = (TextView) findViewById(R.id.txt_no_data);
        checkTitleLayout = findViewById(R.id.layout_title_pt_devicelist_check);
        checkAllBtn = findViewById(R.id.btn_check_pt_device_list_check_all);
        checkCancelBtn = findViewById(R.id.btn_check_pt_device_list_cancel);
        checkedCountTxt = (TextView) findViewById(R.id.text_check_pt_device_listItems);
        searchBtn = findViewById(R.id.layout_btn_search_yl_cross_list);
        selectBtn = findViewById(R.id.layout_btn_select);
        selectStartBtn = findViewById(R.id.txt_yl_select_start);
        listView.setAdapter(adapter);
        setViewCheckOpenShow(false);
    }

    @Override
    protected void addListener() {
        backBtn.setOnClickListener(this);
        checkAllBtn.setOnClickListener(this);
        checkCancelBtn.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        selectBtn.setOnClickListener(this);
        selectStartBtn.setOnClickListener(this);
    }

    @Override
    public void initData(Object... data) {
    }

    /**
     * Adds an area to the path without showing its level.
     */
    public void addItem(FaceArea area) {
        path.add(area);
        showPath();
    }

    /**
     * Shows the level below root; root joins the path unless it is already its last area.
     */
    public void initListData(FaceArea root, List<FaceArea> list) {
        // Compared by objId, so reopening the area already at the end of the path does not repeat
        // it in the breadcrumb; an area without an objId is always appended.
        if (path.isEmpty() || !same(path.get(path.size() - 1), root)) {
            path.add(root);
        }
        showPath();
        updateList(list);
    }

    public void updateList(List<FaceArea> list) {
        // A null list shows an empty level; checks from the previous level are dropped because its
        // objects are gone.
        items = list == null ? new ArrayList<FaceArea>() : list;
        checked.clear();
        refreshChecked();
        adapter.notifyDataSetChanged();
    }

    /**
     * Steps up one level: true when there was a level above, whose area then goes to the delegate;
     * false at the top.
     */
    public boolean onClickBack() {
        // At the root, or with an empty path, nothing changes, and false tells the caller to
        // handle back itself.
        if (path.size() <= 1) {
            return false;
        }
        path.remove(path.size() - 1);
        showPath();
        // The new last area is the one whose level must be reloaded; without a matching delegate
        // only the breadcrumb changes.
        if (delegate instanceof YL_MfrmCrossSelectDelegate) {
            ((YL_MfrmCrossSelectDelegate) delegate).onBackTo(path.get(path.size() - 1));
        }
        return true;
    }

    /**
     * Drops the last area of the path, before that area is opened again.
     */
    public void onClickItemBack() {
        // An empty path is left alone.
        if (!path.isEmpty()) {
            path.remove(path.size() - 1);
            showPath();
        }
    }

    public boolean isCheckOpen() {
        return checkOpen;
    }

    public void setViewCheckOpenShow(boolean open) {
        checkOpen = open;
        checkTitleLayout.setVisibility(open ? VISIBLE : GONE);
        selectStartBtn.setVisibility(open ? VISIBLE : GONE);
        // Turning check mode off discards all checks; turning it on keeps whatever is already
        // checked.
        if (!open) {
            checked.clear();
        }
        refreshChecked();
        adapter.notifyDataSetChanged();
    }

    public void setTextOnScreen(String text) {
        noDataTxt.setText(text);
        noDataTxt.setVisibility(VISIBLE);
        listView.setVisibility(GONE);
    }

    public void hideTextOnScreen() {
        noDataTxt.setVisibility(GONE);
        listView.setVisibility(VISIBLE);
    }

    /**
     * Joins the captions with " > ", root first; for example a path of City, District and Gate 3
     * reads "City > District > Gate 3". A null caption is written as "null".
     */
    private void showPath() {
        StringBuilder builder = new StringBuilder();
        for (FaceArea area : path) {
            if (builder.length() > 0) {
                builder.append(" > ");
            }
            builder.append(area.getCaption());
        }
        crumbsTxt.setText(builder.toString());
    }

    private void refreshChecked() {
        checkedCountTxt.setText(String.valueOf(checked.size()));
    }

    private static boolean same(FaceArea a, FaceArea b) {
        // False when a has no objId, even if b has none either.
        return a.getObjId() != null && a.getObjId().equals(b.getObjId());
    }

    @Override
    protected void onClickListener(View v) {
        // A delegate of another type gets no callbacks, and the buttons then only change this
        // view.
        YL_MfrmCrossSelectDelegate selectDelegate = delegate instanceof YL_MfrmCrossSelectDelegate ? (YL_MfrmCrossSelectDelegate) delegate : null;
        int id = v.getId();
        if (id == R.id.back_img_btn_pt_device_list) {
            // Back reaches the delegate only when there is no level above.
            if (!onClickBack() && selectDelegate != null) {
                selectDelegate.onClickBack();
            }
        } else if (id == R.id.layout_btn_select) {
            setViewCheckOpenShow(!checkOpen);
        } else if (id == R.id.btn_check_pt_device_list_cancel) {
            setViewCheckOpenShow(false);
        } else if (id == R.id.btn_check_pt_device_list_check_all) {
            // Checks every checkpoint of the shown level and skips groups; checkpoints already
            // checked stay checked.
            for (FaceArea area : items) {
                if (area.getTypeId() == TYPE_DEVICE) {
                    checked.add(area);
                }
            }
            refreshChecked();
            adapter.notifyDataSetChanged();
        } else if (id == R.id.layout_btn_search_yl_cross_list) {
            if (selectDelegate != null) {
                selectDelegate.onClickCrossInput();
            }
        } else if (id == R.id.txt_yl_select_start) {
            // Nothing is sent while no checkpoint is checked; the delegate gets a copy in the
            // set's iteration order, which follows no list order.
            if (selectDelegate != null && !checked.isEmpty()) {
                selectDelegate.onClickSelect(new ArrayList<>(checked));
            }
        }
    }

    private void onItemClick(FaceArea area) {
        // In check mode a checkpoint tap toggles it: remove returns false when it was not checked,
        // and then it is added. Groups still open through the delegate in check mode, and every
        // tap outside check mode goes there too.
        if (checkOpen && area.getTypeId() == TYPE_DEVICE) {
            if (!checked.remove(area)) {
                checked.add(area);
            }
            refreshChecked();
            adapter.notifyDataSetChanged();
        } else if (delegate instanceof YL_MfrmCrossSelectDelegate) {
            ((YL_MfrmCrossSelectDelegate) delegate).onListItemClick(area);
        }
    }

    private class AreaAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_yl_crossselect_list, parent, false);
            }
            final FaceArea area = items.get(position);
            boolean device = area.getTypeId() == TYPE_DEVICE;
            ((ImageView) convertView.findViewById(R.id.img_item_listview_pt_devicelist_type))
                    .setImageResource(device ? R.drawable.img_pt_device_online : R.drawable.img_pt_domain);
            ((TextView) convertView.findViewById(R.id.text_item_listview_pt_devicelist_name)).setText(area.getCaption());
            ImageView check = (ImageView) convertView.findViewById(R.id.img_item_listview_pt_devicelist_check);
            // The check image appears only on checkpoints in check mode, and the next-level arrow
            // only on groups, since only groups open further.
            check.setVisibility(checkOpen && device ? VISIBLE : GONE);
            check.setImageResource(checked.contains(area) ? R.drawable.img_pt_devicvelist_check_s : R.drawable.img_pt_devicvelist_check);
            convertView.findViewById(R.id.img_item_listview_pt_devicelist_next).setVisibility(device ? GONE : VISIBLE);
            // Set again on every bind because a recycled row still carries the listener of the
            // area it showed before.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(area);
                }
            });
            return convertView;
        }
    }

    public interface YL_MfrmCrossSelectDelegate {
        void onClickBack();

        void onBackTo(FaceArea area);

        void onClickSelect(List<FaceArea> list);

        void onClickCrossInput();

        void onListItemClick(FaceArea area);
    }
}
