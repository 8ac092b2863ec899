package com.dranonix.datacenter.remote.interfaces;

/**
 * 网络请求结果的回调，在主线程调用
 */
public interface RequestSateListener<T> {

    /**
     * 请求成功，code 为 HTTP 状态码，value 为解析后的应答
     */
    void onSuccess(int code, T value);

    /**
     * 请求失败、应答不是 2xx、解析失败或校验不通过
     */
    void onFailure(Throwable e);
}
