/*
 * Single shared OkHttp wrapper that sends GET, form POST and multipart file upload requests
 * asynchronously. Each public method first calls getOkHttpClient to build the client once, builds
 * a Request, and hands it to doRequestForStringBack. That method calls onBeforeRequest, enqueues
 * the call, and forwards the outcome to the StringCallback. Failures, successes and non-2xx
 * responses are posted to the main thread through the shared Handler.
 */
package com.mobile.tddatasdk.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mobile.cbgnetwork.StringCallback;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;

/**
 * 模块名: OkHttpTool
 *
 */

public class OkHttpTool {

    /**
     * Configured once in the constructor and read by getOkHttpClient. Changes made after the
     * client is built do not reach the client.
     */
    private static OkHttpClient.Builder okHttpClientBuilder;
    private OkHttpClient okHttpClient;

    public static final int DEFAULT_MILLISECONDS = 60000;

    /**
     * Connecting gives up after 6 s, while reads and writes each allow 60 s.
     */
    public static final int DEFAULT_CONNECT_MILLISECONDS = 6000;

    public static final int DEFAULT_MILLISECONDS_DOPOST = 60000;

    private static OkHttpTool okHttpTool;
    private Handler handler;

    private OkHttpTool() {
        okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.connectTimeout(DEFAULT_CONNECT_MILLISECONDS, TimeUnit.MILLISECONDS);
        okHttpClientBuilder.readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);
        okHttpClientBuilder.writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // With level NONE, the interceptor records nothing about requests or responses.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE );
        okHttpClientBuilder.addInterceptor(httpLoggingInterceptor);


        // Bound to the main looper, so the callback methods run on the UI thread rather than on
        // OkHttp's worker threads.
        handler = new Handler(Looper.getMainLooper());
    }


    public static OkHttpTool getInstance() {
        if (okHttpTool == null) {
            synchronized (OkHttpTool.class) {
                if (okHttpTool == null) {
                    okHttpTool = new OkHttpTool();
                }
            }
        }
        return okHttpTool;
    }


    /**
     * Built on first call and cached afterwards, so every request shares one client and its
     * connection pool.
     */
    public OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = okHttpClientBuilder.build();
        }
        return okHttpClient;
    }


    /**
     * onBeforeRequest runs on the caller's thread, before the client check. If the client has not
     * been built yet, the request is silently not sent. This is why every public method calls
     * getOkHttpClient first.
     */
    private void doRequestForStringBack(Request request, final StringCallback callback) {
        if (callback != null) {
            callback.onBeforeRequest(request);
        }
        if(okHttpClient==null)return;
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                if(handler==null){
                    if (callback != null) {
                        callback.onFailure(call, e);
                    }
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailure(call, e);
                        }
                    }
                });

            }


            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                if (response.isSuccessful()) {
                    // The body is read here, on OkHttp's worker thread. string() does blocking I/O
                    // and consumes the body, so it cannot be done on the main thread.
                    final String json = response.body().string();
                    if (handler == null) {
                        if (callback != null) {
                            callback.onError(response, response.code());
                        }
                        return;
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A JSONException thrown from onSuccess is turned into onError
                            // carrying the response's successful status code.
                            try {
                                if (callback != null) {
                                    callback.onSuccess(response, json);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (callback != null) {
                                    callback.onError(response, response.code());
                                }
                            }
                        }
                    });
                } else {
                    // For a non-2xx response, the callback gets onError with the status code. The
                    // response is closed only after onError returns, so any body reading must
                    // happen inside onError.
                    if(handler==null){
                        if (callback != null) {
                            callback.onError(response, response.code());
                        }
                        response.close();
                        return;
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onError(response, response.code());
                            }
                            response.close();
                        }
                    });
                }
            }
        });
    }

    /**
     * Query parameters are appended by getPath. For example, "/list" with {page=2, size=10}
     * becomes "/list?page=2&size=10", with order set by the map's iteration.
     */
    public void doGet(String requestUrl, Map<String, String> params, final StringCallback callback) {

        getOkHttpClient();
        BCLLog.e("RequestUrl", requestUrl);
        if (params != null) {
            requestUrl = getPath(requestUrl, params);
        }
        Request request = new Request.Builder().url(requestUrl).get().build();
        doRequestForStringBack(request, callback);

    }


    public void doPost(String url, Map<String, String> params, final StringCallback callback) {
        getOkHttpClient();
        BCLLog.e("RequestUrl", url);
        Request request = buildPostRequest(url, params);
        doRequestForStringBack(request, callback);
    }



    /**
     * A null map gives an empty form body. A null value is replaced by "" and written back into
     * the caller's map before it is added.
     */
    private Request buildPostRequest(String url, Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null || entry.getValue().length() == 0) {
                entry.setValue("");
            }
            builder.add(entry.getKey(), entry.getValue());
        }

        RequestBody body = builder.build();
        return new Request.Builder().url(url).post(body).build();
    }

    /**
     * Pairs are joined with '&', and the trailing '&' is cut off. An empty map returns the url
     * unchanged. A null map returns "" instead of the url. Keys and values are concatenated
     * exactly as given.
     */
    public String getPath(String url, Map<String, String> params) {
        String strPath = "";
        if (params == null) {
            return strPath;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null || entry.getValue().length() == 0) {
                entry.setValue("");
            }
            strPath += entry.getKey() + "=" + entry.getValue() + "&";
        }
        if (params.size() > 0) {
            strPath = strPath.substring(0, strPath.length() - 1);
        }
        if (!TextUtils.isEmpty(strPath)) {
            url = url + "?" + strPath;
        }
        return url;
    }
    /**
     * The file is sent as form field "file" under its own name, with the given media type. A null
     * file returns without calling any callback. Headers are added with addHeader, so a repeated
     * name adds another value rather than replacing one.
     */
    public void uploadFile(File file, String url, MediaType format, Map<String, String> header, final StringCallback callback) {
        getOkHttpClient();
        MultipartBody.Builder multipartBodybuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (file == null) {
            return;
        }
        RequestBody body = RequestBody.create(format, file);
        String fileName = file.getName();

        multipartBodybuilder.addFormDataPart("file", fileName, body);
        Request.Builder builder = new Request.Builder();
        if (header != null) {
            for (Map.Entry<String, String> entry : header.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        Request request = builder
                .url(url)
                .post(multipartBodybuilder.build())
                .build();
        doRequestForStringBack(request, callback);
    }
}
