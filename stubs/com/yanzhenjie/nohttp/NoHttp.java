/*
 * Stand-in for NoHttp (com.yanzhenjie.nohttp), an HTTP library no registry serves. Written from
 * its callers: string requests with form or multipart parameters, run by a request queue that
 * hands them to OkHttp and reports each one to its OnResponseListener on the main thread.
 */
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.StringRequest;

public final class NoHttp {

    /** Requests of one queue that may run at the same time. */
    private static final int DEFAULT_THREAD_COUNT = 3;

    private NoHttp() {
    }

    public static RequestQueue newRequestQueue() {
        return new RequestQueue(DEFAULT_THREAD_COUNT);
    }

    public static Request<String> createStringRequest(String url) {
        return new StringRequest(url, RequestMethod.GET);
    }

    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new StringRequest(url, method);
    }
}
