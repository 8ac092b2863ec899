/*
 * Stand-in for XPopup (com.lxj.xpopup.widget.PartShadowContainer): the frame around an attached
 * popup's content; a click on it outside the content goes to its OnClickOutsideListener.
 */
package com.lxj.xpopup.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.lxj.xpopup.interfaces.OnClickOutsideListener;

public class PartShadowContainer extends FrameLayout {

    private OnClickOutsideListener onClickOutsideListener;

    public PartShadowContainer(Context context) {
        super(context);
    }

    public void setOnClickOutsideListener(OnClickOutsideListener listener) {
        onClickOutsideListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Any lift outside the content counts as a click here, even after a drag; XPopup's
        // container only counts short, nearly still taps.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && onClickOutsideListener != null
                && !insideContent(event.getX(), event.getY())) {
            onClickOutsideListener.onClickOutside();
        }
        return true;
    }

    private boolean insideContent(float x, float y) {
        if (getChildCount() == 0) {
            return false;
        }
        View content = getChildAt(0);
        Rect rect = new Rect();
        content.getHitRect(rect);
        return rect.contains((int) x, (int) y);
    }
}
