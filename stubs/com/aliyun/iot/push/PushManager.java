/*
 * Stand-in for the push manager of the Aliyun IoT SDK (com.aliyun.iot.push), a push service this
 * machine cannot reach. The program only unbinds the account at logout; no account is ever bound
 * to this stand-in, so unbinding leaves nothing to drop.
 */
package com.aliyun.iot.push;

public final class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void unbindUser() {
    }
}
