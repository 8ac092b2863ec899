/*
 * Stand-in for the Aliyun IoT account login callback (com.aliyun.iot.aep.sdk.login), part of the
 * Aliyun IoT stand-in.
 */
package com.aliyun.iot.aep.sdk.login;

public interface ILoginCallback {
    void onLoginSuccess();

    void onLoginFailed(int code, String error);
}
