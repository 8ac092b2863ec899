/*
 * Stand-in for the Aliyun mobile push callback (com.alibaba.sdk.android.push.CommonCallback); see
 * noonesdk.PushServiceFactory.
 */
package com.alibaba.sdk.android.push;

public interface CommonCallback {

    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
