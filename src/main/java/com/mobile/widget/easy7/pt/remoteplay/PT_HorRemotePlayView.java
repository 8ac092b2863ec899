/*
 * Landscape playback control bar built on HorRemotePlayView. It hides the cloud, host channel list
 * and set-stream buttons, shows a storage type button and a PT device list button, and sends their
 * taps to a PT_HorRemotePlayViewDelegate. setPtHorRemotePlayViewDelegate stores one object as both
 * this delegate and the inherited one.
 */
package com.mobile.widget.easy7.pt.remoteplay;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.device.remoteplay.HorRemotePlayView;

public class PT_HorRemotePlayView extends HorRemotePlayView implements View.OnClickListener {
    protected PT_HorRemotePlayView.PT_HorRemotePlayViewDelegate ptHorRemotePlayViewDelegate;
    private LinearLayout horPtHostChannelListBtnLl;
    private ImageButton horPtHostChannelListImgBtn;
    private LinearLayout remoteplaySetstreamLl;

    private LinearLayout horStorageTypeBtnLL;
    private ImageButton horStorageTypeImgBtn;

    public PT_HorRemotePlayView(Context context) {
        super(context);
    }

    @Override
    public View getTitleView() {
        View convertView = super.getTitleView();
        horCloudImgBtn.setVisibility(View.GONE);
        return convertView;
    }

    public void setPtHorRemotePlayViewDelegate(PT_HorRemotePlayView.PT_HorRemotePlayViewDelegate ptHorRemotePlayViewDelegate) {
        this.ptHorRemotePlayViewDelegate = ptHorRemotePlayViewDelegate;
        // The same object is cast to the base delegate type, so it must also implement
        // HorRemotePlayViewDelegate or this throws ClassCastException; a null delegate passes both
        // assignments.
        horRemotePlayViewDelegate = (HorRemotePlayView.HorRemotePlayViewDelegate) this.ptHorRemotePlayViewDelegate;
    }

    @Override
    public View getBottomView() {
        View convertView = super.getBottomView();
        horStorageTypeBtnLL = (LinearLayout) convertView.findViewById(R.id.ll_hor_bottom_storagetype);
        horStorageTypeImgBtn = (ImageButton) convertView.findViewById(R.id.img_hor_bottom_storagetype);

        horPtHostChannelListBtnLl = (LinearLayout) convertView.findViewById(R.id.ll_hor_pt_bottom_devicelist_rew);
        horPtHostChannelListImgBtn = (ImageButton) convertView.findViewById(R.id.img_hor_pt_bottom_devicelist_rew);

        remoteplaySetstreamLl = (LinearLayout) convertView.findViewById(R.id.ll_remoteplay_setstream);
        horHostChannelListBtnLl.setVisibility(View.GONE);
        remoteplaySetstreamLl.setVisibility(View.GONE);
        horStorageTypeBtnLL.setVisibility(View.VISIBLE);
        horPtHostChannelListBtnLl.setVisibility(View.VISIBLE);
        // Only the image buttons get listeners here, so taps on the surrounding containers are not
        // handled by this class.
        horPtHostChannelListImgBtn.setOnClickListener(this);
        horStorageTypeImgBtn.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first, and an unset delegate turns these two taps into no-ops.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.img_hor_bottom_storagetype) {
            if(ptHorRemotePlayViewDelegate != null){
                ptHorRemotePlayViewDelegate.showRomotePlayHorRightStorageType();
            }
        } else if (id == R.id.img_hor_pt_bottom_devicelist_rew) {
            if (ptHorRemotePlayViewDelegate != null) {
                ptHorRemotePlayViewDelegate.onClickSelectTreeChannel();
            }
        }
    }


    /**
     * Implemented by PT_Easy7_MfrmRemotePlayView, which opens its right-hand storage panel or
     * forwards the channel-tree request.
     */
    public interface PT_HorRemotePlayViewDelegate {
        public void showRomotePlayHorRightStorageType();

        public void onClickSelectTreeChannel();
    }


}
