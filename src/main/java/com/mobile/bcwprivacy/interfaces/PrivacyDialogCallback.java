package com.mobile.bcwprivacy.interfaces;

/**
 * Outcome of the privacy dialog: agreed earlier (hasAgree), agreed now (onAgree) or refused.
 */
public interface PrivacyDialogCallback {
    void hasAgree();

    void onAgree();

    void onDisagree();
}
