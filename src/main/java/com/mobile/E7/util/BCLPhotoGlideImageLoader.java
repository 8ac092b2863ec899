/*
 * Glide-backed implementation of the photo library's image-loading interface. Every method loads a
 * Uri into an ImageView and uses the same default drawable both while loading and on error. The
 * variants differ only in how the image is shaped.
 */
package com.mobile.E7.util;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mobile.E7.R;
import com.dranonix.bclphoto.image.BCLPhotoImageLoader;

public class BCLPhotoGlideImageLoader implements BCLPhotoImageLoader {
    @Override
    public void displayImage(Context context, ImageView imageView, Uri uri) {
        Glide.with(context).load(uri)
                .placeholder(R.drawable.bg_common_photo_default)
                .error(R.drawable.bg_common_photo_default)
                .into(imageView);
    }

    @Override
    public void displayImageCircleCrop(Context context, ImageView imageView, Uri uri) {
        // The image is decoded as a bitmap and center-cropped to the view. No other shaping
        // transform is added in this call.
        Glide.with(context).load(uri).asBitmap()
                .centerCrop()
                .placeholder(R.drawable.bg_common_photo_default)
                .error(R.drawable.bg_common_photo_default)
                .into(imageView);
    }

    @Override
    public void displayImage(Context context, ImageView imageView, Uri uri, int radian) {
        // CenterCrop runs before the rounding transform, so the corners are cut on the
        // already-cropped bitmap and land on the visible edges. The radian value becomes
        // GlideRoundTransform's radius unchanged, which means it is measured in canvas pixels.
        Glide.with(context).load(uri)
                .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(context, radian)})
                .placeholder(R.drawable.bg_common_photo_default)
                .error(R.drawable.bg_common_photo_default)
                .into(imageView);
    }
}
