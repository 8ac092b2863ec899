/*
 * Runs the local settings screen: it builds the settings view, acts as its click delegate, and
 * saves each choice to one of several stores. The SDK system config is loaded once by getSysData
 * into sysConfig. Each later setter changes that shared object and writes the whole object back
 * through TDEasySDKServiceProvider. Video collection choices, the device id and the traceless flag
 * go through VC_DeviceUtils and PT_SystemConfigUtils instead. Sub-screens are opened for a result,
 * and onActivityResult routes each answer by request code (0 screenshots, 1 disk space, 3 quality,
 * 4 direction, 5 default quality) to a save helper. onCreateFunc must bind the view and read the
 * user before any of this runs.
 */
package com.mobile.widget.easy7.mainframe.setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgauthkit.ptloginutils.PTUser;
import com.mobile.cbgauthkit.ptloginutils.PT_LoginUtils;
import com.mobile.cbgauthkit.util.AKUserUtils;
import com.mobile.cbgauthkit.util.WaterMarkForModuleUtil;
import com.mobile.cbgmessagepush.CBGPushManager;
import com.mobile.common.gpssdkjni.GpsSendThread;
import com.mobile.common.gpssdkjni.NetDeviceAPI;
import com.mobile.common.vo.SystemConfig;
import com.mobile.mstree.manager.CMMsTreeManager;
import com.mobile.support.TDEasySDKServiceProvider;
import com.mobile.support.common.base.BaseController;
import com.mobile.support.common.common.CommonMacro;
import com.mobile.support.common.util.WaterMakerUtil;
import com.mobile.widget.easy7.R;
import com.mobile.support.common.util.T;
import com.mobile.widget.easy7.init.InitApplication;
import com.mobile.widget.easy7.pt.common.VideoCollectionCameraData;
import com.mobile.widget.easy7.pt.manager.PT_MfrmManagerController;
import com.mobile.widget.easy7.pt.setting.PT_MfrmLocalSettingView;
import com.mobile.widget.easy7.pt.utils.PT_SystemConfigUtils;
import com.mobile.widget.easy7.pt.utils.VC_DeviceUtils;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.List;

public class MfrmLocalSettingController extends BaseController implements MfrmLocalSettingView.MfrmLocalSettingViewDelegate, PT_MfrmLocalSettingView.PT_MfrmLocalSettingViewDelegate {
	/**
	 * Reused for every sub-screen launch; each click handler replaces it before starting the
	 * activity.
	 */
	private Intent intent;
	/**
	 * Points at the same object as ptMainFarmSettingView once onCreateFunc runs, so either
	 * reference reaches the one view.
	 */
	private MfrmLocalSettingView mainFarmSettingView;
	/**
	 * Null until getSysData succeeds. After that it is shared by every config setter, which
	 * changes it in memory and saves the whole object.
	 */
	private SystemConfig sysConfig = null;
	/**
	 * These five hold the values read by getSysData. downLoadPicture is later overwritten with the
	 * save call's return code, not the 0/1 flag.
	 */
	private int diskReservedSpace;
	private int screenshotsNumber;
	private int alarm_push;
	private int splitSnap;
	private int downLoadPicture;
	/**
	 * These three hold the last return code of setSystemConfig, where -1 means the save failed.
	 * The alarm switch also writes its result into setScreenshots.
	 */
	private int setScreenshots = -1; // 设置截屏张数
	private int setdiskReservedSpace = -1; // 磁盘保留空间
	private int setSplitSnap = -1; // 智能分屏
	/**
	 * Reassigned to the "pattern" preference file each time passwordIsSetting runs.
	 */
	SharedPreferences sharedPreferences;
	/**
	 * Non-null only while SaveVideoCameraData is running; it is released and cleared at the end.
	 */
	public Camera m_camera;
	/**
	 * May be null when no user is logged in; the device id, logout and push-view code each check
	 * for that.
	 */
	AKUser akUser;
	private boolean deviceListIncognito;
	PT_MfrmLocalSettingView ptMainFarmSettingView;
	/**
	 * Optional callback set from outside; saveDeviceId skips it when it is null.
	 */
	private LocalSettingFrameDelegate frameDelegate;

	@Override
	protected void getBundleData() {

	}

	@Override
	protected void onCreateFunc(Bundle savedInstanceState) {

		// The view must be inflated and its delegate set before any of the view calls below, since
		// they all use ptMainFarmSettingView.
		setContentView(R.layout.pt_fragment_localsetting);
		ptMainFarmSettingView = findViewById(R.id.pt_mfrm_local_setting_view);
		ptMainFarmSettingView.setDelegate(this);
		mainFarmSettingView = ptMainFarmSettingView;
		// The user has to be loaded here, before the device id lookup, which needs the user's
		// platform IP.
		getPTUserInfo();
		if(akUser != null && !TextUtils.isEmpty(akUser.getPlatformIP())){
			// The device id is stored per platform IP. The label is updated only when a non-empty
			// id exists for the current IP.
			String deviceId = VC_DeviceUtils.getDeviceId(getApplicationContext(),akUser.getPlatformIP());
			if(deviceId !=null && !"".equals(deviceId)){
				ptMainFarmSettingView.setDeviceIdTxt(deviceId);
			}
		}

		// Reading the stored quality choice and passing it to saveSelectData writes the same value
		// back and syncs the label with storage.
		int saveSelectData = VC_DeviceUtils.getVideoCollectionSelect(InitApplication.getInstance());
		saveSelectData(saveSelectData);

		int saveSelectDefultData = VC_DeviceUtils.getVideoCollectionDefultSelect(InitApplication.getInstance());
		saveSelectDefultData(saveSelectDefultData);

		int videoCollectionDirection = VC_DeviceUtils.getVideoCollectionDirection(InitApplication.getInstance());
		ptMainFarmSettingView.setVideoCollectionDirectionTxt(videoCollectionDirection);

		// Chooses the password row state. onResume repeats this so the row updates after returning
		// from the gesture screens.
		if (passwordIsSetting()) {
			mainFarmSettingView.initData(CommonMacro.HAS_PASSWORD);
		} else {
			mainFarmSettingView.initData(CommonMacro.NO_PASSWORD);
		}
		// If the config is null this returns early, and every later setter that touches sysConfig
		// then shows a failure toast and saves nothing.
		getSysData();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The watermark view is added on every start while the stored watermark flag is on.
		if(WaterMarkForModuleUtil.getWaterMaker(this)){
			// 添加动态水印
			new WaterMakerUtil(this);
			WaterMakerUtil.addWaterMarkView(this, 0x00c);
		}
	}

	private void setPTJPushViewGone() {
		// Hides the push section when there is no user or the user's alias is empty.
		if (akUser == null || TextUtils.isEmpty(akUser.getAlias())) {
			mainFarmSettingView.setPTJpushViewGone();
		}
	}

	/**
	 * 是否设置过图形密码
	 *
	 * @return
	 */
	private boolean passwordIsSetting() {
		// Returns true only for a non-empty stored pattern; a missing key gives the "" default and
		// so counts as unset.
		sharedPreferences = getSharedPreferences("pattern", MODE_PRIVATE);
		String pattern_password = sharedPreferences.getString("pattern", "");
		if (pattern_password != null && !"".equals(pattern_password)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onClickDiskReservedSpace() {
		intent = new Intent();
		intent.setClass(MfrmLocalSettingController.this, MfrmSettingDiskReservedSpaceController.class);
		// Request code 1; the answer is handled in the disk reserved space branch of
		// onActivityResult.
		startActivityForResult(intent, 1);
	}

	@Override
	public void onClickNumberOfScreenshots() {
		intent = new Intent();
		intent.setClass(MfrmLocalSettingController.this, MfrmNumberOfScreenshotsController.class);
		// Request code 0, which is shared with the gesture password screens below. Only result
		// codes 1 to 4 change the screenshot count.
		startActivityForResult(intent, 0);

	}

	@Override
	public void onClickLocalsettingPasswordButton() {
		// With a pattern stored, this opens the lock menu; without one, it opens the screen that
		// draws a new pattern.
		if (passwordIsSetting()) {
			intent = new Intent();
			intent.setClass(MfrmLocalSettingController.this, MfrmGesturePasswordLockMenuActivity.class);
			startActivityForResult(intent, 0);
		} else {
			intent = new Intent();
			intent.setClass(MfrmLocalSettingController.this, MfrmGesturePasswordLockPictureActivity.class);
			startActivityForResult(intent, 0);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs on every return to this screen, so password and area changes made in other
		// activities show up here.
		if (passwordIsSetting()) {
			mainFarmSettingView.initData(CommonMacro.HAS_PASSWORD);
		} else {
			mainFarmSettingView.initData(CommonMacro.NO_PASSWORD);
		}
		mainFarmSettingView.updateAreaSet();

	}

	/**
	 * 收藏
	 */
	@Override
	public void onClickEditFavoriteGroup() {
		intent = new Intent(this, MfrmAdvEditFavoriteGroupController.class);
		startActivity(intent);
	}

	@Override
	public void onClickAreaSet() {
		intent = new Intent(this, MfrmAreaSet.class);
		startActivity(intent);

	}

	/**
	 * 退出登录
	 */
	@Override
	public void onClickExitLogin() {
		// Stops the tree, push, GPS thread and device network before the login screen opens, so
		// none of them keep running for the logged-out user.
		CMMsTreeManager.getInstance().destroyMsTree();
		CBGPushManager.getInstance().unRegisterPush();
		GpsSendThread.getInstance().cancel();
		NetDeviceAPI.GetInstance().NetDevice_CleanUp();
		WaterMarkForModuleUtil.setWaterMaker(this,false);
		// The logged-out flag is written to both the auth kit store and the PT login store, but
		// only when a user was loaded.
		if (akUser != null) {
			akUser.setLogOut(true);
			PTUser ptUser = PT_LoginUtils.getUserInfo(this);
			ptUser.setLogOut(true);
			PT_LoginUtils.saveUserInfo(this, ptUser);
			AKUserUtils.saveUserInfo(this, akUser);
		}

		// The current user, or null, goes to the login route with a fixed jump flag.
		ARouter.getInstance()
				.build("/app_easypro/MfrmLoginController")
				.withSerializable("AKUser", akUser)
				.withInt("jumpFlag", 13)
				.navigation(this);
		// Finishes every activity in the stack once the login route has been started.
		ActivityUtils.finishAllActivities();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// A sub-screen that finishes without a result Intent leaves every setting unchanged.
		if (data == null) {
			BCLLog.e("data == null");
			return;
		}
		if (requestCode == 0) {
			String screenshotsNmber = null;
			switch (resultCode) {
				// The result code is the screenshot count itself, for example result 3 saves 3.
				// The text label comes from that code's own extra.
				case 1:
					screenshotsNmber = data.getStringExtra("screenshotsOne");
					setScreenshotsData(1);
					mainFarmSettingView.setScreenshotsNmber(screenshotsNmber);
					break;
				case 2:
					screenshotsNmber = data.getStringExtra("screenshotsTwo");
					setScreenshotsData(2);
					mainFarmSettingView.setScreenshotsNmber(screenshotsNmber);
					break;
				case 3:
					screenshotsNmber = data.getStringExtra("screenshotsThree");
					setScreenshotsData(3);
					mainFarmSettingView.setScreenshotsNmber(screenshotsNmber);
					break;
				case 4:
					screenshotsNmber = data.getStringExtra("screenshotsFour");
					setScreenshotsData(4);
					mainFarmSettingView.setScreenshotsNmber(screenshotsNmber);
					break;
			}
		}

		if (requestCode == 1) {
			String diskReservedPace = null;
			switch (resultCode) {
				// Result codes 5 to 9 map to 50, 100, 200, 500 and 1024. For example, result 7
				// saves 200 and shows the "diskReservedPaceThree" extra.
				case 5:
					diskReservedPace = data.getStringExtra("diskReservedPaceOne");
					setDiskReservedSpaceData(50);
					mainFarmSettingView.setDiskReservedSpace(diskReservedPace);
					break;
				case 6:
					diskReservedPace = data.getStringExtra("diskReservedPaceTwo");
					setDiskReservedSpaceData(100);
					mainFarmSettingView.setDiskReservedSpace(diskReservedPace);
					break;
				case 7:
					diskReservedPace = data.getStringExtra("diskReservedPaceThree");
					setDiskReservedSpaceData(200);
					mainFarmSettingView.setDiskReservedSpace(diskReservedPace);
					break;
				case 8:
					diskReservedPace = data.getStringExtra("diskReservedPaceFour");
					setDiskReservedSpaceData(500);
					mainFarmSettingView.setDiskReservedSpace(diskReservedPace);
					break;
				case 9:
					diskReservedPace = data.getStringExtra("diskReservedPaceFive");
					setDiskReservedSpaceData(1024);
					mainFarmSettingView.setDiskReservedSpace(diskReservedPace);
					break;
			}
		}

		// 视频采集质量选择
		if (requestCode == 3) {
			int saveLevel = 0;
			switch (resultCode) {
				case 2001:
					// The default equals the result code, so a missing extra still yields the
					// level picked, for example 2001.
					saveLevel = data.getIntExtra("VideoCollectionHD", 2001);
					saveVideoCollectionData(saveLevel);
					break;
				case 2002:
					saveLevel = data.getIntExtra("VideoCollectionSD", 2002);
					saveVideoCollectionData(saveLevel);
					break;
				case 2003:
					saveLevel = data.getIntExtra("VideoCollectionFD", 2003);
					saveVideoCollectionData(saveLevel);
					break;
			}
		}

		// 视频采集方向选择
		if (requestCode == 4) {
			int saveSelect = 0;
			switch (resultCode) {
				// Result 1 stores direction 0 and result 2 stores direction 1; any other result is
				// ignored.
				case 1:
					saveSelect = 0;
					onClickVideoCollectionDirectionSelect(saveSelect);
					break;
				case 2:
					saveSelect = 1;
					onClickVideoCollectionDirectionSelect(saveSelect);
					break;
			}
		}

		// 默认视频采集质量选择
		if (requestCode == 5) {
			int saveSelect = 0;
			switch (resultCode) {
				case 3001:
					// As with quality, the default equals the result code, so 3001 or 3002 is
					// still saved if the extra is missing.
					saveSelect = data.getIntExtra("VideoCollectionDefultHD", 3001);
					saveVideoCollectionDefultData(saveSelect);
					break;
				case 3002:
					saveSelect = data.getIntExtra("VideoCollectionDefultSD", 3002);
					saveVideoCollectionDefultData(saveSelect);
					break;
			}
		}
	}

	private void saveVideoCollectionData(int saveLevel) {
		// Only the three levels 2001, 2002 and 2003 are stored; any other value changes neither
		// storage nor the label.
		if (saveLevel == 2003
				|| saveLevel == 2002
				|| saveLevel == 2001) {


			VC_DeviceUtils.saveVideoCollectionSelect(InitApplication.getInstance(), saveLevel);

			ptMainFarmSettingView.setVideoCollectionSelectTxt(saveLevel);

		}
	}

	private void saveVideoCollectionDefultData(int saveLevel) {
		// Only 3001 and 3002 are accepted; other values are dropped without a message.
		if (saveLevel == 3001
				|| saveLevel == 3002) {


			VC_DeviceUtils.saveVideoCollectionDefultSelect(InitApplication.getInstance(), saveLevel);
			ptMainFarmSettingView.setVideoCollectionDefultSelectTxt(saveLevel);
		}
	}

	private void getSysData() {
		// When this succeeds, the same instance stays in sysConfig for every later setter.
		sysConfig = TDEasySDKServiceProvider.getSystemConfig();
		if (sysConfig == null) {
			BCLLog.e("sysConfig == null");
			return;
		}
		diskReservedSpace = sysConfig.getDisk_reserved_space();
		screenshotsNumber = sysConfig.getScreenshots_number();
		alarm_push = sysConfig.getAlarm_push();
		splitSnap = sysConfig.getSplit_snap();
		downLoadPicture = sysConfig.getDownload_picture();

		// A zero count or size leaves that label as the layout shows it; only non-zero values are
		// written in.
		if (screenshotsNumber != 0) {
			mainFarmSettingView.setScreenshotsNmber("" + screenshotsNumber);
		}
		if (diskReservedSpace != 0) {
			mainFarmSettingView.setDiskReservedSpace("" + diskReservedSpace);
		}

		// Any non-zero stored flag counts as on, not just 1.
		if (alarm_push == 0) {
			mainFarmSettingView.setAlarmMessageEnable(false);
		} else {
			mainFarmSettingView.setAlarmMessageEnable(true);
		}

		if (splitSnap == 0) {
			mainFarmSettingView.setSplitSnapEnable(false);
		} else {
			mainFarmSettingView.setSplitSnapEnable(true);
		}

		// The download switch is turned on or off and also enabled or disabled from the same flag.
		if (downLoadPicture == 0) {
			mainFarmSettingView.setDownLoadPictureState(false);
			mainFarmSettingView.setDownLoadPictureEnable(false);
		} else {
			mainFarmSettingView.setDownLoadPictureState(true);
			mainFarmSettingView.setDownLoadPictureEnable(true);
		}

		// The traceless flag comes from PT_SystemConfigUtils, not sysConfig. It is still only set
		// when the config loaded, because of the early return above.
		deviceListIncognito = PT_SystemConfigUtils.getIncognito(MfrmLocalSettingController.this);

		if (!deviceListIncognito) {
			ptMainFarmSettingView.setDevTracelessState(false);
		} else {
			ptMainFarmSettingView.setDevTracelessState(true);
		}
	}

	// 设置截屏张数
	public void setScreenshotsData(int screenshotsNumber) {
		if (sysConfigMissing()) {
			return;
		}
		// The change stays in the in-memory config even when the save returns -1, so a later save
		// from another setter will write it again.
		sysConfig.setScreenshots_number(screenshotsNumber);
		setScreenshots = TDEasySDKServiceProvider.setSystemConfig(sysConfig);
		if (setScreenshots == -1) {
			T.showShort(MfrmLocalSettingController.this,
					getResources().getString(R.string.cloud_account_management_save_failed));
		}
	}

	/**
	 * Without a loaded config, shows the save failure and returns true; the caller then saves
	 * nothing.
	 */
	private boolean sysConfigMissing() {
		if (sysConfig != null) {
			return false;
		}
		T.showShort(MfrmLocalSettingController.this,
				getResources().getString(R.string.cloud_account_management_save_failed));
		return true;
	}

	// 设置磁盘保留空间
	public void setDiskReservedSpaceData(int diskReservedSpace) {
		if (sysConfigMissing()) {
			return;
		}
		// Same pattern as the screenshot count: change the shared config, save all of it, and show
		// a toast on -1.
		sysConfig.setDisk_reserved_space(diskReservedSpace);
		setdiskReservedSpace = TDEasySDKServiceProvider.setSystemConfig(sysConfig);
		if (setdiskReservedSpace == -1) {
			T.showShort(MfrmLocalSettingController.this,
					getResources().getString(R.string.cloud_account_management_save_failed));
		}
	}

	private void getPTUserInfo() {
		// May return null; onCreateFunc and later handlers check for that before using the user.
		akUser = AKAuthManager.getInstance().getUserInfo();

	}

	@Override
	public void onClickAlarmMessageSwitch(Boolean enabled) {
		int setConfigInt = 0;
		// The switch state maps to 1 for on and 0 for off, matching how getSysData reads the flag.
		if (enabled) {
			setConfigInt = 1;
		} else {
			setConfigInt = 0;
		}
		// With no config loaded, the push state is also left as it was.
		if (sysConfigMissing()) {
			return;
		}
		sysConfig.setAlarm_push(setConfigInt);
		setScreenshots = TDEasySDKServiceProvider.setSystemConfig(sysConfig);
		if (setScreenshots == -1) {
			T.showShort(MfrmLocalSettingController.this,
					getResources().getString(R.string.cloud_account_management_save_failed));
		}

		// Push is resumed or stopped to match the switch even when the config save returned -1.
		if (enabled) {
			CBGPushManager.getInstance().resumePush();
		} else {
			CBGPushManager.getInstance().stopPush();
		}
	}

	@Override
	public boolean onClickSplitSnap(Boolean enabled) {
		int setConfigInt = 0;
		if (enabled) {
			setConfigInt = 1;
		} else {
			setConfigInt = 0;
		}
		// Returns false when the config is absent or the save reports -1, and true only after a
		// successful save.
		if (sysConfigMissing()) {
			return false;
		}
		sysConfig.setSplit_snap(setConfigInt);
		setSplitSnap = TDEasySDKServiceProvider.setSystemConfig(sysConfig);
		if (setSplitSnap == -1) {
			T.showShort(MfrmLocalSettingController.this,
					getResources().getString(R.string.cloud_account_management_save_failed));
			return false;
		}
		return true;
	}

	@Override
	public void onClickDownLoadPicture(Boolean enabled) {
		// Unlike the other setters, this shows the parameter-set failure text and flips the switch
		// back to its previous state.
		if (sysConfig == null) {
			T.showShort(MfrmLocalSettingController.this,
					getResources().getString(R.string.device_videoplay_videoparamset_fail));
			mainFarmSettingView.setDownLoadPictureState(!enabled);
			return;
		}
		if (enabled) {
			sysConfig.setDownload_picture(1);
			// On -1 the switch is set to the opposite of the request; otherwise it is set to match
			// what was requested.
			downLoadPicture = TDEasySDKServiceProvider.setSystemConfig(sysConfig);
			if (downLoadPicture == -1) {
				T.showShort(MfrmLocalSettingController.this,
						getResources().getString(R.string.device_videoplay_videoparamset_fail));
				mainFarmSettingView.setDownLoadPictureState(false);
			} else {
				mainFarmSettingView.setDownLoadPictureState(true);
			}
		} else {
			// Mirror of the enable path: a failed save puts the switch back on.
			sysConfig.setDownload_picture(0);
			downLoadPicture = TDEasySDKServiceProvider.setSystemConfig(sysConfig);
			if (downLoadPicture == -1) {
				T.showShort(MfrmLocalSettingController.this,
						getResources().getString(R.string.device_videoplay_videoparamset_fail));
				mainFarmSettingView.setDownLoadPictureState(true);
			} else {
				mainFarmSettingView.setDownLoadPictureState(false);
			}
		}
	}

	@Override
	public void onClickLogout() {

	}

	private void SaveVideoCameraData() {
		// Opens the default camera to read its supported preview sizes, then releases it at the
		// end.
		m_camera = Camera.open();
		List<Camera.Size> supportedPreviewSizes = m_camera.getParameters().getSupportedPreviewSizes();

		Camera.Size bigPreviewSize = null;
		Camera.Size midPreviewSize = null;
		Camera.Size smallPreviewSize = null;
		// 分别选出最接近 1280*720、640*480、320*480 像素数的预览尺寸
		for (Camera.Size size : supportedPreviewSizes) {
			// The first size seeds all three picks so each comparison has a baseline. Because of
			// <=, a later size that is equally close replaces the earlier pick.
			if (bigPreviewSize == null)
				bigPreviewSize = size;
			if (midPreviewSize == null)
				midPreviewSize = size;
			if (smallPreviewSize == null)
				smallPreviewSize = size;
			// Widths and heights are widened to long before multiplying. For example, with sizes
			// 640x480 then 1280x720, big ends at 1280x720 (distance 0) and mid at 640x480.
			if (Math.abs(((long) size.width) * size.height - 921600) <= Math.abs(
					((long) bigPreviewSize.width) * bigPreviewSize.height - 921600))
				bigPreviewSize = size;
			if (Math.abs(((long) size.width) * size.height - 307200) <= Math
					.abs(((long) midPreviewSize.width) * midPreviewSize.height - 307200))
				midPreviewSize = size;
			if (Math.abs(((long) size.width) * size.height - 153600) <= Math.abs(
					((long) smallPreviewSize.width) * smallPreviewSize.height - 153600))
				smallPreviewSize = size;
		}

		VideoCollectionCameraData bigVideoData = new VideoCollectionCameraData();
		VideoCollectionCameraData midVideoData = new VideoCollectionCameraData();
		VideoCollectionCameraData smallVideoData = new VideoCollectionCameraData();

		// Big, mid and small get levels 2001, 2002 and 2003, the same levels that
		// saveVideoCollectionData accepts.
		bigVideoData.setLevel(2001);
		bigVideoData.setWidth(bigPreviewSize.width);
		bigVideoData.setHeight(bigPreviewSize.height);
		midVideoData.setLevel(2002);
		midVideoData.setWidth(midPreviewSize.width);
		midVideoData.setHeight(midPreviewSize.height);
		smallVideoData.setLevel(2003);
		smallVideoData.setWidth(smallPreviewSize.width);
		smallVideoData.setHeight(smallPreviewSize.height);

		VC_DeviceUtils.saveVideoCollectionData(InitApplication.getInstance(), 2001, bigVideoData);
		VC_DeviceUtils.saveVideoCollectionData(InitApplication.getInstance(), 2003, smallVideoData);
		VC_DeviceUtils.saveVideoCollectionData(InitApplication.getInstance(), 2002, midVideoData);

		if (m_camera != null) {
			m_camera.stopPreview();
			m_camera.release();
			m_camera = null;
		}
	}


	private void saveSelectData(int saveSelectData) {
		// Writes the value back unchanged at startup and sets the quality label from it.
		VC_DeviceUtils.saveVideoCollectionSelect(InitApplication.getInstance(), saveSelectData);
		ptMainFarmSettingView.setVideoCollectionSelectTxt(saveSelectData);
	}

	private void saveSelectDefultData(int saveSelectData) {
		// Same as saveSelectData, but for the default quality choice.
		VC_DeviceUtils.saveVideoCollectionDefultSelect(InitApplication.getInstance(), saveSelectData);
		ptMainFarmSettingView.setVideoCollectionDefultSelectTxt(saveSelectData);
	}

	// 视频采集质量选择
	@Override
	public void onClickVideoCollectionSelect() {
		intent = new Intent();
		intent.setClass(MfrmLocalSettingController.this, MfrmVideoCollectionSelectActivity.class);
		// Request code 3; the answer goes to the quality branch of onActivityResult.
		startActivityForResult(intent, 3);
	}

	// 默认视频采集质量选择
	@Override
	public void onClickVideoCollectionDefaultSelect() {
		intent = new Intent();
		intent.setClass(MfrmLocalSettingController.this, MfrmVideoCollectionDefultSelectActivity.class);
		// Request code 5; the answer goes to the default quality branch.
		startActivityForResult(intent, 5);
	}

	@Override
	public void onClickShowPtManage() {
		// Started without a result, so nothing comes back through onActivityResult.
		startActivity(new Intent(MfrmLocalSettingController.this, PT_MfrmManagerController.class));
	}

	// 视频采集方向
	@Override
	public void onClickVideoCollectionDirection() {
		intent = new Intent();
		intent.setClass(MfrmLocalSettingController.this, MfrmVideoCollectionDirectionActivity.class);
		// Request code 4; results 1 and 2 become direction 0 and 1.
		startActivityForResult(intent, 4);
	}

	// 视频采集方向选择
	public void onClickVideoCollectionDirectionSelect(int saveSelect) {
		// Also called from onActivityResult, and stores the direction as 0 or 1.
		VC_DeviceUtils.saveVideoCollectionDirection(InitApplication.getInstance(), saveSelect);
		ptMainFarmSettingView.setVideoCollectionDirectionTxt(saveSelect);

	}

	@Override
	public void goBack() {
		finish();
	}

	@Override
	public boolean saveDeviceId(String stringDeviceId) {
		// Rejects a null or empty id before touching storage.
		if(stringDeviceId ==null || "".equals(stringDeviceId)){
			return false;
		}
		// The id is stored per platform IP, so a user with a platform IP is required, and an empty
		// alias is rejected.
		if(akUser == null || "".equals(akUser.getAlias()) || TextUtils.isEmpty(akUser.getPlatformIP())){
			return false;
		}
		// The toast tells the user to restart the app so the new id takes effect.
		T.showShort(MfrmLocalSettingController.this,R.string.please_reboot_app_for_new_device_id);
		VC_DeviceUtils.saveDeviceId(getApplicationContext(),stringDeviceId,akUser.getPlatformIP());
		VC_DeviceUtils.getDeviceId(getApplicationContext(),akUser.getPlatformIP());
		// Lets the hosting frame re-register with the server under the new id, if a frame delegate
		// has been set.
		if(frameDelegate!=null){
			frameDelegate.onRegistServer();
		}
		return true;
	}
	@Override
	public void onClickSetDevTracelessSwitch(boolean enabled) {

		// Both branches store the flag and set the switch to match it.
		if (enabled) {
			PT_SystemConfigUtils.setIncognito(MfrmLocalSettingController.this, enabled);
			ptMainFarmSettingView.setDevTracelessState(true);
		} else {
			PT_SystemConfigUtils.setIncognito(MfrmLocalSettingController.this, enabled);
			ptMainFarmSettingView.setDevTracelessState(false);

		}
	}

	public void setFrameDelegate(LocalSettingFrameDelegate frameDelegate) {
		// Optional; without it, saveDeviceId still saves the id but triggers no re-registration.
		this.frameDelegate = frameDelegate;
	}

	/**
	 * Callbacks to the hosting frame. onRegistServer is called after a new device id is saved.
	 */
	public interface LocalSettingFrameDelegate {
		void onClickTitleLeftIcon();
		void onRegistServer();
	}

}
