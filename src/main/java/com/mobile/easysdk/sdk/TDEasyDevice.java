package com.mobile.easysdk.sdk;

import com.mobile.opensdk.sdk.TDDevice;
import com.mobile.opensdk.sdk.TDSDKListener;

/**
 * Device handle that TDEasySDK hands to the screens.
 */
public class TDEasyDevice extends TDDevice {

    public TDEasyDevice(String deviceId) {
        super(deviceId);
    }

    /** The device's version information (getDeviceVersionInfo, under the name the screens use). */
    public void getDeviceVersionInto(TDSDKListener.TDGetDeviceVersionInfoCallBack callBack) {
        getDeviceVersionInfo(callBack);
    }
}
