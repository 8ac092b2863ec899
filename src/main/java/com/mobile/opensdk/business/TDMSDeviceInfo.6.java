package com.mobile.opensdk.business;

import android.text.TextUtils;
import com.mobile.common.po.CommonSwitch;
import com.mobile.common.po.DeviceAbility;
import com.mobile.common.po.VideoParam;
import com.mobile.opensdk.bean.AlertConfig;
import com.mobile.opensdk.bean.AlertStatus;
import com.mobile.opensdk.bean.TDChannelAuth;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.bean.VideoAlertTypeList;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.mobile.wiget.util.L;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TDMSDeviceInfo extends TDDeviceBaseInfo implements MessageCallBackController.MessageCallBackControllerListener {

    /**
     * 获取通道的视频参数（亮度、色度、对比度、饱和度）
     */
    @Override
    public void getVideoParam(int channelNo, final TDSDKListener.TDGetVideoParamCallBack getVideoParamCallBack) {
        // Without a callback there is nowhere to report a result, so nothing is sent.
        if (getVideoParamCallBack == null) {
            L.e("setVideoParamCallBack == null");
            return;
        }
        TDConstants.TDMessageCode tdMessageCode;
        // Requests go out only when the device reports online (1) and holds a logon handle.
        // Otherwise the caller gets TD_SDK_DEVICE_NOT_ONLINE without the device being contacted.
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            VideoParam videoParam = new VideoParam();
            // 48: request type of the video parameter query
            long sdkGetConfigEx = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channelNo, 48, videoParam, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long lMessage, String strMessage, int msgParam, int msgError) {
                    // The task is stopped before anything else, so every exit below, parse
                    // failures included, leaves it stopped.
                    BusinessController.getInstance().stopTaskEx(lMessage);
                    if (strMessage == null || "".equals(strMessage)) {
                        L.e("MessageNotify buf == null");
                        getVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(strMessage);
                        // getInt throws when "ret" is absent, so a reply without it ends as
                        // TD_HTTPS_DATA_ERROR. A non-zero ret reports the SDK's last error code,
                        // not ret itself.
                        if (jsonObject.getInt("ret") != 0) {
                            int errorNo = BusinessController.getInstance().getLastErrorCode();
                            getVideoParamCallBack.onError(errorNo);
                            return;
                        }
                        VideoParam resultParam = new VideoParam();
                        JSONObject contentJson = jsonObject.getJSONObject("content");
                        if (contentJson == null) {
                            getVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        // getInt throws if any of the four fields is missing or not numeric, which
                        // ends as TD_HTTPS_DATA_ERROR. Partial parameters are never delivered.
                        resultParam.setiVideoBrightness(contentJson.getInt("brightness"));
                        resultParam.setiVideoChroma(contentJson.getInt("chroma"));
                        resultParam.setiVideoConrtas(contentJson.getInt("contrast"));
                        resultParam.setiVideoSaturability(contentJson.getInt("saturability"));
                        getVideoParamCallBack.onSuccess(resultParam);
                    } catch (JSONException e) {
                        L.d("JSONException e error ");
                        e.printStackTrace();
                        getVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                }
            }));
            // -1 means no task was created. Otherwise the request only runs once startTask returns
            // 0, and from then on the result arrives through MessageNotify. Every other path falls
            // through to the onError at the end, so a call ends either in the asynchronous result
            // or in that synchronous error, not both.
            if (sdkGetConfigEx == -1) {
                L.e("videoParamSettingFd == -1");
                tdMessageCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            } else {
                long startSendState = BusinessController.getInstance().startTask(sdkGetConfigEx);
                if (startSendState != 0) {
                    L.e("!startTask");
                    tdMessageCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
                } else {
                    return;
                }
            }
        } else {
            tdMessageCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        getVideoParamCallBack.onError(tdMessageCode.getValue());
    }

    /**
     * 获取通道的报警能力和预置点能力
     */
    @Override
    public void getAlertAndPresetAbility(int channelNo, final TDSDKListener.TDGetAlertAndPresetAbilityCallBack getAlertAndPresetAbilityCallBack) {
        if (getAlertAndPresetAbilityCallBack == null) {
            L.e("getAlertAndPresetAbilityCallBack == null");
            return;
        }
        TDConstants.TDMessageCode tdMessageCode;
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            DeviceAbility deviceAbility = new DeviceAbility();
            deviceAbility.setChnNum(channelNo);
            // ability ids: 12 = alert ability, 16 = preset ability
            int[] id_list = {12, 16};
            deviceAbility.setCount(id_list.length);
            deviceAbility.setId_list(id_list);
            // A one-slot value list holding 0 goes with the two requested ids. The reply's
            // value_list carries the actual abilities.
            int[] vlues = new int[1];
            vlues[0] = 0;
            deviceAbility.setValue_list(vlues);
            long sdkGetConfigEx = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channelNo, 68, deviceAbility, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long lMessage, String strMessage, int msgParam, int msgError) {
                    BusinessController.getInstance().stopTaskEx(lMessage);
                    TDConstants.TDMessageCode tdMessageCode;
                    if (strMessage == null || "".equals(strMessage)) {
                        tdMessageCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
                        getAlertAndPresetAbilityCallBack.onError(tdMessageCode.getValue());
                        return;
                    }
                    int result;
                    try {
                        if (TextUtils.isEmpty(strMessage)) {
                            result = BusinessController.getInstance().getLastErrorCode();
                            getAlertAndPresetAbilityCallBack.onError(result);
                        } else {
                            JSONObject jsonObject = new JSONObject(strMessage);
                            // optInt gives 0 when "ret" is absent, so a reply without "ret" takes
                            // the success path.
                            result = jsonObject.optInt("ret");
                            if (result == 0) {
                                JSONObject contentJson = jsonObject.optJSONObject("content");
                                if (contentJson == null) {
                                    tdMessageCode = TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR;
                                    getAlertAndPresetAbilityCallBack.onError(tdMessageCode.getValue());
                                    return;
                                }
                                JSONArray jsonArray = contentJson.getJSONArray("value_list");
                                JSONArray jsonArray1 = contentJson.getJSONArray("id_list");
                                // Both arrays must be non-empty. An empty one is a data error even
                                // though ret was 0.
                                if (jsonArray.length() < 1 || jsonArray1.length() < 1) {
                                    tdMessageCode = TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR;
                                    getAlertAndPresetAbilityCallBack.onError(tdMessageCode.getValue());
                                    return;
                                }
                                // Both stay -1 when the reply has no entry for that id, so the
                                // caller sees -1 instead of an error.
                                int alertAbility = -1;
                                int presetAbility = -1;
                                // Walks value_list and reads id_list at the same index, so the two
                                // arrays are paired by position. If id_list is shorter, getInt
                                // throws and the caller gets TD_HTTPS_DATA_ERROR. Ids other than
                                // 12 and 16 are skipped.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    int idObj = jsonArray1.getInt(i);
                                    if (idObj == 12) {
                                        alertAbility = jsonArray.optInt(i);
                                    } else if (idObj == 16) {
                                        presetAbility = jsonArray.optInt(i);
                                    }
                                }
                                getAlertAndPresetAbilityCallBack.onSuccess(alertAbility, presetAbility);
                            } else {
                                // The non-zero ret is not passed on; the caller gets the SDK's
                                // last error code.
                                result = BusinessController.getInstance().getLastErrorCode();
                                getAlertAndPresetAbilityCallBack.onError(result);
                            }
                        }
                    } catch (JSONException e) {
                        L.e("e " + e.getMessage());
                        tdMessageCode = TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR;
                        getAlertAndPresetAbilityCallBack.onError(tdMessageCode.getValue());
                    }
                }
            }));
            if (sdkGetConfigEx == -1) {
                L.e("loginFd == -1");
                tdMessageCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            } else {
                long startSendState = BusinessController.getInstance().startTask(sdkGetConfigEx);
                if (startSendState != 0) {
                    tdMessageCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
                } else {
                    return;
                }
            }
        } else {
            tdMessageCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        getAlertAndPresetAbilityCallBack.onError(tdMessageCode.getValue());

    }

    /**
     * 获取所有通道可以报警的sensor
     */
    @Override
    public void getChannelAuthList(final TDSDKListener.TDGetChannelAuthListCallBack getChannelAuthListCallBack) {
        // A cached list is returned as it is. The device is queried only when nothing is cached
        // yet.
        List<TDChannelAuth> tdChannelAuthListOld = getChannelAuthList();
        if (tdChannelAuthListOld == null || tdChannelAuthListOld.size() <= 0) {
            getHostChannelIntelAlarm(getChannelAuthListCallBack);
        } else if (getChannelAuthListCallBack != null) {
            getChannelAuthListCallBack.onSuccess(tdChannelAuthListOld);
        }
    }

    /**
     * 获取侦码状态合集
     */
    @Override
    public void getOldAlertChannels(final int channelNo, final TDSDKListener.TDGetOldAlertChannelsCallBack getOldAlertChannelsCallBack) {
        if (getOldAlertChannelsCallBack == null) {
            L.e("getOldAlertChannelsCallBack == null");
            return;
        }
        TDConstants.TDMessageCode tdMessageCode;
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            AlertStatus alertStatus = new AlertStatus();
            alertStatus.setChannelNum(0);
            // Always queries channel 0 with request type 51, whatever channelNo is. The reply's
            // "state" array covers every channel, and channelNo is applied only when the reply is
            // read.
            long sdkGetConfigEx = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 51, alertStatus, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long lMessage, String strMessage, int msgParam, int msgError) {
                    BusinessController.getInstance().stopTaskEx(lMessage);
                    TDConstants.TDMessageCode tdMessageCode;
                    if (strMessage == null || "".equals(strMessage)) {
                        tdMessageCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
                        getOldAlertChannelsCallBack.onError(tdMessageCode.getValue());
                        return;
                    }
                    int result;
                    try {
                        JSONObject jsonObject = new JSONObject(strMessage);
                        result = jsonObject.optInt("ret");
                        if (result == 0) {
                            JSONObject contentJson = jsonObject.getJSONObject("content");
                            JSONArray jsonArray = contentJson.getJSONArray("state");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                // Picks this channel's entry from the all-channel "state" array,
                                // so channelNo is 1-based: channel 1 reads index 0. A channelNo of
                                // 0 or past the end of the array makes get throw JSONException,
                                // which reaches the caller as TD_HTTPS_DATA_ERROR.
                                int state = (Integer) jsonArray.get(channelNo - 1);
                                getOldAlertChannelsCallBack.onSuccess(state);
                            } else {
                                tdMessageCode = TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR;
                                getOldAlertChannelsCallBack.onError(tdMessageCode.getValue());
                            }
                        } else {
                            int errorCode = BusinessController.getInstance().getLastErrorCode();
                            getOldAlertChannelsCallBack.onError(errorCode);
                        }
                    } catch (JSONException e) {
                        L.e("e " + e.getMessage());
                        tdMessageCode = TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR;
                        getOldAlertChannelsCallBack.onError(tdMessageCode.getValue());
                    }
                }
            }));
            // Here, failure to create or start the task is reported as TD_HTTPS_DATA_ERROR rather
            // than TD_DEFAULT_ERROR.
            if (sdkGetConfigEx == -1L) {
                tdMessageCode = TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR;
            } else {
                long startSendState = BusinessController.getInstance().startTask(sdkGetConfigEx);
                if (startSendState != 0) {
                    tdMessageCode = TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR;
                } else {
                    return;
                }
            }
        } else {
            tdMessageCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }

        getOldAlertChannelsCallBack.onError(tdMessageCode.getValue());
    }

    /**
     * 获取通道的报警计划
     */
    @Override
    public void getAlertPlanList(int channelNo, final int alertType, final TDSDKListener.TDGetAlertPlanListCallBack getAlertPlanListCallBack) {
        if (getAlertPlanListCallBack == null) {
            L.e("getAlertPlanListCallBack == null");
            return;
        }
        TDConstants.TDMessageCode tdMessageCode;
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            AlertConfig alertConfig = new AlertConfig();
            // The request carries channelNo minus one, both in AlertConfig and in the call itself,
            // so channel 1 is sent as 0.
            int channel0 = channelNo - 1;
            alertConfig.setChanNo(channel0);
            alertConfig.setSelectType(alertType);
            long sdkGetConfigEx = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channel0, 52, alertConfig, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long lMessage, String strMessage, int msgParam, int msgError) {
                    BusinessController.getInstance().stopTaskEx(lMessage);
                    TDConstants.TDMessageCode tdMessageCode;
                    if (strMessage == null || "".equals(strMessage)) {
                        tdMessageCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
                        getAlertPlanListCallBack.onError(tdMessageCode.getValue());
                        return;
                    }
                    int result;
                    try {
                        JSONObject jsonObject = new JSONObject(strMessage);
                        result = jsonObject.optInt("ret");
                        if (result == 0) {
                            JSONObject contentJson = jsonObject.getJSONObject("content");
                            if (contentJson != null) {
                                // For PLAN_TYPE_OLD the first onSuccess argument is the plan's
                                // "enable" value. For any other type it echoes alertType back.
                                // Both cases hand over the whole content object.
                                if (alertType == TDConstants.AlertType.PLAN_TYPE_OLD.getValue()) {
                                    result = contentJson.getInt("enable");
                                    getAlertPlanListCallBack.onSuccess(result, contentJson);
                                } else {
                                    getAlertPlanListCallBack.onSuccess(alertType, contentJson);
                                }
                            } else {
                                tdMessageCode = TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR;
                                getAlertPlanListCallBack.onError(tdMessageCode.getValue());
                            }
                        } else {
                            result = BusinessController.getInstance().getLastErrorCode();
                            getAlertPlanListCallBack.onError(result);
                        }
                    } catch (JSONException e) {
                        L.e("e " + e.getMessage());
                        tdMessageCode = TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR;
                        getAlertPlanListCallBack.onError(tdMessageCode.getValue());
                    }
                }
            }));
            if (sdkGetConfigEx == -1) {
                tdMessageCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            } else {
                long sendState = BusinessController.getInstance().startTask(sdkGetConfigEx);
                if (sendState != 0) {
                    tdMessageCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
                } else {
                    return;
                }
            }
        } else {
            tdMessageCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        getAlertPlanListCallBack.onError(tdMessageCode.getValue());
    }

    /**
     * 用新的用户名和密码重新登录设备：
     * 退出登录，然后再登录
     */
    @Override
    public void changeLogonHostInfo(String username, String password, final TDSDKListener.TDChangeLogonHostInfoCallBack changeLogonHostInfoCallBack) {
        if (changeLogonHostInfoCallBack == null) {
            L.e("changeLogonHostInfoCallBack == null");
            return;
        }
        // Only empty strings are rejected here. The new credentials are stored on this object
        // before the logoff and logon that follow.
        if ("".equals(username) || "".equals(password)) {
            changeLogonHostInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
            return;
        }
        this.setUsername(username);
        this.setPassword(password);
        //退出登录
        this.logoffDevice();
        //登录
        this.logonDevice();
        // Reports 0 as soon as logonDevice returns. No outcome of the logoff or the logon is
        // passed on from this method.
        changeLogonHostInfoCallBack.onSuccess(0);

    }

    /**
     * 开启关闭通道视频报警
     */
    @Override
    public void setVideoAlertPause(int channelNo, int status, final TDSDKListener.TDSetVideoAlertPauseCallBack setVideoAlertPauseCallBack) {

        if (setVideoAlertPauseCallBack == null) {
            L.e("setVideoAlertPauseCallBack == null");
            return;
        }
        TDConstants.TDMessageCode tdMessageCode;
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            CommonSwitch commonSwitch = new CommonSwitch();
            commonSwitch.setChnNum(channelNo);
            // A single-entry switch request: cmd 3 with count 1, matching the one-element status
            // array built below.
            commonSwitch.setCmd(3);
            commonSwitch.setCount(1);
            int[] statusInt = new int[1];
            statusInt[0] = status;
            commonSwitch.setStatus(statusInt);
            long sdkSetconfigEx = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channelNo, 69, commonSwitch, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long lMessage, String strMessage, int msgParam, int msgError) {
                    BusinessController.getInstance().stopTaskEx(lMessage);
                    TDConstants.TDMessageCode tdMessageCode;
                    if (null == strMessage || "".equals(strMessage)) {
                        tdMessageCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
                        setVideoAlertPauseCallBack.onError(tdMessageCode.getValue());
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(strMessage);
                        int ret = jsonObject.optInt("ret");
                        // Any non-zero ret maps to TD_HTTPS_DATA_ERROR rather than the SDK's last
                        // error code, so onSuccess below always receives 0.
                        if (ret != 0) {
                            tdMessageCode = TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR;
                            setVideoAlertPauseCallBack.onError(tdMessageCode.getValue());
                            return;
                        }
                        setVideoAlertPauseCallBack.onSuccess(ret);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tdMessageCode = TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR;
                        setVideoAlertPauseCallBack.onError(tdMessageCode.getValue());
                    }
                }
            }));
            if (sdkSetconfigEx == -1) {
                tdMessageCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            } else {
                long startTaskState = BusinessController.getInstance().startTask(sdkSetconfigEx);
                if (startTaskState != 0) {
                    tdMessageCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
                } else {
                    return;
                }
            }
        } else {
            tdMessageCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        setVideoAlertPauseCallBack.onError(tdMessageCode.getValue());
    }

    /**
     * 视频报警侦码类型
     */
    @Override
    public void getVideoAlertType(int channelNo, final TDSDKListener.TDGetVideoAlertTypeCallBack getVideoAlertTypeCallBack) {
        if (getVideoAlertTypeCallBack == null) {
            L.e("getVideoAlertTypeCallBack == null");
            return;
        }
        TDConstants.TDMessageCode tdMessageCode;
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            VideoAlertTypeList videoAlertTypeList = new VideoAlertTypeList();
            videoAlertTypeList.setChannel(channelNo);
            long sdkGetConfigEx = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channelNo, 72, videoAlertTypeList, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long lMessage, String strMessage, int msgParam, int msgError) {
                    BusinessController.getInstance().stopTaskEx(lMessage);
                    TDConstants.TDMessageCode tdMessageCode;
                    if (strMessage == null || "".equals(strMessage)) {
                        tdMessageCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
                        getVideoAlertTypeCallBack.onError(tdMessageCode.getValue());
                        return;
                    }
                    int result;
                    try {
                        JSONObject jsonObject = new JSONObject(strMessage);
                        result = jsonObject.optInt("ret");
                        if (result != 0) {
                            result = BusinessController.getInstance().getLastErrorCode();
                            getVideoAlertTypeCallBack.onError(result);
                            return;
                        }
                        JSONObject contentJson = jsonObject.optJSONObject("content");
                        if (contentJson == null) {
                            L.e("contentJson == null");
                            tdMessageCode = TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR;
                            getVideoAlertTypeCallBack.onError(tdMessageCode.getValue());
                            return;
                        }
                        JSONArray alertList = contentJson.optJSONArray("select_type_list");
                        // A missing or empty select_type_list is a data error, not a result of 0.
                        if (alertList != null && alertList.length() > 0) {
                            int alert_type = 0;
                            // A type is reported only when select_type_count is exactly 1. With a
                            // count of 2 or more, or no count at all, onSuccess gets 0 even though
                            // the list is non-empty.
                            if (contentJson.optInt("select_type_count") == 1 && alertList.length() > 0) {
                                alert_type = alertList.getInt(0);
                            }
                            getVideoAlertTypeCallBack.onSuccess(alert_type);
                        } else {
                            L.e("alertList == null");
                            tdMessageCode = TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR;
                            getVideoAlertTypeCallBack.onError(tdMessageCode.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tdMessageCode = TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR;
                        getVideoAlertTypeCallBack.onError(tdMessageCode.getValue());
                    }
                }
            }));

            if (sdkGetConfigEx == -1) {
                tdMessageCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            } else {
                long loginState = BusinessController.getInstance().startTask(sdkGetConfigEx);
                if (loginState != 0) {
                    tdMessageCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
                } else {
                    return;
                }
            }
        } else {
            tdMessageCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        getVideoAlertTypeCallBack.onError(tdMessageCode.getValue());
    }
}
