/*
 * Shows the details of a newer app version and, when the user confirms, queues the update package
 * with the system download manager. The view reports taps through its delegate. The ignore control
 * flips ignoreState and swaps the checkbox image. Confirm and cancel both save the new version as
 * ignored when that flag is on, then close the screen. Version data is read once in onCreateFunc
 * and kept for both button handlers. If the system downloads provider is disabled, confirm queues
 * nothing and the screen stays open.
 */
package com.mobile.widget.easy7.mainframe.main;

import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.mobile.support.common.base.BaseController;
import com.mobile.support.common.common.CommonMacro;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.common.util.AppVersionInfoUtils;
import com.mobile.support.common.util.T;
import com.mobile.widget.easy7.mainframe.version.AppVersionInfo;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.File;

/**
 * 应用版本更新确认框
 *
 */
public class MfrmAppUpdateController extends BaseController implements MfrmAppUpdateView.MfrmAppUpdateViewDelegate {

    /**
     * 版本更新信息
     */
    private MfrmAppUpdateView mfrmAppUpdateView;
    /**
     * Read from storage in onCreateFunc and may be null; in that case confirm and cancel only log
     * and return.
     */
    private AppVersionInfo appVersionInfo = null;

    /**
     * 忽略该版本状态
     */
    private boolean ignoreState = false;

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_app_update_controller);

        mfrmAppUpdateView = (MfrmAppUpdateView) findViewById(R.id.mfrm_app_update_view);
        mfrmAppUpdateView.setDelegate(this);

        // The same object goes to the view for display and is later updated and saved back if the
        // user chose to ignore this version.
        appVersionInfo = AppVersionInfoUtils.getAppVersionInfo(this);
        mfrmAppUpdateView.initData(appVersionInfo);
    }

    @Override
    public void onClickConfirm() {
        if (appVersionInfo == null) {
            BCLLog.e("appVersionInfo == null");
            return;
        }

        CommonMacro.IS_FIRST_ENTER = true;
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        String filePath = appVersionInfo.getFilePath();
        // The download source is the stored file path parsed as a URI, and that same string
        // supplies the destination file name below.
        Uri uri = Uri.parse(filePath);
        Request request = new Request(uri);
        File file = new File("download");

        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }

        // The file name is the last "/"-separated piece of the path: a path ending in
        // "/pkg/app.apk" gives "app.apk". Split drops trailing empty pieces, so a path ending in
        // "/" yields the piece before that slash.
        String[] pathSegments = filePath.split("/");
        request.setDestinationInExternalPublicDir("download", pathSegments[pathSegments.length - 1]);
        request.setDescription("" + getResources().getString(R.string.mainframe_helpabout_new_versions_download));
        // The system notification stays visible while downloading and after completion, and the
        // MIME type marks the file as an Android package.
        request.setNotificationVisibility(Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setMimeType("application/vnd.android.package-archive");
        request.allowScanningByMediaScanner();
        request.setVisibleInDownloadsUi(true);

        // 系统下载管理器被禁用时提示用户
        int state = getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
        // Any of the three disabled states skips enqueue. The screen stays open and the ignore
        // choice is not saved, so the user can tap confirm again after enabling the provider.
        if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
            T.showShort(this, getResources().getString(R.string.mainframe_helpabout_auto_update));
        } else {
            // The returned id is the one the download manager assigned. It is stored in the
            // private "downloadcomplete" preferences under the key "refernece", and commit writes
            // it synchronously before the screen finishes.
            long id = downloadManager.enqueue(request);
            // TODO:未处理下载失败的情况
            getSharedPreferences("downloadcomplete", MODE_PRIVATE).edit().putLong("refernece", id).commit();

            // The ignore choice is saved only on this path, after a download has been queued.
            if(ignoreState) {
                appVersionInfo.setIgnoreUpdateVersion(appVersionInfo.getNewVersion());
                AppVersionInfoUtils.saveAppVersionInfo(this, appVersionInfo);
            }

            finish();
        }
    }

    @Override
    public void onClickCancel() {
        if (appVersionInfo == null) {
            BCLLog.e("appVersionInfo == null");
            return;
        }

        if(ignoreState) {
            appVersionInfo.setIgnoreUpdateVersion(appVersionInfo.getNewVersion());
            AppVersionInfoUtils.saveAppVersionInfo(this, appVersionInfo);
        }

        finish();
    }

    @Override
    public void onClickIngore() {
        // Each tap inverts the flag and then pushes the new value to the view, so the image always
        // matches ignoreState.
        if(ignoreState) {
            ignoreState = false;
            mfrmAppUpdateView.setIgnoreUpdateState(ignoreState);
        } else {
            ignoreState = true;
            mfrmAppUpdateView.setIgnoreUpdateState(ignoreState);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking for repeat count 0 reacts only to the first event of a held back key. Leaving
        // this way closes the screen without saving the ignore choice, unlike cancel.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void getBundleData() {

    }
}
