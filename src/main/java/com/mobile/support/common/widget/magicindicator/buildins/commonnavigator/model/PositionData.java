/*
 * Plain holder of one title's bounds and content bounds in the navigator's coordinates, with
 * integer size and centre helpers.
 */
package com.mobile.support.common.widget.magicindicator.buildins.commonnavigator.model;

/**
 * 一个标题在导航中的位置：整块区域和其中文字内容的区域（像素）
 */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mContentLeft;
    public int mContentTop;
    public int mContentRight;
    public int mContentBottom;

    public int width() {
        return mRight - mLeft;
    }

    public int height() {
        return mBottom - mTop;
    }

    public int horizontalCenter() {
        // Integer division: left 10 and right 25 give 10 + 7 = 17.
        return mLeft + width() / 2;
    }
}
