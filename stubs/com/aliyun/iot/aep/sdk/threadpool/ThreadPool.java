package com.aliyun.iot.aep.sdk.threadpool;

public class ThreadPool {
}
