/*
 * Holds the settings the image browser reads: the URL list, start position, indicator and
 * orientation choices, full-screen flag, activity animations, image loader and page listener.
 * MNImageBrowser fills one through its builder and MNImageBrowserActivity reads it. The class only
 * stores values, except that setImageList replaces null with an empty list.
 */
package com.mobile.support.common.widget.imagebrowserlibrary.model;

import com.mobile.support.common.widget.imagebrowserlibrary.ImageEngine;
import com.mobile.support.common.widget.imagebrowserlibrary.listeners.OnPageChangeListener;

import java.util.ArrayList;

/**
 * 图片浏览的配置
 */
public class ImageBrowserConfig {

    /**
     * 翻页动画
     */
    public enum TransformType {
        Transform_Default
    }

    /**
     * 页码指示器：数字（如 1/5）
     */
    public enum IndicatorType {
        Indicator_Number
    }

    /**
     * 屏幕方向：跟随系统或固定竖屏
     */
    public enum ScreenOrientationType {
        /**
         * The default leaves orientation alone; Portrait makes the activity request portrait in
         * onCreate.
         */
        Screenorientation_Default,
        ScreenOrientation_Portrait
    }

    /**
     * Never null, because the setter replaces null, so callers can call isEmpty without a null
     * check.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    /**
     * Not range-checked here; MNImageBrowser.show resets a position outside the list to 0.
     */
    private int currentPosition;
    private TransformType transformType = TransformType.Transform_Default;
    private IndicatorType indicatorType = IndicatorType.Indicator_Number;
    private ScreenOrientationType screenOrientationType = ScreenOrientationType.Screenorientation_Default;
    /**
     * Hides the page counter only when the list has at most one image.
     */
    private boolean indicatorHide;
    private boolean fullScreenMode;
    /**
     * Animation resource ids; 0 means the default transition is kept.
     */
    private int activityOpenAnime;
    private int activityExitAnime;
    /**
     * Required: show and the activity both stop when it is null.
     */
    private ImageEngine imageEngine;
    private OnPageChangeListener onPageChangeListener;

    public ArrayList<String> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<String> imageList) {
        this.imageList = imageList == null ? new ArrayList<String>() : imageList;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public TransformType getTransformType() {
        return transformType;
    }

    public void setTransformType(TransformType transformType) {
        this.transformType = transformType;
    }

    public IndicatorType getIndicatorType() {
        return indicatorType;
    }

    public void setIndicatorType(IndicatorType indicatorType) {
        this.indicatorType = indicatorType;
    }

    public ScreenOrientationType getScreenOrientationType() {
        return screenOrientationType;
    }

    public void setScreenOrientationType(ScreenOrientationType screenOrientationType) {
        this.screenOrientationType = screenOrientationType;
    }

    public boolean isIndicatorHide() {
        return indicatorHide;
    }

    public void setIndicatorHide(boolean indicatorHide) {
        this.indicatorHide = indicatorHide;
    }

    public boolean isFullScreenMode() {
        return fullScreenMode;
    }

    public void setFullScreenMode(boolean fullScreenMode) {
        this.fullScreenMode = fullScreenMode;
    }

    public int getActivityOpenAnime() {
        return activityOpenAnime;
    }

    public void setActivityOpenAnime(int activityOpenAnime) {
        this.activityOpenAnime = activityOpenAnime;
    }

    public int getActivityExitAnime() {
        return activityExitAnime;
    }

    public void setActivityExitAnime(int activityExitAnime) {
        this.activityExitAnime = activityExitAnime;
    }

    public ImageEngine getImageEngine() {
        return imageEngine;
    }

    public void setImageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
    }

    public OnPageChangeListener getOnPageChangeListener() {
        return onPageChangeListener;
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }
}
