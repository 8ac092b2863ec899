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
 * This is a device handle whose methods send configuration requests through BusinessController.
 * Each method answers through the callback it is given, either from the reply in MessageNotify or
 * directly when the request cannot be started.
 */
public class TDDeviceInfo extends TDDeviceBaseInfo implements Serializable, MessageCallBackController.MessageCallBackControllerListener {

    @Override
    public void getVideoAlertType(int channelId, final TDSDKListener.TDGetVideoAlertTypeCallBack getVideoAlertTypeCallBack) {
        // Without a callback there is nowhere to deliver the result, so the request is never sent.
        if (getVideoAlertTypeCallBack == null) {
            L.e("getVideoAlertTypeCallBack == null");
            return;
        }

        // A request is made only when the device is marked online (1) and holds a logon handle
        // other than -1. Otherwise the caller gets TD_SDK_DEVICE_NOT_ONLINE and nothing is sent.
        if (getIsOnline() == 1 && getLogonFd() != -1) {
            VideoAlertTypeList videoAlertTypeList = new VideoAlertTypeList();
            videoAlertTypeList.setChannel(channelId);
            // The call only creates a task and returns its id, or -1 when creation fails. The
            // reply arrives later on the listener below.
            long result = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channelId, 72, videoAlertTypeList
                    , new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long invokerId, String buf, int bufLen, int arg2) {
                            // The task is stopped before the reply is inspected, so it ends on
                            // every path below, including the error returns.
                            BusinessController.getInstance().stopTaskEx(invokerId);
                            // A null or empty reply falls through to TD_DEFAULT_ERROR at the end
                            // of the listener.
                            if (buf != null && !"".equals(buf)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(buf);
                                    // optInt returns 0 when "ret" is absent, so a reply without
                                    // "ret" is treated as success and parsing goes on to
                                    // "content". The failure code comes from getLastErrorCode(),
                                    // not from the value of "ret".
                                    int ret = jsonObject.optInt("ret");
                                    if (ret != 0) {
                                        int errorCode = BusinessController.getInstance().getLastErrorCode();
                                        getVideoAlertTypeCallBack.onError(errorCode);
                                        return;
                                    }

                                    JSONObject contentJson = jsonObject.optJSONObject("content");
                                    if (contentJson == null) {
                                        L.e("contentJson == null");
                                        getVideoAlertTypeCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                        return;
                                    }

                                    JSONArray alertList = contentJson.optJSONArray("select_type_list");
                                    // An empty list is treated like a missing one, so onSuccess is
                                    // never called with a type taken from an empty list.
                                    if (alertList == null || alertList.length() <= 0) {
                                        L.e("alertList == null");
                                        getVideoAlertTypeCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                        return;
                                    }
                                    // Only a count of exactly 1 yields a type. With
                                    // {"select_type_count":1,"select_type_list":[3]} the caller
                                    // gets 3, but with count 2 and list [1,2], or with the count
                                    // missing, it gets 0 even though the list is non-empty.
                                    int selectTypeCount = contentJson.optInt("select_type_count");
                                    int currentType = 0;
                                    if (selectTypeCount == 1 && alertList.length() > 0) {
                                        currentType = alertList.getInt(0);
                                    }
                                    getVideoAlertTypeCallBack.onSuccess(currentType);
                                    return;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    getVideoAlertTypeCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    return;
                                }
                            }
                            getVideoAlertTypeCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }));
            // startTask returns 0 once the task is running. In that case the result comes only
            // through MessageNotify. A creation failure (-1) or a nonzero start result is reported
            // as TD_DEFAULT_ERROR immediately.
            if (result != -1) {
                result = BusinessController.getInstance().startTask(result);
                if (result == 0) {
                    return;
                }
            }
            getVideoAlertTypeCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        } else {
            getVideoAlertTypeCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
    }

    @Override
    public void getVideoAlertLinePoint(int channelId, int alertType, final TDSDKListener.TDGetVideoAlertLinePointCallBack getVideoAlertLinePointCallBack) {
        if (getVideoAlertLinePointCallBack == null) {
            L.e("getVideoAlertLinePointCallBack == null");
            return;
        }

        if (getIsOnline() == 1 && getLogonFd() != -1) {
            VideoAlertLineConfig videoAlertLineConfig = new VideoAlertLineConfig();
            videoAlertLineConfig.setAlertType(alertType);
            videoAlertLineConfig.setChannel(channelId);
            long result = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channelId, 73, videoAlertLineConfig
                    , new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long invokerId, String buf, int bufLen, int arg2) {
                            BusinessController.getInstance().stopTaskEx(invokerId);
                            if (buf != null && !"".equals(buf)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(buf);
                                    int ret = jsonObject.optInt("ret");
                                    // Every failure in this method, including a nonzero "ret", is
                                    // reported as TD_DEFAULT_ERROR, and no last error code is
                                    // read.
                                    if (ret != 0) {
                                        L.e("ret != 0");
                                        getVideoAlertLinePointCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                        return;
                                    }

                                    JSONObject contentJson = jsonObject.optJSONObject("content");
                                    if (contentJson == null) {
                                        L.e("contentJson == null");
                                        getVideoAlertLinePointCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                        return;
                                    }

                                    contentJson.optInt("alert_type");
                                    // The caller receives the raw "point_info" array, and only
                                    // when it has at least one element.
                                    JSONArray pointsJsonArray = contentJson.optJSONArray("point_info");
                                    if (pointsJsonArray == null || pointsJsonArray.length() <= 0) {
                                        L.e("pointsJsonArray == null || pointsJsonArray.length() <= 0");
                                        getVideoAlertLinePointCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                        return;
                                    }
                                    getVideoAlertLinePointCallBack.onSuccess(pointsJsonArray);
                                    return;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    getVideoAlertLinePointCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    return;
                                }
                            }
                            getVideoAlertLinePointCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }));
            if (result != -1) {
                result = BusinessController.getInstance().startTask(result);
                if (result == 0) {
                    return;
                }
            }
            getVideoAlertLinePointCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        } else {
            getVideoAlertLinePointCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
    }

    @Override
    public void setOldAlertPlanState(AlertConfig alertConfig, final TDSDKListener.TDSetOldAlertPlanStateCallBack setOldAlertPlanStateCallBack) {
        if (setOldAlertPlanStateCallBack == null) {
            L.e("setOldAlertPlanStateCallBack == null");
            return;
        }

        if (getIsOnline() == 1 && getLogonFd() != -1) {
            // This uploads alertConfig in a single call, with no channel or command number passed
            // separately.
            long result = BusinessController.getInstance().sdkUploadAlertChannelConfig(getLogonFd(), alertConfig
                    , new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long invokerId, String buf, int bufLen, int arg2) {
                            BusinessController.getInstance().stopTaskEx(invokerId);
                            if (buf != null && !"".equals(buf)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(buf);
                                    // Unlike the getters, which use optInt, a reply here must
                                    // carry "ret". A missing key is reported as
                                    // TD_HTTPS_DATA_ERROR, and success passes the value 0 through
                                    // to onSuccess.
                                    if (jsonObject.has("ret")) {
                                        int ret = jsonObject.getInt("ret");
                                        if (ret == 0) {
                                            setOldAlertPlanStateCallBack.onSuccess(ret);
                                            return;
                                        }
                                        int errorCode = BusinessController.getInstance().getLastErrorCode();
                                        setOldAlertPlanStateCallBack.onError(errorCode);
                                        return;
                                    }
                                    setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    return;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    return;
                                }
                            }
                            setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }));

            if (result != -1) {
                result = BusinessController.getInstance().startTask(result);
                if (result == 0) {
                    return;
                }
            }

            setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        } else {
            setOldAlertPlanStateCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
    }

    @Override
    public void saveAlertPointList(int channelId, VideoAlertLineConfig videoAlertLineConfig, final TDSDKListener.TDSaveAlertPointListCallBack saveAlertPointListCallBack) {
        if (saveAlertPointListCallBack == null) {
            L.e("setOldAlertPlanStateCallBack == null");
            return;
        }

        if (getIsOnline() == 1 && getLogonFd() != -1) {
            // The config is sent with the caller's channelId as given. The alert type and points
            // come from videoAlertLineConfig itself.
            long result = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channelId, 74, videoAlertLineConfig
                    , new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long invokerId, String buf, int bufLen, int arg2) {
                            BusinessController.getInstance().stopTaskEx(invokerId);
                            if (buf != null && !"".equals(buf)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(buf);
                                    // A missing "ret" is reported as TD_DEFAULT_ERROR here, while
                                    // setOldAlertPlanState reports TD_HTTPS_DATA_ERROR for the
                                    // same case.
                                    if (jsonObject.has("ret")) {
                                        int ret = jsonObject.getInt("ret");
                                        if (ret == 0) {
                                            saveAlertPointListCallBack.onSuccess(ret);
                                            return;
                                        }
                                        int errorCode = BusinessController.getInstance().getLastErrorCode();
                                        saveAlertPointListCallBack.onError(errorCode);
                                        return;
                                    }
                                    saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    return;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    return;
                                }
                            }
                            saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }));

            if (result != -1) {
                result = BusinessController.getInstance().startTask(result);
                if (result == 0) {
                    return;
                }
            }
            saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        } else {
            saveAlertPointListCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
    }

    @Override
    public void setAlterEnableState(int channelId, boolean isEnable, final TDSDKListener.TDSetAlterEnableStateCallBack setAlterEnableStateCallBack) {
        if (setAlterEnableStateCallBack == null) {
            L.e("setAlterEnableStateCallBack == null");
            return;
        }

        if (getIsOnline() == 1 && getLogonFd() != -1) {
            CommonSwitch commonSwitch = new CommonSwitch();
            commonSwitch.setChnNum(channelId);
            commonSwitch.setCmd(4);
            commonSwitch.setCount(1);
            // The status array has one entry to match setCount(1). The entry is 1 for enabled and
            // 0 for disabled.
            int[] status = new int[1];
            if (isEnable) {
                status[0] = 1;
            } else {
                status[0] = 0;
            }
            commonSwitch.setStatus(status);
            long result = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channelId, 69, commonSwitch
                    , new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long invokerId, String buf, int bufLen, int arg2) {
                            BusinessController.getInstance().stopTaskEx(invokerId);
                            if (buf != null && !"".equals(buf)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(buf);
                                    // Success passes the value 0 to onSuccess. A nonzero "ret"
                                    // reports the SDK's last error code instead of the reply's
                                    // value.
                                    if (jsonObject.has("ret")) {
                                        int ret = jsonObject.getInt("ret");
                                        if (ret == 0) {
                                            setAlterEnableStateCallBack.onSuccess(ret);
                                            return;
                                        }
                                        int errorCode = BusinessController.getInstance().getLastErrorCode();
                                        setAlterEnableStateCallBack.onError(errorCode);
                                        return;
                                    }
                                    return;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    setAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    return;
                                }
                            }
                            setAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }));

            if (result != -1) {
                result = BusinessController.getInstance().startTask(result);
                if (result == 0) {
                    return;
                }
            }
            setAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        } else {
            setAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
    }

    @Override
    public void getAlterEnableState(int channelId, final TDSDKListener.TDGetAlterEnableStateCallBack getAlterEnableStateCallBack) {
        if (getAlterEnableStateCallBack == null) {
            L.e("getAlterEnableStateCallBack == null");
            return;
        }

        if (getIsOnline() == 1 && getLogonFd() != -1) {
            CommonSwitch commonSwitch = new CommonSwitch();
            commonSwitch.setChnNum(channelId);
            // These are the same cmd and count values that setAlterEnableState sends, but no
            // status array is attached for a read.
            commonSwitch.setCmd(4);
            commonSwitch.setCount(1);
            long result = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channelId, 70, commonSwitch
                    , new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long invokerId, String buf, int bufLen, int arg2) {
                            BusinessController.getInstance().stopTaskEx(invokerId);
                            if (buf != null && !"".equals(buf)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(buf);
                                    int ret = jsonObject.optInt("ret");
                                    // A nonzero "ret" maps to TD_HTTPS_DATA_ERROR rather than to
                                    // getLastErrorCode().
                                    if (ret != 0) {
                                        getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                        return;
                                    }

                                    JSONObject contentJson = jsonObject.optJSONObject("content");
                                    // A missing "content" object and a missing or empty "state"
                                    // array lead to the same error. Only the first element of
                                    // "state" is reported.
                                    JSONArray jsonArray = contentJson == null ? null : contentJson.optJSONArray("state");
                                    if (jsonArray == null || jsonArray.length() <= 0) {
                                        L.e("jsonArray == null || jsonArray.length() <= 0");
                                        getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                        return;
                                    }
                                    int state = (Integer) jsonArray.get(0);
                                    getAlterEnableStateCallBack.onSuccess(state);
                                    return;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    return;
                                }
                            }
                            getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    }));
            if (result != -1) {
                result = BusinessController.getInstance().startTask(result);
                if (result == 0) {
                    return;
                }
            }
            getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        } else {
            getAlterEnableStateCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
    }

    @Override
    public void modifyChannelName(int channelId, String channelName, final TDSDKListener.TDModifyChannelNameCallBack modifyChannelNameCallBack) {

        if (modifyChannelNameCallBack == null) {
            L.e("modifyChannelNameCallBack == null");
            return;
        }

        if (getIsOnline() == 1 && getLogonFd() != -1) {
            ConfigOsdInfo param = new ConfigOsdInfo();
            try {
                // The caption encoding depends on the connection type: DDNS devices get GB2312
                // bytes and every other type gets UTF-8. channelName must be non-null, because
                // getBytes is called on it directly.
                if (getiAddType() == TDEnumeration.ConnType.DDNS.getValue()) {
                    param.caption_byte = channelName.getBytes("gb2312");
                } else {
                    param.caption_byte = channelName.getBytes("UTF-8");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            }

            // param carries only the encoded caption. The reply is parsed with getInt, so "ret" is
            // required.
            long result = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channelId, 8, param
                    , new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long invokerId, String buf, int bufLen, int arg2) {
                            BusinessController.getInstance().stopTaskEx(invokerId);
                            if (buf != null && !"".equals(buf)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(buf);
                                    // getInt throws JSONException when "ret" is absent, so a reply
                                    // without it ends up in the catch block and is reported as
                                    // TD_HTTPS_DATA_ERROR.
                                    int ret = jsonObject.getInt("ret");
                                    if (ret == 0) {
                                        modifyChannelNameCallBack.onSuccess(ret);
                                        return;
                                    }

                                    int errorCode = BusinessController.getInstance().getLastErrorCode();
                                    modifyChannelNameCallBack.onError(errorCode);
                                    return;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    return;
                                }
                            }
                            // An empty or null reply is reported as TD_HTTPS_DATA_ERROR here,
                            // where the other methods report TD_DEFAULT_ERROR.
                            L.e("MessageNotify buf == null");
                            modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            return;
                        }
                    }));

            if (result != -1) {
                result = BusinessController.getInstance().startTask(result);
                if (result == 0) {
                    return;
                }
            }
            modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        } else {
            modifyChannelNameCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
            return;
        }
    }

}
