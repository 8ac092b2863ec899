/*
 * Activity that checks a device id and credentials typed in MfrmLoginDeviceView against the hosts
 * known to TDDataSDK. The view calls back through MfrmLoginDeviceViewDelegate: opening the device
 * list loads the hosts and hands them back to the view, and a login loads them itself when the
 * list is still empty. A matching host with the same user name and password clears the "pattern"
 * preferences file and closes the screen.
 */
package com.mobile.widget.easy7.mainframe.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.mobile.support.common.base.BaseController;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.mobile.widget.easy7.R;
import com.mobile.support.common.util.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录设备控制器
 *
 * @ClassName: MfrmLoginDeviceController
 */
public class MfrmLoginDeviceController extends BaseController implements MfrmLoginDeviceView.MfrmLoginDeviceViewDelegate {

    private MfrmLoginDeviceView mfrmLoginDeviceView;
    /**
     * Starts empty in onCreateFunc and is replaced by each load, so it may hold hosts from an
     * earlier opening of the list.
     */
    private List<Host> hostlist;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;


    @Override
    protected void getBundleData() {

    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_login_device_controller);
        mfrmLoginDeviceView = (MfrmLoginDeviceView) findViewById(R.id.setting_login_device_mfrmadddeviceview);
        mfrmLoginDeviceView.setDelegate(this);
        hostlist = new ArrayList<>();
        // Private preferences file that is emptied on each successful login.
        sharedPreferences = getSharedPreferences("pattern", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    @Override
    public void onClickBackBtn() {
        finish();
    }

    @Override
    public void onClickShowMyDeviceList() {
        // The host list is loaded when the device list is opened. A login before that loads it
        // itself if the list is still empty.
        hostlist = TDDataSDK.getInstance().getAllHostsBySortType(0);
        mfrmLoginDeviceView.updataMyDeviceListView(hostlist);
    }

    @Override
    public void onClickLogin(String DeviceId, String UserName, String UserPassword) {
        Host gethost = new Host();
        if (hostlist == null || hostlist.size() == 0) {
            hostlist = TDDataSDK.getInstance().getAllHostsBySortType(0);
        }
        if (hostlist == null || hostlist.size() == 0) {
            T.showShort(this, getResources().getString(R.string.setting_login_device_not_exist_tip));
            return;
        }
        boolean isExist = false;
        // The loop does not stop at a match; every host whose product id or "address:port" equals
        // the input is checked and shows its own success or failure message.
        for (int i = 0; i < hostlist.size(); i++) {
            // The address is trimmed before the port is appended; e.g. address "abc " with port
            // 8000 matches the input "abc:8000".
            if (hostlist.get(i).getStrProductId().equals(DeviceId) ||
                    (hostlist.get(i).getAddress().toString().trim() + ":" + hostlist.get(i).getiPort()).equals(DeviceId)) {
                gethost = hostlist.get(i);
                if (UserName.equals(gethost.getUsername()) && UserPassword.equals(gethost.getPassword())) {
                    // clear followed by commit empties the whole "pattern" file synchronously
                    // before the screen finishes.
                    editor.clear();
                    editor.commit();
                    T.showShort(this, getResources().getString(R.string.setting_login_device_login_success_tip));
                    finish();
                } else {
                    T.showShort(this, getResources().getString(R.string.setting_login_device_login_fail_tip));
                }
                isExist = true;
            }
        }
        // Reached when no host matched by either id form.
        if (!isExist) {
            T.showShort(this, getResources().getString(R.string.setting_login_device_not_exist_tip));
        }
    }
}
