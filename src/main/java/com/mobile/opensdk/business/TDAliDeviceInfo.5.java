package com.mobile.opensdk.business;

import androidx.annotation.Nullable;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.iot.aep.sdk.threadpool.ThreadPool;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobile.common.po.LocationPoint;
import com.mobile.common.po.RecRule;
import com.mobile.common.po.ServerTimeRecordEnable;
import com.mobile.common.po.TaskSchedule;
import com.mobile.opensdk.bean.BaseAliResponse;
import com.mobile.opensdk.bean.InvokeServiceParam;
import com.mobile.opensdk.bean.TDChannel;
import com.mobile.opensdk.bean.TDChannelAuth;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.bean.VideoAlertLineConfig;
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

/**
 * 每个 TDAliDeviceInfo 都对应一个阿里的DeviceInfo
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {


    //阿里的网关设备
    PanelDevice devicePannel;

    //阿里的单个通道设备
    public Map<Integer, TDChannel> channelInfos = new TreeMap<>();

    /**
     * Keyed by a channel's IoT id (TDChannel.getStrid()), not by channel number. Methods find a
     * device in two steps: channel number to TDChannel through channelInfos, then strid to
     * PanelDevice here.
     */
    public Map<String,PanelDevice> channelThings=new HashMap<>();

    /**
     * Used only to parse replies. Request payloads are built with a new Gson each time.
     */
    private final Gson mGson;


    @Override
    public void saveAlertPointList(final int iChnID, VideoAlertLineConfig config, final TDSDKListener.TDSaveAlertPointListCallBack saveAlertPointListCallBack) {

        // Only an online state of exactly 1 counts as online. Any other value reports
        // TD_SDK_DEVICE_NOT_ONLINE before any lookup.
        if (getIsOnline() != 1) {
            saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        //通道
        TDChannel channel = channelInfos.get(iChnID);
        // An unknown channel number ends the call here without invoking the callback.
        if (channel == null) {return;}

        //获取通道绑定得设备
        PanelDevice panelDevice = channelThings.get(channel.getStrid());
        // A channel with no bound PanelDevice also ends the call without invoking the callback.
        if (panelDevice == null){return;}

        InvokeServiceParam serviceParam = new InvokeServiceParam();
        LocationPoint[] linePoint = config.getLinePoint();
        // The x and y lists are filled in parallel, so index i in both is one point. For example,
        // points (10,20) and (30,40) become x {10,30} and y {20,40}.
        List<Integer> alertLineX = new ArrayList<>();
        List<Integer> alertLineY = new ArrayList<>();
        for (LocationPoint locationPoint: linePoint) {
            alertLineX.add(locationPoint.getXP());
            alertLineY.add(locationPoint.getYP());
        }
        Map<String, Object> args = new HashMap<>();
        args.put("op", TDConstants.GetOrSet.SET.getValue());
        args.put("alert_type", config.getAlertType());
        args.put("chn", iChnID);                        //通道
        // point_count is taken from the config as given, not from the length of linePoint.
        args.put("point_count", config.getPointCount());
        args.put("x", alertLineX.toArray());       //x轴 {x1,x2,...}
        args.put("y", alertLineY.toArray());        //Y轴

        //构建service对象
        serviceParam.setIotId(channel.getStrid());
        serviceParam.setIdentifier("alert_DrawLine");
        serviceParam.setArgs(args);
        String payload= new Gson().toJson(serviceParam);
        //invoke service
        panelDevice.invokeService(payload, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, @Nullable Object data) {
                if(data!=null){
                    // The reply is parsed only when data is present. Success needs both the
                    // transport flag and the parsed reply's own success flag; anything else
                    // reports TD_DEFAULT_ERROR.
                    BaseAliResponse aliResponse = mGson.fromJson(data.toString(), new TypeToken<BaseAliResponse>() {
                    }.getType());
                    if(success&&aliResponse.isSuccess()){
                        //success
                        saveAlertPointListCallBack.onSuccess(0);
                        return;
                    }
                }
                saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        });

    }


    /**
     * /*********************************  报警框，区域，提醒开关 ****************************
     */
    /**
     * 设置报警区域（框、区域、云提醒）开关
     *
     * @param iChnID                          对应 Channel ID
     * @param bValue                          ture 开启,false 关闭
     * @param setAlterEnableStateCallBack 设置报警区域（框、区域、云提醒）开关
     */
    @Override
    public void setAlterEnableState(final int iChnID, boolean bValue, final TDSDKListener.TDSetAlterEnableStateCallBack setAlterEnableStateCallBack) {
        if (getIsOnline() != 1) {
            setAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        //通道
        TDChannel channel = channelInfos.get(iChnID);
        // As in saveAlertPointList, a missing channel or channel device returns without invoking
        // the callback.
        if (channel == null) {return;}

        //获取通道绑定得设备
        PanelDevice panelDevice = channelThings.get(channel.getStrid());
        if (panelDevice == null){return;}


        InvokeServiceParam serviceParam= new InvokeServiceParam();
        Map<String,Object> args=new HashMap<>();
        args.put("op",TDConstants.GetOrSet.SET.getValue());
        args.put("state",bValue?1:0) ;   //开关：0 关闭，1 开启
        // Only type 1 (cloud reminder) is ever sent from here.
        args.put("type",1);              //1 报警云提醒，2 报警声音提醒，3 声音和云提醒

        //构建service对象
        serviceParam.setIotId(channel.getStrid());
        serviceParam.setIdentifier("alert_EnableCtrl");
        serviceParam.setArgs(args);
        String payload= new Gson().toJson(serviceParam);
        panelDevice.invokeService(payload, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, @Nullable Object data) {
                if(data!=null){
                    BaseAliResponse<BaseAliResponse.DataBean> aliResponse = mGson.fromJson(data.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                    }.getType());
                    // On success the device's result value is passed on, not a fixed 0.
                    if(success&&aliResponse.isSuccess()){
                        //success
                        setAlterEnableStateCallBack.onSuccess(aliResponse.getData().getResult());
                        return;
                    }
                }
                setAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        });

    }
    /**
     * 获取 预警区域开关状态
     * @param iChnID 通道ID
     * @param getAlterEnableStateCallBack
     */
    @Override
    public void getAlterEnableState(final int iChnID, final TDSDKListener.TDGetAlterEnableStateCallBack getAlterEnableStateCallBack) {
        if (getIsOnline() != 1) {
            getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        //通道
        TDChannel channel = channelInfos.get(iChnID);
        if (channel == null) {return;}

        //获取通道绑定得设备
        PanelDevice panelDevice = channelThings.get(channel.getStrid());
        if (panelDevice == null){return;}

        InvokeServiceParam serviceParam= new InvokeServiceParam();
        Map<String,Object> args= new HashMap<>();
        args.put("op",TDConstants.GetOrSet.GET.getValue());
        // This is a GET, yet state and type are still sent. Type 1 selects the cloud reminder
        // switch whose state is read.
        args.put("state",1) ;   //开关：0 关闭，1 开启
        args.put("type",1);    //1 报警云提醒，2 报警声音提醒，3 声音和云提醒

        //构建service对象
        serviceParam.setIotId(channel.getStrid());
        serviceParam.setIdentifier("alert_EnableCtrl");
        serviceParam.setArgs(args);
        String payload= new Gson().toJson(serviceParam);
        panelDevice.invokeService(payload, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, @Nullable Object data) {
                if(data!=null){
                    BaseAliResponse<BaseAliResponse.DataBean> aliResponse= mGson.fromJson(data.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                    }.getType());
                    if(success&&aliResponse.isSuccess()){
                        //success
                        getAlterEnableStateCallBack.onSuccess(aliResponse.getData().getStats());
                        return;
                    }
                }
                getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        });

    }








    @Override
    public void modifyChannelName(final int iChnID, String szName, final TDSDKListener.TDModifyChannelNameCallBack modifyChannelNameCallBack) {
        // This call also requires a login handle other than -1, which the other setters here do
        // not check.
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam serviceParam=new InvokeServiceParam();
        Map<String,Object> args=new HashMap<>();
        args.put("op",TDConstants.GetOrSet.SET.getValue());
        args.put("chn_name",szName);
        TDChannel channel =  channelInfos.get(iChnID);
        // No null check is made here, unlike the alert methods, so the channel number must be
        // present in channelInfos.
        PanelDevice devicePannel=channelThings.get(channel.getStrid());
        serviceParam.setIotId(channel.getStrid());
        serviceParam.setIdentifier("osd_NameInfo");
        serviceParam.setArgs(args);
        devicePannel.invokeService(new Gson().toJson(serviceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, @Nullable Object data) {
                // Only the transport flag is checked. The reply body is not parsed, and success
                // always reports 0.
                if(!success){
                    modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                modifyChannelNameCallBack.onSuccess(0);
            }
        });
    }


    /**
     * 获取录像模式：全天录像、报警录像、计划录像、关闭录像
     *
     * @param iChnID                     通道ID
     * @param getRecordModeInfoCallBack 获取录像模式：全天录像、报警录像、计划录像、关闭录像
     */
    @Override
    public void getRecordModeInfo(final int iChnID, final TDSDKListener.TDGetRecordModeInfoCallBack getRecordModeInfoCallBack) {

        // Without a callback there is nowhere to report, so nothing is sent.
        if (getRecordModeInfoCallBack == null) {
            return;
        }
        TDConstants.TDMessageCode ret = null;
        if (getIsOnline() != 1) {
            ret = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        } else {
            String channelIotId = getChannelIotIdByNum(iChnID);
            PanelDevice panelDevice = channelThings.get(channelIotId);
            if (panelDevice == null) {
                // A channel with no bound device is reported with the same code as an offline
                // device.
                ret = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
            } else {
                InvokeServiceParam serviceParam = new InvokeServiceParam();
                Map<String, Object> args = new HashMap<>();
                serviceParam.setIotId(channelIotId);
                serviceParam.setIdentifier("sys_GetRecordTemplate");
                serviceParam.setArgs(args);
                String payload = new Gson().toJson(serviceParam);
                panelDevice.invokeService(payload, new TDPanelCallback() {
                    @Override
                    public void onMainThreadComplete(final boolean success, @Nullable final Object data) {
                        // The callback runs inside a Runnable posted to the main-thread handler,
                        // so it fires in a later main-thread message, not within this completion
                        // call.
                        ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                if (success) {
                                    try {
                                        // Any JSONException falls through to TD_DEFAULT_ERROR
                                        // below.
                                        JSONObject jsonObject = new JSONObject(data.toString());
                                        jsonObject = jsonObject.optJSONObject("data");
                                        ServerTimeRecordEnable serverTimeRecordEnable = new ServerTimeRecordEnable();
                                        JSONArray recDayArr = jsonObject.optJSONArray("RecDay");
                                        // The reply may hold at most 7 days, with at most 4 rules
                                        // per day. More entries would overflow these fixed arrays.
                                        // Days or rules missing from the reply stay null.
                                        TaskSchedule[] taskSchedules = new TaskSchedule[7];
                                        for (int day = 0; day < recDayArr.length(); day++) {
                                            TaskSchedule taskSchedule = new TaskSchedule();
                                            String recDay = recDayArr.getString(day);
                                            // Each day entry is itself JSON array text, so it is
                                            // parsed a second time. saveRecordMode writes it back
                                            // in the same nested form.
                                            JSONArray recRuleArr = new JSONArray(recDay);
                                            RecRule[] recRules = new RecRule[4];
                                            for (int rule = 0; rule < recRuleArr.length(); rule++) {
                                                RecRule recRule = new RecRule();
                                                JSONObject jsonObject_1 = (JSONObject) recRuleArr.get(rule);
                                                recRule.setEnable(jsonObject_1.getInt("Enable"));
                                                int type = jsonObject_1.getInt("Type");
                                                // Device Type and SDK mode swap 1 and 3 and pass
                                                // every other value through: Type 3 becomes mode 1,
                                                // Type 1 becomes mode 3, and Type 2 stays 2.
                                                // saveRecordMode applies the reverse, so the two
                                                // tables must change together.
                                                if (type == 3) {
                                                    recRule.setMode(1);
                                                } else if (type == 1) {
                                                    recRule.setMode(3);
                                                } else {
                                                    recRule.setMode(type);
                                                }
                                                recRule.setStart_time(jsonObject_1.getInt("StartTm"));
                                                recRule.setEnd_time(jsonObject_1.getInt("EndTm"));
                                                recRules[rule] = recRule;
                                                // The same recRules array is set again on every
                                                // rule. A day with an empty rule list never has
                                                // setRec_rule called.
                                                taskSchedule.setRec_rule(recRules);
                                            }
                                            taskSchedules[day] = taskSchedule;
                                        }
                                        serverTimeRecordEnable.setTime_record(taskSchedules);
                                        getRecordModeInfoCallBack.onSuccess(serverTimeRecordEnable);
                                        return;
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        });
                    }
                });
                return;
            }
        }
        getRecordModeInfoCallBack.onError(ret.getValue());
    }


    /**
     * 保存录像模式：全天录像、报警录像、计划录像、关闭录像
     *
     * @param iChnID                    通道ID
     * @param timerRecEnable            对应《录像模式实体类ServerTimeRecordEnable》
     * @param saveRecordModeCallBack 保存录像模式：全天录像、报警录像、计划录像、关闭录像
     */
    @Override
    public void saveRecordMode(final int iChnID, ServerTimeRecordEnable timerRecEnable, final TDSDKListener.TDSaveRecordModeCallBack saveRecordModeCallBack) {
        // Without a callback there is nowhere to report, so nothing is sent.
        if (saveRecordModeCallBack == null) {
            return;
        }
        TDConstants.TDMessageCode ret = null;
        if (getIsOnline() != 1) {
            ret = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        } else {
            String channelIotId = getChannelIotIdByNum(iChnID);
            PanelDevice panelDevice = channelThings.get(channelIotId);
            if (panelDevice == null) {
                ret = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
            } else {
                InvokeServiceParam serviceParam = new InvokeServiceParam();
                Map<String, Object> args = new HashMap<>();
                if (timerRecEnable != null) {
                    // Fixed at 7 days, so time_record must not hold more than 7 entries. Unfilled
                    // slots stay null in the request.
                    String[] modes = new String[7];
                    TaskSchedule[] times = timerRecEnable.getTime_record();
                    for (int i = 0; i < times.length; i++) {
                        RecRule[] recRules = times[i].getRec_rule();
                        JSONArray mRecArray = new JSONArray();
                        // A rule that fails to serialize is left out of its day, and the rest of
                        // the day is still sent.
                        for (int j = 0; j < recRules.length; j++) {
                            RecRule recRule = recRules[j];
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("StartTm", recRule.getStart_time());
                                jsonObject.put("EndTm", recRule.getEnd_time());
                                jsonObject.put("Enable", recRule.getEnable());
                                // This is the reverse of the mapping in getRecordModeInfo: mode 1
                                // is sent as Type 3, mode 3 as Type 1, and every other mode
                                // unchanged.
                                if (recRule.getMode() == 1) {
                                    jsonObject.put("Type", 3);
                                } else if (recRule.getMode() == 3) {
                                    jsonObject.put("Type", 1);
                                } else {
                                    jsonObject.put("Type", recRule.getMode());
                                }
                                mRecArray.put(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Each day is sent as the string form of its JSON array, not as a nested
                        // array. This matches what getRecordModeInfo parses.
                        modes[i] = mRecArray.toString();
                    }
                    args.put("RecDay", modes);
                    serviceParam.setIotId(channelIotId);
                    serviceParam.setIdentifier("sys_SetRecordTemplate");
                    serviceParam.setArgs(args);
                    String payload = new Gson().toJson(serviceParam);
                    panelDevice.invokeService(payload, new TDPanelCallback() {
                        @Override
                        public void onMainThreadComplete(final boolean success, @Nullable final Object data) {
                            if (!success) {
                                saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(data.toString());
                                // A missing Result reads as 0, which counts as success.
                                final int Result = jsonObject.optJSONObject("data").optInt("Result");
                                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The device's Result is checked on the main-thread
                                        // handler. Only 0 is success, and any other value reports
                                        // TD_DEFAULT_ERROR.
                                        if (Result == 0) {
                                            saveRecordModeCallBack.onSuccess(Result);
                                        } else {
                                            saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                        }
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // This parse error is reported directly, not through the handler
                                // post used for the Result check.
                                saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        }
                    });
                    return;
                }
                // A null timerRecEnable sends nothing and reports the offline code.
                ret = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
            }
        }
        saveRecordModeCallBack.onError(ret.getValue());
    }

    @Override
    public void getAudioChannelDetails(int iChnID, final TDSDKListener.TDGetAudioChannelDetailsCallBack getAudioChannelDetailsCallBack) {
        InvokeServiceParam serviceParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        // This request goes to the gateway device, not to a channel device, and it does not check
        // the online state first.
        serviceParam.setIotId(devicePannel.getIotId());
        serviceParam.setIdentifier("alert_GetAudioAttribute");
        serviceParam.setArgs(args);
        String payload = new Gson().toJson(serviceParam);
        devicePannel.invokeService(payload, new TDPanelCallback() {

            @Override
            public void onMainThreadComplete(boolean success, @Nullable Object data) {

                if (!success) {
                    getAudioChannelDetailsCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }

                try {
                    // The cast requires the reply data to be a String.
                    JSONObject jsonObject = new JSONObject((String) data);
                    jsonObject = jsonObject.optJSONObject("data");
                    if (jsonObject == null) {
                        getAudioChannelDetailsCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    // A missing result reads as 0, which counts as success.
                    int result = jsonObject.optInt("result");
                    if (result == 0) {

                        JSONArray voices = jsonObject.getJSONArray("voice_upload");
                        JSONArray audios = jsonObject.getJSONArray("audio_format");
                        JSONArray packages = jsonObject.getJSONArray("package_format");

                        // A null auth list is replaced with an empty one. In that case nothing is
                        // copied and the empty list is returned.
                        if (getChannelAuthList() == null) {
                            L.e("SDK getChannelAuthList() == null");
                            setChannelAuthList(new ArrayList<TDChannelAuth>());
                        }
                        // Each branch pair copies min(list size, array length) entries by index.
                        // For example, 4 channels with 2 voice entries updates channels 0 and 1
                        // only. Extra array entries or extra channels are left untouched.
                        if ((getChannelAuthList().size()) < voices.length()) {
                            for (int i = 0; i < getChannelAuthList().size(); i++) {
                                // Each element must be an Integer for the cast to succeed.
                                getChannelAuthList().get(i).setVoiceUploadEnable((Integer) voices.opt(i));
                            }
                        } else {
                            for (int i = 0; i < voices.length(); i++) {
                                getChannelAuthList().get(i).setVoiceUploadEnable((Integer) voices.opt(i));
                            }
                        }

                        if (getChannelAuthList().size() < audios.length()) {
                            for (int i = 0; i < getChannelAuthList().size(); i++) {
                                getChannelAuthList().get(i).setVoiceType((Integer) audios.opt(i));
                            }
                        } else {
                            for (int i = 0; i < audios.length(); i++) {
                                getChannelAuthList().get(i).setVoiceType((Integer) audios.opt(i));
                            }
                        }

                        if (getChannelAuthList().size() < packages.length()) {
                            for (int i = 0; i < getChannelAuthList().size(); i++) {
                                getChannelAuthList().get(i).setBoxPackage((Integer) packages.opt(i));
                            }
                        } else {
                            for (int i = 0; i < packages.length(); i++) {
                                getChannelAuthList().get(i).setBoxPackage((Integer) packages.opt(i));
                            }
                        }

                        getAudioChannelDetailsCallBack.onSuccess(getChannelAuthList());
                        return;
                    }
                    // A nonzero result reports TD_DEFAULT_ERROR. A missing data object or a failed
                    // transport reports TD_HTTPS_REQUEST_ERROR, and a JSON error reports
                    // TD_HTTPS_DATA_ERROR.
                    getAudioChannelDetailsCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    getAudioChannelDetailsCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
            }
        });
    }



}
