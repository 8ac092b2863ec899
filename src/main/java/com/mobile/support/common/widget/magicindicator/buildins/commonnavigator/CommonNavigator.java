/*
 * Builds a strip of title views over an indicator view from a CommonNavigatorAdapter, and rebuilds
 * every child when the adapter is set, when it reports a change, or when the navigator is
 * attached. After each layout it measures every title into PositionData, hands that list to the
 * indicator and puts the indicator under the current page. Pager events then move the indicator
 * and recolour the titles on selection. When not in adjust mode, they also scroll the strip so the
 * point between the current and next title stays centred. currentIndex is the state these paths
 * share.
 */
package com.mobile.support.common.widget.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.mobile.support.common.widget.magicindicator.abs.IPagerNavigator;
import com.mobile.support.common.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.mobile.support.common.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.mobile.support.common.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.mobile.support.common.widget.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用导航：一排标题加一条指示条。自适应模式下标题平分宽度、不能滚动；否则标题按内容宽度排列、可以横向滚动，
 * 选中的标题滚动到可见位置
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private FrameLayout indicatorContainer;
    private IPagerIndicator indicator;
    private CommonNavigatorAdapter adapter;
    /**
     * Read only by init, so a change takes effect at the next rebuild, not at once.
     */
    private boolean adjustMode;
    /**
     * Last selected page; init clamps it into the title range, and onLayout and the idle state
     * return the indicator to it.
     */
    private int currentIndex;
    /**
     * The same list object is handed to the indicator, so clearing or refilling it here also
     * changes what the indicator reads.
     */
    private final List<PositionData> positionDataList = new ArrayList<>();

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            init();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        // The same adapter is ignored; otherwise the old one is unregistered first, so it can no
        // longer trigger rebuilds of this view.
        if (this.adapter == adapter) {
            return;
        }
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        init();
    }

    private void init() {
        removeAllViews();
        positionDataList.clear();
        FrameLayout content = new FrameLayout(getContext());
        titleContainer = new LinearLayout(getContext());
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        indicatorContainer = new FrameLayout(getContext());
        // The indicator container is added first, so the titles are drawn above the indicator.
        content.addView(indicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content.addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // In adjust mode the content fills this view and there is no scroller, which also turns
        // off auto scrolling in onPageScrolled.
        if (adjustMode) {
            scrollView = null;
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            scrollView = new HorizontalScrollView(getContext());
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.setFillViewport(true);
            scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        // Keeps the saved selection inside the new count: with 3 titles an index of 5 becomes 2,
        // and with 0 titles it becomes 0.
        if (currentIndex >= count) {
            currentIndex = Math.max(0, count - 1);
        }
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = adapter.getTitleView(getContext(), i);
            if (!(titleView instanceof View)) {
                continue;
            }
            // Adjust mode gives each title width 0 with weight 1, so the titles share the width
            // equally; otherwise each title is as wide as its content.
            LinearLayout.LayoutParams lp = adjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            titleContainer.addView((View) titleView, lp);
            if (i == currentIndex) {
                titleView.onSelected(i, count);
            } else {
                titleView.onDeselected(i, count);
            }
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator instanceof View) {
            indicatorContainer.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null || titleContainer == null) {
            return;
        }
        // Positions exist only after layout, so they are measured again on every layout pass, and
        // the indicator is reset to the current page with no offset.
        preparePositionData();
        if (indicator != null) {
            indicator.onPositionDataProvide(positionDataList);
            indicator.onPageScrolled(currentIndex, 0, 0);
        }
    }

    /**
     * 计算每个标题的位置；文字标题的内容区按文字宽度居中计算
     */
    private void preparePositionData() {
        positionDataList.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View child = titleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = child.getLeft();
            data.mTop = child.getTop();
            data.mRight = child.getRight();
            data.mBottom = child.getBottom();
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                // The text width is capped at the room inside the padding, so ellipsized text does
                // not give a content area wider than the title. Example: a title 100 wide with
                // padding 10 on each side and text measuring 120 gives 80, so the content spans
                // left + 10 to left + 90; text measuring 40 spans left + 30 to left + 70.
                int textWidth = (int) Math.min(textView.getPaint().measureText(String.valueOf(textView.getText())),
                        child.getWidth() - child.getPaddingLeft() - child.getPaddingRight());
                data.mContentLeft = data.mLeft + (child.getWidth() - textWidth) / 2;
                data.mContentRight = data.mContentLeft + textWidth;
                data.mContentTop = data.mTop;
                data.mContentBottom = data.mBottom;
            } else {
                data.mContentLeft = data.mLeft;
                data.mContentTop = data.mTop;
                data.mContentRight = data.mRight;
                data.mContentBottom = data.mBottom;
            }
            positionDataList.add(data);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        // Auto scrolling runs only when there is a scroller, the positions are measured and the
        // page is in range.
        if (scrollView != null && !positionDataList.isEmpty() && position >= 0 && position < positionDataList.size()) {
            PositionData current = positionDataList.get(position);
            PositionData next = positionDataList.get(Math.min(positionDataList.size() - 1, position + 1));
            // Interpolates the centre between the two titles, which are the same title on the last
            // page. Centres 150 and 250 at offset 0.5 give 200; in a scroller 300 wide this
            // scrolls to 50, and HorizontalScrollView clamps the value to its scroll range.
            float center = current.horizontalCenter() + (next.horizontalCenter() - current.horizontalCenter()) * positionOffset;
            scrollView.scrollTo((int) (center - scrollView.getWidth() / 2f), 0);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Stored before any checks, so the next layout or idle state uses the new page even when
        // there are no titles yet.
        currentIndex = position;
        if (adapter != null && titleContainer != null) {
            int count = titleContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = titleContainer.getChildAt(i);
                if (child instanceof IPagerTitleView) {
                    // The child index serves as the page index, so at most one title is selected,
                    // and none when the position is out of range.
                    if (i == position) {
                        ((IPagerTitleView) child).onSelected(i, count);
                    } else {
                        ((IPagerTitleView) child).onDeselected(i, count);
                    }
                }
            }
        }
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
        // When scrolling settles, the indicator is snapped onto the selected page with offset 0,
        // which removes any partial offset left by the last scroll event.
        if (state == ViewPager.SCROLL_STATE_IDLE && indicator != null && !positionDataList.isEmpty()) {
            indicator.onPageScrolled(currentIndex, 0, 0);
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        // Goes through the adapter, whose registered observer then calls init.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
