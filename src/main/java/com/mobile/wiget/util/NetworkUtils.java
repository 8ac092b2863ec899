package com.mobile.wiget.util;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * Network state for the device SDK layer, handed on to utilcode's NetworkUtils, which watches
 * connectivity changes and reports them on the main thread.
 */
public class NetworkUtils {

    public enum NetworkType {
        NETWORK_ETHERNET,
        NETWORK_WIFI,
        NETWORK_5G,
        NETWORK_4G,
        NETWORK_3G,
        NETWORK_2G,
        NETWORK_UNKNOWN,
        NETWORK_NO
    }

    public interface OnNetworkStatusChangedListener {
        void onDisconnected();

        void onConnected(NetworkType networkType);
    }

    private NetworkUtils() {
    }

    /**
     * The context is the application the watcher is registered in; utilcode needs it to be
     * initialised before it can watch.
     */
    public static void registerNetworkStatusChangedListener(final OnNetworkStatusChangedListener listener, Context context) {
        if (listener == null) {
            return;
        }
        if (context != null && context.getApplicationContext() instanceof android.app.Application) {
            Utils.init((android.app.Application) context.getApplicationContext());
        }
        com.blankj.utilcode.util.NetworkUtils.registerNetworkStatusChangedListener(
                new com.blankj.utilcode.util.NetworkUtils.OnNetworkStatusChangedListener() {
                    @Override
                    public void onDisconnected() {
                        listener.onDisconnected();
                    }

                    @Override
                    public void onConnected(com.blankj.utilcode.util.NetworkUtils.NetworkType networkType) {
                        listener.onConnected(NetworkType.valueOf(networkType.name()));
                    }
                });
    }
}
