package com.mobile.E7.login.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A short message shown just below an input field (for example why a new password is refused).
 * It closes on a touch outside it.
 */
public class ShowMessage {

    private final PopupWindow popupWindow;
    private final TextView messageText;

    public ShowMessage(Context context) {
        messageText = new TextView(context);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        messageText.setPadding(padding, padding, padding, padding);
        messageText.setTextColor(Color.WHITE);
        messageText.setBackgroundColor(0xFFE0523F);
        popupWindow = new PopupWindow(messageText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Shows the message below the anchor view.
     */
    public void showMessage(View anchor) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow.showAsDropDown(anchor);
    }

    public void setMessageText(String message) {
        messageText.setText(message);
    }
}
