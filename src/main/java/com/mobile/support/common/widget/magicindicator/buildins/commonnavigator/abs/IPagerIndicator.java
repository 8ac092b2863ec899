/*
 * Contract for the layer drawn under the titles: it receives the pager callbacks and, after each
 * layout, the list of title positions to move between.
 */
package com.mobile.support.common.widget.magicindicator.buildins.commonnavigator.abs;

import com.mobile.support.common.widget.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * 导航中标题下方的指示条
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * 各标题的位置，布局完成后提供
     */
    void onPositionDataProvide(List<PositionData> dataList);
}
