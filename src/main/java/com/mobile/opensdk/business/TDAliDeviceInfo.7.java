package com.mobile.opensdk.business;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.iot.aep.sdk.threadpool.ThreadPool;
import com.google.gson.Gson;
import com.mobile.common.po.ChannelProtectEnable;
import com.mobile.common.po.CloudUpdate;
import com.mobile.common.po.CloudUpdateStat;
import com.mobile.common.po.CloudVersionInfo;
import com.mobile.common.po.RecordDaysInfo;
import com.mobile.opensdk.bean.InvokeServiceParam;
import com.mobile.opensdk.bean.TDChannel;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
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
 * Device implementation over a panel device. Each call builds an InvokeServiceParam with an
 * identifier and an args map, serialises it with Gson and sends it through
 * PanelDevice.invokeService. The reply is read from its "data" object. devicePannel must be set
 * before any method that uses it.
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {
    PanelDevice devicePannel;

    @Override
    public void setChannelsAlertPlanEnable(ChannelProtectEnable enable, TDSDKListener.TDSetChannelsAlertPlanEnableCallBack setChannelsAlertPlanEnableCallBack) {
        // With no callback, nothing is sent at all.
        if (setChannelsAlertPlanEnableCallBack == null) return;
        // Only an online state of exactly 1 counts as online. Anything else fails fast without
        // touching the device.
        if (this.getIsOnline() != 1) {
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
                // The device side is 1-based: entry 0 of getChn() holding 0 is sent as Channel 1,
                // holding 3 as Channel 4.
                jsonObject.put("Channel", enable.getChn()[i] + 1);
                // One Enable value applies to every listed channel.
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
                // The result is posted to the main handler instead of being delivered inline, so
                // this callback runs on a later main-loop turn. The other methods call their
                // callbacks directly from onMainThreadComplete.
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
                            // optInt yields 0 when "Result" is absent, so a missing field is
                            // reported as success.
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
        if (getIsOnline() != 1) {
            tdGetRecordDaysCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        InvokeServiceParam param = new InvokeServiceParam();

        // A missing channel or channel panel returns here without calling the callback.
        TDChannel tdChannel = channelInfos.get(nChn);
        if (tdChannel == null) return;
        PanelDevice channelDevice = channelThings.get(tdChannel.getStrid());
        if (channelDevice == null) return;

        Map<String, Object> args = new HashMap<>();
        // The stream type goes out under "ChannelType". Year and month are echoed back unchanged
        // into RecordDaysInfo.
        args.put("ChannelType", dwStreamType);
        args.put("Year", year);
        args.put("Mon", month);
        // FileType and RecordType are sent as fixed values, whatever the caller asks for.
        args.put("FileType", 1);
        args.put("RecordType", 0);
        param.setIotId(channelDevice.getIotId());
        param.setIdentifier("playback_GetFileMap");
        param.setArgs(args);

        String paramJson = new Gson().toJson(param);

        channelDevice.invokeService(paramJson, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, @Nullable final Object result) {
                // Callbacks here are called on whatever thread delivers onMainThreadComplete.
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
                    // Element 0 of FileMap is skipped and element i lands in dayList[i - 1], so
                    // FileMap [x, 3, 7] gives dayList [3, 7, 0]. The array is as long as FileMap,
                    // so its last slot always stays 0.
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


    /**
     * Unlike the alert and record-day requests, this does not check the online state first.
     */
    @Override
    public void getDevCloudupdateGetVersionInfo(final int iType, int[] iChn, int iUpdateId, final TDSDKListener.TDGetDevCloudupdateGetVersionInfoCallBack getDevCloudupdateGetVersionInfoallBack) {
        InvokeServiceParam param = new InvokeServiceParam();
        Map<String, Object> args = new HashMap<>();
        args.put("op", iType);
        // For op 2 the caller's iChn is ignored and a one-element array holding Integer.MAX_VALUE
        // is sent. iUpdateId is never sent.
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
                    // The key here is lowercase "result", unlike "Result" in the alert plan reply.
                    // optInt yields 0 for a missing key, so a reply without it counts as success.
                    if (data.optInt("result") == 0) {
                        JSONArray jsonArray = data.getJSONArray("chn");
                        CloudVersionInfo cloudVersionInfo = new CloudVersionInfo();
                        // iCount is the length of the returned "chn" array, not of the iChn that
                        // was sent.
                        cloudVersionInfo.setiCount(jsonArray.length());
                        cloudVersionInfo.setiType(iType);
                        int[] arr = new int[jsonArray.length()];
                        for (int i = 0; i < jsonArray.length(); i++) {
                            arr[i] = jsonArray.optInt(i);
                        }
                        cloudVersionInfo.setiChn(arr);
                        // Only type 4 fills the version, date and reserved arrays. For other types
                        // they are left unset on CloudVersionInfo.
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
                        // The channel in the result echoes the requested nChn rather than coming
                        // from the reply. Only "stat" is read from the device.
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
                        // Type and channel echo the request. Stat, progress and update id come
                        // from the reply.
                        cloudUpdateStat.setiType(iType);
                        cloudUpdateStat.setiChn(nChn);
                        cloudUpdateStat.setiResult(resultCode);
                        cloudUpdateStat.setiProgress(data.optInt("progress"));
                        // The update id is read from the "flagid" field.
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
        // One query entry is sent and its values are passed through as is.
        value.put("Channel", Integer.MAX_VALUE);
        value.put("Type", 0);
        value.put("Param1", 64);
        value.put("Param2", 2);
        // Each query entry is serialised to its own JSON string first. ParamArray is therefore an
        // array of strings, not of nested objects, and the reply is parsed the same way below.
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
                    // A failed invoke is reported as a request error here, where the other methods
                    // report the default error.
                    getCloudUpdateEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    return;
                }

                try {
                    // This requires result to be a String. The cast is not covered by the
                    // JSONException handler.
                    JSONObject jsonObject = new JSONObject((String) result);
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data == null) {
                        getCloudUpdateEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    JSONArray paramArray = data.optJSONArray("ParamArray");
                    // An empty ParamArray is treated the same as a missing one.
                    if (paramArray == null || paramArray.length() <= 0) {
                        getCloudUpdateEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        return;
                    }
                    // The first ParamArray entry is itself a JSON string and is parsed a second
                    // time to reach its "Param" array.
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

                    // The first value is always 20. Only the first element of "Param" is passed
                    // through, unchanged.
                    getCloudUpdateEnableCallBack.onSuccess(20, isupport);

                } catch (JSONException e) {
                    e.printStackTrace();
                    getCloudUpdateEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Channel number maps to TDChannel, kept in key order by the TreeMap. channelThings is keyed
     * by TDChannel.getStrid(), so both maps must hold matching entries for a channel to be
     * reachable.
     */
    public Map<Integer, TDChannel> channelInfos = new TreeMap<>();
    public Map<String, PanelDevice> channelThings = new HashMap<>();

    @Override
    public void get3DPresetCruiseEnable(int channelNo, final TDSDKListener.TDGet3DPresetCruiseAuthorityListener tdGet3DPresetCruiseAuthorityListener) {
        TDChannel tdChannel = channelInfos.get(channelNo);
        // The listener is null-checked only on this early exit.
        if (tdChannel == null || channelThings.get(tdChannel.getStrid()) == null) {
            if (tdGet3DPresetCruiseAuthorityListener != null) {
                tdGet3DPresetCruiseAuthorityListener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            }
            return;
        }
        PanelDevice channelDevice = channelThings.get(tdChannel.getStrid());

        // Three ability queries are sent in one request, and the reply entries are read back by
        // the same index.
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
        // The iotId here is the channel's strid, the same key used to look up channelDevice in
        // channelThings, not channelDevice.getIotId().
        param.setIotId(tdChannel.getStrid());
        param.setIdentifier("sys_ChannelDeviceAbilityArray");
        param.setArgs(args);

        String paramJson = new Gson().toJson(param);
        // The slots follow the order of functionList: [0] comes from the Param1 8 / Param2 0
        // query, [1] from 16/13, [2] from 16/14. Any slot the response does not reach stays 0,
        // which reads the same as unsupported.
        final int[] types = new int[3];
        channelDevice.invokeService(paramJson, new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean success, @Nullable final Object result) {
                if (!success) {
                    tdGet3DPresetCruiseAuthorityListener.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                try {
                    // This requires result to be a String, as in getCloudUpdateEnable.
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
                    // Every branch below assigns each slot, so none is left null before types is
                    // filled.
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
                                // A negative value is treated as not obtainable and maps to false
                                // before any bit test.
                                if (isSupportRCSPTZ < 0) {
                                    //获取不到
                                    Param[0] = false;
                                } else {
                                    // Only the bit with value 2 counts: 6 gives true, 5 gives
                                    // false.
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
                                    // Only the lowest bit counts: 3 gives true, 2 gives false. The
                                    // picture check below uses the same test.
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
                    // Slots are copied only for entries the response actually contained, matching
                    // the length checks above.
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
                    e.printStackTrace();
                }

            }
        });


    }



}
