/*
 * Entry screen for creating a gesture password. Either of two controls starts
 * MfrmSettingGesturePasswordLockActivity for a result, and this screen closes when that returns
 * result code 0. Back sets result 10 and finishes. All setup in onCreate sits in a try block, so
 * an exception is printed rather than thrown and the screen keeps whatever setup had completed.
 */
package com.mobile.widget.easy7.mainframe.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.BarUtils;
import com.mobile.cbgauthkit.util.WaterMarkForModuleUtil;
import com.mobile.support.common.common.StatusBarUtil;
import com.mobile.support.common.util.WaterMakerUtil;
import com.mobile.widget.easy7.R;

public class MfrmGesturePasswordLockPictureActivity extends Activity implements View.OnClickListener {

	private Intent intent;
	private Button btnSetingGesturePassword;
	private ImageView imgEditGestureBack;//退出监听
	/**
	 * A clickable layout that performs the same action as the button.
	 */
	private RelativeLayout rlSettingPasswordCreat;

	/**
	 * The watermark is added only when the module util enables it, and the check runs on every
	 * start.
	 */
	protected void onStart() {
		super.onStart();
		if (WaterMarkForModuleUtil.getWaterMaker(MfrmGesturePasswordLockPictureActivity.this)) {
			new WaterMakerUtil(MfrmGesturePasswordLockPictureActivity.this);
			WaterMakerUtil.addWaterMarkView(MfrmGesturePasswordLockPictureActivity.this, 12);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_gesture_password_lockpicture);
			// Views must be found before the listeners are attached; a missing view causes a
			// NullPointerException that the catch below prints.
			initView();
			initClickListener();
			if (setStatusBarImmersion()) {
				BarUtils.setStatusBarColor(this, Color.TRANSPARENT);
			}
			BarUtils.setStatusBarLightMode(this, getStatusBarLightMode());
			BarUtils.setStatusBarVisibility(this, isStatusBarVisible());
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
				StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT);
				StatusBarUtil.StatusBarLightMode(this);	
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initClickListener() {
		btnSetingGesturePassword.setOnClickListener(this);
		imgEditGestureBack.setOnClickListener(this);
		//密码创建界面
		rlSettingPasswordCreat.setOnClickListener(this);
	}
	
	private void initView() {
		rlSettingPasswordCreat = (RelativeLayout) findViewById(R.id.btn_setting_password_creat);
		btnSetingGesturePassword = (Button) findViewById(R.id.btn_seting_GesturePassword);
		imgEditGestureBack = (ImageView) findViewById(R.id.img_edit_gesture_back);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Both controls start the setting screen with request code 0.
		if (id == R.id.btn_setting_password_creat || id == R.id.btn_seting_GesturePassword) {
			intent = new Intent(MfrmGesturePasswordLockPictureActivity.this,MfrmSettingGesturePasswordLockActivity.class);
			startActivityForResult(intent, 0);
		} else if (id == R.id.img_edit_gesture_back) {
			// Result 10 is what the caller receives when the user leaves through the back image.
			setResult(10);
			finish();
		}
	}
	
	/**
	 * The request code is not checked. Result code 0 is RESULT_CANCELED, which Android also
	 * delivers when the started activity finishes without setting a result. This screen therefore
	 * closes in that case too, and other codes leave it open.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 0) {
			finish();
		}
	}

	/**
	 * Hooks read by onCreate: they give a visible status bar with light-mode icons and skip the
	 * BarUtils transparent colour.
	 */
	public boolean getStatusBarLightMode() {
		return true;
	}

	public boolean isStatusBarVisible() {
		return true;
	}

	public boolean setStatusBarImmersion() {
		return false;
	}
}
