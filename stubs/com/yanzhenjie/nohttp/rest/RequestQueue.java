/*
 * Stand-in for the NoHttp request queue (com.yanzhenjie.nohttp.rest.RequestQueue); see NoHttp.
 * Requests run on the queue's own worker threads through OkHttp; every listener call is posted to
 * the main thread. A request canceled by its sign, or by cancelAll, stops and reports nothing
 * more.
 */
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;

import java.io.IOException;
import java.net.NoRouteToHostException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class RequestQueue {

    private static final OkHttpClient BASE_CLIENT = new OkHttpClient();
    private static final AtomicInteger THREAD_NUMBER = new AtomicInteger();

    private final ThreadPoolExecutor executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Request<?>> active = new ArrayList<>();

    public RequestQueue(int threadCount) {
        executor = new ThreadPoolExecutor(threadCount, threadCount, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "NoHttp-" + THREAD_NUMBER.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });
        // Idle workers end, so queues that are dropped without being stopped hold no threads.
        executor.allowCoreThreadTimeOut(true);
    }

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        synchronized (active) {
            active.add(request);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                execute(what, request, listener);
            }
        });
    }

    public void cancelBySign(Object sign) {
        synchronized (active) {
            for (Request<?> request : active) {
                if (sign == null ? request.getCancelSign() == null : sign.equals(request.getCancelSign())) {
                    request.cancel();
                }
            }
        }
    }

    public void cancelAll() {
        synchronized (active) {
            for (Request<?> request : active) {
                request.cancel();
            }
        }
    }

    public void stop() {
        cancelAll();
        executor.shutdown();
    }

    private <T> void execute(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        try {
            if (request.isCanceled()) {
                return;
            }
            deliver(request, new Runnable() {
                @Override
                public void run() {
                    listener.onStart(what);
                }
            });
            Response<T> response;
            boolean answered;
            try {
                OkHttpClient client = BASE_CLIENT.newBuilder()
                        .connectTimeout(request.getConnectTimeout(), TimeUnit.MILLISECONDS)
                        .readTimeout(request.getReadTimeout(), TimeUnit.MILLISECONDS)
                        .build();
                Call call = client.newCall(request.toOkHttpRequest());
                request.attach(call);
                try (okhttp3.Response okResponse = call.execute()) {
                    response = new Response<>(okResponse.code(), request.parseResponse(okResponse.body()), null);
                }
                answered = true;
            } catch (IOException | RuntimeException e) {
                response = new Response<>(-1, null, toError(e));
                answered = false;
            }
            final Response<T> result = response;
            final boolean succeed = answered;
            deliver(request, new Runnable() {
                @Override
                public void run() {
                    if (succeed) {
                        listener.onSucceed(what, result);
                    } else {
                        listener.onFailed(what, result);
                    }
                }
            });
            deliver(request, new Runnable() {
                @Override
                public void run() {
                    listener.onFinish(what);
                }
            });
        } finally {
            synchronized (active) {
                active.remove(request);
            }
        }
    }

    private static Exception toError(Exception e) {
        if (e instanceof UnknownHostException) {
            return new UnKnownHostError(e.getMessage(), e);
        }
        if (e instanceof NoRouteToHostException) {
            return new NetworkError(e.getMessage(), e);
        }
        // Other failures, timeouts included, reach the listener as the raw exception in this stub.
        // NoHttp wraps more kinds, such as timeouts, in its own error classes.
        return e;
    }

    private void deliver(final Request<?> request, final Runnable callback) {
        if (request.isCanceled()) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!request.isCanceled()) {
                    callback.run();
                }
            }
        });
    }
}
