/*
 * Builds each request from its name and a map of the given key and value pairs, then answers it
 * with a failure on the default thread pool without contacting any server. A null callback gets
 * nothing, not even a failure.
 */
package com.mobile.wiget.alisdk;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.login.ILoginCallback;
import com.aliyun.iot.aep.sdk.login.ILogoutCallback;
import com.aliyun.iot.aep.sdk.threadpool.ThreadPool;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the device SDK's client of the Aliyun IoT cloud API (account, binding, sharing,
 * events and notices of Ali devices; part of the Aliyun IoT stand-in, see
 * com.mobile.wiget.BusinessController). The cloud cannot be reached from this client: each request
 * is built with its name and parameters and fails with an IOException, on a worker thread as
 * the cloud client answers; an account login fails, a logout succeeds (no account is logged in).
 */
public class TDAliAPIClient {
    static final int NOT_REACHABLE = 4201;

    private static TDAliAPIClient instance;

    public static synchronized TDAliAPIClient getInstance() {
        if (instance == null) {
            instance = new TDAliAPIClient();
        }
        return instance;
    }

    private static Map<String, Object> params(Object... keysAndValues) {
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    private void send(String name, Map<String, Object> params, final IoTCallback callback) {
        final IoTRequest request = new IoTRequest(name, params);
        if (callback == null) {
            return;
        }
        ThreadPool.DefaultThreadPool.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(request, new IOException("the Aliyun IoT cloud is not reachable: " + request.getPath()));
            }
        });
    }

    public void userLoginWithUserName(String userName, String password, final ILoginCallback callback) {
        if (callback == null) {
            return;
        }
        ThreadPool.DefaultThreadPool.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                callback.onLoginFailed(NOT_REACHABLE, "the Aliyun account service is not reachable");
            }
        });
    }

    public void userLogout(final ILogoutCallback callback) {
        if (callback == null) {
            return;
        }
        ThreadPool.DefaultThreadPool.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                callback.onLogoutSuccess();
            }
        });
    }

    public void getDeviceList(IoTCallback callback) {
        send("getDeviceList", params(), callback);
    }

    public void getSubDeviceList(String iotId, IoTCallback callback) {
        send("getSubDeviceList", params("iotId", iotId), callback);
    }

    public void bindDevice(String productKey, String deviceName, IoTCallback callback) {
        send("bindDevice", params("productKey", productKey, "deviceName", deviceName), callback);
    }

    public void unbindAccountAndDev(String iotId, IoTCallback callback) {
        send("unbindAccountAndDev", params("iotId", iotId), callback);
    }

    public void unbindDeviceByDeviceId(String iotId, IoTCallback callback) {
        send("unbindDeviceByDeviceId", params("iotId", iotId), callback);
    }

    public void unBindByManagerWithUserId(String targetIdentityId, List<String> iotIds, IoTCallback callback) {
        send("unBindByManagerWithUserId", params("targetIdentityId", targetIdentityId, "iotIdList", iotIds), callback);
    }

    public void updateHostNameByDeviceId(String iotId, String nickName, IoTCallback callback) {
        send("updateHostNameByDeviceId", params("iotId", iotId, "nickName", nickName), callback);
    }

    public void getListBindingWithIotId(String iotId, IoTCallback callback) {
        send("getListBindingWithIotId", params("iotId", iotId), callback);
    }

    public void shareDeviceWithIotId(List<String> iotIds, String account, IoTCallback callback) {
        send("shareDeviceWithIotId", params("iotIdList", iotIds, "accountAttr", account), callback);
    }

    public void getShareDeviceName(String iotId, String identityId, IoTCallback callback) {
        send("getShareDeviceName", params("iotId", iotId, "identityId", identityId), callback);
    }

    public void setShareDeviceName(String iotId, String identityId, String name, IoTCallback callback) {
        send("setShareDeviceName", params("iotId", iotId, "identityId", identityId, "name", name), callback);
    }

    public void kickoff(String iotId, String identityId, String channels, IoTCallback callback) {
        send("kickoff", params("iotId", iotId, "identityId", identityId, "channels", channels), callback);
    }

    public void getSpeechUrlUrl(String iotId, String text, String language, IoTCallback callback) {
        send("getSpeechUrlUrl", params("iotId", iotId, "text", text, "language", language), callback);
    }

    public void getDeviceNoticeConfigList(String iotId, IoTCallback callback) {
        send("getDeviceNoticeConfigList", params("iotId", iotId), callback);
    }

    public void setDeviceNoticeConfig(int noticeEnabled, long eventId, String iotId, IoTCallback callback) {
        send("setDeviceNoticeConfig", params("noticeEnabled", noticeEnabled, "eventId", eventId, "iotId", iotId), callback);
    }

    public void modifyAlarmReadStatus(String eventIds, IoTCallback callback) {
        send("modifyAlarmReadStatus", params("eventIds", eventIds), callback);
    }

    public void getEventInfoByIotIds(String eventId, List<String> iotIds, boolean withPicture, boolean withVideo,
                                     IoTCallback callback) {
        send("getEventInfoByIotIds", params("eventId", eventId, "iotIdList", iotIds,
                "withPicture", withPicture, "withVideo", withVideo), callback);
    }

    public void loadEventListWithDeviceIdArray(int pageStart, int pageSize, String iotId, long beginTime, long endTime,
                                               int eventType, String eventId, String identityId, List<String> iotIds,
                                               int alarmType, int readStatus, int channel, IoTCallback callback) {
        send("loadEventListWithDeviceIdArray", params("pageStart", pageStart, "pageSize", pageSize, "iotId", iotId,
                "beginTime", beginTime, "endTime", endTime, "eventType", eventType, "eventId", eventId,
                "identityId", identityId, "iotIdList", iotIds, "alarmType", alarmType, "readStatus", readStatus,
                "channel", channel), callback);
    }
}
