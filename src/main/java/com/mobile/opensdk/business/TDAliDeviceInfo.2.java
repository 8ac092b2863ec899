package com.mobile.opensdk.business;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import com.aliyun.alink.linksdk.channel.mobile.api.MobileChannel;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobile.common.po.Client_DVR_TIME;
import com.mobile.common.po.UserManagementParam;
import com.mobile.opensdk.bean.BaseAliResponse;
import com.mobile.opensdk.bean.ConfigDevTimeAli;
import com.mobile.opensdk.bean.ConfigUserManagement;
import com.mobile.opensdk.bean.InvokeServiceParam;
import com.mobile.opensdk.bean.TDChannel;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.alisdk.TDAliAPIClient;
import com.mobile.wiget.util.L;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TDAliDeviceInfo extends TDDeviceBaseInfo {
    /**
     * The TreeMap keeps channels ordered by channel number. channelThings is keyed by the channel
     * iotId, the same value TDChannel.getStrid returns.
     */
    public Map<Integer, TDChannel> channelInfos = new TreeMap();
    public Map<String, PanelDevice> channelThings = new HashMap();
    private final Gson mGson;
    PanelDevice devicePannel;


    private int iDevTypeId;
    /**
     * -1 means no logon handle is held, and logoffWithOutLogin and destroy test against it.
     */
    private int logonFd = -1;


    /**
     * This maps SDK event codes in what to online state, broadcasts and callbacks. Online state 1
     * is online and 2 is offline throughout this class. Unlisted codes are ignored.
     */
    @Override
    public void sendMainMessage(int what, String handle, int cmd) {
        switch (what) {
            case 3:
                L.i("EVENT_LOGIN_SUCCESS");
                setIsOnline(1);
                getDeviceAuth().setAdminAuth(true);
                sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue());
                return;
            case 4:
                L.i("SDKMacro.EVENT_LOGIN_FAILED");
                setIsOnline(2);
                // A null or empty handle is reported as plain offline. Only the handles "486" and
                // "406" count as busy and also record a failure reason.
                if (handle == null || "".equals(handle)) {
                    sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonOffline.getValue());
                    return;
                } else if ("486".equals(handle) || "406".equals(handle)) {
                    setLogonFailedReason(TDConstants.TDMessageCode.TD_DEVICE_LOGON_FAILED_BUSY.getValue());
                    sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonBusy.getValue());
                    return;
                } else {
                    sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonOffline.getValue());
                    return;
                }
            // The disconnect is also passed to the start-upload-face callback with the same what,
            // so an upload in progress learns of the drop.
            case 5:
                L.i("EVENT_LOGIN_DISCONNECT");
                setIsOnline(2);
                sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonDisconnect.getValue());
                if (getStartUploadFacePicCallBack() != null) {
                    getStartUploadFacePicCallBack().onMainCallBack(what, handle, getDeviceId());
                    return;
                }
                return;
            case 28:
                // Both audio callbacks are notified when set, and neither excludes the other.
                if (getStartAudioRecordingPlayCallBack() != null) {
                    getStartAudioRecordingPlayCallBack().onMainCallBack();
                }
                if (getStartAudioAMRPlayCallBack() != null) {
                    getStartAudioAMRPlayCallBack().onMainCallBack();
                    return;
                }
                return;
            // Both this case and the next broadcast first and then release the logon handle, so a
            // later login starts without a held fd.
            case 47:
                setIsOnline(2);
                setLogonFailedReason(TDConstants.TDMessageCode.TD_DEVICE_LOGON_FAILED_USERNAME.getValue());
                sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonPwdError.getValue());
                logoffWithOutLogin();
                return;
            case 48:
                setIsOnline(2);
                setLogonFailedReason(TDConstants.TDMessageCode.TD_DEVICE_LOGON_FAILED_MORELOGON.getValue());
                sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonLock.getValue());
                logoffWithOutLogin();
                return;
            case 49:
                if (getFormatDiskCallBack() != null) {
                    getFormatDiskCallBack().onMainCallBackFormating(handle);
                    return;
                }
                return;
            case 50:
                if (getFormatDiskCallBack() != null) {
                    getFormatDiskCallBack().onMainCallBackFormatSuccess(handle);
                    return;
                }
                return;
            case 69:
            case 70:
                if (getStartUploadFacePicCallBack() != null) {
                    getStartUploadFacePicCallBack().onMainCallBack(what, handle, getDeviceId());
                    return;
                }
                return;
            case 71:
            case 72:
                if (getStopUploadFacePicCallBack() != null) {
                    getStopUploadFacePicCallBack().onMainCallBack(what, handle, getDeviceId());
                    return;
                }
                return;
            default:
                return;
        }
    }


    /**
     * This releases the SDK logon handle only if one is held, then always marks the device
     * offline, even with no handle.
     */
    private void logoffWithOutLogin() {
        if (getLogonFd() != -1) {
            BusinessController.getInstance().sdkLogoffHost(getLogonFd());
            setLogonFd(-1);
        }
        setIsOnline(TDConstants.TDDeviceLogonStatus.TDDeviceLogonOffline.getValue());
    }

    @Override
    public void destroy() {
        if (devicePannel != null) {
            devicePannel.uninit();
        }
        if (iMobileDownstreamListener != null) {
            MobileChannel.getInstance().unRegisterDownstreamListener(iMobileDownstreamListener);
        }
        if (!channelThings.isEmpty()) {
            // Keys are walked and looked up again, so a null value is skipped rather than uninit.
            Iterator<String> it = channelThings.keySet().iterator();
            while (it.hasNext()) {
                PanelDevice device = channelThings.get(it.next());
                if (device != null) {
                    device.uninit();
                }
            }
            channelThings.clear();
        }
        channelInfos.clear();
        if (getLogonFd() != -1) {
            logonFd = -1;
            setIsOnline(2);
            setLogonFd(-1);
            setLogonFailedReason(-1);
        }
    }




    @Override
    public void getDeviceType(TDSDKListener.TDGetDeviceTypeCallBack tdGetDeviceTypeCallBack) {
        // This returns the cached type id. A null callback is ignored.
        if (tdGetDeviceTypeCallBack != null) {
            tdGetDeviceTypeCallBack.onSuccess(iDevTypeId);
        }
    }


    /**
     * These are sent as "Cmd": 1 starts the cruise path and 0 stops it.
     */
    private int GUI_PTZ_LOCAL_CODE_AUTO_START = 1;
    private int GUI_PTZ_LOCAL_CODE_AUTO_STOP = 0;

    @Override
    public void setP2PCruise(int channelNo, int cruiseRoute, boolean isStart, TDSDKListener.TDSetCruiseCallBack callBack) {
        int cmd = GUI_PTZ_LOCAL_CODE_AUTO_START;
        if (!isStart) {
            cmd = GUI_PTZ_LOCAL_CODE_AUTO_STOP;
        }

        Map<String, Object> value = new HashMap<>();
        value.put("Cmd", cmd);
        value.put("Path", cruiseRoute);
        //id, path，cmd
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        // The same iotId selects the panel device. When no device is registered under it, nothing
        // is sent and callBack is never called.
        String iotId = getChannelIotIdByNum(channelNo);
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("ptz_PathPlay");
        invokeServiceParam.setArgs(value);
        String json = new Gson().toJson(invokeServiceParam);
        PanelDevice device = channelThings.get(iotId);
        if (device != null) {
            device.invokeService(json, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object result) {
                    // callBack is reached only when the transport succeeded, code is 200 and data
                    // is present. A Result of 0 is success, and any other Result goes to onError
                    // as is. Failures and parse errors produce no callback.
                    if (success && result != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(result.toString());
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                if (data != null) {
                                    int anInt = data.optInt("Result");
                                    if (anInt == 0) {
                                        callBack.onSuccess(anInt);
                                    } else {
                                        callBack.onError(anInt);
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }


    @Override
    public void downLoadPic(boolean needToDeal, String strurl, String strCover, int channelNum, int second, Client_DVR_TIME sTime, TDSDKListener.TDDownloadCallBack callBack) {
        callBack.onSuccess(57, "", "");
    }


    @Override
    public void selfTestOrRestart(TDConstants.DeviceTestOrRestart DeviceTestOrRestart, TDSDKListener.TDSelfTestOrRestartCallBack selfTestOrRestartCallBack) {
        // This needs online state 1 and a held logon handle. devicePannel is dereferenced
        // unchecked past this point, and deal stays 0 for any other enum value.
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
            int deal = 0;
            if (DeviceTestOrRestart == TDConstants.DeviceTestOrRestart.SELF_TEST) {
                deal = TDConstants.DeviceTestOrRestart.SELF_TEST.getValue();
            } else if (DeviceTestOrRestart == TDConstants.DeviceTestOrRestart.RESTART) {
                deal = TDConstants.DeviceTestOrRestart.RESTART.getValue();
            }
            Map<String, Object> value = new HashMap<>();
            value.put("deal", deal);
            invokeServiceParam.setIotId(devicePannel.getIotId());
            invokeServiceParam.setIdentifier("sys_SystemCtrl");
            invokeServiceParam.setArgs(value);
            String json = new Gson().toJson(invokeServiceParam);
            devicePannel.invokeService(json, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, @Nullable Object result) {
                    // Only the transport success flag decides the outcome. The result body is not
                    // inspected.
                    if (success) {
                        selfTestOrRestartCallBack.onSuccess(0);
                    } else {
                        selfTestOrRestartCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            });

        } else {
            selfTestOrRestartCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }
    }


    /**
     *
     * @param SynchronizeTimeAndZone 设置类型：时区/时间
     * @param strZoneNumber 时区数字
     * @param strTime 时间字符串
     * @param timeAndZoneCallBack 回调
     */
    @Override
    public void synchronizeDeviceTimeAndZone(TDConstants.SynchronizeTimeAndZone SynchronizeTimeAndZone, String strZoneNumber, String strTime, TDSDKListener.TDSynchronizeTimeAndZoneCallBack timeAndZoneCallBack) {
        // This has the same precondition as selfTestOrRestart. An empty zone or time is rejected
        // as a parameter error before anything is built.
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            if (strZoneNumber == null || "".equals(strZoneNumber)) {
                L.e("timeZone == null");
                timeAndZoneCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
                return;
            } else if (strTime == null || "".equals(strTime)) {
                L.e("strTime == null");
                timeAndZoneCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
                return;
            } else {
                InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
                ConfigDevTimeAli configDevTimeAli = new ConfigDevTimeAli();

                // strTime is parsed in both modes because month through second are sent either
                // way. Only the year and the timezone switch between a real value and -1.
                Client_DVR_TIME client_dvr_time = new Client_DVR_TIME(strTime);
                if (SynchronizeTimeAndZone == TDConstants.SynchronizeTimeAndZone.ZONE) {
                    // The type sent is the enum value minus one. A year of -1 goes with a
                    // zone-only update, and Integer.parseInt throws NumberFormatException on a
                    // non-numeric zone string.
                    configDevTimeAli.setType(TDConstants.SynchronizeTimeAndZone.ZONE.getValue() - 1);
                    configDevTimeAli.setYear(-1);
                    configDevTimeAli.setTimezone(Integer.parseInt(strZoneNumber));
                } else if (SynchronizeTimeAndZone == TDConstants.SynchronizeTimeAndZone.TIME) {
                    configDevTimeAli.setType(TDConstants.SynchronizeTimeAndZone.TIME.getValue() - 1);
                    //只同步时间，不更新时区
                    configDevTimeAli.setYear(client_dvr_time.year);
                    configDevTimeAli.setTimezone(-1);
                }
                configDevTimeAli.setMon(client_dvr_time.month);
                configDevTimeAli.setDay(client_dvr_time.day);
                configDevTimeAli.setHour(client_dvr_time.hour);
                configDevTimeAli.setMin(client_dvr_time.minute);
                configDevTimeAli.setSec(client_dvr_time.second);
                configDevTimeAli.setOp(TDConstants.GetOrSet.SET.getValue());

                invokeServiceParam.setIotId(devicePannel.getIotId());
                invokeServiceParam.setIdentifier("sys_SystemTime");
                invokeServiceParam.setArgs(configDevTimeAli);
                String json = new Gson().toJson(invokeServiceParam);
                devicePannel.invokeService(json, new TDPanelCallback() {
                    @Override
                    public void onMainThreadComplete(boolean success, @Nullable Object result) {
                        if (success) {
                            timeAndZoneCallBack.onSuccess(0);
                        } else {
                            timeAndZoneCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                });

                // The callback is also kept on the object after the request is sent, besides being
                // answered from the panel callback.
                setTimeAndZoneCallBack(timeAndZoneCallBack);
            }
        } else {
            timeAndZoneCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }
    }


    /**
     *
     * @param AddUser 用户权限信息
     * @param UserManageCMD 用户管理命令
     * @param DeleteList 删除用户信息列表
     * @param oldPassword 原密码
     * @param setUserManegeCallBack 回调
     */
    @Override
    public void savUusersManage(UserManagementParam AddUser, TDConstants.UserManageCMD UserManageCMD, List<UserManagementParam> DeleteList, String oldPassword, TDSDKListener.TDSetUserManegeCallBack setUserManegeCallBack) {
        // Only online state is checked here, not the logon handle. ADD and MODIFY need a non-null
        // AddUser, DELETE needs a non-empty list, and any other command is a parameter error.
        if (getIsOnline() == 1) {
            UserManagementParam[] iUserInfo = null;
            if (UserManageCMD == null) {
                setUserManegeCallBack.onError(null, TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
                return;
            } else if (UserManageCMD == TDConstants.UserManageCMD.USER_ADD || UserManageCMD == TDConstants.UserManageCMD.USER_MODIFY) {
                // Inside this branch the condition reduces to AddUser being null.
                if ((UserManageCMD == TDConstants.UserManageCMD.USER_ADD && AddUser == null) || (UserManageCMD == TDConstants.UserManageCMD.USER_MODIFY && AddUser == null)) {
                    setUserManegeCallBack.onError(UserManageCMD, TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
                    return;
                }
                iUserInfo = new UserManagementParam[]{AddUser};
            } else if (UserManageCMD == TDConstants.UserManageCMD.USER_DELETE) {
                if (DeleteList == null || DeleteList.size() == 0) {
                    L.e("deleteList == null || deleteList.size() == 0");
                    setUserManegeCallBack.onError(UserManageCMD, TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
                    return;
                }
                // Each delete entry is copied field by field into a new object, so list elements
                // must be non-null.
                iUserInfo = new UserManagementParam[DeleteList.size()];
                for (int i = 0; i < DeleteList.size(); i++) {
                    UserManagementParam temp = new UserManagementParam();
                    String username = DeleteList.get(i).getUsername();
                    String pwd = DeleteList.get(i).getPassword();
                    int authority = DeleteList.get(i).getAuth();
                    temp.setUsername(username);
                    temp.setPassword(pwd);
                    temp.setAuth(authority);
                    iUserInfo[i] = temp;
                }
            } else {
                setUserManegeCallBack.onError(UserManageCMD, TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
                return;
            }

            setUserManageCMD(UserManageCMD);
            new ConfigUserManagement(UserManageCMD.getValue(), iUserInfo);
        } else {
            setUserManegeCallBack.onError(UserManageCMD, TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }
    }

    @Override
    public void getFaceLibList(TDSDKListener.TDGetFaceLibListCallBack getFaceLibListCallBack) {
        // Face libraries are not supported here, so this always reports an error.
        getFaceLibListCallBack.onError(TDConstants.TDMessageCode.TD_SDK_SETTING_FACE_NOT_SUPPORT.getValue());
    }


    @Override
    public void getP2PAlarmInCount(TDSDKListener.TDGetP2PAlarmInCountCallback callback) {
        // This returns the cached count without a request.
        callback.onSuccess(getiAlarmInCount());
    }

    @Override
    public void getP2POffLineAlarmEnable(final TDSDKListener.TDGetP2POffLineAlarmEnableCallBack getP2POffLineAlarmEnableCallBack) {
        TDAliAPIClient.getInstance().getDeviceNoticeConfigList(getDeviceId(), new TDIotCallback() {
            @Override
            public void onMainThreadFailure(IoTRequest request, Exception e) {
                e.printStackTrace();
                getP2POffLineAlarmEnableCallBack.onError(-1);

            }

            @Override
            public void onMainThreadResponse(IoTRequest request, IoTResponse response) {
                if (response.getCode() == 200) {
                    Object data = response.getData();
                    // When the code is 200 but data is null, neither onSuccess nor onError is
                    // called. Every other failure path reports -1.
                    if (data != null) {
                        String strNoticeType = data.toString();
                        try {
                            JSONArray jsonArray = new JSONArray(strNoticeType);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String eventName = jsonObject.optString("eventName");
                                if (TextUtils.equals(eventName, "设备离线")) {
                                    // The offline event is found by matching its eventName text
                                    // exactly, and its eventId is cached for
                                    // setP2POffLineAlarmEnable. The first matching entry wins and
                                    // ends the scan.
                                    TDAliDeviceInfo.this.setGetOfflineAlarmEnableFd(jsonObject.getLong("eventId"));
                                    getP2POffLineAlarmEnableCallBack.onSuccess(jsonObject.getBoolean("noticeEnabled"));
                                    return;
                                }
                            }
                            getP2POffLineAlarmEnableCallBack.onError(-1);
                        } catch (JSONException e) {
                            getP2POffLineAlarmEnableCallBack.onError(-1);
                            e.printStackTrace();
                        }
                    }
                } else {
                    getP2POffLineAlarmEnableCallBack.onError(-1);
                }
            }
        });
    }

    @Override
    public void setP2POffLineAlarmEnable(final int setParam, final TDSDKListener.TDSetP2POffLineAlarmEnableCallBack setP2POffLineAlarmEnableCallBack) {
        // The event id sent here is the one getP2POffLineAlarmEnable stored from the notice list,
        // so that call has to complete first or the cached id is whatever the getter held before.
        TDAliAPIClient.getInstance().setDeviceNoticeConfig(setParam, getGetOfflineAlarmEnableFd(), getDeviceId(), new TDIotCallback() {
            @Override
            public void onMainThreadFailure(IoTRequest request, Exception e) {
                e.printStackTrace();
                setP2POffLineAlarmEnableCallBack.onError(-1);
            }

            @Override
            public void onMainThreadResponse(IoTRequest request, IoTResponse response) {
                // Null data is an error of -1 even with code 200. A non-200 code is passed to
                // onError unchanged.
                if (response.getData() == null) {
                    setP2POffLineAlarmEnableCallBack.onError(-1);
                } else {
                    if (response.getCode() == 200) {
                        setP2POffLineAlarmEnableCallBack.onSuccess();
                    } else {
                        setP2POffLineAlarmEnableCallBack.onError(response.getCode());
                    }
                }
            }
        });
    }

    @Override
    public void getP2PAlarmPushEnable(int alarmType, int channelNumber, final TDSDKListener.TDGetP2PAlarmPushEnableCallBack getP2PAlarmPushEnableCallBack) {
        if (getIsOnline() != 1) {
            getP2PAlarmPushEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // Channel 0 means the device itself and is answered from the cached fd with no request:
        // any non-zero value counts as enabled. For other channels, an unknown channel number or a
        // missing panel device returns without calling back.
        if (channelNumber == 0) {
            long getAlarmPushEnableFd = getGetAlarmPushEnableFd();
            getP2PAlarmPushEnableCallBack.onSuccess(getAlarmPushEnableFd != 0);
        } else {
            TDChannel tdChannel = channelInfos.get(channelNumber);
            if (tdChannel == null) {
               return;
            }
            PanelDevice panelDevice1 = channelThings.get(tdChannel.getStrid());
            if(panelDevice1 == null) {
                return;
            }
            InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
            HashMap<String, Object> value = new HashMap<>();
            invokeServiceParam.setIotId(tdChannel.getStrid());
            invokeServiceParam.setIdentifier("alert_GetAlarmSwitch");
            invokeServiceParam.setArgs(value);
            // The alarm type travels in the type field as a string, and the args map is sent
            // empty.
            invokeServiceParam.setType(String.valueOf(alarmType));
            String json = new Gson().toJson(invokeServiceParam);
            panelDevice1.invokeService(json, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, @Nullable Object result) {
                    if (result != null) {
                        BaseAliResponse baseAliResponse = (BaseAliResponse) TDAliDeviceInfo.this.mGson.fromJson(result.toString(), new TypeToken<BaseAliResponse>() {}.getType());
                        // A successful response is reported as true. Beyond isSuccess, the
                        // response body is not read.
                        if (success && baseAliResponse.isSuccess()) {
                            getP2PAlarmPushEnableCallBack.onSuccess(true);
                            return;
                        }
                    }
                    getP2PAlarmPushEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            });
        }

    }


}
