/*
 * Holds one page navigator as its only child view and forwards the three pager callbacks to it,
 * doing nothing while none is set. setNavigator swaps navigators in a fixed order: the old one is
 * told it is detached, the child views are cleared, and only then is a View navigator added at
 * full size and told it is attached.
 */
package com.mobile.support.common.widget.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.mobile.support.common.widget.magicindicator.abs.IPagerNavigator;

/**
 * 页面指示器的容器：显示设置的导航，把 ViewPager 的滚动事件转给它（见 {@link ViewPagerHelper#bind}）
 */
public class MagicIndicator extends FrameLayout {

    /**
     * Null until setNavigator is called; every forwarding method checks it before calling.
     */
    private IPagerNavigator navigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (navigator != null) {
            navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (navigator != null) {
            navigator.onPageScrollStateChanged(state);
        }
    }

    public IPagerNavigator getNavigator() {
        return navigator;
    }

    /**
     * 设置导航（必须同时是 View），替换原来的导航
     */
    public void setNavigator(IPagerNavigator navigator) {
        // Setting the same instance again returns early, so it is not detached and attached a
        // second time.
        if (this.navigator == navigator) {
            return;
        }
        if (this.navigator != null) {
            this.navigator.onDetachFromMagicIndicator();
        }
        this.navigator = navigator;
        removeAllViews();
        // A navigator that is not a View is still stored and still gets the pager events, but it
        // is neither shown nor told it is attached.
        if (navigator instanceof View) {
            addView((View) navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            navigator.onAttachToMagicIndicator();
        }
    }
}
