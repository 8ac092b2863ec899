package com.dranonix.bclphoto.image;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/**
 * 图片选择组件显示缩略图的方式，由应用设置（见 {@link BCLPhotoImage#setImageLoader}）
 */
public interface BCLPhotoImageLoader {

    void displayImage(Context context, ImageView imageView, Uri uri);

    void displayImageCircleCrop(Context context, ImageView imageView, Uri uri);

    /**
     * @param radian 圆角半径（px）
     */
    void displayImage(Context context, ImageView imageView, Uri uri, int radian);
}
