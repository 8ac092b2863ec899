/*
 * A device-list screen: a breadcrumb path above a RecyclerView of devices, with all/online/offline
 * filter tabs, a multi-select mode and a bottom play bar. Taps from buttons, rows and the
 * breadcrumb all come back to this view. It changes the adapter's filter or check state itself and
 * forwards navigation, back, search and play requests to the delegate when the delegate implements
 * PT_MfrmDeviceListViewDelegate. The host pushes each level with initListData or addItem,
 * refreshes rows with updateList and sets tab counts with setTabStateNumber. These methods use the
 * views and adapter that setInflate, initViews and addListener assign, so those must have run
 * first.
 */
package com.mobile.widget.easy7.pt.device;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mobile.support.common.base.BaseView;
import com.mobile.support.common.common.CircleProgressBarView;
import com.mobile.support.common.po.Easy7Device;
import com.mobile.support.common.po.PT_Device;
import com.mobile.support.common.util.DensityUtil;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.pt.po.PT_DeviceOnLine;
import com.mobile.widget.easy7.pt.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:界面 device 列表
 */

public class PT_Easy7MfrmDeviceListView extends BaseView implements CrumbsView.OnCrumbsViewChangeListener, PT_Easy7DeviceListAdapter.onCheckItemChangeListener, BaseQuickAdapter.OnItemClickListener , BaseQuickAdapter.OnItemLongClickListener{

    /* 视图代理对像 */
    public interface PT_MfrmDeviceListViewDelegate {

        /**
         * Called for a row tap outside select mode, and only when ClickUtils.isFastClick() returns
         * true, with the adapter's item at the tapped position.
         */
        void onListItemClick(Easy7Device device);

        /**
         * Receives the device stored in the breadcrumb holder that became current after going
         * back.
         */
        void onBackTo(Easy7Device startInfo);

        /**
         * Forwarded from the back control; that click does not pop the breadcrumb here, while
         * onClickBack below does when the host calls it.
         */
        void onClickBack();

        /**
         * Receives the adapter's checked devices from any of the three play-bar controls; no
         * emptiness check is made before the call.
         */
        void onClickPlay(List<Easy7Device> selectDeviceList);
        /**
         * Fired only while select mode is off.
         */
        void onClickSearch();
    }


    private RecyclerView listPTDeviceList;

    /**
     * Holds the filter and check state; this view reads it back through isAllSelect, isCheckIsOpen
     * and getAllCheckItemList.
     */
    private PT_Easy7DeviceListAdapter adapter;
    private TextView textCheckPTDeviceListItems;
    private Button btnCheckPTDeviceListCancel;
    private Button btnCheckPTDeviceListCheckAll;
    private RelativeLayout layoutBtnSearchPTDeviceList;
    private RelativeLayout layoutBtnPlayPTDevice;
    private RelativeLayout backImgBtnPTDeviceList;
    private CrumbsView crumbsDeviceList;
    //添加全选取消
    private TextView txtSelectAll;//全选
    private TextView txtSelectCancle;//取消
    private ImageView bottomImageView;//底部图标
    private TextView bottomTextView;//底部按钮文字

    private TextView textBtnPTDeviceListAll;
    private TextView textBtnPTDeviceListOnLine;
    private TextView textBtnPTDeviceListOffLine;
    private TextView listTextView;//搜索无设备显示文字
    /**
     * Replaced by updateList; the other refresh methods push this stored list back into the
     * adapter, so it must hold the current level's rows.
     */
    private List<Easy7Device> devices = new ArrayList<>();
    private View viewAll;
    private View viewOnLine;
    private View viewOffLine;
    /**
     * Cleared by initNormalAlarmView; while false, setTabStateNumber leaves the tab titles
     * untouched.
     */
    private boolean isNeedShowCount = true;
    public CircleProgressBarView circleProgressBarView;//进度圆
    private RelativeLayout layout_devicelist_loading;/** 加载页面 */

    public PT_Easy7MfrmDeviceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        // Inflating with this view as root attaches the layout's children, so the findViewById
        // calls in initViews resolve against them.
        view = LayoutInflater.from(context).inflate(R.layout.activity_pt_easy7_devicelist, this);

    }

    @Override
    protected void initViews() {
        crumbsDeviceList = (CrumbsView) findViewById(R.id.crumbs_device_list);
        btnCheckPTDeviceListCancel = (Button) findViewById(R.id.btn_check_pt_device_list_cancel);
        textCheckPTDeviceListItems = (TextView) findViewById(R.id.text_check_pt_device_listItems);
        btnCheckPTDeviceListCheckAll = (Button) findViewById(R.id.btn_check_pt_device_list_check_all);
        backImgBtnPTDeviceList = (RelativeLayout) findViewById(R.id.device_list_back_rl);
        textBtnPTDeviceListAll = (TextView) findViewById(R.id.text_btn_pt_device_list_all);
        textBtnPTDeviceListOnLine = (TextView) findViewById(R.id.text_btn_pt_device_list_online);
        textBtnPTDeviceListOffLine = (TextView) findViewById(R.id.text_btn_pt_device_list_offline);
        layoutBtnSearchPTDeviceList = (RelativeLayout) findViewById(R.id.rl_filemanage_search);
        listPTDeviceList = (RecyclerView) findViewById(R.id.list_pt_device_list);
        layoutBtnPlayPTDevice = (RelativeLayout) findViewById(R.id.layout_btn_play_pt_device);
        bottomImageView = (ImageView) findViewById(R.id.img_pt_device_video_play);
        bottomTextView = (TextView) findViewById(R.id.txt_pt_device_video_play);
        // A fresh list goes to the adapter here; updateList later swaps this field for the
        // caller's list and passes it on through adapter.update.
        devices = new ArrayList<>();
        adapter = new PT_Easy7DeviceListAdapter(devices, context);//创建适配器,将数据传递给适配器
        listPTDeviceList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is bound before setEmptyView(int) because the library inflates the empty
        // layout against the bound RecyclerView.
        adapter.bindToRecyclerView(listPTDeviceList);
        adapter.setEmptyView(R.layout.layout_list_empty);

        listPTDeviceList.setAdapter(adapter);
        listTextView = (TextView) findViewById(R.id.txt_pt_search_null);
        circleProgressBarView = (CircleProgressBarView) findViewById(R.id.circleProgressBarView);

        txtSelectAll = (TextView) findViewById(R.id.device_list_select_all_tv);
        txtSelectCancle = (TextView) findViewById(R.id.device_list_cancel_tv);
        viewAll = findViewById(R.id.device_list_all_line);
        viewOnLine = findViewById(R.id.device_list_on_line);
        viewOffLine = findViewById(R.id.device_list_off_line);


    }

    @Override
    protected void addListener() {
        // Every control uses this view as its click listener, so all taps land in onClickListener
        // and are told apart by view id.
        btnCheckPTDeviceListCancel.setOnClickListener(this);
        btnCheckPTDeviceListCheckAll.setOnClickListener(this);
        backImgBtnPTDeviceList.setOnClickListener(this);
        textBtnPTDeviceListAll.setOnClickListener(this);
        textBtnPTDeviceListOnLine.setOnClickListener(this);
        textBtnPTDeviceListOffLine.setOnClickListener(this);
        layoutBtnPlayPTDevice.setOnClickListener(this);
        bottomImageView.setOnClickListener(this);
        bottomTextView.setOnClickListener(this);
        adapter.setOnItemClickListener(this);//添加每个item的点击事件
        adapter.setOnItemLongClickListener(this);
        crumbsDeviceList.setOnCrumbsViewChangeListener(this);
        adapter.setOncCheckItemChangeListener(this);
        layoutBtnSearchPTDeviceList.setOnClickListener(this);
        txtSelectAll.setOnClickListener(this);
        txtSelectCancle.setOnClickListener(this);
    }


    @Override
    protected void onClickListener(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btn_check_pt_device_list_cancel) {
            // Leaving select mode through this button also clears every check, via
            // setViewCheckOpenShow(false).
            setViewCheckOpenShow(false);
        } else if (viewId == R.id.btn_check_pt_device_list_check_all) {
            // Toggle first, then read isAllSelect, so the label and bar match the new state: all
            // checked offers check-none with a black label, otherwise check-all with the
            // unselected colour.
            adapter.toggleCheckItemAll();

            if (adapter.isAllSelect()) {
                btnCheckPTDeviceListCheckAll.setText(
                        context.getText(R.string.pt_device_list_checknone));
                bottomImageView.setImageResource(R.drawable.img_filemanage_selectall_normal);
                bottomTextView.setTextColor(context.getResources().getColor(R.color.black));
            } else {
                btnCheckPTDeviceListCheckAll.setText(
                        context.getText(R.string.pt_device_list_checkall));
                bottomImageView.setImageResource(R.drawable.img_filemanage_fileunselecte);
                bottomTextView.setTextColor(context.getResources().getColor(R.color.selectedtext_color));

            }
        } else if (viewId == R.id.device_list_back_rl) {
            // The delegate is optional; with no matching delegate the back tap does nothing.
            if (delegate instanceof PT_MfrmDeviceListViewDelegate) {
                PT_MfrmDeviceListViewDelegate de = (PT_MfrmDeviceListViewDelegate) delegate;
                de.onClickBack();
            }
        } else if (viewId == R.id.text_btn_pt_device_list_all) {
            // Each tab sets the adapter filter, redraws, shows only its own underline and enlarges
            // its title to 16 while the other two drop to 14.
            adapter.showDeviceAll();
            adapter.ptNotifyDataSetChanged();
            viewAll.setVisibility(VISIBLE);
            viewOnLine.setVisibility(GONE);
            viewOffLine.setVisibility(GONE);
            textBtnPTDeviceListAll.setTextSize(16);
            textBtnPTDeviceListOffLine.setTextSize(14);
            textBtnPTDeviceListOnLine.setTextSize(14);
        } else if (viewId == R.id.text_btn_pt_device_list_online) {
            adapter.showDeviceOnline();
            adapter.ptNotifyDataSetChanged();
            viewAll.setVisibility(GONE);
            viewOffLine.setVisibility(GONE);
            viewOnLine.setVisibility(VISIBLE);
            textBtnPTDeviceListAll.setTextSize(14);
            textBtnPTDeviceListOffLine.setTextSize(14);
            textBtnPTDeviceListOnLine.setTextSize(16);
        } else if (viewId == R.id.text_btn_pt_device_list_offline) {
            adapter.showDeviceOffline();
            adapter.ptNotifyDataSetChanged();
            viewAll.setVisibility(GONE);
            viewOnLine.setVisibility(GONE);
            viewOffLine.setVisibility(VISIBLE);
            textBtnPTDeviceListAll.setTextSize(14);
            textBtnPTDeviceListOffLine.setTextSize(16);
            textBtnPTDeviceListOnLine.setTextSize(14);
        } else if (viewId == R.id.img_pt_device_video_play || viewId == R.id.txt_pt_device_video_play || viewId == R.id.layout_btn_play_pt_device) {
            List<Easy7Device> selectDeviceList = adapter.getAllCheckItemList();
            if (delegate instanceof PT_MfrmDeviceListViewDelegate) {
                PT_MfrmDeviceListViewDelegate de = (PT_MfrmDeviceListViewDelegate) delegate;
                de.onClickPlay(selectDeviceList);
            }

        } else if (viewId == R.id.rl_filemanage_search) {
            if (delegate instanceof PT_MfrmDeviceListViewDelegate) {
                // Search is ignored while select mode is open.
                if (!isCheckOpen()) {
                    PT_MfrmDeviceListViewDelegate de = (PT_MfrmDeviceListViewDelegate) delegate;
                    de.onClickSearch();
                }
            }

        } else if (viewId == R.id.device_list_select_all_tv) {
            // The top select text swaps places with the cancel text, and the pair is reversed in
            // the next branch.
            txtSelectAll.setVisibility(View.GONE);
            txtSelectCancle.setVisibility(View.VISIBLE);
            setViewCheckOpenShow(true);
        } else if (viewId == R.id.device_list_cancel_tv) {
            txtSelectAll.setVisibility(View.VISIBLE);
            txtSelectCancle.setVisibility(View.GONE);
            setViewCheckOpenShow(false);

        }
    }

    public void initVideoView() {

    }

    /**
     * Sets the confirm label and turns off counts both on the tabs, through isNeedShowCount, and
     * on rows, through the adapter.
     */
    public void initNormalAlarmView() {
        bottomTextView.setText(context.getText(R.string.pt_device_list_sure));
        isNeedShowCount = false;
        if (adapter != null)
            adapter.setShowChildCount(false);
    }


    /**
     * 初始化
     */
    @Override
    public void initData(Object... args) {

    }

    /**
     * Passes through the breadcrumb's backItem result unchanged.
     */
    public boolean onClickBack() {
        return crumbsDeviceList.backItem();
    }

    public void onClickItemBack() {
        crumbsDeviceList.clearItem();
    }

    @Override
    public void onBackTo(CrumbsView.Holder behindHolder, CrumbsView.Holder currentHolder) {
        hideTextOnScreen();
        if (delegate instanceof PT_MfrmDeviceListViewDelegate) {
            PT_MfrmDeviceListViewDelegate de = (PT_MfrmDeviceListViewDelegate) delegate;
            Easy7Device device = (Easy7Device) currentHolder.getObject();
            de.onBackTo(device);
        }
    }

    /**
     * Pushes a level keyed by the device's code and labelled with getLabel, the same pair addItem
     * uses for ROOT_IDS devices; null is ignored.
     */
    public void initListData(Easy7Device device) {
        if (device == null) {
            return;
        }
        CrumbsView.Holder holder = new CrumbsView.Holder();
        holder.setId(device.getsCode());
        holder.setName(device.getLabel());

        holder.setObject(device);
        crumbsDeviceList.addItem(holder);
    }

    /**
     * Devices tagged ROOT_IDS are keyed by code and label; any other device, including one with a
     * null tag, by id and caption.
     */
    public void addItem(Easy7Device device) {
        if (device == null) {
            return;
        }
        CrumbsView.Holder holder = new CrumbsView.Holder();
        // The null check comes before equals, so a device without a tag takes the else branch
        // instead of throwing.
        if (device.getsTag() != null && device.getsTag().equals("ROOT_IDS")) {
            holder.setId(device.getsCode());
            holder.setName(device.getLabel());
        } else {
            holder.setId(device.getId());
            holder.setName(device.getCaption());
        }

        holder.setObject(device);//重新设置给面包管理holder对象
        crumbsDeviceList.addItem(holder);
    }

    // 返回所有的device
    public List<Easy7Device> getAllDevices() {
        // The path is rebuilt in the order getAllHolder returns the holders; a null or empty
        // holder list yields a new empty list, never null.
        List<Easy7Device> allDevices = new ArrayList<>();
        List<CrumbsView.Holder> holders = crumbsDeviceList.getAllHolder();

        if (holders == null || holders.size() < 1) {
            return allDevices;
        }
        for (CrumbsView.Holder holder : holders) {
            Easy7Device device = (Easy7Device) holder.getObject();
            allDevices.add(device);
        }
        return allDevices;
    }

    /**
     * Entering select mode shows the play bar and gives the list a 50dp bottom margin; leaving
     * hides the bar, resets the margin and clears checks. Both paths end with a full redraw.
     */
    public void setViewCheckOpenShow(boolean value) {
        if (value) {
            adapter.setCheckIsOpen(true);
            layoutBtnPlayPTDevice.setVisibility(VISIBLE);
            // These params carry no RelativeLayout rules, so only the margins position the list.
            // The 50dp bottom margin, converted to pixels, keeps the last rows from sitting under the play bar.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, 0, 0, DensityUtil.dip2px(context, 50));
            listPTDeviceList.setLayoutParams(layoutParams);
        } else {
            adapter.setCheckIsOpen(false);
            layoutBtnPlayPTDevice.setVisibility(GONE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, 0, 0, 0);
            listPTDeviceList.setLayoutParams(layoutParams);
            // Checks are cleared after the mode is switched off, so re-entering select mode starts
            // with nothing checked.
            adapter.clearAllCheck();
        }
        adapter.notifyDataSetChanged();
    }

    public void updateList(List<Easy7Device> data) {//刷新列表中的数据,将多个item的view进行重新绘制
        // Null keeps the current list; otherwise the field takes the caller's list object itself,
        // and later refresh calls resend that same object.
        if (data == null) {
            return;
        }
        devices = data;
        adapter.update(devices);
        adapter.ptNotifyDataSetChanged();
    }

    public void updateOnlineCountStatus(List<Easy7Device> list) {
        // Returns without redrawing on a null or empty list, a missing root holder or a root
        // holder without a device; otherwise redraws from the stored list.
        if (list == null || list.size() < 1) {
            return;
        }
        CrumbsView.Holder rootHolder = crumbsDeviceList.getRootHolder();
        if (rootHolder == null) {
            return;
        }
        Easy7Device rootDevice = (Easy7Device) rootHolder.getObject();
        if (rootDevice == null) {
            return;
        }
        for (Easy7Device device : list) {
            device.getDevSumCount();
            device.getDevOnLineCount();
            device.getDevOffLineCount();
        }
        adapter.update(devices);
        adapter.ptNotifyDataSetChanged();
    }

    public void setTabStateNumber(int offLineNumber, int onLineNumber) {//更新标签页上的设备数量
        // Turned off by initNormalAlarmView, which keeps the tab titles as they are.
        if (!isNeedShowCount) {
            return;
        }
        // The parentheses add before concatenating: offLineNumber 3 and onLineNumber 5 put 8 in
        // the All title, where without them the string would read 35.
        textBtnPTDeviceListAll.setText(getResources().getString(R.string.pt_device_list_title_left_all)
                + (offLineNumber + onLineNumber) + getResources().getString(R.string.pt_device_list_title_right));
        textBtnPTDeviceListOnLine.setText(getResources().getString(R.string.pt_device_list_title_left_online)
                + onLineNumber + getResources().getString(R.string.pt_device_list_title_right));
        textBtnPTDeviceListOffLine.setText(getResources().getString(R.string.pt_device_list_title_left_offline)
                + offLineNumber + getResources().getString(R.string.pt_device_list_title_right));
    }

    public void updateOfflineDeviceStatus(List<PT_DeviceOnLine> list) {
        // Same guards as updateOnlineCountStatus; the redraw uses the stored devices list.
        if (list == null || list.size() < 1) {
            return;
        }
        CrumbsView.Holder rootHolder = crumbsDeviceList.getRootHolder();
        if (rootHolder == null) {
            return;
        }
        PT_Device rootDevice = (PT_Device) rootHolder.getObject();
        if (rootDevice == null) {
            return;
        }
        adapter.update(devices);
        adapter.ptNotifyDataSetChanged();
    }

    public void updateOfflineDeviceStatusNew(List<String> list) {
        // Same guards and redraw as updateOfflineDeviceStatus, taking a list of strings instead.
        if (list == null || list.size() < 1) {
            return;
        }
        CrumbsView.Holder rootHolder = crumbsDeviceList.getRootHolder();
        if (rootHolder == null) {
            return;
        }
        PT_Device rootDevice = (PT_Device) rootHolder.getObject();
        if (rootDevice == null) {
            return;
        }
        adapter.update(devices);
        adapter.ptNotifyDataSetChanged();
    }

    @Override
    public void onAllCheck() {
        // Reads isAllSelect rather than assuming everything is checked, so the label follows the
        // adapter's actual state; onNotAllCheck below does the same.
        if (adapter.isAllSelect()) {
            btnCheckPTDeviceListCheckAll.setText(
                    context.getText(R.string.pt_device_list_checknone));
        } else {
            btnCheckPTDeviceListCheckAll.setText(
                    context.getText(R.string.pt_device_list_checkall));
        }
    }

    @Override
    public void onNotAllCheck() {
        if (adapter.isAllSelect()) {
            btnCheckPTDeviceListCheckAll.setText(
                    context.getText(R.string.pt_device_list_checknone));
        } else {
            btnCheckPTDeviceListCheckAll.setText(
                    context.getText(R.string.pt_device_list_checkall));
        }
    }

    @Override
    public boolean isCheckOpen() {
        // Reports the adapter's select-mode flag, which the search click and the row tap both
        // consult.
        return adapter.isCheckIsOpen();
    }

    @Override
    public void isRoot() {
        // Called from the breadcrumb; brings the list back in place of any no-result text.
        hideTextOnScreen();
    }

    @Override
    public void onCheckCountChange(int count) {
        // The header reads prefix, count, suffix; count 2 puts the two resource strings around 2.
        textCheckPTDeviceListItems.setText(
                getResources().getString(R.string.pt_device_title_checkcount1)
                        + count
                        + getResources().getString(R.string.pt_device_title_checkcount2));
    }

    public void setTextOnScreen(String Str) {
        // Shows the message in place of the list; hideTextOnScreen reverses both visibilities, so
        // exactly one of the two is shown after either call.
        listTextView.setText(Str);
        listTextView.setVisibility(VISIBLE);
        listPTDeviceList.setVisibility(GONE);
    }

    public void hideTextOnScreen() {
        listTextView.setVisibility(GONE);
        listPTDeviceList.setVisibility(VISIBLE);
    }

    @Override
    public void isHasSelected(boolean ishas) {
        // With at least one checked row the bar shows the select icon and the start_play_txt
        // colour; otherwise the unselected icon and colour.
        if (ishas) {
            bottomImageView.setImageResource(R.drawable.img_filemanage_selectall_normal);
            bottomTextView.setTextColor(context.getResources().getColor(R.color.start_play_txt));
        } else {
            bottomImageView.setImageResource(R.drawable.img_filemanage_fileunselecte);
            bottomTextView.setTextColor(context.getResources().getColor(R.color.selectedtext_color));

        }
    }


    /**
     * Changes only the bottom label; unlike initNormalAlarmView it leaves tab and row counts on.
     */
    public void initAlarmView() {
        bottomTextView.setText(context.getText(R.string.pt_device_list_sure));
    }

    public void initFavorateView() {
        bottomTextView.setText(context.getText(R.string.pt_device_list_sure));
    }

    public void initRemoteView() {
        // Gives the bottom bar the linked-play label.
        bottomTextView.setText(context.getText(R.string.pt_device_list_link_hard_play));
    }

    public void initFaceTrackView() {
        // Gives the bottom bar the face-track select label.
        bottomTextView.setText(context.getText(R.string.face_track_select));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The parameter shadows the field, hence this.adapter. In select mode a tap toggles the
        // row; otherwise it opens the device through the delegate.
        if (this.adapter.isCheckIsOpen()) {
            this.adapter.toggleCheckItem(position);
        } else {
            if (delegate instanceof PT_MfrmDeviceListViewDelegate) {
                PT_MfrmDeviceListViewDelegate de = (PT_MfrmDeviceListViewDelegate) delegate;
                if (ClickUtils.isFastClick()) {
                    de.onListItemClick(this.adapter.getItem(position));
                }
            }
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Already in select mode, the long press is consumed without toggling anything.
        if (this.adapter.isCheckIsOpen()) {
            return true;
        }
        // Select mode is opened before the toggle, so the pressed row becomes the first check; the
        // header texts then swap as the top select control does, and true marks the press handled.
        setViewCheckOpenShow(true);
        this.adapter.toggleCheckItem(position);
        txtSelectAll.setVisibility(GONE);
        txtSelectCancle.setVisibility(VISIBLE);
        return true;
    }
}
