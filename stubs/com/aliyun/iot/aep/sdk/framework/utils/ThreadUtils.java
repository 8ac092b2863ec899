/*
 * Stand-in for the Aliyun IoT SDK's thread helper (com.aliyun.iot.aep.sdk.framework.utils), part of
 * the Aliyun IoT stand-in.
 */
package com.aliyun.iot.aep.sdk.framework.utils;

import com.aliyun.iot.aep.sdk.threadpool.ThreadPool;

public class ThreadUtils {
    private ThreadUtils() {
    }

    /** Runs the task on the main thread after delayMs milliseconds. */
    public static void retryInMain(Runnable task, int delayMs) {
        ThreadPool.MainThreadHandler.getInstance().postDelayed(task, Math.max(0, delayMs));
    }
}
