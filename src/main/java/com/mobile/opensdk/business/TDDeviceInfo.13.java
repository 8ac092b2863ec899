package com.mobile.opensdk.business;

import com.mobile.common.po.CommonSwitch;
import com.mobile.common.po.ConfigUpdate;
import com.mobile.common.po.DeviceAbility;
import com.mobile.common.po.DeviceVersion;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.mobile.wiget.util.L;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each device operation here follows one pattern: check the callback and the login state, build a
 * request through BusinessController with a MessageCallBackController, then start it. Exactly one
 * outcome reaches the caller. Either onError fires at once because the request was never started,
 * or the reply arrives later through MessageNotify.
 */
public class TDDeviceInfo extends TDDeviceBaseInfo implements Serializable,
        MessageCallBackController.MessageCallBackControllerListener {

    @Override
    public void getDevAbilityEnable(int chnNum, TDSDKListener.TDGetDevAbilityEnableCallBack getDevAbilityEnableCallback) {
        // Without a callback there is nowhere to report, so no request is built. The same applies
        // to every method here.
        if (getDevAbilityEnableCallback == null) {
            return;
        }
        TDConstants.TDMessageCode errorCode;
        // A request is sent only when the device is marked online (1) and has a logon handle.
        // Otherwise the caller gets TD_SDK_DEVICE_NOT_ONLINE at once.
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            DeviceAbility deviceAbility = new DeviceAbility();
            deviceAbility.setChnNum(chnNum);
            int cmd_id_list[] = {13, 14};
            // The count must match the length of the id list sent with it, here 2.
            deviceAbility.setCount(cmd_id_list.length);
            deviceAbility.setId_list(cmd_id_list);
            long getDevAbilityFd = BusinessController.getInstance().sdkGetConfigEx(
                    getLogonFd(),
                    chnNum,
                    68,
                    deviceAbility,
                    new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long id, String buf, int errorCode, int action) {
                            // The task is stopped before the reply is inspected, so it is released
                            // on every exit below, including the early return for an empty buffer.
                            BusinessController.getInstance().stopTaskEx(id);
                            // An empty reply is treated the same as a null one, and both are
                            // reported as TD_HTTPS_DATA_ERROR.
                            if (buf == null || "".equals(buf)) {
                                L.e("MessageNotify buf == null");
                                getDevAbilityEnableCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            try {
                                JSONObject objCall = new JSONObject(buf);
                                if (objCall.has("ret")) {
                                    if (objCall.getInt("ret") == 0) {
                                        JSONObject content = objCall.getJSONObject("content");
                                        JSONArray value_list = content.getJSONArray("value_list");
                                        JSONArray id_list = content.getJSONArray("id_list");
                                        // The two arrays are passed on unchanged, so the caller
                                        // must pair them by index.
                                        getDevAbilityEnableCallback.onSuccess(value_list, id_list);
                                    } else {
                                        getDevAbilityEnableCallback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    }
                                } else {
                                    getDevAbilityEnableCallback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // This runs after success, after a missing or non-zero "ret", and
                            // after a parse exception. The empty-buffer return above is the only
                            // path that skips it.
                            getDevAbilityEnableCallback.getDevAbilityEnableFinish();
                        }
                    }));
            // -1 means the request could not be created. Nothing was started, so the error is
            // reported synchronously.
            if (getDevAbilityFd == -1) {
                L.e("setCruisefd == -1");
                errorCode = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR;
            } else {
                long result1 = BusinessController.getInstance().startTask(getDevAbilityFd);
                // A result of 0 means the task is running and its reply will come through
                // MessageNotify, so the method must return here. Falling through would also report
                // a failure for a request that is still in flight.
                if (result1 == 0) {
                    return;
                }
                L.e("startTask set3DLocationFd failed");
                errorCode = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR;
            }
        } else {
            errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        getDevAbilityEnableCallback.onError(errorCode.getValue());
    }

    @Override
    public void getFlashState(int chnNum, TDSDKListener.TDGetFlashOrLasterCallBack getFlashCallBack) {
        if (getFlashCallBack == null) {
            return;
        }
        TDConstants.TDMessageCode errorCode;
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            CommonSwitch commonSwitch = new CommonSwitch();
            commonSwitch.setChnNum(chnNum);
            // Only this command code differs from getLasterState, which sends 2 with the same
            // request type and the same reply handling.
            commonSwitch.setCmd(1);    //设置命令码
            commonSwitch.setCount(1);
            long getFlashStateFD = BusinessController.getInstance().sdkGetConfigEx(
                    getLogonFd(),
                    chnNum,
                    70,
                    commonSwitch,
                    new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long id, String buf, int errorCode, int ext) {
                            // The task is stopped first so that every exit path, including the
                            // empty-buffer return, releases it.
                            BusinessController.getInstance().stopTaskEx(id);
                            int value = 0;
                            if (buf == null || buf.equals("")) {
                                L.e("buf == null || buf.equals('')");
                                getFlashCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            try {
                                JSONObject objCall = new JSONObject(buf);
                                if (objCall.has("ret")) {
                                    if (objCall.getInt("ret") == 0) {
                                        JSONObject content = objCall.getJSONObject("content");
                                        JSONArray dataArray = content.getJSONArray("state");
                                        // Only the first element of "state" is reported. For
                                        // example, a content of {"state":[1,0]} passes 1 to
                                        // onSuccess.
                                        if (dataArray != null && dataArray.length() > 0) {
                                            try {
                                                value = dataArray.getInt(0);
                                                getFlashCallBack.onSuccess(value);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                getFlashCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                            }
                                        }
                                    } else {
                                        // A non-zero "ret" is reported as BusinessController's
                                        // last error code, not as the "ret" value from the reply.
                                        int lastErrorCode = BusinessController.getInstance().getLastErrorCode();
                                        getFlashCallBack.onError(lastErrorCode);
                                    }
                                }
                                // This sits inside the try block. A parse exception therefore
                                // jumps to the catch and reports TD_HTTPS_DATA_ERROR without this
                                // finish call. A reply with no "ret", or with an empty "state"
                                // array, reaches this call without any onSuccess or onError.
                                getFlashCallBack.getFlashOrLasterFinish();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                getFlashCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        }
                    }));
            // -1 means the request was never created, so no MessageNotify will follow and the
            // error is reported from here.
            if (getFlashStateFD == -1) {
                L.e("setCruisefd == -1");
                errorCode = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR;
            } else {
                long result1 = BusinessController.getInstance().startTask(getFlashStateFD);
                if (result1 == 0) {
                    return;
                }
                L.e("startTask set3DLocationFd failed");
                errorCode = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR;
            }
        } else {
            errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        getFlashCallBack.onError(errorCode.getValue());
    }

    @Override
    public void getLasterState(int chnNum, TDSDKListener.TDGetFlashOrLasterCallBack getLasterCallback) {
        if (getLasterCallback == null) {
            return;
        }
        TDConstants.TDMessageCode errorCode;
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            CommonSwitch commonSwitch = new CommonSwitch();
            commonSwitch.setChnNum(chnNum);
            // Only this command code differs from getFlashState, which sends 1 with the same
            // request type and the same reply handling.
            commonSwitch.setCmd(2);    //设置命令码
            commonSwitch.setCount(1);
            long getFlashStateFD = BusinessController.getInstance().sdkGetConfigEx(
                    getLogonFd(),
                    chnNum,
                    70,
                    commonSwitch,
                    new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long id, String buf, int errorCode, int ext) {
                            // The task is stopped first so that every exit path, including the
                            // empty-buffer return, releases it.
                            BusinessController.getInstance().stopTaskEx(id);
                            int value = 0;
                            if (buf == null || buf.equals("")) {
                                L.e("buf == null || buf.equals('')");
                                getLasterCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            try {
                                JSONObject objCall = new JSONObject(buf);
                                if (objCall.has("ret")) {
                                    if (objCall.getInt("ret") == 0) {
                                        JSONObject content = objCall.getJSONObject("content");
                                        JSONArray dataArray = content.getJSONArray("state");
                                        if (dataArray != null && dataArray.length() > 0) {
                                            try {
                                                value = dataArray.getInt(0);
                                                getLasterCallback.onSuccess(value);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                getLasterCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                            }
                                        }
                                    } else {
                                        int lastErrorCode = BusinessController.getInstance().getLastErrorCode();
                                        getLasterCallback.onError(lastErrorCode);
                                    }
                                }
                                // This is inside the try block, so a parse exception reports
                                // TD_HTTPS_DATA_ERROR without the finish call. An empty "state"
                                // array or a missing "ret" leads here with no onSuccess or
                                // onError.
                                getLasterCallback.getFlashOrLasterFinish();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                getLasterCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        }
                    }));
            // -1 means the request was never created, so no MessageNotify will follow and the
            // error is reported from here.
            if (getFlashStateFD == -1) {
                L.e("setCruisefd == -1");
                errorCode = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR;
            } else {
                long result1 = BusinessController.getInstance().startTask(getFlashStateFD);
                if (result1 == 0) {
                    return;
                }
                L.e("startTask set3DLocationFd failed");
                errorCode = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR;
            }
        } else {
            errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        getLasterCallback.onError(errorCode.getValue());
    }

    @Override
    public void setFlashOrLasterState(int chnNum, boolean isOpen, int code, TDSDKListener.TDSetFlashOrLasterCallBack setFlashCallBack) {
        if (setFlashCallBack == null) {
            return;
        }
        // This is a one-element array so that it matches setCount(1). isOpen true sends 1 and
        // false sends 0.
        int[] status = new int[1];
        TDConstants.TDMessageCode errorCode;
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            if (isOpen) {
                status[0] = 1;
            } else {
                status[0] = 0;
            }

            CommonSwitch commonSwitch = new CommonSwitch();
            commonSwitch.setChnNum(chnNum);
            // The caller chooses the command code, so this one method sets either switch.
            commonSwitch.setCmd(code);
            commonSwitch.setCount(1);
            commonSwitch.setStatus(status);

            long setStateFd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(),
                    chnNum,
                    69,
                    commonSwitch,
                    new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long id, String buf, int errorCode, int ext) {
                            // The task is stopped first so that every exit path, including the
                            // empty-buffer return, releases it.
                            BusinessController.getInstance().stopTaskEx(id);
                            if (buf == null || buf.equals("")) {
                                L.e("buf == null || buf.equals('')");
                                setFlashCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            try {
                                JSONObject objCall = new JSONObject(buf);
                                // If the reply has no "ret", neither onSuccess nor onError is
                                // called. Unlike the getters, this callback has no finish method
                                // to call.
                                if (objCall.has("ret")) {
                                    if (objCall.getInt("ret") == 0) {
                                        setFlashCallBack.onSuccess();
                                    } else {
                                        int lastErrorCode = BusinessController.getInstance().getLastErrorCode();
                                        setFlashCallBack.onError(lastErrorCode);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A parse failure here is reported as TD_HTTPS_REQUEST_ERROR,
                                // whereas the getters report TD_HTTPS_DATA_ERROR for the same
                                // failure.
                                setFlashCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                        }

                    }
            ));
            // -1 means the request was never created, so no MessageNotify will follow and the
            // error is reported from here.
            if (setStateFd == -1) {
                L.e("setStateFd == -1");
                errorCode = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR;
            } else {
                long result = BusinessController.getInstance().startTask(setStateFd);
                if (result == 0) {
                    return;
                }
                L.e("startTask setFlashOrLasterState failed");
                errorCode = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR;
            }
        } else {
            errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        setFlashCallBack.onError(errorCode.getValue());
    }

    @Override
    public void getP2PDeviceVersionInfo(TDSDKListener.TDGetP2PDeviceVersionInfoCallBack deviceVersionInfoCallBack) {
        if (deviceVersionInfoCallBack == null) {
            return;
        }
        TDConstants.TDMessageCode errorCode;
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            DeviceVersion deviceVersion = new DeviceVersion();
            // This query always uses channel 0, because the method takes no channel argument.
            long queryVersionFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(),
                    0,
                    12,
                    deviceVersion,
                    new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long id, String buf, int errorCode, int ext) {
                            BusinessController.getInstance().stopTaskEx(id);
                            if (buf == null || buf.equals("")) {
                                L.e("buf == null || buf.equals('')");
                                deviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            try {
                                JSONObject objCall = new JSONObject(buf);
                                // getInt throws JSONException when "ret" is absent, so a missing
                                // "ret" ends in the catch below as TD_HTTPS_DATA_ERROR.
                                if (objCall.getInt("ret") == 0) {
                                    // A fresh DeviceVersion receives the parsed values. The one
                                    // passed to sdkGetConfigEx is used only to build the request.
                                    DeviceVersion devVersion = new DeviceVersion();
                                    JSONObject jsonContent = (JSONObject) objCall.get("content");
                                    // The reply counts as valid only when none of the three type
                                    // fields is -1. "devtype" is copied without that check.
                                    if (jsonContent.getInt("ietype") != -1 && jsonContent.getInt("wgtype") != -1 && jsonContent.getInt("uitype") != -1) {
                                        devVersion.setDev_type(jsonContent.getInt("devtype"));
                                        devVersion.setIeType(jsonContent.getInt("ietype"));
                                        devVersion.setWgType(jsonContent.getInt("wgtype"));
                                        devVersion.setUiType(jsonContent.getInt("uitype"));

                                        devVersion.setVersion(jsonContent.getString("version"));
                                        devVersion.setWgVersion(jsonContent.getString("wg_version"));

                                        deviceVersionInfoCallBack.onSuccess(devVersion);
                                    } else {
                                        deviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    }
                                } else {
                                    deviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                deviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        }
                    }
            ));

            // Failures before the task starts are reported as TD_DEFAULT_ERROR here, not
            // TD_HTTPS_REQUEST_ERROR as in the channel methods above.
            if (queryVersionFd == -1) {
                errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            } else {
                long result = BusinessController.getInstance().startTask(queryVersionFd);
                if (result == 0) {
                    return;
                }
                errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            }
        } else {
            errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        deviceVersionInfoCallBack.onError(errorCode.getValue());
    }

    @Override
    public void getP2PDeviceUpdateVersionInfo(DeviceVersion oldVersionInfo, TDSDKListener.TDGetP2PDeviceUpdateVersionInfoCallBack getVersionInfoCallBack) {
        if (getVersionInfoCallBack == null) {
            return;
        }
        TDConstants.TDMessageCode errorCode;
        // There is no online or logon check here, and the call does not use the logon handle.
        // oldVersionInfo must be non-null, because it is read before any request exists.
        long haveNewFd = BusinessController.getInstance().haveNewVersion(oldVersionInfo.getDev_type(), oldVersionInfo.getVersion(), oldVersionInfo.getIeType(), oldVersionInfo.getIeVersion(), oldVersionInfo.getWgType(), oldVersionInfo.getWgVersion(),
                oldVersionInfo.getUiType(), oldVersionInfo.getUiVersion(),
                new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long id, String buf, int errorCode, int ext) {
                        BusinessController.getInstance().stopTaskEx(id);
                        if (buf == null || buf.equals("")) {
                            L.e("buf == null || buf.equals('')");
                            getVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        try {
                            // The returned object carries only the update flag and the four
                            // version strings. Its type fields are left at their defaults.
                            DeviceVersion version = new DeviceVersion();
                            JSONObject objCall = new JSONObject(buf);
                            if (objCall.getInt("ret") == 0) {
                                JSONObject jsonContent = (JSONObject) objCall.get("content");
                                // Only an "update" value of 1 marks an update as available. Any
                                // other number sets false.
                                if (jsonContent.getInt("update") == 1) {
                                    version.setUpdate(true);
                                } else {
                                    version.setUpdate(false);
                                }
                                // The reply's "kernel_version" fills the main version field, which
                                // is the same field startP2PDeviceUpdate sends as the target
                                // version.
                                version.setVersion(jsonContent.getString("kernel_version"));
                                version.setIeVersion(jsonContent.getString("ie_version"));
                                version.setWgVersion(jsonContent.getString("wg_version"));
                                version.setUiVersion(jsonContent.getString("ui_version"));

                                getVersionInfoCallBack.onSuccess(version);
                            } else {
                                getVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }
                }));

        // -1 means the request was never created, so the caller gets TD_DEFAULT_ERROR
        // synchronously.
        if (haveNewFd == -1) {
            errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        } else {
            long result = BusinessController.getInstance().startTask(haveNewFd);
            if (result == 0) {
                return;
            }

            errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        }

        getVersionInfoCallBack.onError(errorCode.getValue());
    }

    @Override
    public void startP2PDeviceUpdate(final DeviceVersion deviceVersion, TDSDKListener.TDStartP2PDeviceUpdateCallBack deviceUpdateCallBack) {
        if (deviceUpdateCallBack == null) {
            return;
        }
        TDConstants.TDMessageCode errorCode;
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            ConfigUpdate configUpdate = new ConfigUpdate();
            // Only the four version strings are forwarded to the device. The type fields of
            // deviceVersion are not sent. deviceVersion must be non-null.
            configUpdate.setIe_version(deviceVersion.getIeVersion());
            configUpdate.setUi_version(deviceVersion.getUiVersion());
            configUpdate.setVersion(deviceVersion.getVersion());
            configUpdate.setWg_version(deviceVersion.getWgVersion());

            // The request always goes to channel 0.
            long startDeviceUpdateFd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, 13, configUpdate, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long id, String buf, int errorCode, int ext) {
                    BusinessController.getInstance().stopTaskEx(id);
                    if (buf == null || buf.equals("")) {
                        L.e("buf == null || buf.equals('')");
                        deviceUpdateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    }
                    try {
                        JSONObject objCall = new JSONObject(buf);
                        int result = objCall.getInt("ret");
                        if (result == 0) {
                            // onSuccess always receives 0 here, because this branch runs only when
                            // "ret" is 0.
                            deviceUpdateCallBack.onSuccess(result);
                        } else {
                            // A non-zero "ret" is reported as BusinessController's last error
                            // code, not as the "ret" value itself.
                            int lastErrorCode = BusinessController.getInstance().getLastErrorCode();
                            deviceUpdateCallBack.onError(lastErrorCode);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        deviceUpdateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                }
            }));
            // -1 means the update request was never created, so the caller gets TD_DEFAULT_ERROR
            // synchronously.
            if (startDeviceUpdateFd == -1) {
                errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            } else {
                long result = BusinessController.getInstance().startTask(startDeviceUpdateFd);
                if (result == 0) {
                    return;
                }
                errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            }
        } else {
            errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }

        deviceUpdateCallBack.onError(errorCode.getValue());

    }

    @Override
    public void modifyDeviceVersion(DeviceVersion deviceVersion, TDSDKListener.TDModifyDeviceVersionCallBack callBack) {
        if (callBack == null) {
            return;
        }
        TDConstants.TDMessageCode errorCode;
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            // The request is keyed by the device id instead of the logon handle. The online and
            // logon check above still has to pass before it is sent.
            long modifyVersionFd = BusinessController.getInstance().modifyDeviceVersionEx(getDeviceId(), deviceVersion.getDev_type(), deviceVersion.getVersion(), deviceVersion.getIeType(), deviceVersion.getIeVersion(), deviceVersion.getWgType(), deviceVersion.getWgVersion(), deviceVersion.getUiType(), deviceVersion.getUiVersion(), new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long id, String buf, int errorCode, int ext) {
                    BusinessController.getInstance().stopTaskEx(id);
                    if (buf == null || buf.equals("")) {
                        L.e("buf == null || buf.equals('')");
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    } else {
                        try {
                            JSONObject objCall = new JSONObject(buf);
                            int retCode = objCall.getInt("ret");
                            if (retCode == 0) {
                                // retCode is always 0 in this branch.
                                callBack.onSuccess(retCode);
                            } else {
                                // Unlike the set operations above, a non-zero "ret" here maps to
                                // TD_DEFAULT_ERROR and not to the last error code.
                                callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }
                }
            }));

            // -1 means the request was never created, so the caller gets TD_DEFAULT_ERROR
            // synchronously.
            if (modifyVersionFd == -1) {
                errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            } else {
                long result = BusinessController.getInstance().startTask(modifyVersionFd);
                if (result == 0) {
                    return;
                }
                errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            }
        } else {
            errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }

        callBack.onError(errorCode.getValue());

    }
}
