package com.mobile.opensdk.business;

import com.mobile.common.po.CommonSwitch;
import com.mobile.common.po.ConfigOsdInfo;
import com.mobile.common.po.RecRule;
import com.mobile.common.po.ServerTimeRecordEnable;
import com.mobile.common.po.TaskSchedule;
import com.mobile.opensdk.bean.AlertConfig;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.bean.TDEnumeration;
import com.mobile.opensdk.bean.VideoAlertLineConfig;
import com.mobile.opensdk.sdk.TDSDKListener;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.mobile.wiget.util.L;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device operations that build a config request, send it through BusinessController, and report
 * the parsed JSON reply through the caller's callback. Every method follows the same order: reject
 * a null callback, check the device is online, create the request, start it. Each failure before
 * the start is reported synchronously.
 */
public class TDMSDeviceInfo extends TDDeviceBaseInfo implements MessageCallBackController.MessageCallBackControllerListener {
    @Override
    public void getRecordModeInfo(int channel, final TDSDKListener.TDGetRecordModeInfoCallBack getRecordModeInfoCallBack) {
        // Without a callback there is nowhere to report a result, so nothing is sent.
        if (null == getRecordModeInfoCallBack) {
            L.e("getRecordModeInfoCallBack == null");
            return;
        }
        TDConstants.TDMessageCode failedMessageCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        // A device counts as usable only when it is marked online (1) and holds a logon handle
        // other than -1. Otherwise the caller gets TD_SDK_DEVICE_NOT_ONLINE and no request is
        // sent.
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            ServerTimeRecordEnable serverTimeRecordEnable = new ServerTimeRecordEnable();
            serverTimeRecordEnable.setType(1);
            long gcTk = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channel, 33, serverTimeRecordEnable, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long tk, String buf, int bufLength, int err) {
                    // The task is stopped using the handle passed to the callback before the reply
                    // is inspected. Every return path below therefore leaves no running task, and
                    // no branch needs its own cleanup.
                    BusinessController.getInstance().stopTaskEx(tk);
                    if (null != buf && !"".equals(buf)) {
                        try {
                            JSONObject ret = new JSONObject(buf);
                            // Only a "ret" of 0 is treated as success. Any other value is reported
                            // as a data error before "content" is read.
                            if (0 == ret.getInt("ret")) {
                                JSONObject jsonObject = ret.getJSONObject("content");
                                if (null == jsonObject || "".equals(jsonObject)) {
                                    getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    return;
                                }
                                ServerTimeRecordEnable serverTimeRecordEnable = new ServerTimeRecordEnable();
                                // "storage_time" and each rule field are read with getInt. A
                                // missing or non-numeric field throws JSONException, and the whole
                                // reply is reported as a data error rather than partly filled.
                                serverTimeRecordEnable.setStorage_time(jsonObject.getInt("storage_time"));
                                JSONArray jsonArray = jsonObject.getJSONArray("time_record");
                                // Each entry of "time_record" is placed by its array position, so
                                // the first entry is slot 0. Days the reply does not include stay
                                // null in the 7-slot array.
                                TaskSchedule[] taskScheduleList = new TaskSchedule[7]; // 一周7天
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonChildObject = (JSONObject) jsonArray.get(i);
                                    JSONArray jsonRecordRuleArray = jsonChildObject.getJSONArray("rec_rule");
                                    TaskSchedule taskSchedule = new TaskSchedule(); // 任务计划
                                    RecRule[] recRules = new RecRule[4]; // 每天有4个录制规则
                                    for (int j = 0; j < jsonRecordRuleArray.length(); j++) {
                                        RecRule recRule = new RecRule();
                                        JSONObject jsonRecordRule = (JSONObject) jsonRecordRuleArray.get(j);
                                        recRule.setEnable(jsonRecordRule.getInt("enable"));
                                        recRule.setMode(jsonRecordRule.getInt("mode"));
                                        recRule.setStart_time(jsonRecordRule.getInt("start_time"));
                                        recRule.setEnd_time(jsonRecordRule.getInt("end_time"));
                                        // Rules are stored by their position in "rec_rule". With 2
                                        // rules in the reply, slots 2 and 3 stay null.
                                        recRules[j] = recRule;
                                        taskSchedule.setRec_rule(recRules);
                                    }
                                    taskScheduleList[i] = taskSchedule;
                                    serverTimeRecordEnable.setTime_record(taskScheduleList);
                                }
                                // A reply whose "time_record" array is empty still succeeds, with
                                // only the storage time set.
                                getRecordModeInfoCallBack.onSuccess(serverTimeRecordEnable);
                            } else {
                                getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    } else {
                        L.e("MessageNotify buf == null");
                        getRecordModeInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                }
            }));
            // -1 means the request could not be created and no reply will ever arrive. The caller
            // is told at once, and the return keeps the trailing onError from firing a second
            // time.
            if (gcTk == -1) {
                getRecordModeInfoCallBack.onError(failedMessageCode.getValue());
                return;
            }
            // startTask returning 0 means the request was sent. From then on, the result reaches
            // the caller only through MessageNotify, so the method returns here. Any other value
            // falls through to the trailing onError with the default error code.
            long stTk = BusinessController.getInstance().startTask(gcTk);
            if (stTk == 0) {
                return;
            }
        } else {
            failedMessageCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        getRecordModeInfoCallBack.onError(failedMessageCode.getValue());
    }

    @Override
    public void modifyChannelName(int channel, String channelName, final TDSDKListener.TDModifyChannelNameCallBack modifyChannelNameCallBack) {
        if (null == modifyChannelNameCallBack) {
            L.e("modifyChannelNameCallBack == null");
            return;
        }
        TDConstants.TDMessageCode failedMessageCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            ConfigOsdInfo configOsdInfo = new ConfigOsdInfo();
            try {
                if (getiAddType() == TDEnumeration.ConnType.DDNS.getValue()) {
                    // A connection added through DDNS sends the name as GB2312 bytes; every other
                    // connection type sends UTF-8. The byte length differs between the two, e.g.
                    // one Chinese character is 2 bytes in GB2312 and 3 bytes in UTF-8.
                    configOsdInfo.caption_byte = channelName.getBytes("gb2312");
                } else {
                    configOsdInfo.caption_byte = channelName.getBytes("UTF-8");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            }
            // The request is sent even if encoding failed above. In that case caption_byte is left
            // as the new object holds it.
            long stk = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channel, 8, configOsdInfo, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long tk, String buf, int bufLength, int err) {
                    BusinessController.getInstance().stopTaskEx(tk);
                    if (null != buf && !"".equals(buf)) {
                        try {
                            JSONObject jsonRoot = new JSONObject(buf);
                            int ret = jsonRoot.getInt("ret");
                            if (ret == 0) {
                                modifyChannelNameCallBack.onSuccess(ret);
                            } else {
                                // On a non-zero "ret" the caller gets the controller's last error
                                // code, not the "ret" value from the reply.
                                int errorCode = BusinessController.getInstance().getLastErrorCode();
                                modifyChannelNameCallBack.onError(errorCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    } else {
                        L.e("MessageNotify buf == null");
                        modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                }
            }));
            // Same contract as the other methods: -1 means no request was created, so the error is
            // reported here and the method returns.
            if (stk == -1) {
                modifyChannelNameCallBack.onError(failedMessageCode.getValue());
                return;
            }
            long start = BusinessController.getInstance().startTask(stk);
            if (start == 0) {
                return;
            }
        } else {
            failedMessageCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        modifyChannelNameCallBack.onError(failedMessageCode.getValue());
    }

    @Override
    public void getAlterEnableState(int channel, final TDSDKListener.TDGetAlterEnableStateCallBack getAlterEnableStateCallBack) {
        if (null == getAlterEnableStateCallBack) {
            L.e("getAlterEnableStateCallBack == null");
            return;
        }
        TDConstants.TDMessageCode messageCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            CommonSwitch commonSwitch = new CommonSwitch();
            // The channel is set both on the request object and as the call argument.
            commonSwitch.setChnNum(channel);
            commonSwitch.setCmd(4); // 这里是固定值
            // The count of 1 matches the single state value read from the reply below.
            commonSwitch.setCount(1); // 每次请求一个吧
            long stk = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channel, 70, commonSwitch, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long tk, String buf, int bufLength, int err) {
                    BusinessController.getInstance().stopTaskEx(tk);
                    if (null != buf && !"".equals(buf)) {
                        try {
                            JSONObject jsonObject = new JSONObject(buf);
                            // optInt returns 0 when "ret" is absent, so a reply without "ret"
                            // passes this check and goes on to read "content". This differs from
                            // getRecordModeInfo, where getInt makes a missing "ret" a
                            // JSONException and a data error.
                            if (jsonObject.optInt("ret") != 0) {
                                getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            JSONObject contentJson = jsonObject.optJSONObject("content");
                            JSONArray jsonArray = contentJson.optJSONArray("state");
                            // An absent or empty "state" array is reported as a data error rather
                            // than passed on as a default state.
                            if (null == jsonArray || jsonArray.length() <= 0) {
                                L.e("jsonArray == null || jsonArray.length() <= 0");
                                getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                return;
                            }
                            // 目前只支持一个吧,返回多个也无法处理
                            int state = (Integer) jsonArray.get(0);
                            getAlterEnableStateCallBack.onSuccess(state);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    } else {
                        // An empty reply is reported here with the default error, not the data
                        // error used by the other branches.
                        getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }));
            if (stk == -1) {
                getAlterEnableStateCallBack.onError(messageCode.getValue());
                return;
            }
            // Any startTask result other than 0 is reported with the generic default error.
            messageCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            long tk = BusinessController.getInstance().startTask(stk);
            if (tk == 0) {
                return;
            }
        } else {
            messageCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        getAlterEnableStateCallBack.onError(messageCode.getValue());

    }

    @Override
    public void setAlterEnableState(int channel, boolean enable, final TDSDKListener.TDSetAlterEnableStateCallBack setAlterEnableStateCallBack) {
        if (null == setAlterEnableStateCallBack) {
            L.e("setAlterEnableStateCallBack == null");
            return;
        }
        TDConstants.TDMessageCode messageCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            CommonSwitch commonSwitch = new CommonSwitch();
            commonSwitch.setChnNum(channel);
            commonSwitch.setCmd(4); // 这里是固定值
            commonSwitch.setCount(1); // 通道数量 每次请求一个
            // The status array holds one entry to match the count of 1: enable true sends 1 and
            // false sends 0.
            int[] state = new int[1];
            if (enable) {
                state[0] = 1;
            } else {
                state[0] = 0;
            }
            commonSwitch.setStatus(state);
            long stk = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channel, 69, commonSwitch, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long tk, String buf, int bufLength, int err) {
                    // 先停止
                    BusinessController.getInstance().stopTaskEx(tk);
                    if (null != buf && !"".equals(buf)) {
                        try {
                            JSONObject jsonObject = new JSONObject(buf);
                            // The callback is invoked from this method only when the reply
                            // contains "ret".
                            if (jsonObject.has("ret")) {
                                int ret = jsonObject.getInt("ret");
                                if (ret == 0) {
                                    setAlterEnableStateCallBack.onSuccess(ret);
                                } else {
                                    int errorCode = BusinessController.getInstance().getLastErrorCode();
                                    setAlterEnableStateCallBack.onError(errorCode);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            setAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } else {
                        setAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }));
            if (stk == -1) {
                messageCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
                setAlterEnableStateCallBack.onError(messageCode.getValue());
                return;
            }
            // Any startTask result other than 0 falls through and is reported with the generic
            // default error.
            messageCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            long tk = BusinessController.getInstance().startTask(stk);
            if (tk == 0) {
                return;
            }
        } else {
            messageCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        setAlterEnableStateCallBack.onError(messageCode.getValue());
    }

    @Override
    public void saveAlertPointList(final int channel, final VideoAlertLineConfig videoAlertLineConfig, final TDSDKListener.TDSaveAlertPointListCallBack saveAlertPointListCallBack) {
        if (null == saveAlertPointListCallBack) {
            L.e("setOldAlertPlanStateCallBack == null");
            return;
        }
        TDConstants.TDMessageCode messageCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            // The alert line config is sent as given by the caller; this method does not inspect
            // or change it.
            long stk = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channel, 74, videoAlertLineConfig, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long tk, String buf, int bufLength, int err) {
                    // 先停止
                    BusinessController.getInstance().stopTaskEx(tk);
                    if (null != buf && !"".equals(buf)) {
                        try {
                            JSONObject jsonObject = new JSONObject(buf);
                            // A reply without "ret" is reported with the default error rather than
                            // treated as success.
                            if (jsonObject.has("ret")) {
                                int ret = jsonObject.getInt("ret");
                                if (ret == 0) {
                                    saveAlertPointListCallBack.onSuccess(ret);
                                } else {
                                    int errorCode = BusinessController.getInstance().getLastErrorCode();
                                    saveAlertPointListCallBack.onError(errorCode);
                                }
                            } else {
                                saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } else {
                        saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }));
            if (stk == -1) {
                messageCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
                saveAlertPointListCallBack.onError(messageCode.getValue());
                return;
            }
            messageCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            long tk = BusinessController.getInstance().startTask(stk);
            if (tk == 0) {
                return;
            }
        } else {
            messageCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        saveAlertPointListCallBack.onError(messageCode.getValue());
    }

    @Override
    public void setOldAlertPlanState(AlertConfig alertConfig, final TDSDKListener.TDSetOldAlertPlanStateCallBack setOldAlertPlanStateCallBack) {
        if (null == setOldAlertPlanStateCallBack) {
            L.e("setOldAlertPlanStateCallBack == null");
            return;
        }
        TDConstants.TDMessageCode messageCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            // This request uses the alert channel upload call and takes no channel argument; the
            // target comes from alertConfig.
            long stk = BusinessController.getInstance().sdkUploadAlertChannelConfig(getLogonFd(), alertConfig, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long tk, String buf, int bufLength, int err) {
                    BusinessController.getInstance().stopTaskEx(tk);
                    if (null != buf && !"".equals(buf)) {
                        try {
                            JSONObject jsonObject = new JSONObject(buf);
                            if (jsonObject.has("ret")) {
                                int ret = jsonObject.getInt("ret");
                                if (ret == 0) {
                                    setOldAlertPlanStateCallBack.onSuccess(ret);
                                } else {
                                    int errorCode = BusinessController.getInstance().getLastErrorCode();
                                    setOldAlertPlanStateCallBack.onError(errorCode);
                                }
                            } else {
                                // A reply that parses but has no "ret" is reported as a data
                                // error, while an empty reply below gets the default error.
                                setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                        }
                    } else {
                        setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }));
            if (stk == -1) {
                messageCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
                setOldAlertPlanStateCallBack.onError(messageCode.getValue());
                return;
            }
            messageCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            long tk = BusinessController.getInstance().startTask(stk);
            if (tk == 0) {
                return;
            }
        } else {
            messageCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        setOldAlertPlanStateCallBack.onError(messageCode.getValue());
    }

    @Override
    public void getVideoAlertLinePoint(final int channel, final int mAlertType, final TDSDKListener.TDGetVideoAlertLinePointCallBack getVideoAlertLinePointCallBack) {
        if (null == getVideoAlertLinePointCallBack) {
            L.e("getVideoAlertLinePointCallBack == null");
            return;
        }
        TDConstants.TDMessageCode messageCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            // The request carries both the alert type and the channel so the reply describes that
            // one line config.
            VideoAlertLineConfig videoAlertLineConfig = new VideoAlertLineConfig();
            videoAlertLineConfig.setAlertType(mAlertType);
            videoAlertLineConfig.setChannel(channel);
            long stk = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channel, 73, videoAlertLineConfig, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                @Override
                public void MessageNotify(long tk, String buf, int bufLength, int err) {
                    BusinessController.getInstance().stopTaskEx(tk);
                    if (null != buf && !"".equals(buf)) {
                        try {
                            JSONObject jsonObject = new JSONObject(buf);
                            // Every failure in this reply handler, including a missing "content",
                            // is reported with the default error code.
                            if (jsonObject.optInt("ret") != 0) {
                                L.e("ret != 0");
                                getVideoAlertLinePointCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                            }
                            JSONObject contentJson = jsonObject.optJSONObject("content");
                            if (null == contentJson) {
                                L.e("contentJson == null");
                                getVideoAlertLinePointCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                            }
                            contentJson.optInt("alert_type");
                            JSONArray pointsJsonArray = contentJson.optJSONArray("point_info");
                            // An absent or empty "point_info" array is an error. A non-empty one
                            // is handed to the caller as the raw JSONArray, without parsing the
                            // points here.
                            if (null == pointsJsonArray || pointsJsonArray.length() <= 0) {
                                L.e("pointsJsonArray == null || pointsJsonArray.length() <= 0");
                                getVideoAlertLinePointCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                            }
                            getVideoAlertLinePointCallBack.onSuccess(pointsJsonArray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getVideoAlertLinePointCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } else {
                        getVideoAlertLinePointCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }));

            if (stk == -1) {
                messageCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
                getVideoAlertLinePointCallBack.onError(messageCode.getValue());
                return;
            }
            messageCode = TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
            long tk = BusinessController.getInstance().startTask(stk);
            if (tk == 0) {
                return;
            }
        } else {
            messageCode = TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE;
        }
        getVideoAlertLinePointCallBack.onError(messageCode.getValue());
    }
}
