/*
 * ImageView that lays a translucent black tint over its drawable while a touch is down and clears
 * it when the touch ends or is cancelled; setViewClickable switches the view on or off and dims it
 * when off. The tint is applied only while the view is enabled, clickable and has a drawable, and
 * every event is still handed to ImageView afterwards.
 */
package com.mobile.alarmkit.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Button image of the playback bars: darkened while pressed, faded while it can't be used.
 */
public class MaskableImageView extends ImageView {
    /**
     * Alpha 0x66 is 102 of 255, about 40 percent black; with SRC_ATOP it darkens only the
     * picture's own pixels, so transparent parts stay clear.
     */
    private static final int PRESS_MASK = Color.argb(0x66, 0, 0, 0);

    public MaskableImageView(Context context) {
        super(context);
    }

    public MaskableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Turns the button on or off; an unusable button takes no taps and is drawn faded.
     */
    public void setViewClickable(boolean clickable) {
        setClickable(clickable);
        setEnabled(clickable);
        setAlpha(clickable ? 1.0f : 0.4f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled() && isClickable() && getDrawable() != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    getDrawable().setColorFilter(PRESS_MASK, PorterDuff.Mode.SRC_ATOP);
                    invalidate();
                    break;
                // CANCEL is treated like UP so that a press taken over by a scrolling parent does
                // not leave the picture dark.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    getDrawable().clearColorFilter();
                    invalidate();
                    break;
                default:
                    break;
            }
        }
        // Always delegating keeps ImageView's normal click handling; the tint is only a visual
        // addition on top of it.
        return super.onTouchEvent(event);
    }
}
