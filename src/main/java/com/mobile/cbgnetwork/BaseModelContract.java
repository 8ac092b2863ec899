/*
 * Base for model classes that share the OkHttpTool singleton and a string parameter map, and can
 * cancel outstanding requests by tag.
 */
package com.mobile.cbgnetwork;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Dispatcher;

/**
 * @className: BaseModelContract
 */
public class BaseModelContract {

    public OkHttpTool tool;

    public Map<String, String> param = new HashMap<>();

    public BaseModelContract() {
        tool = OkHttpTool.getInstance();
        tool.getOkHttpClient();
    }

    /**
     * Cancels every queued and running call whose request tag equals tag. Calls with other tags
     * are left alone, and a null tag does nothing.
     */
    public void cancelOkHttp(Object tag) {
        if (tag == null || tool == null || tool.getOkHttpClient() == null) {
            return;
        }
        try {
            Dispatcher dispatcher = tool.getOkHttpClient().dispatcher();
            {
                List<Call> list = dispatcher.queuedCalls();
                for (int i = 0; i < list.size(); i++) {
                    Call call = list.get(i);
                    // Matching uses tag.equals, so the caller's tag type decides equality.
                    if (tag.equals(call.request().tag())) {
                        call.cancel();
                    }
                }
            }
            {
                List<Call> list = dispatcher.runningCalls();
                for (int i = 0; i < list.size(); i++) {
                    Call call = list.get(i);
                    if (tag.equals(call.request().tag())) {
                        call.cancel();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
