/*
 * TextView that recolors its text and compound drawables when pressed, disabled, or switched to an
 * action color, and can center a side or top icon together with its text. Only the two-argument
 * constructor reads XML attributes; the other constructors keep the field defaults. Colors are
 * chosen with the same precedence in the constructor and in setEnabled: the disabled colors come
 * first, then actionColor while useActionColor is set, then the resting colors. When the centering
 * attribute is set, onDraw changes the padding and shifts the canvas before TextView draws.
 */
package com.mobile.alarmkit.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.mobile.alarmkit.R;

/**
 * 点击按下时改变文字与图标颜色的TextView
 */

public class PressEffectTextView extends TextView {

    /**
     * Field initializers run after the TextView constructor, so getResources is available here.
     */
    private int unSelectedTextColor = getResources().getColor(R.color.common_dialog_title);
    private int selectedTextColor = Color.GRAY;

    private int unSelectedDrawableColor = Color.BLACK;
    private int selectedDrawableColor = Color.GRAY;

    /**
     * The enabled and disabled colors are copies of the resting and pressed colors, taken again
     * from the attributes in the two-argument constructor; later changes to the originals do not
     * reach them.
     */
    private int enableTextColor = unSelectedTextColor;
    private int unableTextColor = selectedTextColor;

    private int enableDrawableColor = unSelectedDrawableColor;
    private int unableDrawableColor = selectedDrawableColor;

    /**
     * Turns on the centering done in onDraw.
     */
    private boolean mIsCenter;

    /**
     * Used for text and drawables instead of the resting colors while useActionColor is true; its
     * attribute defaults to 0, which is fully transparent.
     */
    private int actionColor;
    private boolean useActionColor;

    public PressEffectTextView(Context context) {
        super(context);
    }

    public PressEffectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PressEffectTextView);
        mIsCenter = typedArray.getBoolean(R.styleable.PressEffectTextView_pet_isCenter, false);
        selectedDrawableColor = typedArray.getColor(R.styleable.PressEffectTextView_selectedDrawableColor, Color.GRAY);
        selectedTextColor = typedArray.getColor(R.styleable.PressEffectTextView_selectedTextColor, Color.GRAY);
        unSelectedDrawableColor = typedArray.getColor(R.styleable.PressEffectTextView_unSelectedDrawableColor, Color.BLACK);
        unSelectedTextColor = typedArray.getColor(R.styleable.PressEffectTextView_unSelectedTextColor, getResources().getColor(R.color.common_dialog_title));

        actionColor = typedArray.getColor(R.styleable.PressEffectTextView_actionColor, 0);
        useActionColor = typedArray.getBoolean(R.styleable.PressEffectTextView_useActionColor, false);

        enableTextColor = unSelectedTextColor;
        unableTextColor = selectedTextColor;
        enableDrawableColor = unSelectedDrawableColor;
        unableDrawableColor = selectedDrawableColor;
        typedArray.recycle();

        // Applies the starting colors from the attributes just read, taking the enabled state into
        // account.
        setTextColor(isEnabled() ? (useActionColor ? actionColor : enableTextColor) : unableTextColor);
        Drawable[] drawables = getCompoundDrawables();
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                drawable.setColorFilter(isEnabled() ? (useActionColor ? actionColor : enableDrawableColor) : unableDrawableColor, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    public PressEffectTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only the text color changes here; drawables take the new color on the next setUseActionColor
     * call, setEnabled call or press release.
     */
    public void setActionColor(int actionColor) {
        this.actionColor = actionColor;
        setTextColor(useActionColor ? actionColor : enableTextColor);
    }

    public void setUseActionColor(boolean useActionColor) {
        this.useActionColor = useActionColor;
        setTextColor(useActionColor ? actionColor : enableTextColor);
        Drawable[] drawables = getCompoundDrawables();
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                drawable.setColorFilter(useActionColor ? actionColor : enableDrawableColor, PorterDuff.Mode.SRC_ATOP);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Horizontal centering runs first, then vertical, both before TextView draws so that its
        // content is drawn through the shifted canvas.
        if (mIsCenter) {
            getTopCanvas(canvas);
            getTopCanvas2(canvas);
        }
        super.onDraw(canvas);
    }

    /**
     * 根据图片与文字整体的大小居中
     */
    private void getTopCanvas2(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables == null) {
            return;
        }
        // Uses the top drawable, or the bottom one when there is no top; with neither, nothing
        // changes.
        Drawable drawable = drawables[1];
        if (drawable == null) {
            drawable = drawables[3];
            if (drawable == null) {
                return;
            }
        }
        // Icon height, gap and text size are centered as one block: the top padding becomes the
        // leftover height minus 30 and the canvas moves up by half the leftover. Example: a
        // 300-high view with a 100 icon, a 10 gap and a 40 text size gives 150, a top padding of
        // 120 and a shift of -75.
        float total_Height = drawable.getIntrinsicHeight() + getCompoundDrawablePadding() + getPaint().getTextSize();
        setPadding(getPaddingLeft(), (int) (this.getHeight() - total_Height) - 30, getPaddingRight(), 0);
        canvas.translate(0, (total_Height - this.getHeight()) / 2);
    }


    private Canvas getTopCanvas(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        // Uses the left drawable, or the right one when there is no left; with neither, the canvas
        // is returned unchanged.
        Drawable drawable = drawables[0];
        if (drawable == null) {
            drawable = drawables[2];
        }
        if (drawable == null) {
            return canvas;
        }
        String text = getText().toString();
        // Icon width, gap and text width are centered as one block: the right padding takes all
        // the leftover width and the canvas shifts by half of it. Example: width 400, icon 48, gap
        // 8 and text 104 give 160, a right padding of 240 and a shift of 120.
        float total_Width = drawable.getIntrinsicWidth() + getCompoundDrawablePadding() + getPaint().measureText(text);
        setPadding(0, getPaddingTop(), (int) (this.getWidth() - total_Width), getPaddingBottom());
        canvas.translate((this.getWidth() - total_Width) / 2, 0);
        return canvas;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disabled or non-clickable views keep their current colors and get only the default
        // handling.
        if (!isEnabled() || !isClickable()) {
            return super.onTouchEvent(event);
        }

        // Both the absolute and the relative drawable arrays are tinted, so icons set either way
        // are covered.
        Drawable[] drawableLR = getCompoundDrawables();
        Drawable[] drawableSE = getCompoundDrawablesRelative();
        Drawable drawable = null;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setTextColor(selectedTextColor);
                for (int i = 0; i < drawableLR.length; i++) {
                    drawable = drawableLR[i];
                    if (drawable != null) {
                        drawable.setColorFilter(selectedDrawableColor, PorterDuff.Mode.SRC_ATOP);
                        invalidate();
                    }
                }
                for (int i = 0; i < drawableSE.length; i++) {
                    drawable = drawableSE[i];
                    if (drawable != null) {
                        drawable.setColorFilter(selectedDrawableColor, PorterDuff.Mode.SRC_ATOP);
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release or cancel, the action color wins over the unselected colors while it
                // is enabled.
                setTextColor(useActionColor ? actionColor : unSelectedTextColor);

                for (int i = 0; i < drawableSE.length; i++) {
                    drawable = drawableSE[i];
                    if (drawable != null) {
                        drawable.setColorFilter(useActionColor ? actionColor : unSelectedDrawableColor, PorterDuff.Mode.SRC_ATOP);
                    }
                }
                for (int i = 0; i < drawableLR.length; i++) {
                    drawable = drawableLR[i];
                    if (drawable != null) {
                        drawable.setColorFilter(useActionColor ? actionColor : unSelectedDrawableColor, PorterDuff.Mode.SRC_ATOP);
                    }
                }
                invalidate();
                break;
        }
        // Always passed on to TextView so clicks and long clicks still fire.
        return super.onTouchEvent(event);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Same precedence as the constructor: disabled colors first, then the action color, then
        // the enabled colors.
        setTextColor(enabled ? (useActionColor ? actionColor : enableTextColor) : unableTextColor);
        Drawable[] drawables = getCompoundDrawables();
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                if (enabled) {
                    drawable.setColorFilter(useActionColor ? actionColor : enableDrawableColor, PorterDuff.Mode.SRC_ATOP);
                } else {
                    drawable.setColorFilter(unableDrawableColor, PorterDuff.Mode.SRC_ATOP);
                }
                invalidate();
            }
        }
    }
}
