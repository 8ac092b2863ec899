/*
 * Inflates the title and bottom bars on demand and keeps the inflated buttons in fields. A single
 * click listener routes every button to a matching delegate call by view id. Its setters change
 * the icons and enabled states of those stored buttons, and they do nothing until the views exist.
 * The delegate can be set before or after inflation, since it is read only at tap time.
 */
package com.mobile.widget.easy7.device.remoteplay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mobile.widget.easy7.R;

/**
 * The landscape controls of playback that HorRemotePlayCtrlFrame shows over the video: a title
 * bar (back, cloud playback) and a bottom bar (device list, split, step, slow, play/pause, fast,
 * record, sound, stream). Taps go to the delegate.
 */
public class HorRemotePlayView implements View.OnClickListener {

    /**
     * Implemented by the playback screen, which does the actual work for each button.
     */
    public interface HorRemotePlayViewDelegate {
        void remotePlayHorBack();

        /**
         * Called with 1 or 4 from this class, the number of video panes to show.
         */
        void remotePlayHorSetpartScreen(int screenNumber);

        void showRemotePlayHorRecord();

        void showRemotePlayHorSound();

        void showRemotePlayHorStep();

        void showRemotePlayHorFastQuick();

        void showRemotePlayHorFastForward();

        void showRemotePlayVideoPlay();

        void showRemotePlayHorHardwarDecode();

        void showRomotePlayHorRightMenu();

        void OnClickSetStream();

        void onClickCloudStatus();

        /**
         * Triggered only through setUpdate(true), not by a button.
         */
        void updateChannelLayout();
    }

    /**
     * Used only to get a LayoutInflater for the two bars.
     */
    protected Context context;
    /**
     * While this is null, taps are ignored and setUpdate does nothing.
     */
    protected HorRemotePlayViewDelegate horRemotePlayViewDelegate;

    /**
     * These stay null until getTitleView or getBottomView runs, which is why each setter checks
     * for null first.
     */
    protected ImageView horBackImg;
    protected ImageButton horCloudImgBtn;
    /**
     * Bound from the layout but given no listener, so only the image button inside it reacts to
     * taps.
     */
    protected LinearLayout horHostChannelListBtnLl;
    protected ImageButton horHostChannelListImgBtn;
    protected ImageButton horOneScreenImgBtn;
    protected ImageButton horFourScreenImgBtn;
    protected ImageButton horStepImgBtn;
    protected ImageButton horFastQuickImgBtn;
    protected ImageButton horPlayPauseImgBtn;
    protected ImageButton horFastForwardImgBtn;
    protected ImageButton horRecordImgBtn;
    protected ImageButton horSoundImgBtn;
    protected ImageButton horSetStreamImgBtn;

    public HorRemotePlayView(Context context) {
        this.context = context;
    }

    public void setHorRemotePlayViewDelegate(HorRemotePlayViewDelegate delegate) {
        this.horRemotePlayViewDelegate = delegate;
    }

    public View getTitleView() {
        // A null root drops the layout's own root params; HorRemotePlayCtrlFrame.setAdapter
        // supplies MATCH_PARENT/WRAP_CONTENT instead.
        View convertView = LayoutInflater.from(context).inflate(R.layout.remoteplay_hor_title_view, null);
        horBackImg = (ImageView) convertView.findViewById(R.id.img_hor_remoteplay_back);
        horCloudImgBtn = (ImageButton) convertView.findViewById(R.id.img_hor_remoteplay_cloud);
        // Clicks come back to onClick, which tells the buttons apart by id.
        horBackImg.setOnClickListener(this);
        horCloudImgBtn.setOnClickListener(this);
        return convertView;
    }

    public View getBottomView() {
        // Each call inflates a new bar and rebinds every bottom field to it, so the setters act
        // only on the most recent bar.
        View convertView = LayoutInflater.from(context).inflate(R.layout.remoteplay_hor_bottom_view, null);
        horHostChannelListBtnLl = (LinearLayout) convertView.findViewById(R.id.ll_hor_bottom_devicelist);
        horHostChannelListImgBtn = (ImageButton) convertView.findViewById(R.id.img_hor_bottom_devicelist);
        horOneScreenImgBtn = (ImageButton) convertView.findViewById(R.id.img_hor_bottom_onescreen);
        horFourScreenImgBtn = (ImageButton) convertView.findViewById(R.id.img_hor_bottom_fourscreen);
        horStepImgBtn = (ImageButton) convertView.findViewById(R.id.img_hor_bottom_step);
        horFastQuickImgBtn = (ImageButton) convertView.findViewById(R.id.img_hor_bottom_rew);
        horPlayPauseImgBtn = (ImageButton) convertView.findViewById(R.id.img_hor_bottom_playpause);
        horFastForwardImgBtn = (ImageButton) convertView.findViewById(R.id.img_hor_bottom_speed);
        horRecordImgBtn = (ImageButton) convertView.findViewById(R.id.img_hor_bottom_record);
        horSoundImgBtn = (ImageButton) convertView.findViewById(R.id.img_hor_bottom_sound);
        horSetStreamImgBtn = (ImageButton) convertView.findViewById(R.id.img_hor_bottom_setstream);
        // findViewById returns null for an id missing from the layout, and the loop would then
        // throw, so every id here must exist in remoteplay_hor_bottom_view.
        View[] buttons = {horHostChannelListImgBtn, horOneScreenImgBtn, horFourScreenImgBtn, horStepImgBtn,
                horFastQuickImgBtn, horPlayPauseImgBtn, horFastForwardImgBtn, horRecordImgBtn, horSoundImgBtn,
                horSetStreamImgBtn};
        for (View button : buttons) {
            button.setOnClickListener(this);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (horRemotePlayViewDelegate == null) {
            return;
        }
        // Ids from both bars share this one chain, so they must stay distinct; an id matched by no
        // branch falls through silently.
        int id = v.getId();
        if (id == R.id.img_hor_remoteplay_back) {
            horRemotePlayViewDelegate.remotePlayHorBack();
        } else if (id == R.id.img_hor_remoteplay_cloud) {
            horRemotePlayViewDelegate.onClickCloudStatus();
        } else if (id == R.id.img_hor_bottom_devicelist) {
            // The device list button opens the right-hand menu rather than acting on playback
            // directly.
            horRemotePlayViewDelegate.showRomotePlayHorRightMenu();
        } else if (id == R.id.img_hor_bottom_onescreen) {
            horRemotePlayViewDelegate.remotePlayHorSetpartScreen(1);
        } else if (id == R.id.img_hor_bottom_fourscreen) {
            horRemotePlayViewDelegate.remotePlayHorSetpartScreen(4);
        } else if (id == R.id.img_hor_bottom_step) {
            horRemotePlayViewDelegate.showRemotePlayHorStep();
        } else if (id == R.id.img_hor_bottom_rew) {
            horRemotePlayViewDelegate.showRemotePlayHorFastQuick();
        } else if (id == R.id.img_hor_bottom_playpause) {
            horRemotePlayViewDelegate.showRemotePlayVideoPlay();
        } else if (id == R.id.img_hor_bottom_speed) {
            horRemotePlayViewDelegate.showRemotePlayHorFastForward();
        } else if (id == R.id.img_hor_bottom_record) {
            horRemotePlayViewDelegate.showRemotePlayHorRecord();
        } else if (id == R.id.img_hor_bottom_sound) {
            horRemotePlayViewDelegate.showRemotePlayHorSound();
        } else if (id == R.id.img_hor_bottom_setstream) {
            horRemotePlayViewDelegate.OnClickSetStream();
        }
    }

    /** Marks the cloud button while cloud playback is on. */
    public void setCloudImageStatus(boolean isCloudPlayback) {
        if (horCloudImgBtn != null) {
            // The selected state lets a selector drawable in the layout show the cloud-on look.
            horCloudImgBtn.setSelected(isCloudPlayback);
        }
    }

    public void setSoundState(boolean isSoundEnable) {
        if (horSoundImgBtn != null) {
            // Swaps the sound icon only; muting itself is left to the delegate.
            horSoundImgBtn.setImageResource(isSoundEnable ? R.mipmap.pm_sound : R.mipmap.pm_no_sound);
        }
    }

    /**
     * true when the right panel shows the channel list, which then refreshes its channels; false
     * when it shows another panel.
     */
    public void setUpdate(boolean isUpdate) {
        // The delegate is asked to refresh only for true and when it is set.
        if (isUpdate && horRemotePlayViewDelegate != null) {
            horRemotePlayViewDelegate.updateChannelLayout();
        }
    }

    public void setButtonBackgroundStatusOpen() {
        // Brightens step, slow and fast and enables slow and fast, then shows the pause icon to
        // mark playing.
        setPlayButtons(true);
        if (horPlayPauseImgBtn != null) {
            horPlayPauseImgBtn.setImageResource(R.mipmap.play_back_pause);
        }
    }

    public void setButtonBackgroundStatusClose() {
        // Greys step, slow and fast and disables slow and fast; the no_play icon marks that there
        // is nothing to play.
        setPlayButtons(false);
        if (horPlayPauseImgBtn != null) {
            horPlayPauseImgBtn.setImageResource(R.mipmap.play_back_no_play);
        }
    }

    /** true shows the pause icon (playing) and allows slow and fast play; false the play icon. */
    public void setVideoPlayState(boolean isPlayIconState) {
        // Only the play/pause button is checked, because getBottomView binds all the bottom
        // buttons together.
        if (horPlayPauseImgBtn == null) {
            return;
        }
        horPlayPauseImgBtn.setImageResource(isPlayIconState ? R.mipmap.play_back_pause : R.mipmap.play_back_play);
        // Slow and fast are disabled while paused, so they cannot be tapped then.
        horFastQuickImgBtn.setEnabled(isPlayIconState);
        horFastQuickImgBtn.setImageResource(isPlayIconState ? R.mipmap.play_back_slow : R.mipmap.play_back_no_slow);
        horFastForwardImgBtn.setEnabled(isPlayIconState);
        horFastForwardImgBtn.setImageResource(isPlayIconState ? R.mipmap.play_back_fast : R.mipmap.play_back_no_fast);
        // The step button keeps its active icon in both states.
        horStepImgBtn.setImageResource(R.mipmap.play_back_step);
    }

    private void setPlayButtons(boolean open) {
        // The step button stands in for all three, since they are bound in the same getBottomView
        // call.
        if (horStepImgBtn == null) {
            return;
        }
        horStepImgBtn.setImageResource(open ? R.mipmap.play_back_step : R.mipmap.play_back_no_step);
        horFastQuickImgBtn.setImageResource(open ? R.mipmap.play_back_slow : R.mipmap.play_back_no_slow);
        horFastForwardImgBtn.setImageResource(open ? R.mipmap.play_back_fast : R.mipmap.play_back_no_fast);
        horFastQuickImgBtn.setEnabled(open);
        horFastForwardImgBtn.setEnabled(open);
    }
}
