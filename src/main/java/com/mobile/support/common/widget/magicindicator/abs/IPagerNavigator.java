/*
 * Contract for the content of a MagicIndicator: attach and detach calls when it is installed or
 * replaced, plus the forwarded pager callbacks.
 */
package com.mobile.support.common.widget.magicindicator.abs;

/**
 * 指示器的导航部分：接收 ViewPager 的滚动事件
 */
public interface IPagerNavigator {

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
