package com.dranonix.bclphoto.image;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/**
 * 图片选择组件使用的图片加载器；应用没有设置时直接按 Uri 显示
 */
public class BCLPhotoImage {

    private static BCLPhotoImageLoader imageLoader;

    private BCLPhotoImage() {
    }

    public static void setImageLoader(BCLPhotoImageLoader loader) {
        imageLoader = loader;
    }

    /**
     * 按圆角半径显示缩略图
     */
    public static void display(Context context, ImageView imageView, Uri uri, int radian) {
        if (imageLoader != null) {
            imageLoader.displayImage(context, imageView, uri, radian);
        } else {
            imageView.setImageURI(uri);
        }
    }
}
