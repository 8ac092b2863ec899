/*
 * Implements ImageEngine with Glide: it shows the progress view, loads the URL fit-centered with
 * an error drawable, and hides the progress view from the Glide listener once the load succeeds or
 * fails.
 */
package com.mobile.support.common.widget.imagebrowserlibrary.engine;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mobile.support.common.R;
import com.mobile.support.common.widget.imagebrowserlibrary.ImageEngine;

/**
 * 用 Glide 加载浏览的图片
 */
public class GlideImageEngine implements ImageEngine {

    @Override
    public void loadImage(Context context, String url, ImageView imageView, final View progressView) {
        // The progress view is optional; each use checks it for null.
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
        // fitCenter scales the whole image to fit inside the view without cropping.
        Glide.with(context).load(url)
                .fitCenter()
                .error(R.drawable.common_img_load_failed)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        if (progressView != null) {
                            progressView.setVisibility(View.GONE);
                        }
                        // Returning false lets Glide show the error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        if (progressView != null) {
                            progressView.setVisibility(View.GONE);
                        }
                        // Returning false lets Glide put the image into the view itself.
                        return false;
                    }
                })
                .into(imageView);
    }
}
