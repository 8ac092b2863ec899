package com.mobile.opensdk.business;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobile.opensdk.bean.AlertConfig;
import com.mobile.opensdk.bean.BaseAliResponse;
import com.mobile.opensdk.bean.InvokeServiceParam;
import com.mobile.opensdk.bean.TDChannel;
import com.mobile.opensdk.bean.TDChannelAuth;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.bean.TDEnumeration;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.wiget.util.L;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TDAliDeviceInfo extends TDDeviceBaseInfo {

    /**
     * Keyed by channel number. It is a TreeMap so iteration runs in ascending channel order, which
     * the positional channel lists rely on.
     */
    public Map<Integer,TDChannel> channelInfos = new TreeMap<>();
    //以通道的iotId为key
    public Map<String, PanelDevice> channelThings = new HashMap<>();


    @Override
    public void setAlertPlanState(int chnnum, AlertConfig alertPlanState, TDSDKListener.TDSetAlertPlanStateCallBack setAlertPlanStateCallBack) {
        if (getIsOnline() != 1) {
            setAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        TDChannel tdChannel = channelInfos.get(chnnum);
        // An unknown channel or a channel without a panel device returns without calling the
        // callback.
        if (tdChannel == null) {
            return;
        }
        PanelDevice panelDevice = channelThings.get(tdChannel.getStrid());
        if (panelDevice == null) {
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("op", TDConstants.GetOrSet.SET.getValue());
        args.put("channel", chnnum);
        args.put("enable", alertPlanState.getEnable());
        args.put("select_index", alertPlanState.getSelectIndex());
        args.put("plan_list", alertPlanState.getPlanList());
        args.put("count", alertPlanState.getPlanCount());
        args.put("modle_type", alertPlanState.getModelType());
        args.put("setenable", alertPlanState.getSetEnable());
        args.put("select_type", alertPlanState.getSelectType());
        invokeServiceParam.setIotId(tdChannel.getStrid());
        invokeServiceParam.setIdentifier("alert_AlarmConfig");
        invokeServiceParam.setArgs(args);
        panelDevice.invokeService(new Gson().toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, @Nullable Object response) {
                if (response != null) {
                    BaseAliResponse baseAliResponse = mGson.fromJson(response.toString(), new TypeToken<BaseAliResponse>() {
                    }.getType());
                    // Success needs both the transport flag and the parsed response's own success.
                    // A null response always ends in the default error.
                    if (isSuccess && baseAliResponse.isSuccess()) {
                        setAlertPlanStateCallBack.onSuccess(0);
                        return;
                    }
                }
                setAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        });
    }

    private void getDeviceProperties() {
        devicePannel.getProperties(new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, @Nullable Object o) {
                try {
                    // Only a String payload is parsed. Anything else, a missing data object or a
                    // parse error ends here with no further action.
                    if (o instanceof String) {
                        JSONObject jsonRoot = new JSONObject((String) o);
                        JSONObject dataObject = jsonRoot.optJSONObject("data");
                        if (dataObject == null) {
                            return;
                        }
                        saveHostInfo(dataObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void saveHostInfo(JSONObject jsonInfo) {
        if (jsonInfo == null) {
            //获取数据失败
            L.e("savehostinfo jsoninfo == null");
            return;
        }
        setiDevTypeId(iDevTypeId);
        try {
            // getJSONObject throws when the key is absent. The catch then leaves the kernel
            // version unchanged.
            JSONObject kernelVersionObject = jsonInfo.getJSONObject("KernelVersion");
            if (kernelVersionObject != null) {
                setStrKernelVersion(kernelVersionObject.optString("value"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        setWgVersion("P2P_V3.1.0.20200715");
        setiAlarmInCount(0);

        try {
            // If DeviceAbility is absent, the exception skips this block and the previous ability
            // string stays in place. getChannelAuth parses that string.
            JSONObject kernelVersionObject = jsonInfo.getJSONObject("DeviceAbility");
            if (kernelVersionObject != null) {
                String strAbility = kernelVersionObject.optString("value");
                getDeviceAuth().setStrAblity(strAbility);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        int bEnableAlarmPlan = 0;
        JSONObject jsonObject = jsonInfo.optJSONObject("AlarmPushSwitch");
        if (jsonObject != null) {
            // A missing switch or value counts as 0.
            bEnableAlarmPlan = jsonObject.optInt("value", 0);
        }
        LogUtils.d("alarmPushSwitch", bEnableAlarmPlan);
        setGetAlarmPushEnableFd(bEnableAlarmPlan);
        if (getDeviceAuth().isNewAbilityGetEnable()) {//如果有新的物模型新能力接口 则调用以下接口获取是否绑定 智能告警 和 远程升级 能力.
            // The ability request is answered asynchronously. getChannelAuth below therefore reads
            // the front-talk flag as it stands before that reply is applied.
            getDeviceAbility();
        }
        sendMainMessage(3, "", 0);
        // Channel auth is built only once channels are known. An empty map leaves the current
        // channel auth list in place.
        if (!channelInfos.isEmpty()) {
            getChannelAuth();
        }
    }


    /**
     * 获取设备云端升级、智能告警 能力
     */
    private void getDeviceAbility() {
        // These two flags are set before the request goes out, so they hold whether or not the
        // device answers.
        getDeviceAuth().setChannelAlarmTypeEnable(true);
        getDeviceAuth().setOneHoleEnable(true);
        // An NVR always gets remote recording. Other types keep their current value.
        if (iDevTypeId == TDEnumeration.DevType.NetVideoServer.getValue()) { //NVR默认 远程录像 能力
            recordEnable = true;
        }
        List<String> deviceAbilityList = new ArrayList<>();
        int Type = 0;
        int Channel = Integer.MAX_VALUE;
        int Param1 = 9;
        int Param2 = 38;
        Map<String, Object> params = new HashMap<>();
        params.put("Type", Type);
        params.put("Channel", Channel);
        params.put("Param1", Param1);
        params.put("Param2", Param2);
        // The replies are read by position, so the order these four queries are added must match
        // the parsing below. Index 0 carries the per-channel alarm bits, 1 the cloud upgrade, 2
        // the front-end talk support and 3 the talk ability.
        deviceAbilityList.add(new Gson().toJson(params));

        Map<String, Object> params1 = new HashMap<>();
        params1.put("Type", 0);
        params1.put("Channel", Integer.MAX_VALUE);
        params1.put("Param1", 64);
        params1.put("Param2", 2);
        deviceAbilityList.add(new Gson().toJson(params1));

        Map<String, Object> params2 = new HashMap<>();
        params2.put("Type", 2);
        params2.put("Channel", Integer.MAX_VALUE);
        params2.put("Param1", 257);
        params2.put("Param2", 0);
        deviceAbilityList.add(new Gson().toJson(params2));

        Map<String, Object> params3 = new HashMap<>();
        params3.put("Type", 2);
        params3.put("Channel", Integer.MAX_VALUE);
        params3.put("Param1", 258);
        params3.put("Param2", 0);
        deviceAbilityList.add(new Gson().toJson(params3));

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("ParamArray", deviceAbilityList);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_DeviceAbilityArray");
        invokeServiceParam.setArgs(args);

        String service = new Gson().toJson(invokeServiceParam);

        devicePannel.invokeService(service, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, @Nullable Object o) {
                if (!isSuccess) {
                    return;
                }
                try {
                    JSONObject jsonRoot = new JSONObject((String) o);
                    JSONObject dataObject = jsonRoot.optJSONObject("data");
                    if (dataObject == null) {
                        return;
                    }
                    JSONArray paramArray = dataObject.optJSONArray("ParamArray");
                    if (paramArray == null) {
                        return;
                    }
                    // An empty ability array leaves every flag as it was.
                    if (0 == paramArray.length()) { //没有能力数组返回
                        return;
                    }
                    String param;
                    //第一项为各通道的智能告警能力位
                    param = paramArray.optString(0);
                    JSONObject deviceAbilityObj = new JSONObject(param);
                    JSONArray deviceAbilityArray = deviceAbilityObj.optJSONArray("Param");
                    if (deviceAbilityArray == null) {
                        return;
                    }
                    // This reads the channel auth list that is current when the reply arrives.
                    // That is normally the list getChannelAuth builds right after this request is
                    // sent.
                    List<TDChannelAuth> channelAuthList = getChannelAuthList();
                    if (deviceAbilityArray.length() == 0) { //数组为空
                        return;
                    }
                    if (channelAuthList != null && !channelAuthList.isEmpty()) {
                        for (int i = 0; i < channelAuthList.size(); i++) {
                            // 每个数组元素按位保存32个通道的能力
                            int a = i / 32;
                            int b = i % 32;

                            if (a < deviceAbilityArray.length()) {
                                // Operator precedence makes this (value >> b) & 1, so it yields
                                // the single bit for channel index i. For example, index 40 reads
                                // element 1, bit 8. Bit 31 still comes out as 0 or 1 even when the
                                // element is negative.
                                int alarmAbility = deviceAbilityArray.optInt(a) >> b & 1;
                                TDChannelAuth channelAuth = channelAuthList.get(i);
                                //云端升级能力
                                getDeviceAuth().setCloudUpdateEnable(deviceAbilityArray.optInt(1) == 1);
                                // This branch runs only while the device-level flag is still true.
                                // A channel whose bit is 0 clears that flag, so the IPC branch
                                // does not run for any later channel in this loop.
                                if (getDeviceAuth().isIntelAlarmEnable() && iDevTypeId == TDEnumeration.DevType.IpCamera.getValue()) { //IPC
                                    if (getChannelAuthList().size() > 0) {
                                        getChannelAuthList().get(0).setEnableIntelAlarm(true);
                                        channelAuth.setEnableIntelAlarm(alarmAbility == 1);
                                        getDeviceAuth().setIntelAlarmEnable(alarmAbility == 1);
                                    } else {
                                        channelAuthList.get(i).setEnableIntelAlarm(false);
                                    }
                                }
                            }
                        }
                    }
                    //第二项为云端升级信息
                    if (paramArray.length() >= 2 && paramArray.get(1) != null) {
                        param = paramArray.optString(1);
                        JSONObject cloudUpdateObj = new JSONObject(param);
                        JSONArray cloudUpdateArray = cloudUpdateObj.optJSONArray("Param");
                        // The first value is stored as is, without mapping it to a boolean.
                        cloudUpdateEnable = cloudUpdateArray.optInt(0);
                    }
                    //第三项为有后置前端时，对讲时前端是否支持
                    if (paramArray.length() >= 3 && paramArray.get(2) != null) {
                        param = paramArray.optString(2);
                        JSONObject talkFrontGetEnableObj = new JSONObject(param);
                        JSONArray talkFrontGetEnableArray = talkFrontGetEnableObj.optJSONArray("Param");
                        int talkFrontGetEnable = talkFrontGetEnableArray.optInt(0);
                        getDeviceAuth().setTalkFrontGetEnable(talkFrontGetEnable == 1);
                    }
                    //第四项获取对讲能力
                    if (paramArray.length() >= 4 && paramArray.get(3) != null) {
                        param = paramArray.optString(3);
                        JSONObject talkEnableObj = new JSONObject(param);
                        JSONArray talkEnableObjArray = talkEnableObj.optJSONArray("Param");
                        int talkEnable = talkEnableObjArray.optInt(0);
                        getDeviceAuth().setTalkEnable(talkEnable == 1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void getChannelAuth() {
        // -1 means no login handle yet. In that case no channel auth list is built or replaced.
        if (logonFd == -1) {
            return;
        }
        List<TDChannelAuth> channelAuthList = new ArrayList<>();
        // channelInfos is a TreeMap, so the list is built in ascending channel order. Position i
        // in this list is what the ability bit unpacking treats as channel index i.
        for (int key : channelInfos.keySet()) {
            int iChn = key;
            TDChannelAuth channelAuth = new TDChannelAuth();
            channelAuth.setParentId(iotId);
            channelAuth.setiNum(iChn);
            channelAuthList.add(channelAuth);
        }

        int iChn = 0;
        // String.split drops trailing empty strings, so an empty ability string still gives one
        // element. Only a string made of nothing but colons gives length 0. Positions used here: 0
        // video, 1 talk, 4 playback one-hole, 5 secret key, 6 audio settings.
        String[] sdkabilities = getDeviceAuth().getStrAblity().split(":");
        if (sdkabilities.length == 0) {
            return;
        }
        for (TDChannelAuth channelAuth : channelAuthList) {
            TDEnumeration.TDChannelAuthStatus rmt_vc_auth;
            // Voice ability comes from the first position of the ability string and applies to
            // every channel alike.
            if ("1".equals(sdkabilities[0])) {
                rmt_vc_auth = TDEnumeration.TDChannelAuthStatus.TDChannelHaveAuth;
            } else {
                rmt_vc_auth = TDEnumeration.TDChannelAuthStatus.TDChannelNoAuth;
            }
            channelAuth.setRmtVCAuth(rmt_vc_auth.getValue());

            int rmt_talk_auth;
            if (sdkabilities.length > 1 && "1".equals(sdkabilities[1])) {
                rmt_talk_auth = TDEnumeration.TDChannelAuthStatus.TDChannelHaveAuth.getValue();
            } else {
                rmt_talk_auth = TDEnumeration.TDChannelAuthStatus.TDChannelNoAuth.getValue();
            }
            channelAuth.setRmtTalkAuth(rmt_talk_auth);

            // Realplay, hard play and PTZ are always granted, whatever the ability string says.
            channelAuth.setRmtRealplayAuth(TDEnumeration.TDChannelAuthStatus.TDChannelHaveAuth.getValue());

            int rmt_hardplay_auth = TDEnumeration.TDChannelAuthStatus.TDChannelHaveAuth.getValue();
            channelAuth.setRmtHardplayAuth(rmt_hardplay_auth);

            channelAuth.setRmtPtzcontrolAuth(TDEnumeration.TDChannelAuthStatus.TDChannelHaveAuth.getValue());

            int rmt_front_talk_auth;
            // This uses the flag's value at this moment. A later ability reply does not update
            // entries that are already built.
            if (getDeviceAuth().isTalkFrontGetEnable()) {
                rmt_front_talk_auth = TDEnumeration.TDChannelAuthStatus.TDChannelHaveAuth.getValue();
            } else {
                rmt_front_talk_auth = TDEnumeration.TDChannelAuthStatus.TDChannelNoAuth.getValue();
            }
            channelAuth.setRmtFrontTalkAuth(rmt_front_talk_auth);
            int PlaybackOneHoleAuth;
            if (sdkabilities.length > 4 && "1".equals(sdkabilities[4])) {
                PlaybackOneHoleAuth = TDEnumeration.TDChannelAuthStatus.TDChannelHaveAuth.getValue();
            } else {
                PlaybackOneHoleAuth = TDEnumeration.TDChannelAuthStatus.TDChannelNoAuth.getValue();
            }
            channelAuth.setPlaybackOneHoleAuth(PlaybackOneHoleAuth);
        }

        LogUtils.d("setChannelAuthList", "\u7ed9\u901a\u9053\u6570\u7ec4\u91cd\u65b0\u8d4b\u503c");
        // The list is replaced with newly built entries, so flags set earlier on the old entries
        // do not carry over.
        setChannelAuthList(channelAuthList);
        if (sdkabilities.length > 5) {
            // A string too short to reach position 5 counts as no secret-key support.
            if ("1".equals(sdkabilities[5])) { //支持密钥
                getDeviceAuth().setSecretType(1);
            } else {
                getDeviceAuth().setSecretType(0);
            }
        } else {
            getDeviceAuth().setSecretType(0);
        }

        int single_list_max_count = 32;
        if (sdkabilities.length > 6 && "1".equals(sdkabilities[6])) { //支持音频设置
            // This counts the 32-channel groups, rounding up. For 40 channels that is 2 groups,
            // with 32 and then 8 bits. For exactly 32 channels it is one group of 32. An empty
            // list makes no calls.
            int remainder = channelAuthList.size() / single_list_max_count;
            int mod_remainder = channelAuthList.size() % single_list_max_count;
            if (mod_remainder > 0) {
                remainder += 1;
            }
            for (int i = 0; i < remainder; i++) {
                int bit_count = 32;
                if (i == remainder - 1 && mod_remainder > 0) {
                    bit_count = mod_remainder;
                }
                // iChn is the group index 0, 1, 2 and so on, not a channel number.
                getAudioSampleRate(iChn, bit_count);
                iChn++;
            }
        }
    }

    @Override
    public void getDevAbilityEnable(int chnnum, TDSDKListener.TDGetDevAbilityEnableCallBack getDevAbilityEnableCallBack) {
        // With no callback there is nobody to report to, so no request is sent.
        if (getDevAbilityEnableCallBack == null) return;
        if (getIsOnline() != 1) {
            getDevAbilityEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        String strid = getChannelIotIdByNum(chnnum);
        PanelDevice panelDevice = channelThings.get(strid);
        if (panelDevice == null) {
            // A channel with no panel device is reported the same way as an offline device.
            getDevAbilityEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        List<String> deviceAbilityList = new ArrayList<>();
        final int wg_ability_type_array[] = {13, 14};
        for (int i = 0; i < wg_ability_type_array.length; i++) {
            int ability = wg_ability_type_array[i];
            int Type = 0;
            int Channel = chnnum;  //表示通道
            int Param1 = 16; //大类
            int Param2; //小类
            // Ability 13 is queried as Param2 11 and ability 14 as Param2 12. The response is
            // matched back by index, not by these codes.
            if (ability == 13) {
                Param2 = 11;

            } else if (ability == 14) {
                Param2 = 12;
            } else {
                Param2 = 11;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("Channel", Channel);
            params.put("Type", Type);
            params.put("Param1", Param1);
            params.put("Param2", Param2);

            deviceAbilityList.add(new Gson().toJson(params));
        }

        Map<String, Object> args = new HashMap<>();
        args.put("ParamArray", deviceAbilityList);
        invokeServiceParam.setIotId(devicePannel.getIotId());
        invokeServiceParam.setIdentifier("sys_DeviceAbilityArray");
        invokeServiceParam.setArgs(args);
        String requestStr = new Gson().toJson(invokeServiceParam);
        panelDevice.invokeService(requestStr, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, @Nullable Object o) {
                if (!isSuccess) {
                    getDevAbilityEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonRoot = new JSONObject((String) o);
                    JSONObject dataObject = jsonRoot.optJSONObject("data");
                    if (dataObject == null) {
                        getDevAbilityEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    JSONArray deviceAbilityArray = dataObject.optJSONArray("ParamArray");
                    if (deviceAbilityArray == null || deviceAbilityArray.length() <= 0) {
                        getDevAbilityEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    JSONArray switchArray = new JSONArray();
                    JSONArray abilityArray = new JSONArray();
                    // switchArray and abilityArray are parallel. Entry i holds the switch value
                    // for ability code wg_ability_type_array[i]. A missing or empty entry fails
                    // the whole request.
                    for (int index = 0; index < wg_ability_type_array.length; index++) {
                        int switchValue;//开关值
                        String abilityValue = deviceAbilityArray.optString(index);
                        if (TextUtils.isEmpty(abilityValue)) {
                            // The early error returns skip getDevAbilityEnableFinish. Finish runs
                            // only after success or after a JSON parse error.
                            getDevAbilityEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }
                        JSONObject abilityJsonObject = new JSONObject(abilityValue);

                        JSONArray abilityJsonArray = abilityJsonObject.optJSONArray("Param");
                        if (abilityJsonArray == null || abilityJsonArray.length() <= 0) {
                            getDevAbilityEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }
                        switchValue = abilityJsonArray.optInt(0);
                        //开关值
                        switchArray.put(switchValue);
                        //能力值
                        abilityArray.put(wg_ability_type_array[index]);
                    }

                    getDevAbilityEnableCallBack.onSuccess(switchArray, abilityArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                    getDevAbilityEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
                getDevAbilityEnableCallBack.getDevAbilityEnableFinish();
            }
        });
    }

    /**
     * 获取闪光灯状态
     */
    @Override
    public void getFlashState(int chnnum, TDSDKListener.TDGetFlashOrLasterCallBack getFlashOrLasterCallBack) {
        if (getIsOnline() != 1) {
            getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        TDChannel tdChannel = channelInfos.get(chnnum);
        // An unknown channel or a missing panel returns without calling the callback. The finish
        // hook is called only on success.
        if (tdChannel == null) {
            return;
        }
        PanelDevice panelDevice = channelThings.get(tdChannel.getStrid());
        if (panelDevice == null) {
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("op", TDConstants.GetOrSet.GET.getValue());
        args.put("chn", chnnum);
        args.put("cmd", TDConstants.ALI_DEVICE_CMD.TD_CMD_TYPE_WHITELIGHT.getValue());
        args.put("stats", 1);
        invokeServiceParam.setIotId(tdChannel.getStrid());
        invokeServiceParam.setIdentifier("alert_WhiteLight");
        invokeServiceParam.setArgs(args);
        String service = new Gson().toJson(invokeServiceParam);
        panelDevice.invokeService(service, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, @Nullable Object response) {
                if (response != null) {
                    // stats is sent as part of a GET request. The state read back is taken from
                    // data.stats.
                    BaseAliResponse<BaseAliResponse.DataBean> baseAliResponse = mGson.fromJson(response.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                    }.getType());
                    if (isSuccess && baseAliResponse.isSuccess()) {
                        int stats = baseAliResponse.getData().getStats();
                        getFlashOrLasterCallBack.onSuccess(stats);
                        getFlashOrLasterCallBack.getFlashOrLasterFinish();
                        return;
                    }
                }
                getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        });
    }

    @Override
    public void getLasterState(int chnnum, TDSDKListener.TDGetFlashOrLasterCallBack getFlashOrLasterCallBack) {
        if (getIsOnline() != 1) {
            getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        TDChannel tdChannel = channelInfos.get(chnnum);
        // As in getFlashState, a missing channel or panel gets no callback, and finish follows
        // only a successful read.
        if (tdChannel == null) {
            return;
        }
        PanelDevice panelDevice = channelThings.get(tdChannel.getStrid());
        if (panelDevice == null) {
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("op", TDConstants.GetOrSet.GET.getValue());
        args.put("chn", chnnum);
        args.put("cmd", TDConstants.ALI_DEVICE_CMD.TD_CMD_TYPE_LASTER.getValue());
        args.put("stats", 1);
        invokeServiceParam.setIotId(tdChannel.getStrid());
        invokeServiceParam.setIdentifier("alert_AlarmLaserCtrl");
        invokeServiceParam.setArgs(args);
        String service = new Gson().toJson(invokeServiceParam);
        panelDevice.invokeService(service, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, @Nullable Object response) {
                if (response != null) {
                    BaseAliResponse<BaseAliResponse.DataBean> baseAliResponse = mGson.fromJson(response.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                    }.getType());
                    if (isSuccess && baseAliResponse.isSuccess()) {
                        int stats = baseAliResponse.getData().getStats();
                        getFlashOrLasterCallBack.onSuccess(stats);
                        getFlashOrLasterCallBack.getFlashOrLasterFinish();
                        return;
                    }
                }
                getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        });
    }

    private int iDevTypeId;
    private String iotId;
    /**
     * 是否有录像
     */
    private boolean recordEnable;
    /**
     * 云升级能力
     */
    private int cloudUpdateEnable;
    private final Gson mGson;

    PanelDevice devicePannel;

    /**
     * This stays -1 until a login handle is stored, and getChannelAuth checks for it.
     */
    private int logonFd = -1;//登录后获取到的句柄
}
