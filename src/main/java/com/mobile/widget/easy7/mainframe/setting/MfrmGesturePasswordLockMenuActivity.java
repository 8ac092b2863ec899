/*
 * Menu for an existing gesture password, with a back button and two actions: modify it and clear
 * it. For each action, both the row layout and its image button trigger the same branch. Clearing
 * first asks for confirmation in a CommomDialog. It then empties the whole "pattern"
 * SharedPreferences file, opens MfrmGesturePasswordLockPictureActivity and finishes this screen.
 * Modifying starts MfrmModifyGesturePasswordActivity and keeps this screen in the back stack.
 * onCreate must call initView before addListener, because the listeners attach to the views found
 * there.
 */
package com.mobile.widget.easy7.mainframe.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.BarUtils;
import com.mobile.cbgauthkit.util.WaterMarkForModuleUtil;
import com.mobile.support.common.common.StatusBarUtil;
import com.mobile.support.common.util.WaterMakerUtil;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.album.common.CommomDialog;
import com.mobile.support.common.util.T;

public class MfrmGesturePasswordLockMenuActivity extends Activity implements View.OnClickListener {

	private Intent intent;
	private LinearLayout llGesturePasswordUpdate;
	private LinearLayout llGesturePasswordClear;
	private ImageView imgSettingGestureMenuBack;
	private ImageButton passwordUpdate;
	private ImageButton passwordClear;//重设密码
	/**
	 * The "pattern" preferences and their editor are opened in initView; only the clear action
	 * writes through the editor.
	 */
	SharedPreferences sharedPreferences;
	
	protected void onStart() {
		super.onStart();
		// The watermark is added only when the module util enables it, and the check runs on every
		// start.
		if (WaterMarkForModuleUtil.getWaterMaker(MfrmGesturePasswordLockMenuActivity.this)) {
			new WaterMakerUtil(MfrmGesturePasswordLockMenuActivity.this);
			WaterMakerUtil.addWaterMarkView(MfrmGesturePasswordLockMenuActivity.this, 12);
		}
	}
	
	SharedPreferences.Editor editor;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws when the feature
		// is requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_gesture_password_lockmenu);
		initView();
		addListener();
		// With the hook values below, the BarUtils transparent colour is skipped while light mode
		// and visibility are set. On KitKat and later, the translucent flag is cleared and layout
		// extends under a transparent status bar.
		if (setStatusBarImmersion())
			BarUtils.setStatusBarColor(this, Color.TRANSPARENT);
		BarUtils.setStatusBarLightMode(this, getStatusBarLightMode());
		BarUtils.setStatusBarVisibility(this, isStatusBarVisible());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT);
			StatusBarUtil.StatusBarLightMode(this);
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

	private void addListener() {
		llGesturePasswordUpdate.setOnClickListener(this);
		llGesturePasswordClear.setOnClickListener(this);
		imgSettingGestureMenuBack.setOnClickListener(this);
		passwordUpdate.setOnClickListener(this);
		passwordClear.setOnClickListener(this);
	}
	
	private void initView() {
		sharedPreferences = getSharedPreferences("pattern", MODE_PRIVATE);
		editor = sharedPreferences.edit();
		llGesturePasswordUpdate = (LinearLayout) findViewById(R.id.ll_gesture_password_update);
		passwordUpdate = (ImageButton) findViewById(R.id.imgbtn_gesture_password_update);
		llGesturePasswordClear = (LinearLayout) findViewById(R.id.ll_gesture_password_clear);
		passwordClear = (ImageButton) findViewById(R.id.imgbtn_gesture_password_clear);
		imgSettingGestureMenuBack = (ImageView) findViewById(R.id.img_setting_gesture_menu_back);
		
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		//重设密码
		if (id == R.id.imgbtn_gesture_password_clear || id == R.id.ll_gesture_password_clear) {
			// The dialog is shown first and its title texts are filled in afterwards.
			CommomDialog dialog=new CommomDialog(MfrmGesturePasswordLockMenuActivity.this,R.style.dialog);  
			dialog.show();  
			dialog.setTitleInfo(getResources().getString(R.string.dialog_title));
			dialog.setTitle(this.getResources().getString(R.string.setting_gesture_password_issure));
			dialog.setListener(new CommomDialog.OnCloseListener() {  
				@Override  
				public void onClick(Dialog dialog) {
					// clear removes every key in the "pattern" file, not just the pattern itself.
					// commit writes synchronously before the next screen starts.
					editor.clear();//清空SharedPreferences中存放的内容
					editor.commit();
					// Opens the creation entry screen and finishes this menu, so going back does
					// not return to it.
					intent = new Intent(MfrmGesturePasswordLockMenuActivity.this,MfrmGesturePasswordLockPictureActivity.class);
					startActivity(intent);
					finish();
					T.showShort(MfrmGesturePasswordLockMenuActivity.this, getResources().getString(R.string.setting_gesture_password_clearsuccess));
				}  
			});  	
		//修改密码
		} else if (id == R.id.imgbtn_gesture_password_update || id == R.id.ll_gesture_password_update) {
			intent = new Intent(MfrmGesturePasswordLockMenuActivity.this,MfrmModifyGesturePasswordActivity.class);
			startActivity(intent);
		//退出监听
		} else if (id == R.id.img_setting_gesture_menu_back) {
			// Result code 0 equals Activity.RESULT_CANCELED.
			setResult(0);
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
