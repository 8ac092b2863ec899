/*
 * Builds an AlertDialog whose body is a padded TextView of the given message, with the
 * user-agreement and privacy-policy titles inside it made tappable; taps on those titles and on
 * the cancel and OK buttons go to the DialogListener. The dialog can only be left through its
 * buttons, and show must be called to display it.
 */
package com.mobile.bcwprivacy.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.mobile.bcwprivacy.R;

/**
 * 申请权限前的说明框：说明文字中的《用户协议》《隐私政策》可点击查看，确定后再申请权限
 */
public class BCWPermissionGetDialog {

    private final AlertDialog dialog;

    public BCWPermissionGetDialog(Context context, final DialogListener listener, String message) {
        TextView content = new TextView(context);
        // 20dp converted to pixels by screen density, e.g. 60 px at density 3.0.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, 0);
        // A null message becomes empty text so that the lastIndexOf calls in linkDocuments do not
        // fail on null.
        content.setText(linkDocuments(message == null ? "" : message, listener));
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.bcwprivacy_get_permission_request)
                .setView(content)
                .setCancelable(false)
                .setNegativeButton(R.string.bcwprivacy_public_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .setPositiveButton(R.string.bcwprivacy_public_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (listener != null) {
                            listener.onOk();
                        }
                    }
                })
                .create();
    }

    private static CharSequence linkDocuments(String message, final DialogListener listener) {
        SpannableStringBuilder text = new SpannableStringBuilder(message);
        // Both titles come from string resources, so they must match the message's wording exactly
        // for a link to appear.
        String agreement = StringUtils.getString(R.string.bcwprivacy_privacy_content_protocol);
        String privacy = StringUtils.getString(R.string.bcwprivacy_privacy_content_privacy);
        // lastIndexOf links only the last occurrence: if the agreement title appears twice, only
        // the second one is tappable, and a title absent from the message (index -1) gets no link.
        int agreementIndex = message.lastIndexOf(agreement);
        if (agreementIndex >= 0) {
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onClickUserAgreement();
                    }
                }
            }, agreementIndex, agreementIndex + agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int privacyIndex = message.lastIndexOf(privacy);
        if (privacyIndex >= 0) {
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onClickPrivate();
                    }
                }
            }, privacyIndex, privacyIndex + privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    public void show() {
        dialog.show();
    }

    /**
     * onClickPrivate and onClickUserAgreement fire from link taps while the dialog stays open;
     * onOk and onCancel come from the buttons, which close it.
     */
    public interface DialogListener {
        void onOk();

        void onCancel();

        void onClickPrivate();

        void onClickUserAgreement();
    }
}
