/*
 * Shows one level of an area tree as a list under a breadcrumb bar and passes user actions on to a
 * CrumbsAreaListViewDelegate. The owner pushes crumbs with addItem and swaps the list with
 * updateList. Taps on rows, crumbs and buttons come back into this view and are forwarded to the
 * delegate, which decides what to load next. Rows of type 5 toggle their selection in place, and
 * the checked rows are collected from the adapter on confirm. setbtnRlVisibility picks which of
 * two button bars is shown.
 */
package com.mobile.widget.personinquirykit.popwindow;

import android.content.Context;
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
import java.util.List;

public class AccessAreaListView extends LinearLayout implements AdapterView.OnItemClickListener, AccessComCrumbsView.OnCrumbsViewChangeListener, View.OnClickListener {
    private CrumbsAreaListViewDelegate delegate;
    private TextView cancelTxt;
    private TextView sureTxt;
    private AccessComCrumbsView comCrumbsView;
    private TextView listTextView;
    private ListView deviceListView;
    private RelativeLayout rootViewRl;
    private RelativeLayout btnRl;
    private TextView resetTxt, confirmTxt;
    /**
     * The last list given to updateList; reset walks this list to clear selections.
     */
    private List<ComDevice> devices = new ArrayList<>();
    private AccessDeviceListAdapter adapter;
    private RelativeLayout bottomBtnRl;
    /**
     * True selects the top button bar, false the bottom one; it stays false until
     * setbtnRlVisibility is called.
     */
    private boolean flag;
    private Context mContext;

    public AccessAreaListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // A failed inflation is only printed, while initViews still expects every id from the
        // layout to be present.
        try {
            inflater.inflate(R.layout.per_crumbs_area_list_view, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initViews();
        addListener();
    }

    private void initViews() {
        rootViewRl = findViewById(R.id.rl_root_view);
        // During construction flag is still false, so this applies the false-case background;
        // setbtnRlVisibility applies the background again later.
        rootViewRl.setBackgroundResource(flag ? R.drawable.com_topconner_bg : R.drawable.alarm_windows_bg);
        cancelTxt = findViewById(R.id.com_area_list_cancel);
        sureTxt = findViewById(R.id.com_area_list_sure);
        comCrumbsView = findViewById(R.id.com_per_crumbs_area_list);
        listTextView = findViewById(R.id.com_txt_search_null);
        deviceListView = findViewById(R.id.com_device_list);
        btnRl = findViewById(R.id.com_btn_rl);
        btnRl.setBackgroundResource(flag ? R.drawable.com_topconner_bg : R.drawable.alarm_windows_bg);
        resetTxt = findViewById(R.id.com_reset);
        confirmTxt = findViewById(R.id.com_confirm);
        bottomBtnRl = findViewById(R.id.rl_bottom_btn);
        // The adapter starts on an empty list, and updateList later feeds it new lists through
        // adapter.update.
        devices = new ArrayList<>();
        adapter = new AccessDeviceListAdapter(devices, mContext);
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
     * True shows the top bar (cancel and sure) and hides the bottom bar (reset and confirm); false
     * does the reverse. Both sure and confirm end in onAreaListConfirm.
     */
    public void setbtnRlVisibility(boolean flag) {
        this.flag=flag;
        rootViewRl.setBackgroundResource(flag ? R.drawable.com_topconner_bg : R.drawable.alarm_windows_bg);
        btnRl.setBackgroundResource(flag ? R.drawable.com_topconner_bg : R.drawable.alarm_windows_bg);
        btnRl.setVisibility(flag ? VISIBLE : GONE);
        bottomBtnRl.setVisibility(flag ? GONE : VISIBLE);
    }

    /**
     * Returns false when fewer than two crumbs remain, so the root crumb is never removed by a
     * back press.
     */
    public boolean onClickBack() {
        return comCrumbsView.backItem();
    }

    /**
     * 返回键返回上一项
     */
    public void onClickItemBack() {
        // Removes the top crumb without calling the crumb listener, unlike onClickBack.
        comCrumbsView.clearItem();
    }

    public void clearAll() {
        comCrumbsView.clear();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ComDevice device = (ComDevice) adapter.getItem(position);
        if (device == null) {
            return;
        }
        // Only type 5 rows flip their own selection, but every row is still reported to the
        // delegate, which is where other rows lead one level deeper.
        if (device.getDeviceType() == 5) {
            device.setSelect(!device.isSelect());
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (delegate != null) {
            this.delegate.onListItemClick(device);
        }
    }

    @Override
    public void onBackTo(AccessComCrumbsView.Holder removedHolder, AccessComCrumbsView.Holder parentHolder) {
        hideTextOnScreen();
        if (delegate != null) {
            this.delegate.onBackTo((ComDevice) parentHolder.getObject());
        }
    }

    /**
     * Swaps the list for a message line; hideTextOnScreen swaps them back.
     */
    public void setTextOnScreen(String str) {
        listTextView.setText(str);
        listTextView.setVisibility(VISIBLE);
        deviceListView.setVisibility(GONE);
    }

    public void hideTextOnScreen() {
        listTextView.setVisibility(GONE);
        deviceListView.setVisibility(VISIBLE);
    }

    public void addItem(ComDevice device){
        if(device==null){
            return;
        }
        AccessComCrumbsView.Holder holder = new AccessComCrumbsView.Holder();
        // Crumbs tagged ROOT_IDS take their label from the type name and other crumbs from sName.
        // In both cases the device is kept as the holder object for onBackTo and getAllDevices.
        if(device.getsTag()!=null&&device.getsTag().equals("ROOT_IDS")){
            holder.setId(device.getId());
            holder.setName(device.getTypeName());
        }else {
            holder.setId(device.getId());
            holder.setName(device.getsName());
        }
        holder.setObject(device);
        comCrumbsView.addItem(holder);
    }

    public void updateList(List<ComDevice> list) {
        // A null list is ignored, and the previous list stays on screen.
        if(list==null){
            return;
        }
        this.devices = list;
        adapter.update(devices);
        adapter.notifyDataSetChanged();
        boolean isClick=false;
        // Confirm looks active when any row has type 5. With types [2,5,3] the loop stops at the
        // second row and the active background is used; with [2,3] the unclickable one is used.
        // Only the background changes, and the click listener stays attached.
        for (ComDevice deviceT : devices) {
            if (deviceT == null) {
                continue;
            }
            if(deviceT.getDeviceType()==5){
                isClick=true;
                break;
            }
        }
        if(isClick){
            confirmTxt.setBackgroundResource(R.drawable.alarm_right_btn_bg);
        }else{
            confirmTxt.setBackgroundResource(R.drawable.right_btn_unclick_bg);
        }
    }

    public List<ComDevice> getAllCheckItemList() {
        return adapter.getAllCheckItemList();
    }

    /**
     * Returns the device of each crumb, root first. When there are no crumbs the result is an
     * empty list, because getAllHolder returns null in that case.
     */
    public List<ComDevice> getAllDevices() {
        List<ComDevice> devices = new ArrayList<>();
        List<AccessComCrumbsView.Holder> holders = comCrumbsView.getAllHolder();
        if (holders == null || holders.size() < 1) {
            return devices;
        }
        for (AccessComCrumbsView.Holder holder : holders) {
            devices.add((ComDevice) holder.getObject());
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
        // The sure and confirm buttons act the same way: the checked rows are sent to the
        // delegate.
        if (id == R.id.com_area_list_sure) {
            if (adapter == null) {
                T.showShort(mContext, R.string.device_no_area);
                return;
            }
            List<ComDevice> list = adapter.getAllCheckItemList();
            if (delegate != null) {
                this.delegate.onAreaListConfirm(list);
            }
        } else if (id == R.id.com_area_list_cancel) {
            if (this.delegate != null) {
                this.delegate.onAreaListDismiss();
            }
        } else if (id == R.id.com_reset) {
            if (this.delegate != null) {
                this.delegate.onAreaListReset();
            }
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
        } else if (id == R.id.com_confirm) {
            if (adapter == null) {
                T.showShort(mContext, R.string.device_no_area);
                return;
            }
            List<ComDevice> list = adapter.getAllCheckItemList();
            if (delegate != null) {
                this.delegate.onAreaListConfirm(list);
            }
        }
    }

    public void setDelegate(CrumbsAreaListViewDelegate delegate) {
        this.delegate = delegate;
    }

    public interface CrumbsAreaListViewDelegate {
        void onListItemClick(ComDevice device);

        void onBackTo(ComDevice device);

        void onAreaListConfirm(List<ComDevice> devices);

        void onAreaListDismiss();

        void onAreaListReset();
    }

}
