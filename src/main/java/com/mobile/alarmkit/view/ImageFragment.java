/*
 * Shows one image, loaded by URL through Glide, inside a zoomable PhotoView, and reports zoom
 * state and taps to a listener. newInstance stores the URL in the arguments and onCreate reads it
 * back. onCreateView inflates the layout, binds the PhotoView, starts the load and wires the
 * matrix and tap listeners. setUrl and rotate load again into the PhotoView bound there, and
 * rotate skips the load while the view or URL is null. Each load's ready callback sets the view
 * height so it matches the image's aspect ratio at the view's current width.
 */
package com.mobile.alarmkit.view;

import android.content.Context;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mobile.alarmkit.R;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageFragment extends Fragment {
    /**
     * Bound once in onCreateView; every Glide load targets it, and each ready callback does
     * nothing when it is null.
     */
    public PhotoView img_fragment_item;
    private String url;
    /**
     * Angle last passed to a rotate call that actually started a load; starts at 0 and is returned
     * by getRotation.
     */
    private float rotation = 0;
    /**
     * Receiver for zoom and tap events; it may stay null, and each callback checks it first.
     */
    private ImageFragmentDeleget onZoom;

    /**
     * Stores the new URL, so later taps and rotate use it too, and reloads the view with it.
     * Unlike the other two loads, the ready callback switches the view to FIT_XY scaling.
     */
    public void setUrl(final String url) {
        this.url = url;
        Glide.with(ImageFragment.this.getContext()).load(url)
                .centerCrop()
                .thumbnail(0.1f)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // Shows a short failure toast; returning false leaves Glide to show the
                        // error image.
                        ToastUtils.showShort(R.string.img_detail_Faild);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (img_fragment_item == null) {
                            return false;
                        }
                        if (img_fragment_item.getScaleType() != ImageView.ScaleType.FIT_XY) {
                            img_fragment_item.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                        // 调整视图的尺寸
                        ViewGroup.LayoutParams vp = img_fragment_item.getLayoutParams();
                        // Scale from image pixels to the view's content width. Example: a
                        // 1080-wide view with no padding and a 540x960 image gives 2.0, so the
                        // height becomes 1920 plus the vertical padding.
                        float multiplier = (float) (img_fragment_item.getWidth() - img_fragment_item.getPaddingLeft() - img_fragment_item.getPaddingRight()) / resource.getIntrinsicWidth();
                        vp.height = Math.round(resource.getIntrinsicHeight() * multiplier) + img_fragment_item.getPaddingTop() + img_fragment_item.getPaddingBottom();
                        img_fragment_item.setLayoutParams(vp);
                        // Returning false lets Glide still place the drawable into the view after
                        // the resize.
                        return false;
                    }
                })
                .dontAnimate()
                .placeholder(R.mipmap.alarm_no_small)
                .error(R.mipmap.alarm_faild_small)
                .into(img_fragment_item);
    }

    public void setOnZoom(ImageFragmentDeleget onZoom) {
        this.onZoom = onZoom;
    }

    /**
     * Keeps the URL in the arguments bundle so it survives the fragment being recreated; onCreate
     * reads it back under the same key.
     */
    public static ImageFragment newInstance(String url) {
        ImageFragment fragment = new ImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString("url");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.item_mm_photo, container, false);
        // Keeps a view that is already bound rather than looking it up again.
        if (img_fragment_item == null) {
            img_fragment_item = root.findViewById(R.id.img_fragment_item);
        }
        Glide.with(getContext()).load(url)
                .centerCrop()
                .thumbnail(0.1f)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        ToastUtils.showShort(R.string.img_detail_Faild);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (img_fragment_item == null) {
                            return false;
                        }
                        // This load and the one in rotate use CENTER_CROP, while setUrl uses
                        // FIT_XY.
                        if (img_fragment_item.getScaleType() != ImageView.ScaleType.CENTER_CROP) {
                            img_fragment_item.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                        // 调整视图的尺寸
                        ViewGroup.LayoutParams vp = img_fragment_item.getLayoutParams();
                        float multiplier = (float) (img_fragment_item.getWidth() - img_fragment_item.getPaddingLeft() - img_fragment_item.getPaddingRight()) / resource.getIntrinsicWidth();
                        vp.height = Math.round(resource.getIntrinsicHeight() * multiplier) + img_fragment_item.getPaddingTop() + img_fragment_item.getPaddingBottom();
                        img_fragment_item.setLayoutParams(vp);
                        return false;
                    }
                })
                .placeholder(R.mipmap.alarm_no_small)
                .dontAnimate()
                .error(R.mipmap.alarm_faild_small)
                .into(img_fragment_item);
        // Treats the photo as not zoomed when its displayed rectangle fills the view edge to edge,
        // within 1 pixel, on either axis. Example: a rect from 0.4 to 1079.6 in a 1080-wide view
        // counts as closed. After a pinch moves left to -200, with no height match either,
        // zoomOpen fires. This runs on every matrix change.
        img_fragment_item.setOnMatrixChangeListener(new PhotoViewAttacher.OnMatrixChangedListener() {
            @Override
            public void onMatrixChanged(RectF rect) {
                if (onZoom != null) {
                    if (
                            (
                                    (Math.abs(rect.left) < 1 && Math.abs((img_fragment_item.getWidth() - rect.right)) < 1)
                                            || (Math.abs(rect.top) < 1 && Math.abs(img_fragment_item.getHeight() - rect.bottom) < 1)
                            )
                    ) {
                        //close
                        onZoom.zoomClose();
                    } else {
                        //open
                        onZoom.zoomOpen();
                    }
                }
            }
        });
        img_fragment_item.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                if (onZoom != null) {
                    // Passes the current URL, which setUrl may have replaced since the fragment
                    // was created.
                    onZoom.onClick(url);
                }
            }
        });
        return root;
    }

    public float getRotation() {
        return rotation;
    }

    /**
     * Reloads the image with a rotate transformation set to the given angle, and records the angle
     * only when a load was started.
     */
    public void rotate(Context context, final float rotation) {

        // The transformation comes from RotateTransformation and is set to the requested angle
        // before it is passed to transform below.
        final RotateTransformation rotateTransformation = RotateTransformation.getInstance(context);
        rotateTransformation.update(rotation);
        if (img_fragment_item != null && url != null) {
            // SOURCE disk caching keeps the original download, so each new angle can be applied to
            // the cached source.
            Glide.with(context).load(url)
                    .centerCrop()
                    .thumbnail(0.1f)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.mipmap.alarm_no_small)
                    .error(R.mipmap.alarm_faild_small)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            ToastUtils.showShort(R.string.img_detail_Faild);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            if (img_fragment_item == null) {
                                return false;
                            }
                            if (img_fragment_item.getScaleType() != ImageView.ScaleType.CENTER_CROP) {
                                img_fragment_item.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }
                            // 调整视图的尺寸
                            ViewGroup.LayoutParams vp = img_fragment_item.getLayoutParams();
                            Log.e("tag", "onResourceReady: "+img_fragment_item.getHeight()+"---"+img_fragment_item.getWidth()+"---"+rotation );
                            // At multiples of 180 the content width is used. At any other angle the view height
                            // minus the horizontal padding stands in for the width, because the
                            // image sides swap at 90 and 270. Example: at 90, a view height of 600
                            // and an image width of 300 give a multiplier of 2.0.
                            float multiplier = (float) ((rotation % 180 == 0 ?img_fragment_item.getWidth()-img_fragment_item.getPaddingLeft()-img_fragment_item.getPaddingRight()
                                    : img_fragment_item.getHeight()-img_fragment_item.getPaddingLeft()-img_fragment_item.getPaddingRight())) / resource.getIntrinsicWidth();
                            vp.height = Math.round(resource.getIntrinsicHeight() * multiplier) + img_fragment_item.getPaddingTop() + img_fragment_item.getPaddingBottom();
                            img_fragment_item.setLayoutParams(vp);
                            return false;
                        }
                    })
                    .transform(rotateTransformation)
                    .into(img_fragment_item);
            // Stored only after the request is built; when the view or URL is null, the previous
            // angle stays.
            this.rotation = rotation;
        }

    }

    /**
     * Callbacks from the fragment: zoomOpen or zoomClose follows each matrix change, and onClick
     * follows a tap on the photo with the current URL.
     */
    public interface ImageFragmentDeleget {
        void zoomOpen();

        void zoomClose();

        void onClick(String url);

    }
}
