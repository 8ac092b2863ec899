/*
 * Shows detail information for one device host passed in through the intent extra "Host", and acts
 * on taps forwarded from MfrmDeviceDetailsView through its delegate interface. On creation it
 * branches on the host's connection type. DDNS hosts get their version text from the local
 * TDDataSDK record and have the id, auto-time and version rows hidden. Other hosts query the
 * device through TDEasySDK for the auto-time setting and the current version, and that version
 * query can lead to a latest-version query. The SDK callbacks hide the shared progress bar, update
 * the view, and set the flags autoDvrTimeEnabled and isLatestVersion, which later taps read.
 * Tapping the name, or the version when an update exists, opens MfrmModifyDeviceController or
 * MfrmDeviceVersionController with the same host.
 */
package com.mobile.widget.easy7.device.device;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.mobile.opensdk.bean.ConfigDevTime;
import com.mobile.common.po.DeviceVersion;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.support.TDEasySDKServiceProvider;
import com.mobile.support.common.base.BaseController;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.common.macro.Enum;
import com.mobile.support.common.util.T;
import com.mobile.wiget.BusinessController;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;
import java.util.List;

public class MfrmDeviceDetailsController extends BaseController implements MfrmDeviceDetailsView.MfrmDeviceDetailsDelegate {
    private MfrmDeviceDetailsView deviceDetailsViewMfrm;
    private String TAG = "MfrmDeviceDetails";
    public static final String CODE = "basics";
    public static final String BUNDLE_KEY = "channel";
    List<Channel> channels = new ArrayList<>(); // 通道列表
    List<TextView> texts = new ArrayList<>();
    /**
     * Cached auto-time state. A tap on the toggle sends the opposite of this value, and each
     * success callback rewrites it.
     */
    private boolean autoDvrTimeEnabled = false; // 设备是否自动与手机对时 true 自动对时
    private boolean isChannelNameOrHostChange = false;
    private Host host=null;
    /**
     * Task handle passed to BusinessController.stopTaskEx when leaving the screen; -1 means there
     * is nothing to stop.
     */
    private long getLatestVersionfd = -1;

    /**
     * Starts as true, so until a latest-version query reports an update, tapping the version row
     * only shows the "already latest" message.
     */
    private boolean isLatestVersion = true;
    private DeviceVersion latestVersion = null;

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_details_controller);

        deviceDetailsViewMfrm = (MfrmDeviceDetailsView) findViewById(R.id.deviceDetailsViewMfrm);
        deviceDetailsViewMfrm.setDelegate(this);
        // The view fills in name, id and type from host; a null host is only logged there.
        deviceDetailsViewMfrm.setHost(host);
        latestVersion = new DeviceVersion();
        // getConnType reads host without a null check, so host must already have been taken from
        // the intent by getBundleData.
        getConnType();

    }

    @Override
    protected void getBundleData() {
        Intent intent = getIntent();
        if (intent == null) {
            BCLLog.e("intent == null");
            return;
        }
        // Reads the host under the key "Host", the same key this screen passes on to its child
        // screens; without an intent, host stays null.
        host=(Host) intent.getSerializableExtra("Host");
    }

    /**
     * 点击了返回按钮
     */
    @Override
    public void onClickBack() {
        // Stops a pending task and resets the handle to -1, so onDestroy does not stop it a second
        // time.
        if (getLatestVersionfd != -1) {
            BusinessController.getInstance().stopTaskEx(getLatestVersionfd);
            getLatestVersionfd = -1;
        }

        if (isChannelNameOrHostChange) {
            setResult( RESULT_CANCELED );
            finish();
        }

        setResult( RESULT_OK );
        finish();
    }

    /**
     * 点击了名称
     */
    @Override
    public void onClickDeviceName() {
        // Passes the host and the Mainframe value 1 to the modify screen. Request code 1 is the
        // same one used when opening the version screen.
        Bundle bundle = new Bundle();
        bundle.putSerializable("Host",host);
        bundle.putInt("Mainframe",1);

        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(deviceDetailsViewMfrm.getContext(), MfrmModifyDeviceController.class);
        startActivityForResult(intent,1);
    }

    /**
     * 检测设备是P2P还是DDNS类型
     */
    private void getConnType() {

        // Compares iConnType with the DDNS enum value. Every other type, including P2P, takes the
        // device-query path.
        if (host.getiConnType() == Enum.ConnType.DDNS.getValue()) { // DDNS类型设备不获取自动对时和版本升级
            deviceDetailsViewMfrm.setDDNSDisaper();
            getDDNSDeviceType();
        } else {
            // getAutoTime and getP2PDeviceType each show the shared progress bar and start their
            // own callback, and either callback may hide the bar first.
            getAutoTime(); // 自动对时
            getP2PDeviceType();
        }
    }

    /**
     * 获取设备是否设置自动对时
     */
    private void getAutoTime() {
        // When isDeviceLogin reports true, only a message is shown and no query is sent, so the
        // button keeps its current look.
        if (TDEasySDKServiceProvider.isDeviceLogin(host)) {
            T.showShort(this, this.getResources().getText(R.string.device_detail_cannot_get_info));
            return;
        }

        deviceDetailsViewMfrm.circleProgressBarView.showProgressBar();

        // A fresh ConfigDevTime is sent; only the boolean returned in the success callback is
        // used.
        TDEasySDK.getInstance().getEasyDevice(host.getStrId())
                .getDevTimeEnable(new ConfigDevTime(), new TDSDKListener.TDGetDevTimeEnable() {

                    @Override
                    public void getGetDevTimeEnableFailed(int errorCode) {
                        if (deviceDetailsViewMfrm.circleProgressBarView != null) {
                            deviceDetailsViewMfrm.circleProgressBarView.hideProgressBar();
                        }

                        // A failed read closes the screen through onClickBack, which also stops
                        // any pending task.
                        ToastUtils.showShort(R.string.device_get_auto_time_fail);
                        onClickBack();
                    }

                    @Override
                    public void getGetDevTimeEnableSuccess(boolean isEnable) {
                        if (deviceDetailsViewMfrm.circleProgressBarView != null) {
                            deviceDetailsViewMfrm.circleProgressBarView.hideProgressBar();
                        }

                        // Both branches store the reported value and redraw the button as turn_on
                        // or turn_off.
                        if (isEnable) {
                            autoDvrTimeEnabled = true;
                            deviceDetailsViewMfrm.setAutoTimeImgBtn(autoDvrTimeEnabled);
                        } else {
                            autoDvrTimeEnabled = false;
                            deviceDetailsViewMfrm.setAutoTimeImgBtn(autoDvrTimeEnabled);
                        }
                    }
                });
    }

    /**
     * 点击了设置自动对时
     */
    @Override
    public void onClickAutoTimeImgBtn() {
        if (TDEasySDKServiceProvider.isDeviceLogin(host)) {
            T.showShort(this, getResources().getText(R.string.device_detail_cannotSet));
            return;
        }

        final ConfigDevTime devTime = new ConfigDevTime();
        // Worked case: if the flag is false, enable 1 is sent; if it is true, enable 0 is sent.
        if (!autoDvrTimeEnabled) { // 手机与设备同步对时
            devTime.setEnable(1);
        } else { // 取消手机与设备同步对时
            devTime.setEnable(0);
        }

        deviceDetailsViewMfrm.circleProgressBarView.showProgressBar();

        TDEasySDK.getInstance().getEasyDevice(host.getStrId())
                .setDevTimeEnable(devTime, new TDSDKListener.TDGetDevTimeEnable() {

                    @Override
                    public void getGetDevTimeEnableSuccess(boolean isEnable) {
                        if (deviceDetailsViewMfrm.circleProgressBarView != null) {
                            deviceDetailsViewMfrm.circleProgressBarView.hideProgressBar();
                        }

                        // Flips the cached flag instead of reading isEnable, so the button shows
                        // the value just requested: a false flag becomes true after enable 1
                        // succeeds.
                        autoDvrTimeEnabled = !autoDvrTimeEnabled;
                        deviceDetailsViewMfrm.setAutoTimeImgBtn(autoDvrTimeEnabled);
                    }

                    @Override
                    public void getGetDevTimeEnableFailed(int errorCode) {
                        if (deviceDetailsViewMfrm.circleProgressBarView != null) {
                            deviceDetailsViewMfrm.circleProgressBarView.hideProgressBar();
                        }

                        // On failure the flag and the button stay unchanged.
                        ToastUtils.showShort(R.string.device_set_auto_time_fail);
                    }
                });
    }

    /**
     * 点击了设备版本
     */
    @Override
    public void onClickDeviceVersion() {
        // The already-latest check comes first, so while isLatestVersion is true the isDeviceLogin
        // check below is never reached.
        if (isLatestVersion) {
            T.showShort(this, this.getResources().getString(R.string.device_detail_already_latest_version));
            return;
        }

        if (TDEasySDKServiceProvider.isDeviceLogin(host)) {
            T.showShort(this, this.getResources().getText(R.string.device_detail_cannot_get_info));
            return;
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        // The version screen reads this "Host" extra through getExtras.
        bundle.putSerializable( "Host", host );
        intent.putExtras( bundle );
        intent.setClass( deviceDetailsViewMfrm.getContext(), MfrmDeviceVersionController.class );
        startActivityForResult( intent, 1 );
    }

    /**
     * 获取设备最新版本
     */
    public void getLatestVersion(DeviceVersion deviceVersion) {
        // Called from the success callback of getP2PDeviceType with the current version. When this
        // check is true, the screen closes.
        if (TDEasySDKServiceProvider.isDeviceLogin(host)) {
            T.showShort(this, this.getResources().getString(R.string.device_detail_login_failed));
            onClickBack();
            return;
        }

        DeviceVersion nowVersion = deviceVersion;

        // Sends the current version so the SDK can report whether a newer one exists; the update
        // flag of the result drives the view.
        TDEasySDK.getInstance().getEasyDevice(host.getStrId())
                .getP2PDeviceUpdateVersionInfo(nowVersion,
                        new TDSDKListener.TDGetP2PDeviceUpdateVersionInfoCallBack() {

                            @Override
                            public void onError(int errorCode) {
                                if (deviceDetailsViewMfrm.circleProgressBarView != null) {
                                    deviceDetailsViewMfrm.circleProgressBarView.hideProgressBar();
                                }

                                T.showShort(MfrmDeviceDetailsController.this, getResources().getText(R.string.device_get_version_fail));
                            }

                            @Override
                            public void onSuccess(DeviceVersion version) {
                                if (deviceDetailsViewMfrm.circleProgressBarView != null) {
                                    deviceDetailsViewMfrm.circleProgressBarView.hideProgressBar();
                                }

                                // Replaces the default DeviceVersion created in onCreateFunc.
                                latestVersion =version;

                                // Example: getUpdate true sets isLatestVersion false and shows the
                                // red "found new version" text, and a tap on the version row then
                                // opens the version screen. getUpdate false shows the black
                                // "already latest" text, and a tap only shows a message. setUpdate
                                // writes back the value just read.
                                if (latestVersion.getUpdate()) {
                                    latestVersion.setUpdate(true);
                                    isLatestVersion = false;
                                    deviceDetailsViewMfrm.setDeviceUpdateTrue();
                                } else {
                                    latestVersion.setUpdate(false);
                                    isLatestVersion = true;
                                    deviceDetailsViewMfrm.setDeviceUpdateFalse();
                                }
                            }
                        });
    }

    /**
     * 获取P2P设备当前版本
     */
    private void getP2PDeviceType() {
        // When this is true, a message is shown and the screen closes through onClickBack.
        if (TDEasySDKServiceProvider.isDeviceLogin(host)) {
            T.showShort(this, this.getResources().getText(R.string.device_detail_cannot_get_info));
            onClickBack();
            return;
        }

        deviceDetailsViewMfrm.circleProgressBarView.showProgressBar();

        TDEasySDK.getInstance().getEasyDevice(host.getStrId())
                .getP2PDeviceVersionInfo(
                        new TDSDKListener.TDGetP2PDeviceVersionInfoCallBack() {

                            @Override
                            public void onError(int errorCode) {

                                if (deviceDetailsViewMfrm.circleProgressBarView != null) {
                                    deviceDetailsViewMfrm.circleProgressBarView.hideProgressBar();
                                }

                                ToastUtils.showShort(R.string.device_get_version_fail);
                            }

                            @Override
                            public void onSuccess(DeviceVersion deviceVersion) {
                                if (deviceDetailsViewMfrm.circleProgressBarView != null) {
                                    deviceDetailsViewMfrm.circleProgressBarView.hideProgressBar();
                                }

                                // Shows the current version string before deciding whether to look
                                // for a newer one.
                                deviceDetailsViewMfrm.setDeviceInfo(deviceVersion.getVersion());

                                // If any of the three type fields equals -1, the method stops here
                                // and isLatestVersion stays true. Only when all three differ from
                                // -1 is the latest version requested.
                                if (deviceVersion.getIeType() == -1
                                        || deviceVersion.getWgType() == -1
                                        || deviceVersion.getUiType() == -1) {

                                } else {
                                    getLatestVersion(deviceVersion);
                                }
                            }
                        });
    }

    /**
     * 检测DDNS类型设备
     */
    private void getDDNSDeviceType() {


        // Each missing piece (host, local record, kernel version) is logged and leaves the version
        // text unset.
        if (this.host == null) {
            BCLLog.e("this.host == null");
            return;
        }

        // Looks up the record by id in TDDataSDK. The kernel version shown comes from this record,
        // not from the copy in the intent.
        Host hostTem = TDDataSDK.getInstance().getHostById(host.getStrId());
        if (hostTem == null) {
            BCLLog.e("hostTem == null");
            return;
        }

        String ddnsVersion = hostTem.getStrKernelVersion();
        if (ddnsVersion == null) {
            BCLLog.e("ddnsVersion == null");
            return;
        }

        deviceDetailsViewMfrm.setDeviceInfo(ddnsVersion);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same cleanup as onClickBack, for exits that do not go through the back button.
        if (getLatestVersionfd != -1) {
            BusinessController.getInstance().stopTaskEx(getLatestVersionfd);
            getLatestVersionfd = -1;
        }
    }
}
