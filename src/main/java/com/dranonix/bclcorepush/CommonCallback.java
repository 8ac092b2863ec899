package com.dranonix.bclcorepush;

/**
 * Result of an asynchronous push call, shared by every push adapter.
 */
public interface CommonCallback {
    void onSuccess(String message);

    void onFail(String message);
}
