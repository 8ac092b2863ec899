/*
 * Runs device requests for a device logged on over the DDNS connection type, sending each one as
 * an SDK config task on the logon handle kept by the base class. Most methods create a task with
 * their own MessageCallBackController. That listener stops the task, parses the JSON reply and
 * answers the caller's callback. Older requests share the messageCallBack controller and keep
 * their handle and callback in base-class fields, so the MessageNotify override routes each reply
 * by comparing handles. Logon state comes from sendMainMessage events, which set the online flag,
 * broadcast the status and start the follow-up queries. Handles hold -1 when nothing is pending,
 * and destroy stops the stored ones, cancels the permission timer and logs off.
 */
package com.mobile.opensdk.business;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import com.mobile.common.po.AdecConfig;
import com.mobile.common.po.AlarmOutMsg;
import com.mobile.common.po.AlarmOutPort;
import com.mobile.common.po.AlarmRule;
import com.mobile.common.po.AlertPlanChannelsStatus;
import com.mobile.common.po.AliAbilityBean;
import com.mobile.common.po.ChannelAuthority;
import com.mobile.common.po.ChannelCaption;
import com.mobile.common.po.ChannelNum;
import com.mobile.common.po.ChannelProtectEnable;
import com.mobile.common.po.ChannelStatus;
import com.mobile.common.po.Client_DVR_TIME;
import com.mobile.common.po.CloudAccount;
import com.mobile.common.po.CommonSwitch;
import com.mobile.common.po.ConfigAlarmLink;
import com.mobile.common.po.ConfigAlarmRecordEnable;
import com.mobile.common.po.ConfigBlackwhite;
import com.mobile.common.po.ConfigCommonPara;
import com.mobile.common.po.ConfigOsdInfo;
import com.mobile.common.po.ConfigWifiParam;
import com.mobile.common.po.DDNSEnable;
import com.mobile.common.po.DeploymentInfo;
import com.mobile.common.po.DeviceAbility;
import com.mobile.common.po.DeviceActivation;
import com.mobile.common.po.DeviceFactoryInfo;
import com.mobile.common.po.DeviceIsCN;
import com.mobile.common.po.DeviceSetConfig;
import com.mobile.common.po.DeviceSysConfig;
import com.mobile.common.po.DeviceVersion;
import com.mobile.common.po.DeviceWifiWorkMode;
import com.mobile.common.po.DiskConfig;
import com.mobile.common.po.DiskInfo;
import com.mobile.common.po.FormatDiskConfig;
import com.mobile.common.po.LightStatus;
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
import com.mobile.opensdk.bean.AlertConfig;
import com.mobile.opensdk.bean.AlertStatus;
import com.mobile.opensdk.bean.ConfigDevTime;
import com.mobile.opensdk.bean.ConfigDeviceState;
import com.mobile.opensdk.bean.ConfigUserManagement;
import com.mobile.opensdk.bean.ConfigVideoFlip;
import com.mobile.opensdk.bean.TDChannel;
import com.mobile.opensdk.bean.TDChannelAuth;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.bean.TDEnumeration;
import com.mobile.opensdk.bean.VideoAlertLineConfig;
import com.mobile.opensdk.bean.VideoAlertTypeList;
import com.mobile.opensdk.common.TDCommon;
import com.mobile.opensdk.common.macro.AppMacro;
import com.mobile.opensdk.common.macro.Enum.ConnType;
import com.mobile.opensdk.common.macro.SDKMacro;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.TDSDKListener.TDGetDeviceVersionInfoCallBack;
import com.mobile.opensdk.sdk.TDSDKListener.TDGetFlashOrLasterCallBack;
import com.mobile.opensdk.sdk.TDSDKListener.TDGetManualRecordCallBack;
import com.mobile.opensdk.sdk.TDSDKListener.TDGetP2PDeviceUpdateVersionInfoCallBack;
import com.mobile.opensdk.sdk.TDSDKListener.TDGetP2PDeviceVersionInfoCallBack;
import com.mobile.opensdk.sdk.TDSDKListener.TDGetP2PUpdateStatusCallBack;
import com.mobile.opensdk.sdk.TDSDKListener.TDModifyDeviceVersionCallBack;
import com.mobile.opensdk.sdk.TDSDKListener.TDSetFlashOrLasterCallBack;
import com.mobile.opensdk.sdk.TDSDKListener.TDSetManualRecordCallBack;
import com.mobile.opensdk.sdk.TDSDKListener.TDStartP2PDeviceUpdateCallBack;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.opensdk.sdk.bean.TDConstants.TDDeviceLogonStatus;
import com.mobile.opensdk.sdk.bean.TDConstants.TDMessageCode;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.mobile.wiget.callback.MessageCallBackController.MessageCallBackControllerListener;
import com.mobile.wiget.util.CommonUtil;
import com.mobile.wiget.util.L;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device reached through DDNS: channel queries, logon and logoff, alarm output,
 * self-test, time synchronization and user management requests, and the cleanup
 * of pending tasks.
 *
 * Device type whose requests all go through the BusinessController singleton on the current logon
 * fd. An async request creates a task (-1 means it could not be created) and then starts it (0
 * means it started). The reply then arrives in MessageNotify as JSON carrying "ret".
 *
 * Device implementation in which each request below is sent to the device as a task through
 * BusinessController. The result comes back to an anonymous MessageCallBackController listener,
 * which parses the JSON reply and passes the outcome to the caller's callback.
 *
 * Device-side operations for one logged-in device. Each one reports back only through the callback
 * passed in: a null callback makes the call return without sending anything, and every other
 * outcome, including failures before the request goes out, ends in onSuccess or onError.
 *
 * Device entry whose queries go through BusinessController using the logon handle from
 * getLogonFd(). A handle of -1, or getIsOnline() other than 1, is treated as offline by the
 * request methods.
 *
 * Device info for DDNS-added devices: it tracks logon state from SDK events, broadcasts changes
 * and runs per-device config requests as SDK tasks.
 *
 * Device object that also handles the results of its own SDK tasks. Each pending task is known by
 * the stream id it got when it was created, and -1 means no task is pending. MessageNotify and the
 * per-call listeners match a reply by comparing that id.
 *
 * Device object for a DDNS-connected device. Only the host-info lookup, activation and password
 * calls are implemented here. The other overrides do nothing and return null or 0, and their
 * callbacks are never invoked.
 */
public class TDDDNSDeviceInfo extends TDDeviceBaseInfo implements Serializable, MessageCallBackController.MessageCallBackControllerListener {
    /** 消息回调控制器 */
    private MessageCallBackController messageCallBack = new MessageCallBackController();

    //设备ID dns产品ID的默认长度
    private int DEV_PRODUCT_ID_LENGTH = 22;

    /** 获取登录失败原因 */
    private long getLoginFailedReasonFd = -1;
    /**
     * Auth level that checkLogonUserAuth compares with the logged-on user's entry in the device's
     * user list: an entry whose auth equals 4 sets the admin flag, any other level clears it.
     */
    private int USER_AUTH_ADMIN = 4;

    /**
     * Timer for the delayed channel-permission task. getChannelAuth swaps it and
     * releaseChannelTimer clears it, both under synchronized(this); destroy cancels it and sets it
     * to null.
     */
    private Timer getChannelTimer;
    /** 设置WiFi配置 */
    private long _setWifiConfigFd = -1;
    /** 设置WiFi工作模式 */
    private long _setWifiWorkModeFd = -1;
    /** 获取设备配置 */
    private long _getDeviceConfigFd = -1;
    /** 设置设备配置 */
    private long _setDeviceConfigFd = -1;
    /**
     * Handle of the pending factory-ID request, -1 when idle. getDeviceFactoryID's listener
     * answers only a reply carrying this exact handle, so a reply from a replaced request is
     * ignored.
     */
    private long _getFactoryIDFd = -1;
    /**
     * Handle of the pending host-info lookup, -1 when idle. The lookup listener compares each
     * reply's handle with it, so only the most recent lookup reaches its callback.
     */
    private long _getHostInfoFd = -1;
    /** 激活状态 */
    private long _activeFd = -1;
    /**
     * Controller handed to getHostinfo; getHostInfoByFactoryId builds a new one on every call so
     * its listener holds that call's callback.
     */
    private MessageCallBackController getHostInfoByFactoryIdController;

    /** 设备端口号 */
    private int port;
    /** 设备地址 */
    private String strAddress;

    /**
     * Port sent twice by logonDevice, as the DNS server port and as the device port.
     */
    public int getPort() {
        return port;
    }

    /**
     * Stored as given with no range check; it takes effect at the next logonDevice.
     */
    public void setPort(int port) {
        this.port = port;
    }

    /**
     * Address as stored. It may be an IP or host name, or a digits-only product ID that
     * getStrAddressInfo resolves before logon.
     */
    public String getStrAddress() {
        return strAddress;
    }

    /**
     * Stored as given; logonDevice refuses to start while this is null or empty.
     */
    public void setStrAddress(String strAddress) {
        this.strAddress = strAddress;
    }

    /**
     * Hands this object to messageCallBack, the controller shared by the alarm-output, time,
     * user-management, self-test, failure-reason, ability and sample-rate tasks. The replies
     * MessageNotify receives are matched to those tasks by handle.
     */
    public TDDDNSDeviceInfo() {
        super();
        messageCallBack.setOnRefreshListener(this);
    }


    /**
     * Reads the channel caption synchronously with sdkGetConfig (type 9) on the calling thread and
     * answers at once; no reply listener is involved. A negative channel number gets the same
     * not-online code as a missing logon.
     */
    @Override
    public void getChannelName(final int channelNo, final TDSDKListener.TDGetChannelsNameCallback getChannelsNameCallback) {
        if (getChannelsNameCallback == null) {
            L.e("getChannelsNameCallback == null");
            return;
        }
        // Code for the offline path; the branches after the SDK call overwrite it for each failing
        // return value.
        int errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue();
        //设备是否在线判断
        if (channelNo < 0 || getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            L.e("channelNo < 0 || getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1");
            getChannelsNameCallback.onError(errorCode);
            return;
        }

        ChannelCaption channelCaption = new ChannelCaption();
        // Blocks until the SDK returns. Any value of 0 or more counts as success and leaves the
        // caption bytes in channelCaption.
        int ret = BusinessController.getInstance().sdkGetConfig(getLogonFd(), channelNo, 9/*sdkGetConfig新的id type*/, channelCaption);
        if (ret >= 0) {
            String strChannelName = null;
            try {
                // Bytes that CommonUtil.isUTF8 accepts are decoded as UTF-8 and all others as
                // GB2312, so GB2312 captions written by modifyChannelName for DDNS-added devices
                // read back through the second branch.
                if (CommonUtil.isUTF8(channelCaption.getCaptionByte())) {
                    strChannelName = (new String(channelCaption.getCaptionByte(), "UTF-8"));
                } else {
                    strChannelName = (new String(channelCaption.getCaptionByte(), "GB2312"));
                }
                // String.trim drops leading and trailing characters at or below U+0020, so NUL
                // characters are removed as well as spaces.
                strChannelName = strChannelName.trim();
            } catch (UnsupportedEncodingException e) {
                // If the charset is not supported, strChannelName is still null when onSuccess
                // below runs.
                e.printStackTrace();
            }
            getChannelsNameCallback.onSuccess(strChannelName);
            return;
        } else {
            // Maps the SDK's negative codes: -2 to not supported, -3 to no agreement, and any
            // other negative value to a request error. setManualRecord and getDeviceInfo use the
            // same -2 and -3 mapping.
            if (ret == -2) {
                //当前协议暂时不支持改功能
                errorCode = TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getValue();
            } else if (ret == -3) {
                //当前DEMO还没有这项协议
                errorCode = TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AGREEMENT.getValue();
            } else {
                errorCode = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue();
            }

        }
        getChannelsNameCallback.onError(errorCode);
    }

    /**
     * Fetches the state of every channel in one asynchronous request (type 30 on channel 0) and
     * reports a list of TDChannelStatus entries numbered from 1.
     */
    @Override
    public void getChannelsStatus(TDSDKListener.TDGetChannelsStatusCallback getChannelsStatusCallback) {
        if (getChannelsStatusCallback == null) {
            L.e("getChannelsStatusCallback == null");
            return;
        }
        // Code for the offline path only; it is replaced once the device is known to be online.
        int errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue();
        //设备是否在线判断
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            getChannelsStatusCallback.onError(errorCode);
            return;
        }
        // From here on, a failure to create or start the task is reported with the default error
        // code rather than not-online.
        errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
        // Final because the reply listener writes channel, stream and state into this same object.
        final ChannelStatus channelStatus = new ChannelStatus();
        // A new controller per call, so the listener holds this call's callback and concurrent
        // calls keep separate state.
        MessageCallBackController messageCallBackController = new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long fd, String buf, int msgId, int flag) {
                //移除停止任务
                BusinessController.getInstance().stopTaskEx(fd);
                try {
                    if (buf == null||"".equals(buf)) {
                        L.e("MessageNotify buf == null");
                        getChannelsStatusCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(buf);
                    // Only a ret of exactly 0 is success here; any other value reports the SDK's
                    // last error code, not a code taken from the reply.
                    if (0 != jsonObject.getInt("ret")) {
                        int errorCode = BusinessController.getInstance().getLastErrorCode();
                        getChannelsStatusCallback.onError(errorCode);
                        return;
                    }
                    // stream and channel are required keys; a missing one throws JSONException and
                    // ends in the data-error branch below.
                    int streamType = jsonObject.getInt("stream");
                    int channel = jsonObject.getInt("channel");
                    channelStatus.setChannel(channel);
                    channelStatus.setStreamType(streamType);
                    JSONArray statenable = jsonObject.getJSONArray("statenable");
                    if (statenable == null) {
                        getChannelsStatusCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    }
                    // Copies the JSON states in order; index i of the array becomes channel i + 1.
                    int[] chnstate = new int[statenable.length()];
                    for (int i = 0; i < statenable.length(); i++) {
                        chnstate[i] = statenable.getInt(i);
                    }
                    channelStatus.setChnState(chnstate);
                    // An empty state array is reported as a request error, not as an empty success
                    // list.
                    if (channelStatus.getChnState().length <= 0) {
                        getChannelsStatusCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    List<TDChannelStatus> list = new ArrayList<TDChannelStatus>();
                    // Example: the device returns 16 states. With a known channel count of 8 the
                    // list is cut to 8 entries; with an unknown count (0) all 16 are reported. A
                    // known count larger than the array never extends it.
                    int status_count = channelStatus.getChnState().length;
                    // 通道数不能超过设备返回的状态个数
                    if (getiChannelCount() > 0 && getiChannelCount() < status_count) {
                        status_count = getiChannelCount();
                    }
                    for (int i = 0; i < status_count; i++) {
                        TDChannelStatus mTDChannelStatus = new TDChannelStatus();
                        // Channel numbers are 1-based while the state array is 0-based.
                        mTDChannelStatus.setChannelNo(i + 1);
                        mTDChannelStatus.setStatus(channelStatus.getChnState()[i]);
                        list.add(mTDChannelStatus);
                    }
                    getChannelsStatusCallback.onSuccess(list);
                } catch (JSONException e) {
                    L.d("JSONException e error ");
                    e.printStackTrace();
                    // Any missing key or wrong type in the reply lands here as a data error.
                    getChannelsStatusCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        });
        // Returns the task handle, or -1 if no task could be created; nothing is sent until
        // startTask.
        long getChannelStatusFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 30, channelStatus, messageCallBackController);
        if (getChannelStatusFd == -1) {
            L.e("getChannelStatusFd == -1");
            getChannelsStatusCallback.onError(errorCode);
            return;
        }
        // A 0 from startTask means the request is out; the outcome then comes only through the
        // listener above.
        if (BusinessController.getInstance().startTask(getChannelStatusFd) == 0) {
            return;
        }
        L.e("getChannelStatusFd!startTask");
        getChannelsStatusCallback.onError(errorCode);
    }

    /**
     * Reports the channel count, using the cached count when one is known and otherwise asking the
     * device asynchronously (type 15 on channel 0).
     */
    @Override
    public void getChannelNum(final TDSDKListener.TDGetChannelNumCallback getChannelNumCallback) {
        if (getChannelNumCallback == null) {
            L.e("getChannelNumCallback == null");
            return;
        }
        int errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue();
        //设备是否在线判断
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            getChannelNumCallback.onError(errorCode);
            return;
        }
        // 已知通道数时直接返回
        if (getiChannelCount() > 0) {
            // No request is sent in this case, so the callback runs before getChannelNum returns.
            getChannelNumCallback.onSuccess(getiChannelCount());
            return;
        }
        final ChannelNum channelNum = new ChannelNum();
        MessageCallBackController messageCallBackController = new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long fd, String buf, int msgId, int flag) {
                //移除停止任务
                BusinessController.getInstance().stopTaskEx(fd);
                try {
                    if (buf == null||"".equals(buf)) {
                        L.e("MessageNotify buf == null");
                        getChannelNumCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(buf);
                    // Unlike getChannelsStatus, any ret of 0 or more is success here, and the
                    // value comes from the reply's count key.
                    if (jsonObject.getInt("ret") >= 0) {
                        int count = jsonObject.getInt("count");
                        // The count goes only to the callback and is not written to the cached
                        // channel count, so the next call asks the device again unless
                        // getChannelAuth has stored a count.
                        getChannelNumCallback.onSuccess(count);
                    } else {
                        // A negative ret is reported as a request error rather than the SDK's last
                        // error.
                        getChannelNumCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    L.d("JSONException e error ");
                    e.printStackTrace();
                    getChannelNumCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        });
        // The same request type and object that getChannelAuth and getDeviceInfo send
        // synchronously.
        long getChannelNumFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 15, channelNum, messageCallBackController);
        if (getChannelNumFd == -1) {
            // Failure to create the task is the default error, not the not-online code set above.
            errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
            L.e("getChannelNumFd == -1");
            getChannelNumCallback.onError(errorCode);
            return;
        }
        if (BusinessController.getInstance().startTask(getChannelNumFd) != 0) {
            L.e("getChannelNumFd!startTask");
            getChannelNumCallback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
        
    }

    /**
     * Logs off only while a logon handle exists; otherwise it changes nothing, including the
     * stored failure reason.
     */
    @Override
    public void logoffDevice() {
        if (getLogonFd() != -1) {
            //登出设备
            BusinessController.getInstance().sdkLogoffHost(getLogonFd());
            // 2 is the same online value that the login-failed and disconnect events set in
            // sendMainMessage.
            setIsOnline(2);
            setLogonFd(-1);
            // Clearing the failure reason re-enables logonDevice, which returns at once while a
            // reason is stored.
            setLogonFailedReason(-1);
        }
    }


    /**
     * Starts a DDNS logon with the stored address, port and credentials. It returns after the SDK
     * call; success or failure arrives later as a sendMainMessage event.
     */
    @Override
    public void logonDevice() {
        // A stored failure reason blocks logon. MessageNotify stores one after the failure-reason
        // query; the login-failed event clears it to -1, and so does logoffDevice, but only while
        // a logon handle exists.
        if (getLogonFailedReason() != -1) {
            //登录错误状态
            L.e("getLogonFailedReason != -1");
            return;
        }
        // Without an address there is nothing to log on to, so the method returns without any
        // state change.
        String ip = getStrAddress();
        if (ip == null || ip.equals("")) {
            L.e("ip == null");
            return;
        }
        // The port is sent twice, as DNS server port and as device port.
        LogonHostInfo logonHostInfo = new LogonHostInfo();
        // These three fields are fixed literals shared by every device; only the fields below
        // depend on this device's stored values.
        logonHostInfo.type = 1;
        logonHostInfo.account_name = "QQ";
        logonHostInfo.account_passwd = "QQQQ";
        logonHostInfo.dns_server_port = getPort();
        logonHostInfo.port = getPort();
        // nvs_ip gets the resolved address, so a 22-digit product ID becomes an IP here, while
        // sdkLogonHostByType below still receives the raw stored address.
        logonHostInfo.nvs_ip = getStrAddressInfo();
        logonHostInfo.username = getUsername();
        logonHostInfo.password = getPassword();
        // A call while a logon handle already exists sends nothing.
        if (getLogonFd() == -1) {
            // Returns the new logon handle or -1; on -1 nothing is stored and the handle stays -1.
            int logonFd = BusinessController.getInstance().sdkLogonHostByType(-1,getStrAddress(),
                    com.mobile.opensdk.common.macro.Enum.ConnType.DDNS.getValue(), 0, logonHostInfo);
            if (logonFd != -1) {
                // The handle is kept at once, but getIsOnline changes only when the login-success
                // event arrives, so the request methods stay offline until then.
                setLogonFd(logonFd);
                setLogonFailedReason(-1);
            }
        }
    }

    /**
     * Always reports the default error without contacting the device; a null callback throws
     * NullPointerException.
     */
    @Override
    public void getWgVersion(TDSDKListener.TDGetDeviceWgVersionCallBack getDeviceWgVersionCallBack) {
        int ErrorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue() ;
        getDeviceWgVersionCallBack.onError(ErrorCode);
    }

    /**
     * Answers from the kernel version cached by getDDNSType at login. With no cached value it
     * reports a request error without asking the device.
     */
    @Override
    public void getKernelVersion(TDSDKListener.TDGetDeviceKernelVersionCallBack getDeviceKernelVersionCallBack) {
        if (getDeviceKernelVersionCallBack == null) {
            L.e("getDeviceKernelVersionCallBack == null");
            return;
        }

        if (getStrKernelVersion() != null && !"".equals(getStrKernelVersion())) {
            getDeviceKernelVersionCallBack.onSuccess(getStrKernelVersion());
        } else {
            int ErrorCode = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue();
            getDeviceKernelVersionCallBack.onError(ErrorCode);
        }
    }

    /**
     * Queries the alarm outputs (type 65) on the shared messageCallBack, so the reply is parsed in
     * MessageNotify's alarm-out branch rather than in this method.
     */
    @Override
    public void getAlarmOut(int channelNo, TDSDKListener.TDGetAlarmOutCallback getAlarmOutCallback) {
        if (getAlarmOutCallback == null) {
            L.e("getAlarmOutCallback == null");
            return;
        }
        if (channelNo < 0 || getIsOnline()!=AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            getAlarmOutCallback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // Only one query may be pending: the previous task is stopped and its handle cleared
        // before a new one is made.
        if(getGetAlarmOutFd() != -1){
            BusinessController.getInstance().stopTaskEx(getGetAlarmOutFd());
            setGetAlarmOutFd(-1L);
        }

        AlarmOutPort alarmOutPort = new AlarmOutPort();
        // Returns the handle or -1; the reply will carry this handle as its fd.
        long getAlarmOutFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channelNo, 65, alarmOutPort, messageCallBack);
        if (getAlarmOutFd == -1) {
            getAlarmOutCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        // Callback and handle are stored only after the task has started; MessageNotify recognises
        // the reply by this handle and answers through the stored callback.
        if (BusinessController.getInstance().startTask(getAlarmOutFd) == 0) {
            setGetAlarmOutCallback(getAlarmOutCallback);
            setGetAlarmOutFd(getAlarmOutFd);
            return;
        }
        getAlarmOutCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
    }

    /**
     * Sets one alarm output to iStat through the shared messageCallBack (type 66); MessageNotify's
     * set-alarm-out branch reports the outcome to the stored callback.
     */
    @Override
    public void setAlarmOut(int channelNo, int iport, int iStat, TDSDKListener.TDSetAlarmOutCallback setAlarmOutCallback) {
        if (setAlarmOutCallback == null) {
            L.e("setAlarmOutCallback == null");
            return;
        }
        if (channelNo < 0 || getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            setAlarmOutCallback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // A pending set request is stopped and cleared first, so only the newest request is
        // matched in MessageNotify.
        if (getSetAlarmOutFd() != -1) {
            BusinessController.getInstance().stopTaskEx(getSetAlarmOutFd());
            setSetAlarmOutFd(-1L);
        }

        // The request carries exactly one AlarmOutMsg: channelNo is used as its alarm port channel
        // and the count is 1.
        AlarmOutMsg alarmOutMsg[] = {new AlarmOutMsg()};
        alarmOutMsg[0].setAlarmPortChn(channelNo);
        alarmOutMsg[0].setStat(iStat);
        AlarmOutPort alarmOutPort = new AlarmOutPort();
        alarmOutPort.setCount(1);
        alarmOutPort.setList(alarmOutMsg);

        long setAlarmOutFd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channelNo, 66, alarmOutPort, messageCallBack);
        if (setAlarmOutFd == -1) {
            setAlarmOutCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        // As in getAlarmOut, callback and handle are stored only after a successful start.
        if (BusinessController.getInstance().startTask(setAlarmOutFd) == 0) {
            setSetAlarmOutCallback(setAlarmOutCallback);
            setSetAlarmOutFd(setAlarmOutFd);
            return;
        }
        setAlarmOutCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
    }

    //获取地址
    private String getStrAddressInfo() {
        // Resolves the address for logon: a digits-only string of exactly DEV_PRODUCT_ID_LENGTH
        // (22) characters is treated as a product ID and replaced by getIpByHostId; anything else
        // is returned unchanged. Example: 22 digits are looked up, while 10 digits, or an address
        // with dots, pass through as they are.
        String strAddress = getStrAddress();
        //纯数字且长度为产品ID长度时，按产品ID查询IP

        if (TextUtils.isDigitsOnly(strAddress)&&!strAddress.contains(".")) {
            int addressLength = strAddress.length();
            if (addressLength == DEV_PRODUCT_ID_LENGTH) {
                strAddress = BusinessController.getInstance().getIpByHostId(strAddress);
            }
        }
        return strAddress;
    }

    /**
     * Stops the pending tasks whose handles are checked below, resetting each handle to -1, then
     * cancels the channel-permission timer and logs off.
     */
    @Override
    public void destroy() {
        // The failure-reason query started by the login-failed event.
        if (getLoginFailedReasonFd != -1) {
            BusinessController.getInstance().stopTaskEx(getLoginFailedReasonFd);
            getLoginFailedReasonFd = -1;
        }
        // Self-test, time-sync and the two user-management handles live in the base class and are
        // reset through its setters.
        if (getSelfTestFd() != -1) {
            BusinessController.getInstance().stopTaskEx(getSelfTestFd());
            setSelfTestFd(-1L);
        }
        if (getSynchronizeFd() != -1) {
            BusinessController.getInstance().stopTaskEx(getSynchronizeFd());
            setSynchronizeFd(-1L);
        }
        if (getGetUserMangeFd() != -1) {
            BusinessController.getInstance().stopTaskEx(getGetUserMangeFd());
            setGetUserMangeFd(-1L);
        }
        if (getSetUserMangeFd() != -1) {
            BusinessController.getInstance().stopTaskEx(getSetUserMangeFd());
            setSetUserMangeFd(-1L);
        }
        // Handle of the activation request from activationDevice.
        if (setUserInfoFd != -1) {
            BusinessController.getInstance().stopTaskEx(setUserInfoFd);
            setUserInfoFd = -1;
        }

        // The Wi-Fi and system-config handles below belong to the setWifiIPCConfig,
        // changeDeviceWifiWorkMode, activateDeviceP2PConfig and resetDeviceConfig chains.
        if (_setWifiConfigFd != -1) {
            BusinessController.getInstance().stopTaskEx(_setWifiConfigFd);
            _setWifiConfigFd = -1;
        }

        if (_setWifiWorkModeFd != -1) {
            BusinessController.getInstance().stopTaskEx(_setWifiWorkModeFd);
            _setWifiWorkModeFd = -1;
        }

        if (_getDeviceConfigFd != -1) {
            BusinessController.getInstance().stopTaskEx(_getDeviceConfigFd);
            _getDeviceConfigFd = -1;
        }

        if (_setDeviceConfigFd != -1) {
            BusinessController.getInstance().stopTaskEx(_setDeviceConfigFd);
            _setDeviceConfigFd = -1;
        }

        if (_getFactoryIDFd != -1) {
            BusinessController.getInstance().stopTaskEx(_getFactoryIDFd);
            _getFactoryIDFd = -1;
        }

        if (_activeFd != -1) {
            BusinessController.getInstance().stopTaskEx(_activeFd);
            _activeFd = -1;
        }

        // Host-info lookup from getHostInfoByFactoryId.
        if (_getHostInfoFd != -1) {
            BusinessController.getInstance().stopTaskEx(_getHostInfoFd);
            _getHostInfoFd = -1;
        }

        // Activation-status query from getDevctivationStatus.
        if (getActivationStatusFd != -1) {
            BusinessController.getInstance().stopTaskEx(getActivationStatusFd);
            getActivationStatusFd = -1;
        }

        // isCN query from getDevisCN.
        if (isCNfd != -1) {
            BusinessController.getInstance().stopTaskEx(isCNfd);
            isCNfd = -1;
        }

        // Cancelling drops a scheduled channel-permission task that has not yet run.
        if (getChannelTimer != null) {
            getChannelTimer.cancel();
            getChannelTimer = null;
        }

        // Logoff comes last, after the tasks above are stopped; it also marks the device offline
        // and clears the failure reason.
        logoffDevice();
    }


    /**
     * Always reports the DDNS connection type without contacting the device; a null callback
     * throws NullPointerException.
     */
    @Override
    public void getDeviceType(TDSDKListener.TDGetDeviceTypeCallBack getDeviceTypeCallBack) {
        getDeviceTypeCallBack.onSuccess(TDEnumeration.ConnType.DDNS.getValue());
    }

    // 查询激活
    private long getActivationStatusFd;

    /**
     * Handle of the pending getDevisCN task; its listener answers only a reply carrying this
     * handle.
     */
    private long isCNfd;

    /** 修改用户中心密码*/
    private long setUserInfoFd;

    /**
     * 同步设备时间和时区
     */
    @Override
    public void synchronizeDeviceTimeAndZone(TDConstants.SynchronizeTimeAndZone timeAndZone, String timeZone, String time, TDSDKListener.TDSynchronizeTimeAndZoneCallBack callBack) {
        // Time and zone sync goes through the shared messageCallBack (type 41). A pending sync is
        // stopped first, and MessageNotify's sync branch answers the stored callback.
        if (getSynchronizeFd() != -1) {
            BusinessController.getInstance().stopTaskEx(getSynchronizeFd());
            setSynchronizeFd(-1L);
        }
        ConfigDevTime DevTime = new ConfigDevTime();
        Client_DVR_TIME clientTime = new Client_DVR_TIME(time);
        // enable is always 1; the time string is parsed by the Client_DVR_TIME constructor.
        DevTime.setEnable(1);
        DevTime.setTime(clientTime);
        // Long.valueOf throws NumberFormatException for a non-numeric zone; a null zone skips this
        // setter.
        if (timeZone != null) {
            DevTime.setTime_zone(Long.valueOf(timeZone));
        }

        // ZONE sets every date and time field of the parsed time to -1, and TIME sets the zone to
        // -1; any other mode sends both parts as given.
        if (timeAndZone == TDConstants.SynchronizeTimeAndZone.ZONE) {
            clientTime.hour = -1;
            clientTime.day = -1;
            clientTime.minute = -1;
            clientTime.month = -1;
            clientTime.second = -1;
            clientTime.year = -1;
        } else if (timeAndZone == TDConstants.SynchronizeTimeAndZone.TIME) {
            DevTime.setTime_zone(-1L);

        }

        // The handle is stored before it is checked, so a failed creation leaves -1 in the field.
        setSynchronizeFd(BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0,
                41,
                DevTime, messageCallBack));
        int errorCode;
        if (getSynchronizeFd() == -1) {
            errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
            callBack.onError(errorCode);
            return;
        }
        // The callback is stored only after a successful start; on failure it is called once here
        // instead.
        if (BusinessController.getInstance().startTask(getSynchronizeFd()) == 0) {
            setTimeAndZoneCallBack(callBack);
            return;
        }
        errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
        callBack.onError(errorCode);
    }


    /**
     * 获取用户管理信息
     */
    @Override
    public void getUsersManage(TDSDKListener.TDGetUserManegeCallBack callBack) {
        // Requests the user list (type 36) on the shared controller; MessageNotify turns the
        // reply's UserInfo array into UserManagementParam entries for the stored callback.
        if (getGetUserMangeFd() != -1) {
            BusinessController.getInstance().stopTaskEx(getGetUserMangeFd());
            setGetUserMangeFd(-1L);
        }
        // A one-slot array whose element stays null, with command 3; checkLogonUserAuth sends the
        // identical request.
        UserManagementParam mUserManagementParam[] = new UserManagementParam[1];
        ConfigUserManagement configUserManagement = new ConfigUserManagement(3, mUserManagementParam);
        setGetUserMangeFd(BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0,
                36, configUserManagement, messageCallBack));
        int errorCode;
        if (getGetUserMangeFd() == -1) {
            errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
            callBack.onError(errorCode);
            return;
        }
        if (BusinessController.getInstance().startTask(getGetUserMangeFd()) == 0) {
            setGetUserManegeCallBack(callBack);
            return;
        }
        errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
        callBack.onError(errorCode);
    }

    /**
     * 设备自检、重启
     *
     * @param variable 重启还是自检
     */
    @Override
    public void selfTestOrRestart(final TDConstants.DeviceTestOrRestart variable, TDSDKListener.TDSelfTestOrRestartCallBack callBack) {
        // Sends the chosen self-test or restart action (type 37) on the shared controller. When
        // the reply has ret 0, MessageNotify logs off before calling onSuccess.
        if (getSelfTestFd() != -1) {
            BusinessController.getInstance().stopTaskEx(getSelfTestFd());
            setSelfTestFd(-1L);
        }
        ConfigDeviceState configDeviceState = new ConfigDeviceState();
        // The enum's value is sent unchanged as the action code.
        configDeviceState.setDeal(variable.getValue());
        setSelfTestFd(BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0,
                37,
                configDeviceState, messageCallBack));
        int errorCode;
        if (getSelfTestFd() == -1) {
            errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
            callBack.onError(errorCode);
            return;
        }
        if (BusinessController.getInstance().startTask(getSelfTestFd()) == 0) {
            setSelfTestOrRestartCallBack(callBack);
            return;
        }
        errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
        callBack.onError(errorCode);
    }




    /**
     * Builds the user list for the chosen command and sends it (type 35) on the shared controller;
     * MessageNotify answers with the command stored by setUserManageCMD.
     */
    @Override
    public void savUusersManage(UserManagementParam newUserParam, TDConstants.UserManageCMD userManageCMD, List<UserManagementParam> users, String oldPassWord, final TDSDKListener.TDSetUserManegeCallBack setUserManegeCallBack) {
        // A null command is reported with null as the command argument.
        if (userManageCMD == null) {
            setUserManegeCallBack.onError(null, TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
            return;
        }
        UserManagementParam[] listUser;

        // Add and modify send only newUserParam; delete sends one entry per user in the list.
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
            listUser = new UserManagementParam[users.size()];
            // Each entry is a new UserManagementParam holding only the name, password and auth of
            // the caller's entry; other fields of the caller's objects are not sent.
            for (int i = 0; i < users.size(); i++) {
                String name = users.get(i).getUsername();
                String password = users.get(i).getPassword();
                int auth = users.get(i).getAuth();
                UserManagementParam deleteParam = new UserManagementParam();
                deleteParam.setUsername(name);
                deleteParam.setPassword(password);
                deleteParam.setAuth(auth);
                listUser[i] = deleteParam;
            }
        } else if (userManageCMD == TDConstants.UserManageCMD.USER_MODIFY) {//修改用户
            if (newUserParam == null) {
                setUserManegeCallBack.onError(userManageCMD, TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
                return;
            }
            listUser = new UserManagementParam[1];
            listUser[0] = newUserParam;

        } else {
            // Any command other than add, delete or modify is a parameter error.
            setUserManegeCallBack.onError(userManageCMD, TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
            return;
        }

        // Stored before sending because MessageNotify reads it to choose the error code: a failed
        // add reports the default error, other commands the SDK's last error.
        setUserManageCMD(userManageCMD);
        // The command's value becomes the request's command field.
        ConfigUserManagement user = new ConfigUserManagement(userManageCMD.getValue(), listUser);

        // Only one user-management write may be pending; the previous one is stopped and cleared.
        if (getSetUserMangeFd() != -1) {
            BusinessController.getInstance().stopTaskEx(getSetUserMangeFd());
            setSetUserMangeFd(-1);
        }
        setSetUserMangeFd(BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, 35, user, messageCallBack));

        if (getSetUserMangeFd() == -1) {
            setUserManegeCallBack.onError(getUserManageCMD(), TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        } else {
            // On a successful start the callback is stored for MessageNotify; otherwise the error
            // is reported here with the stored command.
            long nResourse = BusinessController.getInstance().startTask(getSetUserMangeFd());
            if (nResourse == 0) {
                this.setSetUserManegeCallBack(setUserManegeCallBack);
            } else {
                setUserManegeCallBack.onError(getUserManageCMD(), TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }

    /**
     * Builds a JSON summary synchronously: device type ID, kernel version, fixed values for alarm
     * inputs, key version and ability, plus the channel count. No online check is made, and with
     * an unknown count the device is asked on the calling thread.
     */
    @Override
    public void getDeviceInfo(final TDSDKListener.TDGetDeviceInfoCallBack getDeviceInfoCallBack) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("devTypeId"/*设备类型 ID*/, getiDevTypeId());

            jsonObject.put("alarmInCount"/*报警输入个数*/, 0);
            jsonObject.put("kernelVersion"/*内核版本*/, getStrKernelVersion());
            jsonObject.put("wgVersion"/*秘钥版本*/, "");
            // The same fixed ability string that the login-success event stores in the device
            // auth.
            jsonObject.put("ability","1:1:1:1");

            if (getiChannelCount() <= 0) {
                int channelCount = -1;

                ChannelNum num = new ChannelNum();
                // Blocking request of type 15, the same request getChannelNum sends
                // asynchronously.
                int tdMessageCode = BusinessController.getInstance().sdkGetConfig(getLogonFd(), 0
                        , 15, num);
                if (tdMessageCode >= 0) {
                    channelCount = num.num;
                }
                // Only -2 and -3 are errors; any other negative return still succeeds with
                // channelCount -1. Example: a return of -1 gives channelCount -1, a return of 0
                // with num 4 gives 4.
                if (tdMessageCode == -2) {
                    getDeviceInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getValue());
                } else if (tdMessageCode == -3) {
                    getDeviceInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AGREEMENT.getValue());
                } else {
                    jsonObject.put("channelCount"/*视频通道个数*/,channelCount );
                    getDeviceInfoCallBack.onSuccess(jsonObject.toString());
                }
            } else {
                // A cached count is used as is and no request is sent.
                jsonObject.put("channelCount"/*视频通道个数*/, getiChannelCount());
                getDeviceInfoCallBack.onSuccess(jsonObject.toString());
            }

        } catch (JSONException e) {
            // put only throws for values JSON cannot hold; it is reported as the default error.
            getDeviceInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            e.printStackTrace();
        }
    }


    /**
     * Sends a flip setting of 3 (type 4) for the channel, with no range check on channelNo.
     * Success reports ret, which is 0 at that point.
     */
    @Override
    public void setChannelFilp(int channelNo, TDSDKListener.TDSetChannelFilpCallBack setChannelFilpCallBack) {
        if (setChannelFilpCallBack == null) {
            L.e("setChannelFilpCallBack == null");
            return;
        }
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            setChannelFilpCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        ConfigVideoFlip flip = new ConfigVideoFlip();
        // The flip value is fixed at 3 for every call.
        flip.setFlip(3);
        final long nResourse = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channelNo, 4, flip,
                new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {

                    @Override
                    public void MessageNotify(long nResourse, String buf, int nMsgId, int nMsgType) {
                        BusinessController.getInstance().stopTaskEx(nResourse);
                        try {
                            if (buf == null || "".equals(buf)) {
                                L.e("MessageNotify buf == null");
                                setChannelFilpCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                            }
                            JSONObject jsonObject = new JSONObject(buf);
                            int ret = jsonObject.getInt("ret");
                            // A non-zero ret reports the SDK's last error code, not the reply's
                            // ret.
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
        // Failures to create or start the task use the default error code.
        if (nResourse == -1) {
            setChannelFilpCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        } else {
            long nRet = BusinessController.getInstance().startTask(nResourse);
            if (nRet == 0) {
            } else {
                setChannelFilpCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }

    /**
     * Writes the caller's VideoParam for the channel (type 29) and reports ret 0 on success or the
     * SDK's last error otherwise.
     */
    @Override
    public void setVideoParam(int channelNo, VideoParam videoParam, TDSDKListener.TDSetVideoParamCallBack setVideoParamCallBack) {
        if (setVideoParamCallBack == null) {
            L.e("setVideoParamCallBack == null");
            return;
        }
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            setVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        final long videoParamSettingFd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channelNo, 29, videoParam,
                new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {

                    @Override
                    public void MessageNotify(long nResourse, String buf, int nMsgId, int nMsgType) {
                        BusinessController.getInstance().stopTaskEx(nResourse);
                        try {
                            if (buf == null || "".equals(buf)) {
                                L.e("MessageNotify buf == null");
                                setVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                            }
                            JSONObject jsonObject = new JSONObject(buf);
                            int ret = jsonObject.getInt("ret");
                            // Same rule as setChannelFilp: only ret 0 is success.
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
     * Reads image settings (type 48) and returns a new VideoParam filled from the reply's content:
     * brightness, chroma, contrast and saturability.
     */
    @Override
    public void getVideoParam(int channelNo, final TDSDKListener.TDGetVideoParamCallBack getVideoParamCallBack) {
        if (getVideoParamCallBack == null) {
            L.e("setVideoParamCallBack == null");
            return;
        }
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            getVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // This object only shapes the request; the callback receives a separate VideoParam built
        // from the JSON.
        VideoParam videoParam = new VideoParam();
        final long videoParamSettingFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(),
                channelNo, 48, videoParam,
                new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long nResourse, String buf, int nMsgId, int nMsgType) {
                        BusinessController.getInstance().stopTaskEx(nResourse);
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
                                JSONObject json = jsonObject.getJSONObject("content");
                                if (json == null) {
                                    getVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    return;
                                }
                                // All four keys are required; a missing one throws and the
                                // data-error branch runs.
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
     * Queries two ability IDs, 12 and 16, through the ability request (type 68) and reports their
     * values as the motion-detect preset value and the sensor-alarm preset value; an ID absent
     * from the reply is reported as -1.
     */
    @Override
    public void getAlertAndPresetAbility(int channelNo, final TDSDKListener.TDGetAlertAndPresetAbilityCallBack getAlertAndPresetAbilityCallBack) {
        if (getAlertAndPresetAbilityCallBack == null) {
            L.e("setVideoParamCallBack == null");
            return;
        }
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            getAlertAndPresetAbilityCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        DeviceAbility param = new DeviceAbility();
        param.setChnNum(channelNo);
//        报警预置点能力集查询
        int[] abilityids = new int[]{12/*AV_IOCTRL_MOTIONDETECT_ALARM_PRESET_REQ*/,
                16/*AV_IOCTRL_SENSORALARM_ALARM_PRESET_REQ*/};

        // count matches the number of requested IDs; value_list holds a single 0 placeholder.
        param.setCount(abilityids.length);
        param.setId_list(abilityids);
        param.setValue_list(new int[]{0});
        final long loginFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channelNo, 68,
                param,
                new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long nResourse, String buf, int nMsgId, int nMsgType) {
                        BusinessController.getInstance().stopTaskEx(nResourse);
                        try {
                            // An empty reply is reported with the SDK's last error code.
                            if (TextUtils.isEmpty(buf)) {
                                int errorCode = BusinessController.getInstance().getLastErrorCode();
                                getAlertAndPresetAbilityCallBack.onError(errorCode);
                                return;
                            }
                            JSONObject jsonObject = new JSONObject(buf);
                            // optInt returns 0 when ret is absent, so a reply without ret is
                            // treated as success.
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
                                    // Values are matched to IDs by position in the two arrays, so
                                    // the order in the reply does not matter. Example: id_list
                                    // [16, 12] with value_list [1, 0] gives motion-detect 0 and
                                    // sensor 1.
                                    for (int i = 0; i < valuelist.length(); i++) {
                                        // idlist is read at the same index as valuelist; a shorter
                                        // idlist throws JSONException and becomes a data error.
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
     * Reads the state array for all channels (type 51, channel 0) and picks the entry for
     * channelNo, which is 1-based here.
     */
    @Override
    public void getOldAlertChannels(final int channelNo, final TDSDKListener.TDGetOldAlertChannelsCallBack getOldAlertChannelsCallBack) {
        if (getOldAlertChannelsCallBack == null) {
            L.e("getOldAlertChannelsCallBack == null");
            return;
        }

        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            getOldAlertChannelsCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // 获取当前设备的全部通道布防状态
        AlertStatus param = new AlertStatus();
        // Channel 0 asks for every channel at once; the selection happens when the reply is
        // parsed.
        param.setChannelNum(0);

        final long sdkGetConfigEx = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 51,
                param,
                new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long nResourse, String buf, int nMsgId, int nMsgType) {
                        BusinessController.getInstance().stopTaskEx(nResourse);//关闭回调
                        try {
                            // There is no empty-reply check: an empty string fails JSON parsing
                            // and becomes a data error.
                            JSONObject jsonObject = new JSONObject(buf);
                            int ret = jsonObject.optInt("ret");
                            if (ret != 0) {
                                int errorCode = BusinessController.getInstance().getLastErrorCode();
                                getOldAlertChannelsCallBack.onError(errorCode);
                            } else {
                                JSONObject contentJson = jsonObject.getJSONObject("content");
                                JSONArray jsonArray = contentJson.getJSONArray("state");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    // Example: channelNo 3 reads index 2; a channelNo past the end
                                    // of the array throws and is reported as a data error.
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
        // Here even a failure to create or start the task is reported as a data error.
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
     * Reads the alert plan for a 1-based channel (type 52) with no null or online check; the
     * channel is sent 0-based.
     */
    @Override
    public void getAlertPlanList(final int nChannelNo, final int alertType, final TDSDKListener.TDGetAlertPlanListCallBack getAlertPlanListCallBack) {

        AlertConfig alertConfig = new AlertConfig();
        // Example: nChannelNo 1 becomes channel 0 both in the config and as the request channel.
        alertConfig.setChanNo(nChannelNo - 1);
        alertConfig.setSelectType(alertType);

        long sdkGetConfigEx = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), nChannelNo - 1, 52, alertConfig,
                new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long nResourse, String buf, int nMsgId, int nMsgType) {

                        BusinessController.getInstance().stopTaskEx(nResourse);//关闭回调
                        try {
                            JSONObject jobj = new JSONObject(buf);
                            int status = jobj.optInt("ret");
                            // A non-zero ret reports the SDK's last error code.
                            if (status != 0) {
                                int errorCode = BusinessController.getInstance().getLastErrorCode();
                                getAlertPlanListCallBack.onError(errorCode);
                            } else {
                                JSONObject json = jobj.getJSONObject("content");
                                if (json==null){
                                    getAlertPlanListCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    return;
                                }
                                // For the old plan type the first callback argument is the reply's
                                // enable value; for any other type it is the alert type itself.
                                // The raw content JSON is passed in both cases.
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
     * Replaces the stored credentials and restarts the logon. onSuccess(0) means only that logoff
     * and logon were issued; the logon result arrives later as a sendMainMessage event.
     */
    @Override
    public void changeLogonHostInfo(String username, String password, TDSDKListener.TDChangeLogonHostInfoCallBack changeLogonHostInfoCallBack) {
        if (changeLogonHostInfoCallBack == null) {
            L.e("changeLogonHostInfoCallBack == null");
            return;
        }
        // Only empty strings are rejected; null values pass this check.
        if ("".equals(username) || "".equals(password)) {
            changeLogonHostInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
            return;
        }
        this.setUsername(username);
        this.setPassword(password);
        // Logoff runs first because logonDevice sends nothing while a handle exists; the new logon
        // then carries the new credentials.
        this.logoffDevice();
        this.logonDevice();

        changeLogonHostInfoCallBack.onSuccess(0);

    }


    /**
     * Reads one switch (type 70 with command 4) and reports its first state. Type 70 goes through
     * sdkGetConfigEx and type 69 through sdkSetconfigEx, both with a CommonSwitch whose cmd
     * selects the switch; setAlterEnableState writes command 4 back.
     */
    @Override
    public void getAlterEnableState(int channel, final TDSDKListener.TDGetAlterEnableStateCallBack getAlterEnableStateCallBack) {
        if(getAlterEnableStateCallBack==null){
            L.e("getAlterEnableStateCallBack == null");
            return;
        }
        // Error code for failures before the request is out; it reaches the single onError at the
        // end of the method.
        TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;

        if(getIsOnline()==AppMacro.DEVICE_IS_ONLINE&&getLogonFd()!=-1){
            CommonSwitch commonSwitch = new CommonSwitch();
            commonSwitch.setChnNum(channel);
            commonSwitch.setCmd(4);
            commonSwitch.setCount(1);
            long taskKey = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channel, 70, commonSwitch, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long taskKey, String content, int nLen, int i1) {
                    BusinessController.getInstance().stopTaskEx(taskKey);
                    if(content!=null&&!"".equals(content)){
                        try {
                            JSONObject jSonObject = new JSONObject(content);
                            int ret = jSonObject.optInt("ret");
                            // A non-zero ret is reported as a data error, not as the SDK's last
                            // error.
                            if(ret!=0){
                                getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            JSONObject contentJson = jSonObject.optJSONObject("content");
                            JSONArray jsonArray = contentJson == null ? null : contentJson.optJSONArray("state");
                            if(jsonArray!=null&&jsonArray.length()>0){
                                // The cast expects the first state to be an Integer.
                                int enable = (Integer) jsonArray.get(0);
                                getAlterEnableStateCallBack.onSuccess(enable);
                            }else{
                                L.e("jsonArray == null || jsonArray.length() <= 0");
                                getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }else{
                        // An empty reply uses the default error code.
                        getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }));
            // Only a successful start returns early; every other path falls through to the shared
            // onError below.
            if (taskKey != -1) {
                if (BusinessController.getInstance().startTask(taskKey) == 0) {
                    return;
                }
            } else {
                errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            }
        }else{
            errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        getAlterEnableStateCallBack.onError(errorCode.getValue());
    }

    /**
     * Writes a channel caption (type 8). The name is encoded as GB2312 for DDNS-added devices and
     * as UTF-8 otherwise, matching the decoding rule in getChannelName.
     */
    @Override
    public void modifyChannelName(int channel, String channelName,final TDSDKListener.TDModifyChannelNameCallBack modifyChannelNameCallBack) {
        if(modifyChannelNameCallBack==null){
            L.e("modifyChannelNameCallBack == null");
            return;
        }
        TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        if(getIsOnline()==AppMacro.DEVICE_IS_ONLINE&&getLogonFd()!=-1){
            ConfigOsdInfo configOsdInfo = new ConfigOsdInfo();
            try {
                if (getiAddType()== TDEnumeration.ConnType.DDNS.getValue()) {
                    configOsdInfo.caption_byte = channelName.getBytes("gb2312");
                }else{
                    configOsdInfo.caption_byte = channelName.getBytes("UTF-8");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                modifyChannelNameCallBack.onError( TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            }
            long taskKey = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channel, 8, configOsdInfo, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long taskKey, String content, int nLen, int nType) {
                    BusinessController.getInstance().stopTaskEx(taskKey);
                    if(content!=null&&!"".equals(content)){
                        try {
                            JSONObject jSonObject = new JSONObject(content);
                            int ret = jSonObject.getInt("ret");
                            // ret 0 is success; any other ret reports the SDK's last error. An
                            // empty reply or unparsable JSON falls through to the data error at
                            // the end of the listener.
                            if(ret==0){
                                modifyChannelNameCallBack.onSuccess(ret);
                                return;
                            }
                            int errorCode = BusinessController.getInstance().getLastErrorCode();
                            modifyChannelNameCallBack.onError(errorCode);
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        L.e("MessageNotify buf == null");
                    }
                    modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }));
            if (taskKey != -1) {
                if (BusinessController.getInstance().startTask(taskKey) == 0) {
                    return;
                }
            } else {
                errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            }
        }else{
            errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        modifyChannelNameCallBack.onError(errorCode.getValue());
    }

    /**
     * 设置告警暂停状态
     *
     */
    @Override
    public void setVideoAlertPause(int channel, int paused, final TDSDKListener.TDSetVideoAlertPauseCallBack setVideoAlertPauseCallBack) {
        if(setVideoAlertPauseCallBack==null){
            L.e("setVideoAlertPauseCallBack == null");
            return;
        }
        TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        if(getIsOnline()==AppMacro.DEVICE_IS_ONLINE&&getLogonFd()!=-1){
            // Writes the pause flag for one channel with command 3 through type 69, the same
            // switch write that setAlterEnableState and setFlashOrLasterState use.
            CommonSwitch commonSwitch = new CommonSwitch();
            commonSwitch.setChnNum(channel);
            commonSwitch.setCmd(3);
            commonSwitch.setCount(1);//count 为数据一共有多少个，这里只传一个状态
            // count is 1, so the status array holds just the paused value.
            commonSwitch.setStatus(new int[]{paused});
            long taskKey = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channel, 69,commonSwitch , new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long taskKey, String content, int nLen, int i1) {
                    BusinessController.getInstance().stopTaskEx(taskKey);

                    if(content!=null&&!"".equals(content)){
                        try {
                            JSONObject jSonObject = new JSONObject(content);
                            int ret = jSonObject.optInt("ret");
                            // A non-zero ret is reported as a data error.
                            if(ret!=0){
                                setVideoAlertPauseCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            setVideoAlertPauseCallBack.onSuccess(ret);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            setVideoAlertPauseCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }else{
                        setVideoAlertPauseCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }));
            if (taskKey != -1) {
                if (BusinessController.getInstance().startTask(taskKey) == 0) {
                    return;
                }
            } else {
                errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            }
        }else{
            errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        setVideoAlertPauseCallBack.onError(errorCode.getValue());
    }

    /**
     * 获取告警选择类型
     *
     */
    @Override
    public void getVideoAlertType(int channel,final TDSDKListener.TDGetVideoAlertTypeCallBack getVideoAlertTypeCallBack) {
        if(getVideoAlertTypeCallBack==null){
            L.e("getVideoAlertTypeCallBack == null");
            return;
        }
        TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;

        if(getIsOnline()==AppMacro.DEVICE_IS_ONLINE&&getLogonFd()!=-1){
            // Reads the alert type selection (type 72) for the channel.
            VideoAlertTypeList videoAlertTypeList = new VideoAlertTypeList();
            videoAlertTypeList.setChannel(channel);
            long taskKey = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channel, 72, videoAlertTypeList, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long taskKey, String content, int nLen, int i1) {
                    BusinessController.getInstance().stopTaskEx(taskKey);
                    if(content!=null&&!"".equals(content)){
                        try {
                            JSONObject jSonObject = new JSONObject(content);
                            int ret = jSonObject.optInt("ret");
                            if(ret!=0){
                                // A non-zero ret is replaced by the SDK's last error code before
                                // reporting.
                                ret = BusinessController.getInstance().getLastErrorCode();
                                getVideoAlertTypeCallBack.onError(ret);
                                return;
                            }
                            JSONObject contentJson = jSonObject.optJSONObject("content");
                            if(contentJson == null){
                                L.e("contentJson == null");
                                getVideoAlertTypeCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            JSONArray alertList = contentJson.optJSONArray("select_type_list");
                            // A missing or empty select_type_list is a data error even when
                            // select_type_count is present.
                            if(alertList==null||alertList.length()<=0){
                                L.e("alertList == null");
                                getVideoAlertTypeCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            // A type is reported only when select_type_count is exactly 1; with
                            // any other count the callback gets 0. Example: count 1 with list [5]
                            // gives 5, count 2 with list [1, 3] gives 0.
                            int typeCount = contentJson.optInt("select_type_count");
                            int type = 0;
                            if (typeCount==1&&alertList.length()>0){
                                type = alertList.getInt(0);
                            }
                            getVideoAlertTypeCallBack.onSuccess(type);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getVideoAlertTypeCallBack.onError( TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }else{
                        getVideoAlertTypeCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }));
            if (taskKey != -1) {
                if (BusinessController.getInstance().startTask(taskKey) == 0) {
                    return;
                }
            } else {
                errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            }

        }else{
            errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        getVideoAlertTypeCallBack.onError(errorCode.getValue());
    }

    /**
     * 获取布防告警 画线点
     *
     * @param channel      通道
     * @param type         告警类型
     */
    @Override
    public void getVideoAlertLinePoint(int channel, int type,final TDSDKListener.TDGetVideoAlertLinePointCallBack getVideoAlertLinePointCallBack) {
        if(getVideoAlertLinePointCallBack==null){
            L.e("getVideoAlertLinePointCallBack == null");
            return;
        }
        TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        if(getIsOnline()==AppMacro.DEVICE_IS_ONLINE&&getLogonFd()!=-1){
            // Requests the line points of the given alert type (type 73); the callback receives
            // the point_info array as raw JSON.
            VideoAlertLineConfig videoAlertLineConfig = new VideoAlertLineConfig();
            videoAlertLineConfig.setAlertType(type);
            videoAlertLineConfig.setChannel(channel);
            long taskKey = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channel, 73, videoAlertLineConfig, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long taskKey, String content, int nLen, int i1) {
                    BusinessController.getInstance().stopTaskEx(taskKey);
                    if(content!=null&&!"".equals(content)){
                        try {
                            JSONObject jSonObject = new JSONObject(content);
                            int ret = jSonObject.optInt("ret");
                            // Every failure in this method, including a non-zero ret, uses the
                            // default error code.
                            if(ret!=0){
                                L.e("ret != 0");
                                getVideoAlertLinePointCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                            }
                            JSONObject contentJson = jSonObject.optJSONObject("content");
                            if(contentJson == null){
                                L.e("contentJson == null");
                                getVideoAlertLinePointCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                            }
                            contentJson.optInt("alert_type");
                            JSONArray pointsJsonArray = contentJson.optJSONArray("point_info");
                            // An empty point_info array counts as a failure, not as an empty
                            // success.
                            if(pointsJsonArray == null || pointsJsonArray.length() <=0){
                                L.e("pointsJsonArray == null || pointsJsonArray.length() <= 0");
                                getVideoAlertLinePointCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                            }
                            getVideoAlertLinePointCallBack.onSuccess(pointsJsonArray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getVideoAlertLinePointCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }else{
                        getVideoAlertLinePointCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }));
            if (taskKey != -1) {
                if (BusinessController.getInstance().startTask(taskKey) == 0) {
                    return;
                }
            } else {
                errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            }

        }else{
            errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        getVideoAlertLinePointCallBack.onError(errorCode.getValue());
    }

    /**
     * 设置报警布防状态老版本
     */
    @Override
    public void setOldAlertPlanState(AlertConfig alertInfo,final TDSDKListener.TDSetOldAlertPlanStateCallBack setOldAlertPlanStateCallBack) {
        if(setOldAlertPlanStateCallBack==null){
            L.e("setOldAlertPlanStateCallBack == null");
            return;
        }
        TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        if(getIsOnline()==AppMacro.DEVICE_IS_ONLINE&&getLogonFd()!=-1){
            // Uses the dedicated upload call rather than a typed set request; the reply needs a
            // ret key, and a reply without one is a data error.
            long taskKey = BusinessController.getInstance().sdkUploadAlertChannelConfig(getLogonFd(), alertInfo, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long taskKey, String content, int nLen, int i1) {
                    BusinessController.getInstance().stopTaskEx(taskKey);
                    if(content!=null&&!"".equals(content)){
                        try {
                            JSONObject jSonObject = new JSONObject(content);
                            if(jSonObject.has("ret")){
                                int ret =  jSonObject.getInt("ret");
                                if(ret==0){
                                    setOldAlertPlanStateCallBack.onSuccess(ret);
                                    return;
                                }
                                // A non-zero ret is replaced by the SDK's last error code before
                                // reporting.
                                ret = BusinessController.getInstance().getLastErrorCode();
                                setOldAlertPlanStateCallBack.onError(ret);
                            }else{
                                setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }else{
                        setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }));
            if (taskKey != -1) {
                if (BusinessController.getInstance().startTask(taskKey) == 0) {
                    return;
                }
            } else {
                errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            }
        }else{
            errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        setOldAlertPlanStateCallBack.onError(errorCode.getValue());
    }

    /**
     * 保存告警画线点
     *
     * @param channel      通道
     */
    @Override
    public void saveAlertPointList(int channel, VideoAlertLineConfig alertPointsConfig,final TDSDKListener.TDSaveAlertPointListCallBack saveAlertPointListCallBack) {
        if(saveAlertPointListCallBack==null){
            L.e("setOldAlertPlanStateCallBack == null");
            return;
        }
        TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        long taskKey;
        if(getIsOnline()==AppMacro.DEVICE_IS_ONLINE&&getLogonFd()!=-1){
            // Writes the line points (type 74) for the channel; reply failures other than a
            // non-zero ret use the default error code.
            taskKey = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channel, 74, alertPointsConfig, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long taskKey, String content, int nLen, int i1) {
                    BusinessController.getInstance().stopTaskEx(taskKey);
                    if(content!=null&&!"".equals(content)){
                        try {
                            JSONObject jSonObject = new JSONObject(content);
                            if(jSonObject.has("ret")){
                                int ret =  jSonObject.getInt("ret");
                                if(ret==0){
                                    saveAlertPointListCallBack.onSuccess(ret);
                                    return;
                                }
                                // A non-zero ret reports the SDK's last error code.
                                ret = BusinessController.getInstance().getLastErrorCode();
                                saveAlertPointListCallBack.onError(ret);
                            }else{
                                saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }else{
                        saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }));
            if (taskKey != -1) {
                if (BusinessController.getInstance().startTask(taskKey) == 0) {
                    return;
                }
            } else {
                errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            }
        }else{
            errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        saveAlertPointListCallBack.onError(errorCode.getValue());
    }

    /**
     * 设置是否接收报警
     */
    @Override
    public void setAlterEnableState(int channel, boolean isReciveAlert,final TDSDKListener.TDSetAlterEnableStateCallBack setAlterEnableStateCallBack) {
        if(setAlterEnableStateCallBack==null){
            L.e("setAlterEnableStateCallBack == null");
            return;
        }
        TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        if(getIsOnline()==AppMacro.DEVICE_IS_ONLINE&&getLogonFd()!=-1){
            // Writes command 4 with a single status, 1 to receive alerts and 0 not to;
            // getAlterEnableState reads the same switch with type 70.
            CommonSwitch commonSwitch = new CommonSwitch();
            commonSwitch.setChnNum(channel);
            commonSwitch.setCmd(4);
            commonSwitch.setCount(1);
            commonSwitch.setStatus(isReciveAlert?new int[]{1}:new int[]{0});
            long taskKey = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channel, 69, commonSwitch, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long taskKey, String content, int nLen, int i1) {
                    BusinessController.getInstance().stopTaskEx(taskKey);
                    if(content!=null&&!"".equals(content)){
                        try {
                            JSONObject jSonObject = new JSONObject(content);
                            if(jSonObject.has("ret")){
                                int ret =  jSonObject.getInt("ret");
                                if(ret==0){
                                    setAlterEnableStateCallBack.onSuccess(ret);
                                    return;
                                }
                                // A non-zero ret reports the SDK's last error code.
                                ret = BusinessController.getInstance().getLastErrorCode();
                                setAlterEnableStateCallBack.onError(ret);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            setAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }else{
                        setAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }));
            if (taskKey != -1) {
                if (BusinessController.getInstance().startTask(taskKey) == 0) {
                    return;
                }
            } else {
                errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            }

        }else{
            errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        setAlterEnableStateCallBack.onError(errorCode.getValue());
    }

    @Override
    public void getRecordModeInfo(int channelNum, TDSDKListener.TDGetRecordModeInfoCallBack getRecordModeInfoCallBack) {
        if(getRecordModeInfoCallBack == null) {
            L.e("getRecordModeInfoCallBack == null");
            return;
        }

        if(getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // Requests the recording schedule (type 33) with type 1 in the request.
        ServerTimeRecordEnable getServerTimeRecordEnable = new ServerTimeRecordEnable();
        getServerTimeRecordEnable.setType(1);
        long task = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channelNum, 33,
                getServerTimeRecordEnable, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long handler, String msgContent, int errorType, int commandType) {

                        BusinessController.getInstance().stopTaskEx(handler);
                        if (msgContent == null || "".equals(msgContent)) {
                            L.e("MessageNotify buf == null");
                            getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        JSONObject json = null;
                        try {
                            json = new JSONObject(msgContent);
                            // A non-zero ret is reported as a data error here, not as the SDK's
                            // last error.
                            if (json.getInt("ret") == 0) {
                                JSONObject content = json.getJSONObject("content");
                                if (content == null || "".equals(content)) {
                                    getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    return;
                                }
                                ServerTimeRecordEnable getServerTimeRecordEnable = new ServerTimeRecordEnable();
                                // storage_time is required; a missing key throws and becomes a
                                // data error.
                                getServerTimeRecordEnable.setStorage_time(content.getInt("storage_time"));
                                JSONArray jsonArrays = content.getJSONArray("time_record");
                                // Fixed sizes: seven schedule slots, each with four rule slots.
                                // Slots the reply does not fill stay null.
                                TaskSchedule[] time_record = new TaskSchedule[7];
                                for (int i = 0; i < jsonArrays.length(); i++) {
                                    // Each entry of time_record must be an object holding a
                                    // rec_rule array of objects; the casts follow that layout.
                                    JSONArray recRuleArray = ((JSONObject)jsonArrays.get(i)).getJSONArray("rec_rule");
                                    TaskSchedule taskSchedule = new TaskSchedule();
                                    RecRule[] rec_rule = new RecRule[4];
                                    for (int j = 0; j < recRuleArray.length(); j++) {

                                        RecRule recRule = new RecRule();

                                        JSONObject jsonObject = (JSONObject)recRuleArray.get(j);
                                        recRule.setEnable(jsonObject.getInt("enable"));
                                        recRule.setMode(jsonObject.getInt("mode"));
                                        recRule.setStart_time(jsonObject.getInt("start_time"));
                                        recRule.setEnd_time(jsonObject.getInt("end_time"));
                                        rec_rule[j] = recRule;
                                        // Set inside the loop, so a schedule with no rules never
                                        // gets a rule array assigned.
                                        taskSchedule.setRec_rule(rec_rule);
                                    }
                                    time_record[i] = taskSchedule;
                                    // Also set inside the loop, so with an empty time_record the
                                    // result keeps the new object's own schedule value.
                                    getServerTimeRecordEnable.setTime_record(time_record);
                                }

                                getRecordModeInfoCallBack.onSuccess(getServerTimeRecordEnable);
                            } else {
                                getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }
                }));
        if(task == -1) {
            getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        } else {
            if(BusinessController.getInstance().startTask(task) != 0) {
                getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }

    @Override
    public void getAlarmRecordEnable(int channelNum, TDSDKListener.TDGetAlarmRecordEnableCallBack getAlarmRecordEnableCallBack) {
        if(getAlarmRecordEnableCallBack == null) {
            L.e("getAlarmRecordEnableCallBack == null");
            return;
        }
        if(getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            getAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // Reads the alarm-recording flag (type 46); the reply's content.enable goes to onSuccess.
        ConfigAlarmRecordEnable getConfigAlarmRecordEnable = new ConfigAlarmRecordEnable();
        long task = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(),channelNum, 46,
                getConfigAlarmRecordEnable, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long handler, String msgContent, int errorType, int commandType) {
                        BusinessController.getInstance().stopTaskEx(handler);
                        if (msgContent == null || "".equals(msgContent)) {
                            L.e("MessageNotify buf == null");
                            getAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        JSONObject json = null;
                        try {
                            json = new JSONObject(msgContent);
                            if(json.getInt("ret") == 0) {
                                JSONObject content = json.getJSONObject("content");
                                int enable = content.getInt("enable");
                                getAlarmRecordEnableCallBack.onSuccess(enable);
                            } else {
                                // A non-zero ret reports the SDK's last error code.
                                getAlarmRecordEnableCallBack.onError(BusinessController.getInstance().getLastErrorCode());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }
                }));
        if(task == -1) {
            getAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        } else {
            if(BusinessController.getInstance().startTask(task) != 0) {
                getAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }

    @Override
    public void setAlarmRecordEnable(int channelNum, int enable, TDSDKListener.TDSetAlarmRecordEnableCallBack setAlarmRecordEnableCallBack) {
        if(setAlarmRecordEnableCallBack == null) {
            L.e("setAlarmRecordEnableCallBack == null");
            return;
        }

        if(getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            setAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // Writes enable for the channel (type 45); the channel is set in the object and also
        // passed as the request channel.
        ConfigAlarmRecordEnable setConfigAlarmRecordEnable = new ConfigAlarmRecordEnable();
        setConfigAlarmRecordEnable.setEnable(enable);
        setConfigAlarmRecordEnable.setChannel(channelNum);
        long task = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channelNum, 45,
                setConfigAlarmRecordEnable, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long handler, String msgContent, int errorType, int commandType) {
                        BusinessController.getInstance().stopTaskEx(handler);
                        if (msgContent == null || "".equals(msgContent)) {
                            L.e("MessageNotify buf == null");
                            setAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        JSONObject json = null;
                        try {
                            json = new JSONObject(msgContent);
                            int ret = json.getInt("ret");
                            // Only ret 0 is success, and that 0 is what onSuccess receives.
                            if(ret == 0) {
                                setAlarmRecordEnableCallBack.onSuccess(ret);
                            } else {
                                setAlarmRecordEnableCallBack.onError(BusinessController.getInstance().getLastErrorCode());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            setAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }
                }));

        if(task == -1) {
            setAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        } else {
            if(BusinessController.getInstance().startTask(task) != 0) {
                setAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }

    @Override
    public void saveRecordMode(int channelNum, ServerTimeRecordEnable serverTimeRecordEnable, TDSDKListener.TDSaveRecordModeCallBack saveRecordModeCallBack) {
        if(saveRecordModeCallBack == null) {
            L.e("saveRecordModeCallBack == null");
            return;
        }

        if(getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // Writes the caller's ServerTimeRecordEnable as is (type 34), the counterpart of the type
        // 33 read in getRecordModeInfo.
        long task = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channelNum, 34,
                serverTimeRecordEnable, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long handler, String msgContent, int errorType, int commandType) {
                        BusinessController.getInstance().stopTaskEx(handler);

                        if (msgContent == null || "".equals(msgContent)) {
                            L.e("MessageNotify buf == null");
                            saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        JSONObject json = null;
                        try {
                            json = new JSONObject(msgContent);
                            int ret = json.getInt("ret");
                            if(ret == 0) {
                                saveRecordModeCallBack.onSuccess(ret);
                            } else {
                                saveRecordModeCallBack.onError(BusinessController.getInstance().getLastErrorCode());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }
                }));
        if(task == -1) {
            saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        } else {
            if(BusinessController.getInstance().startTask(task) != 0) {
                saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }

    @Override
    public void getSpeechList(int channelNum, TDSDKListener.TDGetSpeechListCallBack getSpeechListCallBack) {
        if(getSpeechListCallBack == null) {
            L.e("getSpeechListCallBack == null");
            return;
        }
        if(getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            getSpeechListCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // Uses the dedicated recording-list call; the channel is converted from 1-based to
        // 0-based, so channelNum 1 requests channel 0.
        long task = BusinessController.getInstance().sdkGetAudioRecordingListEx(getLogonFd(),
                channelNum - 1, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long handler, String msgContent, int errorType, int commandType) {
                        BusinessController.getInstance().stopTaskEx(handler);
                        if (msgContent == null || "".equals(msgContent)) {
                            L.e("MessageNotify buf == null");
                            getSpeechListCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        JSONObject json = null;
                        try {
                            json = new JSONObject(msgContent);
                            if (json.has("ret")) {
                                int ret = json.optInt("ret");
                                if (ret == 0) {
                                    Speech speech = new Speech();
                                    JSONObject content = json.getJSONObject("content");
                                    JSONArray ja = content.getJSONArray("audio_name");
                                    speech.setChannelNum(Integer.valueOf(content.optInt("channel")));
                                    List<Speech> speechList = new ArrayList<Speech>();
                                    // Each name in audio_name becomes a Speech entry holding only
                                    // the name; the cast expects strings.
                                    for (int i = 0; i < ja.length(); i++) {
                                        Speech sp = new Speech();
                                        sp.setName((String) ja.opt(i));
                                        speechList.add(sp);
                                    }
                                    getSpeechListCallBack.onSuccess(speechList);
                                } else {
                                    getSpeechListCallBack.onError(BusinessController.getInstance().getLastErrorCode());
                                }
                            } else {
                                // A reply without ret is the default error; a non-zero ret is the
                                // SDK's last error.
                                getSpeechListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getSpeechListCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }
                }));
        if(task == -1) {
            getSpeechListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        } else {
            if(BusinessController.getInstance().startTask(task) != 0) {
                getSpeechListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }

    @Override
    public void playSpeech(int channelNum, String speechName, TDSDKListener.TDPlaySpeechCallBack playSpeechCallBack) {
        if(playSpeechCallBack == null) {
            L.e("playSpeechCallBack == null");
            return;
        }
        if(getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            playSpeechCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // Plays the named recording on the 0-based channel channelNum - 1.
        long task = BusinessController.getInstance().sdkPlayAudioRecordingEx(getLogonFd(), channelNum - 1, speechName,
                new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long handler, String msgContent, int errorType, int commandType) {
                        BusinessController.getInstance().stopTaskEx(handler);

                        if (msgContent == null || "".equals(msgContent)) {
                            L.e("MessageNotify buf == null");
                            playSpeechCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        JSONObject json = null;
                        try {
                            json = new JSONObject(msgContent);
                            // Both a non-zero ret and a reply without ret report the SDK's last
                            // error code.
                            if (json.has("ret")) {
                                int ret = json.optInt("ret");
                                if(ret == 0) {
                                    playSpeechCallBack.onSuccess(ret);
                                }else {
                                    playSpeechCallBack.onError(BusinessController.getInstance().getLastErrorCode());
                                }
                            } else {
                                playSpeechCallBack.onError(BusinessController.getInstance().getLastErrorCode());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            playSpeechCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }

                    }
                }));
        if(task == -1) {
            playSpeechCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        } else {
            if(BusinessController.getInstance().startTask(task) != 0) {
                playSpeechCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }

    @Override
    public void getTFCardInformation(TDSDKListener.TDGetTFCardInformationCallBack getTFCardInformationCallBack) {
        if (getTFCardInformationCallBack == null) {
            return;
        }

        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            getTFCardInformationCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // Reads disk information (type 58); the callback receives a list with one DiskInfo per
        // disk_info entry.
        DiskConfig getdiskConfig = new DiskConfig();
        long task = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 58,
                getdiskConfig, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long handler, String msgContent, int errorType, int commandType) {

                        BusinessController.getInstance().stopTaskEx(handler);

                        if (msgContent == null || "".equals(msgContent)) {
                            L.e("MessageNotify buf == null");
                            getTFCardInformationCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        try {
                            JSONObject json = new JSONObject(msgContent);
                            // A reply without ret and a non-zero ret both become a data error.
                            if (json.has("ret") && json.getInt("ret") == 0) {
                                JSONObject content = json.getJSONObject("content");
                                if (content != null) {

                                    ArrayList<DiskInfo> diskList = new ArrayList<DiskInfo>();

                                    DiskConfig diskConfig = new DiskConfig();
                                    diskConfig.setDiskcnt(content.getInt("diskcnt"));
                                    // With diskcnt 0 the disk_info array is not read and onSuccess
                                    // gets an empty list.
                                    if (content.getInt("diskcnt") > 0) {
                                        JSONArray array = content.optJSONArray("disk_info");
                                        diskList.clear();
                                        for (int i = 0; i < array.length(); i++) {
                                            DiskInfo diskInfo = new DiskInfo();
                                            // Every field of an entry is required; one missing
                                            // field throws and the whole reply becomes a data
                                            // error.
                                            diskInfo.setDisk_id(array.getJSONObject(i).getInt("disk_id"));
                                            diskInfo.setDiskfree(array.getJSONObject(i).getInt("disk_free"));
                                            diskInfo.setDiskname(array.getJSONObject(i).getString("diskname"));
                                            diskInfo.setDiskused(array.getJSONObject(i).getInt("disk_used"));
                                            diskInfo.setDisksize(array.getJSONObject(i).getInt("disk_size"));
                                            diskInfo.setSubareacnt(array.getJSONObject(i).getInt("subareacnt"));
                                            diskInfo.setUseforbackup(array.getJSONObject(i).getInt("useforbackup"));
                                            diskInfo.setFormatstate(array.getJSONObject(i).getInt("formatstate"));
                                            diskInfo.setSleepstate(array.getJSONObject(i).getInt("sleepstate"));
                                            diskList.add(diskInfo);
                                        }
                                    }
                                    getTFCardInformationCallBack.onSuccess(diskList);
                                } else {
                                    getTFCardInformationCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                }
                            } else {
                                getTFCardInformationCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        } catch (JSONException e) {
                            getTFCardInformationCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            e.printStackTrace();
                        }
                    }
                }));
        if (task == -1) {
            getTFCardInformationCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        } else {
            if (BusinessController.getInstance().startTask(task) != 0) {
                getTFCardInformationCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }


    @Override
    public void formatDisk(FormatDiskConfig config,final TDSDKListener.TDFormatDiskCallBack formatDiskCallBack) {

        if (formatDiskCallBack == null) {
            return;
        }

        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            formatDiskCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // Sends the format request (type 57) with the caller's config.
        long task = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, 57,
                config, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long handler, String msgContent, int errorType, int commandType) {

                        BusinessController.getInstance().stopTaskEx(handler);

                        if (msgContent == null || "".equals(msgContent)) {
                            L.e("MessageNotify buf == null");
                            formatDiskCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        try {
                            JSONObject json = new JSONObject(msgContent);
                            if (json.has("ret")) {
                                // Any ret value, zero or not, is passed to onSuccess, so the
                                // caller must check it; only a reply without ret goes to onError.
                                formatDiskCallBack.onSuccess(json.getInt("ret"));

                            } else {
                                formatDiskCallBack.onError(BusinessController.getInstance().getLastErrorCode());
                            }
                        } catch (JSONException e) {
                            formatDiskCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            e.printStackTrace();
                        }
                    }
                }));
        if (task == -1) {
            formatDiskCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        } else {
            if (BusinessController.getInstance().startTask(task) != 0) {
                formatDiskCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
            // The callback is also stored in the base class after the start attempt.
            setFormatDiskCallBack(formatDiskCallBack);
        }
    }

    @Override
    public void getRecordDaysWithChannelNo(final int channelNo, final int chanType, final int year, final int month, final TDSDKListener.TDGetRecordDaysCallBack getRecordDaysCallBack) {
        // No null check on the callback; errors before sending use this code, replaced by
        // not-online when the device is offline.
        int errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
            // Asks for a single year and month (count 1) with file type 1 and record type 0 on
            // request type 75.
            RecordDaysConfig recordDaysInfo = new RecordDaysConfig();
            recordDaysInfo.setChan_type(chanType);
            recordDaysInfo.setChannel(channelNo);
            recordDaysInfo.setFile_type(1);
            recordDaysInfo.setRecord_type(0);
            recordDaysInfo.setCount(1);
            recordDaysInfo.recordDaysInfos = new RecordDaysInfo[1];
            recordDaysInfo.recordDaysInfos[0] = new RecordDaysInfo();
            recordDaysInfo.recordDaysInfos[0].setYear(year);
            recordDaysInfo.recordDaysInfos[0].setMonth(month);
            long cusHandle = BusinessController.getInstance().
                    sdkGetConfigEx(getLogonFd(), channelNo, 75,
                            recordDaysInfo, new MessageCallBackController(
                                    new MessageCallBackController.MessageCallBackControllerListener() {
                                        @Override
                                        public void MessageNotify(long taskHandle, String buf, int bufLen, int reserve) {
                                            BusinessController.getInstance().stopTaskEx(taskHandle);
                                            try {
                                                JSONObject jsonObject = new JSONObject(buf);
                                                int ret = jsonObject.getInt("ret");
                                                if (ret == 0) {
                                                    JSONObject contentObj = jsonObject.getJSONObject("content");
                                                    RecordDaysConfig recordDaysConfig = new RecordDaysConfig();
                                                    recordDaysConfig.setCount(contentObj.optInt("count"));
                                                    recordDaysConfig.setChan_type(contentObj.optInt("chan_type"));
                                                    recordDaysConfig.setChannel(contentObj.optInt("channel"));
                                                    recordDaysConfig.setFile_type(contentObj.optInt("file_type"));
                                                    recordDaysConfig.setRecord_type(contentObj.optInt("record_type"));
                                                    JSONArray record_days_info = contentObj.optJSONArray("record_days_info");
                                                    // One RecordDaysInfo per record_days_info entry,
                                                    // each holding its year, month and day_list as ints;
                                                    // the opt readers give 0 for absent numbers.
                                                    List<RecordDaysInfo> infoList = new ArrayList<>();
                                                    for (int i = 0; i < record_days_info.length(); i++) {
                                                        RecordDaysInfo recordDaysInfo = new RecordDaysInfo();
                                                        recordDaysInfo.setMonth(record_days_info.optJSONObject(i).optInt("month"));
                                                        recordDaysInfo.setYear(record_days_info.optJSONObject(i).optInt("year"));
                                                        JSONArray dayArray = record_days_info.optJSONObject(i).optJSONArray("day_list");
                                                        int[] day_list = new int[dayArray.length()];
                                                        for (int daynum = 0; daynum < dayArray.length(); daynum++) {
                                                            day_list[daynum] = dayArray.optInt(daynum);
                                                        }
                                                        recordDaysInfo.setDayList(day_list);
                                                        infoList.add(recordDaysInfo);
                                                    }

                                                    getRecordDaysCallBack.onSuccess(infoList);

                                                } else {
                                                    int errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
                                                    getRecordDaysCallBack.onError(errorCode);
                                                }
                                            } catch (JSONException e) {
                                                int errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
                                                getRecordDaysCallBack.onError(errorCode);
                                                e.printStackTrace();
                                            }
                                        }
                                    }));
            // A failed creation reports and returns here; a failed start falls to the shared
            // onError at the end.
            if (cusHandle == -1) {
                errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
                getRecordDaysCallBack.onError(errorCode);
                return;
            }
            if (BusinessController.getInstance().startTask(cusHandle) == 0) {
                return;
            } else {
                errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
            }
        } else {
            errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue();
        }
        getRecordDaysCallBack.onError(errorCode);
    }

    @Override
    public void get3DPresetCruiseEnable(final int channelNo, final TDSDKListener.TDGet3DPresetCruiseAuthorityListener tdGet3DPresetCruiseAuthorityListener) {
        int code;
        // An API-access check comes first, then the online check; both report through the single
        // onError at the end.
        if (!BusinessController.getInstance().isUseApiEnable()) {
            code = TDConstants.TDMessageCode.TD_HTTPS_ACCESS_TOKEN_INVALID.getValue();
        } else if (channelNo < 0 || getLogonFd() == -1 || getIsOnline() != AppMacro.DEVICE_IS_ONLINE) {
            code = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue();
        } else {
            DeviceAbility deviceAbility = new DeviceAbility();
            // Asks for ability IDs 15, 16 and 17 in one type 68 query.
            int[] id_list = new int[]{15, 16, 17};
            int[] value_list = new int[]{0};
            deviceAbility.setChnNum(channelNo);
            deviceAbility.setCount(id_list.length);
            deviceAbility.setValue_list(value_list);
            deviceAbility.setId_list(id_list);
            deviceAbility.setResult(0);
            long getFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channelNo, 68, deviceAbility,
                    new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long taskHandle, String buf, int bufLen, int reserve) {
                            BusinessController.getInstance().stopTaskEx(taskHandle);
                            try {
                                if (TextUtils.isEmpty(buf)) {
                                    // An empty reply reports the SDK's last error code.
                                    int errorCode = BusinessController.getInstance().getLastErrorCode();
                                    tdGet3DPresetCruiseAuthorityListener.onError(errorCode);
                                    return;
                                }
                                JSONObject jsonObject = new JSONObject(buf);
                                int ret = jsonObject.optInt("ret");
                                // A non-zero ret is passed to onSuccess with null values rather
                                // than to onError, so callers must check ret before reading the
                                // values.
                                if (ret != 0) {
                                    tdGet3DPresetCruiseAuthorityListener.onSuccess(ret, null);
                                    return;
                                }
                                JSONObject contentObj = jsonObject.optJSONObject("content");
                                if (contentObj == null) {
                                    int errorCode = TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue();
                                    tdGet3DPresetCruiseAuthorityListener.onError(errorCode);
                                    return;
                                }
                                JSONArray value_list = contentObj.getJSONArray("value_list");
                                JSONArray id_list = contentObj.getJSONArray("id_list");
                                if (value_list.length() < 1 || id_list.length() < 1) {
                                    int errorCode = TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue();
                                    tdGet3DPresetCruiseAuthorityListener.onError(errorCode);
                                    return;
                                }
                                // Values are copied by position into a three-slot array that
                                // starts as zeros, not matched by ID. Example: value_list [1]
                                // gives {1, 0, 0}, value_list [1, 0, 1] gives {1, 0, 1}.
                                int[] value = {0, 0, 0};
                                for (int i = 0; i < value_list.length(); i++) {
                                    value[i] = value_list.optInt(i);
                                }
                                tdGet3DPresetCruiseAuthorityListener.onSuccess(ret, value);
                            } catch (JSONException e) {
                                L.e("e " + e.getMessage());
                                int errorCode = TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue();
                                tdGet3DPresetCruiseAuthorityListener.onError(errorCode);
                            }
                        }
                    }));
            // Failures to create or start the task are reported as request errors.
            if (getFd == -1) {
                L.e("setCruisefd == -1");
                code = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue();
            } else {

                if (BusinessController.getInstance().startTask(getFd) == 0) {
                    return;
                } else {
                    L.e("startTask set3DLocationFd failed");
                    code = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue();
                }
            }
        }
        tdGet3DPresetCruiseAuthorityListener.onError(code);
    }

    /**
     * Applies the login-success content: product_type becomes the device type ID, light_enable
     * goes to the device auth, and kernel_version is cached for getKernelVersion, getDeviceInfo
     * and getDeviceVersionInfo. Each key is optional and applied in order, so a bad value stops
     * the keys after it.
     */
    private void getDDNSType(String version_info) {
        try {
            if (version_info != null) {
                JSONObject jsonObject = new JSONObject(version_info);
                if (jsonObject.has("product_type")) {
                    setiDevTypeId(jsonObject.getInt("product_type"));
                }
                if (jsonObject.has("light_enable")) {
                    getDeviceAuth().setLightEnable(jsonObject.getInt("light_enable"));
                }
                if (jsonObject.has("kernel_version")) {
                    setStrKernelVersion(jsonObject.getString("kernel_version"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedules work 10 ms later on the timer's thread that fills the per-channel permission list
     * from the ability string stored in the device auth: it makes sure a channel count is known,
     * builds the list once, then applies each ability position.
     */
    @Override
    public void getChannelAuth() {
        // Each call replaces the timer and cancels a pending one. The task cancels its own timer
        // after it runs and clears the field only while it is still the current one.
        final Timer timer;
        synchronized (this) {
            if (getChannelTimer != null) {
                getChannelTimer.cancel();
            }
            getChannelTimer = new Timer();
            timer = getChannelTimer;
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    // If the count is unknown it is fetched synchronously (type 15) and cached; if
                    // it is still 0 or less, nothing else runs.
                    if (getiChannelCount() <= 0) {
                        ChannelNum channelNum = new ChannelNum();
                        if (BusinessController.getInstance().sdkGetConfig(getLogonFd(), 0, 15, channelNum) >= 0) {
                            setiChannelCount(channelNum.num);
                        }
                        if (getiChannelCount() <= 0) {
                            L.e("getiChannelCount() < 0");
                            return;
                        }
                    }
                    // The permission list is built only when none is set: entries 1 to count, each
                    // tagged with this device's product ID.
                    if (getChannelAuthList() == null) {
                        List<TDChannelAuth> list = new ArrayList<>();
                        for (int i = 1; i <= getiChannelCount(); i++) {
                            TDChannelAuth tdChannelAuth = new TDChannelAuth();
                            tdChannelAuth.setParentId(getProductId());
                            tdChannelAuth.setiNum(i);
                            list.add(tdChannelAuth);
                        }
                        setChannelAuthList(list);
                    }
                    List<TDChannelAuth> channelAuthList = getChannelAuthList();
                    // Positions of the list that TDCommon.getAblity returns drive the flags below.
                    // A position beyond the list's length leaves the matching flags unchanged,
                    // except position 5, whose absence sets the secret type to 0.
                    int[] ablityList = TDCommon.getAblity(getDeviceAuth().getStrAblity());
                    if (ablityList.length > 0) {
                        if (ablityList[0] == 1) {
                            //远程视频
                            for (TDChannelAuth tdChannelAuth : channelAuthList) {
                                tdChannelAuth.setRmtVCAuth(1);
                            }
                        } else {
                            for (TDChannelAuth tdChannelAuth : channelAuthList) {
                                tdChannelAuth.setRmtVCAuth(0);
                            }
                        }
                    }
                    if (ablityList.length > 1) {
                        if (ablityList[1] == 1) {
                            //远程对讲
                            for (TDChannelAuth tdChannelAuth : channelAuthList) {
                                tdChannelAuth.setRmtTalkAuth(1);
                            }
                            // Position 1 also sets the device-wide talk flag.
                            getDeviceAuth().setTalkEnable(true);
                        } else {
                            for (TDChannelAuth tdChannelAuth : channelAuthList) {
                                tdChannelAuth.setRmtTalkAuth(0);
                            }
                            getDeviceAuth().setTalkEnable(false);
                        }
                    }
                    if (ablityList.length > 2) {
                        if (ablityList[2] == 1) {
                            //通道权限
                            ChannelAuthority channelAuthority = new ChannelAuthority();
                            channelAuthority.setUserName(getUsername());
                            // Per-channel permissions come from a blocking type 50 query for the
                            // logged-on user. When it returns anything other than 0, every channel
                            // is granted live view, playback and PTZ.
                            if (BusinessController.getInstance().sdkGetConfig(getLogonFd(), 0, 50, channelAuthority) != 0) {
                                for (TDChannelAuth tdChannelAuth : channelAuthList) {
                                    tdChannelAuth.setRmtRealplayAuth(1);
                                    tdChannelAuth.setRmtHardplayAuth(1);
                                    tdChannelAuth.setRmtPtzcontrolAuth(1);
                                }
                            } else {
                                int i = 0;
                                for (TDChannelAuth tdChannelAuth : channelAuthList) {
                                    // Arrays are applied in list order and stop at the first
                                    // channel beyond the live-view array; an admin gets all three
                                    // grants instead of the array values. Example: 8 channels and
                                    // a 4-entry array set channels 1 to 4 and leave 5 to 8 as they
                                    // were.
                                    if (channelAuthority.getRmtRealplayAuth().length > i) {
                                        if (getDeviceAuth().isAdminAuth()){
                                            tdChannelAuth.setRmtRealplayAuth(1);
                                            tdChannelAuth.setRmtHardplayAuth(1);
                                            tdChannelAuth.setRmtPtzcontrolAuth(1);
                                        }else {
                                            tdChannelAuth.setRmtRealplayAuth(channelAuthority.getRmtRealplayAuth()[i]);
                                            tdChannelAuth.setRmtHardplayAuth(channelAuthority.getRmtHardplayAuth()[i]);
                                            tdChannelAuth.setRmtPtzcontrolAuth(channelAuthority.getRmtPtzcontrolAuth()[i]);
                                        }

                                    } else {
                                        break;
                                    }
                                    i++;
                                }
                            }
                        } else {
                            // With position 2 off, all channels get all three grants without a
                            // query.
                            for (TDChannelAuth tdChannelAuth : channelAuthList) {
                                tdChannelAuth.setRmtRealplayAuth(1);
                                tdChannelAuth.setRmtHardplayAuth(1);
                                tdChannelAuth.setRmtPtzcontrolAuth(1);
                            }
                        }
                    }
                    if (ablityList.length > 3) {
                        if (ablityList[3] == 1) {
                            //前端实现对讲
                            for (TDChannelAuth tdChannelAuth : channelAuthList) {
                                tdChannelAuth.setRmtFrontTalkAuth(1);
                            }
                        } else {
                            for (TDChannelAuth tdChannelAuth : channelAuthList) {
                                tdChannelAuth.setRmtFrontTalkAuth(0);
                            }
                        }
                    }
                    if (ablityList.length > 4) {
                        if (ablityList[4] == 1) {
                            //单线程回放
                            for (TDChannelAuth tdChannelAuth : channelAuthList) {
                                tdChannelAuth.setPlaybackOneHoleAuth(1);
                            }
                        } else {
                            for (TDChannelAuth tdChannelAuth : channelAuthList) {
                                tdChannelAuth.setPlaybackOneHoleAuth(0);
                            }
                        }
                    }
                    if (ablityList.length > 5) {
                        if (ablityList[5] == 1) {
                            //密文传输类型
                            getDeviceAuth().setSecretType(1);
                        } else {
                            getDeviceAuth().setSecretType(0);
                        }
                    } else {
                        getDeviceAuth().setSecretType(0);
                    }
                    // Position 6 starts the batched audio sample-rate query, and position 7 marks
                    // the new protocol and starts the host ability query; both run on the shared
                    // controller.
                    if (ablityList.length > 6) {
                        if (ablityList[6] == 1) {
                            //采样率
                            getAudioSampleRate();
                        }
                    }
                    if (ablityList.length > 7) {
                        if (ablityList[7] == 1) {
                            //主机能力获取
                            getDeviceAuth().setNewWgProtocol(true);
                            getHostEnableAbility();
                        }
                    }
                } catch (Exception e) {
                    L.d("LogonController>>>getChannelAuth>>>Timer>>>Catch" + e.getMessage());
                    // On an exception the timer is released here and again below; Timer.cancel on
                    // a cancelled timer changes nothing and the field check fails the second time.
                    releaseChannelTimer(timer);
                }
                // Releases the timer after a normal run, including the early return when no
                // channel count is known, since the return leaves the try block and reaches this
                // line.
                releaseChannelTimer(timer);
            }
        }, 10);
    }

    /**
     * Cancels the given timer and clears the field only if it still holds that timer, so a timer
     * created by a later getChannelAuth call is kept. Synchronized on this, the lock
     * getChannelAuth uses when it swaps timers.
     */
    private synchronized void releaseChannelTimer(Timer timer) {
        timer.cancel();
        if (getChannelTimer == timer) {
            getChannelTimer = null;
        }
    }

    /**
     * Queries ability IDs 13 and 14 (type 68) and passes the raw value_list and id_list arrays to
     * the callback without matching them.
     */
    @Override
    public void getDevAbilityEnable(int channelNo, final TDSDKListener.TDGetDevAbilityEnableCallBack getDevAbilityEnableCallBack) {
        if (getDevAbilityEnableCallBack == null) {
            return;
        }
        int errorCode;
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
            DeviceAbility deviceAbility = new DeviceAbility();
            deviceAbility.setChnNum(channelNo);
            int[] id_list = new int[]{13, 14};
            deviceAbility.setCount(id_list.length);
            deviceAbility.setId_list(id_list);
            long getFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channelNo, 68, deviceAbility,
                    new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long taskHandle, String buf, int bufLen, int reserve) {
                            BusinessController.getInstance().stopTaskEx(taskHandle);
                            // An empty reply returns before getDevAbilityEnableFinish.
                            if (buf == null || buf.equals("")) {
                                L.e("MessageNotify buf == null");
                                int errorCode = TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue();
                                getDevAbilityEnableCallBack.onError(errorCode);
                                return;
                            } else {
                                try {
                                    JSONObject jsonObject = new JSONObject(buf);
                                    if (jsonObject.has("ret")) {
                                        int ret = jsonObject.getInt("ret");
                                        if (ret == 0) {
                                            JSONObject contentJson = jsonObject.getJSONObject("content");
                                            JSONArray value_list = contentJson.getJSONArray("value_list");
                                            JSONArray id_list = contentJson.getJSONArray("id_list");
                                            getDevAbilityEnableCallBack.onSuccess(value_list, id_list);
                                        } else {
                                            // A non-zero ret and a reply without ret both use the
                                            // default error code.
                                            int errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
                                            getDevAbilityEnableCallBack.onError(errorCode);
                                        }
                                    } else {
                                        int errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
                                        getDevAbilityEnableCallBack.onError(errorCode);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    getDevAbilityEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    return;
                                }
                            }
                            // getDevAbilityEnableFinish runs after every ret-based outcome,
                            // success or error, but not after an empty reply or a JSON failure,
                            // which return early.
                            getDevAbilityEnableCallBack.getDevAbilityEnableFinish();
                        }
                    }));
            if (getFd == -1) {
                L.e("setCruisefd == -1");
                errorCode = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue();
            } else {

                if (BusinessController.getInstance().startTask(getFd) == 0) {
                    return;
                } else {
                    L.e("startTask set3DLocationFd failed");
                    errorCode = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue();
                }
            }
        } else {
            errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue();
        }
        getDevAbilityEnableCallBack.onError(errorCode);
    }

    @Override
    public void getFlashState(int channelNo, final TDSDKListener.TDGetFlashOrLasterCallBack getFlashOrLasterCallBack) {
        if (getFlashOrLasterCallBack == null) {
            return;
        }
        int errorCode;
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
            CommonSwitch channelNum = new CommonSwitch();
            channelNum.setChnNum(channelNo);
            channelNum.setCmd(1);
            channelNum.setCount(1);
            // Reads switch command 1 through type 70 and reports its first state.
            long cusHandle = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channelNo, 70, channelNum, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long taskHandle, String buf, int bufLen, int reserve) {
                    BusinessController.getInstance().stopTaskEx(taskHandle);
                    if (buf == null || buf.equals("")) {
                        L.e("buf == null || buf.equals('')");
                        int errorCode = TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue();
                        getFlashOrLasterCallBack.onError(errorCode);
                        return;
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(buf);
                            if (jsonObject.has("ret")) {
                                int ret = jsonObject.getInt("ret");
                                if (ret == 0) {
                                    JSONObject contentJson = jsonObject.getJSONObject("content");
                                    final JSONArray state = contentJson.getJSONArray("state");
                                    if (state != null && state.length() > 0) {
                                        try {
                                            getFlashOrLasterCallBack.onSuccess(state.getInt(0));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            int errorCode = TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue();
                                            getFlashOrLasterCallBack.onError(errorCode);
                                        }
                                    }
                                } else {
                                    // A non-zero ret reports the SDK's last error code.
                                    int errorCode = BusinessController.getInstance().getLastErrorCode();
                                    getFlashOrLasterCallBack.onError(errorCode);
                                }
                            }
                            // getFlashOrLasterFinish runs after any parsed reply, including one
                            // without ret or with an empty state array; a JSON failure skips it
                            // and reaches the data error below.
                            getFlashOrLasterCallBack.getFlashOrLasterFinish();
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    int errorCode = TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue();
                    getFlashOrLasterCallBack.onError(errorCode);
                }
            }));
            if (cusHandle == -1) {
                L.e("setCruisefd == -1");
                errorCode = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue();
            } else {

                if (BusinessController.getInstance().startTask(cusHandle) == 0) {
                    return;
                } else {
                    L.e("startTask set3DLocationFd failed");
                    errorCode = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue();
                }
            }

        } else {
            errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue();
        }
        getFlashOrLasterCallBack.onError(errorCode);
    }

    @Override
    public void getLasterState(int channelNo,final TDGetFlashOrLasterCallBack getFlashOrLasterCallBack) {
        if(getFlashOrLasterCallBack == null){
            return;
        }
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            getFlashOrLasterCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // Same flow as getFlashState with switch command 2, except that a JSON failure reports the
        // data error directly and skips getFlashOrLasterFinish.
        CommonSwitch commonSwitchInfo = new CommonSwitch();
        commonSwitchInfo.setChnNum(channelNo);
        commonSwitchInfo.setCmd(2);
        commonSwitchInfo.setCount(1);

        long detectLightfd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(),channelNo,70,commonSwitchInfo, new MessageCallBackController(new MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long taskID, String buf, int ret, int error) {
                BusinessController.getInstance().stopTaskEx(taskID);
                if(buf == null || buf.equals("")){
                    L.e("buf == null || buf.equals('')");
                    getFlashOrLasterCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    if(jsonObject.has("ret")){
                        int ret_setctrlmodefd = jsonObject.getInt("ret");
                        if (ret_setctrlmodefd == 0) {
                            JSONObject contentObject = jsonObject.getJSONObject("content");
                            JSONArray odArray = contentObject.getJSONArray("state");
                            if(odArray != null && odArray.length() > 0){
                                try {
                                    int state = odArray.getInt(0);
                                    getFlashOrLasterCallBack.onSuccess(state);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    getFlashOrLasterCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                }
                            }
                        } else {
                            // A non-zero ret reports the SDK's last error code.
                            int errorCode = BusinessController.getInstance().getLastErrorCode();
                            getFlashOrLasterCallBack.onError(errorCode);
                        }
                    }
                    getFlashOrLasterCallBack.getFlashOrLasterFinish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    getFlashOrLasterCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        }));

        if(detectLightfd == -1L){
            L.e("setCruisefd == -1");
            getFlashOrLasterCallBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        if(BusinessController.getInstance().startTask(detectLightfd) != 0L){
            L.e("startTask set3DLocationFd failed");
            getFlashOrLasterCallBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }else{
            return;
        }
    }

    @Override
    public void setFlashOrLasterState(int channelNo, boolean state, int cmd,final TDSetFlashOrLasterCallBack setFlashOrLasterCallBack) {
        if(setFlashOrLasterCallBack == null){
            return;
        }
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            setFlashOrLasterCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // The boolean becomes the one-element status array: 1 for true, 0 for false.
        int[] states = new int[1];

        if(state){
            states[0] = 1;
        }else{
            states[0] = 0;
        }
        CommonSwitch commonSwitchInfo = new CommonSwitch();
        commonSwitchInfo.setChnNum(channelNo);
        // The switch to write is chosen by the caller's cmd, sent through type 69.
        commonSwitchInfo.setCmd(cmd);
        commonSwitchInfo.setCount(1);
        commonSwitchInfo.setStatus(states);

        long state3dfd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(),channelNo,69,commonSwitchInfo, new MessageCallBackController(new MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long taskID, String buf, int ret, int error) {
                BusinessController.getInstance().stopTaskEx(taskID);
                if(buf == null || buf.equals("")){
                    L.e("buf == null || buf.equals('')");
                    setFlashOrLasterCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    if(jsonObject.has("ret")){
                        int ret_setctrlmodefd = jsonObject.getInt("ret");
                        if (ret_setctrlmodefd == 0) {
                            setFlashOrLasterCallBack.onSuccess();
                        } else {
                            int errorCode = BusinessController.getInstance().getLastErrorCode();
                            setFlashOrLasterCallBack.onError(errorCode);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse failures here use the request-error code.
                    setFlashOrLasterCallBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        }));

        if(state3dfd == -1L){
            L.e("setStateFd == -1");
            setFlashOrLasterCallBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        if(BusinessController.getInstance().startTask(state3dfd) != 0L){
            L.e("startTask setFlashOrLasterState failed");
            setFlashOrLasterCallBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }else{
            return;
        }
    }

    /**
     * Reports a no-authority error at once without contacting the device; a null callback throws
     * NullPointerException.
     */
    @Override
    public void getP2PDeviceVersionInfo(TDGetP2PDeviceVersionInfoCallBack getP2PDeviceVersionInfoCallBack) {
        getP2PDeviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AUTH.getValue());
    }

    @Override
    public void getP2PDeviceUpdateVersionInfo(DeviceVersion deviceVersion, TDGetP2PDeviceUpdateVersionInfoCallBack getP2PDeviceUpdateVersionInfoCallBack) {
        // Same immediate no-authority error as getP2PDeviceVersionInfo.
        getP2PDeviceUpdateVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AUTH.getValue());
    }

    @Override
    public void startP2PDeviceUpdate(DeviceVersion getDeviceP2PVersion, TDStartP2PDeviceUpdateCallBack startP2PDeviceUpdateCallBack) {
        // Same immediate no-authority error; nothing is sent to the device.
        startP2PDeviceUpdateCallBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AUTH.getValue());
    }

    @Override
    public void modifyDeviceVersion(DeviceVersion deviceVersion, TDModifyDeviceVersionCallBack modifyDeviceVersionCallBack) {
        // Same immediate no-authority error.
        modifyDeviceVersionCallBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AUTH.getValue());
    }

    @Override
    public void getP2PUpdateStatus(DeviceVersion deviceVersion, TDGetP2PUpdateStatusCallBack getP2PUpdateStatusCallBack) {
        // Same immediate no-authority error.
        getP2PUpdateStatusCallBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AUTH.getValue());
    }

    /**
     * Sends the manual-record setting synchronously (type 78) and answers at once. Only 0 is
     * success; -2 and -3 map to not supported and no agreement, anything else to the default
     * error.
     */
    @Override
    public void setManualRecord(int channelNo, SetManualRecord setManualRecord , TDSetManualRecordCallBack setManualRecordCallBack) {
        if( setManualRecordCallBack == null){
            L.e("setManualRecordCallBack == null");
            return;
        }
        int ret = 0;
        if (channelNo < 0 || getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            L.e("channelNo < 0 || getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1");
            setManualRecordCallBack.onError( TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        ret = BusinessController.getInstance().sdkSetConfig(getLogonFd(),channelNo,78, setManualRecord);

        if(ret==0){
            setManualRecordCallBack.onSuccess(ret);
        }else{
            int tdErrorCode  = TDMessageCode.TD_DEFAULT_ERROR.getValue();
            if(ret == -2){
                tdErrorCode = TDMessageCode.TD_DEVICE_NOT_SUPPORT.getValue();
            }else if(ret == -3){
                tdErrorCode = TDMessageCode.TD_DEVICE_NOT_HAVE_AGREEMENT.getValue();
            }
            setManualRecordCallBack.onError(tdErrorCode);
        }
    }

    /**
     * Synchronous read (type 79) with the same return-code mapping as setManualRecord; onSuccess
     * receives only the return code.
     */
    @Override
    public void getManualRecord(int channelNo, SetManualRecord getManualRecord, final TDGetManualRecordCallBack getManualRecordCallBack) {
        if( getManualRecordCallBack == null){
            L.e("getChannelsNameCallback == null");
            return;
        }
        int ret = 0;
        if (channelNo < 0 || getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            L.e("channelNo < 0 || getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1");
            getManualRecordCallBack.onError( TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        ret = BusinessController.getInstance().sdkGetConfig(getLogonFd(),channelNo,79, getManualRecord);

        if(ret==0){
            getManualRecordCallBack.onSuccess(ret);
        }else{
            int tdErrorCode  = TDMessageCode.TD_DEFAULT_ERROR.getValue();
            if(ret == -2){
                tdErrorCode = TDMessageCode.TD_DEVICE_NOT_SUPPORT.getValue();
            }else if(ret == -3){
                tdErrorCode = TDMessageCode.TD_DEVICE_NOT_HAVE_AGREEMENT.getValue();
            }
            getManualRecordCallBack.onError(tdErrorCode);
        }
    }

    /**
     * Broadcasts a logon status given by the caller, tagged with this device's ID.
     */
    @Override
    public void notifyDeviceLogonStatus(int logonStatus) {
        sendBroadCast(logonStatus);
    }

    /**
     * Builds the version from the kernel version cached at login; it is null if none was received.
     */
    @Override
    public void getDeviceVersionInfo(TDGetDeviceVersionInfoCallBack getDeviceVersionInfoCallBack) {
        if(getDeviceVersionInfoCallBack == null){
            L.e("getDeviceVersionInfoCallBack == null");
            return;
        }
        DeviceVersion version = new DeviceVersion();
        version.setVersion(getStrKernelVersion());
        getDeviceVersionInfoCallBack.onSuccess(version);
    }

    /**
     * Reads the admin flag set at login, either directly for the admin username or by
     * checkLogonUserAuth.
     */
    @Override
    public boolean isAdminAuth() {
        return getDeviceAuth().isAdminAuth();
    }

    /**
     * Asks for ability IDs 1, 10, 11 and 19 on the shared controller (type 68), replacing any
     * pending query; the handle is stored only while the task is running.
     */
    private void getHostEnableAbility(){
        DeviceAbility deviceAbility = new DeviceAbility();
        deviceAbility.setChnNum(0);
        int[] idArray = new int[]{1,10,11,19};
        deviceAbility.setCount(idArray.length);
        deviceAbility.setId_list(idArray);
        if(getGetDevAbilityEnableFd() != -1L){
            com.mobile.wiget.BusinessController.getInstance().stopTaskEx(getGetDevAbilityEnableFd());
            setGetDevAbilityEnableFd(-1L);
        }

        long getDevAbilityEnableFd = com.mobile.wiget.BusinessController.getInstance().sdkGetConfigEx(getLogonFd(),0,68,deviceAbility,messageCallBack);
        if(getDevAbilityEnableFd == -1L){
            // The stored value is the -1 returned by the failed creation.
            setGetDevAbilityEnableFd(getDevAbilityEnableFd);
            return;
        }
        if(com.mobile.wiget.BusinessController.getInstance().startTask(getDevAbilityEnableFd) != 0L){
            setGetDevAbilityEnableFd(-1L);
            return;
        }
        else{
            setGetDevAbilityEnableFd(getDevAbilityEnableFd);
        }
    }

    /**
     * 分批获取音频采样率，每次最多32路
     */
    private void getAudioSampleRate(){

        // A pending sample-rate query restarts the batching: its task is stopped and both counters
        // go back to 0.
        long getAudioSampleRatefd = getGetAudioSampleRatefd();
        if(getAudioSampleRatefd != -1L){//先关闭已查询的fd
            BusinessController.getInstance().stopTaskEx(getAudioSampleRatefd);
            setGetAudioSampleRatefd(-1L);
            setGetAudioSampleRateCounts(0);
            setGetAudioSampleRateCurCounts(0);
        }
        // The batch total is computed only at the first batch. Example: 70 channels gives 70 / 32
        // = 2 with remainder 6, so 3 batches.
        if(getGetAudioSampleRateCurCounts() == 0){
            int AudioSampleChnCount = getiChannelCount() / 32;
            if(getiChannelCount() % 32  > 0 ){
                AudioSampleChnCount = AudioSampleChnCount+1;
            }
            setGetAudioSampleRateCounts(AudioSampleChnCount);
        }

        // Covers at most 32 of the channels not yet requested, so 70 channels with one batch done
        // gives 32 and with two done gives 6.
        int AudioSampleChnNum = Math.min(32, getiChannelCount() - (getGetAudioSampleRateCurCounts() * 32));
        // Batch start is count*32, so one batch done gives 32 and two give 64.
        int chnStart = getGetAudioSampleRateCurCounts() * 32;
        AdecConfig adecConfig = new AdecConfig();
        adecConfig.setChnStart(chnStart);
        adecConfig.setChnNum(AudioSampleChnNum);
        // The batch start channel is also passed as the request channel; the reply goes to the
        // shared controller.
        getAudioSampleRatefd = com.mobile.wiget.BusinessController.getInstance().sdkGetConfigEx(getLogonFd(),chnStart,64,adecConfig,messageCallBack);
        // Either failure resets both counters, so the next call starts again from batch 0.
        if(getAudioSampleRatefd == -1L){
            L.e("getAudioSampleRatefd == -1");
            setGetAudioSampleRateCounts(0);
            setGetAudioSampleRateCurCounts(0);
            return;
        }
        if(com.mobile.wiget.BusinessController.getInstance().startTask(getAudioSampleRatefd) != 0L){
            L.e("BusinessController.getInstance().startTask(getAudioSampleRatefd) != 0");
            setGetAudioSampleRateCounts(0);
            setGetAudioSampleRateCurCounts(0);
            return;
        }else{
            // After a successful start the handle is stored and the done count grows by one, so
            // the next call asks for the following 32 channels.
            int getAudioSampleRateCurCounts = getGetAudioSampleRateCurCounts();
            setGetAudioSampleRatefd(getAudioSampleRatefd);
            getAudioSampleRateCurCounts = getAudioSampleRateCurCounts +1;
            setGetAudioSampleRateCurCounts(getAudioSampleRateCurCounts);
        }
    }



    /**
     * 解析返回的所有的报警输出状态
     * @param contentObject
     */
    private List<AlarmOutMsg> analysisAlarmOutputData(JSONObject contentObject) {
        // Returns one AlarmOutMsg per status entry, holding its alarmoutchn and stat; a null
        // content, an empty status array or a parse failure all return null.
        List<AlarmOutMsg> alarmOutputList = new ArrayList<AlarmOutMsg>();
        if(contentObject == null){
            L.e("connect == null");
            return null;
        }
        try {
            JSONArray jsonArray = contentObject.getJSONArray("status");
            if(jsonArray.length() > 0){
                for (int i = 0; i < jsonArray.length(); i++) {
                    AlarmOutMsg alarmOutputInfo = new AlarmOutMsg();
                    JSONObject alarmOutPutObject = (JSONObject)jsonArray.get(i);
                    int alarmOutPutChn = alarmOutPutObject.getInt("alarmoutchn");
                    int alarmoutStatus = alarmOutPutObject.getInt("stat");
                    alarmOutputInfo.setAlarmPortChn(alarmOutPutChn);
                    alarmOutputInfo.setStat(alarmoutStatus);
                    alarmOutputList.add(alarmOutputInfo);
                }
                return alarmOutputList;
            }else{
                L.e("jsonArray.length() <= 0");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 发送设备登录状态广播
     * @param logonStatus
     */
    private void sendBroadCast(int logonStatus){
        // Carries the device ID and the status value as extras; with no context set the broadcast
        // is not sent.
        Intent intent = new Intent();
        intent.putExtra("deviceId", getDeviceId());
        intent.putExtra("event",logonStatus);
        intent.setAction("dranonix.intent.action.DEVICE_MESSAGE");
        if(getContext() != null){
            getContext().sendBroadcast(intent);
        }
    }

    /**
     * Handles logon events. The login-failed event marks the device offline and starts a query for
     * the failure reason; event 3 marks it online and starts the permission and type setup; event
     * 5 marks it offline after a disconnect. Other events are ignored.
     */
    @Override
    public void sendMainMessage(int eventID,String content,int error) {

        switch (eventID) {
            case SDKMacro.EVENT_LOGIN_FAILED: {
                L.i("SDKMacro.EVENT_LOGIN_FAILED");
                setIsOnline(2);
                // Clearing the reason lets logonDevice run again until the query below stores a
                // new one.
                setLogonFailedReason(-1);
                sendBroadCast(TDDeviceLogonStatus.TDDeviceLogonOffline.getValue());
                // Only one failure-reason query may be pending.
                if(getLoginFailedReasonFd != -1){
                    BusinessController.getInstance().stopTaskEx(getLoginFailedReasonFd);
                    getLoginFailedReasonFd = -1;
                }
                DDNSEnable enableDDNS = new DDNSEnable();
                // The reason query (type 59) runs on the shared controller; MessageNotify's first
                // branch maps the reply to a stored reason and a more specific broadcast.
                getLoginFailedReasonFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(),0,59,enableDDNS,messageCallBack);
                if(getLoginFailedReasonFd == -1L){
                    L.e("getLoginFailedReasonFd == -1");
                    return;
                }
                if(BusinessController.getInstance().startTask(getLoginFailedReasonFd) != 0L){
                    L.e("getLoginFailedReasonfd) != 0");
                    return;
                }

            }break;
            case 3: {
                L.i("EVENT_LOGIN_SUCCESS");
                setIsOnline(AppMacro.DEVICE_IS_ONLINE);
                // A username of admin in any letter case sets admin rights directly; other users
                // are checked against the device's user list.
                if(getUsername().toLowerCase().equals("admin")){
                    getDeviceAuth().setAdminAuth(true);
                }else{
                    checkLogonUserAuth();
                }
                sendBroadCast(TDDeviceLogonStatus.TDDeviceLogonOnline.getValue());
                // The failure reason is cleared here only for DDNS-added devices.
                if(getiAddType() == ConnType.DDNS.getValue()){
                    setLogonFailedReason(-1);
                }
                // The ability string is reset before getChannelAuth is scheduled, and the timer
                // task reads it 10 ms later.
                getDeviceAuth().setStrAblity("1:1:1:1");
                getChannelAuth();
                // The event content is parsed as JSON for the device type, light flag and kernel
                // version.
                getDDNSType(content);

            }
            break;
            case 5:{
                L.i("EVENT_LOGIN_DISCONNECT");
                // Marks the device offline without touching the logon handle or the failure
                // reason.
                setIsOnline(2);
                sendBroadCast(TDDeviceLogonStatus.TDDeviceLogonDisconnect.getValue());
            }
            break;
        }

    }

    /**
     * Reads the device's user list (the same type 36 request as getUsersManage) and sets the admin
     * flag for the logged-on user. It has no callback: every failure only ends the listener.
     */
    private void checkLogonUserAuth(){
        long  checkLogonUserAuthfd = -1;
        if(getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1){
            L.e("checkLogonUserAuth " +"TD_SDK_DEVICE_NOT_ONLINE");
            return;
        }
        UserManagementParam[] userParams = new UserManagementParam[1];

        ConfigUserManagement userManagement = new ConfigUserManagement(3,userParams);

        checkLogonUserAuthfd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(),0,36,userManagement,new MessageCallBackController(new MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long taskID, String buf, int ret, int error) {
                BusinessController.getInstance().stopTaskEx(taskID);
                try {
                    if (buf == null || "".equals(buf)) {
                        L.e("checkLogonUserAuth MessageNotify buf == null");
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(buf);
                    int ret_stopAudiofd = jsonObject.getInt("ret");
                    if(ret_stopAudiofd != 0){
                        L.e("checkLogonUserAuth MessageNotify ret != 0");
                        return;
                    }
                    List<UserManagementParam> userInfoList = new ArrayList<UserManagementParam>();
                    JSONObject contentObject = jsonObject.getJSONObject("content");
                    JSONArray userInfoArray = contentObject.getJSONArray("UserInfo");
                    for (int i = 0; i < userInfoArray.length(); i++) {
                        UserManagementParam userParams = new UserManagementParam();
                        JSONObject alarmOutPutObject = (JSONObject)userInfoArray.get(i);
                        String userName = alarmOutPutObject.getString("name");
                        String password = alarmOutPutObject.getString("password");
                        int auth = alarmOutPutObject.getInt("auth");
                        userParams.setUsername(userName);
                        userParams.setPassword(password);
                        userParams.setAuth(auth);
                        userParams.setSelect(false);
                        userInfoList.add(userParams);
                    }
                    // The first entry whose name matches the logged-on user, ignoring case,
                    // decides the flag; with no match the flag keeps its current value.
                    for (UserManagementParam userDemo : userInfoList){
                        if(userDemo == null){
                            continue;
                        }
                        if(userDemo.getUsername().toLowerCase().equals(getUsername().toLowerCase())){
                            if(userDemo.getAuth() == USER_AUTH_ADMIN){
                                getDeviceAuth().setAdminAuth(true);
                            }else{
                                getDeviceAuth().setAdminAuth(false);
                            }
                            break;
                        }
                    }

                } catch (JSONException e) {
                    L.e("JSONException e error ");
                    e.printStackTrace();
                    L.e("checkLogonUserAuth MessageNotify TD_HTTPS_DATA_ERROR");
                }
            }
        }));

        if(checkLogonUserAuthfd == -1L){
            L.e("checkLogonUserAuth " +"TD_DEFAULT_ERROR");
            return;
        }
        if(BusinessController.getInstance().startTask(checkLogonUserAuthfd) != 0L){
            L.e("checkLogonUserAuth " +"TD_DEFAULT_ERROR");
            return;
        }

    }


    /**
     * Logs off without clearing the stored failure reason, so logonDevice stays blocked after a
     * password or lock failure until the reason is cleared.
     */
    private void logoffWithOutLogin(){
        if (getLogonFd() != -1) {
            com.mobile.wiget.BusinessController.getInstance().sdkLogoffHost(getLogonFd());
            setLogonFd(-1);
        }

        // Sets the offline status value from the logon-status enum.
        setIsOnline(TDConstants.TDDeviceLogonStatus.TDDeviceLogonOffline.getValue());
    }

    /**
     * Routes replies of tasks created on the shared messageCallBack by comparing fd with each
     * stored handle; the first match wins. Idle handles are -1 and match no task. Each branch
     * stops its task and clears its handle before parsing.
     */
    @Override
    public void MessageNotify(long fd, String buf, int msgid, int result) {
        if (fd == getLoginFailedReasonFd) {
            // GetLoginFailedReason回调事件

            // 移除回调控制器
            BusinessController.getInstance().stopTaskEx(getLoginFailedReasonFd);
            getLoginFailedReasonFd = -1;


            if (null == buf || "".equals(buf)) {
                // 返回数据不合法
                L.e("buf == null ");
                return;
            }

            try {
                JSONObject jsonObj = new JSONObject(buf);

                // A non-zero ret leaves the reason at the -1 set by the login-failed event.
                int errorCode = jsonObj.getInt("ret");

                if (0 == errorCode) {
                    // 请求成功
                    JSONObject jsonCount = jsonObj.getJSONObject("content");
                    // Reasons 0 to 4 map to a stored failure code and a matching broadcast; other
                    // values change nothing. Example: reason 2 stores the password code,
                    // broadcasts the password error and logs off.
                    int loginFailedReason = jsonCount.optInt("login_failed_reason");

                    switch (loginFailedReason) {
                        case 0://登录错误原因为none
                            setLogonFailedReason(TDConstants.TDMessageCode.TD_DEVICE_LOGON_FAILED_NONE.getValue());
                            sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonOffline.getValue());
                            break;
                        case 1://用户名错误
                            setLogonFailedReason(TDConstants.TDMessageCode.TD_DEVICE_LOGON_FAILED_USERNAME.getValue());
                            sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonUserNameError.getValue());
                            break;
                        case 2://密码错误
                            setLogonFailedReason(TDConstants.TDMessageCode.TD_DEVICE_LOGON_FAILED_PASSWORD.getValue());
                            sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonPwdError.getValue());
                            //主动登出本设备,但不返回登出回调
                            logoffWithOutLogin();
                            break;
                        case 3://不允许未加密
                            setLogonFailedReason(TDConstants.TDMessageCode.TD_DEVICE_LOGON_FAILED_NOT_ENCRYP.getValue());
                            sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonNotEncryp.getValue());
                            break;
                        case 4://锁定登录
                            setLogonFailedReason(TDConstants.TDMessageCode.TD_DEVICE_LOGON_FAILED_MORELOGON.getValue());
                            sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonLock.getValue());
                            //主动登出本设备,但不返回登出回调
                            logoffWithOutLogin();
                            break;
                        default:
                            break;

                    }
                } else {
                    return;
                }
            } catch (JSONException e) {
                L.e("JSONException e error ");
                e.printStackTrace();
            }
        } else if (fd == getSelfTestFd()) {
            // On ret 0 the device is logged off before onSuccess, so it is already offline when
            // the caller hears of success.
            BusinessController.getInstance().stopTaskEx(fd);
            setSelfTestFd(-1);
            try {
                if (null == buf || "".equals(buf)) {
                    // 返回数据不合法
                    L.e("MessageNotify buf == null");
                    return ;
                }
                JSONObject jObJson = new JSONObject(buf);
                int errorCode = jObJson.getInt("ret");
                if (0 == errorCode) {
                    //设置成功
                    logoffDevice();
                    getSelfTestOrRestartCallBack().onSuccess(errorCode);
                }else{
                    // A non-zero ret reports the SDK's last error code.
                    errorCode = BusinessController.getInstance().getLastErrorCode();
                    getSelfTestOrRestartCallBack()
                            .onError(errorCode);
                    return;
                }

            } catch (JSONException e) {
                L.e("JSONException e error ");
                e.printStackTrace();
            }

        }else if(fd == getSynchronizeFd()){
            // Time-sync reply: ret 0 is success, any other value reports the SDK's last error
            // code.
            BusinessController.getInstance().stopTaskEx(fd);
            setSynchronizeFd(-1);
            try {
                if (null == buf || "".equals(buf)) {
                    // 返回数据不合法
                    L.e("MessageNotify buf == null");
                    return ;
                }
                JSONObject jObJson = new JSONObject(buf);
                int errorCode = jObJson.getInt("ret");
                if (0 == errorCode) {
                    //设置成功
                    getTimeAndZoneCallBack().onSuccess(errorCode);
                }else{
                    errorCode = BusinessController.getInstance().getLastErrorCode();
                    getTimeAndZoneCallBack()
                            .onError(errorCode);
                    return;
                }

            } catch (JSONException e) {
                L.e("JSONException e error ");
                e.printStackTrace();
                getTimeAndZoneCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            }

        }else if(fd == getGetUserMangeFd()) {
            BusinessController.getInstance().stopTaskEx(fd);
            setGetUserMangeFd(-1);
            try {
                if (null == buf || "".equals(buf)) {
                    // 返回数据不合法
                    L.e("MessageNotify buf == null");
                    // An empty reply is a data error for the stored user-list callback.
                    getGetUserManegeCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                JSONObject jObJson = new JSONObject(buf);
                int errorCode = jObJson.getInt("ret");
                if (0 == errorCode) {
                    //获取成功
                    List<UserManagementParam> userManagementParamList = new ArrayList<UserManagementParam>();
                    JSONObject jsonContent = jObJson.getJSONObject("content");
                    JSONArray jsonUserArray = jsonContent.getJSONArray("UserInfo");
                    // Each UserInfo entry needs name, password and auth; select starts as false.
                    for (int i = 0; i < jsonUserArray.length(); i++) {
                        UserManagementParam userManagementParam = new UserManagementParam();
                        JSONObject jsonUserObj = (JSONObject) jsonUserArray.get(i);
                        userManagementParam.setUsername(jsonUserObj.getString("name"));
                        userManagementParam.setPassword(jsonUserObj.getString("password"));
                        userManagementParam.setAuth(jsonUserObj.getInt("auth"));
                        userManagementParam.setSelect(false);
                        userManagementParamList.add(userManagementParam);
                    }
                    getGetUserManegeCallBack().onSuccess(userManagementParamList);
                } else {
                    errorCode = BusinessController.getInstance().getLastErrorCode();
                    getGetUserManegeCallBack()
                            .onError(errorCode);
                    return;
                }

            } catch (JSONException e) {
                L.e("JSONException e error ");
                e.printStackTrace();
                getGetUserManegeCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            }

        }else if(fd == getSetUserMangeFd()){
            BusinessController.getInstance().stopTaskEx(fd);
            setSetUserMangeFd(-1);
            try {
                if (null == buf || "".equals(buf)) {
                    // 返回数据不合法
                    L.e("MessageNotify buf == null");
                    getSetUserManegeCallBack().onError(getUserManageCMD(), TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                JSONObject jObJson = new JSONObject(buf);
                int errorCode = jObJson.getInt("ret");
                if (0 == errorCode) {
                    //设置成功
                    getSetUserManegeCallBack().onSuccess(getUserManageCMD());
                }else{
                    // A failed add reports the default error; a failed delete or modify reports
                    // the SDK's last error.
                    if(getUserManageCMD() != TDConstants.UserManageCMD.USER_ADD) {
                        errorCode = BusinessController.getInstance().getLastErrorCode();
                        getSetUserManegeCallBack()
                                .onError(getUserManageCMD(), errorCode);
                    }else{
                        getSetUserManegeCallBack()
                                .onError(TDConstants.UserManageCMD.USER_ADD, TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                    return;
                }

            } catch (JSONException e) {
                L.e("JSONException e error ");
                e.printStackTrace();
                getSetUserManegeCallBack().onError(getUserManageCMD(), TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            }
        } else if(fd == getGetAlarmOutFd()){

            BusinessController.getInstance().stopTaskEx(fd);
            setGetAlarmOutFd(-1);
            // An empty reply is a request error in both alarm-output branches.
            if (null == buf || buf.equals("")) {
                // 返回数据不合法
                getGetAlarmOutCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                L.e("buf == null || buf.equals('')");
                return;
            }

            try {
                JSONObject json = new JSONObject(buf);
                if (json.has("ret")) {
                    int ret = json.getInt("ret");
                    // ret 0 with a non-empty status list is turned into TDAlarmOutStatus entries
                    // holding channel and status.
                    if (ret == 0) {
                        JSONObject content = json.getJSONObject("content");
                        List<AlarmOutMsg> alist = analysisAlarmOutputData(content);
                        if (alist == null) {
                            getGetAlarmOutCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                        else if (alist.size() > 0) {

                            List<TDAlarmOutStatus> tdAlarmOutStatusList = new ArrayList<TDAlarmOutStatus>();
                            for (int i = 0; i < alist.size(); i++) {
                                TDAlarmOutStatus tdAlarmOutStatus = new TDAlarmOutStatus();
                                tdAlarmOutStatus.setAlarmOutChannelNo(alist.get(i).getAlarmPortChn());
                                tdAlarmOutStatus.setStatus(alist.get(i).getStat());
                                tdAlarmOutStatusList.add(tdAlarmOutStatus);
                            }

                            getGetAlarmOutCallback().onSuccess(tdAlarmOutStatusList);
                        }else {
                            getGetAlarmOutCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    }else if(ret ==-204 || ret == -205 || ret == -206){
                        getGetAlarmOutCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
                    }else{
                        getGetAlarmOutCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                getGetAlarmOutCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            }

        }else if(fd == getSetAlarmOutFd()){

            BusinessController.getInstance().stopTaskEx(fd);
            setSetAlarmOutFd(-1);

            if (null == buf || buf.equals("")) {
                // 返回数据不合法
                getSetAlarmOutCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                L.e("buf == null || buf.equals('')");
                return;
            }

            try {
                JSONObject json = new JSONObject(buf);
                if (json.has("ret")) {
                    int ret = json.getInt("ret");
                    // Any non-zero ret is a request error for the set branch.
                    if (ret == 0) {
                        getSetAlarmOutCallback().onSuccess();
                    }else{
                        getSetAlarmOutCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                getSetAlarmOutCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            }
        }
    }

    /**
     * Sends the SSID and password from wlanInfo. Without a logon handle it returns without calling
     * the callback.
     */
    @Override
    public void setWifiIPCConfig(WLANInfo wlanInfo,final TDSDKListener.TDWifiIPConfigCallBack configCallBack) {
        if(getLogonFd() == -1){
            return;
        }
        // The previous task is stopped; the field is overwritten by the new handle just below.
        stopTaskById(_setWifiConfigFd);

        ConfigWifiParam configWifiParam = new ConfigWifiParam();
        configWifiParam.setStrWifiSSID(wlanInfo.getWLAN_userName());
        configWifiParam.setStrWifiPwd(wlanInfo.getWLAN_password());

        _setWifiConfigFd = BusinessController
                .getInstance()
                .sdkSetconfigEx(
                        getLogonFd(),
                        0,
                        AppMacro.SET_WIFIIPC_WIFI_PARAM,
                        configWifiParam,
                        new MessageCallBackController(
                                new MessageCallBackController.MessageCallBackControllerListener() {
                                    @Override
                                    public void MessageNotify(final long fd,
                                                              String buf,int arg1, int arg2) {
                                        if (TextUtils.isEmpty(buf)) {
                                            // 返回数据不合法
                                            Log.e("tag","buf == nil");
                                            return;
                                        }


                                        try {
                                            JSONObject json = new JSONObject(buf);
                                            int ret = json.getInt("ret");

                                            // Only a reply for the current handle reaches the
                                            // callback, so a reply from a replaced request is
                                            // dropped.
                                            if (fd == _setWifiConfigFd) {// 设置Wifi账号配置

                                                if(ret == 0){
                                                    configCallBack.setWifiConfigSuccess(ret);
                                                    Log.e("tag","MessageNotify: setWifiConfigSuccess");
                                                }else{
                                                    configCallBack
                                                            .setWifiConfigError();
                                                    Log.e("tag","MessageNotify: setWifiConfigError");
                                                }
                                            }


                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }));

        // Failure to create or start the task reports setWifiConfigError once.
        if (_setWifiConfigFd == -1) {
            configCallBack
                    .setWifiConfigError();
            return;
        }

        if (BusinessController.getInstance().startTask(_setWifiConfigFd) != 0) {
            configCallBack
                    .setWifiConfigError();
        }
    }

    /**
     * Sets the Wi-Fi work mode to the fixed value 1 on channel 0, with the same handle rules as
     * setWifiIPCConfig.
     */
    @Override
    public void changeDeviceWifiWorkMode(final TDSDKListener.TDWifiSTACallBack staCallBack) {
        if(getLogonFd() == -1){
            return;
        }
        stopTaskById(_setWifiWorkModeFd);

        DeviceWifiWorkMode deviceWifiWorkMode = new DeviceWifiWorkMode();
        deviceWifiWorkMode.setiChannel(0);
        deviceWifiWorkMode.setiWifiMode(1);

        _setWifiWorkModeFd = BusinessController
                .getInstance()
                .sdkSetconfigEx(
                        getLogonFd(),
                        0,
                        AppMacro.SET_WIFIIPC_WIFIWORKMODE,
                        deviceWifiWorkMode,
                        new MessageCallBackController(
                                new MessageCallBackController.MessageCallBackControllerListener() {
                                    @Override
                                    public void MessageNotify(final long fd,
                                                              String buf,int arg1, int arg2) {
                                        if (TextUtils.isEmpty(buf)) {
                                            // 返回数据不合法
                                            Log.e("tag","buf == nil");
                                            return;
                                        }


                                        try {
                                            JSONObject json = new JSONObject(buf);
                                            int ret = json.getInt("ret");

                                            // As in setWifiIPCConfig, only the reply for the
                                            // current handle is reported.
                                            if (fd == _setWifiWorkModeFd) {// 设置Wifi工作模式
                                                if(ret == 0){
                                                    staCallBack.setWifiSTASuccess(ret);
                                                    Log.e("tag","MessageNotify: setWifiSTASuccess");
                                                }else{
                                                    staCallBack
                                                            .setWifiSTAError();
                                                    Log.e("tag","MessageNotify: setWifiSTAError");
                                                }
                                            }


                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }));

        if (_setWifiWorkModeFd == -1) {
            staCallBack
                    .setWifiSTAError();
            return;
        }

        if (BusinessController.getInstance().startTask(_setWifiWorkModeFd) != 0) {
            staCallBack
                    .setWifiSTAError();
        }
    }

    /**
     * Two-step update: reads the system service list, switches on the entry named p2p, and writes
     * the whole list back through resetDeviceConfig, whose reply decides the final callback.
     */
    @Override
    public void activateDeviceP2PConfig(
            final TDSDKListener.TDWifiDeviceConfigCallBack configCallBack) {
        if (getLogonFd() == -1)
        {
            return;
        }
        if (configCallBack == null)
        {
            return;
        }

        stopTaskById(_getDeviceConfigFd);

        DeviceSysConfig deviceSysConfig = new DeviceSysConfig();

        _getDeviceConfigFd = BusinessController
                .getInstance()
                .sdkGetConfigEx(
                        getLogonFd(),
                        0,
                        AppMacro.GET_DEVICE_SYS_CONFIG,
                        deviceSysConfig,
                        new MessageCallBackController(
                                new MessageCallBackController.MessageCallBackControllerListener() {
                                    @Override
                                    public void MessageNotify(final long fd,
                                                              String buf,int arg1, int arg2) {
                                        if (TextUtils.isEmpty(buf)) {
                                            // 返回数据不合法
                                            Log.e("tag","buf == nil");
                                            // An empty reply is reported as an error here, unlike
                                            // the Wi-Fi methods above.
                                            configCallBack.setWifiDeviceConfigError();
                                            return;
                                        }


                                        try {
                                            JSONObject json = new JSONObject(
                                                    buf);
                                            int ret = json.getInt("ret");

                                            if (fd == _getDeviceConfigFd) {// 获取设备参数

                                                if (ret == 0) {
                                                    JSONObject content = json
                                                            .getJSONObject("content");
                                                    if (content == null) {
                                                        return;
                                                    }
                                                    JSONArray nameList = content
                                                            .optJSONArray("name_list");
                                                    JSONArray stateList = content
                                                            .optJSONArray("state_list");

                                                    DeviceSysConfig newSysConfig = new DeviceSysConfig();

                                                    int p2pIndex = -1;

                                                    // Finds the first entry named exactly p2p; without
                                                    // one the list is written back unchanged.
                                                    for (int i = 0; i < nameList.length(); i++) {
                                                        if (nameList.optString(
                                                                i).equals("p2p")) {
                                                            p2pIndex = i;
                                                            break;
                                                        }
                                                    }

                                                    String[] nameListone = new String[nameList
                                                            .length()];
                                                    int[] stateListone = new int[nameList
                                                            .length()];

                                                    // Copies names and states by position;
                                                    // stateList.optInt gives 0 where stateList is
                                                    // shorter. Example: names [a, p2p, b] with states
                                                    // [1, 0, 0] are sent as [1, 1, 0].
                                                    for (int i = 0; i < nameList.length(); i++) {
                                                        nameListone[i] = nameList
                                                                .optString(i);
                                                        stateListone[i] = stateList
                                                                .optInt(i);
                                                    }

                                                    newSysConfig
                                                            .setCname(nameListone);


                                                    // 开启p2p服务
                                                    if (p2pIndex > -1) {
                                                        stateListone[p2pIndex] = 1;
                                                    }

                                                    newSysConfig
                                                            .setiState(stateListone);

                                                    resetDeviceConfig(
                                                            newSysConfig,
                                                            configCallBack);
                                                    Log.e("tag","MessageNotify:getetDeviceConfig 成功");
                                                } else {
                                                    configCallBack
                                                            .setWifiDeviceConfigError();
                                                    return;
                                                }
                                            }


                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }));

        if (_getDeviceConfigFd == -1) {
            configCallBack
                    .setWifiDeviceConfigError();
            return;
        }

        if (BusinessController.getInstance().startTask(_getDeviceConfigFd) != 0) {
            configCallBack
                    .setWifiDeviceConfigError();
        }
    }

    /**
     * Writes the given system config and reports success or error to the callback passed in by
     * activateDeviceP2PConfig. Returns silently without a logon handle.
     */
    private void resetDeviceConfig(
            DeviceSysConfig deviceSysConfig, final TDSDKListener.TDWifiDeviceConfigCallBack configCallBack) {
        if (getLogonFd() == -1)
        {
            return;
        }
        stopTaskById(_setDeviceConfigFd);

        _setDeviceConfigFd = BusinessController
                .getInstance()
                .sdkSetconfigEx(
                        getLogonFd(),
                        0,
                        AppMacro.SET_DEVICE_SYS_CONFIG,
                        deviceSysConfig,
                        new MessageCallBackController(
                                new MessageCallBackController.MessageCallBackControllerListener() {
                                    @Override
                                    public void MessageNotify(final long fd,
                                                              String buf,int arg1, int arg2) {
                                        if (TextUtils.isEmpty(buf)) {
                                            // 返回数据不合法
                                            Log.e("tag","buf == nil");
                                            configCallBack.setWifiDeviceConfigError();
                                            return;
                                        }

                                        try {
                                            JSONObject json = new JSONObject(
                                                    buf);
                                            int ret = json.getInt("ret");

                                            // Only the reply for the current set handle is
                                            // reported.
                                            if (fd == _setDeviceConfigFd) {// 设置设备系统参数

                                                if (ret == 0) {
                                                    configCallBack
                                                            .setWifiDeviceConfigSuccess(ret);
                                                    Log.e("tag","MessageNotify:setWifiDeviceConfigSuccess");
                                                } else {
                                                    configCallBack
                                                            .setWifiDeviceConfigError();
                                                    Log.e("tag","MessageNotify:setWifiDeviceConfigError");
                                                }
                                            }


                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }));

        if (_setDeviceConfigFd == -1) {
            configCallBack
                    .setWifiDeviceConfigError();
            return;
        }

        if (BusinessController.getInstance().startTask(_setDeviceConfigFd) != 0) {
            configCallBack
                    .setWifiDeviceConfigError();
        }
    }

    /**
     * Reads the factory ID and reports it through the callback; without a logon handle it returns
     * silently.
     */
    @Override
    public void getDeviceFactoryID(
            final TDSDKListener.TDWifiGetDeviceFactoryIDCallBack factoryIDCallBack) {
        if (getLogonFd() == -1)
        {
            return;
        }
        stopTaskById(_getFactoryIDFd);

        DeviceFactoryInfo deviceFactoryInfo = new DeviceFactoryInfo();

        _getFactoryIDFd = BusinessController
                .getInstance()
                .sdkGetConfigEx(
                        getLogonFd(),
                        0,
                        AppMacro.GET_DEVICE_FACTORYID,
                        deviceFactoryInfo,
                        new MessageCallBackController(
                                new MessageCallBackController.MessageCallBackControllerListener() {
                                    @Override
                                    public void MessageNotify(final long fd,
                                                              String buf,int arg1, int arg2) {
                                        if (TextUtils.isEmpty(buf)) {
                                            // 返回数据不合法
                                            Log.e("tag","buf == nil");
                                            return;
                                        }


                                        try {
                                            JSONObject json = new JSONObject(buf);
                                            int ret = json.optInt("ret");

                                            // Only the reply for the current handle is reported;
                                            // ret is read with optInt, so a reply without it
                                            // counts as 0.
                                            if (fd == _getFactoryIDFd) {// 获取设备厂商ID

                                                if (ret == 0) {
                                                    JSONObject content = json
                                                            .optJSONObject("content");
                                                    String factory_id = content
                                                            .optString("factory_id");

                                                    if (factory_id != null) {
                                                        factoryIDCallBack
                                                                .GetDeviceFactoryIDSuccess(factory_id);
                                                    } else {
                                                        factoryIDCallBack
                                                                .GetDeviceFactoryIDError();
                                                    }
                                                } else {
                                                    factoryIDCallBack
                                                            .GetDeviceFactoryIDError();
                                                }
                                            }


                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }));

        if (_getFactoryIDFd == -1) {
            factoryIDCallBack
                    .GetDeviceFactoryIDError();
            return;
        }

        if (BusinessController.getInstance().startTask(_getFactoryIDFd) != 0) {
            factoryIDCallBack
                    .GetDeviceFactoryIDError();
        }
    }

    /**
     * Looks up host information for a factory ID; success means the reply carries a non-empty
     * sipServerId.
     */
    @Override
    public void getHostInfoByFactoryId(String devFactoryId, final TDSDKListener.TDWifiGetHostInfoByFactoryIdIDCallBack callBack) {
        if (TextUtils.isEmpty(devFactoryId) || callBack == null)
        {
            if (callBack != null)
            {
                callBack.GetHostInfoError();
            }
            return;
        }

        stopTaskById(_getHostInfoFd);

        String deviceId = devFactoryId;
        // The first two characters are dropped before the lookup. Example: an ID of AB1234 is
        // looked up as 1234.
        if (deviceId != null)
        {
            // 去掉 iFactoryId 的前两个字符
            deviceId = deviceId.substring(2);
        }

        // A new controller is created for each lookup, so replies reach this call's callback.
        getHostInfoByFactoryIdController = null;
        if (getHostInfoByFactoryIdController == null){
            getHostInfoByFactoryIdController = new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long lHandle, String pMsg, int iMsgType, int iMsgId) {
                    try {
                        // Replies from an earlier lookup carry an old handle and are ignored.
                        if (lHandle == _getHostInfoFd)
                        {
                            BusinessController.getInstance().stopTaskEx(lHandle);
                            if (TextUtils.isEmpty(pMsg))
                            {
                                Log.e("tag","buf == nil");
                                callBack.GetHostInfoError();
                                return;
                            }
                            JSONObject jObject = new JSONObject(pMsg);
                            int ret = jObject.optInt("ret");
                            if(ret != 0)
                            {
                                callBack.GetHostInfoError();
                                return;
                            }
                            JSONObject jJson = jObject.getJSONObject("content");
                            if (jJson != null)
                            {
                                if(!TextUtils.isEmpty(jJson.optString("sipServerId"))){
                                    callBack.GetHostInfoSuccess();
                                    Log.e("tag","MessageNotify: GetHostInfoSuccess");
                                }else{
                                    callBack.GetHostInfoError();
                                    Log.e("tag","MessageNotify: GetHostInfoError");
                                }
                                return;
                            }
                            callBack.GetHostInfoError();
                        }
                    }catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }

        // The lookup goes through getHostinfo rather than a config request, with the fresh
        // controller built above.
        _getHostInfoFd = BusinessController.getInstance().getHostinfo(deviceId,getHostInfoByFactoryIdController);
        if (_getHostInfoFd == -1)
        {
            Log.e("tag","get hostinfo fail");
            callBack.GetHostInfoError();
            return;
        }
        long ret = BusinessController.getInstance().startTask(_getHostInfoFd);
        if (ret != 0)
        {
            Log.e("tag","get hostinfo fail");
            callBack.GetHostInfoError();
        }
    }
    /**
     * Sends a single user named admin with auth 4 and the given password under command 2, using
     * type 35, the request savUusersManage sends for user changes. No logon check is made, and
     * only the reply with the current handle reaches the callback.
     */
    @Override
    public void modifyPwdToActiveDevice(String formerPwd, final TDSDKListener.TDWifiModifyPwdCallBack callBack) {

        UserManagementParam[] users = new UserManagementParam[1];
        users[0] = new UserManagementParam();
        users[0].setUsername("admin");
        users[0].setPassword(formerPwd);
        users[0].setAuth(4);
        ConfigUserManagement configUserManagement=new ConfigUserManagement(2, users);
        // A previous password task is stopped before its handle is replaced.
        stopTaskById(_activeFd);
        _activeFd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0,35,configUserManagement, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long lHandle, String pMsg, int iMsgType, int iMsgId) {
                if (TextUtils.isEmpty(pMsg))
                {
                    Log.e("tag","buf == nil");
                    return;
                }
                try {
                    JSONObject jObject = new JSONObject(pMsg);
                    int ret = jObject.getInt("ret");
                    if (lHandle == _activeFd)
                    {
                        if (ret == 0)
                        {
                            Log.e("tag","MessageNotify: ModifyPwdSuccess");
                            callBack.ModifyPwdSuccess();
                        }else {
                            Log.e("tag","MessageNotify: ModifyPwdError");
                            callBack.ModifyPwdError();
                        }
                    }
                }catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }));

        if (_activeFd == -1){
            callBack.ModifyPwdError();
            return;
        }
        long ret = BusinessController.getInstance().startTask(_activeFd);
        if(ret!=0){
            callBack.ModifyPwdError();
        }
    }
    /**
     * Reads the activation state (type 90 on channel 1): activation 1 calls Activation, any other
     * value NotActivation, and every failure ActivationError(-1).
     */
    @Override
    public void getDevctivationStatus(final TDSDKListener.TDWifiActivationStatusCallBack callBack) {
        if (getLogonFd()==-1){
            callBack.ActivationError(-1);
            return;
        }
        stopTaskById(getActivationStatusFd);
        DeviceActivation deviceActivation = new DeviceActivation();
        // The listener answers only the reply for the current handle.
        getActivationStatusFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(),1, 90,deviceActivation, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long lHandle, String pMsg, int iMsgType, int iMsgId) {
                if (lHandle==getActivationStatusFd){
                    if (pMsg == null || "".equals(pMsg)){
                        callBack.ActivationError(-1);
                        return;
                    }
                    try {
                        JSONObject jObject = new JSONObject(pMsg);
                        int ret = jObject.getInt("ret");
                        if(ret == 0){
                            JSONObject jContentObject = jObject.getJSONObject("content");
                            int activation = jContentObject.optInt("activation");
                            if(activation==1){
                                callBack.Activation();
                                Log.e("tag","MessageNotify: 已激活");
                            }else {
                                callBack.NotActivation();
                                Log.e("tag","MessageNotify: 未激活");
                            }
                        }else {
                            callBack.ActivationError(-1);
                        }
                    } catch (JSONException e) {
                        callBack.ActivationError(-1);
                        e.printStackTrace();
                    }
                }
            }
        }));
        // A failed task creation or start is logged and reported as ActivationError(-1).
        if (getActivationStatusFd == -1) {
            L.e("devAbilityEnableFd == -1");
            callBack.ActivationError(-1);
            return;
        }

        long ret = BusinessController.getInstance().startTask(getActivationStatusFd);
        if (ret != 0) {
            L.e("getActivationStatusFd startTask failed");
            callBack.ActivationError(-1);
        }
    }
    /**
     * Reads the isCN value (type 91 on channel 1) and passes it to GetDevisCNSuccess. Without a
     * logon handle it returns silently.
     */
    @Override
    public void getDevisCN(final TDSDKListener.TDWifiGetDevisCNCallBack callBack) {
        if (getLogonFd()==-1){
            return;
        }

        stopTaskById(isCNfd);
        DeviceIsCN deviceIsCN = new DeviceIsCN();
        isCNfd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(),1, 91,deviceIsCN, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long lHandle, String pMsg, int iMsgType, int iMsgId) {
                if (lHandle==isCNfd){
                    if (pMsg == null || "".equals(pMsg)){
                        callBack.GetDevisCNrror();
                        return;
                    }
                    try {
                        JSONObject jObject = new JSONObject(pMsg);
                        int ret = jObject.getInt("ret");
                        if(ret == 0){
                            JSONObject jContentObject = jObject.getJSONObject("content");
                            int isCN = jContentObject.getInt("isCN");
                            callBack.GetDevisCNSuccess(isCN);
                        }else {
                            callBack.GetDevisCNrror();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.GetDevisCNrror();
                    }
                }
            }
        }));
        // A failed task creation or start is reported once.
        if (isCNfd == -1) {
            L.e("isCNfd == -1");
            callBack.GetDevisCNrror();
            return;
        }

        long ret = BusinessController.getInstance().startTask(isCNfd);
        if (ret != 0) {
            L.e("isCNfd startTask failed");
            callBack.GetDevisCNrror();
        }
    }
    /**
     * Activates in two steps: sends the mode info (type 88), then, after a reply with ret 0,
     * changes the password with modifyPwdToActiveDevice and maps its result to ActivationSuccess
     * or ActivationFaild.
     */
    @Override
    public void activationDevice(final String info, final String newPassword, final TDSDKListener.TDWifiActivationCallBack callBack) {
        stopTaskById(setUserInfoFd);
        DeviceSetConfig deviceSetConfig = new DeviceSetConfig();
        deviceSetConfig.setiFindMode(1);
        deviceSetConfig.setiSynFlag(1);
        deviceSetConfig.setcModeInfo(info);
        setUserInfoFd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(),0, 88,deviceSetConfig, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long lHandle, String pMsg, int iMsgType, int iMsgId) {
                if (lHandle==setUserInfoFd){
                    if (pMsg == null || "".equals(pMsg)){
                        callBack.ActivationFaild();
                        return;
                    }
                    try {
                        JSONObject jObject = new JSONObject(pMsg);
                        int ret = jObject.getInt("ret");
                        if(ret == 0){
                            // new Handler() binds to the Looper of the thread that delivers this
                            // reply; the password step runs on it 5 * 1000 = 5000 ms later.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    modifyPwdToActiveDevice(newPassword, new TDSDKListener.TDWifiModifyPwdCallBack() {
                                        @Override
                                        public void ModifyPwdSuccess() {
                                            callBack.ActivationSuccess();
                                        }

                                        @Override
                                        public void ModifyPwdError() {
                                            callBack.ActivationFaild();
                                        }
                                    });
                                }
                            },5*1000);
                        }else {
                            callBack.ActivationFaild();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.ActivationFaild();
                    }
                }
            }
        }));
        // A handle of -1 reports ActivationFaild once and starts nothing.
        if (setUserInfoFd == -1) {
            L.e("setUserInfoFd == -1");
            callBack.ActivationFaild();
            return;
        }
        long ret = BusinessController.getInstance().startTask(setUserInfoFd);
        if (ret != 0) {
            L.e("setUserInfoFd startTask failed");
            callBack.ActivationFaild();
        }
    }

    /**
     * Stops the task for a real handle and ignores -1; it does not reset the caller's field.
     */
    public void stopTaskById(long fd)
    {
        if (fd != -1)
            BusinessController.getInstance().stopTaskEx(fd);
    }

    /**
     * Returns null, so callers get no channel map from this device type.
     */
    @Override
    public Map<Integer, TDChannel> getChannelInfos() {
        return null;
    }

    /**
     * Returns null for every channel number.
     */
    @Override
    public String getChannelIotIdByNum(int channelId) {
        return null;
    }

    /**
     * Returns null without reading the XML.
     */
    @Override
    public CloudAccount getHostCloudInfo(String xml) {
        return null;
    }

    /**
     * Does nothing; the callback is never called.
     */
    @Override
    public void getAbilityObject(AliAbilityBean bean, TDSDKListener.TDGetAbilityObjectCallBack callBack) {

    }

    /**
     * Does nothing; the callback is never called.
     */
    @Override
    public void getChanelAlertPlanStatus(AlertPlanChannelsStatus bean, TDSDKListener.TDGetChanelAlertPlanStatusCallBack callBack) {

    }

    /**
     * Does nothing; the callback is never called.
     */
    @Override
    public void getAbilityArray(TDSDKListener.TDGetAbilityArrayCallBack callBack) {

    }

    /**
     * Does nothing, so a caller waiting on this callback gets no reply.
     */
    @Override
    public void getP2PFaceAlarmEnable(TDSDKListener.TDGetP2PFaceAlarmEnableCallBack callback) {

    }

    @Override
    public void getP2PFaceAlarmEnableIsShow(int subChannelNum, TDSDKListener.TDGetP2PFaceAlarmEnableIsShowCallBack callback) {

    }

    @Override
    public void setP2PFaceAlarmEnable(int enable, TDSDKListener.TDSetP2PFaceAlarmEnableCallBack callback) {

    }

    @Override
    public void getAbilityAssembleForFaceAlarmConfig(TDSDKListener.TDGetFacetAbilityAssembleCallBack callback) {

    }

    /**
     * Does nothing; no recording is added and the callback is never called.
     */
    @Override
    public void addAudioRecord(RecordingAudioEx recordingAudioEx, TDSDKListener.TDAddAudioRecordCallBack callBack) {

    }

    @Override
    public void modifyAudioRecording(RecordingAudioEx recordingAudioEx, TDSDKListener.TDModifyAudioRecordingCallBack callBack){}

    @Override
    public void deleteAudioRecording(String audioId, TDSDKListener.TDDeleteAudioRecordingCallBack callBack) {

    }

    @Override
    public void playSmartAudio(String audioId, TDSDKListener.TDPlaySmartAudioCallBack callBack) {

    }

    @Override
    public void getSmartAudios(TDSDKListener.TDGetSmartAudiosCallBack callBack) {

    }

    @Override
    public void setSmartAlarmLink(ConfigAlarmLink configAlarmLink, TDSDKListener.TDSetSmartAlarmLinkCallBack callBack) {

    }

    @Override
    public void getInfraredLamStatus(TDSDKListener.TDGetInfraredLamStatusCallBack callBack) {

    }

    @Override
    public void setInfraredLamStatus(ConfigCommonPara configCommonPara, TDSDKListener.TDSetInfraredLamStatusCallBack callBack) {

    }

    /**
     * This public overload does nothing; the private no-argument getHostEnableAbility above is the
     * one getChannelAuth starts.
     */
    @Override
    public void getHostEnableAbility(TDSDKListener.TDGetP2PHostEnableAbilityCallBack callBack) {

    }

    @Override
    public void setP2POffLineAlarmEnable(int enable, TDSDKListener.TDSetP2POffLineAlarmEnableCallBack callBack) {

    }

    @Override
    public void getP2POffLineAlarmEnable(TDSDKListener.TDGetP2POffLineAlarmEnableCallBack callBack) {

    }

    @Override
    public void getAudioChannelDetails(int parentChannelId, TDSDKListener.TDGetAudioChannelDetailsCallBack callBack) {

    }

    @Override
    public void getHostNewVigilanceEnable(TDSDKListener.TDGetHostNewVigilanceEnableCallBack callBack) {

    }

    @Override
    public void getNetworkWhiteBlackList(TDSDKListener.TDGetNetworkWhiteBlackList callBack) {

    }

    @Override
    public void setNetworkWhiteBlackList(ConfigBlackwhite configBlackwhite, TDSDKListener.TDSetNetworkWhiteBlackList callBack) {

    }

    @Override
    public void set3DPoint(int type, int point, LocationPoint[] locationPoint, TDSDKListener.TDSet3DPointCallBack callBack) {

    }

    @Override
    public void getP2PChannelEnableConfig(int subChannelNum, TDSDKListener.TDGetP2PChannelEnableConfigCallBack callback) {

    }

    /**
     * Does nothing; the callback is never called.
     */
    @Override
    public void getCloudUpdateEnable(TDSDKListener.TDGetCloudUpdateEnableCallBack callBack) {

    }

    @Override
    public void getDevCloudupdateGetVersionInfo(int page, int[] chids, int channelNum, TDSDKListener.TDGetDevCloudupdateGetVersionInfoCallBack callBack) {

    }

    /**
     * Does nothing; the callback is never called.
     */
    @Override
    public void getLightStatus(TDSDKListener.TDGetLightStatusCallBack callBack) {

    }

    @Override
    public void setLightStatus(LightStatus lightStatus, TDSDKListener.TDSetLightStatusCallBack callBack) {
    }

    @Override
    public void startDevCloudupdateBeginUpdate(int platform, TDSDKListener.TDStartDevCloudupdateBeginUpdateCallBack callBack) {

    }

    @Override
    public void getProgressNum(TDSDKListener.TDGetProgressNumCallBack callBack) {

    }

    @Override
    public void getDevCloudupdateGetStat(int platform, int channelNum, TDSDKListener.TDGetDevCloudupdateGetStatCallBack callBack) {

    }

    @Override
    public void getP2PAlarmPushEnable(int chid, int alarmType, TDSDKListener.TDGetP2PAlarmPushEnableCallBack callBack) {

    }

    @Override
    public void setP2PAlarmEnable(int chid, int alarmType, int alarmEnable, TDSDKListener.TDSetP2PAlarmEnableCallBack callBack) {

    }

    @Override
    public void setP2PAlarmPushEnable(int chid, int alarmType, int alarmEnable, TDSDKListener.TDSetP2PAlarmPushEnableCallBack callBack) {

    }

    @Override
    public void setP2PCruise(int chid, int cruiseId, boolean enable, TDSDKListener.TDSetCruiseCallBack callBack) {

    }

    @Override
    public void getAlertPlanChannel(int alertId, TDSDKListener.TDGetAlertPlanChannelCallBack callBack) {

    }

    @Override
    public void getAlertPlanState(int alertId, TDSDKListener.TDGetAlertPlanStateCallBack callBack) {

    }

    @Override
    public void setAlertPlanState(int alertId, AlertConfig alertConfig, TDSDKListener.TDSetAlertPlanStateCallBack callBack) {

    }

    @Override
    public void setChannelsAlertPlanEnable(ChannelProtectEnable channelProtectEnable, TDSDKListener.TDSetChannelsAlertPlanEnableCallBack callBack) {

    }

    @Override
    public void getDevTimeEnable(ConfigDevTime configDevTime, TDSDKListener.TDGetDevTimeEnable callBack) {

    }

    @Override
    public void setDevTimeEnable(ConfigDevTime configDevTime, TDSDKListener.TDGetDevTimeEnable callBack) {

    }

    @Override
    public void notifyCameraUpdateAudio(RecordingAudioEx audio, TDSDKListener.TDNotifyCameraUpdateAudioCallBack callBack) {
    }

    @Override
    public void getSettingAlarmParam(int channelId, TDSDKListener.TDGetSettingAlarmParamCallBack callBack) {
    }

    @Override
    public void setSettingAlarmParam(int channelId, AlarmRule rule, TDSDKListener.TDSetSettingAlarmParamCallBack callBack) {
    }

    @Override
    public void getAlertAlarmDetail(TDSDKListener.TDGetAlertAlarmDetailCallBack callBack) {
    }

    /**
     * Does nothing; the permission list itself is built by getChannelAuth and read through the
     * base-class getter.
     */
    @Override
    public void getChannelAuthList(TDSDKListener.TDGetChannelAuthListCallBack callback) {

    }

    /**
     * Returns 0 without building anything.
     */
    @Override
    public int packageSpeech(int page,String content,String cDomain,String vLanguage) {
        return 0;
    }
    /**
     * Returns 0 as the handle and never starts playback.
     */
    @Override
    public long startAudioAMRPlay(String path, TDSDKListener.TDStartAudioAMRPlayCallBack callBack) {
        return 0;
    }

    @Override
    public void getDownLoadProgress(TDSDKListener.TDGetDownLoadProgressCallBack callBack) {

    }

    /**
     * Returns 0 for any handle.
     */
    @Override
    public int stopAudioAMRPlay(long p2pHandle) {
        return 0;
    }

    /**
     * Returns 0 without recording.
     */
    @Override
    public int startRecorder(int audioType, String path) {
        return 0;
    }

    @Override
    public int stopRecorder(int audioType, int type) {
        return 0;
    }

    @Override
    public int startRecordAMR(String buffer) {
        return 0;
    }

    @Override
    public int stopRecordAMR(int iTdid) {
        return 0;
    }

    @Override
    public void downLoadPic(boolean isAliPlatform, String deviceId, String fileName, int alarmType, int channelnumber, Client_DVR_TIME body, TDSDKListener.TDDownloadCallBack callBack) {
    }

    @Override
    public void getFaceLibList(TDSDKListener.TDGetFaceLibListCallBack callBack) {
    }

    @Override
    public void addFaceLib(String name,String desc, TDSDKListener.TDAddFaceLibListCallBack callBack) {
    }

    /**
     * Returns 0 without uploading; the callback is never called.
     */
    @Override
    public int startUploadFacePic(DeploymentInfo deploymentInfo, TDSDKListener.TDStartUploadFacePicCallBack callBack) {
        return 0;
    }

    /**
     * Returns 0 and ignores the buffer.
     */
    @Override
    public int uploadFacePicFile(int taskId, byte[] buffer) {
        return 0;
    }

    @Override
    public int stopUploadFacePic(int taskId,TDSDKListener.TDStopUploadFacePicCallBack callBack) {
        return 0;
    }

    /**
     * Does nothing; the callback is never called.
     */
    @Override
    public void getP2PAlarmInCount(TDSDKListener.TDGetP2PAlarmInCountCallback callback) {

    }
}
