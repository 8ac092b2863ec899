/*
 * Builds GET requests step by step and runs them asynchronously on one shared OkHttp client. get()
 * returns a GetRequest, whose chained setters store the tag, headers and query parameters.
 * enqueue() calls build() to turn them into an OkHttp Request and passes it to the client, and the
 * callback then runs on OkHttp's threads.
 */
package com.dranonix.network;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 简单的 HTTP 请求入口：HttpUtil.get(url).tag(tag).headers(map).params(map).enqueue(callback)。
 * GET 的参数拼在查询串中，请求在 OkHttp 的线程池中异步执行
 */
public class HttpUtil {

    /**
     * Shared by every request, so connections and threads are reused; connecting times out after
     * 10 seconds and reading after 15.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    private HttpUtil() {
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    /**
     * GET 请求的构造器
     */
    public static class GetRequest {
        private final String url;
        private Object tag;
        private Map<String, String> headers;
        private Map<String, String> params;

        GetRequest(String url) {
            this.url = url;
        }

        public GetRequest tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public GetRequest headers(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public GetRequest params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        /**
         * 生成请求；地址无效时抛出 IllegalArgumentException
         */
        public Request build() {
            HttpUrl httpUrl = HttpUrl.parse(url);
            // HttpUrl.parse gives null for text it cannot read as an http or https URL.
            if (httpUrl == null) {
                throw new IllegalArgumentException("invalid url: " + url);
            }
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Each pair is encoded and appended after any query the URL already carries.
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            Request.Builder builder = new Request.Builder().url(urlBuilder.build()).get();
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    // header() replaces an earlier value with the same name instead of adding a
                    // second one.
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
            if (tag != null) {
                builder.tag(tag);
            }
            return builder.build();
        }

        /**
         * 异步执行；地址无效时直接回调失败
         */
        public void enqueue(Callback callback) {
            Request request;
            try {
                request = build();
            } catch (IllegalArgumentException e) {
                // This failure reaches the callback on the calling thread, and its Call argument
                // is null.
                callback.onFailure(null, new java.io.IOException(e.getMessage(), e));
                return;
            }
            CLIENT.newCall(request).enqueue(callback);
        }
    }
}
