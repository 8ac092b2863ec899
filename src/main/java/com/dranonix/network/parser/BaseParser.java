package com.dranonix.network.parser;

import okhttp3.Response;

/**
 * 把 HTTP 应答解析成结果对象
 */
public abstract class BaseParser<T> {

    /**
     * 解析应答；只对 2xx 应答调用，在网络线程上运行
     *
     * @throws Exception 应答无法解析时
     */
    protected abstract T parse(Response response) throws Exception;

    /**
     * 供回调在其他包中调用 {@link #parse(Response)}
     */
    public T parseResponse(Response response) throws Exception {
        return parse(response);
    }
}
