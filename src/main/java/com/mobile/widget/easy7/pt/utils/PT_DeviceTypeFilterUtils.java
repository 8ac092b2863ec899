/*
 * Sorts device-tree type codes into organization, channel and switch nodes by fixed code values;
 * any other code matches none of them.
 */
package com.mobile.widget.easy7.pt.utils;

public class PT_DeviceTypeFilterUtils {


    /**
     * 过滤出节点
     */
    public static boolean isOrgnazationNodes(int iDeviceType) {
        // Exactly three codes count as organization nodes, and the other two methods each match
        // one further code, so the three categories never overlap.
        if (iDeviceType == 56 ||
                iDeviceType == 57 ||
                iDeviceType == 100) {
            return true;
        }

        return false;
    }

    /**
     * 过滤出通道
     */
    public static boolean isChannelNodes(int iDeviceType) {
        if (iDeviceType == 5) {
            return true;
        }

        return false;
    }

    /**
     * 过滤出交换机节点
     */
    public static boolean isCrossNodes(int iDeviceType) {
        if (iDeviceType == 101) {
            return true;
        }

        return false;
    }
}
