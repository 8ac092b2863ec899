package com.mobile.opensdk.business;

import android.content.Intent;
import android.text.TextUtils;

import com.mobile.common.po.AbilityAssemble;
import com.mobile.common.po.AdecConfig;
import com.mobile.common.po.AlarmOutMsg;
import com.mobile.common.po.AlarmOutPort;
import com.mobile.common.po.AlarmRule;
import com.mobile.common.po.AlarmTimeSegment;
import com.mobile.common.po.AlertPlanChannelsStatus;
import com.mobile.common.po.AliAbilityBean;
import com.mobile.common.po.ChannelAuthority;
import com.mobile.common.po.ChannelCaption;
import com.mobile.common.po.ChannelProtectEnable;
import com.mobile.common.po.ChannelStatus;
import com.mobile.common.po.Client_DVR_TIME;
import com.mobile.common.po.CloudAccount;
import com.mobile.common.po.CloudUpdate;
import com.mobile.common.po.CloudUpdateStat;
import com.mobile.common.po.CloudVersionInfo;
import com.mobile.common.po.CommonSwitch;
import com.mobile.common.po.ConfigAlarmLink;
import com.mobile.common.po.ConfigAlarmRecordEnable;
import com.mobile.common.po.ConfigBlackwhite;
import com.mobile.common.po.ConfigCommonPara;
import com.mobile.common.po.ConfigOsdInfo;
import com.mobile.common.po.ConfigUpdate;
import com.mobile.common.po.DeploymentInfo;
import com.mobile.common.po.DeviceAbility;
import com.mobile.common.po.DeviceVersion;
import com.mobile.common.po.DiskConfig;
import com.mobile.common.po.DiskInfo;
import com.mobile.common.po.ExtDevAlarmConfig;
import com.mobile.common.po.FaceLibraryInfo;
import com.mobile.common.po.FormatDiskConfig;
import com.mobile.common.po.LightStatus;
import com.mobile.common.po.LinkInfo;
import com.mobile.common.po.LocationConfig;
import com.mobile.common.po.LocationPoint;
import com.mobile.common.po.LogonHostInfo;
import com.mobile.common.po.RecRule;
import com.mobile.common.po.RecordDaysConfig;
import com.mobile.common.po.RecordDaysInfo;
import com.mobile.common.po.RecordingAudioEx;
import com.mobile.common.po.ServerTimeRecordEnable;
import com.mobile.common.po.SetManualRecord;
import com.mobile.common.po.Speech;
import com.mobile.common.po.TDAlarmOutStatus;
import com.mobile.common.po.TDChannelStatus;
import com.mobile.common.po.TaskSchedule;
import com.mobile.common.po.UserManagementParam;
import com.mobile.common.po.VideoParam;
import com.mobile.common.po.WLANInfo;
import com.mobile.common.vo.FaceConfigEnable;
import com.mobile.common.vo.PackageFilePath;
import com.mobile.common.vo.PackageIPC;
import com.mobile.opensdk.bean.AlarmChannelInfo;
import com.mobile.opensdk.bean.AlertConfig;
import com.mobile.opensdk.bean.AlertStatus;
import com.mobile.opensdk.bean.ConfigAlarmEnable;
import com.mobile.opensdk.bean.ConfigDevTime;
import com.mobile.opensdk.bean.ConfigDeviceState;
import com.mobile.opensdk.bean.ConfigUserManagement;
import com.mobile.opensdk.bean.ConfigVideoFlip;
import com.mobile.opensdk.bean.PresetConfig;
import com.mobile.opensdk.bean.TDChannel;
import com.mobile.opensdk.bean.TDChannelAuth;
import com.mobile.opensdk.bean.TDDeviceAuth;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.bean.TDEnumeration;
import com.mobile.opensdk.bean.TDSipInfo;
import com.mobile.opensdk.bean.VideoAlertLineConfig;
import com.mobile.opensdk.bean.VideoAlertTypeList;
import com.mobile.opensdk.common.TDCommon;
import com.mobile.opensdk.common.macro.AppMacro;
import com.mobile.opensdk.common.macro.SDKMacro;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.TDSDKListener.TDAddAudioRecordCallBack;
import com.mobile.opensdk.sdk.TDSDKListener.TDDeleteAudioRecordingCallBack;
import com.mobile.opensdk.sdk.TDSDKListener.TDDownloadCallBack;
import com.mobile.opensdk.sdk.TDSDKListener.TDGetChanelAlertPlanStatusCallBack;
import com.mobile.opensdk.sdk.TDSDKListener.TDGetDevCloudupdateGetStatCallBack;
import com.mobile.opensdk.sdk.TDSDKListener.TDGetDevCloudupdateGetVersionInfoCallBack;
import com.mobile.opensdk.sdk.TDSDKListener.TDGetDeviceTypeCallBack;
import com.mobile.opensdk.sdk.TDSDKListener.TDGetProgressNumCallBack;
import com.mobile.opensdk.sdk.TDSDKListener.TDModifyAudioRecordingCallBack;
import com.mobile.opensdk.sdk.TDSDKListener.TDSelfTestOrRestartCallBack;
import com.mobile.opensdk.sdk.TDSDKListener.TDSet3DPointCallBack;
import com.mobile.opensdk.sdk.TDSDKListener.TDSetChannelsAlertPlanEnableCallBack;
import com.mobile.opensdk.sdk.TDSDKListener.TDSetCruiseCallBack;
import com.mobile.opensdk.sdk.TDSDKListener.TDSetSmartAlarmLinkCallBack;
import com.mobile.opensdk.sdk.TDSDKListener.TDStartAudioAMRPlayCallBack;
import com.mobile.opensdk.sdk.TDSDKListener.TDStartUploadFacePicCallBack;
import com.mobile.opensdk.sdk.TDSDKListener.TDSynchronizeTimeAndZoneCallBack;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.opensdk.sdk.bean.TDConstants.DeviceTestOrRestart;
import com.mobile.opensdk.sdk.bean.TDConstants.SynchronizeTimeAndZone;
import com.mobile.opensdk.sdk.bean.TDConstants.TDDeviceLogonStatus;
import com.mobile.opensdk.sdk.bean.TDConstants.TDMessageCode;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.mobile.wiget.callback.MessageCallBackController.MessageCallBackControllerListener;
import com.mobile.wiget.util.CommonUtil;
import com.mobile.wiget.util.L;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device management class
 *
 * 设备信息实体类
 *
 * Device session bound to the native SDK. Each running request is tracked by an Fd handle, where
 * -1 means no task. The handle is stopped and reset to -1 before it is reused or when the device
 * is destroyed.
 *
 * Each device operation keeps its own task handle, with -1 meaning none. A new request first stops
 * the previous task of the same kind. The caller's callback is stored only once the new task has
 * started, so replies reach it through messageCallBack.
 *
 * Each device operation below follows the same pattern. It builds a request object, creates an SDK
 * config task with a reply listener, and starts that task. Failures to create or start the task
 * are reported synchronously; everything else is reported from MessageNotify.
 *
 * This is a device handle whose methods send configuration requests through BusinessController.
 * Each method answers through the callback it is given, either from the reply in MessageNotify or
 * directly when the request cannot be started.
 *
 * Device handle whose methods each send one request through BusinessController and answer through
 * the caller's callback with onSuccess or onError. Every method first checks the callback and
 * online state, then builds the task, then starts it.
 *
 * 设备对象.
 *
 * 设备信息
 *
 * Device requests for light status, infrared lamp, TF card information, disk
 * formatting and smart audio recordings, each reporting through a callback.
 *
 * 设备类，继承设备父类
 *
 * 通信类
 *
 * Each device operation here follows one pattern: check the callback and the login state, build a
 * request through BusinessController with a MessageCallBackController, then start it. Exactly one
 * outcome reaches the caller. Either onError fires at once because the request was never started,
 * or the reply arrives later through MessageNotify.
 *
 * Device operations for the SDK: P2P update status queries and a set of
 * device operations that return empty results.
 *
 * @see com.mobile.opensdk.bean.TDDeviceBaseInfo
 */
@SuppressWarnings("ALL")
public class TDDeviceInfo extends TDDeviceBaseInfo implements Serializable, MessageCallBackController.MessageCallBackControllerListener {
    private static final int CHECK_USERNAME_PASSWORD = 5;
    /**
     * Callback processing class
     */
    private MessageCallBackController messageCallBack = new MessageCallBackController();
    private static boolean isGetRecordEnable;
    private int USER_AUTH_ADMIN = 4;

    public TDDeviceInfo() {
        messageCallBack.setOnRefreshListener(this);
    }

    /**
     * Obtain the name of each channel
     *
     * @param channel  Channel number
     * @param callback Channel name acquisition callback
     *                 1:callback.onSuccess(String channelName)
     *                 2:callback.onError(int errorcode)
     */
    @Override
    public void getChannelName(final int channel, final TDSDKListener.TDGetChannelsNameCallback callback) {
        if (null == callback) {
            L.e("getChannelsNameCallback == null");
            return;
        }
        // Negative channels are rejected up front with the same "not online" code as a lost login,
        // so callers cannot tell the two cases apart by code.
        if (channel < 0 || getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            L.e("channelNo < 0 || getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1");
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        ChannelCaption caption = new ChannelCaption();
        int ivalue = BusinessController.getInstance().sdkGetConfig(getLogonFd(), channel, 9, caption);
        if (ivalue == 0 && caption.getCaptionByte() != null) {
            String captionText;
            try {
                // Caption bytes are decoded as UTF-8 only when they validate as UTF-8; anything
                // else is read as GB2312.
                if (CommonUtil.isUTF8(caption.getCaptionByte())) {
                    captionText = new String(caption.getCaptionByte(), "UTF-8");
                } else {
                    captionText = new String(caption.getCaptionByte(), "GB2312");
                }
                // String.trim drops leading and trailing characters at or below U+0020, which
                // includes NUL, so padding around the name is not passed to the caller.
                captionText = captionText.trim();
                callback.onSuccess(captionText);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            }
        } else if (ivalue == -2) {
            callback.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getValue());
        } else if (ivalue == -3) {
            callback.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AGREEMENT.getValue());
        } else {
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
        }
    }

    /**
     * Obtain the total number of dvr/ipc channels
     *
     * @param callback Channel number acquisition callback
     *                 1:callback.onSuccess(int i)
     *                 2:callback.onError(int errorcode)
     */
    @Override
    public void getChannelNum(TDSDKListener.TDGetChannelNumCallback callback) {
        if (null == callback) {
            L.e("getChannelNumCallback == null");
            return;
        }
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // The callback is stored before the cache check, so it is replaced even when the cached
        // count answers at once. An asynchronous host-info reply on messageCallBack can then reach
        // the latest caller.
        setGetChannelNumCallback(callback);
        if (getiChannelCount() > 0) {
            callback.onSuccess(getiChannelCount());
        } else {
            // Any earlier host-info request is stopped first, so at most one channel-count request
            // is pending per device.
            if (getGetChannelNumFd() != -1) {
                BusinessController.getInstance().stopTaskEx(getGetChannelNumFd());
                setGetChannelNumFd(-1);
            }
            long getChannelNumFd = BusinessController.getInstance().getHostinfo(getProductId(), messageCallBack);
            if (getChannelNumFd == -1) {
                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                return;
            }
            if (BusinessController.getInstance().startTask(getChannelNumFd) == 0) {
                setGetChannelNumFd(getChannelNumFd);
            } else {
                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            }
        }
    }

    /**
     * Check which channels in the device are online
     *
     * @param callback Channel status acquisition callback
     *                 1:callback.onSuccess(List<TDChannelStatus>)
     *                 2:callback.onError(int errorcode)
     */
    @Override
    public void getChannelsStatus(final TDSDKListener.TDGetChannelsStatusCallback callback) {
        if (null == callback) {
            L.e("getChannelsStatusCallback == null");
            return;
        }
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        final ChannelStatus channelStatus = new ChannelStatus();
        // This request has its own MessageCallBackController, not the shared messageCallBack, so
        // its reply goes straight to this anonymous listener.
        long getChannelStatusFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 30, channelStatus, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long fd, String param, int buflen, int message) {
                // The task is stopped as soon as any reply arrives, whether it succeeds or not, so
                // each request notifies the callback once.
                BusinessController.getInstance().stopTaskEx(fd);
                try {
                    if (null != param && !"".equals(param)) {
                        JSONObject jsonObject = new JSONObject(param);
                        int ret = jsonObject.getInt("ret");
                        if (ret == 0) {//chnState
                            int stream = jsonObject.getInt("stream");
                            int channel = jsonObject.getInt("channel");
                            channelStatus.setChannel(channel);
                            channelStatus.setStreamType(stream);
                            JSONArray jsonArray = jsonObject.getJSONArray("statenable");
                            if (null == jsonArray) {
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            // The "statenable" array holds one state per channel. For example,
                            // [1,0,1] yields channels 1, 2 and 3 with statuses 1, 0 and 1.
                            int[] value = new int[jsonArray.length()];
                            for (int index = 0; index < jsonArray.length(); index++) {
                                value[index] = jsonArray.getInt(index);
                            }
                            channelStatus.setChnState(value);
                            if (channelStatus.getChnState().length > 0) {
                                List<TDChannelStatus> channelStatuses = new ArrayList<>();
                                int ipcCount = channelStatus.getChnState().length;
                                // When the channel count is already known, it limits how many
                                // entries are reported, instead of using the array length.
                                if (getiChannelCount() > 0 && getiChannelCount() < ipcCount) {
                                    ipcCount = getiChannelCount();
                                }
                                for (int index = 0; index < ipcCount; index++) {
                                    TDChannelStatus tdChannelStatus = new TDChannelStatus();
                                    // Channel numbers given to the caller start at 1, while the
                                    // array index starts at 0.
                                    tdChannelStatus.setChannelNo(index + 1);
                                    tdChannelStatus.setStatus(channelStatus.getChnState()[index]);
                                    channelStatuses.add(tdChannelStatus);
                                }
                                callback.onSuccess(channelStatuses);
                            } else {
                                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }
                        } else {
                            // A non-zero "ret" is reported through the SDK's last error code, not
                            // the "ret" value itself.
                            int errorcode = BusinessController.getInstance().getLastErrorCode();
                            callback.onError(errorcode);
                        }
                    } else {
                        L.e("MessageNotify buf == null");
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    L.d("JSONException e error ");
                    e.printStackTrace();
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }

            }
        }));
        if (getChannelStatusFd == -1) {
            L.e("getChannelStatusFd == -1");
            callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        // On a successful start nothing more is done here; the result arrives later through
        // MessageNotify.
        if (BusinessController.getInstance().startTask(getChannelStatusFd) == 0) {

        } else {
            L.e("getChannelStatusFd!startTask");
            callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * Log on to the device
     */
    @Override
    public void logonDevice() {
        // The guards run in this order. API use must be enabled, no failure reason may be recorded
        // (-1 means none), and no logon handle may be held. Any failed guard returns silently
        // without notifying anyone.
        if (!BusinessController.getInstance().isUseApiEnable()) {
            L.e("token is invalid");
            return;
        }
        if (getLogonFailedReason() != -1) {
            L.e("getLogonFailedReason != -1");
            return;
        }
        if (getLogonFd() != -1) {//The login handle is already valid
            return;
        }
        setiSubConnType(0);
        // The host-info request only starts here and completes asynchronously. Its reply may set
        // the server id and trigger a fresh logon through saveHostInfo.
        getDeviceInfo();
        if (getServerId() == null || getServerId().equals("")) {
            // With no server id yet, the first entry of the logon server dictionary is used. Which
            // entry comes first depends on the map's iteration order.
            List<TDSipInfo> sipInfoList = new ArrayList<>();
            sipInfoList.addAll(TDServerManage.getInstance().getLogonServerDicInfo().values());
            if (sipInfoList.size() > 0) {
                setServerId(sipInfoList.get(0).getStrServerId());
            }
        }
        TDSipInfo sipInfo = TDServerManage.getInstance().getSipInfoWithServerId(getServerId());
        if (null == sipInfo) {
            L.e("sipInfo == null");
            return;
        }
        // Logon is attempted only when that SIP server reports logon state 1 and holds a valid
        // server handle.
        if (sipInfo.getLogonState() != 1 || sipInfo.getServerFd() == -1) {
            return;
        }
        LogonHostInfo logonHostInfo = new LogonHostInfo();
        logonHostInfo.type = getiSubConnType();
        logonHostInfo.username = getUsername();
        logonHostInfo.password = getPassword();
        String hostId = getProductId();
        if (null == hostId || "".equals(hostId)) {
            L.e("hostId == null");
            return;
        }
        logonHostInfo.hasSecret = 0;
        logonHostInfo.relay_enable = 0;
        logonHostInfo.tcp_enable = 0;
        String productId = getProductId();
        if (null == productId || "".equals(productId)) {
            L.e("productId == null");
            return;
        }
        if (getLogonFd() == -1) {
            int logon = BusinessController.getInstance().sdkLogonHostByType(sipInfo.getServerFd(), productId, 5, 0, logonHostInfo);
            // Only a successful logon stores the handle and clears the failure reason. A failed
            // logon leaves both unchanged.
            if (logon != -1) {
                setLogonFd(logon);//set logoedfd
                setLogonFailedReason(-1);
            }
        }

    }

    /**
     * Log out
     */
    @Override
    public void logoffDevice() {
        // This flag is static, so a logoff on any device clears it for every instance.
        isGetRecordEnable = false;
        if (getLogonFd() != -1) {
            BusinessController.getInstance().sdkLogoffHost(getLogonFd());
            // Any value other than 1 fails the online checks in the getters above, so the device
            // counts as offline after this.
            setIsOnline(2);
            setLogonFd(-1);
            setLogonFailedReason(-1);
        }
    }

    /**
     * Obtain the kernel version
     *
     * @param callback Obtain kernel version callback
     *                 1:callback.onSuccess(String kernelVersion))
     *                 2:callback.onError(int errorcode)
     */
    @Override
    public void getKernelVersion(TDSDKListener.TDGetDeviceKernelVersionCallBack callback) {
        if (null == callback) {
            L.e("getDeviceKernelVersionCallBack == null");
            return;
        }
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // A non-empty cached version is returned without contacting the device.
        if (null != getStrKernelVersion() && !"".equals(getStrKernelVersion())) {
            callback.onSuccess(getStrKernelVersion());
        } else {
            if (getGetKernelVersionFd() != -1) {
                BusinessController.getInstance().stopTaskEx(getGetKernelVersionFd());
                setGetKernelVersionFd(-1);
            }
            long getHostInfoFd = BusinessController.getInstance().getHostinfo(getProductId(), messageCallBack);
            if (getHostInfoFd == -1) {
                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                return;
            }
            if (BusinessController.getInstance().startTask(getHostInfoFd) == 0) {
                // Unlike getChannelNum, the callback here is stored only after the task has
                // started.
                setGetDeviceKernelVersionCallBack(callback);
                setGetKernelVersionFd(getHostInfoFd);
            } else {
                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            }
        }

    }

    /**
     * Obtain the wigdet version
     *
     * @param callback Obtain wigdet version callback
     *                 1:callback.onSuccess(String wgVersion))
     *                 2:callback.onError(int errorcode)
     */
    @Override
    public void getWgVersion(TDSDKListener.TDGetDeviceWgVersionCallBack callback) {
        if (null == callback) {
            L.e("getDeviceWgVersionCallBack == null");
            return;
        }
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        if (null != getWgVersion() && !"".equals(getWgVersion())) {
            callback.onSuccess(getWgVersion());
        } else {
            if (getGetWgVersionFd() != -1) {
                BusinessController.getInstance().stopTaskEx(getGetWgVersionFd());
                setGetWgVersionFd(-1);
            }
            long getHostInfoFd = BusinessController.getInstance().getHostinfo(getProductId(), messageCallBack);
            if (getHostInfoFd == -1) {
                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                return;
            }
            if (BusinessController.getInstance().startTask(getHostInfoFd) == 0) {
                setGetDeviceWgVersionCallBack(callback);
                setGetWgVersionFd(getHostInfoFd);
            } else {
                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            }
        }
    }

    /**
     * Obtain the alarm output status
     *
     * @param channel  Channel number
     * @param callback Alarm output acquisition callback
     *                 1:callback.onSuccess(List<TDAlarmOutStatus>)
     *                 2:callback.onError(int errorcode)
     */
    @Override
    public void getAlarmOut(int channel, final TDSDKListener.TDGetAlarmOutCallback callback) {
        if (null == callback) {
            L.e("getAlarmOutCallback == null");
            return;
        }
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // Any pending alarm-out read is stopped first, so only one per device is in flight.
        if (getGetAlarmOutFd() != -1) {
            BusinessController.getInstance().stopTaskEx(getGetAlarmOutFd());
            setGetAlarmOutFd(-1);
        }
        AlarmOutPort alarmOutPort = new AlarmOutPort();
        long getAlarmOutFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channel, 65, alarmOutPort, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long fd, String param, int buflen, int message) {
                BusinessController.getInstance().stopTaskEx(fd);
                // The stored handle is cleared here so that the next getAlarmOut does not stop a
                // task that has already finished.
                setGetAlarmOutFd(-1);
                if (null == param || "".equals(param)) {
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    L.e("buf == null || buf.equals('')");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(param);
                    // A reply without "ret" is dropped, and the callback is not invoked at all.
                    if (!jsonObject.has("ret")) {
                        return;
                    }
                    int ret = jsonObject.getInt("ret");
                    if (ret == 0) {
                        List<AlarmOutMsg> alarmOut = analysisAlarmOutputData(jsonObject.getJSONObject("content"));
                        if (null == alarmOut) {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        } else if (alarmOut.size() > 0) {
                            List<TDAlarmOutStatus> tdAlarmOutStatusList = new ArrayList<>();
                            for (int index = 0; index < alarmOut.size(); index++) {
                                TDAlarmOutStatus tdAlarmOutStatus = new TDAlarmOutStatus();
                                tdAlarmOutStatus.setAlarmOutChannelNo(alarmOut.get(index).getAlarmPortChn());
                                tdAlarmOutStatus.setStatus(alarmOut.get(index).getStat());
                                tdAlarmOutStatusList.add(tdAlarmOutStatus);
                            }
                            callback.onSuccess(tdAlarmOutStatusList);
                        } else {
                            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    } else if (ret == -204 || ret == -205 || ret == -206) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
                    } else {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        }));
        if (getAlarmOutFd == -1) {
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        if (BusinessController.getInstance().startTask(getAlarmOutFd) != 0) {
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
        }
    }

    /**
     * Set the alarm output status
     *
     * @param channel         Channel number
     * @param alarmOutChannel Alarm output channel number
     * @param state           Alarm output status
     * @param callback        Alarm output setting callback
     */
    @Override
    public void setAlarmOut(int channel, int alarmOutChannel, int state, TDSDKListener.TDSetAlarmOutCallback callback) {
        if (null == callback) {
            L.e("setAlarmOutCallback == null");
            return;
        }
        if (channel < 0 || getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        if (getSetAlarmOutFd() != -1) {
            BusinessController.getInstance().stopTaskEx(getSetAlarmOutFd());
            setSetAlarmOutFd(-1);
        }
        // The request always carries exactly one port entry, so the count must stay 1 to match the
        // list length.
        AlarmOutMsg[] alarmOutMsgs = {new AlarmOutMsg()};
        alarmOutMsgs[0].setAlarmPortChn(alarmOutChannel);
        alarmOutMsgs[0].setStat(state);
        AlarmOutPort alarmOutPort = new AlarmOutPort();
        alarmOutPort.setCount(1);
        alarmOutPort.setList(alarmOutMsgs);
        long setAlarmOutFd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channel, 66, alarmOutPort, messageCallBack);
        if (setAlarmOutFd == -1) {
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        if (BusinessController.getInstance().startTask(setAlarmOutFd) == 0) {
            // The callback and handle are stored only after the task has started, so that the
            // asynchronous reply can find them.
            setSetAlarmOutCallback(callback);
            setSetAlarmOutFd(setAlarmOutFd);
        } else {
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
        }
    }

    /**
     * Read and save device information
     */
    private void getDeviceInfo() {
        // An earlier host-info request is stopped before a new one starts, so at most one is
        // pending.
        if (getGetDeviceInfoFd() != -1) {
            BusinessController.getInstance().stopTaskEx(getGetDeviceInfoFd());
            setGetDeviceInfoFd(-1);
        }
        long getDeviceInfoFd = BusinessController.getInstance().getHostinfo(getProductId(), messageCallBack);
        if (getDeviceInfoFd == -1) {
            L.e("getDeviceInfoFd == -1");
            return;
        }
        if (BusinessController.getInstance().startTask(getDeviceInfoFd) == 0) {
            setGetDeviceInfoFd(getDeviceInfoFd);
        } else {
            L.e("BusinessController.getInstance().startTask(getDeviceInfoFd) != 0");
        }
    }

    /**
     * Save device information
     *
     * @param jsoninfo Device information in JSON data format
     */
    private void saveHostInfo(JSONObject jsoninfo) {
        if (null == jsoninfo) {
            L.e("savehostinfo jsoninfo == null");
            return;
        }
        // optInt and optString return 0 and "" for missing keys, so absent fields reset the stored
        // values rather than keeping the old ones.
        setiDevTypeId(jsoninfo.optInt("devTypeId"));
        setStrKernelVersion(jsoninfo.optString("kernelVersion"));
        setWgVersion(jsoninfo.optString("wgVersion"));
        setiAlarmInCount(jsoninfo.optInt("alarmInCount"));
        int channelNum = jsoninfo.optInt("channelCount");
        // The channel list is rebuilt only when no count is stored yet or the count has changed.
        // For example, channelCount 4 gives entries numbered 1 to 4, and a count of 0 gives an
        // empty list.
        if (getiChannelCount() == 0 || channelNum != getiChannelCount()) {
            List<TDChannelAuth> channelAuths = new ArrayList<>();
            for (int i = 1; i <= channelNum; i++) {
                TDChannelAuth deviceChannel = new TDChannelAuth();
                deviceChannel.setParentId(getProductId());
                deviceChannel.setiNum(i);
                channelAuths.add(deviceChannel);
            }
            setChannelAuthList(channelAuths);
        }
        setiChannelCount(channelNum);
        String sipServerId = jsoninfo.optString("sipServerId");
        if (null == getDeviceAuth()) {
            setDeviceAuth(new TDDeviceAuth());
        }
        getDeviceAuth().setStrAblity(jsoninfo.optString("ability"));
        // An empty "sipServerId" leaves the current server id untouched.
        if (!"".equals(sipServerId)) {
            if (null != getServerId() && !"".equals(getServerId()) && !sipServerId.equals(getServerId())) {
                setServerId(sipServerId);
                // The logoff has to come before the logon, because logonDevice returns at once
                // while a logon handle is still held.
                logoffDevice();
                logonDevice();
            }
            setServerId(sipServerId);
        }
        // This runs after the channel list is rebuilt, so the authorization task sees the current
        // channels.
        getChannelAuth();
    }

    /**
     * Parse the alarm output status list from the "status" array
     */
    private List<AlarmOutMsg> analysisAlarmOutputData(JSONObject connect) {
        // The method returns null for a null object, an empty "status" array or a parse error.
        // Otherwise it returns a non-empty list.
        List<AlarmOutMsg> alreadyOnline = new ArrayList<AlarmOutMsg>();
        if (connect == null) {
            L.e("connect == null");
        } else {
            try {
                JSONArray jsonArray = connect.getJSONArray("status");
                if (jsonArray.length() <= 0) {
                    L.e("jsonArray.length() <= 0");
                    return null;
                } else {
                    for (int j = 0; j < jsonArray.length(); j++) {
                        AlarmOutMsg alarmOutMsg = new AlarmOutMsg();
                        JSONObject jsonObjectStatus = (JSONObject) jsonArray.get(j);
                        int alarmoutchn = jsonObjectStatus.getInt("alarmoutchn");
                        int stat = jsonObjectStatus.getInt("stat");
                        alarmOutMsg.setAlarmPortChn(alarmoutchn);
                        alarmOutMsg.setStat(stat);
                        alreadyOnline.add(alarmOutMsg);
                    }
                    return alreadyOnline;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Get channel authorization
     */
    @Override
    public void getChannelAuth() {
        // getChannelAuthTask runs on a new thread, and this method returns before it finishes. No
        // error handler is attached to the subscription.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> mObservableEmitter) {
                getChannelAuthTask();
                mObservableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
                .subscribe();
    }


    /**
     * 获取通道权限并解析设备能力
     */
    private void getChannelAuthTask() {

        // Any exception, such as a short permission array or a null user name, ends parsing here
        // with only a debug log. Every step after the failing one is skipped.
        try {

            // A negative channel count aborts before the permission list is read or rebuilt.
            if (getiChannelCount() < 0) {

                L.e("getiChannelCount() < 0");
                return;
            }

            getChannelAuthList();
            // 通道数为0时，重新生成通道权限列表
            if (getiChannelCount() == 0) {
                List<TDChannelAuth> list = new ArrayList<TDChannelAuth>();
                for (int i = 1; i <= getiChannelCount(); i++) {
                    TDChannelAuth auth = new TDChannelAuth();
                    auth.setParentId(getProductId());
                    auth.setiNum(i);
                    list.add(auth);
                }

                this.setChannelAuthList(list);
            }

            List<TDChannelAuth> channelAuthList = getChannelAuthList();

            // Each position of the ability string is one flag, in the order of the numbered steps
            // below. When the array is too short for a step, that step leaves earlier values
            // unchanged. Step 6 is the exception and falls back to 0.
            int[] dwAblity = TDCommon.getAblity(getDeviceAuth().getStrAblity());
            // 1. 分析后端码流
            if (dwAblity.length > 0) {
                if (dwAblity[0] == 1) {
                    for (TDChannelAuth auth : channelAuthList) {
                        auth.setRmtVCAuth(1);
                    }
                } else {
                    for (TDChannelAuth auth : channelAuthList) {
                        auth.setRmtVCAuth(0);
                    }
                }
            }
            // 2. 分析是否支持对讲
            if (dwAblity.length > 1) {
                if (dwAblity[1] == 1) {
                    for (TDChannelAuth auth : channelAuthList) {
                        auth.setRmtTalkAuth(1);
                    }
                    // Talk support is also recorded at device level, not only per channel.
                    getDeviceAuth().setTalkEnable(true);
                } else {
                    for (TDChannelAuth auth : channelAuthList) {
                        auth.setRmtTalkAuth(0);
                    }
                    getDeviceAuth().setTalkEnable(false);
                }
            }
            // 3. 分析通道权限
            if (dwAblity.length > 2) {
                if (dwAblity[2] == 1) {
                    ChannelAuthority channelAuthority = new ChannelAuthority();
                    channelAuthority.setUserName(getUsername());
                    // 调用sdk获取通道权限的信息
                    if (BusinessController.getInstance().sdkGetConfig(getLogonFd(), 0,
                            50, channelAuthority) == 0) {
                        // The index i walks the channel list and the device's permission arrays in
                        // step. Only the realplay array's length is checked, so the hardplay and
                        // PTZ arrays must be at least as long. Channels past the end of the
                        // returned arrays keep their earlier rights.
                        int i = 0;
                        for (TDChannelAuth auth : channelAuthList) {
                            if (channelAuthority.getRmtRealplayAuth().length <= i) {
                                break;
                            }
                            getUsername().toLowerCase().trim();
                            // An admin gets full rights on every channel whatever the device
                            // returned. The loop still stops at the returned array length.
                            if (this.getDeviceAuth().isAdminAuth()) {
                                auth.setRmtRealplayAuth(1);
                                auth.setRmtHardplayAuth(1);
                                auth.setRmtPtzcontrolAuth(1);
                            } else {
                                auth.setRmtRealplayAuth(channelAuthority.getRmtRealplayAuth()[i]);
                                auth.setRmtHardplayAuth(channelAuthority.getRmtHardplayAuth()[i]);
                                auth.setRmtPtzcontrolAuth(channelAuthority.getRmtPtzcontrolAuth()[i]);
                            }
                            i++;
                        }
                    } else {// 获取失败，则全设置为 1
                        for (TDChannelAuth auth : channelAuthList) {
                            auth.setRmtRealplayAuth(1);
                            auth.setRmtHardplayAuth(1);
                            auth.setRmtPtzcontrolAuth(1);
                        }
                    }
                } else {// 设备不支持，则全设置为 1
                    for (TDChannelAuth auth : channelAuthList) {
                        auth.setRmtRealplayAuth(1);
                        auth.setRmtHardplayAuth(1);
                        auth.setRmtPtzcontrolAuth(1);
                    }
                }
                // 非 admin 用户时通知权限获取结束
                if (!getUsername().toLowerCase().equals("admin")) {
                    sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceAuthEnd.getValue());
                }
            }
            // 4. 分析前端对讲
            if (dwAblity.length > 3) {
                if (dwAblity[3] == 1) {
                    for (TDChannelAuth auth : channelAuthList) {
                        auth.setRmtFrontTalkAuth(1);
                    }
                } else {
                    for (TDChannelAuth auth : channelAuthList) {
                        auth.setRmtFrontTalkAuth(0);
                    }
                }
            }
            // 5. 分析单孔回放
            if (dwAblity.length > 4) {
                if (dwAblity[4] == 1) {
                    for (TDChannelAuth auth : channelAuthList) {
                        auth.setPlaybackOneHoleAuth(1);
                    }
                } else {
                    for (TDChannelAuth auth : channelAuthList) {
                        auth.setPlaybackOneHoleAuth(0);
                    }
                }
            }
            // 6. 分析设备安全认证方类型
            if (dwAblity.length > 5) {
                if (dwAblity[5] == 1) {
                    getDeviceAuth().setSecretType(1);
                } else {
                    getDeviceAuth().setSecretType(0);
                }
            } else {
                getDeviceAuth().setSecretType(0);
            }
            // 7. 设备支持多音频采样时获取音频采样率（从能力集第6位判断）
            if (dwAblity.length > 6) {
                if (dwAblity[6] == 1) {
                    getAudioSampleRate();
                }
            }
            // 8. 获取主机是否支持网关协议（从能力集第7位判断）
            if (dwAblity.length > 7) {
                if (dwAblity[7] == 1) {
                    // The gateway flag is set before the request and stays set even if the request
                    // fails.
                    getDeviceAuth().setNewWgProtocol(true);
                    getHostEnableAbility();
                }
            }
        } catch (Exception e) {
            L.d("LogonController>>>getChannelAuth>>>Timer>>>Catch"
                    + e.getMessage());
        }
    }

    /**
     * 获取主机能力
     */
    private void getHostEnableAbility() {
        DeviceAbility requestEnableAbility = new DeviceAbility();
        requestEnableAbility.setChnNum(0);
        // These ids are the same ones handled by setDevEnable (1, 10, 11, 19). The count must
        // match the array length.
        int[] id_list = new int[]{1, 10, 11, 19};
        requestEnableAbility.setCount(id_list.length);
        requestEnableAbility.setId_list(id_list);

        // An earlier ability request is stopped first, so at most one is tracked per device. A
        // stored fd of -1 means none is running.
        if (getGetDevAbilityEnableFd() != -1) {
            BusinessController.getInstance().stopTaskEx(getGetDevAbilityEnableFd());
            setGetDevAbilityEnableFd(-1);
        }
        long fd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0,
                68, requestEnableAbility,
                messageCallBack);
        if (fd == -1) {
            setGetDevAbilityEnableFd(fd);
            return;
        }

        // On a start failure the fd is reset to -1, so the next call does not try to stop a task
        // that never ran.
        if (BusinessController.getInstance().startTask(fd) != 0) {
            setGetDevAbilityEnableFd(-1);
            return;
        }
        setGetDevAbilityEnableFd(fd);
    }

    @Override
    public void getHostEnableAbility(final TDSDKListener.TDGetP2PHostEnableAbilityCallBack callBack) {
        if (callBack == null) {
            L.e("getP2PHostEnableAbilityCallBack == null");
            return;
        }

        // An offline device, or one with no logon handle, ends the query normally through onFinish
        // rather than through an error.
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            callBack.onFinish();
            return;
        } else if (isGetRecordEnable) {
            callBack.onFinish();
        } else {
            DeviceAbility requestEnableAbility = new DeviceAbility();
            requestEnableAbility.setChnNum(0);
            int[] id_list = new int[]{1, 10, 11, 19};
            requestEnableAbility.setCount(id_list.length);
            requestEnableAbility.setId_list(id_list);

            if (getGetP2PDevAbilityEnableCallBackFd() != -1) {
                BusinessController.getInstance().stopTaskEx(getGetP2PDevAbilityEnableCallBackFd());
                setGetP2PDevAbilityEnableCallBackFd(-1);
            }
            long fd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0,
                    68, requestEnableAbility,
                    messageCallBack);
            if (fd == -1) {
                callBack.onFinish();
                setGetP2PDevAbilityEnableCallBackFd(fd);
                return;
            }

            if (BusinessController.getInstance().startTask(fd) != 0) {
                callBack.onFinish();
                setGetP2PDevAbilityEnableCallBackFd(-1);
            } else {
                setGetP2PDevAbilityEnableCallBackFd(fd);
            }

            // The callback is kept for a later finish. It is not called here when the task starts.
            setGetP2PHostEnableAbilityCallBack(callBack);
        }
    }

    @Override
    public void setManualRecord(int channelNo, final SetManualRecord setManualRecord, final TDSDKListener.TDSetManualRecordCallBack callBack) {
        if (callBack == null) {
            L.e("setManualRecordCallBack == null");

            return;
        }

        // A negative channel number is reported with the same not-online code as an offline
        // device.
        if (channelNo < 0 || getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            L.e("channelNo < 0 || getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1");
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        int fd = BusinessController.getInstance().sdkSetConfig(
                getLogonFd(),
                channelNo,
                78,
                setManualRecord
        );
        // The set call is synchronous. 0 means success and is passed to onSuccess, -2 means not
        // supported, -3 means no agreement, and anything else maps to the default error.
        if (fd == 0) {
            callBack.onSuccess(fd);
        } else if (fd == -2) {
            callBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getValue());
        } else if (fd == -3) {
            callBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AGREEMENT.getValue());
        } else {
            callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    @Override
    public void getManualRecord(int channelNo, final SetManualRecord setManualRecord, final TDSDKListener.TDGetManualRecordCallBack getManualRecordCallBack) {
        if (getManualRecordCallBack == null) {
            L.e("getChannelsNameCallback == null");

            return;
        }

        if (channelNo < 0 || getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            L.e("channelNo < 0 || getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1");
            getManualRecordCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        int fd = BusinessController.getInstance().sdkGetConfig(
                getLogonFd(),
                channelNo,
                79,
                setManualRecord
        );

        // This uses the same return-code mapping as setManualRecord.
        if (fd == 0) {
            getManualRecordCallBack.onSuccess(fd);
        } else if (fd == -2) {
            getManualRecordCallBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getValue());
        } else if (fd == -3) {
            getManualRecordCallBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AGREEMENT.getValue());
        } else {
            getManualRecordCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    @Override
    public void notifyDeviceLogonStatus(final int code) {
        sendBroadCast(code);
    }

    @Override
    public void getDeviceVersionInfo(final TDSDKListener.TDGetDeviceVersionInfoCallBack getDeviceVersionInfoCallBack) {
        if (getDeviceVersionInfoCallBack == null) {
            return;
        }
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
            DeviceVersion content = new DeviceVersion();
            long fd = BusinessController.getInstance().sdkGetConfigEx(
                    getLogonFd(),
                    0,
                    12,
                    content,
                    new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long taskFd, String buf, int code, int extra) {
                            // Each request is one-shot. The task is stopped on every reply before
                            // the result is parsed, including replies that carry errors.
                            BusinessController.getInstance().stopTaskEx(taskFd);
                            if (buf == null || buf.equals("")) {
                                L.e("buf == null || buf.equals('')");
                                getDeviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }

                            try {
                                JSONObject jsonObject = new JSONObject(buf);
                                if (jsonObject.getInt("ret") == 0) {
                                    DeviceVersion version = new DeviceVersion();
                                    JSONObject jb_content = (JSONObject) jsonObject.get("content");
                                    // If any of the three type fields is -1, the whole reply is
                                    // rejected before any field is copied.
                                    if (jb_content.getInt("ietype") == -1 || jb_content.getInt("wgtype") == -1 || jb_content.getInt("uitype") == -1) {
                                        getDeviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                        return;
                                    }
                                    version.setDev_type(jb_content.getInt("devtype"));
                                    version.setIeType(jb_content.getInt("ietype"));
                                    version.setWgType(jb_content.getInt("wgtype"));
                                    version.setUiType(jb_content.getInt("uitype"));
                                    version.setVersion(jb_content.getString("version"));
                                    version.setWgVersion(jb_content.getString("wg_version"));

                                    getDeviceVersionInfoCallBack.onSuccess(version);

                                } else {
                                    getDeviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                getDeviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }

                        }
                    }));

            // An error is reported here only when creating or starting the task fails. A
            // successful result arrives later through MessageNotify.
            if (fd != -1) {
                if (BusinessController.getInstance().startTask(fd) != 0) {
                    getDeviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            } else {
                getDeviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        } else {
            getDeviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }
    }

    @Override
    public boolean isAdminAuth() {
        return getDeviceAuth().isAdminAuth();
    }

    @Override
    public void getAbilityAssembleForFaceAlarmConfig(final TDSDKListener.TDGetFacetAbilityAssembleCallBack tdGetFacetAbilityAssembleCallBack) {
        if (tdGetFacetAbilityAssembleCallBack == null) {
            return;
        }
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {

            AbilityAssemble content = new AbilityAssemble();
            content.setiChn(Integer.MAX_VALUE);
            content.setiMajorType(0x0040);
            content.setiMinorType(0x000c);
            long fd = BusinessController.getInstance().sdkGetConfigEx(
                    getLogonFd(),
                    0,
                    89,
                    content,
                    new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long taskFd, String buf, int code, int extra) {
                            BusinessController.getInstance().stopTaskEx(taskFd);
                            if (buf == null || "".equals(buf)) {
                                L.e("buf == null || buf.equals('')");
                                tdGetFacetAbilityAssembleCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            try {
                                JSONObject jobj = new JSONObject(buf);
                                // A missing "ret" reads as 0 and is treated as success.
                                int nRet = jobj.optInt("ret");
                                if (nRet != 0) {
                                    // A ret of -3 is reported through onSuccess with a null
                                    // payload, so callers must accept null.
                                    if (nRet == -3) {
                                        tdGetFacetAbilityAssembleCallBack.onSuccess(nRet, null);
                                    } else {
                                        tdGetFacetAbilityAssembleCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    }
                                    return;
                                }
                                FaceConfigEnable faceConfigVo = new FaceConfigEnable();
                                JSONObject content = jobj.optJSONObject("content");
                                JSONArray paramlist = content.optJSONArray("param_list");
                                // If param_list is missing or empty, no callback fires. Only the
                                // first element is read.
                                if (paramlist != null && paramlist.length() > 0) {
                                    int bitmap = paramlist.optInt(0);
                                    // 第0位为1表示支持新的能力集
                                    if ((bitmap & 0x01) == 0x01) {
                                        faceConfigVo.setSupportNewAbility(true);

                                        // Each bit of the first param_list value is unpacked into
                                        // its own slot. For example, bitmap 69 (binary 1000101)
                                        // gives [1,0,1,0,0,0,1]: new ability on, face alarm config
                                        // on through bit 2, and show face setting on through bit
                                        // 6.
                                        int[] bitMatrix = new int[7];
                                        for (int j = 0; j < bitMatrix.length; j++) {
                                            bitMatrix[j] = ((bitmap >> j) & 0x01);
                                        }
                                        faceConfigVo.setFaceAlarmConfigAbilityArr(bitMatrix);

                                        // 第1-4位任一为1即支持人脸报警配置
                                        if (bitMatrix[1] == 1 || bitMatrix[2] == 1 || bitMatrix[3] == 1 || bitMatrix[4] == 1) {
                                            faceConfigVo.setSupportFaceAlarmConfig(true);
                                        } else {
                                            faceConfigVo.setSupportFaceAlarmConfig(false);
                                        }

                                        // 第6位：是否显示人脸设置
                                        if (((bitmap >> 6) & 0x01) == 0x01) {
                                            faceConfigVo.setSupportShowFaceSetting(true);
                                        } else {
                                            faceConfigVo.setSupportShowFaceSetting(false);
                                        }
                                    } else {
                                        faceConfigVo.setSupportNewAbility(false);
                                    }
                                    tdGetFacetAbilityAssembleCallBack.onSuccess(nRet, faceConfigVo);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                tdGetFacetAbilityAssembleCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        }
                    }));

            if (fd != -1) {
                if (BusinessController.getInstance().startTask(fd) != 0) {
                    tdGetFacetAbilityAssembleCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            } else {
                tdGetFacetAbilityAssembleCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        } else {
            tdGetFacetAbilityAssembleCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }
    }

    /**
     * 获取音频取样率
     */
    private void getAudioSampleRate() {
        // 先停掉
        long getAudioSampleRatefd = getGetAudioSampleRatefd();
        // Stopping a running fetch also zeroes both counters, so the request below always starts
        // over at batch 0.
        if (getAudioSampleRatefd != -1) {
            BusinessController.getInstance().stopTaskEx(getAudioSampleRatefd);
            setGetAudioSampleRatefd(-1);
            setGetAudioSampleRateCounts(0);
            setGetAudioSampleRateCurCounts(0);
        }

        // 获取采样频率
        if (getGetAudioSampleRateCurCounts() == 0) {
            // The channels are fetched in batches of 32, rounded up. For example, 70 channels give
            // 70/32 = 2 with remainder 6, so 3 batches.
            int audioSampleRateCounts = getiChannelCount() / 32;
            setGetAudioSampleRateCounts(getiChannelCount() % 32 > 0 ? (audioSampleRateCounts + 1) : audioSampleRateCounts);
        }

        // This is at most 32 of the channels left after the batches already requested. For
        // example, with 70 channels it is 32 on the first two calls and 6 on the third.
        int chnCount = Math.min(32, getiChannelCount() - getGetAudioSampleRateCurCounts() * 32);
        // A batch starts at CurCounts*32, so the second batch starts at 32.
        int chnStart = getGetAudioSampleRateCurCounts() * 32;

        AdecConfig content = new AdecConfig();
        content.setChnStart(chnStart);
        content.setChnNum(chnCount);

        getAudioSampleRatefd =
                BusinessController.getInstance().sdkGetConfigEx(
                        getLogonFd(),
                        chnStart,
                        64,
                        content,
                        messageCallBack
                );

        if (getAudioSampleRatefd == -1) {
            L.e("getAudioSampleRatefd == -1");
            setGetAudioSampleRateCounts(0);
            setGetAudioSampleRateCurCounts(0);
            return;
        }

        if (BusinessController.getInstance().startTask(getAudioSampleRatefd) != 0) {
            L.e("BusinessController.getInstance().startTask(getAudioSampleRatefd) != 0");
            setGetAudioSampleRateCounts(0);
            setGetAudioSampleRateCurCounts(0);
            return;
        }
        setGetAudioSampleRatefd(getAudioSampleRatefd);

        // The batch counter only advances after the task has started. A failed create or start
        // zeroes both counters instead.
        setGetAudioSampleRateCurCounts(getGetAudioSampleRateCurCounts() + 1);
    }

    /**
     * 设置设备是否使能
     *
     * @param cmd     能力 id
     * @param nEnable 使能值
     */
    private void setDevEnable(int cmd, int nEnable) {

        switch (cmd) {

            case 11:
                if (nEnable == 1) {
                    getDeviceAuth().setOneHoleEnable(true);
                } else {
                    getDeviceAuth().setOneHoleEnable(false);
                }
                break;

            case 19:

                // 非0且非-1表示支持智能报警
                if (nEnable != 0 && nEnable != -1) {
                    getDeviceAuth().setIntelAlarmEnable(true);

                    // 前端设备：第一个通道启用智能报警
                    if (getiDevTypeId() == com.mobile.opensdk.common.macro.Enum.DevType.IpCamera.getValue()) {
                        if (getChannelAuthList().size() > 0) {
                            // 智能分析
                            getChannelAuthList().get(0).setEnableIntelAlarm(true);
                        }
                    } else { // 主机：请求各通道的智能报警能力
                        getHostChannelIntelAlarm(null);
                    }
                } else {
                    getDeviceAuth().setIntelAlarmEnable(false);
                }
                break;

            case 10:
                if (nEnable == 1) {
                    getDeviceAuth().setChannelAlarmTypeEnable(true);
                } else {
                    getDeviceAuth().setChannelAlarmTypeEnable(false);
                }
                break;

            case 1:
                // The record flag is only updated for IP cameras. Other device types keep their
                // current value.
                if (getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()) {
                    if (nEnable == 1) {
                        getDeviceAuth().setRecordEnable(true);
                    } else {
                        getDeviceAuth().setRecordEnable(false);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * 请求主机各通道的智能报警能力
     *
     * @param callback 回调，为 null 时不回调
     */
    private void getHostChannelIntelAlarm(TDSDKListener.TDGetChannelAuthListCallBack callback) {

        // With a callback, a request already in flight is stopped and the new one is refused with
        // an error. Without a callback, the old request is simply replaced.
        if (getGetChannelIntelAlarmFd() != -1) {
            BusinessController.getInstance().stopTaskEx(getGetChannelIntelAlarmFd());
            if (callback != null) {
                callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                return;
            } else {
                setGetChannelIntelAlarmFd(-1);
            }
        }
        CommonSwitch callBack = new CommonSwitch();
        callBack.setChnNum(0);
        callBack.setCount(getiChannelCount());
        callBack.setCmd(5);
        long fd = BusinessController.getInstance().sdkGetConfigEx(
                getLogonFd(), 0, 70,
                callBack, messageCallBack);

        if (fd != -1) {
            if (BusinessController.getInstance().startTask(fd) != 0) {
                L.e("getHostChannelIntelAlarm start task failed");
                if (callback != null) {
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
            } else {
                setGetChannelIntelAlarmFd(fd);
            }
        }

        // A null callback leaves any callback stored earlier in place.
        if (callback != null) {
            setGetChannelAuthListCallBack(callback);
        }
    }

    /**
     * 发送设备状态的广播
     *
     * @param code TDConstants 对应的状态码
     */
    private void sendBroadCast(final int code) {
        Intent intent = new Intent();
        intent.putExtra("deviceId", getDeviceId());
        intent.putExtra("event", code);
        intent.setAction("dranonix.intent.action.DEVICE_MESSAGE");
        // Setting the package limits delivery to this app. Receivers read "deviceId" and "event"
        // from the intent.
        intent.setPackage(getContext().getPackageName());
        getContext().sendBroadcast(intent);
    }

    /**
     * 注销当前设备的登录并置为离线
     */
    private void logoffWithOutLogin() {
        // The logon handle is reset to -1 so that later calls see the device as not logged on. The
        // status is set to offline even when there was no session.
        if (getLogonFd() != -1) {
            BusinessController.getInstance().sdkLogoffHost(getLogonFd());
            setLogonFd(-1);
        }
        setIsOnline(TDConstants.TDDeviceLogonStatus.TDDeviceLogonOffline.getValue());
    }


	/**
	 * 设备消息回调
	 */
	@Override
	public void sendMainMessage(int msgId, String message, int arg2) {
		// The native layer reports status through numeric message ids. Ids not listed here are
		// ignored.
		switch (msgId) {
		case 3:
			L.i("EVENT_LOGIN_SUCCESS");
			setIsOnline(AppMacro.DEVICE_IS_ONLINE);
			// On a DDNS connection, a successful logon resets the stored failure reason to -1.
			if (getiAddType() == com.mobile.opensdk.common.macro.Enum.ConnType.DDNS.getValue()) {
				setLogonFailedReason(-1);
			}
			/*****
			 * 检查是否为管理员
			 ****/
			if (getUsername().toLowerCase().equals("admin")) {
				getDeviceAuth().setAdminAuth(true);
			} else {
				checkLogonUserAuth();
			}

			/** 获取通道权限 **/
			getChannelAuth();
			// The online broadcast is sent before the device info request starts, so listeners see
			// the new state first.
			sendBroadCast(TDDeviceLogonStatus.TDDeviceLogonOnline.getValue());

			/** 获取设备信息 **/
			getDeviceInfo();
			break;
		case SDKMacro.EVENT_LOGIN_FAILED:
			L.i("SDKMacro.EVENT_LOGIN_FAILED");
			setIsOnline(2);
			TDDeviceLogonStatus logonState = TDDeviceLogonStatus.TDDeviceLogonOffline;

			// Only the codes "486" and "406" mean busy. Any other message, or none, reports a
			// plain offline state and keeps the earlier failure reason.
			if (message != null && !"".equals(message)) {
				if ("486".equals(message) || "406".equals(message)) {
					setLogonFailedReason(TDMessageCode.TD_DEVICE_LOGON_FAILED_BUSY.getValue());
					logonState = TDDeviceLogonStatus.TDDeviceLogonBusy;
				}
			}
			sendBroadCast(logonState.getValue());
			break;
		case 5:
			L.i("EVENT_LOGIN_DISCONNECT");
			setIsOnline(2);
			// A disconnect is also forwarded to the face upload callback, so a pending upload
			// learns the session is gone.
			sendBroadCast(TDDeviceLogonStatus.TDDeviceLogonDisconnect.getValue());
			/** 人脸图片上传回调 **/
			if (getStartUploadFacePicCallBack() != null) {
				getStartUploadFacePicCallBack().onMainCallBack(msgId, message, getDeviceId());
			}

			break;
		/** 音频播放回调 **/
		case 28:
			if (getStartAudioRecordingPlayCallBack() != null) {
				getStartAudioRecordingPlayCallBack().onMainCallBack();
			}
			if ((getStartAudioAMRPlayCallBack() != null)) {
				getStartAudioAMRPlayCallBack().onMainCallBack();
			}
			break;
		/** 48:登录数已满, 47:用户名或密码错误 **/
		case 48:
		case 47:
				// Both a full login count and a wrong name or password are final. The reason and
				// state are published first, and then the session is logged off without trying
				// again.
				setIsOnline(2);
				int reason = 0;
				TDDeviceLogonStatus status = TDDeviceLogonStatus.TDDeviceLogonOffline;
				if (msgId == 48) {
					reason = TDMessageCode.TD_DEVICE_LOGON_FAILED_MORELOGON.getValue();
					status = TDDeviceLogonStatus.TDDeviceLogonLock;
				} else if (msgId == 47) {
					reason = TDMessageCode.TD_DEVICE_LOGON_FAILED_USERNAME.getValue();
					status = TDDeviceLogonStatus.TDDeviceLogonPwdError;
				}
				setLogonFailedReason(reason);
				sendBroadCast(status.getValue());
				logoffWithOutLogin();
			break;
		/** 格式化中 **/
		case 49:
			if (getFormatDiskCallBack() != null) {
				getFormatDiskCallBack().onMainCallBackFormating(message);
			}
			break;
		/** 格式化成功 **/
		case 50:
			if (getFormatDiskCallBack() != null) {
				getFormatDiskCallBack().onMainCallBackFormatSuccess(message);
			}
			break;
		/** 人脸图片上传回调(启用上传) **/
		case 69:
		case 70:
			if (getStartUploadFacePicCallBack() != null) {
				getStartUploadFacePicCallBack().onMainCallBack(msgId, message, getDeviceId());
			}
			break;
		/** 人脸图片上传回调(取消上传) **/
		case 71:
		case 72:
			if (getStopUploadFacePicCallBack() != null) {
				getStopUploadFacePicCallBack().onMainCallBack(msgId, message, getDeviceId());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 退出销毁线程
	 */
	@Override
	public void destroy() {
		// Every handle is stopped and reset to -1, so calling destroy() twice does not stop a task
		// twice. logoffDevice() runs last, after all tasks on the logon are stopped.
		if (getGetWgVersionFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getGetWgVersionFd());
			setGetWgVersionFd(-1);
		}
		if (getGetChannelNumFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getGetChannelNumFd());
			setGetChannelNumFd(-1);
		}
		if (getGetKernelVersionFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getGetKernelVersionFd());
			setGetKernelVersionFd(-1);
		}
		if (getGetAlarmOutFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getGetAlarmOutFd());
			setGetAlarmOutFd(-1);
		}
		if (getSetAlarmOutFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getSetAlarmOutFd());
			setSetAlarmOutFd(-1);
		}
		if (getGetDeviceInfoFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getGetDeviceInfoFd());
			setGetDeviceInfoFd(-1);
		}
		if (getSet3DPointFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getSet3DPointFd());
			setSet3DPointFd(-1);
		}
		if (getSetCruiseFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getSetCruiseFd());
			setSetCruiseFd(-1);
		}
		
		if(getGetAudioSampleRatefd() != -1){
			BusinessController.getInstance().stopTaskEx(getGetAudioSampleRatefd());
			setGetAudioSampleRatefd(-1);
		}
		
		if(getGetDevAbilityEnableFd() != -1){
			BusinessController.getInstance().stopTaskEx(getGetDevAbilityEnableFd());
			setGetDevAbilityEnableFd(-1);
		}
		
		if(getGetChannelIntelAlarmFd() != -1){
			BusinessController.getInstance().stopTaskEx(getGetChannelIntelAlarmFd());
			setGetChannelIntelAlarmFd(-1);
		}
		
		if(getImageDownloadFd() != -1){
			BusinessController.getInstance().stopTaskEx(getImageDownloadFd());
			setImageDownloadFd(-1);
		}

		if(getSelfTestFd() != -1){
			BusinessController.getInstance().stopTaskEx(getSelfTestFd());
			setSelfTestFd(-1);
		}

		if(getSynchronizeFd() != -1){
			BusinessController.getInstance().stopTaskEx(getSynchronizeFd());
			setSynchronizeFd(-1);
		}

		if(getGetUserMangeFd() != -1){
			BusinessController.getInstance().stopTaskEx(getGetUserMangeFd());
			setGetUserMangeFd(-1);
		}

		if(getSetUserMangeFd() != -1){
			BusinessController.getInstance().stopTaskEx(getSetUserMangeFd());
			setSetUserMangeFd(-1);
		}

		if(getGetAlarmInCountFd() != -1){
			BusinessController.getInstance().stopTaskEx(getGetAlarmInCountFd());
			setGetAlarmInCountFd(-1);
		}

		if(getGetAlarmPushEnableFd() != -1){
			BusinessController.getInstance().stopTaskEx(getGetAlarmPushEnableFd());
			setGetAlarmPushEnableFd(-1);
		}

		if(getSetAlarmPushEnableFd() != -1){
			BusinessController.getInstance().stopTaskEx(getSetAlarmPushEnableFd());
			setSetAlarmPushEnableFd(-1);
		}

		if(getGetOfflineAlarmEnableFd() != -1){
			BusinessController.getInstance().stopTaskEx(getGetOfflineAlarmEnableFd());
			setGetOfflineAlarmEnableFd(-1);
		}

		if(getSetOfflineAlarmEnableFd() != -1){
			BusinessController.getInstance().stopTaskEx(getSetOfflineAlarmEnableFd());
			setSetOfflineAlarmEnableFd(-1);
		}

		if(getGetfaceAlarmEnableIsShowFd() != -1){
			BusinessController.getInstance().stopTaskEx(getGetfaceAlarmEnableIsShowFd());
			setGetfaceAlarmEnableIsShowFd(-1);
		}

		if(getGetfaceAlarmEnableFd() != -1){
			BusinessController.getInstance().stopTaskEx(getGetfaceAlarmEnableFd());
			setGetfaceAlarmEnableFd(-1);
		}

		if(getSetfaceAlarmEnableFd() != -1){
			BusinessController.getInstance().stopTaskEx(getSetfaceAlarmEnableFd());
			setSetfaceAlarmEnableFd(-1);
		}

		if(getGetChannelEnableConfigFd() != -1){
			BusinessController.getInstance().stopTaskEx(getGetChannelEnableConfigFd());
			setGetChannelEnableConfigFd(-1);
		}

		if(getSetP2PAlarmEnableFd() != -1){
			BusinessController.getInstance().stopTaskEx(getSetP2PAlarmEnableFd());
			setSetP2PAlarmEnableFd(-1);
		}

		if(getGetP2PDevAbilityEnableCallBackFd() != -1){
			BusinessController.getInstance().stopTaskEx(getGetP2PDevAbilityEnableCallBackFd());
			setGetP2PDevAbilityEnableCallBackFd(-1);
		}
		
		isGetRecordEnable = false;
		
		logoffDevice();
	}
	
	
	@Override
	public void getDeviceType(TDGetDeviceTypeCallBack callBack){
		// Always reports P2P, whatever getiAddType() holds.
		callBack.onSuccess(TDEnumeration.ConnType.P2P.getValue());
	}
	

	

	/**
	 * 3D定位
	 */
	@Override
	public void set3DPoint(int channelNum, int count, LocationPoint[] site, TDSet3DPointCallBack callBack) {

		// A request is allowed only while isOnline is 1 and the logon handle is valid. Otherwise
		// the caller gets TD_SDK_DEVICE_NOT_ONLINE straight away.
		if(getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1){
			callBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
			return;
		}
		
		// Only one 3D positioning task runs at a time. A new call stops the earlier one, and its
		// callback is replaced below.
		if (getSet3DPointFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getSet3DPointFd());
			setSet3DPointFd(-1);
		}

		LocationConfig config = new LocationConfig();
		config.setChnNum(channelNum);
		config.setResult(0);
		config.setPointCount(count);
		config.setSites(site);
		long fd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channelNum, 71,
				config, messageCallBack);

		if (fd != -1) {
			if (BusinessController.getInstance().startTask(fd) == 0) {
				setSet3DPointFd(fd);
			} else {
				L.e("SET_3D_LOCATION start task failed");
				callBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			}
		} else {
			callBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}

		// The callback is stored after the task starts. The reply arrives later through
		// messageCallBack.
		setSet3DPointCallBack(callBack);
	}

	/**
	 * 巡航设置接口
	 *
	 * @param chnNum 通道号
	 * @param index  巡航路线
	 * @param state  开始或关闭巡航
	 */
	@Override
	public void setP2PCruise(final int chnNum, int index, boolean state, TDSetCruiseCallBack callBack) {
		if(getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1){
			callBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
			return;
		}

		if (getSetCruiseFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getSetCruiseFd());
			setSetCruiseFd(-1);
		}

		PresetConfig config = new PresetConfig();
		config.setResult(0);
		config.setIndex(index);
		config.setChnNum(chnNum);
		// The command type is 1 to start cruising and 2 to stop it.
		if (state) {
			config.setCmdType(1);
		} else {
			config.setCmdType(2);
		}

		setSetCruiseFd(BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), chnNum, 67, config, messageCallBack));

		if (getSetCruiseFd() == -1) {
			L.e("getSetCruiseFd() == -1");
			callBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}

		if (BusinessController.getInstance().startTask(getSetCruiseFd()) != 0) {
			L.e("BusinessController.getInstance().startTask(getSetCruiseFd()) != 0");
			callBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}

		setSetCruiseCallBack(callBack);
	}


	/**
	 * 图片下载
	 *
	 * @param byEnterMode    图片下载方式
	 * @param sourcePath      原始路径
	 * @param savePath        保存路径
	 * @param channelNum      通道号
	 * @param type            图片类型
	 * @param point         时间
	 * @param callBack        图片下载回调
	 *
	 */
	@Override
	public void downLoadPic(boolean byEnterMode, String sourcePath, String savePath, int channelNum, int type, Client_DVR_TIME point, TDDownloadCallBack callBack){
		if(getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1){
			callBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
			return;
		}
		if(getImageDownloadFd() != -1){
			BusinessController.getInstance().stopTaskEx(getImageDownloadFd());
			setImageDownloadFd(-1);
		}
		long fd = -1;
		// With byEnterMode set, the picture is fetched directly. Otherwise it goes through the SIP
		// server, but only when one-hole is enabled. That server must be logged on and must have a
		// valid server handle.
		if(byEnterMode){
			fd = BusinessController.getInstance().sdkGetPicture(sourcePath, savePath, getProductId(), channelNum, type, point, 20, 0, messageCallBack);
		}else{
			if(getDeviceAuth().isOneHoleEnable()){
				TDSipInfo sipInfo = TDServerManage.getInstance().getSipInfoWithServerId(getServerId());
				if(sipInfo == null || sipInfo.getLogonState() == -1 || sipInfo.getServerFd() == -1){
					L.e("sipInfo == null");
					callBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
					return;
				}
				fd = BusinessController.getInstance().sdkGetPictureEx(getLogonFd(), 1, sourcePath, savePath, getProductId(), channelNum, type, point, 20, 0, sipInfo.getServerFd(), messageCallBack);
			}else{
				fd = BusinessController.getInstance().sdkGetPicture(sourcePath, savePath, getProductId(), channelNum, type, point, 20, 0, messageCallBack);
			}
		}
		// The handle is stored before the -1 check, so a failed request still leaves the slot at
		// -1.
		setImageDownloadFd(fd);
		if(fd == -1){
			callBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
			L.e("downLoadPic() == -1");
			return;
		}
		
		if(BusinessController.getInstance().startTask(getImageDownloadFd()) != 0){
			callBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
			L.e("BusinessController.getInstance().startTask(getImageDownloadfd()) != 0");
			return;
		}
		setDownloadCallBack(callBack);
	}
	

	/**
	 * 自检或重启
	 * @param type 自检或重启类型
	 * @param callBack 回调
	 */
	@Override
	public void selfTestOrRestart(DeviceTestOrRestart type, TDSelfTestOrRestartCallBack callBack){
		if(getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1){
			callBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
			return;
		}
		if(getSelfTestFd() != -1){
			BusinessController.getInstance().stopTaskEx(getSelfTestFd());
			setSelfTestFd(-1);
		}
		ConfigDeviceState config = new ConfigDeviceState();
		config.setDeal(type.getValue());
		long fd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, 37, config, messageCallBack);
		setSelfTestFd(fd);
		if(fd == -1){
			callBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}
		if(BusinessController.getInstance().startTask(fd) != 0){
			callBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}
		setSelfTestOrRestartCallBack(callBack);
	}
	
	/**
	 * 同设备时间、时区
	 * @param type 同步类型
	 * @param timeZone:时区
	 * @param strTime:时间
	 * @param callBack 回调
	 */
	@Override
	public void synchronizeDeviceTimeAndZone(SynchronizeTimeAndZone type, String timeZone, String strTime, TDSynchronizeTimeAndZoneCallBack callBack){
		if(getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1){
			callBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
			return;
		}
		// An empty or null time zone or time string is rejected before any running task is
		// stopped.
		if(timeZone == null || "".equals(timeZone)){
			L.e("timeZone == null");
			callBack.onError(TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
			return;
		}
		if(strTime == null || "".equals(strTime)){
			L.e("strTime == null");
			callBack.onError(TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
			return;
		}
		if(getSynchronizeFd() != -1){
			BusinessController.getInstance().stopTaskEx(getSynchronizeFd());
			setSynchronizeFd(-1);
		}
		ConfigDevTime config = new ConfigDevTime();
		// strTime is parsed by Client_DVR_TIME into the fields that are cleared below.
		Client_DVR_TIME time = new Client_DVR_TIME(strTime);
		config.setEnable(1);
		config.setTime(time);
		if(timeZone != null){
			// timeZone must be numeric. For example, "8" becomes 8L. A non-numeric value throws
			// NumberFormatException, and it is not caught here.
			config.setTime_zone(Long.valueOf(timeZone));
		}
		// Fields set to -1 are left unchanged on the device. ZONE clears all six time fields, so
		// only the zone is applied. TIME sets the zone to -1, so only the time is applied. Any
		// other type sends both. For example, TIME with timeZone "8" sends time_zone -1.
		if(type == SynchronizeTimeAndZone.ZONE){
			time.second = -1;
			time.minute = -1;
			time.hour = -1;
			time.day = -1;
			time.month = -1;
			time.year = -1;
		}else if(type == SynchronizeTimeAndZone.TIME){
			config.setTime_zone(-1L);
		}
		long fd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, 41, config, messageCallBack);
		setSynchronizeFd(fd);
		if(fd == -1){
			callBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}
		if(BusinessController.getInstance().startTask(fd) != 0){
			callBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}
		setTimeAndZoneCallBack(callBack);
	}

	/**
	 * 检查登陆用户的权限
	 */
	private void checkLogonUserAuth(){
		if(getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1){
			L.e("checkLogonUserAuth TD_SDK_DEVICE_NOT_ONLINE");
			return;
		}
		// The query carries a one-element placeholder array. The device returns the full user list
		// in JSON.
		UserManagementParam[] params = new UserManagementParam[1];
		ConfigUserManagement userManagementConfig = new ConfigUserManagement(3, params);
		// A dedicated controller handles this reply inline instead of in sendMainMessage. Its
		// handle is not stored, so destroy() cannot stop it. The handler stops the task itself
		// when the reply arrives.
		long fd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 36, userManagementConfig, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
			@Override
			public void MessageNotify(long nSession, String message, int MsgID, int len) {
				BusinessController.getInstance().stopTaskEx(nSession);
				try {
					if(message != null && !"".equals(message)){
						JSONObject json = new JSONObject(message);
						int ret = json.getInt("ret");
						// Expected reply:
						// {"ret":0,"content":{"UserInfo":[{"name":..,"password":..,"auth":..}]}}.
						// A missing key throws JSONException, which is only logged.
						if(ret == 0){
							List<Object> userList = new ArrayList<Object>();
							JSONArray userArray = json.getJSONObject("content").getJSONArray("UserInfo");
							for(int i = 0; i < userArray.length(); i ++){
								UserManagementParam userBean = new UserManagementParam();
								JSONObject userJson = (JSONObject) userArray.get(i);
								userBean.setUsername(userJson.getString("name"));
								userBean.setPassword(userJson.getString("password"));
								userBean.setAuth(userJson.getInt("auth"));
								userBean.setSelect(false);
								userList.add(userBean);
							}
							// The first user whose name matches the logged-on user (any case)
							// decides the result. An auth value of USER_AUTH_ADMIN grants admin,
							// and any other value revokes it. If no user matches, the flag is left
							// unchanged.
							for(Object obj : userList){
								UserManagementParam userBean = null;
								if(obj != null && obj instanceof UserManagementParam){
									userBean = (UserManagementParam) obj;
								}
								if(userBean == null){
									continue;
								}
								if(userBean.getUsername().toLowerCase().equals(getUsername().toLowerCase())){
									if(userBean.getAuth() == USER_AUTH_ADMIN){
										getDeviceAuth().setAdminAuth(true);
										return;
									}else{
										getDeviceAuth().setAdminAuth(false);
										return;
									}
								}
							}
						}else{
							L.e("checkLogonUserAuth MessageNotify ret != 0");
						}
					}else{
						L.e("checkLogonUserAuth MessageNotify buf == null");
					}
				} catch (JSONException e) {
					L.e("JSONException e error ");
					e.printStackTrace();
					L.e("checkLogonUserAuth MessageNotify TD_HTTPS_DATA_ERROR");
				}
			}
		}));

		if(fd == -1){
			L.e("checkLogonUserAuth TD_DEFAULT_ERROR");
			return;
		}

		if(BusinessController.getInstance().startTask(fd) != 0){
			L.e("checkLogonUserAuth TD_DEFAULT_ERROR");
			return;
		}
	}


	/**
	 * 获取设备账户列表
	 */
	@Override
	public void getUsersManage(TDSDKListener.TDGetUserManegeCallBack callback) {

		/**
		 * 设备在线状态，不在线不处理相关业务
		 */
		if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {

			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
			callback.onError(errorCode.getValue());
			return;
		}

		/**
		 * 若正在获取设备用户列表，停止之前的操作
		 */
		if (getGetUserMangeFd() != -1) {
			// The handle is reset to -1 so that a failed create below leaves no stale handle
			// behind.
			BusinessController.getInstance().stopTaskEx(getGetUserMangeFd());
			setGetUserMangeFd(-1);
		}
		// The request carries a one-element array whose only slot is null.
		ConfigUserManagement config = new ConfigUserManagement(3, new UserManagementParam[1]);

		setGetUserMangeFd(BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0,
				36, config, messageCallBack));

		/**
		 * 返回值是-1，说明操作失败;
		 */
		if (getGetUserMangeFd() == -1) {

			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			callback.onError(errorCode.getValue());
			return;
		}
		// On a start failure the handle field keeps the created handle rather than -1. The next
		// call then stops that handle before creating a new one.
		if (BusinessController.getInstance().startTask(getGetUserMangeFd()) != 0) {
			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			callback.onError(errorCode.getValue());
			return;
		}
		// The callback is set last, so any failure above leaves the previously stored callback in
		// place.
		setGetUserManegeCallBack(callback);
	}

	/**
	 * 设置设备账户列表
	 */
	@Override
	public void savUusersManage(UserManagementParam param, TDConstants.UserManageCMD userManageCMD, List<UserManagementParam> list, String accountInfoSN, TDSDKListener.TDSetUserManegeCallBack callback) {

		/**
		 * 设备在线状态，不在线不处理相关业务
		 */
		if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {

			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
			callback.onError(userManageCMD, errorCode.getValue());
			return;
		}
		// This check comes after the online check, so an offline device with a null command
		// reaches onError with a null command as well.
		if (userManageCMD == null) {
			callback.onError(null, TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
			return;
		}
		UserManagementParam[] users;
		if (userManageCMD == TDConstants.UserManageCMD.USER_ADD) {

			if (param == null) {
				TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR;
				callback.onError(userManageCMD, errorCode.getValue());
				return;
			}
			// Add sends exactly one entry, which is the caller's own object.
			users = new UserManagementParam[1];
			users[0] = param;
		} else if (userManageCMD == TDConstants.UserManageCMD.USER_DELETE) {

			if (list == null || list.size() == 0) {
				L.e("deleteList == null || deleteList.size() == 0");

				TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR;
				callback.onError(userManageCMD, errorCode.getValue());
				return;
			}
			// Each delete entry is a new object carrying only username, password and auth. Other
			// fields of the caller's entries are not sent.
			users = new UserManagementParam[list.size()];
			for (int i = 0; i < list.size(); i++) {
				UserManagementParam userManagementParam = new UserManagementParam();
				String username = list.get(i).getUsername();
				String password = list.get(i).getPassword();
				int auth = list.get(i).getAuth();
				userManagementParam.setUsername(username);
				userManagementParam.setPassword(password);
				userManagementParam.setAuth(auth);
				users[i] = userManagementParam;
			}
		} else if (userManageCMD == TDConstants.UserManageCMD.USER_MODIFY) {

			if (param == null) {
				TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR;
				callback.onError(userManageCMD, errorCode.getValue());
				return;
			}
			// Modify, like add, sends exactly one entry, which is the caller's own object.
			users = new UserManagementParam[1];
			users[0] = param;
		} else {

			/**
			 * 参数错误，返回；
			 */
			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR;
			callback.onError(userManageCMD, errorCode.getValue());
			return;
		}
		// The command is stored before the task is created so the failure paths below can report
		// it through getUserManageCMD. It stays stored even when those paths fail.
		setUserManageCMD(userManageCMD);
		ConfigUserManagement config = new ConfigUserManagement(userManageCMD.getValue(), users);
		// Any earlier set task is stopped only after the input has been validated, so a rejected
		// call leaves it running.
		if (getSetUserMangeFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getSetUserMangeFd());
			setSetUserMangeFd(-1);
		}
		setSetUserMangeFd(BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0,
				35, config, messageCallBack));

		/**
		 * 返回值是-1，说明操作失败;
		 */
		if (getSetUserMangeFd() == -1) {

			callback.onError(getUserManageCMD(), TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}

		/**
		 * 开始设置
		 */
		if (BusinessController.getInstance().startTask(getSetUserMangeFd()) != 0) {
			callback.onError(getUserManageCMD(), TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}
		setSetUserManegeCallBack(callback);
	}

	/**
	 * 获取人脸库列表
	 *
	 */
	@Override
	public void getFaceLibList(TDSDKListener.TDGetFaceLibListCallBack callback) {

		/**
		 * 设备在线状态，不在线不处理相关业务
		 */
		if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {

			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
			callback.onError(errorCode.getValue());
			return;
		}
		// The callback is stored before the request starts because getFaceLibListAndEnable reports
		// its own failures through the stored callback. Unlike the other operations, the callback
		// therefore stays registered even when the request fails.
		setGetFaceLibListCallBack(callback);
		getFaceLibListAndEnable(0);
	}

	/**
	 * 获取人脸库相关
	 * @param facelibID     人脸库ID
	 */
	private void getFaceLibListAndEnable(final int facelibID) {
		// ID 0 starts a fresh listing and empties the cached library list. Any other ID keeps the
		// entries already collected.
		if (facelibID == 0) {
			getFaceLibraryInfoList().clear();
		}
		if (getGetFaceLibAndEnableFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getGetFaceLibAndEnableFd());
			setGetFaceLibAndEnableFd(-1);
		}

		setGetFaceLibAndEnableFd(BusinessController.getInstance().sdkGetfaceLibConfig(getLogonFd(),
				-1, facelibID, messageCallBack));
		// There is no early return here. Both failures are reported through the stored callback,
		// and the handle field keeps whatever value the create step returned.
		if (getGetFaceLibAndEnableFd() == -1) {
			getGetFaceLibListCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
		} else {
			if (BusinessController.getInstance().startTask(getGetFaceLibAndEnableFd()) != 0) {
				getGetFaceLibListCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			}
		}
	}

	/***
	 * 创建人脸库
	 * @param strFaceLibName
	 * @param strDescription
	 */
	@Override
	public void addFaceLib(String strFaceLibName, String strDescription, TDSDKListener.TDAddFaceLibListCallBack callback) {

		/**
		 * 设备在线状态，不在线不处理相关业务
		 */
		if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {

			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
			callback.onError(errorCode.getValue());
			return;
		}
		if (getAddFaceLibFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getAddFaceLibFd());
			setAddFaceLibFd(-1);
		}

		setAddFaceLibFd(BusinessController.getInstance().sdkSetfaceLibConfig(getLogonFd(), -1, strFaceLibName, strDescription, messageCallBack));
		if (getAddFaceLibFd() == -1) {

			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			callback.onError(errorCode.getValue());
			return;
		}
		if (BusinessController.getInstance().startTask(getAddFaceLibFd()) != 0) {

			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			callback.onError(errorCode.getValue());
			return;
		}
		setAddFaceLibListCallBack(callback);
	}

	/**
	 * 获取P2P报警输入个数
	 */
	@Override
	public void getP2PAlarmInCount(TDSDKListener.TDGetP2PAlarmInCountCallback callback) {

		// A null callback is only logged, because no error can be reported without it.
		if (callback == null) {
			L.e("getP2PAlarmInCountCallback == null");
			return;
		}

		/**
		 * 设备在线状态，不在线不处理相关业务
		 */
		if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
			callback.onError(errorCode.getValue());
			return;
		}

		/**
		 * 缓存变量中有直接返回
		 */
		setGetP2PAlarmInCountCallback(callback);
		// A count of 0 or below counts as not cached and triggers a host-info request.
		if (getiAlarmInCount() > 0) {
			callback.onSuccess(getiAlarmInCount());
			return;
		}

		/**
		 * 缓存变量中没有 去获取
		 */
		if (getGetAlarmInCountFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getGetAlarmInCountFd());
			setGetAlarmInCountFd(-1);
		}
		// The handle is held in a local variable and stored only after startTask succeeds. On
		// either failure the field stays -1 from the stop above.
		long httpsFd = BusinessController.getInstance().getHostinfo(getProductId(), messageCallBack);
		if (httpsFd == -1) {

			/**
			 * 返回值是-1，说明操作失败;
			 */
			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR;
			callback.onError(errorCode.getValue());
			return;
		}
		if (BusinessController.getInstance().startTask(httpsFd) != 0) {

			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR;
			callback.onError(errorCode.getValue());
			return;
		}
		setGetAlarmInCountFd(httpsFd);
	}
	/**
	 * 获取报警推送开关
	 */
	@Override
	public void getP2PAlarmPushEnable(int iAlarmInEnable, int iChannel, TDSDKListener.TDGetP2PAlarmPushEnableCallBack callback) {

		/**
		 * 设备在线状态，不在线不处理相关业务
		 */
		if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
			callback.onError(errorCode.getValue());
			return;
		}
		// iAlarmInEnable is used as the config type, not as an on/off value.
		ConfigAlarmEnable config = new ConfigAlarmEnable();
		config.setType(iAlarmInEnable);
		if (getGetAlarmPushEnableFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getGetAlarmPushEnableFd());
			setGetAlarmPushEnableFd(-1);
		}
		// Here the request uses the caller's channel, where the user and face-alarm requests
		// always use channel 0.
		setGetAlarmPushEnableFd(BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), iChannel,
				2, config, messageCallBack));

		/**
		 * 返回值是-1，说明操作失败;
		 */
		if (getGetAlarmPushEnableFd() == -1) {
			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			callback.onError(errorCode.getValue());
			return;
		}
		if (BusinessController.getInstance().startTask(getGetAlarmPushEnableFd()) != 0) {

			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			callback.onError(errorCode.getValue());
			return;
		}
		setGetP2PAlarmPushEnableCallBack(callback);
	}

	/**
	 * 设置报警推送开关
	 */
	@Override
	public void setP2PAlarmPushEnable(int iAlarmInEnable, int iChannel, int enable, TDSDKListener.TDSetP2PAlarmPushEnableCallBack callback) {

		/**
		 * 设备在线状态，不在线不处理相关业务
		 */
		if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
			callback.onError(errorCode.getValue());
			return;
		}
		ConfigAlarmEnable config = new ConfigAlarmEnable();
		config.setType(iAlarmInEnable);
		config.setEnable(enable);
		if (getSetAlarmPushEnableFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getSetAlarmPushEnableFd());
			setSetAlarmPushEnableFd(-1);
		}
		setSetAlarmPushEnableFd(BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), iChannel,
				1, config, messageCallBack));

		/**
		 * 返回值是-1，说明操作失败;
		 */
		if (getSetAlarmPushEnableFd() == -1) {
			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			callback.onError(errorCode.getValue());
			return;
		}
		if (BusinessController.getInstance().startTask(getSetAlarmPushEnableFd()) != 0) {

			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			callback.onError(errorCode.getValue());
			return;
		}
		setSetP2PAlarmPushEnableCallBack(callback);
	}

	/**
	 * 获取离线报警推送开关
	 */
	@Override
	public void getP2POffLineAlarmEnable(TDSDKListener.TDGetP2POffLineAlarmEnableCallBack callback) {

		/**
		 * 设备在线状态，不在线不处理相关业务
		 */
		if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
			callback.onError(errorCode.getValue());
			return;
		}
		if (getGetOfflineAlarmEnableFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getGetOfflineAlarmEnableFd());
			setGetOfflineAlarmEnableFd(-1);
		}
		setGetOfflineAlarmEnableFd(BusinessController.getInstance().getOfflineAlarmEnable(getProductId(), messageCallBack));

		/**
		 * 返回值是-1，说明操作失败;
		 */
		if (getGetOfflineAlarmEnableFd() == -1) {
			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			callback.onError(errorCode.getValue());
			return;
		}

		if (BusinessController.getInstance().startTask(getGetOfflineAlarmEnableFd()) != 0) {
			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			callback.onError(errorCode.getValue());
			return;
		}

		setGetP2POffLineAlarmEnableCallBack(callback);
	}

	/**
	 * 设置离线报警推送开关
	 */
	@Override
	public void setP2POffLineAlarmEnable(int enable, TDSDKListener.TDSetP2POffLineAlarmEnableCallBack callback) {

		/**
		 * 设备在线状态，不在线不处理相关业务
		 */
		if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
			callback.onError(errorCode.getValue());
			return;
		}
		if (getSetOfflineAlarmEnableFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getSetOfflineAlarmEnableFd());
			setSetOfflineAlarmEnableFd(-1);
		}
		setSetOfflineAlarmEnableFd(BusinessController.getInstance().setOfflineAlarmEnable(enable, getProductId(), messageCallBack));

		/**
		 * 返回值是-1，说明操作失败;
		 */
		if (getSetOfflineAlarmEnableFd() == -1) {
			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			callback.onError(errorCode.getValue());
			return;
		}

		if (BusinessController.getInstance().startTask(getSetOfflineAlarmEnableFd()) != 0) {
			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			callback.onError(errorCode.getValue());
			return;
		}

		setSetP2POffLineAlarmEnableCallBack(callback);
	}

	/**
	 * 获取人脸报警是否需要展示在报警中心中
	 */
	@Override
	public void getP2PFaceAlarmEnableIsShow(int faceLibID, TDSDKListener.TDGetP2PFaceAlarmEnableIsShowCallBack callback) {

		/**
		 * 设备在线状态，不在线不处理相关业务
		 */
		if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
			callback.onError(errorCode.getValue());
			return;
		}
		if (getGetfaceAlarmEnableIsShowFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getGetfaceAlarmEnableIsShowFd());
			setGetfaceAlarmEnableIsShowFd(-1);
		}
		// This is the same face-library request as getFaceLibListAndEnable, but with its own
		// handle field, so a running library listing is not stopped.
		setGetfaceAlarmEnableIsShowFd(BusinessController.getInstance().sdkGetfaceLibConfig(getLogonFd(),
				-1, faceLibID, messageCallBack));

		/**
		 * 返回值是-1，说明操作失败;
		 */
		if (getGetfaceAlarmEnableIsShowFd() == -1) {
			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			callback.onError(errorCode.getValue());
			return;
		}
		if (BusinessController.getInstance().startTask(getGetfaceAlarmEnableIsShowFd()) != 0) {

			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			callback.onError(errorCode.getValue());
			return;
		}
		setGetP2PFaceAlarmEnableIsShowCallBack(callback);
	}

	/**
	 * 设置报警开关
	 */
	@Override
	public void setP2PAlarmEnable(int iAlarmInEnable, int enable, int iChannel, TDSDKListener.TDSetP2PAlarmEnableCallBack callback) {

		/**
		 * 设备在线状态，不在线不处理相关业务
		 */
		if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
			callback.onError(errorCode.getValue());
			return;
		}
		if (getSetP2PAlarmEnableFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getSetP2PAlarmEnableFd());
			setSetP2PAlarmEnableFd(-1);
		}
		// Unlike the push-enable setter, the previous task is stopped before the config is built.
		// The order has no effect on the request.
		ConfigAlarmEnable config = new ConfigAlarmEnable();
		config.setType(iAlarmInEnable);
		config.setEnable(enable);
		// This sends the same request code and config shape as setP2PAlarmPushEnable. It keeps a
		// separate handle, so neither call stops the other's task.
		setSetP2PAlarmEnableFd(BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), iChannel,
				1, config, messageCallBack));

		/**
		 * 返回值是-1，说明操作失败;
		 */
		if (getSetP2PAlarmEnableFd() == -1) {
			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			callback.onError(errorCode.getValue());
			return;
		}
		if (BusinessController.getInstance().startTask(getSetP2PAlarmEnableFd()) != 0) {
			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			callback.onError(errorCode.getValue());
			return;
		}
		setSetP2PAlarmEnableCallBack(callback);
	}

	/**
	 * 设置人脸报警是否需要展示在报警中心中
	 */
	@Override
	public void setP2PFaceAlarmEnable(int enable, TDSDKListener.TDSetP2PFaceAlarmEnableCallBack callback) {

		/**
		 * 设备在线状态，不在线不处理相关业务
		 */
		if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
			callback.onError(errorCode.getValue());
			return;
		}
		if (getSetP2PFaceAlarmEnableFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getSetP2PFaceAlarmEnableFd());
			setSetP2PFaceAlarmEnableFd(-1);
		}
		CommonSwitch con = new CommonSwitch();
		con.setChnNum(0);
		con.setCmd(6);
		con.setCount(1);
		// The status array holds exactly one value, matching the count of 1 set above.
		int[] status = new int[]{enable};
		con.setStatus(status);
		// The handle is stored in the field before the check, so after a create failure the field
		// holds -1.
		long cmdId = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0,
				69, con, messageCallBack);
		setSetP2PFaceAlarmEnableFd(cmdId);

		/**
		 * 返回值是-1，说明操作失败;
		 */
		if (cmdId == -1) {
			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			callback.onError(errorCode.getValue());
			return;
		}
		if (BusinessController.getInstance().startTask(getSetP2PFaceAlarmEnableFd()) != 0) {
			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			callback.onError(errorCode.getValue());
			return;
		}
		setSetP2PFaceAlarmEnableCallBack(callback);
	}

	/**
	 * 获取人脸报警是否需要展示在报警中心中
	 */
	@Override
	public void getP2PFaceAlarmEnable(TDSDKListener.TDGetP2PFaceAlarmEnableCallBack callback) {

		/**
		 * 设备在线状态，不在线不处理相关业务
		 */
		if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {

			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
			callback.onError(errorCode.getValue());
			return;
		}
		if (getGetfaceAlarmEnableFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getGetfaceAlarmEnableFd());
			setGetfaceAlarmEnableFd(-1);
		}
		// This builds the same switch as the setter but without a status array. The device is
		// expected to fill it in the reply.
		CommonSwitch con = new CommonSwitch();
		con.setChnNum(0);
		con.setCmd(6);
		con.setCount(1);
		setGetfaceAlarmEnableFd(BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0,
				70, con, messageCallBack));

		/**
		 * 返回值是-1，说明操作失败;
		 */
		if (getGetfaceAlarmEnableFd() == -1) {

			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			callback.onError(errorCode.getValue());
			return;
		}
		if (BusinessController.getInstance().startTask(getGetfaceAlarmEnableFd()) != 0) {
			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			callback.onError(errorCode.getValue());
			return;
		}
		setGetP2PFaceAlarmEnableCallBack(callback);
	}

	/**
	 * 通道报警开关
	 */
	@Override
	public void getP2PChannelEnableConfig(int channelNo, TDSDKListener.TDGetP2PChannelEnableConfigCallBack callback) {

		/**
		 * 设备在线状态，不在线不处理相关业务
		 */
		if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
			callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
			return;
		}

		if (getGetChannelEnableConfigFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getGetChannelEnableConfigFd());
			setGetChannelEnableConfigFd(-1);
		}
		AlarmChannelInfo info = new AlarmChannelInfo();
		// The buffer is sized from the cached channel count. A count of 0 gives an empty array,
		// and a negative count throws NegativeArraySizeException.
		info.alarmEnabled = new int[getiChannelCount()];
		setGetChannelEnableConfigFd(BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0,
				40, info, messageCallBack));

		/**
		 * 返回值是-1，说明操作失败;
		 */
		if (getGetChannelEnableConfigFd() == -1) {
			callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}
		if (BusinessController.getInstance().startTask(getGetChannelEnableConfigFd()) != 0) {
			callback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			return;
		}
		setGetP2PChannelEnableConfigCallBack(callback);
	}

	/**
	 * 获取设备信息
	 */
	@Override
	public void getDeviceInfo(TDSDKListener.TDGetDeviceInfoCallBack callback) {

		// As with the alarm-count request, a null callback is only logged, because there is
		// nowhere to send an error.
		if (callback == null) {
			L.e("getChannelNumCallback == null");
			return;
		}

		/**
		 * 设备在线状态，不在线不处理相关业务
		 */
		if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
			callback.onError(errorCode.getValue());
			return;
		}
		// The callback is replaced before the request, even if the request then fails.
		setGetDeviceInfoCallBack(callback);

		if (getGetEasyDeviceInfoFd() != -1) {
			BusinessController.getInstance().stopTaskEx(getGetEasyDeviceInfoFd());
			setGetEasyDeviceInfoFd(-1);
		}

		// This is the same host-info request as getP2PAlarmInCount, but its handle lives in a
		// separate field, so the two requests never stop each other.
		long httpsFd = BusinessController.getInstance().getHostinfo(getProductId(), messageCallBack);

		if (httpsFd == -1) {

			/**
			 * 返回值是-1，说明操作失败;
			 */
			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR;
			callback.onError(errorCode.getValue());
			return;
		}
		if (BusinessController.getInstance().startTask(httpsFd) != 0) {

			TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR;
			callback.onError(errorCode.getValue());
			return;
		}
		setGetEasyDeviceInfoFd(httpsFd);
	}


  @Override
  public void setChannelFilp(int iChannel,
      final TDSDKListener.TDSetChannelFilpCallBack setChannelFilpCallBack) {
    // With no callback there is no way to report the result, so the request is not sent at all.
    if (setChannelFilpCallBack == null) {
      L.e("setChannelFilpCallBack == null");
      return;
    }
    // Requests go out only while the device is online and holds a logon handle. Otherwise the
    // caller gets TD_SDK_DEVICE_NOT_ONLINE without any SDK call.
    if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
      ConfigVideoFlip configVideoFlip = new ConfigVideoFlip();
      // The flip value is fixed; only the channel varies between calls.
      configVideoFlip.setFlip(3L);
      long videoParamSettingFd = BusinessController.getInstance()
          .sdkSetconfigEx(getLogonFd(), iChannel, 4,
              configVideoFlip, new MessageCallBackController(
                  new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long userID, String buf, int nSize, int serial) {
                      // Stops the task before the reply is examined, so every exit below releases
                      // it: empty buffer, error ret, success or parse failure.
                      BusinessController.getInstance().stopTaskEx(userID);
                      try {
                        if (buf == null || "".equals(buf)) {
                          L.e("MessageNotify buf == null");
                          setChannelFilpCallBack
                              .onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                          return;
                        }
                        JSONObject jsonObject = new JSONObject(buf);
                        int ret = jsonObject.getInt("ret");
                        if (ret != 0) {
                          // A nonzero ret is not passed through. The code reported to the caller
                          // comes from getLastErrorCode.
                          int errorCode = BusinessController.getInstance().getLastErrorCode();
                          setChannelFilpCallBack.onError(errorCode);
                          return;
                        }
                        setChannelFilpCallBack.onSuccess(ret);
                      } catch (JSONException e) {
                        L.d("JSONException e error ");
                        e.printStackTrace();
                        setChannelFilpCallBack
                            .onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                      }
                    }
                  }));
      // -1 means no task was created, so the caller is told at once with the default error and
      // startTask is not attempted.
      if (videoParamSettingFd == -1) {
        setChannelFilpCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        return;
      }
      long videoParamSettingStatus = BusinessController.getInstance().startTask
          (videoParamSettingFd);
      // A result of 0 means the task started; the outcome then arrives only through MessageNotify.
      // Any other value is reported here as the default error.
      if (videoParamSettingStatus == 0)
        return;
      setChannelFilpCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
    } else {
      setChannelFilpCallBack
          .onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
    }

  }

  @Override
  public void setVideoParam(final int iChannel, VideoParam videoParam,
      final TDSDKListener.TDSetVideoParamCallBack setVideoParamCallBack) {
    if (setVideoParamCallBack == null) {
      L.e("setVideoParamCallBack == null");
      return;
    }
    if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
      long videoParamSettingFd = BusinessController.getInstance()
          .sdkSetconfigEx(getLogonFd(), iChannel, 29,
              videoParam, new MessageCallBackController(
                  new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long userID, String buf, int nSize, int serial) {
                      BusinessController.getInstance().stopTaskEx(userID);
                      try {
                        if (buf == null || "".equals(buf)) {
                          L.e("MessageNotify buf == null");
                          setVideoParamCallBack
                              .onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                          return;
                        }
                        JSONObject jsonObject = new JSONObject(buf);
                        int ret = jsonObject.getInt("ret");
                        if (ret == 0) {
                          setVideoParamCallBack.onSuccess(ret);
                          return;
                        }
                        int errorCode = BusinessController.getInstance().getLastErrorCode();
                        setVideoParamCallBack.onError(errorCode);
                        L.e("videoParamSetting ret !=0");
                      } catch (JSONException e) {
                        L.d("JSONException e error ");
                        e.printStackTrace();
                        setVideoParamCallBack
                            .onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                      }
                    }
                  }));
      if (videoParamSettingFd == -1) {
        L.e("videoParamSettingFd == -1");
        setVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        return;
      }
      long videoParamSettingStatus = BusinessController.getInstance().startTask
          (videoParamSettingFd);
      if (videoParamSettingStatus == 0)
        return;
      L.e("!startTask");
      setVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
    } else {
      setVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
    }
  }

  @Override
  public void getVideoParam(int iChannel,
      final TDSDKListener.TDGetVideoParamCallBack getVideoParamCallBack) {
    if (getVideoParamCallBack == null) {
      L.e("setVideoParamCallBack == null");
      return;
    }
    if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
      // An empty VideoParam is passed as the request object. The values reported to the caller are
      // built from the reply.
      VideoParam videoParamSetting = new VideoParam();
      long videoParamSettingFd = BusinessController.getInstance()
          .sdkGetConfigEx(getLogonFd(), iChannel,
              48, videoParamSetting,
              new MessageCallBackController(
                  new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long userID, String buf, int nSize, int serial) {
                      BusinessController.getInstance().stopTaskEx(userID);
                      try {
                        if (buf == null || "".equals(buf)) {
                          L.e("MessageNotify buf == null");
                          // The getter reports an empty reply as TD_HTTPS_DATA_ERROR, while the
                          // setters use TD_DEFAULT_ERROR for the same case.
                          getVideoParamCallBack
                              .onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                          return;
                        }
                        JSONObject jsonObject = new JSONObject(buf);
                        int ret = jsonObject.getInt("ret");
                        if (ret != 0) {
                          int errorCode = BusinessController.getInstance().getLastErrorCode();
                          getVideoParamCallBack.onError(errorCode);
                          return;
                        }
                        // Only these four fields are filled; any other field keeps its VideoParam
                        // default. A missing key throws and is reported as TD_HTTPS_DATA_ERROR.
                        VideoParam getVideoParamSetting = new VideoParam();
                        JSONObject contentObject = jsonObject.getJSONObject("content");
                        if (contentObject == null) {
                          getVideoParamCallBack
                              .onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                          return;
                        }
                        int iVideoBrightness = contentObject.getInt("brightness");
                        getVideoParamSetting.setiVideoBrightness(iVideoBrightness);
                        int iVideoChroma = contentObject.getInt("chroma");
                        getVideoParamSetting.setiVideoChroma(iVideoChroma);
                        int iVideoConrtas = contentObject.getInt("contrast");
                        getVideoParamSetting.setiVideoConrtas(iVideoConrtas);
                        int iVideoSaturability = contentObject.getInt("saturability");
                        getVideoParamSetting.setiVideoSaturability(iVideoSaturability);
                        getVideoParamCallBack.onSuccess(getVideoParamSetting);
                      } catch (JSONException e) {
                        L.d("JSONException e error ");
                        e.printStackTrace();
                        getVideoParamCallBack
                            .onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                      }
                    }
                  }));
      if (videoParamSettingFd == -1) {
        L.e("videoParamSettingFd == -1");
        getVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        return;
      }
      long videoParamSettingStatus = BusinessController.getInstance().startTask
          (videoParamSettingFd);
      if (videoParamSettingStatus == 0)
        return;
      L.e("!startTask");
      getVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
    } else {
      getVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
    }
  }

  @Override
  public void getAlertAndPresetAbility(int channel,
      final TDSDKListener.TDGetAlertAndPresetAbilityCallBack getAlertAndPresetAbilityCallBack) {
    if (getAlertAndPresetAbilityCallBack == null) {
      L.e("getAlertAndPresetAbilityCallBack == null");
      return;
    }
    if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
      DeviceAbility deviceAbility = new DeviceAbility();
      deviceAbility.setChnNum(channel);
      // These ids must match the ones picked out of the reply below: 12 fills motion_table and 16
      // fills sound_table. Count follows the id array length.
      int[] idList = {12, 16};
      deviceAbility.setCount(idList.length);
      deviceAbility.setId_list(idList);
      deviceAbility.setValue_list(new int[]{0});
      long getDeviceAbilityFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(),
          channel,
          68, deviceAbility,
          new MessageCallBackController(
              new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long userID, String buf, int nSize, int serial) {
                  BusinessController.getInstance().stopTaskEx(userID);
                  if (buf == null || "".equals(buf)) {
                    getAlertAndPresetAbilityCallBack
                        .onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                  }
                  try {
                    if (TextUtils.isEmpty(buf)) {
                      getAlertAndPresetAbilityCallBack
                          .onError(BusinessController.getInstance().getLastErrorCode());
                      return;
                    }
                    JSONObject jsonObject = new JSONObject(buf);
                    // optInt gives 0 when "ret" is absent, so a reply without it counts as success
                    // here. The flip and video parameter handlers use getInt and treat the same
                    // reply as a parse error.
                    int ret = jsonObject.optInt("ret");
                    if (ret != 0) {
                      getAlertAndPresetAbilityCallBack
                          .onError(BusinessController.getInstance().getLastErrorCode());
                      return;
                    }
                    JSONObject contentJson = jsonObject.optJSONObject("content");
                    if (contentJson == null) {
                      getAlertAndPresetAbilityCallBack
                          .onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                      return;
                    }
                    JSONArray values = contentJson.getJSONArray("value_list");
                    JSONArray ids = contentJson.getJSONArray("id_list");
                    // An empty id_list or value_list is treated as bad data rather than as a
                    // success with no abilities.
                    if (values.length() < 1 || ids.length() < 1) {
                      getAlertAndPresetAbilityCallBack
                          .onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                      return;
                    }
                    int motion_table = -1;
                    int sound_table = -1;
                    // Pairs ids and values by index and walks the length of value_list. A shorter
                    // id_list throws and reports TD_HTTPS_DATA_ERROR. An id that never appears
                    // leaves its table at -1 in the success callback.
                    for (int i = 0; i < values.length(); i++) {
                      int id = ids.getInt(i);
                      if (id == 12) {
                        motion_table = values.optInt(i);
                      } else if (id == 16) {
                        sound_table = values.optInt(i);
                      }
                    }
                    getAlertAndPresetAbilityCallBack.onSuccess(motion_table, sound_table);
                  } catch (JSONException e) {
                    L.e("e " + e.getMessage());
                    getAlertAndPresetAbilityCallBack
                        .onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                  }
                }
              }));

      if (getDeviceAbilityFd == -1) {
        L.e("loginFd == -1");
        getAlertAndPresetAbilityCallBack
            .onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        return;
      }
      long getLoginStatus = BusinessController.getInstance().startTask(getDeviceAbilityFd);

      if (getLoginStatus == 0)
        return;
      getAlertAndPresetAbilityCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR
          .getValue());
    } else {
      getAlertAndPresetAbilityCallBack
          .onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
    }
  }

  @Override
  public void getChannelAuthList(TDSDKListener.TDGetChannelAuthListCallBack tdGetChannelAuthListCallBack) {
    List<TDChannelAuth> tdChannelAuths = getChannelAuthList();
    // A non-empty cached list answers at once. Otherwise the host is queried and the callback is
    // passed on as given. With a cached list and a null callback, nobody is notified.
    if (tdChannelAuths != null && tdChannelAuths.size() > 0) {
      if (tdGetChannelAuthListCallBack != null)
        tdGetChannelAuthListCallBack.onSuccess(tdChannelAuths);
    } else {
      getHostChannelIntelAlarm(tdGetChannelAuthListCallBack);
    }
  }

  @Override
  public void getOldAlertChannels(final int channelNo,
      final TDSDKListener.TDGetOldAlertChannelsCallBack getOldAlertChannelsCallBack) {
    if (getOldAlertChannelsCallBack == null) {
      L.e("getOldAlertChannelsCallBack == null");
      return;
    }
    if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
      AlertStatus alertStatus = new AlertStatus();
      // Channel 0 is requested here no matter which channelNo is asked for. The reply's "state"
      // array covers the channels and is indexed below.
      alertStatus.setChannelNum(0);
      long getAlertFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0,
          51, alertStatus,
          new MessageCallBackController(
              new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long userID, String buf, int nSize, int serial) {
                  BusinessController.getInstance().stopTaskEx(userID);
                  if (buf == null || "".equals(buf)) {
                    getOldAlertChannelsCallBack
                        .onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                  }
                  try {
                    JSONObject jsonObjects = new JSONObject(buf);
                    int ret = jsonObjects.optInt("ret");
                    if (ret != 0) {
                      int errorCode = BusinessController.getInstance().getLastErrorCode();
                      getOldAlertChannelsCallBack.onError(errorCode);
                      return;
                    }
                    JSONObject jsonObject = jsonObjects.getJSONObject("content");
                    // An empty state array is bad data. A missing "content" or "state" key throws
                    // and gets the same code through the catch.
                    JSONArray jsonArray = jsonObject.getJSONArray("state");
                    if (jsonArray != null && jsonArray.length() > 0) {
                      // The device reports channels from zero while this method takes them from
                      // one, so channelNo 1 reads state[0]. A channelNo of 0 or one past the array
                      // end makes get throw JSONException, which ends in TD_HTTPS_DATA_ERROR.
                      int state = (Integer) jsonArray.get(channelNo - 1);
                      getOldAlertChannelsCallBack.onSuccess(state);
                    } else {
                      getOldAlertChannelsCallBack
                          .onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                  } catch (JSONException e) {
                    L.e("e " + e.getMessage());
                    getOldAlertChannelsCallBack
                        .onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                  }
                }
              }));
      if (getAlertFd == -1) {
        getOldAlertChannelsCallBack
            .onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
        return;
      }
      long getAlertStatus = BusinessController.getInstance().startTask(getAlertFd);
      if (getAlertStatus == 0)
        return;
      getOldAlertChannelsCallBack
          .onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
    } else {
      getOldAlertChannelsCallBack
          .onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
    }
  }

  @Override
  public void getAlertPlanList(int iChannel, final int alertType,
      final TDSDKListener.TDGetAlertPlanListCallBack getAlertPlanListCallBack) {
    if (getAlertPlanListCallBack == null) {
      L.e("getAlertPlanListCallBack == null");
      return;
    }
    if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
      AlertConfig alertConfig = new AlertConfig();
      // Converts the one-based channel to the device's zero-based number, e.g. iChannel 1 becomes
      // chanNo 0. The same converted value is passed to sdkGetConfigEx so both agree.
      alertConfig.setChanNo(iChannel - 1);
      alertConfig.setSelectType(alertType);
      long getAlertPlanFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(),
          iChannel - 1,
          52, alertConfig,
          new MessageCallBackController(
              new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long userID, String buf, int nSize, int serial) {
                  BusinessController.getInstance().stopTaskEx(userID);
                  if (buf == null || "".equals(buf)) {
                    getAlertPlanListCallBack
                        .onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                  }
                  try {
                    JSONObject jsonObjects = new JSONObject(buf);
                    int ret = jsonObjects.optInt("ret");
                    if (ret != 0) {
                      int errorCode = BusinessController.getInstance().getLastErrorCode();
                      getAlertPlanListCallBack.onError(errorCode);
                      return;
                    }
                    JSONObject jsonObject = jsonObjects.getJSONObject("content");
                    if (jsonObject == null) {
                      getAlertPlanListCallBack
                          .onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                      return;
                    }
                    // For PLAN_TYPE_OLD the first success argument is the content's "enable"
                    // value, and a missing key throws and ends in TD_HTTPS_DATA_ERROR. For any
                    // other type, alertType is echoed back with the raw content.
                    if (alertType == TDConstants.AlertType.PLAN_TYPE_OLD.getValue()) {
                      int enable = jsonObject.getInt("enable");
                      getAlertPlanListCallBack.onSuccess(enable, jsonObject);
                    } else {
                      getAlertPlanListCallBack.onSuccess(alertType, jsonObject);
                    }

                  } catch (JSONException e) {
                    L.e("e " + e.getMessage());
                    getAlertPlanListCallBack
                        .onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                  }
                }
              }));
      if (getAlertPlanFd == -1) {
        getAlertPlanListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        return;
      }
      long getAlertStatus = BusinessController.getInstance().startTask(getAlertPlanFd);
      if (getAlertStatus == 0)
        return;
      getAlertPlanListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
    } else {
      getAlertPlanListCallBack
          .onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
    }
  }

  @Override
  public void changeLogonHostInfo(String username, String password,
      final TDSDKListener.TDChangeLogonHostInfoCallBack changeLogonHostInfoCallBack) {
    if (changeLogonHostInfoCallBack == null) {
      L.e("changeLogonHostInfoCallBack == null");
      return;
    }
    // Only the empty string is rejected. A null username or password passes this check because
    // "".equals(null) is false.
    if (!"".equals(username) && !"".equals(password)) {
      // Credentials are stored before the logoff/logon cycle so the new logon uses them. Success
      // is sent right after logonDevice returns, with no check of its result.
      setUsername(username);
      setPassword(password);
      logoffDevice();
      logonDevice();
      changeLogonHostInfoCallBack.onSuccess(0);
    } else {
      // 输入内容异常
      changeLogonHostInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
    }
  }

  @Override
  public void setVideoAlertPause(int channel, final int status,
      final TDSDKListener.TDSetVideoAlertPauseCallBack setVideoAlertPauseCallBack) {
    if (setVideoAlertPauseCallBack == null) {
      L.e("setVideoAlertPauseCallBack == null");
      return;
    }
    if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
      CommonSwitch commonSwitch = new CommonSwitch();
      commonSwitch.setChnNum(channel);
      commonSwitch.setCmd(3);
      commonSwitch.setCount(1);
      // One status entry, which matches the count of 1 set above. The value passed in is sent as
      // given.
      commonSwitch.setStatus(new int[]{status});
      long setVideoAlertPauseFd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(),
          channel, 69, commonSwitch,
          new MessageCallBackController(
              new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long userID, String buf, int nSize, int serial) {
                  BusinessController.getInstance().stopTaskEx(userID);
                  if (buf == null || "".equals(buf)) {
                    setVideoAlertPauseCallBack
                        .onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                  }
                  try {
                    JSONObject jsonArray = new JSONObject(buf);
                    int retMessage = jsonArray.optInt("ret");
                    // Unlike the other setters, a nonzero ret here is reported as
                    // TD_HTTPS_DATA_ERROR rather than the last SDK error code.
                    if (retMessage != 0) {
                      setVideoAlertPauseCallBack
                          .onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                      return;
                    }
                    setVideoAlertPauseCallBack.onSuccess(retMessage);
                  } catch (JSONException e) {
                    e.printStackTrace();
                    setVideoAlertPauseCallBack
                        .onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                  }
                }
              }));
      if (setVideoAlertPauseFd == -1) {
        setVideoAlertPauseCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        return;
      }
      long getLoginStatus = BusinessController.getInstance().startTask(setVideoAlertPauseFd);
      if (getLoginStatus == 0)
        return;
      setVideoAlertPauseCallBack
          .onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
    } else {
      setVideoAlertPauseCallBack
          .onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
    }


  }

    @Override
    public void getVideoAlertType(int channelId, final TDSDKListener.TDGetVideoAlertTypeCallBack getVideoAlertTypeCallBack) {
        // Without a callback there is nowhere to deliver the result, so the request is never sent.
        if (getVideoAlertTypeCallBack == null) {
            L.e("getVideoAlertTypeCallBack == null");
            return;
        }

        // A request is made only when the device is marked online (1) and holds a logon handle
        // other than -1. Otherwise the caller gets TD_SDK_DEVICE_NOT_ONLINE and nothing is sent.
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
            VideoAlertTypeList videoAlertTypeList = new VideoAlertTypeList();
            videoAlertTypeList.setChannel(channelId);
            // The call only creates a task and returns its id, or -1 when creation fails. The
            // reply arrives later on the listener below.
            long result = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channelId, 72, videoAlertTypeList
                    , new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long invokerId, String buf, int bufLen, int arg2) {
                            // The task is stopped before the reply is inspected, so it ends on
                            // every path below, including the error returns.
                            BusinessController.getInstance().stopTaskEx(invokerId);
                            // A null or empty reply falls through to TD_DEFAULT_ERROR at the end
                            // of the listener.
                            if (buf != null && !"".equals(buf)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(buf);
                                    // optInt returns 0 when "ret" is absent, so a reply without
                                    // "ret" is treated as success and parsing goes on to
                                    // "content". The failure code comes from getLastErrorCode(),
                                    // not from the value of "ret".
                                    int ret = jsonObject.optInt("ret");
                                    if (ret != 0) {
                                        int errorCode = BusinessController.getInstance().getLastErrorCode();
                                        getVideoAlertTypeCallBack.onError(errorCode);
                                        return;
                                    }

                                    JSONObject contentJson = jsonObject.optJSONObject("content");
                                    if (contentJson == null) {
                                        L.e("contentJson == null");
                                        getVideoAlertTypeCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                        return;
                                    }

                                    JSONArray alertList = contentJson.optJSONArray("select_type_list");
                                    // An empty list is treated like a missing one, so onSuccess is
                                    // never called with a type taken from an empty list.
                                    if (alertList == null || alertList.length() <= 0) {
                                        L.e("alertList == null");
                                        getVideoAlertTypeCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                        return;
                                    }
                                    // Only a count of exactly 1 yields a type. With
                                    // {"select_type_count":1,"select_type_list":[3]} the caller
                                    // gets 3, but with count 2 and list [1,2], or with the count
                                    // missing, it gets 0 even though the list is non-empty.
                                    int selectTypeCount = contentJson.optInt("select_type_count");
                                    int currentType = 0;
                                    if (selectTypeCount == 1 && alertList.length() > 0) {
                                        currentType = alertList.getInt(0);
                                    }
                                    getVideoAlertTypeCallBack.onSuccess(currentType);
                                    return;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    getVideoAlertTypeCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    return;
                                }
                            }
                            getVideoAlertTypeCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }));
            // startTask returns 0 once the task is running. In that case the result comes only
            // through MessageNotify. A creation failure (-1) or a nonzero start result is reported
            // as TD_DEFAULT_ERROR immediately.
            if (result != -1) {
                result = BusinessController.getInstance().startTask(result);
                if (result == 0) {
                    return;
                }
            }
            getVideoAlertTypeCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        } else {
            getVideoAlertTypeCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
    }

    @Override
    public void getVideoAlertLinePoint(int channelId, int alertType, final TDSDKListener.TDGetVideoAlertLinePointCallBack getVideoAlertLinePointCallBack) {
        if (getVideoAlertLinePointCallBack == null) {
            L.e("getVideoAlertLinePointCallBack == null");
            return;
        }

        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
            VideoAlertLineConfig videoAlertLineConfig = new VideoAlertLineConfig();
            videoAlertLineConfig.setAlertType(alertType);
            videoAlertLineConfig.setChannel(channelId);
            long result = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channelId, 73, videoAlertLineConfig
                    , new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long invokerId, String buf, int bufLen, int arg2) {
                            BusinessController.getInstance().stopTaskEx(invokerId);
                            if (buf != null && !"".equals(buf)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(buf);
                                    int ret = jsonObject.optInt("ret");
                                    // Every failure in this method, including a nonzero "ret", is
                                    // reported as TD_DEFAULT_ERROR, and no last error code is
                                    // read.
                                    if (ret != 0) {
                                        L.e("ret != 0");
                                        getVideoAlertLinePointCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                        return;
                                    }

                                    JSONObject contentJson = jsonObject.optJSONObject("content");
                                    if (contentJson == null) {
                                        L.e("contentJson == null");
                                        getVideoAlertLinePointCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                        return;
                                    }

                                    contentJson.optInt("alert_type");
                                    // The caller receives the raw "point_info" array, and only
                                    // when it has at least one element.
                                    JSONArray pointsJsonArray = contentJson.optJSONArray("point_info");
                                    if (pointsJsonArray == null || pointsJsonArray.length() <= 0) {
                                        L.e("pointsJsonArray == null || pointsJsonArray.length() <= 0");
                                        getVideoAlertLinePointCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                        return;
                                    }
                                    getVideoAlertLinePointCallBack.onSuccess(pointsJsonArray);
                                    return;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    getVideoAlertLinePointCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    return;
                                }
                            }
                            getVideoAlertLinePointCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }));
            if (result != -1) {
                result = BusinessController.getInstance().startTask(result);
                if (result == 0) {
                    return;
                }
            }
            getVideoAlertLinePointCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        } else {
            getVideoAlertLinePointCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
    }

    @Override
    public void setOldAlertPlanState(AlertConfig alertConfig, final TDSDKListener.TDSetOldAlertPlanStateCallBack setOldAlertPlanStateCallBack) {
        if (setOldAlertPlanStateCallBack == null) {
            L.e("setOldAlertPlanStateCallBack == null");
            return;
        }

        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
            // This uploads alertConfig in a single call, with no channel or command number passed
            // separately.
            long result = BusinessController.getInstance().sdkUploadAlertChannelConfig(getLogonFd(), alertConfig
                    , new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long invokerId, String buf, int bufLen, int arg2) {
                            BusinessController.getInstance().stopTaskEx(invokerId);
                            if (buf != null && !"".equals(buf)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(buf);
                                    // Unlike the getters, which use optInt, a reply here must
                                    // carry "ret". A missing key is reported as
                                    // TD_HTTPS_DATA_ERROR, and success passes the value 0 through
                                    // to onSuccess.
                                    if (jsonObject.has("ret")) {
                                        int ret = jsonObject.getInt("ret");
                                        if (ret == 0) {
                                            setOldAlertPlanStateCallBack.onSuccess(ret);
                                            return;
                                        }
                                        int errorCode = BusinessController.getInstance().getLastErrorCode();
                                        setOldAlertPlanStateCallBack.onError(errorCode);
                                        return;
                                    }
                                    setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    return;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    return;
                                }
                            }
                            setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }));

            if (result != -1) {
                result = BusinessController.getInstance().startTask(result);
                if (result == 0) {
                    return;
                }
            }

            setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        } else {
            setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
    }

    @Override
    public void saveAlertPointList(int channelId, VideoAlertLineConfig videoAlertLineConfig, final TDSDKListener.TDSaveAlertPointListCallBack saveAlertPointListCallBack) {
        if (saveAlertPointListCallBack == null) {
            L.e("setOldAlertPlanStateCallBack == null");
            return;
        }

        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
            // The config is sent with the caller's channelId as given. The alert type and points
            // come from videoAlertLineConfig itself.
            long result = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channelId, 74, videoAlertLineConfig
                    , new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long invokerId, String buf, int bufLen, int arg2) {
                            BusinessController.getInstance().stopTaskEx(invokerId);
                            if (buf != null && !"".equals(buf)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(buf);
                                    // A missing "ret" is reported as TD_DEFAULT_ERROR here, while
                                    // setOldAlertPlanState reports TD_HTTPS_DATA_ERROR for the
                                    // same case.
                                    if (jsonObject.has("ret")) {
                                        int ret = jsonObject.getInt("ret");
                                        if (ret == 0) {
                                            saveAlertPointListCallBack.onSuccess(ret);
                                            return;
                                        }
                                        int errorCode = BusinessController.getInstance().getLastErrorCode();
                                        saveAlertPointListCallBack.onError(errorCode);
                                        return;
                                    }
                                    saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    return;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    return;
                                }
                            }
                            saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }));

            if (result != -1) {
                result = BusinessController.getInstance().startTask(result);
                if (result == 0) {
                    return;
                }
            }
            saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        } else {
            saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
    }

    @Override
    public void setAlterEnableState(int channelId, boolean isEnable, final TDSDKListener.TDSetAlterEnableStateCallBack setAlterEnableStateCallBack) {
        if (setAlterEnableStateCallBack == null) {
            L.e("setAlterEnableStateCallBack == null");
            return;
        }

        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
            CommonSwitch commonSwitch = new CommonSwitch();
            commonSwitch.setChnNum(channelId);
            commonSwitch.setCmd(4);
            commonSwitch.setCount(1);
            // The status array has one entry to match setCount(1). The entry is 1 for enabled and
            // 0 for disabled.
            int[] status = new int[1];
            if (isEnable) {
                status[0] = 1;
            } else {
                status[0] = 0;
            }
            commonSwitch.setStatus(status);
            long result = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channelId, 69, commonSwitch
                    , new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long invokerId, String buf, int bufLen, int arg2) {
                            BusinessController.getInstance().stopTaskEx(invokerId);
                            if (buf != null && !"".equals(buf)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(buf);
                                    // Success passes the value 0 to onSuccess. A nonzero "ret"
                                    // reports the SDK's last error code instead of the reply's
                                    // value.
                                    if (jsonObject.has("ret")) {
                                        int ret = jsonObject.getInt("ret");
                                        if (ret == 0) {
                                            setAlterEnableStateCallBack.onSuccess(ret);
                                            return;
                                        }
                                        int errorCode = BusinessController.getInstance().getLastErrorCode();
                                        setAlterEnableStateCallBack.onError(errorCode);
                                        return;
                                    }
                                    return;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    setAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    return;
                                }
                            }
                            setAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }));

            if (result != -1) {
                result = BusinessController.getInstance().startTask(result);
                if (result == 0) {
                    return;
                }
            }
            setAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        } else {
            setAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
    }

    @Override
    public void getAlterEnableState(int channelId, final TDSDKListener.TDGetAlterEnableStateCallBack getAlterEnableStateCallBack) {
        if (getAlterEnableStateCallBack == null) {
            L.e("getAlterEnableStateCallBack == null");
            return;
        }

        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
            CommonSwitch commonSwitch = new CommonSwitch();
            commonSwitch.setChnNum(channelId);
            // These are the same cmd and count values that setAlterEnableState sends, but no
            // status array is attached for a read.
            commonSwitch.setCmd(4);
            commonSwitch.setCount(1);
            long result = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channelId, 70, commonSwitch
                    , new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long invokerId, String buf, int bufLen, int arg2) {
                            BusinessController.getInstance().stopTaskEx(invokerId);
                            if (buf != null && !"".equals(buf)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(buf);
                                    int ret = jsonObject.optInt("ret");
                                    // A nonzero "ret" maps to TD_HTTPS_DATA_ERROR rather than to
                                    // getLastErrorCode().
                                    if (ret != 0) {
                                        getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                        return;
                                    }

                                    JSONObject contentJson = jsonObject.optJSONObject("content");
                                    // A missing "content" object and a missing or empty "state"
                                    // array lead to the same error. Only the first element of
                                    // "state" is reported.
                                    JSONArray jsonArray = contentJson == null ? null : contentJson.optJSONArray("state");
                                    if (jsonArray == null || jsonArray.length() <= 0) {
                                        L.e("jsonArray == null || jsonArray.length() <= 0");
                                        getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                        return;
                                    }
                                    int state = (Integer) jsonArray.get(0);
                                    getAlterEnableStateCallBack.onSuccess(state);
                                    return;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    return;
                                }
                            }
                            getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }));
            if (result != -1) {
                result = BusinessController.getInstance().startTask(result);
                if (result == 0) {
                    return;
                }
            }
            getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        } else {
            getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
    }

    @Override
    public void modifyChannelName(int channelId, String channelName, final TDSDKListener.TDModifyChannelNameCallBack modifyChannelNameCallBack) {

        if (modifyChannelNameCallBack == null) {
            L.e("modifyChannelNameCallBack == null");
            return;
        }

        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
            ConfigOsdInfo param = new ConfigOsdInfo();
            try {
                // The caption encoding depends on the connection type: DDNS devices get GB2312
                // bytes and every other type gets UTF-8. channelName must be non-null, because
                // getBytes is called on it directly.
                if (getiAddType() == TDEnumeration.ConnType.DDNS.getValue()) {
                    param.caption_byte = channelName.getBytes("gb2312");
                } else {
                    param.caption_byte = channelName.getBytes("UTF-8");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            }

            // param carries only the encoded caption. The reply is parsed with getInt, so "ret" is
            // required.
            long result = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channelId, 8, param
                    , new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long invokerId, String buf, int bufLen, int arg2) {
                            BusinessController.getInstance().stopTaskEx(invokerId);
                            if (buf != null && !"".equals(buf)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(buf);
                                    // getInt throws JSONException when "ret" is absent, so a reply
                                    // without it ends up in the catch block and is reported as
                                    // TD_HTTPS_DATA_ERROR.
                                    int ret = jsonObject.getInt("ret");
                                    if (ret == 0) {
                                        modifyChannelNameCallBack.onSuccess(ret);
                                        return;
                                    }

                                    int errorCode = BusinessController.getInstance().getLastErrorCode();
                                    modifyChannelNameCallBack.onError(errorCode);
                                    return;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    return;
                                }
                            }
                            // An empty or null reply is reported as TD_HTTPS_DATA_ERROR here,
                            // where the other methods report TD_DEFAULT_ERROR.
                            L.e("MessageNotify buf == null");
                            modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                    }));

            if (result != -1) {
                result = BusinessController.getInstance().startTask(result);
                if (result == 0) {
                    return;
                }
            }
            modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        } else {
            modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
    }


	/**
	 * 获取设备录像计划和录像时长
	 *
	 * @param getRecordModeInfoCallBack 回调
	 */
	@Override
	public void getRecordModeInfo(int channelId, TDSDKListener.TDGetRecordModeInfoCallBack getRecordModeInfoCallBack) {
		// A null callback is only logged and nothing is sent, since there is nowhere to report a
		// result.
		if (null == getRecordModeInfoCallBack) {
			L.e("getRecordModeInfoCallBack == null");
			return;
		}
		// A request goes out only while online is 1 and the logon handle is not -1. Otherwise the
		// callback gets TD_SDK_DEVICE_NOT_ONLINE and the device is not contacted.
		if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && this.getLogonFd() != -1) {
			ServerTimeRecordEnable serverTimeRecordEnable = new ServerTimeRecordEnable();
			serverTimeRecordEnable.setType(1);
			long sdkGetConfigEx = BusinessController.getInstance().sdkGetConfigEx(
					this.getLogonFd(), channelId, 33,
					serverTimeRecordEnable, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
						@Override
						public void MessageNotify(long taskid, String buf, int buflen, int status) {
							// The task is stopped as soon as its reply arrives, before any
							// parsing, so every branch below runs with it already stopped.
							BusinessController.getInstance().stopTaskEx(taskid);
							// A null or empty reply never reaches the JSON parser and is reported
							// as TD_HTTPS_DATA_ERROR.
							if (buf != null && !"".equals(buf)) {
								try {
									JSONObject json = new JSONObject(buf);
									int ret = json.getInt("ret");
									if (ret == 0) {
										JSONObject httpsContent = json.getJSONObject("content");
										if (httpsContent == null || "".equals(httpsContent)) {
											getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
											return;
										}
										ServerTimeRecordEnable serverTimeRecordEnableHttpInfo = new ServerTimeRecordEnable();
										// storage_time and time_record are required, as are
										// enable, mode, start_time and end_time in every rule. A
										// missing key throws JSONException and ends in
										// TD_HTTPS_DATA_ERROR.
										serverTimeRecordEnableHttpInfo.setStorage_time(httpsContent.getInt("storage_time"));
										JSONArray timeRecordJsonArray = httpsContent.getJSONArray("time_record");
										TaskSchedule[] task_schedulesHttp = new TaskSchedule[7];
										for (int week = 0; week < timeRecordJsonArray.length(); week++) {
											JSONArray rec_ruleHttpArray = ((JSONObject) timeRecordJsonArray.get(week)).getJSONArray("rec_rule");
											TaskSchedule task_scheduleHttp = new TaskSchedule();
											// Each rec_rule may hold at most four entries and
											// time_record at most seven, because the arrays are
											// fixed at those sizes.
											RecRule[] date_recsHttp = new RecRule[4];
											for (int day = 0; day < rec_ruleHttpArray.length(); day++) {
												RecRule recRuleHttp = new RecRule();
												JSONObject recRuleJson = (JSONObject) rec_ruleHttpArray.get(day);
												recRuleHttp.setEnable(recRuleJson.getInt("enable"));
												recRuleHttp.setMode(recRuleJson.getInt("mode"));
												recRuleHttp.setStart_time(recRuleJson.getInt("start_time"));
												recRuleHttp.setEnd_time(recRuleJson.getInt("end_time"));
												date_recsHttp[day] = recRuleHttp;
												// The same array is set again on every pass, so the
												// schedule ends up holding every rule read. Slots
												// past the last rule stay null.
												task_scheduleHttp.setRec_rule(date_recsHttp);
											}
											task_schedulesHttp[week] = task_scheduleHttp;
											// The whole seven-slot array is likewise set on each
											// pass. With fewer than seven entries, the remaining
											// slots stay null.
											serverTimeRecordEnableHttpInfo.setTime_record(task_schedulesHttp);
										}
										getRecordModeInfoCallBack.onSuccess(serverTimeRecordEnableHttpInfo);
									} else {
										// Unlike the set and alarm methods, a non-zero ret here
										// maps to TD_HTTPS_DATA_ERROR.
										getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
									}
								} catch (JSONException e) {
									e.printStackTrace();
									getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
								}
							} else {
								L.e("MessageNotify buf == null");
								getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
							}
						}
					}));
			// -1 means no task was created, and a non-zero startTask result means it did not
			// start. Both report TD_DEFAULT_ERROR at once. Otherwise the result arrives only
			// through MessageNotify.
			if (sdkGetConfigEx != -1) {
				if (BusinessController.getInstance().startTask(sdkGetConfigEx) != 0) {
					getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
				}
			} else {
				getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			}
		} else {
			getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
		}
	}

	/**
	 * 获取通道报警录像使能
	 *
	 * @param getAlarmRecordEnableCallBack 回调
	 */
	@Override
	public void getAlarmRecordEnable(int channelId, TDSDKListener.TDGetAlarmRecordEnableCallBack getAlarmRecordEnableCallBack) {
		if (null == getAlarmRecordEnableCallBack) {
			L.e("getAlarmRecordEnableCallBack == null");
			return;
		}
		if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && this.getLogonFd() != -1) {
			ConfigAlarmRecordEnable configAlarmRecordEnableHttp = new ConfigAlarmRecordEnable();
			long sdkGetConfigEx = BusinessController.getInstance().sdkGetConfigEx(
					this.getLogonFd(), channelId, 46,
					configAlarmRecordEnableHttp, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
						@Override
						public void MessageNotify(long taskid, String buf, int buflen, int status) {
							BusinessController.getInstance().stopTaskEx(taskid);
							if (buf != null && !"".equals(buf)) {
								try {
									JSONObject json = new JSONObject(buf);
									int ret = json.getInt("ret");
									if (ret == 0) {
										JSONObject httpsContent = json.getJSONObject("content");
										// content and its enable key are required. Either one
										// missing ends in TD_HTTPS_DATA_ERROR.
										int enable = httpsContent.getInt("enable");
										getAlarmRecordEnableCallBack.onSuccess(enable);
									} else {
										// A non-zero ret is reported as the controller's last
										// error code, not as ret itself.
										int error = BusinessController.getInstance().getLastErrorCode();
										getAlarmRecordEnableCallBack.onError(error);
									}
								} catch (JSONException e) {
									e.printStackTrace();
									getAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
								}
							} else {
								L.e("MessageNotify buf == null");
								getAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
							}
						}
					}));
			if (sdkGetConfigEx != -1) {
				if (BusinessController.getInstance().startTask(sdkGetConfigEx) != 0) {
					getAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
				}
			} else {
				getAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			}
		} else {
			getAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
		}
	}

	/**
	 * 设置通道报警录像使能
	 *
	 * @param enable                        使能开关
	 * @param setAlarmRecordEnableCallBack  回调
	 */
	@Override
	public void setAlarmRecordEnable(int channelId, int enable, TDSDKListener.TDSetAlarmRecordEnableCallBack setAlarmRecordEnableCallBack) {
		if (null == setAlarmRecordEnableCallBack) {
			L.e("setAlarmRecordEnableCallBack == null");
			return;
		}
		if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && this.getLogonFd() != -1) {
			ConfigAlarmRecordEnable configAlarmRecordEnable = new ConfigAlarmRecordEnable();
			// The payload carries both the switch and the channel, and channelId is also passed to
			// the call itself.
			configAlarmRecordEnable.setEnable(enable);
			configAlarmRecordEnable.setChannel(channelId);
			long sdkSetconfigEx = BusinessController.getInstance().sdkSetconfigEx(
					this.getLogonFd(), channelId, 45,
					configAlarmRecordEnable, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
						@Override
						public void MessageNotify(long taskid, String buf, int buflen, int status) {
							BusinessController.getInstance().stopTaskEx(taskid);
							if (buf != null && !"".equals(buf)) {
								try {
									JSONObject json = new JSONObject(buf);
									int ret = json.getInt("ret");
									if (ret == 0) {
										// Success always passes ret, which is 0 on this branch.
										setAlarmRecordEnableCallBack.onSuccess(ret);
									} else {
										int error = BusinessController.getInstance().getLastErrorCode();
										setAlarmRecordEnableCallBack.onError(error);
									}
								} catch (JSONException e) {
									e.printStackTrace();
									setAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
								}
							} else {
								L.e("MessageNotify buf == null");
								setAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
							}
						}
					}));
			if (sdkSetconfigEx != -1) {
				if (BusinessController.getInstance().startTask(sdkSetconfigEx) != 0) {
					setAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
				}
			} else {
				setAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			}
		} else {
			setAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
		}
	}

	/**
	 * 保存通道录像模式
	 *
	 * @param timeRecord                    策略设置表
	 * @param saveRecordModeCallBack        回调
	 */
	@Override
	public void saveRecordMode(int channelId, ServerTimeRecordEnable timeRecord, TDSDKListener.TDSaveRecordModeCallBack saveRecordModeCallBack) {
		if (null == saveRecordModeCallBack) {
			L.e("saveRecordModeCallBack == null");
			return;
		}
		if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && this.getLogonFd() != -1) {
			long sdkSetconfigEx = BusinessController.getInstance().sdkSetconfigEx(
					this.getLogonFd(), channelId, 34,
					timeRecord, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
						@Override
						public void MessageNotify(long taskid, String buf, int buflen, int status) {
							BusinessController.getInstance().stopTaskEx(taskid);
							if (buf != null && !"".equals(buf)) {
								try {
									JSONObject json = new JSONObject(buf);
									int ret = json.getInt("ret");
									if (ret == 0) {
										saveRecordModeCallBack.onSuccess(ret);
									} else {
										int error = BusinessController.getInstance().getLastErrorCode();
										saveRecordModeCallBack.onError(error);
									}
								} catch (JSONException e) {
									e.printStackTrace();
									saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
								}
							} else {
								L.e("MessageNotify buf == null");
								saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
							}
						}
					}));
			if (sdkSetconfigEx != -1) {
				if (BusinessController.getInstance().startTask(sdkSetconfigEx) != 0) {
					saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
				}
			} else {
				saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			}
		} else {
			saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
		}
	}

	/**
	 * 获取音频通道详情
	 *
	 * @param getAudioChannelDetailsCallBack    回调
	 */
	@Override
	public void getAudioChannelDetails(int channelId, TDSDKListener.TDGetAudioChannelDetailsCallBack getAudioChannelDetailsCallBack) {
		if (null == getAudioChannelDetailsCallBack) {
			L.e("getAudioChannelDetailsCallBack == null");
			return;
		}
		if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && this.getLogonFd() != -1) {
			long sdkGetAudioChannelListEx = BusinessController.getInstance().sdkGetAudioChannelListEx(this.getLogonFd(),
					new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
						@Override
						public void MessageNotify(long taskid, String buf, int buflen, int status) {
							BusinessController.getInstance().stopTaskEx(taskid);
							if (buf != null && !"".equals(buf)) {
								try {
									JSONObject json = new JSONObject(buf);
									// A reply without ret counts as a failure rather than being
									// read as 0 by optInt.
									if (json.has("ret")) {
										int ret = json.optInt("ret");
										if (ret == 0) {
											JSONObject httpsContent = json.getJSONObject("content");
											// All three arrays must be present before any channel
											// is touched, so a missing key leaves the list
											// unchanged.
											JSONArray voiceUploadJSONArray = httpsContent.getJSONArray("voice_upload");
											JSONArray audioFormatJSONArray = httpsContent.getJSONArray("audio_format");
											JSONArray boxPackagetJSONArray = httpsContent.getJSONArray("package_format");
											// A null list is replaced by an empty one, so no entry
											// is updated and onSuccess receives an empty list.
											if (null == getChannelAuthList()) {
												L.e("SDK getChannelAuthList() == null");
												setChannelAuthList(new ArrayList<TDChannelAuth>());
											}
											// Only indices covered by both the list and the array
											// are written. A list of 4 with 6 values updates
											// entries 0 to 3. A list of 6 with 4 values leaves
											// entries 4 and 5 as they were.
											if (getChannelAuthList().size() < voiceUploadJSONArray.length()) {
												for (int i = 0; i < getChannelAuthList().size(); i++) {
													// Each value must be a JSON integer, since the cast
													// unboxes the Integer that opt returns.
													getChannelAuthList().get(i).setVoiceUploadEnable((int) voiceUploadJSONArray.opt(i));
												}
											} else {
												for (int i = 0; i < voiceUploadJSONArray.length(); i++) {
													getChannelAuthList().get(i).setVoiceUploadEnable((int) voiceUploadJSONArray.opt(i));
												}
											}
											if (getChannelAuthList().size() < audioFormatJSONArray.length()) {
												for (int i = 0; i < getChannelAuthList().size(); i++) {
													getChannelAuthList().get(i).setVoiceType((int) audioFormatJSONArray.opt(i));
												}
											} else {
												for (int i = 0; i < audioFormatJSONArray.length(); i++) {
													getChannelAuthList().get(i).setVoiceType((int) audioFormatJSONArray.opt(i));
												}
											}
											if (getChannelAuthList().size() < boxPackagetJSONArray.length()) {
												for (int i = 0; i < getChannelAuthList().size(); i++) {
													getChannelAuthList().get(i).setBoxPackage((int) boxPackagetJSONArray.opt(i));
												}
											} else {
												for (int i = 0; i < boxPackagetJSONArray.length(); i++) {
													getChannelAuthList().get(i).setBoxPackage((int) boxPackagetJSONArray.opt(i));
												}
											}
											getAudioChannelDetailsCallBack.onSuccess(getChannelAuthList());
										} else if (ret == -2) {
											getAudioChannelDetailsCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
										} else {
											getAudioChannelDetailsCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
										}
									} else {
										getAudioChannelDetailsCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
									}
								} catch (JSONException e) {
									e.printStackTrace();
									getAudioChannelDetailsCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
								}
							} else {
								L.e("MessageNotify buf == null");
								getAudioChannelDetailsCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
							}
						}
					}));
			if (sdkGetAudioChannelListEx != -1) {
				if (BusinessController.getInstance().startTask(sdkGetAudioChannelListEx) != 0) {
					getAudioChannelDetailsCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
				}
			} else {
				getAudioChannelDetailsCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			}
		} else {
			getAudioChannelDetailsCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
		}
	}

	/**
	 * 获取各通道的警戒计划状态
	 *
	 * @param getAlertPlanChannelCallBack   回调
	 */
	@Override
	public void getAlertPlanChannel(int channelId, TDSDKListener.TDGetAlertPlanChannelCallBack getAlertPlanChannelCallBack) {
		if (null == getAlertPlanChannelCallBack) {
			L.e("getAlertPlanChannelCallBack == null");
			return;
		}
		if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && this.getLogonFd() != -1) {
			long sdkGetAlertChannelList = BusinessController.getInstance().sdkGetAlertChannelList(
					this.getLogonFd(), new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
						@Override
						public void MessageNotify(long taskid, String buf, int buflen, int status) {
							BusinessController.getInstance().stopTaskEx(taskid);
							if (buf != null && !"".equals(buf)) {
								try {
									JSONObject json = new JSONObject(buf);
									// A reply without ret is reported as TD_HTTPS_DATA_ERROR here,
									// not TD_DEFAULT_ERROR as in the audio and speech lists.
									if (json.has("ret")) {
										int ret = json.getInt("ret");
										if (ret == 0) {
											JSONObject httpsContent = json.getJSONObject("content");
											JSONArray state = httpsContent.getJSONArray("state");
											if (null == getChannelAuthList()) {
												L.e("SDK getChannelAuthList() == null");
												setChannelAuthList(new ArrayList<TDChannelAuth>());
											}
											// Same bound as in getAudioChannelDetails: only the
											// first min(list size, state length) channels get a
											// value, and each state value must be a JSON integer.
											if (getChannelAuthList().size() > state.length()) {
												for (int i = 0; i < state.length(); i++) {
													getChannelAuthList().get(i).setAlertPlanEnable((int) state.get(i));
												}
											} else {
												for (int i = 0; i < getChannelAuthList().size(); i++) {
													getChannelAuthList().get(i).setAlertPlanEnable((int) state.get(i));
												}
											}
											getAlertPlanChannelCallBack.onSuccess(getChannelAuthList());
										} else {
											int error = BusinessController.getInstance().getLastErrorCode();
											getAlertPlanChannelCallBack.onError(error);
										}
									} else {
										getAlertPlanChannelCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
									}
								} catch (JSONException e) {
									e.printStackTrace();
									getAlertPlanChannelCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
								}
							} else {
								getAlertPlanChannelCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
							}
						}
					}));
			if (sdkGetAlertChannelList != -1) {
				if (BusinessController.getInstance().startTask(sdkGetAlertChannelList) != 0) {
					getAlertPlanChannelCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
				}
			} else {
				getAlertPlanChannelCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			}
		} else {
			getAlertPlanChannelCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
		}
	}

	/**
	 * 获取语音列表
	 */
	@Override
	public void getSpeechList(int channelId, TDSDKListener.TDGetSpeechListCallBack getSpeechListCallBack) {
		if (null == getSpeechListCallBack) {
			L.e("getSpeechListCallBack == null");
			return;
		}
		if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && this.getLogonFd() != -1) {
			// This call gets channelId - 1, while every other request here passes channelId
			// unchanged, so channel 1 goes out as 0.
			long sdkGetAudioRecordingListEx = BusinessController.getInstance().sdkGetAudioRecordingListEx(this.getLogonFd(), channelId - 1, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
				@Override
				public void MessageNotify(long taskid, String buf, int buflen, int status) {
					BusinessController.getInstance().stopTaskEx(taskid);
					if (buf != null && !"".equals(buf)) {
						try {
							JSONObject json = new JSONObject(buf);
							if (json.has("ret")) {
								int ret = json.optInt("ret");
								if (0 == ret) {
									Speech speech = new Speech();
									JSONObject httpsContent = json.getJSONObject("content");
									JSONArray audio_name = httpsContent.getJSONArray("audio_name");
									speech.setChannelNum(httpsContent.optInt("channel"));
									List<Speech> speechDateList = new ArrayList<>();
									for (int position = 0; position < audio_name.length(); position++) {
										Speech SpeechDate = new Speech();
										// Only the names become list entries, and each must be a
										// JSON string for the cast to hold.
										SpeechDate.setName((String) audio_name.opt(position));
										speechDateList.add(SpeechDate);
									}
									getSpeechListCallBack.onSuccess(speechDateList);
								} else {
									int error = BusinessController.getInstance().getLastErrorCode();
									getSpeechListCallBack.onError(error);
								}
							} else {
								getSpeechListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
							}
						} catch (JSONException e) {
							e.printStackTrace();
							getSpeechListCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
						}
					} else {
						L.e("MessageNotify buf == null");
						getSpeechListCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
					}
				}
			}));
			if (sdkGetAudioRecordingListEx != -1) {
				if (BusinessController.getInstance().startTask(sdkGetAudioRecordingListEx) != 0) {
					getSpeechListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
				}
			} else {
				getSpeechListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
			}
		} else {
			getSpeechListCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
		}
	}




	/**
	 * The result comes back asynchronously: if the task starts, onSuccess or onError arrives later
	 * through MessageNotify; otherwise onError is called here before returning.
	 */
	@Override
	public void playSpeech(int channel, String speech, final TDSDKListener.TDPlaySpeechCallBack playSpeechCallBack) {
		TDConstants.TDMessageCode code;
		if (playSpeechCallBack == null) {
			L.e("playSpeechCallBack == null");
			return;
		}
		// The device counts as usable only when it is online (1) and holds a logon handle other
		// than -1.
		if(getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1){
			code = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
		}else{
			// The channel is 1-based for callers and is passed 0-based to the SDK, so channel 1
			// becomes 0.
			long taskID = BusinessController.getInstance().sdkPlayAudioRecordingEx(getLogonFd(),  channel - 1, speech, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
				@Override
				public void MessageNotify(long taskID, String buf, int type, int what) {
					// The task is stopped as soon as a reply arrives, before it is parsed, so
					// every reply path releases it.
					BusinessController.getInstance().stopTaskEx(taskID);
					if (null == buf || "".equals(buf)) {
						L.e("MessageNotify buf == null");
						playSpeechCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
						return;
					}
					try {
						JSONObject jsonObject = new JSONObject(buf);
						if (jsonObject.has("ret")) {
							int ret = jsonObject.optInt("ret");
							// Only "ret" == 0 is success; a missing or non-zero "ret" reports the
							// controller's last error code rather than a fixed code.
							if(ret == 0){
								playSpeechCallBack.onSuccess(ret);
							}else{
								playSpeechCallBack.onError(BusinessController.getInstance().getLastErrorCode());
							}
						}else{
							playSpeechCallBack.onError(BusinessController.getInstance().getLastErrorCode());
						}
					}catch (JSONException e) {
						e.printStackTrace();
						playSpeechCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
					}
				}
			}));
			if (taskID == -1) {
				code = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			} else {
				long nRet = BusinessController.getInstance().startTask(taskID);
				// A start result of 0 means the reply will come through MessageNotify, so no error
				// is reported here.
				if (nRet == 0) {
					return;
				} else {
					code = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
				}
			}

		}
		// Reached only when the device is offline, the task was not created, or it failed to
		// start.
		playSpeechCallBack.onError(code.getValue());

	}

	@Override
	public void notifyCameraUpdateAudio(RecordingAudioEx recordingAudioEx, final TDSDKListener.TDNotifyCameraUpdateAudioCallBack notifyCameraUpdateAudioCallBack) {
		TDConstants.TDMessageCode code;
		if (notifyCameraUpdateAudioCallBack == null) {
			return;
		}
		if(getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1){
			code = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
		}else{
			long taskID = BusinessController.getInstance().sdkBatchAddAudioRecordingEx(getLogonFd(), recordingAudioEx, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
				@Override
				public void MessageNotify(long taskID, String buf, int type, int what) {
					BusinessController.getInstance().stopTaskEx(taskID);
					if (null == buf || "".equals(buf)) {
						L.e("MessageNotify buf == null");
						notifyCameraUpdateAudioCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
						return;
					}
					try {
						JSONObject jsonObject = new JSONObject(buf);
						// getInt throws when "ret" is missing, so that case ends in the catch
						// below as TD_HTTPS_DATA_ERROR.
						int ret = jsonObject.getInt("ret");
						if (ret == 0) {
							notifyCameraUpdateAudioCallBack.onSuccess(jsonObject.getInt("ret"));
						} else {
							// A non-zero "ret" is reported as a data error, not as the
							// controller's last error code.
							notifyCameraUpdateAudioCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
						}
					}catch (JSONException e) {
						e.printStackTrace();
						notifyCameraUpdateAudioCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
					}
				}
			}));
			if (taskID == -1) {
				code = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			} else {
				long nRet = BusinessController.getInstance().startTask(taskID);
				if (nRet == 0) {
					return;
				} else {
					code = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
				}
			}

		}
		notifyCameraUpdateAudioCallBack.onError(code.getValue());

	}

	@Override
	public int startRecorder(int channel, String recoderPath) {
		// An empty or null path returns -1 before the online check, with no SDK call.
		if (recoderPath == null || "".equals(recoderPath)) {
			return -1;
		}
		int ret = -1;
		if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE) {
			if(getLogonFd() != -1){
				int voiceType = 1;
				// The voice type is read from the channel's auth entry only when the list has one
				// for this 1-based channel; otherwise the default is kept. The channel must be at
				// least 1, or get(channel - 1) is out of range.
				if (getChannelAuthList() != null && getChannelAuthList().size() != 0) {
					if(getChannelAuthList().size() >= channel){
						voiceType = getChannelAuthList().get(channel - 1).getVoiceType();
					}
				}
				ret = BusinessController.getInstance().sdkStartAudioRecordingEx(1, voiceType, recoderPath);
			}
		}
		return ret;
	}

	@Override
	public int stopRecorder(int channel,int codecType) {
		int ret = -1;
		if(getIsOnline() == AppMacro.DEVICE_IS_ONLINE){
			if(getLogonFd() != -1){
				// The default voice type here is 0, while startRecorder and packageSpeech default
				// to 1.
				int voiceType = 0;
				if (getChannelAuthList() != null && getChannelAuthList().size() != 0) {
					if(getChannelAuthList().size() >= channel) {
						voiceType = getChannelAuthList().get(channel - 1).getVoiceType();
					}
				}
				ret = BusinessController.getInstance().sdkStopAudioRecordingEx(voiceType,codecType);
			}
		}
		return ret;
	}

	@Override
	public int packageSpeech(int channel, String speechName, String recordPath, String cPackgePass) {
		int ret = -1;
		if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE) {
			if(getLogonFd() != -1){
				int voiceType = 1;
				if (getChannelAuthList() != null && getChannelAuthList().size() != 0) {
					if (getChannelAuthList().size() >= channel) {
						voiceType = getChannelAuthList().get(channel - 1).getVoiceType();
					}
				}
				PackageIPC packageIPC = new PackageIPC();
				packageIPC.setiPackageType(3);
				packageIPC.setiCompany(0);
				// The main version follows the channel's voice type: 8 when it is 1, otherwise 7.
				packageIPC.setiMainVersion(voiceType == 1?8:7);
				packageIPC.setiSubVerSion(65535);
				packageIPC.setiIsReboot(1);
				packageIPC.setiFileCount(1);
				packageIPC.setcPackagePath(cPackgePass);
				packageIPC.setiMainVerification(1);
				packageIPC.setiChipVersion(1);

				PackageFilePath packageFilePath = new PackageFilePath();
				packageFilePath.setcLocalPath(recordPath);
				// The file is placed under the device's sound folder by name, e.g. speechName
				// "a.wav" gives "/nvs/syssound/a.wav".
				packageFilePath.setcTargetlPath("/nvs/syssound/" + speechName);

				ret = BusinessController.getInstance().sdkPackageFileEx(1,1,packageIPC,packageFilePath);
			}
		}
		return ret;
	}

	@Override
	public void getHostNewVigilanceEnable(final TDSDKListener.TDGetHostNewVigilanceEnableCallBack getHostNewVigilanceEnableCallBack) {
		TDConstants.TDMessageCode code;
		if (getHostNewVigilanceEnableCallBack == null) {
			return;
		}
		if(getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1){
			code = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
		}else{
			// Asks for exactly one id (18) on channel 1; the count is taken from the array so the
			// two stay in step.
			DeviceAbility deviceAbility = new DeviceAbility();
			deviceAbility.setChnNum(1);
			int[] value = {18};
			deviceAbility.setCount(value.length);
			deviceAbility.setId_list(value);
			long taskID = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 1, 68, deviceAbility, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
				@Override
				public void MessageNotify(long taskID, String buf, int type, int what) {
					BusinessController.getInstance().stopTaskEx(taskID);
					if (null == buf || "".equals(buf)) {
						L.e("MessageNotify buf == null");
						getHostNewVigilanceEnableCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
						return;
					}
					try {
						JSONObject jsonObject = new JSONObject(buf);
						if (jsonObject.has("ret")) {
							if (jsonObject.getInt("ret") == 0) {
								JSONObject content = jsonObject.getJSONObject("content");
								JSONArray value_list = content.getJSONArray("value_list");
								JSONArray id_list = content.getJSONArray("id_list");
								// onSuccess is called once per returned value, paired by index
								// with id_list, so one request can produce several callbacks.
								for (int i = 0; i < value_list.length(); i++) {
									int id = id_list.getInt(i);
									int value = value_list.optInt(i);
									getHostNewVigilanceEnableCallBack.onSuccess(id, value);
								}
							} else {
								getHostNewVigilanceEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
							}
						}else{
							getHostNewVigilanceEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
						}
					}catch (JSONException e) {
						e.printStackTrace();
						getHostNewVigilanceEnableCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
					}
				}
			}));
			if (taskID == -1) {
				code = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			} else {
				long nRet = BusinessController.getInstance().startTask(taskID);
				if (nRet == 0) {
					return;
				} else {
					code = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
				}
			}

		}
		getHostNewVigilanceEnableCallBack.onError(code.getValue());
	}

	@Override
	public void getRecordDaysWithChannelNo(int channelNo, int recordDaysChannelNo, int year, int month, final TDSDKListener.TDGetRecordDaysCallBack tdGetRecordDaysCallBack) {
		TDConstants.TDMessageCode code;
		if(getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1){
			code = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
		}else{
			RecordDaysConfig recordDaysConfig = new RecordDaysConfig();
			recordDaysConfig.setChan_type(recordDaysChannelNo);
			recordDaysConfig.setChannel(channelNo);
			recordDaysConfig.setFile_type(1);
			recordDaysConfig.setRecord_type(0);


			// One month is requested, so the count must match the single-entry array below.
			recordDaysConfig.setCount(1);
			RecordDaysInfo[] recordDaysInfos = new RecordDaysInfo[1];
			recordDaysInfos[0] = new RecordDaysInfo();
			recordDaysInfos[0].setYear(year);
			recordDaysInfos[0].setMonth(month);
			recordDaysConfig.recordDaysInfos = recordDaysInfos;
			long taskID = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channelNo, 75, recordDaysConfig, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
				@Override
				public void MessageNotify(long taskID, String buf, int type, int what) {
					BusinessController.getInstance().stopTaskEx(taskID);
					if (null == buf || "".equals(buf)) {
						L.e("MessageNotify buf == null");
						tdGetRecordDaysCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
						return;
					}
					try {
						JSONObject jsonObject = new JSONObject(buf);
						if(jsonObject.getInt("ret") == 0){
							JSONObject contentJson = jsonObject.getJSONObject("content");
							RecordDaysConfig recordDaysConfig1 = new RecordDaysConfig();
							recordDaysConfig1.setCount(contentJson.optInt("count"));
							recordDaysConfig1.setChan_type(contentJson.optInt("chan_type"));
							recordDaysConfig1.setChannel(contentJson.optInt("channel"));
							recordDaysConfig1.setFile_type(contentJson.optInt("file_type"));
							recordDaysConfig1.setRecord_type(contentJson.optInt("record_type"));
							JSONArray recordDaysInfoArray = contentJson.optJSONArray("record_days_info");
							List<RecordDaysInfo> recordDaysInfoList = new ArrayList<RecordDaysInfo>();
							// Each record_days_info entry becomes one RecordDaysInfo, and its
							// day_list is copied into a new int array of the same length.
							for(int i=0;i<recordDaysInfoArray.length();i++){
								RecordDaysInfo recordDaysInfo = new RecordDaysInfo();
								recordDaysInfo.setMonth(recordDaysInfoArray.optJSONObject(i).optInt("month"));
								recordDaysInfo.setYear(recordDaysInfoArray.optJSONObject(i).optInt("year"));
								JSONArray dayListArray = recordDaysInfoArray.optJSONObject(i).optJSONArray("day_list");
								int[] dayList = new int[dayListArray.length()];
								for(int j=0;j<dayListArray.length();j++){
									dayList[j] = dayListArray.optInt(j);
								}
								recordDaysInfo.setDayList(dayList);
								recordDaysInfoList.add(recordDaysInfo);
							}
							tdGetRecordDaysCallBack.onSuccess(recordDaysInfoList);
						}else{
							tdGetRecordDaysCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
						}
					}catch (JSONException e) {
						tdGetRecordDaysCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
						e.printStackTrace();
					}
				}
			}));
			if (taskID == -1) {
				tdGetRecordDaysCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
				return;
			}
			long nRet = BusinessController.getInstance().startTask(taskID);
			if (nRet == 0) {
				return;
			}else{
				code = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			}
		}
		tdGetRecordDaysCallBack.onError(code.getValue());

	}

	@Override
	public void getDevCloudupdateGetVersionInfo(int channelNo, int[] types, int iCount, final TDGetDevCloudupdateGetVersionInfoCallBack getDevCloudupdateGetVersionInfoCallBack) {
		TDConstants.TDMessageCode code;
		if (getDevCloudupdateGetVersionInfoCallBack == null) {
			return;
		}
		if(getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1){
			code = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
		}else{


			// Failures are reported through onError: the device being offline, the task not
			// starting, a non-zero "ret" or iResult, or a malformed reply.
			long taskID = BusinessController.getInstance().sdkDevCloudupdateGetVersioninfo(getLogonFd(), channelNo,types, iCount, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
				@Override
				public void MessageNotify(long taskID, String buf, int type, int what) {
					BusinessController.getInstance().stopTaskEx(taskID);
					if (null == buf || "".equals(buf)) {
						L.e("MessageNotify buf == null");
						getDevCloudupdateGetVersionInfoCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
						return;
					}
					try {
						JSONObject jsonObject = new JSONObject(buf);
						int ret = jsonObject.getInt("ret");
						// A non-zero "ret" reports the controller's last error code; a zero "ret"
						// with a non-zero iResult reports a data error.
						if (ret == 0) {
							JSONObject content = jsonObject.getJSONObject("content");
							int iResult = content.getInt("iResult");
							if(iResult == 0){
								// This iCount comes from the reply and hides the parameter of the
								// same name; it sizes all four arrays.
								int iCount = content.getInt("iCount");
								int iType = content.getInt("iType");
								JSONArray chn = content.getJSONArray("chn");
								JSONArray ver = content.getJSONArray("ver");
								JSONArray date = content.getJSONArray("date");
								JSONArray reserv = content.getJSONArray("reserv");
								CloudVersionInfo cloudVersionInfo = new CloudVersionInfo();
								cloudVersionInfo.setiCount(iCount);
								cloudVersionInfo.setiType(iType);
								cloudVersionInfo.setiChn(new int[iCount]);
								cloudVersionInfo.setStrVer(new String[iCount]);
								cloudVersionInfo.setStrDate(new String[iCount]);
								cloudVersionInfo.setStrReserv(new String[iCount]);
								// Each of chn, ver, date and reserv must hold at least iCount
								// entries, or get(i) throws and the reply is reported as a data
								// error.
								for(int i=0;i<iCount;i++){
									cloudVersionInfo.getiChn()[i] = (int) chn.get(i);
									cloudVersionInfo.getStrVer()[i] = (String) ver.get(i);
									cloudVersionInfo.getStrDate()[i] = (String) date.get(i);
									cloudVersionInfo.getStrReserv()[i] = (String) reserv.get(i);
								}
								getDevCloudupdateGetVersionInfoCallBack.onSuccess(cloudVersionInfo);
							}else{
								getDevCloudupdateGetVersionInfoCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
							}
						} else {
							int errorCode = BusinessController.getInstance().getLastErrorCode();
							getDevCloudupdateGetVersionInfoCallBack.onError(errorCode);
						}
					}catch (JSONException e) {
						e.printStackTrace();
						getDevCloudupdateGetVersionInfoCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
					}
				}
			}));
			if (taskID == -1) {
				getDevCloudupdateGetVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
				return;
			}
			long nRet = BusinessController.getInstance().startTask(taskID);
			if (nRet == 0) {
				return;
			}else{
				code = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			}
		}
		getDevCloudupdateGetVersionInfoCallBack.onError(code.getValue());
	}

	@Override
	public void startDevCloudupdateBeginUpdate(final int channelNo, final TDSDKListener.TDStartDevCloudupdateBeginUpdateCallBack startDevCloudupdateBeginUpdateCallBack) {
		if(startDevCloudupdateBeginUpdateCallBack == null){
			return ;
		}
		// The offline case is reported at once on the caller's thread, before any worker thread is
		// started.
		if(getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1){
			startDevCloudupdateBeginUpdateCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
			return ;
		}
		// The SDK call blocks until it returns, so it runs on a new thread; both callbacks are
		// invoked on that thread, not the caller's.
		new Thread(){
			@Override
			public void run() {
				super.run();
				CloudUpdate cloudUpdate = new CloudUpdate();
				cloudUpdate.setiChn(channelNo);
				// cloudUpdate is read after the call as its result; success needs both a 0 return
				// value and an iResult of 0.
				int nRet = BusinessController.getInstance().sdkDevCloudupdateBeginUpdate(getLogonFd(), channelNo,cloudUpdate);
				if(nRet == 0){
					if(cloudUpdate.getiResult() == 0){
						startDevCloudupdateBeginUpdateCallBack.onSuccess(cloudUpdate);
						return;
					}
				}
				// A non-zero return value and a non-zero iResult both end here with the same
				// request error code.
				startDevCloudupdateBeginUpdateCallBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
			}
		}.start();

	}

	@Override
	public void getDevCloudupdateGetStat(final int channelNo, final int iType, final TDGetDevCloudupdateGetStatCallBack getDevCloudupdateGetStatCallBack) {
		if(getDevCloudupdateGetStatCallBack == null){
			return ;
		}
		if(getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1){
			getDevCloudupdateGetStatCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
			return ;
		}
		// As with beginning an update, the blocking query runs on its own thread, and the
		// callbacks are invoked there.
		new Thread(){
			@Override
			public void run() {
				super.run();
				CloudUpdateStat cloudUpdate = new CloudUpdateStat();
				cloudUpdate.setiType(iType);
				cloudUpdate.setiChn(channelNo);
				// Type and channel are set on cloudUpdate before the call; its iResult is read
				// afterwards, and success needs both it and the return value to be 0.
				int nRet = BusinessController.getInstance().sdkDevCloudupdateGetStat(getLogonFd(), channelNo,cloudUpdate);
				if(nRet == 0){
					if(cloudUpdate.getiResult() == 0){
						getDevCloudupdateGetStatCallBack.onSuccess(cloudUpdate);
						return;
					}
				}
				getDevCloudupdateGetStatCallBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
			}
		}.start();
	}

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
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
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
                            getCloudUpdateEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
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
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE) {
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
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {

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
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {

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
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {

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
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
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
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {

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

    /**
     * 获取小灯状态
     *
     * @param getLightStatusCallBack 接口回调参数
     */
    @Override
    public void getLightStatus(final TDSDKListener.TDGetLightStatusCallBack getLightStatusCallBack) {

        // With no callback there is nowhere to report a result, so no request is sent at all.
        if (getLightStatusCallBack == null)
            return;

        //设备不在线  直接回调设备不在线错误
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            // The request needs the device to be online (getIsOnline exactly 1) and logged in
            // (logon handle other than -1). Otherwise the caller gets the not-online error and
            // nothing is sent.
            getLightStatusCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        LightStatus lightStatus = new LightStatus();
        long taskId = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0,61//获取小灯状态
                , lightStatus, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long taskId, String buf, int commandID, int msgType) {
                        // The task is stopped first, so it is released on every path below,
                        // including empty replies and parse failures.
                        BusinessController.getInstance().stopTaskEx(taskId);
                        // A null or empty reply cannot be parsed, so it is reported as a data
                        // error before any JSON work.
                        if (buf == null || "".equals(buf)) {
                            L.e("MessageNotify buf == null");
                            getLightStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        try {
                            JSONObject resObj = new JSONObject(buf);
                            // Any nonzero ret reports TD_HTTPS_DATA_ERROR. The set methods report
                            // the controller's last error code instead.
                            if (resObj.getInt("ret") == 0) {
                                LightStatus ledStatus = new LightStatus();
                                JSONObject contentObj = resObj.getJSONObject("content");

                                int ledCnt = contentObj.getInt("ledcnt");
                                ledStatus.setLedcnt(ledCnt);

                                // The array is sized by ledcnt but filled from ledvalue, so
                                // ledvalue must have no more than ledcnt entries. A shorter array
                                // leaves the trailing slots at 0. For example, ledcnt 3 with
                                // ledvalue [1,0] gives {1,0,0}.
                                int[] ledValue = new int[ledCnt];
                                JSONArray ledValueArray = contentObj.getJSONArray("ledvalue");
                                for (int i = 0; i < ledValueArray.length(); i++) {
                                    // Each element must be parsed as an Integer for this cast. A
                                    // ClassCastException is not a JSONException, so the catch
                                    // below does not turn it into onError.
                                    ledValue[i] = (int) ledValueArray.get(i);
                                }
                                ledStatus.setLedvalue(ledValue);

                                // The reported size always equals ledcnt, not the number of values
                                // the device returned.
                                ledStatus.setLedvaluesize(ledValue.length);
                                getLightStatusCallBack.onSuccess(ledStatus);
                                return;
                            }

                            getLightStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getLightStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }
                }));

        // -1 means the controller created no task, so nothing is started and the error is reported
        // at once.
        if (taskId == -1) {
            getLightStatusCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        // A nonzero return from startTask is reported as a default error. This is separate from
        // any error the listener reports for the same request.
        if (BusinessController.getInstance().startTask(taskId) != 0) {
            getLightStatusCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * 设置小灯状态
     *
     * @param lightStatus              小灯参数
     * @param setLightStatusCallBack   接口回调参数
     */
    @Override
    public void setLightStatus(LightStatus lightStatus, final TDSDKListener.TDSetLightStatusCallBack setLightStatusCallBack) {

        // A null callback skips the write entirely, so lightStatus is never sent.
        if (setLightStatusCallBack == null)
            return;

        //设备不在线  直接回调设备不在线错误
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            setLightStatusCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // lightStatus is passed to the controller as given. The only thing reported back is the
        // reply's ret.
        long taskId = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0
                , 60//设置小灯状态
                , lightStatus, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long taskId, String buf, int commandID, int msgType) {
                        BusinessController.getInstance().stopTaskEx(taskId);

                        // An empty or null reply means the write's outcome is unknown, and it is
                        // reported as a data error.
                        if (buf == null || "".equals(buf)) {
                            L.e("MessageNotify buf == null");
                            setLightStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }

                        try {
                            JSONObject object = new JSONObject(buf);
                            int ret = object.getInt("ret");
                            if (ret == 0) {
                                setLightStatusCallBack.onSuccess(ret);
                                return;
                            }

                            // A nonzero ret is not passed to the caller. The code reported is
                            // whatever the controller last recorded, read after stopTaskEx.
                            int errorCode = BusinessController.getInstance().getLastErrorCode();
                            setLightStatusCallBack.onError(errorCode);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            setLightStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }
                }));

        if (taskId == -1) {
            setLightStatusCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        if (BusinessController.getInstance().startTask(taskId) != 0) {
            setLightStatusCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * 获取红外灯状态
     *
     * @param getInfraredLamStatusCallBack 接口回调参数
     */
    @Override
    public void getInfraredLamStatus(final TDSDKListener.TDGetInfraredLamStatusCallBack getInfraredLamStatusCallBack) {

        if (getInfraredLamStatusCallBack == null)
            return;

        //设备不在线  直接回调设备不在线错误
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            getInfraredLamStatusCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        ConfigCommonPara configCommonPara = new ConfigCommonPara();
        // The request is sent with enable 1 and para_type 7. The status reported to the caller
        // comes from content.enable in the reply, not from these fields.
        configCommonPara.setEnable(1);
        configCommonPara.setPara_type(7);

        long taskId = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0
                , 18//获取红外灯状态
                , configCommonPara, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long taskId, String buf, int commandID, int msgType) {
                        BusinessController.getInstance().stopTaskEx(taskId);

                        if (buf == null || "".equals(buf)) {
                            L.e("MessageNotify buf == null");
                            getInfraredLamStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }

                        try {
                            JSONObject object = new JSONObject(buf);
                            // A missing "ret" key is treated as malformed data. A present nonzero
                            // "ret" reports the controller's last error code.
                            if (object.has("ret")) {
                                int ret = object.getInt("ret");
                                if (ret == 0) {
                                    JSONObject contentObj = object.getJSONObject("content");
                                    // On success, content and its enable key are required. Without
                                    // them, JSONException yields a data error.
                                    int status = contentObj.getInt("enable");
                                    getInfraredLamStatusCallBack.onSuccess(status);
                                    return;
                                }

                                int errorCode = BusinessController.getInstance().getLastErrorCode();
                                getInfraredLamStatusCallBack.onError(errorCode);
                                return;
                            }

                            getInfraredLamStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getInfraredLamStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }
                }));

        if (taskId == -1) {
            getInfraredLamStatusCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        if (BusinessController.getInstance().startTask(taskId) != 0) {
            getInfraredLamStatusCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * 设置红外灯状态
     *
     * @param commonPara                      红外灯参数
     * @param setInfraredLamStatusCallBack    接口回调参数
     */
    @Override
    public void setInfraredLamStatus(ConfigCommonPara commonPara, final TDSDKListener.TDSetInfraredLamStatusCallBack setInfraredLamStatusCallBack) {

        if (setInfraredLamStatusCallBack == null)
            return;

        //设备不在线  直接回调设备不在线错误
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            setInfraredLamStatusCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // commonPara is sent unchanged. Unlike the getter, no enable or para_type is filled in
        // here.
        long taskId = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0
                , 17//设置红外灯状态
                , commonPara, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long taskId, String buf, int commandID, int msgType) {
                        BusinessController.getInstance().stopTaskEx(taskId);

                        if (buf == null || "".equals(buf)) {
                            L.e("MessageNotify buf == null");
                            setInfraredLamStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }

                        try {
                            JSONObject object = new JSONObject(buf);
                            // Same rule as the getter: missing "ret" means a data error, and
                            // nonzero "ret" means the last error code.
                            if (object.has("ret")) {
                                int ret = object.getInt("ret");
                                if (ret == 0) {
                                    setInfraredLamStatusCallBack.onSuccess(ret);
                                    return;
                                }

                                int errorCode = BusinessController.getInstance().getLastErrorCode();
                                setInfraredLamStatusCallBack.onError(errorCode);
                                return;
                            }

                            setInfraredLamStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            setInfraredLamStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }
                }));

        if (taskId == -1) {
            setInfraredLamStatusCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        if (BusinessController.getInstance().startTask(taskId) != 0) {
            setInfraredLamStatusCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * 获取设备TF卡存储状态
     *
     * @param getTFCardInformationCallBack 接口回调参数
     */
    @Override
    public void getTFCardInformation(final TDSDKListener.TDGetTFCardInformationCallBack getTFCardInformationCallBack) {

        if (getTFCardInformationCallBack == null)
            return;

        //设备不在线  直接回调设备不在线错误
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            getTFCardInformationCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // This object is only the request payload. The result is built from the reply JSON inside
        // the listener.
        DiskConfig diskConfig = new DiskConfig();
        long taskId = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0
                , 58//获取TF卡存储状态
                , diskConfig, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long taskId, String buf, int commandID, int msgType) {
                        // The controller task is stopped before parsing, so a parse failure never
                        // leaves it running.
                        BusinessController.getInstance().stopTaskEx(taskId);

                        if (buf == null || "".equals(buf)) {
                            L.e("MessageNotify buf == null");
                            getTFCardInformationCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }

                        try {
                            JSONObject content;
                            JSONObject object = new JSONObject(buf);

                            //返回失败
                            if (!object.has("ret") || object.getInt("ret") != 0) {
                                getTFCardInformationCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }

                            content = object.getJSONObject("content");
                            if (content == null) {
                                getTFCardInformationCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }

                            //大于零才进行赋值
                            DiskConfig diskConfig = new DiskConfig();
                            ArrayList<DiskInfo> diskInfoList = new ArrayList<>();
                            diskConfig.setDiskcnt(content.getInt("diskcnt"));
                            // When diskcnt is 0 or negative, disk_info is never read and onSuccess
                            // gets an empty list. When it is positive, the list length follows the
                            // disk_info array, not diskcnt.
                            if (content.getInt("diskcnt") > 0) {
                                JSONArray diskInfo = content.optJSONArray("disk_info");
                                diskInfoList.clear();
                                for (int i = 0; i < diskInfo.length(); i++) {
                                    DiskInfo info = new DiskInfo();
                                    // Every field except diskname must be an int. Any missing key
                                    // throws, and the whole reply is reported as a data error
                                    // rather than returning the disks read so far.
                                    info.setDisk_id(diskInfo.getJSONObject(i).getInt("disk_id"));
                                    info.setDiskfree(diskInfo.getJSONObject(i).getInt("disk_free"));
                                    info.setDiskname(diskInfo.getJSONObject(i).getString("diskname"));
                                    info.setDiskused(diskInfo.getJSONObject(i).getInt("disk_used"));
                                    info.setDisksize(diskInfo.getJSONObject(i).getInt("disk_size"));
                                    info.setSubareacnt(diskInfo.getJSONObject(i).getInt("subareacnt"));
                                    info.setUseforbackup(diskInfo.getJSONObject(i).getInt("useforbackup"));
                                    info.setFormatstate(diskInfo.getJSONObject(i).getInt("formatstate"));
                                    info.setSleepstate(diskInfo.getJSONObject(i).getInt("sleepstate"));
                                    diskInfoList.add(info);
                                }
                                getTFCardInformationCallBack.onSuccess(diskInfoList);
                                return;
                            }

                            getTFCardInformationCallBack.onSuccess(diskInfoList);
                        } catch (JSONException e) {
                            getTFCardInformationCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            e.printStackTrace();
                        }
                    }
                }));

        if (taskId == -1) {
            getTFCardInformationCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        if (BusinessController.getInstance().startTask(taskId) != 0) {
            getTFCardInformationCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * 格式化TF卡
     *
     * @param formatDiskConfig         TF卡参数
     * @param formatDiskCallBack       接口回调参数
     */
    @Override
    public void formatDisk(FormatDiskConfig formatDiskConfig, final TDSDKListener.TDFormatDiskCallBack formatDiskCallBack) {

        if (formatDiskCallBack == null)
            return;

        //设备不在线  直接回调设备不在线错误
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            formatDiskCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // formatDiskConfig is sent as given. This method adds nothing to it.
        long taskId = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, 57//格式化TF卡
                , formatDiskConfig, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long taskId, String buf, int commandID, int msgType) {
                        BusinessController.getInstance().stopTaskEx(taskId);
                        // An empty reply is reported as a data error, and nothing is passed to
                        // onSuccess.
                        if (buf == null || "".equals(buf)) {
                            L.e("MessageNotify buf == null");
                            formatDiskCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }

                        try {
                            JSONObject resObj = new JSONObject(buf);
                            if (resObj.has("ret")) {
                                // Any reply that has a "ret" key goes to onSuccess with that raw
                                // value, including nonzero ones. Callers must check the value
                                // themselves. Only a reply without "ret" takes the last-error
                                // path.
                                formatDiskCallBack.onSuccess(resObj.getInt("ret"));
                                return;
                            }

                            int errorCode = BusinessController.getInstance().getLastErrorCode();
                            formatDiskCallBack.onError(errorCode);
                        } catch (JSONException e) {
                            formatDiskCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            e.printStackTrace();
                        }
                    }
                }));

        if (taskId == -1) {
            formatDiskCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        if (BusinessController.getInstance().startTask(taskId) != 0) {
            formatDiskCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }

        // This line is reached only when taskId is valid. The callback is stored on the base
        // object whatever startTask returned, so an error may already have been delivered to it
        // above.
        setFormatDiskCallBack(formatDiskCallBack);
    }

    /**
     * 获取智能音频
     *
     * @param getSmartAudiosCallBack 接口回调参数
     */
    @Override
    public void getSmartAudios(final TDSDKListener.TDGetSmartAudiosCallBack getSmartAudiosCallBack) {

        if (getSmartAudiosCallBack == null)
            return;

        //设备不在线  直接回调设备不在线错误
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            getSmartAudiosCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

       // This request takes no config id or payload, only the logon handle and the listener.
       long taskId = BusinessController.getInstance().sdkGetAudioRecordingList(getLogonFd(), new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long taskId, String buf, int commandID, int msgType) {
                BusinessController.getInstance().stopTaskEx(taskId);
                if (buf == null || "".equals(buf)) {
                    L.e("MessageNotify buf == null");
                    getSmartAudiosCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }

                // The list always starts with this placeholder entry (recording type 0, empty
                // name), so its size is the record count plus one and it is never empty. For
                // example, 3 records give 4 items, and the device's entries start at index 1.
                List<RecordingAudioEx> list = new ArrayList<>();
                RecordingAudioEx item = new RecordingAudioEx();
                item.setRecordingType(0);
                item.setAudioName("");
                list.add(item);

                try {
                    JSONObject resObj = new JSONObject(buf);
                    // Both content and records must be present, or JSONException sends a data
                    // error. The "ret" field is not checked at all for this request.
                    JSONObject contentObj = resObj.getJSONObject("content");
                    if (contentObj == null) {
                        getSmartAudiosCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    }

                    JSONArray records = contentObj.getJSONArray("records");
                    if (records == null) {
                        getSmartAudiosCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    }

                    for (int i = 0; i < records.length(); i++) {
                        JSONObject material = records.getJSONObject(i);
                        RecordingAudioEx recordingAudio2 = new RecordingAudioEx();
                        // audio_name and recording_type are required, and one bad record fails the
                        // whole list. audio_id is optional and becomes 0 when absent.
                        recordingAudio2.setAudioName(material.getString("audio_name"));
                        recordingAudio2.setRecordingType(material.getInt("recording_type"));
                        recordingAudio2.setAudioId(material.optInt("audio_id"));
                        list.add(recordingAudio2);
                    }

                    getSmartAudiosCallBack.onSuccess(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                    getSmartAudiosCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        }));

        if (taskId == -1) {
            getSmartAudiosCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        if (BusinessController.getInstance().startTask(taskId) != 0) {
            getSmartAudiosCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * 播放智能音频
     *
     * @param audioName                  录音名字
     * @param playSmartAudioCallBack     接口回调参数
     */
    @Override
    public void playSmartAudio(String audioName, final TDSDKListener.TDPlaySmartAudioCallBack playSmartAudioCallBack) {

        if (playSmartAudioCallBack == null)
            return;

        //设备不在线  直接回调设备不在线错误
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            playSmartAudioCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // audioName is forwarded unchanged. The device's reply alone decides success.
        long taskId = BusinessController.getInstance().sdkPlayAudioRecording(getLogonFd(), audioName, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long taskId, String buf, int commandID, int msgType) {
                BusinessController.getInstance().stopTaskEx(taskId);
                // A null or empty reply is reported as a data error before parsing.
                if (buf == null || "".equals(buf)) {
                    L.e("MessageNotify buf == null");
                    playSmartAudioCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }

                try {
                    JSONObject resObj = new JSONObject(buf);
                    // Only ret 0 succeeds. Any other value gives TD_HTTPS_DATA_ERROR, and a
                    // missing "ret" throws into the same result.
                    int ret = resObj.getInt("ret");
                    if (ret == 0) {
                        playSmartAudioCallBack.onSuccess(ret);
                        return;
                    }

                    playSmartAudioCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                    playSmartAudioCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        }));

        // -1 means no task was created, and the error is reported immediately.
        if (taskId == -1) {
            playSmartAudioCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        // A nonzero start result is reported as a default error.
        if (BusinessController.getInstance().startTask(taskId) != 0) {
            playSmartAudioCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    

    /**
     * Sends the alarm link configuration to the device as an asynchronous task. The callback
     * learns the outcome either here, when the task never starts, or in MessageNotify.
     */
    @Override
    public void setSmartAlarmLink(ConfigAlarmLink configAlarmLink, final TDSetSmartAlarmLinkCallBack setSmartAlarmLinkCallBack) {
        // A null callback or a null config ends the call silently: no task is created and the
        // caller hears nothing.
        if (setSmartAlarmLinkCallBack == null) {
            return;
        }
        if (configAlarmLink == null) {
            return;
        }
        TDMessageCode messageCode = TDMessageCode.TD_DEFAULT_ERROR;
        // The device counts as usable only when its online flag is 1 and it holds a login handle
        // other than -1. Both are checked before any task is created.
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
            long taskID = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(),1,20, configAlarmLink, new MessageCallBackController(
                    new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long taskID, String buf, int optTaskType, final int bufSize) {
                            // Stops the task before any branch can return, so every reply,
                            // including an empty one, releases the task it belongs to.
                            BusinessController.getInstance().stopTaskEx(taskID);
                            if (buf == null || "".equals(buf)) {
                                L.e("MessageNotify buf == null");
                                setSmartAlarmLinkCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            try {
                                JSONObject mResultObject = new JSONObject(buf);
                                // getInt throws if "ret" is missing or not a number, and the catch
                                // below reports that as a data error.
                                int ret = mResultObject.getInt("ret");
                                if (ret == 0) {
                                    // Success passes ret itself, which is always 0 at this point.
                                    setSmartAlarmLinkCallBack.onSuccess(ret);
                                    return;
                                }
                              // A non-zero ret is not passed on; the SDK's last error code is
                              // reported instead.
                              int errorCode = BusinessController.getInstance().getLastErrorCode();
                                setSmartAlarmLinkCallBack.onError(errorCode);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                setSmartAlarmLinkCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        }
                    }
            ));
            // startTask returns 0 when the task was started
            if (taskID == -1 || BusinessController.getInstance().startTask(taskID) != 0) {
                messageCode = TDMessageCode.TD_DEFAULT_ERROR;
            } else {
                // The task is running; from here the result arrives only through MessageNotify, so
                // nothing more is reported on this path.
                return;
            }
        } else {
            messageCode = TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        // Reached when the device is offline, has no login handle, or the task could not be
        // created or started. The error is then reported on the calling thread before this method
        // returns.
        setSmartAlarmLinkCallBack.onError(messageCode.getValue());
    }

    /**
     * Deletes one stored audio recording by id. A null callback, a null id or an empty id all
     * return without any callback.
     */
    @Override
    public void deleteAudioRecording(String recordId, final TDDeleteAudioRecordingCallBack deleteAudioRecordingCallBack) {
        if (deleteAudioRecordingCallBack == null) {
            return;
        }
        if (recordId == null) {
            return;
        }
        if ("".equals(recordId)) {
            return;
        }
        TDMessageCode messageCode = TDMessageCode.TD_DEFAULT_ERROR;
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
            long taskID = BusinessController.getInstance().sdkDeleteAudioRecording(getLogonFd(), recordId, new MessageCallBackController(
                    new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long taskID, String buf, int optTaskType, final int bufSize) {
                            BusinessController.getInstance().stopTaskEx(taskID);
                            if (buf == null || "".equals(buf)) {
                                L.e("MessageNotify buf == null");
                                deleteAudioRecordingCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            try {
                                JSONObject mResultObject = new JSONObject(buf);
                                int ret = mResultObject.getInt("ret");
                                if (ret == 0) {
                                    deleteAudioRecordingCallBack.onSuccess(ret);
                                    return;
                                }
                                // Any non-zero ret is reported as TD_HTTPS_DATA_ERROR here.
                                // modifyAudioRecording and addAudioRecord report TD_DEFAULT_ERROR
                                // for the same case.
                                deleteAudioRecordingCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            } catch (JSONException e) {
                                e.printStackTrace();
                                deleteAudioRecordingCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }

                        }
                    }
            ));
            if (taskID == -1 || BusinessController.getInstance().startTask(taskID) != 0) {
                messageCode = TDMessageCode.TD_DEFAULT_ERROR;
            } else {
                return;
            }
        } else {
            messageCode = TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        deleteAudioRecordingCallBack.onError(messageCode.getValue());
    }

    /**
     * Uses the same SDK call as addAudioRecord; only the second argument differs, 4 here and 0
     * there.
     */
    @Override
    public void modifyAudioRecording(RecordingAudioEx recordingAudioEx, final TDModifyAudioRecordingCallBack modifyAudioRecordingCallBack) {
        if (modifyAudioRecordingCallBack == null) {
            return;
        }
        if (recordingAudioEx == null) {
            return;
        }
        TDMessageCode messageCode = TDMessageCode.TD_DEFAULT_ERROR;
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
            long taskID = BusinessController.getInstance().sdkManageAudioRecording(getLogonFd(), 4, recordingAudioEx,0, new MessageCallBackController(
                    new MessageCallBackController.MessageCallBackControllerListener() {
                        
                        @Override
                        public void MessageNotify(long taskID, String buf, int optTaskType, final int bufSize) {
                            BusinessController.getInstance().stopTaskEx(taskID);
                            if (buf == null || "".equals(buf)) {
                                L.e("MessageNotify buf == null");
                                modifyAudioRecordingCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            try {
                                JSONObject mResultObject = new JSONObject(buf);
                                int ret = mResultObject.getInt("ret");
                                if (ret == 0) {
                                    modifyAudioRecordingCallBack.onSuccess(ret);
                                    return;
                                }
                                // A non-zero ret gives TD_DEFAULT_ERROR, while an empty or
                                // unparsable reply gives TD_HTTPS_DATA_ERROR, so callers can tell
                                // the two apart.
                                modifyAudioRecordingCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            } catch (JSONException e) {
                                e.printStackTrace();
                                modifyAudioRecordingCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }

                        }
                    }
            ));
            if (taskID == -1 || BusinessController.getInstance().startTask(taskID) != 0) {
                messageCode = TDMessageCode.TD_DEFAULT_ERROR;
            } else {
                return;
            }
        } else {
            messageCode = TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        modifyAudioRecordingCallBack.onError(messageCode.getValue());
    }

    /**
     * Starts AMR playback of fileName. It returns -1 without touching the callback when the
     * callback or fileName is missing, or when the device is offline or not logged in. Otherwise
     * it returns the SDK's result.
     */
    @Override
    public long startAudioAMRPlay(String fileName, TDStartAudioAMRPlayCallBack startAudioAMRPlayCallBack) {
        if (startAudioAMRPlayCallBack == null) {
            return -1;
        }
        if (fileName == null) {
            return -1;
        }
        if ("".equals(fileName)) {
            return -1;
        }
        // The login handle is required even though the playback call below does not take it.
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE) {
            if (getLogonFd() == -1) {
                return -1;
            }
        } else {
            return -1;
        }
        // The callback is stored before playback starts, so it is already set when the SDK begins
        // reporting.
        setStartAudioAMRPlayCallBack(startAudioAMRPlayCallBack);
        return BusinessController.getInstance().sdkStartAudioAMRPlay(1, fileName);
    }

    /**
     * There is no online or login check; the value goes straight to the SDK.
     */
    @Override
    public int stopAudioAMRPlay(long audioPlay) {
        return BusinessController.getInstance().sdkStopAudioAMRPlay(audioPlay);
    }

    /**
     * Adds a recording through sdkManageAudioRecording with 0 as the second argument. It follows
     * the same reply rules as modifyAudioRecording.
     */
    @Override
    public void addAudioRecord(RecordingAudioEx recordingAudioEx, final TDAddAudioRecordCallBack addAudioRecordCallBack) {
        if (addAudioRecordCallBack == null) {
            return;
        }
        if (recordingAudioEx == null) {
            return;
        }
        TDMessageCode messageCode = TDMessageCode.TD_DEFAULT_ERROR;
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
            long taskID = BusinessController.getInstance().sdkManageAudioRecording(getLogonFd(), 0, recordingAudioEx,0, new MessageCallBackController(
                    new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long taskID, String buf, int optTaskType, final int bufSize) {
                            BusinessController.getInstance().stopTaskEx(taskID);
                            if (buf == null || "".equals(buf)) {
                                L.e("MessageNotify buf == null");
                                addAudioRecordCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            try {
                                JSONObject mResultObject = new JSONObject(buf);
                                int ret = mResultObject.getInt("ret");
                                if (ret == 0) {
                                    addAudioRecordCallBack.onSuccess(ret);
                                    return;
                                }
                                addAudioRecordCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            } catch (JSONException e) {
                                e.printStackTrace();
                                addAudioRecordCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }

                        }
                    }
            ));
            if (taskID == -1 || BusinessController.getInstance().startTask(taskID) != 0) {
                messageCode = TDMessageCode.TD_DEFAULT_ERROR;
            } else {
                return;
            }
        } else {
            messageCode = TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        addAudioRecordCallBack.onError(messageCode.getValue());

    }

    /**
     * Neither the path nor the device state is checked here. The path goes to the SDK with the
     * same leading 1 that startAudioAMRPlay uses.
     */
    @Override
    public int startRecordAMR(String amrRecordingsPath) {
        return BusinessController.getInstance().sdkStartRecordAMR(1,amrRecordingsPath);
    }

    @Override
    public int stopRecordAMR(int Handle) {
        return BusinessController.getInstance().sdkStopRecordAMR(Handle);
    }

    /**
     * Reads the per-channel alert plan status. On success the callback receives content.statelist
     * as a JSONArray.
     */
    @Override
    public void getChanelAlertPlanStatus(AlertPlanChannelsStatus alertPlanChannelsStatus, final TDGetChanelAlertPlanStatusCallBack getChanelAlertPlanStatusCallBack) {
        if (getChanelAlertPlanStatusCallBack == null) {
            return;
        }
        if (alertPlanChannelsStatus == null) {
            return;
        }
        TDMessageCode messageCode = TDMessageCode.TD_DEFAULT_ERROR;
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
            long taskID = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0,63, alertPlanChannelsStatus, new MessageCallBackController(
                    new MessageCallBackController.MessageCallBackControllerListener() {

                        @Override
                        public void MessageNotify(long taskID, String buf, int optTaskType, final int bufSize) {
                            BusinessController.getInstance().stopTaskEx(taskID);
                            if (buf == null || "".equals(buf)) {
                                L.e("MessageNotify buf == null");
                                getChanelAlertPlanStatusCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            try {
                                JSONObject mResultObject = new JSONObject(buf);
                                // Here a missing "ret" is checked explicitly rather than left to
                                // getInt to throw.
                                if (mResultObject.has("ret")) {
                                    int ret = mResultObject.optInt("ret");
                                    if (ret == 0) {
                                        JSONObject jsonObject = mResultObject.getJSONObject("content");
                                        if (jsonObject == null) {
                                            getChanelAlertPlanStatusCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                            return;
                                        }
                                        // If content or statelist is missing, getJSONObject or
                                        // getJSONArray throws, and the catch reports
                                        // TD_HTTPS_DATA_ERROR.
                                        JSONArray jsonArray = jsonObject.getJSONArray("statelist");
                                        getChanelAlertPlanStatusCallBack.onSuccess(jsonArray);

                                    } else {
                                        getChanelAlertPlanStatusCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    }
                                } else {
                                    getChanelAlertPlanStatusCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                getChanelAlertPlanStatusCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }

                        }
                    }
            ));
            if (taskID == -1 || BusinessController.getInstance().startTask(taskID) != 0) {
                messageCode = TDMessageCode.TD_DEFAULT_ERROR;
            } else {
                return;
            }
        } else {
            messageCode = TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        getChanelAlertPlanStatusCallBack.onError(messageCode.getValue());
    }

    /**
     * Writes the per-channel alert plan enable flags. A non-zero ret and a missing ret both report
     * TD_HTTPS_DATA_ERROR.
     */
    @Override
    public void setChannelsAlertPlanEnable(ChannelProtectEnable channelProtectEnable, final TDSetChannelsAlertPlanEnableCallBack setChannelsAlertPlanEnableCallBack) {
        if (setChannelsAlertPlanEnableCallBack == null) {
            return;
        }
        if (channelProtectEnable == null) {
            return;
        }
        TDMessageCode messageCode = TDMessageCode.TD_DEFAULT_ERROR;
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
            long taskID = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, 62, channelProtectEnable, new MessageCallBackController(
                    new MessageCallBackController.MessageCallBackControllerListener() {

                        @Override
                        public void MessageNotify(long taskID, String buf, int optTaskType, final int bufSize) {
                            BusinessController.getInstance().stopTaskEx(taskID);
                            if (buf == null || "".equals(buf)) {
                                L.e("MessageNotify buf == null");
                                setChannelsAlertPlanEnableCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            try {
                                JSONObject mResultObject = new JSONObject(buf);
                                if (mResultObject.has("ret")) {
                                    int ret = mResultObject.optInt("ret");
                                    if (ret == 0) {
                                        setChannelsAlertPlanEnableCallBack.onSuccess(ret);
                                    } else {
                                        setChannelsAlertPlanEnableCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    }
                                } else {
                                    BusinessController.getInstance().getLastErrorCode();
                                    setChannelsAlertPlanEnableCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
            ));
            if (taskID == -1 || BusinessController.getInstance().startTask(taskID) != 0) {
                messageCode = TDMessageCode.TD_DEFAULT_ERROR;
            } else {
                return;
            }
        } else {
            messageCode = TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        setChannelsAlertPlanEnableCallBack.onError(messageCode.getValue());
    }

    /**
     * Reads the face picture upload progress. On success the callback receives iProgress.
     */
    @Override
    public void getProgressNum(final TDGetProgressNumCallBack getProgressNumCallBack) {
        if (getProgressNumCallBack == null) {
            return;
        }
        TDMessageCode messageCode = TDMessageCode.TD_DEFAULT_ERROR;
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
            long taskID = BusinessController.getInstance().sdkGetUploadfacePicProgress(getLogonFd(), 0, new MessageCallBackController(
                    new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long taskID, String buf, int optTaskType, final int bufSize) {
                            BusinessController.getInstance().stopTaskEx(taskID);
                            if (buf == null || "".equals(buf)) {
                                L.e("MessageNotify buf == null");
                                getProgressNumCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            try {
                                JSONObject mResultObject = new JSONObject(buf);
                                if (mResultObject.has("ret")) {
                                    int ret = mResultObject.optInt("ret");
                                    if (ret==0) {
                                        JSONObject content = mResultObject.getJSONObject("content");
                                        // Both keys must be present, and iResult must be 0 or 1.
                                        // Any other value ends with TD_DEFAULT_ERROR before
                                        // iProgress is read.
                                        if (content.has("iResult")&&content.has("iProgress")){
                                            int result = content.optInt("iResult");
                                            if (result!=0&&result!=1){
                                                getProgressNumCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                                return;
                                            }
                                            int iProgress = content.optInt("iProgress");
                                            getProgressNumCallBack.onSuccess(iProgress);
                                        }else {
                                            getProgressNumCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                        }
                                    }else {
                                        getProgressNumCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    }
                                }else {
                                    getProgressNumCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // This method reports TD_DEFAULT_ERROR for a reply that does not
                                // parse. TD_HTTPS_DATA_ERROR is used only for an empty reply.
                                getProgressNumCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        }
                    }
            ));
            if (taskID == -1 || BusinessController.getInstance().startTask(taskID) != 0) {
                messageCode = TDMessageCode.TD_DEFAULT_ERROR;
            } else {
                return;
            }
        } else {
            messageCode = TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        getProgressNumCallBack.onError(messageCode.getValue());
    }

    /**
     * Starts a face picture upload. The return values follow different rules: -1 for a null
     * callback, the value of TD_SDK_DEVICE_NOT_ONLINE when the device is offline or not logged in,
     * and otherwise the SDK's result.
     */
    @Override
    public int startUploadFacePic(DeploymentInfo mDeploymentInfo, TDStartUploadFacePicCallBack startUploadFacePicCallBack) {
        if (startUploadFacePicCallBack == null) {
            return -1;
        }
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
            // The callback is stored before the upload starts. The SDK call gets null where the
            // other calls in this class pass a MessageCallBackController.
            setStartUploadFacePicCallBack(startUploadFacePicCallBack);
            return BusinessController.getInstance().sdkStartUploadFacePic(getLogonFd(), mDeploymentInfo, null);
        }
        return TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue();
    }

    

	/**
	 * Routes a finished task by comparing its handle with each stored request handle; the first
	 * match wins. Replies are JSON with an integer "ret", where 0 means success and data sits in
	 * "content". A missing or non-numeric ret throws JSONException.
	 */
	@Override
	public void MessageNotify(long iMessageName, String data, int iresult, int iMsgCallBack) {

		// The task is stopped and its handle set to -1 before any callback runs. A callback that
		// starts a new request of the same kind therefore stores a fresh handle that is not
		// overwritten afterwards.
		if (iMessageName == getGetChannelNumFd()) {
			BusinessController.getInstance().stopTaskEx(getGetChannelNumFd());
			setGetChannelNumFd(-1L);
			if (data == null || "".equals(data)) {
				L.e("buf == null ");
				getGetChannelNumCallback().onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
				return;
			}
			try {
				JSONObject jsonObj = new JSONObject(data);
				int result = jsonObj.getInt("ret");
				if (result == 0) {
					JSONObject jsonObject = jsonObj.getJSONObject("content");
					// The channel count is read only after saveHostInfo has stored the content, so
					// this order must be kept.
					saveHostInfo(jsonObject);
					getGetChannelNumCallback().onSuccess(getiChannelCount());
					return;
				}
				getGetChannelNumCallback().onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
			} catch (JSONException e) {
				L.e("JSONException e error ");
				e.printStackTrace();
				getGetChannelNumCallback().onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
			}
		} else if (iMessageName == getGetWgVersionFd()) {
			BusinessController.getInstance().stopTaskEx(getGetWgVersionFd());
			setGetWgVersionFd(-1L);
			if (data == null || "".equals(data)) {
				L.e("buf == null ");
				getGetDeviceWgVersionCallBack().onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
				return;
			}
			try {
				JSONObject jsonObj = new JSONObject(data);
				int result = jsonObj.getInt("ret");
				if (result == 0) {
					JSONObject jsonObject = jsonObj.getJSONObject("content");
					// The version handed to the caller comes from state that saveHostInfo has just
					// filled.
					saveHostInfo(jsonObject);
					getGetDeviceWgVersionCallBack().onSuccess(getWgVersion());
					return;
				}
				getGetDeviceWgVersionCallBack().onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
			} catch (JSONException e) {
				L.e("JSONException e error ");
				e.printStackTrace();
				getGetDeviceWgVersionCallBack().onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
			}
		} else if (iMessageName == getGetKernelVersionFd()) {
			BusinessController.getInstance().stopTaskEx(getGetKernelVersionFd());
			setGetKernelVersionFd(-1L);
			if (data == null || "".equals(data)) {
				L.e("buf == null ");
				getGetDeviceKernelVersionCallBack().onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
				return;
			}
			try {
				JSONObject jsonObj = new JSONObject(data);
				int result = jsonObj.getInt("ret");
				if (result == 0) {
					JSONObject jsonObject = jsonObj.getJSONObject("content");
					// The kernel version is read back from state that saveHostInfo has just
					// stored.
					saveHostInfo(jsonObject);
					getGetDeviceKernelVersionCallBack().onSuccess(getStrKernelVersion());
					return;
				}
				getGetDeviceKernelVersionCallBack().onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
			} catch (JSONException e) {
				L.e("JSONException e error ");
				e.printStackTrace();
				getGetDeviceKernelVersionCallBack().onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
			}
		} else if (iMessageName == getGetDeviceInfoFd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setGetDeviceInfoFd(-1L);
			// No callback exists for this request, so empty replies, failures and parse errors are
			// all dropped silently.
			if (data == null) {
				return;
			}
			if ("".equals(data)) {
				return;
			}
			try {
				JSONObject jsonObj = new JSONObject(data);
				int result = jsonObj.getInt("ret");
				if (result == 0) {
					// Here "content" is optional. A successful reply without it leaves the stored
					// host info unchanged.
					if (jsonObj.has("content")) {
						JSONObject jsonObject = (JSONObject) jsonObj.get("content");
						saveHostInfo(jsonObject);
					}
				} else {
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (iMessageName == getAddFaceLibFd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setAddFaceLibFd(-1L);
			try {
				if (data == null || "".equals(data)) {
					getAddFaceLibListCallBack().onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
					return;
				}
				JSONObject jsonObj = new JSONObject(data);
				int result = jsonObj.getInt("ret");
				if (result == 0) {
					JSONObject jsonObject = jsonObj.getJSONObject("content");
					// Any non-zero iResult, whatever its value, is reported as face library not
					// supported.
					int iResult = jsonObject.getInt("iResult");
					if (iResult == 0) {
						getAddFaceLibListCallBack().onSuccess(iResult);
					} else {
						getAddFaceLibListCallBack().onError(TDMessageCode.TD_SDK_SETTING_FACE_NOT_SUPPORT.getValue());
					}
					return;
				}
				// A failed ret is reported with the controller's last error code, not the value
				// carried in the reply.
				result = BusinessController.getInstance().getLastErrorCode();
				getAddFaceLibListCallBack().onError(result);
			} catch (JSONException e) {
				L.e("JSONException e error ");
				e.printStackTrace();
				getAddFaceLibListCallBack().onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
			}
		} else if (iMessageName == getGetAlarmInCountFd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setGetAlarmInCountFd(-1L);
			if (data == null || "".equals(data)) {
				L.e("buf == null ");
				getGetP2PAlarmInCountCallback().onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
				return;
			}
			try {
				JSONObject jsonObj = new JSONObject(data);
				int result = jsonObj.getInt("ret");
				if (result == 0) {
					JSONObject jsonObject = jsonObj.getJSONObject("content");
					// The alarm-input count returned below is the value saveHostInfo has just
					// stored.
					saveHostInfo(jsonObject);

					BusinessController.getInstance().stopTaskEx(getGetAlarmInCountFd());
					setGetAlarmInCountFd(-1L);
					getGetP2PAlarmInCountCallback().onSuccess(getiAlarmInCount());

				} else {
					getGetP2PAlarmInCountCallback().onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
				}
			} catch (JSONException e) {
				L.e("JSONException e error ");
				e.printStackTrace();
				getGetP2PAlarmInCountCallback().onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
			}
		} else if (iMessageName == getGetAlarmPushEnableFd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setGetAlarmPushEnableFd(-1L);
			try {
				if (data == null || "".equals(data)) {
					getGetP2PAlarmPushEnableCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
					return;
				}
				JSONObject jsonObj = new JSONObject(data);
				int result = jsonObj.getInt("ret");
				if (result == 0) {
					JSONObject jsonObject = jsonObj.getJSONObject("content");
					// Only an enabled value of exactly 1 counts as on. Any other number counts as
					// off.
					boolean alarmPushEnable = jsonObject.getInt("enabled") == 1 ? true : false;
					getGetP2PAlarmPushEnableCallBack().onSuccess(alarmPushEnable);
					return;
				}
				getGetP2PAlarmPushEnableCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			} catch (JSONException e) {
				L.e("JSONException e error ");
				e.printStackTrace();
				getGetP2PAlarmPushEnableCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			}
		} else if (iMessageName == getSetAlarmPushEnableFd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setSetAlarmPushEnableFd(-1L);
			try {
				if (data == null || "".equals(data)) {
					getSetP2PAlarmPushEnableCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
					return;
				}
				JSONObject jsonObj = new JSONObject(data);
				int result = jsonObj.getInt("ret");
				if (result == 0) {
					getSetP2PAlarmPushEnableCallBack().onSuccess();
					return;
				}
				getSetP2PAlarmPushEnableCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			} catch (JSONException e) {
				L.e("JSONException e error ");
				e.printStackTrace();
				getSetP2PAlarmPushEnableCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			}
		} else if (iMessageName == getGetOfflineAlarmEnableFd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setGetOfflineAlarmEnableFd(-1L);
			try {
				if (data == null || "".equals(data)) {
					getGetP2POffLineAlarmEnableCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
					return;
				}
				JSONObject jsonObj = new JSONObject(data);
				int result = jsonObj.getInt("ret");
				if (result == 0) {
					JSONObject jsonObject = jsonObj.getJSONObject("content");
					// Only 1 counts as enabled. A missing key throws and is reported as the
					// default error.
					boolean offLineAlarmEnable = jsonObject.getInt("offlineAlarmEnable") == 1 ? true : false;
					getGetP2POffLineAlarmEnableCallBack().onSuccess(offLineAlarmEnable);
					return;
				}
				getGetP2POffLineAlarmEnableCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			} catch (JSONException e) {
				L.e("JSONException e error ");
				e.printStackTrace();
				getGetP2POffLineAlarmEnableCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			}
		} else if (iMessageName == getSetOfflineAlarmEnableFd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setSetOfflineAlarmEnableFd(-1L);
			try {
				if (data == null || "".equals(data)) {
					getSetP2POffLineAlarmEnableCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
					return;
				}
				JSONObject jsonObj = new JSONObject(data);
				int result = jsonObj.getInt("ret");
				if (result == 0) {
					getSetP2POffLineAlarmEnableCallBack().onSuccess();
					return;
				}
				getSetP2POffLineAlarmEnableCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			} catch (JSONException e) {
				L.e("JSONException e error ");
				e.printStackTrace();
				getSetP2POffLineAlarmEnableCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			}
		} else if (iMessageName == getGetfaceAlarmEnableIsShowFd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setGetfaceAlarmEnableIsShowFd(-1L);
			try {
				if (data == null || "".equals(data)) {
					getGetP2PFaceAlarmEnableIsShowCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
					return;
				}
				JSONObject jsonObj = new JSONObject(data);
				int result = jsonObj.getInt("ret");
				if (result == 0) {
					JSONObject contentObject = jsonObj.getJSONObject("content");
					int iResult = contentObject.getInt("iResult");
					// iResult 0 means the face alarm switch is shown. A -2, in either iResult or
					// the outer ret, means it is hidden. Every other value is an error.
					if (iResult == 0) {
						getGetP2PFaceAlarmEnableIsShowCallBack().onSuccess(true);
					} else if (iResult == -2) {
						getGetP2PFaceAlarmEnableIsShowCallBack().onSuccess(false);
					} else {
						getGetP2PFaceAlarmEnableIsShowCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
					}
				} else {
					if (result == -2) {
						getGetP2PFaceAlarmEnableIsShowCallBack().onSuccess(false);
					} else {
						getGetP2PFaceAlarmEnableIsShowCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
					}
				}
			} catch (JSONException e) {
				L.e("JSONException e error ");
				e.printStackTrace();
				getGetP2PFaceAlarmEnableIsShowCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			}
		} else if (iMessageName == getSetP2PAlarmEnableFd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setSetP2PAlarmEnableFd(-1L);
			try {
				if (data == null || "".equals(data)) {
					getSetP2PAlarmEnableCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
					return;
				}
				JSONObject jsonObj = new JSONObject(data);
				int result = jsonObj.getInt("ret");
				if (result == 0) {
					getSetP2PAlarmEnableCallBack().onSuccess(result);
					return;
				}
				// A -2 is passed to the caller as-is. Other failures take the controller's last
				// error code instead of the value in the reply.
				if (result == -2) {
					getSetP2PAlarmEnableCallBack().onError(result);
					return;
				}
				result = BusinessController.getInstance().getLastErrorCode();
				getSetP2PAlarmEnableCallBack().onError(result);
			} catch (JSONException e) {
				e.printStackTrace();
				getSetP2PAlarmEnableCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			}
		} else if (iMessageName == getGetChannelIntelAlarmFd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setGetChannelIntelAlarmFd(-1L);
			try {
				if (data == null || "".equals(data)) {
					L.e("getGetChannelIntelAlarmFd buf == null");
					// The callback may be unset, so every use checks it first.
					if (getGetChannelAuthListCallBack() != null) {
						getGetChannelAuthListCallBack().onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
					}
					return;
				}
				JSONObject jsonObj = new JSONObject(data);
				int result = jsonObj.getInt("ret");
				if (result == 0) {
					JSONObject contentObject = jsonObj.getJSONObject("content");
					if (contentObject == null) {
						L.e("getGetChannelIntelAlarmFd content == null");
						return;
					}
					JSONArray stateJsonArray = contentObject.getJSONArray("state");
					if (stateJsonArray == null) {
						L.e("getGetChannelIntelAlarmFd stateJsonArray == null");
						return;
					}
					// Channel numbers are 1-based against the state array. A channel with iNum 3
					// reads state[2]. A channel whose number lies past the end of the array keeps
					// its earlier flag. Only a value of exactly 1 enables it.
					for (int i = 0; i < getChannelAuthList().size(); i++) {
						TDChannelAuth tdChannelAuth = getChannelAuthList().get(i);
						if (null != tdChannelAuth && tdChannelAuth.getiNum() - 1 < stateJsonArray.length()) {
							// The state entries must be JSON integers for this cast. A
							// ClassCastException is outside the JSONException handler below.
							int state = (int) stateJsonArray.get(tdChannelAuth.getiNum() - 1);
							tdChannelAuth.setEnableIntelAlarm(state == 1);
						}
					}
					if (getGetChannelAuthListCallBack() != null) {
						getGetChannelAuthListCallBack().onSuccess(getChannelAuthList());
					}
					return;
				}
				if (getGetChannelAuthListCallBack() != null) {
					getGetChannelAuthListCallBack().onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
				}
			} catch (JSONException e) {
				L.e("JSONException e error ");
				if (getGetChannelAuthListCallBack() != null) {
					getGetChannelAuthListCallBack().onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
				}
				e.printStackTrace();
			}
		} else if (iMessageName == getGetfaceAlarmEnableFd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setGetfaceAlarmEnableFd(-1L);
			try {
				if (data == null || "".equals(data)) {
					getGetP2PFaceAlarmEnableCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
					return;
				}
				JSONObject jsonObj = new JSONObject(data);
				int result = jsonObj.getInt("ret");
				if (result == 0) {
					JSONObject contentObject = jsonObj.getJSONObject("content");
					if (contentObject != null) {
						JSONArray jsonArray = contentObject.getJSONArray("state");
						// The raw state array is handed to the caller without further checks.
						getGetP2PFaceAlarmEnableCallBack().onSuccess(jsonArray);
						return;
					}
					getGetP2PFaceAlarmEnableCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
				} else {
					getGetP2PFaceAlarmEnableCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
				}
			} catch (JSONException e) {
				L.d("JSONException e error ");
				e.printStackTrace();
				getGetP2PFaceAlarmEnableCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			}
		} else if (iMessageName == getSetfaceAlarmEnableFd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setSetfaceAlarmEnableFd(-1L);
			try {
				if (data == null || "".equals(data)) {
					getSetP2PFaceAlarmEnableCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
					return;
				}
				JSONObject jsonObj = new JSONObject(data);
				// optInt reads a missing or non-numeric ret as 0. Such a reply therefore counts as
				// success, unlike the getInt branches, which fail.
				int result = jsonObj.optInt("ret");
				if (result == 0) {
					getSetP2PFaceAlarmEnableCallBack().onSuccess(result);
					return;
				}
				getSetP2PFaceAlarmEnableCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			} catch (JSONException e) {
				L.d("JSONException e error ");
				e.printStackTrace();
				getSetP2PFaceAlarmEnableCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			}
		} else if (iMessageName == getGetChannelEnableConfigFd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setGetChannelEnableConfigFd(-1L);
			try {
				if (data == null || "".equals(data)) {
					getGetP2PChannelEnableConfigCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
					return;
				}
				JSONObject jsonObj = new JSONObject(data);
				int result = jsonObj.getInt("ret");
				if (result == 0) {
					JSONObject contentObject = jsonObj.getJSONObject("content");
					// The alarm_enable array is passed through unparsed.
					JSONArray jsonArray = contentObject.getJSONArray("alarm_enable");
					getGetP2PChannelEnableConfigCallBack().onSuccess(jsonArray);
				} else {
					getGetP2PChannelEnableConfigCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
				}
			} catch (JSONException e) {
				L.d("JSONException e error ");
				e.printStackTrace();
				getGetP2PChannelEnableConfigCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			}
		} else if (iMessageName == getSetP2PFaceAlarmEnableFd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setSetP2PFaceAlarmEnableFd(-1L);
			try {
				if (data == null || "".equals(data)) {
					getSetP2PFaceAlarmEnableCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
					return;
				}
				JSONObject jsonObj = new JSONObject(data);
				int result = jsonObj.getInt("ret");
				if (result == 0) {
					getSetP2PFaceAlarmEnableCallBack().onSuccess(result);
					return;
				}
				result = BusinessController.getInstance().getLastErrorCode();
				getSetP2PFaceAlarmEnableCallBack().onError(result);
			} catch (JSONException e) {
				L.d("JSONException e error ");
				e.printStackTrace();
				getSetP2PFaceAlarmEnableCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			}
		} else if (iMessageName == getGetEasyDeviceInfoFd()) {
			BusinessController.getInstance().stopTaskEx(getGetEasyDeviceInfoFd());
			setGetEasyDeviceInfoFd(-1L);
			if (data == null || "".equals(data)) {
				getGetDeviceInfoCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
				return;
			}
			try {
				JSONObject jsonObj = new JSONObject(data);
				int result = jsonObj.getInt("ret");
				if (result == 0) {
					JSONObject jsonObject = jsonObj.getJSONObject("content");
					// Content is returned as a JSON string. A non-zero ret is passed to the caller
					// as the error code.
					getGetDeviceInfoCallBack().onSuccess(jsonObject.toString());
				} else {
					getGetDeviceInfoCallBack().onError(result);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				getGetDeviceInfoCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
			}
		} else if (iMessageName == getSetAlarmOutFd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setSetAlarmOutFd(-1L);
			// From this point, a reply that carries no "ret" field gets no callback at all.
			if (data == null || data.equals("")) {
				getSetAlarmOutCallback().onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
				L.e("buf == null || buf.equals('')");
				return;
			}
			try {
				JSONObject jsonObject = new JSONObject(data);
				if (jsonObject.has("ret")) {
					int ret = jsonObject.getInt("ret");
					if (ret == 0) {
						getSetAlarmOutCallback().onSuccess();
					} else {
						getSetAlarmOutCallback().onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				getSetAlarmOutCallback().onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
			}
		} else if (iMessageName == getGetAudioSampleRatefd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setGetAudioSampleRatefd(-1L);
			if (data == null || "".equals(data)) {
				L.e("buf == null ");
				return;
			}
			try {
				JSONObject jsonObj = new JSONObject(data);
				int result = jsonObj.getInt("ret");
				// A device-side failure zeroes both counters, which ends the repeated requests
				// without a callback.
				if (result != 0) {
					setGetAudioSampleRateCurCounts(0);
					setGetAudioSampleRateCounts(0);
					return;
				}
				JSONObject contentObject = jsonObj.getJSONObject("content");
				JSONArray audioJsonArray = contentObject.getJSONArray("audiolist");
				for (int i = 0; i < audioJsonArray.length(); i++) {
					JSONObject audioObject = (JSONObject) audioJsonArray.get(i);
					int chNo = audioObject.getInt("ch_no");
					// Only an entry at index 0 carrying ch_no 0 is read as device-wide. A ch_no of
					// 0 at any later index falls to the lookup below, searches for iNum -1 and
					// matches no channel.
					if (chNo == 0 && i == 0) {
						// first entry with channel 0 describes the device itself
						setBit_per_sample(audioObject.getInt("bits_per_sample"));
						setChannelAudioSample(audioObject.getInt("achannels"));
						setSamples_per_sec(audioObject.getInt("samples_per_sec"));
						// With a one-entry list, the device values are also copied to the first
						// channel. This requires the channel list to be non-empty.
						if (audioJsonArray.length() == 1) {
							getChannelAuthList().get(chNo).setBit_per_sample(audioObject.getInt("bits_per_sample"));
							getChannelAuthList().get(chNo).setChannelAudioSample(audioObject.getInt("achannels"));
							getChannelAuthList().get(chNo).setSamples_per_sec(audioObject.getInt("samples_per_sec"));
						}
					} else {
						// ch_no is one higher than the channel's iNum
						TDChannelAuth channelAuth = null;
						for (TDChannelAuth tdChannelAuth : getChannelAuthList()) {
							if (tdChannelAuth != null && tdChannelAuth.getiNum() == chNo - 1) {
								channelAuth = tdChannelAuth;
								break;
							}
						}
						if (channelAuth != null) {
							channelAuth.setBit_per_sample(audioObject.getInt("bits_per_sample"));
							channelAuth.setChannelAudioSample(audioObject.getInt("achannels"));
							channelAuth.setSamples_per_sec(audioObject.getInt("samples_per_sec"));
						}
					}
				}
			} catch (JSONException e) {
				L.e("JSONException e error ");
				e.printStackTrace();
				// A parse failure ends the request loop the same way as a non-zero ret.
				setGetAudioSampleRateCurCounts(0);
				setGetAudioSampleRateCounts(0);
				return;
			}
			// The sample-rate requests repeat until the current counter equals the total. Both
			// counters then go back to 0, so the next round starts fresh. Any other state issues
			// one more request.
			if (getGetAudioSampleRateCurCounts() == getGetAudioSampleRateCounts()) {
				setGetAudioSampleRateCurCounts(0);
				setGetAudioSampleRateCounts(0);
			} else {
				getAudioSampleRate();
			}
		} else if (iMessageName == getGetDevAbilityEnableFd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setGetDevAbilityEnableFd(-1L);
			if (data == null || "".equals(data)) {
				L.e("buf == null ");
				return;
			}
			try {
				JSONObject jsonObj = new JSONObject(data);
				int result = jsonObj.getInt("ret");
				if (result == 0) {
					JSONObject contentObject = jsonObj.getJSONObject("content");
					JSONArray valueJsonArray = contentObject.getJSONArray("value_list");
					JSONArray idJsonArray = contentObject.getJSONArray("id_list");
					// The loop length comes from value_list, so id_list must be at least as long,
					// or getInt throws. Pairs stored before that throw stay stored. A value that
					// is not numeric is stored as 0.
					for (int i = 0; i < valueJsonArray.length(); i++) {
						int key = idJsonArray.getInt(i);
						int value = valueJsonArray.optInt(i);
						setDevEnable(key, value);
					}
				}
			} catch (JSONException e) {
				L.e("JSONException e error ");
				e.printStackTrace();
				return;
			}
			// The flag is set whenever parsing finishes without an exception, including when ret
			// is non-zero. It is static, so it is shared by every instance, and nothing here
			// clears it.
			isGetRecordEnable = true;
		} else if (iMessageName == getGetP2PDevAbilityEnableCallBackFd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setGetP2PDevAbilityEnableCallBackFd(-1L);
			if (data == null || "".equals(data)) {
				L.e("buf == null ");
				if (getGetP2PHostEnableAbilityCallBack() != null) {
					getGetP2PHostEnableAbilityCallBack().onFinish();
				}
				return;
			}
			try {
				JSONObject jsonObj = new JSONObject(data);
				int result = jsonObj.getInt("ret");
				if (result == 0) {
					JSONObject contentObject = jsonObj.getJSONObject("content");
					JSONArray valueJsonArray = contentObject.getJSONArray("value_list");
					JSONArray idJsonArray = contentObject.getJSONArray("id_list");
					for (int i = 0; i < valueJsonArray.length(); i++) {
						int key = idJsonArray.getInt(i);
						int value = valueJsonArray.optInt(i);
						setDevEnable(key, value);
					}
					// onFinish fires for an empty reply, a parsed success and a parse failure, so
					// waiting callers are released in each of those cases.
					if (getGetP2PHostEnableAbilityCallBack() != null) {
						getGetP2PHostEnableAbilityCallBack().onFinish();
					}
				}
			} catch (JSONException e) {
				L.e("JSONException e error ");
				e.printStackTrace();
				if (getGetP2PHostEnableAbilityCallBack() != null) {
					getGetP2PHostEnableAbilityCallBack().onFinish();
				}
				return;
			}
			isGetRecordEnable = true;
		} else if (iMessageName == getSet3DPointFd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setSet3DPointFd(-1L);
			try {
				if (data == null || data.equals("")) {
					L.e("buf == null || buf.equals('')");
					getSet3DPointCallBack().onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
					return;
				}
				JSONObject jsonObject = new JSONObject(data);
				if (jsonObject.has("ret")) {
					int ret = jsonObject.getInt("ret");
					if (ret == 0) {
						// Only -2 maps to the default error. A -1, or any other non-zero value,
						// reports the controller's last error code.
						getSet3DPointCallBack().onSuccess(0);
					} else if (ret == -1) {
						getSet3DPointCallBack().onError(BusinessController.getInstance().getLastErrorCode());
					} else if (ret == -2) {
						getSet3DPointCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
					} else {
						getSet3DPointCallBack().onError(BusinessController.getInstance().getLastErrorCode());
					}
				}
			} catch (JSONException e) {
				L.e("JSONException e error ");
				e.printStackTrace();
				getSet3DPointCallBack().onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
			}
		} else if (iMessageName == getSetCruiseFd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setSetCruiseFd(-1L);
			try {
				if (data == null || data.equals("")) {
					L.e("buf == null || buf.equals('')");
					getSetCruiseCallBack().onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
					return;
				}
				JSONObject jsonObject = new JSONObject(data);
				if (jsonObject.has("ret")) {
					int ret = jsonObject.getInt("ret");
					if (ret == 0) {
						getSetCruiseCallBack().onSuccess(0);
					} else {
						getSetCruiseCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
					}
				} else {
					// A reply without ret counts as a failure in this branch.
					getSetCruiseCallBack().onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
				}
			} catch (JSONException e) {
				L.e("JSONException e error ");
				e.printStackTrace();
				getSetCruiseCallBack().onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
			}
		} else if (iMessageName == getImageDownloadFd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setImageDownloadFd(-1L);
			if (data == null || data.equals("")) {
				L.e("buf == null || buf.equals('')");
				getDownloadCallBack().onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
				return;
			}
			try {
				JSONObject jsonObject = new JSONObject(data);
				int ret = jsonObject.getInt("ret");
				if (ret == 0) {
					JSONObject contentObject = jsonObject.getJSONObject("content");
					String picPath = contentObject.getString("pic_path");

					String md5Num = contentObject.optString("md5_num");
					// pic_path is required, and a missing one throws into the handler. md5_num is
					// optional and becomes an empty string.
					getDownloadCallBack().onSuccess(ret, md5Num, picPath);
				} else {
					// A device-side failure still goes through onSuccess, with the ret value and
					// empty strings. Callers must check the first argument.
					getDownloadCallBack().onSuccess(ret, "", "");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				getDownloadCallBack().onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
			}
		} else if (iMessageName == getSelfTestFd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setSelfTestFd(-1L);
			try {
				if (data == null || "".equals(data)) {
					L.e("MessageNotify buf == null");
					getSelfTestOrRestartCallBack().onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
					return;
				}
				JSONObject jsonObject = new JSONObject(data);
				int ret = jsonObject.getInt("ret");
				if (ret == 0) {
					// The device is logged off before the caller hears of the successful self-test
					// or restart.
					logoffDevice();
					getSelfTestOrRestartCallBack().onSuccess(ret);
				} else {
					int errorCode = BusinessController.getInstance().getLastErrorCode();
					getSelfTestOrRestartCallBack().onError(errorCode);
				}
			} catch (JSONException e) {
				L.e("JSONException e error ");
				e.printStackTrace();
				getSelfTestOrRestartCallBack().onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
			}
		} else if (iMessageName == getSynchronizeFd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setSynchronizeFd(-1L);
			try {
				if (data == null || "".equals(data)) {
					L.e("MessageNotify buf == null");
					getTimeAndZoneCallBack().onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
					return;
				}
				JSONObject jsonObject = new JSONObject(data);
				int ret = jsonObject.getInt("ret");
				if (ret == 0) {
					getTimeAndZoneCallBack().onSuccess(ret);
				} else {
					int errorCode = BusinessController.getInstance().getLastErrorCode();
					getTimeAndZoneCallBack().onError(errorCode);
				}
			} catch (JSONException e) {
				L.e("JSONException e error ");
				e.printStackTrace();
				getTimeAndZoneCallBack().onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
			}
		} else if (iMessageName == getGetUserMangeFd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setGetUserMangeFd(-1L);
			try {
				if (data == null || "".equals(data)) {
					L.e("MessageNotify buf == null");
					getGetUserManegeCallBack().onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
					return;
				}
				JSONObject jsonObject = new JSONObject(data);
				int ret = jsonObject.getInt("ret");
				if (ret == 0) {
					List<UserManagementParam> param = new ArrayList<UserManagementParam>();
					JSONObject contentObject = jsonObject.getJSONObject("content");
					JSONArray userInfoArray = contentObject.getJSONArray("UserInfo");
					for (int i = 0; i < userInfoArray.length(); i++) {
						UserManagementParam model = new UserManagementParam();
						JSONObject userInfo = (JSONObject) userInfoArray.get(i);
						String name = userInfo.getString("name");
						String password = userInfo.getString("password");
						int auth = userInfo.getInt("auth");
						model.setUsername(name);
						model.setPassword(password);
						model.setAuth(auth);
						// Every user starts unselected. Name, password and auth are all required,
						// and one bad entry drops the whole list.
						model.setSelect(false);
						param.add(model);
					}
					getGetUserManegeCallBack().onSuccess(param);
				} else {
					int errorCode = BusinessController.getInstance().getLastErrorCode();
					getGetUserManegeCallBack().onError(errorCode);
				}
			} catch (JSONException e) {
				L.e("JSONException e error ");
				e.printStackTrace();
				getGetUserManegeCallBack().onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
			}
		} else if (iMessageName == getSetUserMangeFd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setSetUserMangeFd(-1L);
			try {
				if (data == null || "".equals(data)) {
					L.e("MessageNotify buf == null");
					getSetUserManegeCallBack().onError(getUserManageCMD(), TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
					return;
				}
				JSONObject jsonObject = new JSONObject(data);
				int ret = jsonObject.getInt("ret");
				if (ret == 0) {
					getSetUserManegeCallBack().onSuccess(getUserManageCMD());
				} else {
					// Failed adds always report the default error. Other commands report the
					// controller's last error code.
					if (getUserManageCMD() == TDConstants.UserManageCMD.USER_ADD) {
						getSetUserManegeCallBack().onError(TDConstants.UserManageCMD.USER_ADD, TDMessageCode.TD_DEFAULT_ERROR.getValue());
					} else {
						int errorCode = BusinessController.getInstance().getLastErrorCode();
						getSetUserManegeCallBack().onError(getUserManageCMD(), errorCode);
					}
				}
			} catch (JSONException e) {
				L.e("JSONException e error ");
				e.printStackTrace();
				getSetUserManegeCallBack().onError(getUserManageCMD(), TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
			}
		} else if (iMessageName == getGetFaceLibAndEnableFd()) {
			BusinessController.getInstance().stopTaskEx(iMessageName);
			setGetFaceLibAndEnableFd(-1L);
			try {
				if (data == null || "".equals(data)) {
					L.e("buf == null");
					getGetFaceLibListCallBack().onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
					return;
				}
				JSONObject jsonObject = new JSONObject(data);
				int result = jsonObject.getInt("ret");
				if (result == 0) {
					JSONObject contentObject = jsonObject.getJSONObject("content");
					int iResult = contentObject.getInt("iResult");
					if (iResult == 0) {
						int iCount = contentObject.getInt("iCount");
						int iTotal = contentObject.getInt("iTotal");
						JSONArray libIdArray = contentObject.getJSONArray("libIdList");
						JSONArray libNameArray = contentObject.getJSONArray("libNameList");
						JSONArray libTextArray = contentObject.getJSONArray("libTextList");
						// Pages hold 20 libraries each. The loop trusts iCount, so all three lists
						// need at least iCount entries. Ids must be JSON integers and names and
						// texts JSON strings for the casts to succeed.
						for (int i = 0; i < iCount; i++) {
							FaceLibraryInfo faceLibraryInfo = new FaceLibraryInfo();
							faceLibraryInfo.setLibId((Integer) libIdArray.get(i));
							faceLibraryInfo.setLibName((String) libNameArray.get(i));
							faceLibraryInfo.setLibText((String) libTextArray.get(i));
							// Entries build up in the shared list across pages, and the list is
							// never cleared here.
							getFaceLibraryInfoList().add(faceLibraryInfo);
						}
						// The index advances by a fixed 20, whatever iCount was. For iTotal 45,
						// requests run at 0, 20 and 40. After the third page the index is 60,
						// which is at least 45, so it resets to 0. An iTotal of 20 or less always
						// stops after one page.
						setFaceLibIndex(getFaceLibIndex() + 20);
						if (iTotal > 20 && getFaceLibIndex() < iTotal) {
							getFaceLibListAndEnable(getFaceLibIndex());
						} else {
							setFaceLibIndex(0);
						}
					} else {
						if (iResult == -2) {
							getGetFaceLibListCallBack().onError(TDConstants.TDMessageCode.TD_SDK_SETTING_FACE_NOT_SUPPORT.getValue());
						} else {
							getGetFaceLibListCallBack().onError(TDConstants.TDMessageCode.TD_SDK_SETTING_FACE_NOT_SUPPORT.getValue());
						}
						return;
					}
					// This runs after every successful page, with everything gathered so far, not
					// only after the last one.
					getGetFaceLibListCallBack().onSuccess(getFaceLibraryInfoList());
				} else {
					int errorCode = BusinessController.getInstance().getLastErrorCode();
					getGetFaceLibListCallBack().onError(errorCode);
				}
			} catch (JSONException e) {
				L.e("JSONException e error ");
				e.printStackTrace();
				getGetFaceLibListCallBack().onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
			}
		}
	}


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
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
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
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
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
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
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
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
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
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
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
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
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
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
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

	@Override
	public void getAbilityArray(TDSDKListener.TDGetAbilityArrayCallBack getAbilityArrayCallBack) {
		
	}

	@Override
	public void getAbilityObject(AliAbilityBean aliAbilityBean, TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack) {
		
	}

	@Override
	public CloudAccount getHostCloudInfo(String regId) {
		
		// Always null, whatever regId is passed.
		return null;
	}

	@Override
	public void getP2PUpdateStatus(DeviceVersion deviceVersion, TDSDKListener.TDGetP2PUpdateStatusCallBack getP2PUpdateStatusCallBack) {
		// With no callback there is nowhere to report a result, so no request is made.
		if (getP2PUpdateStatusCallBack == null) {
			return;
		}
		TDConstants.TDMessageCode code = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
		// The request is sent only when the device is online (1) and has a logon handle other than
		// -1. Otherwise the callback gets TD_SDK_DEVICE_NOT_ONLINE.
		if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
			long taskId = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 14, deviceVersion, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
				@Override
				public void MessageNotify(long l, String buf, int what, int arg) {
					// The task is stopped before the reply is parsed, so every outcome below,
					// including a parse failure, ends it.
					BusinessController.getInstance().stopTaskEx(l);
					if (buf == null || buf.equals("")) {
						L.e("buf == null || buf.equals('')");
						getP2PUpdateStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
						return;
					}
					try {
						JSONObject jsonObject = new JSONObject(buf);
						int ret = jsonObject.getInt("ret");
						// Any nonzero "ret" counts as a data error. The "content" object is read
						// only when ret is 0.
						if (ret != 0) {
							getP2PUpdateStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
						} else {
							jsonObject = jsonObject.getJSONObject("content");
							int update = jsonObject.getInt("update");
							int percent = jsonObject.getInt("percent");
							getP2PUpdateStatusCallBack.onSuccess(update, percent);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						getP2PUpdateStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
					}
				}
			}));
			// A task id of -1 means the task was not created, so nothing is started.
			if (taskId == -1) {
				code = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
			} else {
				long result = BusinessController.getInstance().startTask(taskId);
				if (result == 0) {
					// A started task reports only through the listener, so returning here keeps
					// onError from also firing. A nonzero start result falls through and reports
					// TD_DEFAULT_ERROR.
					return;
				}
			}
		} else {
			code = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
		}
		getP2PUpdateStatusCallBack.onError(code.getValue());
	}

    @Override
    public Map<Integer, TDChannel> getChannelInfos() {
        // Callers get null here, not an empty map.
        return null;
    }

    @Override
    public String getChannelIotIdByNum(int channelNum) {
        return null;
    }

	@Override
	public void getNetworkWhiteBlackList(TDSDKListener.TDGetNetworkWhiteBlackList getNetworkWhiteBlackList) {
		
	}

	@Override
	public void getDevTimeEnable(ConfigDevTime configDevTime, TDSDKListener.TDGetDevTimeEnable getDevTimeEnable) {
		
	}

	@Override
	public void setDevTimeEnable(ConfigDevTime configDevTime, TDSDKListener.TDGetDevTimeEnable getDevTimeEnable) {
		
	}

	@Override
	public void setNetworkWhiteBlackList(ConfigBlackwhite configBlackwhite, TDSDKListener.TDSetNetworkWhiteBlackList getSetNetworkWhiteBlackList) {
		
	}

	@Override
	public void changeDeviceWifiWorkMode(TDSDKListener.TDWifiSTACallBack wifiSTACallBack) {
		
	}

	@Override
	public void setWifiIPCConfig(WLANInfo wlanInfo, TDSDKListener.TDWifiIPConfigCallBack wifiIPConfigCallBack) {
		
	}

	@Override
	public void getHostInfoByFactoryId(String factoryId, TDSDKListener.TDWifiGetHostInfoByFactoryIdIDCallBack getHostInfoByFactoryIdIDCallBack) {
		
	}

	@Override
	public void activateDeviceP2PConfig(TDSDKListener.TDWifiDeviceConfigCallBack wifiDeviceConfigCallBack) {
		
	}

	@Override
	public void activationDevice(String productCode, String devId, TDSDKListener.TDWifiActivationCallBack wifiActivationCallBack) {
		
	}

	@Override
	public void modifyPwdToActiveDevice(String devId, TDSDKListener.TDWifiModifyPwdCallBack wifiModifyPwdCallBack) {
		
	}

	@Override
	public void getDeviceFactoryID(TDSDKListener.TDWifiGetDeviceFactoryIDCallBack wifiGetDeviceFactoryIDCallBack) {
		
	}

	@Override
	public void getDevisCN(TDSDKListener.TDWifiGetDevisCNCallBack wifiGetDevisCNCallBack) {
		
	}

	@Override
	public void getDevctivationStatus(TDSDKListener.TDWifiActivationStatusCallBack wifiActivationStatusCallBack) {
		
	}

	@Override
	public void getDownLoadProgress(TDSDKListener.TDGetDownLoadProgressCallBack getDownLoadProgressCallBack) {
		
	}
}
