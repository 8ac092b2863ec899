package com.mobile.datasdk.sdk;

import org.json.JSONObject;

/**
 * Callbacks of the data SDK's requests.
 */
public interface TDDataSDKLisenter {

    interface listener {
        void onSuccess(String buf);

        void onFailed(int iStatus);
    }

    /**
     * A listener that is also told the server's code and message when a request fails.
     */
    interface ListenerEx extends listener {
        void onFailed(int iStatus, String buf);
    }

    interface loginListener {
        void onSuccess(String buf);
    }

    interface signReadListener {
        void onSuccess(int ret);

        void onFailed(int iStatus);
    }

    interface AliClientListener {
        void onSuccess();

        void onFailed(String msg);
    }

    interface GetRecTemplateListener {
        void onSuccess(String json);

        void onFailed(int errorCode);
    }

    interface PtGetItemByIdExListener {
        void onSuccess(JSONObject response);

        void onFailed();
    }
}
