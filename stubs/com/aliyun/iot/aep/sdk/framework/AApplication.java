/*
 * Stand-in for the Aliyun IoT SDK's application holder (com.aliyun.iot.aep.sdk.framework), part of
 * the Aliyun IoT stand-in: it hands out the running application.
 */
package com.aliyun.iot.aep.sdk.framework;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

public class AApplication {
    private AApplication() {
    }

    public static Application getInstance() {
        return Utils.getApp();
    }
}
