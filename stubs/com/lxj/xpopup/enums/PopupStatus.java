/*
 * Stand-in for XPopup (com.lxj.xpopup.enums.PopupStatus): where a popup is between shown and
 * dismissed; see core.BasePopupView.
 */
package com.lxj.xpopup.enums;

public enum PopupStatus {
    Showing,
    Show,
    Dismissing,
    Dismiss
}
