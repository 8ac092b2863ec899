package com.mobile.opensdk.business;

import com.mobile.common.po.AlarmOutMsg;
import com.mobile.common.po.AlarmOutPort;
import com.mobile.common.po.ChannelCaption;
import com.mobile.common.po.ChannelStatus;
import com.mobile.common.po.LogonHostInfo;
import com.mobile.common.po.TDAlarmOutStatus;
import com.mobile.common.po.TDChannelStatus;
import com.mobile.opensdk.bean.TDChannelAuth;
import com.mobile.opensdk.bean.TDDeviceAuth;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.bean.TDSipInfo;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device management class
 */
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
        if (channel < 0 || getIsOnline() != 1 || getLogonFd() == -1) {
            L.e("channelNo < 0 || getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1");
            callback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        ChannelCaption caption = new ChannelCaption();
        int ivalue = BusinessController.getInstance().sdkGetConfig(getLogonFd(), channel, 9, caption);
        if (ivalue == 0 && caption.getCaptionByte() != null) {
            String caption1;
            try {
                // Caption bytes are decoded as UTF-8 only when they validate as UTF-8; anything
                // else is read as GB2312.
                if (CommonUtil.isUTF8(caption.getCaptionByte())) {
                    caption1 = new String(caption.getCaptionByte(), "UTF-8");
                } else {
                    caption1 = new String(caption.getCaptionByte(), "GB2312");
                }
                // String.trim drops leading and trailing characters at or below U+0020, which
                // includes NUL, so padding around the name is not passed to the caller.
                caption1 = caption1.trim();
                callback.onSuccess(caption1);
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
        if (getIsOnline() != 1 || getLogonFd() == -1) {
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
        if (getIsOnline() != 1 || getLogonFd() == -1) {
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
                                if (getiChannelCount() > 0) {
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
        if (getIsOnline() != 1 || getLogonFd() == -1) {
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
        if (getIsOnline() != 1 || getLogonFd() == -1) {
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
        if (getIsOnline() != 1 || getLogonFd() == -1) {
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
        if (channel < 0 || getIsOnline() != 1 || getLogonFd() == -1) {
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
            if (null != getServerId() && "".equals(getServerId()) && !sipServerId.equals(getServerId())) {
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

}
