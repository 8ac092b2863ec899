/*
 * Fills the screen space either above or below an anchor view with this popup's content, so the
 * anchor itself stays uncovered. initPopupContent fixes the X and Y offsets. doAttach then sizes
 * and places the content container from the screen rotation and the anchor's on-screen rectangle,
 * and records the chosen side in isShowUp. getPopupAnimator reads that flag so the slide animation
 * comes from the matching edge. Subclasses supply popOutside, which runs just before dismissal
 * when the user taps outside the container.
 */
package com.mobile.support.common.alarm.popWindow;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.animator.TranslateAnimator;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnClickOutsideListener;
import com.lxj.xpopup.util.XPopupUtils;

/**
 * Abstract only because popOutside has no body here; a concrete subclass decides what an outside
 * tap does beyond dismissing.
 */
public abstract class MyPartShadowPopupView extends AttachPopupView {
    public MyPartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        // Converting 0 dp gives 0 px, so a zero offset from the popup options stays zero and any
        // non-zero offset is used unchanged.
        defaultOffsetY = popupInfo.offsetY == 0 ? XPopupUtils.dp2px(getContext(), 0) : popupInfo.offsetY;
        defaultOffsetX = popupInfo.offsetX == 0 ? XPopupUtils.dp2px(getContext(), 0) : popupInfo.offsetX;
    }

    @Override
    protected void doAttach() {
        // An anchor is required because every size and position below is derived from its screen
        // rectangle.
        if (popupInfo.getAtView() == null) {
            throw new IllegalArgumentException("atView must not be null for PartShadowPopupView！");
        }
        shadowBgAnimator.targetView = getPopupContentView();
        WindowManager wmManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int displayRotation = wmManager.getDefaultDisplay().getRotation();
        ViewGroup.LayoutParams lp = getPopupContentView().getLayoutParams();
        // In portrait the content spans the popup's full measured width. At 90 or 270 degrees the
        // navigation bar (when visible) and the status bar are subtracted. At 180 degrees lp.width
        // keeps whatever it already held.
        if (displayRotation == Surface.ROTATION_0) {
            lp.width = getMeasuredWidth();
        } else if (displayRotation == Surface.ROTATION_90 || displayRotation == Surface.ROTATION_270) {
            lp.width = getMeasuredWidth() - (XPopupUtils.isNavBarVisible(getContext()) ? XPopupUtils.getNavBarHeight() : 0) - XPopupUtils.getStatusBarHeight();
        }
        int[] locations = new int[2];
        popupInfo.getAtView().getLocationOnScreen(locations);
        Rect rect = new Rect(locations[0], locations[1], locations[0] +
                popupInfo.getAtView().getMeasuredWidth(), locations[1] + popupInfo.getAtView().getMeasuredHeight());
        // Show above the anchor when it sits in the lower half of the screen
        if (rect.top + rect.height() / 2 > getMeasuredHeight() / 2) {
            // The height becomes exactly the space above the anchor. Example: with a measured
            // height of 2000, an anchor at top 1400 with height 100 has its centre at 1450, which
            // is above 1000, so the content gets 1400 px. The negative translation shifts it up by
            // the offset.
            lp.height = rect.top;
            isShowUp = true;
            getPopupContentView().setTranslationY(-defaultOffsetY);
            // This expects the content view to be a ViewGroup whose first child carries
            // FrameLayout parameters; BOTTOM gravity keeps that child pressed against the anchor.
            View contentView = ((ViewGroup) getPopupContentView()).getChildAt(0);
            FrameLayout.LayoutParams contentLp = (FrameLayout.LayoutParams) contentView.getLayoutParams();
            contentLp.gravity = Gravity.BOTTOM;
            // A max height of 0 means no cap. Otherwise the child is clamped, e.g. a measured 900
            // with a max of 600 gives 600.
            if (getMaxHeight() != 0) {
                contentLp.height = Math.min(contentView.getMeasuredHeight(), getMaxHeight());
            }
            contentView.setLayoutParams(contentLp);
        } else {
            // The space below the anchor runs to the bottom of the popup, minus the navigation bar
            // when it is shown.
            lp.height = getMeasuredHeight() - rect.bottom;
            if (XPopupUtils.isNavBarVisible(getContext())) {
                lp.height -= XPopupUtils.getNavBarHeight();
            }
            isShowUp = false;
            // The container starts at the anchor's bottom edge plus the offset, so the content
            // opens just beneath the anchor.
            getPopupContentView().setTranslationY(rect.bottom + defaultOffsetY);
            View contentView = ((ViewGroup) getPopupContentView()).getChildAt(0);
            FrameLayout.LayoutParams contentLp = (FrameLayout.LayoutParams) contentView.getLayoutParams();
            contentLp.gravity = Gravity.TOP;
            if (getMaxHeight() != 0) {
                contentLp.height = Math.min(contentView.getMeasuredHeight(), getMaxHeight());
            }
            contentView.setLayoutParams(contentLp);
        }
        getPopupContentView().setLayoutParams(lp);
        // A long press on the container closes the popup; returning false leaves the event
        // unconsumed.
        attachPopupContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                dismiss();
                return false;
            }
        });
        // popOutside runs before dismiss, so the subclass reacts while the popup is still showing.
        attachPopupContainer.setOnClickOutsideListener(new OnClickOutsideListener() {
            @Override
            public void onClickOutside() {
                popOutside();
                dismiss();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dismiss();
        return false;
    }

    public abstract void popOutside();

    @Override
    protected PopupAnimator getPopupAnimator() {
        // The direction depends on isShowUp from doAttach: content above the anchor slides in from
        // the bottom, content below slides in from the top.
        return new TranslateAnimator(getPopupImplView(), isShowUp ? PopupAnimation.TranslateFromBottom : PopupAnimation.TranslateFromTop);
    }
}
