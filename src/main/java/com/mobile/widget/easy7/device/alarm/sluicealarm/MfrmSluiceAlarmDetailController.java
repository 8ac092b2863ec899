/*
 * Reads the serialized alarm from the intent extras into a field, then builds the common alarm
 * detail view in code and hands it that alarm.
 */
package com.mobile.widget.easy7.device.alarm.sluicealarm;

import android.os.Bundle;

import com.mobile.support.common.alarm.popWindow.Alarm;
import com.mobile.support.common.base.BaseController;
import com.mobile.support.common.po.Police;
import com.mobile.widget.easy7.device.alarm.MfrmAlarmDetailView;

import java.util.List;

/**
 * Detail of a sluice alarm (types 10228 and 10229) opened from the alarm list with the alarm under
 * "alarm": it shows the alarm in the common alarm detail view.
 */
public class MfrmSluiceAlarmDetailController extends BaseController implements MfrmAlarmDetailView.MfrmAlarmDetailViewDelegate {
    /**
     * Stays null when the intent has no extras or no "alarm" entry.
     */
    private Alarm alarm;

    @Override
    protected void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            alarm = (Alarm) bundle.getSerializable("alarm");
        }
    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        // The view is built in code with no attributes and becomes the whole content of the
        // screen.
        MfrmAlarmDetailView detailView = new MfrmAlarmDetailView(this, null);
        detailView.setDelegate(this);
        setContentView(detailView);
        // The second argument is passed as null on this screen.
        detailView.initData(alarm, null);
    }

    @Override
    public void onClickBack() {
        // The back tap is the only delegate callback here with a body; it closes the screen.
        finish();
    }

    @Override
    public void onClickRemotePlay() {
    }

    @Override
    public void onClickVidioPlay() {
    }

    @Override
    public void onClickDownAlarmPicture() {
    }

    @Override
    public void onClickUpdateIntelligentAlarmStatus() {
    }

    @Override
    public void onClickGetPoliceList() {
    }

    @Override
    public void onClickSendPolice(List<Police> selectedPolice) {
    }
}
