/*
 * Receives the zero-based index of each newly selected page in the browser.
 */
package com.mobile.support.common.widget.imagebrowserlibrary.listeners;

/**
 * 浏览时切换图片的回调
 */
public interface OnPageChangeListener {
    void onPageSelected(int position);
}
