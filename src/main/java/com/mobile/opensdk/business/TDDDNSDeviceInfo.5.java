package com.mobile.opensdk.business;

import android.text.TextUtils;

import com.mobile.common.po.ChannelAuthority;
import com.mobile.common.po.ChannelNum;
import com.mobile.common.po.CommonSwitch;
import com.mobile.common.po.DeviceAbility;
import com.mobile.common.po.RecordDaysConfig;
import com.mobile.common.po.RecordDaysInfo;
import com.mobile.opensdk.bean.TDChannelAuth;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.common.TDCommon;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.mobile.wiget.util.L;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device entry whose queries go through BusinessController using the logon handle from
 * getLogonFd(). A handle of -1, or getIsOnline() other than 1, is treated as offline by the
 * request methods.
 */
public class TDDDNSDeviceInfo extends TDDeviceBaseInfo implements Serializable
        , MessageCallBackController.MessageCallBackControllerListener {

    /**
     * Used only by getChannelAuth, and null whenever no channel-rights task is pending.
     */
    private Timer getChannelTimer;

    @Override
    public void getRecordDaysWithChannelNo(final int channelNo, final int chanType, final int year, final int month, final TDSDKListener.TDGetRecordDaysCallBack getRecordDaysCallBack) {
        int errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            RecordDaysConfig recordDaysInfo = new RecordDaysConfig();
            recordDaysInfo.setChan_type(chanType);
            recordDaysInfo.setChannel(channelNo);
            recordDaysInfo.setFile_type(1);
            recordDaysInfo.setRecord_type(0);
            recordDaysInfo.setCount(1);
            // Exactly one year and month is requested per call, with count kept at 1 to match the
            // single array entry.
            recordDaysInfo.recordDaysInfos = new RecordDaysInfo[1];
            recordDaysInfo.recordDaysInfos[0] = new RecordDaysInfo();
            recordDaysInfo.recordDaysInfos[0].setYear(year);
            recordDaysInfo.recordDaysInfos[0].setMonth(month);
            long cusHandle = BusinessController.getInstance().
                    sdkGetConfigEx(getLogonFd(), channelNo, 75,
                            recordDaysInfo, new MessageCallBackController(
                                    new MessageCallBackController.MessageCallBackControllerListener() {
                                        @Override
                                        public void MessageNotify(long taskHandle, String buf, int bufLen, int reserve) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(buf);
                                                int ret = jsonObject.getInt("ret");
                                                // Any non-zero ret collapses into the default error
                                                // code, and the device's own code is not passed on.
                                                if (ret == 0) {
                                                    JSONObject contentObj = jsonObject.getJSONObject("content");
                                                    RecordDaysConfig recordDaysConfig = new RecordDaysConfig();
                                                    recordDaysConfig.setCount(contentObj.optInt("count"));
                                                    recordDaysConfig.setChan_type(contentObj.optInt("chan_type"));
                                                    recordDaysConfig.setChannel(contentObj.optInt("channel"));
                                                    recordDaysConfig.setFile_type(contentObj.optInt("file_type"));
                                                    recordDaysConfig.setRecord_type(contentObj.optInt("record_type"));
                                                    JSONArray record_days_info = contentObj.optJSONArray("record_days_info");
                                                    List<RecordDaysInfo> infoList = new ArrayList<>();
                                                    // Each record_days_info entry becomes one
                                                    // RecordDaysInfo, kept in the order the device sent.
                                                    // Non-numeric day values are read as 0 by optInt.
                                                    for (int i = 0; i < record_days_info.length(); i++) {
                                                        RecordDaysInfo recordDaysInfo = new RecordDaysInfo();
                                                        recordDaysInfo.setMonth(record_days_info.optJSONObject(i).optInt("month"));
                                                        recordDaysInfo.setYear(record_days_info.optJSONObject(i).optInt("year"));
                                                        JSONArray dayArray = record_days_info.optJSONObject(i).optJSONArray("day_list");
                                                        int[] day_list = new int[dayArray.length()];
                                                        for (int daynum = 0; daynum < dayArray.length(); daynum++) {
                                                            day_list[daynum] = dayArray.optInt(daynum);
                                                        }
                                                        recordDaysInfo.setDayList(day_list);
                                                        infoList.add(recordDaysInfo);
                                                    }

                                                    getRecordDaysCallBack.onSuccess(infoList);

                                                } else {
                                                    int errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
                                                    getRecordDaysCallBack.onError(errorCode);
                                                }
                                            } catch (JSONException e) {
                                                int errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
                                                getRecordDaysCallBack.onError(errorCode);
                                                e.printStackTrace();
                                            }
                                        }
                                    }));
            if (cusHandle == -1) {
                errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
                getRecordDaysCallBack.onError(errorCode);
            }
            // A result of 0 from startTask means the answer arrives only through the callback.
            // Every other path falls through to a single onError at the end of the method.
            if (BusinessController.getInstance().startTask(cusHandle) == 0) {
                return;
            } else {
                errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
            }
        } else {
            // Offline devices fail at once without any request being built.
            errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue();
        }
        getRecordDaysCallBack.onError(errorCode);
    }

    @Override
    public void get3DPresetCruiseEnable(final int channelNo, final TDSDKListener.TDGet3DPresetCruiseAuthorityListener tdGet3DPresetCruiseAuthorityListener) {
        int code;
        // Checks run in a fixed order. A disabled API reports the token code before any online or
        // channel check, and a negative channel is reported as not online.
        if (!BusinessController.getInstance().isUseApiEnable()) {
            code = TDConstants.TDMessageCode.TD_HTTPS_ACCESS_TOKEN_INVALID.getValue();
        } else if (channelNo < 0 || getLogonFd() == -1 || getIsOnline() != 1) {
            code = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue();
        } else {
            DeviceAbility deviceAbility = new DeviceAbility();
            int[] id_list = new int[]{15, 16, 17};
            // Only one placeholder value is sent even though three ids are requested, and the
            // device fills in the real values.
            int[] value_list = new int[]{0};
            deviceAbility.setChnNum(channelNo);
            deviceAbility.setCount(id_list.length);
            deviceAbility.setValue_list(value_list);
            deviceAbility.setId_list(id_list);
            deviceAbility.setResult(0);
            long getFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channelNo, 68, deviceAbility,
                    new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long taskHandle, String buf, int bufLen, int reserve) {
                            // The task is stopped before the buffer is examined, so every outcome
                            // below, including the early returns, has already released it.
                            BusinessController.getInstance().stopTaskEx(taskHandle);
                            try {
                                if (TextUtils.isEmpty(buf)) {
                                    // An empty buffer carries no reason, so the controller's last
                                    // error code is reported in its place.
                                    int errorCode = BusinessController.getInstance().getLastErrorCode();
                                    tdGet3DPresetCruiseAuthorityListener.onError(errorCode);
                                    return;
                                }
                                JSONObject jsonObject = new JSONObject(buf);
                                int ret = jsonObject.optInt("ret");
                                // A non-zero device ret is passed to onSuccess with a null array
                                // instead of to onError, so callers must check ret before reading
                                // the values.
                                if (ret != 0) {
                                    tdGet3DPresetCruiseAuthorityListener.onSuccess(ret, null);
                                    return;
                                }
                                JSONObject contentObj = jsonObject.optJSONObject("content");
                                if (contentObj == null) {
                                    int errorCode = TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue();
                                    tdGet3DPresetCruiseAuthorityListener.onError(errorCode);
                                    return;
                                }
                                JSONArray value_list = contentObj.getJSONArray("value_list");
                                JSONArray id_list = contentObj.getJSONArray("id_list");
                                if (value_list.length() < 1 || id_list.length() < 1) {
                                    int errorCode = TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue();
                                    tdGet3DPresetCruiseAuthorityListener.onError(errorCode);
                                    return;
                                }
                                // Exactly three slots are returned, one for each requested id 15,
                                // 16 and 17, and slots the device leaves out stay 0. For example,
                                // a value_list of [1] gives {1, 0, 0}.
                                int[] value = {0, 0, 0};
                                for (int i = 0; i < value_list.length(); i++) {
                                    value[i] = value_list.optInt(i);
                                }
                                tdGet3DPresetCruiseAuthorityListener.onSuccess(ret, value);
                            } catch (JSONException e) {
                                L.e("e " + e.getMessage());
                                int errorCode = TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue();
                                tdGet3DPresetCruiseAuthorityListener.onError(errorCode);
                            }
                        }
                    }));
            if (getFd == -1) {
                L.e("setCruisefd == -1");
                code = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue();
            } else {

                // A result of 0 from startTask means the answer arrives only through the callback.
                // Every other path falls through to the single onError at the end of the method.
                if (BusinessController.getInstance().startTask(getFd) == 0) {
                    return;
                } else {
                    L.e("startTask set3DLocationFd failed");
                    code = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue();
                }
            }
        }
        tdGet3DPresetCruiseAuthorityListener.onError(code);
    }

    private void getDDNSType(String version_info) {
        try {
            // A null string is ignored. Each field is set only when its key is present, and
            // because keys are applied in order, a bad value stops the later keys while the
            // earlier ones stay set.
            if (version_info != null) {
                JSONObject jsonObject = new JSONObject(version_info);
                if (jsonObject.has("product_type")) {
                    setiDevTypeId(jsonObject.getInt("product_type"));
                }
                if (jsonObject.has("light_enable")) {
                    getDeviceAuth().setLightEnable(jsonObject.getInt("light_enable"));
                }
                if (jsonObject.has("kernel_version")) {
                    setStrKernelVersion(jsonObject.getString("kernel_version"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getChannelAuth() {
        // The timer is created only when none exists. The task cancels it and clears the field
        // after it runs, so the next call builds a fresh timer.
        if (getChannelTimer == null) {
            getChannelTimer = new Timer();
        }
        // The work runs on the timer thread about 10 ms after the call, so this method returns
        // before any channel rights are updated.
        getChannelTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    // The channel count is fetched from the device only while it is not yet
                    // positive. If it stays at 0 or below, the task ends without building rights.
                    if (getiChannelCount() <= 0) {
                        ChannelNum channelNum = new ChannelNum();
                        if (BusinessController.getInstance().sdkGetConfig(getLogonFd(), 0, 15, channelNum) >= 0) {
                            setiChannelCount(channelNum.num);
                        }
                        if (getiChannelCount() <= 0) {
                            L.e("getiChannelCount() < 0");
                            return;
                        }
                    }
                    // The channel list is built once, with 1-based numbers tied to the product id.
                    // Later runs reuse it and only overwrite the rights on its entries.
                    if (getChannelAuthList() == null) {
                        List<TDChannelAuth> list = new ArrayList<>();
                        for (int i = 1; i <= getiChannelCount(); i++) {
                            TDChannelAuth tdChannelAuth = new TDChannelAuth();
                            tdChannelAuth.setParentId(getProductId());
                            tdChannelAuth.setiNum(i);
                            list.add(tdChannelAuth);
                        }
                        setChannelAuthList(list);
                    }
                    List<TDChannelAuth> channelAuthList = getChannelAuthList();
                    // Each position in ablityList switches one capability, and a position is
                    // applied only when the list reaches it, so a shorter list leaves the earlier
                    // values of the later capabilities unchanged. Index 5 is the exception: when
                    // the list is too short it is reset to 0. For example, a three-entry list
                    // updates video, talk and channel rights, sets secret type 0, and leaves front
                    // talk and playback as they were.
                    int[] ablityList = TDCommon.getAblity(getDeviceAuth().getStrAblity());
                    if (ablityList.length > 0) {
                        if (ablityList[0] == 1) {
                            //远程视频
                            for (TDChannelAuth tdChannelAuth : channelAuthList) {
                                tdChannelAuth.setRmtVCAuth(1);
                            }
                        } else {
                            for (TDChannelAuth tdChannelAuth : channelAuthList) {
                                tdChannelAuth.setRmtVCAuth(0);
                            }
                        }
                    }
                    if (ablityList.length > 1) {
                        if (ablityList[1] == 1) {
                            //远程对讲
                            for (TDChannelAuth tdChannelAuth : channelAuthList) {
                                tdChannelAuth.setRmtTalkAuth(1);
                            }
                            getDeviceAuth().setTalkEnable(true);
                        } else {
                            for (TDChannelAuth tdChannelAuth : channelAuthList) {
                                tdChannelAuth.setRmtTalkAuth(0);
                            }
                            getDeviceAuth().setTalkEnable(false);
                        }
                    }
                    if (ablityList.length > 2) {
                        if (ablityList[2] == 1) {
                            //通道权限
                            ChannelAuthority channelAuthority = new ChannelAuthority();
                            channelAuthority.setUserName(getUsername());
                            // A non-zero result from the authority query grants real-play,
                            // hard-play and PTZ rights to every channel rather than leaving them
                            // unset.
                            if (BusinessController.getInstance().sdkGetConfig(getLogonFd(), 0, 50, channelAuthority) != 0) {
                                for (TDChannelAuth tdChannelAuth : channelAuthList) {
                                    tdChannelAuth.setRmtRealplayAuth(1);
                                    tdChannelAuth.setRmtHardplayAuth(1);
                                    tdChannelAuth.setRmtPtzcontrolAuth(1);
                                }
                            } else {
                                // Positions in the authority arrays follow the order of
                                // channelAuthList, so index i belongs to channel number i + 1. The
                                // loop stops at the first channel past the length of the real-play
                                // array, and later channels keep their current rights. The admin
                                // override also reaches only channels within that length.
                                int i = 0;
                                for (TDChannelAuth tdChannelAuth : channelAuthList) {
                                    if (channelAuthority.getRmtRealplayAuth().length > i) {
                                        if (getDeviceAuth().isAdminAuth()){
                                            tdChannelAuth.setRmtRealplayAuth(1);
                                            tdChannelAuth.setRmtHardplayAuth(1);
                                            tdChannelAuth.setRmtPtzcontrolAuth(1);
                                        }else {
                                            tdChannelAuth.setRmtRealplayAuth(channelAuthority.getRmtRealplayAuth()[i]);
                                            tdChannelAuth.setRmtHardplayAuth(channelAuthority.getRmtHardplayAuth()[i]);
                                            tdChannelAuth.setRmtPtzcontrolAuth(channelAuthority.getRmtPtzcontrolAuth()[i]);
                                        }

                                    } else {
                                        break;
                                    }
                                    i++;
                                }
                            }
                        } else {
                            for (TDChannelAuth tdChannelAuth : channelAuthList) {
                                tdChannelAuth.setRmtRealplayAuth(1);
                                tdChannelAuth.setRmtHardplayAuth(1);
                                tdChannelAuth.setRmtPtzcontrolAuth(1);
                            }
                        }
                    }
                    if (ablityList.length > 3) {
                        if (ablityList[3] == 1) {
                            //前端实现对讲
                            for (TDChannelAuth tdChannelAuth : channelAuthList) {
                                tdChannelAuth.setRmtFrontTalkAuth(1);
                            }
                        } else {
                            for (TDChannelAuth tdChannelAuth : channelAuthList) {
                                tdChannelAuth.setRmtFrontTalkAuth(0);
                            }
                        }
                    }
                    if (ablityList.length > 4) {
                        if (ablityList[4] == 1) {
                            //单线程回放
                            for (TDChannelAuth tdChannelAuth : channelAuthList) {
                                tdChannelAuth.setPlaybackOneHoleAuth(1);
                            }
                        } else {
                            for (TDChannelAuth tdChannelAuth : channelAuthList) {
                                tdChannelAuth.setPlaybackOneHoleAuth(0);
                            }
                        }
                    }
                    if (ablityList.length > 5) {
                        if (ablityList[5] == 1) {
                            //密文传输类型
                            getDeviceAuth().setSecretType(1);
                        } else {
                            getDeviceAuth().setSecretType(0);
                        }
                    } else {
                        getDeviceAuth().setSecretType(0);
                    }
                    if (ablityList.length > 6) {
                        if (ablityList[6] == 1) {
                            //采样率
                            getAudioSampleRate();
                        }
                    }
                    if (ablityList.length > 7) {
                        if (ablityList[7] == 1) {
                            //主机能力获取
                            getDeviceAuth().setNewWgProtocol(true);
                            getHostEnableAbility();
                        }
                    }
                } catch (Exception e) {
                    L.d("LogonController>>>getChannelAuth>>>Timer>>>Catch" + e.getMessage());
                    if (getChannelTimer != null) {
                        getChannelTimer.cancel();
                        getChannelTimer = null;
                    }
                }
                // Cancelling from inside the running task lets this run finish, and clearing the
                // field lets a later getChannelAuth start a new timer.
                if (getChannelTimer != null) {
                    getChannelTimer.cancel();
                    getChannelTimer = null;
                }
            }
        }, 10);
    }

    @Override
    public void getDevAbilityEnable(int channelNo, final TDSDKListener.TDGetDevAbilityEnableCallBack getDevAbilityEnableCallBack) {
        // Without a callback there is nowhere to report a result, so nothing is sent to the
        // device.
        if (getDevAbilityEnableCallBack == null) {
            return;
        }
        int errorCode;
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            DeviceAbility deviceAbility = new DeviceAbility();
            deviceAbility.setChnNum(channelNo);
            // The count is taken from id_list so the two always match when more ids are added.
            int[] id_list = new int[]{13, 14};
            deviceAbility.setCount(id_list.length);
            deviceAbility.setId_list(id_list);
            long getFd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channelNo, 68, deviceAbility,
                    new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long taskHandle, String buf, int bufLen, int reserve) {
                            BusinessController.getInstance().stopTaskEx(taskHandle);
                            // An empty buffer reports onError and returns before
                            // getDevAbilityEnableFinish, so finish follows only responses that
                            // could be parsed.
                            if (buf == null || buf.equals("")) {
                                L.e("MessageNotify buf == null");
                                int errorCode = TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue();
                                getDevAbilityEnableCallBack.onError(errorCode);
                                return;
                            } else {
                                try {
                                    JSONObject jsonObject = new JSONObject(buf);
                                    if (jsonObject.has("ret")) {
                                        int ret = jsonObject.getInt("ret");
                                        if (ret == 0) {
                                            JSONObject jsonObject1 = jsonObject.getJSONObject("content");
                                            JSONArray value_list = jsonObject1.getJSONArray("value_list");
                                            JSONArray id_list = jsonObject1.getJSONArray("id_list");
                                            // The raw JSON arrays are handed on unchanged, and
                                            // matching each value to its id is left to the
                                            // callback.
                                            getDevAbilityEnableCallBack.onSuccess(value_list, id_list);
                                        } else {
                                            int errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
                                            getDevAbilityEnableCallBack.onError(errorCode);
                                        }
                                    } else {
                                        int errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue();
                                        getDevAbilityEnableCallBack.onError(errorCode);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            getDevAbilityEnableCallBack.getDevAbilityEnableFinish();
                        }
                    }));
            if (getFd == -1) {
                L.e("setCruisefd == -1");
                errorCode = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue();
            } else {

                // A result of 0 from startTask means the answer arrives only through the callback.
                // Every other path falls through to the single onError at the end of the method.
                if (BusinessController.getInstance().startTask(getFd) == 0) {
                    return;
                } else {
                    L.e("startTask set3DLocationFd failed");
                    errorCode = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue();
                }
            }
        } else {
            errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue();
        }
        getDevAbilityEnableCallBack.onError(errorCode);
    }

    @Override
    public void getFlashState(int channelNo, final TDSDKListener.TDGetFlashOrLasterCallBack getFlashOrLasterCallBack) {
        // Without a callback there is nowhere to report a result, so nothing is sent to the
        // device.
        if (getFlashOrLasterCallBack == null) {
            return;
        }
        int errorCode;
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            CommonSwitch channelNum = new CommonSwitch();
            channelNum.setChnNum(channelNo);
            channelNum.setCmd(1);
            channelNum.setCount(1);
            long cusHandle = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channelNo, 70, channelNum, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long taskHandle, String buf, int bufLen, int reserve) {
                    BusinessController.getInstance().stopTaskEx(taskHandle);
                    if (buf == null || buf.equals("")) {
                        L.e("buf == null || buf.equals('')");
                        int errorCode = TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue();
                        getFlashOrLasterCallBack.onError(errorCode);
                        return;
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(buf);
                            if (jsonObject.has("ret")) {
                                int ret = jsonObject.getInt("ret");
                                if (ret == 0) {
                                    JSONObject jsonObject1 = jsonObject.getJSONObject("content");
                                    final JSONArray state = jsonObject1.getJSONArray("state");
                                    // Only the first state entry is reported. A successful ret
                                    // with an empty state array calls neither onSuccess nor
                                    // onError, only the finish callback.
                                    if (state != null && state.length() > 0) {
                                        try {
                                            final int aBoolean = state.getInt(0);
                                            getFlashOrLasterCallBack.onSuccess(aBoolean);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            int errorCode = TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue();
                                            getFlashOrLasterCallBack.onError(errorCode);
                                        }
                                    }
                                } else {
                                    // A non-zero ret is reported with the controller's last error
                                    // code rather than the ret value itself.
                                    int errorCode = BusinessController.getInstance().getLastErrorCode();
                                    getFlashOrLasterCallBack.onError(errorCode);
                                }
                            }
                            // Every parsed response ends here with the finish callback, even when
                            // it has no ret key and nothing else was reported.
                            getFlashOrLasterCallBack.getFlashOrLasterFinish();
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // This is reached only after a JSON parse failure, and in that case the finish
                    // callback is not called.
                    int errorCode = TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue();
                    getFlashOrLasterCallBack.onError(errorCode);
                }
            }));
            if (cusHandle == -1) {
                L.e("setCruisefd == -1");
                errorCode = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue();
            } else {

                // A result of 0 from startTask means the answer arrives only through the callback.
                // Every other path falls through to the single onError at the end of the method.
                if (BusinessController.getInstance().startTask(cusHandle) == 0) {
                    return;
                } else {
                    L.e("startTask set3DLocationFd failed");
                    errorCode = TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue();
                }
            }

        } else {
            errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue();
        }
        getFlashOrLasterCallBack.onError(errorCode);
    }
}
