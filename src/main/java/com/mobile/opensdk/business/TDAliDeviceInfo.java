/*
 * Adapts the SDK's device interface to a cloud-reached device by sending JSON service calls
 * through PanelDevice objects and turning the replies into SDK callbacks. Logon starts in
 * logonDevice, which asks the device panel for its status. Status 1 leads to getHostInfo, which
 * rebuilds channelInfos and channelThings from the sub-device list. onStatusChange then refreshes
 * each channel's properties and, when all have answered or 20 seconds have passed, posts
 * REFRESH_HOST and calls getDeviceProperties, whose reply goes to saveHostInfo; that method
 * broadcasts the logon success and builds the channel authority list. Most later operations check
 * getIsOnline, map a channel number to a strid through channelInfos and then to a PanelDevice
 * through channelThings, build an InvokeServiceParam, and read the "data" object of the reply,
 * while pushed messages reach the registered downstream listener and destroy releases every panel
 * and the listener.
 */
package com.mobile.opensdk.business;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import com.alibaba.fastjson.JSON;
import com.aliyun.alink.linksdk.channel.mobile.api.IMobileDownstreamListener;
import com.aliyun.alink.linksdk.channel.mobile.api.MobileChannel;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tools.AError;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.threadpool.ThreadPool;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobile.common.po.AlarmRule;
import com.mobile.common.po.AlertPlanChannelsStatus;
import com.mobile.common.po.AliAbilityBean;
import com.mobile.common.po.ChannelProtectEnable;
import com.mobile.common.po.Client_DVR_TIME;
import com.mobile.common.po.CloudAccount;
import com.mobile.common.po.CloudUpdate;
import com.mobile.common.po.CloudUpdateStat;
import com.mobile.common.po.CloudVersionInfo;
import com.mobile.common.po.ConfigAlarmLink;
import com.mobile.common.po.ConfigBlackwhite;
import com.mobile.common.po.ConfigCommonPara;
import com.mobile.common.po.DeploymentInfo;
import com.mobile.common.po.DeviceVersion;
import com.mobile.common.po.FormatDiskConfig;
import com.mobile.common.po.LightStatus;
import com.mobile.common.po.LocationPoint;
import com.mobile.common.po.RecRule;
import com.mobile.common.po.RecordDaysInfo;
import com.mobile.common.po.RecordingAudioEx;
import com.mobile.common.po.ServerTimeRecordEnable;
import com.mobile.common.po.SetManualRecord;
import com.mobile.common.po.Speech;
import com.mobile.common.po.TDAlarmOutStatus;
import com.mobile.common.po.TDChannelStatus;
import com.mobile.common.po.TaskSchedule;
import com.mobile.common.po.UserManagementParam;
import com.mobile.common.po.VideoParam;
import com.mobile.common.po.WLANInfo;
import com.mobile.common.vo.FaceConfigEnable;
import com.mobile.common.vo.PackageFilePath;
import com.mobile.common.vo.PackageIPC;
import com.mobile.opensdk.bean.AlertConfig;
import com.mobile.opensdk.bean.BaseAliResponse;
import com.mobile.opensdk.bean.ConfigDevTime;
import com.mobile.opensdk.bean.ConfigDevTimeAli;
import com.mobile.opensdk.bean.ConfigUserManagement;
import com.mobile.opensdk.bean.InvokeServiceParam;
import com.mobile.opensdk.bean.TDChannel;
import com.mobile.opensdk.bean.TDChannelAuth;
import com.mobile.opensdk.bean.TDDeviceAuth;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.bean.TDEnumeration;
import com.mobile.opensdk.bean.VideoAlertLineConfig;
import com.mobile.opensdk.common.macro.AppMacro;
import com.mobile.opensdk.common.macro.SDKMacro;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.alisdk.TDAliAPIClient;
import com.mobile.wiget.util.L;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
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
 *
 * Device whose channels are each reached through their own PanelDevice in channelThings;
 * devicePannel serves device-level properties and the multi-channel queries.
 *
 * Alert and plan control for a device reached through Ali IoT PanelDevice service calls. Each call
 * checks the online state, resolves the channel's PanelDevice, and maps the reply onto the
 * matching callback.
 *
 * 每个 TDAliDeviceInfo 都对应一个阿里的DeviceInfo
 *
 * Ali-platform device that maps the SDK calls onto PanelDevice service invocations. The
 * device-wide panel handles whole-device queries and the per-channel panels handle channel
 * settings.
 *
 * Device implementation over a panel device. Each call builds an InvokeServiceParam with an
 * identifier and an args map, serialises it with Gson and sends it through
 * PanelDevice.invokeService. The reply is read from its "data" object. devicePannel must be set
 * before any method that uses it.
 *
 * Device backed by a PanelDevice. Channels are looked up by number in channelInfos, then by the
 * channel's strid in channelThings.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {
    /**
     * Holds the heartbeat subscription started by sendHearBeatWithChannelNo. It is disposed and
     * set to null before a new heartbeat starts, and also when alertStateControlWithStatus gets
     * result 0 for action 0, so this field keeps at most one heartbeat timer.
     */
    private Disposable disposable;
    /**
     * Channel table keyed by channel number. Because it is a TreeMap it iterates in ascending key
     * order, which fixes the order of getChannelsStatus results, of the entries getChannelAuth
     * builds, and of the per-channel requests in getP2PChannelEnableConfig. getHostInfo clears and
     * refills it; the key is the number derived from the sub-device name, or 1 for a standalone
     * camera.
     */
    public Map<Integer, TDChannel> channelInfos = new TreeMap<>();
    /**
     * Per-channel panels keyed by channel strid, which is the sub-device iotId or, for a
     * standalone camera, the device's own iotId. getHostInfo replaces entries one strid at a time
     * and calls uninit on each panel it displaces; destroy calls uninit on all of them and then
     * empties the map.
     */
    public Map<String, PanelDevice> channelThings = new HashMap<>();
    /**
     * Device-wide panel built for the device iotId in the constructor. It serves getStatus,
     * getProperties, setProperties and the device-level service calls, and its iotId is what a
     * "/thing/status" push is matched against.
     */
    PanelDevice devicePannel;
    /**
     * Shared Gson used to read replies into BaseAliResponse; request bodies are serialised with a
     * fresh Gson at each call.
     */
    private final Gson mGson;
    /**
     * Set to true when the device type is NetVideoServer, in getDeviceAbility and in
     * getAbilityArray.
     */
    private boolean recordEnable;
    private String iotId;
    /**
     * Local logon marker: -1 before logon and after a reset, 10001 once logonDevice has started.
     * getChannelAuth returns at once while it is -1.
     */
    private int logonFd = -1;
    /**
     * Device type chosen in getHostInfo: IpCamera when the sub-device list is empty,
     * NetVideoServer when it has entries. It stays 0 until that reply arrives, so getDeviceType
     * and getDeviceInfo report 0 before then.
     */
    private int iDevTypeId;
    /**
     * First Param value of the second ability entry read in getDeviceAbility; a value of 1 turns
     * the cloud update flag on in the device auth.
     */
    private int cloudUpdateEnable;
    /**
     * Cmd values sent in the ptz_PathPlay request by setP2PCruise: this one when the cruise
     * starts, the next one when it stops.
     */
    private int GUI_PTZ_LOCAL_CODE_AUTO_START = 1;
    private int GUI_PTZ_LOCAL_CODE_AUTO_STOP = 0;

    /**
     * Builds the device panel and an empty TDDeviceAuth right away, so device-level calls can be
     * issued before logon and saveHostInfo and getChannelAuth have an auth object to fill in.
     */
    public TDAliDeviceInfo(String iotId) {
        this.devicePannel = new PanelDevice(iotId);
        this.iotId = iotId;
        this.setDeviceAuth(new TDDeviceAuth());
        mGson = new Gson();
    }


    /**
     * Refreshes caption, online state and number of every channel that has a strid and a panel,
     * with one getProperties call per channel run in parallel through flatMap. Each inner
     * Observable emits no items and only completes, so the whole stream completes once all
     * channels have answered; the timeout ends it after 20 seconds if some never do. On completion
     * the host refresh is posted and device properties are loaded. With an empty channelInfos the
     * stream completes at once and those steps run immediately.
     */
    private void onStatusChange() {
        // Channels lacking a strid or a panel are dropped here, so they keep their old status and
        // cannot delay completion.
        Observable.fromIterable(channelInfos.values())
                .filter((Predicate<TDChannel>) channel -> channel != null && !TextUtils.isEmpty(channel.getStrid()) && channelThings.get(channel.getStrid()) != null)
                .flatMap((Function<TDChannel, ObservableSource<?>>) channel -> {
                    return Observable.create((ObservableOnSubscribe<Object>) emitter -> {
                        // Looked up again inside the emitter; if the panel has gone since the
                        // filter ran, the emitter returns without completing and the stream can
                        // then end only through the timeout.
                        PanelDevice panelDevice = channelThings.get(channel.getStrid());
                        if (panelDevice == null) {
                            return;
                        }
                        // The reply is raw JSON text whose "data" object holds one object per
                        // property, each with a "value" field.
                        panelDevice.getProperties(new TDPanelCallback() {
                            @Override
                            public void onMainThreadComplete(boolean success, @Nullable Object response) {
                                if (success) {
                                    // A null reply, a missing data object or a missing
                                    // online-state property return before onComplete, so such a
                                    // channel holds the stream open until the 20-second timeout
                                    // fires.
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
                                                // An online-state value of 10 is stored as 1, the
                                                // same mapping getHostInfo and the push listener
                                                // apply; any other value is stored as received.
                                                if (obj.optInt("value") == 10) {
                                                    channel.setStatus(1);
                                                } else {
                                                    channel.setStatus(obj.optInt("value"));
                                                }

                                                // A missing name property leaves an empty caption,
                                                // and a missing channel count property sets the
                                                // number to 0.
                                                channel.setStrCaption(info == null ? "" : info.optString("value"));
                                                // Only the channel object's number changes; its key
                                                // in channelInfos stays what getHostInfo put there,
                                                // so the key and getiNum can differ afterwards,
                                                // which getChannelsStatus exposes.
                                                channel.setiNum(count != null ? count.optInt("value") : 0);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // Reached after a failed call, after a parsed reply and after a
                                // JSON error, so in those three cases the stream can finish
                                // without waiting for the timeout.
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
                        // Device-level properties are loaded only after the channel refresh ends;
                        // the reply reaches saveHostInfo, which broadcasts the logon success and
                        // builds the authority list.
                        getDeviceProperties();
                    }
                }).subscribe();
    }

    @Override
    public void getChannelName(int iChannelNum, TDSDKListener.TDGetChannelsNameCallback tdGetChannelsNameCallback) {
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
        // Both maps must hold entries, otherwise -1 is returned; nothing is requested from the
        // device and the result is the cached state.
        if (channelThings == null || channelThings.isEmpty() || channelInfos == null || channelInfos.isEmpty()) {
            tdGetChannelsStatusCallback.onError(-1);
            return;
        }

        List<TDChannelStatus> params = new ArrayList<>();
        // Keys come in ascending order. Each entry reports the channel's own number, which
        // onStatusChange may have changed from the key, together with the last stored status.
        for (int iNum : channelInfos.keySet()) {
            TDChannel tdChannel = channelInfos.get(iNum);
            TDChannelStatus channelStatus = new TDChannelStatus();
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
        this.setiChannelCount(channelInfos.size());
        tdGetChannelNumCallback.onSuccess(channelInfos.size());

    }


    /**
     * 设备登录
     */
    @Override
    public void logonDevice() {
        // logonFd is -1 until the first logon. Any other value makes later calls return at once,
        // and only destroy or a failed sub-device list request sets it back to -1.
        if (this.logonFd != -1)
            return;
        if (devicePannel == null)
            return;

        // Set before the asynchronous status request, so a second logonDevice call made while the
        // reply is pending returns at once. Status replies of 0 or 8 leave this value in place, so
        // later calls keep returning early until destroy or a getHostInfo failure resets it.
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
                    // The status sits in the data object of the reply text; optInt gives 0 when it
                    // is missing, which returns like an explicit 0.
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data == null) {
                        return;
                    }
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

        // Removes any earlier registration of this listener before adding it again, so a repeated
        // logon keeps a single registration.
        if (iMobileDownstreamListener != null) {
            MobileChannel.getInstance().unRegisterDownstreamListener(iMobileDownstreamListener);
        }
        //注册监听 才能收到云端推送的信息
        MobileChannel.getInstance().registerDownstreamListener(true, iMobileDownstreamListener);

    }

    /**
     * Rebuilds the channel tables from the cloud sub-device list. channelInfos is cleared before
     * the request, so channel lookups fail until the reply is processed; channelThings is not
     * cleared, so a panel is replaced only when the same strid is listed again. Both reply
     * handlers post to the main-thread handler before touching any state.
     */
    private void getHostInfo() {
        channelInfos.clear();

        TDAliAPIClient.getInstance().getSubDeviceList(iotId, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                // On a transport failure both logon markers return to -1, letting logonDevice
                // start over, and event 4 is sent through sendMainMessage.
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        logonFd = -1;
                        setLogonFd(-1);
                        sendMainMessage(4, "", 0);
                    }
                });
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {

                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // A reply whose code is not 200 is dropped with no event and no reset,
                        // which leaves logonFd at 10001.
                        if (ioTResponse != null && ioTResponse.getCode() == 200) {
                            try {
                                // The response data is turned into text and parsed; its data array
                                // lists the sub-devices, each carrying iotId, status and
                                // deviceName.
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
                                    PanelDevice oldPanel = channelThings.put(channel.getStrid(), panelDevice);
                                    if (oldPanel != null) {
                                        oldPanel.uninit();
                                    }
                                }
                                // 网关设备
                                else {
                                    // A gateway gets one channel per listed sub-device that is
                                    // online after the status mapping.
                                    iDevTypeId = TDEnumeration.DevType.NetVideoServer.getValue();
                                    setiDevTypeId(TDEnumeration.DevType.NetVideoServer.getValue());
                                    for (int i = 0; i < data.length(); i++) {
                                        JSONObject obj = data.optJSONObject(i);
                                        TDChannel channel = new TDChannel();
                                        channel.setStrid(obj.optString("iotId"));
                                        channel.setParentId(iotId);
                                        int statu = obj.optInt("status");
                                        // Sub-device status 10 is stored as 1, matching
                                        // onStatusChange and the push listener.
                                        if (statu == 10) {
                                            channel.setStatus(1);
                                        } else {
                                            channel.setStatus(statu);
                                        }

                                        // Sub-devices whose mapped status is not 1 are skipped
                                        // entirely and get neither a channel entry nor a panel.
                                        if (channel.getStatus() == 1) {

                                            channel.setStrCaption(obj.optString("deviceName"));
                                            // The channel number comes from the device name: the
                                            // text after the first underscore, with a leading 0x
                                            // or 0X removed, read as hexadecimal. For "cam_0x0A"
                                            // that is "0A", giving 10; for "cam_12" it is 0x12,
                                            // giving 18. A name without an underscore is read
                                            // whole, because indexOf gives -1 and substring(0)
                                            // keeps everything.
                                            int index = channel.getStrCaption().indexOf("_");
                                            String subString = channel.getStrCaption().substring(index + 1);
                                            int count = 0;
                                            try {
                                                // If the text is not valid hexadecimal, count stays
                                                // 0 and the channel is stored under key 0.
                                                count = Integer.parseInt(subString.replaceAll("^0[x|X]", ""), 16);
                                            } catch (NumberFormatException e) {
                                                e.printStackTrace();
                                            }
                                            channel.setiNum(count);
                                            PanelDevice packet = new PanelDevice(obj.optString("iotId"));
                                            // The displaced panel for the same iotId is released,
                                            // so each sub-device keeps one panel in the map.
                                            PanelDevice oldPacket = channelThings.put(obj.optString("iotId"), packet);
                                            if (oldPacket != null) {
                                                oldPacket.uninit();
                                            }
                                            // Two sub-devices yielding the same number leave only
                                            // the later one in channelInfos, while both panels
                                            // stay in channelThings.
                                            channelInfos.put(count, channel);
                                        }
                                    }
                                }
                                // Runs for both device kinds once the tables are rebuilt; a JSON
                                // error skips it, so no logon-success broadcast follows.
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
                // params is the pushed JSON text; the id chooses which topic it belongs to, and
                // unparseable text is only logged.
                JSONObject jsonObject = new JSONObject(params);
                switch (id) {
                    case "/thing/properties": {
                        JSONObject items = jsonObject.optJSONObject("items");
                        if (items == null) {
                            return;
                        }
                        // The online-state property is read once from the message and applied to
                        // the first channel whose strid equals the message iotId; the loop stops
                        // after that channel.
                        JSONObject obj = items.optJSONObject("sys_Att_ChnOlineState");
                        for (int iNum : channelInfos.keySet()) {
                            TDChannel channel = channelInfos.get(iNum);
                            if (channel == null) {
                                continue;
                            }
                            String iot = channel.getStrid();
                            if (jsonObject.optString("iotId").equals(iot)) {
                                // A matching channel with no online-state property in the message
                                // ends the handling without changing anything.
                                if (obj == null) {
                                    return;
                                }

                                // The value 10 becomes 1 here too, so all three paths that set
                                // channel status agree.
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

                        // A push without an iotId ends the handling.
                        String iot = jsonObject.optString("iotId");
                        if (TextUtils.isEmpty(iot)) {
                            return;
                        }
                        // Only status pushes for the whole device are handled; a sub-device's
                        // status push does not match and is ignored here.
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
                                // Status 1 rebuilds both channel tables through getHostInfo, which
                                // then refreshes channel properties and repeats the logon-success
                                // broadcast through saveHostInfo.
                                case 1:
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

            // Accepts every push id; onCommand itself filters by id.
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

        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE) {
            getAlarmOutCallback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // An unknown channel number yields a null iotId, the map lookup then gives null, and the
        // not-online code is returned.
        String iot = getChannelIotIdByNum(iChannelNo);
        PanelDevice devicePannel = channelThings.get(iot);

        if (devicePannel == null) {
            getAlarmOutCallback.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam params = new InvokeServiceParam();
        Map<String, Object> hashMap = new HashMap<>();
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
                // The result is posted to the main-thread handler before the callback runs.
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.toString());
                                JSONObject data = jsonObject.optJSONObject("data");
                                List<TDAlarmOutStatus> list = new ArrayList<>();
                                // count from the reply is used as the loop bound, and optInt
                                // yields 0 for positions past the end of either array.
                                int count = data.optInt("count");

                                JSONArray alarmoutchn = data.optJSONArray("alarmoutchn");
                                JSONArray stat = data.optJSONArray("stat");

                                // Both arrays must be non-empty; otherwise the case is logged and
                                // the callback gets TD_DEFAULT_ERROR.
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
        // Sets one alarm output of a channel: the request carries count 1 and single-element
        // arrays holding the output number and the new state.
        if (setAlarmOutCallback == null) return;

        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE) {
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

                                // A result of 0 in the reply's data counts as success.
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

                        // Reached when the call failed or its reply could not be parsed.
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

        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE) {
            tdGetDownLoadProgressCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam params = new InvokeServiceParam();
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("type", 3);
        hashMap.put("chn", 0);

        params.setIotId(devicePannel.getIotId());
        params.setIdentifier("cloud_QueryProgress");
        params.setArgs(hashMap);
        String json = new Gson().toJson(params);
        devicePannel.invokeService(json, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, @Nullable Object response) {
                // A null reply skips parsing and falls through to the error.
                if (response != null) {
                    BaseAliResponse result = mGson.fromJson(response.toString(), new TypeToken<BaseAliResponse>() {
                    }.getType());
                    if (success && result.isSuccess()) {
                        try {
                            // The wrapper's data is turned back into text and parsed again to read
                            // result and progress.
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



    @Override
    public void sendMainMessage(int what, String handle, int cmd) {
        switch (what) {
            // Logon success: marks the device online, grants admin authority and broadcasts the
            // online state.
            case 3:
                L.i("EVENT_LOGIN_SUCCESS");
                setIsOnline(AppMacro.DEVICE_IS_ONLINE);
                getDeviceAuth().setAdminAuth(true);
                sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue());
                return;
            case SDKMacro.EVENT_LOGIN_FAILED:
                L.i("SDKMacro.EVENT_LOGIN_FAILED");
                setIsOnline(2);
                // An empty or null handle, or any handle other than "486" and "406", is reported
                // as offline; those two handles are reported as busy and record a busy failure
                // reason.
                if (handle == null || "".equals(handle)) {
                    sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonOffline.getValue());
                    return;
                } else if ("486".equals(handle) || "406".equals(handle)) {
                    setLogonFailedReason(TDConstants.TDMessageCode.TD_DEVICE_LOGON_FAILED_BUSY.getValue());
                    sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonBusy.getValue());
                    return;
                } else {
                    sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonOffline.getValue());
                    return;
                }
            // Disconnect: marks the device offline, broadcasts it and also forwards the event to
            // the face-picture upload start callback when one is set.
            case 5:
                L.i("EVENT_LOGIN_DISCONNECT");
                setIsOnline(2);
                sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonDisconnect.getValue());
                if (getStartUploadFacePicCallBack() != null) {
                    getStartUploadFacePicCallBack().onMainCallBack(what, handle, getDeviceId());
                    return;
                }
                return;
            case 28:
                // Both audio playback callbacks are notified if set; the AMR one is checked after
                // the recording one.
                if (getStartAudioRecordingPlayCallBack() != null) {
                    getStartAudioRecordingPlayCallBack().onMainCallBack();
                }
                if (getStartAudioAMRPlayCallBack() != null) {
                    getStartAudioAMRPlayCallBack().onMainCallBack();
                    return;
                }
                return;
            // These two codes mark the device offline with a failure reason, broadcast the
            // matching state and release the logon handle through logoffWithOutLogin.
            case 47:
                setIsOnline(2);
                setLogonFailedReason(TDConstants.TDMessageCode.TD_DEVICE_LOGON_FAILED_USERNAME.getValue());
                sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonPwdError.getValue());
                logoffWithOutLogin();
                return;
            case 48:
                setIsOnline(2);
                setLogonFailedReason(TDConstants.TDMessageCode.TD_DEVICE_LOGON_FAILED_MORELOGON.getValue());
                sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonLock.getValue());
                logoffWithOutLogin();
                return;
            // Disk-format progress and success are forwarded with the handle to the format
            // callback if one is set.
            case 49:
                if (getFormatDiskCallBack() != null) {
                    getFormatDiskCallBack().onMainCallBackFormating(handle);
                    return;
                }
                return;
            case 50:
                if (getFormatDiskCallBack() != null) {
                    getFormatDiskCallBack().onMainCallBackFormatSuccess(handle);
                    return;
                }
                return;
            // Face-picture upload events go to the start callback for the first pair of codes and
            // to the stop callback for the second pair; with no callback set they are dropped.
            case 69:
            case 70:
                if (getStartUploadFacePicCallBack() != null) {
                    getStartUploadFacePicCallBack().onMainCallBack(what, handle, getDeviceId());
                    return;
                }
                return;
            case 71:
            case 72:
                if (getStopUploadFacePicCallBack() != null) {
                    getStopUploadFacePicCallBack().onMainCallBack(what, handle, getDeviceId());
                    return;
                }
                return;
            default:
                return;
        }
    }


    /**
     * Logs the handle off in BusinessController when the base-class handle is set, then clears it
     * through setLogonFd. The logonFd field of this class keeps its value, so logonDevice still
     * returns early afterwards.
     */
    private void logoffWithOutLogin() {
        if (getLogonFd() != -1) {
            BusinessController.getInstance().sdkLogoffHost(getLogonFd());
            setLogonFd(-1);
        }
        setIsOnline(TDConstants.TDDeviceLogonStatus.TDDeviceLogonOffline.getValue());
    }

    @Override
    public void destroy() {
        if (devicePannel != null) {
            devicePannel.uninit();
        }
        if (iMobileDownstreamListener != null) {
            MobileChannel.getInstance().unRegisterDownstreamListener(iMobileDownstreamListener);
        }
        // Every panel in the map is released, including panels for strids that later rebuilds no
        // longer listed in channelInfos.
        if (!channelThings.isEmpty()) {
            Iterator<String> it = channelThings.keySet().iterator();
            while (it.hasNext()) {
                PanelDevice device = channelThings.get(it.next());
                if (device != null) {
                    device.uninit();
                }
            }
            channelThings.clear();
        }
        channelInfos.clear();
        // The online state, failure reason and logon markers are reset only when the base-class
        // handle was set; a device whose handle is already -1 keeps its current online state.
        if (getLogonFd() != -1) {
            logonFd = -1;
            setIsOnline(2);
            setLogonFd(-1);
            setLogonFailedReason(-1);
        }
    }




    @Override
    public void getDeviceType(TDSDKListener.TDGetDeviceTypeCallBack tdGetDeviceTypeCallBack) {
        if (tdGetDeviceTypeCallBack != null) {
            tdGetDeviceTypeCallBack.onSuccess(iDevTypeId);
        }
    }

    @Override
    public void setP2PCruise(int channelNo, int cruiseRoute, boolean isStart, TDSDKListener.TDSetCruiseCallBack callBack) {
        int cmd = GUI_PTZ_LOCAL_CODE_AUTO_START;
        if (!isStart) {
            cmd = GUI_PTZ_LOCAL_CODE_AUTO_STOP;
        }

        Map<String, Object> value = new HashMap<>();
        value.put("Cmd", cmd);
        value.put("Path", cruiseRoute);
        //id, path，cmd
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        String iotId = getChannelIotIdByNum(channelNo);
        invokeServiceParam.setIotId(iotId);
        invokeServiceParam.setIdentifier("ptz_PathPlay");
        invokeServiceParam.setArgs(value);
        String json = new Gson().toJson(invokeServiceParam);
        // With no panel for the channel nothing is sent and the callback is not called; a failed
        // call, a code other than 200 or a JSON error also end without a callback.
        PanelDevice device = channelThings.get(iotId);
        if (device != null) {
            device.invokeService(json, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, Object result) {
                    if (success && result != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(result.toString());
                            int code = jsonObject.optInt("code");
                            // code is the wrapper's status in the reply text; Result inside data
                            // is the device's own answer.
                            if (code == 200) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                if (data != null) {
                                    int resultCode = data.optInt("Result");
                                    if (resultCode == 0) {
                                        callBack.onSuccess(resultCode);
                                    } else {
                                        callBack.onError(resultCode);
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }


    @Override
    public void downLoadPic(boolean needToDeal, String strurl, String strCover, int channelNum, int second, Client_DVR_TIME sTime, TDSDKListener.TDDownloadCallBack callBack) {
        callBack.onSuccess(57, "", "");
    }


    @Override
    public void selfTestOrRestart(TDConstants.DeviceTestOrRestart DeviceTestOrRestart, TDSDKListener.TDSelfTestOrRestartCallBack selfTestOrRestartCallBack) {
        // Requires the device to be online and the base-class logon handle to be set; otherwise
        // the not-online code is returned.
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
            InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
            int deal = 0;
            if (DeviceTestOrRestart == TDConstants.DeviceTestOrRestart.SELF_TEST) {
                deal = TDConstants.DeviceTestOrRestart.SELF_TEST.getValue();
            } else if (DeviceTestOrRestart == TDConstants.DeviceTestOrRestart.RESTART) {
                deal = TDConstants.DeviceTestOrRestart.RESTART.getValue();
            }
            Map<String, Object> value = new HashMap<>();
            value.put("deal", deal);
            invokeServiceParam.setIotId(devicePannel.getIotId());
            invokeServiceParam.setIdentifier("sys_SystemCtrl");
            invokeServiceParam.setArgs(value);
            String json = new Gson().toJson(invokeServiceParam);
            devicePannel.invokeService(json, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, @Nullable Object result) {
                    if (success) {
                        selfTestOrRestartCallBack.onSuccess(0);
                    } else {
                        selfTestOrRestartCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            });

        } else {
            selfTestOrRestartCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }
    }


    /**
     *
     * @param SynchronizeTimeAndZone 设置类型：时区/时间
     * @param strZoneNumber 时区数字
     * @param strTime 时间字符串
     * @param timeAndZoneCallBack 回调
     */
    @Override
    public void synchronizeDeviceTimeAndZone(TDConstants.SynchronizeTimeAndZone SynchronizeTimeAndZone, String strZoneNumber, String strTime, TDSDKListener.TDSynchronizeTimeAndZoneCallBack timeAndZoneCallBack) {
        // Sends sys_SystemTime to the device panel. Requires online state and a logon handle, and
        // both strings must be non-empty, otherwise TD_HTTPS_PARAM_ERROR.
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE && getLogonFd() != -1) {
            if (strZoneNumber == null || "".equals(strZoneNumber)) {
                L.e("timeZone == null");
                timeAndZoneCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
                return;
            } else if (strTime == null || "".equals(strTime)) {
                L.e("strTime == null");
                timeAndZoneCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
                return;
            } else {
                InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
                ConfigDevTimeAli configDevTimeAli = new ConfigDevTimeAli();

                // Month, day, hour, minute and second are always taken from strTime, even for a
                // zone-only update, so strTime must parse in both modes.
                Client_DVR_TIME client_dvr_time = new Client_DVR_TIME(strTime);
                // ZONE sends the zone number with year -1; TIME sends the year with timezone -1,
                // so -1 fills the field the chosen type leaves out. The type sent is the enum
                // value minus 1. For ZONE with "8", timezone is 8 and year is -1.
                if (SynchronizeTimeAndZone == TDConstants.SynchronizeTimeAndZone.ZONE) {
                    configDevTimeAli.setType(TDConstants.SynchronizeTimeAndZone.ZONE.getValue() - 1);
                    configDevTimeAli.setYear(-1);
                    configDevTimeAli.setTimezone(Integer.parseInt(strZoneNumber));
                } else if (SynchronizeTimeAndZone == TDConstants.SynchronizeTimeAndZone.TIME) {
                    configDevTimeAli.setType(TDConstants.SynchronizeTimeAndZone.TIME.getValue() - 1);
                    //只同步时间，不更新时区
                    configDevTimeAli.setYear(client_dvr_time.year);
                    configDevTimeAli.setTimezone(-1);
                }
                configDevTimeAli.setMon(client_dvr_time.month);
                configDevTimeAli.setDay(client_dvr_time.day);
                configDevTimeAli.setHour(client_dvr_time.hour);
                configDevTimeAli.setMin(client_dvr_time.minute);
                configDevTimeAli.setSec(client_dvr_time.second);
                configDevTimeAli.setOp(TDConstants.GetOrSet.SET.getValue());

                invokeServiceParam.setIotId(devicePannel.getIotId());
                invokeServiceParam.setIdentifier("sys_SystemTime");
                invokeServiceParam.setArgs(configDevTimeAli);
                String json = new Gson().toJson(invokeServiceParam);
                devicePannel.invokeService(json, new TDPanelCallback() {
                    @Override
                    public void onMainThreadComplete(boolean success, @Nullable Object result) {
                        if (success) {
                            timeAndZoneCallBack.onSuccess(0);
                        } else {
                            timeAndZoneCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                });

                // The callback is also stored on the device after the request is sent.
                setTimeAndZoneCallBack(timeAndZoneCallBack);
            }
        } else {
            timeAndZoneCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }
    }


    /**
     *
     * @param AddUser 用户权限信息
     * @param UserManageCMD 用户管理命令
     * @param DeleteList 删除用户信息列表
     * @param oldPassword 原密码
     * @param setUserManegeCallBack 回调
     */
    @Override
    public void savUusersManage(UserManagementParam AddUser, TDConstants.UserManageCMD UserManageCMD, List<UserManagementParam> DeleteList, String oldPassword, TDSDKListener.TDSetUserManegeCallBack setUserManegeCallBack) {
        // Validates the command and builds the user array. ADD and MODIFY need a non-null user and
        // wrap it in a one-element array; DELETE needs a non-empty list and copies each entry's
        // name, password and authority into a fresh object; a null or other command returns
        // TD_HTTPS_PARAM_ERROR, and an offline device returns the not-online code.
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE) {
            UserManagementParam[] iUserInfo = null;
            if (UserManageCMD == null) {
                setUserManegeCallBack.onError(null, TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
                return;
            } else if (UserManageCMD == TDConstants.UserManageCMD.USER_ADD || UserManageCMD == TDConstants.UserManageCMD.USER_MODIFY) {
                if ((UserManageCMD == TDConstants.UserManageCMD.USER_ADD && AddUser == null) || (UserManageCMD == TDConstants.UserManageCMD.USER_MODIFY && AddUser == null)) {
                    setUserManegeCallBack.onError(UserManageCMD, TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
                    return;
                }
                iUserInfo = new UserManagementParam[]{AddUser};
            } else if (UserManageCMD == TDConstants.UserManageCMD.USER_DELETE) {
                if (DeleteList == null || DeleteList.size() == 0) {
                    L.e("deleteList == null || deleteList.size() == 0");
                    setUserManegeCallBack.onError(UserManageCMD, TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
                    return;
                }
                iUserInfo = new UserManagementParam[DeleteList.size()];
                for (int i = 0; i < DeleteList.size(); i++) {
                    UserManagementParam userParam = new UserManagementParam();
                    String username = DeleteList.get(i).getUsername();
                    String pwd = DeleteList.get(i).getPassword();
                    int authority = DeleteList.get(i).getAuth();
                    userParam.setUsername(username);
                    userParam.setPassword(pwd);
                    userParam.setAuth(authority);
                    iUserInfo[i] = userParam;
                }
            } else {
                setUserManegeCallBack.onError(UserManageCMD, TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
                return;
            }

            setUserManageCMD(UserManageCMD);
            new ConfigUserManagement(UserManageCMD.getValue(), iUserInfo);
        } else {
            setUserManegeCallBack.onError(UserManageCMD, TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }
    }

    @Override
    public void getFaceLibList(TDSDKListener.TDGetFaceLibListCallBack getFaceLibListCallBack) {
        getFaceLibListCallBack.onError(TDConstants.TDMessageCode.TD_SDK_SETTING_FACE_NOT_SUPPORT.getValue());
    }


    @Override
    public void getP2PAlarmInCount(TDSDKListener.TDGetP2PAlarmInCountCallback callback) {
        callback.onSuccess(getiAlarmInCount());
    }

    @Override
    public void getP2POffLineAlarmEnable(final TDSDKListener.TDGetP2POffLineAlarmEnableCallBack getP2POffLineAlarmEnableCallBack) {
        TDAliAPIClient.getInstance().getDeviceNoticeConfigList(getDeviceId(), new TDIotCallback() {
            @Override
            public void onMainThreadFailure(IoTRequest request, Exception e) {
                e.printStackTrace();
                getP2POffLineAlarmEnableCallBack.onError(-1);

            }

            @Override
            public void onMainThreadResponse(IoTRequest request, IoTResponse response) {
                if (response.getCode() == 200) {
                    Object data = response.getData();
                    // A 200 reply with null data calls neither onSuccess nor onError.
                    if (data != null) {
                        String strNoticeType = data.toString();
                        try {
                            JSONArray jsonArray = new JSONArray(strNoticeType);
                            // Entries are scanned in order and the first match wins; getLong and
                            // getBoolean throw when their field is missing, which ends in -1
                            // through the catch.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String eventName = jsonObject.optString("eventName");
                                if (TextUtils.equals(eventName, "设备离线")) {
                                    TDAliDeviceInfo.this.setGetOfflineAlarmEnableFd(jsonObject.getLong("eventId"));
                                    getP2POffLineAlarmEnableCallBack.onSuccess(jsonObject.getBoolean("noticeEnabled"));
                                    return;
                                }
                            }
                            getP2POffLineAlarmEnableCallBack.onError(-1);
                        } catch (JSONException e) {
                            getP2POffLineAlarmEnableCallBack.onError(-1);
                            e.printStackTrace();
                        }
                    }
                } else {
                    getP2POffLineAlarmEnableCallBack.onError(-1);
                }
            }
        });
    }

    @Override
    public void setP2POffLineAlarmEnable(final int setParam, final TDSDKListener.TDSetP2POffLineAlarmEnableCallBack setP2POffLineAlarmEnableCallBack) {
        TDAliAPIClient.getInstance().setDeviceNoticeConfig(setParam, getGetOfflineAlarmEnableFd(), getDeviceId(), new TDIotCallback() {
            @Override
            public void onMainThreadFailure(IoTRequest request, Exception e) {
                e.printStackTrace();
                setP2POffLineAlarmEnableCallBack.onError(-1);
            }

            @Override
            public void onMainThreadResponse(IoTRequest request, IoTResponse response) {
                if (response.getData() == null) {
                    setP2POffLineAlarmEnableCallBack.onError(-1);
                } else {
                    if (response.getCode() == 200) {
                        setP2POffLineAlarmEnableCallBack.onSuccess();
                    } else {
                        setP2POffLineAlarmEnableCallBack.onError(response.getCode());
                    }
                }
            }
        });
    }

    @Override
    public void getP2PAlarmPushEnable(int alarmType, int channelNumber, final TDSDKListener.TDGetP2PAlarmPushEnableCallBack getP2PAlarmPushEnableCallBack) {
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE) {
            getP2PAlarmPushEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        if (channelNumber == 0) {
            long getAlarmPushEnableFd = getGetAlarmPushEnableFd();
            getP2PAlarmPushEnableCallBack.onSuccess(getAlarmPushEnableFd != 0);
        } else {
            // An unknown channel or one without a panel returns without calling the callback.
            TDChannel tdChannel = channelInfos.get(channelNumber);
            if (tdChannel == null) {
               return;
            }
            PanelDevice panelDevice1 = channelThings.get(tdChannel.getStrid());
            if(panelDevice1 == null) {
                return;
            }
            InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
            HashMap<String, Object> value = new HashMap<>();
            invokeServiceParam.setIotId(tdChannel.getStrid());
            invokeServiceParam.setIdentifier("alert_GetAlarmSwitch");
            invokeServiceParam.setArgs(value);
            // The alarm type travels as a string field of the request object, while args stay
            // empty.
            invokeServiceParam.setType(String.valueOf(alarmType));
            String json = new Gson().toJson(invokeServiceParam);
            panelDevice1.invokeService(json, new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean success, @Nullable Object result) {
                    if (result != null) {
                        BaseAliResponse baseAliResponse = (BaseAliResponse) TDAliDeviceInfo.this.mGson.fromJson(result.toString(), new TypeToken<BaseAliResponse>() {}.getType());
                        if (success && baseAliResponse.isSuccess()) {
                            getP2PAlarmPushEnableCallBack.onSuccess(true);
                            return;
                        }
                    }
                    getP2PAlarmPushEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            });
        }

    }



    @Override
    public void setP2PAlarmPushEnable(int pushType, int iChannelNo, int iEnable, final TDSDKListener.TDSetP2PAlarmPushEnableCallBack setP2PAlarmPushEnableCallBack) {
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE) {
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
                // Properties are written through fastjson as {"iotId":...,
                // "items":{"AlarmPushSwitch":...}}.
                devicePannel.setProperties(JSON.toJSONString(map), new TDPanelCallback() {
                    @Override
                    public void onMainThreadComplete(boolean b, @Nullable Object o) {
                        if (b){
                            setP2PAlarmPushEnableCallBack.onSuccess();
                            // Cached after success, so the channel-0 read in getP2PAlarmPushEnable
                            // returns the value just written.
                            setGetAlarmPushEnableFd(iEnable);
                        }else {
                            setP2PAlarmPushEnableCallBack.onError(-1);
                        }
                    }
                });
            }
        }else {
            // An unknown channel or one without a panel returns without calling the callback.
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
            panelDevice.invokeService(new Gson().toJson(invokeServiceParam), new TDPanelCallback() {
                @Override
                public void onMainThreadComplete(boolean b, @Nullable Object o) {
                    // A failed call reports -1; a successful call with no reply or an unsuccessful
                    // wrapper reports TD_DEFAULT_ERROR.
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
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE) {
            faceAlarmEnableCallBack.onError( TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        JSONArray jsonArray = new JSONArray();
        try {
            // Each query is added as a JSON-encoded string; parseArray then turns the string list
            // into the array sent as ParamArray.
            jsonArray
                    .put(new JSONObject().put("Channel", Integer.MAX_VALUE).put("Type", 2).put("Param1", 15).put("Param2", 0).toString())
                    .put(new JSONObject().put("Channel", Integer.MAX_VALUE).put("Type", 2).put("Param1", 18).put("Param2", 0).toString())
                    .put(new JSONObject().put("Channel", Integer.MAX_VALUE).put("Type", 2).put("Param1", 16).put("Param2", 0).toString())
                    .put(new JSONObject().put("Channel", Integer.MAX_VALUE).put("Type", 2).put("Param1", 20).put("Param2", 0).toString());

            InvokeServiceParam invokeServiceParamAbility = new InvokeServiceParam();
            Map<String,Object> paramInputChecvaAb = new HashMap<>();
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
                             // The four answers come back in ParamArray as JSON strings, in the
                             // order the queries were sent.
                             String[] paramArrayAb = ((BaseAliResponse.DataBean) response.getData()).getParamArray();
                             try {
                                 JSONArray satProLen = new JSONObject(paramArrayAb[1]).optJSONArray("Param");
                                 JSONArray fdKmMaxInCha = new JSONObject(paramArrayAb[0]).optJSONArray("Param");
                                 JSONArray alertGetAlarmSwitchArray = new JSONObject(paramArrayAb[2]).optJSONArray("Param");
                                 JSONArray alertSetAlarmSwitch = new JSONObject(paramArrayAb[3]).optJSONArray("Param");
                                 JSONArray dataFinally = new JSONArray();
                                 List<TDChannelAuth> tdChannelAuthList = TDAliDeviceInfo.this.getChannelAuthList();
                                 // Without an authority list there is nothing to size the result,
                                 // so -1 is returned.
                                 if (tdChannelAuthList == null){
                                     faceAlarmEnableCallBack.onError(-1);
                                     return;
                                 }
                                 // The output has one int per authority entry, in list order.
                                 for (int i = 0; i < tdChannelAuthList.size(); i++) {
                                     int wordIndex = i / 32;
                                     int bitIndex = i % 32;
                                     // A word index beyond a reply array contributes 0 for that
                                     // capability.
                                     int faceTriggerEnable = wordIndex < fdKmMaxInCha.length() ? (fdKmMaxInCha.optInt(wordIndex) >> bitIndex & 1) << 16:0;
                                     int telTriggerEnable = wordIndex < satProLen.length() ? (satProLen.optInt(wordIndex) >> bitIndex & 1) << 17 : 0;
                                     int eMoTriggerEnable =wordIndex < alertGetAlarmSwitchArray.length() ? (alertGetAlarmSwitchArray.optInt(wordIndex) >> bitIndex & 1) <<  18 : 0;
                                     int safeAreaTriggerEnable = wordIndex < alertSetAlarmSwitch.length() ? (alertSetAlarmSwitch.optInt(wordIndex) >> bitIndex & 1) << 19 : 0;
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
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE) {
            channelAlarmConfigbBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        getP2PChannelAlarmAbility(iChannelNo, new TDSDKListener.TDGetP2PFaceAlarmEnableCallBack(){
            @Override
            public void onSuccess(final JSONArray p2pFaceAlarmConfig) {
                final JSONArray param = new JSONArray();
                // Channel 0 asks for every channel in ascending key order; any other value asks
                // for that channel only.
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
                                    String[] paramArrayAb = ((BaseAliResponse.DataBean) response.getData()).getParamArray();
                                    final JSONArray channelAlarmEnable = new JSONArray();
                                    // The reply is read in groups of four, one group per requested
                                    // channel. Group i is combined with ability entry i, so a
                                    // single-channel request uses entry 0. With Enable values
                                    // 1,0,1,0 and ability 65536 the item is 1|4|65536 = 65541.
                                    for (int i = 0; i < paramArrayAb.length/4; i++) {
                                        try {
                                            int faceTriggerEnable = new JSONObject(paramArrayAb[i * 4]).optInt("Enable") != 0 ? 1 : 0;
                                            int upStairsTriggerEnable = new JSONObject(paramArrayAb[i * 4+1]).optInt("Enable") != 0 ? 2 : 0;
                                            int leavingTriggerEnable = new JSONObject(paramArrayAb[i * 4+2]).optInt("Enable") != 0 ? 4 : 0;
                                            int wontedExistedEnable = new JSONObject(paramArrayAb[i * 4+3]).optInt("Enable") != 0 ? 1 << 3 : 0;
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
        getChannelAuthListCallBack.onSuccess(this.getChannelAuthList());
    }

    //设置超凡报警配置
    @Override
    public void setP2PAlarmEnable(final int iType, final int iEnable, final int iChannelNo, final TDSDKListener.TDSetP2PAlarmEnableCallBack setP2PAlarmEnableCallBack) {
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE) {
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
                        setP2PAlarmEnableCallBack.onSuccess(0);
                        return;
                    }
                }
                setP2PAlarmEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        });
    }
    @Override
    public void getDeviceInfo(TDSDKListener.TDGetDeviceInfoCallBack getDeviceInfoCallBack) {



          if(null == getDeviceInfoCallBack) return ;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("devTypeId", iDevTypeId); //设备类型
            jsonObject.put("alarmInCount", 0);
            jsonObject.put("kernelVersion", this.getStrKernelVersion());
            jsonObject.put("wgVersion", this.getWgVersion());
            jsonObject.put("ability", this.getDeviceAuth().getStrAblity()); // 硬件能力集
            if(this.channelInfos.size() >0){
                jsonObject.put("channelCount", channelInfos.size());
            }else {
                getDeviceInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }


        } catch (JSONException e) {
            getDeviceInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            e.printStackTrace();
            return;
        }

        getDeviceInfoCallBack.onSuccess(jsonObject.toString());

    }

    @Override
    public void setChannelFilp(int iChannelNo, final TDSDKListener.TDSetChannelFilpCallBack setChannelFilpCallBack) {



        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            setChannelFilpCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        InvokeServiceParam invokeServiceParam= new InvokeServiceParam();
        Map<String,Object> paramInputChecva = new HashMap<>();
        paramInputChecva.put ("op",TDConstants.GetOrSet.SET.getValue());
        paramInputChecva.put("flip", 3);

        TDChannel tdChannel  = channelInfos.get(iChannelNo);
        if (tdChannel == null) {
            setChannelFilpCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        PanelDevice panelDevice = this.channelThings.get( tdChannel.getStrid());
        if (panelDevice == null) {
            setChannelFilpCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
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

    @Override
    public void setVideoParam(int iChannelNo, VideoParam videoParam, final TDSDKListener.TDSetVideoParamCallBack setVideoParamCallBack) {

        if(null == setVideoParamCallBack) return ;

         if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE) {
            setVideoParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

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

    @Override
    public void getVideoParam(int iChannelNo, final TDSDKListener.TDGetVideoParamCallBack getVideoParamCallBack) {

        if(null == getVideoParamCallBack) return ;

        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE) {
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


    /***
     * 获取所有预置点能力
     * @param channelNo
     * @param getAlertAndPresetAbilityCallBack
     */
    @Override
    public void getAlertAndPresetAbility(final int channelNo, final TDSDKListener.TDGetAlertAndPresetAbilityCallBack getAlertAndPresetAbilityCallBack) {
        // Queries two preset abilities of a channel in one sys_DeviceAbilityArray call. Both
        // entries use Param1 16; key 12 goes with Param2 8 and key 16 with Param2 13. The first
        // Param value of reply entry 0 becomes activeAlertType and that of entry 1 videoAlertType;
        // an empty entry or empty Param array fails the whole call.
        if (getAlertAndPresetAbilityCallBack == null) {
            return;
        }
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE) {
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
                String objectString = new Gson().toJson(params);
                paramArray.add(objectString);
            }
            Map<String, Object> params = new HashMap();
            params.put("ParamArray", paramArray);

            InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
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
                        JSONObject data = new JSONObject((String) response).optJSONObject("data");
                        if (data == null) {
                            getAlertAndPresetAbilityCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }
                        int activeAlertType = 0;
                        int videoAlertType = 0;
                        JSONArray params = data.optJSONArray("ParamArray");
                        // Entries are read in the order the keys were sent, so entry 0 answers key
                        // 12 and entry 1 answers key 16.
                        if (params != null && params.length() > 0) {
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
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE) {
            getOldAlertChannelsCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // An unknown channel or one without a panel returns without calling the callback.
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
        args.put("Type", 2);
        args.put("Param1", 22);
        args.put("Param2", 0);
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
                                int index = params.getInt(i);
                                int length = 8;
                                //一个byte8个bit，代表8个通道是否支持布防
                                for (int j = 0; j < length; j++) {
                                    paramArray.put((index >> j) & 1);
                                }
                            }
                            // A channel past the expanded bits, or channel 0 giving index -1,
                            // raises JSONException and ends in TD_DEFAULT_ERROR.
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
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE) {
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
                            // The wrapper's data is turned back into text and parsed again; getInt
                            // makes a missing enable fail with TD_DEFAULT_ERROR.
                            JSONObject data = new JSONObject(baseResponse.getData().toString());

                            int enable = data.getInt("enable");
                            JSONObject planTable = new JSONObject();
                            planTable.put("enable", enable);
                            JSONArray plan_list = data.optJSONArray("plan_list");
                            // A value may arrive with a fraction, such as 3.0; DecimalFormat("0")
                            // turns it into "3" before parseInt.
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
                            planTable.put("model_type", array);
                            planTable.put("select_type", data.get("select_type"));
                            planTable.put("count", data.get("count"));
                            planTable.put("select_index", data.get("select_index"));

                            // For the old plan type the first argument is the enable flag; for any
                            // other type it is the type passed in.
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
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE) {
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
     * Sends alert_StateCtrl with the phone serial as session. A data result of 3 repeats the
     * request with progress 1, and each further 3 repeats it again. Result 0 with action 1 starts
     * the heartbeat for the channel and result 0 with action 0 stops it; the callback receives the
     * result in every case other than 3.
     */
    private void alertStateControlWithStatus(final int action, final int channel, final String strid, int speed, final TDSDKListener.TDSetVideoAlertPauseCallBack setVideoAlertPauseCallBack) {
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("op", TDConstants.GetOrSet.SET.getValue());
        args.put("progress", speed);
        args.put("state", action);
        args.put("chn", channel);
        args.put("session", PhoneUtils.getSerial());
        invokeServiceParam.setIotId(strid);
        invokeServiceParam.setIdentifier("alert_StateCtrl");
        invokeServiceParam.setArgs(args);
        final String params = new Gson().toJson(invokeServiceParam);
        devicePannel.invokeService(params, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, @Nullable Object response) {
                if (response != null) {
                    BaseAliResponse<BaseAliResponse.DataBean> baseResponse = mGson.fromJson(response.toString(), new TypeToken<BaseAliResponse<BaseAliResponse.DataBean>>() {
                    }.getType());
                    if (isSuccess && baseResponse.isSuccess()) {
                        BaseAliResponse.DataBean data = baseResponse.getData();
                        int result = data.getResult();
                        if (result == 3) {
                            // 结果为3时以 progress=1 重新请求
                            alertStateControlWithStatus(action, channel, strid, 1, setVideoAlertPauseCallBack);
                            return;
                        }
                        setVideoAlertPauseCallBack.onSuccess(result);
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

    /**
     * Keeps the alert state alive by sending heart_beat with the phone serial: first right away,
     * then every 10 seconds. Any earlier heartbeat is disposed first. The channel and panel are
     * looked up on each tick, so a rebuilt table is picked up, and a missing channel skips that
     * tick without stopping the timer. Replies are ignored.
     */
    private void sendHearBeatWithChannelNo(final int streamChannelNo) {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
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
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE) {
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
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE) {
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
                            // x drives the loop, so y must have at least as many values.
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
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE) {
            setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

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
                // A reply that is an AError instance is treated as failure without parsing.
                if (response != null && !(response instanceof AError)) {
                    BaseAliResponse baseResponse = mGson.fromJson(response.toString(), new TypeToken<BaseAliResponse>() {
                    }.getType());
                    if (isSuccess && baseResponse.isSuccess()) {
                        try {
                            JSONObject result = new JSONObject(response.toString());
                            // "result" is read from the data object of the raw response. If it is
                            // absent, optInt yields 0, which counts as success.
                            int setResult = result.getJSONObject("data").optInt("result");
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


    @Override
    public void saveAlertPointList(final int iChnID, VideoAlertLineConfig config, final TDSDKListener.TDSaveAlertPointListCallBack saveAlertPointListCallBack) {

        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE) {
            saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        //通道
        TDChannel channel = channelInfos.get(iChnID);
        if (channel == null) {return;}

        //获取通道绑定得设备
        PanelDevice panelDevice = channelThings.get(channel.getStrid());
        if (panelDevice == null){return;}

        InvokeServiceParam serviceParam = new InvokeServiceParam();
        LocationPoint[] linePoint = config.getLinePoint();
        List<Integer> alertLineX = new ArrayList<>();
        List<Integer> alertLineY = new ArrayList<>();
        // Points (1,2) and (3,4) give x [1,3] and y [2,4].
        for (LocationPoint locationPoint: linePoint) {
            alertLineX.add(locationPoint.getXP());
            alertLineY.add(locationPoint.getYP());
        }
        Map<String, Object> args = new HashMap<>();
        args.put("op", TDConstants.GetOrSet.SET.getValue());
        args.put("alert_type", config.getAlertType());
        args.put("chn", iChnID);                        //通道
        // point_count comes from the config separately from the point array, so the two must
        // agree.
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
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE) {
            setAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        //通道
        TDChannel channel = channelInfos.get(iChnID);
        if (channel == null) {return;}

        //获取通道绑定得设备
        PanelDevice panelDevice = channelThings.get(channel.getStrid());
        if (panelDevice == null){return;}


        InvokeServiceParam serviceParam= new InvokeServiceParam();
        Map<String,Object> args=new HashMap<>();
        args.put("op",TDConstants.GetOrSet.SET.getValue());
        args.put("state",bValue?1:0) ;   //开关：0 关闭，1 开启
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
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE) {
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
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE || getLogonFd() == -1) {
            modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam serviceParam=new InvokeServiceParam();
        Map<String,Object> args=new HashMap<>();
        args.put("op",TDConstants.GetOrSet.SET.getValue());
        args.put("chn_name",szName);
        TDChannel channel =  channelInfos.get(iChnID);
        // An unknown channel number or a channel without a panel is reported as not online.
        if (channel == null) {
            modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        PanelDevice devicePannel=channelThings.get(channel.getStrid());
        if (devicePannel == null) {
            modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        serviceParam.setIotId(channel.getStrid());
        serviceParam.setIdentifier("osd_NameInfo");
        serviceParam.setArgs(args);
        devicePannel.invokeService(new Gson().toJson(serviceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, @Nullable Object data) {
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

        if (getRecordModeInfoCallBack == null) {
            return;
        }
        TDConstants.TDMessageCode ret = null;
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE) {
            ret = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        } else {
            String channelIotId = getChannelIotIdByNum(iChnID);
            PanelDevice panelDevice = channelThings.get(channelIotId);
            if (panelDevice == null) {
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
                        ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                if (success) {
                                    try {
                                        // The reply's data object must hold RecDay; each of its
                                        // elements is a string that is itself a JSON array.
                                        JSONObject jsonObject = new JSONObject(data.toString());
                                        jsonObject = jsonObject.optJSONObject("data");
                                        ServerTimeRecordEnable serverTimeRecordEnable = new ServerTimeRecordEnable();
                                        JSONArray recDayArr = jsonObject.optJSONArray("RecDay");
                                        TaskSchedule[] taskSchedules = new TaskSchedule[7];
                                        for (int day = 0; day < recDayArr.length(); day++) {
                                            TaskSchedule taskSchedule = new TaskSchedule();
                                            String recDay = recDayArr.getString(day);
                                            JSONArray recRuleArr = new JSONArray(recDay);
                                            RecRule[] recRules = new RecRule[4];
                                            for (int rule = 0; rule < recRuleArr.length(); rule++) {
                                                RecRule recRule = new RecRule();
                                                JSONObject jsonObject_1 = (JSONObject) recRuleArr.get(rule);
                                                recRule.setEnable(jsonObject_1.getInt("Enable"));
                                                int type = jsonObject_1.getInt("Type");
                                                // Device Type 3 becomes mode 1 and Type 1 becomes
                                                // mode 3; other values pass through. saveRecordMode
                                                // applies the reverse swap, so a Type 3 read here is
                                                // written back as Type 3.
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
                                                // The same rule array is set on the day at each
                                                // pass, so after the loop it holds all of that day's
                                                // rules.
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
        if (saveRecordModeCallBack == null) {
            return;
        }
        TDConstants.TDMessageCode ret = null;
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE) {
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
                    String[] modes = new String[7];
                    TaskSchedule[] times = timerRecEnable.getTime_record();
                    // Days beyond the template's length stay null in modes.
                    for (int i = 0; i < times.length; i++) {
                        RecRule[] recRules = times[i].getRec_rule();
                        JSONArray mRecArray = new JSONArray();
                        for (int j = 0; j < recRules.length; j++) {
                            RecRule recRule = recRules[j];
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("StartTm", recRule.getStart_time());
                                jsonObject.put("EndTm", recRule.getEnd_time());
                                jsonObject.put("Enable", recRule.getEnable());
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
                        // Each day is sent as a JSON string rather than a nested array, the same
                        // shape getRecordModeInfo reads back.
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
                                // The reply's data.Result is read before posting; 0 is success,
                                // and the callback runs on the main-thread handler.
                                final int Result = jsonObject.optJSONObject("data").optInt("Result");
                                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (Result == 0) {
                                            saveRecordModeCallBack.onSuccess(Result);
                                        } else {
                                            saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                        }
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                                saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        }
                    });
                    return;
                }
                ret = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
            }
        }
        saveRecordModeCallBack.onError(ret.getValue());
    }

    @Override
    public void getAudioChannelDetails(int iChnID, final TDSDKListener.TDGetAudioChannelDetailsCallBack getAudioChannelDetailsCallBack) {
        InvokeServiceParam serviceParam = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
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
                    JSONObject jsonObject = new JSONObject((String) data);
                    jsonObject = jsonObject.optJSONObject("data");
                    if (jsonObject == null) {
                        getAudioChannelDetailsCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    int result = jsonObject.optInt("result");
                    if (result == 0) {

                        JSONArray voices = jsonObject.getJSONArray("voice_upload");
                        JSONArray audios = jsonObject.getJSONArray("audio_format");
                        JSONArray packages = jsonObject.getJSONArray("package_format");

                        if (getChannelAuthList() == null) {
                            L.e("SDK getChannelAuthList() == null");
                            setChannelAuthList(new ArrayList<TDChannelAuth>());
                        }
                        if ((getChannelAuthList().size()) < voices.length()) {
                            for (int i = 0; i < getChannelAuthList().size(); i++) {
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




    @Override
    public void getAlertPlanChannel(int channel, TDSDKListener.TDGetAlertPlanChannelCallBack getAlertPlanChannelCallBack) {
        if (getAlertPlanChannelCallBack == null) {
            L.e("getAlertPlanChannelCallBack == null");
            return;
        }
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE) {//设备不在线的时候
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
                        for (int j = 0; j < 32; j++) {
                            int bit = value >> j & 1;//获取第j位的值
                            data.put(bit);
                        }
                    }
                    if (getChannelAuthList() == null) {
                        L.e("SDK getChannelAuthList() == null");
                        setChannelAuthList(new ArrayList<>());
                    }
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
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE) {
            getSpeechListCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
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
                for (String audioName : audioNames) {
                    speechList.add(new Speech(audioName));
                }
                getSpeechListCallBack.onSuccess(speechList);
            }
        });
    }

    @Override
    public void playSpeech(int i, String s, TDSDKListener.TDPlaySpeechCallBack playSpeechCallBack) {
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE) {//设备不在线的时候
            playSpeechCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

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
                playSpeechCallBack.onSuccess(0);
            }
        });
    }

    @Override
    public int startRecorder(int channelNum, String cSaveAudioFilePath) {
        if (cSaveAudioFilePath == null || "".equals(cSaveAudioFilePath)) {
            return -1;
        }
        int ret = -1;
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE) { // 在线
            int m_lLogonFd = getLogonFd();
            if (m_lLogonFd == -1) {
                return -1;
            }

            int voiceType = 1;

            if (getChannelAuthList() != null && getChannelAuthList().size() != 0 && channelNum > 0 && getChannelAuthList().size() >= channelNum) {
                voiceType = getChannelAuthList().get(channelNum - 1).getVoiceType();
            }

            ret = BusinessController.getInstance().sdkStartAudioRecordingEx(1, voiceType, cSaveAudioFilePath);
        }
        return ret;
    }

    @Override
    public int stopRecorder(int param, int iRecorderID) {
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE) {
            return -1;
        }

        int m_lLogonFd = getLogonFd();
        if (m_lLogonFd == -1) {
            return -1;
        }

        int voiceType = 0;

        if (getChannelAuthList() != null && getChannelAuthList().size() != 0 && param > 0 && getChannelAuthList().size() >= param) {
            voiceType = getChannelAuthList().get(param - 1).getVoiceType();
        }

        return BusinessController.getInstance().sdkStopAudioRecordingEx(voiceType, iRecorderID);
    }

    @Override
    public int packageSpeech(int channelNum, String speechName, String cLocalPath, String cPackagePath) {
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE) {
            return -1;
        }
        int m_lLogonFd = getLogonFd();
        if (m_lLogonFd == -1) {
            return -1;
        }

        int voiceType = 1;
        if (getChannelAuthList() != null && getChannelAuthList().size() != 0 && channelNum > 0 && getChannelAuthList().size() >= channelNum) {
            voiceType = getChannelAuthList().get(channelNum - 1).getVoiceType();
        }

        PackageIPC stPackageIPC = new PackageIPC();
        stPackageIPC.setiPackageType(3);
        stPackageIPC.setiCompany(0);
        stPackageIPC.setiMainVersion(voiceType == 1 ? 8 : 7);
        stPackageIPC.setiSubVerSion(0xffff);
        stPackageIPC.setiIsReboot(1);
        stPackageIPC.setiFileCount(1);
        stPackageIPC.setcPackagePath(cPackagePath);
        stPackageIPC.setiMainVerification(1);
        stPackageIPC.setiChipVersion(1);

        PackageFilePath stPackageFilePath = new PackageFilePath();
        stPackageFilePath.setcLocalPath(cLocalPath);
        stPackageFilePath.setcTargetlPath("/nvs/syssound/" + speechName);

        return BusinessController.getInstance().sdkPackageFileEx(1, 1, stPackageIPC,  stPackageFilePath);
    }

    @Override
    public void getHostNewVigilanceEnable(TDSDKListener.TDGetHostNewVigilanceEnableCallBack getHostNewVigilanceEnableCallBack) {
        InvokeServiceParam service = new InvokeServiceParam();
        List<String> arrayLists = new ArrayList<>();
        Map<String, Object> param = new HashMap<>();
        param.put("Channel", Integer.MAX_VALUE);
        param.put("Type", 2);
        param.put("Param1", 24);
        param.put("Param2", 0);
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
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE) {//设备不在线的时候
            getSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        String iotId = getChannelIotIdByNum(i);
        PanelDevice channelDevice = channelThings.get(iotId);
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
                            int[] channelArr = new int[1];
                            channelArr[0] = i;
                            alarmRule.setChannal(channelArr);
                            int iPreCord = dataObject.optInt("DelayTm");
                            int iDelayCord = dataObject.optInt("PreRcdTm");
                            alarmRule.setDelay_time(iPreCord);
                            alarmRule.setPre_time(iDelayCord);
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
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE) {//设备不在线的时候
            setSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        int[] channelArr = new int[1];
        channelArr[0] = i;
        alarmRule.setChannal(channelArr);

        String iotId = getChannelIotIdByNum(i);

        PanelDevice channelDevice = channelThings.get(iotId);
        if (channelDevice == null) {
            setSettingAlarmParamCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        } else {
            InvokeServiceParam service = new InvokeServiceParam();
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
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE) {//设备不在线的时候
            getChanelAlertPlanStatusCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        InvokeServiceParam service = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();

        // count bounds both the request and the reply loop, so chn_list must have at least count
        // entries and the reply's ParamArray as many.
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

    @Override
    public void setChannelsAlertPlanEnable(ChannelProtectEnable enable, TDSDKListener.TDSetChannelsAlertPlanEnableCallBack setChannelsAlertPlanEnableCallBack) {
        if (setChannelsAlertPlanEnableCallBack == null) return;
        if (this.getIsOnline() != AppMacro.DEVICE_IS_ONLINE) {
            setChannelsAlertPlanEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();

        //构造ParamArray
        String[] ParamArray = new String[enable.getCount()];
        for (int i = 0; i < enable.getCount(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Channel", enable.getChn()[i] + 1);
                jsonObject.put("Enable", enable.getEnable());
                ParamArray[i] = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        args.put("ParamArray", ParamArray);

        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("alert_SetDefensive");
        param.setArgs(args);

        String paramJson = new Gson().toJson(param);

        devicePannel.invokeService(paramJson, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(final boolean success, @Nullable final Object result) {
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!success) {
                            setChannelsAlertPlanEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result.toString());
                            JSONObject data = jsonObject.optJSONObject("data");
                            int code = data.optInt("Result");
                            if (code == 0) {
                                setChannelsAlertPlanEnableCallBack.onSuccess(code);
                            } else {
                                setChannelsAlertPlanEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            setChannelsAlertPlanEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }
                });
            }
        });
    }

    @Override
    public void getRecordDaysWithChannelNo(int nChn, int dwStreamType, final int year, final int month, final TDSDKListener.TDGetRecordDaysCallBack tdGetRecordDaysCallBack) {
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE) {
            tdGetRecordDaysCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam param = new InvokeServiceParam();

        TDChannel tdChannel = channelInfos.get(nChn);
        if (tdChannel == null) return;
        PanelDevice channelDevice = channelThings.get(tdChannel.getStrid());
        if (channelDevice == null) return;

        Map<String, Object> args = new HashMap<>();
        args.put("ChannelType", dwStreamType);
        args.put("Year", year);
        args.put("Mon", month);
        args.put("FileType", 1);
        args.put("RecordType", 0);
        param.setIotId(channelDevice.getIotId());
        param.setIdentifier("playback_GetFileMap");
        param.setArgs(args);

        String paramJson = new Gson().toJson(param);

        channelDevice.invokeService(paramJson, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, @Nullable final Object result) {
                if (!success) {
                    tdGetRecordDaysCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    JSONObject data = jsonObject.getJSONObject("data");
                    List<RecordDaysInfo> recordDaysInfoList = new ArrayList<>();
                    RecordDaysInfo recordDaysInfo = new RecordDaysInfo();
                    recordDaysInfo.setMonth(month);
                    recordDaysInfo.setYear(year);
                    JSONArray jsonArray = data.optJSONArray("FileMap");
                    int[] dayList = new int[jsonArray.length()];
                    for (int i = 1; i < jsonArray.length(); i++) {
                        dayList[i - 1] = jsonArray.optInt(i);
                    }

                    recordDaysInfo.setDayList(dayList);
                    recordDaysInfoList.add(recordDaysInfo);
                    tdGetRecordDaysCallBack.onSuccess(recordDaysInfoList);

                } catch (JSONException e) {
                    e.printStackTrace();
                    tdGetRecordDaysCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }

            }
        });

    }


    @Override
    public void getDevCloudupdateGetVersionInfo(final int iType, int[] iChn, int iUpdateId, final TDSDKListener.TDGetDevCloudupdateGetVersionInfoCallBack getDevCloudupdateGetVersionInfoallBack) {
        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("op", iType);
        args.put("chn", iType == 2 ? new int[]{Integer.MAX_VALUE} : iChn);
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("cloud_UpgradeVersionInfo");
        param.setArgs(args);

        String paramJson = new Gson().toJson(param);

        devicePannel.invokeService(paramJson, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, @Nullable final Object result) {
                if (!success) {
                    getDevCloudupdateGetVersionInfoallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (data.optInt("result") == 0) {
                        JSONArray jsonArray = data.getJSONArray("chn");
                        CloudVersionInfo cloudVersionInfo = new CloudVersionInfo();
                        cloudVersionInfo.setiCount(jsonArray.length());
                        cloudVersionInfo.setiType(iType);
                        int[] arr = new int[jsonArray.length()];
                        for (int i = 0; i < jsonArray.length(); i++) {
                            arr[i] = jsonArray.optInt(i);
                        }
                        cloudVersionInfo.setiChn(arr);
                        if (iType == 4) {
                            JSONArray ver = data.optJSONArray("ver");
                            JSONArray date = data.optJSONArray("date");
                            JSONArray reserv = data.optJSONArray("reserv");
                            String[] strVer = new String[ver.length()];
                            for (int i = 0; i < ver.length(); i++) {
                                strVer[i] = ver.optString(i);
                            }
                            String[] strDate = new String[date.length()];
                            for (int i = 0; i < date.length(); i++) {
                                strDate[i] = date.optString(i);
                            }
                            String[] strReserv = new String[reserv.length()];
                            for (int i = 0; i < reserv.length(); i++) {
                                strReserv[i] = reserv.optString(i);
                            }
                            cloudVersionInfo.setStrDate(strDate);
                            cloudVersionInfo.setStrReserv(strReserv);
                            cloudVersionInfo.setStrVer(strVer);
                        }
                        getDevCloudupdateGetVersionInfoallBack.onSuccess(cloudVersionInfo);
                    } else {
                        getDevCloudupdateGetVersionInfoallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    getDevCloudupdateGetVersionInfoallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });


    }

    @Override
    public void startDevCloudupdateBeginUpdate(final int nChn, final TDSDKListener.TDStartDevCloudupdateBeginUpdateCallBack startDevCloudupdateBeginUpdateCallBack) {
        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("chn", nChn);
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("cloud_UpgradeRequest");
        param.setArgs(args);

        String paramJson = new Gson().toJson(param);

        devicePannel.invokeService(paramJson, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, @Nullable final Object result) {
                if (!success) {
                    startDevCloudupdateBeginUpdateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    JSONObject data = jsonObject.getJSONObject("data");
                    int resultCode = data.optInt("result");
                    if (resultCode == 0) {
                        CloudUpdate cloudUpdate = new CloudUpdate();
                        int stat = data.optInt("stat");
                        cloudUpdate.setiResult(resultCode);
                        cloudUpdate.setiChn(nChn);
                        cloudUpdate.setiStat(stat);
                        startDevCloudupdateBeginUpdateCallBack.onSuccess(cloudUpdate);
                    } else {
                        startDevCloudupdateBeginUpdateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    startDevCloudupdateBeginUpdateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    /**
     * 获取设备升级状态
     */
    @Override
    public void getDevCloudupdateGetStat(final int nChn, final int iType, final TDSDKListener.TDGetDevCloudupdateGetStatCallBack getDevCloudupdateGetStatCallBack) {
        // Polls the cloud upgrade state; on result 0 it reports stat, progress and flagid, the
        // last one as the update id.
        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("type", iType);
        args.put("chn", nChn);
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("cloud_QueryProgress");
        param.setArgs(args);
        String paramJson = new Gson().toJson(param);

        devicePannel.invokeService(paramJson, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, @Nullable final Object result) {
                if (!success) {
                    getDevCloudupdateGetStatCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    JSONObject data = jsonObject.getJSONObject("data");
                    int resultCode = data.optInt("result");
                    if (resultCode == 0) {
                        CloudUpdateStat cloudUpdateStat = new CloudUpdateStat();
                        cloudUpdateStat.setiStat(data.optInt("stat"));
                        cloudUpdateStat.setiType(iType);
                        cloudUpdateStat.setiChn(nChn);
                        cloudUpdateStat.setiResult(resultCode);
                        cloudUpdateStat.setiProgress(data.optInt("progress"));
                        cloudUpdateStat.setiUpdateId(data.optInt("flagid"));
                        getDevCloudupdateGetStatCallBack.onSuccess(cloudUpdateStat);
                    } else {
                        getDevCloudupdateGetStatCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    getDevCloudupdateGetStatCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());                }
            }
        });
    }

    @Override
    public void getCloudUpdateEnable(final TDSDKListener.TDGetCloudUpdateEnableCallBack getCloudUpdateEnableCallBack) {
        InvokeServiceParam param = new InvokeServiceParam();
        List<String> args = new ArrayList<String>();
        Map<String, Object> value = new HashMap<>();
        value.put("Channel", Integer.MAX_VALUE);
        value.put("Type", 0);
        value.put("Param1", 64);
        value.put("Param2", 2);
        args.add(new Gson().toJson(value));

        Map<String, Object> args2 = new HashMap<>();
        args2.put("ParamArray", args);
        param.setIotId(devicePannel.getIotId());
        param.setIdentifier("sys_DeviceAbilityArray");
        param.setArgs(args2);
        String paramJson = new Gson().toJson(param);
        devicePannel.invokeService(paramJson, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, @Nullable final Object result) {
                if (!success) {
                    getCloudUpdateEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject((String) result);
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data == null) {
                        getCloudUpdateEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    JSONArray paramArray = data.optJSONArray("ParamArray");
                    if (paramArray == null || paramArray.length() <= 0) {
                        getCloudUpdateEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    String ablity64 = paramArray.optString(0);
                    if (TextUtils.isEmpty(ablity64)) {
                        getCloudUpdateEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    JSONObject orderData = new JSONObject(ablity64);

                    JSONArray array = orderData.optJSONArray("Param");
                    int isupport = 0;
                    if (array != null && array.length() > 0) {
                        isupport = array.optInt(0);
                    } else {
                        getCloudUpdateEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }

                    getCloudUpdateEnableCallBack.onSuccess(20, isupport);

                } catch (JSONException e) {
                    e.printStackTrace();
                    getCloudUpdateEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    @Override
    public void get3DPresetCruiseEnable(int channelNo, final TDSDKListener.TDGet3DPresetCruiseAuthorityListener tdGet3DPresetCruiseAuthorityListener) {
        TDChannel tdChannel = channelInfos.get(channelNo);
        if (tdChannel == null || channelThings.get(tdChannel.getStrid()) == null) {
            if (tdGet3DPresetCruiseAuthorityListener != null) {
                tdGet3DPresetCruiseAuthorityListener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            }
            return;
        }
        PanelDevice channelDevice = channelThings.get(tdChannel.getStrid());

        List<String> functionList = new ArrayList<>();
        Map<String, Integer> args1 = new HashMap<>();
        args1.put("Type", 0);
        args1.put("Param1", 8);
        args1.put("Param2", 0);
        functionList.add(new Gson().toJson(args1));

        Map<String, Integer> args2 = new HashMap<>();
        args2.put("Type", 0);
        args2.put("Param1", 16);
        args2.put("Param2", 13);
        functionList.add(new Gson().toJson(args2));
        Map<String, Integer> args3 = new HashMap<>();
        args3.put("Type", 0);
        args3.put("Param1", 16);
        args3.put("Param2", 14);
        functionList.add(new Gson().toJson(args3));

        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("ParamArray", functionList);
        param.setIotId(tdChannel.getStrid());
        param.setIdentifier("sys_ChannelDeviceAbilityArray");
        param.setArgs(args);

        String paramJson = new Gson().toJson(param);
        // Filled only inside the callback; entries stay 0 when the reply lacks them.
        final int[] types = new int[3];
        channelDevice.invokeService(paramJson, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, @Nullable final Object result) {
                if (!success) {
                    tdGet3DPresetCruiseAuthorityListener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject((String) result);
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data == null) {
                        tdGet3DPresetCruiseAuthorityListener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    }
                    JSONArray paramArray = data.optJSONArray("ParamArray");
                    if (paramArray == null || paramArray.length() == 0) {
                        tdGet3DPresetCruiseAuthorityListener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    }
                    Boolean[] Param = new Boolean[3];
                    //判断是否支持RCSPTZ,支持为1
                    int isSupportRCSPTZ = 0;
                    if (paramArray.length() >= 1) {
                        String ablity64 = paramArray.optString(0);
                        if (TextUtils.isEmpty(ablity64)) {
                            //解析不到值默认不支持
                            Param[0] = false;
                        } else {
                            JSONObject orderData = new JSONObject(ablity64);

                            JSONArray array = orderData.optJSONArray("Param");
                            if (array != null && array.length() != 0) {
                                isSupportRCSPTZ = array.optInt(0);
                                if (isSupportRCSPTZ < 0) {
                                    //获取不到
                                    Param[0] = false;
                                } else {
                                    // For a value of 3, 3 & 2 is 2, so this capability is on; for
                                    // 1 it is off.
                                    Param[0] = (isSupportRCSPTZ & 2) == 2;//判断是否可配置2
                                }
                            } else {
                                Param[0] = false;
                            }
                        }
                    } else {
                        Param[0] = false;
                    }
                    //判断是否支持录像模式的巡航配置,支持为1
                    if (paramArray.length() >= 2) {
                        String ablity64Video = paramArray.optString(1);
                        if (TextUtils.isEmpty(ablity64Video)) {
                            //解析不到值默认不支持
                            Param[1] = false;
                        } else {
                            JSONObject orderDataVideo = new JSONObject(ablity64Video);
                            JSONArray arrayVideo = orderDataVideo.optJSONArray("Param");
                            if (arrayVideo != null && arrayVideo.length() != 0) {
                                int isSupportRecordCruise = arrayVideo.optInt(0);
                                if (isSupportRecordCruise < 0) {
                                    Param[1] = false;
                                } else {
                                    Param[1] = (isSupportRecordCruise & 1) == 1;
                                }
                            } else {
                                Param[1] = false;
                            }
                        }
                    } else {
                        Param[1] = false;
                    }

                    //判断是否支持图片模式的巡航配置,支持为1
                    if (paramArray.length() >= 3) {
                        String ablity64Pic = paramArray.optString(2);
                        if (TextUtils.isEmpty(ablity64Pic)) {
                            //解析不到值默认不支持
                            Param[2] = false;
                        } else {
                            JSONObject orderDataPic = new JSONObject(ablity64Pic);

                            JSONArray arrayPic = orderDataPic.optJSONArray("Param");
                            if (arrayPic != null && arrayPic.length() != 0) {
                                int isSupportPicCruise = arrayPic.optInt(0);
                                if (isSupportPicCruise < 0) {
                                    Param[2] = false;
                                } else {
                                    Param[2] = (isSupportPicCruise & 1) == 1;
                                }
                            } else {
                                Param[2] = false;
                            }
                        }
                    } else {
                        Param[2] = false;
                    }
                    if (paramArray.length() >= 1) {
                        types[0] = Param[0] ? 1 : 0;
                    }
                    if (paramArray.length() >= 2) {
                        types[1] = Param[1] ? 1 : 0;
                    }
                    if (paramArray.length() >= 3) {
                        types[2] = Param[2] ? 1 : 0;
                    }
                    tdGet3DPresetCruiseAuthorityListener.onSuccess(0, types);

                } catch (JSONException e) {
                    // A JSON error is only logged; the listener gets no result.
                    e.printStackTrace();
                }

            }
        });


    }





    @Override
    public void setAlertPlanState(int chnnum, AlertConfig alertPlanState, TDSDKListener.TDSetAlertPlanStateCallBack setAlertPlanStateCallBack) {
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE) {
            setAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        TDChannel tdChannel = channelInfos.get(chnnum);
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
                    if (isSuccess && baseAliResponse.isSuccess()) {
                        setAlertPlanStateCallBack.onSuccess(0);
                        return;
                    }
                }
                setAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        });
    }

    /**
     * Reads device-level properties and passes their data object to saveHostInfo; a reply that is
     * not a String or lacks data is ignored, so no logon-success event follows.
     */
    private void getDeviceProperties() {
        devicePannel.getProperties(new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, @Nullable Object o) {
                try {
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

    /**
     * Stores host information from the device properties: kernel version, a fixed firmware string,
     * alarm input count 0, the ability string and the AlarmPushSwitch value. It may then start
     * getDeviceAbility, sends the logon-success event and builds the channel authority list. The
     * broadcast goes out before the ability reply arrives and before getChannelAuth runs.
     */
    private void saveHostInfo(JSONObject jsonInfo) {
        if (jsonInfo == null) {
            //获取数据失败
            L.e("savehostinfo jsoninfo == null");
            return;
        }
        // Copies the type chosen by getHostInfo into the base class.
        setiDevTypeId(iDevTypeId);
        try {
            JSONObject kernelVersionObject = jsonInfo.getJSONObject("KernelVersion");
            if (kernelVersionObject != null) {
                setStrKernelVersion(kernelVersionObject.optString("value"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The firmware version is a fixed string, not read from the device.
        setWgVersion("P2P_V3.1.0.20200715");
        setiAlarmInCount(0);

        try {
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
            // A missing AlarmPushSwitch property caches 0, which getP2PAlarmPushEnable reports as
            // disabled for channel 0.
            bEnableAlarmPlan = jsonObject.optInt("value", 0);
        }
        LogUtils.d("alarmPushSwitch", bEnableAlarmPlan);
        setGetAlarmPushEnableFd(bEnableAlarmPlan);
        // getDeviceAbility runs only when the auth object reports the new ability interface.
        if (getDeviceAuth().isNewAbilityGetEnable()) {//如果有新的物模型新能力接口 则调用以下接口获取是否绑定 智能告警 和 远程升级 能力.
            getDeviceAbility();
        }
        sendMainMessage(3, "", 0);
        // getChannelAuth needs the channel table, so it is skipped when getHostInfo produced no
        // channel.
        if (!channelInfos.isEmpty()) {
            getChannelAuth();
        }
    }


    /**
     * 获取设备云端升级、智能告警 能力
     */
    private void getDeviceAbility() {
        getDeviceAuth().setChannelAlarmTypeEnable(true);
        getDeviceAuth().setOneHoleEnable(true);
        // A NetVideoServer device, as chosen by getHostInfo, is marked as having recording.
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
                    // An empty ParamArray leaves all flags as they were.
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
                    // Read when the reply arrives, so it holds whatever list getChannelAuth or
                    // another setter has left by then.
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
                                int alarmAbility = deviceAbilityArray.optInt(a) >> b & 1;
                                TDChannelAuth channelAuth = channelAuthList.get(i);
                                // Applies only to an IP camera whose intelligent alarm flag is on.
                                // Each pass also writes that flag, so once a channel's bit is 0
                                // the flag turns false and later channels skip this block.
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
                        cloudUpdateEnable = cloudUpdateArray.optInt(0);
                        //云端升级能力
                        getDeviceAuth().setCloudUpdateEnable(cloudUpdateEnable == 1);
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
        // Does nothing until logonDevice has set the logon marker.
        if (logonFd == -1) {
            return;
        }
        List<TDChannelAuth> channelAuthList = new ArrayList<>();
        for (int key : channelInfos.keySet()) {
            int iChn = key;
            TDChannelAuth channelAuth = new TDChannelAuth();
            channelAuth.setParentId(iotId);
            channelAuth.setiNum(iChn);
            channelAuthList.add(channelAuth);
        }

        int iChn = 0;
        // The ability string comes from the DeviceAbility property; positions past the end of the
        // split count as no authority.
        String[] sdkabilities = getDeviceAuth().getStrAblity().split(":");
        if (sdkabilities.length == 0) {
            return;
        }
        for (TDChannelAuth channelAuth : channelAuthList) {
            TDEnumeration.TDChannelAuthStatus rmt_vc_auth;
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

            channelAuth.setRmtRealplayAuth(TDEnumeration.TDChannelAuthStatus.TDChannelHaveAuth.getValue());

            int rmt_hardplay_auth = TDEnumeration.TDChannelAuthStatus.TDChannelHaveAuth.getValue();
            channelAuth.setRmtHardplayAuth(rmt_hardplay_auth);

            channelAuth.setRmtPtzcontrolAuth(TDEnumeration.TDChannelAuthStatus.TDChannelHaveAuth.getValue());

            int rmt_front_talk_auth;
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
        // The new list replaces the old one whole, so values written earlier by
        // getAudioChannelDetails, getAlertPlanChannel or getDeviceAbility into the previous
        // entries are dropped.
        setChannelAuthList(channelAuthList);
        if (sdkabilities.length > 5) {
            if ("1".equals(sdkabilities[5])) { //支持密钥
                getDeviceAuth().setSecretType(1);
            } else {
                getDeviceAuth().setSecretType(0);
            }
        } else {
            getDeviceAuth().setSecretType(0);
        }

        // getAudioSampleRate is called once per group of 32 channels with the group's bit count:
        // 40 channels give two calls, indices 0 and 1 with 32 and 8 bits.
        int single_list_max_count = 32;
        if (sdkabilities.length > 6 && "1".equals(sdkabilities[6])) { //支持音频设置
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
                getAudioSampleRate(iChn, bit_count);
                iChn++;
            }
        }
    }

    @Override
    public void getDevAbilityEnable(int chnnum, TDSDKListener.TDGetDevAbilityEnableCallBack getDevAbilityEnableCallBack) {
        if (getDevAbilityEnableCallBack == null) return;
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE) {
            getDevAbilityEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        String strid = getChannelIotIdByNum(chnnum);
        PanelDevice panelDevice = channelThings.get(strid);
        if (panelDevice == null) {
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
                    for (int index = 0; index < wg_ability_type_array.length; index++) {
                        int switchValue;//开关值
                        String abilityValue = deviceAbilityArray.optString(index);
                        if (TextUtils.isEmpty(abilityValue)) {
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
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE) {
            getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        TDChannel tdChannel = channelInfos.get(chnnum);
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
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE) {
            getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        TDChannel tdChannel = channelInfos.get(chnnum);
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

    @Override
    public String getChannelIotIdByNum(int channel) {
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
        sendBroadCast(event);
    }

    @Override
    public boolean isAdminAuth() {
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
        if (getIsOnline() == AppMacro.DEVICE_IS_ONLINE) {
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
        if (iDevTypeId == TDEnumeration.DevType.NetVideoServer.getValue()) {
            recordEnable = true;
        }
        List<Map<String, Integer>> paramsList = new ArrayList<>();
        Map<String, Integer> configLangType = new HashMap<>();
        configLangType.put("Type", 0);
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
                    JSONObject input = new JSONObject((String) o);
                    JSONObject data = input.optJSONObject("data");
                    if (data == null) {
                        callBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONArray jsonArray = data.optJSONArray("ParamArray");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String str = jsonArray.optString(i);
                            if (str == null) {
                                continue;
                            }
                            JSONObject obj = new JSONObject(str);
                            JSONArray arr = obj.optJSONArray("Param");
                            if (arr != null) {
                                if (getDeviceAuth() == null) {
                                    TDDeviceAuth deviceAuth = new TDDeviceAuth();
                                    setDeviceAuth(deviceAuth);
                                }
                                if ("1".equals(arr.get(0))) {
                                    getDeviceAuth().setIntelAlarmEnable(true);
                                } else {
                                    getDeviceAuth().setIntelAlarmEnable(false);
                                }

                                if ("1".equals(arr.get(1))) {
                                    getDeviceAuth().setCloudUpdateEnable(true);
                                } else {
                                    getDeviceAuth().setCloudUpdateEnable(false);
                                }
                            }
                        }
                        // These two flags are set on success whether or not any entry had a Param
                        // array.
                        getDeviceAuth().setChannelAlarmTypeEnable(true);
                        getDeviceAuth().setOneHoleEnable(true);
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
                        int iSupportAbilityArray = jsonArray.optInt(0);
                        // 设备能力 表示支持新能力项集对象
                        if ((iSupportAbilityArray & 1) == 1) {
                            faceConfigEnable.setSupportNewAbility(true);
                            int[] faceAlarmConfigAbilityArr = new int[7];
                            for (int i = 0; i < 7; i++) {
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
                            faceConfigEnable.setSupportNewAbility(false);
                        }
                        faceAbilityAssembleCallBack.onSuccess(0, faceConfigEnable);
                    } else {
                        faceAbilityAssembleCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    faceAbilityAssembleCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Broadcasts a device event with the device id and event code under a fixed action, using the
     * context held by the base class.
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
        tdGetP2PHostEnableAbilityCallBack.onFinish();
    }

    @Override
    public void setFlashOrLasterState(int channelNum, boolean enable, int type,
            TDSDKListener.TDSetFlashOrLasterCallBack callBack) {
        if (getIsOnline() != AppMacro.DEVICE_IS_ONLINE) {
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
