/*
 * Help-and-about screen that inflates PT_MfrmHelpAboutView and routes its clicks. Agreement and
 * privacy pages go through BCWPrivacy, and log toggles go through CommonUtils and BCLLog. Other
 * clicks open the manual, the ms tree list or the logout page. The update dialog's accept button
 * enqueues a DownloadManager request for filePath and stores the download id in the
 * "downloadcomplete" preferences. Its decline button tells the view through
 * getSoftwareNewVersion(true). onDestroy stops any BusinessController task whose id is not -1.
 */
package com.mobile.widget.easy7.mainframe.about;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.mobile.bcwprivacy.BCWPrivacy;
import com.mobile.bcwprivacy.enumeration.BCWPrivacyUrlType;
import com.mobile.support.common.base.BaseController;
import com.mobile.support.common.common.CommonMacro;
import com.mobile.support.common.util.CommonUtils;
import com.mobile.support.common.util.DensityUtil;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.common.util.NetUtils;
import com.mobile.support.common.util.T;
import com.mobile.widget.easy7.mainframe.about.mstree.view.MfrmMsTreeListActivity;
import com.mobile.widget.easy7.mainframe.authority.LoadHtmlActivity;
import com.mobile.widget.easy7.mainframe.version.AppVersionInfo;
import com.mobile.widget.easy7.pt.about.PT_MfrmHelpAboutView;
import com.mobile.wiget.BusinessController;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.File;

/**
 * 帮助与关于界面
 */
public class MfrmHelpAboutController extends BaseController implements MfrmHelpAboutView.MfrmHelpAboutViewDelegate {
	private String versionName;
	private HelpFrameDelegate frameDelegate;
	private MfrmHelpAboutView mfrmHelpAboutView;
	/**
	 * Task id from BusinessController; -1 means none is running, and onDestroy stops the task and
	 * resets the id.
	 */
	private int mfrmVersionCheckfd = -1;
	private int getDeviceQRCodefd = -1;
	private String codePathStr;
	private String filePath;
	private PT_MfrmHelpAboutView pt_mfrmHelpAboutView;
	private String newVersion;
	private AppVersionInfo appVersionInfo = null;
	private String TAG ="MfrmHelpAboutController";
	private String oldVersion;

	/**
	 * 设置标题栏接口
	 *
	 * @param frameDelegate
	 */
	public void setFrameDelegate(HelpFrameDelegate frameDelegate) {
		this.frameDelegate = frameDelegate;
	}

	@Override
	protected void onCreateFunc(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_pt_helpabout_controller);
		this.pt_mfrmHelpAboutView = (PT_MfrmHelpAboutView) findViewById(R.id.mainframe_pt_helpabout_helpaboutview);
		// The same view is held as the PT subtype, used for the red point, and as the base type,
		// used for the delegate and update callbacks.
		this.mfrmHelpAboutView = pt_mfrmHelpAboutView;
		mfrmHelpAboutView.setDelegate(this);
	}

	@Override
	protected void getBundleData() {
	}

	/**
	 * 是否为新版本
	 *
	 * @param oldVersion
	 * @param newVersion
	 * @return
	 */
	private boolean isNewVersion(String oldVersion, String newVersion) {
		//字符串需要比较的版本号如果为null直接返回false;
		boolean falg = false;
		// Compares segment by segment from the left, and the first differing segment decides. For
		// old "1.2.3" and new "1.3.0", 3 > 2 gives true. For old "2.0" and new "1.9", 1 < 2 breaks
		// to false. Equal versions, or "1.3" against "1.2.9" with different segment counts, also
		// give false. A non-numeric segment makes parseInt throw NumberFormatException.
		if (oldVersion != null && newVersion != null) {
			String[] oldVersions = oldVersion.split("\\.");
			String[] newVersions = newVersion.split("\\.");
			//两个版本号段数不一致返回false
			if (oldVersions.length != newVersions.length) {
				return false;
			}
			for (int i = 0; i < newVersions.length; i++) {
				if (Integer.parseInt(newVersions[i]) > Integer
						.parseInt(oldVersions[i])) {
					return true;
				} else if (Integer.parseInt(newVersions[i]) < Integer
						.parseInt(oldVersions[i])) {
					break;
				}
			}
		}
		return falg;
	}

	/**
	 * 弹出更新的提示框
	 */
	private void alertDialog(String newFeature, String newSerialNumber) {
		View layout = getLayoutInflater().inflate(R.layout.alertdialog_versioncheck_content, null);
		TextView textView = (TextView) layout.findViewById(R.id.txt_helpabout_versioncheck_params);
		// The text is the confirm string, the newVersion field in parentheses, and then the
		// feature text on a new line.
		String message = getResources().getText(R.string.mainframe_helpabout_sure_update_versions) + "(" + newVersion + ")" + "\n" + newFeature;
		textView.setText(message);
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		//在dialog.show()后面加  不然有些手机不能铺满屏幕。
		dialog.getWindow().setContentView(layout);
		layout.findViewById(R.id.rl_helpabout_versioncheck_yes).setOnClickListener(new DialogOnClickListener(dialog));
		layout.findViewById(R.id.rl_helpabout_versioncheck_no).setOnClickListener(new DialogOnClickListener(dialog));
		// The dialog is fixed at 286 dp, converted to pixels, with its height wrapping the
		// content.
		int width = DensityUtil.dip2px(this, 286);
		dialog.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * 提示框点击事件监听器
	 */
	private class DialogOnClickListener implements View.OnClickListener {
		private AlertDialog dialog;

		public DialogOnClickListener(AlertDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			//立即更新
			if (v.getId() == R.id.rl_helpabout_versioncheck_yes) {
				// Reports to the view that the user accepted, passing false where decline passes
				// true.
				MfrmHelpAboutController.this.mfrmHelpAboutView.getSoftwareNewVersion(false);
				CommonMacro.IS_FIRST_ENTER = true;
				DownloadManager download;
				download = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
				Uri uri = Uri.parse(filePath);
				DownloadManager.Request request = new DownloadManager.Request(uri);
				// 创建下载目录
				File downDir = new File("download");
				if (!downDir.exists() || !downDir.isDirectory()) {
					downDir.mkdirs();
				}
				// The saved file name is the last path segment of filePath, for example
				// "a/b/c.apk" gives "c.apk".
				String[] FilePatharr = filePath.split("/");
				// 设置保存本地位置
				request.setDestinationInExternalPublicDir("download", FilePatharr[FilePatharr.length - 1]);
				request.setDescription(getResources().getString(R.string.mainframe_helpabout_new_versions_download)+"");
				//通知栏可见
				request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
				request.setMimeType("application/vnd.android.package-archive");
				//允许媒体扫描
				request.allowScanningByMediaScanner();
				request.setVisibleInDownloadsUi(true);
				long refernece;
				PackageManager manager = getPackageManager();
				int downloads = manager.getApplicationEnabledSetting("com.android.providers.downloads");
				// If the system downloads provider is disabled in any of the three ways, a toast
				// is shown and the dialog stays open; otherwise the download is enqueued and the
				// dialog closes.
				if (downloads == PackageManager.COMPONENT_ENABLED_STATE_DISABLED ||
						downloads == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER ||
						downloads == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
					T.showShort(MfrmHelpAboutController.this, getResources().getString(R.string.mainframe_helpabout_auto_update));
				} else {
					refernece = download.enqueue(request);
					SharedPreferences sPreferences = getSharedPreferences("downloadcomplete", MODE_PRIVATE);
					// The enqueue id is saved under "refernece" in the "downloadcomplete"
					// preferences so the finished download can be matched to this request.
					sPreferences.edit().putLong("refernece", refernece).commit();
					dialog.dismiss();
				}
			} else if (v.getId() == R.id.rl_helpabout_versioncheck_no) { //暂不更新
				MfrmHelpAboutController.this.mfrmHelpAboutView.getSoftwareNewVersion(true);
				dialog.dismiss();
			}
		}
	}

	private String setQrCode(String orginalUrl) {
		return null;
	}

	@Override
	public void onClickNewVersion() { //点击新版本检测
		// Without a network connection, shows a long toast and returns before any check.
		if (!NetUtils.isConnected(this)) {
			T.showLong(this, R.string.mainframe_helpabout_versioncheckfail);
			return;
		}
	}

	@Override
	public void onClickBack() {
		finish();
	}

	@Override
	public void onClicProtocol() {
		BCWPrivacy.getInstance().showPrivacyWebView(this, BCWPrivacyUrlType.BCWUserAgreementUrl);
	}

	@Override
	public void onClicLogOut() {
		gotoLogOut();
	}

	@Override
	public void onClicPrivacy() {
		BCWPrivacy.getInstance().showPrivacyWebView(this, BCWPrivacyUrlType.BCWAgreementNameList);
	}

	@Override
	public void onClickStartDebug() {
		// Only shows a toast; unlike onClickStopDebug it does not change the log setting.
		ToastUtils.showShort(R.string.mine_about_open_debug);
	}

	@Override
	public void onClickStopDebug() {
		ToastUtils.showShort(R.string.mine_about_close_debug);
		// Turns the log flag off and stops BCLLog, the same steps as onClickStopLog.
		CommonUtils.setOpenLog(this,false);
		BCLLog.stopLog(this);
	}

	@Override
	public void onClickMsTree() {
		Intent intentTree = new Intent(this, MfrmMsTreeListActivity.class);
		startActivity(intentTree);
	}

	@Override
	public void onClickStartLog() {
		CommonUtils.setOpenLog(this,true);
		BCLLog.startLog(this);
	}

	@Override
	public void onClickStopLog() {
		CommonUtils.setOpenLog(this,false);
		BCLLog.stopLog(this);
	}

	private void gotoLogOut() {
		Intent intentLogOut = new Intent(MfrmHelpAboutController.this, LoadHtmlActivity.class);
		// The extra "tag" with value 2 is handed to LoadHtmlActivity.
		intentLogOut.putExtra("tag", 2);
		startActivity(intentLogOut);
	}

	@Override
	public void onClickGetHelpContent() {
		Intent intentManual = new Intent();
		intentManual.setClass(this, ManualActivity.class);
		startActivity(intentManual);
	}

	/**
	 * 帮助与关于标题栏接口
	 */
	public interface HelpFrameDelegate {
		/**
		 * 标题栏返回按钮 点击事件
		 */
		public abstract void onClickTitleLeftIcon();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each pending task is stopped once, and its id is reset to -1.
		if (getDeviceQRCodefd != -1) {
			BusinessController.getInstance().stopTaskEx(getDeviceQRCodefd);
			getDeviceQRCodefd = -1;
		}
		if (mfrmVersionCheckfd != -1) {
			BusinessController.getInstance().stopTaskEx(mfrmVersionCheckfd);
			mfrmVersionCheckfd = -1;
		}
	}

	public void changeRedPointState(boolean isShowRedPoint) {
		// Uses the PT-typed reference, because changeRedPointState is called on
		// PT_MfrmHelpAboutView.
		this.pt_mfrmHelpAboutView.changeRedPointState(isShowRedPoint);
	}
}
