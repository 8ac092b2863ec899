/*
 * A centred Dialog showing a loading layout, with an optional message line set through setTvText.
 */
package com.mobile.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.mobile.support.common.R;

public class LoadingDialog extends Dialog {
    private LoadingDialog loadingDialog = null;
    public TextView tvText;
    public Animation animation ;
    /**
     * Only sets the theme and sets no content view, so tvText stays null and setTvText needs the
     * one-argument constructor.
     */
    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }
    public LoadingDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        setContentView(R.layout.loading_dialog);
        tvText = findViewById(R.id.tv_text);
        getWindow().getAttributes().gravity = Gravity.CENTER;

    }

    public void setTvText(String content) {
        // Empty or null text leaves the message view untouched.
        if(!TextUtils.isEmpty(content)){
            tvText.setVisibility(View.VISIBLE);
            tvText.setText(content);
        }

    }
}
