/*
 * Local enums for connection and device type, in which each constant pairs a display label with
 * the numeric code read from the same-named TDEnumeration constant when the enum class is
 * initialized.
 */
package com.mobile.opensdk.common.macro;

import com.mobile.opensdk.bean.TDEnumeration;

/**
 * Enumerations of the SDK macros. The codes are those of TDEnumeration, so a value stored under
 * one is read back under the other.
 */
public class Enum {

    /** 设备连接方式 */
    public enum ConnType {
        /**
         * For ConnType each label equals the constant's identifier, so getName() and the built-in
         * name() give the same text here.
         */
        P2P("P2P", TDEnumeration.ConnType.P2P.getValue()),
        DDNS("DDNS", TDEnumeration.ConnType.DDNS.getValue()),
        MS("MS", TDEnumeration.ConnType.MS.getValue()),
        ALI("ALI", TDEnumeration.ConnType.ALI.getValue());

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
        DVR("DVR", TDEnumeration.DevType.DVR.getValue()),
        NetVideoServer("NVR", TDEnumeration.DevType.NetVideoServer.getValue()),
        IpCamera("IPC", TDEnumeration.DevType.IpCamera.getValue()),
        SmartCamera("SmartIPC", TDEnumeration.DevType.SmartCamera.getValue());

        /**
         * getName() returns this label, not the identifier: for NetVideoServer it gives "NVR"
         * while the built-in name() gives "NetVideoServer", and SmartCamera gives "SmartIPC".
         */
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
}
