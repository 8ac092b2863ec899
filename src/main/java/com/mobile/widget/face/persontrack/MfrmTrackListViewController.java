/*
 * Screen that registers with EventBus once its view exists, so a sticky MessageEvent posted before
 * it opened is delivered at once on the main thread. Events with any FROM other than 200 are
 * ignored. Unregistering in onDestroy, before the base class runs, stops deliveries to the
 * finished screen.
 */
package com.mobile.widget.face.persontrack;

import android.os.Bundle;

import com.mobile.support.common.base.BaseController;
import com.mobile.widget.face.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists one checkpoint's captures of a track, handed over by the sticky MessageEvent FROM 200.
 */
public class MfrmTrackListViewController extends BaseController implements MfrmTrackListView.MfrmTrackListViewDelegate {
    private MfrmTrackListView trackListView;

    @Override
    protected void getBundleData() {
    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_track_list_view_controller);
        trackListView = (MfrmTrackListView) findViewById(R.id.mfrm_track_list_view);
        trackListView.setDelegate(this);
        // Must come after trackListView is set, because a sticky event is delivered during
        // register and onEvent uses that field.
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event.getFROM() != 200) {
            return;
        }
        trackListView.updateList(event.getAllTrajectoryInfoList());
    }

    @Override
    public void onClickBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
