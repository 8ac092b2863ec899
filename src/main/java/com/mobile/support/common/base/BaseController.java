/*
 * onCreate calls the platform onCreate, then getBundleData, then onCreateFunc, so the screen is
 * built from data already read. addGuide lays a one-time guide image over the screen and records
 * its dismissal in a private preference file under a key made of the Activity's class name and the
 * image id.
 */
package com.mobile.support.common.base;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Activity 的基类：先读取传入的数据，再创建界面
 */
public abstract class BaseController extends Activity {

    /**
     * Name of the private preference file; each key is "<Activity class name>_<drawable id>" with
     * value true once dismissed.
     */
    private static final String GUIDE_PREFERENCES = "common_guide_shown";

    /**
     * 获取传过来的数据，在 {@link #onCreateFunc(Bundle)} 之前调用
     */
    protected abstract void getBundleData();

    /**
     * 创建界面
     */
    protected abstract void onCreateFunc(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBundleData();
        onCreateFunc(savedInstanceState);
    }

    /**
     * 首次进入本界面时盖上一张引导图，点“我知道了”按钮（左上角位于 knownX, knownY）后移除；每个界面的每张引导图只显示一次
     *
     * @param guideDrawable 引导图
     * @param knownDrawable “我知道了”按钮的图片
     * @param cover         true 时覆盖整个窗口（包括状态栏区域），false 时只覆盖内容区
     */
    protected void addGuide(int guideDrawable, int knownDrawable, int knownX, int knownY, boolean cover) {
        final SharedPreferences preferences = getSharedPreferences(GUIDE_PREFERENCES, MODE_PRIVATE);
        // Including the class name and the image id tracks each screen and each guide image apart.
        final String key = getClass().getName() + "_" + guideDrawable;
        if (preferences.getBoolean(key, false)) {
            return;
        }
        final ViewGroup parent = cover ? (ViewGroup) getWindow().getDecorView()
                : (ViewGroup) findViewById(android.R.id.content);
        // The tag check stops a second overlay from stacking on the first when this is called
        // again before dismissal.
        if (parent == null || parent.findViewWithTag(key) != null) {
            return;
        }
        final FrameLayout guideLayout = new FrameLayout(this);
        guideLayout.setTag(key);
        // Clickable so touches stop at the overlay instead of reaching the views beneath.
        guideLayout.setClickable(true);
        ImageView guideImg = new ImageView(this);
        guideImg.setScaleType(ImageView.ScaleType.FIT_XY);
        guideImg.setImageResource(guideDrawable);
        guideLayout.addView(guideImg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView knownImg = new ImageView(this);
        knownImg.setImageResource(knownDrawable);
        FrameLayout.LayoutParams knownParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins place the button's top-left corner at knownX, knownY in pixels from the
        // overlay's top-left.
        knownParams.leftMargin = knownX;
        knownParams.topMargin = knownY;
        guideLayout.addView(knownImg, knownParams);
        knownImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parent.removeView(guideLayout);
                // The flag is saved only when the button is tapped; leaving without tapping shows
                // the guide again on the next visit.
                preferences.edit().putBoolean(key, true).apply();
            }
        });
        parent.addView(guideLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
