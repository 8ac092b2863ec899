/*
 * Stand-in for the Aliyun IoT account logout callback (com.aliyun.iot.aep.sdk.login), part of the
 * Aliyun IoT stand-in.
 */
package com.aliyun.iot.aep.sdk.login;

public interface ILogoutCallback {
    void onLogoutSuccess();

    void onLogoutFailed(int code, String error);
}
