/*
 * Stand-in for the NoHttp request (com.yanzhenjie.nohttp.rest.Request); see NoHttp. It keeps the
 * parameters in the order they were added and builds the OkHttp request from them: a GET puts
 * them in the query (files are not sent), a POST sends a form, or a multipart body when multipart
 * is enabled or a file was added.
 */
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public abstract class Request<T> {

    private static final int DEFAULT_TIMEOUT_MS = 10_000;

    private final String url;
    private final RequestMethod method;
    private final List<Map.Entry<String, Object>> params = new ArrayList<>();
    private Object cancelSign;
    private int readTimeout = DEFAULT_TIMEOUT_MS;
    private boolean multipartFormEnable;
    private volatile boolean canceled;
    private volatile Call call;

    protected Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public void add(String key, String value) {
        params.add(new AbstractMap.SimpleImmutableEntry<String, Object>(key, value == null ? "" : value));
    }

    public void add(String key, int value) {
        add(key, Integer.toString(value));
    }

    public void add(String key, long value) {
        add(key, Long.toString(value));
    }

    public void add(String key, double value) {
        add(key, Double.toString(value));
    }

    public void add(String key, boolean value) {
        add(key, Boolean.toString(value));
    }

    public void add(String key, File file) {
        params.add(new AbstractMap.SimpleImmutableEntry<String, Object>(key, file));
    }

    public void setCancelSign(Object sign) {
        this.cancelSign = sign;
    }

    public void setReadTimeout(int readTimeoutMillis) {
        this.readTimeout = readTimeoutMillis;
    }

    public void setMultipartFormEnable(boolean enable) {
        this.multipartFormEnable = enable;
    }

    /** Turns the server's body into the result that the listener gets. */
    abstract T parseResponse(ResponseBody body) throws IOException;

    Object getCancelSign() {
        return cancelSign;
    }

    int getReadTimeout() {
        return readTimeout;
    }

    /**
     * Fixed at the default in this stub. The NoHttp request also has setConnectTimeout to change
     * it for each request.
     */
    int getConnectTimeout() {
        return DEFAULT_TIMEOUT_MS;
    }

    void cancel() {
        canceled = true;
        Call running = call;
        if (running != null) {
            running.cancel();
        }
    }

    /** Keeps the call that runs this request, so that a cancel also stops the call. */
    void attach(Call running) {
        call = running;
        if (canceled) {
            running.cancel();
        }
    }

    boolean isCanceled() {
        return canceled;
    }

    okhttp3.Request toOkHttpRequest() {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IllegalArgumentException("Not an http or https URL: " + url);
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        if (method == RequestMethod.GET) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            for (Map.Entry<String, Object> param : params) {
                if (param.getValue() instanceof String) {
                    urlBuilder.addQueryParameter(param.getKey(), (String) param.getValue());
                }
            }
            return builder.url(urlBuilder.build()).get().build();
        }
        return builder.url(httpUrl).post(hasFile() || multipartFormEnable ? multipartBody() : formBody()).build();
    }

    private boolean hasFile() {
        for (Map.Entry<String, Object> param : params) {
            if (param.getValue() instanceof File) {
                return true;
            }
        }
        return false;
    }

    private RequestBody formBody() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> param : params) {
            form.add(param.getKey(), (String) param.getValue());
        }
        return form.build();
    }

    private RequestBody multipartBody() {
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> param : params) {
            if (param.getValue() instanceof File) {
                File file = (File) param.getValue();
                String type = URLConnection.guessContentTypeFromName(file.getName());
                MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
                multipart.addFormDataPart(param.getKey(), file.getName(), RequestBody.create(mediaType, file));
            } else {
                multipart.addFormDataPart(param.getKey(), (String) param.getValue());
            }
        }
        if (params.isEmpty()) {
            // A multipart body needs at least one part.
            multipart.addFormDataPart("", "");
        }
        return multipart.build();
    }
}
