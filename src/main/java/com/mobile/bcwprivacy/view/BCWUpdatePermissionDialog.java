/*
 * Shows an alert that lists which privacy documents changed and records the user's answer. The
 * caller sets the update flags and then calls show(), which builds the message at that moment.
 * Disagreeing saves the authorization as false, tells the callback and exits the app. Agreeing
 * only tells the callback.
 */
package com.mobile.bcwprivacy.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.mobile.bcwprivacy.R;
import com.mobile.bcwprivacy.interfaces.PrivacyDialogCallback;
import com.mobile.bcwprivacy.utils.AppUtil;

/**
 * 隐私文档有更新时的提示框：列出更新了的文档，同意后继续，不同意则撤销授权并退出
 */
public class BCWUpdatePermissionDialog {

    private final Context context;
    /**
     * May be null. Both buttons check it before calling.
     */
    private final PrivacyDialogCallback callback;
    /**
     * All four flags start false. Each flag set true adds its document's title as one line of the
     * message.
     */
    private boolean policyUpdate;
    private boolean serviceAgreementUpdate;
    private boolean policySdkUpdate;
    private boolean privacyPermissionUpdate;

    public BCWUpdatePermissionDialog(Context context, PrivacyDialogCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void setPolicyUpdate(boolean policyUpdate) {
        this.policyUpdate = policyUpdate;
    }

    public void setServiceAgreementUpdate(boolean serviceAgreementUpdate) {
        this.serviceAgreementUpdate = serviceAgreementUpdate;
    }

    public void setPolicySdkUpdate(boolean policySdkUpdate) {
        this.policySdkUpdate = policySdkUpdate;
    }

    public void setPrivacyPermissionUpdate(boolean privacyPermissionUpdate) {
        this.privacyPermissionUpdate = privacyPermissionUpdate;
    }

    /**
     * The flags are read here, so setters called after show() do not change a dialog already
     * shown. With no flag set, the message is the update text alone. For example, with
     * policyUpdate and privacyPermissionUpdate set, it is the update text, then the privacy
     * statement title, then the permission privacy title, each on its own line, in the order of
     * the checks below.
     */
    public void show() {
        StringBuilder message = new StringBuilder(StringUtils.getString(R.string.bcwprivacy_update_content));
        if (policyUpdate) {
            message.append('\n').append(StringUtils.getString(R.string.bcwprivacy_webview_title_privacy_statement));
        }
        if (serviceAgreementUpdate) {
            message.append('\n').append(StringUtils.getString(R.string.bcwprivacy_webview_title_user_agreement));
        }
        if (policySdkUpdate) {
            message.append('\n').append(StringUtils.getString(R.string.bcwprivacy_webview_title_other_privacy));
        }
        if (privacyPermissionUpdate) {
            message.append('\n').append(StringUtils.getString(R.string.bcwprivacy_webview_title_permission_privacy));
        }
        // The dialog is not cancelable, so the back key or a touch outside cannot close it; the
        // user must press one of the two buttons.
        new AlertDialog.Builder(context)
                .setTitle(R.string.bcwprivacy_update_title)
                .setMessage(message.toString())
                .setCancelable(false)
                .setNegativeButton(R.string.bcwprivacy_disagree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The refusal is saved first, then the callback runs, and exiting the app
                        // comes last so that the callback still gets to run.
                        AppUtil.saveAuth(context, false);
                        if (callback != null) {
                            callback.onDisagree();
                        }
                        AppUtils.exitApp();
                    }
                })
                .setPositiveButton(R.string.bcwprivacy_agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Agreeing saves nothing in this method; only the callback is told.
                        if (callback != null) {
                            callback.hasAgree();
                        }
                    }
                })
                .create()
                .show();
    }
}
