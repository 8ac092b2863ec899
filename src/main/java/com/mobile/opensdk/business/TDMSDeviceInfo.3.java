package com.mobile.opensdk.business;

import android.content.Intent;
import android.util.Log;
import com.mobile.common.po.AdecConfig;
import com.mobile.common.po.CommonSwitch;
import com.mobile.common.po.ConfigBlackwhite;
import com.mobile.common.po.UserManagementParam;
import com.mobile.opensdk.bean.ConfigDevTime;
import com.mobile.opensdk.bean.ConfigUserManagement;
import com.mobile.opensdk.bean.TDChannelAuth;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.bean.TDEnumeration;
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
 * Device object for one logged-on host. Each request stores its task handle, and -1 in a handle
 * means no task is running. The login events in sendMainMessage drive the online state and the
 * status broadcasts.
 */
public class TDMSDeviceInfo extends TDDeviceBaseInfo  implements MessageCallBackController.MessageCallBackControllerListener {

    /**
     * Shared by the audio sample rate and channel intelligent-alarm requests, unlike the other
     * requests, which each build their own controller.
     */
    private MessageCallBackController messageCallBack = new MessageCallBackController();
    /**
     * A user whose auth value equals 4 is counted as admin by checkLogonUserAuth.
     */
    private int USER_AUTH_ADMIN = 4;

    @Override
    public void setDevTimeEnable(ConfigDevTime configDevTime, final TDSDKListener.TDGetDevTimeEnable tdGetDevTimeEnable) {
        // Online state 1 is what the login-success event sets. A missing login handle is also
        // refused, with code 2.
        if (getIsOnline() != 1
                || getLogonFd() == -1) {
            tdGetDevTimeEnable.getGetDevTimeEnableFailed(2);
            return;
        }
        if (null == tdGetDevTimeEnable) {
            return;
        }

        // Stops any earlier time-enable task so that only one is in flight.
        if (-1L != getSetDvrTimeEnabledfd()) {
            BusinessController.getInstance().stopTaskEx(getSetDvrTimeEnabledfd());
        }

        long setDvrTimeEnableFd = BusinessController.getInstance().sdkSetconfigEx
                (getLogonFd(), 0, 6,
                        configDevTime, new MessageCallBackController.MessageCallBackControllerListener() {
                            @Override
                            public void MessageNotify(long msgFd, String buf, int errorCode, int totalLen) {
                                if (null != buf && !"".equals(buf)) {
                                    try {
                                        JSONObject setDvrTimeEnabledJson = new JSONObject(buf);
                                        if (setDvrTimeEnabledJson.getInt("ret") == 0) {
                                            tdGetDevTimeEnable.getGetDevTimeEnableSuccess(true);
                                        } else {
                                            tdGetDevTimeEnable.getGetDevTimeEnableFailed(-1);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        tdGetDevTimeEnable.getGetDevTimeEnableFailed(-1);
                                    }
                                } else {
                                    Log.e("setDvrTimeEnabledfd", "MessageNotify buf == null");
                                    tdGetDevTimeEnable.getGetDevTimeEnableFailed(-1);
                                }
                            }
                        });
        // The handle is kept only when the task started. Otherwise the listener gets -1 at once.
        if (0 == BusinessController.getInstance().startTask(setDvrTimeEnableFd)) {
            setGetDvrTimeEnabledfd(setDvrTimeEnableFd);
        } else {
            tdGetDevTimeEnable.getGetDevTimeEnableFailed(-1);
        }
    }

    @Override
    public void getNetworkWhiteBlackList(final TDSDKListener.TDGetNetworkWhiteBlackList tdGetNetworkWhiteBlackList) {
        // Cancels an earlier list request first, so a late reply from it cannot reach the new
        // listener.
        if (-1 != getTdGetNetworkWhiteBlackList()) {
            BusinessController.getInstance().stopTaskEx(getTdGetNetworkWhiteBlackList());
            setTdGetNetworkWhiteBlackList(-1);
        }
        final ConfigBlackwhite configBlackwhite = new ConfigBlackwhite();
        long fd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 39, configBlackwhite, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long msgFd, String buf, int errorCode, int totalLen) {
                // The task is stopped inside its own reply, because the reply is all that is
                // expected from it.
                BusinessController.getInstance().stopTaskEx(msgFd);
                if (null != buf && !"".equals(buf)) {
                    try {
                        JSONObject jsonObject = new JSONObject(buf);
                        if (jsonObject.getInt("ret") == 0) {
                            jsonObject = jsonObject.optJSONObject("content");
                            JSONArray jsonArray = jsonObject.optJSONArray("filterip");
                            // filterip is optional, and when it is absent the config keeps its
                            // default IPs. filtertype is read with getInt, so a missing field
                            // fails the whole request with -1.
                            if (jsonArray != null) {
                                String[] filterip = new String[jsonArray.length()];
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    filterip[i] = jsonArray.optString(i);
                                }
                                configBlackwhite.setFilter_ip(filterip);
                            }
                            configBlackwhite.setFilter_type(jsonObject.getInt("filtertype"));
                            tdGetNetworkWhiteBlackList.getNetworkWhiteBlackListSuccess(configBlackwhite);
                        } else {
                            tdGetNetworkWhiteBlackList.getNetworkWhiteBlackListFailed(-1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tdGetNetworkWhiteBlackList.getNetworkWhiteBlackListFailed(-1);
                    }
                } else {
                    // An empty reply is only logged, and the listener gets no call.
                    L.e("MessageNotify buf == null");
                }
            }
        }));
        if (0 != BusinessController.getInstance().startTask(fd)) {
            tdGetNetworkWhiteBlackList.getNetworkWhiteBlackListFailed(-1);
        }
        // The handle is stored even when startTask failed.
        setTdGetNetworkWhiteBlackList(fd);
    }

    @Override
    public void setNetworkWhiteBlackList(ConfigBlackwhite configBlackwhite, final TDSDKListener.TDSetNetworkWhiteBlackList tdSetNetworkWhiteBlackList) {
        if (-1 != getTdGetNetworkWhiteBlackList()) {
            BusinessController.getInstance().stopTaskEx(getTdGetNetworkWhiteBlackList());
            setTdSetNetworkWhiteBlackList(-1);
        }

        long fd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 38, configBlackwhite, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long msgFd, String buf, int errorCode, int totalLen) {
                // Stopped on reply, the same as the list query.
                BusinessController.getInstance().stopTaskEx(msgFd);
                if (null != buf && !"".equals(buf)) {
                    try {
                        JSONObject jsonObject = new JSONObject(buf);
                        if (jsonObject.getInt("ret") == 0) {
                            tdSetNetworkWhiteBlackList.getNetworkWhiteBlackListSuccess();
                        } else {
                            tdSetNetworkWhiteBlackList.getNetworkWhiteBlackListFailed();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tdSetNetworkWhiteBlackList.getNetworkWhiteBlackListFailed();
                    }
                } else {
                    L.e("MessageNotify buf == null");
                }
            }
        }));
        if (0 != BusinessController.getInstance().startTask(fd)) {
            tdSetNetworkWhiteBlackList.getNetworkWhiteBlackListFailed();
        }
        setTdSetNetworkWhiteBlackList(fd);
    }

    /**
     * Reads audio decode config in batches of 32 channels and counts how many batches have been
     * sent.
     */
    private void getAudioSampleRate() {
        // A pending request is cancelled, and the counters are cleared with it, so a repeat call
        // starts again from the first batch.
        if (-1 != getGetAudioSampleRatefd()) {
            BusinessController.getInstance().stopTaskEx(getGetAudioSampleRatefd());
            setGetAudioSampleRatefd(-1);
            setGetAudioSampleRateCounts(0);
            setGetAudioSampleRateCurCounts(0);
        }
        // The batch count is set only at the start. For example, 70 channels give 70 / 32 = 2 with
        // remainder 6, so 3 batches.
        if (0 == getGetAudioSampleRateCurCounts()) {
            int counts = getiChannelCount() / 32;
            setGetAudioSampleRateCounts(getiChannelCount() % 32 > 0 ? counts + 1 : counts);
        }
        // Holds the channels left from the current batch onward. With 70 channels this is 70 for
        // batch 0 and 38 for batch 1.
        int chnNum = getiChannelCount() - getGetAudioSampleRateCurCounts() * 32;
        // Gives 0 for the first batch and cur*32-1 after it, so 31 for the second batch.
        int chnStart = getGetAudioSampleRateCurCounts() * 32 > 0 ? getGetAudioSampleRateCurCounts() * 32 - 1 : 0;
        AdecConfig adecConfig = new AdecConfig();
        adecConfig.setChnStart(chnStart);
        adecConfig.setChnNum(chnNum);
        long getAudioSampleRatefd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), chnStart, 64, adecConfig, messageCallBack);
        // A failed create or start resets both counters, so the next call starts over.
        if (getAudioSampleRatefd == -1) {
            L.e("getAudioSampleRatefd == -1");
            setGetAudioSampleRateCounts(0);
            setGetAudioSampleRateCurCounts(0);
            return;
        }
        if (0 != BusinessController.getInstance().startTask(getAudioSampleRatefd)) {
            L.e("BusinessController.getInstance().startTask(getAudioSampleRatefd) != 0");
            setGetAudioSampleRateCounts(0);
            setGetAudioSampleRateCurCounts(0);
        } else {
            setGetAudioSampleRatefd(getAudioSampleRatefd);
            // The counter moves on only after a successful start.
            setGetAudioSampleRateCurCounts(getGetAudioSampleRateCurCounts() + 1);
        }
    }

    /**
     * Maps a capability reply to device auth flags. For every command but 19, any value other than
     * 1 means disabled.
     */
    private void setDevEnable(int cmd, int value) {
        switch (cmd) {
            case 1:
                // Record enable is applied to IP cameras only.
                if (getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()) {
                    if (value == 1) {
                        getDeviceAuth().setRecordEnable(true);
                    } else {
                        getDeviceAuth().setRecordEnable(false);
                    }
                }
                break;
            case 10:
                if (value == 1) {
                    getDeviceAuth().setChannelAlarmTypeEnable(true);
                } else {
                    getDeviceAuth().setChannelAlarmTypeEnable(false);
                }
                break;
            case 11:
                if (value == 1) {
                    getDeviceAuth().setOneHoleEnable(true);
                } else {
                    getDeviceAuth().setOneHoleEnable(false);
                }
                break;
            case 19:
                if (value == 0 || value == -1) { // -1 请求失败，此需求中将请求失败认为没有
                    getDeviceAuth().setIntelAlarmEnable(false);
                } else {
                    getDeviceAuth().setIntelAlarmEnable(true);
                    // An IP camera has a single channel, so only the first channel entry is
                    // flagged. Hosts query each channel instead.
                    if (getiDevTypeId() == com.mobile.opensdk.common.macro.Enum.DevType.IpCamera.getValue()) {
                        if (getChannelAuthList().size() > 0) {
                            ((TDChannelAuth) getChannelAuthList().get(0)).setEnableIntelAlarm(true);
                        }
                    } else {
                        getHostChannelIntelAlarm(null);
                    }
                }
                break;
        }
    }

    /**
     * With a callback, a request that is still pending is stopped, the error is reported, and no
     * new request starts. Without one, the pending request is replaced.
     */
    private void getHostChannelIntelAlarm(TDSDKListener.TDGetChannelAuthListCallBack getChannelAuthListCallBack) {
        if (getGetChannelIntelAlarmFd() != -1) {
            BusinessController.getInstance().stopTaskEx(getGetChannelIntelAlarmFd());
            if (getChannelAuthListCallBack != null) {
                getChannelAuthListCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                return;
            } else {
                setGetChannelIntelAlarmFd(-1);
            }
        }
        CommonSwitch commonSwitch = new CommonSwitch();
        commonSwitch.setChnNum(0);
        // Asks for all channels in one request, from channel 0 across the full channel count.
        commonSwitch.setCount(getiChannelCount());
        commonSwitch.setCmd(5); //获取通道智能分析能力集
        long getChannelIntelAlarmFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 70, commonSwitch, messageCallBack);
        // If the task cannot be created, nothing is reported here, but the callback is still
        // stored below.
        if (getChannelIntelAlarmFd != -1) {
            if (0 != BusinessController.getInstance().startTask(getChannelIntelAlarmFd)) {
                L.e("getHostChannelIntelAlarm start task failed");
                if (getChannelAuthListCallBack != null) {
                    getChannelAuthListCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
            } else {
                setGetChannelIntelAlarmFd(getChannelIntelAlarmFd);
            }
        }
        // The callback is kept for the reply that goes through messageCallBack.
        if (getChannelAuthListCallBack != null) {
            setGetChannelAuthListCallBack(getChannelAuthListCallBack);
        }
    }

    /**
     * Receivers match on this action and read deviceId and event. The event is a
     * TDDeviceLogonStatus value.
     */
    private void sendBroadCast(int event) {
        Intent intent = new Intent();
        intent.putExtra("deviceId", getDeviceId());
        intent.putExtra("event", event);
        intent.setAction("dranonix.intent.action.DEVICE_MESSAGE");
        getContext().sendBroadcast(intent);
    }

    /**
     * Clears the handle after logoff so the later checks of getLogonFd() != -1 skip this device.
     */
    private void logoffWithOutLogin() {
        if (getLogonFd() != -1) {
            BusinessController.getInstance().sdkLogoffHost(getLogonFd());
            setLogonFd(-1);
        }
        setIsOnline(TDConstants.TDDeviceLogonStatus.TDDeviceLogonOffline.getValue());
    }

    // Queries the device user list and marks whether the logged-on user has admin rights
    private void checkLogonUserAuth() {
        // Runs only while online with a valid login, and otherwise only logs.
        if (getIsOnline() == 1
                && getLogonFd() != -1) {
            UserManagementParam[] userInfo = new UserManagementParam[1];
            // Command 3 with a one-slot array reads the user list. The list itself comes back in
            // the JSON reply.
            ConfigUserManagement configUserManagement = new ConfigUserManagement(3, userInfo);
            long fd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0x00, 36, configUserManagement, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long fd, String buf, int state, int totalLen) {
                    BusinessController.getInstance().stopTaskEx(fd);
                    try {
                        if (null != buf && !"".equals(buf)) {
                            JSONObject jsonObject = new JSONObject(buf);
                            int ret = jsonObject.getInt("ret");
                            if (ret == 0) {
                                List<UserManagementParam> userInfoList = new ArrayList<UserManagementParam>();
                                JSONArray jsonArray = jsonObject.getJSONObject("content").getJSONArray("UserInfo");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    UserManagementParam userInfoParam = new UserManagementParam();
                                    JSONObject obj = (JSONObject) jsonArray.get(i);
                                    userInfoParam.setUsername(obj.getString("name"));
                                    userInfoParam.setPassword(obj.getString("password"));
                                    userInfoParam.setAuth(obj.getInt("auth"));
                                    userInfoParam.setSelect(false);
                                    userInfoList.add(userInfoParam);
                                }
                                // User names are compared ignoring case, and the first match
                                // decides. If no user matches, the admin flag keeps its previous
                                // value.
                                for (UserManagementParam userManagementParam : userInfoList) {
                                    if (userManagementParam != null) {
                                        if (userManagementParam.getUsername().toLowerCase().equals(getUsername().toLowerCase())) {
                                            if (userManagementParam.getAuth() == USER_AUTH_ADMIN) {
                                                getDeviceAuth().setAdminAuth(true);
                                            } else {
                                                getDeviceAuth().setAdminAuth(false);
                                            }
                                            return;
                                        }
                                    }
                                }
                            } else {
                                L.e("checkLogonUserAuth MessageNotify ret != 0");
                            }
                        } else {
                            L.e("checkLogonUserAuth MessageNotify buf == null");
                        }
                    } catch (JSONException e) {
                        L.e("JSONException e error ");
                        e.printStackTrace();
                        L.e("checkLogonUserAuth MessageNotify TD_HTTPS_DATA_ERROR");
                    }
                }
            }));
            if (fd == -1) {
                L.e("checkLogonUserAuth TD_DEFAULT_ERROR");
            } else if (0 != BusinessController.getInstance().startTask(fd)) {
                L.e("checkLogonUserAuth TD_DEFAULT_ERROR");
            }
        } else {
            L.e("checkLogonUserAuth TD_SDK_DEVICE_NOT_ONLINE");
        }

    }

    /**
     * Handles events from the SDK main callback. Login events update the online state and
     * broadcast the status. The other events are passed on to whichever callback is registered.
     */
    @Override
    public void sendMainMessage(int messageCode, String messageObject, int lParam) {
        switch (messageCode) {
            case 3:
                L.i("EVENT_LOGIN_SUCCESS");
                setIsOnline(1);
                sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue());
                break;
            case 4:
                L.i("SDKMacro.EVENT_LOGIN_FAILED");
                setIsOnline(2);
                // Replies 486 and 406 mean the device is busy. Any other reply, or none, counts as
                // a plain offline.
                if (null != messageObject && !"".equals(messageObject)) {
                    if ("486".equals(messageObject) || "406".equals(messageObject)) {
                        setLogonFailedReason(TDConstants.TDMessageCode.TD_DEVICE_LOGON_FAILED_BUSY.getValue());
                        sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonBusy.getValue());
                    } else {
                        sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonOffline.getValue());
                    }
                } else {
                    sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonOffline.getValue());
                }
                break;
            case 5:
                L.i("EVENT_LOGIN_DISCONNECT");
                setIsOnline(2);
                sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonDisconnect.getValue());
                break;
            case 28:
                if (getStartAudioRecordingPlayCallBack() != null) {
                    getStartAudioRecordingPlayCallBack().onMainCallBack();
                }
                if (getStartAudioAMRPlayCallBack() != null) {
                    getStartAudioAMRPlayCallBack().onMainCallBack();
                }
                break;
            case 49:
                if (getFormatDiskCallBack() != null) {
                    getFormatDiskCallBack().onMainCallBackFormating(messageObject);
                }
                break;
            case 50:
                if (getFormatDiskCallBack() != null) {
                    getFormatDiskCallBack().onMainCallBackFormatSuccess(messageObject);
                }
                break;
            case 69:
                if (getStartUploadFacePicCallBack() != null) {
                    getStartUploadFacePicCallBack().onMainCallBack(messageCode, messageObject, getDeviceId());
                }
                break;
            case 70:
                if (getStartUploadFacePicCallBack() != null) {
                    getStartUploadFacePicCallBack().onMainCallBack(messageCode, messageObject, getDeviceId());
                }
                break;
            case 71:
                if (getStopUploadFacePicCallBack() != null) {
                    getStopUploadFacePicCallBack().onMainCallBack(messageCode, messageObject, getDeviceId());
                }
                break;
            case 72:
                if (getStopUploadFacePicCallBack() != null) {
                    getStopUploadFacePicCallBack().onMainCallBack(messageCode, messageObject, getDeviceId());
                }
                break;
            // A wrong password and a locked account are marked offline and broadcast first. Then
            // the session is closed, which leaves the status at TDDeviceLogonOffline.
            case 47:
                setIsOnline(2);
                setLogonFailedReason(TDConstants.TDMessageCode.TD_DEVICE_LOGON_FAILED_USERNAME.getValue());
                sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonPwdError.getValue());
                logoffWithOutLogin();
                break;

            case 48:
                setIsOnline(2);
                setLogonFailedReason(TDConstants.TDMessageCode.TD_DEVICE_LOGON_FAILED_MORELOGON.getValue());
                sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonLock.getValue());
                logoffWithOutLogin();
                break;
        }
    }
}
