package com.mobile.opensdk.business;

import android.content.Intent;

import androidx.annotation.Nullable;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.google.gson.Gson;
import com.mobile.common.po.AliAbilityBean;
import com.mobile.common.po.CloudAccount;
import com.mobile.common.po.ConfigAlarmLink;
import com.mobile.common.po.ConfigBlackwhite;
import com.mobile.common.po.ConfigCommonPara;
import com.mobile.common.po.DeploymentInfo;
import com.mobile.common.po.DeviceVersion;
import com.mobile.common.po.FormatDiskConfig;
import com.mobile.common.po.LightStatus;
import com.mobile.common.po.LocationPoint;
import com.mobile.common.po.RecordingAudioEx;
import com.mobile.common.po.SetManualRecord;
import com.mobile.common.po.WLANInfo;
import com.mobile.common.vo.FaceConfigEnable;
import com.mobile.opensdk.bean.BaseAliResponse;
import com.mobile.opensdk.bean.ConfigDevTime;
import com.mobile.opensdk.bean.InvokeServiceParam;
import com.mobile.opensdk.bean.TDChannel;
import com.mobile.opensdk.bean.TDDeviceAuth;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.bean.TDEnumeration;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device backed by a PanelDevice. Channels are looked up by number in channelInfos, then by the
 * channel's strid in channelThings.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {
    private final Gson mGson;
    PanelDevice devicePannel;
    /**
     * TreeMap keeps channels in ascending channel-number order when iterated.
     */
    public Map<Integer, TDChannel> channelInfos = new TreeMap<>();
    /**
     * Keyed by TDChannel.getStrid(), the same id that setFlashOrLasterState sends as the channel's
     * IotId.
     */
    public Map<String, PanelDevice> channelThings = new HashMap<>();
    private int iDevTypeId;
    private boolean recordEnable;

    @Override
    public String getChannelIotIdByNum(int channel) {
        // An unknown channel number gives null rather than an exception.
        TDChannel tdChannel = channelInfos.get(channel);
        if (tdChannel == null) {
            return null;
        }
        return tdChannel.getStrid();
    }

    @Override
    public void logoffDevice() {

    }

    @Override
    public void notifyDeviceLogonStatus(int event) {
        // The logon event goes out only as a broadcast; see sendBroadCast for its keys.
        sendBroadCast(event);
    }

    @Override
    public boolean isAdminAuth() {
        // Always reports admin rights, with no query to the device.
        return true;
    }

    @Override
    public void getUsersManage(TDSDKListener.TDGetUserManegeCallBack callBack) {
        
    }

    @Override
    public void getDeviceVersionInfo(TDSDKListener.TDGetDeviceVersionInfoCallBack callBack) {
        if (callBack == null) {
            return;
        }
        // Only the value 1 counts as online. The version is the locally held kernel version string
        // and no request is made.
        if (getIsOnline() == 1) {
            DeviceVersion deviceVersion = new DeviceVersion();
            deviceVersion.setVersion(getStrKernelVersion());
            callBack.onSuccess(deviceVersion);
        } else {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }
    }

    @Override
    public void modifyDeviceVersion(DeviceVersion deviceVersion, TDSDKListener.TDModifyDeviceVersionCallBack callBack) {

    }

    @Override
    public long startAudioAMRPlay(String filename, TDSDKListener.TDStartAudioAMRPlayCallBack callBack) {
        return 0;
    }

    @Override
    public int stopAudioAMRPlay(long playId) {
        return 0;
    }

    @Override
    public int startRecordAMR(String filename) {
        return 0;
    }

    @Override
    public int stopRecordAMR(int recordId) {
        return 0;
    }

    @Override
    public void getAlertAlarmDetail(TDSDKListener.TDGetAlertAlarmDetailCallBack callBack) {

    }

    @Override
    public void getAlarmRecordEnable(int channelNum, TDSDKListener.TDGetAlarmRecordEnableCallBack callBack) {
        
    }

    @Override
    public void setAlarmRecordEnable(int channelNum, int enableRec, TDSDKListener.TDSetAlarmRecordEnableCallBack callBack) {
        
    }

    @Override
    public void getNetworkWhiteBlackList(TDSDKListener.TDGetNetworkWhiteBlackList callBack) {
        
    }

    @Override
    public void setNetworkWhiteBlackList(ConfigBlackwhite networkWhiteBlackList, TDSDKListener.TDSetNetworkWhiteBlackList callBack) {
        
    }

    @Override
    public void setSmartAlarmLink(ConfigAlarmLink alarmLink, TDSDKListener.TDSetSmartAlarmLinkCallBack callBack) {
        
    }

    @Override
    public void set3DPoint(int channelNum, int mode, LocationPoint[] point, TDSDKListener.TDSet3DPointCallBack callBack) {
    
    }

    @Override
    public void getInfraredLamStatus(TDSDKListener.TDGetInfraredLamStatusCallBack callBack) {
        
    }

    @Override
    public void setInfraredLamStatus(ConfigCommonPara configCommonPara, TDSDKListener.TDSetInfraredLamStatusCallBack callBack) {
        
    }

    @Override
    public void getLightStatus(TDSDKListener.TDGetLightStatusCallBack callBack) {
        
    }

    @Override
    public void setLightStatus(LightStatus lightStatus, TDSDKListener.TDSetLightStatusCallBack callBack) {
        
    }

    @Override
    public void setManualRecord(int channel, SetManualRecord setManualRecord, TDSDKListener.TDSetManualRecordCallBack callBack) {
        
    }

    @Override
    public void getManualRecord(int channel, SetManualRecord setManualRecord, TDSDKListener.TDGetManualRecordCallBack callBack) {
        
    }

    @Override
    public void getAlertPlanState(int channelNum, TDSDKListener.TDGetAlertPlanStateCallBack callBack) {
        
    }

    @Override
    public void addAudioRecord(RecordingAudioEx audio, TDSDKListener.TDAddAudioRecordCallBack callBack) {
        
    }

    @Override
    public void addFaceLib(String libName, String libInfo, TDSDKListener.TDAddFaceLibListCallBack callBack) {

    }

    @Override
    public void modifyAudioRecording(RecordingAudioEx audio, TDSDKListener.TDModifyAudioRecordingCallBack callBack) {
        
    }

    @Override
    public void deleteAudioRecording(String id, TDSDKListener.TDDeleteAudioRecordingCallBack callBack) {
        
    }

    @Override
    public void getSmartAudios(TDSDKListener.TDGetSmartAudiosCallBack callBack) {
        
    }

    @Override
    public void playSmartAudio(String id, TDSDKListener.TDPlaySmartAudioCallBack callBack) {
        
    }

    @Override
    public void notifyCameraUpdateAudio(RecordingAudioEx audio, TDSDKListener.TDNotifyCameraUpdateAudioCallBack callBack) {
        
    }

    @Override
    public void getDevTimeEnable(ConfigDevTime configDevTime, TDSDKListener.TDGetDevTimeEnable callBack) {
        
    }

    @Override
    public void setDevTimeEnable(ConfigDevTime configDevTime, TDSDKListener.TDGetDevTimeEnable callBack) {
        
    }

    @Override
    public CloudAccount getHostCloudInfo(String str) {
        return null;
    }

    @Override
    public void getDevisCN(TDSDKListener.TDWifiGetDevisCNCallBack callBack) {

    }

    @Override
    public void getHostInfoByFactoryId(String factoryIdStr, TDSDKListener.TDWifiGetHostInfoByFactoryIdIDCallBack callBack) {

    }

    @Override
    public void activateDeviceP2PConfig(TDSDKListener.TDWifiDeviceConfigCallBack callBack) {

    }

    @Override
    public void activationDevice(String userName, String password, TDSDKListener.TDWifiActivationCallBack callBack) {

    }

    @Override
    public void getDevctivationStatus(TDSDKListener.TDWifiActivationStatusCallBack callBack) {

    }

    @Override
    public void changeDeviceWifiWorkMode(TDSDKListener.TDWifiSTACallBack callBack) {

    }

    @Override
    public void getDeviceFactoryID(TDSDKListener.TDWifiGetDeviceFactoryIDCallBack callBack) {
        
    }

    @Override
    public void modifyPwdToActiveDevice(String password, TDSDKListener.TDWifiModifyPwdCallBack modifyPwdCallBack) {
        
    }

    @Override
    public void changeLogonHostInfo(String hostId, String hostPassword, TDSDKListener.TDChangeLogonHostInfoCallBack callBack) {
        
    }

    @Override
    public void getP2PDeviceVersionInfo(TDSDKListener.TDGetP2PDeviceVersionInfoCallBack callBack) {
        
    }

    @Override
    public void getP2PUpdateStatus(DeviceVersion deviceVersion, TDSDKListener.TDGetP2PUpdateStatusCallBack callBack) {
        
    }

    @Override
    public void getP2PDeviceUpdateVersionInfo(DeviceVersion deviceVersion, TDSDKListener.TDGetP2PDeviceUpdateVersionInfoCallBack callBack) {
        
    }

    @Override
    public void startP2PDeviceUpdate(DeviceVersion deviceVersion, TDSDKListener.TDStartP2PDeviceUpdateCallBack callBack) {
        
    }

    @Override
    public void getProgressNum(TDSDKListener.TDGetProgressNumCallBack callBack) {
        
    }

    @Override
    public void setWifiIPCConfig(WLANInfo wlanInfo, TDSDKListener.TDWifiIPConfigCallBack ipConfigCallBack) {
        
    }

    @Override
    public int startUploadFacePic(DeploymentInfo deploymentInfo, TDSDKListener.TDStartUploadFacePicCallBack callBack) {
        return 0;
    }

    @Override
    public int uploadFacePicFile(int handle, byte[] buffer) {
        return 0;
    }

    @Override
    public int stopUploadFacePic(int handle, TDSDKListener.TDStopUploadFacePicCallBack callBack) {
        return 0;
    }

    @Override
    public void getAbilityArray(TDSDKListener.TDGetAbilityArrayCallBack callBack) {
        // Sets recordEnable only for NetVideoServer and never clears it here.
        if (iDevTypeId == TDEnumeration.DevType.NetVideoServer.getValue()) {
            recordEnable = true;
        }
        // Two ability queries are sent in one request, in this order.
        List<Map<String, Integer>> paramsList = new ArrayList<>();
        Map<String, Integer> configLangType = new HashMap<>();
        configLangType.put("Type", 0);
        // 0x7FFFFFFF is Integer.MAX_VALUE. getAbilityObject sends the same Channel value.
        configLangType.put("Channel", 0x7FFFFFFF);
        configLangType.put("Param1", 9);
        configLangType.put("Param2", 38);
        paramsList.add(configLangType);

        Map<String, Integer> faceConfig = new HashMap<>();
        faceConfig.put("Type", 0);
        faceConfig.put("Channel", 0x7FFFFFFF);
        faceConfig.put("Param1", 64);
        faceConfig.put("Param2", 2);
        paramsList.add(faceConfig);

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        List<Integer> abilityArray = new ArrayList<>();
        Map<String, Object> params = new HashMap<>();
        params.put("ParamArray", paramsList);
        // devicePannel must be set before this call.
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_DeviceAbilityArray");
        invokeServiceParam.setArgs(params);
        String requestData = new Gson().toJson(invokeServiceParam);
        devicePannel.invokeService(requestData, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, @Nullable Object o) {
                if (!b) {
                    callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                try {
                    // The panel result is expected to be JSON text under a "data" object.
                    JSONObject input = new JSONObject((String) o);
                    JSONObject data = input.optJSONObject("data");
                    if (data == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONArray jsonArray = data.optJSONArray("ParamArray");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // optString gives a nested object as its JSON text, so it is parsed
                            // again below. A missing element gives "" rather than null, and new
                            // JSONObject("") then throws.
                            String str = jsonArray.optString(i);
                            if (str == null) {
                                continue;
                            }
                            JSONObject obj = new JSONObject(str);
                            JSONArray arr = obj.optJSONArray("Param");
                            if (arr != null) {
                                // The auth object is created once and kept. Later calls update its
                                // flags in place.
                                if (getDeviceAuth() == null) {
                                    TDDeviceAuth deviceAuth = new TDDeviceAuth();
                                    setDeviceAuth(deviceAuth);
                                }
                                // Only the string "1" enables a flag; a numeric 1 does not. get()
                                // throws JSONException when the array has fewer than two entries.
                                // That exception is only printed, and no callback is made.
                                if ("1".equals(arr.get(0))) {
                                    getDeviceAuth().setIntelAlarmEnable(true);
                                } else {
                                    getDeviceAuth().setIntelAlarmEnable(false);
                                }

                                // Every entry that has a "Param" array overwrites both flags, so
                                // the last such entry wins.
                                if ("1".equals(arr.get(1))) {
                                    getDeviceAuth().setCloudUpdateEnable(true);
                                } else {
                                    getDeviceAuth().setCloudUpdateEnable(false);
                                }
                            }
                        }
                        // Set whenever "ParamArray" is present, whatever the entries hold. If no
                        // entry had "Param", getDeviceAuth() may still be null here.
                        getDeviceAuth().setChannelAlarmTypeEnable(true);
                        getDeviceAuth().setOneHoleEnable(true);
                        // The abilities are recorded on the device auth. The list passed is the
                        // one created above.
                        callBack.onSuccess(abilityArray);
                    } else {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void getAbilityObject(AliAbilityBean param, TDSDKListener.TDGetAbilityObjectCallBack abilityObjectCallBack) {
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> params = new HashMap<>();
        // The major and minor types come straight from the caller's AliAbilityBean.
        params.put("Channel", 0x7FFFFFFF);
        params.put("MajorType", param.getMajorType());
        params.put("MinorType", param.getMinorType());
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(params);
        String requestData = new Gson().toJson(invokeServiceParam);
        devicePannel.invokeService(requestData, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, @Nullable Object o) {
                if (!b) {
                    abilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject input = new JSONObject((String) o);
                    JSONObject data = input.optJSONObject("data");
                    if (data == null) {
                        abilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONArray jsonArray = data.optJSONArray("Param");
                    if (jsonArray != null) {
                        // Result is 1 only for the string "1" at index 0, otherwise 0. An empty
                        // array throws in get(0); that is printed and no callback is made.
                        if ("1".equals(jsonArray.get(0))) {
                            abilityObjectCallBack.onSuccess(1);
                        } else {
                            abilityObjectCallBack.onSuccess(0);
                        }
                    } else {
                        abilityObjectCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void getAbilityAssembleForFaceAlarmConfig(TDSDKListener.TDGetFacetAbilityAssembleCallBack faceAbilityAssembleCallBack) {
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> params = new HashMap<>();
        // Fixed major/minor pair, and unlike getAbilityObject no Channel key is sent.
        params.put("MajorType", 64);
        params.put("MinorType", 12);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(params);
        String requestData = new Gson().toJson(invokeServiceParam);
        devicePannel.invokeService(requestData, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, @Nullable Object o) {
                if (!b) {
                    faceAbilityAssembleCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject input = new JSONObject((String) o);
                    JSONObject data = input.optJSONObject("data");
                    if (data == null) {
                        faceAbilityAssembleCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    FaceConfigEnable faceConfigEnable = new FaceConfigEnable();
                    JSONArray jsonArray = data.optJSONArray("Param");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        // optInt returns 0 when the first entry is not numeric. Numeric strings
                        // are converted.
                        int iSupportAbilityArray = jsonArray.optInt(0);
                        // 设备能力 表示支持新能力项集对象
                        if ((iSupportAbilityArray & 1) == 1) {
                            faceConfigEnable.setSupportNewAbility(true);
                            // Only bits 0 to 6 are kept; higher bits are ignored.
                            int[] faceAlarmConfigAbilityArr = new int[7];
                            for (int i = 0; i < 7; i++) {
                                // The shift binds tighter than &, so this reads bit i.
                                faceAlarmConfigAbilityArr[i] = iSupportAbilityArray >> i & 0x01;
                            }
                            faceConfigEnable.setFaceAlarmConfigAbilityArr(faceAlarmConfigAbilityArr);

                            // 第1~4位任一为1即支持人脸告警配置
                            if (faceAlarmConfigAbilityArr[1] == 1
                                    || faceAlarmConfigAbilityArr[2] == 1
                                    || faceAlarmConfigAbilityArr[3] == 1
                                    || faceAlarmConfigAbilityArr[4] == 1) {
                                faceConfigEnable.setSupportFaceAlarmConfig(true);
                            } else {
                                faceConfigEnable.setSupportFaceAlarmConfig(false);
                            }

                            // 第6位表示是否显示人脸设置
                            if ((iSupportAbilityArray >> 6 & 0x01) == 1) {
                                faceConfigEnable.setSupportShowFaceSetting(true);
                            } else {
                                faceConfigEnable.setSupportShowFaceSetting(false);
                            }
                        } else {
                            // The other flags stay at the FaceConfigEnable defaults when bit 0 is
                            // clear.
                            faceConfigEnable.setSupportNewAbility(false);
                        }
                        // A success with code 0 is reported whether or not the new ability is
                        // supported.
                        faceAbilityAssembleCallBack.onSuccess(0, faceConfigEnable);
                    } else {
                        faceAbilityAssembleCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse failures are reported to the caller here, unlike in the two ability
                    // methods above.
                    faceAbilityAssembleCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Receivers read the "deviceId" and "event" extras, so those keys and the action string must
     * match on both sides.
     */
    private void sendBroadCast(int state) {
        Intent intent = new Intent();
        intent.putExtra("deviceId", getDeviceId());
        intent.putExtra("event", state);
        intent.setAction("dranonix.intent.action.DEVICE_MESSAGE");
        getContext().sendBroadcast(intent);
    }

    public void onPropertyChange(String property, Map<String, String> values) {

    }

    @Override
    public void getTFCardInformation(TDSDKListener.TDGetTFCardInformationCallBack callBack) {

    }

    @Override
    public void formatDisk(FormatDiskConfig config, TDSDKListener.TDFormatDiskCallBack callBack) {

    }

    @Override
    public void getP2PFaceAlarmEnable(TDSDKListener.TDGetP2PFaceAlarmEnableCallBack tdGetP2PFaceAlarmEnableCallBack) {

    }

    @Override
    public void setP2PFaceAlarmEnable(int iEnable, TDSDKListener.TDSetP2PFaceAlarmEnableCallBack tdSetP2PFaceAlarmEnableCallBack) {

    }

    @Override
    public void getP2PFaceAlarmEnableIsShow(int iEnable, TDSDKListener.TDGetP2PFaceAlarmEnableIsShowCallBack tdGetP2PFaceAlarmEnableIsShowCallBack) {

    }

    @Override
    public void getHostEnableAbility(TDSDKListener.TDGetP2PHostEnableAbilityCallBack tdGetP2PHostEnableAbilityCallBack) {
        // Finishes at once, without any device query.
        tdGetP2PHostEnableAbilityCallBack.onFinish();
    }

    @Override
    public void setFlashOrLasterState(int channelNum, boolean enable, int type,
            TDSDKListener.TDSetFlashOrLasterCallBack callBack) {
        // An offline device gets an error. An unknown channel, or one with no PanelDevice, returns
        // without any callback.
        if (getIsOnline() != 1) {
            callBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        TDChannel tdChannel = channelInfos.get(channelNum);
        if (tdChannel == null) {
            return;
        }
        PanelDevice panelDevice = channelThings.get(tdChannel.getStrid());
        if (panelDevice == null) {
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> params = new HashMap<>();
        params.put("op", TDConstants.GetOrSet.SET.getValue());
        params.put("chn", channelNum);
        params.put("stats", enable ? 1 : 0);
        // The request goes to the channel's own thing, not to devicePannel.
        invokeServiceParam.setIotId(tdChannel.getStrid());
        // type 2: 激光，type 1: 白光灯
        if (type == 2) {
            invokeServiceParam.setIdentifier("alert_AlarmLaserCtrl");
            params.put("cmd", TDConstants.ALI_DEVICE_CMD.TD_CMD_TYPE_LASTER.getValue());
        }
        if (type == 1) {
            invokeServiceParam.setIdentifier("alert_WhiteLight");
            params.put("cmd", TDConstants.ALI_DEVICE_CMD.TD_CMD_TYPE_WHITELIGHT.getValue());
        }
        invokeServiceParam.setArgs(params);
        panelDevice.invokeService(new Gson().toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, @Nullable Object o) {
                // Success needs b true, a non-null result and response.isSuccess(). Every other
                // outcome reports TD_DEFAULT_ERROR.
                if (o != null) {
                    BaseAliResponse response = mGson.fromJson(o.toString(), BaseAliResponse.class);
                    if (b && response.isSuccess()) {
                        callBack.onSuccess();
                        return;
                    }
                }
                callBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        });
    }

    public void didThingTslLoad() {

    }


    ////////////////////////////internal function////////////////////////////

    private void getAudioSampleRate(int idx, int maj) {

    }
}
