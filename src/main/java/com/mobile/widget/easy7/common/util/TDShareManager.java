/*
 * Sends a file to another app through an ACTION_SEND intent, either to a fixed activity of a named
 * package or through the system chooser. shareImage maps a share code to a target package and
 * activity, and showSystemShareBord uses an empty target. Both hand off to shareMsg, which checks
 * that the target is installed, can first launch it through openApp, builds a URI for the file and
 * starts the chooser. The only shared state is the Context given to the constructor, used for
 * resources, the package manager and starting activities.
 */
package com.mobile.widget.easy7.common.util;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ActivityUtils;
import com.mobile.support.common.util.AppUtils;
import com.mobile.support.common.util.T;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.album.common.AppMacro;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class TDShareManager {

	/**
	 * Target of one share: an empty packageName means no fixed target, so the system chooser is
	 * shown; appName is only used in the "please install" toast.
	 */
	private class ShareItem {
		String activityName;
		String packageName;
		String appName;

		private ShareItem(String activityName, String packageName,
				String appName) {
			this.activityName = activityName;
			this.packageName = packageName;
			this.appName = appName;
		}
	}

	/**
	 * shareMsg and openApp receive this same Context as a parameter from the public methods.
	 */
	private Context context;

	public TDShareManager(Context context) {
		this.context = context;
	}

	/**
	 * 分享二维码 传入的合法常量: 0(微信) 1(朋友圈) 2(QQ)
	 * 
	 * @param shareCode
	 * @param filePath
	 * @param fileType
	 */
	public void shareImage(int shareCode, String filePath, String fileType) {
		// Both the path and the MIME type must be non-empty; otherwise only an error is logged and
		// nothing is shared.
		if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(fileType))
			BCLLog.e("TextUtils.isEmpty(filePath) || TextUtils.isEmpty(fileType)");
		else {
			ShareItem share = null;

			// Any other code returns without sharing or logging.
			switch (shareCode) {
			case AppMacro.SHARE_WECHAT:
				share = new ShareItem("com.tencent.mm.ui.tools.ShareImgUI",
						"com.tencent.mm", context.getResources().getString(
								R.string.device_share_qrcode_wechat));
				// true makes shareMsg start the target app's launcher activity before the share
				// intent; the second case below passes false and skips that step.
				shareMsg(context, filePath, share, true, fileType);
				break;
			case AppMacro.SHARE_WECHAT_FRIEND:
				share = new ShareItem("com.tencent.mm.ui.tools.ShareToTimeLineUI",
						"com.tencent.mm", context.getResources().getString(
								R.string.device_share_qrcode_wechat_friend));
				shareMsg(context, filePath, share, false, fileType);
				break;
			case AppMacro.SHARE_WECHAT_QQ:
				share = new ShareItem("com.tencent.mobileqq.activity.JumpActivity",
						"com.tencent.mobileqq", context.getResources()
								.getString(R.string.device_share_qrcode_qq));
				shareMsg(context, filePath, share, true, fileType);
				break;
			}
		}
	}

	public void showSystemShareBord(String filePath, String fileType) {
		if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(fileType))
			BCLLog.e("TextUtils.isEmpty(filePath) || TextUtils.isEmpty(fileType)");
		else {
			// Empty package and activity names make shareMsg skip the install check and open the
			// generic chooser instead of a fixed component.
			ShareItem share = new ShareItem("", "", "");
			shareMsg(context, filePath, share, false, fileType);
		}
	}

	/**
	 * 首先跳启动app 然后在跳转到指定页面 ,最终状态还是在启动app
	 * 
	 * @param context
	 * @param filePath
	 * @param share
	 * @param isOpenApp
	 * @param fileType
	 */
	private void shareMsg(Context context, String filePath, ShareItem share,
			boolean isOpenApp, String fileType) {
		if (context == null || share == null)
			BCLLog.e("context == null || share == null");
		else {
			if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(fileType))
				BCLLog.e("TextUtils.isEmpty(filePath) || TextUtils.isEmpty(fileType)");
			else {
				// The install check runs only for a named target; a missing app shows a toast
				// ending in the localized app name and stops the share.
				if (!share.packageName.isEmpty()
						&& !AppUtils.isAvilible(context, share.packageName)) {
					T.showShort(
							context,
							context.getResources().getString(
									R.string.device_please_install)
									+ share.appName);
					return;
				}

				// 先打开目标app
				if (isOpenApp) {
					openApp(share.packageName, context);// 用来判断否打开后在跳转到指定页面
				}

				Intent intent = new Intent(Intent.ACTION_SEND);
				Uri contentUri = null;
				if (!TextUtils.isEmpty(filePath)) {
					File file = new File(filePath);
					intent.setType(fileType);
					intent.addCategory("android.intent.category.DEFAULT");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					if (FileUtils.isFileExists(filePath)) {
						// 适配Android7.0文件共享
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
							try {
								if ("image/*".equals(fileType))
									contentUri = Uri.parse(MediaStore.Images.Media
												.insertImage(context
														.getContentResolver(), file
														.getAbsolutePath(), file
														.getName(), null));
							} catch (Exception e) {
								e.printStackTrace();
							}

							// Other types, "image/png" included, and an "image/*" the media store did not
							// take, are shared through FileProvider.
							// The authority must match the provider declared as AppMacro.PAGERNAME
							// + ".FileProvider".
							if (contentUri == null) {
								contentUri = FileProvider.getUriForFile(context,
										AppMacro.PAGERNAME + ".FileProvider",
										file);
							}

							// Lets the receiving app read and write the content URI without
							// holding storage permission itself.
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
							intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

						} else {
							// Below API 24 a plain file URI is passed.
							contentUri = Uri.fromFile(file);
						}
					}
					intent.putExtra(Intent.EXTRA_STREAM, contentUri);
				} else {
					BCLLog.e("imgPath == null || (imgPath.equals(''))");
					return;
				}

				// An empty package gives a chooser titled with the localized share title;
				// otherwise the intent is pinned to the fixed component but still wrapped in a
				// chooser titled "Share".
				if (share.packageName.isEmpty()) {
					ActivityUtils.startActivity(Intent.createChooser(intent,
							context.getResources().getString(
									R.string.device_share_msgTitle)));
				} else {
					intent.setComponent(new ComponentName(share.packageName,
							share.activityName));
					ActivityUtils.startActivity(Intent.createChooser(intent,
							"Share"));
				}
			}
		}
	}

	/**
	 * 7.0以上通过图片地址获取图片uri
	 * 
	 * @param context
	 * @param imageFile
	 * @return
	 */
	private static Uri getImageContentUri(Context context, File imageFile) {
		// Looks up the image's row in the external media store by absolute path and builds a
		// content URI from its _ID; with no row it inserts one holding only the DATA column and
		// returns whatever URI the resolver gives back.
		String filePath = imageFile.getAbsolutePath();
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID },
				MediaStore.Images.Media.DATA + "=? ",
				new String[] { filePath }, null);

		Uri uri = null;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				// When several rows share the path, only the first one's id is used.
				int id = cursor.getInt(cursor
						.getColumnIndex(MediaStore.MediaColumns._ID));
				uri = Uri.withAppendedPath(
						Uri.parse("content://media/external/images/media"), ""
								+ id);
			}
			cursor.close();
		}

		if (uri == null) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, filePath);
			uri = context.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}

		return uri;
	}

	/**
	 * 打开app
	 */
	private void openApp(String appName, Context context) {
		// Lists every launcher activity, sorts them by display name and starts each one whose
		// package name contains appName; this is a substring test, so all matching activities are
		// started, in sorted order.
		PackageManager manager = context.getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		List<ResolveInfo> infos = manager.queryIntentActivities(mainIntent, 0);
		// sort
		Collections.sort(infos,
				new ResolveInfo.DisplayNameComparator(manager));

		for (ResolveInfo info : infos) {
			// 获取包名和类名
			String packageName = info.activityInfo.packageName;

			String className = info.activityInfo.name;

			// 匹配app名称就启动
			if (packageName.contains(appName)) {
				ComponentName componentName = new ComponentName(packageName,
						className);
				Intent intent = new Intent();
				intent.setComponent(componentName);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}
	}
}
