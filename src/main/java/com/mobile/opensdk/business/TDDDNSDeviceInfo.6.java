package com.mobile.opensdk.business;

import android.content.Intent;

import com.mobile.common.po.AdecConfig;
import com.mobile.common.po.AlarmOutMsg;
import com.mobile.common.po.CommonSwitch;
import com.mobile.common.po.DDNSEnable;
import com.mobile.common.po.DeviceAbility;
import com.mobile.common.po.DeviceVersion;
import com.mobile.common.po.SetManualRecord;
import com.mobile.common.po.UserManagementParam;
import com.mobile.opensdk.bean.ConfigUserManagement;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.common.macro.Enum.ConnType;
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
import com.mobile.wiget.util.L;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device info for DDNS-added devices: it tracks logon state from SDK events, broadcasts changes
 * and runs per-device config requests as SDK tasks.
 */
public class TDDDNSDeviceInfo extends TDDeviceBaseInfo implements Serializable,MessageCallBackController.MessageCallBackControllerListener {

    /**
     * Shared by the ability, audio sample rate and failure-reason queries, so their replies all
     * arrive through this one controller.
     */
    private MessageCallBackController messageCallBack = new MessageCallBackController();
    /**
     * Holds -1 whenever no failure-reason query is outstanding.
     */
    private long getLoginFailedReasonFd = -1;

    @Override
    public void getLasterState(int channelNo,final TDGetFlashOrLasterCallBack getFlashOrLasterCallBack) {
        if(getFlashOrLasterCallBack == null){
            return;
        }
        // Both checks are needed: the online flag must be 1 and the logon handle must be valid.
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            getFlashOrLasterCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        CommonSwitch commonSwitchInfo = new CommonSwitch();
        commonSwitchInfo.setChnNum(channelNo);
        commonSwitchInfo.setCmd(2);
        commonSwitchInfo.setCount(1);

        long detectLightfd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(),channelNo,70,commonSwitchInfo, new MessageCallBackController(new MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long taskID, String buf, int ret, int error) {
                // Each reply stops its own task before parsing, so the task ends whatever the
                // outcome.
                BusinessController.getInstance().stopTaskEx(taskID);
                if(buf == null || buf.equals("")){
                    L.e("buf == null || buf.equals('')");
                    getFlashOrLasterCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    // A reply without "ret", or with an empty "state" array, calls neither
                    // onSuccess nor onError.
                    if(jsonObject.has("ret")){
                        int ret_setctrlmodefd = jsonObject.getInt("ret");
                        if (ret_setctrlmodefd == 0) {
                            JSONObject contentObject = jsonObject.getJSONObject("content");
                            JSONArray odArray = contentObject.getJSONArray("state");
                            if(odArray != null && odArray.length() > 0){
                                try {
                                    // Only the first entry of "state" is reported.
                                    int state = (int) odArray.getInt(0);
                                    getFlashOrLasterCallBack.onSuccess(state);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    getFlashOrLasterCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                }
                            }
                        } else {
                            // The error comes from getLastErrorCode, not from the "ret" value in
                            // the reply.
                            int errorCode = BusinessController.getInstance().getLastErrorCode();
                            getFlashOrLasterCallBack.onError(errorCode);
                        }
                    }
                    // The finish callback runs after a success or a device error, but not after an
                    // empty reply or a parse failure.
                    getFlashOrLasterCallBack.getFlashOrLasterFinish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    getFlashOrLasterCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        }));

        // -1 means no task was created, so the reply handler will never run.
        if(detectLightfd == -1L){
            L.e("setCruisefd == -1");
            getFlashOrLasterCallBack.onError(TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            return;
        }
        // Zero means the task started; the result then arrives only through the reply handler
        // above.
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
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            setFlashOrLasterCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // The boolean becomes a one-element 1/0 array, matching the count of 1 set below.
        int[] states = new int[1];

        if(state){
            states[0] = 1;
        }else{
            states[0] = 0;
        }
        CommonSwitch commonSwitchInfo = new CommonSwitch();
        commonSwitchInfo.setChnNum(channelNo);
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
                    // A reply without "ret" leaves the callback with no result at all.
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
                    // A parse failure is reported here as a request error, while the getter
                    // reports it as a data error.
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

    @Override
    public void getP2PDeviceVersionInfo(TDGetP2PDeviceVersionInfoCallBack getP2PDeviceVersionInfoCallBack) {
        // These P2P operations always fail at once with TD_DEVICE_NOT_HAVE_AUTH for this device
        // type.
        getP2PDeviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AUTH.getValue());
    }

    @Override
    public void getP2PDeviceUpdateVersionInfo(DeviceVersion deviceVersion, TDGetP2PDeviceUpdateVersionInfoCallBack getP2PDeviceUpdateVersionInfoCallBack) {
        getP2PDeviceUpdateVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AUTH.getValue());
    }

    @Override
    public void startP2PDeviceUpdate(DeviceVersion getDeviceP2PVersion, TDStartP2PDeviceUpdateCallBack startP2PDeviceUpdateCallBack) {
        startP2PDeviceUpdateCallBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AUTH.getValue());
    }

    @Override
    public void modifyDeviceVersion(DeviceVersion deviceVersion, TDModifyDeviceVersionCallBack modifyDeviceVersionCallBack) {
        modifyDeviceVersionCallBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AUTH.getValue());
    }

    @Override
    public void getP2PUpdateStatus(DeviceVersion deviceVersion, TDGetP2PUpdateStatusCallBack getP2PUpdateStatusCallBack) {
        getP2PUpdateStatusCallBack.onError(TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AUTH.getValue());
    }

    @Override
    public void setManualRecord(int channelNo, SetManualRecord setManualRecord , TDSetManualRecordCallBack setManualRecordCallBack) {
        if( setManualRecordCallBack == null){
            L.e("setManualRecordCallBack == null");
            return;
        }
        int ret = 0;
        // A negative channel is reported with the same not-online code as an offline device.
        if (channelNo < 0 || getIsOnline() != 1 || getLogonFd() == -1) {
            L.e("channelNo < 0 || getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1");
            setManualRecordCallBack.onError( TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // This call returns its result directly, unlike the task-based requests, so the callback
        // runs before this method returns.
        ret = BusinessController.getInstance().sdkSetConfig(getLogonFd(),channelNo,78, setManualRecord);

        // 0 is success, -2 and -3 have their own codes, and every other value becomes the default
        // error.
        if(ret==0){
            // ret is always 0 at this point.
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

    @Override
    public void getManualRecord(int channelNo, SetManualRecord getManualRecord, final TDGetManualRecordCallBack getManualRecordCallBack) {
        if( getManualRecordCallBack == null){
            L.e("getChannelsNameCallback == null");
            return;
        }
        int ret = 0;
        if (channelNo < 0 || getIsOnline() != 1 || getLogonFd() == -1) {
            L.e("channelNo < 0 || getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1");
            getManualRecordCallBack.onError( TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // Same result mapping as setManualRecord: 0 success, -2 not supported, -3 no agreement,
        // otherwise the default error.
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

    @Override
    public void notifyDeviceLogonStatus(int logonStatus) {
        // Only broadcasts the status; the online flag is left unchanged.
        sendBroadCast(logonStatus);
    }

    @Override
    public void getDeviceVersionInfo(TDGetDeviceVersionInfoCallBack getDeviceVersionInfoCallBack) {
        if(getDeviceVersionInfoCallBack == null){
            L.e("getDeviceVersionInfoCallBack == null");
            return;
        }
        DeviceVersion version = new DeviceVersion();
        // Built from the cached kernel version string; no device request is made.
        version.setVersion(getStrKernelVersion());
        getDeviceVersionInfoCallBack.onSuccess(version);
    }

    @Override
    public boolean isAdminAuth() {
        return getDeviceAuth().isAdminAuth();
    }

    /**
     * Queries four ability ids on channel 0 through the shared controller; any earlier query is
     * stopped first, and its id is stored only if the new task starts, otherwise it is -1.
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

        long getAudioSampleRatefd = getGetAudioSampleRatefd();
        // Stopping a still-registered task also zeroes both counters, so this call starts again
        // from the first batch and recomputes the total.
        if(getAudioSampleRatefd != -1L){//先关闭已查询的fd
            BusinessController.getInstance().stopTaskEx(getAudioSampleRatefd);
            setGetAudioSampleRatefd(-1L);
            setGetAudioSampleRateCounts(0);
            setGetAudioSampleRateCurCounts(0);
        }
        if(getGetAudioSampleRateCurCounts() == 0){
            // Batch total is the channel count divided by 32, rounded up, so 70 channels gives 2
            // full batches plus 6 left over, which is 3.
            int AudioSampleChnCount = getiChannelCount() / 32;
            if(getiChannelCount() % 32  > 0 ){
                AudioSampleChnCount = AudioSampleChnCount+1;
            }
            setGetAudioSampleRateCounts(AudioSampleChnCount);
        }

        // Covers every channel not yet requested rather than a fixed 32, so 70 channels with one
        // batch done gives 38.
        int AudioSampleChnNum = getiChannelCount() - (getGetAudioSampleRateCurCounts() * 32);
        // Batch start is zero for the first batch and count*32-1 after it, so one batch done gives
        // 31 and two give 63.
        int chnStart = getGetAudioSampleRateCurCounts() * 32 > 0 ? getGetAudioSampleRateCurCounts() * 32 - 1:0;
        AdecConfig adecConfig = new AdecConfig();
        adecConfig.setChnStart(chnStart);
        adecConfig.setChnNum(AudioSampleChnNum);
        getAudioSampleRatefd = com.mobile.wiget.BusinessController.getInstance().sdkGetConfigEx(getLogonFd(),chnStart,64,adecConfig,messageCallBack);
        // Either failure zeroes both counters so the next call recomputes from the first batch.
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
            // The task id is stored and the batch counter advanced only after the task has
            // started, so a failed start never counts as a finished batch.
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
        // Returns null for a null input, an empty "status" array or any parse error; a list is
        // returned only when every entry parsed.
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
        // Broadcasts the device id and status under "deviceId" and "event"; with no context the
        // broadcast is silently dropped.
        Intent intent = new Intent();
        intent.putExtra("deviceId", getDeviceId());
        intent.putExtra("event",logonStatus);
        intent.setAction("dranonix.intent.action.DEVICE_MESSAGE");
        if(getContext() != null){
            getContext().sendBroadcast(intent);
        }
    }

    @Override
    public void sendMainMessage(int eventID,String content,int error) {

        // Events 4 (login failed) and 5 (disconnect) both set the online flag to 2 and differ in
        // the broadcast status; unlisted event ids are ignored.
        switch (eventID) {
            case 4: {
                L.i("SDKMacro.EVENT_LOGIN_FAILED");
                setIsOnline(2);
                setLogonFailedReason(-1);
                sendBroadCast(TDDeviceLogonStatus.TDDeviceLogonOffline.getValue());
                // Only one failure-reason query is kept: an outstanding one is stopped and cleared
                // before a new one is created on each failed login.
                if(getLoginFailedReasonFd != -1){
                    BusinessController.getInstance().stopTaskEx(getLoginFailedReasonFd);
                    getLoginFailedReasonFd = -1;
                }
                DDNSEnable enableDDNS = new DDNSEnable();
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
                // Online must be set to 1 before checkLogonUserAuth, because that method returns
                // without a request unless the device is online with a valid logon handle.
                setIsOnline(1);
                // The user name is compared case-insensitively, so any casing of admin gets admin
                // rights without querying the user list.
                if(getUsername().toLowerCase().equals("admin")){
                    getDeviceAuth().setAdminAuth(true);
                }else{
                    checkLogonUserAuth();
                }
                sendBroadCast(TDDeviceLogonStatus.TDDeviceLogonOnline.getValue());
                // The failure reason is reset on success only for DDNS connections; other
                // connection types keep their last value.
                if(getiAddType() == ConnType.DDNS.getValue()){
                    setLogonFailedReason(-1);
                }
                // A fixed ability string is set before getChannelAuth runs.
                getDeviceAuth().setStrAblity("1:1:1:1");
                getChannelAuth();
                getDDNSType(content);

            }
            break;
            case 5:{
                L.i("EVENT_LOGIN_DISCONNECT");
                setIsOnline(2);
                sendBroadCast(TDDeviceLogonStatus.TDDeviceLogonDisconnect.getValue());
            }
            break;
        }

    }

    /**
     * Sets admin rights from the device's user list: the first name matching the logon user
     * case-insensitively decides, auth equal to USER_AUTH_ADMIN grants admin and anything else
     * revokes it.
     */
    private void checkLogonUserAuth(){
        long  checkLogonUserAuthfd = -1;
        if(getIsOnline() != 1 || getLogonFd() == -1){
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
                    // Empty replies, non-zero "ret" and parse errors are only logged, leaving the
                    // current admin flag unchanged.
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
                    // A logon user missing from the list also leaves the admin flag unchanged.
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
     * Compared against each user's "auth" value in the user list reply.
     */
    private int USER_AUTH_ADMIN = 4;


    /**
     * The logon handle is released only once and then set to -1, so repeated calls do not log off
     * twice.
     */
    private void logoffWithOutLogin(){
        if (getLogonFd() != -1) {
            com.mobile.wiget.BusinessController.getInstance().sdkLogoffHost(getLogonFd());
            setLogonFd(-1);
        }

        setIsOnline(TDConstants.TDDeviceLogonStatus.TDDeviceLogonOffline.getValue());
    }

}
