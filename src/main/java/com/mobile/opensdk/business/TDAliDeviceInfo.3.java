package com.mobile.opensdk.business;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobile.common.po.VideoParam;
import com.mobile.opensdk.bean.BaseAliResponse;
import com.mobile.opensdk.bean.InvokeServiceParam;
import com.mobile.opensdk.bean.TDChannel;
import com.mobile.opensdk.bean.TDChannelAuth;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device whose channels are each reached through their own PanelDevice in channelThings;
 * devicePannel serves device-level properties and the multi-channel queries.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {
    /**
     * TreeMap keeps channels in ascending number order, so values() yields them in a fixed order
     * when a request is built per channel.
     */
    public Map<Integer, TDChannel> channelInfos = new TreeMap<>();
    //阿里云接口
    PanelDevice devicePannel;
    private String iotId;
	private final Gson mGson;
    private int iDevTypeId;



    /**
     * Keyed by a channel's iot id (TDChannel.getStrid), not by its number; look up the channel in
     * channelInfos first.
     */
    public Map<String, PanelDevice> channelThings = new HashMap<>();

    /**
     * Channel 0 targets the device as a whole through the AlarmPushSwitch property, and only for
     * pushType 0. Any other channel number calls alert_SetAlarmSwitch on that channel's own panel.
     */
    @Override
    public void setP2PAlarmPushEnable(int pushType, int iChannelNo, int iEnable, final TDSDKListener.TDSetP2PAlarmPushEnableCallBack setP2PAlarmPushEnableCallBack) {
        // Every entry point checks getIsOnline() == 1 first and reports TD_SDK_DEVICE_NOT_ONLINE
        // without touching the network.
        if (getIsOnline() != 1) {
            setP2PAlarmPushEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        if (iChannelNo == 0){
            if (pushType == 0){
                Map<String,Object> mapItems = new HashMap<>();
                mapItems.put("AlarmPushSwitch",iEnable);
                Map<String,Object> map = new HashMap<>();
                map.put("iotId",iotId);
                map.put("items",mapItems);
                // Property writes use the shape {"iotId": ..., "items": {name: value}}.
                devicePannel.setProperties(JSON.toJSONString(map), new TDPanelCallback() {
                    @Override
                    public void onMainThreadComplete(boolean b, @Nullable Object o) {
                        if (b){
                            setP2PAlarmPushEnableCallBack.onSuccess();
                            // The local copy is updated only after the device accepted the change,
                            // so a failed write leaves the old value.
                            setGetAlarmPushEnableFd(iEnable);
                        }else {
                            setP2PAlarmPushEnableCallBack.onError(-1);
                        }
                    }
                });
            }
        }else {
            TDChannel tdChannel = this.channelInfos.get(iChannelNo);
            if (tdChannel == null){
                return;
            }
            PanelDevice panelDevice = channelThings.get(tdChannel.getStrid());
            if (panelDevice == null){
                return;
            }
            InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
            Map<String,Object> paramInputChecva = new HashMap<>();
            paramInputChecva.put("Type",pushType);
            paramInputChecva.put("Enable",iEnable);
            invokeServiceParam.setIotId(tdChannel.getStrid());
            invokeServiceParam.setIdentifier("alert_SetAlarmSwitch");
            invokeServiceParam.setArgs(paramInputChecva);
            // The request goes to the channel's panel and carries the channel's iot id, not the
            // device iotId field.
            panelDevice.invokeService(new Gson().toJson(invokeServiceParam), new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean b, @Nullable Object o) {
                    if (!b) {
                        setP2PAlarmPushEnableCallBack.onError(-1);
                        return;
                    }
                    if (o != null) {
                        BaseAliResponse responsePush = mGson.fromJson(o.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {}.getType());

                        if (b && responsePush.isSuccess()) {
                            setP2PAlarmPushEnableCallBack.onSuccess();
                            return;
                        }
                    }
                    setP2PAlarmPushEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            });
        }
    }

    // 获取超凡触发器参数
    private void getP2PChannelAlarmAbility(final int iChannelNo, final TDSDKListener.TDGetP2PFaceAlarmEnableCallBack faceAlarmEnableCallBack){
        // Asks the device for four ability bitmaps in one call. Each returned "Param" array packs
        // one bit per channel position, 32 positions per int.
        if (getIsOnline() != 1) {
            faceAlarmEnableCallBack.onError( TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        JSONArray jsonArray = new JSONArray();
        try {
            // Each query is added as a JSON text string, so ParamArray is sent as an array of
            // strings rather than nested objects. All four use the same Channel and Type and
            // differ only in Param1.
            jsonArray
                    .put(new JSONObject().put("Channel", Integer.MAX_VALUE).put("Type", 2).put("Param1", 15).put("Param2", 0).toString())
                    .put(new JSONObject().put("Channel", Integer.MAX_VALUE).put("Type", 2).put("Param1", 18).put("Param2", 0).toString())
                    .put(new JSONObject().put("Channel", Integer.MAX_VALUE).put("Type", 2).put("Param1", 16).put("Param2", 0).toString())
                    .put(new JSONObject().put("Channel", Integer.MAX_VALUE).put("Type", 2).put("Param1", 20).put("Param2", 0).toString());

            InvokeServiceParam invokeServiceParamAbility = new InvokeServiceParam();
            Map<String,Object> paramInputChecvaAb = new HashMap<>();
            // fastjson turns the array of strings into an Object[] of those strings, which Gson
            // then writes as a plain JSON array.
            paramInputChecvaAb.put("ParamArray", JSON.parseArray(jsonArray.toString()).toArray());
            invokeServiceParamAbility.setIotId(devicePannel.getIotId());
            invokeServiceParamAbility.setIdentifier("sys_DeviceAbilityArray");
            invokeServiceParamAbility.setArgs(paramInputChecvaAb);
            devicePannel.invokeService(new Gson().toJson(invokeServiceParamAbility), new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean b, @Nullable Object o) {
                    if (b){
                         if (o != null) {
                             BaseAliResponse response = mGson.fromJson(o.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {}.getType());
                             String[] paramArrayAb = (String[]) ((BaseAliResponse.DataBean) response.getData()).getParamArray();
                             try {
                                 // Response slots are read by position: slot 0 goes to bit 16,
                                 // slot 1 to bit 17, slot 2 to bit 18 and slot 3 to bit 19.
                                 // Reordering the request above changes which bit each ability
                                 // lands in.
                                 JSONArray satProLen = new JSONObject(paramArrayAb[1]).optJSONArray("Param");
                                 JSONArray fdKmMaxInCha = new JSONObject(paramArrayAb[0]).optJSONArray("Param");
                                 JSONArray alertGetAlarmSwitchArray = new JSONObject(paramArrayAb[2]).optJSONArray("Param");
                                 JSONArray alertSetAlarmSwitch = new JSONObject(paramArrayAb[3]).optJSONArray("Param");
                                 JSONArray dataFinally = new JSONArray();
                                 List<TDChannelAuth> tdChannelAuthList = TDAliDeviceInfo.this.getChannelAuthList();
                                 // Output has one entry per channel-auth entry, so without the
                                 // list there is nothing to size the result by.
                                 if (tdChannelAuthList == null){
                                     faceAlarmEnableCallBack.onError(-1);
                                     return;
                                 }
                                 for (int i = 0; i < tdChannelAuthList.size(); i++) {
                                     // Position i is found at word i/32, bit i%32. For example, i
                                     // = 33 reads word 1, bit 1. If fdKmMaxInCha[1] is 2, that bit
                                     // is set and the face value is 1 << 16 = 65536.
                                     int i1 = i / 32;
                                     int i2 = i % 32;
                                     // A word beyond the end of the returned array counts as 0, so
                                     // a short reply clears the bit instead of failing.
                                     int faceTriggerEnable = i1 < fdKmMaxInCha.length() ? (fdKmMaxInCha.optInt(i1) >> i2 & 1) << 16:0;
                                     int telTriggerEnable = i1 < satProLen.length() ? (satProLen.optInt(i1) >> i2 & 1) << 17 : 0;
                                     int eMoTriggerEnable =i1 < alertGetAlarmSwitchArray.length() ? (alertGetAlarmSwitchArray.optInt(i1) >> i2 & 1) <<  18 : 0;
                                     int safeAreaTriggerEnable = i1 < alertSetAlarmSwitch.length() ? (alertSetAlarmSwitch.optInt(i1) >> i2 & 1) << 19 : 0;
                                     // Ability bits occupy 16..19 so they can be ORed with the
                                     // enable bits 0..3 built in getP2PChannelEnableConfig without
                                     // overlap.
                                     dataFinally.put(faceTriggerEnable | telTriggerEnable | eMoTriggerEnable | safeAreaTriggerEnable);
                                 }
                                 faceAlarmEnableCallBack.onSuccess(dataFinally);
                                 return;
                             } catch (JSONException e) {
                                 e.printStackTrace();
                                 return;
                             }
                         }
                    } else {
                        faceAlarmEnableCallBack.onError(-1);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            faceAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
    }

    // 获取超凡报警配置
    @Override
    public void getP2PChannelEnableConfig(final int iChannelNo, final TDSDKListener.TDGetP2PChannelEnableConfigCallBack channelAlarmConfigbBack) {
        // Reads the ability bitmaps first, then the four alarm switches per channel, and merges
        // both into one int per channel.
        if (getIsOnline() != 1) {
            channelAlarmConfigbBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        getP2PChannelAlarmAbility(iChannelNo, new TDSDKListener.TDGetP2PFaceAlarmEnableCallBack(){
            @Override
            public void onSuccess(final JSONArray p2pFaceAlarmConfig) {
                final JSONArray param = new JSONArray();
                // Channel 0 means every known channel, in ascending channel number. The reply is
                // decoded in groups of four, so each channel must add exactly four entries, Types
                // 1 to 4 in this order.
                if (iChannelNo == 0){
                    for (TDChannel value : TDAliDeviceInfo.this.channelInfos.values()) {
                        try {
                            param
                                    .put(new JSONObject().put("Channel", value.getiNum()).put("Type", 1 ).toString())
                                    .put(new JSONObject().put("Channel", value.getiNum()).put("Type", 2 ).toString())
                                    .put(new JSONObject().put("Channel", value.getiNum()).put("Type", 3 ).toString())
                                    .put(new JSONObject().put("Channel", value.getiNum()).put("Type", 4 ).toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }else {
                    try {
                        param
                                .put(new JSONObject().put("Channel", iChannelNo).put("Type", 1 ).toString())
                                .put(new JSONObject().put("Channel", iChannelNo).put("Type", 2 ).toString())
                                .put(new JSONObject().put("Channel", iChannelNo).put("Type", 3 ).toString())
                                .put(new JSONObject().put("Channel", iChannelNo).put("Type", 4 ).toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                InvokeServiceParam invokeServiceParamGet = new InvokeServiceParam();
                Map<String,Object> paramInputChecvaGet = new HashMap<>();
                paramInputChecvaGet.put("ParamArray", JSON.parseArray(param.toString()).toArray());
                invokeServiceParamGet.setIotId(devicePannel.getIotId());
                invokeServiceParamGet.setIdentifier("alert_GetAlarmSwitchArray");
                invokeServiceParamGet.setArgs(paramInputChecvaGet);
                String jsonString = new Gson().toJson(invokeServiceParamGet);
                devicePannel.invokeService(jsonString, new TDPanelCallback() {
                    @Override
                    public void onMainThreadComplete(boolean b, @Nullable Object o) {
                        if (b){
                            if (o != null) {
                                BaseAliResponse response = mGson.fromJson(o.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {}.getType());
                                if (response.isSuccess()) {
                                    String[] paramArrayAb = (String[]) ((BaseAliResponse.DataBean) response.getData()).getParamArray();
                                    final JSONArray channelAlarmEnable = new JSONArray();
                                    // Entries past the last full group of four are ignored.
                                    for (int i = 0; i < paramArrayAb.length/4; i++) {
                                        try {
                                            // Group i, entry k sets bit k when its Enable is
                                            // non-zero. For example, Enable values 1, 0, 1, 0 give
                                            // 1 | 4 = 5.
                                            int faceTriggerEnable = new JSONObject(paramArrayAb[i * 4]).optInt("Enable") != 0 ? 1 : 0;
                                            int upStairsTriggerEnable = new JSONObject(paramArrayAb[i * 4+1]).optInt("Enable") != 0 ? 2 : 0;
                                            int leavingTriggerEnable = new JSONObject(paramArrayAb[i * 4+2]).optInt("Enable") != 0 ? 4 : 0;
                                            int wontedExistedEnable = new JSONObject(paramArrayAb[i * 4+3]).optInt("Enable") != 0 ? 1 << 3 : 0;
                                            // Ability bits are merged by position i. optInt
                                            // returns 0 past the end, so a shorter ability array
                                            // adds nothing. With ability 65536 and switches 5, the
                                            // item is 65541.
                                            int item = faceTriggerEnable | upStairsTriggerEnable | leavingTriggerEnable | wontedExistedEnable | p2pFaceAlarmConfig.optInt(i);
                                            channelAlarmEnable.put(item);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            channelAlarmConfigbBack.onError(-1);
                                        }
                                    }
                                    channelAlarmConfigbBack.onSuccess(channelAlarmEnable);
                                    return;
                                }
                            }
                        }
                        channelAlarmConfigbBack.onError(-1);
                    }
                });
            }

            @Override
            public void onError(int iErrorCode) {
                channelAlarmConfigbBack.onError(iErrorCode);
            }
        });
    }

    @Override
    public void getChannelAuthList(TDSDKListener.TDGetChannelAuthListCallBack getChannelAuthListCallBack) {
        // Answers synchronously from the cached list without a device call.
        getChannelAuthListCallBack.onSuccess(this.getChannelAuthList());
    }

    //设置超凡报警配置
    @Override
    public void setP2PAlarmEnable(final int iType, final int iEnable, final int iChannelNo, final TDSDKListener.TDSetP2PAlarmEnableCallBack setP2PAlarmEnableCallBack) {
        // Sets one alarm switch on one channel. Type and Enable are sent in the args map and again
        // as string fields on the request.
        if (getIsOnline() != 1) {
            setP2PAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        TDChannel tdChannel = this.channelInfos.get(iChannelNo);
        if (tdChannel == null){
            return;
        }
        PanelDevice panelDevice = channelThings.get(tdChannel.getStrid());
        if (panelDevice == null){
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String,Object> paramInputChecva = new HashMap<>();
        paramInputChecva.put("Type",iType);
        paramInputChecva.put("Enable",iEnable);
        invokeServiceParam.setIotId(tdChannel.getStrid());
        invokeServiceParam.setIdentifier("alert_SetAlarmSwitch");
        invokeServiceParam.setArgs(paramInputChecva);
        invokeServiceParam.setType(String.valueOf(iType));
        invokeServiceParam.setEnable(String.valueOf(iEnable));
        panelDevice.invokeService(new Gson().toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, @Nullable Object o) {
            	if (o != null) {
            		BaseAliResponse response = mGson.fromJson(o.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {}.getType());
                    if (b && response.isSuccess()) {
                        // 0 is reported as the success value.
                        setP2PAlarmEnableCallBack.onSuccess(0);
                        return;
                    }
                }
                setP2PAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        });
    }
    /**
     * Returns a JSON summary built from cached fields. channelCount is added only when at least
     * one channel is known, and an empty channel map is reported as an error.
     */
    @Override
    public void getDeviceInfo(TDSDKListener.TDGetDeviceInfoCallBack getDeviceInfoCallBack) {



          if(null == getDeviceInfoCallBack) return ;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("devTypeId", iDevTypeId); //设备类型
            // Always reported as 0 here.
            jsonObject.put("alarmInCount", 0);
            jsonObject.put("kernelVersion", this.getStrKernelVersion());
            jsonObject.put("wgVersion", this.getWgVersion());
            jsonObject.put("ability", this.getDeviceAuth().getStrAblity()); // 硬件能力集
            if(this.channelInfos.size() >0){
                jsonObject.put("channelCount", channelInfos.size());
                getDeviceInfoCallBack.onSuccess(jsonObject.toString());
                return;
            }else {
                getDeviceInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }


        } catch (JSONException e) {
            getDeviceInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            e.printStackTrace();
        }

        getDeviceInfoCallBack.onSuccess(jsonObject.toString());

    }

    /**
     * Unlike the other setters, this also needs a logon handle other than -1.
     */
    @Override
    public void setChannelFilp(int iChannelNo, final TDSDKListener.TDSetChannelFilpCallBack setChannelFilpCallBack) {



        if (getIsOnline() != 1 || getLogonFd() == -1) {
            setChannelFilpCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        InvokeServiceParam invokeServiceParam= new InvokeServiceParam();
        Map<String,Object> paramInputChecva = new HashMap<>();
        paramInputChecva.put ("op",TDConstants.GetOrSet.SET.getValue());
        // The flip value sent is always 3, whatever the channel.
        paramInputChecva.put("flip", 3);

        TDChannel tdChannel  = channelInfos.get(iChannelNo);
        PanelDevice panelDevice = this.channelThings.get( tdChannel.getStrid());
        invokeServiceParam.setIotId(tdChannel.getStrid());
        invokeServiceParam.setIdentifier("video_FlipType");
        invokeServiceParam.setArgs(paramInputChecva);


        panelDevice.invokeService(new Gson().toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, @Nullable Object o) {


                if(!b){

                    setChannelFilpCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                setChannelFilpCallBack.onSuccess(0);


            }
        });
    }

    /**
     * Sends all four colour values in one SET call on the channel's own panel. A channel without a
     * panel is reported as not online.
     */
    @Override
    public void setVideoParam(int iChannelNo, VideoParam videoParam, final TDSDKListener.TDSetVideoParamCallBack setVideoParamCallBack) {

        if(null == setVideoParamCallBack) return ;

         if (getIsOnline() != 1) {
            setVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // Channel number is resolved to an iot id, and that id is used both to find the panel and
        // as the request target.
        String strIoic = this.getChannelIotIdByNum(iChannelNo);
        PanelDevice panelDevice = this.channelThings.get(strIoic);
        if(null == panelDevice) {
            setVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String,Object> paramInputChecva = new HashMap<>();

        paramInputChecva.put ("video_brightness",videoParam.getiVideoBrightness());
        paramInputChecva.put ("video_chroma",videoParam.getiVideoChroma());
        paramInputChecva.put ("video_contrast",videoParam.getiVideoConrtas());
        paramInputChecva.put ("video_saturability",videoParam.getiVideoSaturability());
        paramInputChecva.put ("op", TDConstants.GetOrSet.SET.getValue());

        invokeServiceParam.setIotId(strIoic);
        invokeServiceParam.setIdentifier("video_TransformationColor");
        invokeServiceParam.setArgs(paramInputChecva);

        panelDevice.invokeService(new Gson().toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, @Nullable Object o) {

                if(!b) {
                    setVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                try {

                    JSONObject jsonObject = new JSONObject(o.toString());

                    JSONObject jsonObjectData = jsonObject.optJSONObject("data");
                    if(null == jsonObjectData) {
                        setVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return ;
                    }


                    // optInt yields 0 when "result" is absent, so a reply without it is treated as
                    // success.
                    int iResult = jsonObjectData.optInt("result");

                    if(0 != iResult) {
                        setVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return ;
                    }

                    setVideoParamCallBack.onSuccess(iResult);

                } catch (JSONException e) {
                    e.printStackTrace();
                    setVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return ;
                }
            }
        });


    }

    /**
     * Reads the four colour values through the same service as setVideoParam, with op set to GET.
     */
    @Override
    public void getVideoParam(int iChannelNo, final TDSDKListener.TDGetVideoParamCallBack getVideoParamCallBack) {

        if(null == getVideoParamCallBack) return ;

        if (getIsOnline() != 1) {
            getVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        String strIoic = this.getChannelIotIdByNum(iChannelNo);
        PanelDevice panelDevice = this.channelThings.get(strIoic);
        if(null == panelDevice) {
            getVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String,Object> paramInputChecva = new HashMap<>();
        // The GET request still carries all four keys, each set to 0.
        paramInputChecva.put ("video_brightness",0);
        paramInputChecva.put ("video_chroma",0);
        paramInputChecva.put ("video_contrast", 0);
        paramInputChecva.put ("video_saturability",  0);
        paramInputChecva.put ("op", TDConstants.GetOrSet.GET.getValue());

        invokeServiceParam.setIotId(strIoic);
        invokeServiceParam.setIdentifier("video_TransformationColor");
        invokeServiceParam.setArgs(paramInputChecva);

        panelDevice.invokeService(new Gson().toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean b, @Nullable Object o) {


                if(!b) {
                    getVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }


                try {

                    JSONObject jsonObject = new JSONObject(o.toString());

                    JSONObject jsonObjectData = jsonObject.optJSONObject("data");

                    VideoParam videoParam = new VideoParam();
                    if(null == jsonObjectData) {
                        getVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return ;
                    }

                    // getInt throws if any of the four keys is missing or not numeric, so a
                    // partial reply is reported as TD_DEFAULT_ERROR, not as partial data.
                    videoParam.setiVideoBrightness(jsonObjectData.getInt("video_brightness"));
                     videoParam.setiVideoChroma(jsonObjectData.getInt("video_chroma"));
                     videoParam.setiVideoConrtas(jsonObjectData.getInt("video_contrast"));
                     videoParam.setiVideoSaturability(jsonObjectData.getInt("video_saturability"));
                    getVideoParamCallBack.onSuccess(videoParam);



                } catch (JSONException e) {
                    e.printStackTrace();
                    getVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return ;
                }
            }
        });


    }

}
