/*
 * Collects the callback types through which the device SDK answers. Each nested interface is
 * implicitly public and static, and its methods are implicitly public and abstract. Most pair
 * onError(int) with an onSuccess carrying the result, but several use other method names, pass no
 * error code, or add progress or finish calls, so an implementer must match each type's own
 * methods. Three interfaces declare no methods. TDDevice and TDPlayer pass these callbacks on, or
 * call their failure methods themselves when no device or player is found.
 */
package com.mobile.opensdk.sdk;

import com.mobile.common.po.AlarmRule;
import com.mobile.common.po.CloudUpdate;
import com.mobile.common.po.CloudUpdateStat;
import com.mobile.common.po.CloudVersionInfo;
import com.mobile.common.po.ConfigBlackwhite;
import com.mobile.common.po.DeviceVersion;
import com.mobile.common.po.DiskInfo;
import com.mobile.common.po.ExtDevAlarmConfig;
import com.mobile.common.po.FaceLibraryInfo;
import com.mobile.common.po.LightStatus;
import com.mobile.common.po.RecordDaysInfo;
import com.mobile.common.po.RecordingAudioEx;
import com.mobile.common.po.ServerTimeRecordEnable;
import com.mobile.common.po.Speech;
import com.mobile.common.po.TDAlarmOutStatus;
import com.mobile.common.po.TDChannelStatus;
import com.mobile.common.po.TDHardPlayFile;
import com.mobile.common.po.UserManagementParam;
import com.mobile.common.po.VideoParam;
import com.mobile.common.vo.FaceConfigEnable;
import com.mobile.common.vo.HardPlayFile;
import com.mobile.common.vo.TDCountry;
import com.mobile.opensdk.bean.TDChannelAuth;
import com.mobile.opensdk.sdk.bean.TDConstants.UserManageCMD;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Callbacks through which the device SDK hands results back to its callers.
 */
public interface TDSDKListener {
    /**
     * This is the only onError that takes a String; every other one takes an int code, and one
     * takes it alongside a UserManageCMD.
     */
    interface TDALIShareChannelToUserCallBack {
        void onError(String str);

        void onSuccess();
    }

    interface TDAddAudioRecordCallBack {
        void onError(int errorCode);

        void onSuccess(int value);
    }

    interface TDAddFaceLibListCallBack {
        void onError(int errorCode);

        void onSuccess(int value);
    }

    /**
     * It declares no methods, so it serves only as a type and cannot be the target of a lambda,
     * which needs exactly one abstract method.
     */
    interface TDAliTokenStatusListener {
    }

    interface TDCannelChannelCallBack {
        void onError(int errorCode);

        void onSuccess();
    }

    interface TDChangeLogonHostInfoCallBack {
        void onError(int errorCode);

        void onSuccess(int value);
    }

    /**
     * Empty, like TDAliTokenStatusListener and TDGetPicStreamCallBack, so implementing it takes no
     * body.
     */
    interface TDConnectProgressCallBack {
    }

    interface TDDeleteAudioRecordingCallBack {
        void onError(int errorCode);

        void onSuccess(int value);
    }

    interface TDDownloadCallBack {
        void onError(int errorCode);

        /**
         * Success carries one int and two Strings in that order, the same shape as the upload
         * callbacks' onMainCallBack, but the types are distinct.
         */
        void onSuccess(int value1, String str2, String str3);
    }

    interface TDDownloadVideoCallback {
        /**
         * It has only a failure method, so it is a functional interface that a lambda taking the
         * int code can implement, and no success is ever reported through this type.
         */
        void onError(int errorCode);
    }

    interface TDFindPlaybackFileListCallback {
        void onError(int errorCode);

        void onSuccess(List<TDHardPlayFile> list);
    }

    /**
     * An implementer must supply all four methods, since none has a default body: two String
     * progress calls besides the error and int success.
     */
    interface TDFormatDiskCallBack {
        void onError(int errorCode);

        void onMainCallBackFormatSuccess(String str);

        void onMainCallBackFormating(String str);

        void onSuccess(int value);
    }

    interface TDGet3DPresetCruiseAuthorityListener {
        void onError(int errorCode);

        /**
         * ret and values arrive together in one call, and the array's length is not fixed by this
         * type.
         */
        void onSuccess(int ret, int[] values);
    }

    interface TDGetAbilityArrayCallBack {
        void onError(int errorCode);

        void onSuccess(List<Integer> list);
    }

    interface TDGetAbilityObjectCallBack {
        void onError(int errorCode);

        void onSuccess(int value);
    }

    interface TDGetAlarmOutCallback {
        void onError(int errorCode);

        void onSuccess(List<TDAlarmOutStatus> list);
    }

    interface TDGetAlarmRecordEnableCallBack {
        void onError(int errorCode);

        void onSuccess(int value);
    }

    interface TDGetAlertAlarmDetailCallBack {
        void onError(int errorCode);

        void onSuccess(ExtDevAlarmConfig extDevAlarmConfig);
    }

    interface TDGetAlertAndPresetAbilityCallBack {
        void onError(int errorCode);

        /**
         * Both abilities arrive in one success call, alert first and preset second.
         */
        void onSuccess(int alertAbility, int presetAbility);
    }

    interface TDGetAlertPlanChannelCallBack {
        void onError(int errorCode);

        void onSuccess(List<TDChannelAuth> list);
    }

    interface TDGetAlertPlanListCallBack {
        void onError(int errorCode);

        void onSuccess(int value1, JSONObject jsonObject2);
    }

    interface TDGetAlertPlanStateCallBack {
        void onError(int errorCode);

        void onSuccess(JSONObject jsonObject);
    }

    interface TDGetAlterEnableStateCallBack {
        void onError(int errorCode);

        void onSuccess(int value);
    }

    interface TDGetAudioChannelDetailsCallBack {
        void onError(int errorCode);

        void onSuccess(List<TDChannelAuth> list);
    }

    interface TDGetChanelAlertPlanStatusCallBack {
        void onError(int errorCode);

        void onSuccess(JSONArray jsonArray);
    }

    interface TDGetChannelAuthListCallBack {
        void onError(int errorCode);

        void onSuccess(List<TDChannelAuth> list);
    }

    interface TDGetChannelNumCallback {
        void onError(int errorCode);

        void onSuccess(int value);
    }

    interface TDGetChannelsNameCallback {
        void onError(int errorCode);

        void onSuccess(String channelName);
    }

    interface TDGetChannelsStatusCallback {
        void onError(int errorCode);

        void onSuccess(List<TDChannelStatus> list);
    }

    interface TDGetCloudUpdateEnableCallBack {
        void onError(int errorCode);

        void onSuccess(int id, int value);
    }

    interface TDGetDevAbilityEnableCallBack {
        /**
         * Besides onError and onSuccess it declares getDevAbilityEnableFinish with no arguments,
         * so implementers must supply all three methods.
         */
        void getDevAbilityEnableFinish();

        void onError(int errorCode);

        void onSuccess(JSONArray valueList, JSONArray idList);
    }

    interface TDGetDevCloudupdateGetStatCallBack {
        void onError(int errorCode);

        void onSuccess(CloudUpdateStat cloudUpdateStat);
    }

    interface TDGetDevCloudupdateGetVersionInfoCallBack {
        void onError(int errorCode);

        void onSuccess(CloudVersionInfo cloudVersionInfo);
    }

    /**
     * It has no onError, so failures, including TDDevice's not-online code, arrive as
     * getGetDevTimeEnableFailed(int). TDDevice takes this type for both getDevTimeEnable and
     * setDevTimeEnable.
     */
    interface TDGetDevTimeEnable {
        void getGetDevTimeEnableFailed(int errorCode);

        void getGetDevTimeEnableSuccess(boolean isEnable);
    }

    interface TDGetDeviceInfoCallBack {
        void onError(int errorCode);

        void onSuccess(String deviceInfo);
    }

    interface TDGetDeviceKernelVersionCallBack {
        void onError(int errorCode);

        void onSuccess(String kernelVersion);
    }

    /**
     * It has only a success method, so a lambda can implement it and no failure can be reported
     * through it.
     */
    interface TDGetDeviceTypeCallBack {
        void onSuccess(int value);
    }

    interface TDGetDeviceVersionInfoCallBack {
        void onError(int errorCode);

        void onSuccess(DeviceVersion deviceVersion);
    }

    interface TDGetDeviceWgVersionCallBack {
        void onError(int errorCode);

        void onSuccess(String wgVersion);
    }

    interface TDGetDownLoadProgressCallBack {
        void onError(int errorCode);

        void onSuccess(int value);
    }

    interface TDGetFaceLibListCallBack {
        void onError(int errorCode);

        void onSuccess(List<FaceLibraryInfo> list);
    }

    interface TDGetFacetAbilityAssembleCallBack {
        void onError(int errorCode);

        void onSuccess(int ret, FaceConfigEnable faceConfigEnable);
    }

    interface TDGetFlashOrLasterCallBack {
        /**
         * A third, argument-free method, getFlashOrLasterFinish, sits beside the error and success
         * calls and must be implemented too.
         */
        void getFlashOrLasterFinish();

        void onError(int errorCode);

        void onSuccess(int value);
    }

    interface TDGetHostNewVigilanceEnableCallBack {
        void onError(int errorCode);

        void onSuccess(int id, int value);
    }

    interface TDGetInfraredLamStatusCallBack {
        void onError(int errorCode);

        void onSuccess(int value);
    }

    interface TDGetLightStatusCallBack {
        void onError(int errorCode);

        void onSuccess(LightStatus lightStatus);
    }

    interface TDGetManualRecordCallBack {
        void onError(int errorCode);

        void onSuccess(int value);
    }

    /**
     * Both failure and success use get... names, and the failure int is named value rather than
     * errorCode.
     */
    interface TDGetNetworkWhiteBlackList {
        void getNetworkWhiteBlackListFailed(int value);

        void getNetworkWhiteBlackListSuccess(ConfigBlackwhite configBlackwhite);
    }

    interface TDGetOldAlertChannelsCallBack {
        void onError(int errorCode);

        void onSuccess(int value);
    }

    interface TDGetP2PAlarmInCountCallback {
        void onError(int errorCode);

        void onSuccess(int value);
    }

    interface TDGetP2PAlarmPushEnableCallBack {
        void onError(int errorCode);

        void onSuccess(boolean enable);
    }

    interface TDGetP2PChannelEnableConfigCallBack {
        void onError(int errorCode);

        void onSuccess(JSONArray jsonArray);
    }

    /**
     * TDDevice.getP2PDeviceUpdateVersionInfo calls onError with the not-online code when the
     * device is not registered; otherwise it passes the callback on.
     */
    interface TDGetP2PDeviceUpdateVersionInfoCallBack {
        void onError(int errorCode);

        void onSuccess(DeviceVersion version);
    }

    interface TDGetP2PDeviceVersionInfoCallBack {
        void onError(int errorCode);

        void onSuccess(DeviceVersion deviceVersion);
    }

    interface TDGetP2PFaceAlarmEnableCallBack {
        void onError(int iErrorCode);

        void onSuccess(JSONArray p2pFaceAlarmConfig);
    }

    interface TDGetP2PFaceAlarmEnableIsShowCallBack {
        void onError(int errorCode);

        void onSuccess(boolean enable);
    }

    interface TDGetP2PHostEnableAbilityCallBack {
        /**
         * onFinish carries no result and is the only method, so a no-argument lambda fits.
         */
        void onFinish();
    }

    interface TDGetP2POffLineAlarmEnableCallBack {
        void onError(int errorCode);

        void onSuccess(boolean enable);
    }

    interface TDGetP2PUpdateStatusCallBack {
        void onError(int errorCode);

        void onSuccess(int update, int percent);
    }

    /**
     * TDPlayer.ptSdkFindFileEx calls onError with TD_DEFAULT_ERROR when the player is gone;
     * otherwise the callback goes to the player unchanged.
     */
    interface TDGetPTSDKFileCallBack {
        void onError(int errorCode);

        void onSuccess(List<HardPlayFile> hardPlayFiles);
    }

    interface TDGetPicStreamCallBack {
    }

    interface TDGetPlayBackSessonIdCallBack {
        void onError(int errorCode);

        void onSuccess(int sessionId);
    }

    interface TDGetProgressNumCallBack {
        void onError(int errorCode);

        void onSuccess(int value);
    }

    interface TDGetRealPlayEncryptCallBack {
        void onError(int errorCode);

        void onSuccess(boolean result);
    }

    interface TDGetRecordDaysCallBack {
        void onError(int errorCode);

        void onSuccess(List<RecordDaysInfo> list);
    }

    interface TDGetRecordModeInfoCallBack {
        void onError(int errorCode);

        void onSuccess(ServerTimeRecordEnable serverTimeRecordEnable);
    }

    interface TDGetSettingAlarmParamCallBack {
        void onError(int errorCode);

        void onSuccess(AlarmRule alarmRule);
    }

    interface TDGetShareChannelsUserCallBack {
        void onError(int errorCode);

        void onSuccess(JSONArray jsonArray);
    }

    interface TDGetSmartAudiosCallBack {
        void onError(int errorCode);

        void onSuccess(List<RecordingAudioEx> list);
    }

    interface TDGetSpeechListCallBack {
        void onError(int errorCode);

        void onSuccess(List<Speech> list);
    }

    interface TDGetTFCardInformationCallBack {
        void onError(int errorCode);

        void onSuccess(List<DiskInfo> list);
    }

    interface TDGetUserInfoByContactCallBack {
        void onError(int errorCode);

        void onSuccess(String phoneNum, String name, String id, String email);
    }

    interface TDGetUserManegeCallBack {
        void onError(int errorCode);

        void onSuccess(List<UserManagementParam> list);
    }

    interface TDGetVideoAlertLinePointCallBack {
        void onError(int errorCode);

        void onSuccess(JSONArray jsonArray);
    }

    interface TDGetVideoAlertTypeCallBack {
        void onError(int errorCode);

        void onSuccess(int value);
    }

    interface TDGetVideoParamCallBack {
        /**
         * TDDevice.getVideoParam calls this with TD_SDK_DEVICE_NOT_ONLINE when the device is not
         * registered. The parameter is named code, not errorCode, which does not change how it is
         * implemented.
         */
        void onError(int code);

        void onSuccess(VideoParam videoParam);
    }

    interface TDModifyAudioRecordingCallBack {
        void onError(int errorCode);

        void onSuccess(int value);
    }

    interface TDModifyChannelNameCallBack {
        void onError(int errorCode);

        void onSuccess(int value);
    }

    interface TDModifyDeviceVersionCallBack {
        void onError(int errorCode);

        void onSuccess(int result);
    }

    interface TDNotifyCameraUpdateAudioCallBack {
        void onError(int errorCode);

        void onSuccess(int value);
    }

    /**
     * onSuccess carries nothing. TDPlayer.startVoiceTalk calls onError with
     * TD_SDK_DEVICE_VIDEO_NOT_PLAY when no player is found.
     */
    interface TDOpenTalkCallback {
        void onError(int errorCode);

        void onSuccess();
    }

    interface TDPlaySmartAudioCallBack {
        void onError(int errorCode);

        void onSuccess(int value);
    }

    interface TDPlaySpeechCallBack {
        void onError(int errorCode);

        void onSuccess(int value);
    }

    /**
     * It has only a success method, with a boolean, so a lambda can implement it.
     */
    interface TDRealPlayDecryptCallBack {
        void onSuccess(boolean enable);
    }

    interface TDSaveAlertPointListCallBack {
        void onError(int errorCode);

        void onSuccess(int value);
    }

    interface TDSaveRecordModeCallBack {
        void onError(int errorCode);

        void onSuccess(int value);
    }

    interface TDSelectCountryCallback {
        void onError(int errorCode);

        void onSuccess(TDCountry country);
    }

    interface TDSelfTestOrRestartCallBack {
        void onError(int errorCode);

        void onSuccess(int value);
    }

    interface TDSet3DCallBack {
        void onError(int errorCode);

        /**
         * onStart comes beside onError and onSuccess, so there are three methods to implement.
         */
        void onStart();

        void onSuccess();
    }

    interface TDSet3DPointCallBack {
        void onError(int errorCode);

        void onSuccess(int value);
    }

    interface TDSetAlarmOutCallback {
        void onError(int errorCode);

        void onSuccess();
    }

    interface TDSetAlarmRecordEnableCallBack {
        void onError(int errorCode);

        void onSuccess(int value);
    }

    interface TDSetAlertPlanStateCallBack {
        void onError(int errorCode);

        void onSuccess(int value);
    }

    interface TDSetAlterEnableStateCallBack {
        void onError(int errorCode);

        void onSuccess(int value);
    }

    interface TDSetChannelFilpCallBack {
        void onError(int errorCode);

        void onSuccess(int value);
    }

    interface TDSetChannelsAlertPlanEnableCallBack {
        void onError(int errorCode);

        void onSuccess(int value);
    }

    interface TDSetCruiseCallBack {
        void onError(int errorCode);

        void onSuccess(int value);
    }

    interface TDSetFlashOrLasterCallBack {
        void onError(int errorCode);

        void onSuccess();
    }

    interface TDSetInfraredLamStatusCallBack {
        void onError(int errorCode);

        void onSuccess(int value);
    }

    interface TDSetLightStatusCallBack {
        void onError(int errorCode);

        void onSuccess(int value);
    }

    interface TDSetManualRecordCallBack {
        void onError(int errorCode);

        void onSuccess(int value);
    }

    /**
     * Unlike TDGetNetworkWhiteBlackList, both methods take no arguments, so a failure carries no
     * code.
     */
    interface TDSetNetworkWhiteBlackList {
        void getNetworkWhiteBlackListFailed();

        void getNetworkWhiteBlackListSuccess();
    }

    interface TDSetOldAlertPlanStateCallBack {
        void onError(int errorCode);

        void onSuccess(int value);
    }

    interface TDSetP2PAlarmEnableCallBack {
        void onError(int errorCode);

        void onSuccess(int value);
    }

    interface TDSetP2PAlarmPushEnableCallBack {
        void onError(int errorCode);

        void onSuccess();
    }

    interface TDSetP2PFaceAlarmEnableCallBack {
        void onError(int errorCode);

        void onSuccess(int value);
    }

    interface TDSetP2POffLineAlarmEnableCallBack {
        void onError(int errorCode);

        void onSuccess();
    }

    interface TDSetSettingAlarmParamCallBack {
        void onError(int errorCode);

        void onSuccess(int value);
    }

    interface TDSetSmartAlarmLinkCallBack {
        void onError(int errorCode);

        void onSuccess(int value);
    }

    /**
     * Both methods carry the UserManageCMD, so one listener used for several commands can tell
     * which command finished or failed.
     */
    interface TDSetUserManegeCallBack {
        void onError(UserManageCMD userManageCMD1, int errorCode);

        void onSuccess(UserManageCMD userManageCMD);
    }

    interface TDSetVideoAlertPauseCallBack {
        void onError(int errorCode);

        void onSuccess(int value);
    }

    interface TDSetVideoParamCallBack {
        void onError(int errorCode);

        void onSuccess(int value);
    }

    interface TDShareChannelToUserCallBack {
        void onError(int errorCode);

        void onSuccess();
    }

    interface TDStartAudioAMRPlayCallBack {
        /**
         * A single no-argument method, so a lambda of the form () -> {...} fits.
         */
        void onMainCallBack();
    }

    interface TDStartDevCloudupdateBeginUpdateCallBack {
        void onError(int errorCode);

        void onSuccess(CloudUpdate cloudUpdate);
    }

    /**
     * TDDevice.startP2PDeviceUpdate calls onError with the not-online code when the device is not
     * registered.
     */
    interface TDStartP2PDeviceUpdateCallBack {
        void onError(int errorCode);

        void onSuccess(int result);
    }

    interface TDStartUploadFacePicCallBack {
        /**
         * It has the same int, String, String shape as TDStopUploadFacePicCallBack but is a
         * separate type, so one object serves both only if its class implements both.
         */
        void onMainCallBack(int value1, String str2, String str3);
    }

    interface TDStopUploadFacePicCallBack {
        void onMainCallBack(int value1, String str2, String str3);
    }

    interface TDSynchronizeTimeAndZoneCallBack {
        void onError(int errorCode);

        void onSuccess(int value);
    }

    /**
     * Failures in the TDWifi callbacks pass no code, except ActivationError(int) in
     * TDWifiActivationStatusCallBack.
     */
    interface TDWifiActivationCallBack {
        void ActivationFaild();

        void ActivationSuccess();
    }

    /**
     * Three outcomes come through separate methods: activated, not activated, or an error with an
     * int.
     */
    interface TDWifiActivationStatusCallBack {
        void Activation();

        void ActivationError(int value);

        void NotActivation();
    }

    interface TDWifiDeviceConfigCallBack {
        void setWifiDeviceConfigError();

        void setWifiDeviceConfigSuccess(int value);
    }

    /**
     * Success hands back the factory id as a String, and failure hands back nothing.
     */
    interface TDWifiGetDeviceFactoryIDCallBack {
        void GetDeviceFactoryIDError();

        void GetDeviceFactoryIDSuccess(String factoryId);
    }

    interface TDWifiGetDevisCNCallBack {
        void GetDevisCNSuccess(int value);

        void GetDevisCNrror();
    }

    interface TDWifiGetHostInfoByFactoryIdIDCallBack {
        void GetHostInfoError();

        void GetHostInfoSuccess();
    }

    interface TDWifiIPConfigCallBack {
        void setWifiConfigError();

        void setWifiConfigSuccess(int value);
    }

    interface TDWifiModifyPwdCallBack {
        void ModifyPwdError();

        void ModifyPwdSuccess();
    }

    /**
     * As in the other TDWifi setters, success passes an int and failure passes nothing.
     */
    interface TDWifiSTACallBack {
        void setWifiSTAError();

        void setWifiSTASuccess(int value);
    }
}
