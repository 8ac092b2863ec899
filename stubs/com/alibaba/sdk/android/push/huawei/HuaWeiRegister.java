/*
 * Stand-in for the Aliyun mobile push Huawei channel (com.alibaba.sdk.android.push.huawei). No
 * vendor push service runs on this machine, so the channel is never registered.
 */
package com.alibaba.sdk.android.push.huawei;

import android.app.Application;
import android.content.Context;

public final class HuaWeiRegister {

    private HuaWeiRegister() {
    }

    public static boolean register(Application application) {
        return false;
    }

    /** Asks for offline messages to be handed on as bundles; without the channel nothing arrives. */
    public static void registerBundle(Context context, boolean enable) {
    }
}
