/*
 * Screen controller that saves edits to a device: it reads the Host passed in the intent, hands it
 * to MfrmModifyDeviceView to fill the form, and on save sends the edited Host to TDDataSDK. A P2P
 * device takes two separate requests, one for the host and one for its caption, while a DDNS
 * device takes one. modifySuccessCount, reset at the start of each save, counts successful
 * replies, and onModifySuccess closes the screen with a success result once the expected number is
 * reached. Any error reply only shows a toast and leaves the screen open.
 */
package com.mobile.widget.easy7.device.device;

import android.os.Bundle;

import com.blankj.utilcode.util.ToastUtils;
import com.mobile.datasdk.sdk.TDDataSDKLisenter;
import com.mobile.support.common.base.BaseController;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.common.macro.Enum.ConnType;
import com.mobile.support.common.util.T;
import com.dranonix.bclloglibrary.core.BCLLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改设备界面控制器
 */
public class MfrmModifyDeviceController extends BaseController implements MfrmModifyDeviceView.MfrmModifyDeviceViewDelegate {

    /**
     * 修改设备成功
     */
    private static final int ACTIVE_RET_OPERATE_MODIFY_SUCCESS = 10;
    /**
     * 服务器未能连接
     */
    private static final int ACTIVE_RET_OPERATE_SYNC_FAILED = -1;

    private MfrmModifyDeviceView mfrmModifyDeviceView;

    private Host host;

    /**
     * Successful replies seen for the current save; devInfoSave resets it to 0, so a retry after a
     * partial failure starts counting again.
     */
    private int modifySuccessCount;

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_modify_controller);
        mfrmModifyDeviceView = (MfrmModifyDeviceView) findViewById(R.id.device_device_mfrmmodifydeviceview);
        mfrmModifyDeviceView.setDelegate(this);
        // Relies on getBundleData having stored host before onCreateFunc runs; the view fills its
        // form from this object.
        mfrmModifyDeviceView.initData(host);
    }

    @Override
    protected void getBundleData() {
        // Read from the "Host" intent extra, which the caller must put as a Serializable Host.
        host = (Host) getIntent().getSerializableExtra("Host");
    }

    @Override
    public void onClickSaveBtn(Host host) {
        // A null host or one with an empty id is only logged, and nothing is sent.
        if (host != null && !"".equals(host.getStrId())) {
            this.host = host;
            devInfoSave();
        } else {
            BCLLog.e("host == null");
        }
    }

    /**
     * 保存设备数据
     */
    private void devInfoSave() {
        modifySuccessCount = 0;
        // Hosts whose connection type matches neither P2P nor DDNS fall through both branches, so
        // nothing is sent and the screen stays open.
        if (host.getiConnType() == ConnType.P2P.getValue()) {
            TDDataSDK.getInstance().modifyLocalP2PHost(host, new TDDataSDKLisenter.ListenerEx() {
                @Override
                public void onSuccess(String buf) {
                    // The reply is JSON with an integer ret: 0 counts toward success, -30 and -31
                    // show the name-exists and address-exists toasts, and anything else shows a
                    // generic error. A buffer that is not valid JSON or lacks ret is only printed,
                    // with no toast.
                    if (buf != null && !buf.equals("")) {
                        JSONObject object = null;
                        try {
                            object = new JSONObject(buf);
                            int ret = object.getInt("ret");
                            switch (ret) {
                                case 0:
                                    // Both P2P requests pass 2, so this closes the screen only
                                    // after the caption request has also succeeded, in either
                                    // order: the first success raises the count to 1, the second
                                    // to 2.
                                    onModifySuccess(2);
                                    break;
                                case -30:
                                    T.showShort(mfrmModifyDeviceView.getContext(), R.string.device_deviceName_exist);
                                    break;
                                case -31:
                                    T.showShort(mfrmModifyDeviceView.getContext(), R.string.device_deviceAddress_exist);
                                    break;
                                default:
                                    T.showShort(mfrmModifyDeviceView.getContext(), R.string.device_error_default_hint);
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        BCLLog.e("MessageNotify buf == null");
                    }
                }

                @Override
                public void onFailed(int iStatus) {
                    // Transport failures show the sync-failed toast and do not touch the counter.
                    ToastUtils.showShort(R.string.device_error_default_syncfailed);
                }

                @Override
                public void onFailed(int iStatus, String buf) {
                    ToastUtils.showShort(R.string.device_error_default_syncfailed);
                }
            });

            // Sent right after the host request without waiting for it, so the two replies can
            // arrive in either order.
            TDDataSDK.getInstance().modifyHostCaptionex(host.getStrId(), host.getStrCaption(), new TDDataSDKLisenter.signReadListener() {
                @Override
                public void onSuccess(int ret) {
                    if (ret == 0) {
                        // 修改成功，无需提示
                        onModifySuccess(2);
                    } else if (ret == -30) {
                        T.showShort(mfrmModifyDeviceView.getContext(), R.string.device_deviceName_exist);
                    } else if (ret == -31) {
                        T.showShort(mfrmModifyDeviceView.getContext(), R.string.device_deviceAddress_exist);
                    } else if (ret == ACTIVE_RET_OPERATE_SYNC_FAILED) {
                        T.showShort(mfrmModifyDeviceView.getContext(), R.string.device_error_default_syncfailed);
                    } else {
                        T.showShort(mfrmModifyDeviceView.getContext(), R.string.device_error_default_hint);
                    }
                }

                @Override
                public void onFailed(int iStatus) {
                    ToastUtils.showShort(R.string.device_error_default_syncfailed);
                }
            });
            // The result is set and the screen closed only once both requests have replied
            // with success. The caller then sees ACTIVE_RET_OPERATE_MODIFY_SUCCESS.
        } else if (host.getiConnType() == ConnType.DDNS.getValue()) {
            TDDataSDK.getInstance().modifyDDNSHost(host, new TDDataSDKLisenter.listener() {
                @Override
                public void onSuccess(String buf) {
                    if (buf != null && !buf.equals("")) {
                        JSONObject object = null;
                        try {
                            object = new JSONObject(buf);
                            int ret = object.getInt("ret");
                            switch (ret) {
                                case 0:
                                    // DDNS needs just one success, so the first ret of 0 closes
                                    // the screen.
                                    onModifySuccess(1);
                                    break;
                                case -30:
                                    T.showShort(mfrmModifyDeviceView.getContext(), R.string.device_deviceName_exist);
                                    break;
                                case -31:
                                    T.showShort(mfrmModifyDeviceView.getContext(), R.string.device_deviceAddress_exist);
                                    break;
                                default:
                                    T.showShort(mfrmModifyDeviceView.getContext(), R.string.device_error_default_hint);
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        BCLLog.e("MessageNotify buf == null");
                    }
                }

                @Override
                public void onFailed(int iStatus) {
                    ToastUtils.showShort(R.string.device_error_default_syncfailed);
                }
            });
        }
    }

    /**
     * Counts one successful reply; once the count reaches expected, it sets
     * ACTIVE_RET_OPERATE_MODIFY_SUCCESS (10) as the result code and finishes, otherwise it does
     * nothing.
     */
    private void onModifySuccess(int expected) {
        modifySuccessCount++;
        if (modifySuccessCount >= expected) {
            setResult(ACTIVE_RET_OPERATE_MODIFY_SUCCESS);
            finish();
        }
    }

    @Override
    public void onClickBackBtn() {
        // Leaves without setting a result, so the caller does not receive the success code.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
