package com.mobile.cbgnetwork;

import org.json.JSONException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Callback of a request whose answer is handed over as text. The answer methods run on the main
 * thread, onBeforeRequest on the calling thread; it and onError do nothing unless overridden.
 */
public abstract class StringCallback {

    public void onBeforeRequest(Request request) {
    }

    public abstract void onFailure(Call call, IOException e);

    public abstract void onSuccess(Response response, String data) throws JSONException;

    public void onError(Response response, int code) {
    }
}
