/*
 * Combines a breadcrumb trail (FaceCrumbsView) with a selectable device list in one LinearLayout
 * and forwards user actions to a CrumbsAreaListViewDelegate. The host pushes levels with addItem
 * and fills the list with updateList; tapping a level in the trail calls onBackTo with that
 * level's device, so the host can reload the list. Selection lives in the devices' own select
 * flags, which this view and FaceDeviceListAdapter share through one list reference, and the
 * confirm buttons hand back whatever is flagged. setbtnRlVisibility chooses which of two button
 * bars is shown.
 */
package com.mobile.widget.personinquirykit.popwindow;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.support.common.util.T;
import com.mobile.support.common.view.crumbslist.device.ComWebInterface.bean.ComDevice;
import com.mobile.widget.personinquirykit.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FaceAreaListView extends LinearLayout implements
        AdapterView.OnItemClickListener, FaceCrumbsView.OnCrumbsViewChangeListener, View.OnClickListener {
    private Context mContext;

    private TextView cancelTxt;
    private TextView sureTxt;
    private FaceCrumbsView comCrumbsView;
    private ListView deviceListView;
    private TextView listTextView;

    private List<ComDevice> devices = new ArrayList<>();
    private FaceDeviceListAdapter adapter;
    private CrumbsAreaListViewDelegate delegate;

    private RelativeLayout rootViewRl;
    private RelativeLayout  btnRl;
    private RelativeLayout  bottomBtnRl;
    private TextView resetTxt;
    private TextView confirmTxt;

    /**
     * Set only by setbtnRlVisibility; true picks the com_btn_rl bar and the com_topconner_bg
     * backgrounds.
     */
    private boolean flag;

    public FaceAreaListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    private void initLayout(Context context) {
        this.mContext = context;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        try {
            inflater.inflate(R.layout.face_crumbs_area_list_view, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initViews();
        addListener();
    }

    private void initViews() {

        // rootViewRl
        rootViewRl = (RelativeLayout) findViewById(R.id.rl_root_view);
        // Runs from the constructor, before setbtnRlVisibility can set flag, so flag is still
        // false here. setbtnRlVisibility sets this background and the one on btnRl again.
        rootViewRl.setBackgroundResource(flag == true ? R.drawable.com_topconner_bg : R.drawable.alarm_windows_bg);

        cancelTxt = (TextView) findViewById(R.id.com_area_list_cancel);
        sureTxt = (TextView) findViewById(R.id.com_area_list_sure);

        comCrumbsView = (FaceCrumbsView) findViewById(R.id.com_face_crumbs_area_list);

        listTextView = (TextView) findViewById(R.id.com_txt_search_null);
        deviceListView = (ListView) findViewById(R.id.com_device_list);
        // btnRl
        btnRl = (RelativeLayout) findViewById(R.id.com_btn_rl);
        btnRl.setBackgroundResource(flag == true ? R.drawable.com_topconner_bg : R.drawable.alarm_windows_bg);
        resetTxt = (TextView) findViewById(R.id.com_reset);
        confirmTxt = (TextView) findViewById(R.id.com_confirm);

        bottomBtnRl = (RelativeLayout) findViewById(R.id.rl_bottom_btn);

        // The adapter gets this same list object, so select changes made through devices are what
        // the adapter draws and collects.
        devices = new ArrayList<>();
        adapter = new FaceDeviceListAdapter(devices, mContext);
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
     * 判断是否显示重置、确定这种按钮
     *
     * @param flag
     */
    public void setbtnRlVisibility(boolean flag) {
        // true shows the com_btn_rl bar holding reset and confirm and hides the bottom bar; false
        // does the reverse.
        this.flag = flag;
        rootViewRl.setBackgroundResource(flag == true ? R.drawable.com_topconner_bg : R.drawable.alarm_windows_bg);
        btnRl.setBackgroundResource(flag == true ? R.drawable.com_topconner_bg : R.drawable.alarm_windows_bg);
        btnRl.setVisibility(flag ? View.VISIBLE : View.GONE);
        bottomBtnRl.setVisibility(flag ? View.GONE : View.VISIBLE);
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
        // The item is read from the adapter's list, which is the same object as devices, so
        // position indexes both.
        ComDevice device = (ComDevice) adapter.getItem(position);
        if (device == null) {
            return;
        }
        // Only type 121 entries toggle their own flag; tapping any other type leaves its flag
        // alone but still clears the rest below.
        if (device.getDeviceType() == 121) {
            //选中空间
            device.setSelect(!device.isSelect());
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Clears every other entry, so at most one item stays selected after a tap; for example,
        // with A selected, tapping type-121 item B selects B and clears A.
        for (int i = 0; i < devices.size(); i++) {
            ComDevice devic = devices.get(i);
            if (devic == null) {
                continue;
            }
            if (i != position) {//当item选中选中时，其余item置为未选中
                devic.setSelect(false);
            }
        }
        if (delegate != null) {
            delegate.onListItemClick(device);
        }
    }

    @Override
    public void onBackTo(FaceCrumbsView.Holder source, FaceCrumbsView.Holder target) {
        hideTextOnScreen();

        if (delegate != null) {
            delegate.onBackTo((ComDevice) target.getObject());
        }
    }

    /**
     * Swaps the list for a message; hideTextOnScreen swaps back, which also happens when the trail
     * goes back or reaches its root.
     */
    public void setTextOnScreen(String str) {
        listTextView.setText(str);
        listTextView.setVisibility(View.VISIBLE);
        deviceListView.setVisibility(View.GONE);
    }

    public void hideTextOnScreen() {
        listTextView.setVisibility(View.GONE);
        deviceListView.setVisibility(View.VISIBLE);
    }

    /**
     * A null device is ignored. Root entries tagged ROOT_IDS use sCode and label for the crumb,
     * others use id and caption; the device itself rides along as the crumb's object for onBackTo
     * and getAllDevices.
     */
    public void addItem(ComDevice device) {
        if (device == null) {
            return;
        }
        FaceCrumbsView.Holder holder = new FaceCrumbsView.Holder();
        if (device.getsTag() != null && device.getsTag().equals("ROOT_IDS")) {
            holder.setId(device.getsCode());
            holder.setName(device.getLabel());
        } else {
            holder.setId(device.getId());
            holder.setName(device.getCaption());
        }
        holder.setObject(device);
        comCrumbsView.addItem(holder);
    }

    /**
     * A null list is ignored and the old list stays shown. The list is kept by reference and
     * shared with the adapter, so selection changes write into the caller's devices.
     */
    public void updateList(List<ComDevice> devices) {
        if (devices == null) {
            return;
        }
        this.devices = devices;
        adapter.update(this.devices);
        adapter.notifyDataSetChanged();
    }

    /**
     * Marks every device whose deviceId matches as selected without clearing the others, then
     * redraws; an empty id or an empty list does nothing.
     */
    public void updateDeviceState(String deviceId) {
        if (this.devices != null && this.devices.size() > 0 && !TextUtils.isEmpty(deviceId)) {
            for (int i = 0; i < this.devices.size(); i++) {
                ComDevice device = this.devices.get(i);
                if (device != null && deviceId.equals(device.getDeviceId())) {
                    device.setSelect(true);
                }
            }
            if (adapter != null) {
                adapter.update(this.devices);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public List<ComDevice> getAllCheckItemList() {
        return adapter.getAllCheckItemList();
    }

    /**
     * 获取面包屑中所有层级的设备
     *
     * @return
     */
    public List<ComDevice> getAllDevices() {
        // Returns the crumbs' devices in trail order; a null or empty trail gives an empty list.
        List<ComDevice> comDevices = new ArrayList<>();
        List<FaceCrumbsView.Holder> allHolder = comCrumbsView.getAllHolder();
        if (allHolder == null || allHolder.size() < 1) {
            return comDevices;
        }
        Iterator<FaceCrumbsView.Holder> iterator = allHolder.iterator();
        while (iterator.hasNext()) {
            FaceCrumbsView.Holder next = iterator.next();
            ComDevice device = (ComDevice) next.getObject();
            comDevices.add(device);
        }
        return comDevices;
    }

    @Override
    public void isRoot() {
        hideTextOnScreen();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The com_area_list_sure and com_confirm buttons both send the adapter's flagged devices,
        // possibly an empty list, to onAreaListConfirm.
        if (id == R.id.com_area_list_sure) {
            if (adapter == null) {
                T.showShort(mContext, R.string.device_no_area);
                return;
            }
            List<ComDevice> allCheckItemList = adapter.getAllCheckItemList();

            if (delegate != null) {
                delegate.onAreaListConfirm(allCheckItemList);
            }
        } else if (id == R.id.com_area_list_cancel) {
            if (delegate != null) {
                delegate.onAreaListDismiss();
            }
        } else if (id == R.id.com_reset) {
            // The delegate hears of the reset before the flags are cleared, and the flags are
            // cleared only when a delegate is set; the breadcrumb trail is untouched.
            if (delegate != null) {
                delegate.onAreaListReset();
                if (devices == null) {
                    return;
                }
                Iterator<ComDevice> iterator = devices.iterator();
                while (iterator.hasNext()) {
                    ComDevice devic = iterator.next();
                    if (devic == null) {
                        continue;
                    }
                    devic.setSelect(false);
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

            List<ComDevice> allCheckItemList = adapter.getAllCheckItemList();
            if (delegate != null) {
                delegate.onAreaListConfirm(allCheckItemList);
            }
        }
    }

    public void setDelegate(CrumbsAreaListViewDelegate delegate) {
        this.delegate = delegate;
    }

    public interface CrumbsAreaListViewDelegate {

        public void onListItemClick(ComDevice device);

        public void onBackTo(ComDevice device);

        public void onAreaListDismiss();

        public void onAreaListConfirm(List<ComDevice> devices);

        public void onAreaListReset();
    }
}
