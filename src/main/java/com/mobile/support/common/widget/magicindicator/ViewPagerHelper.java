/*
 * Connects a ViewPager to a MagicIndicator by registering one page change listener whose three
 * callbacks pass their arguments straight to the indicator.
 */
package com.mobile.support.common.widget.magicindicator;

import androidx.viewpager.widget.ViewPager;

/**
 * 把 ViewPager 的页面变化同步到 {@link MagicIndicator}
 */
public class ViewPagerHelper {

    private ViewPagerHelper() {
    }

    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        // The listener is never removed here, so each bind call adds another one, and binding the
        // same pair twice forwards every event twice.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }
}
