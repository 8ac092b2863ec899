/*
 * Turns a response body into an object of the class given at construction, parsing the whole body
 * as JSON with fastjson.
 */
package com.dranonix.datacenter.remote.parser;

import com.alibaba.fastjson.JSON;
import com.dranonix.network.parser.BaseParser;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 把 JSON 应答体解析成指定类型的对象
 */
public class DataModelParser<T> extends BaseParser<T> {

    private final Class<T> clazz;

    public DataModelParser(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    protected T parse(Response response) throws Exception {
        ResponseBody body = response.body();
        // A response with no body gives null instead of failing.
        if (body == null) {
            return null;
        }
        return JSON.parseObject(body.string(), clazz);
    }
}
