package com.mobile.opensdk.business;

import android.text.TextUtils;
import com.mobile.common.po.AlarmRule;
import com.mobile.common.po.AlarmTimeSegment;
import com.mobile.common.po.DeviceAbility;
import com.mobile.common.po.ExtDevAlarmConfig;
import com.mobile.common.po.LinkInfo;
import com.mobile.opensdk.bean.AlertConfig;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.mobile.wiget.util.L;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息
 */
public class TDDeviceInfo extends TDDeviceBaseInfo implements Serializable,
        MessageCallBackController.MessageCallBackControllerListener {

    /**
     * Reads the cloud update switch over the device login. A null callback returns silently, and
     * an offline device or a failed task start is reported through onError.
     */
    @Override
    public void getCloudUpdateEnable(final TDSDKListener.TDGetCloudUpdateEnableCallBack getCloudUpdateEnableCallBack) {
        if (null == getCloudUpdateEnableCallBack) {
            return;
        }
        // The request is sent only while the device is online with a valid login handle.
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            DeviceAbility deviceAbility = new DeviceAbility();
            deviceAbility.setChnNum(Integer.MAX_VALUE);
            int[] id_list = new int[1];
            id_list[0] = 20;
            deviceAbility.setCount(id_list.length);
            deviceAbility.setId_list(id_list);
            // The request goes to channel 1, separately from the chnNum stored in the ability
            // object.
            long mTaskId = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 1, 68, deviceAbility, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long taskID, String buf, int datalen, int result) {
                    // The task is stopped before the reply is parsed, so it is released on every
                    // outcome, including bad JSON.
                    BusinessController.getInstance().stopTaskEx(taskID);
                    if (buf != null && !"".equals(buf)) {
                        JSONObject json;
                        try {
                            json = new JSONObject(buf);
                            // A reply without "ret", or with a non-zero ret, gets the default
                            // error, not a data error.
                            if (json.has("ret")) {
                                if (json.getInt("ret") == 0) {
                                    JSONObject jsoncontent = json.getJSONObject("content");
                                    JSONArray value_list = jsoncontent.getJSONArray("value_list");
                                    JSONArray id_list = jsoncontent.getJSONArray("id_list");
                                    // Values and ids are paired by index, so id_list must have at
                                    // least as many entries as value_list or getInt throws.
                                    // onSuccess fires once per pair, and an empty value_list fires
                                    // no callback at all.
                                    for (int i = 0; i < value_list.length(); i++) {
                                        int id = id_list.getInt(i);
                                        // optInt yields 0 when the entry is missing or not
                                        // numeric.
                                        int enable = value_list.optInt(i);
                                        getCloudUpdateEnableCallBack.onSuccess(id, enable);
                                    }
                                } else {
                                    getCloudUpdateEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                }
                            } else {
                                getCloudUpdateEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        L.e("MessageNotify buf == null");
                        getCloudUpdateEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                }
            }));

            // A task id of -1 means the request could not be created, so nothing was started.
            if (mTaskId == -1) {
                getCloudUpdateEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
            // startTask returning 0 means the task started and the reply will come through
            // MessageNotify. Any other value falls through to the default error after this block.
            mTaskId = BusinessController.getInstance().startTask(mTaskId);
            if (mTaskId == 0) {
                return;
            }
        } else {
            getCloudUpdateEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // Reached only when startTask returned a non-zero value.
        getCloudUpdateEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
    }

    /**
     * 获取设备3D一键巡航(预置点巡航)功能是否开启
     *
     * @param tdGet3DPresetCruiseAuthorityListener
     */
    @Override
    public void get3DPresetCruiseEnable(int channelNum, final TDSDKListener.TDGet3DPresetCruiseAuthorityListener tdGet3DPresetCruiseAuthorityListener) {
        // The API permission is checked first, so a disabled API reports an invalid access token
        // even for an offline device.
        if (!BusinessController.getInstance().isUseApiEnable()) {
            tdGet3DPresetCruiseAuthorityListener.onError(TDConstants.TDMessageCode.TD_HTTPS_ACCESS_TOKEN_INVALID.getValue());
            return;
        }
        // A negative channel is reported the same way as a device that is not logged on.
        if (channelNum < 0 || getLogonFd() == -1) {
            tdGet3DPresetCruiseAuthorityListener.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // The online state is checked separately after the login handle and gives the same error
        // code.
        if (getIsOnline() != 1) {
            tdGet3DPresetCruiseAuthorityListener.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // The same config command as the cloud update query is used, here with three ability ids
        // on the chosen channel.
        int[] idlist = new int[]{15, 16, 17};
        // A single placeholder value is sent. The count sent follows idlist, which is 3.
        int[] valueList = new int[]{
                0
        };
        DeviceAbility deviceAbility = new DeviceAbility();
        deviceAbility.setChnNum(channelNum);
        deviceAbility.setCount(idlist.length);
        deviceAbility.setValue_list(valueList);
        deviceAbility.setId_list(idlist);
        deviceAbility.setResult(0);
        long mTaskId = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channelNum, 68, deviceAbility, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long taskID, String buf, int datalen, int result) {
                // The task is stopped before the reply is parsed, so it is released on every
                // outcome, including bad JSON.
                BusinessController.getInstance().stopTaskEx(taskID);
                try {
                    if (TextUtils.isEmpty(buf)) {
                        // An empty reply is reported with the SDK's last error code instead of a
                        // fixed message code.
                        int errorCode = BusinessController.getInstance().getLastErrorCode();
                        tdGet3DPresetCruiseAuthorityListener.onError(errorCode);
                        return;
                    }
                    JSONObject dataJson = new JSONObject(buf);
                    // optInt returns 0 when "ret" is missing, so a reply without "ret" takes the
                    // success path.
                    int ret = dataJson.optInt("ret");
                    if (ret != 0) {
                        // A non-zero ret is passed to onSuccess with a null array, not to onError,
                        // so callers must check ret before reading the values.
                        tdGet3DPresetCruiseAuthorityListener.onSuccess(ret, null);
                        return;
                    }

                    JSONObject content = dataJson.optJSONObject("content");
                    // optJSONObject returns null for a missing or non-object "content", which ends
                    // here instead of throwing.
                    if (null == content) {
                        tdGet3DPresetCruiseAuthorityListener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    }

                    JSONArray value_list = content.getJSONArray("value_list");
                    JSONArray id_list = content.getJSONArray("id_list");
                    // Each list needs at least one entry. id_list is only checked for being
                    // non-empty and is never read after this.
                    if (value_list.length() < 1 || id_list.length() < 1) {
                        tdGet3DPresetCruiseAuthorityListener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    }

                    // The array is sized for the three ids requested above, and the values are
                    // copied by position. Any slot the reply does not fill stays 0.
                    int[] values = new int[3];
                    for (int i = 0; i < value_list.length(); i++) {
                        values[i] = value_list.optInt(i);
                    }
                    tdGet3DPresetCruiseAuthorityListener.onSuccess(ret, values);
                } catch (JSONException e) {
                    // JSON errors, such as a missing value_list or id_list, are reported as a data
                    // error.
                    L.e("e " + e.getMessage());
                    tdGet3DPresetCruiseAuthorityListener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }

        }));
        // A task id of -1 means the request could not be created, so nothing was started.
        if (mTaskId == -1) {
            L.e("setCruisefd == -1");
            tdGet3DPresetCruiseAuthorityListener.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        mTaskId = BusinessController.getInstance().startTask(mTaskId);
        // Here startTask returning 0 means the task started. The result then arrives only through
        // MessageNotify, and any other value is reported as a request error.
        if (mTaskId != 0) {
            L.e("startTask set3DLocationFd failed");
            tdGet3DPresetCruiseAuthorityListener.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
        }
    }

    /**
     * 设备人脸库文件上传
     *
     * @param data 二进制图片数据
     */
    @Override
    public int uploadFacePicFile(int channel, byte[] data) {
        // An empty array returns -1 without calling the SDK. Otherwise the SDK result is returned
        // as is.
        if (data.length > 0) {
            return BusinessController.getInstance().sdkUploadFacePicSend(channel, data, data.length);
        }
        return -1;
    }

    /**
     * 结束上传人脸库文件
     */
    @Override
    public int stopUploadFacePic(int taskid, TDSDKListener.TDStopUploadFacePicCallBack stopUploadFacePicCallBack) {
        // A null callback returns -1 and the upload is not stopped.
        if (null == stopUploadFacePicCallBack) {
            return -1;
        }
        // The callback is kept on this object before the stop is requested.
        setStopUploadFacePicCallBack(stopUploadFacePicCallBack);
        return BusinessController.getInstance().sdkStopUploadFacePic(taskid);
    }

    /**
     * 获取设备告警设置
     *
     * @param getAlertPlanStateCallBack
     */
    @Override
    public void getAlertPlanState(int chn, final TDSDKListener.TDGetAlertPlanStateCallBack getAlertPlanStateCallBack) {
        if (null == getAlertPlanStateCallBack) {
            return;
        }
        // The request is sent only while the device is online with a valid login handle.
        if (getIsOnline() == 1 && getLogonFd() != -1) {

            // The SDK receives chn minus one, so channel 1 is sent as 0.
            long mTaskId = BusinessController.getInstance().sdkGetAlertChannelConfig(getLogonFd(), (chn - 1), new MessageCallBackController(
                    new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long mTaskId, String buf, int msgType, int msgSubType) {
                            // The task is stopped before the reply is parsed, so it is released on
                            // every outcome.
                            BusinessController.getInstance().stopTaskEx(mTaskId);
                            if (buf != null && !"".equals(buf)) {
                                JSONObject json;
                                try {
                                    json = new JSONObject(buf);
                                    // A reply without "ret", or with a non-zero ret, is reported
                                    // as a data error.
                                    if (json.has("ret")) {
                                        int ret = json.getInt("ret");
                                        if (ret == 0) {
                                            JSONObject content = json.getJSONObject("content");
                                            // The raw content object is handed over without being
                                            // parsed.
                                            getAlertPlanStateCallBack.onSuccess(content);
                                        } else {
                                            getAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                        }
                                    } else {
                                        getAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    getAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                }
                            } else {
                                L.e("MessageNotify buf == null");
                                getAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        }
                    }));
            // A task id of -1 means the request could not be created, so nothing was started.
            if (mTaskId == -1) {
                getAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }

            mTaskId = BusinessController.getInstance().startTask(mTaskId);
            if (mTaskId == 0) {
                return;
            }
        } else {
            getAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // Reached only when startTask returned a non-zero value.
        getAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
    }

    /**
     * 修改设备告警设置
     *
     * @param setAlertPlanStateCallBack
     */
    @Override
    public void setAlertPlanState(int chn, AlertConfig alertConfig, final TDSDKListener.TDSetAlertPlanStateCallBack setAlertPlanStateCallBack) {
        if (null == setAlertPlanStateCallBack) {
            return;
        }
        // The request is sent only while the device is online with a valid login handle.
        if (getIsOnline() == 1 && getLogonFd() != -1) {

            long mTaskId = BusinessController.getInstance().sdkUploadAlertChannelConfig(getLogonFd(), alertConfig, new MessageCallBackController(
                    new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long mTaskId, String buf, int msgType, int msgSubType) {
                            BusinessController.getInstance().stopTaskEx(mTaskId);
                            if (buf != null && !"".equals(buf)) {
                                JSONObject json;
                                try {
                                    json = new JSONObject(buf);
                                    if (json.has("ret")) {
                                        int ret = json.getInt("ret");
                                        // Any ret, including a non-zero one, goes to onSuccess.
                                        // Only a missing "ret", bad JSON or an empty reply is
                                        // reported through onError.
                                        setAlertPlanStateCallBack.onSuccess(ret);
                                    } else {
                                        setAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    setAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                }
                            } else {
                                L.e("MessageNotify buf == null");
                                setAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        }
                    }));

            // A task id of -1 means the request could not be created, so nothing was started.
            if (mTaskId == -1) {
                setAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
            mTaskId = BusinessController.getInstance().startTask(mTaskId);
            if (mTaskId == 0) {
                return;
            }
        } else {
            setAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // Reached only when startTask returned a non-zero value.
        setAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
    }

    /**
     * 获取告警设备布防设备
     *
     * @param getSettingAlarmParamCallBack
     */
    @Override
    public void getSettingAlarmParam(final int channel, final TDSDKListener.TDGetSettingAlarmParamCallBack getSettingAlarmParamCallBack) {
        if (null == getSettingAlarmParamCallBack) {
            return;
        }
        // The request is sent only while the device is online with a valid login handle.
        if (getIsOnline() == 1 && getLogonFd() != -1) {

            AlarmRule ar = new AlarmRule();
            long mTaskId = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channel, 31, ar, new MessageCallBackController(
                    new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long mTaskId, String buf, int msgType, int msgSubType) {

                            BusinessController.getInstance().stopTaskEx(mTaskId);

                            if (buf != null && !"".equals(buf)) {
                                JSONObject json;
                                try {
                                    json = new JSONObject(buf);
                                    // getInt throws when "ret" is missing, so such a reply ends in
                                    // the data error below.
                                    int ret = json.getInt("ret");
                                    if (ret == 0) {
                                        JSONObject content = json.getJSONObject("content");
                                        // A new rule is built from the reply. Its channel comes
                                        // from the request argument, since the reply does not
                                        // carry it.
                                        AlarmRule ar = new AlarmRule();
                                        int[] id = new int[1];
                                        id[0] = channel;
                                        ar.setChannal(id);
                                        ar.setPre_enable(content.getInt("preEnable"));
                                        ar.setDelay_time(content.getInt("delayTime"));
                                        ar.setPre_time(content.getInt("preTime"));
                                        getSettingAlarmParamCallBack.onSuccess(ar);
                                    } else {
                                        // A non-zero ret is reported as the SDK's last error code,
                                        // not as the ret value itself.
                                        int errorCode = BusinessController.getInstance().getLastErrorCode();
                                        getSettingAlarmParamCallBack.onError(errorCode);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    getSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                }
                            } else {
                                L.e("MessageNotify buf == null");
                                getSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        }
                    }));
            // A task id of -1 means the request could not be created, so nothing was started.
            if (mTaskId == -1) {
                getSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
            mTaskId = BusinessController.getInstance().startTask(mTaskId);
            if (mTaskId == 0) {
                return;
            }
        } else {
            getSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // Reached only when startTask returned a non-zero value.
        getSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
    }

    /**
     * 设置告警设备布防设备
     *
     * @param setSettingAlarmParamCallBack
     */
    @Override
    public void setSettingAlarmParam(final int channel, AlarmRule ar, final TDSDKListener.TDSetSettingAlarmParamCallBack setSettingAlarmParamCallBack) {
        if (null == setSettingAlarmParamCallBack) {
            return;
        }
        // The request is sent only while the device is online with a valid login handle.
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            int[] id = new int[1];
            id[0] = channel;
            // The passed rule's channel list is replaced with just this channel before it is sent,
            // which changes the caller's object.
            ar.setChannal(id);
            long mTaskId = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channel, 32, ar, new MessageCallBackController(
                    new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long mTaskId, String buf, int msgType, int msgSubType) {
                            BusinessController.getInstance().stopTaskEx(mTaskId);
                            if (buf != null && !"".equals(buf)) {
                                JSONObject json;
                                try {
                                    json = new JSONObject(buf);
                                    int ret = json.getInt("ret");
                                    if (ret == 0) {
                                        // onSuccess always receives 0 here.
                                        setSettingAlarmParamCallBack.onSuccess(ret);
                                    } else {
                                        // A non-zero ret is reported as the SDK's last error code,
                                        // not as the ret value itself.
                                        int errorCode = BusinessController.getInstance().getLastErrorCode();
                                        setSettingAlarmParamCallBack.onError(errorCode);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    setSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                }
                            } else {
                                L.e("MessageNotify buf == null");
                                setSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        }
                    }));
            // A task id of -1 means the request could not be created, so nothing was started.
            if (mTaskId == -1) {
                setSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
            mTaskId = BusinessController.getInstance().startTask(mTaskId);
            if (mTaskId == 0) {
                return;
            }
        } else {
            setSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // Reached only when startTask returned a non-zero value.
        setSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
    }

    /**
     * 获取外链告警管理
     *
     * @param getAlertAlarmDetailCallBack
     */
    @Override
    public void getAlertAlarmDetail(final TDSDKListener.TDGetAlertAlarmDetailCallBack getAlertAlarmDetailCallBack) {
        if (null == getAlertAlarmDetailCallBack) {
            return;
        }
        // The request is sent only while the device is online with a valid login handle.
        if (getIsOnline() == 1 && getLogonFd() != -1) {

            ExtDevAlarmConfig edac = new ExtDevAlarmConfig();
            // Only alarm type 1 is requested, and the request always goes to channel 1.
            edac.setAlarm_type(1);
            long mTaskId = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 1, 26, edac, new MessageCallBackController(
                    new MessageCallBackController.MessageCallBackControllerListener() {

                        @Override
                        public void MessageNotify(long mTaskId, String buf, int msgType, int msgSubType) {

                            BusinessController.getInstance().stopTaskEx(mTaskId);
                            if (buf != null && !"".equals(buf)) {
                                JSONObject json;
                                try {
                                    json = new JSONObject(buf);
                                    int ret = json.getInt("ret");
                                    if (ret != 0) {
                                        getAlertAlarmDetailCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                        return;
                                    }
                                    // In org.json a missing "content" key makes getJSONObject
                                    // throw, and that is caught below as a data error.
                                    JSONObject content = json.getJSONObject("content");
                                    if (null == content) {
                                        getAlertAlarmDetailCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                        return;
                                    }
                                    // The returned config is built only from the reply, including
                                    // its alarm type.
                                    ExtDevAlarmConfig config = new ExtDevAlarmConfig();
                                    AlarmTimeSegment ats = new AlarmTimeSegment();
                                    config.setAlarm_enable(content.getInt("alarm_enable"));
                                    config.setAlarm_type(content.getInt("alarm_type"));
                                    config.setDisarm_enable(content.getInt("disarm_enable"));
                                    config.setTemp_up(content.getInt("temp_up"));
                                    JSONArray LinkInfo = content.getJSONArray("LinkInfo");
                                    if (null == LinkInfo) {
                                        getAlertAlarmDetailCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                        return;
                                    }
                                    List<LinkInfo> listLinkInfo = new ArrayList<>();
                                    LinkInfo link;
                                    // Every entry needs "type", "id", "enable" and "name", and
                                    // each entry must be an object. One bad entry throws and fails
                                    // the whole reply, not only that link.
                                    for (int i = 0; i < LinkInfo.length(); i++) {
                                        link = new LinkInfo();
                                        JSONObject obj = LinkInfo.getJSONObject(i);
                                        if (null == obj) {
                                            continue;
                                        }
                                        link.setType(obj.getInt("type"));
                                        link.setId(obj.getInt("id"));
                                        link.setEnable(obj.getInt("enable"));
                                        link.setName(obj.getString("name"));
                                        listLinkInfo.add(link);
                                    }
                                    config.setInfo(listLinkInfo);

                                    // Link info is set on the config before the time segment is
                                    // read, but nothing reaches the caller unless the time segment
                                    // also parses.
                                    JSONObject jsonTimeSeg = content.getJSONObject("time_seg");
                                    if (null == jsonTimeSeg) {
                                        getAlertAlarmDetailCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                        return;
                                    }
                                    ats.setStart_hour(jsonTimeSeg.getInt("start_hour"));
                                    ats.setStart_minute(jsonTimeSeg.getInt("start_minute"));
                                    ats.setStart_second(jsonTimeSeg.getInt("start_second"));
                                    ats.setStop_hour(jsonTimeSeg.getInt("stop_hour"));
                                    ats.setStop_minute(jsonTimeSeg.getInt("stop_minute"));
                                    ats.setStop_second(jsonTimeSeg.getInt("stop_second"));
                                    JSONArray day_list = jsonTimeSeg.getJSONArray("day_list");
                                    if (null == day_list) {
                                        getAlertAlarmDetailCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                        return;
                                    }
                                    // The day list is copied as ints at the length the reply
                                    // gives, so an empty list yields an empty array.
                                    int day_list_array[] = new int[day_list.length()];
                                    for (int i = 0; i < day_list.length(); i++) {
                                        day_list_array[i] = day_list.getInt(i);
                                    }
                                    ats.setDay_list(day_list_array);
                                    config.setTime_seg(ats);
                                    getAlertAlarmDetailCallBack.onSuccess(config);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    getAlertAlarmDetailCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                }
                            } else {
                                L.e("MessageNotify buf == null");
                                getAlertAlarmDetailCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        }
                    }));
            // A task id of -1 means the request could not be created, so nothing was started.
            if (mTaskId == -1) {
                getAlertAlarmDetailCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }

            mTaskId = BusinessController.getInstance().startTask(mTaskId);
            if (mTaskId == 0) {
                return;
            }
        } else {
            getAlertAlarmDetailCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // Reached only when startTask returned a non-zero value.
        getAlertAlarmDetailCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
    }
}
