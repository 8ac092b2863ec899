/*
 * Area picker view that pairs a breadcrumb bar (ComCrumbsView) with a device list backed by
 * ComDeviceListAdapter. The constructor inflates the layout, finds the views, binds the adapter to
 * an empty list and sets the listeners. Callers then push path levels with addItem and fill the
 * list with updateList, while breadcrumb callbacks and button taps are forwarded to the delegate.
 * Selection state lives in the ComDevice objects themselves, so taps, reset and updateDeviceState
 * all work on the same flags. setbtnRlVisibility chooses which button area and which corner
 * backgrounds are shown.
 */
package com.mobile.widget.carinquirykit.main.windows;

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
import com.mobile.support.common.view.crumbslist.device.ComCrumbsView;
import com.mobile.support.common.view.crumbslist.device.ComCrumbsView.Holder;
import com.mobile.support.common.view.crumbslist.device.ComDeviceListAdapter;
import com.mobile.support.common.view.crumbslist.device.ComWebInterface.bean.ComDevice;
import com.mobile.widget.carinquirykit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 主页 区域选择控件
 * <p>
 */
public class CICrumbsAreaListView extends LinearLayout implements AdapterView.OnItemClickListener, ComCrumbsView.OnCrumbsViewChangeListener, View.OnClickListener {

    /**
     * Callbacks to the host; each call site checks for null, so without a delegate, taps, back
     * steps and buttons only change local state.
     */
    public interface CrumbsAreaListViewDelegate {
        public void onListItemClick(ComDevice device);//执行点击Item的动作

        public void onBackTo(ComDevice device);//执行面包屑返回动作

        public void onAreaListDismiss();

        public void onAreaListReset();

        public void onAreaListConfirm(List<ComDevice> devices);
    }

    /**
     * Replaced by the caller's list in updateList, and that list is then edited in place when
     * selection flags change.
     */
    private List<ComDevice> devices = new ArrayList<>();
    private Context mContext;

    private ComCrumbsView crumbsView;//面包屑控件
    private TextView listTextView;//提示语
    private ListView deviceListView;//设备列表

    /**
     * Picks the corner backgrounds and which button area is visible; it is false until
     * setbtnRlVisibility is called.
     */
    private boolean flag;
    private RelativeLayout rootViewRl;
    private RelativeLayout btnRl;
    private RelativeLayout bottomBtnRl;
    private TextView resetTxt;
    private TextView confirmTxt;
    private TextView cancelTxt;
    private TextView sureTxt;

    private ComDeviceListAdapter adapter;//设备列表适配器

    public CICrumbsAreaListView(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        this.mContext = mContext;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // An inflate failure is only printed, and the view lookups that follow would then find
        // nothing.
        try {
            inflater.inflate(R.layout.carinquirykit_crumbs_area_list_view, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initViews();
        addListener();
    }

    private void initViews() {
        rootViewRl = this.findViewById(R.id.rl_root_view);
        // flag is still false when the constructor runs, so the bottom-corner background is used
        // until setbtnRlVisibility changes it.
        rootViewRl.setBackgroundResource(flag ? R.drawable.carinquirykit_topconner_bg : R.drawable.carinquirykit_bottomconner_bg);
        cancelTxt = this.findViewById(R.id.carinquirykit_area_list_cancel);
        sureTxt = this.findViewById(R.id.carinquirykit_area_list_sure);
        crumbsView = this.findViewById(R.id.carinquirykit_crumbs_area_list);
        listTextView = this.findViewById(R.id.carinquirykit_txt_search_null);
        deviceListView = this.findViewById(R.id.carinquirykit_device_list);
        btnRl = this.findViewById(R.id.carinquirykit_btn_rl);
        btnRl.setBackgroundResource(flag ? R.drawable.carinquirykit_topconner_bg : R.drawable.carinquirykit_bottomconner_bg);
        resetTxt = this.findViewById(R.id.carinquirykit_reset);
        confirmTxt = this.findViewById(R.id.carinquirykit_confirm);
        bottomBtnRl = this.findViewById(R.id.carinquirykit_rl_bottom_btn);
        // The adapter starts on an empty list that updateList later replaces.
        devices = new ArrayList<ComDevice>();
        adapter = new ComDeviceListAdapter(devices, mContext);
        deviceListView.setAdapter(adapter);
    }

    private void addListener() {
        cancelTxt.setOnClickListener(this);
        sureTxt.setOnClickListener(this);
        resetTxt.setOnClickListener(this);
        confirmTxt.setOnClickListener(this);
        deviceListView.setOnItemClickListener(this);
        crumbsView.setOnCrumbsViewChangeListener(this);
    }

    /**
     * true shows btnRl and hides bottomBtnRl, and false does the reverse; the root and btnRl
     * backgrounds follow the same flag.
     */
    public void setbtnRlVisibility(boolean flag) {
        this.flag = flag;
        rootViewRl.setBackgroundResource(flag ? R.drawable.carinquirykit_topconner_bg : R.drawable.carinquirykit_bottomconner_bg);
        btnRl.setBackgroundResource(flag ? R.drawable.carinquirykit_topconner_bg : R.drawable.carinquirykit_bottomconner_bg);
        btnRl.setVisibility(flag ? View.VISIBLE : View.GONE);
        bottomBtnRl.setVisibility(flag ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns whatever backItem reports for stepping the breadcrumb back one level.
     */
    public boolean onClickBack() {
        return crumbsView.backItem();
    }

    //点击Item对应动作
    public void onClickItemBack() {
        crumbsView.clearItem();
    }

    //清除所有
    public void clearAll() {
        crumbsView.clear();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        ComDevice clickedDevice = (ComDevice) adapter.getItem(position);
        if (clickedDevice == null)
            return;
        // only device types 10024 and 121 toggle their own selection
        if (clickedDevice.getDeviceType() != 10024 && clickedDevice.getDeviceType() != 121) {
            // For any other type the tap is dropped while the adapter has any checked item; with
            // nothing checked it falls through and is reported to the delegate.
            if (adapter != null) {
                if (adapter.getAllCheckItemList() != null && adapter.getAllCheckItemList().size() > 0) {
                    return;
                }
            }
        } else {
            clickedDevice.setSelect(!clickedDevice.isSelect());
        }

        // Clears the other entries of the two selectable types so at most the tapped one stays
        // selected, then refreshes and notifies; with an empty device list nothing is reported.
        if(devices != null && devices.size() > 0) {
            for (int i = 0; i < devices.size(); i++) {
                ComDevice device = devices.get(i);
                if (device != null && (device.getDeviceType() == 10024 || device.getDeviceType() == 121)) {
                    if (i != position) {
                        device.setSelect(false);
                    }
                }
            }
            if (adapter != null) {
                adapter.update(devices);
                adapter.notifyDataSetChanged();
            }
            if (delegate != null) {
                delegate.onListItemClick(clickedDevice);
            }
        }
    }

    @Override
    public void onBackTo(Holder item, Holder toItem) {
        hideTextOnScreen();
        if (delegate != null)
            delegate.onBackTo((ComDevice) toItem.getObject());
    }

    //提示语法
    public void setTextOnScreen(String text) {
        // Shows the text in place of the device list; hideTextOnScreen undoes this.
        listTextView.setText(text);
        listTextView.setVisibility(VISIBLE);
        deviceListView.setVisibility(GONE);
    }

    public void hideTextOnScreen() {
        listTextView.setVisibility(GONE);
        deviceListView.setVisibility(VISIBLE);
    }

    //添加Item对应动作
    public void addItem(ComDevice item) {
        if (item == null)
            return;
        // Crumbs made from ROOT_IDS entries use sCode and label as id and name, and all others use
        // id and caption. The device itself is kept as the holder object so that onBackTo and
        // getAllDevices can read it back.
        Holder holder = new Holder();
        if (item.getsTag() != null && item.getsTag().equals("ROOT_IDS")) {
            holder.setId(item.getsCode());
            holder.setName(item.getLabel());
        } else {
            holder.setId(item.getId());
            holder.setName(item.getCaption());
        }
        holder.setObject(item);
        crumbsView.addItem(holder);
    }

    /**
     * Only sets matching entries to selected; entries already selected stay so, and a null or
     * empty id does nothing.
     */
    public void updateDeviceState(String sId) {
        if (devices == null || devices.size() <= 0)
            return;
        if (TextUtils.isEmpty(sId))
            return;
        for (int i = 0; i < devices.size(); i++) {
            ComDevice device = devices.get(i);
            if (device == null)
                continue;
            if (sId.equals(device.getsId()))
                device.setSelect(true);
        }
        if (adapter != null) {
            adapter.update(devices);
            adapter.notifyDataSetChanged();
        }
    }

    //更新适配器
    public void updateList(List<ComDevice> list) {
        // A null list is ignored and the current one is kept.
        if (list == null)
            return;
        devices = list;
        if (adapter != null) {
            adapter.update(devices);
            adapter.notifyDataSetChanged();
        }
    }

    public List<ComDevice> getAllCheckItemList() {
        return adapter.getAllCheckItemList();
    }

    public List<ComDevice> getAllDevices() {
        // Builds a new list of the objects behind each breadcrumb, in the order getAllHolder
        // returns them, and returns it empty when there are no crumbs.
        List<ComDevice> data = new ArrayList<>();
        List<Holder> list = crumbsView.getAllHolder();
        if (list == null || list.size() < 1) {
            return data;
        } else {
            for (Holder item : list) {
                data.add((ComDevice) item.getObject());
            }
            return data;
        }
    }

    /**
     * Breadcrumb callback for reaching the root level; it only brings the list back in place of
     * any message.
     */
    @Override
    public void isRoot() {
        hideTextOnScreen();
    }

    private CrumbsAreaListViewDelegate delegate;

    @Override
    public void onClick(View v) {
        // The sure and confirm buttons do the same thing: each sends the adapter's checked items
        // to the delegate.
        if (v.getId() == R.id.carinquirykit_area_list_sure) {
            if (adapter == null) {
                T.showShort(mContext, R.string.carinquirykit_select_area);
                return;
            }
            List<ComDevice> list = adapter.getAllCheckItemList();
            if (delegate != null) {
                delegate.onAreaListConfirm(list);
            }
        } else if (v.getId() == R.id.carinquirykit_area_list_cancel) {
            if(delegate != null) {
                delegate.onAreaListDismiss();
            }
        } else if (v.getId() == R.id.carinquirykit_reset) {
            // Reset tells the delegate first, then clears the flag on every non-null device and
            // redraws; without a delegate nothing is cleared.
            if(delegate != null){
                delegate.onAreaListReset();
                if (devices == null) {
                    return;
                }
                for (ComDevice device : devices) {
                    if (device == null) {
                        continue;
                    }
                    device.setSelect(false);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (v.getId() == R.id.carinquirykit_confirm) {
            if (adapter == null) {
                T.showShort(mContext, R.string.carinquirykit_select_area);
                return;
            }
            List<ComDevice> list = adapter.getAllCheckItemList();
            if (delegate != null) {
                delegate.onAreaListConfirm(list);
            }
        }
    }

    public void setDelegate(CrumbsAreaListViewDelegate delegate) {
        this.delegate = delegate;
    }
}
