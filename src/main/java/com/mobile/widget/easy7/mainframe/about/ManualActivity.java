/*
 * Shows the bundled help pages in a TinyWebView, picking index_face.html or index.html from the
 * logged-in user's platform type. The WebViewClient callbacks and the TinyWebView delegate switch
 * between the web view and the no-data layout, and a tap on the sync text reloads the page. The
 * back key and onClickBack step back through web history before closing. mHandler handles
 * STOP_REQUEST_WEBVIEW by stopping an unfinished load and showing a network-error toast. onDestroy
 * deletes the app cache directory.
 */
package com.mobile.widget.easy7.mainframe.about;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.cbgauthkit.ptloginutils.PT_LoginUtils;
import com.mobile.support.common.util.T;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.init.InitApplication;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class ManualActivity extends Activity implements View.OnClickListener,TinyWebView.TinyWebViewDelegate {
	/**
	 * Set to null by every stopTimer call.
	 */
	String url;
	private TinyWebView mWebView;
	private TextView txtSync;
	private RelativeLayout llNoDataError;
	private Timer timer;
	private TimerTask timerTask;
	private Handler mHandler;
	/**
	 * Message code that mHandler checks before giving up on a slow page load.
	 */
	private static final int STOP_REQUEST_WEBVIEW = 0;
	/**
	 * Any platform type other than this value gets the face help page.
	 */
	private final int PLATFORM_TYPE_EASY7 = 0;
	private final int PLATFORM_TYPE_FACE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manual);
		initView();
		initWebView();
		// On STOP_REQUEST_WEBVIEW, a progress below 100 means the page has not finished. The
		// handler then clears the timer and posts runnable, which stops loading and shows the
		// network-error toast. At 100 it does nothing.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == STOP_REQUEST_WEBVIEW) {
					if (mWebView.getProgress() < 100) {
						stopTimer();
						mHandler.post(runnable);
					}
				}
			}
		};
	}

	/**
	 * After the first call the timer is null, so later calls only clear url.
	 */
	private void stopTimer(){
		url = null;
		if (timer != null) {
			timer.cancel();
			timer = null;
			timerTask = null;
		}
	}

	/* Called when the user clicks the about back */
	public void onClickBack(View view) {
		// Steps back one page in the web view's history and only finishes the activity when there
		// is nothing to go back to.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		}else {
			finish();
		}
	}

	private void initView() {
		mWebView = (TinyWebView) findViewById(R.id.manual_web_view);
		mWebView.setVisibility(View.VISIBLE);
		txtSync = (TextView) findViewById(R.id.txt_sync);
		txtSync.setOnClickListener(this);
		llNoDataError = (RelativeLayout) findViewById(R.id.ll_no_data);
		mWebView.setDelegate(this);
	}

	private void initWebView() {
		String indexUrl;
		// For example, type 1 (PLATFORM_TYPE_FACE) loads index_face.html and type 0 loads
		// index.html.
		if (PT_LoginUtils.getUserInfo(this).getPlatformType() != PLATFORM_TYPE_EASY7) {
			indexUrl = "file:///android_asset/helpAbout/html/index_face.html";
		} else {
			indexUrl = "file:///android_asset/helpAbout/html/index.html";
		}
		mWebView.getSettings().setJavaScriptEnabled(true);
		// 是否可以缩放，默认true
		mWebView.getSettings().setSupportZoom(false);
		// 设置是否开启 DOM storage API 功能
		mWebView.getSettings().setDomStorageEnabled(true);
		//设置是否开启数据库 API 功能
		mWebView.getSettings().setDatabaseEnabled(true);
		//设置默认字号
		mWebView.getSettings().setDefaultFontSize(12);
		//设置H5缓存
		mWebView.getSettings().setAppCacheEnabled(true);

		mWebView.requestFocus();
		//支持viewport属性
		mWebView.getSettings().setUseWideViewPort(true);
		//将页面缩放到适合webview的大小
		mWebView.getSettings().setLoadWithOverviewMode(true);
		// 不显示缩放工具
		mWebView.getSettings().setBuiltInZoomControls(false);

		// 设置缓存模式，默认是LOAD_DEFAULT。
		// LOAD_CACHE_ELSE_NETWORK：只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
		// LOAD_CACHE_ONLY：不使用网络，只读取本地缓存数据。
		// LOAD_DEFAULT：根据是否过期，是否还考虑其他条件，决定是否从网络获取数据。
		// LOAD_NO_CACHE：不使用缓存，只从网络获取数据。
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

		//设置此属性，不保存密码
		mWebView.getSettings().setSavePassword(false);

		mWebView.loadUrl(indexUrl);
		// Every link, start, finish and error of the help pages passes through this client.
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// A new page load hides any earlier error layout so the web view shows again.
				stopTimer();
				showErrorView(false);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loads each clicked link in this same view; returning true means the WebView does
				// no default handling of the link.
				view.loadUrl(url);

				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				stopTimer();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				stopTimer();
				// Shows the no-data layout; the sync text on it calls refresh to try again.
				showErrorView(true);
			}
		});

	}

	/**
	 * Keeps exactly one of the web view and the error layout visible.
	 */
	private void showErrorView(boolean show) {
		if (show) {
			mWebView.setVisibility(View.GONE);
			llNoDataError.setVisibility(View.VISIBLE);
		} else {
			mWebView.setVisibility(View.VISIBLE);
			llNoDataError.setVisibility(View.GONE);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopTimer();
		// Deletes the whole app cache directory, not only cookies.
		cleanCookie();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key with web history is consumed; other keys, or back on the first page,
		// fall through to the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Posted by mHandler when a load is still below 100% progress.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			mWebView.stopLoading();
			T.showShort(InitApplication.getInstance(),getResources().getString(R.string.network_error));
		}
	};

	private void cleanCookie() {
		deleteFile(getApplicationContext().getCacheDir().getAbsoluteFile());
	}

	// 清除缓存
	public void deleteFile(File file) {
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					deleteFile(files[i]);
				}
			}
			file.delete();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.txt_sync) {
			refresh();
		}
	}

	@Override
	public void onReceivedError() {
		stopTimer();
		showErrorView(true);
	}

	private void refresh(){
		// Reloads the current page, which restarts the onPageStarted/onPageFinished cycle.
		if (mWebView != null) {
			mWebView.reload();
		}
	}
}
