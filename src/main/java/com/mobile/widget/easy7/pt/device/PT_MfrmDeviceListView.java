/*
 * The view passes user actions on to a PT_MfrmDeviceListViewDelegate held by the base view and
 * takes node lists back through initListData and updateList. The breadcrumb path and the list stay
 * in step: opening a level adds a crumb, and going back reports the target node. Multi-select
 * state lives in the adapter, and isCheckOpen reads it. The same state hides the play bar, blocks
 * search and blocks crumb taps.
 */
package com.mobile.widget.easy7.pt.device;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mobile.support.common.base.BaseView;
import com.mobile.support.common.common.CircleProgressBarView;
import com.mobile.support.common.po.PT_Device;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.pt.po.PT_DeviceOnLine;
import com.mobile.widget.easy7.pt.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Device list of the older platform tree: the path of opened nodes, the nodes of the current level
 * and, in multi-select, a bar that plays the checked channels.
 */
public class PT_MfrmDeviceListView extends BaseView implements CrumbsView.OnCrumbsViewChangeListener,
        PT_DeviceListAdapter.onCheckItemChangeListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * The host implements this. onBackTo receives the node of the crumb returned to, and
     * onClickPlay receives the adapter's checked items.
     */
    public interface PT_MfrmDeviceListViewDelegate {
        void onListItemClick(PT_Device device);

        void onBackTo(PT_Device device);

        void onClickBack();

        void onClickPlay(List<PT_Device> channels);

        void onClickSearch();
    }

    /**
     * This is public so the owning screen can show or hide progress directly. This class only
     * looks it up.
     */
    public CircleProgressBarView circleProgressBarView;
    private CrumbsView crumbsView;
    private ListView listView;
    private TextView txtNoData;
    private TextView txtCheckCount;
    private TextView txtPlay;
    private View playBar;
    private PT_DeviceListAdapter adapter;
    /**
     * The adapter starts over this empty list. updateList later replaces the reference.
     */
    private List<PT_Device> devices = new ArrayList<>();

    public PT_MfrmDeviceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        view = LayoutInflater.from(context).inflate(R.layout.activity_pt_devicelist, this);
    }

    @Override
    protected void initViews() {
        crumbsView = findViewById(R.id.crumbs_device_list);
        listView = findViewById(R.id.list_pt_device_list);
        txtNoData = findViewById(R.id.txt_pt_search_null);
        txtCheckCount = findViewById(R.id.text_check_pt_device_listItems);
        txtPlay = findViewById(R.id.txt_pt_device_video_play);
        playBar = findViewById(R.id.layout_btn_play_pt_device);
        circleProgressBarView = findViewById(R.id.circleProgressBarView);
        adapter = new PT_DeviceListAdapter(devices, context);
        listView.setAdapter(adapter);
    }

    @Override
    protected void addListener() {
        findViewById(R.id.device_list_back_rl).setOnClickListener(this);
        findViewById(R.id.rl_filemanage_search).setOnClickListener(this);
        findViewById(R.id.btn_check_pt_device_list_cancel).setOnClickListener(this);
        findViewById(R.id.btn_check_pt_device_list_check_all).setOnClickListener(this);
        txtPlay.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        // The typed setter is used because this class implements the crumbs listener. CrumbsView
        // then asks isCheckOpen before any tap on the path.
        crumbsView.setOnCrumbsViewChangeListener(this);
        adapter.setOncCheckItemChangeListener(this);
    }

    @Override
    public void initData(Object... data) {
    }

    @Override
    protected void onClickListener(View v) {
        int id = v.getId();
        // A delegate of another type yields null. Back, search and play then do nothing, while
        // cancel and check-all still act on the adapter.
        PT_MfrmDeviceListViewDelegate listDelegate = delegate instanceof PT_MfrmDeviceListViewDelegate
                ? (PT_MfrmDeviceListViewDelegate) delegate : null;
        if (id == R.id.device_list_back_rl) {
            if (listDelegate != null) {
                listDelegate.onClickBack();
            }
        } else if (id == R.id.rl_filemanage_search) {
            // Search is ignored while multi-select is open.
            if (listDelegate != null && !isCheckOpen()) {
                listDelegate.onClickSearch();
            }
        } else if (id == R.id.btn_check_pt_device_list_cancel) {
            setViewCheckOpenShow(false);
        } else if (id == R.id.btn_check_pt_device_list_check_all) {
            adapter.toggleCheckItemAll();
        } else if (id == R.id.txt_pt_device_video_play) {
            if (listDelegate != null) {
                listDelegate.onClickPlay(adapter.getAllCheckItemList());
            }
        }
    }

    /**
     * The video mode keeps the layout's default label. The other modes below only relabel the
     * action button.
     */
    public void initVideoView() {
    }

    public void initRemoteView() {
        txtPlay.setText(R.string.pt_device_list_link_hard_play);
    }

    public void initAlarmView() {
        txtPlay.setText(R.string.pt_device_list_sure);
    }

    public void initFavorateView() {
        txtPlay.setText(R.string.pt_device_list_sure);
    }

    public void initFaceTrackView() {
        txtPlay.setText(R.string.face_track_select);
    }

    /**
     * Opens a level: its node joins the path, its children fill the list.
     */
    public void initListData(PT_Device root, List<PT_Device> children) {
        // A null root leaves the path unchanged but still fills the list.
        if (root != null) {
            CrumbsView.Holder holder = new CrumbsView.Holder();
            holder.setId(root.getObjId());
            holder.setName(root.getCaption());
            holder.setObject(root);
            crumbsView.addItem(holder);
        }
        updateList(children);
    }

    public void updateList(List<PT_Device> list) {
        // A null list keeps the previous items and the no-data text as they were. An empty list
        // clears the items and hides the text.
        if (list == null) {
            return;
        }
        devices = list;
        adapter.update(devices);
        adapter.notifyDataSetChanged();
        hideTextOnScreen();
    }

    /**
     * These three methods only ask for a redraw. They never read the list, and a null or empty
     * list skips even the redraw.
     */
    public void updateOnlineCountStatus(List<PT_DeviceOnLine> list) {
        if (list != null && !list.isEmpty()) {
            adapter.notifyDataSetChanged();
        }
    }

    public void updateOfflineDeviceStatus(List<PT_DeviceOnLine> list) {
        if (list != null && !list.isEmpty()) {
            adapter.notifyDataSetChanged();
        }
    }

    public void updateOfflineDeviceStatusNew(List<String> list) {
        if (list != null && !list.isEmpty()) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * @return whether a level was left (false at the root)
     */
    public boolean onClickBack() {
        return crumbsView.backItem();
    }

    public void onClickItemBack() {
        crumbsView.clearItem();
    }

    /**
     * The message replaces the list until hideTextOnScreen runs again, which updateList, onBackTo
     * and isRoot all do.
     */
    public void setTextOnScreen(String text) {
        txtNoData.setText(text);
        txtNoData.setVisibility(VISIBLE);
        listView.setVisibility(GONE);
    }

    public void hideTextOnScreen() {
        txtNoData.setVisibility(GONE);
        listView.setVisibility(VISIBLE);
    }

    public void setViewCheckOpenShow(boolean open) {
        adapter.setCheckIsOpen(open);
        playBar.setVisibility(open ? VISIBLE : GONE);
        // Closing clears every check, but opening keeps existing ones. The redraw comes last so
        // rows show the final state.
        if (!open) {
            adapter.clearAllCheck();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean isCheckOpen() {
        return adapter.isCheckIsOpen();
    }

    @Override
    public void onBackTo(CrumbsView.Holder from, CrumbsView.Holder to) {
        hideTextOnScreen();
        // The cast assumes the crumb's object is a PT_Device, as initListData stores it. A null
        // target reaches no delegate.
        if (delegate instanceof PT_MfrmDeviceListViewDelegate && to != null) {
            ((PT_MfrmDeviceListViewDelegate) delegate).onBackTo((PT_Device) to.getObject());
        }
    }

    @Override
    public void isRoot() {
        hideTextOnScreen();
    }

    @Override
    public void onCheckCountChange(int checkCount) {
        // For example, a count of 3 shows checkcount1, then "3", then checkcount2.
        txtCheckCount.setText(getResources().getString(R.string.pt_device_title_checkcount1) + checkCount
                + getResources().getString(R.string.pt_device_title_checkcount2));
    }

    @Override
    public void onNotAllCheck() {
    }

    @Override
    public void onAllCheck() {
    }

    @Override
    public void isHasSelected(boolean isSelect) {
        // Play stays disabled until at least one item is checked.
        txtPlay.setEnabled(isSelect);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // In multi-select a tap toggles the row. Otherwise the row goes to the delegate only when
        // ClickUtils.isFastClick() returns true.
        if (adapter.isCheckIsOpen()) {
            adapter.toggleCheckItem(position);
        } else if (delegate instanceof PT_MfrmDeviceListViewDelegate && ClickUtils.isFastClick()) {
            ((PT_MfrmDeviceListViewDelegate) delegate).onListItemClick((PT_Device) adapter.getItem(position));
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {
        // A long press opens multi-select and checks the pressed row. When multi-select is already
        // open, it does nothing.
        if (!adapter.isCheckIsOpen()) {
            setViewCheckOpenShow(true);
            adapter.toggleCheckItem(position);
        }
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
