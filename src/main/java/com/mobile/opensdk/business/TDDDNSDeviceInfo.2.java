package com.mobile.opensdk.business;
import android.text.TextUtils;
import com.mobile.common.po.ChannelNum;
import com.mobile.common.po.DeviceAbility;
import com.mobile.common.po.UserManagementParam;
import com.mobile.common.po.VideoParam;
import com.mobile.opensdk.bean.AlertConfig;
import com.mobile.opensdk.bean.AlertStatus;
import com.mobile.opensdk.bean.ConfigUserManagement;
import com.mobile.opensdk.bean.ConfigVideoFlip;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.mobile.wiget.util.L;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device type whose requests all go through the BusinessController singleton on the current logon
 * fd. An async request creates a task (-1 means it could not be created) and then starts it (0
 * means it started). The reply then arrives in MessageNotify as JSON carrying "ret".
 */
public class TDDDNSDeviceInfo extends TDDeviceBaseInfo implements Serializable, MessageCallBackController.MessageCallBackControllerListener {

    /**
     * Controller used only for the user-management request. Every other request builds its own
     * controller, so each reply goes to the callback of the call that made it.
     */
    private MessageCallBackController messageCallBack = new MessageCallBackController();


    /**
     * Only one user-management task is tracked, through the user-manage fd. The caller's callback
     * is stored only once the task has started. Every earlier failure is reported straight to the
     * argument instead. setUserManegeCallBack is called without a null check on every path, so
     * callers must pass one.
     */
    @Override
    public void savUusersManage(UserManagementParam newUserParam, TDConstants.UserManageCMD userManageCMD, List<UserManagementParam> users, String oldPassWord, final TDSDKListener.TDSetUserManegeCallBack setUserManegeCallBack) {
        // A null command is reported with a null command argument, because there is none to echo.
        if (userManageCMD == null) {
            setUserManegeCallBack.onError(null, TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
            return;
        }
        UserManagementParam[] listUser;

        // Add and modify always send exactly one entry.
        if (userManageCMD == TDConstants.UserManageCMD.USER_ADD) {//增加用户
            if (newUserParam == null) {
                setUserManegeCallBack.onError(userManageCMD, TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
                return;
            }
            listUser = new UserManagementParam[1];
            listUser[0] = newUserParam;

        } else if (userManageCMD == TDConstants.UserManageCMD.USER_DELETE) {//删除用户
            if (users == null || users.size() == 0) {
                L.e("deleteList == null || deleteList.size() == 0");
                setUserManegeCallBack.onError(userManageCMD, TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
                return;
            }
            // Delete sends one entry per user, so the array length equals users.size().
            listUser = new UserManagementParam[users.size()];
            for (int i = 0; i < users.size(); i++) {
                String name = users.get(i).getUsername();
                String password = users.get(i).getPassword();
                int auth = users.get(i).getAuth();
                newUserParam.setUsername(name);
                newUserParam.setPassword(password);
                newUserParam.setAuth(auth);
                listUser[i] = newUserParam;
            }
        } else if (userManageCMD == TDConstants.UserManageCMD.USER_MODIFY) {//修改用户
            if (newUserParam == null) {
                setUserManegeCallBack.onError(userManageCMD, TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
                return;
            }
            listUser = new UserManagementParam[1];
            listUser[0] = newUserParam;

        } else {
            setUserManegeCallBack.onError(userManageCMD, TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
            return;
        }

        // The command is stored before the request, because the error paths below report it
        // through getUserManageCMD.
        setUserManageCMD(userManageCMD);
        ConfigUserManagement user = new ConfigUserManagement(userManageCMD.getValue(), listUser);

        // Stop any earlier user-management task before its fd is overwritten; once replaced, that
        // task could no longer be stopped.
        if (getSetUserMangeFd() != -1) {
            BusinessController.getInstance().stopTaskEx(getSetUserMangeFd());
            setSetUserMangeFd(-1);
        }
        setSetUserMangeFd(BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, 35, user, messageCallBack));

        if (getSetUserMangeFd() == -1) {
            setUserManegeCallBack.onError(getUserManageCMD(), TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        } else {
            // startTask returns 0 on success. Only then is the callback kept for the reply;
            // otherwise the error is reported at once.
            long nResourse = BusinessController.getInstance().startTask(getSetUserMangeFd());
            if (nResourse == 0) {
                this.setSetUserManegeCallBack(setUserManegeCallBack);
            } else {
                setUserManegeCallBack.onError(getUserManageCMD(), TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }

    /**
     * Builds the device info JSON. alarmInCount, wgVersion and ability are fixed values. A cached
     * channel count above 0 is used as is, for example {"channelCount":4}. Otherwise the count is
     * read with a synchronous query.
     */
    @Override
    public void getDeviceInfo(final TDSDKListener.TDGetDeviceInfoCallBack getDeviceInfoCallBack) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("devTypeId"/*设备类型 ID*/, getiDevTypeId());

            jsonObject.put("alarmInCount"/*报警输入个数*/, 0);
            jsonObject.put("kernelVersion"/*内核版本*/, getStrKernelVersion());
            jsonObject.put("wgVersion"/*秘钥版本*/, "");
            jsonObject.put("ability","1:1:1:1");

            if (getiChannelCount() <= 0) {
                int channelCount = -1;

                ChannelNum num = new ChannelNum();
                int tdMessageCode = BusinessController.getInstance().sdkGetConfig(getLogonFd(), 0
                        , 15, num);
                // A non-negative result means num was filled.
                if (tdMessageCode >= 0) {
                    channelCount = num.num;
                }
                // -2 and -3 have their own error codes. Any other negative result still reports
                // success, with channelCount -1.
                if (tdMessageCode == -2) {
                    getDeviceInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getValue());
                } else if (tdMessageCode == -3) {
                    getDeviceInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AGREEMENT.getValue());
                } else {
                    jsonObject.put("channelCount"/*视频通道个数*/,channelCount );
                    getDeviceInfoCallBack.onSuccess(jsonObject.toString());
                }
            } else {
                jsonObject.put("channelCount"/*视频通道个数*/, getiChannelCount());
                getDeviceInfoCallBack.onSuccess(jsonObject.toString());
            }

        } catch (JSONException e) {
            getDeviceInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            e.printStackTrace();
        }
    }


    /**
     * The flip value sent is always 3, whatever the channel. A null callback is only logged,
     * because there is nowhere to report to. An offline device or a logon fd of -1 is reported as
     * not online.
     */
    @Override
    public void setChannelFilp(int channelNo, TDSDKListener.TDSetChannelFilpCallBack setChannelFilpCallBack) {
        if (setChannelFilpCallBack == null) {
            L.e("setChannelFilpCallBack == null");
            return;
        }
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            setChannelFilpCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        ConfigVideoFlip flip = new ConfigVideoFlip();
        flip.setFlip(3);
        final long nResourse = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channelNo, 4, flip,
                new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {

                    @Override
                    public void MessageNotify(long nResourse, String buf, int nMsgId, int nMsgType) {
                        // The task is stopped first, so it is released on every path that follows.
                        BusinessController.getInstance().stopTaskEx(nResourse);
                        try {
                            if (buf == null || "".equals(buf)) {
                                L.e("MessageNotify buf == null");
                                setChannelFilpCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                            }
                            JSONObject jsonObject = new JSONObject(buf);
                            // getInt throws if "ret" is missing, and that is reported as the
                            // default error. A non-zero ret reports the SDK's last error code, not
                            // ret itself.
                            int ret = jsonObject.getInt("ret");
                            if (ret != 0) {
                                int errorCode = BusinessController.getInstance().getLastErrorCode();
                                setChannelFilpCallBack.onError(errorCode);
                                return;
                            }
                            setChannelFilpCallBack.onSuccess(ret);
                        } catch (JSONException e) {
                            L.d("JSONException e error ");
                            e.printStackTrace();
                            setChannelFilpCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                }));
        if (nResourse == -1) {
            setChannelFilpCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        } else {
            long nRet = BusinessController.getInstance().startTask(nResourse);
            // Nothing to do on a successful start; the result arrives later through MessageNotify.
            if (nRet == 0) {
            } else {
                setChannelFilpCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }

    /**
     * Same request flow as setChannelFilp. videoParam is passed to the SDK as given.
     */
    @Override
    public void setVideoParam(int channelNo, VideoParam videoParam, TDSDKListener.TDSetVideoParamCallBack setVideoParamCallBack) {
        if (setVideoParamCallBack == null) {
            L.e("setVideoParamCallBack == null");
            return;
        }
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            setVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        final long videoParamSettingFd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channelNo, 29, videoParam,
                new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {

                    @Override
                    public void MessageNotify(long nResourse, String buf, int nMsgId, int nMsgType) {
                        // Stop the task before handling the reply, so it is released even when an
                        // error is reported.
                        BusinessController.getInstance().stopTaskEx(nResourse);
                        try {
                            if (buf == null || "".equals(buf)) {
                                L.e("MessageNotify buf == null");
                                setVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                            }
                            JSONObject jsonObject = new JSONObject(buf);
                            int ret = jsonObject.getInt("ret");
                            if (ret != 0) {
                                int errorCode = BusinessController.getInstance().getLastErrorCode();
                                setVideoParamCallBack.onError(errorCode);
                                L.e("videoParamSetting ret !=0");
                                return;
                            }
                            setVideoParamCallBack.onSuccess(ret);
                        } catch (JSONException e) {
                            L.d("JSONException e error ");
                            e.printStackTrace();
                            setVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                }));
        if (videoParamSettingFd == -1) {
            L.e("videoParamSettingFd == -1");
            setVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        } else {
            long nRet = BusinessController.getInstance().startTask(videoParamSettingFd);

            if (nRet == 0) {
            } else {
                L.e("!startTask");
                setVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }

    /**
     * The request carries a fresh VideoParam. The result is built from the reply's "content"
     * object using brightness, chroma, contrast and saturability.
     */
    @Override
    public void getVideoParam(int channelNo, final TDSDKListener.TDGetVideoParamCallBack getVideoParamCallBack) {
        if (getVideoParamCallBack == null) {
            L.e("setVideoParamCallBack == null");
            return;
        }
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            getVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        VideoParam videoParam = new VideoParam();
        final long videoParamSettingFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(),
                channelNo, 48, videoParam,
                new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long nResourse, String buf, int nMsgId, int nMsgType) {
                        try {
                            if (buf == null || "".equals(buf)) {
                                L.e("MessageNotify buf == null");
                                getVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            JSONObject jsonObject = new JSONObject(buf);
                            int ret = jsonObject.getInt("ret");
                            if (ret != 0) {
                                int errorCode = BusinessController.getInstance().getLastErrorCode();
                                getVideoParamCallBack.onError(errorCode);
                            } else {
                                VideoParam videoParam = new VideoParam();
                                // getJSONObject throws when "content" is absent, and that reaches
                                // the catch below as TD_HTTPS_DATA_ERROR.
                                JSONObject json = jsonObject.getJSONObject("content");
                                if (json == null) {
                                    getVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    return;
                                }
                                videoParam.setiVideoBrightness(json.getInt("brightness"));
                                videoParam.setiVideoChroma(json.getInt("chroma"));
                                videoParam.setiVideoConrtas(json.getInt("contrast"));
                                videoParam.setiVideoSaturability(json.getInt("saturability"));
                                getVideoParamCallBack.onSuccess(videoParam);
                            }
                        } catch (JSONException e) {
                            L.d("JSONException e error ");
                            e.printStackTrace();
                            getVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        // Reached only when the try block finished without returning.
                        BusinessController.getInstance().stopTaskEx(nResourse);
                    }
                }));
        if (videoParamSettingFd == -1) {
            L.e("videoParamSettingFd == -1");
            getVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        } else {
            long nRet = BusinessController.getInstance().startTask(videoParamSettingFd);
            if (nRet == 0) {
            } else {
                L.e("!startTask");
                getVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }

    /**
     * Asks for two abilities (12 and 16) on one channel. The reply holds parallel id_list and
     * value_list arrays, matched by position. With id_list [12,16] and value_list [1,0] the result
     * is onSuccess(1, 0). An id missing from the reply is reported as -1.
     */
    @Override
    public void getAlertAndPresetAbility(int channelNo, final TDSDKListener.TDGetAlertAndPresetAbilityCallBack getAlertAndPresetAbilityCallBack) {
        if (getAlertAndPresetAbilityCallBack == null) {
            L.e("setVideoParamCallBack == null");
            return;
        }
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            getAlertAndPresetAbilityCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        DeviceAbility param = new DeviceAbility();
        param.setChnNum(channelNo);
//        报警预置点能力集查询
        int[] abilityids = new int[]{12/*AV_IOCTRL_MOTIONDETECT_ALARM_PRESET_REQ*/,
                16/*AV_IOCTRL_SENSORALARM_ALARM_PRESET_REQ*/};

        param.setCount(abilityids.length);
        param.setId_list(abilityids);
        param.setValue_list(new int[]{0});
        final long loginFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channelNo, 68,
                param,
                new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long nResourse, String buf, int nMsgId, int nMsgType) {
                        try {
                            // An empty reply is reported with the SDK's last error code, not a
                            // fixed data error.
                            if (TextUtils.isEmpty(buf)) {
                                int errorCode = BusinessController.getInstance().getLastErrorCode();
                                getAlertAndPresetAbilityCallBack.onError(errorCode);
                                return;
                            }
                            JSONObject jsonObject = new JSONObject(buf);
                            // optInt returns 0 when "ret" is absent, so a reply without "ret" is
                            // treated as success here. The setters use getInt, which throws
                            // instead.
                            int ret = jsonObject.optInt("ret");
                            if (ret != 0) {
                                int errorCode = BusinessController.getInstance().getLastErrorCode();
                                getAlertAndPresetAbilityCallBack.onError(errorCode);
                                return;
                            } else {
                                JSONObject json = jsonObject.optJSONObject("content");
                                if (json == null) {
                                    getAlertAndPresetAbilityCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    return;
                                }

                                JSONArray valuelist = json.getJSONArray("value_list");
                                JSONArray idlist = json.getJSONArray("id_list");

                                if (valuelist.length() < 1 || idlist.length() < 1) {
                                    getAlertAndPresetAbilityCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                } else {
                                    int motionDetectAlarmPresetValue = -1, sensorAlarm = -1;
                                    // The loop is bounded by value_list. If id_list is shorter,
                                    // idlist.getInt throws and the reply is reported as a data
                                    // error. optInt yields 0 for a non-numeric value.
                                    for (int i = 0; i < valuelist.length(); i++) {
                                        int abilityId = idlist.getInt(i);
                                        if (abilityId == 12/*AV_IOCTRL_MOTIONDETECT_ALARM_PRESET_REQ*/) {
                                            motionDetectAlarmPresetValue = valuelist.optInt(i);
                                        } else if (abilityId == 16/*AV_IOCTRL_SENSORALARM_ALARM_PRESET_REQ*/) {
                                            sensorAlarm = valuelist.optInt(i);
                                        }

                                    }
                                    getAlertAndPresetAbilityCallBack.onSuccess(motionDetectAlarmPresetValue, sensorAlarm);
                                }

                            }

                        } catch (JSONException e) {
                            L.e("e " + e.getMessage());
                            getAlertAndPresetAbilityCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                        // Runs after every path that does not return early inside the try.
                        BusinessController.getInstance().stopTaskEx(nResourse);
                    }
                }));
        if (loginFd == -1) {
            L.e("loginFd == -1");
            getAlertAndPresetAbilityCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        } else {
            long nRet = BusinessController.getInstance().startTask(loginFd);
            if (nRet == 0) {
            } else {
                getAlertAndPresetAbilityCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }

    }

    /**
     * Fetches the arming state of every channel at once and returns the entry for channelNo.
     * channelNo is 1-based, so channel 1 reads state[0]. JSONArray.get throws JSONException for an
     * index past the end, and that is reported as TD_HTTPS_DATA_ERROR. Every failure here,
     * including create and start, uses TD_HTTPS_DATA_ERROR.
     */
    @Override
    public void getOldAlertChannels(final int channelNo, final TDSDKListener.TDGetOldAlertChannelsCallBack getOldAlertChannelsCallBack) {
        if (getOldAlertChannelsCallBack == null) {
            L.e("getOldAlertChannelsCallBack == null");
            return;
        }

        if (getIsOnline() != 1 || getLogonFd() == -1) {
            getOldAlertChannelsCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // 获取当前设备的全部通道布防状态
        AlertStatus param = new AlertStatus();
        param.setChannelNum(0);

        final long sdkGetConfigEx = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 51,
                param,
                new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long nResourse, String buf, int nMsgId, int nMsgType) {
                        // Stop the task before parsing, so the result does not depend on whether
                        // parsing succeeds.
                        BusinessController.getInstance().stopTaskEx(nResourse);//关闭回调
                        try {
                            JSONObject jsonObject = new JSONObject(buf);
                            int ret = jsonObject.optInt("ret");
                            if (ret != 0) {
                                int errorCode = BusinessController.getInstance().getLastErrorCode();
                                getOldAlertChannelsCallBack.onError(errorCode);
                            } else {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("content");
                                JSONArray jsonArray = jsonObject1.getJSONArray("state");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    int state = (int) jsonArray.get(channelNo - 1);

                                    getOldAlertChannelsCallBack.onSuccess(state);

                                } else {
                                    getOldAlertChannelsCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                }
                            }
                        } catch (JSONException e) {
                            L.e("e " + e.getMessage());
                            getOldAlertChannelsCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }
                }));
        if (sdkGetConfigEx == -1) {
            getOldAlertChannelsCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
        } else {
            long nRet = BusinessController.getInstance().startTask(sdkGetConfigEx);
            if (nRet == 0) {
            } else {
                getOldAlertChannelsCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            }
        }
    }

    /**
     * nChannelNo is 1-based and is sent 0-based, both in the config and as the channel argument:
     * channel 1 goes out as 0. For PLAN_TYPE_OLD the first onSuccess argument is the "enable"
     * value from content. For any other type it is alertType itself, so callers must read it
     * according to the type they asked for.
     */
    @Override
    public void getAlertPlanList(final int nChannelNo, final int alertType, final TDSDKListener.TDGetAlertPlanListCallBack getAlertPlanListCallBack) {

        AlertConfig alertConfig = new AlertConfig();
        alertConfig.setChanNo(nChannelNo - 1);
        alertConfig.setSelectType(alertType);

        long sdkGetConfigEx = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), nChannelNo - 1, 52, alertConfig,
                new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long nResourse, String buf, int nMsgId, int nMsgType) {

                        // Stop the task before parsing, so it is released even when the JSON is
                        // bad.
                        BusinessController.getInstance().stopTaskEx(nResourse);//关闭回调
                        try {
                            JSONObject jobj = new JSONObject(buf);
                            int status = jobj.optInt("ret");
                            if (status != 0) {
                                int errorCode = BusinessController.getInstance().getLastErrorCode();
                                getAlertPlanListCallBack.onError(errorCode);
                            } else {
                                JSONObject json = jobj.getJSONObject("content");
                                if (json==null){
                                    getAlertPlanListCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    return;
                                }
                                if (alertType == TDConstants.AlertType.PLAN_TYPE_OLD.getValue()) {
                                    int enable = json.getInt("enable");
                                    getAlertPlanListCallBack.onSuccess(enable, json);
                                } else {
                                    getAlertPlanListCallBack.onSuccess(alertType, json);
                                }
                            }
                        } catch (JSONException e) {
                            L.e("e " + e.getMessage());
                            getAlertPlanListCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }
                }));

        if (sdkGetConfigEx == -1) {
            getAlertPlanListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        } else {

            long nRet = BusinessController.getInstance().startTask(sdkGetConfigEx);
            if (nRet == 0) {
            } else {
                getAlertPlanListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }

    }

    /**
     * Only empty strings are rejected; null passes this check. The credentials are stored before
     * logging off and on again, so the new logon uses them. onSuccess(0) is sent once both calls
     * return. No logon result is checked here.
     */
    @Override
    public void changeLogonHostInfo(String username, String password, TDSDKListener.TDChangeLogonHostInfoCallBack changeLogonHostInfoCallBack) {
        if (changeLogonHostInfoCallBack == null) {
            L.e("changeLogonHostInfoCallBack == null");
            return;
        }
        if ("".equals(username) || "".equals(password)) {
            changeLogonHostInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
            return;
        }
        // Must come before logonDevice, which runs with the stored username and password.
        this.setUsername(username);
        this.setPassword(password);
        this.logoffDevice();
        this.logonDevice();

        changeLogonHostInfoCallBack.onSuccess(0);

    }

}
