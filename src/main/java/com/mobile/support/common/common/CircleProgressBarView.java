/*
 * Frame holding one indeterminate spinner centred on a translucent backdrop; the two methods only
 * change its visibility, and showing also raises it above its siblings.
 */
package com.mobile.support.common.common;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 加载中的圆形进度：覆盖在内容上（半透明背景，拦截点击），创建时隐藏，
 * 由 {@link #showProgressBar()} 显示、{@link #hideProgressBar()} 隐藏
 */
public class CircleProgressBarView extends FrameLayout {

    public CircleProgressBarView(Context context) {
        this(context, null);
    }

    public CircleProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Alpha 0x33 is 51 out of 255, about 20 percent black.
        setBackgroundColor(Color.argb(0x33, 0, 0, 0));
        // Clickable so taps on the backdrop do not reach the content beneath while loading.
        setClickable(true);
        setVisibility(GONE);
    }

    public void showProgressBar() {
        setVisibility(VISIBLE);
        // Moves the view to the top of its parent so siblings added after it do not cover it.
        bringToFront();
    }

    public void hideProgressBar() {
        setVisibility(GONE);
    }
}
