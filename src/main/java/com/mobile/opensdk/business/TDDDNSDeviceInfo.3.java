package com.mobile.opensdk.business;
import com.mobile.common.po.CommonSwitch;
import com.mobile.common.po.ConfigOsdInfo;
import com.mobile.opensdk.bean.AlertConfig;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.bean.TDEnumeration;
import com.mobile.opensdk.bean.VideoAlertLineConfig;
import com.mobile.opensdk.bean.VideoAlertTypeList;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.mobile.wiget.util.L;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device implementation in which each request below is sent to the device as a task through
 * BusinessController. The result comes back to an anonymous MessageCallBackController listener,
 * which parses the JSON reply and passes the outcome to the caller's callback.
 */
public class TDDDNSDeviceInfo extends TDDeviceBaseInfo implements Serializable, MessageCallBackController.MessageCallBackControllerListener {

    @Override
    public void getAlterEnableState(int channel, final TDSDKListener.TDGetAlterEnableStateCallBack getAlterEnableStateCallBack) {
        // Every later path calls the callback. A null callback makes the method return at once
        // without sending anything.
        if(getAlterEnableStateCallBack==null){
            L.e("getAlterEnableStateCallBack == null");
            return;
        }
        TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;

        // The device must be online (isOnline 1) and logged on (logonFd not -1). Otherwise nothing
        // is sent and the caller gets TD_SDK_DEVICE_NOT_ONLINE.
        if(getIsOnline()==1&&getLogonFd()!=-1){
            CommonSwitch commonSwitch = new CommonSwitch();
            commonSwitch.setChnNum(channel);
            // Cmd 4 matches the value setAlterEnableState writes. This get uses config id 70, and
            // that setter uses 69.
            commonSwitch.setCmd(4);
            commonSwitch.setCount(1);
            long taskKey = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channel, 70, commonSwitch, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long taskKey, String content, int nLen, int i1) {
                    BusinessController.getInstance().stopTaskEx(taskKey);
                    if(content!=null&&!"".equals(content)){
                        try {
                            JSONObject jSonObject = new JSONObject(content);
                            // optInt returns 0 when "ret" is absent or not numeric, so a reply
                            // without "ret" goes on to the "content" parsing.
                            int ret = jSonObject.optInt("ret");
                            if(ret!=0){
                                getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            JSONObject contentJson = jSonObject.optJSONObject("content");
                            JSONArray jsonArray = contentJson == null ? null : contentJson.optJSONArray("state");
                            if(jsonArray!=null&&jsonArray.length()>0){
                                // Only the first entry of "state" is reported, because channel was
                                // sent with count 1. The cast requires the entry to be an integer
                                // JSON value.
                                int enable = (Integer) jsonArray.get(0);
                                getAlterEnableStateCallBack.onSuccess(enable);
                            }else{
                                L.e("jsonArray == null || jsonArray.length() <= 0");
                                getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }else{
                        getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }));
            // taskKey -1 means the task could not be created. A task that was created but whose
            // startTask returned nonzero keeps the initial TD_DEFAULT_ERROR. Either way the code
            // falls through to the single onError below. The listener is then not expected to
            // report.
            if (taskKey != -1) {
                if (BusinessController.getInstance().startTask(taskKey) == 0) {
                    return;
                }
            } else {
                errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            }
        }else{
            errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        // This line is reached only when the request was never started: the device is offline, the
        // task was not created, or startTask failed.
        getAlterEnableStateCallBack.onError(errorCode.getValue());
    }

    @Override
    public void modifyChannelName(int channel, String channelName,final TDSDKListener.TDModifyChannelNameCallBack modifyChannelNameCallBack) {
        if(modifyChannelNameCallBack==null){
            L.e("modifyChannelNameCallBack == null");
            return;
        }
        TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        if(getIsOnline()==1&&getLogonFd()!=-1){
            ConfigOsdInfo configOsdInfo = new ConfigOsdInfo();
            try {
                // The byte encoding of the caption depends on the connection type: DDNS devices
                // get GB2312 and all others get UTF-8. A two-character Chinese name is 4 bytes in
                // GB2312 but 6 in UTF-8, so the same name gives a different caption_byte length
                // per connection type. channelName must not be null, because getBytes is called on
                // it.
                if (getiAddType()== TDEnumeration.ConnType.DDNS.getValue()) {
                    configOsdInfo.caption_byte = channelName.getBytes("gb2312");
                }else{
                    configOsdInfo.caption_byte = channelName.getBytes("UTF-8");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                modifyChannelNameCallBack.onError( TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            }
            // The listener calls stopTaskEx before it parses anything. This frees the task on
            // every exit path, including the JSON exception paths. The same order is used in every
            // method here.
            long taskKey = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channel, 8, configOsdInfo, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long taskKey, String content, int nLen, int nType) {
                    BusinessController.getInstance().stopTaskEx(taskKey);
                    if(content!=null&&!"".equals(content)){
                        try {
                            JSONObject jSonObject = new JSONObject(content);
                            // getInt throws JSONException when "ret" is missing or not a number.
                            // That case reaches the catch block and is reported as
                            // TD_HTTPS_DATA_ERROR. The methods that use optInt("ret") read a
                            // missing key as 0, which counts as success.
                            int ret = jSonObject.getInt("ret");
                            if(ret==0){
                                modifyChannelNameCallBack.onSuccess(ret);
                                return;
                            }
                            // A nonzero ret is not passed on as the error. The error comes from
                            // BusinessController's last error code instead.
                            int errorCode = BusinessController.getInstance().getLastErrorCode();
                            modifyChannelNameCallBack.onError(errorCode);
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        L.e("MessageNotify buf == null");
                    }
                    modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }));
            if (taskKey != -1) {
                if (BusinessController.getInstance().startTask(taskKey) == 0) {
                    return;
                }
            } else {
                errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            }
        }else{
            errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        modifyChannelNameCallBack.onError(errorCode.getValue());
    }

    /**
     * 设置告警暂停状态
     *
     */
    @Override
    public void setVideoAlertPause(int channel, int paused, final TDSDKListener.TDSetVideoAlertPauseCallBack setVideoAlertPauseCallBack) {
        if(setVideoAlertPauseCallBack==null){
            L.e("setVideoAlertPauseCallBack == null");
            return;
        }
        TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        if(getIsOnline()==1&&getLogonFd()!=-1){
            CommonSwitch commonSwitch = new CommonSwitch();
            commonSwitch.setChnNum(channel);
            commonSwitch.setCmd(3);
            // count must equal the length of the status array set on the next line. Here that is
            // one element, paused.
            commonSwitch.setCount(1);//count 为数据一共有多少个，这里只传一个状态
            // paused is sent as given, with no range check.
            commonSwitch.setStatus(new int[]{paused});
            // Config id 69 is also used by setAlterEnableState. The two requests differ only in
            // cmd: 3 here and 4 there.
            long taskKey = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channel, 69,commonSwitch , new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long taskKey, String content, int nLen, int i1) {
                    BusinessController.getInstance().stopTaskEx(taskKey);

                    if(content!=null&&!"".equals(content)){
                        try {
                            JSONObject jSonObject = new JSONObject(content);
                            int ret = jSonObject.optInt("ret");
                            // Any nonzero ret is reported as TD_HTTPS_DATA_ERROR, not as the
                            // device's code. On success, onSuccess receives 0.
                            if(ret!=0){
                                setVideoAlertPauseCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            setVideoAlertPauseCallBack.onSuccess(ret);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            setVideoAlertPauseCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }else{
                        setVideoAlertPauseCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }));
            if (taskKey != -1) {
                if (BusinessController.getInstance().startTask(taskKey) == 0) {
                    return;
                }
            } else {
                errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            }
        }else{
            errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        setVideoAlertPauseCallBack.onError(errorCode.getValue());
    }

    /**
     * 获取告警选择类型
     *
     */
    @Override
    public void getVideoAlertType(int channel,final TDSDKListener.TDGetVideoAlertTypeCallBack getVideoAlertTypeCallBack) {
        if(getVideoAlertTypeCallBack==null){
            L.e("getVideoAlertTypeCallBack == null");
            return;
        }
        TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;

        if(getIsOnline()==1&&getLogonFd()!=-1){
            VideoAlertTypeList videoAlertTypeList = new VideoAlertTypeList();
            videoAlertTypeList.setChannel(channel);
            long taskKey = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channel, 72, videoAlertTypeList, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long taskKey, String content, int nLen, int i1) {
                    BusinessController.getInstance().stopTaskEx(taskKey);
                    if(content!=null&&!"".equals(content)){
                        try {
                            JSONObject jSonObject = new JSONObject(content);
                            int ret = jSonObject.optInt("ret");
                            if(ret!=0){
                                // Like ret in modifyChannelName, a nonzero ret is replaced by
                                // BusinessController's last error code before it is reported.
                                ret = BusinessController.getInstance().getLastErrorCode();
                                getVideoAlertTypeCallBack.onError(ret);
                                return;
                            }
                            JSONObject contentJson = jSonObject.optJSONObject("content");
                            if(contentJson == null){
                                L.e("contentJson == null");
                                getVideoAlertTypeCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            JSONArray alertList = contentJson.optJSONArray("select_type_list");
                            // An empty or missing select_type_list is an error, even though a
                            // missing count alone would still give success with type 0.
                            if(alertList==null||alertList.length()<=0){
                                L.e("alertList == null");
                                getVideoAlertTypeCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            // A type is reported only when select_type_count is exactly 1. With a
                            // count of 2 and a list of [1, 3], the result is 0, not 1. A missing
                            // count also reads as 0 and yields type 0.
                            int typeCount = contentJson.optInt("select_type_count");
                            int type = 0;
                            if (typeCount==1&&alertList.length()>0){
                                type = alertList.getInt(0);
                            }
                            getVideoAlertTypeCallBack.onSuccess(type);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getVideoAlertTypeCallBack.onError( TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }else{
                        getVideoAlertTypeCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }));
            if (taskKey != -1) {
                if (BusinessController.getInstance().startTask(taskKey) == 0) {
                    return;
                }
            } else {
                errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            }

        }else{
            errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        getVideoAlertTypeCallBack.onError(errorCode.getValue());
    }

    /**
     * 获取布防告警 画线点
     *
     * @param channel      通道
     * @param type         告警类型
     */
    @Override
    public void getVideoAlertLinePoint(int channel, int type,final TDSDKListener.TDGetVideoAlertLinePointCallBack getVideoAlertLinePointCallBack) {
        if(getVideoAlertLinePointCallBack==null){
            L.e("getVideoAlertLinePointCallBack == null");
            return;
        }
        TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        if(getIsOnline()==1&&getLogonFd()!=-1){
            VideoAlertLineConfig videoAlertLineConfig = new VideoAlertLineConfig();
            // The alert type and the channel are both carried in the request object as well as in
            // the channel argument.
            videoAlertLineConfig.setAlertType(type);
            videoAlertLineConfig.setChannel(channel);
            long taskKey = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channel, 73, videoAlertLineConfig, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long taskKey, String content, int nLen, int i1) {
                    BusinessController.getInstance().stopTaskEx(taskKey);
                    if(content!=null&&!"".equals(content)){
                        try {
                            JSONObject jSonObject = new JSONObject(content);
                            int ret = jSonObject.optInt("ret");
                            // Every failure in this method, whether a bad ret, missing content,
                            // missing or empty points, or a parse error, is reported as
                            // TD_DEFAULT_ERROR.
                            if(ret!=0){
                                L.e("ret != 0");
                                getVideoAlertLinePointCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                            }
                            JSONObject contentJson = jSonObject.optJSONObject("content");
                            if(contentJson == null){
                                L.e("contentJson == null");
                                getVideoAlertLinePointCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                            }
                            contentJson.optInt("alert_type");
                            JSONArray pointsJsonArray = contentJson.optJSONArray("point_info");
                            if(pointsJsonArray == null || pointsJsonArray.length() <=0){
                                L.e("pointsJsonArray == null || pointsJsonArray.length() <= 0");
                                getVideoAlertLinePointCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                            }
                            // The point_info array is handed over as raw JSON. The caller parses
                            // the individual points.
                            getVideoAlertLinePointCallBack.onSuccess(pointsJsonArray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getVideoAlertLinePointCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }else{
                        getVideoAlertLinePointCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }));
            if (taskKey != -1) {
                if (BusinessController.getInstance().startTask(taskKey) == 0) {
                    return;
                }
            } else {
                errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            }

        }else{
            errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        getVideoAlertLinePointCallBack.onError(errorCode.getValue());
    }

    /**
     * 设置报警布防状态老版本
     */
    @Override
    public void setOldAlertPlanState(AlertConfig alertInfo,final TDSDKListener.TDSetOldAlertPlanStateCallBack setOldAlertPlanStateCallBack) {
        if(setOldAlertPlanStateCallBack==null){
            L.e("setOldAlertPlanStateCallBack == null");
            return;
        }
        TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        if(getIsOnline()==1&&getLogonFd()!=-1){
            // This request goes through sdkUploadAlertChannelConfig with the whole AlertConfig. It
            // does not pass a channel argument, unlike the config-id requests in the other
            // methods.
            long taskKey = BusinessController.getInstance().sdkUploadAlertChannelConfig(getLogonFd(), alertInfo, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long taskKey, String content, int nLen, int i1) {
                    BusinessController.getInstance().stopTaskEx(taskKey);
                    if(content!=null&&!"".equals(content)){
                        try {
                            JSONObject jSonObject = new JSONObject(content);
                            // A reply without "ret" is reported as TD_HTTPS_DATA_ERROR. A nonzero
                            // ret is replaced by BusinessController's last error code.
                            if(jSonObject.has("ret")){
                                int ret =  jSonObject.getInt("ret");
                                if(ret==0){
                                    setOldAlertPlanStateCallBack.onSuccess(ret);
                                    return;
                                }
                                ret = BusinessController.getInstance().getLastErrorCode();
                                setOldAlertPlanStateCallBack.onError(ret);
                            }else{
                                setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }else{
                        setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }));
            if (taskKey != -1) {
                if (BusinessController.getInstance().startTask(taskKey) == 0) {
                    return;
                }
            } else {
                errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            }
        }else{
            errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        setOldAlertPlanStateCallBack.onError(errorCode.getValue());
    }

    /**
     * 保存告警画线点
     *
     * @param channel      通道
     */
    @Override
    public void saveAlertPointList(int channel, VideoAlertLineConfig alertPointsConfig,final TDSDKListener.TDSaveAlertPointListCallBack saveAlertPointListCallBack) {
        if(saveAlertPointListCallBack==null){
            L.e("setOldAlertPlanStateCallBack == null");
            return;
        }
        TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        long taskKey;
        if(getIsOnline()==1&&getLogonFd()!=-1){
            // Config id 74 saves points in the same VideoAlertLineConfig form that id 73 reads in
            // getVideoAlertLinePoint.
            taskKey = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channel, 74, alertPointsConfig, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long taskKey, String content, int nLen, int i1) {
                    BusinessController.getInstance().stopTaskEx(taskKey);
                    if(content!=null&&!"".equals(content)){
                        try {
                            JSONObject jSonObject = new JSONObject(content);
                            // Here a reply without "ret" is reported as TD_DEFAULT_ERROR, not
                            // TD_HTTPS_DATA_ERROR as in setOldAlertPlanState.
                            if(jSonObject.has("ret")){
                                int ret =  jSonObject.getInt("ret");
                                if(ret==0){
                                    saveAlertPointListCallBack.onSuccess(ret);
                                    return;
                                }
                                ret = BusinessController.getInstance().getLastErrorCode();
                                saveAlertPointListCallBack.onError(ret);
                            }else{
                                saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }else{
                        saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }));
            if (taskKey != -1) {
                if (BusinessController.getInstance().startTask(taskKey) == 0) {
                    return;
                }
            } else {
                errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            }
        }else{
            errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        saveAlertPointListCallBack.onError(errorCode.getValue());
    }

    /**
     * 设置是否接收报警
     */
    @Override
    public void setAlterEnableState(int channel, boolean isReciveAlert,final TDSDKListener.TDSetAlterEnableStateCallBack setAlterEnableStateCallBack) {
        if(setAlterEnableStateCallBack==null){
            L.e("setAlterEnableStateCallBack == null");
            return;
        }
        TDConstants.TDMessageCode errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        if(getIsOnline()==1&&getLogonFd()!=-1){
            CommonSwitch commonSwitch = new CommonSwitch();
            commonSwitch.setChnNum(channel);
            commonSwitch.setCmd(4);
            commonSwitch.setCount(1);
            // The boolean is sent as one status value, 1 to receive alerts and 0 to stop, matching
            // setCount(1).
            commonSwitch.setStatus(isReciveAlert?new int[]{1}:new int[]{0});
            long taskKey = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channel, 69, commonSwitch, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long taskKey, String content, int nLen, int i1) {
                    BusinessController.getInstance().stopTaskEx(taskKey);
                    if(content!=null&&!"".equals(content)){
                        try {
                            JSONObject jSonObject = new JSONObject(content);
                            // Only replies that contain "ret" reach onSuccess or onError in this
                            // branch. A nonzero ret is reported as BusinessController's last error
                            // code.
                            if(jSonObject.has("ret")){
                                int ret =  jSonObject.getInt("ret");
                                if(ret==0){
                                    setAlterEnableStateCallBack.onSuccess(ret);
                                    return;
                                }
                                ret = BusinessController.getInstance().getLastErrorCode();
                                setAlterEnableStateCallBack.onError(ret);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            setAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }else{
                        setAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }));
            if (taskKey != -1) {
                if (BusinessController.getInstance().startTask(taskKey) == 0) {
                    return;
                }
            } else {
                errorCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            }

        }else{
            errorCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        setAlterEnableStateCallBack.onError(errorCode.getValue());
    }
}
