/*
 * Stand-in for the Aliyun mobile push Oppo channel (com.alibaba.sdk.android.push.register). No
 * vendor push service runs on this machine, so the channel is never registered.
 */
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public final class OppoRegister {

    private OppoRegister() {
    }

    public static boolean register(Context context, String appId, String appKey) {
        return false;
    }
}
