/*
 * Callbacks that switch a title between its selected and unselected look.
 */
package com.mobile.support.common.widget.magicindicator.buildins.commonnavigator.abs;

/**
 * 导航中的一个标题
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
