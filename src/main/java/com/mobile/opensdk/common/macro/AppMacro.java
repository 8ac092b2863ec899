package com.mobile.opensdk.common.macro;

/**
 * Values of the open SDK: the online state and the command codes of the WiFi camera settings.
 */
public class AppMacro {
    /** TDDeviceBaseInfo.getIsOnline() of a logged-on device */
    public static final int DEVICE_IS_ONLINE = 1;

    public static final int GET_DEVICE_SYS_CONFIG = 80;
    public static final int SET_DEVICE_SYS_CONFIG = 81;
    public static final int GET_DEVICE_FACTORYID = 82;
    public static final int SET_WIFIIPC_WIFI_PARAM = 83;
    public static final int SET_WIFIIPC_WIFIWORKMODE = 84;

    private AppMacro() {
    }
}
