package com.mobile.wiget;

import com.mobile.common.po.LogonHostInfo;
import com.mobile.common.vo.FileInfo;
import com.mobile.wiget.callback.MessageCallBackController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the native calls of the easy SDK's platform devices (part of the device SDK stand-in,
 * see BusinessController): the record search of a platform channel and a host's cloud account.
 * Both are answered by the one simulated device behind BusinessController.getInstance().
 */
public class TDEasyBusinessController extends BusinessController {
    private static TDEasyBusinessController uniqueInstance;

    public static synchronized TDEasyBusinessController getInstance() {
        if (uniqueInstance == null) {
            uniqueInstance = new TDEasyBusinessController();
        }
        return uniqueInstance;
    }

    /**
     * Searches the records of fileInfo's channel between its start and end time over the logon;
     * the reply is the JSON array of files, as sdkFindFile answers.
     */
    public long ptSdkFindFileEx(int logonFd, FileInfo fileInfo, LogonHostInfo hostInfo, MessageCallBackController callBack) {
        if (fileInfo == null) {
            return -1;
        }
        return BusinessController.getInstance().sdkFindFile(logonFd, fileInfo.ch, fileInfo.dataType, hostInfo,
                fileInfo.startTime, fileInfo.endTime, callBack);
    }

    /** The host has no cloud storage account: cloud type 0. */
    public String getHostCloudInfo(String hostId) {
        JSONObject account = new JSONObject();
        try {
            account.put("hostId", hostId == null ? "" : hostId);
            account.put("cloudId", "");
            account.put("cloudType", 0);
            account.put("username", "");
            account.put("password", "");
        } catch (JSONException e) {
            return null;
        }
        return account.toString();
    }
}
