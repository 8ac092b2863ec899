package com.mobile.opensdk.business;

import android.text.TextUtils;
import android.util.Log;
import com.mobile.common.po.AlarmOutMsg;
import com.mobile.common.po.ConfigWifiParam;
import com.mobile.common.po.DeviceFactoryInfo;
import com.mobile.common.po.DeviceSysConfig;
import com.mobile.common.po.DeviceWifiWorkMode;
import com.mobile.common.po.TDAlarmOutStatus;
import com.mobile.common.po.UserManagementParam;
import com.mobile.common.po.WLANInfo;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.common.macro.AppMacro;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.mobile.wiget.util.L;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device object that also handles the results of its own SDK tasks. Each pending task is known by
 * the stream id it got when it was created, and -1 means no task is pending. MessageNotify and the
 * per-call listeners match a reply by comparing that id.
 */
public class TDDDNSDeviceInfo extends TDDeviceBaseInfo implements Serializable,
        MessageCallBackController.MessageCallBackControllerListener {

    /** GetLoginFailedReason任务的流ID */
    private long getLoginFailedReasonFd = -1;

    private long _setWifiConfigFd = -1;

    private long _setWifiWorkModeFd = -1;

    private long _getDeviceConfigFd = -1;

    private long _setDeviceConfigFd = -1;

    private long _getFactoryIDFd = -1;
    /**
     * Sends one task result to the branch whose stored stream id equals fd. Each branch stops the
     * task and resets its id to -1 before reading buf. A second notification with the same fd then
     * matches no branch and is dropped. A fd that matches nothing is also ignored.
     */
    @Override
    public void MessageNotify(long fd, String buf, int msgid, int result) {
        if (fd == getLoginFailedReasonFd) {
            // GetLoginFailedReason回调事件

            // 移除回调控制器
            BusinessController.getInstance().stopTaskEx(getLoginFailedReasonFd);
            // The id is cleared before any early return or parse error, so nothing below leaves a
            // stale id that a later fd could match.
            getLoginFailedReasonFd = -1;


            // This branch never calls a callback. Login failure is reported only through
            // setLogonFailedReason and sendBroadCast. An empty reply, a non-zero ret, or bad JSON
            // leaves both unchanged.
            if (null == buf || "".equals(buf)) {
                // 返回数据不合法
                L.e("buf == null ");
                return;
            }

            try {
                JSONObject jsonObj = new JSONObject(buf);

                int errorCode = jsonObj.getInt("ret");

                if (0 == errorCode) {
                    // 请求成功
                    JSONObject jsonCount = jsonObj.getJSONObject("content");
                    // optInt gives 0 when the key is missing. A reply without login_failed_reason
                    // is therefore handled as case 0 and broadcast as offline.
                    int loginFailedReason = jsonCount.optInt("login_failed_reason");

                    // Values outside 0..4 set no reason and send no broadcast.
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
                // On success the device is logged off before the callback fires, so the callback
                // runs with the device already logged off. An empty reply or bad JSON returns here
                // with no callback.
                if (0 == errorCode) {
                    //设置成功
                    logoffDevice();
                    getSelfTestOrRestartCallBack().onSuccess(errorCode);
                }else{
                    // The reply's own ret is replaced by the controller's last error code, so
                    // callers receive that code, not ret. The other branches that use
                    // getLastErrorCode behave the same way.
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
            BusinessController.getInstance().stopTaskEx(fd);
            setSynchronizeFd(-1);
            try {
                // An empty reply returns without a callback. A JSON error does call onError with
                // TD_HTTPS_DATA_ERROR.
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
                    getGetUserManegeCallBack().onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                JSONObject jObJson = new JSONObject(buf);
                int errorCode = jObJson.getInt("ret");
                // Every UserInfo entry must have name, password and auth. A single missing key
                // throws, drops the whole list, and reports TD_HTTPS_DATA_ERROR. An empty array
                // succeeds with an empty list.
                if (0 == errorCode) {
                    //获取成功
                    List<UserManagementParam> userManagementParamList = new ArrayList<UserManagementParam>();
                    JSONObject jsonContent = jObJson.getJSONObject("content");
                    JSONArray jsonUserArray = jsonContent.getJSONArray("UserInfo");
                    for (int i = 0; i < jsonUserArray.length(); i++) {
                        UserManagementParam userManagementParam = new UserManagementParam();
                        JSONObject jsonUserObj = (JSONObject) jsonUserArray.get(i);
                        userManagementParam.setUsername(jsonUserObj.getString("name"));
                        userManagementParam.setPassword(jsonUserObj.getString("password"));
                        userManagementParam.setAuth(jsonUserObj.getInt("auth"));
                        // Entries always start unselected.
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
                    // A failed USER_ADD always reports TD_DEFAULT_ERROR. Every other command
                    // reports the controller's last error code.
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
            // In both alarm-output branches, an empty reply, a non-zero ret and bad JSON all end
            // in onError. A reply without a "ret" key calls neither callback.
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
                    if (ret == 0) {
                        JSONObject content = json.getJSONObject("content");
                        List<AlarmOutMsg> alist = analysisAlarmOutputData(content);
                        // A null list and an empty list both count as failure. Only a non-empty
                        // list reaches onSuccess.
                        if (alist == null) {
                            getGetAlarmOutCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        }
                        else if (alist.size() > 0) {

                            List<TDAlarmOutStatus> tdAlarmOutStatusList = new ArrayList<TDAlarmOutStatus>();
                            // Copies channel number and status from each message in order, so
                            // result index i matches alist index i.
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
     * Sends the SSID and password from wlanInfo to the logged-in device. Without a logon it
     * returns and never calls back. The previous task of this kind is handed to stopTaskById
     * first, so at most one id is stored at a time.
     */
    @Override
    public void setWifiIPCConfig(WLANInfo wlanInfo,final TDSDKListener.TDWifiIPConfigCallBack configCallBack) {
        if(getLogonFd() == -1){
            return;
        }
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
                                        // An empty reply or bad JSON calls no callback. The caller
                                        // hears only from the create and start checks below.
                                        if (TextUtils.isEmpty(buf)) {
                                            // 返回数据不合法
                                            Log.e("tag","buf == nil");
                                            return;
                                        }


                                        try {
                                            JSONObject json = new JSONObject(buf);
                                            int ret = json.getInt("ret");

                                            // The reply counts only if it carries the id stored
                                            // now. A reply from a task that a newer call replaced
                                            // is therefore ignored. This listener does not stop
                                            // the task or clear the id; the next call passes it to
                                            // stopTaskById.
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

        // -1 means the task was not created, and nothing was started.
        if (_setWifiConfigFd == -1) {
            configCallBack
                    .setWifiConfigError();
            return;
        }

        // A non-zero start result reports the error at once. No reply is expected after that.
        if (BusinessController.getInstance().startTask(_setWifiConfigFd) != 0) {
            configCallBack
                    .setWifiConfigError();
        }
    }

    /**
     * Sends a fixed setting, channel 0 and mode 1. The caller chooses nothing. Logon check, task
     * replacement and error paths match setWifiIPCConfig.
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

                                            // A reply whose fd no longer equals the stored id is
                                            // ignored.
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
     * Two steps: read the system config, then write it back with the "p2p" entry's state set to 1.
     * Success is reported only by resetDeviceConfig's reply. With no logon or a null callback it
     * returns before any task starts.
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
                                        // Unlike the wifi calls, an empty reply here does report
                                        // an error.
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

                                                    // The new config is built from scratch and filled
                                                    // only with names and states. Any other field keeps
                                                    // its default.
                                                    DeviceSysConfig newSysConfig = new DeviceSysConfig();

                                                    int p2pIndex = -1;

                                                    // Only the first "p2p" name is used. If no name
                                                    // matches, the config is written back with its
                                                    // states unchanged.
                                                    for (int i = 0; i < nameList.length(); i++) {
                                                        if (nameList.optString(
                                                                i).equals("p2p")) {
                                                            p2pIndex = i;
                                                            break;
                                                        }
                                                    }

                                                    // Both arrays take their length from name_list.
                                                    // States come from optInt, so a missing or shorter
                                                    // state_list gives 0 for those slots. For example,
                                                    // names [a, p2p, b] with states [1, 0] become states
                                                    // [1, 0, 0], and then [1, 1, 0] after the p2p slot
                                                    // is set.
                                                    String[] nameListone = new String[nameList
                                                            .length()];
                                                    int[] stateListone = new int[nameList
                                                            .length()];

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

                                                    // The write is started from inside the read's reply.
                                                    // The read task's id stays stored until the next
                                                    // activate call stops it.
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
     * Writes deviceSysConfig back to the device and reports the result to configCallBack. Without
     * a logon it returns silently, so the read succeeded but the caller hears nothing.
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

                                            // Only the reply to the most recent write counts. An
                                            // earlier write that was replaced is ignored.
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
     * Reads the factory id from the logged-in device. Logon check, task replacement and create and
     * start error paths match the other calls. An empty reply or bad JSON gives no callback.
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
                                            // optInt, unlike the getInt used elsewhere, treats a
                                            // missing "ret" as 0, that is, as success.
                                            int ret = json.optInt("ret");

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
}
