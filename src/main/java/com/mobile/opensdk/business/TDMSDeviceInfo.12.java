package com.mobile.opensdk.business;
import com.mobile.common.po.AlertPlanChannelsStatus;
import com.mobile.common.po.ChannelProtectEnable;
import com.mobile.common.po.ConfigAlarmLink;
import com.mobile.common.po.DeploymentInfo;
import com.mobile.common.po.RecordingAudioEx;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.mobile.wiget.util.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Operations on one logged-in device. Every asynchronous call follows one pattern. A null callback
 * or null argument returns without calling back. An offline device gets TD_SDK_DEVICE_NOT_ONLINE.
 * A task id of -1 or a non-zero startTask result gets TD_DEFAULT_ERROR. Otherwise the outcome
 * arrives later in MessageNotify.
 */
public class TDMSDeviceInfo extends TDDeviceBaseInfo implements MessageCallBackController.MessageCallBackControllerListener {

 @Override
    public void setSmartAlarmLink(ConfigAlarmLink alarmLink, final TDSDKListener.TDSetSmartAlarmLinkCallBack setSmartAlarmLinkCallBack) {
        if (setSmartAlarmLinkCallBack == null) {
            return;
        }
        if (alarmLink == null) {
            return;
        }
        // Both conditions are required: the device must report online and must hold a login handle
        // other than -1.
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            long nTaskId = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 1, 20, alarmLink, new MessageCallBackController(
                    new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long nTaskID, String strInfo, int cbType, int cbContent) {
                            // The task is stopped before the payload is read, so it is released on
                            // every path, including parse failures.
                            BusinessController.getInstance().stopTaskEx(nTaskID);
                            if (strInfo != null && !"".equals(strInfo)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(strInfo);
                                    // getInt throws when "ret" is missing. The catch then falls
                                    // through to the TD_HTTPS_DATA_ERROR call below.
                                    int ret = jsonObject.getInt("ret");
                                    if (ret == 0) {
                                        setSmartAlarmLinkCallBack.onSuccess(ret);
                                    } else {
                                        // Unlike the other setters, a non-zero ret reports the
                                        // controller's last error code rather than a fixed TD
                                        // code.
                                        int error = BusinessController.getInstance().getLastErrorCode();
                                        setSmartAlarmLinkCallBack.onError(error);
                                    }
                                    // Returning here means the callback is called once. Only a
                                    // JSONException or an empty payload reaches the error call
                                    // below.
                                    return;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                L.e("MessageNotify buf == null");
                            }
                            setSmartAlarmLinkCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }));
            // -1 means the task was not created. The error is reported here and startTask is not
            // attempted.
            if (nTaskId == -1){
                setSmartAlarmLinkCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
            long ret = BusinessController.getInstance().startTask(nTaskId);
            if (ret != 0){
                setSmartAlarmLinkCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
        }else{
            setSmartAlarmLinkCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }
    }




    @Override
    public void deleteAudioRecording(String aRName, final TDSDKListener.TDDeleteAudioRecordingCallBack deleteAudioRecordingCallBack) {
        if (deleteAudioRecordingCallBack == null) {
            return;
        }
        if (aRName == null) {
            return;
        }
        // An empty name returns silently like a null one, and the callback is not invoked.
        if ("".equals(aRName)) {
            return;
        }
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            long nTaskId = BusinessController.getInstance().sdkDeleteAudioRecording(getLogonFd(), aRName, new MessageCallBackController(
                    new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long nTaskId, String buf, int type, int e) {
                            // 停止任务
                            BusinessController.getInstance().stopTaskEx(nTaskId);
                            if (buf != null && !"".equals(buf)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(buf);
                                    int ret = jsonObject.getInt("ret");
                                    if (ret == 0) {
                                        deleteAudioRecordingCallBack.onSuccess(ret);
                                    }else{
                                        // Here a non-zero ret is reported as TD_HTTPS_DATA_ERROR,
                                        // the same code as an unreadable payload.
                                        deleteAudioRecordingCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    }
                                    return;
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                            } else {
                                L.e("MessageNotify buf == null");
                            }
                            deleteAudioRecordingCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }));
            if (nTaskId == -1){
                deleteAudioRecordingCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
            long ret = BusinessController.getInstance().startTask(nTaskId);
            if (ret != 0){
                deleteAudioRecordingCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
        }else{
            deleteAudioRecordingCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }
    }


    @Override
    public void modifyAudioRecording(RecordingAudioEx recordingAudioEx, final TDSDKListener.TDModifyAudioRecordingCallBack modifyAudioRecordingCallBack) {
        if (modifyAudioRecordingCallBack == null) {
            return;
        }
        if (recordingAudioEx == null) {
            return;
        }
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            // This is the same call as addAudioRecord except for the second argument, which is 4
            // here and 0 there.
            long nTaskId = BusinessController.getInstance().sdkManageAudioRecording(getLogonFd(), 4, recordingAudioEx, 0
                    , new MessageCallBackController(
                    new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long nTaskId, String buf, int type, int e) {
                            // 停止任务
                            BusinessController.getInstance().stopTaskEx(nTaskId);
                            if (buf != null && !"".equals(buf)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(buf);
                                    int ret = jsonObject.getInt("ret");
                                    if (ret == 0) {
                                        modifyAudioRecordingCallBack.onSuccess(ret);
                                    }else{
                                        // A non-zero ret becomes TD_DEFAULT_ERROR, while an
                                        // unreadable or empty payload becomes TD_HTTPS_DATA_ERROR
                                        // below.
                                        modifyAudioRecordingCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    }
                                    return;
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }

                            } else {
                                L.e("MessageNotify buf == null");
                            }
                            modifyAudioRecordingCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }
            ));
            if (nTaskId == -1){
                modifyAudioRecordingCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
            long ret = BusinessController.getInstance().startTask(nTaskId);
            if (ret != 0){
                modifyAudioRecordingCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
        }else{
            modifyAudioRecordingCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }
    }


    /**
     * Returns -1 without calling the callback in these cases: the callback is null, the name is
     * null or empty, or the device is offline.
     */
    @Override
    public long startAudioAMRPlay(String aRName, TDSDKListener.TDStartAudioAMRPlayCallBack startAudioAMRPlayCallBack) {
        if (startAudioAMRPlayCallBack == null) {
            return -1;
        }
        if (aRName == null) {
            return -1;
        }
        if ("".equals(aRName)) {
            return -1;
        }
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            // The callback is kept on the instance rather than passed to the player, so a later
            // play replaces the callback of an earlier one.
            setStartAudioAMRPlayCallBack(startAudioAMRPlayCallBack);
            int aRid = 1;
            // Playback uses the fixed id 1 and no login handle. The returned value is the handle
            // that stopAudioAMRPlay takes.
            return BusinessController.getInstance().sdkStartAudioAMRPlay(aRid,aRName);
        }
        return -1;
    }

    @Override
    public int stopAudioAMRPlay(long handle) {
        return BusinessController.getInstance().sdkStopAudioAMRPlay(handle);
    }

    @Override
    public void addAudioRecord(RecordingAudioEx recordingAudioEx, final TDSDKListener.TDAddAudioRecordCallBack addAudioRecordCallBack) {
        if (addAudioRecordCallBack == null) {
            return;
        }
        if (recordingAudioEx == null) {
            return;
        }
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            // This is the same call as modifyAudioRecording except for the second argument, 0
            // here.
            long nTaskId = BusinessController.getInstance().sdkManageAudioRecording(getLogonFd(), 0, recordingAudioEx, 0
                    , new MessageCallBackController(
                    new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long nTaskId, String buf, int type, int e) {
                            // 停止任务
                            BusinessController.getInstance().stopTaskEx(nTaskId);
                            if (buf != null && !"".equals(buf)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(buf);
                                    int ret = jsonObject.getInt("ret");
                                    if (ret == 0) {
                                        addAudioRecordCallBack.onSuccess(ret);
                                    }else{
                                        addAudioRecordCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    }
                                    return;
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }

                            } else {
                                L.e("MessageNotify buf == null");
                            }
                            addAudioRecordCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }
            ));
            if (nTaskId == -1){
                addAudioRecordCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
            long ret = BusinessController.getInstance().startTask(nTaskId);
            if (ret != 0){
                addAudioRecordCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
        }else{
            addAudioRecordCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }
    }

    @Override
    public int startRecordAMR(String path) {
        // There is no argument or online check. Recording uses the same fixed id 1 as playback.
        int aRid = 1;
        return BusinessController.getInstance().sdkStartRecordAMR(aRid, path);
    }

    @Override
    public int stopRecordAMR(int handle) {
        return BusinessController.getInstance().sdkStopRecordAMR(handle);
    }

    /**
     * Fetches per-channel alert plan state. Every failure after the task has started, including a
     * non-zero ret, is reported as TD_HTTPS_DATA_ERROR.
     */
    @Override
    public void getChanelAlertPlanStatus(AlertPlanChannelsStatus alertPlanChannelsStatus, final TDSDKListener.TDGetChanelAlertPlanStatusCallBack getChanelAlertPlanStatusCallBack) {
        if (getChanelAlertPlanStatusCallBack == null) {
            return;
        }
        if (alertPlanChannelsStatus == null) {
            return;
        }
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            long nTaskId = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 63, alertPlanChannelsStatus, new MessageCallBackController(
                    new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long nTaskID, String strInfo, int cbType, int cbContent) {
                            BusinessController.getInstance().stopTaskEx(nTaskID);
                            if (strInfo != null && !"".equals(strInfo)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(strInfo);
                                    // has("ret") is checked before optInt because optInt falls
                                    // back to 0 for a missing key, and 0 is the success value.
                                    // Without the check, an answer with no "ret" would read as
                                    // success.
                                    if (jsonObject.has("ret")) {
                                        int ret = jsonObject.optInt("ret");
                                        if (ret == 0) {
                                            // getJSONObject and getJSONArray throw when "content"
                                            // or "statelist" is missing. The catch then falls
                                            // through to TD_HTTPS_DATA_ERROR below.
                                            JSONObject jsonArray = jsonObject.getJSONObject("content");
                                            if (jsonArray != null) {
                                                JSONArray jsonArray1 = jsonArray.getJSONArray("statelist");
                                                // The "statelist" array is handed over as parsed,
                                                // with no per-channel conversion.
                                                getChanelAlertPlanStatusCallBack.onSuccess(jsonArray1);
                                            }else{//失败
                                                getChanelAlertPlanStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                            }
                                        }else{//失败
                                            getChanelAlertPlanStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                        }
                                    }else{//失败
                                        getChanelAlertPlanStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    }
                                    return;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                getChanelAlertPlanStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());

                            } else {
                                L.e("MessageNotify buf == null");
                                getChanelAlertPlanStatusCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        }
                    }));
            if (nTaskId == -1){
                getChanelAlertPlanStatusCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
            long ret = BusinessController.getInstance().startTask(nTaskId);
            if (ret != 0){
                getChanelAlertPlanStatusCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
        }else{
            getChanelAlertPlanStatusCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }
    }

    @Override
    public void setChannelsAlertPlanEnable(ChannelProtectEnable channelProtectEnable, final TDSDKListener.TDSetChannelsAlertPlanEnableCallBack setChannelsAlertPlanEnableCallBack) {
        if (setChannelsAlertPlanEnableCallBack == null) {
            return;
        }
        if (channelProtectEnable == null) {
            return;
        }
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            long nTaskId = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, 62, channelProtectEnable, new MessageCallBackController(
                    new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long nTaskID, String strInfo, int cbType, int cbContent) {
                            BusinessController.getInstance().stopTaskEx(nTaskID);
                            if (strInfo != null && !"".equals(strInfo)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(strInfo);
                                    // The has("ret") check keeps a missing key from reading as 0
                                    // through optInt, which would report success.
                                    if (jsonObject.has("ret")) {
                                        int ret = jsonObject.optInt("ret");
                                        if (ret == 0) {
                                            setChannelsAlertPlanEnableCallBack.onSuccess(ret);
                                            return;
                                        }else{//失败
                                            setChannelsAlertPlanEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                        }
                                    }else{//失败
                                        BusinessController.getInstance().getLastErrorCode();
                                        setChannelsAlertPlanEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    }
                                    return;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    return;
                                }

                            } else {
                                L.e("MessageNotify buf == null");
                            }
                            setChannelsAlertPlanEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }));
            if (nTaskId == -1){
                setChannelsAlertPlanEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
            long ret = BusinessController.getInstance().startTask(nTaskId);
            if (ret != 0){
                setChannelsAlertPlanEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
        }else{
            setChannelsAlertPlanEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }
    }

    /**
     * Reads upload progress. Most failures are reported as TD_DEFAULT_ERROR, and only an empty
     * payload is reported as TD_HTTPS_DATA_ERROR.
     */
    @Override
    public void getProgressNum(final TDSDKListener.TDGetProgressNumCallBack getProgressNumCallBack) {
        if (getProgressNumCallBack == null) {
            return;
        }
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            long nTaskId = BusinessController.getInstance().sdkGetUploadfacePicProgress(getLogonFd(), 0, new MessageCallBackController(
                    new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long nTaskID, String strInfo, int cbType, int cbContent) {
                            BusinessController.getInstance().stopTaskEx(nTaskID);
                            if (strInfo != null && !"".equals(strInfo)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(strInfo);
                                    if (jsonObject.has("ret")) {
                                        int ret = jsonObject.optInt("ret");
                                        if (ret == 0) {
                                            // getJSONObject throws when "content" is missing. That
                                            // ends in the catch and becomes TD_DEFAULT_ERROR
                                            // below.
                                            JSONObject jsonArray = jsonObject.getJSONObject("content");
                                            if (jsonArray.has("iResult") && jsonArray.has("iProgress")) {
                                                int iResult = jsonArray.optInt("iResult");
                                                // Both 0 and 1 count as a usable result and pass
                                                // iProgress through. Any other iResult is reported
                                                // as TD_DEFAULT_ERROR.
                                                if(iResult==0 || iResult==1) {
                                                    int iProgress = jsonArray.optInt("iProgress");
                                                    getProgressNumCallBack.onSuccess(iProgress);
                                                }else{//失败
                                                    getProgressNumCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                                }
                                            }else{//失败
                                                getProgressNumCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                            }
                                        }else{//失败
                                            getProgressNumCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                        }
                                    }else{//失败
                                        getProgressNumCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    }
                                    return;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                getProgressNumCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());

                            } else {
                                L.e("MessageNotify buf == null");
                                getProgressNumCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        }
                    }));
            if (nTaskId == -1){
                getProgressNumCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
            long ret = BusinessController.getInstance().startTask(nTaskId);
            if (ret != 0){
                getProgressNumCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }
        }else{
            getProgressNumCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }
    }


    /**
     * Returns -1 only for a null callback. When the device is offline it returns the
     * TD_SDK_DEVICE_NOT_ONLINE code instead of -1. deploymentInfo is passed on without a null
     * check.
     */
    @Override
    public int startUploadFacePic(DeploymentInfo deploymentInfo, TDSDKListener.TDStartUploadFacePicCallBack startUploadFacePicCallBack) {
        if (startUploadFacePicCallBack == null) {
            return -1;
        }
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            // The callback is stored on the instance and the upload call receives null, so a later
            // upload replaces the callback of an earlier one.
            setStartUploadFacePicCallBack(startUploadFacePicCallBack);
            return BusinessController.getInstance().sdkStartUploadFacePic(getLogonFd(), deploymentInfo, null);
        }
        return TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue();
    }



}
