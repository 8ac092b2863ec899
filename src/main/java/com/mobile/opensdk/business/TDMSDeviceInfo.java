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
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.mobile.wiget.util.CommonUtil;
import com.mobile.wiget.util.L;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 流媒体的设备信息类
 *
 * @className: TDMSDeviceInfo
 */
public class TDMSDeviceInfo extends TDDeviceBaseInfo implements MessageCallBackController.MessageCallBackControllerListener {
    /**
     * Shared by all instances because it is static.
     */
    private static boolean isGetRecordEnable = false;
    private static final int CHECK_USERNAME_PASSWORD = 5;
    private int module_s;

    private MessageCallBackController messageCallBack = new MessageCallBackController();

    private String devId, devSupId, clientSupId, clientSupIp;
    private int clientSupPort, USER_AUTH_ADMIN = 4;

    public TDMSDeviceInfo(String productId, String devId, String devSupId, String clientSupId, String clientSupIp,
                          int clientSupPort, int module_s) {
        super();
        // The product id is stored through setDeviceId. devId is kept separately for the logon
        // info.
        setDeviceId(productId);
        this.devId = devId;
        this.devSupId = devSupId;
        this.clientSupId = clientSupId;
        this.clientSupIp = clientSupIp;
        this.clientSupPort = clientSupPort;
        setModule_s(module_s);
        // Registers this object as the listener for the shared messageCallBack used by the
        // host-info and set-alarm requests.
        messageCallBack.setOnRefreshListener(this);
    }

    public int getModule_s() {
        return module_s;
    }

    public void setModule_s(int module_s) {
        this.module_s = module_s;
    }


    /**
     * 获取通道名称
     */
    @Override
    public void getChannelName(int channelNo, TDSDKListener.TDGetChannelsNameCallback getChannelsNameCallback) {

        if (getChannelsNameCallback == null) {
            L.e("getChannelsNameCallback == null");
            return;
        }

        int errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();

        // Channel 0 is accepted here; only negative numbers are rejected.
        if (!(channelNo < 0)
                && getIsOnline() == 1 && getLogonFd() != -1) {

            ChannelCaption channelCaption = new ChannelCaption();
            int errCode = BusinessController.getInstance().sdkGetConfig(getLogonFd(), channelNo,
                    9, channelCaption);

            if (errCode == 0 && channelCaption.getCaptionByte() != null) {
                //获取编码成功
                try {

                    String channalName;

                    // Caption bytes are decoded as UTF-8 when they validate as UTF-8, otherwise as
                    // GB2312.
                    boolean isUtf8 = CommonUtil.isUTF8(channelCaption.getCaptionByte());

                    if (isUtf8) {


                        channalName = new String(channelCaption.getCaptionByte(), "UTF-8");

                    } else {

                        channalName = new String(channelCaption.getCaptionByte(), "GB2312");
                    }

                    // trim drops every leading and trailing char at or below U+0020, including
                    // NULs. Example: "AB\0\0" becomes "AB".
                    channalName = channalName.trim();

                    getChannelsNameCallback.onSuccess(channalName);

                    return;

                } catch (UnsupportedEncodingException e) {

                    e.printStackTrace();

                    // An unsupported charset is reported as a request error, not as a decoding
                    // error.
                    errorCode = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue();
                }


            } else if (errCode == -2) {

                errorCode = TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getValue();

            } else if (errCode == -3) {

                errorCode = TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AGREEMENT.getValue();
            } else {

                errorCode = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue();
            }

        } else {

            L.e("channelNo < 0 || getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1");

            errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue();
        }

        getChannelsNameCallback.onError(errorCode);

    }

    /**
     * 获取通道数量
     */
    @Override
    public void getChannelNum(TDSDKListener.TDGetChannelNumCallback getChannelNumCallback) {

        if (getChannelNumCallback == null) {
            L.e("getChannelNumCallback == null");
            return;
        }

        int errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();

        if (getIsOnline() == 1 && getLogonFd() != -1) {

            // The callback is registered before the cache check. It is therefore in place when the
            // host info reply arrives through messageCallBack, and it is also set when the answer
            // is returned at once.
            setGetChannelNumCallback(getChannelNumCallback);

            // A cached count above 0 is answered immediately. 0 means unknown and triggers a host
            // info fetch.
            if (getiChannelCount() > 0) {

                getChannelNumCallback.onSuccess(getiChannelCount());

                return;

            } else {

                // A pending fetch for the same slot is stopped first, so at most one channel-count
                // request is outstanding.
                if (getGetChannelNumFd() != -1L) {

                    BusinessController.getInstance().stopTaskEx(getGetChannelNumFd());

                    setGetChannelNumFd(-1L);

                }

                // The reply is delivered to this object, which was registered as the shared
                // messageCallBack listener in the constructor.
                long getChannelNumFd = BusinessController.getInstance().getHostinfo(getProductId(),
                        messageCallBack);

                if (getChannelNumFd == -1L) {

                    errorCode = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue();

                } else {

                    if (BusinessController.getInstance().startTask(getChannelNumFd) == 0) {

                        setGetChannelNumFd(getChannelNumFd);

                        return;

                    }

                    errorCode = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue();
                }

            }

        } else {

            errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue();
        }

        getChannelNumCallback.onError(errorCode);

    }

    /**
     * 注销host
     */
    @Override
    public void logoffDevice() {

        // This flag is static, so logging off any device clears it for all instances.
        isGetRecordEnable = false;


        // Nothing is reset when there is no logon fd, including the failure reason.
        if (getLogonFd() != -1) {

            // The host is logged off with the fd before the fd is cleared.
            BusinessController.getInstance().sdkLogoffHost(getLogonFd());

            // Logoff leaves the online state at 2. Every request above treats anything but 1 as
            // offline.
            setIsOnline(2);

            setLogonFd(-1);

            setLogonFailedReason(-1);
        }

    }


    /**
     * 登录host
     */
    @Override
    public void logonDevice() {

        // Without API use enabled, no logon is attempted at all.
        if (!BusinessController.getInstance().isUseApiEnable()) {
            L.e("token is invalid");
            return;
        } else if (getLogonFailedReason() != -1) {
            L.e("getLogonFailedReason != -1");
            return;
        } else if (getLogonFd() != -1) {
            return;
        }

        LogonHostInfo logonHostInfo = new LogonHostInfo();
        logonHostInfo.dev_id = devId;
        logonHostInfo.dev_sup_id = devSupId;
        logonHostInfo.client_sup_id = clientSupId;
        logonHostInfo.client_sup_ip = clientSupIp;
        logonHostInfo.client_sup_port = clientSupPort;
        logonHostInfo.module_s = getModule_s();
        // res_type is fixed at 1 for every logon from this class.
        logonHostInfo.res_type = 1;

        if (getLogonFd() == -1) {

            int loginFd = BusinessController.getInstance().sdkLogonHostByType(0,
                    devId, 2, 0, logonHostInfo);

            // A failed logon records nothing, and the online state is not changed here either.
            if (loginFd != -1) {

                setLogonFd(loginFd);

                setLogonFailedReason(-1);

            }

        }
    }

    /**
     * 获取wg版本
     */
    @Override
    public void getWgVersion(TDSDKListener.TDGetDeviceWgVersionCallBack getDeviceWgVersionCallBack) {

        if (getDeviceWgVersionCallBack == null) {
            L.e("getDeviceWgVersionCallBack == null");
            return;
        }

        int errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();

        if (getIsOnline() == 1 && getLogonFd() != -1) {

            // A null or empty version means it is not cached yet and is fetched from host info.
            if (getWgVersion() != null && !"".equals(getWgVersion())) {

                getDeviceWgVersionCallBack.onSuccess(getWgVersion());

                return;

            } else {

                if (getGetWgVersionFd() != -1L) {

                    BusinessController.getInstance().stopTaskEx(getGetWgVersionFd());

                    setGetWgVersionFd(-1L);

                }

                long getDeviceWgVersionFd = BusinessController.getInstance().getHostinfo(getProductId(),
                        messageCallBack);

                if (getDeviceWgVersionFd == -1L) {

                    errorCode = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue();

                } else {

                    if (BusinessController.getInstance().startTask(getDeviceWgVersionFd) == 0) {
                        // The callback and fd are stored only after the task starts. On any
                        // failure the caller gets onError immediately instead.
                        setGetDeviceWgVersionCallBack(getDeviceWgVersionCallBack);
                        setGetWgVersionFd(getDeviceWgVersionFd);
                        return;
                    }
                    errorCode = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue();

                }
            }
        } else {
            errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue();
        }
        getDeviceWgVersionCallBack.onError(errorCode);
    }

    /**
     * 获取内核版本
     */
    @Override
    public void getKernelVersion(TDSDKListener.TDGetDeviceKernelVersionCallBack getDeviceKernelVersionCallBack) {
        if (getDeviceKernelVersionCallBack == null) {
            L.e("getDeviceKernelVersionCallBack == null");
            return;
        }

        int errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();

        if (getIsOnline() == 1 && getLogonFd() != -1) {
            // A null or empty kernel version counts as not cached.
            if (getStrKernelVersion() != null && !"".equals(getStrKernelVersion())) {

                getDeviceKernelVersionCallBack.onSuccess(getStrKernelVersion());

                return;

            } else {

                if (getGetKernelVersionFd() != -1L) {

                    BusinessController.getInstance().stopTaskEx(getGetKernelVersionFd());

                    setGetKernelVersionFd(-1L);

                }

                long deviceKernelVersionFd = BusinessController.getInstance().getHostinfo(getProductId(),
                        messageCallBack);

                if (deviceKernelVersionFd == -1L) {

                    errorCode = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue();

                } else {

                    if (BusinessController.getInstance().startTask(deviceKernelVersionFd) == 0) {
                        // The callback and fd are stored only once the task has started, as in
                        // getWgVersion.
                        setGetDeviceKernelVersionCallBack(getDeviceKernelVersionCallBack);
                        setGetKernelVersionFd(deviceKernelVersionFd);
                        return;
                    }
                    errorCode = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue();

                }
            }
        } else {
            errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue();
        }
        getDeviceKernelVersionCallBack.onError(errorCode);
    }

    /**
     * 获取报警输出
     */
    @Override
    public void getAlarmOut(int channelNo, final TDSDKListener.TDGetAlarmOutCallback getAlarmOutCallback) {

        if (getAlarmOutCallback == null) {
            L.e("getAlarmOutCallback == null");
            return;
        }

        int errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();

        if (getIsOnline() == 1 && getLogonFd() != -1) {

            if (getGetAlarmOutFd() != -1L) {

                BusinessController.getInstance().stopTaskEx(getGetAlarmOutFd());

                setGetAlarmOutFd(-1L);
            }

            AlarmOutPort alarmOutPort = new AlarmOutPort();

            // This request gets its own MessageCallBackController, so the reply goes straight to
            // this caller's callback rather than through the shared messageCallBack.
            long getAlarmOutFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channelNo,
                    65,
                    alarmOutPort, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {

                        @Override
                        public void MessageNotify(long taskFd, String buf, int what, int arg1) {

                            // The task is stopped and its fd cleared before the reply is parsed,
                            // so every outcome below leaves no task registered.
                            BusinessController.getInstance().stopTaskEx(taskFd);

                            TDMSDeviceInfo.this.setGetAlarmOutFd(-1L);

                            if (buf == null || buf.equals("")) {

                                getAlarmOutCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                L.e("buf == null || buf.equals('')");
                                return;
                            }

                            try {

                                JSONObject connect = new JSONObject(buf);

                                if (connect.has("ret")) {
                                    int ret = connect.getInt("ret");

                                    if (ret == 0) {
                                        //获取成功
                                        JSONObject data = connect.getJSONObject("content");

                                        List<AlarmOutMsg> alarmOutMsg = analysisAlarmOutputData(data);

                                        // A null result (unparsable content or empty status array)
                                        // and an empty list are both reported as a request error.
                                        if (alarmOutMsg == null) {
                                            getAlarmOutCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                        } else {
                                            if (alarmOutMsg.size() > 0) {
                                                List<TDAlarmOutStatus> list = new ArrayList<TDAlarmOutStatus>();
                                                for (int i = 0; i < alarmOutMsg.size(); i++) {
                                                    TDAlarmOutStatus status = new TDAlarmOutStatus();
                                                    status.setAlarmOutChannelNo(alarmOutMsg.get(i).getAlarmPortChn());
                                                    status.setStatus(alarmOutMsg.get(i).getStat());
                                                    list.add(status);
                                                }
                                                getAlarmOutCallback.onSuccess(list);
                                            } else {
                                                getAlarmOutCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                            }
                                        }

                                    } else if (ret == -204 || ret == -205 || ret == -206) {
                                        getAlarmOutCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
                                    } else {
                                        getAlarmOutCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                getAlarmOutCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                            }

                        }
                    }));

            if (getAlarmOutFd == -1L) {

                errorCode = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue();

            } else {

                if (BusinessController.getInstance().startTask(getAlarmOutFd) == 0) {
                    return;
                }

                errorCode = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue();
            }
        } else {
            errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue();
        }

        getAlarmOutCallback.onError(errorCode);

    }

    /**
     * 设置报警输出
     */
    @Override
    public void setAlarmOut(int channelNo, int TdAlarmPortChn, int TdStat, final TDSDKListener.TDSetAlarmOutCallback setAlarmOutCallback) {

        if (setAlarmOutCallback == null) {
            L.e("setAlarmOutCallback == null");
            return;
        }

        int errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();

        // A negative channel is reported with the same not-online code as an offline device.
        if (channelNo < 0 || getIsOnline() != 1 || getLogonFd() == -1) {

            errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue();

        } else {

            if (getSetAlarmOutFd() != -1L) {

                BusinessController.getInstance().stopTaskEx(getSetAlarmOutFd());

                setSetAlarmOutFd(-1L);
            }
            // Exactly one output port is sent per call, so the count is fixed at 1.
            AlarmOutMsg[] alarmOutMsgArray = new AlarmOutMsg[1];
            alarmOutMsgArray[0] = new AlarmOutMsg();
            alarmOutMsgArray[0].setAlarmPortChn(TdAlarmPortChn);
            alarmOutMsgArray[0].setStat(TdStat);

            AlarmOutPort alarmOutPort = new AlarmOutPort();
            alarmOutPort.setCount(1);
            alarmOutPort.setList(alarmOutMsgArray);

            // The result arrives through the shared messageCallBack, not through the callback
            // passed in. That is why the callback is stored below.
            long getAlarmOutFd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channelNo,
                    66,
                    alarmOutPort, messageCallBack);

            if (getAlarmOutFd == -1L) {

                errorCode = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue();

            } else {

                if (BusinessController.getInstance().startTask(getAlarmOutFd) == 0) {

                    // The callback and fd are kept only when the task started. Otherwise onError
                    // fires right away.
                    setSetAlarmOutCallback(setAlarmOutCallback);

                    setSetAlarmOutFd(getAlarmOutFd);

                    return;
                }

                errorCode = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue();

            }

        }

        setAlarmOutCallback.onError(errorCode);

    }

    /**
     * 获取设备信息
     */

    private void getDeviceInfo() {

        // A previous device-info task is stopped so a new fetch replaces it.
        if (getGetDeviceInfoFd() != -1L) {
            BusinessController.getInstance().stopTaskEx(getGetDeviceInfoFd());
            setGetDeviceInfoFd(-1L);
        }

        long getDeviceInfoFd = BusinessController.getInstance().getHostinfo(getProductId(),
                messageCallBack);

        // Failures here are only logged; no caller is notified.
        if (getDeviceInfoFd == -1L) {

            L.e("getDeviceInfoFd == -1");

        } else {

            if (BusinessController.getInstance().startTask(getDeviceInfoFd) == 0) {

                setGetDeviceInfoFd(getDeviceInfoFd);
                return;
            }

            L.e("BusinessController.getInstance().startTask(getDeviceInfoFd) != 0");

        }

    }

    /**
     * 获取所有通道的的状态列表
     */
    @Override
    public void getChannelsStatus(final TDSDKListener.TDGetChannelsStatusCallback getChannelsStatusCallback) {

        if (getChannelsStatusCallback == null) {
            L.e("getChannelsStatusCallback == null");
            return;
        }

        int errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();

        if (getIsOnline() == 1 && getLogonFd() != -1) {

            final ChannelStatus channelStatus = new ChannelStatus();

            long getChannelStatusFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0,
                    30, channelStatus, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long arg0, String buf, int nErrType, int nErrCode) {
                            // The task is stopped on every notification, whatever the outcome. Its
                            // fd is kept in no field, so this is the only place it is stopped.
                            BusinessController.getInstance().stopTaskEx(arg0);
                            try {
                                if (buf != null && !buf.equals("")) {

                                    JSONObject channelStatusInfo = new JSONObject(buf);

                                    // getInt throws if "ret" is missing, and the catch below turns
                                    // that into a data error.
                                    int ret = channelStatusInfo.getInt("ret");

                                    if (ret == 0) {

                                        int stream = channelStatusInfo.getInt("stream");
                                        int channel = channelStatusInfo.getInt("channel");
                                        channelStatus.setChannel(channel);
                                        channelStatus.setStreamType(stream);

                                        JSONArray statenable = channelStatusInfo.getJSONArray("statenable");

                                        if (statenable == null) {

                                            getChannelsStatusCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());

                                        } else {

                                            int[] chnState = new int[statenable.length()];

                                            for (int i = 0; i < statenable.length(); i++) {
                                                chnState[i] = statenable.getInt(i);
                                            }

                                            channelStatus.setChnState(chnState);

                                            if (channelStatus.getChnState().length > 0) {

                                                List<TDChannelStatus> list = new ArrayList<>();

                                                int channelCount = channelStatus.getChnState().length;

                                                // A known channel count takes precedence over the
                                                // length of statenable as the loop bound. The array
                                                // length is used only while the count is still 0.
                                                if (getiChannelCount() > 0) {

                                                    channelCount = getiChannelCount();

                                                }

                                                for (int i = 0; i < channelCount; i++) {

                                                    TDChannelStatus tdChannelStatus = new TDChannelStatus();
                                                    // Channel numbers handed out are 1-based, while
                                                    // chnState is indexed from 0. Example: statenable
                                                    // [1,0,1] yields channels 1, 2 and 3.
                                                    tdChannelStatus.setChannelNo(i + 1);
                                                    tdChannelStatus.setStatus(channelStatus.getChnState()[i]);

                                                    list.add(tdChannelStatus);

                                                }
                                                getChannelsStatusCallback.onSuccess(list);
                                            } else {
                                                getChannelsStatusCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                            }

                                        }

                                    } else {

                                        // A nonzero ret is reported as the controller's last error
                                        // code, not as ret itself.
                                        int errorCode = BusinessController.getInstance().getLastErrorCode();
                                        getChannelsStatusCallback.onError(errorCode);
                                    }

                                } else {

                                    L.e("MessageNotify buf == null");

                                    getChannelsStatusCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                }

                            } catch (JSONException e) {
                                L.d("JSONException e error ");
                                e.printStackTrace();
                                getChannelsStatusCallback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        }
                    })
            );

            if (getChannelStatusFd == -1L) {

                L.e("getChannelStatusFd == -1");
                // Failing to create or start this task reports the default error, unlike the other
                // requests, which report a request error.
                errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();

            } else {

                if (BusinessController.getInstance().startTask(getChannelStatusFd) == 0) {
                    return;
                }

                L.e("getChannelStatusFd!startTask");
                errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
            }

        } else {

            errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue();

        }

        getChannelsStatusCallback.onError(errorCode);

    }

    /**
     * 保存hostinfo
     */
    private void saveHostInfo(JSONObject jsoninfo) {

        if (jsoninfo == null) {
            L.e("savehostinfo jsoninfo == null");
            return;
        }
        // optInt and optString return 0 and "" for missing keys, so a reply without channelCount
        // reads as 0 channels. With a nonzero stored count, that replaces the auth list with an
        // empty one.
        setiDevTypeId(jsoninfo.optInt("devTypeId"));
        setStrKernelVersion(jsoninfo.optString("kernelVersion"));
        setWgVersion(jsoninfo.optString("wgVersion"));
        setiAlarmInCount(jsoninfo.optInt("alarmInCount"));
        int channelCount = jsoninfo.optInt("channelCount");

        // The channel auth list is rebuilt only when no count is known yet (0) or the reported
        // count differs. Otherwise the existing list and its state are kept. This compare reads
        // the old count, so it must stay before setiChannelCount below. Example: stored 8,
        // reported 8 keeps the list; reported 16 builds 16 entries numbered 1..16.
        if (getiChannelCount() == 0 || channelCount != getiChannelCount()) {
            List<TDChannelAuth> channelAuthList = new ArrayList<TDChannelAuth>();
            for (int i = 1; i <= channelCount; i++) {
                TDChannelAuth channelAuth = new TDChannelAuth();
                channelAuth.setParentId(getProductId());
                channelAuth.setiNum(i);
                channelAuthList.add(channelAuth);
            }
            setChannelAuthList(channelAuthList);
        }

        setiChannelCount(channelCount);

        String serverId = jsoninfo.optString("sipServerId");

        // The device auth is created on first use so the ability string always has a holder.
        if (getDeviceAuth() == null) {
            setDeviceAuth(new TDDeviceAuth());
        }

        getDeviceAuth().setStrAblity(jsoninfo.optString("ability"));

        // A missing or empty sipServerId leaves the stored server id unchanged.
        if (!"".equals(serverId)) {
            // A changed server id forces a re-logon only when a non-empty id was already stored.
            // The first id received is just recorded.
            if (getServerId() != null && !"".equals(getServerId()) && !serverId.equals(getServerId())) {
                setServerId(serverId);
                // The order matters. logoffDevice resets the logon fd and failure reason to -1,
                // and logonDevice refuses to run unless both are -1.
                logoffDevice();     // server变了，需要先注销
                logonDevice();      // 再重登
            }
            setServerId(serverId);
        }

        getChannelAuth();
    }

    /**
     * 解析输出报警函数
     */
    private List<AlarmOutMsg> analysisAlarmOutputData(JSONObject connect) {

        // Returns the parsed list only when the status array has at least one entry. A null input,
        // an empty array or any JSON error all yield null, never an empty list.
        List<AlarmOutMsg> alarmOutList = new ArrayList<AlarmOutMsg>();

        if (connect == null) {
            L.e("connect == null");

        } else {
            try {
                JSONArray jsonArray = connect.getJSONArray("status");

                if (jsonArray.length() > 0) {

                    for (int i = 0; i < jsonArray.length(); i++) {

                        AlarmOutMsg alarmOutMsg = new AlarmOutMsg();
                        JSONObject obj = (JSONObject) jsonArray.get(i);
                        // Every element must carry both alarmoutchn and stat. One missing key
                        // makes the whole parse return null.
                        int alarmOutChn = obj.getInt("alarmoutchn");
                        int stat = obj.getInt("stat");
                        alarmOutMsg.setAlarmPortChn(alarmOutChn);
                        alarmOutMsg.setStat(stat);
                        alarmOutList.add(alarmOutMsg);

                    }

                    return alarmOutList;

                } else {

                    L.e("jsonArray.length() <= 0");

                }

            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        return null;
    }

}
