/*
 * Stand-in for XPopup (com.lxj.xpopup.interfaces.XPopupCallback): told when a popup has opened
 * and when it has closed; see core.BasePopupView.
 */
package com.lxj.xpopup.interfaces;

public interface XPopupCallback {

    void onShow();

    void onDismiss();
}
