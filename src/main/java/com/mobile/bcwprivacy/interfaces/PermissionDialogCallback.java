package com.mobile.bcwprivacy.interfaces;

/**
 * Outcome of asking for a permission: granted or not.
 */
public interface PermissionDialogCallback {
    void onSuccess();

    void onFailed();
}
