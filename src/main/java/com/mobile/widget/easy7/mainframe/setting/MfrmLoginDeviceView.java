/*
 * Login-to-device form: the user types a device id, user name and password, or picks a known host
 * from a popup list, and the Login button validates the input before handing it to an
 * MfrmLoginDeviceViewDelegate. The arrow opens MdlgSettingLoginDeviceView under the caption row
 * and asks the delegate for hosts, which come back through updataMyDeviceListView; picking one
 * fills the id field. Validation accepts either a 22-digit id or text ending in ":port", then
 * checks the user name and password with CheckInput.
 */
package com.mobile.widget.easy7.mainframe.setting;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mobile.support.common.base.BaseView;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.common.util.CheckInput;
import com.mobile.support.common.util.T;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.List;

public class MfrmLoginDeviceView extends BaseView implements MdlgSettingLoginDeviceView.MdlgSettingLoginDeviceViewDelegate {
    private MdlgSettingLoginDeviceView mdlgSettingLoginDeviceView;
    private ImageView loginDeviceTopBackImg;
    private ImageView loginDeviceArrowDown;
    private Button loginDeviceBottomLogin;
    private EditText loginDeviceId;
    private EditText loginDeviceUsername;
    private EditText loginDevicePassword;
    private RelativeLayout settingLoginDeviceCaptionLL;
    private String deviceId;
    private String userName;
    private String userPassword;
    /**
     * Filled by getDDNSInfo as a side effect of validation, together with DDNSPort.
     */
    private String DDNSAddress;
    private int DDNSPort;
    /**
     * An all-digit id of exactly this length is taken as a P2P id with no further check.
     */
    private int P2P_ID_LENGTH = 22;
    /**
     * Both bounds are compared exclusively, so accepted ports run from 1 to 65534.
     */
    private int DDNSPortMax = 65535;
    private int DDNSPortMin = 0;
    /**
     * Last host picked from the popup list.
     */
    private Host host;

    public MfrmLoginDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        view = LayoutInflater.from(context).inflate(R.layout.activity_setting_login_device_view, this);
    }

    @Override
    protected void initViews() {
        loginDeviceTopBackImg = (ImageView) findViewById(R.id.img_setting_login_device_top_return);
        loginDeviceArrowDown = (ImageView) findViewById(R.id.img_setting_login_device_arrow_down);
        loginDeviceBottomLogin = (Button) findViewById(R.id.btn_setting_login_device_bottom_login);
        loginDeviceId = (EditText) findViewById(R.id.edittxt_setting_login_device_ip);
        loginDeviceUsername = (EditText) findViewById(R.id.edittxt_setting_login_device_username);
        loginDevicePassword = (EditText) findViewById(R.id.edittxt_setting_login_device_password);
        settingLoginDeviceCaptionLL = (RelativeLayout) findViewById(R.id.relativelayout_setting_login_device_devicecaption);
        // The popup is created once here and reused for every opening; this view is its delegate,
        // so item taps come back to onClickMyDeviceListItem.
        mdlgSettingLoginDeviceView = new MdlgSettingLoginDeviceView(context);
        mdlgSettingLoginDeviceView.setDelegate(this);
    }

    @Override
    protected void addListener() {
        loginDeviceTopBackImg.setOnClickListener(this);
        loginDeviceArrowDown.setOnClickListener(this);
        loginDeviceBottomLogin.setOnClickListener(this);
    }

    @Override
    protected void onClickListener(View v) {
        int id = v.getId();
        if (id == R.id.img_setting_login_device_top_return) {
            if (delegate instanceof MfrmLoginDeviceViewDelegate) {
                ((MfrmLoginDeviceViewDelegate) delegate).onClickBackBtn();
            }
        } else if (id == R.id.img_setting_login_device_arrow_down) {
            // The popup takes the caption row's current width and is shown anchored to it before
            // the delegate loads hosts, so it is visible before updataMyDeviceListView fills it.
            mdlgSettingLoginDeviceView.setPopuwindowsWidth(settingLoginDeviceCaptionLL.getWidth() );
            mdlgSettingLoginDeviceView.showPopuwindow(settingLoginDeviceCaptionLL);
            if (delegate instanceof MfrmLoginDeviceViewDelegate) {
                ((MfrmLoginDeviceViewDelegate) delegate).onClickShowMyDeviceList();
            }
        } else if (id == R.id.btn_setting_login_device_bottom_login) {
            // The delegate is called only when every check passes; a failing check has already
            // shown its own message.
            if (getAddDeviceInfo()) {
                if (delegate instanceof MfrmLoginDeviceViewDelegate) {
                    ((MfrmLoginDeviceViewDelegate) delegate).onClickLogin(deviceId,userName,userPassword);
                }
            }
        }
    }
    private boolean getAddDeviceInfo() {
        // Values are trimmed and kept in fields, so onClickLogin receives the trimmed text.
        deviceId = loginDeviceId.getText().toString().trim();
        userName = loginDeviceUsername.getText().toString().trim();
        userPassword = loginDevicePassword.getText().toString().trim();

        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(userName) || TextUtils.isEmpty(userPassword)) {
            T.showShort(context, R.string.device_input_can_not_be_empty);
            return false;
        }

        // Only result 2 blocks login; results 0 and 1 both continue.
        if (checkDeviceAddress(deviceId) == 2) {
            T.showShort(context, R.string.device_address_input_is_error);
            return false;
        }

        if (!CheckInput.InputName(userName)) {
            T.showShort(context, context.getResources().getString(R.string.device_remotesetting_edittext_username));
            return false;
        }

        if (!CheckInput.CheckPassword(userPassword)) {
            T.showShort(context, context.getResources().getString(R.string.device_remotesetting_edittext_password));
            return false;
        }
        return true;
    }

    // 0: P2P id, 1: DDNS address with port, 2: invalid
    private int checkDeviceAddress(String address) {
        // E.g. a 22-digit string returns 0; a 21-digit one or anything with a letter falls through
        // to the host:port check.
        if (TextUtils.isDigitsOnly(address) && address.length() == P2P_ID_LENGTH) {

            return 0;
        } else {
            return getDDNSInfo(address); //1 / 2
        }
    }

    private int getDDNSInfo(String deviceaddress) {
        if (!deviceaddress.contains(":")) {
            return 2;
        } else {
            // Splits at the last colon, so the host part may itself contain colons; e.g.
            // "a:b:8000" gives address "a:b" and port "8000", returning 1.
            DDNSAddress = deviceaddress.substring(0, deviceaddress.lastIndexOf(":"));
            String deviceaddressSub = deviceaddress.substring(deviceaddress.lastIndexOf(":") + 1);

            try {
                // isDigitsOnly is true for an empty string, so "abc:" reaches valueOf and ends in
                // the catch below; "abc:0" and "abc:65535" fail the range and return 2.
                if (TextUtils.isDigitsOnly(deviceaddressSub)
                        && DDNSPortMin < Integer.valueOf(deviceaddressSub)
                        && Integer.valueOf(deviceaddressSub) < DDNSPortMax) {
                    DDNSPort = Integer.valueOf(deviceaddressSub);
                    return 1;
                } else {
                    return 2;
                }
            } catch (NumberFormatException e) {
                // empty or too long port
                return 2;
            }
        }
    }

    public void updataMyDeviceListView(List<Host> strings) {
        mdlgSettingLoginDeviceView.updateHostlist(strings);
    }

    @Override
    public void onClickMyDeviceListItem(Host host) {
        if (host == null){
            BCLLog.e("host == null");
        }
        this.host = host;
        // Connection type 1 fills the id field as "address:port", the form that onClickLogin also
        // matches; any other type fills the product id.
        if(host.getiConnType() == 1){
            loginDeviceId.setText(host.getAddress()+":"+host.getiPort());
        }else {
            loginDeviceId.setText(host.getStrProductId());
        }
    }
    @Override
    public void initData(Object... data) {

    }
    /**
     * Stores the delegate in the base field that onClickListener reads.
     */
    public void setDelegate(MfrmLoginDeviceViewDelegate delegate) {
        this.delegate = delegate;
    }

    public interface MfrmLoginDeviceViewDelegate {
        void onClickBackBtn();
        void onClickShowMyDeviceList();
        void onClickLogin(String  deviceId,String  username,String password);
    }

}
