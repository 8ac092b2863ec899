/*
 * Pairs a breadcrumb bar with a device list for picking devices level by level. The caller pushes
 * levels with addItem and fills the list with updateList. It learns of item clicks, breadcrumb
 * back-navigation and reset, cancel and confirm presses through the delegate given to setDelegate.
 * The constructor inflates the layout, then initViews finds the children and attaches the adapter,
 * then addListener wires them, which needs those views to exist. Selection is the select flag on
 * each ComDevice: only type 5 devices toggle it on click, and reset clears it on the list last
 * passed to updateList.
 */
package com.mobile.support.common.view.crumbslist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.support.common.R;
import com.mobile.support.common.util.T;
import com.mobile.support.common.view.crumbslist.device.ComCrumbsView;
import com.mobile.support.common.view.crumbslist.device.ComDeviceListAdapter;
import com.mobile.support.common.view.crumbslist.device.ComWebInterface.bean.ComDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for list item clicks, breadcrumb changes and the four buttons.
 */
public class CrumbsAreaListView extends LinearLayout implements AdapterView.OnItemClickListener, ComCrumbsView.OnCrumbsViewChangeListener, View.OnClickListener {

    private CrumbsAreaListViewDelegate delegate;
    private ComCrumbsView comCrumbsView;
    private ListView deviceListView;
    private Context mContext;
    private TextView listTextView;
    private ComDeviceListAdapter adapter;
    private List<ComDevice> devices = new ArrayList<>();
    private RelativeLayout btnRl;
    private TextView cancelTxt;
    private TextView sureTxt;
    private RelativeLayout bottomBtnRl;
    private TextView resetTxt;
    private TextView confirmTxt;
    private RelativeLayout rootViewRl;
    /**
     * initViews reads this during the constructor, before setbtnRlVisibility can set it, so both
     * backgrounds are chosen from its default false; later calls change only which bar is visible.
     */
    private boolean isSimpleList;


    /**
     * 设置控件属性，用来显示设备列表
     */
    public CrumbsAreaListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // A failed inflate is printed, and construction goes on to initViews and addListener.
        try {
            inflater.inflate(R.layout.custom_crumbs_area_list_view, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initViews();
        addListener();
    }

    private void initViews() {
        rootViewRl = (RelativeLayout) findViewById(R.id.rl_root_view);
        rootViewRl.setBackgroundResource(isSimpleList ? R.drawable.com_topconner_bg : R.drawable.alarm_windows_bg);
        cancelTxt = (TextView) findViewById(R.id.com_area_list_cancel);
        sureTxt = (TextView) findViewById(R.id.com_area_list_sure);
        comCrumbsView = (ComCrumbsView) findViewById(R.id.com_crumbs_area_list);
        listTextView = (TextView) findViewById(R.id.com_txt_search_null);
        deviceListView = (ListView) findViewById(R.id.com_device_list);
        btnRl = (RelativeLayout) findViewById(R.id.com_btn_rl);
        btnRl.setBackgroundResource(isSimpleList ? R.drawable.com_topconner_bg : R.drawable.alarm_windows_bg);
        resetTxt = (TextView) findViewById(R.id.com_reset);
        confirmTxt = (TextView) findViewById(R.id.com_confirm);
        bottomBtnRl = (RelativeLayout) findViewById(R.id.rl_bottom_btn);
        // This empty list is shared with the adapter until updateList replaces it.
        devices = new ArrayList<>();
        adapter = new ComDeviceListAdapter(devices, mContext);
        deviceListView.setAdapter(adapter);
    }

    private void addListener() {
        cancelTxt.setOnClickListener(this);
        sureTxt.setOnClickListener(this);
        resetTxt.setOnClickListener(this);
        confirmTxt.setOnClickListener(this);
        deviceListView.setOnItemClickListener(this);
        comCrumbsView.setOnCrumbsViewChangeListener(this);
    }

    /**
     * 切换顶部按钮栏与底部按钮栏的显示
     */
    public void setbtnRlVisibility(boolean isSimpleList) {
        this.isSimpleList = isSimpleList;
        // True shows the top bar with cancel and sure, false the bottom bar with reset and
        // confirm; both report through onClick.
        btnRl.setVisibility(isSimpleList ? VISIBLE : GONE);
        bottomBtnRl.setVisibility(isSimpleList ? GONE : VISIBLE);
    }

    public boolean onClickBack() {
        return comCrumbsView.backItem();
    }

    public void onClickItemBack() {
        comCrumbsView.clearItem();
    }

    public void clearAll() {
        comCrumbsView.clear();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null item is ignored. For the rest, only type 5 flips its selection, but the list is
        // redrawn and the delegate notified for every item.
        ComDevice device = (ComDevice) adapter.getItem(position);
        if (device == null) return;
        if (device.getDeviceType() == 5) {
            device.setSelect(!device.isSelect());
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (delegate != null) {
            delegate.onListItemClick(device);
        }
    }

    @Override
    public void onBackTo(ComCrumbsView.Holder oldHolder, ComCrumbsView.Holder newHolder) {
        hideTextOnScreen();
        if (delegate != null) {
            // The holder object is the ComDevice stored by addItem, so the delegate gets the
            // device of the level returned to.
            ComDevice device = (ComDevice) newHolder.getObject();
            delegate.onBackTo(device);
        }
    }

    public void setTextOnScreen(String content) {
        listTextView.setText(content);
        listTextView.setVisibility(VISIBLE);
        deviceListView.setVisibility(GONE);
    }


    public void hideTextOnScreen() {
        listTextView.setVisibility(GONE);
        deviceListView.setVisibility(VISIBLE);
    }

    public void addItem(ComDevice device) {
        if (device == null) return;
        ComCrumbsView.Holder holder = new ComCrumbsView.Holder();
        // Holders tagged ROOT_IDS use sCode and label as the breadcrumb id and name; all others
        // use id and caption.
        if (device.getsTag() != null && device.getsTag().equals("ROOT_IDS")) {
            holder.setId(device.getsCode());
            holder.setName(device.getLabel());
        } else {
            holder.setId(device.getId());
            holder.setName(device.getCaption());
        }
        // The device is kept on the holder so that onBackTo and getAllDevices can recover it.
        holder.setObject(device);
        comCrumbsView.addItem(holder);
    }

    public void updateList(List<ComDevice> devices) {
        if (devices == null) return;
        // Stored so that reset clears selections on exactly this list; a null argument leaves the
        // current list in place.
        this.devices = devices;
        adapter.update(this.devices);
        adapter.notifyDataSetChanged();
        // Confirm gets its active background only if some device has type 5.
        boolean hasDevice = false;
        // Null entries are skipped, and the search stops at the first type 5 device; two areas
        // followed by a type 5 device give the active background.
        for (ComDevice device : devices) {
            if (device == null) continue;
            if (device.getDeviceType() == 5) {
                hasDevice = true;
                break;
            }
        }
        if (hasDevice) {
            confirmTxt.setBackgroundResource(R.drawable.alarm_right_btn_bg);
        } else {
            confirmTxt.setBackgroundResource(R.drawable.right_btn_unclick_bg);
        }
    }

    public List<ComDevice> getAllCheckItemList() {
        return adapter.getAllCheckItemList();
    }

    public List<ComDevice> getAllDevices() {
        // Collects the device of each breadcrumb level in the order getAllHolder gives; a null or
        // empty holder list gives an empty result.
        List<ComDevice> devices = new ArrayList<>();
        List<ComCrumbsView.Holder> allHolder = comCrumbsView.getAllHolder();
        if (allHolder != null && allHolder.size() >= 1) {
            for (ComCrumbsView.Holder holder : allHolder) {
                devices.add((ComDevice) holder.getObject());
            }
        }
        return devices;
    }

    @Override
    public void isRoot() {
        hideTextOnScreen();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Sure and confirm both send the adapter's checked devices to onAreaListConfirm.
        if (id == R.id.com_area_list_sure) {
            if (adapter == null) {
                T.showShort(mContext, R.string.device_no_area);
                return;
            }
            List<ComDevice> devices = adapter.getAllCheckItemList();
            if (delegate != null) {
                delegate.onAreaListConfirm(devices);
            }
        } else if (id == R.id.com_area_list_cancel) {
            if (delegate != null) {
                delegate.onAreaListDismiss();
            }
        } else if (id == R.id.com_reset) {
            // Reset tells the delegate first, then clears every device's select flag and redraws;
            // without a delegate nothing happens.
            if (delegate != null) {
                delegate.onAreaListReset();
                if (devices == null) {
                    return;
                }
                for (ComDevice comDevice : devices) {
                    if (comDevice == null) continue;
                    comDevice.setSelect(false);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (id == R.id.com_confirm) {
            if (adapter == null) {
                T.showShort(mContext, R.string.device_no_area);
                return;
            }
            List<ComDevice> devices = adapter.getAllCheckItemList();
            if (delegate != null) {
                delegate.onAreaListConfirm(devices);
            }
        }
    }

    /**
     * Until this is set, callbacks are skipped, though item clicks still toggle selection.
     */
    public void setDelegate(CrumbsAreaListViewDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * 设置框列表的回调函数
     */
    public interface CrumbsAreaListViewDelegate {
        /**
         * 点击框的返回值，执行新的设备区域列表
         */
        void onBackTo(ComDevice device);

        /**
         * 点击具体设备，回调函数
         */
        void onListItemClick(ComDevice device);

        /**
         * 点击重置，回调函数
         */
        void onAreaListReset();

        /**
         * 点击取消，回调函数
         */
        void onAreaListDismiss();

        /**
         * 点击确定，回调函数
         */
        void onAreaListConfirm(List<ComDevice> devices);
    }
}
