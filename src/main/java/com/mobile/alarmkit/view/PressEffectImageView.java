/*
 * ImageView that tints its image while pressed and restores a resting tint on release. initView
 * reads the pressed and resting colors from XML attributes, replaces any existing background with
 * a selector, and applies the resting tint. onTouchEvent switches the image tint and a gray
 * background filter between down and up or cancel, then always defers to ImageView for click
 * handling. setEnabled clears the tint when enabled and applies the pressed color when disabled.
 */
package com.mobile.alarmkit.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.mobile.alarmkit.R;

/**
 * ImageView上下按键时改变样式的View
 */

public class PressEffectImageView extends ImageView {

    /**
     * Tint used on press and while disabled; defaults to gray.
     */
    private int selectedDrawableColor;
    /**
     * Resting tint; defaults to white. The value -1 is treated as no tint, and opaque white has
     * that same int value, so with the default the resting state uses the view's own color filter
     * or none.
     */
    private int unSelectedDrawableColor;


    public PressEffectImageView(Context context) {
        super(context);
        initView(context, null);
    }

    public PressEffectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public PressEffectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Only a view that already has a background gets the selector; one without a background
        // stays without.
        if (getBackground() != null) {
            setBackground(context.getResources().getDrawable(R.drawable.cm_common_selector));
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PressEffectImageView);
        selectedDrawableColor = typedArray.getColor(R.styleable.PressEffectImageView_selectedColor, Color.GRAY);
        unSelectedDrawableColor = typedArray.getColor(R.styleable.PressEffectImageView_unSelectedColor, Color.WHITE);
        typedArray.recycle();
        // getDrawable is null when no image is set, and then nothing is tinted.
        if (getDrawable() != null && unSelectedDrawableColor != -1) {
            getDrawable().setColorFilter(unSelectedDrawableColor, PorterDuff.Mode.SRC_ATOP);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disabled or non-clickable views get no press effect, so the tint set by setEnabled is
        // kept.
        if (!isEnabled() || !isClickable()) {
            return super.onTouchEvent(event);
        }

        // The view-level color filter, read before the switch, is the resting fallback for the
        // image when no unselected color is set.
        ColorFilter colorFilter = getColorFilter();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getDrawable() != null) {
                    getDrawable().setColorFilter(selectedDrawableColor, PorterDuff.Mode.SRC_ATOP);
                    invalidate();
                }
                if (getBackground() != null) {
                    getBackground().setColorFilter(getContext().getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_ATOP);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getDrawable() != null) {
                    // Restores, in order of preference, the unselected color, the view's own
                    // filter, or no filter at all.
                    if (colorFilter != null || unSelectedDrawableColor != -1) {
                        if (unSelectedDrawableColor != -1) {
                            getDrawable().setColorFilter(new PorterDuffColorFilter(unSelectedDrawableColor, PorterDuff.Mode.SRC_ATOP));
                        } else {
                            getDrawable().setColorFilter(colorFilter);
                        }
                    } else {
                        getDrawable().clearColorFilter();
                    }
                    invalidate();
                }
                if (getBackground() != null) {
                    getBackground().clearColorFilter();
                    invalidate();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        if (getDrawable() != null) {
            if (enabled) {
                // Enabling clears the tint rather than restoring the unselected color.
                getDrawable().clearColorFilter();
            } else {
                getDrawable().setColorFilter(selectedDrawableColor, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }
}
