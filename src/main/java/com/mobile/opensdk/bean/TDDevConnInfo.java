package com.mobile.opensdk.bean;

/**
 * How to reach a device through a media server (MS): the device and its supervising unit, the
 * media server it is reached through, and the module (storage) to use.
 */
public class TDDevConnInfo {
    private String devId;
    private String devSupId;
    private String clientSupId;
    private String clientSupIp;
    private int clientSupPort;
    private int moduleS;
    private int resType;

    public static TDDevConnInfo getMSDeviceInfo(String devId, String devSupId, String clientSupId, String clientSupIp,
                                                int clientSupPort, int moduleS) {
        TDDevConnInfo info = new TDDevConnInfo();
        info.devId = devId;
        info.devSupId = devSupId;
        info.clientSupId = clientSupId;
        info.clientSupIp = clientSupIp;
        info.clientSupPort = clientSupPort;
        info.moduleS = moduleS;
        return info;
    }

    public String getDevId() {
        return devId;
    }

    public String getDevSupId() {
        return devSupId;
    }

    public String getClientSupId() {
        return clientSupId;
    }

    public String getClientSupIp() {
        return clientSupIp;
    }

    public int getClientSupPort() {
        return clientSupPort;
    }

    public int getModuleS() {
        return moduleS;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }
}
