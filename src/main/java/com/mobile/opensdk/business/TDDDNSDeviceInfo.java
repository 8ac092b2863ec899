package com.mobile.opensdk.business;

import android.text.TextUtils;
import com.mobile.common.po.AlarmOutMsg;
import com.mobile.common.po.AlarmOutPort;
import com.mobile.common.po.ChannelCaption;
import com.mobile.common.po.ChannelNum;
import com.mobile.common.po.ChannelStatus;
import com.mobile.common.po.Client_DVR_TIME;
import com.mobile.common.po.LogonHostInfo;
import com.mobile.common.po.TDChannelStatus;
import com.mobile.common.po.UserManagementParam;
import com.mobile.opensdk.bean.ConfigDevTime;
import com.mobile.opensdk.bean.ConfigDeviceState;
import com.mobile.opensdk.bean.ConfigUserManagement;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.bean.TDEnumeration;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.mobile.wiget.util.CommonUtil;
import com.mobile.wiget.util.L;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device reached through DDNS: channel queries, logon and logoff, alarm output,
 * self-test, time synchronization and user management requests, and the cleanup
 * of pending tasks.
 */
public class TDDDNSDeviceInfo extends TDDeviceBaseInfo implements Serializable, MessageCallBackController.MessageCallBackControllerListener {
    /** 消息回调控制器 */
    private MessageCallBackController messageCallBack = new MessageCallBackController();

    //设备ID dns产品ID的默认长度
    private int DEV_PRODUCT_ID_LENGTH = 22;

    /** 获取登录失败原因 */
    private long getLoginFailedReasonFd = -1;
    private int USER_AUTH_ADMIN = 4;

    /**
     * Cancelled and dropped in destroy.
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
    private long _getFactoryIDFd = -1;
    private long _getHostInfoFd = -1;
    /** 激活状态 */
    private long _activeFd = -1;
    private MessageCallBackController getHostInfoByFactoryIdController;

    /** 设备端口号 */
    private int port;
    /** 设备地址 */
    private String strAddress;

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getStrAddress() {
        return strAddress;
    }

    public void setStrAddress(String strAddress) {
        this.strAddress = strAddress;
    }

    /**
     * Registers this object as the listener of the shared messageCallBack, so replies for alarm
     * output, time sync, user management and self-test arrive in this object's MessageNotify.
     */
    public TDDDNSDeviceInfo() {
        super();
        messageCallBack.setOnRefreshListener(this);
    }


    /**
     * Synchronous read. When the callback is non-null, it is answered exactly once before
     * returning.
     */
    @Override
    public void getChannelName(final int channelNo, final TDSDKListener.TDGetChannelsNameCallback getChannelsNameCallback) {
        if (getChannelsNameCallback == null) {
            L.e("getChannelsNameCallback == null");
            return;
        }
        // Starts as "not online" and is replaced only when the config read itself fails.
        int errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue();
        //设备是否在线判断
        if (channelNo < 0 || getIsOnline() != 1 || getLogonFd() == -1) {
            L.e("channelNo < 0 || getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1");
            getChannelsNameCallback.onError(errorCode);
            return;
        }

        ChannelCaption channelCaption = new ChannelCaption();
        // sdkGetConfig answers synchronously here, so a non-negative return means channelCaption
        // is already filled; -2 and -3 get their own codes and every other negative value becomes
        // TD_HTTPS_REQUEST_ERROR.
        int ret = BusinessController.getInstance().sdkGetConfig(getLogonFd(), channelNo, 9/*sdkGetConfig新的id type*/, channelCaption);
        if (ret >= 0) {
            String strChannelName = null;
            try {
                // Caption bytes come as either UTF-8 or GB2312, and the UTF-8 check picks the
                // decoder. If decoding throws, strChannelName stays null and onSuccess still
                // receives null.
                if (CommonUtil.isUTF8(channelCaption.getCaptionByte())) {
                    strChannelName = (new String(channelCaption.getCaptionByte(), "UTF-8"));
                } else {
                    strChannelName = (new String(channelCaption.getCaptionByte(), "GB2312"));
                }
                // trim() drops every leading and trailing char at or below U+0020, which includes
                // NUL padding from a fixed-length caption buffer.
                strChannelName = strChannelName.trim();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            getChannelsNameCallback.onSuccess(strChannelName);
            return;
        } else {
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

    @Override
    public void getChannelsStatus(TDSDKListener.TDGetChannelsStatusCallback getChannelsStatusCallback) {
        if (getChannelsStatusCallback == null) {
            L.e("getChannelsStatusCallback == null");
            return;
        }
        int errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue();
        //设备是否在线判断
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            getChannelsStatusCallback.onError(errorCode);
            return;
        }
        errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
        final ChannelStatus channelStatus = new ChannelStatus();
        // Runs when the device replies. The task is stopped first, so its fd is released whether
        // parsing succeeds or fails.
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
                    // Only ret == 0 counts as success here. The error code then comes from the
                    // controller's last error, not from the reply.
                    if (0 != jsonObject.getInt("ret")) {
                        int errorCode = BusinessController.getInstance().getLastErrorCode();
                        getChannelsStatusCallback.onError(errorCode);
                        return;
                    }
                    int streamType = jsonObject.getInt("stream");
                    int channel = jsonObject.getInt("channel");
                    channelStatus.setChannel(channel);
                    channelStatus.setStreamType(streamType);
                    // A missing or non-array "statenable" makes getJSONArray throw, so that case
                    // is reported as TD_HTTPS_DATA_ERROR by the catch below.
                    JSONArray statenable = jsonObject.getJSONArray("statenable");
                    if (statenable == null) {
                        getChannelsStatusCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    }
                    int[] chnstate = new int[statenable.length()];
                    for (int i = 0; i < statenable.length(); i++) {
                        chnstate[i] = statenable.getInt(i);
                    }
                    channelStatus.setChnState(chnstate);
                    if (channelStatus.getChnState().length <= 0) {
                        getChannelsStatusCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    List<TDChannelStatus> list = new ArrayList<TDChannelStatus>();
                    int status_count = channelStatus.getChnState().length;
                    // 通道数不能超过设备返回的状态个数
                    if (getiChannelCount() > 0 && getiChannelCount() < status_count) {
                        status_count = getiChannelCount();
                    }
                    for (int i = 0; i < status_count; i++) {
                        TDChannelStatus mTDChannelStatus = new TDChannelStatus();
                        // Channel numbers handed to the caller are 1-based, and the state array is
                        // 0-based.
                        mTDChannelStatus.setChannelNo(i + 1);
                        mTDChannelStatus.setStatus(channelStatus.getChnState()[i]);
                        list.add(mTDChannelStatus);
                    }
                    getChannelsStatusCallback.onSuccess(list);
                } catch (JSONException e) {
                    L.d("JSONException e error ");
                    e.printStackTrace();
                    getChannelsStatusCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        });
        // From here on errorCode is TD_DEFAULT_ERROR. The result arrives later through
        // messageCallBackController, not from this call.
        long getChannelStatusFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 30, channelStatus, messageCallBackController);
        if (getChannelStatusFd == -1) {
            L.e("getChannelStatusFd == -1");
            getChannelsStatusCallback.onError(errorCode);
            return;
        }
        // 0 means the task started, and the callback is then answered only from MessageNotify.
        if (BusinessController.getInstance().startTask(getChannelStatusFd) == 0) {
            return;
        }
        L.e("getChannelStatusFd!startTask");
        getChannelsStatusCallback.onError(errorCode);
    }

    @Override
    public void getChannelNum(final TDSDKListener.TDGetChannelNumCallback getChannelNumCallback) {
        if (getChannelNumCallback == null) {
            L.e("getChannelNumCallback == null");
            return;
        }
        int errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue();
        //设备是否在线判断
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            getChannelNumCallback.onError(errorCode);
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
                    // Unlike the status query, any non-negative ret is treated as success.
                    if (jsonObject.getInt("ret") >= 0) {
                        int count = jsonObject.getInt("count");
                        getChannelNumCallback.onSuccess(count);
                    } else {
                        getChannelNumCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    L.d("JSONException e error ");
                    e.printStackTrace();
                    getChannelNumCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        });
        long getChannelNumFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 15, channelNum, messageCallBackController);
        if (getChannelNumFd == -1) {
            errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
            L.e("getChannelNumFd == -1");
            getChannelNumCallback.onError(errorCode);
            return;
        }
        if (BusinessController.getInstance().startTask(getChannelNumFd) != 0) {
            L.e("getChannelNumFd!startTask");
            getChannelNumCallback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
        
        // 已知通道数时直接返回
        if (getiChannelCount() > 0) {
        	getChannelNumCallback.onSuccess(getiChannelCount());
        }
    }

    @Override
    public void logoffDevice() {
        // Only a held logon is released. Afterwards the online flag is 2, the fd is -1 and the
        // failure reason is reset to -1, which logonDevice requires before it will try again.
        if (getLogonFd() != -1) {
            //登出设备
            BusinessController.getInstance().sdkLogoffHost(getLogonFd());
            setIsOnline(2);
            setLogonFd(-1);
            setLogonFailedReason(-1);
        }
    }


    @Override
    public void logonDevice() {
        // Logon is refused while a failure reason is recorded. logoffDevice clears it back to -1.
        if (getLogonFailedReason() != -1) {
            //登录错误状态
            L.e("getLogonFailedReason != -1");
            return;
        }
        String ip = getStrAddress();
        // A null or empty address skips logon without changing any state. It also guarantees
        // getStrAddressInfo gets a non-null string, because TextUtils.isDigitsOnly throws on null.
        if (ip == null || ip.equals("")) {
            L.e("ip == null");
            return;
        }
        LogonHostInfo logonHostInfo = new LogonHostInfo();
        logonHostInfo.type = 1;
        logonHostInfo.account_name = "QQ";
        logonHostInfo.account_passwd = "QQQQ";
        logonHostInfo.dns_server_port = getPort();
        logonHostInfo.port = getPort();
        // nvs_ip may hold the address resolved from a product ID, while sdkLogonHostByType still
        // receives the raw address.
        logonHostInfo.nvs_ip = getStrAddressInfo();
        logonHostInfo.username = getUsername();
        logonHostInfo.password = getPassword();
        // A held logon fd is kept, so repeated calls do not open a second session.
        if (getLogonFd() == -1) {
            int logonFd = BusinessController.getInstance().sdkLogonHostByType(-1,getStrAddress(),
                    com.mobile.opensdk.common.macro.Enum.ConnType.DDNS.getValue(), 0, logonHostInfo);
            // On a -1 result the fd and the failure reason are left unchanged.
            if (logonFd != -1) {
                setLogonFd(logonFd);
                setLogonFailedReason(-1);
            }
        }
    }

    @Override
    public void getWgVersion(TDSDKListener.TDGetDeviceWgVersionCallBack getDeviceWgVersionCallBack) {
        int ErrorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue() ;
        getDeviceWgVersionCallBack.onError(ErrorCode);
    }

    @Override
    public void getKernelVersion(TDSDKListener.TDGetDeviceKernelVersionCallBack getDeviceKernelVersionCallBack) {
        if (getDeviceKernelVersionCallBack == null) {
            L.e("getDeviceKernelVersionCallBack == null");
            return;
        }

        // Served from the cached kernel version without asking the device. A null or empty value
        // is reported as TD_HTTPS_REQUEST_ERROR.
        if (getStrKernelVersion() != null && !"".equals(getStrKernelVersion())) {
            getDeviceKernelVersionCallBack.onSuccess(getStrKernelVersion());
        } else {
            int ErrorCode = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue();
            getDeviceKernelVersionCallBack.onError(ErrorCode);
        }
    }

    @Override
    public void getAlarmOut(int channelNo, TDSDKListener.TDGetAlarmOutCallback getAlarmOutCallback) {
        if (getAlarmOutCallback == null) {
            L.e("getAlarmOutCallback == null");
            return;
        }
        if (channelNo < 0 || getIsOnline()!=1 || getLogonFd() == -1) {
            getAlarmOutCallback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // At most one get-alarm-out task is tracked, so any earlier one is stopped and its fd
        // cleared before a new request.
        if(getGetAlarmOutFd() != -1){
            BusinessController.getInstance().stopTaskEx(getGetAlarmOutFd());
            setGetAlarmOutFd(-1L);
        }

        AlarmOutPort alarmOutPort = new AlarmOutPort();
        // The reply goes to the shared messageCallBack, whose listener is this object.
        long getAlarmOutFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channelNo, 65, alarmOutPort, messageCallBack);
        if (getAlarmOutFd == -1) {
            getAlarmOutCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        if (BusinessController.getInstance().startTask(getAlarmOutFd) == 0) {
            // The callback and fd are stored only once the task has started. On failure the fd
            // stays -1.
            setGetAlarmOutCallback(getAlarmOutCallback);
            setGetAlarmOutFd(getAlarmOutFd);
            return;
        }
        getAlarmOutCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
    }

    @Override
    public void setAlarmOut(int channelNo, int iport, int iStat, TDSDKListener.TDSetAlarmOutCallback setAlarmOutCallback) {
        if (setAlarmOutCallback == null) {
            L.e("setAlarmOutCallback == null");
            return;
        }
        if (channelNo < 0 || getIsOnline() != 1 || getLogonFd() == -1) {
            setAlarmOutCallback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        if (getSetAlarmOutFd() != -1) {
            BusinessController.getInstance().stopTaskEx(getSetAlarmOutFd());
            setSetAlarmOutFd(-1L);
        }

        // A single-entry list, matching the count of 1 set below.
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
        if (BusinessController.getInstance().startTask(setAlarmOutFd) == 0) {
            setSetAlarmOutCallback(setAlarmOutCallback);
            setSetAlarmOutFd(setAlarmOutFd);
            return;
        }
        setAlarmOutCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
    }

    //获取地址
    private String getStrAddressInfo() {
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

    @Override
    public void destroy() {
        if (getLoginFailedReasonFd != -1) {
            BusinessController.getInstance().stopTaskEx(getLoginFailedReasonFd);
            getLoginFailedReasonFd = -1;
        }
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
        if (setUserInfoFd != -1) {
            BusinessController.getInstance().stopTaskEx(setUserInfoFd);
            setUserInfoFd = -1;
        }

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

        if (_getHostInfoFd != -1) {
            BusinessController.getInstance().stopTaskEx(_getHostInfoFd);
            _getHostInfoFd = -1;
        }

        if (getActivationStatusFd != -1) {
            BusinessController.getInstance().stopTaskEx(getActivationStatusFd);
            getActivationStatusFd = -1;
        }

        if (isCNfd != -1) {
            BusinessController.getInstance().stopTaskEx(isCNfd);
            isCNfd = -1;
        }

        if (getChannelTimer != null) {
            getChannelTimer.cancel();
            getChannelTimer = null;
        }

        logoffDevice();
    }


    @Override
    public void getDeviceType(TDSDKListener.TDGetDeviceTypeCallBack getDeviceTypeCallBack) {
        // Always reports DDNS without contacting the device.
        getDeviceTypeCallBack.onSuccess(TDEnumeration.ConnType.DDNS.getValue());
    }

    // 查询激活
    private long getActivationStatusFd;

    private long isCNfd;

    /** 修改用户中心密码*/
    private long setUserInfoFd;

    /**
     * 同步设备时间和时区
     */
    @Override
    public void synchronizeDeviceTimeAndZone(TDConstants.SynchronizeTimeAndZone timeAndZone, String timeZone, String time, TDSDKListener.TDSynchronizeTimeAndZoneCallBack callBack) {
        // Only one synchronize task is tracked, so the previous one is stopped first.
        if (getSynchronizeFd() != -1) {
            BusinessController.getInstance().stopTaskEx(getSynchronizeFd());
            setSynchronizeFd(-1L);
        }
        ConfigDevTime DevTime = new ConfigDevTime();
        Client_DVR_TIME clientTime = new Client_DVR_TIME(time);
        DevTime.setEnable(1);
        DevTime.setTime(clientTime);
        if (timeZone != null) {
            // A null timeZone leaves the zone unset. A non-numeric one makes Long.valueOf throw
            // NumberFormatException before any request is made.
            DevTime.setTime_zone(Long.valueOf(timeZone));
        }

        // ZONE sends every date and time field as -1 and keeps the zone. TIME sends the zone as -1
        // and keeps the time. Any other value sends both.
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

        // The fd is stored before it is checked, so destroy can stop it. If startTask fails, the
        // fd stays stored until the next call or destroy stops it.
        setSynchronizeFd(BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0,
                41,
                DevTime, messageCallBack));
        int errorCode;
        if (getSynchronizeFd() == -1) {
            errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
            callBack.onError(errorCode);
            return;
        }
        if (BusinessController.getInstance().startTask(getSynchronizeFd()) == 0) {
            // The callback is registered only after the task has started, so a failed start
            // answers it directly instead.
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
        // Only one user-management read is tracked, so any earlier one is stopped first.
        if (getGetUserMangeFd() != -1) {
            BusinessController.getInstance().stopTaskEx(getGetUserMangeFd());
            setGetUserMangeFd(-1L);
        }
        // The array holds a single null slot when passed to ConfigUserManagement.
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
        // On success the callback is kept for MessageNotify. Otherwise the fd stays stored until
        // destroy.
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
        // Only one self-test or restart task is tracked, so the previous one is stopped first.
        if (getSelfTestFd() != -1) {
            BusinessController.getInstance().stopTaskEx(getSelfTestFd());
            setSelfTestFd(-1L);
        }
        ConfigDeviceState configDeviceState = new ConfigDeviceState();
        // The enum value decides whether the device runs a self-test or restarts.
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


}
