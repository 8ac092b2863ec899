/*
 * Stand-in for XPopup (com.lxj.xpopup.core.PopupInfo): the settings XPopup.Builder gathers for one
 * popup; see BasePopupView.
 */
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {

    public View atView;
    /** Kept as set: it concerns the library's built-in list and confirm popups, which nothing here uses. */
    public Boolean autoDismiss = true;
    public Boolean hasShadowBg = true;
    public Boolean autoOpenSoftInput = false;
    /** Kept as set; popups are not moved for the keyboard. */
    public Boolean moveUpToKeyboard = true;
    public PopupPosition popupPosition;
    public XPopupCallback xPopupCallback;
    public int maxHeight;
    public int offsetX;
    public int offsetY;

    public View getAtView() {
        return atView;
    }
}
