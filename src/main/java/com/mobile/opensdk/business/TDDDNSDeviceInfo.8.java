package com.mobile.opensdk.business;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import com.mobile.common.po.AlarmRule;
import com.mobile.common.po.AlertPlanChannelsStatus;
import com.mobile.common.po.AliAbilityBean;
import com.mobile.common.po.ChannelProtectEnable;
import com.mobile.common.po.Client_DVR_TIME;
import com.mobile.common.po.CloudAccount;
import com.mobile.common.po.ConfigAlarmLink;
import com.mobile.common.po.ConfigBlackwhite;
import com.mobile.common.po.ConfigCommonPara;
import com.mobile.common.po.DeploymentInfo;
import com.mobile.common.po.DeviceActivation;
import com.mobile.common.po.DeviceIsCN;
import com.mobile.common.po.DeviceSetConfig;
import com.mobile.common.po.LightStatus;
import com.mobile.common.po.LocationPoint;
import com.mobile.common.po.RecordingAudioEx;
import com.mobile.common.po.UserManagementParam;
import com.mobile.opensdk.bean.AlertConfig;
import com.mobile.opensdk.bean.ConfigDevTime;
import com.mobile.opensdk.bean.ConfigUserManagement;
import com.mobile.opensdk.bean.TDChannel;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.mobile.wiget.util.L;

import java.io.Serializable;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device object for a DDNS-connected device. Only the host-info lookup, activation and password
 * calls are implemented here. The other overrides do nothing and return null or 0, and their
 * callbacks are never invoked.
 */
public class TDDDNSDeviceInfo extends TDDeviceBaseInfo implements Serializable,MessageCallBackController.MessageCallBackControllerListener {

    /**
     * -1 means no task is pending, and stopTaskById skips that value. The callback below compares
     * each reply handle with this field, so only the latest lookup is reported.
     */
    private long _getHostInfoFd = -1;
    private MessageCallBackController getHostInfoByFactoryIdController;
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

        // Stops any earlier lookup before replacing the handle. A reply that arrives late for the
        // old task no longer matches and is dropped.
        stopTaskById(_getHostInfoFd);

        // substring(2) needs at least two characters. An id such as "AB1234" becomes "1234". A
        // one-character id passes the empty check above, and substring then throws
        // StringIndexOutOfBoundsException.
        String deviceId = devFactoryId;
        if (deviceId != null)
        {
            // 去掉 iFactoryId 的前两个字符
            deviceId = deviceId.substring(2);
        }

        // The controller is created on the first call and reused for every later lookup.
        if (getHostInfoByFactoryIdController == null){
            getHostInfoByFactoryIdController = new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long lHandle, String pMsg, int iMsgType, int iMsgId) {
                    try {
                        // Ignores replies for any handle other than the current lookup.
                        if (lHandle == _getHostInfoFd)
                        {
                            // The task is stopped on its first reply, so each lookup reports at
                            // most once.
                            BusinessController.getInstance().stopTaskEx(lHandle);
                            if (TextUtils.isEmpty(pMsg))
                            {
                                Log.e("tag","buf == nil");
                                callBack.GetHostInfoError();
                                return;
                            }
                            JSONObject jObject = new JSONObject(pMsg);
                            // optInt returns 0 when "ret" is absent, so a reply without "ret" is
                            // treated as success here.
                            int ret = jObject.optInt("ret");
                            if(ret != 0)
                            {
                                callBack.GetHostInfoError();
                                return;
                            }
                            // getJSONObject throws when "content" is missing. The catch below only
                            // prints the exception and does not call back.
                            JSONObject jJson = jObject.getJSONObject("content");
                            if (jJson != null)
                            {
                                // Success requires a non-empty "sipServerId". A content object
                                // without one is reported as an error.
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

        _getHostInfoFd = BusinessController.getInstance().getHostinfo(deviceId,getHostInfoByFactoryIdController);
        // -1 means the task could not be created.
        if (_getHostInfoFd == -1)
        {
            Log.e("tag","get hostinfo fail");
            callBack.GetHostInfoError();
        }
        // startTask returns 0 on success. Any other value is reported as an error.
        long ret = BusinessController.getInstance().startTask(_getHostInfoFd);
        if (ret != 0)
        {
            Log.e("tag","get hostinfo fail");
            callBack.GetHostInfoError();
        }
    }

    private long _activeFd = -1;
    @Override
    public void modifyPwdToActiveDevice(String formerPwd, final TDSDKListener.TDWifiModifyPwdCallBack callBack) {

        // Builds a single-entry user list for "admin" that carries the given password.
        UserManagementParam[] users = new UserManagementParam[1];
        users[0] = new UserManagementParam();
        users[0].setUsername("admin");
        users[0].setPassword(formerPwd);
        users[0].setAuth(4);
        ConfigUserManagement configUserManagement=new ConfigUserManagement(2, users);
        stopTaskById(_activeFd);
        _activeFd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0,35,configUserManagement, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long lHandle, String pMsg, int iMsgType, int iMsgId) {
                // An empty reply returns without calling back, so the caller hears nothing for it.
                if (TextUtils.isEmpty(pMsg))
                {
                    Log.e("tag","buf == nil");
                    return;
                }
                try {
                    JSONObject jObject = new JSONObject(pMsg);
                    // getInt throws when "ret" is missing. The catch only prints, so no callback
                    // is made.
                    int ret = jObject.getInt("ret");
                    // The handle is checked after parsing, so a reply for a replaced task is
                    // parsed and then dropped.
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
        }
        long ret = BusinessController.getInstance().startTask(_activeFd);
        if(ret!=0){
            callBack.ModifyPwdError();
        }
    }

    private long getActivationStatusFd;
    @Override
    public void getDevctivationStatus(final TDSDKListener.TDWifiActivationStatusCallBack callBack) {
        // Without a logon handle, ActivationError(-1) is reported at once and no task is started.
        if (getLogonFd()==-1){
            callBack.ActivationError(-1);
            return;
        }
        // Stops the previous status query so that only the newest handle is answered.
        stopTaskById(getActivationStatusFd);
        DeviceActivation deviceActivation = new DeviceActivation();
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
                            // Only activation == 1 counts as activated. Any other value, or a
                            // missing field (optInt gives 0), is reported as NotActivation.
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
        // A failed task creation is only logged here. No error callback is made.
        if (getActivationStatusFd == -1) {
            L.e("devAbilityEnableFd == -1");
        }

        long ret = BusinessController.getInstance().startTask(getActivationStatusFd);
        if (ret != 0) {
            L.e("getActivationStatusFd startTask failed");
        }
    }


    private long isCNfd;
    @Override
    public void getDevisCN(final TDSDKListener.TDWifiGetDevisCNCallBack callBack) {
        // Without a logon handle this returns silently and the callback is never invoked.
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
                            // getInt throws when "isCN" is missing, which is reported as
                            // GetDevisCNrror through the catch.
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
        // Failures are reported here and again after startTask, so one call can produce more than
        // one error callback.
        if (isCNfd == -1) {
            L.e("isCNfd == -1");
            callBack.GetDevisCNrror();
        }

        long ret = BusinessController.getInstance().startTask(isCNfd);
        if (ret != 0) {
            L.e("isCNfd startTask failed");
            callBack.GetDevisCNrror();
        }
    }

    private long setUserInfoFd;
    @Override
    public void activationDevice(final String info, final String newPassword, final TDSDKListener.TDWifiActivationCallBack callBack) {
        // Activation has two steps. First the mode info is written, and once the device accepts
        // it, the password is set through modifyPwdToActiveDevice. This method does not check for
        // a logon handle.
        stopTaskById(setUserInfoFd);
        DeviceSetConfig deviceSetConfig = new DeviceSetConfig();
        // Find mode and sync flag are both set to 1 for the activation write.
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
                            // new Handler() binds to the Looper of the thread running this
                            // callback, so that thread must have one. The password step runs
                            // 5*1000 = 5000 ms after the mode write succeeds.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The result of the password step decides the activation
                                    // result. Activation is reported as successful only if the
                                    // password change succeeds.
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
        // A handle of -1 reports ActivationFaild but still goes on to startTask, whose failure
        // reports it again.
        if (setUserInfoFd == -1) {
            L.e("setUserInfoFd == -1");
            callBack.ActivationFaild();
        }
        long ret = BusinessController.getInstance().startTask(setUserInfoFd);
        if (ret != 0) {
            L.e("setUserInfoFd startTask failed");
            callBack.ActivationFaild();
        }
    }

    /**
     * -1 marks "no task", so that handle is never passed to stopTaskEx.
     */
    public void stopTaskById(long fd)
    {
        if (fd != -1)
            BusinessController.getInstance().stopTaskEx(fd);
    }

    /**
     * Always returns null. Callers must handle null channel data for this device type.
     */
    @Override
    public Map<Integer, TDChannel> getChannelInfos() {
        return null;
    }

    /**
     * Always returns null.
     */
    @Override
    public String getChannelIotIdByNum(int channelId) {
        return null;
    }

    /**
     * Always returns null, whatever the xml argument.
     */
    @Override
    public CloudAccount getHostCloudInfo(String xml) {
        return null;
    }

    /**
     * Like the empty overrides below, this never invokes its callback. A caller that waits for a
     * result gets none.
     */
    @Override
    public void getAbilityObject(AliAbilityBean bean, TDSDKListener.TDGetAbilityObjectCallBack callBack) {

    }

    @Override
    public void getChanelAlertPlanStatus(AlertPlanChannelsStatus bean, TDSDKListener.TDGetChanelAlertPlanStatusCallBack callBack) {

    }

    @Override
    public void getAbilityArray(TDSDKListener.TDGetAbilityArrayCallBack callBack) {

    }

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

    @Override
    public void getCloudUpdateEnable(TDSDKListener.TDGetCloudUpdateEnableCallBack callBack) {

    }

    @Override
    public void getDevCloudupdateGetVersionInfo(int page, int[] chids, int channelNum, TDSDKListener.TDGetDevCloudupdateGetVersionInfoCallBack callBack) {

    }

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

    @Override
    public void getChannelAuthList(TDSDKListener.TDGetChannelAuthListCallBack callback) {

    }

    /**
     * Returns 0 without doing anything, as do the other int and long overrides below.
     */
    @Override
    public int packageSpeech(int page,String content,String cDomain,String vLanguage) {
        return 0;
    }
    @Override
    public long startAudioAMRPlay(String path, TDSDKListener.TDStartAudioAMRPlayCallBack callBack) {
        return 0;
    }

    @Override
    public void getDownLoadProgress(TDSDKListener.TDGetDownLoadProgressCallBack callBack) {

    }

    @Override
    public int stopAudioAMRPlay(long p2pHandle) {
        return 0;
    }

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

    @Override
    public int startUploadFacePic(DeploymentInfo deploymentInfo, TDSDKListener.TDStartUploadFacePicCallBack callBack) {
        return 0;
    }

    @Override
    public int uploadFacePicFile(int taskId, byte[] buffer) {
        return 0;
    }

    @Override
    public int stopUploadFacePic(int taskId,TDSDKListener.TDStopUploadFacePicCallBack callBack) {
        return 0;
    }

    @Override
    public void getP2PAlarmInCount(TDSDKListener.TDGetP2PAlarmInCountCallback callback) {

    }
}
