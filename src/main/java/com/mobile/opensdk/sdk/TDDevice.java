/*
 * Forwards queries and settings for one device to the TDDeviceBaseInfo that TDDeviceManage
 * currently holds for its id. Only the id is kept, and each method looks the info up again. A
 * handle made before the device is registered, or kept after it is removed, can still be called;
 * it just fails. The callback-taking methods report through TDSDKListener callbacks rather than by
 * return value. getHostCloudInfo returns its result directly and answers null instead.
 */
package com.mobile.opensdk.sdk;

import com.mobile.common.po.CloudAccount;
import com.mobile.common.po.DeviceVersion;
import com.mobile.common.po.VideoParam;
import com.mobile.opensdk.bean.ConfigDevTime;
import com.mobile.opensdk.bean.TDDeviceBaseInfo;
import com.mobile.opensdk.business.TDDeviceManage;
import com.mobile.opensdk.sdk.bean.TDConstants;

/**
 * Handle of one device registered in TDDeviceManage, named by its device id. Each call goes to
 * the device as it is now; when the device is gone the callback gets TD_SDK_DEVICE_NOT_ONLINE.
 */
public class TDDevice {
    /**
     * This is the handle's only state, and the device info is never cached, so two handles with
     * the same id reach the same device.
     */
    private final String deviceId;

    public TDDevice(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Returns null when TDDeviceManage has no info for this id, and every forwarding method checks
     * that first. Because it is protected, subclasses and this package can use the same lookup.
     */
    protected TDDeviceBaseInfo getDeviceInfo() {
        return TDDeviceManage.getInstance().getDeviceInfoByDeviceId(deviceId);
    }

    /**
     * Read from the enum on each call rather than kept in a field, and shared by every
     * callback-taking method below.
     */
    protected static int notOnline() {
        return TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue();
    }

    public CloudAccount getHostCloudInfo(String productId) {
        TDDeviceBaseInfo info = getDeviceInfo();
        // Null means either that the device is not registered or that its info has no account for
        // this productId; the caller cannot tell which.
        return info == null ? null : info.getHostCloudInfo(productId);
    }

    public void getVideoParam(int channel, TDSDKListener.TDGetVideoParamCallBack callBack) {
        TDDeviceBaseInfo info = getDeviceInfo();
        if (info == null) {
            // A null callback is allowed and leaves the offline case silent. On the online path
            // the callback goes to TDDeviceBaseInfo unchanged, null included.
            if (callBack != null) {
                callBack.onError(notOnline());
            }
            return;
        }
        info.getVideoParam(channel, callBack);
    }

    public void setVideoParam(int channel, VideoParam videoParam, TDSDKListener.TDSetVideoParamCallBack callBack) {
        TDDeviceBaseInfo info = getDeviceInfo();
        if (info == null) {
            if (callBack != null) {
                callBack.onError(notOnline());
            }
            return;
        }
        info.setVideoParam(channel, videoParam, callBack);
    }

    public void getDevTimeEnable(ConfigDevTime configDevTime, TDSDKListener.TDGetDevTimeEnable callBack) {
        TDDeviceBaseInfo info = getDeviceInfo();
        if (info == null) {
            // TDGetDevTimeEnable has no onError, so the not-online code goes to its failure method
            // instead.
            if (callBack != null) {
                callBack.getGetDevTimeEnableFailed(notOnline());
            }
            return;
        }
        info.getDevTimeEnable(configDevTime, callBack);
    }

    /**
     * This takes the same TDGetDevTimeEnable type as the getter, so an offline failure for a set
     * also arrives through getGetDevTimeEnableFailed.
     */
    public void setDevTimeEnable(ConfigDevTime configDevTime, TDSDKListener.TDGetDevTimeEnable callBack) {
        TDDeviceBaseInfo info = getDeviceInfo();
        if (info == null) {
            if (callBack != null) {
                callBack.getGetDevTimeEnableFailed(notOnline());
            }
            return;
        }
        info.setDevTimeEnable(configDevTime, callBack);
    }

    public void getDeviceVersionInfo(TDSDKListener.TDGetDeviceVersionInfoCallBack callBack) {
        TDDeviceBaseInfo info = getDeviceInfo();
        if (info == null) {
            if (callBack != null) {
                callBack.onError(notOnline());
            }
            return;
        }
        info.getDeviceVersionInfo(callBack);
    }

    public void getP2PDeviceVersionInfo(TDSDKListener.TDGetP2PDeviceVersionInfoCallBack callBack) {
        TDDeviceBaseInfo info = getDeviceInfo();
        if (info == null) {
            if (callBack != null) {
                callBack.onError(notOnline());
            }
            return;
        }
        info.getP2PDeviceVersionInfo(callBack);
    }

    public void getP2PDeviceUpdateVersionInfo(DeviceVersion oldVersion, TDSDKListener.TDGetP2PDeviceUpdateVersionInfoCallBack callBack) {
        TDDeviceBaseInfo info = getDeviceInfo();
        if (info == null) {
            if (callBack != null) {
                callBack.onError(notOnline());
            }
            return;
        }
        // oldVersion goes through to TDDeviceBaseInfo unchanged; this method neither reads nor
        // checks it, null included.
        info.getP2PDeviceUpdateVersionInfo(oldVersion, callBack);
    }

    public void startP2PDeviceUpdate(DeviceVersion version, TDSDKListener.TDStartP2PDeviceUpdateCallBack callBack) {
        TDDeviceBaseInfo info = getDeviceInfo();
        if (info == null) {
            if (callBack != null) {
                callBack.onError(notOnline());
            }
            return;
        }
        // The info fetched above is held in a local, so it is still used if the device leaves
        // TDDeviceManage between the lookup and this call.
        info.startP2PDeviceUpdate(version, callBack);
    }

    public void modifyDeviceVersion(DeviceVersion version, TDSDKListener.TDModifyDeviceVersionCallBack callBack) {
        TDDeviceBaseInfo info = getDeviceInfo();
        if (info == null) {
            if (callBack != null) {
                callBack.onError(notOnline());
            }
            return;
        }
        info.modifyDeviceVersion(version, callBack);
    }
}
