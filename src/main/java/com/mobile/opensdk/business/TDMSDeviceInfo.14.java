package com.mobile.opensdk.business;

import static com.mobile.opensdk.sdk.bean.TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
import static com.mobile.opensdk.sdk.bean.TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;

import com.mobile.common.po.CommonSwitch;
import com.mobile.common.po.ConfigUpdate;
import com.mobile.common.po.DeviceAbility;
import com.mobile.common.po.DeviceVersion;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.sdk.TDSDKListener.TDGetDevAbilityEnableCallBack;
import com.mobile.opensdk.sdk.TDSDKListener.TDGetFlashOrLasterCallBack;
import com.mobile.opensdk.sdk.TDSDKListener.TDGetP2PDeviceUpdateVersionInfoCallBack;
import com.mobile.opensdk.sdk.TDSDKListener.TDGetP2PDeviceVersionInfoCallBack;
import com.mobile.opensdk.sdk.TDSDKListener.TDSetFlashOrLasterCallBack;
import com.mobile.opensdk.sdk.TDSDKListener.TDStartP2PDeviceUpdateCallBack;
import com.mobile.opensdk.sdk.bean.TDConstants.TDMessageCode;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.mobile.wiget.callback.MessageCallBackController.MessageCallBackControllerListener;
import com.mobile.wiget.util.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device-info implementation that reads and writes device settings through the logged-on handle.
 * Every request follows the same pattern. A null callback returns silently. An offline device or a
 * logon handle of -1 reports TD_SDK_DEVICE_NOT_ONLINE. Otherwise a task is created, then started,
 * and the reply is parsed as JSON in a per-request listener.
 */
public class TDMSDeviceInfo extends TDDeviceBaseInfo implements MessageCallBackControllerListener {

	/**
     * 获取设备能力集开关
     * @param chnNum
     * @param callBack
     */
    @Override
    public void getDevAbilityEnable(int chnNum, final TDGetDevAbilityEnableCallBack callBack) {
        if (callBack == null) {
            return;
        }

        if ((getIsOnline() != 1) || (getLogonFd() == -1)) {
            callBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        DeviceAbility deviceAbility = new DeviceAbility();
        deviceAbility.setChnNum(chnNum);
        // The count must match the length of id_list, which is 2 here.
        int[] id_list = new int[]{13,14};
        deviceAbility.setCount(id_list.length);
        deviceAbility.setId_list(id_list);
        // A result of -1 means no task was created, so the error is reported right here instead of
        // from the listener.
        long getpttTaskCode = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), chnNum, 68, deviceAbility,
                new MessageCallBackController(new MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long taskCode, String buf, int buf_len, int msg) {
                        // The task is stopped before anything else so that every reply releases
                        // it, including the empty-buffer path that returns early.
                        BusinessController.getInstance().stopTaskEx(taskCode);
                        if (buf == null || "".equals(buf)) {
                            L.e("MessageNotify buf == null");
                            callBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        try {
                            JSONObject recvJson = new JSONObject(buf);
                            if (recvJson.has("ret")) {
                                if (recvJson.getInt("ret") == 0) {
                                    JSONObject content = recvJson.getJSONObject("content");
                                    JSONArray value_list = content.getJSONArray("value_list");
                                    JSONArray recIdList = content.getJSONArray("id_list");
                                    // Both arrays are handed over as they came from the reply;
                                    // nothing here checks their lengths.
                                    callBack.onSuccess(value_list,recIdList);
                                } else {
                                    callBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                }
                            }else {
                                callBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after onSuccess or onError, and also after a parse exception. It
                        // does not run when the buffer was empty.
                        callBack.getDevAbilityEnableFinish();
                    }
                }));

        if (getpttTaskCode == -1) {
            L.e("setCruisefd == -1");
            callBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
        } else {
            // A start result of 0 means the reply listener will report the outcome. Any other
            // value is reported here as a request error.
            long startTask = BusinessController.getInstance().startTask(getpttTaskCode);
            if (startTask == 0) {
                return;
            } else {
                L.e("startTask set3DLocationFd failed");
                callBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            }
        }
    }

    /**
     * 获取补光灯状态
     * @param chnNum
     * @param callBack
     */
    @Override
    public void getFlashState(int chnNum, final TDGetFlashOrLasterCallBack callBack) {
        if (callBack == null) {
            return;
        }
        if ((getIsOnline() != 1) || (getLogonFd() == -1)) {
            callBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        CommonSwitch commonSwitch = new CommonSwitch();
        commonSwitch.setChnNum(chnNum);
        commonSwitch.setCmd(1);
        commonSwitch.setCount(1);
        // getLasterState sends the same command 70. The only difference is cmd 1 here versus cmd 2
        // there, so the two must stay paired with the right light.
        long getFlashStateTaskCode = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), chnNum,
                70, commonSwitch, new MessageCallBackController(new MessageCallBackControllerListener() {

                    @Override
                    public void MessageNotify(long taskCode, String buf, int buf_len, int msg) {
                        BusinessController.getInstance().stopTaskEx(taskCode);
                        if (buf == null || "".equals(buf)) {
                            L.e("buf == null || buf.equals('')");
                            callBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        try {
                            JSONObject recvJson = new JSONObject(buf);
                            if (recvJson.has("ret")) {
                                if (recvJson.getInt("ret") == 0) {
                                    JSONObject content = recvJson.getJSONObject("content");
                                    JSONArray state = content.getJSONArray("state");
                                    // Only the first element of the state array is reported.
                                    if (state != null && state.length() > 0) {
                                        try {
                                            int status = state.getInt(0);
                                            callBack.onSuccess(status);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            callBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                        }
                                    }
                                } else {
                                    // A non-zero ret is reported through getLastErrorCode, not the
                                    // ret value itself.
                                    int errorCode = BusinessController.getInstance().getLastErrorCode();
                                    callBack.onError(errorCode);
                                }
                            }
                            // Runs after the outcome callback on every path that parsed. It is
                            // skipped when parsing throws.
                            callBack.getFlashOrLasterFinish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }
                }));

        if (getFlashStateTaskCode == -1) {
            L.e("setCruisefd == -1");
            callBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
        } else {
            long startTask = BusinessController.getInstance().startTask(getFlashStateTaskCode);
            if (startTask == 0) {
                return;
            } else {
                L.e("startTask set3DLocationFd failed");
                callBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            }
        }
    }

    /**
     * 获取照射灯状态
     * @param chnNum
     * @param callBack
     */
    @Override
    public void getLasterState(int chnNum, final TDGetFlashOrLasterCallBack callBack) {
        if (callBack == null) {
            return;
        }
        if ((getIsOnline() != 1) || (getLogonFd() == -1)) {
            callBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        CommonSwitch commonSwitch = new CommonSwitch();
        commonSwitch.setChnNum(chnNum);
        // Cmd 2 selects this light under the shared command 70; getFlashState uses cmd 1.
        commonSwitch.setCmd(2);
        commonSwitch.setCount(1);
        long getFlashStateTaskCode = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), chnNum,
                70, commonSwitch, new MessageCallBackController(new MessageCallBackControllerListener() {

                    @Override
                    public void MessageNotify(long taskCode, String buf, int buf_len, int msg) {
                        BusinessController.getInstance().stopTaskEx(taskCode);
                        if (buf == null || "".equals(buf)) {
                            L.e("buf == null || buf.equals('')");
                            callBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        try {
                            JSONObject recvJson = new JSONObject(buf);
                            if (recvJson.has("ret")) {
                                if (recvJson.getInt("ret") == 0) {
                                    JSONObject content = recvJson.getJSONObject("content");
                                    JSONArray state = content.getJSONArray("state");
                                    if (state != null && state.length() > 0) {
                                        try {
                                            int status = state.getInt(0);
                                            callBack.onSuccess(status);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            callBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                        }
                                    }
                                } else {
                                    int errorCode = BusinessController.getInstance().getLastErrorCode();
                                    callBack.onError(errorCode);
                                }
                            }
                            callBack.getFlashOrLasterFinish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }
                }));

        if (getFlashStateTaskCode == -1) {
            L.e("setCruisefd == -1");
            callBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
        } else {
            long startTask = BusinessController.getInstance().startTask(getFlashStateTaskCode);
            if (startTask == 0) {
                return;
            } else {
                L.e("startTask set3DLocationFd failed");
                callBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            }
        }
    }

    /**
     * 设置灯状态
     * @param chnNum 通道号
     * @param flag 打开还是关闭
     * @param cmd 类型
     * @param callBack
     */
    @Override
    public void setFlashOrLasterState(int chnNum, boolean flag, int cmd, final TDSetFlashOrLasterCallBack callBack) {
        if (callBack == null) {
            return;
        }
        if ((getIsOnline() != 1) || (getLogonFd() == -1)) {
            callBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // The flag maps to a one-element status array, 1 for true and 0 for false, so the count
        // set below stays 1.
        int[] status = new int[1];
        if (flag) {
            status[0] = 1;
        } else {
            status[0] = 0;
        }
        CommonSwitch commonSwitch = new CommonSwitch();
        commonSwitch.setChnNum(chnNum);
        // The cmd value is forwarded unchanged. The readers in this class use 1 for the flash
        // light and 2 for the laster light.
        commonSwitch.setCmd(cmd);
        commonSwitch.setCount(1);
        commonSwitch.setStatus(status);
        // Writes use command 69, while the two readers use 70.
        long setStateFd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), chnNum, 69,
                commonSwitch, new MessageCallBackController(new MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long taskCode, String buf, int buf_len, int msg) {
                        BusinessController.getInstance().stopTaskEx(taskCode);
                        if (buf == null || "".equals(buf)) {
                            L.e("buf == null || buf.equals('')");
                            callBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        try {
                            JSONObject recvJson = new JSONObject(buf);
                            if (recvJson.has("ret")) {
                                if (recvJson.getInt("ret") == 0) {
                                    callBack.onSuccess();
                                } else {
                                    // As in the readers, a non-zero ret is reported with
                                    // getLastErrorCode.
                                    int errorCode = BusinessController.getInstance().getLastErrorCode();
                                    callBack.onError(errorCode);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse failure on a write reply is reported as a request error, not
                            // a data error.
                            callBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    }
                }));

        if (setStateFd == -1) {
            L.e("setStateFd == -1");
            callBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
        } else {
            long startTask = BusinessController.getInstance().startTask(setStateFd);
            if (startTask == 0) {
                return;
            } else {
                L.e("startTask setFlashOrLasterState failed");
                callBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            }
        }
    }

    /**
     * 获取设备软件专有版本信息
     * @param callBack
     */
    @Override
    public void getP2PDeviceVersionInfo(final TDGetP2PDeviceVersionInfoCallBack callBack){
        if(callBack == null){
            return;
        }

        if ((getIsOnline() != 1) || (getLogonFd() == -1)) {
            callBack.onError(TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        DeviceVersion deviceVersion = new DeviceVersion();
        // The version query always uses channel 0, whatever channel other calls use.
        long fd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 12, deviceVersion,
                new MessageCallBackController(new MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long taskCode, String buf, int size, int what) {
                        BusinessController.getInstance().stopTaskEx(taskCode);
                        if (buf == null || "".equals(buf)) {
                            L.e("buf == null || buf.equals('')");
                            callBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        try {
                            JSONObject recvJson = new JSONObject(buf);
                            // Unlike the switch methods, ret is read with getInt. A reply without
                            // ret throws and ends as TD_HTTPS_DATA_ERROR.
                            int ret = recvJson.getInt("ret");
                            if (ret == 0) {
                                DeviceVersion deviceVersion = new DeviceVersion();
                                JSONObject contentObj = (JSONObject)recvJson.get("content");
                                // A type value of -1 for ie, wg or ui is treated as invalid data.
                                // devtype is not checked. For example, {"ietype":-1,...} gives
                                // TD_HTTPS_DATA_ERROR and no version object.
                                if(contentObj.getInt("ietype") == -1 || contentObj.getInt("wgtype") == -1 || contentObj.getInt("uitype") == -1){
                                    callBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                }else {
                                    // Any of these keys missing makes getInt or getString throw,
                                    // which ends in the catch below as a data error.
                                    deviceVersion.setDev_type(contentObj.getInt("devtype"));
                                    deviceVersion.setIeType(contentObj.getInt("ietype"));
                                    deviceVersion.setWgType(contentObj.getInt("wgtype"));
                                    deviceVersion.setUiType(contentObj.getInt("uitype"));
                                    deviceVersion.setVersion(contentObj.getString("version"));
                                    deviceVersion.setWgVersion(contentObj.getString("wg_version"));
                                    callBack.onSuccess(deviceVersion);
                                }
                            } else {
                                callBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }
                }));
        // Here a failure to create or start the task reports TD_DEFAULT_ERROR, not
        // TD_HTTPS_REQUEST_ERROR.
        if(fd == -1){
            callBack.onError(TD_DEFAULT_ERROR.getValue());
        }else {
            long taskcode = BusinessController.getInstance().startTask(fd);
            if (taskcode == 0) {
                return;
            } else {
                callBack.onError(TD_DEFAULT_ERROR.getValue());
            }
        }
    }

    /**
     * 查询当前固件版本是否需要升级。
     * @param deviceVersion
     * @param callBack
     */
    @Override
    public void getP2PDeviceUpdateVersionInfo(DeviceVersion deviceVersion,final TDGetP2PDeviceUpdateVersionInfoCallBack callBack){
        if(callBack == null){
            return;
        }

        // There is no online check in this method because the query goes through haveNewVersion
        // and does not use the logon handle. deviceVersion must be non-null, since its fields are
        // read before any check.
        long id = BusinessController.getInstance().haveNewVersion(deviceVersion.getDev_type(), deviceVersion.getVersion(), deviceVersion.getIeType(), deviceVersion.getIeVersion(),
                deviceVersion.getWgType(), deviceVersion.getWgVersion(), deviceVersion.getUiType(), deviceVersion.getUiVersion(), new MessageCallBackController(new MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long state, String buf, int size, int what) {
                BusinessController.getInstance().stopTaskEx(state);
                if (buf == null || "".equals(buf)) {
                    L.e("buf == null || buf.equals('')");
                    callBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                try {
                    DeviceVersion newDeviceVersion = new DeviceVersion();
                    JSONObject recvJson = new JSONObject(buf);
                    int ret = recvJson.getInt("ret");
                    if (ret == 0) {
                        JSONObject contentObj = (JSONObject)recvJson.get("content");
                        // Only an update value of exactly 1 means an update is available. For
                        // example, 0 or 2 both give false.
                        if(contentObj.getInt("update") == 1){
                            newDeviceVersion.setUpdate(true);
                        }else {
                            newDeviceVersion.setUpdate(false);
                        }
                        // The kernel version from the reply is stored as the main version of the
                        // new DeviceVersion.
                        newDeviceVersion.setVersion(contentObj.getString("kernel_version"));
                        newDeviceVersion.setIeVersion(contentObj.getString("ie_version"));
                        newDeviceVersion.setWgVersion(contentObj.getString("wg_version"));
                        newDeviceVersion.setUiVersion(contentObj.getString("ui_version"));
                        callBack.onSuccess(newDeviceVersion);
                    } else {
                        callBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        }));

        if(id == -1){
            callBack.onError(TD_DEFAULT_ERROR.getValue());
        }else {
            long taskCode = BusinessController.getInstance().startTask(id);
            if (taskCode == 0) {
                return;
            } else {
                callBack.onError(TD_DEFAULT_ERROR.getValue());
            }
        }
    }

    /**
     * 开始升级
     * @param deviceVersion
     * @param callBack
     */
    @Override
    public void startP2PDeviceUpdate(DeviceVersion deviceVersion,final TDStartP2PDeviceUpdateCallBack callBack) {
        if(callBack == null){
            return;
        }

        if ((getIsOnline() != 1) || (getLogonFd() == -1)) {
            callBack.onError(TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        ConfigUpdate configUpdate = new ConfigUpdate();
        // Only the four version strings are sent. The type fields of deviceVersion are not copied,
        // and deviceVersion must be non-null.
        configUpdate.setIe_version(deviceVersion.getIeVersion());
        configUpdate.setUi_version(deviceVersion.getUiVersion());
        configUpdate.setVersion(deviceVersion.getVersion());
        configUpdate.setWg_version(deviceVersion.getWgVersion());

        // The upgrade request always targets channel 0, with command 13.
        long setUpdateFD = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, 13, configUpdate,
                new MessageCallBackController(new MessageCallBackControllerListener() {

                    @Override
                    public void MessageNotify(long fd, String buf, int size, int what) {
                        BusinessController.getInstance().stopTaskEx(fd);
                        if (buf == null || buf.equals("")) {
                            L.e("buf == null || buf.equals('')");
                            callBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        try {
                            JSONObject ret = new JSONObject(buf);
                            int result = ret.getInt("ret");
                            if (result == 0) {
                                // result is always 0 at this point.
                                callBack.onSuccess(result);
                            } else {
                                // A non-zero ret is reported through getLastErrorCode, as in the
                                // switch writes.
                                int errorCode = BusinessController.getInstance().getLastErrorCode();
                                callBack.onError(errorCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }

                }));

        if(setUpdateFD == -1){
            callBack.onError(TD_DEFAULT_ERROR.getValue());
        }else {
            long startTask = BusinessController.getInstance().startTask(setUpdateFD);
            if (startTask == 0) {
                return;
            } else {
                callBack.onError(TD_DEFAULT_ERROR.getValue());
            }
        }
    }

}
