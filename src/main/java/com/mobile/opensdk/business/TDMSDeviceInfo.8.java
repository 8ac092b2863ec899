package com.mobile.opensdk.business;

import com.mobile.common.po.ConfigAlarmRecordEnable;
import com.mobile.common.po.ServerTimeRecordEnable;
import com.mobile.common.po.Speech;
import com.mobile.opensdk.bean.TDChannelAuth;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.mobile.wiget.util.L;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device implementation that sends each configuration or audio request as a BusinessController
 * task and reports back through the caller's callback. Every method follows one pattern. A null
 * callback ends the call. An offline device, or a task that fails to be created or started, gets
 * onError synchronously. Otherwise MessageNotify parses the JSON reply, where "ret" 0 means
 * success.
 */
public class TDMSDeviceInfo extends TDDeviceBaseInfo implements MessageCallBackController.MessageCallBackControllerListener {
    
    @Override
    public void getAlarmRecordEnable(int iChannel, final TDSDKListener.TDGetAlarmRecordEnableCallBack getAlarmRecordEnableCallBack) {
        // Without a callback there is nowhere to report a result, so the request is not sent and
        // the case is only logged.
        if (getAlarmRecordEnableCallBack == null) {
            L.e("getAlarmRecordEnableCallBack == null");
            return;
        }

        TDConstants.TDMessageCode error = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        // Only an online device with a logon handle other than -1 gets a task. Otherwise
        // TD_SDK_DEVICE_NOT_ONLINE is reported at once.
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            ConfigAlarmRecordEnable configAlarmRecordEnable = new ConfigAlarmRecordEnable();
            long taskID = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), iChannel, 46, configAlarmRecordEnable, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long taskID, String msg, int param1, int param2) {
                    // The task is stopped before the reply is examined, so it is stopped on every
                    // outcome, including unparsable replies.
                    BusinessController.getInstance().stopTaskEx(taskID);
                    if (msg != null && !"".equals(msg)) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg);
                            // getInt throws when "ret" is absent or not a number. That
                            // JSONException falls through to TD_HTTPS_DATA_ERROR below.
                            int code = jsonObject.getInt("ret");
                            if (code == 0) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("content");
                                int enable = jsonObject1.getInt("enable");
                                // onSuccess receives the enable value from content. A missing
                                // content or enable field throws and ends in TD_HTTPS_DATA_ERROR.
                                getAlarmRecordEnableCallBack.onSuccess(enable);
                            } else {
                                // A non-zero ret is not forwarded. The controller's last error
                                // code is reported instead.
                                int lastErrorCode = BusinessController.getInstance().getLastErrorCode();
                                getAlarmRecordEnableCallBack.onError(lastErrorCode);
                            }
                            // Every parsed reply has been reported by this point. Only a
                            // JSONException or an empty message reaches the fallback below.
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        L.e("MessageNotify buf == null");
                    }

                    getAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }));

            // -1 marks a failed task creation, and the error is then reported synchronously below.
            if (taskID == -1) {
                error = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            } else {
                // A return of 0 leaves the result to MessageNotify. Any other value falls through
                // to a synchronous TD_DEFAULT_ERROR.
                long startTask = BusinessController.getInstance().startTask(taskID);
                if (startTask == 0) {
                    return;
                }
                error = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            }
        } else {
            error = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }

        // Reached only when no task was started. error holds the reason chosen above.
        getAlarmRecordEnableCallBack.onError(error.getValue());
    }

    
    @Override
    public void setAlarmRecordEnable(int iChannel, int enable, final TDSDKListener.TDSetAlarmRecordEnableCallBack setAlarmRecordEnableCallBack) {
        if (setAlarmRecordEnableCallBack == null) {
            L.e("setAlarmRecordEnableCallBack == null");
            return;
        }

        TDConstants.TDMessageCode error = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            ConfigAlarmRecordEnable configAlarmRecordEnable = new ConfigAlarmRecordEnable();
            // The channel goes to the native call both inside the config object and as the
            // iChannel argument.
            configAlarmRecordEnable.setEnable(enable);
            configAlarmRecordEnable.setChannel(iChannel);
            long taskID = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), iChannel, 45, configAlarmRecordEnable, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long taskID, String msg, int param1, int param2) {
                    BusinessController.getInstance().stopTaskEx(taskID);

                    if (msg != null && !"".equals(msg)) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg);
                            int code = jsonObject.getInt("ret");
                            if (code == 0) {
                                // code is always 0 here, so onSuccess only signals completion.
                                setAlarmRecordEnableCallBack.onSuccess(code);
                            } else {
                                int lastErrorCode = BusinessController.getInstance().getLastErrorCode();
                                setAlarmRecordEnableCallBack.onError(lastErrorCode);
                            }

                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        L.e("MessageNotify buf == null");
                    }

                    setAlarmRecordEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }));

            if (taskID == -1) {
                error = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            } else {
                long startTask = BusinessController.getInstance().startTask(taskID);
                if (startTask == 0) {
                    return;
                }
                error = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            }
        } else {
            error = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }

        setAlarmRecordEnableCallBack.onError(error.getValue());

    }

    
    @Override
    public void saveRecordMode(int channel, ServerTimeRecordEnable serverTimeRecordEnable, final TDSDKListener.TDSaveRecordModeCallBack saveRecordModeCallBack) {
        if (saveRecordModeCallBack == null) {
            L.e("saveRecordModeCallBack == null");
            return;
        }

        TDConstants.TDMessageCode error = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            // The caller's ServerTimeRecordEnable is passed through as given and is not checked
            // for null here.
            long taskID = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channel, 34, serverTimeRecordEnable, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long taskID, String msg, int param1, int param2) {
                    BusinessController.getInstance().stopTaskEx(taskID);

                    if (msg != null && !"".equals(msg)) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg);
                            int code = jsonObject.getInt("ret");
                            if (code == 0) {
                                saveRecordModeCallBack.onSuccess(code);
                            } else {
                                int lastErrorCode = BusinessController.getInstance().getLastErrorCode();
                                saveRecordModeCallBack.onError(lastErrorCode);
                            }

                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        L.e("MessageNotify buf == null");
                    }

                    saveRecordModeCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }));

            if (taskID == -1) {
                error = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            } else {
                long startTask = BusinessController.getInstance().startTask(taskID);
                if (startTask == 0) {
                    return;
                }
                error = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            }
        } else {
            error = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }

        saveRecordModeCallBack.onError(error.getValue());
    }

    

    @Override
    public void getAudioChannelDetails(int iChannel, final TDSDKListener.TDGetAudioChannelDetailsCallBack getAudioChannelDetailsCallBack) {
        if (getAudioChannelDetailsCallBack == null) {
            L.e("getAudioChannelDetailsCallBack == null");
            return;
        }

        TDConstants.TDMessageCode error = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            long taskID = BusinessController.getInstance().sdkGetAudioChannelListEx(getLogonFd(), new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long taskID, String msg, int param1, int param2) {
                    BusinessController.getInstance().stopTaskEx(taskID);

                    if (msg != null && !"".equals(msg)) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg);
                            // has() guards optInt, which would return 0 for a missing "ret" and so
                            // be read as success.
                            if (jsonObject.has("ret")) {
                                int code = jsonObject.optInt("ret");
                                if (code == 0) {
                                    JSONObject content = jsonObject.getJSONObject("content");
                                    // All three arrays are required. If content or any array is
                                    // missing, the JSONException skips every update and the call
                                    // ends in TD_HTTPS_DATA_ERROR.
                                    JSONArray enableArr = content.getJSONArray("voice_upload");
                                    JSONArray voiceTypeArr = content.getJSONArray("audio_format");
                                    JSONArray boxPackageArr = content.getJSONArray("package_format");
                                    
                                    // The channel list is updated in place. When it was never set,
                                    // an empty list is installed so the size checks below work. In
                                    // that case no channel is updated and onSuccess gets the empty
                                    // list.
                                    if (getChannelAuthList() == null) {
                                        L.e("SDK getChannelAuthList() == null");
                                        setChannelAuthList(new ArrayList<TDChannelAuth>());
                                    }
                                    
                                    // Only min(list size, array length) entries are written, so
                                    // neither index runs past its end. With 4 channels and 2
                                    // voice_upload values, channels 0 and 1 are updated and 2 and
                                    // 3 keep their earlier values. With 2 channels and 4 values,
                                    // the last two values are dropped.
                                    if (getChannelAuthList().size() < enableArr.length()) {
                                        for (int i = 0; i < getChannelAuthList().size(); i++) {
                                            ((TDChannelAuth) getChannelAuthList().get(i)).setVoiceUploadEnable((Integer) enableArr.opt(i));
                                        }
                                    } else {
                                        for (int i = 0; i < enableArr.length(); i++) {
                                            ((TDChannelAuth) getChannelAuthList().get(i)).setVoiceUploadEnable((Integer) enableArr.opt(i));
                                        }
                                    }

                                    // Each of the three arrays is clamped on its own, so they may
                                    // update different numbers of channels.
                                    if (getChannelAuthList().size() < voiceTypeArr.length()) {
                                        for (int i = 0; i < getChannelAuthList().size(); i++) {
                                            ((TDChannelAuth) getChannelAuthList().get(i)).setVoiceType((Integer) voiceTypeArr.opt(i));
                                        }
                                    } else {
                                        for (int i = 0; i < voiceTypeArr.length(); i++) {
                                            ((TDChannelAuth) getChannelAuthList().get(i)).setVoiceType((Integer) voiceTypeArr.opt(i));
                                        }
                                    }

                                    if (getChannelAuthList().size() < boxPackageArr.length()) {
                                        for (int i = 0; i < getChannelAuthList().size(); i++) {
                                            ((TDChannelAuth) getChannelAuthList().get(i)).setBoxPackage((Integer) boxPackageArr.opt(i));
                                        }
                                    } else {
                                        for (int i = 0; i < boxPackageArr.length(); i++) {
                                            ((TDChannelAuth) getChannelAuthList().get(i)).setBoxPackage((Integer) boxPackageArr.opt(i));
                                        }
                                    }

                                    getAudioChannelDetailsCallBack.onSuccess(getChannelAuthList());
                                    return;
                                } else if (code == -2) {
                                    getAudioChannelDetailsCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                } else {
                                    getAudioChannelDetailsCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                }
                            } else {
                                getAudioChannelDetailsCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                            return;
                        } catch (
                                JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        L.e("MessageNotify buf == null");
                    }

                    getAudioChannelDetailsCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }));

            if (taskID == -1) {
                error = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            } else {
                long startTask = BusinessController.getInstance().startTask(taskID);
                if (startTask == 0) {
                    return;
                }
                error = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            }
        } else {
            error = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        getAudioChannelDetailsCallBack.onError(error.getValue());
    }
    @Override
    public void getAlertPlanChannel(int iChannel, final TDSDKListener.TDGetAlertPlanChannelCallBack getAlertPlanChannelCallBack) {
        if (getAlertPlanChannelCallBack == null) {
            L.e("getAlertPlanChannelCallBack == null");
            return;
        }

        TDConstants.TDMessageCode error = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            long taskID = BusinessController.getInstance().sdkGetAlertChannelList(getLogonFd(), new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long taskID, String msg, int param1, int param2) {
                    BusinessController.getInstance().stopTaskEx(taskID);

                    if (msg != null && !"".equals(msg)) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg);
                            if (jsonObject.has("ret")) {
                                int code = jsonObject.getInt("ret");
                                if (code == 0) {
                                    JSONObject jsonContent = jsonObject.getJSONObject("content");
                                    JSONArray jsonArray = jsonContent.getJSONArray("state");
                                    
                                    if (getChannelAuthList() == null) {
                                        L.e("SDK getChannelAuthList() == null");
                                        setChannelAuthList(new ArrayList<TDChannelAuth>());
                                    }
                                    
                                    // The comparison is the reverse of the one in
                                    // getAudioChannelDetails, but the loop still runs min(list
                                    // size, state length) times. That bound matters because get(i)
                                    // throws JSONException past the array's end, which would turn
                                    // into TD_HTTPS_DATA_ERROR.
                                    if (getChannelAuthList().size() > jsonArray.length()) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            ((TDChannelAuth) getChannelAuthList().get(i)).setAlertPlanEnable((Integer) jsonArray.get(i));
                                        }
                                    } else {
                                        for (int i = 0; i < getChannelAuthList().size(); i++) {
                                            ((TDChannelAuth) getChannelAuthList().get(i)).setAlertPlanEnable((Integer) jsonArray.get(i));
                                        }
                                    }
                                    getAlertPlanChannelCallBack.onSuccess(getChannelAuthList());
                                } else {
                                    int lastErrorCode = BusinessController.getInstance().getLastErrorCode();
                                    getAlertPlanChannelCallBack.onError(lastErrorCode);
                                }
                            } else {
                                // Unlike the other getters here, a reply without "ret" is reported
                                // as TD_HTTPS_DATA_ERROR rather than TD_DEFAULT_ERROR.
                                getAlertPlanChannelCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A null or empty message reaches this line without a log entry, and so does a
                    // JSONException.
                    getAlertPlanChannelCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }));

            if (taskID == -1) {
                error = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            } else {
                long startTask = BusinessController.getInstance().startTask(taskID);
                if (startTask == 0) {
                    return;
                }
                error = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            }
        } else {
            error = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }

        getAlertPlanChannelCallBack.onError(error.getValue());
    }

    
    @Override
    public void getSpeechList(int channel, final TDSDKListener.TDGetSpeechListCallBack getSpeechListCallBack) {
        if (getSpeechListCallBack == null) {
            L.e("getSpeechListCallBack == null");
            return;
        }

        TDConstants.TDMessageCode error = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            // The channel is passed one lower than given, so channel 1 is sent as 0.
            long taskID = BusinessController.getInstance().sdkGetAudioRecordingListEx(getLogonFd(), channel - 1, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long taskID, String msg, int param1, int param2) {
                    BusinessController.getInstance().stopTaskEx(taskID);

                    if (msg != null && !"".equals(msg)) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg);
                            if (jsonObject.has("ret")) {
                                int code = jsonObject.optInt("ret");
                                if (code == 0) {
                                    Speech speech = new Speech();
                                    JSONObject content = jsonObject.getJSONObject("content");
                                    JSONArray audioNameArr = content.getJSONArray("audio_name");
                                    speech.setChannelNum(content.optInt("channel"));
                                    List<Speech> mSpeechList = new ArrayList<>();
                                    // Each name becomes its own Speech with only the name set. An
                                    // empty audio_name array yields an empty list passed to
                                    // onSuccess.
                                    for (int i = 0; i < audioNameArr.length(); i++) {
                                        Speech speechName = new Speech();
                                        speechName.setName((String) audioNameArr.opt(i));
                                        mSpeechList.add(speechName);
                                    }
                                    getSpeechListCallBack.onSuccess(mSpeechList);
                                } else {
                                    int lastErrorCode = BusinessController.getInstance().getLastErrorCode();
                                    getSpeechListCallBack.onError(lastErrorCode);
                                }
                            } else {
                                // A reply without "ret" ends with TD_DEFAULT_ERROR, not with the
                                // controller's last error.
                                getSpeechListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        L.e("MessageNotify buf == null");
                    }

                    getSpeechListCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }));

            if (taskID == -1) {
                error = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            } else {
                long startTask = BusinessController.getInstance().startTask(taskID);
                if (startTask == 0) {
                    return;
                }
                error = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            }
        } else {
            error = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        getSpeechListCallBack.onError(error.getValue());
    }

    
    @Override
    public void playSpeech(int channel, String audioName, final TDSDKListener.TDPlaySpeechCallBack playSpeechCallBack) {
        if (playSpeechCallBack == null) {
            L.e("playSpeechCallBack == null");
            return;
        }

        TDConstants.TDMessageCode error = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            // Same shift as in getSpeechList: channel 1 is sent as 0.
            long taskID = BusinessController.getInstance().sdkPlayAudioRecordingEx(getLogonFd(), channel - 1, audioName, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long taskID, String msg, int param1, int param2) {
                    BusinessController.getInstance().stopTaskEx(taskID);

                    if (msg != null && !"".equals(msg)) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg);
                            if (jsonObject.has("ret")) {
                                int code = jsonObject.optInt("ret");
                                if (code == 0) {
                                    playSpeechCallBack.onSuccess(code);
                                } else {
                                    int lastErrorCode = BusinessController.getInstance().getLastErrorCode();
                                    playSpeechCallBack.onError(lastErrorCode);
                                }
                            } else {
                                // Here a missing "ret" is reported with the controller's last
                                // error code, the same as a non-zero ret.
                                int lastErrorCode = BusinessController.getInstance().getLastErrorCode();
                                playSpeechCallBack.onError(lastErrorCode);
                            }
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        L.e("MessageNotify buf == null");
                    }

                    playSpeechCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }));
            if (taskID == -1) {
                error = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            } else {
                long startTask = BusinessController.getInstance().startTask(taskID);
                if (startTask == 0) {
                    return;
                }
                error = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            }
        } else {
            error = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        playSpeechCallBack.onError(error.getValue());
    }

}
