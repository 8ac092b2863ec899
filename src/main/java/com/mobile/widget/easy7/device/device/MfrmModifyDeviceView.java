/*
 * Form for editing a saved device. initData fills the fields from a Host, showing a DDNS device as
 * address:port and any other as its product id. On save, checkModifyInfo requires all four fields
 * and classifies the address as a 22-digit P2P id or an address:port pair. It then checks username
 * and password with CheckInput, writes the values into the same Host object and passes it to the
 * delegate. getDDNSInfo leaves the parsed address and port in fields that checkModifyInfo reads
 * afterwards, so the address check must run before the DDNS branch copies them.
 */
package com.mobile.widget.easy7.device.device;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.support.common.base.BaseView;
import com.mobile.support.common.common.CommonMacro;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.common.macro.Enum.ConnType;
import com.mobile.widget.easy7.common.macro.Enum.SubConnType;
import com.mobile.widget.easy7.common.util.CheckInput;
import com.mobile.support.common.util.T;
import com.dranonix.bclloglibrary.core.BCLLog;

/**
 * 修改设备界面
 */
public class MfrmModifyDeviceView extends BaseView {
    /**
     * An address of exactly this many digits is taken as a P2P product id; any other form must be
     * address:port.
     */
    private static final int P2P_ID_LENGTH = 22;
    private ImageView backImg;
    private TextView titleTxt;
    private EditText productIdEditTxt;
    private EditText deviceCaptionEditTxt;
    private EditText deviceUsernameEditTxt;
    private EditText devicePasswordEditTxt;
    private Button saveBtn;
    private LinearLayout deviceModifySaveLL;
    /**
     * 要修改的设备信息
     */
    private Host host;
    /**
     * DDNS地址
     */
    private String DDNSAddress;
    /**
     * DDNS端口
     */
    private int DDNSPort;
    /**
     * 最大端口号
     */
    private int DDNSPortMax = 65535;
    /**
     * 最小端口号
     */
    private int DDNSPortMin = 0;

    public MfrmModifyDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        view = LayoutInflater.from(context).inflate(R.layout.activity_device_modify, this);
    }

    @Override
    public void initData(Object... args) {
        if (args != null && args.length > 0) {
            host = (Host) args[0];
            if (host.getiConnType() == ConnType.DDNS.getValue()) {
                // Shown in the same address:port form that getDDNSInfo parses back on save.
                productIdEditTxt.setText(host.getAddress() + ":" + host.getiPort());
            } else {
                productIdEditTxt.setText(host.getStrProductId());
            }
            productIdEditTxt.setTextColor(context.getResources().getColor(R.color.device_device_id_color));
            deviceCaptionEditTxt.setText(host.getStrCaption());
            deviceUsernameEditTxt.setText(host.getUsername());
            devicePasswordEditTxt.setText(host.getPassword());
        } else {
            BCLLog.e("data == null");
        }
    }

    @Override
    protected void initViews() {
        titleTxt = (TextView) findViewById(R.id.txt_title);
        titleTxt.setText(R.string.device_modify_device);
        productIdEditTxt = (EditText) findViewById(R.id.edittxt_device_modify_productid);

        deviceCaptionEditTxt = (EditText) findViewById(R.id.edittxt_device_modify_caption);

        deviceUsernameEditTxt = (EditText) findViewById(R.id.edittxt_device_modify_username);

        devicePasswordEditTxt = (EditText) findViewById(R.id.edittxt_device_modify_password);

        saveBtn = (Button) findViewById(R.id.imgbtn_save);
        backImg = (ImageView) findViewById(R.id.img_back);
        deviceModifySaveLL = (LinearLayout) findViewById(R.id.linearlayout_device_modify_save);
    }

    @Override
    protected void addListener() {
        saveBtn.setOnClickListener(this);
        backImg.setOnClickListener(this);
        deviceModifySaveLL.setOnClickListener(this);
    }

    @Override
    protected void onClickListener(View v) {
        int id = v.getId();
        // The save row and the save button do the same thing.
        if (id == R.id.linearlayout_device_modify_save || id == R.id.imgbtn_save) {
            if (checkModifyInfo()) {
                // delegate is inherited and only used when it implements this interface; otherwise
                // a valid save does nothing further.
                if (delegate instanceof MfrmModifyDeviceViewDelegate) {
                    ((MfrmModifyDeviceViewDelegate) delegate).onClickSaveBtn(host);
                }
            }
        } else if (id == R.id.img_back) {
            if (delegate instanceof MfrmModifyDeviceViewDelegate) {
                ((MfrmModifyDeviceViewDelegate) delegate).onClickBackBtn();
            }
        }
    }

    /**
     * 监测修改设备信息
     */
    private boolean checkModifyInfo() {
        // Returns false after showing the toast of the first failing check; on true, host already
        // holds the edited values.
        boolean isClick = false;
        String productIdStr = productIdEditTxt.getText().toString().trim();
        String deviceCaptionStr = deviceCaptionEditTxt.getText().toString().trim();
        String deviceUsernameStr = deviceUsernameEditTxt.getText().toString().trim();
        String devicePasswordStr = devicePasswordEditTxt.getText().toString().trim();

        if (TextUtils.isEmpty(productIdStr) || TextUtils.isEmpty(deviceCaptionStr)
                || TextUtils.isEmpty(deviceUsernameStr) || TextUtils.isEmpty(devicePasswordStr)) {
            T.showShort(context, R.string.device_input_can_not_be_empty);
        } else {
            // 2 means the address is neither a P2P id nor a valid address:port; host is only
            // changed after every check passes.
            int iConnType = checkDeviceAddress(productIdStr);
            if (iConnType == 2) {
                T.showShort(context, R.string.device_address_input_is_error);
                return isClick;
            }
            if (!CheckInput.InputName(deviceUsernameStr)) {
                T.showShort(context, context.getResources().getString(R.string.device_remotesetting_edittext_username));
                return isClick;
            }
            if (!CheckInput.CheckPassword(devicePasswordStr)) {
                T.showShort(context, context.getResources().getString(R.string.device_remotesetting_edittext_password));
                return isClick;
            }
            if (iConnType == ConnType.P2P.getValue()) {
                host.setStrCaption(deviceCaptionStr);
                host.setStrProductId(productIdStr);
                host.setPassword(devicePasswordStr);
                host.setUsername(deviceUsernameStr);
                // A P2P host also gets this app's device id as owner, which the DDNS branch does
                // not set.
                host.setStrOwnerId(CommonMacro.APP_DEVICE_ID);
                host.setiConnType(iConnType);
            } else if (iConnType == ConnType.DDNS.getValue()) {
                host.setStrCaption(deviceCaptionStr);
                // DDNSAddress and DDNSPort were set by getDDNSInfo during checkDeviceAddress
                // above.
                host.setAddress(DDNSAddress);
                host.setiPort(DDNSPort);
                host.setPassword(devicePasswordStr);
                host.setUsername(deviceUsernameStr);
                host.setiConnType(iConnType);
                host.setiSubConnType(SubConnType.IPDOMAIN.getValue());
            }

            isClick = true;
        }
        return isClick;
    }

    /**
     * 检查设备地址的合法性
     */
    private int checkDeviceAddress(String deviceAddress) {
        int iConnType = 0;
        // isDigitsOnly alone would accept other lengths, so both conditions must hold: 22 digits
        // give 0, while a 21-digit string goes to getDDNSInfo and, having no colon, yields 2.
        if (TextUtils.isDigitsOnly(deviceAddress) && deviceAddress.length() == P2P_ID_LENGTH) {
            iConnType = 0;
        } else {
            iConnType = getDDNSInfo(deviceAddress);
        }
        return iConnType;
    }

    /**
     * 截取DDNS服务器地址及端口号
     * 1 位正确的DDNS地址（字符串中含有 ： ）  2 错误的地址
     */
    private int getDDNSInfo(String deviceAddress) {
        if (!deviceAddress.contains(":")) {
            return 2;
        }
        // Splits at the last colon, so "a:b:8000" gives address "a:b" and port "8000".
        DDNSAddress = deviceAddress.substring(0, deviceAddress.lastIndexOf(":"));
        String port = deviceAddress.substring(deviceAddress.lastIndexOf(":") + 1);
        try {
            // isEmpty comes first because isDigitsOnly is true for an empty string. The range is
            // exclusive at both ends, so 0 and 65535 are rejected, while "cam.example:8080" sets
            // DDNSPort to 8080 and returns 1.
            if (!TextUtils.isEmpty(port) && TextUtils.isDigitsOnly(port) && (DDNSPortMin < Integer.valueOf(port)) && (Integer.valueOf(port) < DDNSPortMax)) {
                DDNSPort = Integer.valueOf(port);
                return 1;
            } else {
                return 2;
            }
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /**
     * Implemented by the controller that owns this view to receive save and back taps.
     */
    public interface MfrmModifyDeviceViewDelegate {
        void onClickSaveBtn(Host host);

        void onClickBackBtn();
    }
}
