/*
 * Stand-in for XPopup (com.lxj.xpopup.impl.PartShadowPopupView): an attached popup whose frame
 * fills the screen from the anchor's bottom edge down (or from the top down to the anchor when it
 * opens upwards); the shadow covers only that frame, the content slides out of the anchor, a
 * click in the shadow closes it, and a touch elsewhere closes it and goes on to the screen below.
 * See core.BasePopupView.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.animator.TranslateAnimator;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnClickOutsideListener;

public abstract class PartShadowPopupView extends AttachPopupView {

    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected void doAttach() {
        if (popupInfo.getAtView() == null) {
            throw new IllegalArgumentException("A part-shadow popup needs atView");
        }
        shadowBgAnimator.targetView = getPopupContentView();
        Rect anchor = anchorRect();
        isShowUp = showUp(anchor);
        ViewGroup.LayoutParams frameParams = getPopupContentView().getLayoutParams();
        frameParams.width = getMeasuredWidth();
        View content = getPopupImplView();
        FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) content.getLayoutParams();
        if (isShowUp) {
            frameParams.height = Math.max(0, anchor.top - defaultOffsetY);
            getPopupContentView().setTranslationY(0);
            contentParams.gravity = Gravity.BOTTOM;
        } else {
            frameParams.height = Math.max(0, getMeasuredHeight() - anchor.bottom - defaultOffsetY);
            getPopupContentView().setTranslationY(anchor.bottom + defaultOffsetY);
            contentParams.gravity = Gravity.TOP;
        }
        if (getMaxHeight() > 0) {
            contentParams.height = Math.min(content.getMeasuredHeight(), getMaxHeight());
        }
        content.setLayoutParams(contentParams);
        getPopupContentView().setLayoutParams(frameParams);
        attachPopupContainer.setOnClickOutsideListener(new OnClickOutsideListener() {
            @Override
            public void onClickOutside() {
                dismiss();
            }
        });
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return new TranslateAnimator(getPopupImplView(),
                isShowUp ? PopupAnimation.TranslateFromBottom : PopupAnimation.TranslateFromTop);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dismiss();
        return false;
    }
}
