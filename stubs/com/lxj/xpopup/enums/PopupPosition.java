/*
 * Stand-in for XPopup (com.lxj.xpopup.enums.PopupPosition): which side of its anchor an attached
 * popup opens on; see core.BasePopupView.
 */
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Top,
    Bottom
}
