/*
 * Stand-in for the NoHttp response (com.yanzhenjie.nohttp.rest.Response); see RequestQueue.
 * isSucceed is true when the server answered with a 2xx status; getException holds the error of a
 * request that got no answer.
 */
package com.yanzhenjie.nohttp.rest;

public class Response<T> {

    private final int responseCode;
    private final T result;
    private final Exception exception;

    Response(int responseCode, T result, Exception exception) {
        this.responseCode = responseCode;
        this.result = result;
        this.exception = exception;
    }

    public T get() {
        return result;
    }

    public boolean isSucceed() {
        return exception == null && responseCode >= 200 && responseCode < 300;
    }

    public Exception getException() {
        return exception;
    }
}
