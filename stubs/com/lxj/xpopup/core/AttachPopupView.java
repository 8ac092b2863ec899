/*
 * Stand-in for XPopup (com.lxj.xpopup.core.AttachPopupView): a popup whose content opens next to
 * its anchor view (atView), below it, or above it when the anchor sits in the lower half of the
 * screen or PopupPosition.Top is asked for. The content sits in a PartShadowContainer; see
 * BasePopupView.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.widget.PartShadowContainer;

public abstract class AttachPopupView extends BasePopupView {

    protected int defaultOffsetX;
    protected int defaultOffsetY;
    protected boolean isShowUp;
    protected PartShadowContainer attachPopupContainer;

    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected FrameLayout createPopupContentView() {
        attachPopupContainer = new PartShadowContainer(getContext());
        addView(attachPopupContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.START));
        return attachPopupContainer;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        defaultOffsetX = popupInfo.offsetX;
        defaultOffsetY = popupInfo.offsetY;
    }

    @Override
    protected void doAttach() {
        if (popupInfo.getAtView() == null) {
            throw new IllegalArgumentException("An attached popup needs atView");
        }
        Rect anchor = anchorRect();
        isShowUp = showUp(anchor);
        getPopupContentView().setTranslationX(anchor.left + defaultOffsetX);
        if (isShowUp) {
            getPopupContentView().setTranslationY(anchor.top - getPopupContentView().getMeasuredHeight() - defaultOffsetY);
        } else {
            getPopupContentView().setTranslationY(anchor.bottom + defaultOffsetY);
        }
    }

    /** The anchor's bounds in this popup's coordinates. */
    protected Rect anchorRect() {
        int[] anchorLocation = new int[2];
        popupInfo.getAtView().getLocationOnScreen(anchorLocation);
        int[] ownLocation = new int[2];
        getLocationOnScreen(ownLocation);
        int left = anchorLocation[0] - ownLocation[0];
        int top = anchorLocation[1] - ownLocation[1];
        return new Rect(left, top, left + popupInfo.getAtView().getMeasuredWidth(),
                top + popupInfo.getAtView().getMeasuredHeight());
    }

    protected boolean showUp(Rect anchor) {
        if (popupInfo.popupPosition != null) {
            return popupInfo.popupPosition == PopupPosition.Top;
        }
        return anchor.centerY() > getMeasuredHeight() / 2;
    }
}
