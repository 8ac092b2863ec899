/*
 * Stand-in for XPopup (com.lxj.xpopup.enums.PopupAnimation): the edge a popup's content slides in
 * from; see animator.TranslateAnimator.
 */
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    TranslateFromTop,
    TranslateFromBottom
}
