/*
 * Builds an image-browser configuration through chained setters and opens MNImageBrowserActivity
 * with it. Each builder fills its own ImageBrowserConfig. show checks it, clamps the start
 * position and only then publishes it to the static currentConfig, which the activity reads in
 * onCreate instead of getting it through the Intent. The static field is replaced on each show, so
 * the browser and getImageList see only the configuration from the most recent show.
 */
package com.mobile.support.common.widget.imagebrowserlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mobile.support.common.widget.imagebrowserlibrary.listeners.OnPageChangeListener;
import com.mobile.support.common.widget.imagebrowserlibrary.model.ImageBrowserConfig;
import com.mobile.support.common.widget.imagebrowserlibrary.view.MNImageBrowserActivity;

import java.util.ArrayList;

/**
 * 图片浏览入口：MNImageBrowser.with(context).setImageList(...).setImageEngine(...).show(view)。
 * 同一时刻只浏览一组图片，配置保存在静态变量中供浏览界面读取
 */
public class MNImageBrowser {

    /**
     * Starts as an empty default configuration, so the static getters return an object even before
     * the first show.
     */
    private static ImageBrowserConfig currentConfig = new ImageBrowserConfig();

    private final Context context;
    /**
     * Belongs to this builder only; the activity cannot see it until show publishes it.
     */
    private final ImageBrowserConfig config = new ImageBrowserConfig();

    private MNImageBrowser(Context context) {
        this.context = context;
    }

    public static MNImageBrowser with(Context context) {
        return new MNImageBrowser(context);
    }

    /**
     * 正在浏览的图片列表
     */
    public static ArrayList<String> getImageList() {
        // Reflects the configuration from the last show, not this builder's settings.
        return currentConfig.getImageList();
    }

    /**
     * 正在浏览的配置，浏览界面使用
     */
    public static ImageBrowserConfig getCurrentConfig() {
        return currentConfig;
    }

    public MNImageBrowser setImageList(ArrayList<String> imageList) {
        config.setImageList(imageList);
        return this;
    }

    /**
     * 只浏览一张图片
     */
    public MNImageBrowser setImageUrl(String url) {
        // Wraps the single URL in a one-element list, so the browser shows one page.
        ArrayList<String> list = new ArrayList<>();
        list.add(url);
        config.setImageList(list);
        return this;
    }

    public MNImageBrowser setCurrentPosition(int position) {
        config.setCurrentPosition(position);
        return this;
    }

    public MNImageBrowser setImageEngine(ImageEngine imageEngine) {
        config.setImageEngine(imageEngine);
        return this;
    }

    public MNImageBrowser setTransformType(ImageBrowserConfig.TransformType transformType) {
        config.setTransformType(transformType);
        return this;
    }

    public MNImageBrowser setIndicatorType(ImageBrowserConfig.IndicatorType indicatorType) {
        config.setIndicatorType(indicatorType);
        return this;
    }

    /**
     * 只有一张图片时是否隐藏页码
     */
    public MNImageBrowser setIndicatorHide(boolean indicatorHide) {
        config.setIndicatorHide(indicatorHide);
        return this;
    }

    public MNImageBrowser setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType screenOrientationType) {
        config.setScreenOrientationType(screenOrientationType);
        return this;
    }

    public MNImageBrowser setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        config.setOnPageChangeListener(onPageChangeListener);
        return this;
    }

    public MNImageBrowser setFullScreenMode(boolean fullScreenMode) {
        config.setFullScreenMode(fullScreenMode);
        return this;
    }

    public MNImageBrowser setActivityOpenAnime(int activityOpenAnime) {
        config.setActivityOpenAnime(activityOpenAnime);
        return this;
    }

    public MNImageBrowser setActivityExitAnime(int activityExitAnime) {
        config.setActivityExitAnime(activityExitAnime);
        return this;
    }

    /**
     * 打开浏览界面；没有图片或没有设置加载方式时不打开
     *
     * @param view 被点击的视图（浏览从它开始）
     */
    public void show(View view) {
        // With no images or no loader it returns silently and leaves currentConfig as it was.
        if (config.getImageList().isEmpty() || config.getImageEngine() == null) {
            return;
        }
        // An out-of-range start goes back to the first image; for example position 5 with 3 images
        // becomes 0.
        if (config.getCurrentPosition() < 0 || config.getCurrentPosition() >= config.getImageList().size()) {
            config.setCurrentPosition(0);
        }
        // Published before the activity starts, so its onCreate reads this configuration.
        currentConfig = config;
        // The builder's context is preferred; the view's context is used only when with() was
        // given null.
        Context start = context != null ? context : view.getContext();
        Intent intent = new Intent(start, MNImageBrowserActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if (!(start instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        start.startActivity(intent);
        // The open animation applies only when starting from an Activity and the resource id is
        // not 0; it has to follow startActivity directly.
        if (start instanceof Activity && config.getActivityOpenAnime() != 0) {
            ((Activity) start).overridePendingTransition(config.getActivityOpenAnime(), 0);
        }
    }
}
