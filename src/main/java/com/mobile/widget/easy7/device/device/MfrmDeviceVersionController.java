/*
 * Shows a P2P device's version and starts an update. On creation it asks the device for its
 * current version, passes that to getP2PDeviceUpdateVersionInfo, hands the answer to the view and
 * stores it in newVersion. A tap on update sends newVersion to startP2PDeviceUpdate. Only when
 * that call succeeds does it send newVersion to modifyDeviceVersion, and success there shows a
 * start message and closes the screen. The host comes from the "Host" extra supplied by the
 * details screen.
 */
package com.mobile.widget.easy7.device.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.common.po.DeviceVersion;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.support.TDEasySDKServiceProvider;
import com.mobile.support.common.base.BaseController;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.widget.easy7.R;
import com.mobile.support.common.util.T;
import com.dranonix.bclloglibrary.core.BCLLog;

public class MfrmDeviceVersionController extends BaseController implements MfrmDeviceVersionView.MfrmDeviceVersionDelegate {

    private MfrmDeviceVersionView mfrmDeviceVersion;

    private String devName;
    /**
     * Filled in by the update-info query. Until that query succeeds, an update tap sends this
     * default-constructed instance.
     */
    private DeviceVersion newVersion = new DeviceVersion();
    private Host host;

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_update_controller);
        mfrmDeviceVersion = (MfrmDeviceVersionView) findViewById(R.id.deviceVersionMfrm);
        mfrmDeviceVersion.setDelegate(this);
        // Runs after the view's delegate is set, so taps made during the query reach this
        // controller.
        getDeviceVersionInfo();
    }

    @Override
    protected void getBundleData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras, host and devName stay null.
        if (bundle == null) {
            BCLLog.e("bundle == null");
            return;
        }

        host = (Host) bundle.getSerializable("Host");
        // Cached so the view can show the device name next to the version info.
        devName = host.getStrCaption();
    }

    /**
     * 获取设备当前版本信息
     */
    private void getDeviceVersionInfo() {
        // When this is true, a message is shown and the screen closes.
        if (TDEasySDKServiceProvider.isDeviceLogin(host)) {
            T.showShort(MfrmDeviceVersionController.this, getResources().getString(R.string.device_detail_cannot_get_info));
            onClickBack();
            return;
        }

        mfrmDeviceVersion.circleProgressBarView.showProgressBar();

        TDEasySDK.getInstance().getEasyDevice(host.getStrId())
                .getDeviceVersionInto(new TDSDKListener.TDGetDeviceVersionInfoCallBack() {
                    @Override
                    public void onError(int errorCode) {
                        if (mfrmDeviceVersion.circleProgressBarView != null) {
                            mfrmDeviceVersion.circleProgressBarView.hideProgressBar();
                        }

                        ToastUtils.showShort(R.string.device_get_device_version_fail);
                    }

                    @Override
                    public void onSuccess(DeviceVersion deviceVersion) {
                        if (mfrmDeviceVersion.circleProgressBarView != null) {
                            mfrmDeviceVersion.circleProgressBarView.hideProgressBar();
                        }

                        // The current version feeds the second query, and the progress bar is
                        // already hidden while that query runs.
                        getNewVersion(deviceVersion);
                    }
                });
    }


    /**
     * 获取最新版本信息
     */
    private void getNewVersion(DeviceVersion nowVersion) {
        DeviceVersion mnowVersion = nowVersion;

        TDEasySDK.getInstance().getEasyDevice(host.getStrId())
                .getP2PDeviceUpdateVersionInfo(mnowVersion,
                        new TDSDKListener.TDGetP2PDeviceUpdateVersionInfoCallBack() {

                            @Override
                            public void onSuccess(DeviceVersion deviceVersion) {
                                // Stores the answer for updateDeviceVersion; the same object is
                                // passed to the view for both version arguments.
                                newVersion = deviceVersion;
                                mfrmDeviceVersion.showVersionInfo(devName, deviceVersion, deviceVersion);
                            }

                            @Override
                            public void onError(int errorCode) {
                                // Failure is logged and the user is told. The version info stays
                                // unfilled.
                                LogUtils.e(errorCode);
                                ToastUtils.showShort(R.string.device_get_device_version_fail);
                            }
                        });
    }

    @Override
    public void onClickBack() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled here; repeated events from a held key go to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            onClickBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClickUpdate() {
        updateDeviceVersion();
    }

    private void updateDeviceVersion() {
        // Same gate as the first query: when it is true, the screen closes without starting an
        // update.
        if (TDEasySDKServiceProvider.isDeviceLogin(host)) {
            T.showShort(MfrmDeviceVersionController.this, getResources().getString(R.string.device_detail_cannot_get_info));
            onClickBack();
            return;
        }

        mfrmDeviceVersion.circleProgressBarView.showProgressBar();

        // Declared final so the nested callback can call modifyDeviceVersion on the same device
        // object.
        final TDEasyDevice easyDevice = TDEasySDK.getInstance()
                .getEasyDevice(host.getStrId());
        easyDevice.startP2PDeviceUpdate(newVersion,
                new TDSDKListener.TDStartP2PDeviceUpdateCallBack() {

                    @Override
                    public void onError(int errorCode) {
                        // A failed start only hides the bar; no message is shown and the screen
                        // stays open.
                        if (mfrmDeviceVersion.circleProgressBarView != null) {
                            mfrmDeviceVersion.circleProgressBarView.hideProgressBar();
                        }
                    }

                    @Override
                    public void onSuccess(int result) {
                        // This second step runs only after the start call succeeds, and it uses
                        // the same newVersion.
                        easyDevice.modifyDeviceVersion(newVersion, new TDSDKListener.TDModifyDeviceVersionCallBack() {
                            @Override
                            public void onError(int errorCode) {
                                if (mfrmDeviceVersion.circleProgressBarView != null) {
                                    mfrmDeviceVersion.circleProgressBarView.hideProgressBar();
                                }

                                T.showShort(MfrmDeviceVersionController.this, getResources().getString(R.string.device_update_failed));
                            }

                            @Override
                            public void onSuccess(int result) {
                                if (mfrmDeviceVersion.circleProgressBarView != null) {
                                    mfrmDeviceVersion.circleProgressBarView.hideProgressBar();
                                }

                                T.showShort(MfrmDeviceVersionController.this, getResources().getString(R.string.device_update_start));
                                // Closes the screen once the update has been started.
                                onClickBack();
                            }
                        });
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
