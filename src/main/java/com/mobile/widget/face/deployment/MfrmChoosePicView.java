/*
 * Shows two sources for the deployment picture plus a cancel row, and forwards each tap to a
 * delegate. initViews finds the three views and addListener makes this view their click listener,
 * so the lookups must come first. onClickListener matches the tapped view's id to one of three
 * callbacks.
 */
package com.mobile.widget.face.deployment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.mobile.support.common.base.BaseView;
import com.mobile.widget.face.R;

/**
 * Bottom sheet that asks where the deployment picture comes from: the camera or the gallery.
 */
public class MfrmChoosePicView extends BaseView {
    /**
     * Looked up by id in the inflated layout; null until initViews runs.
     */
    private View takePictureTxt;
    private View selectPictureTxt;
    private View cancelLl;

    public MfrmChoosePicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        view = LayoutInflater.from(context).inflate(R.layout.activity_choose_pic_view, this);
    }

    @Override
    protected void initViews() {
        takePictureTxt = findViewById(R.id.txt_take_picture);
        selectPictureTxt = findViewById(R.id.txt_select_picture);
        cancelLl = findViewById(R.id.ll_pic_cancel);
    }

    @Override
    protected void addListener() {
        takePictureTxt.setOnClickListener(this);
        selectPictureTxt.setOnClickListener(this);
        cancelLl.setOnClickListener(this);
    }

    @Override
    public void initData(Object... data) {
    }

    @Override
    protected void onClickListener(View v) {
        // Taps are dropped when the delegate is null or does not implement the callbacks below.
        if (!(delegate instanceof MfrmChoosePicViewViewDalegate)) {
            return;
        }
        MfrmChoosePicViewViewDalegate choosePicDelegate = (MfrmChoosePicViewViewDalegate) delegate;
        int id = v.getId();
        if (id == R.id.txt_take_picture) {
            choosePicDelegate.onClickTakePicture();
        } else if (id == R.id.txt_select_picture) {
            choosePicDelegate.onClickSelectPicture();
        } else if (id == R.id.ll_pic_cancel) {
            choosePicDelegate.onClickCancel();
        }
    }

    /**
     * Each method stands for one row; cancel is reported to the delegate like the others rather
     * than handled in this view.
     */
    public interface MfrmChoosePicViewViewDalegate {
        void onClickCancel();

        void onClickTakePicture();

        void onClickSelectPicture();
    }
}
