/*
 * Image button that tints its image and background while a finger is down and restores them on
 * release or cancel, using two colours read from the PressEffectImageView attributes (grey and
 * white by default). initView reads those colours once during construction and may apply a resting
 * tint. onTouchEvent then swaps colour filters on the drawable and background, and setEnabled
 * tints the drawable with the pressed colour while disabled. White as the unpressed colour means
 * no resting tint is applied.
 */
package com.mobile.widget.easy7.device.remoteplay.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.mobile.widget.easy7.R;

/**
 * 自定义按钮，支持按压效果
 */
public class PressEffectImageView extends ImageView {


    /**
     * Colour filter applied to the image while pressed or disabled; Color.GRAY when the attribute
     * is absent.
     */
    private int selectedDrawableColor;
    /**
     * Resting tint for the image; Color.WHITE, the default, is treated as no tint both at
     * construction and on release.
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

    /**
     * Shared by all three constructors; attrs is null when the view is built from code with only a
     * Context.
     */
    private void initView(Context context, AttributeSet attrs) {

        // A background that is already set is replaced by the shared selector drawable, while a
        // view with no background stays without one.
        if (getBackground() != null) {
            setBackground(context.getResources().getDrawable(R.drawable.cm_common_selector));
        }

        // 获取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PressEffectImageView);
        selectedDrawableColor = typedArray.getColor(R.styleable.PressEffectImageView_selectedColor, Color.GRAY);
        unSelectedDrawableColor = typedArray.getColor(R.styleable.PressEffectImageView_unSelectedColor, Color.WHITE);
        // recycle must come after both colour reads, since the TypedArray can't be used once it is
        // returned.
        typedArray.recycle();

        // SRC_ATOP paints the colour only over the image's non-transparent pixels, so the icon
        // keeps its shape and just changes colour.
        if (getDrawable() != null && unSelectedDrawableColor != Color.WHITE) {
            getDrawable().setColorFilter(unSelectedDrawableColor, PorterDuff.Mode.SRC_ATOP);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled() && isClickable()) {
            // Captured before the switch: the view's own colour filter, not the drawable's,
            // decides below how the image is restored on release.
            ColorFilter cf = getColorFilter();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (getDrawable() != null) {
                        getDrawable().setColorFilter(selectedDrawableColor, PorterDuff.Mode.SRC_ATOP);
                        invalidate();
                    }

                    if (getBackground() != null) {
                        // The background gets a fixed R.color.colorGray press tint that does not
                        // depend on either attribute colour.
                        getBackground().setColorFilter(getContext().getResources().getColor(R.color.colorGray),
                                PorterDuff.Mode.SRC_ATOP);
                        invalidate();
                    }
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (getDrawable() != null) {
                        // Restore cases: with a view filter and a non-white resting colour, the
                        // resting tint is reapplied. With a view filter and white, the view filter
                        // is copied onto the drawable. With no view filter, the drawable filter is
                        // cleared.
                        if (cf != null) {
                            if (unSelectedDrawableColor != Color.WHITE) {
                                getDrawable().setColorFilter(new PorterDuffColorFilter(unSelectedDrawableColor, PorterDuff.Mode.SRC_ATOP));
                            } else {
                                getDrawable().setColorFilter(cf);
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
        }
        // Always hands the event to ImageView so click handling still runs; the tinting above
        // happens only for enabled, clickable views.
        return super.onTouchEvent(event);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // The disabled look reuses the pressed colour, and re-enabling clears the drawable filter
        // completely rather than restoring the resting tint.
        if (getDrawable() != null) {
            if (enabled) {
                getDrawable().clearColorFilter();
            } else {
                getDrawable().setColorFilter(selectedDrawableColor, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

}
