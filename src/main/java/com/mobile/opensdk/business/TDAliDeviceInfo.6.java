package com.mobile.opensdk.business;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.iot.aep.sdk.threadpool.ThreadPool;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobile.common.po.AlarmRule;
import com.mobile.common.po.AlertPlanChannelsStatus;
import com.mobile.common.po.Speech;
import com.mobile.common.vo.PackageFilePath;
import com.mobile.common.vo.PackageIPC;
import com.mobile.opensdk.bean.BaseAliResponse;
import com.mobile.opensdk.bean.InvokeServiceParam;
import com.mobile.opensdk.bean.TDChannel;
import com.mobile.opensdk.bean.TDChannelAuth;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.util.L;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ali-platform device that maps the SDK calls onto PanelDevice service invocations. The
 * device-wide panel handles whole-device queries and the per-channel panels handle channel
 * settings.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {

    public Map<Integer, TDChannel> channelInfos = new TreeMap<>();//设备所有通道的信息
    /**
     * Keyed by the channel strid/iotId, the same id used as the service iotId for per-channel
     * calls.
     */
    public Map<String, PanelDevice> channelThings = new HashMap<>(); //设备所有通道的设备
    PanelDevice devicePannel;
    /**
     * Used to parse replies. Request bodies are serialized with a fresh Gson each time.
     */
    private final Gson mGson;

    @Override
    public void getAlertPlanChannel(int channel, TDSDKListener.TDGetAlertPlanChannelCallBack getAlertPlanChannelCallBack) {
        // Without a callback the request is skipped entirely, since the result could not be
        // delivered.
        if (getAlertPlanChannelCallBack == null) {
            L.e("getAlertPlanChannelCallBack == null");
            return;
        }
        // Every request here first requires getIsOnline() == 1. Any other value fails fast with
        // TD_SDK_DEVICE_NOT_ONLINE and sends no service call.
        if (getIsOnline() != 1) {//设备不在线的时候
            getAlertPlanChannelCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        InvokeServiceParam service = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("Type", 2);
        args.put("Param1", 22);
        args.put("Param2", 0);
        service.setIotId(devicePannel.getIotId());
        service.setIdentifier("sys_DeviceAbility");
        service.setArgs(args);
        String params = new Gson().toJson(service);

        devicePannel.invokeService(params, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, @Nullable Object o) {
                if (!b) {
                    getAlertPlanChannelCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject retObj = new JSONObject(o.toString());
                    JSONObject dataObj = retObj.optJSONObject("data");
                    JSONArray paramArray  = dataObj.optJSONArray("Param");
                    JSONArray data = new JSONArray();
                    for (int i = 0; i < paramArray.length(); i++) {
                        int value = paramArray.getInt(i);
                        // Each Param int expands to 32 flags, lowest bit first, so element k
                        // covers channel slots k*32 to k*32+31. For example, Param [5] yields
                        // 1,0,1,0,… and enables slots 0 and 2.
                        for (int j = 0; j < 32; j++) {
                            int bit = value >> j & 1;//获取第j位的值
                            data.put(bit);
                        }
                    }
                    // An empty list is installed so the caller still gets a non-null list. With no
                    // entries, nothing is updated and an empty list is returned.
                    if (getChannelAuthList() == null) {
                        L.e("SDK getChannelAuthList() == null");
                        setChannelAuthList(new ArrayList<>());
                    }
                    // Both branches update only the first min(list size, flag count) entries. Auth
                    // entries past the flag count keep their previous alertPlanEnable, and extra
                    // flags are ignored.
                    if (getChannelAuthList().size() > data.length()) {
                        for (int i = 0; i < data.length(); i++) {
                            getChannelAuthList().get(i).setAlertPlanEnable((Integer) data.get(i));
                        }
                    } else {
                        for (int i = 0; i < getChannelAuthList().size(); i++) {
                            getChannelAuthList().get(i).setAlertPlanEnable((Integer) data.get(i));
                        }
                    }
                    getAlertPlanChannelCallBack.onSuccess(getChannelAuthList());
                } catch (JSONException e) {
                    e.printStackTrace();
                    getAlertPlanChannelCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void getSpeechList(int i, TDSDKListener.TDGetSpeechListCallBack getSpeechListCallBack) {
        if (getIsOnline() != 1) {
            getSpeechListCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // Without a panel device the method returns with no callback at all.
        if (devicePannel == null) {
            return;
        }
        InvokeServiceParam service = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("op", TDConstants.GetOrSet.GET.getValue());
        args.put("channel", i);
        args.put("audio_count", 0);
        service.setIdentifier("alert_GetAudioNameList");
        service.setArgs(args);
        service.setIotId(devicePannel.getIotId());
        String params = new Gson().toJson(service);

        devicePannel.invokeService(params, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, @Nullable Object o) {
                // A null payload is checked before parsing. The success flag b is checked only
                // after parsing, so a failed call with a body must still be valid JSON.
                if (o == null) {
                    getSpeechListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                BaseAliResponse<BaseAliResponse.DataBean> baseResponse = mGson.fromJson(o.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                }.getType());
                if (!b || !baseResponse.isSuccess()) {
                    getSpeechListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                String[] audioNames = baseResponse.getData().getAudio_name();
                List<Speech> speechList = new ArrayList<>();
                // The device reply must include audio_name. Its order is kept in the returned
                // list.
                for (String audioName : audioNames) {
                    speechList.add(new Speech(audioName));
                }
                getSpeechListCallBack.onSuccess(speechList);
            }
        });
    }

    @Override
    public void playSpeech(int i, String s, TDSDKListener.TDPlaySpeechCallBack playSpeechCallBack) {
        if (getIsOnline() != 1) {//设备不在线的时候
            playSpeechCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // The speech is sent to the channel's own panel device, found by its strid. An unknown
        // channel number or a missing device returns without calling the callback.
        TDChannel channel = channelInfos.get(i);
        if (channel == null) {
            return;
        }
        PanelDevice channelThing = channelThings.get(channel.getStrid());
        if (channelThing == null) {
            return;
        }

        InvokeServiceParam service = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("op", TDConstants.GetOrSet.SET.getValue());
        args.put("channel", i);
        args.put("audio_name", s);
        service.setIotId(channel.getStrid());
        service.setIdentifier("alert_ChnPlayAudio");
        service.setArgs(args);
        String params = new Gson().toJson(service);

        channelThing.invokeService(params, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, @Nullable Object o) {
                if (o == null) {
                    playSpeechCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                BaseAliResponse baseResponse = mGson.fromJson(o.toString(), new TypeToken<BaseAliResponse>() {
                }.getType());
                if (!b || !baseResponse.isSuccess()) {
                    playSpeechCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                // Success always reports 0. Nothing from the reply body is passed on.
                playSpeechCallBack.onSuccess(0);
            }
        });
    }

    @Override
    public int startRecorder(int channelNum, String cSaveAudioFilePath) {
        if (cSaveAudioFilePath == null || "".equals(cSaveAudioFilePath)) {
            return -1;
        }
        // An offline device returns -1, the same value as a bad path or missing session.
        int ret = -1;
        if (getIsOnline() == 1) { // 在线
            int m_lLogonFd = getLogonFd();
            // A logon fd of -1 means there is no session, so -1 is returned without touching the
            // controller.
            if (m_lLogonFd == -1) {
                return -1;
            }

            int voiceType = 1;

            // channelNum is 1-based, and entry channelNum-1 supplies the voice type. With no auth
            // list, voiceType stays 1.
            if (getChannelAuthList() != null && getChannelAuthList().size() != 0 && getChannelAuthList().size() >= (channelNum - 1)) {
                voiceType = getChannelAuthList().get(channelNum - 1).getVoiceType();
            }

            ret = BusinessController.getInstance().sdkStartAudioRecordingEx(1, voiceType, cSaveAudioFilePath);
        }
        return ret;
    }

    @Override
    public int stopRecorder(int param, int iRecorderID) {
        if (getIsOnline() != 1) {
            return -1;
        }

        int m_lLogonFd = getLogonFd();
        if (m_lLogonFd == -1) {
            return -1;
        }

        int voiceType = 0;

        // param is 1-based like channelNum in startRecorder. Here the fallback voice type is 0,
        // not 1.
        if (getChannelAuthList() != null && getChannelAuthList().size() != 0 && getChannelAuthList().size() >= (param - 1)) {
            voiceType = getChannelAuthList().get(param - 1).getVoiceType();
        }

        return BusinessController.getInstance().sdkStopAudioRecordingEx(voiceType, iRecorderID);
    }

    @Override
    public int packageSpeech(int channelNum, String speechName, String cLocalPath, String cPackagePath) {
        if (getIsOnline() != 1) {
            return -1;
        }
        int m_lLogonFd = getLogonFd();
        if (m_lLogonFd == -1) {
            return -1;
        }

        // The voice type is chosen the same way as in startRecorder, with 1 when there are no auth
        // entries.
        int voiceType = 1;
        if (getChannelAuthList() != null && getChannelAuthList().size() != 0 && getChannelAuthList().size() >= (channelNum - 1)) {
            voiceType = getChannelAuthList().get(channelNum - 1).getVoiceType();
        }

        PackageIPC stPackageIPC = new PackageIPC();
        stPackageIPC.setiPackageType(3);
        stPackageIPC.setiCompany(0);
        // The main version follows the voice type: 8 when voiceType is 1, otherwise 7.
        stPackageIPC.setiMainVersion(voiceType == 1 ? 8 : 7);
        stPackageIPC.setiSubVerSion(0xffff);
        stPackageIPC.setiIsReboot(1);
        stPackageIPC.setiFileCount(1);
        stPackageIPC.setcPackagePath(cPackagePath);
        stPackageIPC.setiMainVerification(1);
        stPackageIPC.setiChipVersion(1);

        PackageFilePath stPackageFilePath = new PackageFilePath();
        stPackageFilePath.setcLocalPath(cLocalPath);
        // The speech is placed on the device under /nvs/syssound/ using speechName unchanged as
        // the file name.
        stPackageFilePath.setcTargetlPath("/nvs/syssound/" + speechName);

        return BusinessController.getInstance().sdkPackageFileEx(1, 1, stPackageIPC,  stPackageFilePath);
    }

    @Override
    public void getHostNewVigilanceEnable(TDSDKListener.TDGetHostNewVigilanceEnableCallBack getHostNewVigilanceEnableCallBack) {
        // Unlike the other queries, this one sends no online check before the call.
        InvokeServiceParam service = new InvokeServiceParam();
        List<String> arrayLists = new ArrayList<>();
        Map<String, Object> param = new HashMap<>();
        param.put("Channel", Integer.MAX_VALUE);
        param.put("Type", 2);
        param.put("Param1", 24);
        param.put("Param2", 0);
        // ParamArray carries JSON strings, not nested objects. The request map is serialized here
        // and added as a single string element.
        String p = new Gson().toJson(param);
        arrayLists.add(p);

        Map<String, Object> args = new HashMap<>();
        args.put("ParamArray", arrayLists);
        service.setIotId(devicePannel.getIotId());
        service.setIdentifier("sys_DeviceAbilityArray");
        service.setArgs(args);
        String params = new Gson().toJson(service);

        devicePannel.invokeService(params, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, @Nullable Object o) {
                // A transport failure is reported as TD_HTTPS_REQUEST_ERROR. Every malformed or
                // empty part of the reply is reported as TD_DEFAULT_ERROR.
                if (!b) {
                    getHostNewVigilanceEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                } else {
                    try {
                        JSONObject retObj = new JSONObject((String)o);
                        if (retObj == null) {
                            getHostNewVigilanceEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }
                        JSONObject data = retObj.optJSONObject("data");
                        if (data == null) {
                            getHostNewVigilanceEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }
                        JSONArray paramArray = data.optJSONArray("ParamArray");
                        if (paramArray == null || paramArray.length() <= 0) {
                            getHostNewVigilanceEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }
                        String retParam = paramArray.optString(0);
                        if (TextUtils.isEmpty(retParam)) {
                            getHostNewVigilanceEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }
                        // Each ParamArray element is itself a JSON object serialized as a string,
                        // so it must be parsed a second time before Param can be read.
                        retObj = new JSONObject(retParam);
                        JSONArray params = retObj.optJSONArray("Param");
                        if (params == null || params.length() <= 0) {
                            getHostNewVigilanceEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }
                        int enable = params.optInt(0);
                        getHostNewVigilanceEnableCallBack.onSuccess(18, enable);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getHostNewVigilanceEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }
        });
    }

    @Override
    public void getSettingAlarmParam(final int i, final TDSDKListener.TDGetSettingAlarmParamCallBack getSettingAlarmParamCallBack) {
        if (getSettingAlarmParamCallBack == null) {
            return;
        }
        if (getIsOnline() != 1) {//设备不在线的时候
            getSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        String iotId = getChannelIotIdByNum(i);
        PanelDevice channelDevice = channelThings.get(iotId);
        // A channel without a panel device is reported as not online, the same code used when the
        // whole device is offline.
        if (channelDevice == null) {
            getSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        } else {
            InvokeServiceParam service = new InvokeServiceParam();
            Map<String, Object> args = new HashMap<>();
            service.setIotId(iotId);
            service.setIdentifier("sys_GetRecordTemplate");
            service.setArgs(args);
            String params = new Gson().toJson(service);
            channelDevice.invokeService(params, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean b, @Nullable Object o) {
                    if (!b) {
                        getSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    } else {
                        try {
                            JSONObject retObj = new JSONObject(o.toString());
                            JSONObject dataObject = retObj.optJSONObject("data");
                            AlarmRule alarmRule = new AlarmRule();
                            // The returned rule always names just the one requested channel.
                            int[] channelArr = new int[1];
                            channelArr[0] = i;
                            alarmRule.setChannal(channelArr);
                            // DelayTm goes to delay_time and PreRcdTm goes to pre_time, the same
                            // keys that setSettingAlarmParam writes.
                            int iPreCord = dataObject.optInt("DelayTm");
                            int iDelayCord = dataObject.optInt("PreRcdTm");
                            alarmRule.setDelay_time(iPreCord);
                            alarmRule.setPre_time(iDelayCord);
                            // Pre-record counts as enabled when either time is nonzero. It is
                            // disabled only when both are 0.
                            if (iPreCord == 0 && iDelayCord == 0) {
                                alarmRule.setPre_enable(0);
                            } else {
                                alarmRule.setPre_enable(1);
                            }
                            getSettingAlarmParamCallBack.onSuccess(alarmRule);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }

                }
            });
        }
    }

    @Override
    public void setSettingAlarmParam(final int i, AlarmRule alarmRule, final TDSDKListener.TDSetSettingAlarmParamCallBack setSettingAlarmParamCallBack) {
        if (setSettingAlarmParamCallBack == null) {
            return;
        }
        if (getIsOnline() != 1) {//设备不在线的时候
            setSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // This overwrites the channel list on the caller's AlarmRule object before the request is
        // sent.
        int[] channelArr = new int[1];
        channelArr[0] = i;
        alarmRule.setChannal(channelArr);

        String iotId = getChannelIotIdByNum(i);

        PanelDevice channelDevice = channelThings.get(iotId);
        if (channelDevice == null) {
            setSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        } else {
            InvokeServiceParam service = new InvokeServiceParam();
            // Only the two times are sent. pre_enable and the other AlarmRule fields are not
            // written to the device.
            Map<String, Object> args = new HashMap<>();
            args.put("PreRcdTm", alarmRule.getPre_time());
            args.put("DelayTm", alarmRule.getDelay_time());
            service.setIotId(iotId);
            service.setIdentifier("sys_SetRecordTemplate");
            service.setArgs(args);
            String params = new Gson().toJson(service);
            channelDevice.invokeService(params, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean b, @Nullable Object o) {
                    if (!b) {
                        setSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    } else {
                        try {
                            JSONObject retObj = new JSONObject(o.toString());
                            JSONObject dataObject = retObj.optJSONObject("data");
                            // A Result of 0 is the only success. Any other value becomes
                            // TD_DEFAULT_ERROR, while an unparsable reply is reported as
                            // TD_HTTPS_DATA_ERROR.
                            int Result = dataObject.optInt("Result");
                            if (Result == 0) {
                                setSettingAlarmParamCallBack.onSuccess(Result);
                            } else {
                                setSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            setSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }
                }
            });
        }
    }

    @Override
    public void getChanelAlertPlanStatus(AlertPlanChannelsStatus alertPlanChannelsStatus, TDSDKListener.TDGetChanelAlertPlanStatusCallBack getChanelAlertPlanStatusCallBack) {
        if (getChanelAlertPlanStatusCallBack == null) {
            return;
        }
        if (alertPlanChannelsStatus == null) {
            return;
        }
        if (getIsOnline() != 1) {//设备不在线的时候
            getChanelAlertPlanStatusCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        InvokeServiceParam service = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();

        // chn_list must hold at least count entries. If building a {"Channel":n} string fails,
        // that slot is left null in paramArray.
        final int count = alertPlanChannelsStatus.getCount();
        String[] paramArray = new String[count];
        for (int j = 0; j < count; j++) {
            //{"Channel":0}
            JSONObject paramJsonObject = new JSONObject();
            try {
                paramJsonObject.put("Channel", alertPlanChannelsStatus.getChn_list()[j]);
                paramArray[j] = paramJsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        args.put("ParamArray", paramArray);
        service.setIotId(devicePannel.getIotId());
        service.setIdentifier("alert_GetDefensive");
        service.setArgs(args);
        String params = new Gson().toJson(service);

        devicePannel.invokeService(params, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(final boolean b, @Nullable final Object o) {
                // The result is re-posted through the main-thread handler, so the callback runs in
                // a later main-thread task rather than inside this completion.
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!b) {
                            getChanelAlertPlanStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        } else {
                            try {
                                JSONObject retObj = new JSONObject(o.toString());
                                JSONObject dataObject = retObj.optJSONObject("data");
                                JSONArray paramArray = dataObject.optJSONArray("ParamArray");
                                JSONArray states = new JSONArray();
                                // Exactly count replies are read in request order, so states[j] is
                                // the Enable value for chn_list[j]. A missing or short ParamArray
                                // ends in the JSONException branch or throws.
                                for (int j = 0; j < count; j++) {
                                    JSONObject paramObj = new JSONObject(paramArray.optString(j));
                                    int enable = paramObj.getInt("Enable");
                                    states.put(enable);
                                }
                                getChanelAlertPlanStatusCallBack.onSuccess(states);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                getChanelAlertPlanStatusCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        }
                    }
                });
            }
        });
    }
}
