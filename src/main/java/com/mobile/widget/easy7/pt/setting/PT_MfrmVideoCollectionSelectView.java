/*
 * Offers three capture-quality rows and turns a tap on one of them into a call on the delegate.
 * initViews looks up the rows and addListener registers this view as their click listener, so
 * initViews has to run first or the rows are still null. onClickListener maps the tapped row's id
 * to one callback and does nothing when the delegate is absent or of another type.
 */
package com.mobile.widget.easy7.pt.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.mobile.support.common.base.BaseView;
import com.mobile.widget.easy7.R;

/**
 * Choice of the capture resolution of the phone camera: high, standard or fluent.
 */
public class PT_MfrmVideoCollectionSelectView extends BaseView {

    /**
     * Callbacks for the three rows; the row with id ll_video_collection_default calls
     * onClickVideoFD.
     */
    public interface MfrmVideoCollectionSelectDalegate {
        void onClickVideoHD();

        void onClickVideoSD();

        void onClickVideoFD();
    }

    private View ll_video_collection_hd;
    private View ll_video_collection_sd;
    private View ll_video_collection_default;

    public PT_MfrmVideoCollectionSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        view = LayoutInflater.from(context).inflate(R.layout.activity_video_collection_select_view, this);
    }

    @Override
    protected void initViews() {
        ll_video_collection_hd = findViewById(R.id.ll_video_collection_hd);
        ll_video_collection_sd = findViewById(R.id.ll_video_collection_sd);
        ll_video_collection_default = findViewById(R.id.ll_video_collection_default);
    }

    @Override
    protected void addListener() {
        ll_video_collection_hd.setOnClickListener(this);
        ll_video_collection_sd.setOnClickListener(this);
        ll_video_collection_default.setOnClickListener(this);
    }

    @Override
    public void initData(Object... data) {
    }

    @Override
    protected void onClickListener(View v) {
        // A null delegate also fails instanceof, so no cast is tried without a listener.
        if (!(delegate instanceof MfrmVideoCollectionSelectDalegate)) {
            return;
        }
        MfrmVideoCollectionSelectDalegate option = (MfrmVideoCollectionSelectDalegate) delegate;
        // Ids outside the three rows fall through without any call.
        int id = v.getId();
        if (id == R.id.ll_video_collection_hd) {
            option.onClickVideoHD();
        } else if (id == R.id.ll_video_collection_sd) {
            option.onClickVideoSD();
        } else if (id == R.id.ll_video_collection_default) {
            option.onClickVideoFD();
        }
    }
}
