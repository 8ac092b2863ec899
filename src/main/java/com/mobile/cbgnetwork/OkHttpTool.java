/*
 * Each public request method ends in buildGetRequest, post or upload. These parse the URL, add the
 * query, JSON body or multipart body and the headers, and then call enqueue. A URL that does not
 * parse skips the network and goes to failNow. enqueue calls onBeforeRequest synchronously and
 * runs the call on OkHttp's worker threads. There it reads the whole body, parses it for a
 * MyHttpCallback and posts the outcome to the main-looper handler. The one instance builds a
 * single OkHttpClient on first use, so all requests share its connection pool and timeouts.
 */
package com.mobile.cbgnetwork;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import org.json.JSONException;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The web models' HTTP client (OkHttp 3): JSON GET and POST, object POST and file upload. Each
 * request carries the tag it is given, so BaseModelContract.cancelOkHttp can cancel a model's
 * requests. Answers are handed to the callback on the main thread: a MyHttpCallback gets the body
 * parsed into its type argument, a StringCallback gets the text.
 */
public class OkHttpTool {

    /**
     * Read and write timeout of 60000 ms, one minute. It applies to each read or write operation,
     * not to the whole call.
     */
    public static final int DEFAULT_MILLISECONDS = 60000;

    /**
     * Connect timeout of 6000 ms, so an unreachable platform fails within six seconds while a slow
     * answer still gets a minute.
     */
    public static final int DEFAULT_CONNECT_MILLISECONDS = 6000;

    /**
     * The charset=utf-8 parameter makes RequestBody.create encode the JSON string as UTF-8.
     */
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    private static final MediaType FILE_TYPE = MediaType.parse("application/octet-stream");

    /**
     * volatile, so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile OkHttpTool okHttpTool;

    private final OkHttpClient.Builder okHttpClientBuilder;
    /**
     * Built from okHttpClientBuilder on the first call to getOkHttpClient and reused after that.
     */
    private OkHttpClient okHttpClient;
    /**
     * Handler on the main looper. Every callback except onBeforeRequest is posted to it.
     */
    private final Handler handler;
    private final Gson gson = new Gson();

    private OkHttpTool() {
        okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.connectTimeout(DEFAULT_CONNECT_MILLISECONDS, TimeUnit.MILLISECONDS);
        okHttpClientBuilder.readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);
        okHttpClientBuilder.writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);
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
     * synchronized, so two threads making their first request at the same time still build only
     * one client.
     */
    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = okHttpClientBuilder.build();
        }
        return okHttpClient;
    }

    /**
     * GET with the parameters in the query string.
     */
    public void doGet(String url, Map<String, String> params, MyHttpCallback callback, Object tag) {
        doGetByJsonType(url, null, params, callback, tag);
    }

    /**
     * GET with the headers set and the parameters in the query string; the answer is JSON.
     */
    public void doGetByJsonType(String url, Map<String, String> headers, Map<String, String> params, MyHttpCallback callback, Object tag) {
        // A null request means the URL did not parse. The failure is still posted, so the callback
        // hears back asynchronously in every case.
        Request request = buildGetRequest(url, headers, params, tag);
        if (request == null) {
            failNow(callback, null, url);
            return;
        }
        enqueue(request, callback, null);
    }

    /**
     * Same as the overload above, but the answer is handed over as text. Java picks the overload
     * from the callback's static type.
     */
    public void doGetByJsonType(String url, Map<String, String> headers, Map<String, String> params, StringCallback callback, Object tag) {
        Request request = buildGetRequest(url, headers, params, tag);
        if (request == null) {
            failNow(null, callback, url);
            return;
        }
        enqueue(request, null, callback);
    }

    /**
     * POST of a JSON body: a String is sent as it is, any other object (map, list, bean) as its
     * JSON form.
     */
    public void doPostByJsonType(String url, Map<String, String> headers, Object body, MyHttpCallback callback, Object tag) {
        post(url, headers, body, callback, null, tag);
    }

    public void doPostByJsonType(String url, Map<String, String> headers, Object body, StringCallback callback, Object tag) {
        post(url, headers, body, null, callback, tag);
    }

    public void doPostByJsonType(String url, Object body, MyHttpCallback callback, Object tag) {
        post(url, null, body, callback, null, tag);
    }

    /**
     * POST of an object whose values may be arrays or beans, sent as JSON; the answer comes back
     * as text.
     */
    public void doPostByJsonTypeObj(String url, Map<String, String> headers, Map<String, Object> params, StringCallback callback, Object tag) {
        post(url, headers, params, null, callback, tag);
    }

    public void doPostByJsonTypeObj(String url, Map<String, Object> params, StringCallback callback, Object tag) {
        post(url, null, params, null, callback, tag);
    }

    /**
     * POST of a JSON body (an object or an array such as a list of ids); the answer comes back as
     * text.
     */
    public void doPostByTestType(String url, Map<String, String> headers, Object body, StringCallback callback, Object tag) {
        post(url, headers, body, null, callback, tag);
    }

    /**
     * Multipart upload of one file (part "file") with the parameters as form fields.
     */
    public void uploadFile(String filePath, String url, Map<String, String> headers, Map<String, Object> params, MyHttpCallback callback, Object tag) {
        // singletonList wraps the one path so that single and multiple uploads share upload; only
        // the part name differs.
        upload("file", java.util.Collections.singletonList(filePath), url, headers, params, callback, tag);
    }

    /**
     * Multipart upload of several files (each a part "files") with the parameters as form fields.
     */
    public void uploadFiles(List<String> filePaths, String url, Map<String, String> headers, Map<String, Object> params, MyHttpCallback callback, Object tag) {
        upload("files", filePaths, url, headers, params, callback, tag);
    }

    private void upload(String part, List<String> filePaths, String url, Map<String, String> headers, Map<String, Object> params, MyHttpCallback callback, Object tag) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url.trim());
        // A null URL or a null list of paths fails at once, in the same way as a bad URL.
        if (httpUrl == null || filePaths == null) {
            failNow(callback, null, url);
            return;
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Each value is sent as its String.valueOf text, so the number 5 becomes "5" and a
                // null value becomes an empty field. Nested objects are not turned into JSON here.
                multipart.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            }
        }
        // Null paths are skipped. The file is read only when OkHttp writes the body, so a missing
        // file shows up later, through onFailure.
        for (String path : filePaths) {
            if (path == null) {
                continue;
            }
            File file = new File(path);
            // The file's own name becomes the part's filename, and the content type is
            // application/octet-stream whatever the file holds.
            multipart.addFormDataPart(part, file.getName(), RequestBody.create(FILE_TYPE, file));
        }
        Request.Builder builder = new Request.Builder().url(httpUrl).post(multipart.build()).tag(tag);
        addHeaders(builder, headers);
        enqueue(builder.build(), callback, null);
    }

    private void post(String url, Map<String, String> headers, Object body, MyHttpCallback myCallback, StringCallback stringCallback, Object tag) {
        // Surrounding spaces are trimmed before parsing, because HttpUrl.parse returns null for
        // text it cannot parse as an http or https URL.
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url.trim());
        if (httpUrl == null) {
            failNow(myCallback, stringCallback, url);
            return;
        }
        // A null body sends "{}". A String is sent unchanged, so it must already be JSON. Anything
        // else goes through Gson; for example, a Map holding id 3 becomes {"id":3}.
        String json = body == null ? "{}" : body instanceof String ? (String) body : gson.toJson(body);
        Request.Builder builder = new Request.Builder().url(httpUrl).post(RequestBody.create(JSON_TYPE, json)).tag(tag);
        addHeaders(builder, headers);
        enqueue(builder.build(), myCallback, stringCallback);
    }

    private Request buildGetRequest(String url, Map<String, String> headers, Map<String, String> params, Object tag) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url.trim());
        if (httpUrl == null) {
            return null;
        }
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).get().tag(tag);
        addHeaders(builder, headers);
        return builder.build();
    }

    /**
     * Entries with a null key or value are dropped. Line feeds are removed from values, because
     * OkHttp's addHeader throws on a value that contains control characters.
     */
    private static void addHeaders(Request.Builder builder, Map<String, String> headers) {
        if (headers == null) {
            return;
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.addHeader(entry.getKey(), entry.getValue().replace("\n", ""));
            }
        }
    }

    /**
     * A URL that cannot be parsed (no platform address yet) fails like a request that found no
     * server.
     */
    private void failNow(final MyHttpCallback myCallback, final StringCallback stringCallback, String url) {
        // The exception carries the unparsed URL text. The Call passed to onFailure is null here,
        // so onFailure code must not rely on having one.
        final IOException e = new IOException("bad url: " + url);
        // Posting instead of calling directly keeps this failure asynchronous and on the main
        // thread, like a failure that comes from the network.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (myCallback != null) {
                    myCallback.onFailure(null, e);
                }
                if (stringCallback != null) {
                    stringCallback.onFailure(null, e);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void enqueue(Request request, final MyHttpCallback myCallback, final StringCallback stringCallback) {
        // Runs on the caller's thread before the call is handed to OkHttp.
        if (myCallback != null) {
            myCallback.onBeforeRequest(request);
        }
        if (stringCallback != null) {
            stringCallback.onBeforeRequest(request);
        }
        // enqueue returns at once. OkHttp runs the call on its worker threads, and both methods
        // below run there.
        getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (myCallback != null) {
                            myCallback.onFailure(call, e);
                        }
                        if (stringCallback != null) {
                            stringCallback.onFailure(call, e);
                        }
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                // The body is read fully on the worker thread, so no network I/O happens on the
                // main thread, and string() also closes the body. A read error goes down the
                // failure path.
                final String text;
                try {
                    text = response.body() == null ? "" : response.body().string();
                } catch (final IOException e) {
                    onFailure(call, e);
                    return;
                }
                // true only for a 2xx code. Any other code reaches the callback's onError with
                // that code.
                final boolean successful = response.isSuccessful();
                Object parsed = null;
                boolean parseFailed = false;
                if (successful && myCallback != null) {
                    try {
                        // A type argument of String gets the raw text. Otherwise Gson parses into
                        // mType; an empty 2xx body parses to null and reaches onSuccess as null.
                        parsed = myCallback.mType == String.class ? text : gson.fromJson(text, myCallback.mType);
                    } catch (RuntimeException e) {
                        parseFailed = true;
                    }
                }
                final Object result = parsed;
                // A non-2xx code or a parse failure both lead to onError. For example, a 200
                // answer of "<html>" for a BaseBean callback gives onError(response, 200).
                final boolean error = !successful || parseFailed;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (myCallback != null) {
                            if (error) {
                                myCallback.onError(response, response.code());
                            } else {
                                myCallback.onSuccess(response, result);
                            }
                        }
                        if (stringCallback != null) {
                            // A non-2xx code goes to onError. The return comes after the
                            // MyHttpCallback, if there is one, has already been told.
                            if (!successful) {
                                stringCallback.onError(response, response.code());
                                return;
                            }
                            try {
                                stringCallback.onSuccess(response, text);
                            } catch (JSONException e) {
                                // A JSONException thrown by the caller's own parsing inside
                                // onSuccess is turned into onError with the HTTP code, for example
                                // 200.
                                stringCallback.onError(response, response.code());
                            }
                        }
                    }
                });
            }
        });
    }
}
