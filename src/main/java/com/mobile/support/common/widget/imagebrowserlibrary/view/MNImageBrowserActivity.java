/*
 * Shows the images of the current MNImageBrowser configuration as ViewPager pages on a black
 * background, with a page counter near the bottom. onCreate reads the static configuration, quits
 * when there are no images or no loader, builds the views in code and opens the configured
 * position. Each page is a PhotoView plus a progress bar, and the configured ImageEngine loads the
 * image into them. A tap on the image closes the browser, and finish applies the configured exit
 * animation.
 */
package com.mobile.support.common.widget.imagebrowserlibrary.view;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mobile.support.common.widget.imagebrowserlibrary.MNImageBrowser;
import com.mobile.support.common.widget.imagebrowserlibrary.model.ImageBrowserConfig;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片浏览界面：黑色背景上左右滑动浏览，图片可以缩放，点一下关闭；底部显示页码
 */
public class MNImageBrowserActivity extends Activity {

    /**
     * The object published by the last MNImageBrowser.show, read once in onCreate.
     */
    private ImageBrowserConfig config;
    private TextView indicatorText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = MNImageBrowser.getCurrentConfig();
        // Same checks as show; if they fail the activity closes at once without building any view.
        if (config.getImageList().isEmpty() || config.getImageEngine() == null) {
            finish();
            return;
        }
        if (config.isFullScreenMode()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (config.getScreenOrientationType() == ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager viewPager = new ViewPager(this);
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorText = new TextView(this);
        indicatorText.setTextColor(Color.WHITE);
        indicatorText.setTextSize(16);
        FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 24 dp converted to pixels; at density 2.0 that is 48 px.
        indicatorParams.bottomMargin = (int) (24 * getResources().getDisplayMetrics().density);
        root.addView(indicatorText, indicatorParams);
        setContentView(root);

        // The adapter keeps this same list, so the page count follows the configuration's list.
        final List<String> images = config.getImageList();
        viewPager.setAdapter(new BrowserAdapter(images));
        // false jumps straight to the start page without a scroll animation.
        viewPager.setCurrentItem(config.getCurrentPosition(), false);
        // The page listener is added only after setCurrentItem, so the first page's counter must
        // be set here.
        showIndicator(config.getCurrentPosition());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
                if (config.getOnPageChangeListener() != null) {
                    config.getOnPageChangeListener().onPageSelected(position);
                }
            }
        });
    }

    /**
     * 页码 "当前/总数"；设置了隐藏且只有一张图片时不显示
     */
    private void showIndicator(int position) {
        // The counter is one-based: position 2 of 5 images shows "3/5".
        int total = config.getImageList().size();
        // With hiding on and one image the counter is hidden; with more images it is shown either
        // way.
        if (config.isIndicatorHide() && total <= 1) {
            indicatorText.setVisibility(View.GONE);
            return;
        }
        indicatorText.setVisibility(View.VISIBLE);
        indicatorText.setText((position + 1) + "/" + total);
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is used only when an id is set; it has to follow super.finish
        // directly.
        if (config != null && config.getActivityExitAnime() != 0) {
            overridePendingTransition(0, config.getActivityExitAnime());
        }
    }

    /**
     * Builds pages on demand; ViewPager keeps a few near the current one and destroys the rest
     * through destroyItem.
     */
    private class BrowserAdapter extends PagerAdapter {
        private final List<String> images;

        BrowserAdapter(List<String> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so the view is its own key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is built fresh and its image loaded again, so a destroyed page reloads
            // when it is visited again.
            FrameLayout page = new FrameLayout(MNImageBrowserActivity.this);
            PhotoView photoView = new PhotoView(MNImageBrowserActivity.this);
            page.addView(photoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ProgressBar progressBar = new ProgressBar(MNImageBrowserActivity.this);
            page.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    // Any tap on the image closes the whole browser, not just the page.
                    finish();
                }
            });
            config.getImageEngine().loadImage(MNImageBrowserActivity.this, images.get(position), photoView, progressBar);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem returned for this position.
            container.removeView((View) object);
        }
    }
}
