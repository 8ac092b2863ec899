package com.mobile.widget.easy7.pt.controller;

import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.support.TDEasySDKServiceProvider;
import com.mobile.tddatasdk.bean.Channel;

/**
 * Makes the device of a platform channel known to the device SDK before the channel is played;
 * a device already known is used as it is.
 */
public class PT_LogonController {
    /** SDK module of live video through the device and its media server. */
    private static final int MODULE_LIVE = 1;
    private static final String TAG = "PT_LogonController";
    private static PT_LogonController instance;

    private PT_LogonController() {
    }

    public static synchronized PT_LogonController getInstance() {
        if (instance == null) {
            instance = new PT_LogonController();
        }
        return instance;
    }

    public void logonDeviceForVideo(Channel channel) {
        if (channel == null || channel.getHost() == null || channel.getHost().getStrId() == null) {
            return;
        }
        if (TDEasySDK.getInstance().getEasyDevice(channel.getHost().getStrId()) != null) {
            return;
        }
        TDEasySDKServiceProvider.createEasyDevice(channel, MODULE_LIVE, TAG);
    }
}
