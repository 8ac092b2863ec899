/*
 * Text view that recolours its text and compound drawables on press, release and enable changes,
 * with an optional single action colour that replaces the resting colours. Only the two-argument
 * constructor reads the PressEffectTextView attributes and paints the resting state; the other
 * constructors keep the field defaults. onTouchEvent, setEnabled, setActionColor and
 * setUseActionColor all pick from the same colour fields, so the current useActionColor and
 * actionColor decide every non-pressed repaint. With the center attribute on, onDraw shifts the
 * canvas so a drawable and its text are drawn as one centred block.
 */
package com.mobile.widget.easy7.device.remoteplay.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.mobile.widget.easy7.R;

/**
 * 自定义文本控件，支持按压效果
 */
@SuppressLint("AppCompatCustomView")
public class PressEffectTextView extends TextView {

    /**
     * Field defaults apply to the one- and three-argument constructors, which never read
     * attributes.
     */
    private int unSelectedTextColor = ColorUtils.getColor(R.color.common_dialog_title);
    private int selectedTextColor = Color.GRAY;
    private int unSelectedDrawableColor = Color.BLACK;
    private int selectedDrawableColor = Color.GRAY;
    /**
     * The enable/unable pairs mirror resting/pressed, so an enabled view looks released and a
     * disabled one looks pressed.
     */
    private int enableTextColor = unSelectedTextColor;
    private int unableTextColor = selectedTextColor;
    private int enableDrawableColor = unSelectedDrawableColor;
    private int unableDrawableColor = selectedDrawableColor;
    /**
     * When true, actionColor replaces the resting text and drawable colours; pressed and disabled
     * states ignore it.
     */
    private boolean useActionColor;
    /**
     * Reads as 0 when the attribute is missing, which is fully transparent if useActionColor is
     * turned on without a colour.
     */
    private int actionColor;

    /**
     * 记录当前控件是否需要居中模式
     */
    private boolean mIsCenter;

    public PressEffectTextView(Context context) {
        super(context);
    }

    public PressEffectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 获取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PressEffectTextView);
        mIsCenter = typedArray.getBoolean(R.styleable.PressEffectTextView_pet_isCenter, false);
        selectedDrawableColor = typedArray.getColor(R.styleable.PressEffectTextView_selectedDrawableColor, Color.GRAY); // 选中状态drawable颜色
        selectedTextColor = typedArray.getColor(R.styleable.PressEffectTextView_selectedTextColor, Color.GRAY);         // 选中状态文本颜色
        unSelectedDrawableColor = typedArray.getColor(R.styleable.PressEffectTextView_unSelectedDrawableColor, Color.BLACK);   // 非选中状态drawable颜色
        unSelectedTextColor = typedArray.getColor(R.styleable.PressEffectTextView_unSelectedTextColor, ColorUtils.getColor(R.color.common_dialog_title));
        //设置actionColor
        this.actionColor=typedArray.getColor(R.styleable.PressEffectTextView_actionColor, 0);
        this.useActionColor = typedArray.getBoolean(R.styleable.PressEffectTextView_useActionColor, false);
        // Re-copied after the attribute reads because the field initializers ran with the
        // defaults, before any attribute overrides.
        enableTextColor = unSelectedTextColor;
        unableTextColor = selectedTextColor;
        enableDrawableColor = unSelectedDrawableColor;
        unableDrawableColor = selectedDrawableColor;
        typedArray.recycle();
        //初始化颜色
        setTextColor(useActionColor ? actionColor : enableTextColor);
        // Only the absolute left/top/right/bottom drawables are tinted here, not the relative
        // start/end ones.
        Drawable[] drawables = getCompoundDrawables();
        for(Drawable drawable : drawables) {
            if (drawable != null) {
                drawable.setColorFilter(useActionColor ? actionColor : enableDrawableColor, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    public PressEffectTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置Action色值
     * @param actionColor
     */
    public void setActionColor(int actionColor) {
        this.actionColor = actionColor;
        // Only the text changes; drawables keep their old filter until setUseActionColor,
        // setEnabled or a touch release repaints them.
        setTextColor(!this.useActionColor ? enableTextColor : actionColor);
    }

    /**
     * 是否使用action色值，当不使用时将使用默认未选中状态色值，当使用时将使用actionColo色值
     * @param useActionColor
     */
    public void setUseActionColor(boolean useActionColor) {
        this.useActionColor = useActionColor;
        //初始化颜色
        setTextColor(useActionColor ? actionColor : enableTextColor);
        // Drawables take the same colour as the text so the whole control switches to or from the
        // action colour at once.
        Drawable[] drawables = getCompoundDrawables();
        for(Drawable drawable : drawables) {
            if (drawable != null) {
                drawable.setColorFilter(useActionColor ? actionColor : enableDrawableColor, PorterDuff.Mode.SRC_ATOP);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Both centring steps translate the canvas before TextView draws, so text and drawables
        // move together.
        if (mIsCenter) {
            getTopCanvas(canvas);
            getTopCanvas2(canvas);
        }

        super.onDraw(canvas);
    }

    /**
     * 获取上下居中画布
     */
    private void getTopCanvas2(Canvas canvas) {
        Drawable[] drawables = this.getCompoundDrawables();
        // Indices 1 and 3 are the top and bottom drawables; the top one wins when both are
        // present.
        if (drawables == null) {
            return;
        }

        Drawable drawable = drawables[1];
        if (drawable == null) {
            drawable = drawables[3];
        }

        if (drawable == null) {
            return;
        }

        // Example: height 120, drawable 40 tall, padding 10, text size 30 give totalHeight 80, top
        // padding 120-80-30 = 10 and a translate of (80-120)/2 = -20, which moves the content up.
        float totalHeight = drawable.getIntrinsicHeight() + getCompoundDrawablePadding() + getPaint().getTextSize();
        // Right padding is kept only when there is a left or right drawable; left and bottom
        // padding are reset to 0.
        setPadding(0, (int) (getHeight() - totalHeight)-30, drawables[0] != null || drawables[2] != null ? getPaddingRight() : 0, 0);

        canvas.translate(0, (totalHeight - getHeight()) / 2);
    }


    /**
     * 使控件上 左右按钮和文字居中
     */
    private Canvas getTopCanvas(Canvas canvas) {
        Drawable[] drawables = this.getCompoundDrawables();
        // The left drawable is used first and the right one as fallback; with neither, the canvas
        // is returned unchanged.
        Drawable drawable = drawables[0];
        if (drawable == null) {
            drawable = drawables[2];
        }

        if (drawable == null) {
            return canvas;
        }

        // Example: width 200, drawable 24 wide, padding 8 and text measuring 48 give totalWidth
        // 80, right padding 120 and a translate of 60, which centres the 80-px block.
        float totalWidth = drawable.getIntrinsicWidth() + getCompoundDrawablePadding() + getPaint().measureText(getText().toString());
        setPadding(0, 0, (int) (getWidth() - totalWidth), 0);

        canvas.translate((getWidth() - totalWidth) / 2, 0);

        return canvas;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled() && isClickable()) {
            Drawable[] drawables = this.getCompoundDrawables();                  // [0-3]分别为:左、上、右、下
            // Both sets are tinted so drawables given either as left/right or as start/end change
            // colour.
            Drawable[] drawablesRelative = this.getCompoundDrawablesRelative();  // 按布局方向 [0-3]分别为:起始、上、结束、下
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Pressed colours always apply, whatever useActionColor is.
                    setTextColor(selectedTextColor);

                    // 更改drawable颜色
                    for (Drawable drawable : drawables) {
                        if (drawable != null) {
                            drawable.setColorFilter(selectedDrawableColor, PorterDuff.Mode.SRC_ATOP);
                            invalidate();
                        }
                    }

                    for (Drawable drawable : drawablesRelative) {
                        if (drawable != null) {
                            drawable.setColorFilter(selectedDrawableColor, PorterDuff.Mode.SRC_ATOP);
                            invalidate();
                        }
                    }
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Release returns to actionColor or to the unselected colours, matching what
                    // setUseActionColor painted.
                    setTextColor(useActionColor ? actionColor : unSelectedTextColor);
                    for (Drawable drawable : drawablesRelative) {
                        if (drawable != null) {
                            drawable.setColorFilter(useActionColor ? actionColor : unSelectedDrawableColor, PorterDuff.Mode.SRC_ATOP);
                        }
                    }

                    for (Drawable drawable : drawables) {
                        if (drawable != null) {
                            // 更改drawable颜色
                            drawable.setColorFilter(useActionColor ? actionColor : unSelectedDrawableColor, PorterDuff.Mode.SRC_ATOP);
                        }
                    }
                    // A single invalidate after both loops is enough to redraw text and drawables.
                    invalidate();
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Nested choice: enabled uses actionColor if useActionColor is set, else enableTextColor;
        // disabled always uses unableTextColor.
        setTextColor(enabled ? useActionColor ? actionColor : enableTextColor : unableTextColor);// 更改文本颜色

        Drawable[] drawables = this.getCompoundDrawables();
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                if (enabled) {
                    // 更改drawable颜色
                    drawable.setColorFilter(useActionColor ? actionColor : enableDrawableColor, PorterDuff.Mode.SRC_ATOP);
                } else {
                    drawable.setColorFilter(unableDrawableColor, PorterDuff.Mode.SRC_ATOP);
                }
                invalidate();
            }
        }
    }

}
