package com.mobile.opensdk.business;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import com.aliyun.alink.linksdk.channel.mobile.api.IMobileDownstreamListener;
import com.aliyun.alink.linksdk.channel.mobile.api.MobileChannel;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.threadpool.ThreadPool;
import com.blankj.utilcode.util.BusUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobile.common.po.TDAlarmOutStatus;
import com.mobile.common.po.TDChannelStatus;
import com.mobile.opensdk.bean.BaseAliResponse;
import com.mobile.opensdk.bean.InvokeServiceParam;
import com.mobile.opensdk.bean.TDChannel;
import com.mobile.opensdk.bean.TDDeviceAuth;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.bean.TDEnumeration;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.wiget.alisdk.TDAliAPIClient;
import com.mobile.wiget.util.L;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A device reached through the cloud SDK. Its channels are either its sub-devices, for a gateway,
 * or the device itself, for a standalone camera.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {
    private Disposable disposable;
    /**
     * Keyed by channel number. Being a TreeMap, it iterates in ascending channel order.
     */
    public Map<Integer, TDChannel> channelInfos = new TreeMap<>();
    /**
     * Keyed by sub-device iotId. For a standalone camera, the key is the device's own iotId.
     */
    public Map<String, PanelDevice> channelThings = new HashMap<>();
    /**
     * Panel for the host device. Status, logon and the progress query go through it.
     */
    PanelDevice devicePannel;
    private final Gson mGson;
    private boolean recordEnable;
    private String iotId;
    /**
     * -1 means not logged on.
     */
    private int logonFd = -1;
    private int iDevTypeId;
    private int cloudUpdateEnable;
    private int GUI_PTZ_LOCAL_CODE_AUTO_START = 1;
    private int GUI_PTZ_LOCAL_CODE_AUTO_STOP = 0;

    public TDAliDeviceInfo(String iotId) {
        this.devicePannel = new PanelDevice(iotId);
        this.iotId = iotId;
        this.setDeviceAuth(new TDDeviceAuth());
        mGson = new Gson();
    }


    /**
     * Fetches the properties of every channel that has a panel and updates its status, caption and
     * number in place. When all channels finish or the timeout fires, it posts REFRESH_HOST and
     * reloads the device properties.
     */
    private void onStatusChange() {
        Observable.fromIterable(channelInfos.values())
                .filter((Predicate<TDChannel>) channel -> channel != null && !TextUtils.isEmpty(channel.getStrid()) && channelThings.get(channel.getStrid()) != null)
                .flatMap((Function<TDChannel, ObservableSource<?>>) channel -> {
                    return Observable.create((ObservableOnSubscribe<Object>) emitter -> {
                        PanelDevice panelDevice = channelThings.get(channel.getStrid());
                        if (panelDevice == null) {
                            return;
                        }
                        panelDevice.getProperties(new TDPanelCallback() {
                            @Override
                            public void onMainThreadComplete(boolean success, @Nullable Object response) {
                                if (success) {
                                    if (response == null) {
                                        return;
                                    } else {
                                        try {
                                            //解析Json
                                            JSONObject jsonObject = new JSONObject((String) response);
                                            JSONObject data = jsonObject.optJSONObject("data");

                                            if (data == null) {
                                                return;
                                            }

                                            JSONObject info = data.optJSONObject("osd_Att_ChnNameInfo");
                                            JSONObject obj = data.optJSONObject("sys_Att_ChnOlineState");
                                            JSONObject count = data.optJSONObject("sys_Att_ChnNum");


                                            if (obj == null) {
                                                return;
                                            } else {
                                                // Status 10 is stored as 1. The same mapping is used
                                                // in getHostInfo and in the properties push handler,
                                                // so keep all three in step.
                                                if (obj.optInt("value") == 10) {
                                                    channel.setStatus(1);
                                                } else {
                                                    channel.setStatus(obj.optInt("value"));
                                                }

                                                channel.setStrCaption(info == null ? "" : info.optString("value"));
                                                // This overwrites the channel number from
                                                // sys_Att_ChnNum, but the channelInfos key stays the
                                                // number the channel was inserted under. The key and
                                                // getiNum() can therefore differ.
                                                channel.setiNum(count != null ? count.optInt("value") : 0);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                emitter.onComplete();
                            }
                        });
                    });
                }).timeout(20, TimeUnit.SECONDS, new ObservableSource<Object>() {
                    @Override
                    public void subscribe(Observer<? super Object> observer) {
                        observer.onComplete();
                    }
                }).subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation()).doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        //更新成功消息
                        BusUtils.post("REFRESH_HOST", iotId);
                        getDeviceProperties();
                    }
                }).subscribe();
    }

    @Override
    public void getChannelName(int iChannelNum, TDSDKListener.TDGetChannelsNameCallback tdGetChannelsNameCallback) {
        // Returns -1 before the channel list has loaded, and also for a number that has no
        // channel.
        if (channelInfos == null || channelInfos.isEmpty()) {
            tdGetChannelsNameCallback.onError(-1);
            return;
        } else {
            TDChannel tdChannel = channelInfos.get(iChannelNum);
            if (tdChannel == null) {
                tdGetChannelsNameCallback.onError(-1);
                return;
            }

            tdGetChannelsNameCallback.onSuccess(tdChannel.getStrCaption());
        }
    }

    @Override
    public void getChannelsStatus(TDSDKListener.TDGetChannelsStatusCallback tdGetChannelsStatusCallback) {
        // Both maps must be filled, which holds only after getHostInfo has handled a response.
        if (channelThings == null || channelThings.isEmpty() || channelInfos == null || channelInfos.isEmpty()) {
            tdGetChannelsStatusCallback.onError(-1);
            return;
        }

        List<TDChannelStatus> params = new ArrayList<>();
        for (int iNum : channelInfos.keySet()) {
            TDChannel tdChannel = channelInfos.get(iNum);
            TDChannelStatus channelStatus = new TDChannelStatus();
            // This reports the channel's own number, not its map key.
            channelStatus.setChannelNo(tdChannel.getiNum());
            channelStatus.setStatus(tdChannel.getStatus());
            params.add(channelStatus);
        }

        tdGetChannelsStatusCallback.onSuccess(params);
    }

    @Override
    public void getChannelNum(TDSDKListener.TDGetChannelNumCallback tdGetChannelNumCallback) {
        if (channelInfos == null || channelInfos.isEmpty()) {
            tdGetChannelNumCallback.onError(-1);
            return;
        }
        // Stores the count on the base class before reporting it, so later reads of the channel
        // count match.
        this.setiChannelCount(channelInfos.size());
        tdGetChannelNumCallback.onSuccess(channelInfos.size());

    }


    /**
     * 设备登录
     */
    @Override
    public void logonDevice() {
        // logonFd is -1 until the first logon. Any other value makes later calls return at once,
        // and nothing in this class sets it back to -1.
        if (this.logonFd != -1)
            return;
        if (devicePannel == null)
            return;

        // The value is set before the asynchronous status request, so a second call made while the
        // request is pending is already blocked.
        this.logonFd = 10001;
        setLogonFd(logonFd);
        //获取设备状态
        devicePannel.getStatus(new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, @Nullable Object response) {
                if (!success) return;
                try {
                    if (response == null) {
                        return;
                    }
                    //解析Json
                    JSONObject jsonObject = new JSONObject((String) response);
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data == null) {
                        return;
                    }
                    // Only status 3 and status 1 act. Status 1 loads the channel list. Statuses 0,
                    // 8 and any others do nothing.
                    switch (data.optInt("status")) {
                        case 8:
                            return;
                        case 0:
                            return;
                        case 3:
                            sendMainMessage(4, "", 0);
                            break;
                        case 1:
                            getHostInfo();

                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Removes any earlier registration first so the same listener is not registered twice.
        if (iMobileDownstreamListener != null) {
            MobileChannel.getInstance().unRegisterDownstreamListener(iMobileDownstreamListener);
        }
        //注册监听 才能收到云端推送的信息
        MobileChannel.getInstance().registerDownstreamListener(true, iMobileDownstreamListener);

    }

    private void getHostInfo() {
        // The map is emptied before the request is sent. Until the response is handled, the
        // channel queries report -1. channelThings is not cleared here, so entries from an earlier
        // call stay.
        channelInfos.clear();

        TDAliAPIClient.getInstance().getSubDeviceList(iotId, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {

            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {

                // The sub-device response is handled on the main thread handler, and both maps are
                // changed there.
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (ioTResponse != null && ioTResponse.getCode() == 200) {
                            try {
                                JSONObject object = new JSONObject(ioTResponse.getData().toString());
                                JSONArray data = object.optJSONArray("data");
                                // 单品设备
                                if (data == null || data.length() <= 0) {
                                    iDevTypeId = TDEnumeration.DevType.IpCamera.getValue();
                                    setiDevTypeId(TDEnumeration.DevType.IpCamera.getValue());
                                    TDChannel channel = new TDChannel();
                                    channel.setStrid(iotId);
                                    channel.setParentId(iotId);
                                    channel.setStrCaption(iotId);
                                    channel.setiNum(1);
                                    channelInfos.put(channel.getiNum(), channel);
                                    PanelDevice panelDevice = new PanelDevice(iotId);
                                    channelThings.put(channel.getStrid(), panelDevice);
                                }
                                // 网关设备
                                else {
                                    // Any non-empty sub-device list marks this device as a network
                                    // video server whose channels are its sub-devices.
                                    iDevTypeId = TDEnumeration.DevType.NetVideoServer.getValue();
                                    setiDevTypeId(TDEnumeration.DevType.NetVideoServer.getValue());
                                    for (int i = 0; i < data.length(); i++) {
                                        JSONObject obj = data.optJSONObject(i);
                                        TDChannel channel = new TDChannel();
                                        channel.setStrid(obj.optString("iotId"));
                                        channel.setParentId(iotId);
                                        int statu = obj.optInt("status");
                                        if (statu == 10) {
                                            channel.setStatus(1);
                                        } else {
                                            channel.setStatus(statu);
                                        }

                                        // Only online sub-devices (status 1 after mapping 10 to 1)
                                        // go into either map. Offline ones never appear in channel
                                        // queries.
                                        if (channel.getStatus() == 1) {

                                            channel.setStrCaption(obj.optString("deviceName"));
                                            int index = channel.getStrCaption().indexOf("_");
                                            String subString = channel.getStrCaption().substring(index + 1);
                                            int count = 0;
                                            try {
                                                // The channel number comes from the device name: the
                                                // text after the first "_", with a leading 0x or 0X
                                                // removed, read as hex. For example, "chn_0x0A"
                                                // becomes "0A", which is 10. With no "_", indexOf
                                                // gives -1, so the whole name is parsed. A parse
                                                // failure leaves count at 0.
                                                count = Integer.parseInt(subString.replaceAll("^0[x|X]", ""), 16);
                                            } catch (NumberFormatException e) {
                                                e.printStackTrace();
                                            }
                                            channel.setiNum(count);
                                            PanelDevice packet = new PanelDevice(obj.optString("iotId"));
                                            channelThings.put(obj.optString("iotId"), packet);
                                            // Channels are keyed by the parsed number, so two
                                            // sub-devices that parse to the same number overwrite
                                            // each other. Unparsable names all land on key 0.
                                            channelInfos.put(count, channel);
                                        }
                                    }
                                }
                                // Runs only after both maps are filled for this response, because
                                // onStatusChange walks channelInfos and looks up channelThings.
                                onStatusChange();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * 监听是否收到讯息
     */
    private IMobileDownstreamListener iMobileDownstreamListener = new IMobileDownstreamListener() {
        @Override
        public void onCommand(String id, String params) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                switch (id) {
                    case "/thing/properties": {
                        JSONObject items = jsonObject.optJSONObject("items");
                        if (items == null) {
                            return;
                        }
                        JSONObject obj = items.optJSONObject("sys_Att_ChnOlineState");
                        for (int iNum : channelInfos.keySet()) {
                            TDChannel channel = channelInfos.get(iNum);
                            if (channel == null) {
                                continue;
                            }
                            String iot = channel.getStrid();
                            // Only the first channel whose id matches the pushed iotId is updated,
                            // and then the loop stops. A push without sys_Att_ChnOlineState ends
                            // handling without any change.
                            if (jsonObject.optString("iotId").equals(iot)) {
                                if (obj == null) {
                                    return;
                                }

                                if (obj.optInt("value") == 10) {
                                    channel.setStatus(1);
                                    break;
                                } else {
                                    channel.setStatus(obj.optInt("value"));
                                    break;
                                }
                            }
                        }
                    }
                    break;
                    case "/thing/status": {

                        String iot = jsonObject.optString("iotId");
                        if (TextUtils.isEmpty(iot)) {
                            return;
                        }
                        // Only status pushes for the host device are acted on. Status pushes for
                        // sub-devices are ignored here.
                        if (devicePannel.getIotId().equals(iot)) {
                            JSONObject obj = jsonObject.optJSONObject("status");
                            if (obj == null) {
                                return;
                            }
                            switch (obj.optInt("value")) {
                                case 0:
                                    break;
                                case 3:
                                    sendMainMessage(4, "", 0);
                                    break;
                                case 1:
                                    // A push with status 1 rebuilds the whole channel list, the
                                    // same as at logon.
                                    getHostInfo();
                                    break;
                            }
                        }
                    }
                    break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean shouldHandle(String s) {

            return true;
        }
    };

    @Override
    public Map<Integer, TDChannel> getChannelInfos() {
        return channelInfos;
    }

    /**
     * 获取设备固件版本
     */
    @Override
    public void getWgVersion(TDSDKListener.TDGetDeviceWgVersionCallBack back) {


        if (back == null)
            return;

        // Only the cached value is returned. No request is made, and a null or empty value is
        // reported as an error.
        if (TextUtils.isEmpty(getWgVersion())) {
            back.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        } else {
            back.onSuccess(getWgVersion());
        }

    }

    /**
     * 获取设备内核版本
     */
    @Override
    public void getKernelVersion(TDSDKListener.TDGetDeviceKernelVersionCallBack back) {
        if (back == null) return;

        // Only the cached value is returned. No request is made, and a null or empty value is
        // reported as an error.
        if (TextUtils.isEmpty(getStrKernelVersion())) {
            back.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        } else {
            back.onSuccess(getStrKernelVersion());
        }

    }

    /**
     * 获取报警输出状态
     */
    @Override
    public void getAlarmOut(int iChannelNo, TDSDKListener.TDGetAlarmOutCallback getAlarmOutCallback) {
        if (getAlarmOutCallback == null) return;

        // Device requests go out only when getIsOnline() is exactly 1.
        if (getIsOnline() != 1) {
            getAlarmOutCallback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // An unknown channel number leads to no panel and is reported as not online.
        String iot = getChannelIotIdByNum(iChannelNo);
        PanelDevice devicePannel = channelThings.get(iot);

        if (devicePannel == null) {
            getAlarmOutCallback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam params = new InvokeServiceParam();
        Map<String, Object> hashMap = new HashMap<>();
        // A GET sends count 0 and empty arrays. The reply supplies the channels and their states.
        hashMap.put("op", TDConstants.GetOrSet.GET.getValue());
        hashMap.put("count", 0);
        hashMap.put("alarmoutchn", new int[0]);
        hashMap.put("stat", null);
        params.setIotId(iot);
        params.setIdentifier("alarm_OutPort");
        params.setArgs(hashMap);

        String json = new Gson().toJson(params);

        devicePannel.invokeService(json, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, @Nullable Object response) {
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.toString());
                                JSONObject data = jsonObject.optJSONObject("data");
                                List<TDAlarmOutStatus> list = new ArrayList<>();
                                int count = data.optInt("count");

                                JSONArray alarmoutchn = data.optJSONArray("alarmoutchn");
                                JSONArray stat = data.optJSONArray("stat");

                                // The loop runs to the count in the response, not to the array
                                // lengths. org.json optInt returns 0 past the end of an array, so
                                // a short array yields entries of 0.
                                if (alarmoutchn.length() > 0 && stat.length() > 0) {
                                    for (int i = 0; i < count; i++) {
                                        TDAlarmOutStatus alarmOutStatus = new TDAlarmOutStatus();
                                        alarmOutStatus.setAlarmOutChannelNo(alarmoutchn.optInt(i));
                                        alarmOutStatus.setStatus(stat.optInt(i));

                                        list.add(alarmOutStatus);
                                    }

                                    getAlarmOutCallback.onSuccess(list);
                                    return;
                                }
                                L.e("jsonArray.length() <= 0");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        getAlarmOutCallback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                });
            }
        });
    }


    /**
     * 设置报警输出状态
     */
    @Override
    public void setAlarmOut(int iChannelNo, int iAlarmoutChn, int iStatus, TDSDKListener.TDSetAlarmOutCallback setAlarmOutCallback) {
        if (setAlarmOutCallback == null) return;

        if (getIsOnline() != 1) {
            setAlarmOutCallback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        String iot = getChannelIotIdByNum(iChannelNo);
        PanelDevice devicePannel = channelThings.get(iot);

        if (devicePannel == null) {
            setAlarmOutCallback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam params = new InvokeServiceParam();
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("op", TDConstants.GetOrSet.SET.getValue());
        // A SET sends exactly one alarm output channel with its status, as parallel one-element
        // arrays.
        hashMap.put("count", 1);
        hashMap.put("alarmoutchn", new int[]{iAlarmoutChn});
        hashMap.put("stat", new int[]{iStatus});
        params.setIotId(iot);
        params.setIdentifier("alarm_OutPort");
        params.setArgs(hashMap);
        String json = new Gson().toJson(params);

        devicePannel.invokeService(json, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, @Nullable Object response) {

                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.toString());
                                JSONObject data = jsonObject.optJSONObject("data");
                                int result = data.optInt("result");

                                // A result of 0 means the device accepted the change. Any other
                                // value is reported as a request error.
                                if (result == 0) {
                                    getSetAlarmOutCallback().onSuccess();
                                    return;
                                }
                                getSetAlarmOutCallback().onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                return;

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        setAlarmOutCallback.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());

                    }
                });

            }
        });
    }


    /**
     * 获取下载进度
     */
    @Override
    public void getDownLoadProgress(TDSDKListener.TDGetDownLoadProgressCallBack tdGetDownLoadProgressCallBack) {

        if (getIsOnline() != 1) {
            tdGetDownLoadProgressCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam params = new InvokeServiceParam();
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("type", 3);
        hashMap.put("chn", 0);

        // The query goes to the host device itself, not to a channel panel.
        params.setIotId(devicePannel.getIotId());
        params.setIdentifier("cloud_QueryProgress");
        params.setArgs(hashMap);
        String json = new Gson().toJson(params);
        devicePannel.invokeService(json, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, @Nullable Object response) {
                if (response != null) {
                    BaseAliResponse result = mGson.fromJson(response.toString(), new TypeToken<BaseAliResponse>() {
                    }.getType());
                    // Progress is reported only when the call succeeded, the wrapped response says
                    // success and result is 0. Every other case falls through to the default
                    // error.
                    if (success && result.isSuccess()) {
                        try {
                            JSONObject jsonObject = new JSONObject(result.getData().toString());
                            int result1 = jsonObject.optInt("result");
                            if (result1 == 0) {
                                //进度
                                int progress = jsonObject.optInt("progress");
                                tdGetDownLoadProgressCallBack.onSuccess(progress);
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                tdGetDownLoadProgressCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());

            }
        });
    }

}
