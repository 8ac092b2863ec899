/*
 * Stand-in for XPopup (com.lxj.xpopup.animator.ShadowBgAnimator): fades a dark shadow into the
 * target view's background while the popup is open; see core.BasePopupView.
 */
package com.lxj.xpopup.animator;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;

public class ShadowBgAnimator extends PopupAnimator {

    private static final int SHADOW_COLOR = Color.parseColor("#7F000000");

    public ShadowBgAnimator(View target) {
        super(target);
    }

    @Override
    public void initAnimator() {
        targetView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void animateShow() {
        fade(Color.TRANSPARENT, SHADOW_COLOR);
    }

    @Override
    public void animateDismiss() {
        fade(SHADOW_COLOR, Color.TRANSPARENT);
    }

    private void fade(int from, int to) {
        final View target = targetView;
        ValueAnimator animator = ValueAnimator.ofArgb(from, to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                target.setBackgroundColor((Integer) animation.getAnimatedValue());
            }
        });
        animator.setDuration(getDuration());
        animator.start();
    }
}
