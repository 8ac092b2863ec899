/*
 * Shows one page per model in a ViewPager, with a row of dots at the bottom and optional timed
 * paging. setBannerData copies the models and installs a new pager adapter. loadImage sets the
 * callback that fills each inflated page, and both calls make the pager rebuild its pages. A page
 * change updates the dots. startAutoPlay and stopAutoPlay post and remove a self-repeating task on
 * a main-thread handler, with playing telling the task whether to continue.
 */
package com.mobile.E7.util.xbanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner: a pager of pages inflated from one item layout, a row of indicator dots, and optional
 * automatic paging that wraps from the last page to the first.
 */
public class XBanner extends FrameLayout {
    /**
     * Delay between automatic page turns, in milliseconds.
     */
    private static final int AUTO_PLAY_INTERVAL = 5000;

    /**
     * Fills the view of one page from its model.
     */
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    /**
     * A main-looper handler, so the task runs on the UI thread that owns the pager.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> models = new ArrayList<>();
    private int itemLayoutId;
    private XBannerAdapter bannerAdapter;
    private boolean autoPlayAble = true;
    private boolean showIndicatorOnlyOne = false;
    /**
     * Set only by startAutoPlay; the task checks it before each turn, so clearing it ends the
     * cycle.
     */
    private boolean playing = false;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (!playing || models.size() <= 1) {
                return;
            }
            // Wraps from the last page to the first; for example, with 3 pages, page 2 goes to 0.
            int next = (viewPager.getCurrentItem() + 1) % models.size();
            // The wrap to page 0 jumps without animation instead of scrolling back across every
            // page.
            viewPager.setCurrentItem(next, next != 0);
            handler.postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // Views without an id do not save or restore their state, so the pager gets a generated
        // one.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp(8);
        addView(indicatorLayout, indicatorParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the dots in step with swipes and automatic turns alike.
                selectIndicator(position);
            }
        });
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
        if (!autoPlayAble) {
            stopAutoPlay();
        }
    }

    /**
     * Whether the indicator shows when there is only one page.
     */
    public void setShowIndicatorOnlyOne(boolean showIndicatorOnlyOne) {
        this.showIndicatorOnlyOne = showIndicatorOnlyOne;
        refreshIndicator();
    }

    /**
     * Clip-children mode lets the neighbouring pages peek in at both sides of the current one.
     */
    public void setIsClipChildrenMode(boolean clipChildrenMode) {
        // Turning clipping off on both the banner and the pager lets pages draw into the pager's
        // 20 dp side padding, with 8 dp between pages; leaving the mode restores clipping and
        // removes the padding and margin.
        setClipChildren(!clipChildrenMode);
        viewPager.setClipChildren(!clipChildrenMode);
        viewPager.setClipToPadding(!clipChildrenMode);
        int padding = clipChildrenMode ? dp(20) : 0;
        viewPager.setPadding(padding, 0, padding, 0);
        viewPager.setPageMargin(clipChildrenMode ? dp(8) : 0);
    }

    /**
     * @param layoutResId layout of one page
     * @param data        one model per page, handed back to the adapter
     */
    public void setBannerData(int layoutResId, List<?> data) {
        itemLayoutId = layoutResId;
        models.clear();
        // Null data leaves an empty banner, and the elements are copied, so later changes to the
        // caller's list do not show until this is called again.
        if (data != null) {
            models.addAll(data);
        }
        // A new adapter makes the pager drop and rebuild every page.
        viewPager.setAdapter(new BannerPagerAdapter());
        refreshIndicator();
    }

    public void loadImage(XBannerAdapter adapter) {
        bannerAdapter = adapter;
        if (viewPager.getAdapter() != null) {
            // Because getItemPosition returns POSITION_NONE, this rebuilds every existing page so
            // the new callback fills it.
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }

    public void startAutoPlay() {
        // Clears any pending task first, so calling this twice never posts two tasks.
        stopAutoPlay();
        // A single page or a disabled banner never starts playing.
        if (autoPlayAble && models.size() > 1) {
            playing = true;
            handler.postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    public void stopAutoPlay() {
        playing = false;
        handler.removeCallbacks(autoPlayTask);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending task when the view leaves the window, so it stops posting itself.
        stopAutoPlay();
    }

    private void refreshIndicator() {
        indicatorLayout.removeAllViews();
        int count = models.size();
        // No dots without pages, and none for a single page unless showIndicatorOnlyOne is set.
        if (count == 0 || (count == 1 && !showIndicatorOnlyOne)) {
            return;
        }
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            indicatorLayout.addView(dot, params);
        }
        selectIndicator(viewPager.getCurrentItem());
    }

    private void selectIndicator(int position) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            // Each dot gets a new oval: white for the current page and half-transparent white for
            // the rest.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == position ? Color.WHITE : Color.argb(0x80, 0xFF, 0xFF, 0xFF));
            indicatorLayout.getChildAt(i).setBackground(shape);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels; for example, dp(8) at density 2 gives 16.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View item = LayoutInflater.from(getContext()).inflate(itemLayoutId, container, false);
            if (bannerAdapter != null) {
                bannerAdapter.loadBanner(XBanner.this, models.get(position), item, position);
            }
            container.addView(item);
            return item;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Every page counts as changed, so notifyDataSetChanged recreates them all.
            return POSITION_NONE;
        }
    }
}
