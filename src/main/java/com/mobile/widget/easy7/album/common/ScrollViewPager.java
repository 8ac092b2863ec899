/*
 * A ViewPager whose page swiping can be switched off with setNoScroll; while it is off, the pager
 * neither handles nor intercepts touches, so they go on to the child pages.
 */
package com.mobile.widget.easy7.album.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be turned off (while the album is in edit mode).
 */
public class ScrollViewPager extends ViewPager {
    private boolean noScroll = false;

    public ScrollViewPager(Context context) {
        super(context);
    }

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !noScroll && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Refusing interception as well keeps a horizontal drag inside a page from being taken
        // over as a page change.
        return !noScroll && super.onInterceptTouchEvent(event);
    }
}
