/*
 * A custom view that lists one group's trajectory points and shows a full-screen overlay with the
 * large capture picture of a tapped item. Taps reach it through the adapter delegate; each one
 * toggles the overlay flag, loads the picture with Glide into the zoomable TouchImageView, then
 * shows or hides the overlay. Tapping the picture toggles the overlay again, and the back image
 * forwards to the owner when the delegate implements MfrmTrackListViewDelegate.
 */
package com.mobile.widget.face.persontrack;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.signature.StringSignature;
import com.mobile.support.common.base.BaseView;
import com.mobile.widget.face.R;
import com.mobile.widget.face.main.TouchImageView;

import java.util.List;
import java.util.UUID;

public class MfrmTrackListView extends BaseView implements TouchImageView.TouchImageViewDelegate,
        TrackListViewAdapter.TrackListAdapterDelegate{

    private ListView listView;

    private TrackListViewAdapter listViewAdapter;
    private ImageView backImg;
    private RelativeLayout backgroundRl;//原始背景图
    private TouchImageView bgImg;
    /**
     * Overlay visibility; list taps and overlay taps each flip it.
     */
    private boolean isOpenBg = false;
    private String photoPath;
    /**
     * Target of the latest Glide request, kept so the next tap can clear it.
     */
    private SimpleTarget<GlideDrawable> bigPicTarget;

    private List<TrajectoryInfo> trajectoryInfoList;

    public MfrmTrackListView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    @Override
    public void initData(Object... obj) {

    }

    @Override
    protected void setInflate() {
        // Inflated with this view as the root, so the layout's views become its children.
        view = LayoutInflater.from(context).inflate(R.layout.activity_track_list_view, this);
    }

    @Override
    protected void initViews() {
        backImg = (ImageView) findViewById(R.id.back_img);
        listView = (ListView) findViewById(R.id.list_track);
        listViewAdapter = new TrackListViewAdapter(context);
        listView.setAdapter(listViewAdapter);
        listViewAdapter.setDelegate(this);

        //初始化详情界面
        backgroundRl = (RelativeLayout) findViewById(R.id.alarmdetails_bg);
        bgImg = (TouchImageView) findViewById(R.id.catchpicturebg);
        // Black backdrop behind the large picture.
        backgroundRl.setBackgroundColor(getResources().getColor(R.color.black));
    }



    @Override
    protected void addListener() {
        backImg.setOnClickListener(this);

        bgImg.setOnClickListener(this);
        bgImg.setDelegate(this);
    }

    public void setImgBackground(boolean isOpenBg) {
        if (isOpenBg){
            backgroundRl.setVisibility(VISIBLE);
            // A placeholder set when the overlay opens; the Glide callback in onClickListItem
            // replaces it with the loaded or error drawable.
            bgImg.setImageResource(R.drawable.alarmpicture);
        }
        else {
            // INVISIBLE hides the overlay but keeps its layout space.
            backgroundRl.setVisibility(View.INVISIBLE);
        }
    }

    public void updateList(List<TrajectoryInfo> trajectoryInfoList){
        this.trajectoryInfoList = trajectoryInfoList;
        // The adapter gets the same list this view uses to map positions to pictures, so tap
        // positions match rows.
        listViewAdapter.updataList(trajectoryInfoList);
        listViewAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onClickListener(View view) {
        int id = view.getId();
        if( id == R.id.back_img){
            // delegate comes from BaseView; the tap is ignored unless it implements this
            // interface.
            if(delegate instanceof MfrmTrackListViewDelegate){
                ((MfrmTrackListViewDelegate)delegate).onClickBack();
            }
        }else if( id == R.id.catchpicturebg) { //点击隐藏背景图
            isOpenBg = !isOpenBg;
            setImgBackground(isOpenBg);
        }
    }

    @Override
    public void onClickSingle() {

    }


    public interface MfrmTrackListViewDelegate {
        void onClickBack();
    }

    @Override
    public void onClickListItem(int position) {
        // The flag flips before the list is checked, so with a null list it changes while the
        // overlay stays as it was.
        isOpenBg = !isOpenBg;
        if (trajectoryInfoList != null) {
            photoPath = trajectoryInfoList.get(position).getBigPic();
            if (photoPath != null) {
                // Touch stays disabled until the load ends and is re-enabled in
                // onResourceReady or onLoadFailed.
                bgImg.setEnabled(false);
                // Cancels any pending earlier load so an earlier request cannot overwrite
                // the new picture.
                if (bigPicTarget != null) {
                    Glide.clear(bigPicTarget);
                }
                // Each new picture starts unzoomed.
                bgImg.resetZoom();
                bigPicTarget = Glide.with(context)
                        .load(photoPath)
                        .error(R.drawable.alarmpicture)
                        .signature(new StringSignature(UUID.randomUUID().toString()))
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                bgImg.setEnabled(true);
                                bgImg.setImageDrawable(resource);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                bgImg.setEnabled(true);
                                bgImg.setImageDrawable(errorDrawable);
                            }
                        });
            }
            // Shows or hides the overlay even when the item has no picture path.
            setImgBackground(isOpenBg);
        }
    }
}
