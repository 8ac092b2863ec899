/*
 * Stand-in for XPopup (com.lxj.xpopup.core.BasePopupView), a popup library no registry serves.
 * Written from its callers: a full-screen layer put over the activity's window. On the first show
 * it inflates the subclass's layout (getImplLayoutId) into its content frame and calls
 * initPopupContent and then onCreate, so both generations of subclasses find their views there;
 * after it is laid out it places the content (doAttach), fades the shadow in, runs the content's
 * animator and reports onShow. dismiss runs the animations back, takes the layer off the window
 * and reports onDismiss. A touch outside the content closes it.
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.animator.ShadowBgAnimator;
import com.lxj.xpopup.enums.PopupStatus;
import com.lxj.xpopup.util.KeyboardUtils;
import com.lxj.xpopup.util.XPopupUtils;

public abstract class BasePopupView extends FrameLayout {

    public PopupInfo popupInfo = new PopupInfo();
    protected ShadowBgAnimator shadowBgAnimator;
    protected PopupAnimator popupContentAnimator;
    protected PopupStatus popupStatus = PopupStatus.Dismiss;

    private boolean created;
    private boolean attachPending;

    public BasePopupView(Context context) {
        super(context);
        shadowBgAnimator = new ShadowBgAnimator(this);
    }

    /** The layout of the popup's own views. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** The frame the implementation layout is inflated into; centred by default. */
    protected FrameLayout createPopupContentView() {
        FrameLayout frame = new FrameLayout(getContext());
        addView(frame, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return frame;
    }

    /** Runs once, on the first show, after the implementation layout is inflated. */
    protected void initPopupContent() {
    }

    /** Runs once, on the first show, after initPopupContent. */
    protected void onCreate() {
    }

    /** Places the content once the popup is laid out. */
    protected void doAttach() {
    }

    protected PopupAnimator getPopupAnimator() {
        return null;
    }

    protected int getMaxHeight() {
        return popupInfo.maxHeight;
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public View getPopupContentView() {
        return getChildAt(0);
    }

    public View getPopupImplView() {
        return ((ViewGroup) getPopupContentView()).getChildAt(0);
    }

    public boolean isShow() {
        return popupStatus != PopupStatus.Dismiss;
    }

    public BasePopupView show() {
        if (popupStatus != PopupStatus.Dismiss) {
            return this;
        }
        Activity activity = XPopupUtils.findActivity(getContext());
        if (activity == null) {
            throw new IllegalStateException("A popup needs an activity context");
        }
        popupStatus = PopupStatus.Showing;
        if (!created) {
            created = true;
            FrameLayout contentView = createPopupContentView();
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), contentView, true);
            }
            initPopupContent();
            onCreate();
        }
        attachPending = true;
        if (getParent() == null) {
            ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            requestLayout();
        }
        return this;
    }

    public void dismiss() {
        if (popupStatus == PopupStatus.Dismiss || popupStatus == PopupStatus.Dismissing) {
            return;
        }
        popupStatus = PopupStatus.Dismissing;
        attachPending = false;
        KeyboardUtils.hideSoftInput(this);
        int duration = 0;
        if (Boolean.TRUE.equals(popupInfo.hasShadowBg)) {
            shadowBgAnimator.animateDismiss();
            duration = shadowBgAnimator.getDuration();
        }
        if (popupContentAnimator != null) {
            popupContentAnimator.animateDismiss();
            duration = Math.max(duration, popupContentAnimator.getDuration());
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                doAfterDismiss();
            }
        }, duration);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (attachPending) {
            attachPending = false;
            post(new Runnable() {
                @Override
                public void run() {
                    doAfterLayout();
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            dismiss();
        }
        return true;
    }

    private void doAfterLayout() {
        if (popupStatus != PopupStatus.Showing) {
            return;
        }
        doAttach();
        if (Boolean.TRUE.equals(popupInfo.hasShadowBg)) {
            shadowBgAnimator.initAnimator();
            shadowBgAnimator.animateShow();
        }
        popupContentAnimator = getPopupAnimator();
        if (popupContentAnimator != null) {
            popupContentAnimator.initAnimator();
            popupContentAnimator.animateShow();
        }
        popupStatus = PopupStatus.Show;
        onShow();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onShow();
        }
        if (Boolean.TRUE.equals(popupInfo.autoOpenSoftInput)) {
            XPopupUtils.openSoftInputOnFirstField(this);
        }
    }

    private void doAfterDismiss() {
        if (popupStatus != PopupStatus.Dismissing) {
            return;
        }
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        popupStatus = PopupStatus.Dismiss;
        onDismiss();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onDismiss();
        }
    }
}
