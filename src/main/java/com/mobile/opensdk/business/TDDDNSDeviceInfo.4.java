package com.mobile.opensdk.business;

import com.mobile.common.po.ConfigAlarmRecordEnable;
import com.mobile.common.po.DiskConfig;
import com.mobile.common.po.DiskInfo;
import com.mobile.common.po.FormatDiskConfig;
import com.mobile.common.po.RecRule;
import com.mobile.common.po.ServerTimeRecordEnable;
import com.mobile.common.po.Speech;
import com.mobile.common.po.TaskSchedule;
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
 * Device-side operations for one logged-in device. Each one reports back only through the callback
 * passed in: a null callback makes the call return without sending anything, and every other
 * outcome, including failures before the request goes out, ends in onSuccess or onError.
 */
public class TDDDNSDeviceInfo extends TDDeviceBaseInfo implements Serializable,
        MessageCallBackController.MessageCallBackControllerListener{
    /**
     * Reads the timed-recording schedule and storage time for one channel. The request object has
     * type 1 set before it is sent.
     */
    @Override
    public void getRecordModeInfo(int channelNum, TDSDKListener.TDGetRecordModeInfoCallBack getRecordModeInfoCallBack) {
        if(getRecordModeInfoCallBack == null) {
            L.e("getRecordModeInfoCallBack == null");
            return;
        }

        // A call goes ahead only when getIsOnline() is exactly 1 and a logon fd exists. A fd of -1
        // means no session.
        if(getIsOnline() != 1 || getLogonFd() == -1) {
            getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        ServerTimeRecordEnable getServerTimeRecordEnable = new ServerTimeRecordEnable();
        getServerTimeRecordEnable.setType(1);
        long task = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channelNum, 33,
                getServerTimeRecordEnable, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long handler, String msgContent, int errorType, int commandType) {

                        // Every listener releases its task first, before checking the reply, so
                        // each return path below has already stopped it.
                        BusinessController.getInstance().stopTaskEx(handler);
                        if (msgContent == null || "".equals(msgContent)) {
                            L.e("MessageNotify buf == null");
                            getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        JSONObject json = null;
                        try {
                            json = new JSONObject(msgContent);
                            // A non-zero "ret" is reported here as a data error, not as the
                            // controller's last error code as in the other calls.
                            if (json.getInt("ret") == 0) {
                                JSONObject content = json.getJSONObject("content");
                                if (content == null || "".equals(content)) {
                                    getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    return;
                                }
                                ServerTimeRecordEnable getServerTimeRecordEnable = new ServerTimeRecordEnable();
                                getServerTimeRecordEnable.setStorage_time(content.getInt("storage_time"));
                                JSONArray jsonArrays = content.getJSONArray("time_record");
                                // The device's reply must fit these fixed arrays: at most 7
                                // entries in "time_record" and at most 4 in each "rec_rule". Slots
                                // the reply leaves out stay null. More entries would overrun the
                                // arrays, and the exception that follows is not a JSONException,
                                // so the catch below does not handle it.
                                TaskSchedule[] time_record = new TaskSchedule[7];
                                for (int i = 0; i < jsonArrays.length(); i++) {
                                    JSONArray recRuleArray = ((JSONObject)jsonArrays.get(i)).getJSONArray("rec_rule");
                                    TaskSchedule taskSchedule = new TaskSchedule();
                                    RecRule[] rec_rule = new RecRule[4];
                                    for (int j = 0; j < recRuleArray.length(); j++) {

                                        RecRule recRule = new RecRule();

                                        JSONObject jsonObject = (JSONObject)recRuleArray.get(j);
                                        recRule.setEnable(jsonObject.getInt("enable"));
                                        recRule.setMode(jsonObject.getInt("mode"));
                                        recRule.setStart_time(jsonObject.getInt("start_time"));
                                        recRule.setEnd_time(jsonObject.getInt("end_time"));
                                        rec_rule[j] = recRule;
                                        // If a "rec_rule" array is empty, this never runs and the
                                        // TaskSchedule is stored without rules.
                                        taskSchedule.setRec_rule(rec_rule);
                                    }
                                    time_record[i] = taskSchedule;
                                    // If "time_record" is empty, setTime_record is never called
                                    // and the result carries no schedule.
                                    getServerTimeRecordEnable.setTime_record(time_record);
                                }

                                getRecordModeInfoCallBack.onSuccess(getServerTimeRecordEnable);
                            } else {
                                getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }
                }));
        // A task id of -1 means the task could not be created. A non-zero result from startTask
        // means it did not start. Both cases report TD_DEFAULT_ERROR right away, apart from the
        // listener.
        if(task == -1) {
            getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        } else {
            if(BusinessController.getInstance().startTask(task) != 0) {
                getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }

    /**
     * Reads whether alarm-triggered recording is on for a channel and passes the device's "enable"
     * value through unchanged.
     */
    @Override
    public void getAlarmRecordEnable(int channelNum, TDSDKListener.TDGetAlarmRecordEnableCallBack getAlarmRecordEnableCallBack) {
        if(getAlarmRecordEnableCallBack == null) {
            L.e("getAlarmRecordEnableCallBack == null");
            return;
        }
        if(getIsOnline() != 1 || getLogonFd() == -1) {
            getAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        ConfigAlarmRecordEnable getConfigAlarmRecordEnable = new ConfigAlarmRecordEnable();
        long task = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(),channelNum, 46,
                getConfigAlarmRecordEnable, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long handler, String msgContent, int errorType, int commandType) {
                        BusinessController.getInstance().stopTaskEx(handler);
                        if (msgContent == null || "".equals(msgContent)) {
                            L.e("MessageNotify buf == null");
                            getAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        JSONObject json = null;
                        try {
                            json = new JSONObject(msgContent);
                            if(json.getInt("ret") == 0) {
                                JSONObject content = json.getJSONObject("content");
                                // A missing "content" or "enable" throws JSONException, so the
                                // caller gets a data error.
                                int enable = content.getInt("enable");
                                getAlarmRecordEnableCallBack.onSuccess(enable);
                            } else {
                                getAlarmRecordEnableCallBack.onError(BusinessController.getInstance().getLastErrorCode());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }
                }));
        if(task == -1) {
            getAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        } else {
            if(BusinessController.getInstance().startTask(task) != 0) {
                getAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }

    /**
     * Turns alarm-triggered recording on or off for a channel. The channel is carried both in the
     * request body and as the call argument.
     */
    @Override
    public void setAlarmRecordEnable(int channelNum, int enable, TDSDKListener.TDSetAlarmRecordEnableCallBack setAlarmRecordEnableCallBack) {
        if(setAlarmRecordEnableCallBack == null) {
            L.e("setAlarmRecordEnableCallBack == null");
            return;
        }

        if(getIsOnline() != 1 || getLogonFd() == -1) {
            setAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        ConfigAlarmRecordEnable setConfigAlarmRecordEnable = new ConfigAlarmRecordEnable();
        setConfigAlarmRecordEnable.setEnable(enable);
        setConfigAlarmRecordEnable.setChannel(channelNum);
        long task = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channelNum, 45,
                setConfigAlarmRecordEnable, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long handler, String msgContent, int errorType, int commandType) {
                        BusinessController.getInstance().stopTaskEx(handler);
                        if (msgContent == null || "".equals(msgContent)) {
                            L.e("MessageNotify buf == null");
                            setAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        JSONObject json = null;
                        try {
                            json = new JSONObject(msgContent);
                            int ret = json.getInt("ret");
                            if(ret == 0) {
                                // onSuccess always receives 0 here, because only a "ret" of 0
                                // reaches it.
                                setAlarmRecordEnableCallBack.onSuccess(ret);
                            } else {
                                setAlarmRecordEnableCallBack.onError(BusinessController.getInstance().getLastErrorCode());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            setAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }
                }));

        if(task == -1) {
            setAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        } else {
            if(BusinessController.getInstance().startTask(task) != 0) {
                setAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }

    /**
     * Writes a recording schedule back to the device. The given ServerTimeRecordEnable is passed
     * to the controller as it is, without copying or checks in this method.
     */
    @Override
    public void saveRecordMode(int channelNum, ServerTimeRecordEnable serverTimeRecordEnable, TDSDKListener.TDSaveRecordModeCallBack saveRecordModeCallBack) {
        if(saveRecordModeCallBack == null) {
            L.e("saveRecordModeCallBack == null");
            return;
        }

        if(getIsOnline() != 1 || getLogonFd() == -1) {
            saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }

        // The command here differs from the read in getRecordModeInfo, so reading and writing the
        // schedule use separate requests.
        long task = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channelNum, 34,
                serverTimeRecordEnable, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long handler, String msgContent, int errorType, int commandType) {
                        BusinessController.getInstance().stopTaskEx(handler);

                        if (msgContent == null || "".equals(msgContent)) {
                            L.e("MessageNotify buf == null");
                            saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        JSONObject json = null;
                        try {
                            json = new JSONObject(msgContent);
                            int ret = json.getInt("ret");
                            if(ret == 0) {
                                saveRecordModeCallBack.onSuccess(ret);
                            } else {
                                saveRecordModeCallBack.onError(BusinessController.getInstance().getLastErrorCode());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }
                }));
        if(task == -1) {
            saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        } else {
            if(BusinessController.getInstance().startTask(task) != 0) {
                saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }

    /**
     * Lists the names of the audio clips stored on the device for a channel. Only the names are
     * filled in on each Speech returned.
     */
    @Override
    public void getSpeechList(int channelNum, TDSDKListener.TDGetSpeechListCallBack getSpeechListCallBack) {
        if(getSpeechListCallBack == null) {
            L.e("getSpeechListCallBack == null");
            return;
        }
        if(getIsOnline() != 1 || getLogonFd() == -1) {
            getSpeechListCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        long task = BusinessController.getInstance().sdkGetAudioRecordingListEx(getLogonFd(),
                channelNum - 1, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long handler, String msgContent, int errorType, int commandType) {
                        BusinessController.getInstance().stopTaskEx(handler);
                        if (msgContent == null || "".equals(msgContent)) {
                            L.e("MessageNotify buf == null");
                            getSpeechListCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        JSONObject json = null;
                        try {
                            json = new JSONObject(msgContent);
                            // A reply with no "ret" field is reported as TD_DEFAULT_ERROR. A
                            // non-zero "ret" is reported as the controller's last error code.
                            if (json.has("ret")) {
                                int ret = json.optInt("ret");
                                if (ret == 0) {
                                    Speech speech = new Speech();
                                    JSONObject content = json.getJSONObject("content");
                                    JSONArray ja = content.getJSONArray("audio_name");
                                    speech.setChannelNum(Integer.valueOf(content.optInt("channel")));
                                    List<Speech> speechList = new ArrayList<Speech>();
                                    for (int i = 0; i < ja.length(); i++) {
                                        Speech sp = new Speech();
                                        // Each "audio_name" entry is cast to String. A non-string
                                        // entry makes the cast fail, and that failure is not a
                                        // JSONException.
                                        sp.setName((String) ja.opt(i));
                                        speechList.add(sp);
                                    }
                                    getSpeechListCallBack.onSuccess(speechList);
                                } else {
                                    getSpeechListCallBack.onError(BusinessController.getInstance().getLastErrorCode());
                                }
                            } else {
                                getSpeechListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getSpeechListCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }
                }));
        if(task == -1) {
            getSpeechListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        } else {
            if(BusinessController.getInstance().startTask(task) != 0) {
                getSpeechListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }

    /**
     * Asks the device to play the named clip on a channel, using the same zero-based channel shift
     * as getSpeechList.
     */
    @Override
    public void playSpeech(int channelNum, String speechName, TDSDKListener.TDPlaySpeechCallBack playSpeechCallBack) {
        if(playSpeechCallBack == null) {
            L.e("playSpeechCallBack == null");
            return;
        }
        if(getIsOnline() != 1 || getLogonFd() == -1) {
            playSpeechCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        long task = BusinessController.getInstance().sdkPlayAudioRecordingEx(getLogonFd(), channelNum - 1, speechName,
                new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long handler, String msgContent, int errorType, int commandType) {
                        BusinessController.getInstance().stopTaskEx(handler);

                        if (msgContent == null || "".equals(msgContent)) {
                            L.e("MessageNotify buf == null");
                            playSpeechCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        JSONObject json = null;
                        try {
                            json = new JSONObject(msgContent);
                            if (json.has("ret")) {
                                int ret = json.optInt("ret");
                                if(ret == 0) {
                                    playSpeechCallBack.onSuccess(ret);
                                }else {
                                    playSpeechCallBack.onError(BusinessController.getInstance().getLastErrorCode());
                                }
                            } else {
                                // Here a reply with no "ret" reports the last error code, where
                                // getSpeechList reports TD_DEFAULT_ERROR.
                                playSpeechCallBack.onError(BusinessController.getInstance().getLastErrorCode());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            playSpeechCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }

                    }
                }));
        if(task == -1) {
            playSpeechCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        } else {
            if(BusinessController.getInstance().startTask(task) != 0) {
                playSpeechCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }

    /**
     * Reads the storage disks of the whole device. The channel is fixed at 0, and a null callback
     * returns without logging.
     */
    @Override
    public void getTFCardInformation(TDSDKListener.TDGetTFCardInformationCallBack getTFCardInformationCallBack) {
        if (getTFCardInformationCallBack == null) {
            return;
        }

        if (getIsOnline() != 1 || getLogonFd() == -1) {
            getTFCardInformationCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        DiskConfig getdiskConfig = new DiskConfig();
        long task = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 58,
                getdiskConfig, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long handler, String msgContent, int errorType, int commandType) {

                        BusinessController.getInstance().stopTaskEx(handler);

                        if (msgContent == null || "".equals(msgContent)) {
                            L.e("MessageNotify buf == null");
                            getTFCardInformationCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        try {
                            JSONObject json = new JSONObject(msgContent);
                            if (json.has("ret") && json.getInt("ret") == 0) {
                                JSONObject content = json.getJSONObject("content");
                                if (content != null) {

                                    ArrayList<DiskInfo> diskList = new ArrayList<DiskInfo>();

                                    DiskConfig diskConfig = new DiskConfig();
                                    diskConfig.setDiskcnt(content.getInt("diskcnt"));
                                    // A "diskcnt" of 0 or less skips "disk_info" entirely and
                                    // gives onSuccess an empty list.
                                    if (content.getInt("diskcnt") > 0) {
                                        JSONArray array = content.optJSONArray("disk_info");
                                        diskList.clear();
                                        // Every field in each "disk_info" entry is required. One
                                        // missing key aborts the whole reply as a data error, with
                                        // no partial list.
                                        for (int i = 0; i < array.length(); i++) {
                                            DiskInfo diskInfo = new DiskInfo();
                                            diskInfo.setDisk_id(array.getJSONObject(i).getInt("disk_id"));
                                            diskInfo.setDiskfree(array.getJSONObject(i).getInt("disk_free"));
                                            diskInfo.setDiskname(array.getJSONObject(i).getString("diskname"));
                                            diskInfo.setDiskused(array.getJSONObject(i).getInt("disk_used"));
                                            diskInfo.setDisksize(array.getJSONObject(i).getInt("disk_size"));
                                            diskInfo.setSubareacnt(array.getJSONObject(i).getInt("subareacnt"));
                                            diskInfo.setUseforbackup(array.getJSONObject(i).getInt("useforbackup"));
                                            diskInfo.setFormatstate(array.getJSONObject(i).getInt("formatstate"));
                                            diskInfo.setSleepstate(array.getJSONObject(i).getInt("sleepstate"));
                                            diskList.add(diskInfo);
                                        }
                                    }
                                    getTFCardInformationCallBack.onSuccess(diskList);
                                } else {
                                    getTFCardInformationCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                }
                            } else {
                                getTFCardInformationCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        } catch (JSONException e) {
                            getTFCardInformationCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            e.printStackTrace();
                        }
                    }
                }));
        if (task == -1) {
            getTFCardInformationCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        } else {
            if (BusinessController.getInstance().startTask(task) != 0) {
                getTFCardInformationCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }


    /**
     * Sends a format request with the given config. The channel is fixed at 0, so the request is
     * not tied to any channel.
     */
    @Override
    public void formatDisk(FormatDiskConfig config,final TDSDKListener.TDFormatDiskCallBack formatDiskCallBack) {

        if (formatDiskCallBack == null) {
            return;
        }

        if (getIsOnline() != 1 || getLogonFd() == -1) {
            formatDiskCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
        long task = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, 57,
                config, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long handler, String msgContent, int errorType, int commandType) {

                        BusinessController.getInstance().stopTaskEx(handler);

                        if (msgContent == null || "".equals(msgContent)) {
                            L.e("MessageNotify buf == null");
                            formatDiskCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                        try {
                            JSONObject json = new JSONObject(msgContent);
                            // Any "ret" value goes to onSuccess, non-zero ones too, so the caller
                            // has to check the code itself. Only a reply with no "ret" at all
                            // becomes an error.
                            if (json.has("ret")) {
                                formatDiskCallBack.onSuccess(json.getInt("ret"));

                            } else {
                                formatDiskCallBack.onError(BusinessController.getInstance().getLastErrorCode());
                            }
                        } catch (JSONException e) {
                            formatDiskCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            e.printStackTrace();
                        }
                    }
                }));
        if (task == -1) {
            formatDiskCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        } else {
            if (BusinessController.getInstance().startTask(task) != 0) {
                formatDiskCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
            // The callback is stored whenever a task was created, even when startTask reported
            // failure. It is stored after the start attempt, not before.
            setFormatDiskCallBack(formatDiskCallBack);
        }
    }
}
