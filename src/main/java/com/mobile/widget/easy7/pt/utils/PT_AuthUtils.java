/*
 * Checks a host's permission list for one authority code, and logs the reason when the host or its
 * list is missing.
 */
package com.mobile.widget.easy7.pt.utils;

import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclloglibrary.core.BCLLog;

public class PT_AuthUtils {
    public static boolean isHostAuthority(Host host, int authority) {
        if (host == null) {
            BCLLog.e("host == null");
            return false;
        }
        // Example: an authority list of [1, 4] with authority 4 gives true; a null host, a null or
        // empty list, or no match gives false.
        if (host.getAuthority() == null || host.getAuthority().size() == 0) {
            BCLLog.e("host.getAuthority() == null || host.getAuthority().size() == 0");
            return false;
        }

        for (int hostAuthority : host.getAuthority()) {
            if (hostAuthority == authority) {
                return true;
            }
        }
        return false;
    }


    public static boolean isHaveAuthority(Channel channel, int authority) {
        return true;
    }
}
