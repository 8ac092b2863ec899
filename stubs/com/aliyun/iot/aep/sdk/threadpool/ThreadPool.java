package com.aliyun.iot.aep.sdk.threadpool;

public class ThreadPool {
    public static class MainThreadHandler {
    }

    public static class DefaultThreadPool {
    }
}
