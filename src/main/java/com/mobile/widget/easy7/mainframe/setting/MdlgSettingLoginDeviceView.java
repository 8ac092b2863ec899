/*
 * Shows the user's device list as a drop-down popup under a given view and reports the tapped Host
 * to a delegate. Callers fill the list with updateHostlist, which creates the adapter on first use
 * and refreshes it afterwards, and then open the popup with showPopuwindow. A tap looks up the
 * Host in the same list the adapter was given, hands it to the delegate and closes the popup.
 */
package com.mobile.widget.easy7.mainframe.setting;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mobile.tddatasdk.bean.Host;
import com.mobile.widget.easy7.R;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;
import java.util.List;

/*
*登录设置中展示我的设备列表
*/
public class MdlgSettingLoginDeviceView implements AdapterView.OnItemClickListener {

    private ListView myDeviceListView;
    private LinearLayout linearLayout;
    private Context context;
    private PopupWindow myDeviceListPopupWindow;
    private MyDeviceAdapter myDeviceAdapter;
    /**
     * Starts empty; each non-null updateHostlist call replaces the reference, and onItemClick
     * indexes into it.
     */
    private List<Host> hostlist = new ArrayList<Host>();
    private MdlgSettingLoginDeviceViewDelegate delegate;

    public MdlgSettingLoginDeviceView(Context context) {
        this.context = context;
        this.initViews();
        this.addListener();
    }

    private void initViews() {
        this.linearLayout = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.dlg_setting_login_my_device_view, null);
        this.myDeviceListView = (ListView) this.linearLayout.findViewById(R.id.lv_setting_my_device);
        // The width starts as match parent and can be overridden by setPopuwindowsWidth; the
        // height wraps the list.
        this.myDeviceListPopupWindow = new PopupWindow(this.linearLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, so touching outside the popup closes it.
        this.myDeviceListPopupWindow.setFocusable(true);
        this.myDeviceListPopupWindow.setOutsideTouchable(true);
        this.myDeviceListPopupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
    }

    private void addListener() {
        this.myDeviceListView.setOnItemClickListener(this);
    }

    public void showPopuwindow(View parent) {
        // Anchored directly below parent with no offset.
        this.myDeviceListPopupWindow.showAsDropDown(parent);
    }

    public void setPopuwindowsWidth(int width) {
        // Applies when the popup is next shown, so call this before showPopuwindow.
        this.myDeviceListPopupWindow.setWidth(width);
    }

    public void updateHostlist(List<Host> data) {
        // A null list is logged and ignored, keeping the previous list and adapter contents.
        if (null == data) {
            BCLLog.e("hostlist == null");
            return;
        }
        this.hostlist = data;
        // The adapter is created on the first non-null list; later lists go through updataList and
        // notifyDataSetChanged, so the ListView redraws without a new adapter.
        if (null == this.myDeviceAdapter) {
            this.myDeviceAdapter = new MyDeviceAdapter(this.context, data);
            this.myDeviceListView.setAdapter(this.myDeviceAdapter);
        } else {
            this.myDeviceAdapter.updataList(data);
            this.myDeviceAdapter.notifyDataSetChanged();
        }
    }

    public void dissPopuwindow() {
        if (null != this.myDeviceListPopupWindow) {
            this.myDeviceListPopupWindow.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position outside the current list is logged and the tap is ignored.
        if (null == this.hostlist || position >= this.hostlist.size()) {
            BCLLog.e("hostlist == null || poistion >= this.hostlist.size()");
            return;
        }
        // setDelegate must have been called before a tap, because the delegate is used here
        // without a null check; the popup closes only after the delegate has received the Host.
        this.delegate.onClickMyDeviceListItem(this.hostlist.get(position));
        this.dissPopuwindow();
    }
    
    /**
     * Lets callers query or adjust the popup directly, for example to check whether it is showing.
     */
    public PopupWindow getPopupWindow(){
        return this.myDeviceListPopupWindow;
    }

    public void setDelegate(MdlgSettingLoginDeviceViewDelegate delegate) {
        this.delegate = delegate;
    }

    public interface MdlgSettingLoginDeviceViewDelegate {
        void onClickMyDeviceListItem(Host host);
    }

}
