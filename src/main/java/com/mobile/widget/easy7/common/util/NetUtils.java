/*
 * Reads the active network from ConnectivityManager and reports whether it is connected, or which
 * kind it is as a small integer code.
 */
package com.mobile.widget.easy7.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state of the phone.
 */
public class NetUtils {
    public static final int NET_NONE = 0;
    public static final int NET_MOBILE = 1;
    public static final int NET_WIFI = 2;

    private NetUtils() {
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * @return NET_WIFI (2), NET_MOBILE (1) or NET_NONE (0); another kind of network gives its
     * ConnectivityManager type plus 10
     */
    public static int getAPNType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A network that is present but not yet connected counts as none.
        if (info == null || !info.isConnected()) {
            return NET_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NET_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NET_MOBILE;
            default:
                // Other types are shifted by 10 so they cannot clash with the codes 0 to 2; for
                // example TYPE_ETHERNET (9) returns 19.
                return info.getType() + 10;
        }
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        // A null service is treated like having no network, so callers get false or NET_NONE
        // rather than an exception.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
