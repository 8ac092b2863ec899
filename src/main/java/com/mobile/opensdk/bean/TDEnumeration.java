package com.mobile.opensdk.bean;

/**
 * Enumerations of the device layer: how a device is reached, what kind of device it is, and
 * whether a channel may be used. Callers store and compare the code from getValue.
 */
public class TDEnumeration {

    /** 设备连接方式 */
    public enum ConnType {
        P2P("P2P", 0),
        DDNS("DDNS", 1),
        MS("MS", 2),
        ALI("ALI", 3);

        private final String name;
        private final int value;

        ConnType(String name, int value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }
    }

    /** 设备类型 */
    public enum DevType {
        DVR("DVR", 0),
        NetVideoServer("NVR", 1),
        IpCamera("IPC", 2),
        SmartCamera("SmartIPC", 3);

        private final String name;
        private final int value;

        DevType(String name, int value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }
    }

    /** 通道权限状态 */
    public enum TDChannelAuthStatus {
        TDChannelNoAuth("无权限", 0),
        TDChannelHaveAuth("有权限", 1);

        private final String name;
        private final int value;

        TDChannelAuthStatus(String name, int value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }
    }
}
