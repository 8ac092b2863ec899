package com.mobile.wiget.callback;

import android.os.Handler;
import android.os.Looper;

/**
 * Reply object of one SDK request (or of a group of requests that share a listener). The SDK
 * calls MessageNotify from its own thread with the task id it returned when the request was
 * created and the JSON reply; the reply is handed to the listener on the main thread, where the
 * callers update their views.
 */
public class MessageCallBackController {

    public interface MessageCallBackControllerListener {
        void MessageNotify(long taskId, String message, int arg1, int arg2);
    }

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private MessageCallBackControllerListener listener;

    public MessageCallBackController() {
    }

    public MessageCallBackController(MessageCallBackControllerListener listener) {
        this.listener = listener;
    }

    public void setOnRefreshListener(MessageCallBackControllerListener listener) {
        this.listener = listener;
    }

    public void setOnRefreshListenerFromLogonController(MessageCallBackControllerListener listener) {
        this.listener = listener;
    }

    /**
     * Called by the SDK. A reply without a listener is dropped.
     */
    public void MessageNotify(final long taskId, final String message, final int arg1, final int arg2) {
        final MessageCallBackControllerListener target = listener;
        if (target == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            target.MessageNotify(taskId, message, arg1, arg2);
            return;
        }
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                target.MessageNotify(taskId, message, arg1, arg2);
            }
        });
    }
}
