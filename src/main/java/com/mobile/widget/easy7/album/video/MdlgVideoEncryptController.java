/*
 * Builds and shows a modal password dialog for an encrypted recording and passes the user's choice
 * to the delegate set with setDecryptDelegate. Each showDialog call creates a new masked text
 * field and a new dialog and keeps them in fields, which isShowing and dismiss then act on. Before
 * the first showDialog, isShowing returns false and dismiss does nothing.
 */
package com.mobile.widget.easy7.album.video;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import com.mobile.widget.easy7.R;

/**
 * Asks for the password of an encrypted recording.
 */
public class MdlgVideoEncryptController {

    public interface MdlgVideoDecryptDelegate {
        void onClickDialogCancel();

        void onClickDialogConfirm(String inputContent);
    }

    private final Context context;
    /**
     * May stay null; then both buttons only close the dialog.
     */
    private MdlgVideoDecryptDelegate decryptDelegate;
    private AlertDialog dialog;
    private EditText editPassword;

    public MdlgVideoEncryptController(Context context) {
        this.context = context;
    }

    public void setDecryptDelegate(MdlgVideoDecryptDelegate decryptDelegate) {
        this.decryptDelegate = decryptDelegate;
    }

    public void showDialog() {
        editPassword = new EditText(context);
        // The text class with the password variation masks the typed characters.
        editPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        editPassword.setHint(R.string.filemanage_localplay_decrypt_hint);
        // Not cancelable, so the back key and outside touches don't close it and the user has to
        // press one of the two buttons; an AlertDialog closes itself after either button's
        // listener runs.
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.filemanage_localplay_decrypt_title)
                .setView(editPassword)
                .setCancelable(false)
                .setNegativeButton(R.string.normal_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (decryptDelegate != null) {
                            decryptDelegate.onClickDialogCancel();
                        }
                    }
                })
                .setPositiveButton(R.string.normal_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (decryptDelegate != null) {
                            // Hands over the text exactly as typed, possibly empty; checking it is
                            // left to the delegate.
                            decryptDelegate.onClickDialogConfirm(editPassword.getText().toString());
                        }
                    }
                })
                .create();
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
