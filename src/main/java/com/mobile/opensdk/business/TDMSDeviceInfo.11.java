package com.mobile.opensdk.business;
import com.mobile.common.po.ConfigCommonPara;
import com.mobile.common.po.DiskConfig;
import com.mobile.common.po.DiskInfo;
import com.mobile.common.po.FormatDiskConfig;
import com.mobile.common.po.LightStatus;
import com.mobile.common.po.RecordingAudioEx;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants.TDMessageCode;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.mobile.wiget.util.L;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device operations over the logged-on connection. Each public method follows one pattern: return
 * silently when no callback is given, reject an offline device, create a task whose listener
 * parses the JSON reply, then start it. Every outcome reaches the callback exactly once through
 * onSuccess or onError.
 */
public class TDMSDeviceInfo extends TDDeviceBaseInfo implements MessageCallBackController.MessageCallBackControllerListener {


    //light status
    @Override
    public void getLightStatus(final TDSDKListener.TDGetLightStatusCallBack getLightStatusCallBack) {

        // With no callback there is nowhere to report a result, so the device is not contacted at
        // all.
        if (getLightStatusCallBack == null) {
            return;
        }

        //device is offline
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            // Offline means getIsOnline() is not 1 or there is no logon handle (-1). This is
            // reported at once, without creating a task.
            getLightStatusCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        LightStatus lightStatus = new LightStatus();
        // This only creates the task; nothing is sent until startTask below. Get and set of the
        // light status use different command numbers (61 here, 60 in setLightStatus).
        long mTaskId = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 61, lightStatus, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long msgId, String buf, int len, int type) {

                // The task is stopped before the reply is inspected, so every return path below,
                // including empty or unparsable replies, ends it.
                BusinessController.getInstance().stopTaskEx(msgId);
                // An absent or empty reply is reported as a data error, never passed on to JSON
                // parsing.
                if (buf == null || "".equals(buf)) {
                    L.e("MessageNotify buf == null");
                    getLightStatusCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    int ret = jsonObject.getInt("ret");
                    if (ret == 0){
                        // The result is built from the reply into a new object; the request object
                        // passed to sdkGetConfigEx is not read back.
                        LightStatus lightStatus = new LightStatus();
                        JSONObject jsonObject1 = jsonObject.getJSONObject("content");
                        int ledcnt = jsonObject1.getInt("ledcnt");
                        lightStatus.setLedcnt(ledcnt);
                        // The array length comes from ledcnt, so ledvaluesize always equals
                        // ledcnt. Slots with no matching "ledvalue" entry stay 0; e.g. ledcnt 3
                        // with two values gives {a, b, 0}.
                        int[] ledvalues = new int[ledcnt];
                        JSONArray jsonArray = jsonObject1.getJSONArray("ledvalue");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ledvalues[i] = (int) jsonArray.get(i);
                        }
                        lightStatus.setLedvalue(ledvalues);
                        lightStatus.setLedvaluesize(ledvalues.length);
                        getLightStatusCallBack.onSuccess(lightStatus);
                    }else {
                        // A non-zero ret is reported as a data error, not as the ret value itself.
                        getLightStatusCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getLightStatusCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        }));

        // -1 means the task could not be created; no listener call will follow, so the error is
        // reported here.
        if (mTaskId == -1) {
            getLightStatusCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
        } else {
            // Errors from here reach the callback on the calling thread before this method
            // returns. Success only ever comes later through MessageNotify.
            long ret = BusinessController.getInstance().startTask(mTaskId);
            if (ret != 0) {
                getLightStatusCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }

    @Override
    public void setLightStatus(LightStatus lightStatus, final TDSDKListener.TDSetLightStatusCallBack setLightStatusCallBack) {

        if (setLightStatusCallBack == null) {
            return;
        }

        //device is offline
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            setLightStatusCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        // The caller's LightStatus is sent as the set request; no null check is made on it here.
        long mTaskId = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, 60, lightStatus, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long msgId, String buf, int len, int type) {


                BusinessController.getInstance().stopTaskEx(msgId);
                if (buf == null || "".equals(buf)) {
                    L.e("MessageNotify buf == null");
                    setLightStatusCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    int ret = jsonObject.getInt("ret");
                    if (ret == 0) {
                        setLightStatusCallBack.onSuccess(ret);
                    } else {
                        // On a non-zero ret the controller's last error code is reported, not ret.
                        setLightStatusCallBack.onError(BusinessController.getInstance().getLastErrorCode());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    setLightStatusCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        }));

        if (mTaskId == -1) {
            setLightStatusCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
        } else {
            long ret = BusinessController.getInstance().startTask(mTaskId);
            if (ret != 0) {
                setLightStatusCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }

    @Override
    public void getInfraredLamStatus(final TDSDKListener.TDGetInfraredLamStatusCallBack getInfraredLamStatusCallBack) {

        if (getInfraredLamStatusCallBack == null) {
            return;
        }

        //device is offline
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            getInfraredLamStatusCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // Unlike getLightStatus, this get sends a filled request object; the enable and para_type
        // values are fixed.
        ConfigCommonPara para_ext = new ConfigCommonPara();
        para_ext.setEnable(1);
        para_ext.setPara_type(7);
        long mTaskId = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 18, para_ext, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long msgId, String buf, int len, int type) {
                BusinessController.getInstance().stopTaskEx(msgId);
                if (buf == null || "".equals(buf)) {
                    L.e("MessageNotify buf == null");
                    getInfraredLamStatusCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(buf);

                    // A reply without "ret" is treated as a data error rather than left to throw.
                    if (jsonObject.has("ret")) {
                        int ret = jsonObject.getInt("ret");
                        if (ret == 0) {

                            JSONObject contentObject = jsonObject.getJSONObject("content");
                            int enable = contentObject.getInt("enable");
                            // The reported value is content.enable from the device, not ret.
                            getInfraredLamStatusCallBack.onSuccess(enable);
                        } else {
                            getInfraredLamStatusCallBack.onError(BusinessController.getInstance().getLastErrorCode());
                        }
                    } else {
                        getInfraredLamStatusCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    getInfraredLamStatusCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        }));
        if (mTaskId == -1) {
            getInfraredLamStatusCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
        } else {
            long ret = BusinessController.getInstance().startTask(mTaskId);
            if (ret != 0) {
                getInfraredLamStatusCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }

    /**
     * @param InfraredLamStatus
     * @param setInfraredLamStatusCallBack
     */
    @Override
    public void setInfraredLamStatus(ConfigCommonPara InfraredLamStatus, final TDSDKListener.TDSetInfraredLamStatusCallBack setInfraredLamStatusCallBack) {

        if (setInfraredLamStatusCallBack == null) {
            return;
        }

        //device is offline
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            setInfraredLamStatusCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        long mTaskId = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, 17, InfraredLamStatus, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long msgId, String buf, int len, int type) {

                BusinessController.getInstance().stopTaskEx(msgId);
                if (buf == null || "".equals(buf)) {
                    L.e("MessageNotify buf == null");
                    setInfraredLamStatusCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(buf);

                    if (jsonObject.has("ret")) {
                        int ret = jsonObject.getInt("ret");
                        if (ret == 0) {
                            setInfraredLamStatusCallBack.onSuccess(ret);
                        } else {
                            setInfraredLamStatusCallBack.onError(BusinessController.getInstance().getLastErrorCode());
                        }
                    } else {
                        setInfraredLamStatusCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    setInfraredLamStatusCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }
        }));
        if (mTaskId == -1) {
            setInfraredLamStatusCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
        } else {
            long ret = BusinessController.getInstance().startTask(mTaskId);
            if (ret != 0) {
                setInfraredLamStatusCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }


    @Override
    public void getTFCardInformation(final TDSDKListener.TDGetTFCardInformationCallBack getTFCardInformationCallBack) {

        if (getTFCardInformationCallBack == null) {
            return;
        }

        //device is offline
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            getTFCardInformationCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        DiskConfig diskConfig = new DiskConfig();
        long mTaskId = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 58, diskConfig, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long msgId, String buf, int len, int type) {

                BusinessController.getInstance().stopTaskEx(msgId);
                if (buf == null || "".equals(buf)) {
                    L.e("MessageNotify buf == null");
                    getTFCardInformationCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(buf);

                    if (jsonObject.has("ret")) {
                        int ret = jsonObject.getInt("ret");
                        if (ret == 0) {
                            // A missing or non-object "content" makes org.json throw
                            // JSONException, which ends in the data-error branch of the catch
                            // below.
                            JSONObject jsonObject1 = jsonObject.getJSONObject("content");
                            if (jsonObject1 != null) {
                                List<DiskInfo> DiskInfos = new ArrayList<>();
                                DiskConfig diskConfig = new DiskConfig();
                                // The diskcnt value only decides whether disks are read at all. It
                                // is not checked against the number of entries.
                                int disk_num = jsonObject1.getInt("diskcnt");
                                diskConfig.setDiskcnt(disk_num);
                                if (jsonObject1.getInt("diskcnt") > 0) {
                                    JSONArray jsonArray = jsonObject1.optJSONArray("disk_info");
                                    DiskInfos.clear();
                                    // The list gets one entry per "disk_info" element. Every
                                    // listed field is required, and one missing field fails the
                                    // whole reply as a data error.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        DiskInfo diskInfo = new DiskInfo();
                                        diskInfo.setDisk_id(jsonArray.getJSONObject(i).getInt("disk_id"));
                                        diskInfo.setDiskfree(jsonArray.getJSONObject(i).getInt("disk_free"));
                                        diskInfo.setDiskname(jsonArray.getJSONObject(i).getString("diskname"));
                                        diskInfo.setDiskused(jsonArray.getJSONObject(i).getInt("disk_used"));
                                        diskInfo.setDisksize(jsonArray.getJSONObject(i).getInt("disk_size"));
                                        diskInfo.setSubareacnt(jsonArray.getJSONObject(i).getInt("subareacnt"));
                                        diskInfo.setUseforbackup(jsonArray.getJSONObject(i).getInt("useforbackup"));
                                        diskInfo.setFormatstate(jsonArray.getJSONObject(i).getInt("formatstate"));
                                        diskInfo.setSleepstate(jsonArray.getJSONObject(i).getInt("sleepstate"));
                                        DiskInfos.add(diskInfo);
                                    }
                                }
                                // A diskcnt of 0 or less is a success with an empty list.
                                getTFCardInformationCallBack.onSuccess(DiskInfos);
                            }else {
                                getTFCardInformationCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        } else {
                            getTFCardInformationCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    } else {
                        getTFCardInformationCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                } catch (JSONException e) {
                    getTFCardInformationCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    e.printStackTrace();
                }
            }
        }));

        if (mTaskId == -1) {
            getTFCardInformationCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
        } else {
            long ret = BusinessController.getInstance().startTask(mTaskId);
            if (ret != 0) {
                getTFCardInformationCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }


    /**
     * @param formatDiskConfig
     * @param formatDiskCallBack
     */
    @Override
    public void formatDisk(FormatDiskConfig formatDiskConfig, final TDSDKListener.TDFormatDiskCallBack formatDiskCallBack) {

        if (formatDiskCallBack == null) {
            return;
        }

        //device is offline
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            formatDiskCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }


        // The caller's FormatDiskConfig is sent as the set request for command 57.
        long mTaskId = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, 57, formatDiskConfig, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long msgId, String buf, int len, int type) {

                BusinessController.getInstance().stopTaskEx(msgId);

                if (buf == null || "".equals(buf)) {
                    L.e("MessageNotify buf == null");
                    formatDiskCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(buf);

                    if (jsonObject.has("ret")) {
                        int ret = jsonObject.getInt("ret");
                        // Any ret value, zero or not, is delivered through onSuccess, so the
                        // caller has to check it.
                        formatDiskCallBack.onSuccess(ret);
                    } else {
                        // Only a reply lacking "ret" is an error here, reported with the
                        // controller's last error code.
                        formatDiskCallBack.onError(BusinessController.getInstance().getLastErrorCode());
                    }
                } catch (JSONException e) {
                    formatDiskCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    e.printStackTrace();
                }
            }
        }));
        if (mTaskId == -1) {
            formatDiskCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
        } else {
            long ret = BusinessController.getInstance().startTask(mTaskId);
            if (ret != 0) {
                formatDiskCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
            // The callback is stored only once a task id exists. It is stored even when startTask
            // fails and onError was already called. A task id of -1 leaves the stored callback
            // unchanged.
            setFormatDiskCallBack(formatDiskCallBack);
        }
    }

    @Override
    public void getSmartAudios(final TDSDKListener.TDGetSmartAudiosCallBack getSmartAudiosCallBack) {

        if (getSmartAudiosCallBack == null) {
            return;
        }

        //device is offline
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            getSmartAudiosCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // This reply carries no "ret" check; success depends only on "content.records" being
        // present.
        long mTaskId = BusinessController.getInstance().sdkGetAudioRecordingList(getLogonFd(), new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long msgId, String buf, int len, int type) {

                BusinessController.getInstance().stopTaskEx(msgId);
                if (buf == null || "".equals(buf)) {
                    L.e("MessageNotify buf == null");
                    getSmartAudiosCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }

                List<RecordingAudioEx> mDatas = new ArrayList<>();
                // Every successful list starts with this placeholder entry (type 0, empty name)
                // ahead of the device's records. Three records therefore give four entries, and an
                // empty "records" array still gives one.
                RecordingAudioEx defaultAudio = new RecordingAudioEx();
                defaultAudio.setRecordingType(0);
                defaultAudio.setAudioName("");
                mDatas.add(defaultAudio);
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    // A missing "content" or "records" throws JSONException and is reported
                    // through the catch as a data error.
                    JSONObject contentObj = jsonObject.getJSONObject("content");
                    if (contentObj == null) {
                        getSmartAudiosCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        return;
                    } else {
                        JSONArray recordsJsonArray = contentObj.getJSONArray("records");
                        if (recordsJsonArray != null) {
                            for (int i = 0; i < recordsJsonArray.length(); i++) {
                                JSONObject jsonObject1 = recordsJsonArray.getJSONObject(i);
                                RecordingAudioEx audio = new RecordingAudioEx();
                                audio.setAudioName(jsonObject1.getString("audio_name"));
                                audio.setRecordingType(jsonObject1.getInt("recording_type"));
                                // audio_id is optional and becomes 0 when absent; audio_name and
                                // recording_type are required.
                                audio.setAudioId(jsonObject1.optInt("audio_id"));
                                mDatas.add(audio);
                            }
                        } else {
                            getSmartAudiosCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                    }
                    getSmartAudiosCallBack.onSuccess(mDatas);
                } catch (JSONException e) {
                    e.printStackTrace();
                    getSmartAudiosCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }


            }
        }));

        if (mTaskId == -1) {
            getSmartAudiosCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
        } else {
            long ret = BusinessController.getInstance().startTask(mTaskId);
            if (ret != 0) {
                getSmartAudiosCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }


    @Override
    public void playSmartAudio(String audioName, final TDSDKListener.TDPlaySmartAudioCallBack playSmartAudioCallBack) {


        if (playSmartAudioCallBack == null) {
            return;
        }

        //device is offline
        if (getIsOnline() != 1 || getLogonFd() == -1) {
            playSmartAudioCallBack.onError(TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }


        // audioName is forwarded unchanged to the controller; it is not checked here.
        long mTaskId = BusinessController.getInstance().sdkPlayAudioRecording(getLogonFd(), audioName, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long msgId, String buf, int len, int type) {

                BusinessController.getInstance().stopTaskEx(msgId);
                if (buf == null || "".equals(buf)) {
                    L.e("MessageNotify buf == null");
                    playSmartAudioCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(buf);

                    int ret = jsonObject.getInt("ret");
                    if (ret == 0) {
                        playSmartAudioCallBack.onSuccess(ret);
                    } else {
                        // A non-zero ret is reported as a data error, not as the ret value itself.
                        playSmartAudioCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    playSmartAudioCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }


            }
        }));

        if (mTaskId == -1) {
            playSmartAudioCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
        } else {
            long ret = BusinessController.getInstance().startTask(mTaskId);
            if (ret != 0) {
                playSmartAudioCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }
}
