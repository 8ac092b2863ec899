package com.mobile.cbgnetwork;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Callback of a request whose JSON answer is parsed into T, the type argument the subclass gives
 * (for example BaseBean&lt;List&lt;X&gt;&gt;). A raw subclass gets the answer parsed as an Object.
 * All methods run on the main thread, onBeforeRequest on the calling thread.
 */
public abstract class MyHttpCallback<T> {

    final Type mType;

    public MyHttpCallback() {
        mType = getSuperclassTypeParameter(getClass());
    }

    static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            return ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }
        return Object.class;
    }

    public abstract void onBeforeRequest(Request request);

    public abstract void onFailure(Call call, IOException e);

    public abstract void onSuccess(Response response, T t);

    public abstract void onError(Response response, int code);
}
