package com.mobile.widget.easy7.common.macro;

import com.mobile.opensdk.bean.TDEnumeration;

/**
 * Enumerations of the device screens. The connection codes are those of TDEnumeration, so a host
 * stored by the SDK reads back the same.
 */
public class Enum {

    /** 设备连接方式 */
    public enum ConnType {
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

    /** DDNS 设备的地址方式: 经 DDNS 服务器解析, 或直接填写的 IP/域名 */
    public enum SubConnType {
        DDNS("DDNS", 0),
        IPDOMAIN("IPDOMAIN", 1);

        private final String name;
        private final int value;

        SubConnType(String name, int value) {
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
