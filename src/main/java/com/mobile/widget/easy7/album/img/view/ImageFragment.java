/*
 * Shows one album entry in a zoomable PhotoView loaded through Glide, and forwards zoom state and
 * taps to a delegate that the pager adapter sets. newInstance stores the entry in the arguments,
 * onCreate reads it back, and onCreateView builds the page from it. For entries of file type 0, a
 * play button and a background thumbnail are shown instead of the zoomable image. rotate reloads
 * the image with a rotation transformation and records the angle that getRotation returns.
 */
package com.mobile.widget.easy7.album.img.view;

import android.content.Context;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.mobile.common.vo.RecodeFile;
import com.mobile.widget.easy7.R;
import com.mobile.alarmkit.view.RotateTransformation;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageFragment extends Fragment {
    /**
     * Entry being shown; it is set only from the arguments in onCreate, and onCreateView depends
     * on it being present.
     */
    private RecodeFile url;
    private ImageFragmentDeleget onZoom;
    public PhotoView img_fragment_item;
    /**
     * Last angle applied by rotate; it stays 0 until a rotate call finds both the view and the
     * entry in place.
     */
    private float rotation = 0.0f;

    public interface ImageFragmentDeleget {
        void zoomOpen();

        void zoomClose();

        void onClick(RecodeFile localPhotoFile);
    }

    public void setOnZoom(ImageFragmentDeleget onZoom) {
        this.onZoom = onZoom;
    }

    public static ImageFragment newInstance(RecodeFile url) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putSerializable("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = (RecodeFile) getArguments().getSerializable("url");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_mm_photo, container, false);
        img_fragment_item = (PhotoView) view.findViewById(R.id.img_fragment_item);

        ImageView imageview_play = (ImageView) view.findViewById(R.id.img_fragment_item_video);
        // For file type 0, the play overlay replaces the zoomable image. The background uses the
        // entry's image path unless that path is null or "HW", in which case the default file
        // image is shown.
        if (url.getiFileType() == 0) {
            imageview_play.setVisibility(View.VISIBLE);
            img_fragment_item.setVisibility(View.GONE);

            ImageView img_fragment_item_video_bg = (ImageView) view.findViewById(R.id.img_fragment_item_video_bg);
            if (url.getStrImage() != null && !"HW".equals(url.getStrImage())) {
                Glide.with(getContext()).load(url.getStrImage()).thumbnail(0.5f).into(img_fragment_item_video_bg);
            } else {
                Glide.with(getContext()).load(R.mipmap.mm_img_default_file).thumbnail(0.5f).into(img_fragment_item_video_bg);
            }
        }
        // Loads into the zoomable view for every file type, including when that view has just been
        // hidden.
        Glide.with(getContext()).load(url.getStrImage()).thumbnail(0.5f).into(img_fragment_item);
            img_fragment_item.setOnMatrixChangeListener(new PhotoViewAttacher.OnMatrixChangedListener() {
                @Override
                public void onMatrixChanged(RectF rect) {
                    if (onZoom == null)
                        return;

                    // The image fits the view on one axis: treat it as not zoomed
                    if (Math.abs(rect.left) < 1 && Math.abs(img_fragment_item.getWidth() - rect.right) < 1
                            || Math.abs(rect.top) < 1 && Math.abs(img_fragment_item.getHeight() - rect.bottom) < 1) {
                        // For example, on a 1080 px wide view, a rect running from 0.4 to 1079.7
                        // counts as fitted and reports zoomClose. zoomOpen is reported only when
                        // neither axis fits the view.
                        onZoom.zoomClose();
                    } else {
                        onZoom.zoomOpen();
                    }
                }
            });
        // The play button and a tap on the photo both report the same entry to the delegate.
        imageview_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onZoom != null)
                    onZoom.onClick(url);
            }
        });
        img_fragment_item.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                if (onZoom != null)
                    onZoom.onClick(url);
            }
        });

        return view;
    }

    /**
     * Returns the angle from the last successful rotate call, not a value read from the view.
     */
    public float getRotation() {
        return this.rotation;
    }

    /**
     * Reloads the image with the given rotation applied.
     */
    public void rotate(Context context, float rotation) {
        // The transformation returned by getInstance is updated with the new angle before Glide
        // receives it. If the view has not been created or no entry is set, nothing reloads and
        // the stored angle stays unchanged.
        RotateTransformation rotateTransformation = RotateTransformation.getInstance(context);
        rotateTransformation.update(rotation);

        if (img_fragment_item != null && url != null) {
            Glide.with(getContext()).load(url.getStrImage()).thumbnail(0.5f)
                    .transform(new BitmapTransformation[]{rotateTransformation}).into(img_fragment_item);
            this.rotation = rotation;
        }
    }

}
