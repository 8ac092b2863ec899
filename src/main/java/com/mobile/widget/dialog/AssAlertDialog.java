/*
 * Builds a title-less Dialog from dialog_ass_alert holding an optional title, a message and cancel
 * and ok buttons. Each constructor fills contents in the fixed order title, message, cancel text,
 * ok text. init then reads them by index, so that order must be kept. Either button dismisses the
 * dialog, then reports onOk for the ok button and onCancel for any other view.
 */
package com.mobile.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.mobile.support.common.R;

import java.util.ArrayList;
import java.util.List;

public class AssAlertDialog {
    private TextView title, sub;
    private TextView cancel, ok;
    private List<String> contents = new ArrayList<>();
    private Context context;
    private DialogListener listener;
    private Dialog dialog;
    public interface DialogListener {
        void onOk();

        void onCancel();
    }

    public AssAlertDialog(Context context, DialogListener listener, String sub) {
        this.context = context;
        this.listener = listener;

        // A null title slot keeps the message at index 1, where init expects it; init then hides
        // the title view.
        contents.add(null);
        contents.add(sub);
        init();
    }

    public AssAlertDialog(Context context, DialogListener listener, String title, String sub) {
        this.context = context;
        this.listener = listener;

        contents.add(title);
        contents.add(sub);
        init();
    }

    public AssAlertDialog(Context context, DialogListener listener, String title, String sub, String cancel, String ok) {
        this.context = context;
        this.listener = listener;

        contents.add(title);
        contents.add(sub);
        contents.add(cancel);
        contents.add(ok);
        init();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
            // With no listener, a click only closes the dialog.
            if (null == listener) {
                return;
            }

            if (R.id.dialog_ok == v.getId()) {
                listener.onOk();
            } else {
                listener.onCancel();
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

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ass_alert, null);

        title = (TextView) view.findViewById(R.id.title_info);
        sub = (TextView) view.findViewById(R.id.title);
        cancel = (TextView) view.findViewById(R.id.cancel);
        ok = (TextView) view.findViewById(R.id.dialog_ok);

        if (contents.get(0) != null && !contents.get(0).equals("")) {
            title.setText(contents.get(0));

        } else {
            title.setVisibility(View.GONE);
        }

        sub.setText(contents.get(1));

        // Only the six-argument constructor fills four slots. With two slots, the buttons keep the
        // labels given in the layout.
        if (contents.size() == 4) {
            cancel.setText(contents.get(2));
            ok.setText(contents.get(3));
        }

        dialog.setContentView(view);

        // The back key and outside taps do not close it; only the two buttons do.
        dialog.setCancelable(false);
        cancel.setOnClickListener(onClickListener);
        ok.setOnClickListener(onClickListener);
    }

    /**
     * Changes the message alignment. It can be called right after construction, because init has
     * already bound the views.
     */
    public void setContextLeft(boolean isLeft) {
        if (isLeft) {
            sub.setGravity(Gravity.LEFT);
        } else {
            sub.setGravity(Gravity.CENTER);
        }
    }
}
