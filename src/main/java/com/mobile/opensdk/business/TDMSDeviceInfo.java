package com.mobile.opensdk.business;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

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
import com.mobile.opensdk.sdk.TDSDKListener.TDGetDevAbilityEnableCallBack;
import com.mobile.opensdk.sdk.TDSDKListener.TDGetFlashOrLasterCallBack;
import com.mobile.opensdk.sdk.TDSDKListener.TDGetP2PDeviceUpdateVersionInfoCallBack;
import com.mobile.opensdk.sdk.TDSDKListener.TDGetP2PDeviceVersionInfoCallBack;
import com.mobile.opensdk.sdk.TDSDKListener.TDSetFlashOrLasterCallBack;
import com.mobile.opensdk.sdk.TDSDKListener.TDStartP2PDeviceUpdateCallBack;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.opensdk.sdk.bean.TDConstants.TDMessageCode;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.TDEasyBusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.mobile.wiget.callback.MessageCallBackController.MessageCallBackControllerListener;
import com.mobile.wiget.util.CommonUtil;
import com.mobile.wiget.util.L;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.mobile.opensdk.sdk.bean.TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
import static com.mobile.opensdk.sdk.bean.TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;

/**
 * 流媒体的设备信息类
 *
 * 类描述:设备功能集合类
 *
 * Device object for one logged-on host. Each request stores its task handle, and -1 in a handle
 * means no task is running. The login events in sendMainMessage drive the online state and the
 * status broadcasts.
 *
 * A device reached over P2P. Each asynchronous request keeps its task handle in the base class,
 * using -1 for none, and sends replies through the shared messageCallBack.
 *
 * Device operations for one logged-in device. Most requests follow the same pattern: stop any
 * earlier task of the same kind, create a new task, start it, and store the callback only after
 * the start succeeds. Any failure before that is reported synchronously through the callback's
 * onError.
 *
 * Device operations that build a config request, send it through BusinessController, and report
 * the parsed JSON reply through the caller's callback. Every method follows the same order: reject
 * a null callback, check the device is online, create the request, start it. Each failure before
 * the start is reported synchronously.
 *
 * Device implementation that sends each configuration or audio request as a BusinessController
 * task and reports back through the caller's callback. Every method follows one pattern. A null
 * callback ends the call. An offline device, or a task that fails to be created or started, gets
 * onError synchronously. Otherwise MessageNotify parses the JSON reply, where "ret" 0 means
 * success.
 *
 * Device implementation whose SDK requests report back through listener callbacks. A null callback
 * makes a call return without doing anything. An offline device, or one without a logon handle,
 * gets TD_SDK_DEVICE_NOT_ONLINE before any request is built.
 *
 * Every request method here follows the same order. It checks that the device is online and logged
 * on, builds the request with a listener that stops the task and parses the JSON reply, then
 * starts the task. Any failure before the task starts falls through to one onError call at the end
 * of the method.
 *
 * Device operations over the logged-on connection. Each public method follows one pattern: return
 * silently when no callback is given, reject an offline device, create a task whose listener
 * parses the JSON reply, then start it. Every outcome reaches the callback exactly once through
 * onSuccess or onError.
 *
 * Operations on one logged-in device. Every asynchronous call follows one pattern. A null callback
 * or null argument returns without calling back. An offline device gets TD_SDK_DEVICE_NOT_ONLINE.
 * A task id of -1 or a non-zero startTask result gets TD_DEFAULT_ERROR. Otherwise the outcome
 * arrives later in MessageNotify.
 *
 * Handles the asynchronous replies to device requests. Each request stores the task handle it was
 * started with, and MessageNotify routes a reply to the branch whose stored handle equals the
 * incoming fd.
 *
 * Device-info implementation that reads and writes device settings through the logged-on handle.
 * Every request follows the same pattern. A null callback returns silently. An offline device or a
 * logon handle of -1 reports TD_SDK_DEVICE_NOT_ONLINE. Otherwise a task is created, then started,
 * and the reply is parsed as JSON in a per-request listener.
 *
 * Each implemented operation follows one pattern: check the callback and online state, create a
 * task with its own listener, then start it. Errors before the task starts are reported on the
 * calling thread. The outcome of a started task arrives later through MessageNotify.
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
                && getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {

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

        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {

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

        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {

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

        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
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

        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {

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
        if (channelNo < 0 || getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {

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

        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {

            final ChannelStatus channelStatus = new ChannelStatus();

            long getChannelStatusFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0,
                    30, channelStatus, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long taskFd, String buf, int nErrType, int nErrCode) {
                            // The task is stopped on every notification, whatever the outcome. Its
                            // fd is kept in no field, so this is the only place it is stopped.
                            BusinessController.getInstance().stopTaskEx(taskFd);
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


    /**
     * get channelAuth information
     */
    @Override
    public void getChannelAuth() {
        // The work runs on a new thread, so getChannelAuth returns before the rights are filled
        // in. Callers must not read channelAuthList right after calling it.
        Observable.create(new ObservableOnSubscribe<Object>() {

            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                getChannelAuthTask();
                e.onComplete();
            }
        }).subscribeOn(Schedulers.newThread()).subscribe();
    }

    private void getChannelAuthTask() {
        try {

            // A negative channel count aborts without touching any rights; zero is allowed
            // through.
            if (getiChannelCount() < 0) {
                L.e("getiChannelCount() < 0");
                return;
            }
            getChannelAuthList();
            // This block only runs for a count of zero, so the loop body never executes and an
            // empty list replaces the stored one. Every per-channel loop below then has nothing to
            // update.
            if (getiChannelCount() == 0) {

                List<TDChannelAuth> list = new ArrayList<TDChannelAuth>();
                for (int i = 1; i <= this.getiChannelCount(); i++) {
                    TDChannelAuth parseAuth = new TDChannelAuth();
                    parseAuth.setParentId(getProductId());
                    parseAuth.setiNum(i);
                    list.add(parseAuth);
                }
                setChannelAuthList(list);

            }

            List<TDChannelAuth> channelAuthList = getChannelAuthList();
            // Each index of the parsed ability array is a separate switch, checked only when the
            // array is long enough. A short array leaves the matching settings as they were,
            // except index 5, where a missing entry resets the secret type to 0.
            int[] nAblity = TDCommon.getAblity(getDeviceAuth().getStrAblity());
            if (nAblity.length > 0) {
                // set RmtVCAuth
                if ((nAblity[0] == 1)) {
                    for (TDChannelAuth auth : channelAuthList) {
                        auth.setRmtVCAuth(1);
                    }
                } else {
                    for (TDChannelAuth auth : channelAuthList) {
                        auth.setRmtVCAuth(0);
                    }
                }
            }

            if (nAblity.length > 1) {
                // set TDClientOpenVoice
                if ((nAblity[1] == 1)) {
                    for (TDChannelAuth auth : channelAuthList) {
                        auth.setRmtTalkAuth(1);
                    }
                    getDeviceAuth().setTalkEnable(true);
                } else {
                    for (TDChannelAuth auth : channelAuthList) {
                        auth.setRmtTalkAuth(0);
                    }
                    getDeviceAuth().setTalkEnable(false);
                }
            }

            if (nAblity.length > 2) {
                // set Channel Auth
                if ((nAblity[2] == 1)) {
                    ChannelAuthority channelAuthority = new ChannelAuthority();
                    channelAuthority.setUserName(getUsername());
                    int result = BusinessController.getInstance().sdkGetConfig(getLogonFd(), 0, 50, channelAuthority);

                    if (result == 0) {
                        int iAuthIndex = 0;
                        for (TDChannelAuth auth : channelAuthList) {
                            // The per-channel rights come from parallel arrays in the device
                            // reply, indexed by position in channelAuthList. Once the realplay
                            // array runs out the loop stops, and the remaining channels keep their
                            // previous rights. The hardplay and PTZ arrays are indexed the same
                            // way, so they must be at least as long as the realplay array.
                            if (channelAuthority.getRmtRealplayAuth().length <= iAuthIndex) {
                                break;
                            }
                            String userName = getUsername().toLowerCase().trim();


                            // For an admin account all three rights are set to 1 whatever the
                            // device returned. The reply array still limits how many channels are
                            // visited.
                            if (getDeviceAuth().isAdminAuth()) {
                                auth.setRmtRealplayAuth(1);
                                auth.setRmtHardplayAuth(1);
                                auth.setRmtPtzcontrolAuth(1);
                            } else {
                                auth.setRmtRealplayAuth(channelAuthority.getRmtRealplayAuth()[iAuthIndex]);
                                auth.setRmtHardplayAuth(channelAuthority.getRmtHardplayAuth()[iAuthIndex]);
                                auth.setRmtPtzcontrolAuth(channelAuthority.getRmtPtzcontrolAuth()[iAuthIndex]);
                            }
                            iAuthIndex++;
                        }
                    } else {
                        // When the config read fails, and also when ability index 2 is 0, every
                        // channel gets realplay, hardplay and PTZ rights set to 1.
                        for (TDChannelAuth auth : channelAuthList) {
                            auth.setRmtRealplayAuth(1);
                            auth.setRmtHardplayAuth(1);
                            auth.setRmtPtzcontrolAuth(1);
                        }
                    }
                } else {
                    for (TDChannelAuth auth : channelAuthList) {
                        auth.setRmtRealplayAuth(1);
                        auth.setRmtHardplayAuth(1);
                        auth.setRmtPtzcontrolAuth(1);
                    }
                }
                // The auth-end broadcast is sent only when ability index 2 exists and the user
                // name is not "admin" in any letter case.
                if (!"admin".equals(this.getUsername().toLowerCase())) {
                    sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceAuthEnd.getValue());
                }
            }

            if (nAblity.length > 3) {
                if ((nAblity[3] == 1)) {
                    for (TDChannelAuth auth : channelAuthList) {
                        auth.setRmtFrontTalkAuth(1);
                    }
                } else {
                    for (TDChannelAuth auth : channelAuthList) {
                        auth.setRmtFrontTalkAuth(0);
                    }
                }
            }

            if (nAblity.length > 4) {
                if ((nAblity[4] == 1)) {
                    for (TDChannelAuth auth : channelAuthList) {
                        auth.setPlaybackOneHoleAuth(1);
                    }
                } else {
                    for (TDChannelAuth auth : channelAuthList) {
                        auth.setPlaybackOneHoleAuth(0);
                    }
                }
            }

            if (nAblity.length > 5) {
                if ((nAblity[5] == 1)) {
                    getDeviceAuth().setSecretType(1);
                } else {
                    getDeviceAuth().setSecretType(0);
                }
            } else {
                getDeviceAuth().setSecretType(0);
            }

            if (nAblity.length > 6) {
                // Index 6 only triggers the sample-rate fetch; a 0 resets nothing.
                if ((nAblity[6] == 1)) {//1 表示有声音
                    getAudioSampleRate();
                }
            }

            if (nAblity.length > 7) {
                // Index 7 marks the device as using the new protocol and starts the asynchronous
                // ability query. A 0 or missing entry does not clear the flag.
                if ((nAblity[7] == 1)) {
                    getDeviceAuth().setNewWgProtocol(true);
                    getHostEnableAbility();
                }
            }
        } catch (Exception e) {
            // Every exception ends the task with only a log line, so the rights can be left partly
            // updated.
            L.d("LogonController>>>getChannelAuth>>>Timer>>>Catch" + e.getMessage());
        }
    }

    /**
     * Requests abilities 1, 10, 11 and 19 for channel 0, with the reply delivered to
     * messageCallBack rather than to a per-call listener. Only one such task is tracked, in the
     * DevAbilityEnable fd.
     */
    private void getHostEnableAbility() {
        DeviceAbility deviceAbility = new DeviceAbility();
        deviceAbility.setChnNum(0);
        int[] idArray = {1, 10, 11, 19};

        deviceAbility.setCount(idArray.length);
        deviceAbility.setId_list(idArray);

        // A previous request still running is stopped first, so its fd is not lost when the new
        // one is stored.
        if (getGetDevAbilityEnableFd() != -1) {
            BusinessController.getInstance().stopTaskEx(getGetDevAbilityEnableFd());
            setGetDevAbilityEnableFd(-1);
        }
        long getConfigExfd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(),
                0, 68, deviceAbility, messageCallBack);
        // -1 from sdkGetConfigEx means no task was created. The stored fd is -1 in both failure
        // paths, so a later call knows nothing is pending.
        if (getConfigExfd == -1) {
            setGetDevAbilityEnableFd(getConfigExfd);
            return;
        } else {
            long ret = BusinessController.getInstance().startTask(getConfigExfd);
            if (ret != 0) {
                setGetDevAbilityEnableFd(-1);
                return;
            } else {
                setGetDevAbilityEnableFd(getConfigExfd);
            }
        }
    }

    /**
     * With a null callback nothing happens. When the device is offline, has no logon fd, or the
     * static flag is set, onFinish is called right away. Otherwise the request is sent and the
     * callback is stored for the reply.
     */
    @Override
    public void getHostEnableAbility(final TDSDKListener.TDGetP2PHostEnableAbilityCallBack getP2PHostEnableAbilityCallBack) {
        if (null == getP2PHostEnableAbilityCallBack) {
            L.e("getP2PHostEnableAbilityCallBack == null");
            return;
        }

        if (!(getIsOnline() == AppMacro.DEVICE_IS_ONLINE) || getLogonFd() == -1) {
            getP2PHostEnableAbilityCallBack.onFinish();
            return;
        } else {
            if (isGetRecordEnable) {
                getP2PHostEnableAbilityCallBack.onFinish();
                return;
            }
            DeviceAbility deviceAbility = new DeviceAbility();
            deviceAbility.setChnNum(0);
            int[] idArray = {1, 10, 11, 19};

            deviceAbility.setCount(idArray.length);
            deviceAbility.setId_list(idArray);

            if (getGetP2PDevAbilityEnableCallBackFd() != -1) {
                BusinessController.getInstance().stopTaskEx(getGetP2PDevAbilityEnableCallBackFd());
                setGetP2PDevAbilityEnableCallBackFd(-1);
            }
            long getConfigExfd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(),
                    0, 68, deviceAbility, messageCallBack);
            if (getConfigExfd == -1) {
                getP2PHostEnableAbilityCallBack.onFinish();
                setGetP2PDevAbilityEnableCallBackFd(getConfigExfd);
                return;
            } else {
                long ret = BusinessController.getInstance().startTask(getConfigExfd);
                if (ret != 0) {
                    setGetP2PDevAbilityEnableCallBackFd(-1);
                } else {
                    setGetP2PDevAbilityEnableCallBackFd(getConfigExfd);
                }
            }
            // The callback is stored even when startTask failed; only a failed task creation
            // returns before this point.
            setGetP2PHostEnableAbilityCallBack(getP2PHostEnableAbilityCallBack);
        }
    }

    @Override
    public void setManualRecord(int channelNo, SetManualRecord record, TDSDKListener.TDSetManualRecordCallBack setManualRecordCallBack) {
        if (null == setManualRecordCallBack) {
            L.e("setManualRecordCallBack == null");
            return;
        }

        // A negative channel number is reported with the same not-online code as an offline
        // device.
        if (channelNo < 0 || getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            L.e("channelNo < 0 || getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1");
            setManualRecordCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        int result = -1;
        // Result codes: 0 is success and is passed to onSuccess as 0, -2 is not supported, -3 is
        // no agreement, and anything else is the default error.
        result = BusinessController.getInstance().sdkSetConfig(getLogonFd(), channelNo, 78, record);
        if (result == 0) {
            setManualRecordCallBack.onSuccess(result);
        } else if (result == -2) {
            setManualRecordCallBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getValue());
        } else if (result == -3) {
            setManualRecordCallBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AGREEMENT.getValue());
        } else {
            setManualRecordCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    @Override
    public void getManualRecord(int channelNo, SetManualRecord record, TDSDKListener.TDGetManualRecordCallBack getManualRecordCallBack) {
        if (null == getManualRecordCallBack) {
            L.e("getChannelsNameCallback == null");
            return;
        }
        if (channelNo < 0 || getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            L.e("channelNo < 0 || getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1");
            getManualRecordCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        int result = -1;
        // Same result-code mapping as setManualRecord; onSuccess receives the code 0, not the
        // record.
        result = BusinessController.getInstance().sdkGetConfig(getLogonFd(), channelNo, 79, record);
        if (result == 0) {
            getManualRecordCallBack.onSuccess(result);
        } else if (result == -2) {
            getManualRecordCallBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_SUPPORT.getValue());
        } else if (result == -3) {
            getManualRecordCallBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AGREEMENT.getValue());
        } else {
            getManualRecordCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * The status value is forwarded unchanged.
     */
    @Override
    public void notifyDeviceLogonStatus(int status) {
        sendBroadCast(status);
    }

    @Override
    public void getDeviceVersionInfo(TDSDKListener.TDGetDeviceVersionInfoCallBack getDeviceVersionInfoCallBack) {
        if (getDeviceVersionInfoCallBack == null) {
            return;
        }

        if (!(getIsOnline() == AppMacro.DEVICE_IS_ONLINE) || getLogonFd() == -1) {
            getDeviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        } else {
            // This object only carries the request; the reply is parsed into a new DeviceVersion
            // inside MessageNotify.
            DeviceVersion deviceVersion = new DeviceVersion();
            long getConfigExfd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(),
                    0, 12, deviceVersion,
                    new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long taskFd, String buf, int i, int i1) {
                            // The task is stopped as soon as a reply arrives and before the reply
                            // is checked, so every error path below still ends it.
                            BusinessController.getInstance().stopTaskEx(taskFd);
                            if (null ==buf || "".equals(buf)){
                                L.e("buf == null || buf.equals(\'\')");
                                getDeviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            try {
                                JSONObject lObject = new JSONObject(buf);
                                // A missing key makes getInt or getString throw JSONException,
                                // which is reported as TD_HTTPS_DATA_ERROR.
                                if (lObject.getInt("ret") == 0) {
                                    DeviceVersion deviceVersion = new DeviceVersion();
                                    JSONObject imageObject = (JSONObject) lObject.get("content");

                                    // A type of -1 in any of the three fields is treated as bad
                                    // data. The check runs before any field is copied, so a
                                    // half-filled DeviceVersion is never delivered.
                                    if (imageObject.getInt("ietype") == -1 || imageObject.getInt("wgtype") == -1 || imageObject.getInt("uitype") == -1) {
                                        getDeviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                        return;
                                    }

                                    deviceVersion.setDev_type(imageObject.getInt("devtype"));
                                    deviceVersion.setIeType(imageObject.getInt("ietype"));
                                    deviceVersion.setWgType(imageObject.getInt("wgtype"));
                                    deviceVersion.setUiType(imageObject.getInt("uitype"));
                                    deviceVersion.setVersion(imageObject.getString("version"));
                                    deviceVersion.setWgVersion(imageObject.getString("wg_version"));
                                    getDeviceVersionInfoCallBack.onSuccess(deviceVersion);
                                } else {
                                    getDeviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                getDeviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        }
                    }));
            // Success is reported only from MessageNotify. Here only a failure to create or start
            // the task is reported, as TD_DEFAULT_ERROR.
            if (getConfigExfd == -1) {
                getDeviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            } else {
                long ret = BusinessController.getInstance().startTask(getConfigExfd);
                if (0 != ret) {
                    getDeviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        }
    }

    @Override
    public boolean isAdminAuth() {
        return getDeviceAuth().isAdminAuth();
    }

    @Override
    public void getAbilityAssembleForFaceAlarmConfig(TDSDKListener.TDGetFacetAbilityAssembleCallBack tdGetFacetAbilityAssembleCallBack) {
        if (tdGetFacetAbilityAssembleCallBack == null) {
            return;
        }

        if (!(getIsOnline() == AppMacro.DEVICE_IS_ONLINE) || getLogonFd() == -1) {
            tdGetFacetAbilityAssembleCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        } else {
            AbilityAssemble abilityAssemble = new AbilityAssemble();
            abilityAssemble.setiChn(Integer.MAX_VALUE);
            abilityAssemble.setiMajorType(64);
            abilityAssemble.setiMinorType(12);
            long getConfigExfd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(),
                    0, 89, abilityAssemble,
                    new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long taskFd, String buf, int i, int i1) {
                            BusinessController.getInstance().stopTaskEx(taskFd);
                            if (null == buf || "".equals(buf)) {
                                L.e("buf == null || buf.equals(\'\')");
                                tdGetFacetAbilityAssembleCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            try {
                                JSONObject lObject = new JSONObject(buf);
                                // optInt yields 0 when "ret" is absent, so a reply without a ret
                                // field is handled as a success.
                                int ret = lObject.optInt("ret");
                                if (ret != 0) {
                                    if (ret == -3){//-3 表示设备不支持 要走老的功能
                                        tdGetFacetAbilityAssembleCallBack.onSuccess(ret,null);
                                    } else {
                                        tdGetFacetAbilityAssembleCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    }
                                    return;
                                }
                                FaceConfigEnable faceConfigEnable = new FaceConfigEnable();
                                JSONObject imageObject = lObject.optJSONObject("content");
                                JSONArray paramList = imageObject.optJSONArray("param_list");
                                // When param_list is missing or empty, or when parsing throws
                                // below, neither onSuccess nor onError is called for this request.
                                if (paramList != null && paramList.length() > 0) {
                                    int conut = 7;
                                    // Only the first element of param_list is read, as a bit mask.
                                    // Bit 0 says the new ability set is present, and bits 0 to 6
                                    // are copied into a seven-entry array. For example, param 69
                                    // (64 + 4 + 1) gives [1,0,1,0,0,0,1], so the new ability, face
                                    // alarm config (bit 2) and show-face setting (bit 6) all come
                                    // out true.
                                    int param = paramList.optInt(0);
                                    if ((param & 1) == 1) {
                                        faceConfigEnable.setSupportNewAbility(true);
                                        int[] showFaceConfigArray = new int[7];
                                        for (int bit = 0; bit < conut; bit++) {
                                            showFaceConfigArray[bit] = (param >> bit) & 1;
                                        }

                                        faceConfigEnable.setFaceAlarmConfigAbilityArr(showFaceConfigArray);
                                        // Face alarm config counts as supported when any of bits 1
                                        // to 4 is set. Bits 0 and 6 do not count toward it.
                                        if (showFaceConfigArray[1] == 1 || showFaceConfigArray[2] == 1 || showFaceConfigArray[3] == 1 || showFaceConfigArray[4] == 1){
                                            faceConfigEnable.setSupportFaceAlarmConfig(true);
                                        }else {
                                            faceConfigEnable.setSupportFaceAlarmConfig(false);
                                        }
                                        if (((param >> 6)&1 ) == 1){
                                            faceConfigEnable.setSupportShowFaceSetting(true);
                                        }else {
                                            faceConfigEnable.setSupportShowFaceSetting(false);
                                        }

                                    } else {
                                        // With bit 0 clear the ability array is not set, and the
                                        // other flags keep whatever FaceConfigEnable starts with.
                                        faceConfigEnable.setSupportNewAbility(false);
                                    }
                                    tdGetFacetAbilityAssembleCallBack.onSuccess(ret, faceConfigEnable);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }));
            if (getConfigExfd == -1) {
                tdGetFacetAbilityAssembleCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            } else {
                long ret = BusinessController.getInstance().startTask(getConfigExfd);
                if (0 != ret) {
                    tdGetFacetAbilityAssembleCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        }
    }

    @Override
    public CloudAccount getHostCloudInfo(String hostId) {
        // Returns null when the device is offline or has no logon fd. It also returns null when
        // the reply is not valid JSON or lacks any of the five keys.
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
            String accountInfo = TDEasyBusinessController.getInstance().getHostCloudInfo(hostId);
            try {
                JSONObject jsonObject = new JSONObject(accountInfo);
                CloudAccount cloudAccount = new CloudAccount();
                cloudAccount.setHostId(jsonObject.getString("hostId"));
                cloudAccount.setCloudId(jsonObject.getString("cloudId"));
                cloudAccount.setCloudType(jsonObject.getInt("cloudType"));
                cloudAccount.setUsername(jsonObject.getString("username"));
                cloudAccount.setPassword(jsonObject.getString("password"));
                return cloudAccount;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void getDevTimeEnable(ConfigDevTime mConfigDevTime, TDSDKListener.TDGetDevTimeEnable setDvrTimeEnabledfd) {
        // Offline reports failure code 2; every other failure below reports -1.
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE
                && getLogonFd() != -1) {
            if (null == setDvrTimeEnabledfd) {
                return;
            }
            if (getGetDvrTimeEnabledfd() != -1) {
                BusinessController.getInstance().stopTaskEx(getSetDvrTimeEnabledfd());
            }
            long fd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, 7, mConfigDevTime, new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long l, String buf, int i, int i1) {
                    if (null == buf || "".equals(buf)) {
                        Log.e("setDvrTimeEnabledfd", "MessageNotify buf == null");
                        setDvrTimeEnabledfd.getGetDevTimeEnableFailed(-1);
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(buf);
                            // Any enabled value other than 1 is reported as false.
                            if (jsonObject.getInt("ret") == 0) {
                                JSONObject contentobject = (JSONObject) jsonObject
                                        .get("content");
                                int enabled = contentobject.getInt("enabled");
                                if (enabled == 1) {
                                    setDvrTimeEnabledfd.getGetDevTimeEnableSuccess(true);
                                } else {
                                    setDvrTimeEnabledfd.getGetDevTimeEnableSuccess(false);
                                }
                            } else {
                                setDvrTimeEnabledfd.getGetDevTimeEnableFailed(-1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            setDvrTimeEnabledfd.getGetDevTimeEnableFailed(-1);
                        }
                    }
                }
            });
            if (BusinessController.getInstance().startTask(fd) != 0) {
                setDvrTimeEnabledfd.getGetDevTimeEnableFailed(-1);
            } else {
                // The fd is stored only after the task has started.
                setSetDvrTimeEnabledfd(fd);
            }
        } else {
            setDvrTimeEnabledfd.getGetDevTimeEnableFailed(2);
        }
    }

    @Override
    public void setDevTimeEnable(ConfigDevTime configDevTime, final TDSDKListener.TDGetDevTimeEnable tdGetDevTimeEnable) {
        // Online state 1 is what the login-success event sets. A missing login handle is also
        // refused, with code 2.
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE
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
        // Holds at most 32 of the channels left from the current batch onward. With 70 channels
        // this is 32 for batches 0 and 1 and 6 for batch 2.
        int chnNum = Math.min(32, getiChannelCount() - getGetAudioSampleRateCurCounts() * 32);
        // Gives cur*32, so 32 for the second batch.
        int chnStart = getGetAudioSampleRateCurCounts() * 32;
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
                            getChannelAuthList().get(0).setEnableIntelAlarm(true);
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
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE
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
                setIsOnline(AppMacro.DEVICE_IS_ONLINE);
                sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue());
                break;
            case SDKMacro.EVENT_LOGIN_FAILED:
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

    @Override
    public void destroy() {
        // Every running task is stopped and its handle reset to -1 before logging off. A second
        // destroy therefore stops nothing twice.
        if (getGetWgVersionFd() != -1){
            BusinessController.getInstance().stopTaskEx(getGetWgVersionFd());
            setGetWgVersionFd(-1);
        }
        if (getGetChannelNumFd() != -1){
            BusinessController.getInstance().stopTaskEx(getGetChannelNumFd());
            setGetChannelNumFd(-1);
        }
        if (getGetKernelVersionFd() != -1){
            BusinessController.getInstance().stopTaskEx(getGetKernelVersionFd());
            setGetKernelVersionFd(-1);
        }
        if (getGetAlarmOutFd() != -1){
            BusinessController.getInstance().stopTaskEx(getGetAlarmOutFd());
            setGetAlarmOutFd(-1);
        }
        if (getSetAlarmOutFd() != -1){
            BusinessController.getInstance().stopTaskEx(getSetAlarmOutFd());
            setSetAlarmOutFd(-1);
        }
        if (getGetDeviceInfoFd() != -1){
            BusinessController.getInstance().stopTaskEx(getGetDeviceInfoFd());
            setGetDeviceInfoFd(-1);
        }
        if (getSet3DPointFd() != -1){
            BusinessController.getInstance().stopTaskEx(getSet3DPointFd());
            setSet3DPointFd(-1);
        }
        if (getSetCruiseFd() != -1){
            BusinessController.getInstance().stopTaskEx(getSetCruiseFd());
            setSetCruiseFd(-1);
        }
        if (getGetAudioSampleRatefd() != -1){
            BusinessController.getInstance().stopTaskEx(getGetAudioSampleRatefd());
            setGetAudioSampleRatefd(-1);
        }
        if (getGetDevAbilityEnableFd() != -1){
            BusinessController.getInstance().stopTaskEx(getGetDevAbilityEnableFd());
            setGetDevAbilityEnableFd(-1);
        }
        if (getGetChannelIntelAlarmFd() != -1){
            BusinessController.getInstance().stopTaskEx(getGetChannelIntelAlarmFd());
            setGetChannelIntelAlarmFd(-1);
        }
        if (getImageDownloadFd() != -1){
            BusinessController.getInstance().stopTaskEx(getImageDownloadFd());
            setImageDownloadFd(-1);
        }
        if (getSelfTestFd() != -1){
            BusinessController.getInstance().stopTaskEx(getSelfTestFd());
            setSelfTestFd(-1);
        }
        if (getSynchronizeFd() != -1){
            BusinessController.getInstance().stopTaskEx(getSynchronizeFd());
            setSynchronizeFd(-1);
        }
        if (getGetUserMangeFd() != -1){
            BusinessController.getInstance().stopTaskEx(getGetUserMangeFd());
            setGetUserMangeFd(-1);
        }
        if (getSetUserMangeFd() != -1){
            BusinessController.getInstance().stopTaskEx(getSetUserMangeFd());
            setSetUserMangeFd(-1);
        }

        if (getGetAlarmInCountFd() != -1){
            BusinessController.getInstance().stopTaskEx(getGetAlarmInCountFd());
            setGetAlarmInCountFd(-1);
        }
        if (getGetAlarmPushEnableFd() != -1){
            BusinessController.getInstance().stopTaskEx(getGetAlarmPushEnableFd());
            setGetAlarmPushEnableFd(-1);
        }
        if (getSetAlarmPushEnableFd() != -1){
            BusinessController.getInstance().stopTaskEx(getSetAlarmPushEnableFd());
            setSetAlarmPushEnableFd(-1);
        }
        if (getGetOfflineAlarmEnableFd() != -1){
            BusinessController.getInstance().stopTaskEx(getGetOfflineAlarmEnableFd());
            setGetOfflineAlarmEnableFd(-1);
        }
        if (getSetOfflineAlarmEnableFd() != -1){
            BusinessController.getInstance().stopTaskEx(getSetOfflineAlarmEnableFd());
            setSetOfflineAlarmEnableFd(-1);

        }

        if (getGetfaceAlarmEnableIsShowFd() != -1){
            BusinessController.getInstance().stopTaskEx(getGetfaceAlarmEnableIsShowFd());
            setGetfaceAlarmEnableIsShowFd(-1);
        }
        if (getGetfaceAlarmEnableFd() != -1){
            BusinessController.getInstance().stopTaskEx(getGetfaceAlarmEnableFd());
            setGetfaceAlarmEnableFd(-1);
        }

        if (getSetfaceAlarmEnableFd() != -1){
            BusinessController.getInstance().stopTaskEx(getSetfaceAlarmEnableFd());
            setSetfaceAlarmEnableFd(-1);
        }

        if (getGetChannelEnableConfigFd() != -1){
            BusinessController.getInstance().stopTaskEx(getGetChannelEnableConfigFd());
            setGetChannelEnableConfigFd(-1);
        }

        if (getSetP2PAlarmEnableFd() != -1){
            BusinessController.getInstance().stopTaskEx(getSetP2PAlarmEnableFd());
            setSetP2PAlarmEnableFd(-1);
        }
        if (getGetP2PDevAbilityEnableCallBackFd() != -1){
            BusinessController.getInstance().stopTaskEx(getGetP2PDevAbilityEnableCallBackFd());
            setGetP2PDevAbilityEnableCallBackFd(-1);
        }


        // isGetRecordEnable is static, so this reset affects every instance of the class, not just
        // this one.
        isGetRecordEnable = false;
        logoffDevice();
    }

    @Override
    public void getDeviceType(TDSDKListener.TDGetDeviceTypeCallBack tdGetDeviceType){
        // This class always reports the P2P connection type, with no request made to the device.
        tdGetDeviceType.onSuccess(TDEnumeration.ConnType.P2P.getValue());
    }

    /**
     * 设置3D定位
     * @param chnNum  通道号
     * @param pointCount    点数
     * @param point     坐标点
     * @param back      异步返回接口
     */
    @Override
    public void set3DPoint(int chnNum, int pointCount, LocationPoint[] point, TDSDKListener.TDSet3DPointCallBack back){
        // A request needs the device to be online (state exactly 1) and a logon handle other than
        // -1. Otherwise it is rejected before any task is created.
        if(getIsOnline() != AppMacro.DEVICE_IS_ONLINE ||  getLogonFd() == -1){
            back.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // Each request first stops any earlier task of the same kind, so one handle per request
        // type is in flight and an old handle is never overwritten while still running.
        if(getSet3DPointFd() != -1){
            BusinessController.getInstance().stopTaskEx(getSet3DPointFd());
            setSet3DPointFd(-1);
        }
        LocationConfig config = new LocationConfig();
        config.setChnNum(chnNum);
        config.setResult(0);
        config.setPointCount(pointCount);
        config.setSites(point);
        // The callback is stored below whether or not the task was created or started. A start
        // failure has already reported onError at this point.
        long ret = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), chnNum, 71, config,messageCallBack);
        if(ret != -1){
            long taskRet = BusinessController.getInstance().startTask(ret);
            if (taskRet != 0) {
                L.e("SET_3D_LOCATION start task failed");
                back.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }else {
                setSet3DPointFd(ret);
            }
        }
        setSet3DPointCallBack(back);
    }

    // 设置巡航
    /**
     * @param chnNum    通道号
     * @param index     预设点索引
     * @param start     是否执行
     * @param back      异步返回
     */
    @Override
    public void setP2PCruise(int chnNum, int index, boolean start, TDSDKListener.TDSetCruiseCallBack back){
        if(getIsOnline() != AppMacro.DEVICE_IS_ONLINE ||  getLogonFd() == -1){
            back.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        if(getSetCruiseFd() != -1){
            BusinessController.getInstance().stopTaskEx(getSetCruiseFd());
            setSetCruiseFd(-1);
        }
        PresetConfig config = new PresetConfig();
        config.setResult(0);
        config.setIndex(index);
        config.setChnNum(chnNum);
        if(start){
            // 执行
            config.setCmdType(1);
        }else{
            // 停止执行
            config.setCmdType(2);
        }

        setSetCruiseFd(BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), chnNum, 67, config, messageCallBack));
        if (getSetCruiseFd() == -1) {
            L.e("getSetCruiseFd() == -1");
            return;
        }
        // The callback is stored only when the task starts. If create or start fails, this method
        // logs and returns without invoking back.
        if (BusinessController.getInstance().startTask(getSetCruiseFd()) == 0) {
            setSetCruiseCallBack(back);
        }else{
            L.e("BusinessController.getInstance().startTask(getSetCruiseFd()) != 0");
        }
    }

    /**
     *  回放下载
     * @param picPath   图片路径
     * @param channel   通道
     * @param picType   图片类型
     * @param time      时间
     * @param back      回调
     */
    @Override
    public void downLoadPic(boolean logonFlag,String picName,String picPath, int channel, int picType, Client_DVR_TIME time, TDSDKListener.TDDownloadCallBack back) {
        if(getIsOnline() != AppMacro.DEVICE_IS_ONLINE ||  getLogonFd() == -1){
            back.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        if(getImageDownloadFd() != -1){
            BusinessController.getInstance().stopTaskEx(getImageDownloadFd());
            setImageDownloadFd(-1);
        }
        long taskFid;
        // When logonFlag is set, sdkGetPicture is used without the device logon handle or the SIP
        // path. The logon handle is still required by the online check above.
        if (logonFlag){
            taskFid =  BusinessController.getInstance().sdkGetPicture(picName,picPath,getProductId(),channel,picType,time,20,0,messageCallBack);
        }else {
            // With isOneHoleEnable, the download goes through the SIP server for this device's
            // server id. That server must be known, logged on (state not -1) and hold a valid
            // server handle, otherwise the device is reported offline.
            if (getDeviceAuth().isOneHoleEnable()) {
                TDSipInfo sipInfo = TDServerManage.getInstance().getSipInfoWithServerId(getServerId());
                if (sipInfo == null || sipInfo.getLogonState() == -1 || sipInfo.getServerFd() == -1) {
                    L.e("sipInfo == null");
                    back.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
                    return;
                }
                taskFid =  BusinessController.getInstance().sdkGetPictureEx(getLogonFd(),1,picName,picPath,getProductId(),channel,picType,time,20,0,sipInfo.getServerFd(),messageCallBack);
            }else {
                taskFid =  BusinessController.getInstance().sdkGetPicture(picName,picPath,getProductId(),channel,picType,time,20,0,messageCallBack);
            }
        }
        // The handle is stored before the -1 check. A failed create therefore leaves -1, which
        // destroy and later calls read as "no task".
        setImageDownloadFd(taskFid);
        if (taskFid == -1) {
            back.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            L.e("downLoadPic() == -1");
            return;
        }

       long ret = BusinessController.getInstance().startTask(getImageDownloadFd());
        if (ret == 0) {
            setDownloadCallBack(back);
        }else{
            back.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            L.e("BusinessController.getInstance().startTask(getImageDownloadfd()) != 0");
        }
    }

    /**
     * @param testOrRestart     自检或重启
     * @param back              回调
     */
    @Override
    public void selfTestOrRestart(TDConstants.DeviceTestOrRestart testOrRestart, TDSDKListener.TDSelfTestOrRestartCallBack back) {
        if(getIsOnline() != AppMacro.DEVICE_IS_ONLINE ||  getLogonFd() == -1){
            back.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        if(getSelfTestFd() != -1){
            BusinessController.getInstance().stopTaskEx(getSelfTestFd());
            setSelfTestFd(-1);
        }
        // The restart or self test is sent with index 0.
        int selfTest = 0;
        ConfigDeviceState configDeviceState = new ConfigDeviceState();
        configDeviceState.setDeal(testOrRestart.getValue());
        setSelfTestFd(BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), selfTest, 37, configDeviceState,messageCallBack));
        if (getSelfTestFd() == -1) {
            back.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        long ret = BusinessController.getInstance().startTask(getSelfTestFd());
        if (ret == 0) {
            setSelfTestOrRestartCallBack(back);
        }else{
            back.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * 设备时间和时区同步
     * @param timeAndZone   时区还是时间
     * @param zone          时区
     * @param strTime    时间
     * @param back          回调
     */
    @Override
    public void synchronizeDeviceTimeAndZone(TDConstants.SynchronizeTimeAndZone timeAndZone, String zone, String strTime, TDSDKListener.TDSynchronizeTimeAndZoneCallBack back) {
        if(getIsOnline() != AppMacro.DEVICE_IS_ONLINE ||  getLogonFd() == -1){
            back.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // Both zone and strTime are required even when only one is sent. The time object is built
        // and the zone is parsed before the mode is looked at.
        if(zone == null || "".equals(zone)){
            L.e("timeZone == null");
            back.onError(TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
            return;
        }

        if(strTime == null || "".equals(strTime)){
            L.e("strTime == null");
            back.onError(TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
            return;
        }

        if(getSynchronizeFd() != -1){
            BusinessController.getInstance().stopTaskEx(getSynchronizeFd());
            setSynchronizeFd(-1);
        }
        int index = 0;
        ConfigDevTime configDevTime = new ConfigDevTime();

        Client_DVR_TIME m_tm = new Client_DVR_TIME(strTime);
        configDevTime.setEnable(1);

        configDevTime.setTime(m_tm);
        // zone must be a decimal integer string. Any other text makes Long.parseLong throw
        // NumberFormatException out of this method, and no callback is invoked.
        configDevTime.setTime_zone(Long.parseLong(zone));

        // In ZONE mode every date and time field becomes -1, and in TIME mode the zone becomes -1,
        // so the request carries only the chosen part. Any other mode sends both the time and the
        // zone.
        if (timeAndZone == TDConstants.SynchronizeTimeAndZone.ZONE){
            m_tm.day = -1;
            m_tm.hour = -1;
            m_tm.minute = -1;
            m_tm.month = -1;
            m_tm.second = -1;
            m_tm.year = -1;

        }else if (timeAndZone == TDConstants.SynchronizeTimeAndZone.TIME){
            configDevTime.setTime_zone(-1L);
        }

        setSynchronizeFd(BusinessController.getInstance().sdkSetconfigEx(getLogonFd(),  index, 41, configDevTime,messageCallBack));
        if (getSynchronizeFd() == -1) {
            back.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        long ret = BusinessController.getInstance().startTask(getSynchronizeFd());
        if (ret == 0) {
            setTimeAndZoneCallBack(back);
        }else{
            back.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }
    /**
     * 获取平台用户
     * @param back          回调
     */
    @Override
    public void getUsersManage(TDSDKListener.TDGetUserManegeCallBack back) {
        if(getIsOnline() != AppMacro.DEVICE_IS_ONLINE ||  getLogonFd() == -1){
            back.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        if(getGetUserMangeFd() != -1){
            BusinessController.getInstance().stopTaskEx(getGetUserMangeFd());
            setGetUserMangeFd(-1);
        }
        int index = 0;
        UserManagementParam[] sites = new UserManagementParam[1];
        // Only a one-slot array with a null entry goes out with the request. Results reach the
        // caller through the callback stored after the task starts.
        ConfigUserManagement configUserManagements = new ConfigUserManagement(3,sites);

        setGetUserMangeFd(BusinessController.getInstance().sdkGetConfigEx(getLogonFd(),  index, 36, configUserManagements,messageCallBack));
        if (getGetUserMangeFd() == -1) {
            back.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        long ret = BusinessController.getInstance().startTask(getGetUserMangeFd());
        if (ret == 0) {
            setGetUserManegeCallBack(back);
        }else{
            back.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * 设置平台用户（添加、删除、修改）
     * @param cmd           增、删、改
     * @param manageClass   用户
     * @param deleteList    删除列表
     * @param pwd           修改的pwd
     * @param back          回调
     */
    @Override
    public void savUusersManage(UserManagementParam manageClass, TDConstants.UserManageCMD cmd, List<UserManagementParam> deleteList, String pwd, TDSDKListener.TDSetUserManegeCallBack back) {
        if(getIsOnline() != AppMacro.DEVICE_IS_ONLINE ||  getLogonFd() == -1){
            back.onError(cmd,TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // All arguments are validated before any running set task is stopped, so a rejected call
        // leaves an earlier request in flight. The offline error above still passes cmd through,
        // which may be null.
        if(cmd == null){
            back.onError(null,TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
            return;
        }
        UserManagementParam[] sites = null;
        if (cmd == TDConstants.UserManageCMD.USER_ADD){
            if (manageClass == null){
                back.onError(cmd,TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
                return;
            }
            sites = new UserManagementParam[1];
            sites[0] = manageClass;

        }else if (cmd == TDConstants.UserManageCMD.USER_DELETE){
            // Each delete entry is rebuilt from only its username, password and auth, so no other
            // field of the caller's items is sent. A null element in the list throws
            // NullPointerException.
            if (deleteList == null || deleteList.size() == 0){
                L.e("deleteList == null || deleteList.size() == 0");
                back.onError(cmd,TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
                return;
            }
            sites = new UserManagementParam[deleteList.size()];
            for (int i = 0; i < deleteList.size(); i++) {
                UserManagementParam userManagementParam = new UserManagementParam();
                String mac = deleteList.get(i).getUsername();
                String pass = deleteList.get(i).getPassword();
                int auth = deleteList.get(i).getAuth();
                userManagementParam.setUsername(mac);
                userManagementParam.setPassword(pass);
                userManagementParam.setAuth(auth);
                sites[i] = userManagementParam;
            }
        }else if (cmd == TDConstants.UserManageCMD.USER_MODIFY){
            if (manageClass==null){
                back.onError(cmd,TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
                return;

            }
            sites = new UserManagementParam[1];
            sites[0] = manageClass;
        }else {
            back.onError(cmd,TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
            return;
        }
        // The command is recorded before the task starts so the failure branches below, and the
        // asynchronous reply, can report which command they belong to.
        setUserManageCMD(cmd);
        ConfigUserManagement configUserManagements = new ConfigUserManagement(cmd.getValue(),sites);

        if(getSetUserMangeFd() != -1){
            BusinessController.getInstance().stopTaskEx(getSetUserMangeFd());
            setSetUserMangeFd(-1);
        }
        int index = 0;
        setSetUserMangeFd(BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), index, 35, configUserManagements, messageCallBack));
        if (getSetUserMangeFd() == -1) {
            back.onError(getUserManageCMD(),TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        long ret = BusinessController.getInstance().startTask(getSetUserMangeFd());
        if (ret == 0) {
            setSetUserManegeCallBack(back);
        }else{
            back.onError(getUserManageCMD(),TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    @Override
    public void getFaceLibList(TDSDKListener.TDGetFaceLibListCallBack back) {
        if(getIsOnline() != AppMacro.DEVICE_IS_ONLINE ||  getLogonFd() == -1){
            back.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // The callback is stored before the request starts because getFaceLibListAndEnable reports
        // its own failures through the stored callback, not a parameter.
        setGetFaceLibListCallBack(back);
        getFaceLibListAndEnable(0);

    }

    /**
     * Accumulates results into the shared face library list. Type 0 empties the list first; any
     * other type keeps what is already there. Errors go to the callback stored by getFaceLibList,
     * so that callback must be set before this runs.
     */
    private void getFaceLibListAndEnable(int type) {
        if (type == 0 ){
            getFaceLibraryInfoList().clear();
        }
        if(getGetFaceLibAndEnableFd() != -1){
            BusinessController.getInstance().stopTaskEx(getGetFaceLibAndEnableFd());
            setGetFaceLibAndEnableFd(-1);
        }
        setGetFaceLibAndEnableFd(BusinessController.getInstance().sdkGetfaceLibConfig(getLogonFd(), -1, type, messageCallBack));
        if (getGetFaceLibAndEnableFd() == -1) {
            getGetFaceLibListCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        long ret = BusinessController.getInstance().startTask(getGetFaceLibAndEnableFd());
        if (ret != 0) {
            getGetFaceLibListCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    @Override
    public void addFaceLib(String libName, String libData, TDSDKListener.TDAddFaceLibListCallBack callback) {
        TDMessageCode errorCode;
        // The do/while(false) gives the method a single exit for errors: each break carries its
        // code to the one onError call after the loop, and success returns early.
        do {
            if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
                errorCode = TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
                break;
            }
            // Only one face-lib upload per device is kept in flight. An earlier task is stopped
            // and its fd cleared before the new one is created.
            if (getAddFaceLibFd() != -1) {
                BusinessController.getInstance().stopTaskEx(getAddFaceLibFd());
                setAddFaceLibFd(-1);
            }
            // The -1 passed with the logon fd matches the face-lib get call. libName and libData
            // are forwarded as given.
            setAddFaceLibFd(BusinessController.getInstance().sdkSetfaceLibConfig(getLogonFd(), -1, libName, libData, messageCallBack));
            if (getAddFaceLibFd() == -1) {
                errorCode = TDMessageCode.TD_DEFAULT_ERROR;
                break;
            }
            if (BusinessController.getInstance().startTask(getAddFaceLibFd()) != 0L) {
                errorCode = TDMessageCode.TD_DEFAULT_ERROR;
                break;
            }
            // The callback is registered only after startTask returns 0, so a failed start never
            // leaves a stale callback behind.
            setAddFaceLibListCallBack(callback);
            return;
        } while (false);
        callback.onError(errorCode.getValue());
    }

    @Override
    public void getP2PAlarmInCount(TDSDKListener.TDGetP2PAlarmInCountCallback getP2PAlarmInCountCallback) {
        if (getP2PAlarmInCountCallback == null) {
            L.e("getP2PAlarmInCountCallback == null");
            return;
        }
        TDMessageCode errorCode;
        do {
            if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
                errorCode = TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
                break;
            }

            // The callback is stored before the cache check. It stays registered even when the
            // count is answered immediately or a later step fails.
            setGetP2PAlarmInCountCallback(getP2PAlarmInCountCallback);

            // A cached count above zero is answered at once without a request. A count of zero or
            // less always goes to the host-info query.
            if (getiAlarmInCount() > 0) {
                getP2PAlarmInCountCallback.onSuccess(getiAlarmInCount());
                return;
            }
            if (getGetAlarmInCountFd() != -1) {
                BusinessController.getInstance().stopTaskEx(getGetAlarmInCountFd());
                setGetAlarmInCountFd(-1);
            }

            // This is the same host-info query that getDeviceInfo uses. It is tracked on its own
            // fd, so the two never cancel each other.
            long setGetHostinfoFd = BusinessController.getInstance().getHostinfo(getProductId(), messageCallBack);
            if (setGetHostinfoFd == -1) {
                errorCode = TDMessageCode.TD_HTTPS_REQUEST_ERROR;
                break;
            }
            if (BusinessController.getInstance().startTask(setGetHostinfoFd) != 0L) {
                errorCode = TDMessageCode.TD_HTTPS_REQUEST_ERROR;
                break;
            }
            // The fd is stored only after the task starts. When startTask fails, the field stays
            // at -1 from the cleanup above.
            setGetAlarmInCountFd(setGetHostinfoFd);
            return;
        } while (false);
        getP2PAlarmInCountCallback.onError(errorCode.getValue());
    }

    @Override
    public void getP2PAlarmPushEnable(int type, int channel, TDSDKListener.TDGetP2PAlarmPushEnableCallBack callback) {
        TDMessageCode errorCode;
        do {
            if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
                errorCode = TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
                break;
            }

            ConfigAlarmEnable tAlarmenable = new ConfigAlarmEnable();
            tAlarmenable.setType(type);

            if (getGetAlarmPushEnableFd() != -1) {
                BusinessController.getInstance().stopTaskEx(getGetAlarmPushEnableFd());
                setGetAlarmPushEnableFd(-1);
            }

            // The get path sends message id 2 and the set paths send 1. Both use a
            // ConfigAlarmEnable whose type selects the alarm. Only type is filled in here; enable
            // is left unset for a read.
            int msgid = 2;
            setGetAlarmPushEnableFd(BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channel, msgid, tAlarmenable, messageCallBack));

            if (getGetAlarmPushEnableFd() == -1) {
                errorCode = TDMessageCode.TD_DEFAULT_ERROR;
                break;
            }

            if (BusinessController.getInstance().startTask(getGetAlarmPushEnableFd()) != 0L) {
                errorCode = TDMessageCode.TD_DEFAULT_ERROR;
                break;
            }
            setGetP2PAlarmPushEnableCallBack(callback);
            return;
        } while (false);
        callback.onError(errorCode.getValue());
    }

    @Override
    public void setP2PAlarmPushEnable(int type, int channel, int enable, TDSDKListener.TDSetP2PAlarmPushEnableCallBack callback) {
        TDMessageCode errorCode;
        do {
            if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
                errorCode = TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
                break;
            }

            ConfigAlarmEnable tAlarmenable = new ConfigAlarmEnable();
            tAlarmenable.setType(type);
            tAlarmenable.setEnable(enable);

            if (getSetAlarmPushEnableFd() != -1) {
                BusinessController.getInstance().stopTaskEx(getSetAlarmPushEnableFd());
                setSetAlarmPushEnableFd(-1);
            }

            // setP2PAlarmEnable sends this same message id and payload but keeps its own fd and
            // callback. Each method's stopTaskEx therefore cancels only its own pending request.
            // Note that the parameter order differs: here it is (type, channel, enable).
            int msgid = 1;
            setSetAlarmPushEnableFd(BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channel, msgid, tAlarmenable, messageCallBack));

            if (getSetAlarmPushEnableFd() == -1) {
                errorCode = TDMessageCode.TD_DEFAULT_ERROR;
                break;
            }
            if (BusinessController.getInstance().startTask(getSetAlarmPushEnableFd()) != 0L) {
                errorCode = TDMessageCode.TD_DEFAULT_ERROR;
                break;
            }
            setSetP2PAlarmPushEnableCallBack(callback);
            return;
        } while (false);
        callback.onError(errorCode.getValue());
    }

    @Override
    public void getP2POffLineAlarmEnable(TDSDKListener.TDGetP2POffLineAlarmEnableCallBack callback) {
        TDMessageCode errorCode;
        do {
            if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
                errorCode = TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
                break;
            }
            if (getGetOfflineAlarmEnableFd() != -1) {
                BusinessController.getInstance().stopTaskEx(getGetOfflineAlarmEnableFd());
                setGetOfflineAlarmEnableFd(-1);
            }
            // This request is keyed by product id, not the logon fd, but it still requires the
            // device to be online.
            setGetOfflineAlarmEnableFd(BusinessController.getInstance().getOfflineAlarmEnable(getProductId(), messageCallBack));
            if (getGetOfflineAlarmEnableFd() == -1) {
                errorCode = TDMessageCode.TD_DEFAULT_ERROR;
                break;
            }
            if (BusinessController.getInstance().startTask(getGetOfflineAlarmEnableFd()) != 0L) {
                errorCode = TDMessageCode.TD_DEFAULT_ERROR;
                break;
            }
            setGetP2POffLineAlarmEnableCallBack(callback);
            return;
        } while (false);
        callback.onError(errorCode.getValue());
    }

    @Override
    public void setP2POffLineAlarmEnable(int status, TDSDKListener.TDSetP2POffLineAlarmEnableCallBack callback) {
        TDMessageCode errorCode;
        do {
            if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
                errorCode = TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
                break;
            }
            if (getSetOfflineAlarmEnableFd() != -1) {
                BusinessController.getInstance().stopTaskEx(getSetOfflineAlarmEnableFd());
                setSetOfflineAlarmEnableFd(-1);
            }
            setSetOfflineAlarmEnableFd(BusinessController.getInstance().setOfflineAlarmEnable(status, getProductId(), messageCallBack));
            if (getSetOfflineAlarmEnableFd() == -1) {
                errorCode = TDMessageCode.TD_DEFAULT_ERROR;
                break;
            }
            if (BusinessController.getInstance().startTask(getSetOfflineAlarmEnableFd()) != 0L) {
                errorCode = TDMessageCode.TD_DEFAULT_ERROR;
                break;
            }
            setSetP2POffLineAlarmEnableCallBack(callback);
            return;
        } while (false);
        callback.onError(errorCode.getValue());
    }

    @Override
    public void getP2PFaceAlarmEnableIsShow(int type, TDSDKListener.TDGetP2PFaceAlarmEnableIsShowCallBack callback) {
        TDMessageCode errorCode;
        do {
            if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
                errorCode = TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
                break;
            }

            if (getGetfaceAlarmEnableIsShowFd() != -1) {
                BusinessController.getInstance().stopTaskEx(getGetfaceAlarmEnableIsShowFd());
                setGetfaceAlarmEnableIsShowFd(-1);
            }
            // The same face-lib config call as the upload, with type in place of name and data.
            setGetfaceAlarmEnableIsShowFd(BusinessController.getInstance().sdkGetfaceLibConfig(getLogonFd(), -1, type, messageCallBack));
            if (getGetfaceAlarmEnableIsShowFd() == -1) {
                errorCode = TDMessageCode.TD_DEFAULT_ERROR;
                break;
            }
            if (BusinessController.getInstance().startTask(getGetfaceAlarmEnableIsShowFd()) != 0L) {
                errorCode = TDMessageCode.TD_DEFAULT_ERROR;
                break;
            }
            setGetP2PFaceAlarmEnableIsShowCallBack(callback);
            return;
        } while (false);
        callback.onError(errorCode.getValue());
    }

    @Override
    public void setP2PAlarmEnable(int type, int enable, int channel, TDSDKListener.TDSetP2PAlarmEnableCallBack callback) {
        TDMessageCode errorCode;
        do {
            if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
                errorCode = TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
                break;
            }
            if (getSetP2PAlarmEnableFd() != -1) {
                BusinessController.getInstance().stopTaskEx(getSetP2PAlarmEnableFd());
                setSetP2PAlarmEnableFd(-1);
            }

            // Parameter order here is (type, enable, channel), unlike setP2PAlarmPushEnable.
            ConfigAlarmEnable tAlarmenable = new ConfigAlarmEnable();
            tAlarmenable.setType(type);
            tAlarmenable.setEnable(enable);

            int msgid = 1;
            setSetP2PAlarmEnableFd(BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channel, msgid, tAlarmenable, messageCallBack));
            if (getSetP2PAlarmEnableFd() == -1) {
                errorCode = TDMessageCode.TD_DEFAULT_ERROR;
                break;
            }
            if (BusinessController.getInstance().startTask(getSetP2PAlarmEnableFd()) != 0L) {
                errorCode = TDMessageCode.TD_DEFAULT_ERROR;
                break;
            }
            setSetP2PAlarmEnableCallBack(callback);
            return;
        } while (false);
        callback.onError(errorCode.getValue());
    }

    @Override
    public void setP2PFaceAlarmEnable(int status, TDSDKListener.TDSetP2PFaceAlarmEnableCallBack callback) {
        TDMessageCode errorCode;
        do {
            if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
                errorCode = TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
                break;
            }
            if (getSetP2PFaceAlarmEnableFd() != -1) {
                BusinessController.getInstance().stopTaskEx(getSetP2PFaceAlarmEnableFd());
                setSetP2PFaceAlarmEnableFd(-1);
            }
            CommonSwitch faceAlarmEnable = new CommonSwitch();
            faceAlarmEnable.setChnNum(0);
            faceAlarmEnable.setCmd(6);
            // The count of 1 matches the single-element status array built on the next line.
            faceAlarmEnable.setCount(1);
            faceAlarmEnable.setStatus(new int[]{status});
            // The fd is stored before the -1 check. On failure the field ends up at -1, which
            // matches the cleared state.
            long setconfigExFd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, 69, faceAlarmEnable, messageCallBack);
            setSetP2PFaceAlarmEnableFd(setconfigExFd);
            if (setconfigExFd == -1) {
                errorCode = TDMessageCode.TD_DEFAULT_ERROR;
                break;
            }
            if (BusinessController.getInstance().startTask(getSetP2PFaceAlarmEnableFd()) != 0L) {
                errorCode = TDMessageCode.TD_DEFAULT_ERROR;
                break;
            }
            setSetP2PFaceAlarmEnableCallBack(callback);
            return;
        } while (false);
        callback.onError(errorCode.getValue());
    }

    @Override
    public void getP2PFaceAlarmEnable(TDSDKListener.TDGetP2PFaceAlarmEnableCallBack callback) {
        TDMessageCode errorCode;
        do {
            if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
                errorCode = TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
                break;
            }
            if (getGetfaceAlarmEnableFd() != -1) {
                BusinessController.getInstance().stopTaskEx(getGetfaceAlarmEnableFd());
                setGetfaceAlarmEnableFd(-1);
            }
            CommonSwitch faceAlarmEnable = new CommonSwitch();
            faceAlarmEnable.setChnNum(0);
            faceAlarmEnable.setCmd(6);
            faceAlarmEnable.setCount(1);
            // The read uses message 70 against the write's 69, with the same cmd and channel
            // fields. The status array is left unset because the reply fills it.
            setGetfaceAlarmEnableFd(BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 70, faceAlarmEnable, messageCallBack));
            if (getGetfaceAlarmEnableFd() == -1) {
                errorCode = TDMessageCode.TD_DEFAULT_ERROR;
                break;
            }
            if (BusinessController.getInstance().startTask(getGetfaceAlarmEnableFd()) != 0L) {
                errorCode = TDMessageCode.TD_DEFAULT_ERROR;
                break;
            }
            setGetP2PFaceAlarmEnableCallBack(callback);
            return;
        } while (false);
        callback.onError(errorCode.getValue());
    }

    @Override
    public void getP2PChannelEnableConfig(int iChannelID, TDSDKListener.TDGetP2PChannelEnableConfigCallBack callback) {
        // Unlike the other methods, errors are reported inline instead of through a do/while. The
        // callback must be non-null here, since it is used without a check.
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            TDMessageCode errorCode = TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
            callback.onError(errorCode.getValue());
            return;
        }
        if (getGetChannelEnableConfigFd() != -1) {
            BusinessController.getInstance().stopTaskEx(getGetChannelEnableConfigFd());
            setGetChannelEnableConfigFd(-1);
        }
        AlarmChannelInfo channelEnable = new AlarmChannelInfo();
        // The array is sized to the cached channel count, so a count of 0 sends an empty array.
        channelEnable.alarmEnabled = new int[getiChannelCount()];
        setGetChannelEnableConfigFd(BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 40, channelEnable, messageCallBack));
        if (getGetChannelEnableConfigFd() == -1) {
            callback.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        if (BusinessController.getInstance().startTask(getGetChannelEnableConfigFd()) != 0L) {
            callback.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        setGetP2PChannelEnableConfigCallBack(callback);
    }

    @Override
    public void getDeviceInfo(TDSDKListener.TDGetDeviceInfoCallBack callback) {
        if (callback == null) {
            L.e("getChannelNumCallback == null");
            return;
        }
        TDMessageCode errorCode;
        do {
            if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
                errorCode = TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
                break;
            }
            // The callback is registered before the request, so it remains set even if the request
            // fails below.
            setGetDeviceInfoCallBack(callback);
            long setGetHostinfoFd = getGetEasyDeviceInfoFd();
            if (setGetHostinfoFd != -1) {
                BusinessController.getInstance().stopTaskEx(setGetHostinfoFd);
                setGetEasyDeviceInfoFd(-1);
            }

            setGetHostinfoFd = BusinessController.getInstance().getHostinfo(getProductId(), messageCallBack);
            if (setGetHostinfoFd == -1) {
                errorCode = TDMessageCode.TD_HTTPS_REQUEST_ERROR;
                break;
            }

            if (BusinessController.getInstance().startTask(setGetHostinfoFd) != 0L) {
                errorCode = TDMessageCode.TD_HTTPS_REQUEST_ERROR;
                break;
            }
            // The fd is kept only once the task is running, so the next call can stop it.
            setGetEasyDeviceInfoFd(setGetHostinfoFd);
            return;
        } while (false);
        callback.onError(errorCode.getValue());
    }


    @Override
    public void setChannelFilp(final int channelId, TDSDKListener.TDSetChannelFilpCallBack setChannelFilpCallBack) {
        if (setChannelFilpCallBack == null) {
            L.e("setChannelFilpCallBack == null");
            return;
        }
        TDMessageCode errorCode;
        do {
            if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
                errorCode = TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
                break;
            }
            ConfigVideoFlip configVideoFlip = new ConfigVideoFlip();
            // The flip value is fixed at 3 for every call. The channel comes from channelId.
            configVideoFlip.setFlip(3);

            // This fd is not stored on the object. A second call does not cancel the first, and
            // both replies arrive through their own controllers.
            long videoParamSettingFd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channelId, 4, configVideoFlip,
                    new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long fd, String data, int cmd, int errorId) {
                            // The task is stopped first so it is released on every path below,
                            // including empty data and bad JSON.
                            BusinessController.getInstance().stopTaskEx(fd);
                            try {
                                if (data == null || "".equals(data)) {
                                    L.e("MessageNotify buf == null");
                                    setChannelFilpCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    return;
                                }
                                JSONObject objRet = new JSONObject(data);
                                // A missing "ret" throws JSONException and is reported as the
                                // default error. Here any nonzero ret is a failure, and the SDK's
                                // last error code replaces it.
                                int ret = objRet.getInt("ret");
                                if (ret != 0) {
                                    ret = BusinessController.getInstance().getLastErrorCode();
                                    setChannelFilpCallBack.onError(ret);
                                } else {
                                    setChannelFilpCallBack.onSuccess(ret);
                                }
                            } catch (JSONException e) {
                                L.d("JSONException e error ");
                                e.printStackTrace();
                                setChannelFilpCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        }
                    }));

            if (videoParamSettingFd == -1) {
                errorCode = TDMessageCode.TD_DEFAULT_ERROR;
                break;
            }
            if (BusinessController.getInstance().startTask(videoParamSettingFd) != 0L) {
                errorCode = TDMessageCode.TD_DEFAULT_ERROR;
                break;
            }
            return;
        } while (false);
        setChannelFilpCallBack.onError(errorCode.getValue());
    }

    @Override
    public void setVideoParam(final int channelId, VideoParam param,final TDSDKListener.TDSetVideoParamCallBack setVideoParamCallBack) {
        if (setVideoParamCallBack == null) {
            L.e("setVideoParamCallBack == null");
            return;
        }

        TDMessageCode errorCode;
        do {
            if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
                errorCode = TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
                break;
            }

            // The param object is passed through as given. As with the flip request, the fd is not
            // kept, so overlapping calls are not cancelled.
            long videoParamSettingFd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channelId, 29, param,
                    new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long fd, String data, int cmd, int errorId) {
                            BusinessController.getInstance().stopTaskEx(fd);
                            try {
                                if (data == null || "".equals(data)) {
                                    L.e("MessageNotify buf == null");
                                    setVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    return;
                                }
                                JSONObject objRet = new JSONObject(data);
                                int ret = objRet.getInt("ret");
                                // Unlike the flip handler, only -1 counts as failure. Any other
                                // value, including positive ones, goes to onSuccess unchanged.
                                if (ret != -1) {
                                    setVideoParamCallBack.onSuccess(ret);
                                } else {
                                    ret = BusinessController.getInstance().getLastErrorCode();
                                    setVideoParamCallBack.onError(ret);
                                    L.e("videoParamSetting ret !=0");
                                }
                            } catch (JSONException e) {
                                L.d("JSONException e error ");
                                e.printStackTrace();
                                setVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        }
                    }));

            if (videoParamSettingFd == -1) {
                errorCode = TDMessageCode.TD_DEFAULT_ERROR;
                L.e("videoParamSettingFd == -1");
                break;
            }
            if (BusinessController.getInstance().startTask(videoParamSettingFd) != 0L) {
                errorCode = TDMessageCode.TD_DEFAULT_ERROR;
                L.e("!startTask");
                break;
            }
            return;
        } while (false);
        setVideoParamCallBack.onError(errorCode.getValue());
    }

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
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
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
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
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
                                JSONArray idArray = contentJson.getJSONArray("id_list");
                                // Both arrays must be non-empty. An empty one is a data error even
                                // though ret was 0.
                                if (jsonArray.length() < 1 || idArray.length() < 1) {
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
                                    int idObj = idArray.getInt(i);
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
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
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
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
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
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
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
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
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

    @Override
    public void getRecordModeInfo(int channel, final TDSDKListener.TDGetRecordModeInfoCallBack getRecordModeInfoCallBack) {
        // Without a callback there is nowhere to report a result, so nothing is sent.
        if (null == getRecordModeInfoCallBack) {
            L.e("getRecordModeInfoCallBack == null");
            return;
        }
        TDConstants.TDMessageCode failedMessageCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        // A device counts as usable only when it is marked online (1) and holds a logon handle
        // other than -1. Otherwise the caller gets TD_SDK_DEVICE_NOT_ONLINE and no request is
        // sent.
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
            ServerTimeRecordEnable serverTimeRecordEnable = new ServerTimeRecordEnable();
            serverTimeRecordEnable.setType(1);
            long gcTk = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channel, 33, serverTimeRecordEnable, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long tk, String buf, int bufLength, int err) {
                    // The task is stopped using the handle passed to the callback before the reply
                    // is inspected. Every return path below therefore leaves no running task, and
                    // no branch needs its own cleanup.
                    BusinessController.getInstance().stopTaskEx(tk);
                    if (null != buf && !"".equals(buf)) {
                        try {
                            JSONObject ret = new JSONObject(buf);
                            // Only a "ret" of 0 is treated as success. Any other value is reported
                            // as a data error before "content" is read.
                            if (0 == ret.getInt("ret")) {
                                JSONObject jsonObject = ret.getJSONObject("content");
                                if (null == jsonObject || "".equals(jsonObject)) {
                                    getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    return;
                                }
                                ServerTimeRecordEnable serverTimeRecordEnable = new ServerTimeRecordEnable();
                                // "storage_time" and each rule field are read with getInt. A
                                // missing or non-numeric field throws JSONException, and the whole
                                // reply is reported as a data error rather than partly filled.
                                serverTimeRecordEnable.setStorage_time(jsonObject.getInt("storage_time"));
                                JSONArray jsonArray = jsonObject.getJSONArray("time_record");
                                // Each entry of "time_record" is placed by its array position, so
                                // the first entry is slot 0. Days the reply does not include stay
                                // null in the 7-slot array.
                                TaskSchedule[] taskScheduleList = new TaskSchedule[7]; // 一周7天
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonChildObject = (JSONObject) jsonArray.get(i);
                                    JSONArray jsonRecordRuleArray = jsonChildObject.getJSONArray("rec_rule");
                                    TaskSchedule taskSchedule = new TaskSchedule(); // 任务计划
                                    RecRule[] recRules = new RecRule[4]; // 每天有4个录制规则
                                    for (int j = 0; j < jsonRecordRuleArray.length(); j++) {
                                        RecRule recRule = new RecRule();
                                        JSONObject jsonRecordRule = (JSONObject) jsonRecordRuleArray.get(j);
                                        recRule.setEnable(jsonRecordRule.getInt("enable"));
                                        recRule.setMode(jsonRecordRule.getInt("mode"));
                                        recRule.setStart_time(jsonRecordRule.getInt("start_time"));
                                        recRule.setEnd_time(jsonRecordRule.getInt("end_time"));
                                        // Rules are stored by their position in "rec_rule". With 2
                                        // rules in the reply, slots 2 and 3 stay null.
                                        recRules[j] = recRule;
                                        taskSchedule.setRec_rule(recRules);
                                    }
                                    taskScheduleList[i] = taskSchedule;
                                    serverTimeRecordEnable.setTime_record(taskScheduleList);
                                }
                                // A reply whose "time_record" array is empty still succeeds, with
                                // only the storage time set.
                                getRecordModeInfoCallBack.onSuccess(serverTimeRecordEnable);
                            } else {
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
            // -1 means the request could not be created and no reply will ever arrive. The caller
            // is told at once, and the return keeps the trailing onError from firing a second
            // time.
            if (gcTk == -1) {
                getRecordModeInfoCallBack.onError(failedMessageCode.getValue());
                return;
            }
            // startTask returning 0 means the request was sent. From then on, the result reaches
            // the caller only through MessageNotify, so the method returns here. Any other value
            // falls through to the trailing onError with the default error code.
            long stTk = BusinessController.getInstance().startTask(gcTk);
            if (stTk == 0) {
                return;
            }
        } else {
            failedMessageCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        getRecordModeInfoCallBack.onError(failedMessageCode.getValue());
    }

    @Override
    public void modifyChannelName(int channel, String channelName, final TDSDKListener.TDModifyChannelNameCallBack modifyChannelNameCallBack) {
        if (null == modifyChannelNameCallBack) {
            L.e("modifyChannelNameCallBack == null");
            return;
        }
        TDConstants.TDMessageCode failedMessageCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
            ConfigOsdInfo configOsdInfo = new ConfigOsdInfo();
            try {
                if (getiAddType() == TDEnumeration.ConnType.DDNS.getValue()) {
                    // A connection added through DDNS sends the name as GB2312 bytes; every other
                    // connection type sends UTF-8. The byte length differs between the two, e.g.
                    // one Chinese character is 2 bytes in GB2312 and 3 bytes in UTF-8.
                    configOsdInfo.caption_byte = channelName.getBytes("gb2312");
                } else {
                    configOsdInfo.caption_byte = channelName.getBytes("UTF-8");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            }
            // The request is sent even if encoding failed above. In that case caption_byte is left
            // as the new object holds it.
            long stk = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channel, 8, configOsdInfo, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long tk, String buf, int bufLength, int err) {
                    BusinessController.getInstance().stopTaskEx(tk);
                    if (null != buf && !"".equals(buf)) {
                        try {
                            JSONObject jsonRoot = new JSONObject(buf);
                            int ret = jsonRoot.getInt("ret");
                            if (ret == 0) {
                                modifyChannelNameCallBack.onSuccess(ret);
                            } else {
                                // On a non-zero "ret" the caller gets the controller's last error
                                // code, not the "ret" value from the reply.
                                int errorCode = BusinessController.getInstance().getLastErrorCode();
                                modifyChannelNameCallBack.onError(errorCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    } else {
                        L.e("MessageNotify buf == null");
                        modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                }
            }));
            // Same contract as the other methods: -1 means no request was created, so the error is
            // reported here and the method returns.
            if (stk == -1) {
                modifyChannelNameCallBack.onError(failedMessageCode.getValue());
                return;
            }
            long start = BusinessController.getInstance().startTask(stk);
            if (start == 0) {
                return;
            }
        } else {
            failedMessageCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        modifyChannelNameCallBack.onError(failedMessageCode.getValue());
    }

    @Override
    public void getAlterEnableState(int channel, final TDSDKListener.TDGetAlterEnableStateCallBack getAlterEnableStateCallBack) {
        if (null == getAlterEnableStateCallBack) {
            L.e("getAlterEnableStateCallBack == null");
            return;
        }
        TDConstants.TDMessageCode messageCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
            CommonSwitch commonSwitch = new CommonSwitch();
            // The channel is set both on the request object and as the call argument.
            commonSwitch.setChnNum(channel);
            commonSwitch.setCmd(4); // 这里是固定值
            // The count of 1 matches the single state value read from the reply below.
            commonSwitch.setCount(1); // 每次请求一个吧
            long stk = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channel, 70, commonSwitch, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long tk, String buf, int bufLength, int err) {
                    BusinessController.getInstance().stopTaskEx(tk);
                    if (null != buf && !"".equals(buf)) {
                        try {
                            JSONObject jsonObject = new JSONObject(buf);
                            // optInt returns 0 when "ret" is absent, so a reply without "ret"
                            // passes this check and goes on to read "content". This differs from
                            // getRecordModeInfo, where getInt makes a missing "ret" a
                            // JSONException and a data error.
                            if (jsonObject.optInt("ret") != 0) {
                                getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            JSONObject contentJson = jsonObject.optJSONObject("content");
                            JSONArray jsonArray = contentJson.optJSONArray("state");
                            // An absent or empty "state" array is reported as a data error rather
                            // than passed on as a default state.
                            if (null == jsonArray || jsonArray.length() <= 0) {
                                L.e("jsonArray == null || jsonArray.length() <= 0");
                                getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            // 目前只支持一个吧,返回多个也无法处理
                            int state = (Integer) jsonArray.get(0);
                            getAlterEnableStateCallBack.onSuccess(state);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    } else {
                        // An empty reply is reported here with the default error, not the data
                        // error used by the other branches.
                        getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }));
            if (stk == -1) {
                getAlterEnableStateCallBack.onError(messageCode.getValue());
                return;
            }
            // Any startTask result other than 0 is reported with the generic default error.
            messageCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            long tk = BusinessController.getInstance().startTask(stk);
            if (tk == 0) {
                return;
            }
        } else {
            messageCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        getAlterEnableStateCallBack.onError(messageCode.getValue());

    }

    @Override
    public void setAlterEnableState(int channel, boolean enable, final TDSDKListener.TDSetAlterEnableStateCallBack setAlterEnableStateCallBack) {
        if (null == setAlterEnableStateCallBack) {
            L.e("setAlterEnableStateCallBack == null");
            return;
        }
        TDConstants.TDMessageCode messageCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
            CommonSwitch commonSwitch = new CommonSwitch();
            commonSwitch.setChnNum(channel);
            commonSwitch.setCmd(4); // 这里是固定值
            commonSwitch.setCount(1); // 通道数量 每次请求一个
            // The status array holds one entry to match the count of 1: enable true sends 1 and
            // false sends 0.
            int[] state = new int[1];
            if (enable) {
                state[0] = 1;
            } else {
                state[0] = 0;
            }
            commonSwitch.setStatus(state);
            long stk = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channel, 69, commonSwitch, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long tk, String buf, int bufLength, int err) {
                    // 先停止
                    BusinessController.getInstance().stopTaskEx(tk);
                    if (null != buf && !"".equals(buf)) {
                        try {
                            JSONObject jsonObject = new JSONObject(buf);
                            // The callback is invoked from this method only when the reply
                            // contains "ret".
                            if (jsonObject.has("ret")) {
                                int ret = jsonObject.getInt("ret");
                                if (ret == 0) {
                                    setAlterEnableStateCallBack.onSuccess(ret);
                                } else {
                                    int errorCode = BusinessController.getInstance().getLastErrorCode();
                                    setAlterEnableStateCallBack.onError(errorCode);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            setAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } else {
                        setAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }));
            if (stk == -1) {
                messageCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
                setAlterEnableStateCallBack.onError(messageCode.getValue());
                return;
            }
            // Any startTask result other than 0 falls through and is reported with the generic
            // default error.
            messageCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            long tk = BusinessController.getInstance().startTask(stk);
            if (tk == 0) {
                return;
            }
        } else {
            messageCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        setAlterEnableStateCallBack.onError(messageCode.getValue());
    }

    @Override
    public void saveAlertPointList(final int channel, final VideoAlertLineConfig videoAlertLineConfig, final TDSDKListener.TDSaveAlertPointListCallBack saveAlertPointListCallBack) {
        if (null == saveAlertPointListCallBack) {
            L.e("setOldAlertPlanStateCallBack == null");
            return;
        }
        TDConstants.TDMessageCode messageCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
            // The alert line config is sent as given by the caller; this method does not inspect
            // or change it.
            long stk = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channel, 74, videoAlertLineConfig, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long tk, String buf, int bufLength, int err) {
                    // 先停止
                    BusinessController.getInstance().stopTaskEx(tk);
                    if (null != buf && !"".equals(buf)) {
                        try {
                            JSONObject jsonObject = new JSONObject(buf);
                            // A reply without "ret" is reported with the default error rather than
                            // treated as success.
                            if (jsonObject.has("ret")) {
                                int ret = jsonObject.getInt("ret");
                                if (ret == 0) {
                                    saveAlertPointListCallBack.onSuccess(ret);
                                } else {
                                    int errorCode = BusinessController.getInstance().getLastErrorCode();
                                    saveAlertPointListCallBack.onError(errorCode);
                                }
                            } else {
                                saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } else {
                        saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }));
            if (stk == -1) {
                messageCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
                saveAlertPointListCallBack.onError(messageCode.getValue());
                return;
            }
            messageCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            long tk = BusinessController.getInstance().startTask(stk);
            if (tk == 0) {
                return;
            }
        } else {
            messageCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        saveAlertPointListCallBack.onError(messageCode.getValue());
    }

    @Override
    public void setOldAlertPlanState(AlertConfig alertConfig, final TDSDKListener.TDSetOldAlertPlanStateCallBack setOldAlertPlanStateCallBack) {
        if (null == setOldAlertPlanStateCallBack) {
            L.e("setOldAlertPlanStateCallBack == null");
            return;
        }
        TDConstants.TDMessageCode messageCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
            // This request uses the alert channel upload call and takes no channel argument; the
            // target comes from alertConfig.
            long stk = BusinessController.getInstance().sdkUploadAlertChannelConfig(getLogonFd(), alertConfig, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long tk, String buf, int bufLength, int err) {
                    BusinessController.getInstance().stopTaskEx(tk);
                    if (null != buf && !"".equals(buf)) {
                        try {
                            JSONObject jsonObject = new JSONObject(buf);
                            if (jsonObject.has("ret")) {
                                int ret = jsonObject.getInt("ret");
                                if (ret == 0) {
                                    setOldAlertPlanStateCallBack.onSuccess(ret);
                                } else {
                                    int errorCode = BusinessController.getInstance().getLastErrorCode();
                                    setOldAlertPlanStateCallBack.onError(errorCode);
                                }
                            } else {
                                // A reply that parses but has no "ret" is reported as a data
                                // error, while an empty reply below gets the default error.
                                setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    } else {
                        setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }));
            if (stk == -1) {
                messageCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
                setOldAlertPlanStateCallBack.onError(messageCode.getValue());
                return;
            }
            messageCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            long tk = BusinessController.getInstance().startTask(stk);
            if (tk == 0) {
                return;
            }
        } else {
            messageCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        setOldAlertPlanStateCallBack.onError(messageCode.getValue());
    }

    @Override
    public void getVideoAlertLinePoint(final int channel, final int mAlertType, final TDSDKListener.TDGetVideoAlertLinePointCallBack getVideoAlertLinePointCallBack) {
        if (null == getVideoAlertLinePointCallBack) {
            L.e("getVideoAlertLinePointCallBack == null");
            return;
        }
        TDConstants.TDMessageCode messageCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
            // The request carries both the alert type and the channel so the reply describes that
            // one line config.
            VideoAlertLineConfig videoAlertLineConfig = new VideoAlertLineConfig();
            videoAlertLineConfig.setAlertType(mAlertType);
            videoAlertLineConfig.setChannel(channel);
            long stk = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channel, 73, videoAlertLineConfig, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long tk, String buf, int bufLength, int err) {
                    BusinessController.getInstance().stopTaskEx(tk);
                    if (null != buf && !"".equals(buf)) {
                        try {
                            JSONObject jsonObject = new JSONObject(buf);
                            // Every failure in this reply handler, including a missing "content",
                            // is reported with the default error code.
                            if (jsonObject.optInt("ret") != 0) {
                                L.e("ret != 0");
                                getVideoAlertLinePointCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                            }
                            JSONObject contentJson = jsonObject.optJSONObject("content");
                            if (null == contentJson) {
                                L.e("contentJson == null");
                                getVideoAlertLinePointCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                            }
                            contentJson.optInt("alert_type");
                            JSONArray pointsJsonArray = contentJson.optJSONArray("point_info");
                            // An absent or empty "point_info" array is an error. A non-empty one
                            // is handed to the caller as the raw JSONArray, without parsing the
                            // points here.
                            if (null == pointsJsonArray || pointsJsonArray.length() <= 0) {
                                L.e("pointsJsonArray == null || pointsJsonArray.length() <= 0");
                                getVideoAlertLinePointCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                            }
                            getVideoAlertLinePointCallBack.onSuccess(pointsJsonArray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getVideoAlertLinePointCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } else {
                        getVideoAlertLinePointCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }));

            if (stk == -1) {
                messageCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
                getVideoAlertLinePointCallBack.onError(messageCode.getValue());
                return;
            }
            messageCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            long tk = BusinessController.getInstance().startTask(stk);
            if (tk == 0) {
                return;
            }
        } else {
            messageCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        getVideoAlertLinePointCallBack.onError(messageCode.getValue());
    }
    
    @Override
    public void getAlarmRecordEnable(int iChannel, final TDSDKListener.TDGetAlarmRecordEnableCallBack getAlarmRecordEnableCallBack) {
        // Without a callback there is nowhere to report a result, so the request is not sent and
        // the case is only logged.
        if (getAlarmRecordEnableCallBack == null) {
            L.e("getAlarmRecordEnableCallBack == null");
            return;
        }

        TDConstants.TDMessageCode error = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        // Only an online device with a logon handle other than -1 gets a task. Otherwise
        // TD_SDK_DEVICE_NOT_ONLINE is reported at once.
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
            ConfigAlarmRecordEnable configAlarmRecordEnable = new ConfigAlarmRecordEnable();
            long taskID = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), iChannel, 46, configAlarmRecordEnable, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long taskID, String msg, int param1, int param2) {
                    // The task is stopped before the reply is examined, so it is stopped on every
                    // outcome, including unparsable replies.
                    BusinessController.getInstance().stopTaskEx(taskID);
                    if (msg != null && !"".equals(msg)) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg);
                            // getInt throws when "ret" is absent or not a number. That
                            // JSONException falls through to TD_HTTPS_DATA_ERROR below.
                            int code = jsonObject.getInt("ret");
                            if (code == 0) {
                                JSONObject contentJson = jsonObject.getJSONObject("content");
                                int enable = contentJson.getInt("enable");
                                // onSuccess receives the enable value from content. A missing
                                // content or enable field throws and ends in TD_HTTPS_DATA_ERROR.
                                getAlarmRecordEnableCallBack.onSuccess(enable);
                            } else {
                                // A non-zero ret is not forwarded. The controller's last error
                                // code is reported instead.
                                int lastErrorCode = BusinessController.getInstance().getLastErrorCode();
                                getAlarmRecordEnableCallBack.onError(lastErrorCode);
                            }
                            // Every parsed reply has been reported by this point. Only a
                            // JSONException or an empty message reaches the fallback below.
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        L.e("MessageNotify buf == null");
                    }

                    getAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }));

            // -1 marks a failed task creation, and the error is then reported synchronously below.
            if (taskID == -1) {
                error = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            } else {
                // A return of 0 leaves the result to MessageNotify. Any other value falls through
                // to a synchronous TD_DEFAULT_ERROR.
                long startTask = BusinessController.getInstance().startTask(taskID);
                if (startTask == 0) {
                    return;
                }
                error = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            }
        } else {
            error = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }

        // Reached only when no task was started. error holds the reason chosen above.
        getAlarmRecordEnableCallBack.onError(error.getValue());
    }

    
    @Override
    public void setAlarmRecordEnable(int iChannel, int enable, final TDSDKListener.TDSetAlarmRecordEnableCallBack setAlarmRecordEnableCallBack) {
        if (setAlarmRecordEnableCallBack == null) {
            L.e("setAlarmRecordEnableCallBack == null");
            return;
        }

        TDConstants.TDMessageCode error = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
            ConfigAlarmRecordEnable configAlarmRecordEnable = new ConfigAlarmRecordEnable();
            // The channel goes to the native call both inside the config object and as the
            // iChannel argument.
            configAlarmRecordEnable.setEnable(enable);
            configAlarmRecordEnable.setChannel(iChannel);
            long taskID = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), iChannel, 45, configAlarmRecordEnable, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long taskID, String msg, int param1, int param2) {
                    BusinessController.getInstance().stopTaskEx(taskID);

                    if (msg != null && !"".equals(msg)) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg);
                            int code = jsonObject.getInt("ret");
                            if (code == 0) {
                                // code is always 0 here, so onSuccess only signals completion.
                                setAlarmRecordEnableCallBack.onSuccess(code);
                            } else {
                                int lastErrorCode = BusinessController.getInstance().getLastErrorCode();
                                setAlarmRecordEnableCallBack.onError(lastErrorCode);
                            }

                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        L.e("MessageNotify buf == null");
                    }

                    setAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }));

            if (taskID == -1) {
                error = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            } else {
                long startTask = BusinessController.getInstance().startTask(taskID);
                if (startTask == 0) {
                    return;
                }
                error = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            }
        } else {
            error = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }

        setAlarmRecordEnableCallBack.onError(error.getValue());

    }

    
    @Override
    public void saveRecordMode(int channel, ServerTimeRecordEnable serverTimeRecordEnable, final TDSDKListener.TDSaveRecordModeCallBack saveRecordModeCallBack) {
        if (saveRecordModeCallBack == null) {
            L.e("saveRecordModeCallBack == null");
            return;
        }

        TDConstants.TDMessageCode error = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
            // The caller's ServerTimeRecordEnable is passed through as given and is not checked
            // for null here.
            long taskID = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channel, 34, serverTimeRecordEnable, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long taskID, String msg, int param1, int param2) {
                    BusinessController.getInstance().stopTaskEx(taskID);

                    if (msg != null && !"".equals(msg)) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg);
                            int code = jsonObject.getInt("ret");
                            if (code == 0) {
                                saveRecordModeCallBack.onSuccess(code);
                            } else {
                                int lastErrorCode = BusinessController.getInstance().getLastErrorCode();
                                saveRecordModeCallBack.onError(lastErrorCode);
                            }

                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        L.e("MessageNotify buf == null");
                    }

                    saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }));

            if (taskID == -1) {
                error = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            } else {
                long startTask = BusinessController.getInstance().startTask(taskID);
                if (startTask == 0) {
                    return;
                }
                error = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            }
        } else {
            error = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }

        saveRecordModeCallBack.onError(error.getValue());
    }

    

    @Override
    public void getAudioChannelDetails(int iChannel, final TDSDKListener.TDGetAudioChannelDetailsCallBack getAudioChannelDetailsCallBack) {
        if (getAudioChannelDetailsCallBack == null) {
            L.e("getAudioChannelDetailsCallBack == null");
            return;
        }

        TDConstants.TDMessageCode error = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
            long taskID = BusinessController.getInstance().sdkGetAudioChannelListEx(getLogonFd(), new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long taskID, String msg, int param1, int param2) {
                    BusinessController.getInstance().stopTaskEx(taskID);

                    if (msg != null && !"".equals(msg)) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg);
                            // has() guards optInt, which would return 0 for a missing "ret" and so
                            // be read as success.
                            if (jsonObject.has("ret")) {
                                int code = jsonObject.optInt("ret");
                                if (code == 0) {
                                    JSONObject content = jsonObject.getJSONObject("content");
                                    // All three arrays are required. If content or any array is
                                    // missing, the JSONException skips every update and the call
                                    // ends in TD_HTTPS_DATA_ERROR.
                                    JSONArray enableArr = content.getJSONArray("voice_upload");
                                    JSONArray voiceTypeArr = content.getJSONArray("audio_format");
                                    JSONArray boxPackageArr = content.getJSONArray("package_format");
                                    
                                    // The channel list is updated in place. When it was never set,
                                    // an empty list is installed so the size checks below work. In
                                    // that case no channel is updated and onSuccess gets the empty
                                    // list.
                                    if (getChannelAuthList() == null) {
                                        L.e("SDK getChannelAuthList() == null");
                                        setChannelAuthList(new ArrayList<TDChannelAuth>());
                                    }
                                    
                                    // Only min(list size, array length) entries are written, so
                                    // neither index runs past its end. With 4 channels and 2
                                    // voice_upload values, channels 0 and 1 are updated and 2 and
                                    // 3 keep their earlier values. With 2 channels and 4 values,
                                    // the last two values are dropped.
                                    if (getChannelAuthList().size() < enableArr.length()) {
                                        for (int i = 0; i < getChannelAuthList().size(); i++) {
                                            getChannelAuthList().get(i).setVoiceUploadEnable((Integer) enableArr.opt(i));
                                        }
                                    } else {
                                        for (int i = 0; i < enableArr.length(); i++) {
                                            getChannelAuthList().get(i).setVoiceUploadEnable((Integer) enableArr.opt(i));
                                        }
                                    }

                                    // Each of the three arrays is clamped on its own, so they may
                                    // update different numbers of channels.
                                    if (getChannelAuthList().size() < voiceTypeArr.length()) {
                                        for (int i = 0; i < getChannelAuthList().size(); i++) {
                                            getChannelAuthList().get(i).setVoiceType((Integer) voiceTypeArr.opt(i));
                                        }
                                    } else {
                                        for (int i = 0; i < voiceTypeArr.length(); i++) {
                                            getChannelAuthList().get(i).setVoiceType((Integer) voiceTypeArr.opt(i));
                                        }
                                    }

                                    if (getChannelAuthList().size() < boxPackageArr.length()) {
                                        for (int i = 0; i < getChannelAuthList().size(); i++) {
                                            getChannelAuthList().get(i).setBoxPackage((Integer) boxPackageArr.opt(i));
                                        }
                                    } else {
                                        for (int i = 0; i < boxPackageArr.length(); i++) {
                                            getChannelAuthList().get(i).setBoxPackage((Integer) boxPackageArr.opt(i));
                                        }
                                    }

                                    getAudioChannelDetailsCallBack.onSuccess(getChannelAuthList());
                                    return;
                                } else if (code == -2) {
                                    getAudioChannelDetailsCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                } else {
                                    getAudioChannelDetailsCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                }
                            } else {
                                getAudioChannelDetailsCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                            return;
                        } catch (
                                JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        L.e("MessageNotify buf == null");
                    }

                    getAudioChannelDetailsCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }));

            if (taskID == -1) {
                error = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            } else {
                long startTask = BusinessController.getInstance().startTask(taskID);
                if (startTask == 0) {
                    return;
                }
                error = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            }
        } else {
            error = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        getAudioChannelDetailsCallBack.onError(error.getValue());
    }
    @Override
    public void getAlertPlanChannel(int iChannel, final TDSDKListener.TDGetAlertPlanChannelCallBack getAlertPlanChannelCallBack) {
        if (getAlertPlanChannelCallBack == null) {
            L.e("getAlertPlanChannelCallBack == null");
            return;
        }

        TDConstants.TDMessageCode error = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
            long taskID = BusinessController.getInstance().sdkGetAlertChannelList(getLogonFd(), new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long taskID, String msg, int param1, int param2) {
                    BusinessController.getInstance().stopTaskEx(taskID);

                    if (msg != null && !"".equals(msg)) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg);
                            if (jsonObject.has("ret")) {
                                int code = jsonObject.getInt("ret");
                                if (code == 0) {
                                    JSONObject jsonContent = jsonObject.getJSONObject("content");
                                    JSONArray jsonArray = jsonContent.getJSONArray("state");
                                    
                                    if (getChannelAuthList() == null) {
                                        L.e("SDK getChannelAuthList() == null");
                                        setChannelAuthList(new ArrayList<TDChannelAuth>());
                                    }
                                    
                                    // The comparison is the reverse of the one in
                                    // getAudioChannelDetails, but the loop still runs min(list
                                    // size, state length) times. That bound matters because get(i)
                                    // throws JSONException past the array's end, which would turn
                                    // into TD_HTTPS_DATA_ERROR.
                                    if (getChannelAuthList().size() > jsonArray.length()) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            getChannelAuthList().get(i).setAlertPlanEnable((Integer) jsonArray.get(i));
                                        }
                                    } else {
                                        for (int i = 0; i < getChannelAuthList().size(); i++) {
                                            getChannelAuthList().get(i).setAlertPlanEnable((Integer) jsonArray.get(i));
                                        }
                                    }
                                    getAlertPlanChannelCallBack.onSuccess(getChannelAuthList());
                                } else {
                                    int lastErrorCode = BusinessController.getInstance().getLastErrorCode();
                                    getAlertPlanChannelCallBack.onError(lastErrorCode);
                                }
                            } else {
                                // Unlike the other getters here, a reply without "ret" is reported
                                // as TD_HTTPS_DATA_ERROR rather than TD_DEFAULT_ERROR.
                                getAlertPlanChannelCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A null or empty message reaches this line without a log entry, and so does a
                    // JSONException.
                    getAlertPlanChannelCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }));

            if (taskID == -1) {
                error = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            } else {
                long startTask = BusinessController.getInstance().startTask(taskID);
                if (startTask == 0) {
                    return;
                }
                error = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            }
        } else {
            error = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }

        getAlertPlanChannelCallBack.onError(error.getValue());
    }

    
    @Override
    public void getSpeechList(int channel, final TDSDKListener.TDGetSpeechListCallBack getSpeechListCallBack) {
        if (getSpeechListCallBack == null) {
            L.e("getSpeechListCallBack == null");
            return;
        }

        TDConstants.TDMessageCode error = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
            // The channel is passed one lower than given, so channel 1 is sent as 0.
            long taskID = BusinessController.getInstance().sdkGetAudioRecordingListEx(getLogonFd(), channel - 1, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long taskID, String msg, int param1, int param2) {
                    BusinessController.getInstance().stopTaskEx(taskID);

                    if (msg != null && !"".equals(msg)) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg);
                            if (jsonObject.has("ret")) {
                                int code = jsonObject.optInt("ret");
                                if (code == 0) {
                                    Speech speech = new Speech();
                                    JSONObject content = jsonObject.getJSONObject("content");
                                    JSONArray audioNameArr = content.getJSONArray("audio_name");
                                    speech.setChannelNum(content.optInt("channel"));
                                    List<Speech> mSpeechList = new ArrayList<>();
                                    // Each name becomes its own Speech with only the name set. An
                                    // empty audio_name array yields an empty list passed to
                                    // onSuccess.
                                    for (int i = 0; i < audioNameArr.length(); i++) {
                                        Speech speechName = new Speech();
                                        speechName.setName((String) audioNameArr.opt(i));
                                        mSpeechList.add(speechName);
                                    }
                                    getSpeechListCallBack.onSuccess(mSpeechList);
                                } else {
                                    int lastErrorCode = BusinessController.getInstance().getLastErrorCode();
                                    getSpeechListCallBack.onError(lastErrorCode);
                                }
                            } else {
                                // A reply without "ret" ends with TD_DEFAULT_ERROR, not with the
                                // controller's last error.
                                getSpeechListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        L.e("MessageNotify buf == null");
                    }

                    getSpeechListCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }));

            if (taskID == -1) {
                error = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            } else {
                long startTask = BusinessController.getInstance().startTask(taskID);
                if (startTask == 0) {
                    return;
                }
                error = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            }
        } else {
            error = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        getSpeechListCallBack.onError(error.getValue());
    }

    
    @Override
    public void playSpeech(int channel, String audioName, final TDSDKListener.TDPlaySpeechCallBack playSpeechCallBack) {
        if (playSpeechCallBack == null) {
            L.e("playSpeechCallBack == null");
            return;
        }

        TDConstants.TDMessageCode error = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
            // Same shift as in getSpeechList: channel 1 is sent as 0.
            long taskID = BusinessController.getInstance().sdkPlayAudioRecordingEx(getLogonFd(), channel - 1, audioName, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long taskID, String msg, int param1, int param2) {
                    BusinessController.getInstance().stopTaskEx(taskID);

                    if (msg != null && !"".equals(msg)) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg);
                            if (jsonObject.has("ret")) {
                                int code = jsonObject.optInt("ret");
                                if (code == 0) {
                                    playSpeechCallBack.onSuccess(code);
                                } else {
                                    int lastErrorCode = BusinessController.getInstance().getLastErrorCode();
                                    playSpeechCallBack.onError(lastErrorCode);
                                }
                            } else {
                                // Here a missing "ret" is reported with the controller's last
                                // error code, the same as a non-zero ret.
                                int lastErrorCode = BusinessController.getInstance().getLastErrorCode();
                                playSpeechCallBack.onError(lastErrorCode);
                            }
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        L.e("MessageNotify buf == null");
                    }

                    playSpeechCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }));
            if (taskID == -1) {
                error = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            } else {
                long startTask = BusinessController.getInstance().startTask(taskID);
                if (startTask == 0) {
                    return;
                }
                error = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            }
        } else {
            error = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        playSpeechCallBack.onError(error.getValue());
    }


    @Override
    public void notifyCameraUpdateAudio(RecordingAudioEx audio, final TDSDKListener.TDNotifyCameraUpdateAudioCallBack notifyCameraUpdateAudioCallBack) {
        TDConstants.TDMessageCode errorCode ;
        if(notifyCameraUpdateAudioCallBack == null)return;
        if(getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1){
            notifyCameraUpdateAudioCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }


        // Only builds the task. Nothing is sent until startTask succeeds, and the reply then
        // arrives in MessageNotify.
        long task = BusinessController.getInstance().sdkBatchAddAudioRecordingEx(getLogonFd(), audio, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long task, String buf, int ret, int flag) {
                // The task is stopped before the reply is inspected, so it ends whichever branch
                // below reports.
                BusinessController.getInstance().stopTaskEx(task);
                if(buf == null ||"".equals(buf)){
                    L.e("MessageNotify buf == null");
                    notifyCameraUpdateAudioCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    if(jsonObject.getInt("ret") == 0){
                        // Only reached when ret is 0, so onSuccess always receives 0.
                        notifyCameraUpdateAudioCallBack.onSuccess(jsonObject.getInt("ret"));
                    }else{
                        notifyCameraUpdateAudioCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    notifyCameraUpdateAudioCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        }));
        // -1 means the task could not be created. A non-zero startTask result means it could not
        // be started. Both report TD_DEFAULT_ERROR, and a started task reports only through
        // MessageNotify.
        if(task != -1){
            long _ret = BusinessController.getInstance().startTask(task);
            if(_ret == 0){
                return;
            }
            errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        }else {
            errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        }
        notifyCameraUpdateAudioCallBack.onError(errorCode.getValue());

    }

    @Override
    public int startRecorder(int channelNO, String strName) {
        // An empty or null name fails with -1 before the online checks run.
        if (strName == null || "".equals(strName)) {
            return -1;
        }
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE) {
            return -1;
        }
        if (getLogonFd() == -1) {
            return -1;
        }
        // Voice type of the channel, 1 when the channel is unknown
        int enModel = 1;
        if (getChannelAuthList() != null && (getChannelAuthList().size() != 0)) {
            // Only the upper bound is checked. With 4 channels, channelNO 4 reads index 3, and
            // channelNO 5 keeps the default of 1.
            if (getChannelAuthList().size() >= channelNO ) {
                enModel = getChannelAuthList().get(channelNO - 1).getVoiceType();
            }
        }

        return BusinessController.getInstance().sdkStartAudioRecordingEx(1, enModel, strName);
    }


    @Override
    public int stopRecorder(int channelNO, int iIsAddToServer) {
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE) {
            return -1;
        }
        if (getLogonFd() == -1) {
            return -1;
        }
        int enModel = 0;
        if (getChannelAuthList() != null && (getChannelAuthList().size() != 0)) {
            if (getChannelAuthList().size() >= channelNO) {
                enModel = getChannelAuthList().get(channelNO - 1).getVoiceType();
            }
        }
        // The result of sdkStopAudioRecordingEx is returned unchanged. -1 means the device was
        // offline.
        return BusinessController.getInstance().sdkStopAudioRecordingEx(enModel, iIsAddToServer);
    }

    @Override
    public int packageSpeech(int channelNO, String strName, String strSpeechName, String strLocationPath) {
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE) {
            return -1;
        }
        if (getLogonFd() == -1) {
            return -1;
        }
        // Voice type of the channel decides the package main version
        int iMainVersion = 1;
        if (getChannelAuthList() != null && (getChannelAuthList().size() != 0)) {
            if (getChannelAuthList().size() >= channelNO ) {
                iMainVersion = getChannelAuthList().get(channelNO - 1).getVoiceType();
            }
        }

        PackageIPC stuPackageInfo = new PackageIPC();
        stuPackageInfo.setiPackageType(3);
        stuPackageInfo.setiCompany(0);
        // A voice type of 1, including the default for an unlisted channel, gives main version 8.
        // Any other value gives 7.
        if (iMainVersion == 1) {
            stuPackageInfo.setiMainVersion(8);
        } else {
            stuPackageInfo.setiMainVersion(7);
        }
        stuPackageInfo.setiSubVerSion(65535);
        stuPackageInfo.setiIsReboot(1);
        stuPackageInfo.setiFileCount(1);
        stuPackageInfo.setcPackagePath(strSpeechName);
        stuPackageInfo.setiMainVerification(1);
        stuPackageInfo.setiChipVersion(1);
        PackageFilePath filePath = new PackageFilePath();
        filePath.setcLocalPath(strLocationPath);
        // The file is placed on the device under this directory, named by strName.
        filePath.setcTargetlPath("/nvs/syssound/" + strName);

        return BusinessController.getInstance().sdkPackageFileEx(1, 1, stuPackageInfo, filePath);
    }

    @Override
    public void getHostNewVigilanceEnable(final TDSDKListener.TDGetHostNewVigilanceEnableCallBack getHostNewVigilanceEnableCallBack) {
        TDConstants.TDMessageCode errorCode;
        if (getHostNewVigilanceEnableCallBack == null) {
            return;
        }
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            getHostNewVigilanceEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        DeviceAbility obInArgType = new DeviceAbility();
        obInArgType.setChnNum(1);
        // A single ability id is requested, and count must equal the length of id_list.
        int[] id_list = {18};
        obInArgType.setCount(id_list.length);
        obInArgType.setId_list(id_list);
        long task = BusinessController.getInstance().
        sdkGetConfigEx(getLogonFd(),
                1, 68, obInArgType, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long task, String buf, int ret, int flag) {
                        BusinessController.getInstance().stopTaskEx(task);
                        if (buf == null || "".equals(buf)) {
                            L.e("MessageNotify buf == null");
                            getHostNewVigilanceEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(buf);
                            if (jsonObject.has("ret")) {
                                int result = jsonObject.getInt("ret");
                                if (result == 0) {
                                    JSONObject contentJson = jsonObject.getJSONObject("content");
                                    JSONArray jsonArray = contentJson.getJSONArray("value_list");
                                    JSONArray idArray = contentJson.getJSONArray("id_list");
                                    // value_list drives the loop. idArray must have at least as
                                    // many entries, or getInt throws.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        int id = idArray.getInt(i);
                                        // optInt yields 0 for a value that is not a number, so a
                                        // malformed entry reads as 0 rather than failing.
                                        int val = jsonArray.optInt(i);
                                        getHostNewVigilanceEnableCallBack.onSuccess(id, val);
                                    }
                                } else {
                                    getHostNewVigilanceEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                }
                            } else {
                                getHostNewVigilanceEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }));
        if(task != -1){
            long _ret = BusinessController.getInstance().startTask(task);
            if(_ret == 0){
                return;
            }
            errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        }else {
            errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        }
        getHostNewVigilanceEnableCallBack.onError(errorCode.getValue());

    }


    @Override
    public void getRecordDaysWithChannelNo(int chn, int chanType, int year, int month, final TDSDKListener.TDGetRecordDaysCallBack tdGetRecordDaysCallBack) {
        TDConstants.TDMessageCode msgCode ;
        if(getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1){
            msgCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
            tdGetRecordDaysCallBack.onError(msgCode.getValue());
            return;
        }

        RecordDaysConfig req = new RecordDaysConfig();
        req.setChan_type(chanType);
        req.setChannel(chn);
        req.setFile_type(1);
        req.setRecord_type(0);
        // count must match the single-element recordDaysInfos array below.
        req.setCount(1);
        RecordDaysInfo[] recordDaysInfos = new RecordDaysInfo[1];
        recordDaysInfos[0] = new RecordDaysInfo();
        recordDaysInfos[0].setYear(year);
        recordDaysInfos[0].setMonth(month);
        req.recordDaysInfos = recordDaysInfos;

        long task = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), chn, 75, req, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long task, String buf, int ret, int flag) {
                BusinessController.getInstance().stopTaskEx(task);
                if (null == buf || "".equals(buf)) {
                    L.e("MessageNotify buf == null");
                    tdGetRecordDaysCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    if (jsonObject.getInt("ret") == 0) {
                        JSONObject contentJson = jsonObject.getJSONObject("content");
                        RecordDaysConfig recordDaysConfig = new RecordDaysConfig();
                        // optInt fills any absent field with 0 instead of failing the parse.
                        recordDaysConfig.setCount(contentJson.optInt("count"));
                        recordDaysConfig.setChan_type(contentJson.optInt("chan_type"));
                        recordDaysConfig.setChannel(contentJson.optInt("channel"));
                        recordDaysConfig.setFile_type(contentJson.optInt("file_type"));
                        recordDaysConfig.setRecord_type(contentJson.optInt("record_type"));
                        JSONArray jsonArray = contentJson.optJSONArray("record_days_info");
                        List<RecordDaysInfo> recordDaysInfosList = new ArrayList<RecordDaysInfo>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            RecordDaysInfo recordDaysInfo = new RecordDaysInfo();
                            recordDaysInfo.setMonth(jsonArray.optJSONObject(i).optInt("month"));
                            recordDaysInfo.setYear(jsonArray.optJSONObject(i).optInt("year"));
                            JSONArray listJsonArray = jsonArray.optJSONObject(i).optJSONArray("day_list");
                            // Each month's day_list is copied into a new int array of the same
                            // length. For example, [3, 17] becomes {3, 17}.
                            int[] dayLists = new int[listJsonArray.length()];
                            for (int j = 0; j < listJsonArray.length(); j++) {
                                dayLists[j] = listJsonArray.optInt(j);
                            }
                            recordDaysInfo.setDayList(dayLists);
                            recordDaysInfosList.add(recordDaysInfo);
                        }
                        // One list entry for each element of record_days_info, in reply order.
                        tdGetRecordDaysCallBack.onSuccess(recordDaysInfosList);
                    } else {
                        tdGetRecordDaysCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    tdGetRecordDaysCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    e.printStackTrace();
                }
            }
        }));
        if (task == -1) {
            tdGetRecordDaysCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        long _ret = BusinessController.getInstance().startTask(task);
        if(_ret == 0){
            return;
        }
        msgCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        tdGetRecordDaysCallBack.onError(msgCode.getValue());
    }

    @Override
    public void getDevCloudupdateGetVersionInfo(int channelNo, int[] idList, int iType, final TDSDKListener.TDGetDevCloudupdateGetVersionInfoCallBack getDevCloudupdateGetVersionInfoCallBack) {
        TDConstants.TDMessageCode msgCode ;
        if(getDevCloudupdateGetVersionInfoCallBack == null)return;
        if(getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1){
            getDevCloudupdateGetVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        long task = BusinessController.getInstance().sdkDevCloudupdateGetVersioninfo(getLogonFd(), channelNo, idList, iType, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long task, String buf, int ret, int flag) {
                BusinessController.getInstance().stopTaskEx(task);
                if(buf == null ||"".equals(buf)){
                    L.e("MessageNotify buf == null");
                    getDevCloudupdateGetVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    if(jsonObject.getInt("ret") == 0){
                        JSONObject contentJson        = jsonObject.getJSONObject("content");
                        int iResult = contentJson.getInt("iResult");
                        if(iResult==0)
                        {
                            // iCount sizes all four arrays below. chn, ver, date and reserv must
                            // each hold at least iCount entries. With iCount 2, indexes 0 and 1
                            // are read from each.
                            int count  = contentJson.getInt("iCount");
                            int type  = contentJson.getInt("iType");
                            JSONArray jsonArrayChn = contentJson.getJSONArray("chn");
                            JSONArray jsonArrayVer = contentJson.getJSONArray("ver");
                            JSONArray jsonArrayDate = contentJson.getJSONArray("date");
                            JSONArray jsonArrayReserv = contentJson.getJSONArray("reserv");
                            CloudVersionInfo cloudVersionInfo = new CloudVersionInfo();
                            cloudVersionInfo.setiCount(count);
                            cloudVersionInfo.setiType(type);
                            int[] _iChn = new int[count];
                            String []_strVer = new String[count];
                            String []_strDate = new String[count];
                            String []_strReserv= new String[count];
                            cloudVersionInfo.setiChn(_iChn);
                            cloudVersionInfo.setStrVer(_strVer);
                            cloudVersionInfo.setStrDate(_strDate);
                            cloudVersionInfo.setStrReserv(_strReserv);
                            for(int i=0;i<count;i++)
                            {
                                // The casts require chn to hold integers and ver, date and reserv
                                // to hold strings.
                                cloudVersionInfo.getiChn()[i] = (Integer)jsonArrayChn.get(i);
                                cloudVersionInfo.getStrVer()[i] = (String)jsonArrayVer.get(i);
                                cloudVersionInfo.getStrDate()[i] = (String)jsonArrayDate.get(i);
                                cloudVersionInfo.getStrReserv()[i] = (String)jsonArrayReserv.get(i);
                            }
                            getDevCloudupdateGetVersionInfoCallBack.onSuccess(cloudVersionInfo);
                            return;
                        }
                        // A reply with ret 0 but a non-zero iResult is reported as a data error.
                        getDevCloudupdateGetVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }else{
                        // A non-zero ret reports the SDK's last error code instead of a
                        // TDMessageCode value.
                        int errorCode = BusinessController.getInstance().getLastErrorCode();
                        getDevCloudupdateGetVersionInfoCallBack.onError(errorCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getDevCloudupdateGetVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        }));
        if (task == -1) {
            getDevCloudupdateGetVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        long _ret = BusinessController.getInstance().startTask(task);
        if(_ret == 0){
            return;
        }
        msgCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        getDevCloudupdateGetVersionInfoCallBack.onError(msgCode.getValue());
    }

    @Override
    public void startDevCloudupdateBeginUpdate(final int channelNo, final TDSDKListener.TDStartDevCloudupdateBeginUpdateCallBack startDevCloudupdateBeginUpdateCallBack) {
        if(startDevCloudupdateBeginUpdateCallBack == null)return;
        if(getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1){
            startDevCloudupdateBeginUpdateCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // The SDK call blocks, so it runs off the caller's thread
        new Thread(){
            @Override
            public void run() {
                super.run();
                CloudUpdate cloudUpdate = new CloudUpdate();
                cloudUpdate.setiChn(channelNo);
                // The call fills cloudUpdate. Success needs both a zero return and a zero iResult
                // read back from it.
                int result = BusinessController.getInstance().sdkDevCloudupdateBeginUpdate(getLogonFd(), channelNo, cloudUpdate);
                if(result == 0){
                    if(cloudUpdate.getiResult()==0)
                    {
                        startDevCloudupdateBeginUpdateCallBack.onSuccess(cloudUpdate);
                        return;
                    }

                }
                // Any other outcome is reported as TD_HTTPS_REQUEST_ERROR, with no distinction
                // between a failed call and a non-zero iResult.
                startDevCloudupdateBeginUpdateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            }
        }.start();

    }

    @Override
    public void getDevCloudupdateGetStat(final int channelNo, final int iType, final TDSDKListener.TDGetDevCloudupdateGetStatCallBack getDevCloudupdateGetStatCallBack) {
        if(getDevCloudupdateGetStatCallBack == null)return;
        if(getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1){
            getDevCloudupdateGetStatCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        new Thread(){
            @Override
            public void run() {
                super.run();
                CloudUpdateStat cloudUpdate = new CloudUpdateStat();
                // iType and channel are set on the object before it is passed in, and iResult is
                // read back from it afterwards.
                cloudUpdate.setiType(iType);
                cloudUpdate.setiChn(channelNo);
                int result = BusinessController.getInstance().sdkDevCloudupdateGetStat(getLogonFd(), channelNo, cloudUpdate);
                if(result == 0){
                    // Both the call result and iResult must be 0 for onSuccess.
                    if(cloudUpdate.getiResult()==0)
                    {
                        getDevCloudupdateGetStatCallBack.onSuccess(cloudUpdate);
                        return;
                    }
                }
                getDevCloudupdateGetStatCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());

            }
        }.start();

    }

    @Override
    public void getCloudUpdateEnable(final TDSDKListener.TDGetCloudUpdateEnableCallBack getCloudUpdateEnableCallBack) {
        TDConstants.TDMessageCode errorCode;
        if (getCloudUpdateEnableCallBack == null) {
            return;
        }
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            getCloudUpdateEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        DeviceAbility obInArgType = new DeviceAbility();
        // ChnNum here is Integer.MAX_VALUE while the request channel stays 1.
        obInArgType.setChnNum(Integer.MAX_VALUE);
        int[] id_list = {20};
        obInArgType.setCount(id_list.length);
        obInArgType.setId_list(id_list);
        long task = BusinessController.getInstance().
                sdkGetConfigEx(getLogonFd(),
                        1, 68, obInArgType, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                            @Override
                            public void MessageNotify(long task, String buf, int ret, int flag) {
                                BusinessController.getInstance().stopTaskEx(task);
                                if (buf == null || "".equals(buf)) {
                                    L.e("MessageNotify buf == null");
                                    getCloudUpdateEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    return;
                                }
                                try {
                                    JSONObject jsonObject = new JSONObject(buf);
                                    if (jsonObject.has("ret")) {
                                        int result = jsonObject.getInt("ret");
                                        if (result == 0) {
                                            JSONObject contentJson = jsonObject.getJSONObject("content");
                                            JSONArray jsonArray = contentJson.getJSONArray("value_list");
                                            JSONArray idArray = contentJson.getJSONArray("id_list");
                                            // value_list drives the loop. idArray must be at least
                                            // as long.
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                int id = idArray.getInt(i);
                                                int val = jsonArray.optInt(i);
                                                getCloudUpdateEnableCallBack.onSuccess(id, val);
                                            }
                                        } else {
                                            getCloudUpdateEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                        }
                                    } else {
                                        getCloudUpdateEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }));
        // -1 means the task was never created, so startTask is skipped. Either failure reports
        // TD_DEFAULT_ERROR.
        if (task == -1) {
            errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        } else {
            long _ret = BusinessController.getInstance().startTask(task);
            if (_ret == 0) {
                return;
            }
            errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        }
        getCloudUpdateEnableCallBack.onError(errorCode.getValue());

    }



    @Override
    public void get3DPresetCruiseEnable(int channel, TDSDKListener.TDGet3DPresetCruiseAuthorityListener tdGet3DPresetCruiseAuthorityListener) {
        TDConstants.TDMessageCode code;
        // This is checked before the channel and login state, so an unusable API is reported even
        // when the device is also offline.
        if (!BusinessController.getInstance().isUseApiEnable()) {
            code = TDConstants.TDMessageCode.TD_HTTPS_ACCESS_TOKEN_INVALID;
        } else {
            // 通道号小于0或者 设备未登录成功
            if (channel < 0 || getLogonFd() == -1 || getIsOnline() != AppMacro.DEVICE_IS_ONLINE) {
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
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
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
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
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
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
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
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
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
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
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


    //light status
    @Override
    public void getLightStatus(final TDSDKListener.TDGetLightStatusCallBack getLightStatusCallBack) {

        // With no callback there is nowhere to report a result, so the device is not contacted at
        // all.
        if (getLightStatusCallBack == null) {
            return;
        }

        //device is offline
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            // Offline means getIsOnline() is not 1 or there is no logon handle (-1). This is
            // reported at once, without creating a task.
            getLightStatusCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        LightStatus lightStatus = new LightStatus();
        // This only creates the task; nothing is sent until startTask below. Get and set of the
        // light status use different command numbers (61 here, 60 in setLightStatus).
        long mTaskId = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 61, lightStatus, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long msgId, String buf, int len, int type) {

                // The task is stopped before the reply is inspected, so every return path below,
                // including empty or unparsable replies, ends it.
                BusinessController.getInstance().stopTaskEx(msgId);
                // An absent or empty reply is reported as a data error, never passed on to JSON
                // parsing.
                if (buf == null || "".equals(buf)) {
                    L.e("MessageNotify buf == null");
                    getLightStatusCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    int ret = jsonObject.getInt("ret");
                    if (ret == 0){
                        // The result is built from the reply into a new object; the request object
                        // passed to sdkGetConfigEx is not read back.
                        LightStatus lightStatus = new LightStatus();
                        JSONObject contentJson = jsonObject.getJSONObject("content");
                        int ledcnt = contentJson.getInt("ledcnt");
                        lightStatus.setLedcnt(ledcnt);
                        // The array length comes from ledcnt, so ledvaluesize always equals
                        // ledcnt. Slots with no matching "ledvalue" entry stay 0; e.g. ledcnt 3
                        // with two values gives {a, b, 0}.
                        int[] ledvalues = new int[ledcnt];
                        JSONArray jsonArray = contentJson.getJSONArray("ledvalue");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ledvalues[i] = (int) jsonArray.get(i);
                        }
                        lightStatus.setLedvalue(ledvalues);
                        lightStatus.setLedvaluesize(ledvalues.length);
                        getLightStatusCallBack.onSuccess(lightStatus);
                    }else {
                        // A non-zero ret is reported as a data error, not as the ret value itself.
                        getLightStatusCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getLightStatusCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        }));

        // -1 means the task could not be created; no listener call will follow, so the error is
        // reported here.
        if (mTaskId == -1) {
            getLightStatusCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
        } else {
            // Errors from here reach the callback on the calling thread before this method
            // returns. Success only ever comes later through MessageNotify.
            long ret = BusinessController.getInstance().startTask(mTaskId);
            if (ret != 0) {
                getLightStatusCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }

    @Override
    public void setLightStatus(LightStatus lightStatus, final TDSDKListener.TDSetLightStatusCallBack setLightStatusCallBack) {

        if (setLightStatusCallBack == null) {
            return;
        }

        //device is offline
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            setLightStatusCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // The caller's LightStatus is sent as the set request; no null check is made on it here.
        long mTaskId = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, 60, lightStatus, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long msgId, String buf, int len, int type) {


                BusinessController.getInstance().stopTaskEx(msgId);
                if (buf == null || "".equals(buf)) {
                    L.e("MessageNotify buf == null");
                    setLightStatusCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    int ret = jsonObject.getInt("ret");
                    if (ret == 0) {
                        setLightStatusCallBack.onSuccess(ret);
                    } else {
                        // On a non-zero ret the controller's last error code is reported, not ret.
                        setLightStatusCallBack.onError(BusinessController.getInstance().getLastErrorCode());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    setLightStatusCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        }));

        if (mTaskId == -1) {
            setLightStatusCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
        } else {
            long ret = BusinessController.getInstance().startTask(mTaskId);
            if (ret != 0) {
                setLightStatusCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }

    @Override
    public void getInfraredLamStatus(final TDSDKListener.TDGetInfraredLamStatusCallBack getInfraredLamStatusCallBack) {

        if (getInfraredLamStatusCallBack == null) {
            return;
        }

        //device is offline
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            getInfraredLamStatusCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // Unlike getLightStatus, this get sends a filled request object; the enable and para_type
        // values are fixed.
        ConfigCommonPara para_ext = new ConfigCommonPara();
        para_ext.setEnable(1);
        para_ext.setPara_type(7);
        long mTaskId = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 18, para_ext, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long msgId, String buf, int len, int type) {
                BusinessController.getInstance().stopTaskEx(msgId);
                if (buf == null || "".equals(buf)) {
                    L.e("MessageNotify buf == null");
                    getInfraredLamStatusCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(buf);

                    // A reply without "ret" is treated as a data error rather than left to throw.
                    if (jsonObject.has("ret")) {
                        int ret = jsonObject.getInt("ret");
                        if (ret == 0) {

                            JSONObject contentObject = jsonObject.getJSONObject("content");
                            int enable = contentObject.getInt("enable");
                            // The reported value is content.enable from the device, not ret.
                            getInfraredLamStatusCallBack.onSuccess(enable);
                        } else {
                            getInfraredLamStatusCallBack.onError(BusinessController.getInstance().getLastErrorCode());
                        }
                    } else {
                        getInfraredLamStatusCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    getInfraredLamStatusCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        }));
        if (mTaskId == -1) {
            getInfraredLamStatusCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
        } else {
            long ret = BusinessController.getInstance().startTask(mTaskId);
            if (ret != 0) {
                getInfraredLamStatusCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }

    /**
     * @param InfraredLamStatus
     * @param setInfraredLamStatusCallBack
     */
    @Override
    public void setInfraredLamStatus(ConfigCommonPara InfraredLamStatus, final TDSDKListener.TDSetInfraredLamStatusCallBack setInfraredLamStatusCallBack) {

        if (setInfraredLamStatusCallBack == null) {
            return;
        }

        //device is offline
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            setInfraredLamStatusCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        long mTaskId = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, 17, InfraredLamStatus, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long msgId, String buf, int len, int type) {

                BusinessController.getInstance().stopTaskEx(msgId);
                if (buf == null || "".equals(buf)) {
                    L.e("MessageNotify buf == null");
                    setInfraredLamStatusCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(buf);

                    if (jsonObject.has("ret")) {
                        int ret = jsonObject.getInt("ret");
                        if (ret == 0) {
                            setInfraredLamStatusCallBack.onSuccess(ret);
                        } else {
                            setInfraredLamStatusCallBack.onError(BusinessController.getInstance().getLastErrorCode());
                        }
                    } else {
                        setInfraredLamStatusCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    setInfraredLamStatusCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        }));
        if (mTaskId == -1) {
            setInfraredLamStatusCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
        } else {
            long ret = BusinessController.getInstance().startTask(mTaskId);
            if (ret != 0) {
                setInfraredLamStatusCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }


    @Override
    public void getTFCardInformation(final TDSDKListener.TDGetTFCardInformationCallBack getTFCardInformationCallBack) {

        if (getTFCardInformationCallBack == null) {
            return;
        }

        //device is offline
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            getTFCardInformationCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        DiskConfig diskConfig = new DiskConfig();
        long mTaskId = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 58, diskConfig, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long msgId, String buf, int len, int type) {

                BusinessController.getInstance().stopTaskEx(msgId);
                if (buf == null || "".equals(buf)) {
                    L.e("MessageNotify buf == null");
                    getTFCardInformationCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(buf);

                    if (jsonObject.has("ret")) {
                        int ret = jsonObject.getInt("ret");
                        if (ret == 0) {
                            // A missing or non-object "content" makes org.json throw
                            // JSONException, which ends in the data-error branch of the catch
                            // below.
                            JSONObject contentJson = jsonObject.getJSONObject("content");
                            if (contentJson != null) {
                                List<DiskInfo> DiskInfos = new ArrayList<>();
                                DiskConfig diskConfig = new DiskConfig();
                                // The diskcnt value only decides whether disks are read at all. It
                                // is not checked against the number of entries.
                                int disk_num = contentJson.getInt("diskcnt");
                                diskConfig.setDiskcnt(disk_num);
                                if (contentJson.getInt("diskcnt") > 0) {
                                    JSONArray jsonArray = contentJson.optJSONArray("disk_info");
                                    DiskInfos.clear();
                                    // The list gets one entry per "disk_info" element. Every
                                    // listed field is required, and one missing field fails the
                                    // whole reply as a data error.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        DiskInfo diskInfo = new DiskInfo();
                                        diskInfo.setDisk_id(jsonArray.getJSONObject(i).getInt("disk_id"));
                                        diskInfo.setDiskfree(jsonArray.getJSONObject(i).getInt("disk_free"));
                                        diskInfo.setDiskname(jsonArray.getJSONObject(i).getString("diskname"));
                                        diskInfo.setDiskused(jsonArray.getJSONObject(i).getInt("disk_used"));
                                        diskInfo.setDisksize(jsonArray.getJSONObject(i).getInt("disk_size"));
                                        diskInfo.setSubareacnt(jsonArray.getJSONObject(i).getInt("subareacnt"));
                                        diskInfo.setUseforbackup(jsonArray.getJSONObject(i).getInt("useforbackup"));
                                        diskInfo.setFormatstate(jsonArray.getJSONObject(i).getInt("formatstate"));
                                        diskInfo.setSleepstate(jsonArray.getJSONObject(i).getInt("sleepstate"));
                                        DiskInfos.add(diskInfo);
                                    }
                                }
                                // A diskcnt of 0 or less is a success with an empty list.
                                getTFCardInformationCallBack.onSuccess(DiskInfos);
                            }else {
                                getTFCardInformationCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        } else {
                            getTFCardInformationCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    } else {
                        getTFCardInformationCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    getTFCardInformationCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    e.printStackTrace();
                }
            }
        }));

        if (mTaskId == -1) {
            getTFCardInformationCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
        } else {
            long ret = BusinessController.getInstance().startTask(mTaskId);
            if (ret != 0) {
                getTFCardInformationCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }


    /**
     * @param formatDiskConfig
     * @param formatDiskCallBack
     */
    @Override
    public void formatDisk(FormatDiskConfig formatDiskConfig, final TDSDKListener.TDFormatDiskCallBack formatDiskCallBack) {

        if (formatDiskCallBack == null) {
            return;
        }

        //device is offline
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            formatDiskCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }


        // The caller's FormatDiskConfig is sent as the set request for command 57.
        long mTaskId = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, 57, formatDiskConfig, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long msgId, String buf, int len, int type) {

                BusinessController.getInstance().stopTaskEx(msgId);

                if (buf == null || "".equals(buf)) {
                    L.e("MessageNotify buf == null");
                    formatDiskCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(buf);

                    if (jsonObject.has("ret")) {
                        int ret = jsonObject.getInt("ret");
                        // Any ret value, zero or not, is delivered through onSuccess, so the
                        // caller has to check it.
                        formatDiskCallBack.onSuccess(ret);
                    } else {
                        // Only a reply lacking "ret" is an error here, reported with the
                        // controller's last error code.
                        formatDiskCallBack.onError(BusinessController.getInstance().getLastErrorCode());
                    }
                } catch (JSONException e) {
                    formatDiskCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    e.printStackTrace();
                }
            }
        }));
        if (mTaskId == -1) {
            formatDiskCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
        } else {
            long ret = BusinessController.getInstance().startTask(mTaskId);
            if (ret != 0) {
                formatDiskCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
            // The callback is stored only once a task id exists. It is stored even when startTask
            // fails and onError was already called. A task id of -1 leaves the stored callback
            // unchanged.
            setFormatDiskCallBack(formatDiskCallBack);
        }
    }

    @Override
    public void getSmartAudios(final TDSDKListener.TDGetSmartAudiosCallBack getSmartAudiosCallBack) {

        if (getSmartAudiosCallBack == null) {
            return;
        }

        //device is offline
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            getSmartAudiosCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // This reply carries no "ret" check; success depends only on "content.records" being
        // present.
        long mTaskId = BusinessController.getInstance().sdkGetAudioRecordingList(getLogonFd(), new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long msgId, String buf, int len, int type) {

                BusinessController.getInstance().stopTaskEx(msgId);
                if (buf == null || "".equals(buf)) {
                    L.e("MessageNotify buf == null");
                    getSmartAudiosCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }

                List<RecordingAudioEx> mDatas = new ArrayList<>();
                // Every successful list starts with this placeholder entry (type 0, empty name)
                // ahead of the device's records. Three records therefore give four entries, and an
                // empty "records" array still gives one.
                RecordingAudioEx defaultAudio = new RecordingAudioEx();
                defaultAudio.setRecordingType(0);
                defaultAudio.setAudioName("");
                mDatas.add(defaultAudio);
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    // A missing "content" or "records" throws JSONException and is reported
                    // through the catch as a data error.
                    JSONObject contentObj = jsonObject.getJSONObject("content");
                    if (contentObj == null) {
                        getSmartAudiosCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    } else {
                        JSONArray recordsJsonArray = contentObj.getJSONArray("records");
                        if (recordsJsonArray != null) {
                            for (int i = 0; i < recordsJsonArray.length(); i++) {
                                JSONObject recordJson = recordsJsonArray.getJSONObject(i);
                                RecordingAudioEx audio = new RecordingAudioEx();
                                audio.setAudioName(recordJson.getString("audio_name"));
                                audio.setRecordingType(recordJson.getInt("recording_type"));
                                // audio_id is optional and becomes 0 when absent; audio_name and
                                // recording_type are required.
                                audio.setAudioId(recordJson.optInt("audio_id"));
                                mDatas.add(audio);
                            }
                        } else {
                            getSmartAudiosCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                    }
                    getSmartAudiosCallBack.onSuccess(mDatas);
                } catch (JSONException e) {
                    e.printStackTrace();
                    getSmartAudiosCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }


            }
        }));

        if (mTaskId == -1) {
            getSmartAudiosCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
        } else {
            long ret = BusinessController.getInstance().startTask(mTaskId);
            if (ret != 0) {
                getSmartAudiosCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }


    @Override
    public void playSmartAudio(String audioName, final TDSDKListener.TDPlaySmartAudioCallBack playSmartAudioCallBack) {


        if (playSmartAudioCallBack == null) {
            return;
        }

        //device is offline
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            playSmartAudioCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }


        // audioName is forwarded unchanged to the controller; it is not checked here.
        long mTaskId = BusinessController.getInstance().sdkPlayAudioRecording(getLogonFd(), audioName, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long msgId, String buf, int len, int type) {

                BusinessController.getInstance().stopTaskEx(msgId);
                if (buf == null || "".equals(buf)) {
                    L.e("MessageNotify buf == null");
                    playSmartAudioCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(buf);

                    int ret = jsonObject.getInt("ret");
                    if (ret == 0) {
                        playSmartAudioCallBack.onSuccess(ret);
                    } else {
                        // A non-zero ret is reported as a data error, not as the ret value itself.
                        playSmartAudioCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    playSmartAudioCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }


            }
        }));

        if (mTaskId == -1) {
            playSmartAudioCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
        } else {
            long ret = BusinessController.getInstance().startTask(mTaskId);
            if (ret != 0) {
                playSmartAudioCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }

 @Override
    public void setSmartAlarmLink(ConfigAlarmLink alarmLink, final TDSDKListener.TDSetSmartAlarmLinkCallBack setSmartAlarmLinkCallBack) {
        if (setSmartAlarmLinkCallBack == null) {
            return;
        }
        if (alarmLink == null) {
            return;
        }
        // Both conditions are required: the device must report online and must hold a login handle
        // other than -1.
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
            long nTaskId = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 1, 20, alarmLink, new MessageCallBackController(
                    new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long nTaskID, String strInfo, int cbType, int cbContent) {
                            // The task is stopped before the payload is read, so it is released on
                            // every path, including parse failures.
                            BusinessController.getInstance().stopTaskEx(nTaskID);
                            if (strInfo != null && !"".equals(strInfo)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(strInfo);
                                    // getInt throws when "ret" is missing. The catch then falls
                                    // through to the TD_HTTPS_DATA_ERROR call below.
                                    int ret = jsonObject.getInt("ret");
                                    if (ret == 0) {
                                        setSmartAlarmLinkCallBack.onSuccess(ret);
                                    } else {
                                        // Unlike the other setters, a non-zero ret reports the
                                        // controller's last error code rather than a fixed TD
                                        // code.
                                        int error = BusinessController.getInstance().getLastErrorCode();
                                        setSmartAlarmLinkCallBack.onError(error);
                                    }
                                    // Returning here means the callback is called once. Only a
                                    // JSONException or an empty payload reaches the error call
                                    // below.
                                    return;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                L.e("MessageNotify buf == null");
                            }
                            setSmartAlarmLinkCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }));
            // -1 means the task was not created. The error is reported here and startTask is not
            // attempted.
            if (nTaskId == -1){
                setSmartAlarmLinkCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
            long ret = BusinessController.getInstance().startTask(nTaskId);
            if (ret != 0){
                setSmartAlarmLinkCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
        }else{
            setSmartAlarmLinkCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }
    }




    @Override
    public void deleteAudioRecording(String aRName, final TDSDKListener.TDDeleteAudioRecordingCallBack deleteAudioRecordingCallBack) {
        if (deleteAudioRecordingCallBack == null) {
            return;
        }
        if (aRName == null) {
            return;
        }
        // An empty name returns silently like a null one, and the callback is not invoked.
        if ("".equals(aRName)) {
            return;
        }
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
            long nTaskId = BusinessController.getInstance().sdkDeleteAudioRecording(getLogonFd(), aRName, new MessageCallBackController(
                    new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long nTaskId, String buf, int type, int e) {
                            // 停止任务
                            BusinessController.getInstance().stopTaskEx(nTaskId);
                            if (buf != null && !"".equals(buf)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(buf);
                                    int ret = jsonObject.getInt("ret");
                                    if (ret == 0) {
                                        deleteAudioRecordingCallBack.onSuccess(ret);
                                    }else{
                                        // Here a non-zero ret is reported as TD_HTTPS_DATA_ERROR,
                                        // the same code as an unreadable payload.
                                        deleteAudioRecordingCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    }
                                    return;
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                            } else {
                                L.e("MessageNotify buf == null");
                            }
                            deleteAudioRecordingCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }));
            if (nTaskId == -1){
                deleteAudioRecordingCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
            long ret = BusinessController.getInstance().startTask(nTaskId);
            if (ret != 0){
                deleteAudioRecordingCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
        }else{
            deleteAudioRecordingCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }
    }


    @Override
    public void modifyAudioRecording(RecordingAudioEx recordingAudioEx, final TDSDKListener.TDModifyAudioRecordingCallBack modifyAudioRecordingCallBack) {
        if (modifyAudioRecordingCallBack == null) {
            return;
        }
        if (recordingAudioEx == null) {
            return;
        }
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
            // This is the same call as addAudioRecord except for the second argument, which is 4
            // here and 0 there.
            long nTaskId = BusinessController.getInstance().sdkManageAudioRecording(getLogonFd(), 4, recordingAudioEx, 0
                    , new MessageCallBackController(
                    new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long nTaskId, String buf, int type, int e) {
                            // 停止任务
                            BusinessController.getInstance().stopTaskEx(nTaskId);
                            if (buf != null && !"".equals(buf)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(buf);
                                    int ret = jsonObject.getInt("ret");
                                    if (ret == 0) {
                                        modifyAudioRecordingCallBack.onSuccess(ret);
                                    }else{
                                        // A non-zero ret becomes TD_DEFAULT_ERROR, while an
                                        // unreadable or empty payload becomes TD_HTTPS_DATA_ERROR
                                        // below.
                                        modifyAudioRecordingCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    }
                                    return;
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }

                            } else {
                                L.e("MessageNotify buf == null");
                            }
                            modifyAudioRecordingCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }
            ));
            if (nTaskId == -1){
                modifyAudioRecordingCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
            long ret = BusinessController.getInstance().startTask(nTaskId);
            if (ret != 0){
                modifyAudioRecordingCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
        }else{
            modifyAudioRecordingCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }
    }


    /**
     * Returns -1 without calling the callback in these cases: the callback is null, the name is
     * null or empty, or the device is offline.
     */
    @Override
    public long startAudioAMRPlay(String aRName, TDSDKListener.TDStartAudioAMRPlayCallBack startAudioAMRPlayCallBack) {
        if (startAudioAMRPlayCallBack == null) {
            return -1;
        }
        if (aRName == null) {
            return -1;
        }
        if ("".equals(aRName)) {
            return -1;
        }
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
            // The callback is kept on the instance rather than passed to the player, so a later
            // play replaces the callback of an earlier one.
            setStartAudioAMRPlayCallBack(startAudioAMRPlayCallBack);
            int aRid = 1;
            // Playback uses the fixed id 1 and no login handle. The returned value is the handle
            // that stopAudioAMRPlay takes.
            return BusinessController.getInstance().sdkStartAudioAMRPlay(aRid,aRName);
        }
        return -1;
    }

    @Override
    public int stopAudioAMRPlay(long handle) {
        return BusinessController.getInstance().sdkStopAudioAMRPlay(handle);
    }

    @Override
    public void addAudioRecord(RecordingAudioEx recordingAudioEx, final TDSDKListener.TDAddAudioRecordCallBack addAudioRecordCallBack) {
        if (addAudioRecordCallBack == null) {
            return;
        }
        if (recordingAudioEx == null) {
            return;
        }
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
            // This is the same call as modifyAudioRecording except for the second argument, 0
            // here.
            long nTaskId = BusinessController.getInstance().sdkManageAudioRecording(getLogonFd(), 0, recordingAudioEx, 0
                    , new MessageCallBackController(
                    new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long nTaskId, String buf, int type, int e) {
                            // 停止任务
                            BusinessController.getInstance().stopTaskEx(nTaskId);
                            if (buf != null && !"".equals(buf)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(buf);
                                    int ret = jsonObject.getInt("ret");
                                    if (ret == 0) {
                                        addAudioRecordCallBack.onSuccess(ret);
                                    }else{
                                        addAudioRecordCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    }
                                    return;
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }

                            } else {
                                L.e("MessageNotify buf == null");
                            }
                            addAudioRecordCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }
            ));
            if (nTaskId == -1){
                addAudioRecordCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
            long ret = BusinessController.getInstance().startTask(nTaskId);
            if (ret != 0){
                addAudioRecordCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
        }else{
            addAudioRecordCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }
    }

    @Override
    public int startRecordAMR(String path) {
        // There is no argument or online check. Recording uses the same fixed id 1 as playback.
        int aRid = 1;
        return BusinessController.getInstance().sdkStartRecordAMR(aRid, path);
    }

    @Override
    public int stopRecordAMR(int handle) {
        return BusinessController.getInstance().sdkStopRecordAMR(handle);
    }

    /**
     * Fetches per-channel alert plan state. Every failure after the task has started, including a
     * non-zero ret, is reported as TD_HTTPS_DATA_ERROR.
     */
    @Override
    public void getChanelAlertPlanStatus(AlertPlanChannelsStatus alertPlanChannelsStatus, final TDSDKListener.TDGetChanelAlertPlanStatusCallBack getChanelAlertPlanStatusCallBack) {
        if (getChanelAlertPlanStatusCallBack == null) {
            return;
        }
        if (alertPlanChannelsStatus == null) {
            return;
        }
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
            long nTaskId = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 63, alertPlanChannelsStatus, new MessageCallBackController(
                    new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long nTaskID, String strInfo, int cbType, int cbContent) {
                            BusinessController.getInstance().stopTaskEx(nTaskID);
                            if (strInfo != null && !"".equals(strInfo)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(strInfo);
                                    // has("ret") is checked before optInt because optInt falls
                                    // back to 0 for a missing key, and 0 is the success value.
                                    // Without the check, an answer with no "ret" would read as
                                    // success.
                                    if (jsonObject.has("ret")) {
                                        int ret = jsonObject.optInt("ret");
                                        if (ret == 0) {
                                            // getJSONObject and getJSONArray throw when "content"
                                            // or "statelist" is missing. The catch then falls
                                            // through to TD_HTTPS_DATA_ERROR below.
                                            JSONObject jsonArray = jsonObject.getJSONObject("content");
                                            if (jsonArray != null) {
                                                JSONArray stateList = jsonArray.getJSONArray("statelist");
                                                // The "statelist" array is handed over as parsed,
                                                // with no per-channel conversion.
                                                getChanelAlertPlanStatusCallBack.onSuccess(stateList);
                                            }else{//失败
                                                getChanelAlertPlanStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                            }
                                        }else{//失败
                                            getChanelAlertPlanStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                        }
                                    }else{//失败
                                        getChanelAlertPlanStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    }
                                    return;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                getChanelAlertPlanStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());

                            } else {
                                L.e("MessageNotify buf == null");
                                getChanelAlertPlanStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        }
                    }));
            if (nTaskId == -1){
                getChanelAlertPlanStatusCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
            long ret = BusinessController.getInstance().startTask(nTaskId);
            if (ret != 0){
                getChanelAlertPlanStatusCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
        }else{
            getChanelAlertPlanStatusCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }
    }

    @Override
    public void setChannelsAlertPlanEnable(ChannelProtectEnable channelProtectEnable, final TDSDKListener.TDSetChannelsAlertPlanEnableCallBack setChannelsAlertPlanEnableCallBack) {
        if (setChannelsAlertPlanEnableCallBack == null) {
            return;
        }
        if (channelProtectEnable == null) {
            return;
        }
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
            long nTaskId = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, 62, channelProtectEnable, new MessageCallBackController(
                    new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long nTaskID, String strInfo, int cbType, int cbContent) {
                            BusinessController.getInstance().stopTaskEx(nTaskID);
                            if (strInfo != null && !"".equals(strInfo)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(strInfo);
                                    // The has("ret") check keeps a missing key from reading as 0
                                    // through optInt, which would report success.
                                    if (jsonObject.has("ret")) {
                                        int ret = jsonObject.optInt("ret");
                                        if (ret == 0) {
                                            setChannelsAlertPlanEnableCallBack.onSuccess(ret);
                                            return;
                                        }else{//失败
                                            setChannelsAlertPlanEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                        }
                                    }else{//失败
                                        BusinessController.getInstance().getLastErrorCode();
                                        setChannelsAlertPlanEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    }
                                    return;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    return;
                                }

                            } else {
                                L.e("MessageNotify buf == null");
                            }
                            setChannelsAlertPlanEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }));
            if (nTaskId == -1){
                setChannelsAlertPlanEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
            long ret = BusinessController.getInstance().startTask(nTaskId);
            if (ret != 0){
                setChannelsAlertPlanEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
        }else{
            setChannelsAlertPlanEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }
    }

    /**
     * Reads upload progress. Most failures are reported as TD_DEFAULT_ERROR, and only an empty
     * payload is reported as TD_HTTPS_DATA_ERROR.
     */
    @Override
    public void getProgressNum(final TDSDKListener.TDGetProgressNumCallBack getProgressNumCallBack) {
        if (getProgressNumCallBack == null) {
            return;
        }
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
            long nTaskId = BusinessController.getInstance().sdkGetUploadfacePicProgress(getLogonFd(), 0, new MessageCallBackController(
                    new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long nTaskID, String strInfo, int cbType, int cbContent) {
                            BusinessController.getInstance().stopTaskEx(nTaskID);
                            if (strInfo != null && !"".equals(strInfo)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(strInfo);
                                    if (jsonObject.has("ret")) {
                                        int ret = jsonObject.optInt("ret");
                                        if (ret == 0) {
                                            // getJSONObject throws when "content" is missing. That
                                            // ends in the catch and becomes TD_DEFAULT_ERROR
                                            // below.
                                            JSONObject jsonArray = jsonObject.getJSONObject("content");
                                            if (jsonArray.has("iResult") && jsonArray.has("iProgress")) {
                                                int iResult = jsonArray.optInt("iResult");
                                                // Both 0 and 1 count as a usable result and pass
                                                // iProgress through. Any other iResult is reported
                                                // as TD_DEFAULT_ERROR.
                                                if(iResult==0 || iResult==1) {
                                                    int iProgress = jsonArray.optInt("iProgress");
                                                    getProgressNumCallBack.onSuccess(iProgress);
                                                }else{//失败
                                                    getProgressNumCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                                }
                                            }else{//失败
                                                getProgressNumCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                            }
                                        }else{//失败
                                            getProgressNumCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                        }
                                    }else{//失败
                                        getProgressNumCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    }
                                    return;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                getProgressNumCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());

                            } else {
                                L.e("MessageNotify buf == null");
                                getProgressNumCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        }
                    }));
            if (nTaskId == -1){
                getProgressNumCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
            long ret = BusinessController.getInstance().startTask(nTaskId);
            if (ret != 0){
                getProgressNumCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
        }else{
            getProgressNumCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }
    }


    /**
     * Returns -1 only for a null callback. When the device is offline it returns the
     * TD_SDK_DEVICE_NOT_ONLINE code instead of -1. deploymentInfo is passed on without a null
     * check.
     */
    @Override
    public int startUploadFacePic(DeploymentInfo deploymentInfo, TDSDKListener.TDStartUploadFacePicCallBack startUploadFacePicCallBack) {
        if (startUploadFacePicCallBack == null) {
            return -1;
        }
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
            // The callback is stored on the instance and the upload call receives null, so a later
            // upload replaces the callback of an earlier one.
            setStartUploadFacePicCallBack(startUploadFacePicCallBack);
            return BusinessController.getInstance().sdkStartUploadFacePic(getLogonFd(), deploymentInfo, null);
        }
        return TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue();
    }




    /**
     * Replies are JSON text with an integer "ret", where 0 means success, and usually a "content"
     * object. Every branch first stops the task and resets its handle to -1, so a later
     * notification carrying the same fd no longer matches that branch. The else-if chain ends
     * before the face library add check. The blocks after it are independent ifs that each end
     * with return.
     */
    @Override
    public void MessageNotify(long fd, String s, int errorcode, int userData) {
        // The handle is stopped and cleared before parsing, so even a malformed reply leaves no
        // stale handle behind.
        if (getGetChannelNumFd() == fd) {
            BusinessController.getInstance().stopTaskEx(getGetChannelNumFd());
            setGetChannelNumFd(-1);
            // A null body and an empty body are treated the same and reported as a request error.
            if (s == null || "".equals(s)) {
                L.e("buf == null ");
                getGetChannelNumCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                return;
            } else {
                try {
                    JSONObject serverMessage = new JSONObject(s);
                    // getInt throws JSONException when "ret" is missing or cannot be read as a
                    // number. The catch below turns that into the same request error.
                    int httpCode = serverMessage.getInt("ret");
                    int messageid = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue();

                    if (httpCode == 0x0) {

                        JSONObject contentObj = serverMessage.getJSONObject("content");
                        // saveHostInfo stores the content fields on this object. It must run first
                        // because the callback reads the channel count back through
                        // getiChannelCount.
                        saveHostInfo(contentObj);
                        getGetChannelNumCallback().onSuccess(getiChannelCount());
                        return;
                    } else {
                        // Any nonzero ret becomes the generic request error, and the server's own
                        // value is not forwarded.
                        getGetChannelNumCallback().onError(messageid);
                    }
                } catch (JSONException e) {
                    L.e("JSONException e error ");
                    e.printStackTrace();
                    getGetChannelNumCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }

        } else if (getGetWgVersionFd() == fd) {

            BusinessController.getInstance().stopTaskEx(getGetWgVersionFd());
            setGetWgVersionFd(-1);

            if (s == null || "".equals(s)) {
                L.e("buf == null ");
                getGetDeviceWgVersionCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                return;
            } else {
                try {
                    JSONObject serverMessage = new JSONObject(s);
                    int httpCode = serverMessage.getInt("ret");
                    int messageid = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue();

                    if (httpCode == 0x0) {

                        JSONObject contentObj = serverMessage.getJSONObject("content");
                        saveHostInfo(contentObj);
                        getGetDeviceWgVersionCallBack().onSuccess(getWgVersion());
                        return;
                    } else {
                        getGetDeviceWgVersionCallBack().onError(messageid);
                    }
                } catch (JSONException e) {
                    L.e("JSONException e error ");
                    e.printStackTrace();
                    getGetDeviceWgVersionCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }

        } else if (getGetKernelVersionFd() == fd) {

            BusinessController.getInstance().stopTaskEx(getGetKernelVersionFd());
            setGetKernelVersionFd(-1);

            if (s == null || "".equals(s)) {
                L.e("buf == null ");
                getGetDeviceKernelVersionCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                return;
            } else {
                try {
                    JSONObject serverMessage = new JSONObject(s);
                    int httpCode = serverMessage.getInt("ret");
                    int messageid = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue();

                    if (httpCode == 0x0) {

                        JSONObject contentObj = serverMessage.getJSONObject("content");
                        saveHostInfo(contentObj);
                        getGetDeviceKernelVersionCallBack().onSuccess(getStrKernelVersion());
                        return;
                    } else {
                        getGetDeviceKernelVersionCallBack().onError(messageid);
                    }
                } catch (JSONException e) {
                    L.e("JSONException e error ");
                    e.printStackTrace();
                    getGetDeviceKernelVersionCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        } else if (getGetDeviceInfoFd() == fd) {

            // This branch has no callback. A failed, empty or unparsable reply only ends the task,
            // and the stored host info keeps its previous values.
            BusinessController.getInstance().stopTaskEx(getGetDeviceInfoFd());
            setGetDeviceInfoFd(-1);

            if (s == null) {
                return;
            } else if ("".equals(s)) {
                return;
            } else {
                try {

                    JSONObject serverMessage = new JSONObject(s);

                    int httpCode = serverMessage.getInt("ret");

                    if (httpCode == 0x0) {
                        // Content is optional here, so a success reply without it changes nothing.
                        if (serverMessage.has("content")) {
                            JSONObject object = (JSONObject) serverMessage.get("content");
                            saveHostInfo(object);
                        }
                    } else {
                        return;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (getSetAlarmOutFd() == fd) {
            // On success the callback gets no data. A reply that parses but has no "ret" key
            // triggers neither onSuccess nor onError.
            BusinessController.getInstance().stopTaskEx(getSetAlarmOutFd());
            setSetAlarmOutFd(-1);

            if (s == null || "".equals(s)) {
                getSetAlarmOutCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                L.e("buf == null || buf.equals('')");
                return;
            }

            try {
                JSONObject serverMessage = new JSONObject(s);
                if (serverMessage.has("ret")) {
                    int httpCode = serverMessage.getInt("ret");
                    if (httpCode == 0x0) {
                        getSetAlarmOutCallback().onSuccess();
                    } else {
                        getSetAlarmOutCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                getSetAlarmOutCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            }
        } else if (getGetAudioSampleRatefd() == fd) {
            // Parsed formats are written onto the device and its channels. The counters below
            // decide whether another request is sent after this reply.
            BusinessController.getInstance().stopTaskEx(getGetAudioSampleRatefd());
            setGetAudioSampleRatefd(-1);

            // An empty body returns without resetting the counters and without issuing another
            // request.
            if (s == null || "".equals(s)) {
                L.e("buf == null ");
                return;
            } else {
                try {
                    JSONObject serverMessage = new JSONObject(s);
                    int httpCode = serverMessage.getInt("ret");


                    if (httpCode == 0x0) {

                        JSONObject contentObj = serverMessage.getJSONObject("content");
                        JSONArray audiolist = contentObj.getJSONArray("audiolist");
                        // Each audiolist entry carries one channel's bits per sample, audio
                        // channel count and sample rate.
                        for (int nIndex = 0; nIndex < audiolist.length(); nIndex++) {
                            TDChannelAuth channelAuth = null;
                            JSONObject object = (JSONObject) audiolist.get(nIndex);

                            int nChNo = object.getInt("ch_no");


                            // The entry at position 0 with ch_no 0 is treated as the device-wide
                            // format. It is stored on this object instead of on a matched channel.
                            if (nChNo == 0 && nIndex == 0) {
                                int bits_per_sample = object.getInt("bits_per_sample");
                                int achannels = object.getInt("achannels");
                                int samples_per_sec = object.getInt("samples_per_sec");

                                setBit_per_sample(bits_per_sample);
                                setChannelAudioSample(achannels);
                                setSamples_per_sec(samples_per_sec);

                                // With a single entry, that format is also copied to channel list
                                // position 0, so get(0) needs a non-empty channel list.
                                if (audiolist != null && audiolist.length() == 1) {
                                    getChannelAuthList().get(nChNo).setBit_per_sample(bits_per_sample);
                                    getChannelAuthList().get(nChNo).setChannelAudioSample(achannels);
                                    getChannelAuthList().get(nChNo).setSamples_per_sec(samples_per_sec);
                                }

                                continue;
                            }

                            // ch_no is one-based while iNum is zero-based, so ch_no 3 matches the
                            // channel whose iNum is 2. Null slots in the channel list are skipped.
                            for (TDChannelAuth auth : getChannelAuthList()) {
                                if (auth != null) {
                                    if (auth.getiNum() == nChNo - 1) {
                                        channelAuth = auth;
                                        break;
                                    }
                                }
                            }

                            // Entries whose ch_no matches no channel are ignored.
                            if (channelAuth != null) {
                                channelAuth.setBit_per_sample(object.getInt("bits_per_sample"));
                                channelAuth.setChannelAudioSample(object.getInt("achannels"));
                                channelAuth.setSamples_per_sec(object.getInt("samples_per_sec"));
                            }

                        }


                    } else {
                        //更新参数

                        setGetAudioSampleRateCurCounts(0);
                        setGetAudioSampleRateCounts(0);
                        return;

                    }

                } catch (JSONException e) {
                    L.e("JSONException e error ");
                    e.printStackTrace();
                    // A JSON error ends the sequence the same way a nonzero ret does: both
                    // counters go back to 0 and no further request is made.
                    setGetAudioSampleRateCurCounts(0);
                    setGetAudioSampleRateCounts(0);
                    return;
                }
            }

            // Equal counters mean the sequence is finished and both are cleared. Otherwise
            // getAudioSampleRate is called again for the next request.
            if (getGetAudioSampleRateCurCounts() == getGetAudioSampleRateCounts()) {
                setGetAudioSampleRateCurCounts(0);
                setGetAudioSampleRateCounts(0);

            } else {

                getAudioSampleRate();
            }
        } else if (getGetDevAbilityEnableFd() == fd) {
            // An empty body returns here without setting isGetRecordEnable.
            BusinessController.getInstance().stopTaskEx(getGetDevAbilityEnableFd());
            setGetDevAbilityEnableFd(-1);

            if (s == null || "".equals(s)) {
                L.e("buf == null ");
                return;
            }

            try {
                JSONObject serverMessage = new JSONObject(s);
                int httpCode = serverMessage.getInt("ret");

                if (httpCode == 0x0) {

                    JSONObject contentObj = serverMessage.getJSONObject("content");

                    // id_list and value_list are read as parallel arrays: the value at position n
                    // belongs to the id at position n.
                    JSONArray value_list = contentObj.getJSONArray("value_list");
                    JSONArray id_list = contentObj.getJSONArray("id_list");

                    // The loop is bounded by value_list. If id_list is shorter, getInt throws and
                    // the catch returns before the flag is set.
                    for (int nIndex = 0; nIndex < value_list.length(); nIndex++) {

                        int id = id_list.getInt(nIndex);
                        // optInt yields 0 for a missing or non-numeric value, so that id is stored
                        // with value 0.
                        int value = value_list.optInt(nIndex);
                        setDevEnable(id, value);
                    }
                }
            } catch (JSONException e) {
                L.e("JSONException e error ");
                e.printStackTrace();
                return;
            }
            // This is reached after a nonzero ret as well, because only a JSON error returns
            // early.
            isGetRecordEnable = true;

        } else if (getGetP2PDevAbilityEnableCallBackFd() == fd) {
            // This branch uses the same parsing as the branch above, plus onFinish on the host
            // ability callback, which is null-checked each time.
            BusinessController.getInstance().stopTaskEx(getGetP2PDevAbilityEnableCallBackFd());
            setGetP2PDevAbilityEnableCallBackFd(-1);

            if (s == null || "".equals(s)) {
                L.e("buf == null ");
                if (getGetP2PHostEnableAbilityCallBack() != null) {
                    getGetP2PHostEnableAbilityCallBack().onFinish();
                }

                return;
            }

            try {
                JSONObject serverMessage = new JSONObject(s);
                int httpCode = serverMessage.getInt("ret");

                // onFinish runs on an empty body, on ret 0 and on a JSON error. A nonzero ret
                // skips it but still sets isGetRecordEnable below.
                if (httpCode == 0x0) {

                    JSONObject contentObj = serverMessage.getJSONObject("content");

                    JSONArray value_list = contentObj.getJSONArray("value_list");
                    JSONArray id_list = contentObj.getJSONArray("id_list");

                    for (int nIndex = 0; nIndex < value_list.length(); nIndex++) {

                        int id = id_list.getInt(nIndex);
                        int value = value_list.optInt(nIndex);
                        setDevEnable(id, value);
                    }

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

        } else if (getGetChannelIntelAlarmFd() == fd) {
            // Empty bodies, nonzero ret and JSON errors all report the data error code, and the
            // callback is null-checked in each case.
            BusinessController.getInstance().stopTaskEx(getGetChannelIntelAlarmFd());
            setGetChannelIntelAlarmFd(-1);

            if (s == null || "".equals(s)) {
                L.e("getGetChannelIntelAlarmFd buf == null");
                if (getGetChannelAuthListCallBack() != null) {
                    getGetChannelAuthListCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
                return;
            } else {
                try {
                    JSONObject serverMessage = new JSONObject(s);
                    int httpCode = serverMessage.getInt("ret");

                    if (httpCode == 0x0) {

                        JSONObject contentObj = serverMessage.getJSONObject("content");
                        if (contentObj == null) {
                            L.e("getGetChannelIntelAlarmFd content == null");
                            return;
                        }

                        JSONArray stateJsonArray = contentObj.getJSONArray("state");
                        if (stateJsonArray == null) {
                            L.e("getGetChannelIntelAlarmFd stateJsonArray == null");
                            return;
                        }
                        for (int i = 0; i < getChannelAuthList().size(); i++) {
                            TDChannelAuth channelAuth = getChannelAuthList().get(i);
                            if (channelAuth == null) {
                                continue;
                            }

                            // state is indexed by iNum - 1, so the channel with iNum 1 reads
                            // state[0]. A channel whose iNum - 1 is not below the array length
                            // keeps its previous flag. Only a value of 1 sets the flag to true.
                            if (channelAuth.getiNum() - 1 < stateJsonArray.length()) {
                                channelAuth.setEnableIntelAlarm(((int) stateJsonArray.get(channelAuth.getiNum() - 1)) == 1);
                            }
                        }

                        // The callback receives getChannelAuthList() after the flags have been
                        // updated.
                        if (getGetChannelAuthListCallBack() != null) {
                            getGetChannelAuthListCallBack().onSuccess(getChannelAuthList());
                        }

                    } else {
                        if (getGetChannelAuthListCallBack() != null) {
                            getGetChannelAuthListCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }

                } catch (JSONException e) {
                    L.e("JSONException e error ");
                    if (getGetChannelAuthListCallBack() != null) {
                        getGetChannelAuthListCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                    e.printStackTrace();
                    return;
                }
            }

        } else if (getSet3DPointFd() == fd) {
            // ret -2 maps to the default error, and any other nonzero ret maps to the controller's
            // last error code. A reply without "ret" triggers no callback.
            BusinessController.getInstance().stopTaskEx(getSet3DPointFd());
            setSet3DPointFd(-1);
            try {

                if (s == null || "".equals(s)) {
                    L.e("buf == null || buf.equals('')");
                    getSet3DPointCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                } else {
                    JSONObject serverMessage = new JSONObject(s);

                    if (serverMessage.has("ret")) {
                        int httpCode = serverMessage.getInt("ret");
                        if (httpCode == 0x0) {
                            getSet3DPointCallBack().onSuccess(0);
                        } else if (httpCode == -1) {

                            int errorId = BusinessController.getInstance().getLastErrorCode();
                            getSet3DPointCallBack().onError(errorId);
                        } else if (httpCode == -2) {

                            getSet3DPointCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        } else {
                            int errorId = BusinessController.getInstance().getLastErrorCode();
                            getSet3DPointCallBack().onError(errorId);
                        }
                    }

                }


            } catch (JSONException e) {
                L.e("JSONException e error ");
                e.printStackTrace();
                getSet3DPointCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                return;
            }
        } else if (getSetCruiseFd() == fd) {
            BusinessController.getInstance().stopTaskEx(getSetCruiseFd());
            setSetCruiseFd(-1);
            try {
                if (s == null || "".equals(s)) {
                    L.e("buf == null || buf.equals('')");
                    getSetCruiseCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                } else {
                    JSONObject serverMessage = new JSONObject(s);
                    // A missing "ret" and any nonzero ret both report the default error.
                    if (serverMessage.has("ret")) {
                        int httpCode = serverMessage.getInt("ret");
                        if (httpCode == 0x0) {
                            getSetCruiseCallBack().onSuccess(0);
                        } else {

                            getSetCruiseCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } else {

                        getSetCruiseCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }

                }


            } catch (JSONException e) {
                L.e("JSONException e error ");
                e.printStackTrace();
                getSetCruiseCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                return;
            }

        } else if (getImageDownloadFd() == fd) {
            BusinessController.getInstance().stopTaskEx(getImageDownloadFd());
            setImageDownloadFd(-1);

            if (s == null || "".equals(s)) {
                L.e("buf == null || buf.equals('')");
                getDownloadCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                return;
            }

            try {
                JSONObject serverMessage = new JSONObject(s);
                int httpCode = serverMessage.getInt("ret");
                // A nonzero ret is still delivered through onSuccess, with the ret value and an
                // empty path and checksum, so callers must check the code.
                if (httpCode == 0x0) {
                    JSONObject contentObj = serverMessage.getJSONObject("content");
                    String picPath = contentObj.getString("pic_path");
                    // md5_num is optional and becomes an empty string when absent. A missing
                    // pic_path throws and reports a request error.
                    String md5Num = contentObj.optString("md5_num");
                    getDownloadCallBack().onSuccess(httpCode, md5Num, picPath);
                } else {
                    getDownloadCallBack().onSuccess(httpCode, "", "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                getDownloadCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            }
        } else if (getSelfTestFd() == fd) {
            BusinessController.getInstance().stopTaskEx(getSelfTestFd());
            setSelfTestFd(-1);
            try {
                if (s == null || "".equals(s)) {
                    L.e("MessageNotify buf == null");
                    getSelfTestOrRestartCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                } else {
                    JSONObject serverMessage = new JSONObject(s);
                    int httpCode = serverMessage.getInt("ret");
                    if (httpCode == 0x0) {
                        // 注销登录
                        logoffDevice();

                        // The callback runs only after logoffDevice has returned.
                        getSelfTestOrRestartCallBack().onSuccess(httpCode);

                    } else {
                        int errorId = BusinessController.getInstance().getLastErrorCode();
                        getSelfTestOrRestartCallBack().onError(errorId);

                    }
                }
            } catch (JSONException e) {
                L.e("JSONException e error ");
                e.printStackTrace();
                getSelfTestOrRestartCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                return;
            }
        } else if (getSynchronizeFd() == fd) {
            BusinessController.getInstance().stopTaskEx(getSynchronizeFd());
            setSynchronizeFd(-1);
            try {
                if (s == null || "".equals(s)) {
                    L.e("MessageNotify buf == null");
                    getTimeAndZoneCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                } else {
                    JSONObject serverMessage = new JSONObject(s);
                    int httpCode = serverMessage.getInt("ret");
                    if (httpCode == 0x0) {
                        getTimeAndZoneCallBack().onSuccess(httpCode);
                    } else {
                        //返回错误码
                        int errorId = BusinessController.getInstance().getLastErrorCode();
                        getTimeAndZoneCallBack().onError(errorId);

                    }
                }
            } catch (JSONException e) {
                L.e("JSONException e error ");
                e.printStackTrace();
                getTimeAndZoneCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                return;
            }

        } else if (getGetUserMangeFd() == fd) {
            BusinessController.getInstance().stopTaskEx(getGetUserMangeFd());
            setGetUserMangeFd(-1);
            try {
                if (s == null || "".equals(s)) {
                    L.e("MessageNotify buf == null");
                    getGetUserManegeCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                } else {
                    JSONObject serverMessage = new JSONObject(s);
                    int httpCode = serverMessage.getInt("ret");
                    if (httpCode == 0x0) {

                        // A new list is built for every reply. Each entry needs name, password and
                        // auth; one missing key aborts the whole list with the data error code.
                        List<UserManagementParam> listUser = new ArrayList<>();
                        JSONObject contentObj = serverMessage.getJSONObject("content");
                        JSONArray list = contentObj.getJSONArray("UserInfo");
                        for (int nIndex = 0; nIndex < list.length(); nIndex++) {

                            UserManagementParam param = new UserManagementParam();

                            JSONObject userInfo = (JSONObject) list.get(nIndex);
                            String name = userInfo.getString("name");
                            String password = userInfo.getString("password");
                            int auth = userInfo.getInt("auth");
                            param.setUsername(name);
                            param.setPassword(password);
                            param.setAuth(auth);
                            // Every user starts unselected.
                            param.setSelect(false);

                            listUser.add(param);
                        }

                        getGetUserManegeCallBack().onSuccess(listUser);


                    } else {
                        int errorId = BusinessController.getInstance().getLastErrorCode();
                        getGetUserManegeCallBack().onError(errorId);

                    }
                }
            } catch (JSONException e) {
                L.e("JSONException e error ");
                e.printStackTrace();
                getGetUserManegeCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                return;
            }
        } else if (getSetUserMangeFd() == fd) {
            BusinessController.getInstance().stopTaskEx(getSetUserMangeFd());
            setSetUserMangeFd(-1);
            try {
                if (s == null || "".equals(s)) {
                    L.e("MessageNotify buf == null");
                    getSetUserManegeCallBack().onError(getUserManageCMD(), TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                } else {

                    JSONObject serverMessage = new JSONObject(s);
                    int httpCode = serverMessage.getInt("ret");
                    if (httpCode == 0x0) {
                        // The command stored for the pending operation is echoed back, so the
                        // callback can tell which user operation finished.
                        getSetUserManegeCallBack().onSuccess(getUserManageCMD());
                    } else {


                        // A failed add reports the default error, while other commands report the
                        // controller's last error code.
                        if (getUserManageCMD() == TDConstants.UserManageCMD.USER_ADD) {
                            getSetUserManegeCallBack().onError(TDConstants.UserManageCMD.USER_ADD, TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());

                        } else {
                            int errorId = BusinessController.getInstance().getLastErrorCode();
                            getSetUserManegeCallBack().onError(getUserManageCMD(), errorId);
                        }

                    }
                }
            } catch (JSONException e) {
                L.e("JSONException e error ");
                e.printStackTrace();
                getSetUserManegeCallBack().onError(getUserManageCMD(), TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                return;
            }
        } else if (getGetFaceLibAndEnableFd() == fd) {
            BusinessController.getInstance().stopTaskEx(getGetFaceLibAndEnableFd());

            setGetFaceLibAndEnableFd(-1);
            try {

                if (s == null || "".equals(s)) {

                    L.e("buf == null");
                    getGetFaceLibListCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                } else {
                    JSONObject serverMessage = new JSONObject(s);
                    int httpCode = serverMessage.getInt("ret");

                    if (httpCode == 0) {

                        JSONObject contentObj = serverMessage.getJSONObject("content");
                        int iResult = contentObj.getInt("iResult");
                        // iResult inside content is checked separately from ret. Both -2 and any
                        // other nonzero value report that face settings are not supported.
                        if (iResult == 0) {
                            int iCount = contentObj.getInt("iCount");
                            int iTotal = contentObj.getInt("iTotal");
                            JSONArray libIdList = contentObj.getJSONArray("libIdList");
                            JSONArray libNameList = contentObj.getJSONArray("libNameList");
                            JSONArray libTextList = contentObj.getJSONArray("libTextList");

                            // Entries are read by position up to iCount, so each of the three
                            // lists needs at least iCount elements. Ids must be Integer, and names
                            // and texts must be String, to pass the casts.
                            for (int iIndex = 0; iIndex < iCount; iIndex++) {

                                FaceLibraryInfo faceLibraryInfo = new FaceLibraryInfo();
                                faceLibraryInfo.setLibId((Integer) libIdList.get(iIndex));
                                faceLibraryInfo.setLibName((String) libNameList.get(iIndex));
                                faceLibraryInfo.setLibText((String) libTextList.get(iIndex));

                                // Entries are appended to the list kept on this object, so results
                                // build up across pages rather than per reply.
                                getFaceLibraryInfoList().add(faceLibraryInfo);
                            }

                            // The index moves by 20 per reply. With iTotal 45, requests start at
                            // 0, 20 and 40. After the third reply the index is 60, which is not
                            // below 45, so it returns to 0. With iTotal of 20 or less it returns
                            // to 0 after the first reply.
                            setFaceLibIndex(getFaceLibIndex() + 20);
                            if (iTotal > 20 && getFaceLibIndex() < iTotal) {  //一次最多获取20个
                                getFaceLibListAndEnable(getFaceLibIndex());
                            } else {
                                setFaceLibIndex(0);
                            }

                        } else if (iResult == -2) {
                            getGetFaceLibListCallBack().onError(TDConstants.TDMessageCode.TD_SDK_SETTING_FACE_NOT_SUPPORT.getValue());
                        } else {

                            getGetFaceLibListCallBack().onError(TDConstants.TDMessageCode.TD_SDK_SETTING_FACE_NOT_SUPPORT.getValue());
                        }

                        // This runs for every reply with ret 0. A fetch that spans several pages
                        // therefore delivers the growing list once per page.
                        getGetFaceLibListCallBack().onSuccess(getFaceLibraryInfoList());

                    } else {
                        int errorId = BusinessController.getInstance().getLastErrorCode();
                        getGetFaceLibListCallBack().onError(errorId);
                        return;

                    }

                }

            } catch (JSONException e) {
                L.e("JSONException e error ");
                e.printStackTrace();
                getGetFaceLibListCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                return;
            }
        }


        // This block is checked after the chain above, matches only its own handle and returns in
        // every case.
        if (getAddFaceLibFd() == fd) {
            BusinessController.getInstance().stopTaskEx(getAddFaceLibFd());

            setAddFaceLibFd(-1);
            try {

                if (s != null && !"".equals(s)) {
                    JSONObject serverMessage = new JSONObject(s);
                    int httpCode = serverMessage.getInt("ret");
                    if (httpCode == 0) {

                        JSONObject contentObj = serverMessage.getJSONObject("content");

                        int iResult = contentObj.getInt("iResult");
                        if (iResult == 0) {
                            // iResult 0 is the only success, and that value is passed to
                            // onSuccess.
                            getAddFaceLibListCallBack().onSuccess(iResult);
                        } else {
                            getAddFaceLibListCallBack().onError(TDConstants.TDMessageCode.TD_SDK_SETTING_FACE_NOT_SUPPORT.getValue());
                        }

                    } else {
                        int errorId = BusinessController.getInstance().getLastErrorCode();
                        getAddFaceLibListCallBack().onError(errorId);
                    }

                } else {

                    getAddFaceLibListCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            } catch (JSONException e) {
                L.e("JSONException e error ");
                e.printStackTrace();
                getAddFaceLibListCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            }
            return;
        }

        if (getGetAlarmInCountFd() == fd) {
            BusinessController.getInstance().stopTaskEx(getGetAlarmInCountFd());

            setGetAlarmInCountFd(-1);


            if (s == null || "".equals(s)) {
                L.e("buf == null ");
                getGetP2PAlarmInCountCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());

            } else {
                try {
                    JSONObject serverMessage = new JSONObject(s);
                    int httpCode = serverMessage.getInt("ret");
                    int messageid = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue();

                    if (httpCode == 0x0) {

                        JSONObject contentObj = serverMessage.getJSONObject("content");
                        saveHostInfo(contentObj);

                        BusinessController.getInstance().stopTaskEx(getGetAlarmInCountFd());
                        setGetAlarmInCountFd(-1);

                        // This reads the alarm input count that saveHostInfo has just stored.
                        getGetP2PAlarmInCountCallback().onSuccess(getiAlarmInCount());

                    } else {
                        getGetP2PAlarmInCountCallback().onError(messageid);
                    }

                } catch (JSONException e) {
                    L.e("JSONException e error ");
                    e.printStackTrace();
                    getGetP2PAlarmInCountCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());

                }
            }
            return;
        }

        if (getGetAlarmPushEnableFd() == fd) {
            BusinessController.getInstance().stopTaskEx(getGetAlarmPushEnableFd());
            setGetAlarmPushEnableFd(-1);

            try {

                if (s == null || "".equals(s)) {
                    getGetP2PAlarmPushEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                } else {
                    int nPushState = 0;
                    JSONObject serverMessage = new JSONObject(s);
                    int httpCode = serverMessage.getInt("ret");
                    if (httpCode == 0x0) {
                        JSONObject contentObj = serverMessage.getJSONObject("content");
                        // "enabled" set to 1 gives true, while 0 or any other value gives false. A
                        // missing "content" or "enabled" throws and reports the default error.
                        nPushState = contentObj.getInt("enabled");
                        boolean state = false;
                        if (nPushState == 1) {
                            state = true;
                        } else if (nPushState == 0) {
                            state = false;
                        }
                        getGetP2PAlarmPushEnableCallBack().onSuccess(state);
                    } else {
                        getGetP2PAlarmPushEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            } catch (JSONException e) {
                L.e("JSONException e error ");
                e.printStackTrace();
                getGetP2PAlarmPushEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
            return;
        }

        if (getSetAlarmPushEnableFd() == fd) {
            BusinessController.getInstance().stopTaskEx(getSetAlarmPushEnableFd());
            setSetAlarmPushEnableFd(-1);
            try {
                if (s == null || "".equals(s)) {

                    getSetP2PAlarmPushEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                } else {
                    JSONObject serverMessage = new JSONObject(s);
                    int httpCode = serverMessage.getInt("ret");
                    if (httpCode == 0x0) {

                        getSetP2PAlarmPushEnableCallBack().onSuccess();
                    } else {
                        getSetP2PAlarmPushEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            } catch (JSONException e) {

                L.e("JSONException e error ");
                e.printStackTrace();
                getSetP2PAlarmPushEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
            return;
        }

        if (getGetOfflineAlarmEnableFd() == fd) {
            BusinessController.getInstance().stopTaskEx(getGetOfflineAlarmEnableFd());
            setGetOfflineAlarmEnableFd(-1);
            try {

                if (s == null || "".equals(s)) {

                    getGetP2POffLineAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                } else {
                    JSONObject serverMessage = new JSONObject(s);
                    int httpCode = serverMessage.getInt("ret");
                    boolean state = false;
                    int nEable = 0;
                    if (httpCode == 0x0) {
                        JSONObject contentObj = serverMessage.getJSONObject("content");
                        // Only an offlineAlarmEnable of 1 gives true, and any other value gives
                        // false.
                        nEable = contentObj.getInt("offlineAlarmEnable");
                        if (nEable == 1) {
                            state = true;
                        } else if (nEable == 0) {
                            state = false;
                        }
                        getGetP2POffLineAlarmEnableCallBack().onSuccess(state);
                    } else {
                        getGetP2POffLineAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            } catch (JSONException e) {
                L.e("JSONException e error ");
                e.printStackTrace();
                getGetP2POffLineAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
            return;
        }

        if (getSetOfflineAlarmEnableFd() == fd) {
            BusinessController.getInstance().stopTaskEx(getSetOfflineAlarmEnableFd());
            setSetOfflineAlarmEnableFd(-1);
            try {
                if (s == null || "".equals(s)) {
                    getSetP2POffLineAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                } else {
                    JSONObject serverMessage = new JSONObject(s);
                    int httpCode = serverMessage.getInt("ret");
                    if (httpCode == 0x0) {
                        getSetP2POffLineAlarmEnableCallBack().onSuccess();
                    } else {
                        getSetP2POffLineAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            } catch (JSONException e) {
                L.e("JSONException e error ");
                e.printStackTrace();
                getSetP2POffLineAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
            return;

        }

        if (getGetfaceAlarmEnableIsShowFd() == fd) {
            BusinessController.getInstance().stopTaskEx(getGetfaceAlarmEnableIsShowFd());
            setGetfaceAlarmEnableIsShowFd(-1);
            try {

                if (s != null && !"".equals(s)) {
                    JSONObject serverMessage = new JSONObject(s);
                    int httpCode = serverMessage.getInt("ret");
                    if (httpCode == 0x0) {
                        JSONObject contentObj = serverMessage.getJSONObject("content");
                        int iResult = contentObj.getInt("iResult");
                        // Only iResult 0 gives true. iResult -2 here, like ret -2 below, is
                        // reported through onSuccess(false) rather than as an error.
                        if (iResult == 0) {
                            getGetP2PFaceAlarmEnableIsShowCallBack().onSuccess(true);
                        } else if (iResult == -2) {
                            getGetP2PFaceAlarmEnableIsShowCallBack().onSuccess(false);
                        } else {
                            getGetP2PFaceAlarmEnableIsShowCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }

                    } else if (httpCode == -2) {
                        //不支持
                        getGetP2PFaceAlarmEnableIsShowCallBack().onSuccess(false);
                    } else {
                        getGetP2PFaceAlarmEnableIsShowCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {

                    getGetP2PFaceAlarmEnableIsShowCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            } catch (JSONException e) {
                L.e("JSONException e error ");
                e.printStackTrace();
                getGetP2PFaceAlarmEnableIsShowCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
            return;
        }

        if (getSetP2PAlarmEnableFd() == fd) {

            BusinessController.getInstance().stopTaskEx(getSetP2PAlarmEnableFd());
            setSetP2PAlarmEnableFd(-1);
            try {
                if (s != null && !"".equals(s)) {
                    JSONObject serverMessage = new JSONObject(s);
                    int httpCode = serverMessage.getInt("ret");
                    if (httpCode == 0x0) {

                        getSetP2PAlarmEnableCallBack().onSuccess(httpCode);
                    } else {
                        // ret -2 is passed on as the error code itself, and other failures use the
                        // controller's last error code.
                        if (httpCode == -2) {
                            getSetP2PAlarmEnableCallBack().onError(httpCode);
                        } else {
                            int errorId = BusinessController.getInstance().getLastErrorCode();
                            getSetP2PAlarmEnableCallBack().onError(errorId);
                        }

                    }

                } else {

                    getSetP2PAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                getSetP2PAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
            return;
        }

        if (getGetfaceAlarmEnableFd() == fd) {
            BusinessController.getInstance().stopTaskEx(getGetfaceAlarmEnableFd());
            setGetfaceAlarmEnableFd(-1);
            try {
                if (s != null && !"".equals(s)) {

                    JSONObject serverMessage = new JSONObject(s);
                    int httpCode = serverMessage.getInt("ret");
                    if (httpCode == 0x0) {
                        JSONObject contentObj = serverMessage.getJSONObject("content");
                        if (contentObj != null) {
                            JSONArray stateJsonArray = contentObj.getJSONArray("state");
                            // The state array is handed to the callback as is, without per-channel
                            // interpretation.
                            getGetP2PFaceAlarmEnableCallBack().onSuccess(stateJsonArray);
                        } else {
                            getGetP2PFaceAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }

                    } else {
                        getGetP2PFaceAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }

                } else {

                    getGetP2PFaceAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            } catch (JSONException e) {
                L.d("JSONException e error ");
                e.printStackTrace();
                getGetP2PFaceAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
            return;
        }

        if (getSetfaceAlarmEnableFd() == fd) {
            BusinessController.getInstance().stopTaskEx(getSetfaceAlarmEnableFd());
            setSetfaceAlarmEnableFd(-1);
            try {

                if (s != null && !"".equals(s)) {
                    JSONObject serverMessage = new JSONObject(s);
                    // optInt returns 0 when "ret" is missing or not numeric, so such a reply
                    // counts as success here.
                    int httpCode = serverMessage.optInt("ret");

                    if (httpCode == 0x0) {
                        getSetP2PFaceAlarmEnableCallBack().onSuccess(httpCode);
                    } else {
                        getSetP2PFaceAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    getSetP2PFaceAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            } catch (JSONException e) {
                L.d("JSONException e error ");
                e.printStackTrace();
                getSetP2PFaceAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
            return;
        }

        if (getGetChannelEnableConfigFd() == fd) {
            BusinessController.getInstance().stopTaskEx(getGetChannelEnableConfigFd());
            setGetChannelEnableConfigFd(-1);
            try {
                if (s != null && !"".equals(s)) {
                    JSONObject serverMessage = new JSONObject(s);
                    int httpCode = serverMessage.getInt("ret");
                    if (httpCode == 0x0) {
                        // The alarm_enable array is passed on unparsed. Both content and
                        // alarm_enable are required, or the default error is reported.
                        JSONArray alarmEnableArray = serverMessage.getJSONObject("content").getJSONArray("alarm_enable");
                        getGetP2PChannelEnableConfigCallBack().onSuccess(alarmEnableArray);
                    } else {
                        getGetP2PChannelEnableConfigCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    getGetP2PChannelEnableConfigCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    getGetP2PChannelEnableConfigCallBack().onError(10086);
                }
            } catch (JSONException e) {
                L.d("JSONException e error ");
                e.printStackTrace();
                getGetP2PChannelEnableConfigCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
            return;
        }

        // This branch reports through the same callback as the face alarm enable branch above.
        // Here a nonzero ret yields the controller's last error code, and a missing "ret" throws
        // and reports the default error.
        if (getSetP2PFaceAlarmEnableFd() == fd) {
            BusinessController.getInstance().stopTaskEx(getSetP2PFaceAlarmEnableFd());
            setSetP2PFaceAlarmEnableFd(-1);
            try {
                if (s != null && !"".equals(s)) {
                    JSONObject serverMessage = new JSONObject(s);
                    int httpCode = serverMessage.getInt("ret");
                    if (httpCode == 0x0) {
                        getSetP2PFaceAlarmEnableCallBack().onSuccess(httpCode);
                    } else {
                        int errorId = BusinessController.getInstance().getLastErrorCode();
                        getSetP2PFaceAlarmEnableCallBack().onError(errorId);
                    }
                } else {
                    getSetP2PFaceAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            } catch (JSONException e) {
                L.d("JSONException e error ");
                e.printStackTrace();
                getSetP2PFaceAlarmEnableCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
            return;
        }

        if (getGetEasyDeviceInfoFd() == fd) {
            BusinessController.getInstance().stopTaskEx(getGetEasyDeviceInfoFd());
            setGetEasyDeviceInfoFd(-1);
            if (s != null && !"".equals(s)) {
                try {
                    JSONObject serverMessage = new JSONObject(s);
                    int httpCode = serverMessage.getInt("ret");
                    if (httpCode == 0x0) {
                        JSONObject contentObj = serverMessage.getJSONObject("content");
                        // Content is serialized again and handed over as a JSON string.
                        getGetDeviceInfoCallBack().onSuccess(contentObj.toString());
                    } else {
                        // The raw nonzero ret is forwarded as the error code.
                        getGetDeviceInfoCallBack().onError(httpCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getGetDeviceInfoCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            } else {
                getGetDeviceInfoCallBack().onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }

    }

	/**
     * 获取设备能力集开关
     * @param chnNum
     * @param callBack
     */
    @Override
    public void getDevAbilityEnable(int chnNum, final TDGetDevAbilityEnableCallBack callBack) {
        if (callBack == null) {
            return;
        }

        if ((getIsOnline() != AppMacro.DEVICE_IS_ONLINE) || (getLogonFd() == -1)) {
            callBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        DeviceAbility deviceAbility = new DeviceAbility();
        deviceAbility.setChnNum(chnNum);
        // The count must match the length of id_list, which is 2 here.
        int[] id_list = new int[]{13,14};
        deviceAbility.setCount(id_list.length);
        deviceAbility.setId_list(id_list);
        // A result of -1 means no task was created, so the error is reported right here instead of
        // from the listener.
        long getpttTaskCode = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), chnNum, 68, deviceAbility,
                new MessageCallBackController(new MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long taskCode, String buf, int buf_len, int msg) {
                        // The task is stopped before anything else so that every reply releases
                        // it, including the empty-buffer path that returns early.
                        BusinessController.getInstance().stopTaskEx(taskCode);
                        if (buf == null || "".equals(buf)) {
                            L.e("MessageNotify buf == null");
                            callBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        try {
                            JSONObject recvJson = new JSONObject(buf);
                            if (recvJson.has("ret")) {
                                if (recvJson.getInt("ret") == 0) {
                                    JSONObject content = recvJson.getJSONObject("content");
                                    JSONArray value_list = content.getJSONArray("value_list");
                                    JSONArray recIdList = content.getJSONArray("id_list");
                                    // Both arrays are handed over as they came from the reply;
                                    // nothing here checks their lengths.
                                    callBack.onSuccess(value_list,recIdList);
                                } else {
                                    callBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                }
                            }else {
                                callBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after onSuccess or onError, and also after a parse exception. It
                        // does not run when the buffer was empty.
                        callBack.getDevAbilityEnableFinish();
                    }
                }));

        if (getpttTaskCode == -1) {
            L.e("setCruisefd == -1");
            callBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
        } else {
            // A start result of 0 means the reply listener will report the outcome. Any other
            // value is reported here as a request error.
            long startTask = BusinessController.getInstance().startTask(getpttTaskCode);
            if (startTask == 0) {
                return;
            } else {
                L.e("startTask set3DLocationFd failed");
                callBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            }
        }
    }

    /**
     * 获取补光灯状态
     * @param chnNum
     * @param callBack
     */
    @Override
    public void getFlashState(int chnNum, final TDGetFlashOrLasterCallBack callBack) {
        if (callBack == null) {
            return;
        }
        if ((getIsOnline() != AppMacro.DEVICE_IS_ONLINE) || (getLogonFd() == -1)) {
            callBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        CommonSwitch commonSwitch = new CommonSwitch();
        commonSwitch.setChnNum(chnNum);
        commonSwitch.setCmd(1);
        commonSwitch.setCount(1);
        // getLasterState sends the same command 70. The only difference is cmd 1 here versus cmd 2
        // there, so the two must stay paired with the right light.
        long getFlashStateTaskCode = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), chnNum,
                70, commonSwitch, new MessageCallBackController(new MessageCallBackControllerListener() {

                    @Override
                    public void MessageNotify(long taskCode, String buf, int buf_len, int msg) {
                        BusinessController.getInstance().stopTaskEx(taskCode);
                        if (buf == null || "".equals(buf)) {
                            L.e("buf == null || buf.equals('')");
                            callBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        try {
                            JSONObject recvJson = new JSONObject(buf);
                            if (recvJson.has("ret")) {
                                if (recvJson.getInt("ret") == 0) {
                                    JSONObject content = recvJson.getJSONObject("content");
                                    JSONArray state = content.getJSONArray("state");
                                    // Only the first element of the state array is reported.
                                    if (state != null && state.length() > 0) {
                                        try {
                                            int status = state.getInt(0);
                                            callBack.onSuccess(status);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            callBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                        }
                                    }
                                } else {
                                    // A non-zero ret is reported through getLastErrorCode, not the
                                    // ret value itself.
                                    int errorCode = BusinessController.getInstance().getLastErrorCode();
                                    callBack.onError(errorCode);
                                }
                            }
                            // Runs after the outcome callback on every path that parsed. It is
                            // skipped when parsing throws.
                            callBack.getFlashOrLasterFinish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }
                }));

        if (getFlashStateTaskCode == -1) {
            L.e("setCruisefd == -1");
            callBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
        } else {
            long startTask = BusinessController.getInstance().startTask(getFlashStateTaskCode);
            if (startTask == 0) {
                return;
            } else {
                L.e("startTask set3DLocationFd failed");
                callBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            }
        }
    }

    /**
     * 获取照射灯状态
     * @param chnNum
     * @param callBack
     */
    @Override
    public void getLasterState(int chnNum, final TDGetFlashOrLasterCallBack callBack) {
        if (callBack == null) {
            return;
        }
        if ((getIsOnline() != AppMacro.DEVICE_IS_ONLINE) || (getLogonFd() == -1)) {
            callBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        CommonSwitch commonSwitch = new CommonSwitch();
        commonSwitch.setChnNum(chnNum);
        // Cmd 2 selects this light under the shared command 70; getFlashState uses cmd 1.
        commonSwitch.setCmd(2);
        commonSwitch.setCount(1);
        long getFlashStateTaskCode = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), chnNum,
                70, commonSwitch, new MessageCallBackController(new MessageCallBackControllerListener() {

                    @Override
                    public void MessageNotify(long taskCode, String buf, int buf_len, int msg) {
                        BusinessController.getInstance().stopTaskEx(taskCode);
                        if (buf == null || "".equals(buf)) {
                            L.e("buf == null || buf.equals('')");
                            callBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        try {
                            JSONObject recvJson = new JSONObject(buf);
                            if (recvJson.has("ret")) {
                                if (recvJson.getInt("ret") == 0) {
                                    JSONObject content = recvJson.getJSONObject("content");
                                    JSONArray state = content.getJSONArray("state");
                                    if (state != null && state.length() > 0) {
                                        try {
                                            int status = state.getInt(0);
                                            callBack.onSuccess(status);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            callBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                        }
                                    }
                                } else {
                                    int errorCode = BusinessController.getInstance().getLastErrorCode();
                                    callBack.onError(errorCode);
                                }
                            }
                            callBack.getFlashOrLasterFinish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }
                }));

        if (getFlashStateTaskCode == -1) {
            L.e("setCruisefd == -1");
            callBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
        } else {
            long startTask = BusinessController.getInstance().startTask(getFlashStateTaskCode);
            if (startTask == 0) {
                return;
            } else {
                L.e("startTask set3DLocationFd failed");
                callBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            }
        }
    }

    /**
     * 设置灯状态
     * @param chnNum 通道号
     * @param flag 打开还是关闭
     * @param cmd 类型
     * @param callBack
     */
    @Override
    public void setFlashOrLasterState(int chnNum, boolean flag, int cmd, final TDSetFlashOrLasterCallBack callBack) {
        if (callBack == null) {
            return;
        }
        if ((getIsOnline() != AppMacro.DEVICE_IS_ONLINE) || (getLogonFd() == -1)) {
            callBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // The flag maps to a one-element status array, 1 for true and 0 for false, so the count
        // set below stays 1.
        int[] status = new int[1];
        if (flag) {
            status[0] = 1;
        } else {
            status[0] = 0;
        }
        CommonSwitch commonSwitch = new CommonSwitch();
        commonSwitch.setChnNum(chnNum);
        // The cmd value is forwarded unchanged. The readers in this class use 1 for the flash
        // light and 2 for the laster light.
        commonSwitch.setCmd(cmd);
        commonSwitch.setCount(1);
        commonSwitch.setStatus(status);
        // Writes use command 69, while the two readers use 70.
        long setStateFd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), chnNum, 69,
                commonSwitch, new MessageCallBackController(new MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long taskCode, String buf, int buf_len, int msg) {
                        BusinessController.getInstance().stopTaskEx(taskCode);
                        if (buf == null || "".equals(buf)) {
                            L.e("buf == null || buf.equals('')");
                            callBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        try {
                            JSONObject recvJson = new JSONObject(buf);
                            if (recvJson.has("ret")) {
                                if (recvJson.getInt("ret") == 0) {
                                    callBack.onSuccess();
                                } else {
                                    // As in the readers, a non-zero ret is reported with
                                    // getLastErrorCode.
                                    int errorCode = BusinessController.getInstance().getLastErrorCode();
                                    callBack.onError(errorCode);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse failure on a write reply is reported as a request error, not
                            // a data error.
                            callBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                    }
                }));

        if (setStateFd == -1) {
            L.e("setStateFd == -1");
            callBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
        } else {
            long startTask = BusinessController.getInstance().startTask(setStateFd);
            if (startTask == 0) {
                return;
            } else {
                L.e("startTask setFlashOrLasterState failed");
                callBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            }
        }
    }

    /**
     * 获取设备软件专有版本信息
     * @param callBack
     */
    @Override
    public void getP2PDeviceVersionInfo(final TDGetP2PDeviceVersionInfoCallBack callBack){
        if(callBack == null){
            return;
        }

        if ((getIsOnline() != AppMacro.DEVICE_IS_ONLINE) || (getLogonFd() == -1)) {
            callBack.onError(TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        DeviceVersion deviceVersion = new DeviceVersion();
        // The version query always uses channel 0, whatever channel other calls use.
        long fd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 12, deviceVersion,
                new MessageCallBackController(new MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long taskCode, String buf, int size, int what) {
                        BusinessController.getInstance().stopTaskEx(taskCode);
                        if (buf == null || "".equals(buf)) {
                            L.e("buf == null || buf.equals('')");
                            callBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        try {
                            JSONObject recvJson = new JSONObject(buf);
                            // Unlike the switch methods, ret is read with getInt. A reply without
                            // ret throws and ends as TD_HTTPS_DATA_ERROR.
                            int ret = recvJson.getInt("ret");
                            if (ret == 0) {
                                DeviceVersion deviceVersion = new DeviceVersion();
                                JSONObject contentObj = (JSONObject)recvJson.get("content");
                                // A type value of -1 for ie, wg or ui is treated as invalid data.
                                // devtype is not checked. For example, {"ietype":-1,...} gives
                                // TD_HTTPS_DATA_ERROR and no version object.
                                if(contentObj.getInt("ietype") == -1 || contentObj.getInt("wgtype") == -1 || contentObj.getInt("uitype") == -1){
                                    callBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                }else {
                                    // Any of these keys missing makes getInt or getString throw,
                                    // which ends in the catch below as a data error.
                                    deviceVersion.setDev_type(contentObj.getInt("devtype"));
                                    deviceVersion.setIeType(contentObj.getInt("ietype"));
                                    deviceVersion.setWgType(contentObj.getInt("wgtype"));
                                    deviceVersion.setUiType(contentObj.getInt("uitype"));
                                    deviceVersion.setVersion(contentObj.getString("version"));
                                    deviceVersion.setWgVersion(contentObj.getString("wg_version"));
                                    callBack.onSuccess(deviceVersion);
                                }
                            } else {
                                callBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }
                }));
        // Here a failure to create or start the task reports TD_DEFAULT_ERROR, not
        // TD_HTTPS_REQUEST_ERROR.
        if(fd == -1){
            callBack.onError(TD_DEFAULT_ERROR.getValue());
        }else {
            long taskcode = BusinessController.getInstance().startTask(fd);
            if (taskcode == 0) {
                return;
            } else {
                callBack.onError(TD_DEFAULT_ERROR.getValue());
            }
        }
    }

    /**
     * 查询当前固件版本是否需要升级。
     * @param deviceVersion
     * @param callBack
     */
    @Override
    public void getP2PDeviceUpdateVersionInfo(DeviceVersion deviceVersion,final TDGetP2PDeviceUpdateVersionInfoCallBack callBack){
        if(callBack == null){
            return;
        }

        // There is no online check in this method because the query goes through haveNewVersion
        // and does not use the logon handle. deviceVersion must be non-null, since its fields are
        // read before any check.
        long id = BusinessController.getInstance().haveNewVersion(deviceVersion.getDev_type(), deviceVersion.getVersion(), deviceVersion.getIeType(), deviceVersion.getIeVersion(),
                deviceVersion.getWgType(), deviceVersion.getWgVersion(), deviceVersion.getUiType(), deviceVersion.getUiVersion(), new MessageCallBackController(new MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long state, String buf, int size, int what) {
                BusinessController.getInstance().stopTaskEx(state);
                if (buf == null || "".equals(buf)) {
                    L.e("buf == null || buf.equals('')");
                    callBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                try {
                    DeviceVersion newDeviceVersion = new DeviceVersion();
                    JSONObject recvJson = new JSONObject(buf);
                    int ret = recvJson.getInt("ret");
                    if (ret == 0) {
                        JSONObject contentObj = (JSONObject)recvJson.get("content");
                        // Only an update value of exactly 1 means an update is available. For
                        // example, 0 or 2 both give false.
                        if(contentObj.getInt("update") == 1){
                            newDeviceVersion.setUpdate(true);
                        }else {
                            newDeviceVersion.setUpdate(false);
                        }
                        // The kernel version from the reply is stored as the main version of the
                        // new DeviceVersion.
                        newDeviceVersion.setVersion(contentObj.getString("kernel_version"));
                        newDeviceVersion.setIeVersion(contentObj.getString("ie_version"));
                        newDeviceVersion.setWgVersion(contentObj.getString("wg_version"));
                        newDeviceVersion.setUiVersion(contentObj.getString("ui_version"));
                        callBack.onSuccess(newDeviceVersion);
                    } else {
                        callBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        }));

        if(id == -1){
            callBack.onError(TD_DEFAULT_ERROR.getValue());
        }else {
            long taskCode = BusinessController.getInstance().startTask(id);
            if (taskCode == 0) {
                return;
            } else {
                callBack.onError(TD_DEFAULT_ERROR.getValue());
            }
        }
    }

    /**
     * 开始升级
     * @param deviceVersion
     * @param callBack
     */
    @Override
    public void startP2PDeviceUpdate(DeviceVersion deviceVersion,final TDStartP2PDeviceUpdateCallBack callBack) {
        if(callBack == null){
            return;
        }

        if ((getIsOnline() != AppMacro.DEVICE_IS_ONLINE) || (getLogonFd() == -1)) {
            callBack.onError(TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        ConfigUpdate configUpdate = new ConfigUpdate();
        // Only the four version strings are sent. The type fields of deviceVersion are not copied,
        // and deviceVersion must be non-null.
        configUpdate.setIe_version(deviceVersion.getIeVersion());
        configUpdate.setUi_version(deviceVersion.getUiVersion());
        configUpdate.setVersion(deviceVersion.getVersion());
        configUpdate.setWg_version(deviceVersion.getWgVersion());

        // The upgrade request always targets channel 0, with command 13.
        long setUpdateFD = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, 13, configUpdate,
                new MessageCallBackController(new MessageCallBackControllerListener() {

                    @Override
                    public void MessageNotify(long fd, String buf, int size, int what) {
                        BusinessController.getInstance().stopTaskEx(fd);
                        if (buf == null || buf.equals("")) {
                            L.e("buf == null || buf.equals('')");
                            callBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        try {
                            JSONObject ret = new JSONObject(buf);
                            int result = ret.getInt("ret");
                            if (result == 0) {
                                // result is always 0 at this point.
                                callBack.onSuccess(result);
                            } else {
                                // A non-zero ret is reported through getLastErrorCode, as in the
                                // switch writes.
                                int errorCode = BusinessController.getInstance().getLastErrorCode();
                                callBack.onError(errorCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }

                }));

        if(setUpdateFD == -1){
            callBack.onError(TD_DEFAULT_ERROR.getValue());
        }else {
            long startTask = BusinessController.getInstance().startTask(setUpdateFD);
            if (startTask == 0) {
                return;
            } else {
                callBack.onError(TD_DEFAULT_ERROR.getValue());
            }
        }
    }

    /* 设备接口*/

    /*  修改设备版本*/
    @Override
    public void modifyDeviceVersion(DeviceVersion deviceVersion, final TDSDKListener.TDModifyDeviceVersionCallBack modifyDeviceVersionCallBack){
        // With no callback there is nowhere to report a result, so nothing is sent to the device.
        if(null == modifyDeviceVersionCallBack){
            return;
        }

        // Both conditions must hold. A device flagged online without a valid logon handle (-1)
        // counts as offline, and no task is created.
        if(getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1){
            modifyDeviceVersionCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        String deviceId = getDeviceId();
        long taskId = -1;
        taskId = BusinessController.getInstance().modifyDeviceVersionEx(deviceId, deviceVersion.getDev_type(), deviceVersion.getVersion(), deviceVersion.getIeType(), deviceVersion.getIeVersion(), deviceVersion.getWgType(), deviceVersion.getWgVersion(), deviceVersion.getUiType(), deviceVersion.getUiVersion(), new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long task, String buf, int msgid, int msg) {
                // The task is stopped before the reply is inspected, so it is released on every
                // path, including empty or malformed replies.
                BusinessController.getInstance().stopTaskEx(task);
                if(buf == null || buf.equals("")){
                    L.e("buf == null || buf.equals('')");
                    modifyDeviceVersionCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    // A missing or non-integer "ret" throws JSONException and is reported as a
                    // data error.
                    int  result = jsonObject.getInt("ret");
                    if (0 == result){
                        // result is always 0 at this point.
                        modifyDeviceVersionCallBack.onSuccess(result);
                    } else {
                        // A nonzero ret here maps to the default error. getP2PUpdateStatus maps
                        // the same case to a data error.
                        modifyDeviceVersionCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    modifyDeviceVersionCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        }));

        // -1 means no task was created. Its listener will never fire, so the error must be
        // reported here.
        if(taskId == -1){
            modifyDeviceVersionCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        long lRet = BusinessController.getInstance().startTask(taskId);
        // 0 means the task started. Any other value is reported as a default error.
        if (0 == lRet){
            // 任务已启动，结果由回调返回
        } else {
            modifyDeviceVersionCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /* 获取P2P升级状态*/
    @Override
    public void getP2PUpdateStatus(DeviceVersion deviceVersion, final TDSDKListener.TDGetP2PUpdateStatusCallBack getP2PUpdateStatusCallBack) {
        // A null callback returns before any task is created.
        if(getP2PUpdateStatusCallBack == null){
            return;
        }
        if(getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1){
            getP2PUpdateStatusCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        long taskId = -1;
        // This request is addressed by logon handle rather than device id, and deviceVersion is
        // passed whole.
        taskId = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0,  14, deviceVersion, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long task, String buf, int msgid, int msg) {
                BusinessController.getInstance().stopTaskEx(task);
                if(buf == null || buf.equals("")){
                    L.e("buf == null || buf.equals('')");
                    getP2PUpdateStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    int  result = jsonObject.getInt("ret");
                    if (0 == result){
                        // If "content", "update" or "percent" is missing, the catch below reports
                        // a data error. In that case onSuccess is never called with partial
                        // values.
                        JSONObject jsonContent = jsonObject.getJSONObject("content");
                        int update = jsonContent.getInt("update");
                        int percent = jsonContent.getInt("percent");
                        getP2PUpdateStatusCallBack.onSuccess(update,percent);
                    } else {
                        getP2PUpdateStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getP2PUpdateStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        }));

        if(taskId == -1){
            // error
            getP2PUpdateStatusCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        long lRet = BusinessController.getInstance().startTask(taskId);
        if (0 == lRet){
            // 任务已启动，结果由回调返回
        } else {
            getP2PUpdateStatusCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }
    /* 获取通道iotid：通过通道号*/
    @Override
    public String getChannelIotIdByNum(int num){
        return null;
    }

    @Override
    public Map<Integer, TDChannel> getChannelInfos(){
        return null;
    }

    /* 绑定用户到设备*/
    @Override
    public void activationDevice(String accountType, String account, TDSDKListener.TDWifiActivationCallBack wifiActivationCallBack){
    }
    /* wifi设备修改设备密码使设备激活*/
    @Override
    public void modifyPwdToActiveDevice(String deviceSecret, TDSDKListener.TDWifiModifyPwdCallBack wifiActivationCallBack){
    }
    /* 获取设备CN*/
    @Override
    public void getDevisCN(TDSDKListener.TDWifiGetDevisCNCallBack wifiGetDevisCNCallBack){
    }
    /* 通过云接口根据设备CN获取实时的hostInfo*/
    @Override
    public void getHostInfoByFactoryId(String factoryId, TDSDKListener.TDWifiGetHostInfoByFactoryIdIDCallBack wifiGetHostInfoByFactoryIdCallBack){
    }
    /* 获取设备出厂id*/
    @Override
    public void getDeviceFactoryID(TDSDKListener.TDWifiGetDeviceFactoryIDCallBack wifiGetDeviceFactoryIDCallBack){
    }
    /* wifi设备修改ip配置*/
    @Override
    public void setWifiIPCConfig(WLANInfo wlanInfo, TDSDKListener.TDWifiIPConfigCallBack ipConfigCallBack){
    }
    /* wifi设备配网修改*/
    @Override
    public void activateDeviceP2PConfig(TDSDKListener.TDWifiDeviceConfigCallBack wifiDeviceConfigCallBack){
    }
    /* 切换设备的sta工作模式*/
    @Override
    public void changeDeviceWifiWorkMode(TDSDKListener.TDWifiSTACallBack wifiSTACallBack){
    }

    /* 获取下载进度*/
    @Override
    public void getDownLoadProgress(final TDSDKListener.TDGetDownLoadProgressCallBack getDownLoadProgressCallBack){
    }

    /* 获取设备支持的能力（阿里设备）*/
    @Override
    public void getAbilityArray(final TDSDKListener.TDGetAbilityArrayCallBack getAbilityArrayCallBack){
    }

    /* 获取指定设备支持的能力（阿里设备）*/
    @Override
    public void getAbilityObject(final AliAbilityBean bean, final TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack){
    }

    /* 获取sta模式下是否激活过*/
    @Override
    public void getDevctivationStatus(TDSDKListener.TDWifiActivationStatusCallBack wifiActivationStatusCallBack){
    }
}
