package com.mobile.opensdk.business;
import com.mobile.common.po.AlertPlanChannelsStatus;
import com.mobile.common.po.ChannelProtectEnable;
import com.mobile.common.po.ConfigAlarmLink;
import com.mobile.common.po.DeploymentInfo;
import com.mobile.common.po.RecordingAudioEx;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.sdk.TDSDKListener.TDAddAudioRecordCallBack;
import com.mobile.opensdk.sdk.TDSDKListener.TDDeleteAudioRecordingCallBack;
import com.mobile.opensdk.sdk.TDSDKListener.TDGetChanelAlertPlanStatusCallBack;
import com.mobile.opensdk.sdk.TDSDKListener.TDGetProgressNumCallBack;
import com.mobile.opensdk.sdk.TDSDKListener.TDModifyAudioRecordingCallBack;
import com.mobile.opensdk.sdk.TDSDKListener.TDSetChannelsAlertPlanEnableCallBack;
import com.mobile.opensdk.sdk.TDSDKListener.TDSetSmartAlarmLinkCallBack;
import com.mobile.opensdk.sdk.TDSDKListener.TDStartAudioAMRPlayCallBack;
import com.mobile.opensdk.sdk.TDSDKListener.TDStartUploadFacePicCallBack;
import com.mobile.opensdk.sdk.bean.TDConstants.TDMessageCode;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.mobile.wiget.callback.MessageCallBackController.MessageCallBackControllerListener;
import com.mobile.wiget.util.L;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备类，继承设备父类
 * @see com.mobile.opensdk.bean.TDDeviceBaseInfo
 */
public class TDDeviceInfo extends TDDeviceBaseInfo implements Serializable, MessageCallBackControllerListener {

    

    /**
     * Sends the alarm link configuration to the device as an asynchronous task. The callback
     * learns the outcome either here, when the task never starts, or in MessageNotify.
     */
    @Override
    public void setSmartAlarmLink(ConfigAlarmLink configAlarmLink, final TDSetSmartAlarmLinkCallBack setSmartAlarmLinkCallBack) {
        // A null callback or a null config ends the call silently: no task is created and the
        // caller hears nothing.
        if (setSmartAlarmLinkCallBack == null) {
            return;
        }
        if (configAlarmLink == null) {
            return;
        }
        TDMessageCode messageCode = TDMessageCode.TD_DEFAULT_ERROR;
        // The device counts as usable only when its online flag is 1 and it holds a login handle
        // other than -1. Both are checked before any task is created.
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            long taskID = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(),1,20, configAlarmLink, new MessageCallBackController(
                    new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long taskID, String buf, int optTaskType, final int bufSize) {
                            // Stops the task before any branch can return, so every reply,
                            // including an empty one, releases the task it belongs to.
                            BusinessController.getInstance().stopTaskEx(taskID);
                            if (buf == null || "".equals(buf)) {
                                L.e("MessageNotify buf == null");
                                setSmartAlarmLinkCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            try {
                                JSONObject mResultObject = new JSONObject(buf);
                                // getInt throws if "ret" is missing or not a number, and the catch
                                // below reports that as a data error.
                                int ret = mResultObject.getInt("ret");
                                if (ret == 0) {
                                    // Success passes ret itself, which is always 0 at this point.
                                    setSmartAlarmLinkCallBack.onSuccess(ret);
                                    return;
                                }
                              // A non-zero ret is not passed on; the SDK's last error code is
                              // reported instead.
                              int errorCode = BusinessController.getInstance().getLastErrorCode();
                                setSmartAlarmLinkCallBack.onError(errorCode);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                setSmartAlarmLinkCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        }
                    }
            ));
            // startTask returns 0 when the task was started
            if (taskID == -1 || BusinessController.getInstance().startTask(taskID) != 0) {
                messageCode = TDMessageCode.TD_DEFAULT_ERROR;
            } else {
                // The task is running; from here the result arrives only through MessageNotify, so
                // nothing more is reported on this path.
                return;
            }
        } else {
            messageCode = TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        // Reached when the device is offline, has no login handle, or the task could not be
        // created or started. The error is then reported on the calling thread before this method
        // returns.
        setSmartAlarmLinkCallBack.onError(messageCode.getValue());
    }

    /**
     * Deletes one stored audio recording by id. A null callback, a null id or an empty id all
     * return without any callback.
     */
    @Override
    public void deleteAudioRecording(String recordId, final TDDeleteAudioRecordingCallBack deleteAudioRecordingCallBack) {
        if (deleteAudioRecordingCallBack == null) {
            return;
        }
        if (recordId == null) {
            return;
        }
        if ("".equals(recordId)) {
            return;
        }
        TDMessageCode messageCode = TDMessageCode.TD_DEFAULT_ERROR;
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            long taskID = BusinessController.getInstance().sdkDeleteAudioRecording(getLogonFd(), recordId, new MessageCallBackController(
                    new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long taskID, String buf, int optTaskType, final int bufSize) {
                            BusinessController.getInstance().stopTaskEx(taskID);
                            if (buf == null || "".equals(buf)) {
                                L.e("MessageNotify buf == null");
                                deleteAudioRecordingCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            try {
                                JSONObject mResultObject = new JSONObject(buf);
                                int ret = mResultObject.getInt("ret");
                                if (ret == 0) {
                                    deleteAudioRecordingCallBack.onSuccess(ret);
                                    return;
                                }
                                // Any non-zero ret is reported as TD_HTTPS_DATA_ERROR here.
                                // modifyAudioRecording and addAudioRecord report TD_DEFAULT_ERROR
                                // for the same case.
                                deleteAudioRecordingCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            } catch (JSONException e) {
                                e.printStackTrace();
                                deleteAudioRecordingCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }

                        }
                    }
            ));
            if (taskID == -1 || BusinessController.getInstance().startTask(taskID) != 0) {
                messageCode = TDMessageCode.TD_DEFAULT_ERROR;
            } else {
                return;
            }
        } else {
            messageCode = TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        deleteAudioRecordingCallBack.onError(messageCode.getValue());
    }

    /**
     * Uses the same SDK call as addAudioRecord; only the second argument differs, 4 here and 0
     * there.
     */
    @Override
    public void modifyAudioRecording(RecordingAudioEx recordingAudioEx, final TDModifyAudioRecordingCallBack modifyAudioRecordingCallBack) {
        if (modifyAudioRecordingCallBack == null) {
            return;
        }
        if (recordingAudioEx == null) {
            return;
        }
        TDMessageCode messageCode = TDMessageCode.TD_DEFAULT_ERROR;
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            long taskID = BusinessController.getInstance().sdkManageAudioRecording(getLogonFd(), 4, recordingAudioEx,0, new MessageCallBackController(
                    new MessageCallBackController.MessageCallBackControllerListener() {
                        
                        @Override
                        public void MessageNotify(long taskID, String buf, int optTaskType, final int bufSize) {
                            BusinessController.getInstance().stopTaskEx(taskID);
                            if (buf == null || "".equals(buf)) {
                                L.e("MessageNotify buf == null");
                                modifyAudioRecordingCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            try {
                                JSONObject mResultObject = new JSONObject(buf);
                                int ret = mResultObject.getInt("ret");
                                if (ret == 0) {
                                    modifyAudioRecordingCallBack.onSuccess(ret);
                                    return;
                                }
                                // A non-zero ret gives TD_DEFAULT_ERROR, while an empty or
                                // unparsable reply gives TD_HTTPS_DATA_ERROR, so callers can tell
                                // the two apart.
                                modifyAudioRecordingCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            } catch (JSONException e) {
                                e.printStackTrace();
                                modifyAudioRecordingCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }

                        }
                    }
            ));
            if (taskID == -1 || BusinessController.getInstance().startTask(taskID) != 0) {
                messageCode = TDMessageCode.TD_DEFAULT_ERROR;
            } else {
                return;
            }
        } else {
            messageCode = TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        modifyAudioRecordingCallBack.onError(messageCode.getValue());
    }

    /**
     * Starts AMR playback of fileName. It returns -1 without touching the callback when the
     * callback or fileName is missing, or when the device is offline or not logged in. Otherwise
     * it returns the SDK's result.
     */
    @Override
    public long startAudioAMRPlay(String fileName, TDStartAudioAMRPlayCallBack startAudioAMRPlayCallBack) {
        if (startAudioAMRPlayCallBack == null) {
            return -1;
        }
        if (fileName == null) {
            return -1;
        }
        if ("".equals(fileName)) {
            return -1;
        }
        // The login handle is required even though the playback call below does not take it.
        if (getIsOnline() == 1) {
            if (getLogonFd() == -1) {
                return -1;
            }
        } else {
            return -1;
        }
        // The callback is stored before playback starts, so it is already set when the SDK begins
        // reporting.
        setStartAudioAMRPlayCallBack(startAudioAMRPlayCallBack);
        return BusinessController.getInstance().sdkStartAudioAMRPlay(1, fileName);
    }

    /**
     * There is no online or login check; the value goes straight to the SDK.
     */
    @Override
    public int stopAudioAMRPlay(long audioPlay) {
        return BusinessController.getInstance().sdkStopAudioAMRPlay(audioPlay);
    }

    /**
     * Adds a recording through sdkManageAudioRecording with 0 as the second argument. It follows
     * the same reply rules as modifyAudioRecording.
     */
    @Override
    public void addAudioRecord(RecordingAudioEx recordingAudioEx, final TDAddAudioRecordCallBack addAudioRecordCallBack) {
        if (addAudioRecordCallBack == null) {
            return;
        }
        if (recordingAudioEx == null) {
            return;
        }
        TDMessageCode messageCode = TDMessageCode.TD_DEFAULT_ERROR;
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            long taskID = BusinessController.getInstance().sdkManageAudioRecording(getLogonFd(), 0, recordingAudioEx,0, new MessageCallBackController(
                    new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long taskID, String buf, int optTaskType, final int bufSize) {
                            BusinessController.getInstance().stopTaskEx(taskID);
                            if (buf == null || "".equals(buf)) {
                                L.e("MessageNotify buf == null");
                                addAudioRecordCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            try {
                                JSONObject mResultObject = new JSONObject(buf);
                                int ret = mResultObject.getInt("ret");
                                if (ret == 0) {
                                    addAudioRecordCallBack.onSuccess(ret);
                                    return;
                                }
                                addAudioRecordCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            } catch (JSONException e) {
                                e.printStackTrace();
                                addAudioRecordCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }

                        }
                    }
            ));
            if (taskID == -1 || BusinessController.getInstance().startTask(taskID) != 0) {
                messageCode = TDMessageCode.TD_DEFAULT_ERROR;
            } else {
                return;
            }
        } else {
            messageCode = TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        addAudioRecordCallBack.onError(messageCode.getValue());

    }

    /**
     * Neither the path nor the device state is checked here. The path goes to the SDK with the
     * same leading 1 that startAudioAMRPlay uses.
     */
    @Override
    public int startRecordAMR(String amrRecordingsPath) {
        return BusinessController.getInstance().sdkStartRecordAMR(1,amrRecordingsPath);
    }

    @Override
    public int stopRecordAMR(int Handle) {
        return BusinessController.getInstance().sdkStopRecordAMR(Handle);
    }

    /**
     * Reads the per-channel alert plan status. On success the callback receives content.statelist
     * as a JSONArray.
     */
    @Override
    public void getChanelAlertPlanStatus(AlertPlanChannelsStatus alertPlanChannelsStatus, final TDGetChanelAlertPlanStatusCallBack getChanelAlertPlanStatusCallBack) {
        if (getChanelAlertPlanStatusCallBack == null) {
            return;
        }
        if (alertPlanChannelsStatus == null) {
            return;
        }
        TDMessageCode messageCode = TDMessageCode.TD_DEFAULT_ERROR;
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            long taskID = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0,63, alertPlanChannelsStatus, new MessageCallBackController(
                    new MessageCallBackController.MessageCallBackControllerListener() {

                        @Override
                        public void MessageNotify(long taskID, String buf, int optTaskType, final int bufSize) {
                            BusinessController.getInstance().stopTaskEx(taskID);
                            if (buf == null || "".equals(buf)) {
                                L.e("MessageNotify buf == null");
                                getChanelAlertPlanStatusCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            try {
                                JSONObject mResultObject = new JSONObject(buf);
                                // Here a missing "ret" is checked explicitly rather than left to
                                // getInt to throw.
                                if (mResultObject.has("ret")) {
                                    int ret = mResultObject.optInt("ret");
                                    if (ret == 0) {
                                        JSONObject jsonObject = mResultObject.getJSONObject("content");
                                        if (jsonObject == null) {
                                            getChanelAlertPlanStatusCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                            return;
                                        }
                                        // If content or statelist is missing, getJSONObject or
                                        // getJSONArray throws, and the catch reports
                                        // TD_HTTPS_DATA_ERROR.
                                        JSONArray jsonArray = jsonObject.getJSONArray("statelist");
                                        getChanelAlertPlanStatusCallBack.onSuccess(jsonArray);

                                    } else {
                                        getChanelAlertPlanStatusCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    }
                                } else {
                                    getChanelAlertPlanStatusCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                getChanelAlertPlanStatusCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }

                        }
                    }
            ));
            if (taskID == -1 || BusinessController.getInstance().startTask(taskID) != 0) {
                messageCode = TDMessageCode.TD_DEFAULT_ERROR;
            } else {
                return;
            }
        } else {
            messageCode = TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        getChanelAlertPlanStatusCallBack.onError(messageCode.getValue());
    }

    /**
     * Writes the per-channel alert plan enable flags. A non-zero ret and a missing ret both report
     * TD_HTTPS_DATA_ERROR.
     */
    @Override
    public void setChannelsAlertPlanEnable(ChannelProtectEnable channelProtectEnable, final TDSetChannelsAlertPlanEnableCallBack setChannelsAlertPlanEnableCallBack) {
        if (setChannelsAlertPlanEnableCallBack == null) {
            return;
        }
        if (channelProtectEnable == null) {
            return;
        }
        TDMessageCode messageCode = TDMessageCode.TD_DEFAULT_ERROR;
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            long taskID = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, 62, channelProtectEnable, new MessageCallBackController(
                    new MessageCallBackController.MessageCallBackControllerListener() {

                        @Override
                        public void MessageNotify(long taskID, String buf, int optTaskType, final int bufSize) {
                            BusinessController.getInstance().stopTaskEx(taskID);
                            if (buf == null || "".equals(buf)) {
                                L.e("MessageNotify buf == null");
                                setChannelsAlertPlanEnableCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            try {
                                JSONObject mResultObject = new JSONObject(buf);
                                if (mResultObject.has("ret")) {
                                    int ret = mResultObject.optInt("ret");
                                    if (ret == 0) {
                                        setChannelsAlertPlanEnableCallBack.onSuccess(ret);
                                    } else {
                                        setChannelsAlertPlanEnableCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    }
                                } else {
                                    BusinessController.getInstance().getLastErrorCode();
                                    setChannelsAlertPlanEnableCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
            ));
            if (taskID == -1 || BusinessController.getInstance().startTask(taskID) != 0) {
                messageCode = TDMessageCode.TD_DEFAULT_ERROR;
            } else {
                return;
            }
        } else {
            messageCode = TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        setChannelsAlertPlanEnableCallBack.onError(messageCode.getValue());
    }

    /**
     * Reads the face picture upload progress. On success the callback receives iProgress.
     */
    @Override
    public void getProgressNum(final TDGetProgressNumCallBack getProgressNumCallBack) {
        if (getProgressNumCallBack == null) {
            return;
        }
        TDMessageCode messageCode = TDMessageCode.TD_DEFAULT_ERROR;
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            long taskID = BusinessController.getInstance().sdkGetUploadfacePicProgress(getLogonFd(), 0, new MessageCallBackController(
                    new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long taskID, String buf, int optTaskType, final int bufSize) {
                            BusinessController.getInstance().stopTaskEx(taskID);
                            if (buf == null || "".equals(buf)) {
                                L.e("MessageNotify buf == null");
                                getProgressNumCallBack.onError(TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            try {
                                JSONObject mResultObject = new JSONObject(buf);
                                if (mResultObject.has("ret")) {
                                    int ret = mResultObject.optInt("ret");
                                    if (ret==0) {
                                        JSONObject content = mResultObject.getJSONObject("content");
                                        // Both keys must be present, and iResult must be 0 or 1.
                                        // Any other value ends with TD_DEFAULT_ERROR before
                                        // iProgress is read.
                                        if (content.has("iResult")&&content.has("iProgress")){
                                            int result = content.optInt("iResult");
                                            if (result!=0&&result!=1){
                                                getProgressNumCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                                return;
                                            }
                                            int iProgress = content.optInt("iProgress");
                                            getProgressNumCallBack.onSuccess(iProgress);
                                        }else {
                                            getProgressNumCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                        }
                                    }else {
                                        getProgressNumCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    }
                                }else {
                                    getProgressNumCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // This method reports TD_DEFAULT_ERROR for a reply that does not
                                // parse. TD_HTTPS_DATA_ERROR is used only for an empty reply.
                                getProgressNumCallBack.onError(TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        }
                    }
            ));
            if (taskID == -1 || BusinessController.getInstance().startTask(taskID) != 0) {
                messageCode = TDMessageCode.TD_DEFAULT_ERROR;
            } else {
                return;
            }
        } else {
            messageCode = TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        getProgressNumCallBack.onError(messageCode.getValue());
    }

    /**
     * Starts a face picture upload. The return values follow different rules: -1 for a null
     * callback, the value of TD_SDK_DEVICE_NOT_ONLINE when the device is offline or not logged in,
     * and otherwise the SDK's result.
     */
    @Override
    public int startUploadFacePic(DeploymentInfo mDeploymentInfo, TDStartUploadFacePicCallBack startUploadFacePicCallBack) {
        if (startUploadFacePicCallBack == null) {
            return -1;
        }
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            // The callback is stored before the upload starts. The SDK call gets null where the
            // other calls in this class pass a MessageCallBackController.
            setStartUploadFacePicCallBack(startUploadFacePicCallBack);
            return BusinessController.getInstance().sdkStartUploadFacePic(getLogonFd(), mDeploymentInfo, null);
        }
        return TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue();
    }

    
}
