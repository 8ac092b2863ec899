/*
 * Stand-in for XPopup (com.lxj.xpopup.animator.PopupAnimator): moves a popup's view in when it
 * opens and out when it closes; see core.BasePopupView.
 */
package com.lxj.xpopup.animator;

import android.view.View;

public abstract class PopupAnimator {

    protected static final int DURATION_MS = 250;

    public View targetView;

    protected PopupAnimator(View targetView) {
        this.targetView = targetView;
    }

    /** Puts the view where the opening starts from. */
    public abstract void initAnimator();

    public abstract void animateShow();

    public abstract void animateDismiss();

    public int getDuration() {
        return DURATION_MS;
    }
}
