package com.dranonix.datacenter.remote.callback;

import android.os.Handler;
import android.os.Looper;

import com.dranonix.datacenter.remote.interfaces.RequestSateListener;
import com.dranonix.network.parser.BaseParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 把 OkHttp 的应答交给解析器，再在主线程回调 {@link #onSuccess(int, Object)} 或 {@link #onFailure(Throwable)}。
 * 子类重写这两个方法做校验后再通知 listener
 */
public abstract class ServerCallBack<T> implements Callback {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    protected final RequestSateListener<T> listener;
    private final BaseParser<T> parser;

    public ServerCallBack(RequestSateListener<T> listener, BaseParser<T> parser) {
        this.listener = listener;
        this.parser = parser;
    }

    /**
     * 应答解析成功（主线程）
     */
    public void onSuccess(int code, T value) {
    }

    /**
     * 请求失败（主线程）
     */
    public void onFailure(Throwable e) {
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        postFailure(e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        final int code = response.code();
        try {
            if (!response.isSuccessful()) {
                postFailure(new IOException("HTTP " + code + " " + response.message()));
                return;
            }
            final T value = parser.parseResponse(response);
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    onSuccess(code, value);
                }
            });
        } catch (final Exception e) {
            postFailure(e);
        } finally {
            response.close();
        }
    }

    private void postFailure(final Throwable e) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                onFailure(e);
            }
        });
    }
}
