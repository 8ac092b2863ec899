/*
 * Wraps an AlertDialog built once in the constructor with a title, a message and cancel and OK
 * buttons, and forwards each button press to the listener's onCancel or onOk. Back presses and
 * outside taps can't close it, so one of the two buttons ends it; with a null listener the buttons
 * still close it, only without a callback.
 */
package com.mobile.bcwprivacy.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 标题、内容和两个按钮（取消、确定）的提示框
 */
public class BCWAlertDialog {

    private final AlertDialog dialog;

    public BCWAlertDialog(Context context, final DialogListener listener, String title, String message, String cancelText, String okText) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (listener != null) {
                            listener.onOk();
                        }
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface DialogListener {
        void onOk();

        void onCancel();
    }
}
