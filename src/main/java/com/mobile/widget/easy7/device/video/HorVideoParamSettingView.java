/*
 * Shows a landscape popup with four seek bars, for brightness, chroma, saturation and contrast,
 * each mirrored by a text label. onViewCreated calls initViews, which binds the views, registers
 * this object as the listener, and leaves every bar at 5 on a 0 to 10 scale. onProgressChanged
 * copies each bar's progress into its label and shows 0 as 1. Save parses the four labels, not the
 * bars, into a VideoParam and hands it to the delegate. Default resets all four to 5, cancel
 * dismisses the popup, and setVideoParam loads values from outside.
 */
package com.mobile.widget.easy7.device.video;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mobile.common.po.VideoParam;
import com.mobile.support.common.common.CircleProgressBarView;
import com.mobile.widget.easy7.R;
import com.dranonix.bclloglibrary.core.BCLLog;

import razerdp.basepopup.BasePopupWindow;

public class HorVideoParamSettingView extends BasePopupWindow implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Save calls this without a null check, so setDelegate must run before the user can press
     * Save.
     */
    protected HorVideoParamSettingViewDelegate delegate;

    private Context context;

    private RelativeLayout videoplayFullSettingParamRL;
    private TextView videoplaySettingParamSaveBtn; // 保存
    private TextView videoplaySettingParamDefaultBtn; // 默认

    protected TextView videoplaySettingLuminanceTV, videoplaySettingTonalTV, videoplaySettingSaturationTV, videoplaySettingContrastTV;
    protected SeekBar videoplaySettingLuminanceVSB, videoplaySettingTonalVSB, videoplaySettingSaturationVSB, videoplaySettingContrastVSB;

    private ImageView horCancelImg;

    public CircleProgressBarView circleProgressBarView;

    private View view;

    public HorVideoParamSettingView(Context context) {
        super(context);
        this.context=context;
        setContentView(R.layout.include_videoplay_hor_right_setting_view);
    }

    public HorVideoParamSettingView(Context context, int width, int height) {
        super(context, width, height);
        this.context=context;

        setContentView(R.layout.include_videoplay_hor_right_setting_view);
    }

    /**
     * Runs once from onViewCreated; every other method here assumes these fields are bound.
     */
    protected void initViews(View root_view) {
        videoplayFullSettingParamRL = root_view.findViewById(R.id.rtv_right_vidoparamsetting);
        videoplaySettingLuminanceTV = videoplayFullSettingParamRL.findViewById(R.id.tv_videoplay_hor_brightnesstext);
        videoplaySettingLuminanceVSB = videoplayFullSettingParamRL.findViewById(R.id.vsb_videoplay_hor_brightnesstext);
        // Set before the listener is registered, so the label has to be written by hand.
        videoplaySettingLuminanceVSB.setProgress(50);
        videoplaySettingLuminanceTV.setText("50");
        videoplaySettingLuminanceVSB.setOnSeekBarChangeListener(this);

        videoplaySettingTonalTV = videoplayFullSettingParamRL.findViewById(R.id.tv_videoplay_hor_chroma);
        videoplaySettingTonalVSB = videoplayFullSettingParamRL.findViewById(R.id.vsb_videoplay_hor_chroma);
        videoplaySettingTonalVSB.setProgress(50);
        videoplaySettingTonalTV.setText("50");
        videoplaySettingTonalVSB.setOnSeekBarChangeListener(this);

        videoplaySettingSaturationVSB = videoplayFullSettingParamRL.findViewById(R.id.vsb_videoplay_hor_saturation);
        videoplaySettingSaturationTV = videoplayFullSettingParamRL.findViewById(R.id.tv_videoplay_hor_saturation);
        videoplaySettingSaturationVSB.setProgress(50);
        videoplaySettingSaturationTV.setText("50");
        videoplaySettingSaturationVSB.setOnSeekBarChangeListener(this);

        videoplaySettingContrastVSB = videoplayFullSettingParamRL.findViewById(R.id.vsb_videoplay_hor_contrast);
        videoplaySettingContrastTV = videoplayFullSettingParamRL.findViewById(R.id.tv_videoplay_hor_contrast);
        videoplaySettingContrastVSB.setProgress(50);
        videoplaySettingContrastTV.setText("50");
        videoplaySettingContrastVSB.setOnSeekBarChangeListener(this);

        videoplaySettingParamSaveBtn = videoplayFullSettingParamRL.findViewById(R.id.btn_videopaly_right_setting_save);
        videoplaySettingParamSaveBtn.setOnClickListener(this);
        videoplaySettingParamDefaultBtn = videoplayFullSettingParamRL.findViewById(R.id.btn_videopaly_right_setting_default);
        videoplaySettingParamDefaultBtn.setOnClickListener(this);
        circleProgressBarView = root_view.findViewById(R.id.circleProgressBarView);
        horCancelImg = (ImageView)root_view.findViewById(R.id.hor_iv_cancel);
        horCancelImg.setOnClickListener(this);
        // The listeners are already registered, so moving from 50 to 5 rewrites each label to "5".
        // The bar's maximum is still the default 100 at this point; setting the maximum to 10
        // afterwards keeps 5 because it is in range.
        videoplaySettingLuminanceVSB.setProgress(5);
        videoplaySettingLuminanceVSB.setMax(10);
        videoplaySettingTonalVSB.setProgress(5);
        videoplaySettingTonalVSB.setMax(10);
        videoplaySettingContrastVSB.setProgress(5);
        videoplaySettingContrastVSB.setMax(10);
        videoplaySettingSaturationVSB.setProgress(5);
        videoplaySettingSaturationVSB.setMax(10);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_videopaly_right_setting_save) {
            //保存
            VideoParam videoParam = new VideoParam();
            // Values come from the label text, so a bar dragged to 0 saves as 1. Only digits are
            // ever written to these labels, so parseInt gets a number.
            int brightness = Integer.parseInt(videoplaySettingLuminanceTV.getText().toString().trim());
            int chroma = Integer.parseInt(videoplaySettingTonalTV.getText().toString().trim());
            int contrast = Integer.parseInt(videoplaySettingContrastTV.getText().toString().trim());
            int saturation = Integer.parseInt(videoplaySettingSaturationTV.getText().toString().trim());

            videoParam.setiVideoBrightness(brightness);
            // Keeps the VideoParam setter names as they are; contrast goes to setiVideoConrtas.
            videoParam.setiVideoConrtas(contrast);
            videoParam.setiVideoSaturability(saturation);
            videoParam.setiVideoChroma(chroma);

            delegate.onClickHorSettingParamSave(videoParam);
        } else if (id == R.id.btn_videopaly_right_setting_default) {
            // Both bar and label are set, because setProgress does not call onProgressChanged when
            // the bar already sits at 5, which would leave a stale label.
            videoplaySettingLuminanceVSB.setProgress(5);
            videoplaySettingLuminanceTV.setText("5");
            videoplaySettingTonalVSB.setProgress(5);
            videoplaySettingTonalTV.setText("5");
            videoplaySettingContrastVSB.setProgress(5);
            videoplaySettingContrastTV.setText("5");
            videoplaySettingSaturationVSB.setProgress(5);
            videoplaySettingSaturationTV.setText("5");
        } else if (id == R.id.hor_iv_cancel) {
            // Dismisses only while the popup is showing, so a second tap does nothing.
            if (isShowing()){
                dismiss();
            }
        }
    }


    public void setDelegate(HorVideoParamSettingViewDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onViewCreated(View contentView) {
        // With a null view initViews is skipped and the view fields stay null.
        if(contentView == null){
            BCLLog.e("onViewCreated:view == null");
            return;
        }
        setBlurBackgroundEnable(false);
        setBackgroundColor(Color.TRANSPARENT);
        initViews(contentView);
    }

    /************************************* 参数设置控制控制 *****************************************/

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        int id = seekBar.getId();
        if (id == R.id.vsb_videoplay_hor_brightnesstext) {
            int progress = i;
            // A bar at 0 shows "1" and therefore saves as 1, so saved values fall between 1 and
            // 10.
            if (progress == 0){ // 0 显示为 1
                progress = 1;
            }
            videoplaySettingLuminanceTV.setText( "" + progress );
        } else if (id == R.id.vsb_videoplay_hor_chroma) {

            int progress = i;
            if (progress == 0){ // 0 显示为 1
                progress = 1;
            }
            videoplaySettingTonalTV.setText( "" + progress );
        } else if (id == R.id.vsb_videoplay_hor_saturation) {
            int progress = i;
            if (progress == 0){ // 0 显示为 1
                progress = 1;
            }
            videoplaySettingSaturationTV.setText( "" + progress );
        } else if (id == R.id.vsb_videoplay_hor_contrast) {
            int progress = i;
            if (progress == 0){ // 0 显示为 1
                progress = 1;
            }
            videoplaySettingContrastTV.setText( "" + progress );
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Each label is written after its bar, so it shows the exact value passed in and overrides any
     * 0-to-1 change the listener made during setProgress; the bar itself stays within 0 to 10.
     */
    public void setVideoParam(VideoParam videoParam) {
        videoplaySettingLuminanceVSB.setProgress(videoParam.getiVideoBrightness());
        videoplaySettingLuminanceTV.setText("" + videoParam.getiVideoBrightness());

        videoplaySettingTonalVSB.setProgress(videoParam.getiVideoChroma());
        videoplaySettingTonalTV.setText("" + videoParam.getiVideoChroma());

        videoplaySettingSaturationVSB.setProgress(videoParam.getiVideoSaturability());
        videoplaySettingSaturationTV.setText("" + videoParam.getiVideoSaturability());

        videoplaySettingContrastVSB.setProgress(videoParam.getiVideoConrtas());
        videoplaySettingContrastTV.setText("" + videoParam.getiVideoConrtas());
    }

    /**
     * Receives the four values parsed from the labels when Save is pressed.
     */
    public interface HorVideoParamSettingViewDelegate {
        void onClickHorSettingParamSave(VideoParam videoParam);
    }
}
