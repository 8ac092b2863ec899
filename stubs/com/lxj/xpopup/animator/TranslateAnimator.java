/*
 * Stand-in for XPopup (com.lxj.xpopup.animator.TranslateAnimator): slides the view in from one
 * edge of its own height and back out to it; see PopupAnimator.
 */
package com.lxj.xpopup.animator;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;

public class TranslateAnimator extends PopupAnimator {

    private final PopupAnimation popupAnimation;
    private float hiddenTranslationY;

    public TranslateAnimator(View target, PopupAnimation popupAnimation) {
        super(target);
        this.popupAnimation = popupAnimation;
    }

    @Override
    public void initAnimator() {
        int height = targetView.getMeasuredHeight();
        hiddenTranslationY = popupAnimation == PopupAnimation.TranslateFromTop ? -height : height;
        targetView.setTranslationY(hiddenTranslationY);
    }

    @Override
    public void animateShow() {
        targetView.animate().translationY(0).setDuration(getDuration()).start();
    }

    @Override
    public void animateDismiss() {
        targetView.animate().translationY(hiddenTranslationY).setDuration(getDuration()).start();
    }
}
