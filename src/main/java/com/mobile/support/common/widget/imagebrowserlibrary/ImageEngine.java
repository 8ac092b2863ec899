package com.mobile.support.common.widget.imagebrowserlibrary;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * 图片加载方式，由调用方选择图片加载框架
 */
public interface ImageEngine {

    /**
     * 把 url 对应的图片加载到 imageView，加载期间显示 progressView，结束后隐藏它
     */
    void loadImage(Context context, String url, ImageView imageView, View progressView);
}
