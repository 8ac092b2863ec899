package com.mobile.opensdk.business;
import com.mobile.common.po.ConfigCommonPara;
import com.mobile.common.po.DiskConfig;
import com.mobile.common.po.DiskInfo;
import com.mobile.common.po.FormatDiskConfig;
import com.mobile.common.po.LightStatus;
import com.mobile.common.po.RecordingAudioEx;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.mobile.wiget.util.L;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device requests for light status, infrared lamp, TF card information, disk
 * formatting and smart audio recordings, each reporting through a callback.
 */
@SuppressWarnings("ALL")
public class TDDeviceInfo extends TDDeviceBaseInfo implements Serializable,
        MessageCallBackController.MessageCallBackControllerListener {

    /**
     * 获取小灯状态
     *
     * @param getLightStatusCallBack 接口回调参数
     */
    @Override
    public void getLightStatus(final TDSDKListener.TDGetLightStatusCallBack getLightStatusCallBack) {

        // With no callback there is nowhere to report a result, so no request is sent at all.
        if (getLightStatusCallBack == null)
            return;

        //设备不在线  直接回调设备不在线错误
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            // The request needs the device to be online (getIsOnline exactly 1) and logged in
            // (logon handle other than -1). Otherwise the caller gets the not-online error and
            // nothing is sent.
            getLightStatusCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        LightStatus lightStatus = new LightStatus();
        long taskId = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0,61//获取小灯状态
                , lightStatus, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long taskId, String buf, int commandID, int msgType) {
                        // The task is stopped first, so it is released on every path below,
                        // including empty replies and parse failures.
                        BusinessController.getInstance().stopTaskEx(taskId);
                        // A null or empty reply cannot be parsed, so it is reported as a data
                        // error before any JSON work.
                        if (buf == null || "".equals(buf)) {
                            L.e("MessageNotify buf == null");
                            getLightStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        try {
                            JSONObject resObj = new JSONObject(buf);
                            // Any nonzero ret reports TD_HTTPS_DATA_ERROR. The set methods report
                            // the controller's last error code instead.
                            if (resObj.getInt("ret") == 0) {
                                LightStatus ledStatus = new LightStatus();
                                JSONObject contentObj = resObj.getJSONObject("content");

                                int ledCnt = contentObj.getInt("ledcnt");
                                ledStatus.setLedcnt(ledCnt);

                                // The array is sized by ledcnt but filled from ledvalue, so
                                // ledvalue must have no more than ledcnt entries. A shorter array
                                // leaves the trailing slots at 0. For example, ledcnt 3 with
                                // ledvalue [1,0] gives {1,0,0}.
                                int[] ledValue = new int[ledCnt];
                                JSONArray ledValueArray = contentObj.getJSONArray("ledvalue");
                                for (int i = 0; i < ledValueArray.length(); i++) {
                                    // Each element must be parsed as an Integer for this cast. A
                                    // ClassCastException is not a JSONException, so the catch
                                    // below does not turn it into onError.
                                    ledValue[i] = (int) ledValueArray.get(i);
                                }
                                ledStatus.setLedvalue(ledValue);

                                // The reported size always equals ledcnt, not the number of values
                                // the device returned.
                                ledStatus.setLedvaluesize(ledValue.length);
                                getLightStatusCallBack.onSuccess(ledStatus);
                                return;
                            }

                            getLightStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getLightStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }
                }));

        // -1 means the controller created no task, so nothing is started and the error is reported
        // at once.
        if (taskId == -1) {
            getLightStatusCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        // A nonzero return from startTask is reported as a default error. This is separate from
        // any error the listener reports for the same request.
        if (BusinessController.getInstance().startTask(taskId) != 0) {
            getLightStatusCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * 设置小灯状态
     *
     * @param lightStatus              小灯参数
     * @param setLightStatusCallBack   接口回调参数
     */
    @Override
    public void setLightStatus(LightStatus lightStatus, final TDSDKListener.TDSetLightStatusCallBack setLightStatusCallBack) {

        // A null callback skips the write entirely, so lightStatus is never sent.
        if (setLightStatusCallBack == null)
            return;

        //设备不在线  直接回调设备不在线错误
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            setLightStatusCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // lightStatus is passed to the controller as given. The only thing reported back is the
        // reply's ret.
        long taskId = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0
                , 60//设置小灯状态
                , lightStatus, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long taskId, String buf, int commandID, int msgType) {
                        BusinessController.getInstance().stopTaskEx(taskId);

                        // An empty or null reply means the write's outcome is unknown, and it is
                        // reported as a data error.
                        if (buf == null || "".equals(buf)) {
                            L.e("MessageNotify buf == null");
                            setLightStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }

                        try {
                            JSONObject object = new JSONObject(buf);
                            int ret = object.getInt("ret");
                            if (ret == 0) {
                                setLightStatusCallBack.onSuccess(ret);
                                return;
                            }

                            // A nonzero ret is not passed to the caller. The code reported is
                            // whatever the controller last recorded, read after stopTaskEx.
                            int errorCode = BusinessController.getInstance().getLastErrorCode();
                            setLightStatusCallBack.onError(errorCode);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            setLightStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }
                }));

        if (taskId == -1) {
            setLightStatusCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        if (BusinessController.getInstance().startTask(taskId) != 0) {
            setLightStatusCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * 获取红外灯状态
     *
     * @param getInfraredLamStatusCallBack 接口回调参数
     */
    @Override
    public void getInfraredLamStatus(final TDSDKListener.TDGetInfraredLamStatusCallBack getInfraredLamStatusCallBack) {

        if (getInfraredLamStatusCallBack == null)
            return;

        //设备不在线  直接回调设备不在线错误
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            getInfraredLamStatusCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        ConfigCommonPara configCommonPara = new ConfigCommonPara();
        // The request is sent with enable 1 and para_type 7. The status reported to the caller
        // comes from content.enable in the reply, not from these fields.
        configCommonPara.setEnable(1);
        configCommonPara.setPara_type(7);

        long taskId = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0
                , 18//获取红外灯状态
                , configCommonPara, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long taskId, String buf, int commandID, int msgType) {
                        BusinessController.getInstance().stopTaskEx(taskId);

                        if (buf == null || "".equals(buf)) {
                            L.e("MessageNotify buf == null");
                            getInfraredLamStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }

                        try {
                            JSONObject object = new JSONObject(buf);
                            // A missing "ret" key is treated as malformed data. A present nonzero
                            // "ret" reports the controller's last error code.
                            if (object.has("ret")) {
                                int ret = object.getInt("ret");
                                if (ret == 0) {
                                    JSONObject contentObj = object.getJSONObject("content");
                                    // On success, content and its enable key are required. Without
                                    // them, JSONException yields a data error.
                                    int status = contentObj.getInt("enable");
                                    getInfraredLamStatusCallBack.onSuccess(status);
                                    return;
                                }

                                int errorCode = BusinessController.getInstance().getLastErrorCode();
                                getInfraredLamStatusCallBack.onError(errorCode);
                                return;
                            }

                            getInfraredLamStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getInfraredLamStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }
                }));

        if (taskId == -1) {
            getInfraredLamStatusCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        if (BusinessController.getInstance().startTask(taskId) != 0) {
            getInfraredLamStatusCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * 设置红外灯状态
     *
     * @param commonPara                      红外灯参数
     * @param setInfraredLamStatusCallBack    接口回调参数
     */
    @Override
    public void setInfraredLamStatus(ConfigCommonPara commonPara, final TDSDKListener.TDSetInfraredLamStatusCallBack setInfraredLamStatusCallBack) {

        if (setInfraredLamStatusCallBack == null)
            return;

        //设备不在线  直接回调设备不在线错误
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            setInfraredLamStatusCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // commonPara is sent unchanged. Unlike the getter, no enable or para_type is filled in
        // here.
        long taskId = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0
                , 17//设置红外灯状态
                , commonPara, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long taskId, String buf, int commandID, int msgType) {
                        BusinessController.getInstance().stopTaskEx(taskId);

                        if (buf == null || "".equals(buf)) {
                            L.e("MessageNotify buf == null");
                            setInfraredLamStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }

                        try {
                            JSONObject object = new JSONObject(buf);
                            // Same rule as the getter: missing "ret" means a data error, and
                            // nonzero "ret" means the last error code.
                            if (object.has("ret")) {
                                int ret = object.getInt("ret");
                                if (ret == 0) {
                                    setInfraredLamStatusCallBack.onSuccess(ret);
                                    return;
                                }

                                int errorCode = BusinessController.getInstance().getLastErrorCode();
                                setInfraredLamStatusCallBack.onError(errorCode);
                                return;
                            }

                            setInfraredLamStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            setInfraredLamStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }
                }));

        if (taskId == -1) {
            setInfraredLamStatusCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        if (BusinessController.getInstance().startTask(taskId) != 0) {
            setInfraredLamStatusCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * 获取设备TF卡存储状态
     *
     * @param getTFCardInformationCallBack 接口回调参数
     */
    @Override
    public void getTFCardInformation(final TDSDKListener.TDGetTFCardInformationCallBack getTFCardInformationCallBack) {

        if (getTFCardInformationCallBack == null)
            return;

        //设备不在线  直接回调设备不在线错误
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            getTFCardInformationCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // This object is only the request payload. The result is built from the reply JSON inside
        // the listener.
        DiskConfig diskConfig = new DiskConfig();
        long taskId = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0
                , 58//获取TF卡存储状态
                , diskConfig, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long taskId, String buf, int commandID, int msgType) {
                        // The controller task is stopped before parsing, so a parse failure never
                        // leaves it running.
                        BusinessController.getInstance().stopTaskEx(taskId);

                        if (buf == null || "".equals(buf)) {
                            L.e("MessageNotify buf == null");
                            getTFCardInformationCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }

                        try {
                            JSONObject content;
                            JSONObject object = new JSONObject(buf);

                            //返回失败
                            if (!object.has("ret") || object.getInt("ret") != 0) {
                                getTFCardInformationCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }

                            content = object.getJSONObject("content");
                            if (content == null) {
                                getTFCardInformationCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }

                            //大于零才进行赋值
                            DiskConfig diskConfig = new DiskConfig();
                            ArrayList<DiskInfo> diskInfoList = new ArrayList<>();
                            diskConfig.setDiskcnt(content.getInt("diskcnt"));
                            // When diskcnt is 0 or negative, disk_info is never read and onSuccess
                            // gets an empty list. When it is positive, the list length follows the
                            // disk_info array, not diskcnt.
                            if (content.getInt("diskcnt") > 0) {
                                JSONArray diskInfo = content.optJSONArray("disk_info");
                                diskInfoList.clear();
                                for (int i = 0; i < diskInfo.length(); i++) {
                                    DiskInfo info = new DiskInfo();
                                    // Every field except diskname must be an int. Any missing key
                                    // throws, and the whole reply is reported as a data error
                                    // rather than returning the disks read so far.
                                    info.setDisk_id(diskInfo.getJSONObject(i).getInt("disk_id"));
                                    info.setDiskfree(diskInfo.getJSONObject(i).getInt("disk_free"));
                                    info.setDiskname(diskInfo.getJSONObject(i).getString("diskname"));
                                    info.setDiskused(diskInfo.getJSONObject(i).getInt("disk_used"));
                                    info.setDisksize(diskInfo.getJSONObject(i).getInt("disk_size"));
                                    info.setSubareacnt(diskInfo.getJSONObject(i).getInt("subareacnt"));
                                    info.setUseforbackup(diskInfo.getJSONObject(i).getInt("useforbackup"));
                                    info.setFormatstate(diskInfo.getJSONObject(i).getInt("formatstate"));
                                    info.setSleepstate(diskInfo.getJSONObject(i).getInt("sleepstate"));
                                    diskInfoList.add(info);
                                }
                                getTFCardInformationCallBack.onSuccess(diskInfoList);
                                return;
                            }

                            getTFCardInformationCallBack.onSuccess(diskInfoList);
                        } catch (JSONException e) {
                            getTFCardInformationCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            e.printStackTrace();
                        }
                    }
                }));

        if (taskId == -1) {
            getTFCardInformationCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        if (BusinessController.getInstance().startTask(taskId) != 0) {
            getTFCardInformationCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * 格式化TF卡
     *
     * @param formatDiskConfig         TF卡参数
     * @param formatDiskCallBack       接口回调参数
     */
    @Override
    public void formatDisk(FormatDiskConfig formatDiskConfig, final TDSDKListener.TDFormatDiskCallBack formatDiskCallBack) {

        if (formatDiskCallBack == null)
            return;

        //设备不在线  直接回调设备不在线错误
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            formatDiskCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // formatDiskConfig is sent as given. This method adds nothing to it.
        long taskId = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, 57//格式化TF卡
                , formatDiskConfig, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long taskId, String buf, int commandID, int msgType) {
                        BusinessController.getInstance().stopTaskEx(taskId);
                        // An empty reply is reported as a data error, and nothing is passed to
                        // onSuccess.
                        if (buf == null || "".equals(buf)) {
                            L.e("MessageNotify buf == null");
                            formatDiskCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }

                        try {
                            JSONObject resObj = new JSONObject(buf);
                            if (resObj.has("ret")) {
                                // Any reply that has a "ret" key goes to onSuccess with that raw
                                // value, including nonzero ones. Callers must check the value
                                // themselves. Only a reply without "ret" takes the last-error
                                // path.
                                formatDiskCallBack.onSuccess(resObj.getInt("ret"));
                                return;
                            }

                            int errorCode = BusinessController.getInstance().getLastErrorCode();
                            formatDiskCallBack.onError(errorCode);
                        } catch (JSONException e) {
                            formatDiskCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            e.printStackTrace();
                        }
                    }
                }));

        if (taskId == -1) {
            formatDiskCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        if (BusinessController.getInstance().startTask(taskId) != 0) {
            formatDiskCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }

        // This line is reached only when taskId is valid. The callback is stored on the base
        // object whatever startTask returned, so an error may already have been delivered to it
        // above.
        setFormatDiskCallBack(formatDiskCallBack);
    }

    /**
     * 获取智能音频
     *
     * @param getSmartAudiosCallBack 接口回调参数
     */
    @Override
    public void getSmartAudios(final TDSDKListener.TDGetSmartAudiosCallBack getSmartAudiosCallBack) {

        if (getSmartAudiosCallBack == null)
            return;

        //设备不在线  直接回调设备不在线错误
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            getSmartAudiosCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

       // This request takes no config id or payload, only the logon handle and the listener.
       long taskId = BusinessController.getInstance().sdkGetAudioRecordingList(getLogonFd(), new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long taskId, String buf, int commandID, int msgType) {
                BusinessController.getInstance().stopTaskEx(taskId);
                if (buf == null || "".equals(buf)) {
                    L.e("MessageNotify buf == null");
                    getSmartAudiosCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }

                // The list always starts with this placeholder entry (recording type 0, empty
                // name), so its size is the record count plus one and it is never empty. For
                // example, 3 records give 4 items, and the device's entries start at index 1.
                List<RecordingAudioEx> list = new ArrayList<>();
                RecordingAudioEx item = new RecordingAudioEx();
                item.setRecordingType(0);
                item.setAudioName("");
                list.add(item);

                try {
                    JSONObject resObj = new JSONObject(buf);
                    // Both content and records must be present, or JSONException sends a data
                    // error. The "ret" field is not checked at all for this request.
                    JSONObject contentObj = resObj.getJSONObject("content");
                    if (contentObj == null) {
                        getSmartAudiosCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    }

                    JSONArray records = contentObj.getJSONArray("records");
                    if (records == null) {
                        getSmartAudiosCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    }

                    for (int i = 0; i < records.length(); i++) {
                        JSONObject material = records.getJSONObject(i);
                        RecordingAudioEx recordingAudio2 = new RecordingAudioEx();
                        // audio_name and recording_type are required, and one bad record fails the
                        // whole list. audio_id is optional and becomes 0 when absent.
                        recordingAudio2.setAudioName(material.getString("audio_name"));
                        recordingAudio2.setRecordingType(material.getInt("recording_type"));
                        recordingAudio2.setAudioId(material.optInt("audio_id"));
                        list.add(recordingAudio2);
                    }

                    getSmartAudiosCallBack.onSuccess(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                    getSmartAudiosCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        }));

        if (taskId == -1) {
            getSmartAudiosCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        if (BusinessController.getInstance().startTask(taskId) != 0) {
            getSmartAudiosCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * 播放智能音频
     *
     * @param audioName                  录音名字
     * @param playSmartAudioCallBack     接口回调参数
     */
    @Override
    public void playSmartAudio(String audioName, final TDSDKListener.TDPlaySmartAudioCallBack playSmartAudioCallBack) {

        if (playSmartAudioCallBack == null)
            return;

        //设备不在线  直接回调设备不在线错误
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            playSmartAudioCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // audioName is forwarded unchanged. The device's reply alone decides success.
        long taskId = BusinessController.getInstance().sdkPlayAudioRecording(getLogonFd(), audioName, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long taskId, String buf, int commandID, int msgType) {
                BusinessController.getInstance().stopTaskEx(taskId);
                // A null or empty reply is reported as a data error before parsing.
                if (buf == null || "".equals(buf)) {
                    L.e("MessageNotify buf == null");
                    playSmartAudioCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }

                try {
                    JSONObject resObj = new JSONObject(buf);
                    // Only ret 0 succeeds. Any other value gives TD_HTTPS_DATA_ERROR, and a
                    // missing "ret" throws into the same result.
                    int ret = resObj.getInt("ret");
                    if (ret == 0) {
                        playSmartAudioCallBack.onSuccess(ret);
                        return;
                    }

                    playSmartAudioCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                    playSmartAudioCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        }));

        // -1 means no task was created, and the error is reported immediately.
        if (taskId == -1) {
            playSmartAudioCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        // A nonzero start result is reported as a default error.
        if (BusinessController.getInstance().startTask(taskId) != 0) {
            playSmartAudioCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }
}
