/*
 * Stand-in for the NoHttp listener (com.yanzhenjie.nohttp.rest.OnResponseListener); see
 * RequestQueue. All four calls come on the main thread: onStart, then onSucceed when the server
 * answered (with any status) or onFailed when it could not be reached, then onFinish.
 */
package com.yanzhenjie.nohttp.rest;

public interface OnResponseListener<T> {

    void onStart(int what);

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);

    void onFinish(int what);
}
