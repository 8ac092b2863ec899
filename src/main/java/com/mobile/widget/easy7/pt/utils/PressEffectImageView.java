/*
 * Gives an ImageView a pressed look by tinting its drawable and background while a finger is down
 * and restoring them on release. The pressed and resting tints come from the selectedColor and
 * unSelectedColor XML attributes, which default to gray and white. White is treated as no resting
 * tint. setEnabled reuses the pressed tint to mark a disabled view.
 */
package com.mobile.widget.easy7.pt.utils;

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
 * Desc : 按压效果 imageview
 */
public class PressEffectImageView extends ImageView {

    /**
     * SRC_ATOP tint used while pressed and while disabled.
     */
    private int selectedDrawableColor;
    /**
     * Resting tint; white, which is also the default, means the drawable is left untinted, so a
     * real white tint cannot be configured.
     */
    private int unSelectedDrawableColor;

    public PressEffectImageView(Context context) {
        super(context);
        initView(context,null);
    }

    public PressEffectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public PressEffectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Only a view that already had a background gets the shared selector in its place; a view
        // without one keeps none.
        if (getBackground()!=null){
            setBackground(context.getResources().getDrawable(R.drawable.cm_common_selector));
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PressEffectImageView);
        // 选择的drawable状态时颜色
        selectedDrawableColor = a.getColor(R.styleable.PressEffectImageView_selectedColor, Color.GRAY);
        unSelectedDrawableColor = a.getColor(R.styleable.PressEffectImageView_unSelectedColor,Color.WHITE);
        a.recycle();

        // Applies the resting tint at construction unless it is white.
        if(getDrawable()!=null&&unSelectedDrawableColor != Color.WHITE){
            getDrawable().setColorFilter(unSelectedDrawableColor, PorterDuff.Mode.SRC_ATOP);
            invalidate();
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disabled or non-clickable views skip the tinting but keep the standard touch handling.
        if(!isEnabled() || !isClickable())
            return super.onTouchEvent(event);
        // The view-level filter is read before any change, so it can be copied onto the drawable
        // on release when no resting tint is set.
        ColorFilter colorFilter = this.getColorFilter();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if(getDrawable()!=null){
                    getDrawable().setColorFilter(selectedDrawableColor,
                            PorterDuff.Mode.SRC_ATOP);
                    invalidate();
                }

                if (getBackground()!=null){
                    getBackground().setColorFilter(getContext().getResources().getColor(R.color.colorGray),
                            PorterDuff.Mode.SRC_ATOP);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if(getDrawable()!=null){
                    // Restore order is the resting tint if one is configured, else the view
                    // filter, else no filter; e.g. unSelectedColor red restores red, while the
                    // defaults with no view filter clear the tint.
                    if (colorFilter != null || unSelectedDrawableColor != Color.WHITE){
                        if (unSelectedDrawableColor != Color.WHITE){
                            getDrawable().setColorFilter(new PorterDuffColorFilter(unSelectedDrawableColor,PorterDuff.Mode.SRC_ATOP));
                        }else{
                            getDrawable().setColorFilter(colorFilter);
                        }

                    }else{
                        getDrawable().clearColorFilter();
                    }
                    invalidate();
                }

                if (getBackground()!=null){
                    getBackground().clearColorFilter();
                    invalidate();
                }
                break;
        }
        // Events still reach ImageView, so clicks and long presses fire as usual.
        return super.onTouchEvent(event);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Disabled views keep the pressed color; enabling again restores the resting tint or
        // clears it when the resting color is white.
        if(getDrawable()!=null){
            if (enabled && unSelectedDrawableColor != Color.WHITE) {
                getDrawable().setColorFilter(unSelectedDrawableColor, PorterDuff.Mode.SRC_ATOP);
            } else if (enabled) {
                getDrawable().clearColorFilter();
            } else {
                getDrawable().setColorFilter(selectedDrawableColor,
                        PorterDuff.Mode.SRC_ATOP);
            }
        }

    }

}
