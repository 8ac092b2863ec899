package com.mobile.cbgnetwork;

/**
 * Result of a model's request as the presenters see it: the parsed answer, or a failure code.
 */
public interface NetCallback<T> {

    void onSuccessed(T t);

    void onFailed(int code);
}
