/*
 * Edits four video image values (brightness, chroma, saturability and contrast), each with a
 * SeekBar and a TextView mirroring its value. onProgressChanged keeps the texts in step with the
 * bars, and setVideoParam loads values into both. The save button builds a VideoParam from the
 * texts, not the bars, and passes it to the delegate. The default button resets all four to 5, and
 * the cancel icon calls hideVideoParamSettingView and then notifies the delegate.
 */
package com.mobile.widget.easy7.device.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mobile.common.po.VideoParam;
import com.mobile.support.common.common.CircleProgressBarView;
import com.mobile.widget.easy7.R;

public class VideoParamSettingView extends LinearLayout implements View.OnClickListener,SeekBar.OnSeekBarChangeListener{

	protected VideoParamSettingViewDelegate delegate;
	private ImageView portCancelImg;
	protected View view;

	private RelativeLayout videoParamsetRl;
	protected SeekBar brightness;

	protected SeekBar saturability;
	protected TextView brightnessTxt;
	protected SeekBar contrast;
	protected SeekBar chroma;
	public CircleProgressBarView circleProgressBarView;

	protected TextView chromaTxt;
	protected TextView saturabilityTxt;
	protected TextView contrastTxt;
	protected PopupWindow videoParamPopupWindow;

	private TextView saveBtn;
	private TextView acquiesceBtn;
	private VideoScreenView videoScreen;
	private Context context;

	public VideoParamSettingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		view = LayoutInflater.from(context).inflate(R.layout.dlg_videoplay_settingparamscreen_view,this);
		initViews(view);
	}


	/**
	 * Listeners are attached before the text views are found, but no listener fires until the
	 * closing setProgress(5) calls, and by then the texts exist. Moving each bar from 50 to 5
	 * fires onProgressChanged, so every text starts at "5".
	 */
	protected void initViews(View view) {
		videoParamsetRl = (RelativeLayout) findViewById(R.id.rtv_center_vidoparamsetting);
		brightness = (SeekBar) videoParamsetRl.findViewById(R.id.brightness);
		// This 50 is set before the listener is attached, so it updates no text, and it is
		// replaced by 5 further down.
		brightness.setProgress(50);
		brightness.setOnSeekBarChangeListener(this);

		chroma = (SeekBar) videoParamsetRl.findViewById(R.id.chroma);
		chroma.setProgress(50);
		chroma.setOnSeekBarChangeListener(this);

		saturability = (SeekBar) videoParamsetRl.findViewById(R.id.saturability);
		saturability.setProgress(50);
		saturability.setOnSeekBarChangeListener(this);

		contrast = (SeekBar) videoParamsetRl.findViewById(R.id.contrast);
		contrast.setProgress(50);
		contrast.setOnSeekBarChangeListener(this);

		brightnessTxt = (TextView) videoParamsetRl.findViewById(R.id.brightnesstext);
		chromaTxt = (TextView) videoParamsetRl.findViewById(R.id.chromatext);
		saturabilityTxt = (TextView) videoParamsetRl.findViewById(R.id.saturabilitytext);
		contrastTxt = (TextView) videoParamsetRl.findViewById(R.id.contrasttext);

		saveBtn = (TextView) videoParamsetRl.findViewById(R.id.btn_videopaly_right_setting_save);
		saveBtn.setOnClickListener(this);
		acquiesceBtn = (TextView) videoParamsetRl.findViewById(R.id.btn_videopaly_right_setting_default);
		acquiesceBtn.setOnClickListener(this);


		circleProgressBarView = (CircleProgressBarView) this.view
				.findViewById(R.id.circleProgressBarView);

		portCancelImg = (ImageView) videoParamsetRl
				.findViewById(R.id.port_iv_cancel);
		portCancelImg.setOnClickListener(this);

		// setProgress(5) comes before setMax(10). Under the default max of 100 the earlier 50
		// becomes 5, and shrinking the max to 10 then keeps 5 in range, so each bar runs from 0 to
		// 10 starting at the middle.
		brightness.setProgress(5);
		brightness.setMax(10);
		saturability.setProgress(5);
		saturability.setMax(10);
		contrast.setProgress(5);
		contrast.setMax(10);
		chroma.setProgress(5);
		chroma.setMax(10);
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		if (vId == R.id.btn_videopaly_right_setting_save){
			VideoParam videoParam = new VideoParam();
			// Values come from the texts, so a bar dragged to 0 saves as 1. A value above 10
			// loaded by setVideoParam also saves unchanged, even though its bar stops at 10.
			videoParam.setiVideoBrightness(Integer.parseInt(brightnessTxt.getText().toString().trim()));
			videoParam.setiVideoChroma(Integer.parseInt(chromaTxt.getText().toString().trim()));
			videoParam.setiVideoSaturability(Integer.parseInt(saturabilityTxt.getText().toString().trim()));
			videoParam.setiVideoConrtas(Integer.parseInt(contrastTxt.getText().toString().trim()));
			delegate.onClickSaveVideoParamSetting(videoParam);
		}else if (vId == R.id.btn_videopaly_right_setting_default){
			// restore default:  5
			brightness.setProgress(5);
			brightnessTxt.setText("5");
			chroma.setProgress(5);
			chromaTxt.setText("5");
			saturability.setProgress(5);
			saturabilityTxt.setText("5");
			contrast.setProgress(5);
			contrastTxt.setText("5");
		}else if (vId == R.id.port_iv_cancel){
			hideVideoParamSettingView();
			delegate.onClickCloseParamSettingView();
		}
	}

	public void setDelegate(VideoParamSettingViewDelegate delegate) {
		this.delegate = delegate;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
								  boolean fromUser) {

		// A progress of 0 is shown as 1, so the texts read 1 to 10 while a bar can sit at 0. For
		// example, dragging brightness fully left shows "1".
		int id = seekBar.getId();
		if (id == R.id.brightness) {
			progress = (progress==0)?1:progress;
			brightnessTxt.setText(""+(progress));
		} else if(id == R.id.chroma){
			progress = (progress==0)?1:progress;
			chromaTxt.setText(""+(progress));
		} else if(id == R.id.saturability){
			progress = (progress==0)?1:progress;
			saturabilityTxt.setText(""+(progress));
		} else if(id == R.id.contrast){
			progress = (progress==0)?1:progress;
			contrastTxt.setText(""+(progress));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}


	/**
	 * SeekBar clamps progress to the range 0 to 10, but each text gets the raw value. Because the
	 * text is written after setProgress, it replaces whatever the listener wrote. For example, 0
	 * gives bar 0 and text "0", and 20 gives a full bar and text "20".
	 */
	public void setVideoParam(VideoParam videoParam) {
		brightness.setProgress(videoParam.getiVideoBrightness());
		brightnessTxt.setText(""+videoParam.getiVideoBrightness());
		chroma.setProgress(videoParam.getiVideoChroma());
		chromaTxt.setText(""+videoParam.getiVideoChroma());
		saturability.setProgress(videoParam.getiVideoSaturability());
		saturabilityTxt.setText(""+videoParam.getiVideoSaturability());
		contrast.setProgress(videoParam.getiVideoConrtas());
		contrastTxt.setText(""+videoParam.getiVideoConrtas());
	}

	public void hideVideoParamSettingView(){

	}

	public void showStreamView(View parent, int gravity, int x, int y, int duration) {

	}

    /**
     * VideoParamSettingViewDelegate.
     * 视频参数设置回调接口
     */
    public interface VideoParamSettingViewDelegate {

		void onClickCloseParamSettingView();

		void onClickSaveVideoParamSetting(VideoParam videoParam);

	}

}
