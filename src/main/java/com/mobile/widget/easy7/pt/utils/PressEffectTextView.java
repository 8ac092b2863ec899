/*
 * A TextView that tints its text and compound drawables by state: a disabled color, a pressed
 * color while touched, and otherwise either the unselected color or a single action color when
 * that is switched on. Only the two-argument constructor reads the styled attributes; the other
 * constructors keep the field defaults and leave centering off. Touch handling swaps the colors on
 * down and restores them on up or cancel, while still passing every event to TextView. When
 * centering is on, onDraw resets the padding and shifts the canvas before TextView draws, so the
 * text and icon sit in the middle.
 */
package com.mobile.widget.easy7.pt.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.mobile.widget.easy7.R;

public class PressEffectTextView extends TextView {
    private boolean mIsCenter;
    /**
     * Defaults used by the constructors that do not read attributes; the two-argument constructor
     * overwrites them.
     */
    private int unSelectedTextColor= getResources().getColor(R.color.common_dialog_title);
    private int selectedTextColor=Color.GRAY;
    private int unSelectedDrawableColor=Color.BLACK;
    private int selectedDrawableColor=Color.GRAY;

    /**
     * The enabled and disabled colors copy the unselected and selected ones. Field initializers
     * run before the constructor body, so the copies are made again once the attributes are read.
     */
    private int enableTextColor=unSelectedTextColor;
    private int unableTextColor=selectedTextColor;
    private int enableDrawableColor=unSelectedDrawableColor;
    private int unableDrawableColor=selectedDrawableColor;

    /**
     * Stays 0 (fully transparent) if the attribute is absent. When useActionColor is true, it
     * replaces the enabled text and drawable colors, but not the pressed or disabled ones.
     */
    private int actionColor;
    private boolean useActionColor;

    public PressEffectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PressEffectTextView);
        mIsCenter = typedArray.getBoolean(R.styleable.PressEffectTextView_pet_isCenter, false);

        selectedDrawableColor=typedArray.getColor(R.styleable.PressEffectTextView_selectedDrawableColor,Color.GRAY);
        selectedTextColor=typedArray.getColor(R.styleable.PressEffectTextView_selectedTextColor,Color.GRAY);
        unSelectedDrawableColor=typedArray.getColor(R.styleable.PressEffectTextView_unSelectedDrawableColor,Color.BLACK);
        unSelectedTextColor=typedArray.getColor(R.styleable.PressEffectTextView_unSelectedTextColor,getResources().getColor(R.color.common_dialog_title));
        actionColor=typedArray.getColor(R.styleable.PressEffectTextView_actionColor,0);
        useActionColor =typedArray.getBoolean(R.styleable.PressEffectTextView_useActionColor,false);

        enableTextColor=unSelectedTextColor;
        unableTextColor=selectedTextColor;
        enableDrawableColor=unSelectedDrawableColor;
        unableDrawableColor=selectedDrawableColor;
        typedArray.recycle();
        // Sets the starting tint. The disabled color wins over the action color.
        setTextColor(isEnabled()?(useActionColor?actionColor:enableTextColor):unableTextColor);
        Drawable[] drawables =getCompoundDrawables();

        for (Drawable drawable:drawables){
            if (drawable!=null){
                // SRC_ATOP paints the color only over the drawable's non-transparent pixels, so
                // the icon keeps its shape. Only absolute drawables are tinted here, not relative
                // ones.
                drawable.setColorFilter(isEnabled()?(useActionColor?actionColor:enableDrawableColor):unableDrawableColor, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    /**
     * Retints only the text. Drawables keep their current filter until setUseActionColor,
     * setEnabled or a touch release applies colors again.
     */
    public void setActionColor(int actionColor) {
        this.actionColor = actionColor;
        setTextColor(useActionColor?actionColor:enableTextColor);
    }

    /**
     * Applies to the text and the absolute drawables whatever the enabled state is.
     */
    public void setUseActionColor(boolean useActionColor) {
        this.useActionColor = useActionColor;

        setTextColor(useActionColor?actionColor:enableTextColor);
        Drawable[] drawables =getCompoundDrawables();

        for (Drawable drawable:drawables){
            if (drawable!=null){
                drawable.setColorFilter(useActionColor?actionColor:enableDrawableColor, PorterDuff.Mode.SRC_ATOP);
            }
        }
        invalidate();
    }

    public PressEffectTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
    }
    public PressEffectTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mIsCenter) {
            // Center left/right drawables horizontally and top/bottom drawables vertically together with the text
            getTopCanvas(canvas);
            getTopCanvas2(canvas);
        }
        super.onDraw(canvas);
    }

    /**
     * Centers vertically using the top drawable, or the bottom one if there is no top drawable.
     * For example, with a height of 200, a text size of 40, an icon height of 60 and a drawable
     * padding of 10, the content is 110 and y is 90. The top padding becomes 60 and the canvas
     * moves up by 45.
     */
    private void getTopCanvas2(Canvas canvas) {
        Drawable mtopDrawable = getCompoundDrawables()[1];
        if(mtopDrawable==null){
            mtopDrawable = getCompoundDrawables()[3];
        }
        //对 y 的操作
        if (null == mtopDrawable) {
            return ;
        }

        //控件的高减去图标和字的和
        float y = 0, textHeight = getPaint().getTextSize() + mtopDrawable.getIntrinsicHeight() + getCompoundDrawablePadding();

        y = getHeight() - textHeight;

        // The left and right padding are kept, so the right padding set by getTopCanvas stays.
        setPadding(getPaddingLeft(), (int) y-30, getPaddingRight(), 0);

        // Moves the canvas by minus half of the spare height.
        canvas.translate(0, (textHeight - getHeight()) / 2);
    }

    /**
     * Centers horizontally using the left drawable, or the right one if there is no left drawable.
     * For example, with a width of 300, a text width of 120, an icon width of 40 and a padding of
     * 10, the body is 170 and x is 130. The right padding becomes 130 and the canvas shifts right
     * by 65.
     */
    private Canvas getTopCanvas(Canvas canvas) {
        Drawable mtopDrawable = getCompoundDrawables()[0];
        if(mtopDrawable==null){
            mtopDrawable = getCompoundDrawables()[2];
        }
        //对 x 的操作
        if (null == mtopDrawable) {
            return canvas;
        }
        float x = 0, bodyWidth = getPaint().measureText(getText().toString()) + mtopDrawable.getIntrinsicWidth() + getCompoundDrawablePadding();
        //控件的宽度和文字宽度的差就是距离
        x = getWidth() - bodyWidth;

        // Left padding is cleared and all spare width goes to the right, so the translate of x/2
        // splits it evenly.
        setPadding(0, getPaddingTop(), (int) x, getPaddingBottom());
        canvas.translate(x / 2, 0);

        return canvas;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disabled or non-clickable views keep their colors while touched.
        if (isEnabled() && isClickable()){
            Drawable[] drawables =getCompoundDrawables();
            Drawable[] relativeDrawables =getCompoundDrawablesRelative();

            switch (event.getAction()) {
                // Both absolute and relative drawables are tinted, so icons set either way change
                // when pressed. Move events fall into default, so the pressed colors last until up
                // or cancel.
                case MotionEvent.ACTION_DOWN:
                    setTextColor(selectedTextColor);
                    for (Drawable drawable : drawables) {
                        if (drawable != null) {
                            drawable.setColorFilter(selectedDrawableColor, PorterDuff.Mode.SRC_ATOP);
                            invalidate();
                        }
                    }
                    for (Drawable drawable : relativeDrawables) {
                        if (drawable != null) {
                            drawable.setColorFilter(selectedDrawableColor, PorterDuff.Mode.SRC_ATOP);
                            invalidate();
                        }
                    }
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Restores the unselected colors, which match the enabled ones set in the
                    // constructor, or the action color.
                    setTextColor(useActionColor?actionColor:unSelectedTextColor);

                    for (Drawable drawable : relativeDrawables) {
                        if (drawable != null) {
                            drawable.setColorFilter(useActionColor?actionColor:unSelectedDrawableColor, PorterDuff.Mode.SRC_ATOP);
                        }
                    }
                    for (Drawable drawable:drawables){
                        if (drawable!=null) {
                            drawable.setColorFilter(useActionColor?actionColor:unSelectedDrawableColor, PorterDuff.Mode.SRC_ATOP);
                        }
                    }
                    invalidate();
                    break;

                default:
                    break;
            }
        }
        // Always hands the event to TextView, so click handling still happens after recoloring.
        return super.onTouchEvent(event);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Tints the text and absolute drawables for the new state. Disabling ignores the action
        // color.
        setTextColor(enabled?(useActionColor?actionColor:enableTextColor):unableTextColor);
        Drawable[] drawables =getCompoundDrawables();
        for (Drawable drawable:drawables){
            if (drawable!=null){
                if (enabled){
                    drawable.setColorFilter(useActionColor?actionColor:enableDrawableColor, PorterDuff.Mode.SRC_ATOP);
                }else {
                    drawable.setColorFilter(unableDrawableColor, PorterDuff.Mode.SRC_ATOP);
                }

                invalidate();
            }
        }
    }
}
