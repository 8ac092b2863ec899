package com.mobile.opensdk.business;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tools.AError;
import com.blankj.utilcode.util.PhoneUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobile.opensdk.bean.AlertConfig;
import com.mobile.opensdk.bean.BaseAliResponse;
import com.mobile.opensdk.bean.InvokeServiceParam;
import com.mobile.opensdk.bean.TDChannel;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Alert and plan control for a device reached through Ali IoT PanelDevice service calls. Each call
 * checks the online state, resolves the channel's PanelDevice, and maps the reply onto the
 * matching callback.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo{

    PanelDevice devicePannel;
    /**
     * Keyed by one-based channel number, and a TreeMap keeps iteration in ascending channel order.
     */
    public Map<Integer, TDChannel> channelInfos = new TreeMap<>();
    /**
     * Keyed by the channel's strid, the same id sent as iotId.
     */
    public Map<String, PanelDevice> channelThings = new HashMap<>();

    /**
     * Used to parse replies, while requests are serialized with a new Gson each time.
     */
    private final Gson mGson;
    /**
     * Holds at most one running heartbeat, and it is null when none runs.
     */
    private Disposable disposable;

    /***
     * 获取所有预置点能力
     * @param channelNo
     * @param getAlertAndPresetAbilityCallBack
     */
    @Override
    public void getAlertAndPresetAbility(final int channelNo, final TDSDKListener.TDGetAlertAndPresetAbilityCallBack getAlertAndPresetAbilityCallBack) {
        // A null callback means no request is sent at all.
        if (getAlertAndPresetAbilityCallBack == null) {
            return;
        }
        // Only the exact value 1 counts as online, and any other value fails fast without a
        // request.
        if (getIsOnline() != 1) {
            getAlertAndPresetAbilityCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        String strid = getChannelIotIdByNum(channelNo);
        final PanelDevice pandevice = channelThings.get(strid);
        if (pandevice != null) {
            List<String> paramArray = new ArrayList();
            // 需要请求的能力key
            final int[] abilityKeys = new int[]{12, 16};
            for (int i = 0; i < abilityKeys.length; i++) {
                // 需要请求的能力key
                int messageId = abilityKeys[i];
                Map<String, Object> params = new HashMap();
                params.put("Channel", channelNo);
                params.put("Type", 0);
                params.put("Param1", 0x10);
                int param2 = 0x08;
                if (messageId == 16) {
                    param2 = 0x0D;
                }
                params.put("Param2", param2);
                // Each request entry is a JSON string inside ParamArray rather than a nested
                // object. Response entries are likewise parsed from strings below.
                String objectString = new Gson().toJson(params);
                paramArray.add(objectString);
            }
            Map<String, Object> params = new HashMap();
            params.put("ParamArray", paramArray);

            InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
            // The iotId comes from devicePannel, while the call itself goes to the channel's
            // PanelDevice found above.
            invokeServiceParam.setIotId(devicePannel.getIotId());
            invokeServiceParam.setIdentifier("sys_DeviceAbilityArray");
            invokeServiceParam.setArgs(params);
            pandevice.invokeService(new Gson().toJson(invokeServiceParam), new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean isSuccess, @Nullable Object response) {
                    if (!isSuccess) {
                        getAlertAndPresetAbilityCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }

                    try {
                        // The reply is expected to be a JSON string with a "data" object, and a
                        // missing "data" is an error.
                        JSONObject data = new JSONObject((String) response).optJSONObject("data");
                        if (data == null) {
                            getAlertAndPresetAbilityCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }
                        int activeAlertType = 0;
                        int videoAlertType = 0;
                        JSONArray params = data.optJSONArray("ParamArray");
                        // A missing or empty ParamArray is reported as an error, not as two zero
                        // types.
                        if (params != null && params.length() > 0) {
                            // Entry i of the response belongs to abilityKeys[i]. A missing entry
                            // or an empty Param aborts the whole call with an error, and no
                            // partial result is reported.
                            for (int i = 0; i < abilityKeys.length; i++) {
                                String param = params.optString(i);
                                if (TextUtils.isEmpty(param)) {
                                    getAlertAndPresetAbilityCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    return;
                                }

                                JSONObject paramJson = new JSONObject(param);
                                // 获取到相应参数信息
                                JSONArray array = paramJson.optJSONArray("Param");
                                if (array != null && array.length() > 0) {
                                    // Only the first element of Param is used.
                                    int intParam = array.optInt(0);
                                    if (abilityKeys[i] == 12) {
                                        activeAlertType = intParam;
                                    } else {
                                        videoAlertType = intParam;
                                    }
                                } else {
                                    getAlertAndPresetAbilityCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    return;
                                }
                            }
                            getAlertAndPresetAbilityCallBack.onSuccess(activeAlertType, videoAlertType);
                        } else {
                            // 返回错误码
                            getAlertAndPresetAbilityCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getAlertAndPresetAbilityCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            });
        } else {
            // A missing PanelDevice for the channel is reported as "not online" even when
            // getIsOnline() was 1.
            getAlertAndPresetAbilityCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }

    }

    /***
     * 获取老版本布撤防状态
     * @param streamChannelno
     * @param getOldAlertChannelsCallBack
     */
    @Override
    public void getOldAlertChannels(final int streamChannelno, final TDSDKListener.TDGetOldAlertChannelsCallBack getOldAlertChannelsCallBack) {
        if (getIsOnline() != 1) {
            getOldAlertChannelsCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        TDChannel tdChannel = channelInfos.get(streamChannelno);
        if (tdChannel == null) {
            // An unknown channel or a missing PanelDevice returns without calling the callback at
            // all. Other methods below behave the same way.
            return;
        }
        PanelDevice pandevice = channelThings.get(tdChannel.getStrid());
        if (pandevice == null) {
            return;
        }

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("Type", 2);
        args.put("Param1", 22);
        args.put("Param2", 0);
        // The channel's strid is both the iotId sent and the key for channelThings.
        invokeServiceParam.setIotId(tdChannel.getStrid());
        invokeServiceParam.setIdentifier("sys_DeviceAbility");
        invokeServiceParam.setArgs(args);
        pandevice.invokeService(new Gson().toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, @Nullable Object response) {
                if (response != null) {
                    BaseAliResponse baseResponse = mGson.fromJson(response.toString(), new TypeToken<BaseAliResponse>() {
                    }.getType());
                    if (isSuccess && baseResponse.isSuccess()) {
                        try {
                            JSONObject data = new JSONObject(baseResponse.getData().toString());
                            JSONArray params = data.optJSONArray("Param");
                            JSONArray paramArray = new JSONArray();
                            // params返回的是向量的byte
                            for (int i = 0; i < params.length(); i++) {
                                // Each element is one byte covering 8 channels.
                                int index = params.getInt(i);
                                int length = 8;
                                //一个byte8个bit，代表8个通道是否支持布防
                                for (int j = 0; j < length; j++) {
                                    // Bits are taken lowest first, so bit j of element i ends up
                                    // at list position i * 8 + j.
                                    paramArray.put((index >> j) & 1);
                                }
                            }
                            // Channel numbers are one-based and pick bit streamChannelno - 1 from
                            // the unpacked list. For example, Param [5, 2] unpacks to
                            // 1,0,1,0,0,0,0,0, 0,1,0,0,0,0,0,0, so channel 3 gives 1 and channel
                            // 10 gives 1.
                            int result = (Integer) paramArray.get(streamChannelno - 1);
                            getOldAlertChannelsCallBack.onSuccess(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getOldAlertChannelsCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }

                    } else {
                        getOldAlertChannelsCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }

                } else {
                    getOldAlertChannelsCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    /***
     * 获取布撤防计划表
     * @param streamChannelno 通道号
     * @param getAlertPlanListCallBack
     */
    @Override
    public void getAlertPlanList(int streamChannelno, final int type, final TDSDKListener.TDGetAlertPlanListCallBack getAlertPlanListCallBack) {
        if (getIsOnline() != 1) {
            getAlertPlanListCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        TDChannel tdChannel = channelInfos.get(streamChannelno);
        if (tdChannel == null) {
            return;
        }
        PanelDevice pandevice = channelThings.get(tdChannel.getStrid());
        if (pandevice == null) {
            return;
        }

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("op", TDConstants.GetOrSet.GET.getValue());
        args.put("channel", streamChannelno);
        // For GET, every field except op, channel and select_type is a placeholder. The empty
        // arrays serialize as [].
        args.put("enable", 0);
        args.put("select_index", 0);
        args.put("plan_list", new int[0]);
        args.put("count", 0);
        args.put("modle_type", new int[0]);
        args.put("setenable", new int[0]);
        args.put("select_type", type);
        invokeServiceParam.setIotId(tdChannel.getStrid());
        invokeServiceParam.setIdentifier("alert_AlarmConfig");
        invokeServiceParam.setArgs(args);
        pandevice.invokeService(new Gson().toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, @Nullable Object response) {
                if (response != null) {
                    BaseAliResponse baseResponse = mGson.fromJson(response.toString(), new TypeToken<BaseAliResponse>() {
                    }.getType());
                    if (isSuccess && baseResponse.isSuccess()) {
                        try {
                            JSONObject data = new JSONObject(baseResponse.getData().toString());

                            int enable = data.getInt("enable");
                            JSONObject planTable = new JSONObject();
                            planTable.put("enable", enable);
                            JSONArray plan_list = data.optJSONArray("plan_list");
                            // Pattern "0" prints list values with no fraction digits, so a value
                            // such as 3.0 becomes "3" before parseInt. Integer values pass through
                            // unchanged.
                            DecimalFormat decimalFormat = new DecimalFormat("0");
                            JSONArray array = new JSONArray();
                            for (int i = 0; i < plan_list.length(); i++) {
                                array.put(Integer.parseInt(decimalFormat.format(plan_list.opt(i))));
                            }
                            planTable.put("plan_list",array);
                            JSONArray setenable = data.optJSONArray("setenable");
                            array = new JSONArray();
                            for (int i = 0; i < setenable.length(); i++) {
                                array.put(Integer.parseInt(decimalFormat.format(setenable.opt(i))));
                            }
                            planTable.put("setenable",array);

                            JSONArray modle_type = data.optJSONArray("modle_type");
                            array = new JSONArray();
                            for (int i = 0; i < modle_type.length(); i++) {
                                array.put(Integer.parseInt(decimalFormat.format(modle_type.opt(i))));
                            }
                            // The device field spelled "modle_type" is republished as
                            // "model_type". Callers of the plan table read the second spelling,
                            // while the request keeps the first.
                            planTable.put("model_type", array);
                            planTable.put("select_type", data.get("select_type"));
                            planTable.put("count", data.get("count"));
                            planTable.put("select_index", data.get("select_index"));

                            // The first callback value is the device's enable flag for
                            // PLAN_TYPE_OLD. For any other type it echoes the requested type.
                            getAlertPlanListCallBack.onSuccess(type == TDConstants.AlertType.PLAN_TYPE_OLD.getValue() ? enable : type, planTable);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getAlertPlanListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }

                    } else {
                        getAlertPlanListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }

                } else {
                    getAlertPlanListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    /**
     *   暂停/启动视频告警
     * @param streamChannelno 当前选中多媒体通道号
     * @param action 0表示暂停，1表示开启
     * @param setVideoAlertPauseCallBack
     */
    @Override
    public void setVideoAlertPause(int streamChannelno, int action, TDSDKListener.TDSetVideoAlertPauseCallBack setVideoAlertPauseCallBack) {
        if (getIsOnline() != 1) {
            setVideoAlertPauseCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        TDChannel tdChannel = channelInfos.get(streamChannelno);
        if (tdChannel == null) {
            return;
        }
        PanelDevice pandevice = channelThings.get(tdChannel.getStrid());
        if (pandevice == null) {
            return;
        }

        alertStateControlWithStatus(action, streamChannelno, tdChannel.getStrid(), 0, setVideoAlertPauseCallBack);

    }

    /**
     * speed is sent as "progress". It is 0 on the first attempt and 1 on the retry after result 3.
     */
    private void alertStateControlWithStatus(final int action, final int channel, final String strid, int speed, final TDSDKListener.TDSetVideoAlertPauseCallBack setVideoAlertPauseCallBack) {
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("op", TDConstants.GetOrSet.SET.getValue());
        args.put("progress", speed);
        args.put("state", action);
        args.put("chn", channel);
        // The same phone serial is sent as "session" by heart_beat, which ties the heartbeat to
        // this state change.
        args.put("session", PhoneUtils.getSerial());
        invokeServiceParam.setIotId(strid);
        invokeServiceParam.setIdentifier("alert_StateCtrl");
        invokeServiceParam.setArgs(args);
        final String params = new Gson().toJson(invokeServiceParam);
        // This call goes through devicePannel rather than the channel's PanelDevice. The channel
        // is identified only by iotId and "chn".
        devicePannel.invokeService(params, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, @Nullable Object response) {
                if (response != null) {
                    BaseAliResponse<BaseAliResponse.DataBean> baseResponse = mGson.fromJson(response.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                    }.getType());
                    if (isSuccess && baseResponse.isSuccess()) {
                        BaseAliResponse.DataBean data = baseResponse.getData();
                        int result = data.getResult();
                        // Result 3 sends the same request again with progress 1. The caller's
                        // callback only fires once a result other than 3 comes back, and each
                        // further 3 sends again.
                        if (result == 3) {
                            // 结果为3时以 progress=1 重新请求
                            alertStateControlWithStatus(action, channel, strid, 1, setVideoAlertPauseCallBack);
                            return;
                        }
                        setVideoAlertPauseCallBack.onSuccess(result);
                        // The heartbeat starts only on result 0 with action 1. It is stopped only
                        // on result 0 with action 0, so any other result leaves the current
                        // heartbeat as it was.
                        if (result == 0 && action == 1) {
                            // 建立心跳，保证布撤防状态
                            sendHearBeatWithChannelNo(channel);
                        } else if (result == 0 && action == 0) {
                            // 关闭心跳
                            if (disposable != null) {
                                disposable.dispose();
                                disposable = null;
                            }
                        }

                    } else {
                        setVideoAlertPauseCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }

                } else {
                    setVideoAlertPauseCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    private void sendHearBeatWithChannelNo(final int streamChannelNo) {
        // Only one heartbeat runs at a time. Starting one for a new channel ends the previous one.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        // The first tick fires at once and then every 10 seconds. The channel and PanelDevice are
        // looked up again on each tick, so a channel that has been removed skips that tick without
        // stopping the timer.
        disposable = Observable.interval(0, 10, TimeUnit.SECONDS)
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        TDChannel tdChannel = channelInfos.get(streamChannelNo);
                        if (tdChannel == null) {
                            return;
                        }
                        PanelDevice pandevice = channelThings.get(tdChannel.getStrid());
                        if (pandevice == null) {
                            return;
                        }
                        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
                        Map<String, Object> args = new HashMap<>();
                        args.put("session", PhoneUtils.getSerial());
                        invokeServiceParam.setIotId(tdChannel.getStrid());
                        invokeServiceParam.setIdentifier("heart_beat");
                        invokeServiceParam.setArgs(args);
                        // Heartbeat replies are ignored, so a failed heartbeat does not stop the
                        // timer.
                        pandevice.invokeService(new Gson().toJson(invokeServiceParam), new TDPanelCallback() {
                            @Override
                            public void onMainThreadComplete(boolean isSuccess, @Nullable Object response) {

                            }
                        });
                    }
                }).subscribe();
    }

    /***
     * 获取告警类型
     * @param streamChannelNo
     * @param getVideoAlertTypeCallBack
     */
    @Override
    public void getVideoAlertType(int streamChannelNo, final TDSDKListener.TDGetVideoAlertTypeCallBack getVideoAlertTypeCallBack) {
        if (getIsOnline() != 1) {
            getVideoAlertTypeCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        TDChannel tdChannel = channelInfos.get(streamChannelNo);
        if (tdChannel == null) {
            return;
        }
        PanelDevice pandevice = channelThings.get(tdChannel.getStrid());
        if (pandevice == null) {
            return;
        }

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap();
        invokeServiceParam.setIotId(tdChannel.getStrid());
        invokeServiceParam.setIdentifier("alert_NewAlertList");
        invokeServiceParam.setArgs(args);
        pandevice.invokeService(new Gson().toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, @Nullable Object response) {
                if (response != null) {
                    BaseAliResponse<BaseAliResponse.DataBean> baseResponse = mGson.fromJson(response.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                    }.getType());
                    if (isSuccess && baseResponse.isSuccess()) {
                        BaseAliResponse.DataBean data = baseResponse.getData();
                        // A type is reported only when exactly one type is selected. Zero or
                        // several selected types report 0.
                        if (data.getSelect_type_list() != null && data.getSelect_type_list().length > 0 && data.getSelect_type_count() == 1) {
                            getVideoAlertTypeCallBack.onSuccess(data.getSelect_type_list()[0]);
                        } else {
                            getVideoAlertTypeCallBack.onSuccess(0);
                        }

                    } else {
                        getVideoAlertTypeCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }

                } else {
                    getVideoAlertTypeCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });

    }

    /***
     * 获取视频告警画线点位
     * @param streamChannelNo
     * @param selectType
     * @param getVideoAlertLinePointCallBack
     */
    @Override
    public void getVideoAlertLinePoint(int streamChannelNo, final int selectType, final TDSDKListener.TDGetVideoAlertLinePointCallBack getVideoAlertLinePointCallBack) {
        if (getIsOnline() != 1) {
            getVideoAlertLinePointCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        TDChannel tdChannel = channelInfos.get(streamChannelNo);
        if (tdChannel == null) {
            return;
        }
        PanelDevice pandevice = channelThings.get(tdChannel.getStrid());
        if (pandevice == null) {
            return;
        }

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("op", TDConstants.GetOrSet.GET.getValue());
        args.put("alert_type", selectType);
        args.put("chn", streamChannelNo);
        args.put("point_count", 0);
        List<Object> emptyList = Collections.emptyList();
        args.put("x", emptyList);
        args.put("y", emptyList);
        invokeServiceParam.setIotId(tdChannel.getStrid());
        invokeServiceParam.setIdentifier("alert_DrawLine");
        invokeServiceParam.setArgs(args);
        pandevice.invokeService(new Gson().toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, @Nullable Object response) {
                if (response != null) {
                    BaseAliResponse<BaseAliResponse.DataBean> baseResponse = mGson.fromJson(response.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                    }.getType());
                    if (isSuccess && baseResponse.isSuccess()) {
                        JSONArray jsonArray = new JSONArray();
                        BaseAliResponse.DataBean data = baseResponse.getData();
                        if (data != null) {
                            int[] x = data.getX();
                            int[] y = data.getY();
                            // Points pair x[i] with y[i], and the count is taken from x. A null
                            // data block still succeeds, with an empty array.
                            for (int i = 0; i < x.length; i++) {
                                try {
                                    jsonArray.put(new JSONObject().put("x", x[i]).put("y", y[i]));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        getVideoAlertLinePointCallBack.onSuccess(jsonArray);
                    } else {
                        getVideoAlertLinePointCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }

                } else {
                    getVideoAlertLinePointCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    /***
     * 设置老版本布撤防状态
     * @param alertConfig
     * @param setOldAlertPlanStateCallBack
     */
    @Override
    public void setOldAlertPlanState(AlertConfig alertConfig, final TDSDKListener.TDSetOldAlertPlanStateCallBack setOldAlertPlanStateCallBack) {
        if (getIsOnline() != 1) {
            setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // channelInfos is looked up with chanNo + 1, but the request below sends the raw chanNo.
        // So AlertConfig counts channels from zero and the map keys count from one.
        TDChannel tdChannel = channelInfos.get(1 + alertConfig.getChanNo());
        if (tdChannel == null) {
            return;
        }
        PanelDevice pandevice = channelThings.get(tdChannel.getStrid());
        if (pandevice == null) {
            return;
        }

        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("op", TDConstants.GetOrSet.SET.getValue());
        args.put("channel", alertConfig.getChanNo());
        args.put("enable", alertConfig.getEnable());
        args.put("select_index", alertConfig.getSelectIndex());
        args.put("plan_list", alertConfig.getPlanList());
        args.put("count", alertConfig.getPlanCount());
        args.put("modle_type", alertConfig.getModelType());
        args.put("setenable", alertConfig.getSetEnable());
        args.put("select_type", alertConfig.getSelectType());
        invokeServiceParam.setIotId(tdChannel.getStrid());
        invokeServiceParam.setIdentifier("alert_AlarmConfig");
        invokeServiceParam.setArgs(args);
        pandevice.invokeService(new Gson().toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, @Nullable Object response) {
                // An AError response is routed to the error callback before any JSON parsing is
                // tried.
                if (response != null && !(response instanceof AError)) {
                    BaseAliResponse baseResponse = mGson.fromJson(response.toString(), new TypeToken<BaseAliResponse>() {
                    }.getType());
                    if (isSuccess && baseResponse.isSuccess()) {
                        try {
                            JSONObject result = new JSONObject(response.toString());
                            // "result" is read from the top level of the raw response. If it is
                            // absent, optInt yields 0, which counts as success.
                            int setResult = result.optInt("result");
                            if (setResult == 0) {
                                setOldAlertPlanStateCallBack.onSuccess(setResult);
                            } else {
                                setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }

                    } else {
                        setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }

                } else {
                    setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }
}
