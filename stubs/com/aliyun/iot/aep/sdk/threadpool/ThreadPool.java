/*
 * Stand-in for the Aliyun IoT SDK's thread pool (com.aliyun.iot.aep.sdk.threadpool), part of the
 * Aliyun IoT stand-in: a handler on the main thread and a pool of worker threads.
 */
package com.aliyun.iot.aep.sdk.threadpool;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ThreadPool {
    private ThreadPool() {
    }

    public static class MainThreadHandler extends Handler {
        private static MainThreadHandler instance;

        private MainThreadHandler() {
            super(Looper.getMainLooper());
        }

        public static synchronized MainThreadHandler getInstance() {
            if (instance == null) {
                instance = new MainThreadHandler();
            }
            return instance;
        }
    }

    public static class DefaultThreadPool {
        private static DefaultThreadPool instance;
        private final ExecutorService executor = Executors.newCachedThreadPool();

        public static synchronized DefaultThreadPool getInstance() {
            if (instance == null) {
                instance = new DefaultThreadPool();
            }
            return instance;
        }

        public Future<?> submit(Runnable task) {
            return executor.submit(task);
        }
    }
}
