/*
 * Logs the result of Alibaba Cloud push SDK calls: the success response at info level, and a
 * failure's error code and message at error level.
 */
package com.mobile.rabbitmq;

import com.alibaba.sdk.android.push.CommonCallback;
import com.blankj.utilcode.util.LogUtils;

/**
 * 推送回调
 */
public class AliCommonCallback implements CommonCallback {
    @Override
    public void onSuccess(String response) {
        LogUtils.i(response);
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        LogUtils.e(errorCode,errorMessage);
    }
}
