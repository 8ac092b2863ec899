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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request method here follows the same order. It checks that the device is online and logged
 * on, builds the request with a listener that stops the task and parses the JSON reply, then
 * starts the task. Any failure before the task starts falls through to one onError call at the end
 * of the method.
 */
public class TDMSDeviceInfo extends TDDeviceBaseInfo implements MessageCallBackController.MessageCallBackControllerListener {

    @Override
    public void get3DPresetCruiseEnable(int channel, TDSDKListener.TDGet3DPresetCruiseAuthorityListener tdGet3DPresetCruiseAuthorityListener) {
        TDConstants.TDMessageCode code;
        // This is checked before the channel and login state, so an unusable API is reported even
        // when the device is also offline.
        if (!BusinessController.getInstance().isUseApiEnable()) {
            code = TDConstants.TDMessageCode.TD_HTTPS_ACCESS_TOKEN_INVALID;
        } else {
            // 通道号小于0或者 设备未登录成功
            if (channel < 0 || getLogonFd() == -1 || getIsOnline() != 1) {
                code = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
            } else {
                final int length = 3;
                int[] value_list = new int[1];
                value_list[0] = 0;
                int[] id_list = {15, 16, 17};
                DeviceAbility device = new DeviceAbility();
                device.setChnNum(channel);
                device.setCount(id_list.length);
                device.setValue_list(value_list);
                device.setId_list(id_list);
                device.setResult(0);
                long getLocationFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channel, 68, device, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long fd, String buf, int result, int size) {
                        // The task is stopped before the buffer is examined, so it is released on
                        // every outcome, including early returns and JSON parse failures.
                        BusinessController.getInstance().stopTaskEx(fd);
                        try {
                            if (TextUtils.isEmpty(buf)) {
                                // An empty reply carries no code of its own, so the controller's
                                // last error code is reported instead.
                                int errorCode = BusinessController.getInstance().getLastErrorCode();
                                tdGet3DPresetCruiseAuthorityListener.onError(errorCode);
                                return;
                            }
                            JSONObject jsonObject = new JSONObject(buf);
                            // optInt yields 0 when "ret" is absent, so a reply without "ret" is
                            // handled like a successful one.
                            int ret = jsonObject.optInt("ret");
                            if (ret == 0) {
                                JSONObject contentObject = jsonObject.optJSONObject("content");
                                if (null == contentObject) {
                                    tdGet3DPresetCruiseAuthorityListener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                } else {
                                    // getJSONArray throws when either key is missing, which is
                                    // caught below and reported as a data error.
                                    JSONArray values = contentObject.getJSONArray("value_list");
                                    JSONArray ids = contentObject.getJSONArray("id_list");
                                    // An empty value or id list is a data error, not a success
                                    // with an all-zero result.
                                    if (values.length() < 1 || ids.length() < 1) {
                                        tdGet3DPresetCruiseAuthorityListener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                        return;
                                    }
                                    int[] tdUCPresetCruiseConfig = new int[length];
                                    // The result always has three slots, matching the three ids
                                    // requested. If the device returns 5 values, only the first 3
                                    // are copied. If it returns 2, the third slot stays 0.
                                    int count = Math.min(values.length(), length);
                                    for (int i = 0; i < count; i++) {
                                        tdUCPresetCruiseConfig[i] = values.optInt(i);
                                    }
                                    tdGet3DPresetCruiseAuthorityListener.onSuccess(ret, tdUCPresetCruiseConfig);
                                }
                            } else {
                                // A non-zero ret is passed to onSuccess with a null array rather
                                // than to onError, so callers must check ret before using the
                                // array.
                                tdGet3DPresetCruiseAuthorityListener.onSuccess(ret, null);
                            }
                        } catch (JSONException e) {
                            L.e("e " + e.getMessage());
                            tdGet3DPresetCruiseAuthorityListener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }
                }));
                if (getLocationFd == -1) {
                    L.e("setCruisefd == -1");
                    // Failure to create the request is reported as a request error here, while the
                    // alert and alarm methods report a default error for the same case.
                    code = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR;
                } else {
                    long taskId = BusinessController.getInstance().startTask(getLocationFd);
                    // A zero from startTask means the request is running, and the listener alone
                    // will report the result. Any other value falls through to the single onError
                    // at the end.
                    if (taskId == 0) {
                        return;
                    }
                    L.e("startTask set3DLocationFd failed");
                    code = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR;
                }
            }
        }
        // This handles only failures found before the task started. Results from a started task
        // arrive only through the listener.
        tdGet3DPresetCruiseAuthorityListener.onError(code.getValue());
    }

    @Override
    public int uploadFacePicFile(int face_id, byte[] values) {
        // An empty array returns -1 without calling the controller.
        if (values.length <= 0) {
            return -1;
        }
        return BusinessController.getInstance().sdkUploadFacePicSend(face_id, values, values.length);
    }

    @Override
    public int stopUploadFacePic(int face_id, TDSDKListener.TDStopUploadFacePicCallBack callBack) {
        // Without a callback the stop request is never sent and -1 is returned.
        if (callBack == null) {
            return -1;
        }
        // The callback is stored before the stop request is sent.
        setStopUploadFacePicCallBack(callBack);
        return BusinessController.getInstance().sdkStopUploadFacePic(face_id);
    }

    @Override
    public void getAlertPlanState(int face_id, TDSDKListener.TDGetAlertPlanStateCallBack getAlertPlanStateCallBack) {
        // With no callback there is nowhere to report a result, so nothing is sent to the device.
        if (getAlertPlanStateCallBack == null) {
            return;
        }
        TDConstants.TDMessageCode code;
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            code = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        } else {
            // The device is asked for face_id - 1, so face_id 1 is sent as 0 and face_id 0 as -1.
            long loginFd = BusinessController.getInstance().sdkGetAlertChannelConfig(getLogonFd(), face_id - 1, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long fd, String buf, int result, int size) {
                    BusinessController.getInstance().stopTaskEx(fd);
                    if (buf != null && !"".equals(buf)) {
                        try {
                            JSONObject jSONObject = new JSONObject(buf);
                            // Both a missing "ret" and a non-zero "ret" are reported as a data
                            // error here, not as the device's own code.
                            if (!jSONObject.has("ret") || jSONObject.getInt("ret") != 0) {
                                getAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            JSONObject object = jSONObject.getJSONObject("content");
                            getAlertPlanStateCallBack.onSuccess(object);
                            return;
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                    } else {
                        L.e("MessageNotify buf == null");
                    }
                    getAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }));
            if (loginFd == -1) {
                // Failure to create the request and failure to start it both report the same
                // default error.
                code = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            } else {
                long taskId = BusinessController.getInstance().startTask(loginFd);
                if (taskId == 0) {
                    return;
                }
                code = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            }
        }
        getAlertPlanStateCallBack.onError(code.getValue());
    }

    @Override
    public void setAlertPlanState(int face_id, AlertConfig config, TDSDKListener.TDSetAlertPlanStateCallBack setAlertPlanStateCallBack) {
        if (setAlertPlanStateCallBack == null) {
            return;
        }
        TDConstants.TDMessageCode code;
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            code = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        } else {
            long loginFd = BusinessController.getInstance().sdkUploadAlertChannelConfig(getLogonFd(), config, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long fd, String buf, int result, int size) {
                    BusinessController.getInstance().stopTaskEx(fd);
                    if (buf != null && !"".equals(buf)) {
                        try {
                            JSONObject jSONObject = new JSONObject(buf);
                            // Any ret value, including a non-zero one, is passed to onSuccess, so
                            // the caller decides whether the device accepted the config. Only a
                            // reply without "ret" counts as a data error.
                            if (jSONObject.has("ret")) {
                                int ret = jSONObject.getInt("ret");
                                setAlertPlanStateCallBack.onSuccess(ret);
                                return;
                            }
                            setAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                    } else {
                        L.e("MessageNotify buf == null");
                    }
                    setAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }));
            if (loginFd == -1) {
                code = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            } else {
                long taskId = BusinessController.getInstance().startTask(loginFd);
                if (taskId == 0) {
                    return;
                }
                code = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            }
        }
        setAlertPlanStateCallBack.onError(code.getValue());
    }

    @Override
    public void getSettingAlarmParam(int channelNo, TDSDKListener.TDGetSettingAlarmParamCallBack getSettingAlarmParamCallBack) {
        if (getSettingAlarmParamCallBack == null) {
            return;
        }
        TDConstants.TDMessageCode code;
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            code = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        } else {
            AlarmRule alarmRule = new AlarmRule();
            long taskFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channelNo, 31, alarmRule, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long fd, String buf, int result, int size) {
                    BusinessController.getInstance().stopTaskEx(fd);
                    if (buf != null && !"".equals(buf)) {
                        try {
                            JSONObject jSONObject = new JSONObject(buf);
                            // getInt throws when "ret" is missing, which lands in the catch and
                            // ends as a data error. A non-zero ret reports the controller's last
                            // error code, not the ret value itself.
                            if (jSONObject.getInt("ret") == 0) {
                                JSONObject object = jSONObject.getJSONObject("content");
                                AlarmRule alarmRule1 = new AlarmRule();
                                // The channel comes from the requested channelNo, not from the
                                // reply. Only the three timing fields are read from the content.
                                alarmRule1.setChannal(new int[]{channelNo});
                                alarmRule1.setPre_enable(object.getInt("preEnable"));
                                alarmRule1.setDelay_time(object.getInt("delayTime"));
                                alarmRule1.setPre_time(object.getInt("preTime"));
                                getSettingAlarmParamCallBack.onSuccess(alarmRule1);
                            } else {
                                int errorCode = BusinessController.getInstance().getLastErrorCode();
                                getSettingAlarmParamCallBack.onError(errorCode);
                            }
                            // Both the success and error branches return here, so the trailing
                            // data error is reached only on an empty buffer or a parse failure.
                            return;
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                    } else {
                        L.e("MessageNotify buf == null");
                    }
                    getSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }));
            if (taskFd == -1) {
                code = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            } else {
                long taskId = BusinessController.getInstance().startTask(taskFd);
                if (taskId == 0) {
                    return;
                }
                code = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            }
        }
        getSettingAlarmParamCallBack.onError(code.getValue());
    }

    @Override
    public void setSettingAlarmParam(int channel, AlarmRule alarmRule, TDSDKListener.TDSetSettingAlarmParamCallBack setSettingAlarmParamCallBack) {
        if (setSettingAlarmParamCallBack == null) {
            return;
        }
        TDConstants.TDMessageCode code;
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            code = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        } else {
            // This overwrites the channel list on the caller's own AlarmRule object before it is
            // sent, so the caller sees the change after this returns.
            alarmRule.setChannal(new int[]{channel});
            long taskFd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channel, 32, alarmRule, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long fd, String buf, int result, int size) {
                    BusinessController.getInstance().stopTaskEx(fd);
                    if (buf != null && !"".equals(buf)) {
                        try {
                            JSONObject jSONObject = new JSONObject(buf);
                            int ret = jSONObject.getInt("ret");
                            if (ret == 0) {
                                setSettingAlarmParamCallBack.onSuccess(ret);
                            } else {
                                int errorCode = BusinessController.getInstance().getLastErrorCode();
                                setSettingAlarmParamCallBack.onError(errorCode);
                            }
                            return;
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                    } else {
                        L.e("MessageNotify buf == null");
                    }
                    setSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }));
            if (taskFd == -1) {
                code = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            } else {
                long taskId = BusinessController.getInstance().startTask(taskFd);
                if (taskId == 0) {
                    return;
                }
                code = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            }
        }
        setSettingAlarmParamCallBack.onError(code.getValue());
    }

    @Override
    public void getAlertAlarmDetail(TDSDKListener.TDGetAlertAlarmDetailCallBack getAlertAlarmDetailCallBack) {
        if (getAlertAlarmDetailCallBack == null) {
            return;
        }
        TDConstants.TDMessageCode code;
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            code = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        } else {
            ExtDevAlarmConfig extDevAlarmConfig = new ExtDevAlarmConfig();
            extDevAlarmConfig.setAlarm_type(1);
            // Despite its name, this first holds the handle returned by sdkGetConfigEx. It is then
            // overwritten with the startTask result below. The channel is fixed at 1 rather than
            // passed in.
            long taskId = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 1, 26, extDevAlarmConfig, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long fd, String buf, int result, int size) {
                    BusinessController.getInstance().stopTaskEx(fd);
                    if (buf != null && !"".equals(buf)) {
                        try {
                            JSONObject jSONObject = new JSONObject(buf);
                            if (jSONObject.getInt("ret") != 0) {
                                getAlertAlarmDetailCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            JSONObject object = jSONObject.getJSONObject("content");
                            if (object == null) {
                                getAlertAlarmDetailCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            ExtDevAlarmConfig config = new ExtDevAlarmConfig();
                            new AlarmTimeSegment();
                            config.setAlarm_enable(object.getInt("alarm_enable"));
                            config.setAlarm_type(object.getInt("alarm_type"));
                            config.setDisarm_enable(object.getInt("disarm_enable"));
                            config.setTemp_up(object.getInt("temp_up"));
                            JSONArray linkInfoArray = object.getJSONArray("LinkInfo");
                            if (linkInfoArray == null) {
                                getAlertAlarmDetailCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            List<LinkInfo> infoList = new ArrayList<>();
                            // Each entry must have type, id, enable and name. One missing field
                            // throws and fails the whole request, not just that entry.
                            for (int i = 0; i < linkInfoArray.length(); i++) {
                                LinkInfo linkInfo = new LinkInfo();
                                JSONObject linkInfoObject = linkInfoArray.getJSONObject(i);
                                if (linkInfoObject != null) {
                                    linkInfo.setType(linkInfoObject.getInt("type"));
                                    linkInfo.setId(linkInfoObject.getInt("id"));
                                    linkInfo.setEnable(linkInfoObject.getInt("enable"));
                                    linkInfo.setName(linkInfoObject.getString("name"));
                                    infoList.add(linkInfo);
                                }
                            }
                            config.setInfo(infoList);
                            // getJSONObject throws when "time_seg" is missing, so that case ends
                            // in the catch as a data error.
                            JSONObject time_seg = object.getJSONObject("time_seg");
                            if (time_seg == null) {
                                getAlertAlarmDetailCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            AlarmTimeSegment alarmTimeSegment = new AlarmTimeSegment();
                            alarmTimeSegment.setStart_hour(time_seg.getInt("start_hour"));
                            alarmTimeSegment.setStart_minute(time_seg.getInt("start_minute"));
                            alarmTimeSegment.setStart_second(time_seg.getInt("start_second"));
                            alarmTimeSegment.setStop_hour(time_seg.getInt("stop_hour"));
                            alarmTimeSegment.setStop_minute(time_seg.getInt("stop_minute"));
                            alarmTimeSegment.setStop_second(time_seg.getInt("stop_second"));
                            JSONArray day_list = time_seg.getJSONArray("day_list");
                            if (day_list == null) {
                                getAlertAlarmDetailCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            // The array is sized to the reply, so an empty day_list gives an empty
                            // array rather than an error.
                            int[] days = new int[day_list.length()];
                            for (int j = 0; j < day_list.length(); j++) {
                                days[j] = day_list.getInt(j);
                            }
                            alarmTimeSegment.setDay_list(days);
                            config.setTime_seg(alarmTimeSegment);
                            getAlertAlarmDetailCallBack.onSuccess(config);
                            return;
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                    } else {
                        L.e("MessageNotify buf == null");
                    }
                    getAlertAlarmDetailCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }));
            if (taskId == -1) {
                code = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            } else {
                taskId = BusinessController.getInstance().startTask(taskId);
                if (taskId == 0) {
                    return;
                }
                code = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            }
        }
        getAlertAlarmDetailCallBack.onError(code.getValue());
    }
}
