/*
 * Builds a one-button dialog from the dialog_ass_one_btn layout, with an optional title, a message
 * and an OK button whose text can be replaced. Each constructor fills contents and then calls
 * init, which inflates the view, applies those texts and wires the button; a click dismisses the
 * dialog and then notifies the listener.
 */
package com.mobile.cbgnetwork;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * @className: AssOneBtnDialog
 * @classDescription: 辅助一个按钮的弹框
 */

public class AssOneBtnDialog {

    private Context context;

    private Dialog dialog;

    private TextView title;

    private TextView sub;

    private TextView ok;

    private DialogListener listener;

    /**
     * Texts by position for init: index 0 title, 1 message, 2 optional button label; init reads
     * index 1 unconditionally, so every constructor adds at least two entries.
     */
    private List<String> contents = new ArrayList<>();

    public AssOneBtnDialog(Context context, DialogListener listener, String sub) {
        this.context = context;
        this.listener = listener;
        // A null title makes init hide the title view.
        contents.add(null);
        contents.add(sub);
        init();
    }

    public AssOneBtnDialog(Context context, DialogListener listener, String title, String sub) {
        this.context = context;
        this.listener = listener;
        contents.add(title);
        contents.add(sub);
        init();
    }

    public AssOneBtnDialog(Context context, DialogListener listener, String title, String sub, String btn) {
        this.context = context;
        this.listener = listener;
        contents.add(title);
        contents.add(sub);
        contents.add(btn);
        init();
    }

    /**
     * Dismisses before any check, so the dialog closes even with no listener; only the OK view
     * triggers onOk.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dialog.dismiss();
            if (listener == null) {
                return;
            }
            if (R.id.ok == view.getId()) {
                listener.onOk();
            }
        }
    };

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void init() {
        dialog = new Dialog(context, R.style.Translucent_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ass_one_btn, null);
        title = (TextView) view.findViewById(R.id.title);
        sub = (TextView) view.findViewById(R.id.sub);
        ok = (TextView) view.findViewById(R.id.ok);
        // A null or empty title is hidden with GONE, so it takes no layout space.
        if (contents.get(0) == null || contents.get(0).equals("")) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(contents.get(0));
        }
        sub.setText(contents.get(1));
        // Only the constructor taking a button label adds a third entry; otherwise the button
        // keeps the layout's text.
        if (contents.size() == 3) {
            ok.setText(contents.get(2));
        }

        dialog.setContentView(view);
        // Back presses do not close the dialog, so the OK button or dismiss() is the way out.
        dialog.setCancelable(false);

        ok.setOnClickListener(onClickListener);
    }

    public interface DialogListener {
        void onOk();
    }
}
