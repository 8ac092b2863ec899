package com.mobile.jni;

import com.mobile.wiget.callback.NetAdminController;

/**
 * Stand-in for the native LAN device search and activation library (NetAdmin; part of the device
 * SDK stand-in, see com.mobile.wiget.BusinessController). No device answers a broadcast search on
 * this host, so a search finds nothing; calls succeed once the library is started.
 */
public class NetAdminJNIAPI {
    private static NetAdminJNIAPI instance;
    private boolean started;
    private NetAdminController notify;

    public static synchronized NetAdminJNIAPI GetInstance() {
        if (instance == null) {
            instance = new NetAdminJNIAPI();
        }
        return instance;
    }

    public int NetAdmin_Startup() {
        started = true;
        return 0;
    }

    public int NetAdmin_Startup_Set_SearchMode(int mode) {
        return started ? 0 : -1;
    }

    public int NetAdmin_Closeup() {
        started = false;
        return 0;
    }

    public int NetAdmin_SetNotify(NetAdminController controller) {
        notify = controller;
        return started ? 0 : -1;
    }

    public int NetAdmin_SetNotifyFunction(NetAdminController controller) {
        notify = controller;
        return 0;
    }

    public int NetAdmin_SeekServers() {
        return started ? 0 : -1;
    }

    public int NetAdmin_ChangeIP(String mac, String localIp, String subnetMask, String gateway, String serverIp) {
        return -1;
    }

    public int NetAdmin_SetDevConfig(int command, Object config) {
        return -1;
    }
}
