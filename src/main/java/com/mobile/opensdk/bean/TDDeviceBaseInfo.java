/*
 * Fields are private and reached only through plain accessors that store or return the value as
 * given, with no checks, locking or copying. Most abstract operations return void and take a
 * TDSDKListener type, so the listener argument is the only result path their signatures offer. A
 * few, such as packageSpeech, startRecorder, getChannelInfos and getHostCloudInfo, return a value
 * directly. Most long handle fields start at -1, and the two lists and the TDDeviceAuth start as
 * fresh objects, so those getters never return null unless a setter has stored null.
 */
package com.mobile.opensdk.bean;

import android.content.Context;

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
import com.mobile.common.po.DeviceVersion;
import com.mobile.common.po.FaceLibraryInfo;
import com.mobile.common.po.FormatDiskConfig;
import com.mobile.common.po.LightStatus;
import com.mobile.common.po.LocationPoint;
import com.mobile.common.po.RecordingAudioEx;
import com.mobile.common.po.ServerTimeRecordEnable;
import com.mobile.common.po.SetManualRecord;
import com.mobile.common.po.UserManagementParam;
import com.mobile.common.po.VideoParam;
import com.mobile.common.po.WLANInfo;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.opensdk.sdk.bean.TDConstants.DeviceTestOrRestart;
import com.mobile.opensdk.sdk.bean.TDConstants.SynchronizeTimeAndZone;
import com.mobile.opensdk.sdk.bean.TDConstants.UserManageCMD;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The device API that every connection family (P2P, DDNS, MS, Ali) implements, with the state
 * they share: logon handle and status, identity and credentials, request handles and the
 * callbacks stored while a request is pending.
 */
public abstract class TDDeviceBaseInfo {
    /**
     * Long handle fields initialised to -1, like this one, keep -1 until their setter stores a
     * value. Because 0 is not the starting value, a 0 written by an implementation stays
     * distinguishable from a handle that was never set.
     */
    private long addFaceLibFd = -1;
    private TDSDKListener.TDAddFaceLibListCallBack addFaceLibListCallBack;
    /**
     * Device-level audio format values with the same names as the per-channel fields in
     * TDChannelAuth. These accessors read and write only this object, so the two sets never update
     * each other.
     */
    private int bit_per_sample;
    private boolean blNotifyEnable;
    private int channelAudioSample;
    /**
     * Starts as an empty ArrayList. getChannelAuthList returns this same list object, so entries a
     * caller adds or removes through the result change this device's state. setChannelAuthList
     * swaps in the caller's own list reference, and that reference may be null.
     */
    private List<TDChannelAuth> channelAuthList = new ArrayList<>();
    /**
     * Android Context held as an ordinary strong reference. Passing a new value to setContext
     * replaces it and drops the old reference.
     */
    private Context context;
    /**
     * Created eagerly, so getDeviceAuth returns an object with every flag false or 0 before any
     * capability data is stored. setDeviceAuth replaces the whole object rather than merging
     * individual flags.
     */
    private TDDeviceAuth deviceAuth = new TDDeviceAuth();
    private String deviceId;
    private TDSDKListener.TDDownloadCallBack downloadCallBack;
    /**
     * A plain int starting at 0. It is independent of faceLibraryInfoList, and nothing here checks
     * it against that list's size.
     */
    private int faceLibIndex;
    /**
     * This list has no setter, so it stays the same ArrayList for the object's lifetime. It can be
     * filled or cleared only through the reference that getFaceLibraryInfoList returns.
     */
    private List<FaceLibraryInfo> faceLibraryInfoList = new ArrayList<>();
    private TDSDKListener.TDFormatDiskCallBack formatDiskCallBack;
    private long getAlarmInCountFd = -1;
    private TDSDKListener.TDGetAlarmOutCallback getAlarmOutCallback;
    private long getAlarmOutFd = -1;
    private long getAlarmPushEnableFd = -1;
    /**
     * Two sample-rate counters, both starting at 0. The accessors only store and return them, so
     * any counting or comparison between the two has to happen in the callers.
     */
    private int getAudioSampleRateCounts;
    private int getAudioSampleRateCurCounts;
    private long getAudioSampleRatefd = -1;
    private TDSDKListener.TDGetChannelAuthListCallBack getChannelAuthListCallBack;
    private long getChannelEnableConfigFd = -1;
    private long getChannelIntelAlarmFd = -1;
    private TDSDKListener.TDGetChannelNumCallback getChannelNumCallback;
    private long getChannelNumFd = -1;
    private long getDevAbilityEnableFd = -1;
    private TDSDKListener.TDGetDeviceInfoCallBack getDeviceInfoCallBack;
    private long getDeviceInfoFd = -1;
    private TDSDKListener.TDGetDeviceKernelVersionCallBack getDeviceKernelVersionCallBack;
    private TDSDKListener.TDGetDeviceWgVersionCallBack getDeviceWgVersionCallBack;
    private long getDvrTimeEnabledfd = -1;
    private long getEasyDeviceInfoFd = -1;
    private long getfaceAlarmEnableFd = -1;
    private long getfaceAlarmEnableIsShowFd = -1;
    private long getFaceLibAndEnableFd = -1;
    private TDSDKListener.TDGetFaceLibListCallBack getFaceLibListCallBack;
    private long getKernelVersionFd = -1;
    private long getOfflineAlarmEnableFd = -1;
    private TDSDKListener.TDGetP2PAlarmInCountCallback getP2PAlarmInCountCallback;
    private TDSDKListener.TDGetP2PAlarmPushEnableCallBack getP2PAlarmPushEnableCallBack;
    private TDSDKListener.TDGetP2PChannelEnableConfigCallBack getP2PChannelEnableConfigCallBack;
    private long getP2PDevAbilityEnableCallBackFd = -1;
    private TDSDKListener.TDGetP2PFaceAlarmEnableCallBack getP2PFaceAlarmEnableCallBack;
    private TDSDKListener.TDGetP2PFaceAlarmEnableIsShowCallBack getP2PFaceAlarmEnableIsShowCallBack;
    private TDSDKListener.TDGetP2PHostEnableAbilityCallBack getP2PHostEnableAbilityCallBack;
    private TDSDKListener.TDGetP2POffLineAlarmEnableCallBack getP2POffLineAlarmEnableCallBack;
    private TDSDKListener.TDGetUserManegeCallBack getUserManegeCallBack;
    private long getUserMangeFd = -1;
    private long getWgVersionFd = -1;
    /**
     * iAddType, iDevTypeId, iSubConnType and isOnline are raw ints with no range checks. isOnline
     * is an int rather than a boolean, so it can hold more than two states.
     */
    private int iAddType;
    /**
     * The alarm-input and channel counts start at 0 and are not tied to the size of
     * channelAuthList. A stored 0 cannot be told apart from a count that was never written.
     */
    private int iAlarmInCount;
    private int iChannelCount;
    private int iDevTypeId;
    private long imageDownloadFd = -1;
    private int isOnline;
    private int iSubConnType;
    /**
     * logonFailedReason starts at -1, and logonFd also starts at -1 even though it is an int
     * unlike the long request handles. Both keep -1 until their setters run.
     */
    private int logonFailedReason = -1;
    private int logonFd = -1;
    /**
     * Credentials are kept as plain Strings. getPassword and getUsername return the stored
     * references as is.
     */
    private String password;
    private String productId;
    private int samples_per_sec;
    private long selfTestFd = -1;
    private TDSDKListener.TDSelfTestOrRestartCallBack selfTestOrRestartCallBack;
    private String serverId;
    private TDSDKListener.TDSet3DPointCallBack set3DPointCallBack;
    private long set3DPointFd = -1;
    private TDSDKListener.TDSetAlarmOutCallback setAlarmOutCallback;
    private long setAlarmOutFd = -1;
    private long setAlarmPushEnableFd = -1;
    private TDSDKListener.TDSetCruiseCallBack setCruiseCallBack;
    private long setCruiseFd = -1;
    private long setDvrTimeEnabledfd = -1;
    private long setfaceAlarmEnableFd = -1;
    private long setOfflineAlarmEnableFd = -1;
    private TDSDKListener.TDSetP2PAlarmEnableCallBack setP2PAlarmEnableCallBack;
    private long setP2PAlarmEnableFd = -1;
    private TDSDKListener.TDSetP2PAlarmPushEnableCallBack setP2PAlarmPushEnableCallBack;
    private TDSDKListener.TDSetP2PFaceAlarmEnableCallBack setP2PFaceAlarmEnableCallBack;
    private long setP2PFaceAlarmEnableFd = -1;
    private TDSDKListener.TDSetP2POffLineAlarmEnableCallBack setP2POffLineAlarmEnableCallBack;
    private TDSDKListener.TDSetUserManegeCallBack setUserManegeCallBack;
    private long setUserMangeFd = -1;
    private int smartIpcType;
    private TDSDKListener.TDStartAudioAMRPlayCallBack startAudioAMRPlayCallBack;
    private TDSDKListener.TDStartAudioAMRPlayCallBack startAudioRecordingPlayCallBack;
    private TDSDKListener.TDStartUploadFacePicCallBack startUploadFacePicCallBack;
    private TDSDKListener.TDStopUploadFacePicCallBack stopUploadFacePicCallBack;
    private String strKernelVersion;
    private long synchronizeFd = -1;
    private long tdGetNetworkWhiteBlackList;
    private long tdSetNetworkWhiteBlackList;
    private TDSDKListener.TDSynchronizeTimeAndZoneCallBack timeAndZoneCallBack;
    /**
     * Holds the same UserManageCMD type that savUusersManage takes as its command, and starts
     * null. Storing a value here is independent of that call's argument.
     */
    private UserManageCMD userManageCMD;
    private String username;
    private String wgVersion;

    public long getAddFaceLibFd() {
        return addFaceLibFd;
    }

    public void setAddFaceLibFd(long addFaceLibFd) {
        this.addFaceLibFd = addFaceLibFd;
    }

    public TDSDKListener.TDAddFaceLibListCallBack getAddFaceLibListCallBack() {
        return addFaceLibListCallBack;
    }

    public void setAddFaceLibListCallBack(TDSDKListener.TDAddFaceLibListCallBack addFaceLibListCallBack) {
        this.addFaceLibListCallBack = addFaceLibListCallBack;
    }

    public int getBit_per_sample() {
        return bit_per_sample;
    }

    public void setBit_per_sample(int bit_per_sample) {
        this.bit_per_sample = bit_per_sample;
    }

    public void setBlNotifyEnable(boolean blNotifyEnable) {
        this.blNotifyEnable = blNotifyEnable;
    }

    public int getChannelAudioSample() {
        return channelAudioSample;
    }

    public void setChannelAudioSample(int channelAudioSample) {
        this.channelAudioSample = channelAudioSample;
    }

    public List<TDChannelAuth> getChannelAuthList() {
        return channelAuthList;
    }

    public void setChannelAuthList(List<TDChannelAuth> channelAuthList) {
        this.channelAuthList = channelAuthList;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public TDDeviceAuth getDeviceAuth() {
        return deviceAuth;
    }

    public void setDeviceAuth(TDDeviceAuth deviceAuth) {
        this.deviceAuth = deviceAuth;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public TDSDKListener.TDDownloadCallBack getDownloadCallBack() {
        return downloadCallBack;
    }

    public void setDownloadCallBack(TDSDKListener.TDDownloadCallBack downloadCallBack) {
        this.downloadCallBack = downloadCallBack;
    }

    public int getFaceLibIndex() {
        return faceLibIndex;
    }

    public void setFaceLibIndex(int faceLibIndex) {
        this.faceLibIndex = faceLibIndex;
    }

    public List<FaceLibraryInfo> getFaceLibraryInfoList() {
        return faceLibraryInfoList;
    }

    public TDSDKListener.TDFormatDiskCallBack getFormatDiskCallBack() {
        return formatDiskCallBack;
    }

    public void setFormatDiskCallBack(TDSDKListener.TDFormatDiskCallBack formatDiskCallBack) {
        this.formatDiskCallBack = formatDiskCallBack;
    }

    public long getGetAlarmInCountFd() {
        return getAlarmInCountFd;
    }

    public void setGetAlarmInCountFd(long getAlarmInCountFd) {
        this.getAlarmInCountFd = getAlarmInCountFd;
    }

    public TDSDKListener.TDGetAlarmOutCallback getGetAlarmOutCallback() {
        return getAlarmOutCallback;
    }

    public void setGetAlarmOutCallback(TDSDKListener.TDGetAlarmOutCallback getAlarmOutCallback) {
        this.getAlarmOutCallback = getAlarmOutCallback;
    }

    public long getGetAlarmOutFd() {
        return getAlarmOutFd;
    }

    public void setGetAlarmOutFd(long getAlarmOutFd) {
        this.getAlarmOutFd = getAlarmOutFd;
    }

    public long getGetAlarmPushEnableFd() {
        return getAlarmPushEnableFd;
    }

    public void setGetAlarmPushEnableFd(long getAlarmPushEnableFd) {
        this.getAlarmPushEnableFd = getAlarmPushEnableFd;
    }

    public int getGetAudioSampleRateCounts() {
        return getAudioSampleRateCounts;
    }

    public void setGetAudioSampleRateCounts(int getAudioSampleRateCounts) {
        this.getAudioSampleRateCounts = getAudioSampleRateCounts;
    }

    public int getGetAudioSampleRateCurCounts() {
        return getAudioSampleRateCurCounts;
    }

    public void setGetAudioSampleRateCurCounts(int getAudioSampleRateCurCounts) {
        this.getAudioSampleRateCurCounts = getAudioSampleRateCurCounts;
    }

    public long getGetAudioSampleRatefd() {
        return getAudioSampleRatefd;
    }

    public void setGetAudioSampleRatefd(long getAudioSampleRatefd) {
        this.getAudioSampleRatefd = getAudioSampleRatefd;
    }

    public TDSDKListener.TDGetChannelAuthListCallBack getGetChannelAuthListCallBack() {
        return getChannelAuthListCallBack;
    }

    public void setGetChannelAuthListCallBack(TDSDKListener.TDGetChannelAuthListCallBack getChannelAuthListCallBack) {
        this.getChannelAuthListCallBack = getChannelAuthListCallBack;
    }

    public long getGetChannelEnableConfigFd() {
        return getChannelEnableConfigFd;
    }

    public void setGetChannelEnableConfigFd(long getChannelEnableConfigFd) {
        this.getChannelEnableConfigFd = getChannelEnableConfigFd;
    }

    public long getGetChannelIntelAlarmFd() {
        return getChannelIntelAlarmFd;
    }

    public void setGetChannelIntelAlarmFd(long getChannelIntelAlarmFd) {
        this.getChannelIntelAlarmFd = getChannelIntelAlarmFd;
    }

    public TDSDKListener.TDGetChannelNumCallback getGetChannelNumCallback() {
        return getChannelNumCallback;
    }

    public void setGetChannelNumCallback(TDSDKListener.TDGetChannelNumCallback getChannelNumCallback) {
        this.getChannelNumCallback = getChannelNumCallback;
    }

    public long getGetChannelNumFd() {
        return getChannelNumFd;
    }

    public void setGetChannelNumFd(long getChannelNumFd) {
        this.getChannelNumFd = getChannelNumFd;
    }

    public long getGetDevAbilityEnableFd() {
        return getDevAbilityEnableFd;
    }

    public void setGetDevAbilityEnableFd(long getDevAbilityEnableFd) {
        this.getDevAbilityEnableFd = getDevAbilityEnableFd;
    }

    public TDSDKListener.TDGetDeviceInfoCallBack getGetDeviceInfoCallBack() {
        return getDeviceInfoCallBack;
    }

    public void setGetDeviceInfoCallBack(TDSDKListener.TDGetDeviceInfoCallBack getDeviceInfoCallBack) {
        this.getDeviceInfoCallBack = getDeviceInfoCallBack;
    }

    public long getGetDeviceInfoFd() {
        return getDeviceInfoFd;
    }

    public void setGetDeviceInfoFd(long getDeviceInfoFd) {
        this.getDeviceInfoFd = getDeviceInfoFd;
    }

    public TDSDKListener.TDGetDeviceKernelVersionCallBack getGetDeviceKernelVersionCallBack() {
        return getDeviceKernelVersionCallBack;
    }

    public void setGetDeviceKernelVersionCallBack(TDSDKListener.TDGetDeviceKernelVersionCallBack getDeviceKernelVersionCallBack) {
        this.getDeviceKernelVersionCallBack = getDeviceKernelVersionCallBack;
    }

    public TDSDKListener.TDGetDeviceWgVersionCallBack getGetDeviceWgVersionCallBack() {
        return getDeviceWgVersionCallBack;
    }

    public void setGetDeviceWgVersionCallBack(TDSDKListener.TDGetDeviceWgVersionCallBack getDeviceWgVersionCallBack) {
        this.getDeviceWgVersionCallBack = getDeviceWgVersionCallBack;
    }

    public long getGetDvrTimeEnabledfd() {
        return getDvrTimeEnabledfd;
    }

    public void setGetDvrTimeEnabledfd(long getDvrTimeEnabledfd) {
        this.getDvrTimeEnabledfd = getDvrTimeEnabledfd;
    }

    public long getGetEasyDeviceInfoFd() {
        return getEasyDeviceInfoFd;
    }

    public void setGetEasyDeviceInfoFd(long getEasyDeviceInfoFd) {
        this.getEasyDeviceInfoFd = getEasyDeviceInfoFd;
    }

    public long getGetfaceAlarmEnableFd() {
        return getfaceAlarmEnableFd;
    }

    public void setGetfaceAlarmEnableFd(long getfaceAlarmEnableFd) {
        this.getfaceAlarmEnableFd = getfaceAlarmEnableFd;
    }

    public long getGetfaceAlarmEnableIsShowFd() {
        return getfaceAlarmEnableIsShowFd;
    }

    public void setGetfaceAlarmEnableIsShowFd(long getfaceAlarmEnableIsShowFd) {
        this.getfaceAlarmEnableIsShowFd = getfaceAlarmEnableIsShowFd;
    }

    public long getGetFaceLibAndEnableFd() {
        return getFaceLibAndEnableFd;
    }

    public void setGetFaceLibAndEnableFd(long getFaceLibAndEnableFd) {
        this.getFaceLibAndEnableFd = getFaceLibAndEnableFd;
    }

    public TDSDKListener.TDGetFaceLibListCallBack getGetFaceLibListCallBack() {
        return getFaceLibListCallBack;
    }

    public void setGetFaceLibListCallBack(TDSDKListener.TDGetFaceLibListCallBack getFaceLibListCallBack) {
        this.getFaceLibListCallBack = getFaceLibListCallBack;
    }

    public long getGetKernelVersionFd() {
        return getKernelVersionFd;
    }

    public void setGetKernelVersionFd(long getKernelVersionFd) {
        this.getKernelVersionFd = getKernelVersionFd;
    }

    public long getGetOfflineAlarmEnableFd() {
        return getOfflineAlarmEnableFd;
    }

    public void setGetOfflineAlarmEnableFd(long getOfflineAlarmEnableFd) {
        this.getOfflineAlarmEnableFd = getOfflineAlarmEnableFd;
    }

    public TDSDKListener.TDGetP2PAlarmInCountCallback getGetP2PAlarmInCountCallback() {
        return getP2PAlarmInCountCallback;
    }

    public void setGetP2PAlarmInCountCallback(TDSDKListener.TDGetP2PAlarmInCountCallback getP2PAlarmInCountCallback) {
        this.getP2PAlarmInCountCallback = getP2PAlarmInCountCallback;
    }

    public TDSDKListener.TDGetP2PAlarmPushEnableCallBack getGetP2PAlarmPushEnableCallBack() {
        return getP2PAlarmPushEnableCallBack;
    }

    public void setGetP2PAlarmPushEnableCallBack(TDSDKListener.TDGetP2PAlarmPushEnableCallBack getP2PAlarmPushEnableCallBack) {
        this.getP2PAlarmPushEnableCallBack = getP2PAlarmPushEnableCallBack;
    }

    public TDSDKListener.TDGetP2PChannelEnableConfigCallBack getGetP2PChannelEnableConfigCallBack() {
        return getP2PChannelEnableConfigCallBack;
    }

    public void setGetP2PChannelEnableConfigCallBack(TDSDKListener.TDGetP2PChannelEnableConfigCallBack getP2PChannelEnableConfigCallBack) {
        this.getP2PChannelEnableConfigCallBack = getP2PChannelEnableConfigCallBack;
    }

    public long getGetP2PDevAbilityEnableCallBackFd() {
        return getP2PDevAbilityEnableCallBackFd;
    }

    public void setGetP2PDevAbilityEnableCallBackFd(long getP2PDevAbilityEnableCallBackFd) {
        this.getP2PDevAbilityEnableCallBackFd = getP2PDevAbilityEnableCallBackFd;
    }

    public TDSDKListener.TDGetP2PFaceAlarmEnableCallBack getGetP2PFaceAlarmEnableCallBack() {
        return getP2PFaceAlarmEnableCallBack;
    }

    public void setGetP2PFaceAlarmEnableCallBack(TDSDKListener.TDGetP2PFaceAlarmEnableCallBack getP2PFaceAlarmEnableCallBack) {
        this.getP2PFaceAlarmEnableCallBack = getP2PFaceAlarmEnableCallBack;
    }

    public TDSDKListener.TDGetP2PFaceAlarmEnableIsShowCallBack getGetP2PFaceAlarmEnableIsShowCallBack() {
        return getP2PFaceAlarmEnableIsShowCallBack;
    }

    public void setGetP2PFaceAlarmEnableIsShowCallBack(TDSDKListener.TDGetP2PFaceAlarmEnableIsShowCallBack getP2PFaceAlarmEnableIsShowCallBack) {
        this.getP2PFaceAlarmEnableIsShowCallBack = getP2PFaceAlarmEnableIsShowCallBack;
    }

    public TDSDKListener.TDGetP2PHostEnableAbilityCallBack getGetP2PHostEnableAbilityCallBack() {
        return getP2PHostEnableAbilityCallBack;
    }

    public void setGetP2PHostEnableAbilityCallBack(TDSDKListener.TDGetP2PHostEnableAbilityCallBack getP2PHostEnableAbilityCallBack) {
        this.getP2PHostEnableAbilityCallBack = getP2PHostEnableAbilityCallBack;
    }

    public TDSDKListener.TDGetP2POffLineAlarmEnableCallBack getGetP2POffLineAlarmEnableCallBack() {
        return getP2POffLineAlarmEnableCallBack;
    }

    public void setGetP2POffLineAlarmEnableCallBack(TDSDKListener.TDGetP2POffLineAlarmEnableCallBack getP2POffLineAlarmEnableCallBack) {
        this.getP2POffLineAlarmEnableCallBack = getP2POffLineAlarmEnableCallBack;
    }

    public TDSDKListener.TDGetUserManegeCallBack getGetUserManegeCallBack() {
        return getUserManegeCallBack;
    }

    public void setGetUserManegeCallBack(TDSDKListener.TDGetUserManegeCallBack getUserManegeCallBack) {
        this.getUserManegeCallBack = getUserManegeCallBack;
    }

    public long getGetUserMangeFd() {
        return getUserMangeFd;
    }

    public void setGetUserMangeFd(long getUserMangeFd) {
        this.getUserMangeFd = getUserMangeFd;
    }

    public long getGetWgVersionFd() {
        return getWgVersionFd;
    }

    public void setGetWgVersionFd(long getWgVersionFd) {
        this.getWgVersionFd = getWgVersionFd;
    }

    public int getiAddType() {
        return iAddType;
    }

    public void setiAddType(int iAddType) {
        this.iAddType = iAddType;
    }

    public int getiAlarmInCount() {
        return iAlarmInCount;
    }

    public void setiAlarmInCount(int iAlarmInCount) {
        this.iAlarmInCount = iAlarmInCount;
    }

    public int getiChannelCount() {
        return iChannelCount;
    }

    public void setiChannelCount(int iChannelCount) {
        this.iChannelCount = iChannelCount;
    }

    public int getiDevTypeId() {
        return iDevTypeId;
    }

    public void setiDevTypeId(int iDevTypeId) {
        this.iDevTypeId = iDevTypeId;
    }

    public long getImageDownloadFd() {
        return imageDownloadFd;
    }

    public void setImageDownloadFd(long imageDownloadFd) {
        this.imageDownloadFd = imageDownloadFd;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public int getiSubConnType() {
        return iSubConnType;
    }

    public void setiSubConnType(int iSubConnType) {
        this.iSubConnType = iSubConnType;
    }

    public int getLogonFailedReason() {
        return logonFailedReason;
    }

    public void setLogonFailedReason(int logonFailedReason) {
        this.logonFailedReason = logonFailedReason;
    }

    /**
     * Handle type is int, so a value kept as a long elsewhere must be narrowed before it is passed
     * to setLogonFd.
     */
    public int getLogonFd() {
        return logonFd;
    }

    public void setLogonFd(int logonFd) {
        this.logonFd = logonFd;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getSamples_per_sec() {
        return samples_per_sec;
    }

    public void setSamples_per_sec(int samples_per_sec) {
        this.samples_per_sec = samples_per_sec;
    }

    public long getSelfTestFd() {
        return selfTestFd;
    }

    public void setSelfTestFd(long selfTestFd) {
        this.selfTestFd = selfTestFd;
    }

    public TDSDKListener.TDSelfTestOrRestartCallBack getSelfTestOrRestartCallBack() {
        return selfTestOrRestartCallBack;
    }

    public void setSelfTestOrRestartCallBack(TDSDKListener.TDSelfTestOrRestartCallBack selfTestOrRestartCallBack) {
        this.selfTestOrRestartCallBack = selfTestOrRestartCallBack;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public TDSDKListener.TDSet3DPointCallBack getSet3DPointCallBack() {
        return set3DPointCallBack;
    }

    public void setSet3DPointCallBack(TDSDKListener.TDSet3DPointCallBack set3DPointCallBack) {
        this.set3DPointCallBack = set3DPointCallBack;
    }

    public long getSet3DPointFd() {
        return set3DPointFd;
    }

    public void setSet3DPointFd(long set3DPointFd) {
        this.set3DPointFd = set3DPointFd;
    }

    public TDSDKListener.TDSetAlarmOutCallback getSetAlarmOutCallback() {
        return setAlarmOutCallback;
    }

    public void setSetAlarmOutCallback(TDSDKListener.TDSetAlarmOutCallback setAlarmOutCallback) {
        this.setAlarmOutCallback = setAlarmOutCallback;
    }

    public long getSetAlarmOutFd() {
        return setAlarmOutFd;
    }

    public void setSetAlarmOutFd(long setAlarmOutFd) {
        this.setAlarmOutFd = setAlarmOutFd;
    }

    public long getSetAlarmPushEnableFd() {
        return setAlarmPushEnableFd;
    }

    public void setSetAlarmPushEnableFd(long setAlarmPushEnableFd) {
        this.setAlarmPushEnableFd = setAlarmPushEnableFd;
    }

    public TDSDKListener.TDSetCruiseCallBack getSetCruiseCallBack() {
        return setCruiseCallBack;
    }

    public void setSetCruiseCallBack(TDSDKListener.TDSetCruiseCallBack setCruiseCallBack) {
        this.setCruiseCallBack = setCruiseCallBack;
    }

    public long getSetCruiseFd() {
        return setCruiseFd;
    }

    public void setSetCruiseFd(long setCruiseFd) {
        this.setCruiseFd = setCruiseFd;
    }

    public long getSetDvrTimeEnabledfd() {
        return setDvrTimeEnabledfd;
    }

    public void setSetDvrTimeEnabledfd(long setDvrTimeEnabledfd) {
        this.setDvrTimeEnabledfd = setDvrTimeEnabledfd;
    }

    public long getSetfaceAlarmEnableFd() {
        return setfaceAlarmEnableFd;
    }

    public void setSetfaceAlarmEnableFd(long setfaceAlarmEnableFd) {
        this.setfaceAlarmEnableFd = setfaceAlarmEnableFd;
    }

    public long getSetOfflineAlarmEnableFd() {
        return setOfflineAlarmEnableFd;
    }

    public void setSetOfflineAlarmEnableFd(long setOfflineAlarmEnableFd) {
        this.setOfflineAlarmEnableFd = setOfflineAlarmEnableFd;
    }

    public TDSDKListener.TDSetP2PAlarmEnableCallBack getSetP2PAlarmEnableCallBack() {
        return setP2PAlarmEnableCallBack;
    }

    public void setSetP2PAlarmEnableCallBack(TDSDKListener.TDSetP2PAlarmEnableCallBack setP2PAlarmEnableCallBack) {
        this.setP2PAlarmEnableCallBack = setP2PAlarmEnableCallBack;
    }

    public long getSetP2PAlarmEnableFd() {
        return setP2PAlarmEnableFd;
    }

    public void setSetP2PAlarmEnableFd(long setP2PAlarmEnableFd) {
        this.setP2PAlarmEnableFd = setP2PAlarmEnableFd;
    }

    public TDSDKListener.TDSetP2PAlarmPushEnableCallBack getSetP2PAlarmPushEnableCallBack() {
        return setP2PAlarmPushEnableCallBack;
    }

    public void setSetP2PAlarmPushEnableCallBack(TDSDKListener.TDSetP2PAlarmPushEnableCallBack setP2PAlarmPushEnableCallBack) {
        this.setP2PAlarmPushEnableCallBack = setP2PAlarmPushEnableCallBack;
    }

    public TDSDKListener.TDSetP2PFaceAlarmEnableCallBack getSetP2PFaceAlarmEnableCallBack() {
        return setP2PFaceAlarmEnableCallBack;
    }

    public void setSetP2PFaceAlarmEnableCallBack(TDSDKListener.TDSetP2PFaceAlarmEnableCallBack setP2PFaceAlarmEnableCallBack) {
        this.setP2PFaceAlarmEnableCallBack = setP2PFaceAlarmEnableCallBack;
    }

    public long getSetP2PFaceAlarmEnableFd() {
        return setP2PFaceAlarmEnableFd;
    }

    public void setSetP2PFaceAlarmEnableFd(long setP2PFaceAlarmEnableFd) {
        this.setP2PFaceAlarmEnableFd = setP2PFaceAlarmEnableFd;
    }

    public TDSDKListener.TDSetP2POffLineAlarmEnableCallBack getSetP2POffLineAlarmEnableCallBack() {
        return setP2POffLineAlarmEnableCallBack;
    }

    public void setSetP2POffLineAlarmEnableCallBack(TDSDKListener.TDSetP2POffLineAlarmEnableCallBack setP2POffLineAlarmEnableCallBack) {
        this.setP2POffLineAlarmEnableCallBack = setP2POffLineAlarmEnableCallBack;
    }

    public TDSDKListener.TDSetUserManegeCallBack getSetUserManegeCallBack() {
        return setUserManegeCallBack;
    }

    public void setSetUserManegeCallBack(TDSDKListener.TDSetUserManegeCallBack setUserManegeCallBack) {
        this.setUserManegeCallBack = setUserManegeCallBack;
    }

    public long getSetUserMangeFd() {
        return setUserMangeFd;
    }

    public void setSetUserMangeFd(long setUserMangeFd) {
        this.setUserMangeFd = setUserMangeFd;
    }

    public int getSmartIpcType() {
        return smartIpcType;
    }

    public TDSDKListener.TDStartAudioAMRPlayCallBack getStartAudioAMRPlayCallBack() {
        return startAudioAMRPlayCallBack;
    }

    public void setStartAudioAMRPlayCallBack(TDSDKListener.TDStartAudioAMRPlayCallBack startAudioAMRPlayCallBack) {
        this.startAudioAMRPlayCallBack = startAudioAMRPlayCallBack;
    }

    public TDSDKListener.TDStartAudioAMRPlayCallBack getStartAudioRecordingPlayCallBack() {
        return startAudioRecordingPlayCallBack;
    }

    public TDSDKListener.TDStartUploadFacePicCallBack getStartUploadFacePicCallBack() {
        return startUploadFacePicCallBack;
    }

    public void setStartUploadFacePicCallBack(TDSDKListener.TDStartUploadFacePicCallBack startUploadFacePicCallBack) {
        this.startUploadFacePicCallBack = startUploadFacePicCallBack;
    }

    public TDSDKListener.TDStopUploadFacePicCallBack getStopUploadFacePicCallBack() {
        return stopUploadFacePicCallBack;
    }

    public void setStopUploadFacePicCallBack(TDSDKListener.TDStopUploadFacePicCallBack stopUploadFacePicCallBack) {
        this.stopUploadFacePicCallBack = stopUploadFacePicCallBack;
    }

    public String getStrKernelVersion() {
        return strKernelVersion;
    }

    public void setStrKernelVersion(String strKernelVersion) {
        this.strKernelVersion = strKernelVersion;
    }

    public long getSynchronizeFd() {
        return synchronizeFd;
    }

    public void setSynchronizeFd(long synchronizeFd) {
        this.synchronizeFd = synchronizeFd;
    }

    public long getTdGetNetworkWhiteBlackList() {
        return tdGetNetworkWhiteBlackList;
    }

    public void setTdGetNetworkWhiteBlackList(long tdGetNetworkWhiteBlackList) {
        this.tdGetNetworkWhiteBlackList = tdGetNetworkWhiteBlackList;
    }

    public void setTdSetNetworkWhiteBlackList(long tdSetNetworkWhiteBlackList) {
        this.tdSetNetworkWhiteBlackList = tdSetNetworkWhiteBlackList;
    }

    public TDSDKListener.TDSynchronizeTimeAndZoneCallBack getTimeAndZoneCallBack() {
        return timeAndZoneCallBack;
    }

    public void setTimeAndZoneCallBack(TDSDKListener.TDSynchronizeTimeAndZoneCallBack timeAndZoneCallBack) {
        this.timeAndZoneCallBack = timeAndZoneCallBack;
    }

    public UserManageCMD getUserManageCMD() {
        return userManageCMD;
    }

    public void setUserManageCMD(UserManageCMD userManageCMD) {
        this.userManageCMD = userManageCMD;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getWgVersion() {
        return wgVersion;
    }

    public void setWgVersion(String wgVersion) {
        this.wgVersion = wgVersion;
    }

    /**
     * The Wi-Fi provisioning methods (this one, activationDevice, changeDeviceWifiWorkMode,
     * getDevctivationStatus, getDeviceFactoryID, getDevisCN, getHostInfoByFactoryId,
     * modifyPwdToActiveDevice, setWifiIPCConfig) each take a TDWifi listener and return void. The
     * listener is the only result path in their signatures.
     */
    public abstract void activateDeviceP2PConfig(TDSDKListener.TDWifiDeviceConfigCallBack wifiDeviceConfigCallBack);

    /**
     * Takes the device id as an argument rather than reading the deviceId field, so the id passed
     * here need not match getDeviceId.
     */
    public abstract void activationDevice(String productCode, String devId, TDSDKListener.TDWifiActivationCallBack wifiActivationCallBack);

    /**
     * addAudioRecord, modifyAudioRecording and notifyCameraUpdateAudio take a whole
     * RecordingAudioEx. deleteAudioRecording identifies a recording only by its string id.
     */
    public abstract void addAudioRecord(RecordingAudioEx recordingAudioEx, TDSDKListener.TDAddAudioRecordCallBack addAudioRecordCallBack);

    /**
     * Its listener type is the same one held in addFaceLibListCallBack next to addFaceLibFd. Those
     * two fields are where an implementation can keep the listener and the handle together.
     */
    public abstract void addFaceLib(String strFaceLibName, String strDescription, TDSDKListener.TDAddFaceLibListCallBack callback);

    public abstract void changeDeviceWifiWorkMode(TDSDKListener.TDWifiSTACallBack wifiSTACallBack);

    /**
     * New credentials arrive only as arguments. The username and password fields change only if an
     * implementation calls their setters.
     */
    public abstract void changeLogonHostInfo(String username, String password, TDSDKListener.TDChangeLogonHostInfoCallBack changeLogonHostInfoCallBack);

    public abstract void deleteAudioRecording(String recordId, TDSDKListener.TDDeleteAudioRecordingCallBack deleteAudioRecordingCallBack);

    /**
     * Takes nothing and returns nothing, and what it releases is left to each implementation. No
     * method in this class resets the handle fields to -1.
     */
    public abstract void destroy();

    /**
     * The listener type matches the downloadCallBack field. sourcePath and savePath are plain
     * strings with no checks here, and point is a Client_DVR_TIME.
     */
    public abstract void downLoadPic(boolean byEnterMode, String sourcePath, String savePath, int channelNum, int type, Client_DVR_TIME point, TDSDKListener.TDDownloadCallBack callBack);

    /**
     * The listener type matches formatDiskCallBack. All choices about the disk operation travel in
     * the FormatDiskConfig argument.
     */
    public abstract void formatDisk(FormatDiskConfig formatDiskConfig, TDSDKListener.TDFormatDiskCallBack formatDiskCallBack);

    /**
     * get3DPresetCruiseEnable takes a per-channel number. setP2PCruise and set3DPoint have
     * matching handle and listener fields (setCruiseFd with setCruiseCallBack, set3DPointFd with
     * set3DPointCallBack) typed for their arguments.
     */
    public abstract void get3DPresetCruiseEnable(int channelNum, TDSDKListener.TDGet3DPresetCruiseAuthorityListener tdGet3DPresetCruiseAuthorityListener);

    public abstract void getAbilityArray(TDSDKListener.TDGetAbilityArrayCallBack getAbilityArrayCallBack);

    public abstract void getAbilityAssembleForFaceAlarmConfig(TDSDKListener.TDGetFacetAbilityAssembleCallBack tdGetFacetAbilityAssembleCallBack);

    /**
     * Takes an AliAbilityBean as input, whereas getAbilityArray takes only a listener.
     */
    public abstract void getAbilityObject(AliAbilityBean aliAbilityBean, TDSDKListener.TDGetAbilityObjectCallBack getAbilityObjectCallBack);

    /**
     * getAlarmOut and setAlarmOut use the listener types held in getAlarmOutCallback and
     * setAlarmOutCallback, each with a long handle field. setAlarmOut takes channel,
     * alarmOutChannel and state as separate ints.
     */
    public abstract void getAlarmOut(int channel, TDSDKListener.TDGetAlarmOutCallback callback);

    public abstract void getAlarmRecordEnable(int channelId, TDSDKListener.TDGetAlarmRecordEnableCallBack getAlarmRecordEnableCallBack);

    public abstract void getAlertAlarmDetail(TDSDKListener.TDGetAlertAlarmDetailCallBack getAlertAlarmDetailCallBack);

    public abstract void getAlertAndPresetAbility(int channel, TDSDKListener.TDGetAlertAndPresetAbilityCallBack getAlertAndPresetAbilityCallBack);

    public abstract void getAlertPlanChannel(int channelId, TDSDKListener.TDGetAlertPlanChannelCallBack getAlertPlanChannelCallBack);

    /**
     * Takes both a channel and an alertType, the same pair getVideoAlertLinePoint takes. Most
     * other alert queries here take only a channel number.
     */
    public abstract void getAlertPlanList(int iChannel, int alertType, TDSDKListener.TDGetAlertPlanListCallBack getAlertPlanListCallBack);

    public abstract void getAlertPlanState(int chn, TDSDKListener.TDGetAlertPlanStateCallBack getAlertPlanStateCallBack);

    public abstract void getAlterEnableState(int channelId, TDSDKListener.TDGetAlterEnableStateCallBack getAlterEnableStateCallBack);

    public abstract void getAudioChannelDetails(int channelId, TDSDKListener.TDGetAudioChannelDetailsCallBack getAudioChannelDetailsCallBack);

    /**
     * Takes an AlertPlanChannelsStatus object rather than a single channel number.
     */
    public abstract void getChanelAlertPlanStatus(AlertPlanChannelsStatus alertPlanChannelsStatus, TDSDKListener.TDGetChanelAlertPlanStatusCallBack getChanelAlertPlanStatusCallBack);

    /**
     * Unlike getChannelAuthList, it has neither a listener nor a return value. A caller therefore
     * cannot learn its outcome from the call itself.
     */
    public abstract void getChannelAuth();

    /**
     * The listener type matches the getChannelAuthListCallBack field.
     */
    public abstract void getChannelAuthList(TDSDKListener.TDGetChannelAuthListCallBack tdGetChannelAuthListCallBack);

    /**
     * Returns its Map, keyed by Integer, directly rather than through a listener.
     */
    public abstract Map<Integer, TDChannel> getChannelInfos();

    /**
     * Synchronous lookup returning a String for a channel number. Null handling for an unknown
     * number is left to implementations.
     */
    public abstract String getChannelIotIdByNum(int channelNum);

    public abstract void getChannelName(int channel, TDSDKListener.TDGetChannelsNameCallback callback);

    /**
     * The listener type matches getChannelNumCallback, alongside the getChannelNumFd handle. The
     * iChannelCount field is separate and is not updated by anything in this class.
     */
    public abstract void getChannelNum(TDSDKListener.TDGetChannelNumCallback callback);

    public abstract void getChannelsStatus(TDSDKListener.TDGetChannelsStatusCallback callback);

    public abstract void getCloudUpdateEnable(TDSDKListener.TDGetCloudUpdateEnableCallBack getCloudUpdateEnableCallBack);

    public abstract void getDevAbilityEnable(int chnNum, TDSDKListener.TDGetDevAbilityEnableCallBack getDevAbilityEnableCallback);

    public abstract void getDevCloudupdateGetStat(int channelNo, int iType, TDSDKListener.TDGetDevCloudupdateGetStatCallBack getDevCloudupdateGetStatCallBack);

    /**
     * Takes an int array and a separate count, iCount. Nothing here ties iCount to types.length.
     */
    public abstract void getDevCloudupdateGetVersionInfo(int channelNo, int[] types, int iCount, TDSDKListener.TDGetDevCloudupdateGetVersionInfoCallBack getDevCloudupdateGetVersionInfoCallBack);

    /**
     * getDevTimeEnable and setDevTimeEnable share both argument types, ConfigDevTime and the
     * TDGetDevTimeEnable listener. The result of a set is therefore reported through the get
     * listener type.
     */
    public abstract void getDevTimeEnable(ConfigDevTime configDevTime, TDSDKListener.TDGetDevTimeEnable getDevTimeEnable);

    public abstract void getDevctivationStatus(TDSDKListener.TDWifiActivationStatusCallBack wifiActivationStatusCallBack);

    public abstract void getDeviceFactoryID(TDSDKListener.TDWifiGetDeviceFactoryIDCallBack wifiGetDeviceFactoryIDCallBack);

    public abstract void getDeviceInfo(TDSDKListener.TDGetDeviceInfoCallBack callback);

    public abstract void getDeviceType(TDSDKListener.TDGetDeviceTypeCallBack callBack);

    public abstract void getDeviceVersionInfo(TDSDKListener.TDGetDeviceVersionInfoCallBack getDeviceVersionInfoCallBack);

    public abstract void getDevisCN(TDSDKListener.TDWifiGetDevisCNCallBack wifiGetDevisCNCallBack);

    public abstract void getDownLoadProgress(TDSDKListener.TDGetDownLoadProgressCallBack getDownLoadProgressCallBack);

    public abstract void getFaceLibList(TDSDKListener.TDGetFaceLibListCallBack callback);

    /**
     * getFlashState and getLasterState share TDGetFlashOrLasterCallBack. setFlashOrLasterState
     * serves both, with an int code next to the boolean, and this class defines no code values.
     */
    public abstract void getFlashState(int chnNum, TDSDKListener.TDGetFlashOrLasterCallBack getFlashCallBack);

    /**
     * Returns a CloudAccount synchronously for the given regId instead of through a listener.
     */
    public abstract CloudAccount getHostCloudInfo(String regId);

    public abstract void getHostEnableAbility(TDSDKListener.TDGetP2PHostEnableAbilityCallBack callBack);

    public abstract void getHostInfoByFactoryId(String factoryId, TDSDKListener.TDWifiGetHostInfoByFactoryIdIDCallBack getHostInfoByFactoryIdIDCallBack);

    public abstract void getHostNewVigilanceEnable(TDSDKListener.TDGetHostNewVigilanceEnableCallBack getHostNewVigilanceEnableCallBack);

    public abstract void getInfraredLamStatus(TDSDKListener.TDGetInfraredLamStatusCallBack getInfraredLamStatusCallBack);

    /**
     * The listener type matches getDeviceKernelVersionCallBack, with strKernelVersion and
     * getKernelVersionFd as matching fields. getWgVersion has the same shape, with wgVersion and
     * getWgVersionFd.
     */
    public abstract void getKernelVersion(TDSDKListener.TDGetDeviceKernelVersionCallBack callback);

    public abstract void getLasterState(int chnNum, TDSDKListener.TDGetFlashOrLasterCallBack getLasterCallback);

    public abstract void getLightStatus(TDSDKListener.TDGetLightStatusCallBack getLightStatusCallBack);

    /**
     * getManualRecord and setManualRecord both take a SetManualRecord object alongside the channel
     * number.
     */
    public abstract void getManualRecord(int channelNo, SetManualRecord setManualRecord, TDSDKListener.TDGetManualRecordCallBack getManualRecordCallBack);

    /**
     * The read side takes only a listener. setNetworkWhiteBlackList takes a ConfigBlackwhite plus
     * its listener.
     */
    public abstract void getNetworkWhiteBlackList(TDSDKListener.TDGetNetworkWhiteBlackList getNetworkWhiteBlackList);

    public abstract void getOldAlertChannels(int channelNo, TDSDKListener.TDGetOldAlertChannelsCallBack getOldAlertChannelsCallBack);

    public abstract void getP2PAlarmInCount(TDSDKListener.TDGetP2PAlarmInCountCallback callback);

    /**
     * Argument order differs across the alarm-enable methods. This one takes (iAlarmInEnable,
     * iChannel), setP2PAlarmPushEnable takes (iAlarmInEnable, iChannel, enable), and
     * setP2PAlarmEnable takes (iAlarmInEnable, enable, iChannel). Every int is unchecked, so a
     * swap compiles silently.
     */
    public abstract void getP2PAlarmPushEnable(int iAlarmInEnable, int iChannel, TDSDKListener.TDGetP2PAlarmPushEnableCallBack callback);

    public abstract void getP2PChannelEnableConfig(int channelNo, TDSDKListener.TDGetP2PChannelEnableConfigCallBack callback);

    /**
     * getP2PDeviceUpdateVersionInfo, getP2PUpdateStatus, modifyDeviceVersion and
     * startP2PDeviceUpdate each take a DeviceVersion. This one names it oldVersionInfo.
     */
    public abstract void getP2PDeviceUpdateVersionInfo(DeviceVersion oldVersionInfo, TDSDKListener.TDGetP2PDeviceUpdateVersionInfoCallBack getVersionInfoCallBack);

    public abstract void getP2PDeviceVersionInfo(TDSDKListener.TDGetP2PDeviceVersionInfoCallBack deviceVersionInfoCallBack);

    public abstract void getP2PFaceAlarmEnable(TDSDKListener.TDGetP2PFaceAlarmEnableCallBack callback);

    /**
     * Takes a faceLibID int. That argument is independent of the faceLibIndex field.
     */
    public abstract void getP2PFaceAlarmEnableIsShow(int faceLibID, TDSDKListener.TDGetP2PFaceAlarmEnableIsShowCallBack callback);

    public abstract void getP2POffLineAlarmEnable(TDSDKListener.TDGetP2POffLineAlarmEnableCallBack callback);

    public abstract void getP2PUpdateStatus(DeviceVersion deviceVersion, TDSDKListener.TDGetP2PUpdateStatusCallBack getP2PUpdateStatusCallBack);

    public abstract void getProgressNum(TDSDKListener.TDGetProgressNumCallBack getProgressNumCallBack);

    /**
     * Takes two channel numbers, channelNo and recordDaysChannelNo, plus year and month as ints.
     * No range is declared for any of them.
     */
    public abstract void getRecordDaysWithChannelNo(int channelNo, int recordDaysChannelNo, int year, int month, TDSDKListener.TDGetRecordDaysCallBack tdGetRecordDaysCallBack);

    public abstract void getRecordModeInfo(int channelId, TDSDKListener.TDGetRecordModeInfoCallBack getRecordModeInfoCallBack);

    public abstract void getSettingAlarmParam(int channel, TDSDKListener.TDGetSettingAlarmParamCallBack getSettingAlarmParamCallBack);

    public abstract void getSmartAudios(TDSDKListener.TDGetSmartAudiosCallBack getSmartAudiosCallBack);

    public abstract void getSpeechList(int channelId, TDSDKListener.TDGetSpeechListCallBack getSpeechListCallBack);

    public abstract void getTFCardInformation(TDSDKListener.TDGetTFCardInformationCallBack getTFCardInformationCallBack);

    public abstract void getUsersManage(TDSDKListener.TDGetUserManegeCallBack callback);

    public abstract void getVideoAlertLinePoint(int channelId, int alertType, TDSDKListener.TDGetVideoAlertLinePointCallBack getVideoAlertLinePointCallBack);

    public abstract void getVideoAlertType(int channelId, TDSDKListener.TDGetVideoAlertTypeCallBack getVideoAlertTypeCallBack);

    public abstract void getVideoParam(int iChannel, TDSDKListener.TDGetVideoParamCallBack getVideoParamCallBack);

    public abstract void getWgVersion(TDSDKListener.TDGetDeviceWgVersionCallBack callback);

    /**
     * Abstract and synchronous. TDDeviceAuth has its own isAdminAuth flag, and this class does not
     * connect the two, so each implementation picks its source.
     */
    public abstract boolean isAdminAuth();

    /**
     * logoffDevice and logonDevice take no arguments and return void. Any identity or credentials
     * they use cannot come from the call itself.
     */
    public abstract void logoffDevice();

    public abstract void logonDevice();

    public abstract void modifyAudioRecording(RecordingAudioEx recordingAudioEx, TDSDKListener.TDModifyAudioRecordingCallBack modifyAudioRecordingCallBack);

    /**
     * Takes the new name as a String, with no length or null rule declared here.
     */
    public abstract void modifyChannelName(int channelId, String channelName, TDSDKListener.TDModifyChannelNameCallBack modifyChannelNameCallBack);

    public abstract void modifyDeviceVersion(DeviceVersion deviceVersion, TDSDKListener.TDModifyDeviceVersionCallBack callBack);

    public abstract void modifyPwdToActiveDevice(String devId, TDSDKListener.TDWifiModifyPwdCallBack wifiModifyPwdCallBack);

    public abstract void notifyCameraUpdateAudio(RecordingAudioEx recordingAudioEx, TDSDKListener.TDNotifyCameraUpdateAudioCallBack notifyCameraUpdateAudioCallBack);

    /**
     * Takes a bare int code whose meaning this class does not define.
     */
    public abstract void notifyDeviceLogonStatus(int code);

    /**
     * Synchronous and returns an int. It takes a channel, a speech name, a recording path and a
     * package password string.
     */
    public abstract int packageSpeech(int channel, String speechName, String recordPath, String cPackgePass);

    public abstract void playSmartAudio(String audioName, TDSDKListener.TDPlaySmartAudioCallBack playSmartAudioCallBack);

    public abstract void playSpeech(int channel, String speech, TDSDKListener.TDPlaySpeechCallBack playSpeechCallBack);

    /**
     * Takes a single UserManagementParam, a UserManageCMD, a list of params and an account string
     * at once. Which of them a given command uses is left to implementations.
     */
    public abstract void savUusersManage(UserManagementParam param, TDConstants.UserManageCMD userManageCMD, List<UserManagementParam> list, String accountInfoSN, TDSDKListener.TDSetUserManegeCallBack callback);

    public abstract void saveAlertPointList(int channelId, VideoAlertLineConfig videoAlertLineConfig, TDSDKListener.TDSaveAlertPointListCallBack saveAlertPointListCallBack);

    public abstract void saveRecordMode(int channelId, ServerTimeRecordEnable timeRecord, TDSDKListener.TDSaveRecordModeCallBack saveRecordModeCallBack);

    /**
     * The DeviceTestOrRestart value picks the action. selfTestFd and selfTestOrRestartCallBack are
     * the handle and listener fields of matching type.
     */
    public abstract void selfTestOrRestart(DeviceTestOrRestart type, TDSDKListener.TDSelfTestOrRestartCallBack callBack);

    /**
     * Takes a message id, a string and an int, with no listener and a void return.
     */
    public abstract void sendMainMessage(int msgId, String message, int arg2);

    /**
     * count is passed beside the LocationPoint array, and nothing here checks count against
     * site.length.
     */
    public abstract void set3DPoint(int channelNum, int count, LocationPoint[] site, TDSDKListener.TDSet3DPointCallBack callBack);

    public abstract void setAlarmOut(int channel, int alarmOutChannel, int state, TDSDKListener.TDSetAlarmOutCallback callback);

    public abstract void setAlarmRecordEnable(int channelId, int enable, TDSDKListener.TDSetAlarmRecordEnableCallBack setAlarmRecordEnableCallBack);

    /**
     * setAlertPlanState takes a channel with its AlertConfig, while setOldAlertPlanState takes
     * only the AlertConfig.
     */
    public abstract void setAlertPlanState(int chn, AlertConfig alertConfig, TDSDKListener.TDSetAlertPlanStateCallBack setAlertPlanStateCallBack);

    public abstract void setAlterEnableState(int channelId, boolean isEnable, TDSDKListener.TDSetAlterEnableStateCallBack setAlterEnableStateCallBack);

    /**
     * Takes only a channel and a listener, with no separate value argument.
     */
    public abstract void setChannelFilp(int iChannel, TDSDKListener.TDSetChannelFilpCallBack setChannelFilpCallBack);

    /**
     * Passes a ChannelProtectEnable object rather than a channel number and flag.
     */
    public abstract void setChannelsAlertPlanEnable(ChannelProtectEnable channelProtectEnable, TDSDKListener.TDSetChannelsAlertPlanEnableCallBack setChannelsAlertPlanEnableCallBack);

    public abstract void setDevTimeEnable(ConfigDevTime configDevTime, TDSDKListener.TDGetDevTimeEnable getDevTimeEnable);

    public abstract void setFlashOrLasterState(int chnNum, boolean isOpen, int code, TDSDKListener.TDSetFlashOrLasterCallBack setFlashCallBack);

    public abstract void setInfraredLamStatus(ConfigCommonPara commonPara, TDSDKListener.TDSetInfraredLamStatusCallBack setInfraredLamStatusCallBack);

    public abstract void setLightStatus(LightStatus lightStatus, TDSDKListener.TDSetLightStatusCallBack setLightStatusCallBack);

    public abstract void setManualRecord(int channelNo, SetManualRecord setManualRecord, TDSDKListener.TDSetManualRecordCallBack callBack);

    public abstract void setNetworkWhiteBlackList(ConfigBlackwhite configBlackwhite, TDSDKListener.TDSetNetworkWhiteBlackList getSetNetworkWhiteBlackList);

    public abstract void setOldAlertPlanState(AlertConfig alertConfig, TDSDKListener.TDSetOldAlertPlanStateCallBack setOldAlertPlanStateCallBack);

    public abstract void setP2PAlarmEnable(int iAlarmInEnable, int enable, int iChannel, TDSDKListener.TDSetP2PAlarmEnableCallBack callback);

    public abstract void setP2PAlarmPushEnable(int iAlarmInEnable, int iChannel, int enable, TDSDKListener.TDSetP2PAlarmPushEnableCallBack callback);

    public abstract void setP2PCruise(int chnNum, int index, boolean state, TDSDKListener.TDSetCruiseCallBack callBack);

    public abstract void setP2PFaceAlarmEnable(int enable, TDSDKListener.TDSetP2PFaceAlarmEnableCallBack callback);

    public abstract void setP2POffLineAlarmEnable(int enable, TDSDKListener.TDSetP2POffLineAlarmEnableCallBack callback);

    public abstract void setSettingAlarmParam(int channel, AlarmRule ar, TDSDKListener.TDSetSettingAlarmParamCallBack setSettingAlarmParamCallBack);

    public abstract void setSmartAlarmLink(ConfigAlarmLink configAlarmLink, TDSDKListener.TDSetSmartAlarmLinkCallBack setSmartAlarmLinkCallBack);

    /**
     * status is a bare int with no declared range.
     */
    public abstract void setVideoAlertPause(int channel, int status, TDSDKListener.TDSetVideoAlertPauseCallBack setVideoAlertPauseCallBack);

    /**
     * getVideoParam and setVideoParam both key on iChannel, and the set side passes a whole
     * VideoParam.
     */
    public abstract void setVideoParam(int iChannel, VideoParam videoParam, TDSDKListener.TDSetVideoParamCallBack setVideoParamCallBack);

    public abstract void setWifiIPCConfig(WLANInfo wlanInfo, TDSDKListener.TDWifiIPConfigCallBack wifiIPConfigCallBack);

    /**
     * Returns a long, the same type stopAudioAMRPlay takes. Its listener type is the one stored in
     * startAudioAMRPlayCallBack.
     */
    public abstract long startAudioAMRPlay(String fileName, TDSDKListener.TDStartAudioAMRPlayCallBack startAudioAMRPlayCallBack);

    public abstract void startDevCloudupdateBeginUpdate(int channelNo, TDSDKListener.TDStartDevCloudupdateBeginUpdateCallBack startDevCloudupdateBeginUpdateCallBack);

    public abstract void startP2PDeviceUpdate(DeviceVersion deviceVersion, TDSDKListener.TDStartP2PDeviceUpdateCallBack deviceUpdateCallBack);

    /**
     * Returns an int. stopRecordAMR takes an int named Handle.
     */
    public abstract int startRecordAMR(String amrRecordingsPath);

    /**
     * startRecorder and stopRecorder both take a channel. stopRecorder also takes a codecType that
     * startRecorder never receives.
     */
    public abstract int startRecorder(int channel, String recoderPath);

    /**
     * Returns an int and takes a listener of the type kept in startUploadFacePicCallBack.
     * stopUploadFacePic takes an int taskid with its own listener type.
     */
    public abstract int startUploadFacePic(DeploymentInfo mDeploymentInfo, TDSDKListener.TDStartUploadFacePicCallBack startUploadFacePicCallBack);

    public abstract int stopAudioAMRPlay(long audioPlay);

    public abstract int stopRecordAMR(int Handle);

    public abstract int stopRecorder(int channel, int codecType);

    public abstract int stopUploadFacePic(int taskid, TDSDKListener.TDStopUploadFacePicCallBack stopUploadFacePicCallBack);

    /**
     * Time zone and time are passed as strings, and the SynchronizeTimeAndZone value selects the
     * mode. The listener type matches timeAndZoneCallBack, and synchronizeFd is the handle field.
     */
    public abstract void synchronizeDeviceTimeAndZone(SynchronizeTimeAndZone type, String timeZone, String strTime, TDSDKListener.TDSynchronizeTimeAndZoneCallBack callBack);

    /**
     * Synchronous and returns an int. The byte array is passed as is, and this class defines no
     * size limit or format for it.
     */
    public abstract int uploadFacePicFile(int channel, byte[] data);
}
