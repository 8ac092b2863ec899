/*
 * Shows a privacy document in a WebView; the document type comes in the launching intent.
 * initViews reads the type, sets up the WebView, sets the title and asks the presenter to load
 * that type. loadUrl is the view method that receives a resolved address and loads it into the
 * WebView. Links inside the page that point to the SDK or permission policy paths are not followed
 * directly; they are reloaded by type through the presenter. The back icon closes the screen.
 */
package com.mobile.bcwprivacy.business.webview.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.mobile.bcwprivacy.R;
import com.mobile.bcwprivacy.business.webview.contract.BCWWebViewContract;
import com.mobile.bcwprivacy.business.webview.presenter.BCWWebViewPresenter;
import com.mobile.bcwprivacy.enumeration.BCWPrivacyUrlType;
import com.dranonix.baselibrary.basemvp.MvpBaseActivity;

/**
 * 隐私网页展示页面
 */
public class BCWWebViewActivity extends MvpBaseActivity<BCWWebViewPresenter> implements BCWWebViewContract.View, View.OnClickListener {
    /**
     * Extra key for a serialized BCWPrivacyUrlType; BCWPrivacy.showPrivacyWebView writes it for
     * both webview activities.
     */
    public static final String KEY_URL_TYPE = "KEY_URL_TYPE";
    public WebView mWebView;
    private BCWPrivacyUrlType bcwPrivacyUrlType;
    private ImageView backL;
    private TextView textTitle;
    /**
     * This path and the one below are matched with contains() against each link the page tries to
     * open.
     */
    private String URL_POLICY_SDK = "/wsp2p/privacy/policy_sdk";
    private String policy_permissions = "/wsp2p/privacy/policy_permissions";

    @Override
    protected BCWWebViewPresenter createPresenter(Bundle savedInstanceState) {
        return new BCWWebViewPresenter();
    }

    @Override
    protected int createContentView(Bundle savedInstanceState) {
        return R.layout.bcwprivacy_activity_webview;
    }

    @Override
    protected void bindViews(Bundle savedInstanceState) {
        backL = findViewById(R.id.iv_back);
        textTitle = findViewById(R.id.text_title);
        mWebView = findViewById(R.id.webview);
    }

    @Override
    protected void bindListeners(Bundle savedInstanceState) {
        backL.setOnClickListener(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        //设置状态栏透明，状态栏文字为深色
        BarUtils.transparentStatusBar(this);
        BarUtils.setStatusBarLightMode(this, true);

        // Read before initTitle and the first load, because both use it.
        bcwPrivacyUrlType = (BCWPrivacyUrlType) getIntent().getSerializableExtra(KEY_URL_TYPE);

        //设置WebView属性，能够执行Javascript脚本
        mWebView.getSettings().setJavaScriptEnabled(true);
        //默认字号
        mWebView.getSettings().setDefaultFontSize(15);
        //支持缩放
        mWebView.getSettings().setSupportZoom(true);
        //禁止水平滚动条
        mWebView.setHorizontalScrollBarEnabled(false);
        //禁止垂直滚动
        mWebView.setVerticalScrollBarEnabled(false);
        // Returning true stops the WebView from following the link. The replacement goes through
        // the presenter, so the address is resolved the same way as the first page. Any other URL
        // returns false and loads in place.
        mWebView.setWebViewClient(new WebViewClient() {
            //拦截隐私页内跳转，改为按类型加载对应地址
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {

                // For example, a link ending in /wsp2p/privacy/policy_sdk.html matches here and
                // loads the BCWSDKUrl address instead.
                if (url.contains(URL_POLICY_SDK)) {
                    if (mPresenter != null) {
                        mPresenter.loadUrl(BCWPrivacyUrlType.BCWSDKUrl);
                    }
                    return true;
                } else if (url.contains(policy_permissions)) {
                    if (mPresenter != null) {
                        mPresenter.loadUrl(BCWPrivacyUrlType.BCWPermissionUrl);
                    }
                    return true;
                }
                return false;
            }
        });

        initTitle();

        // Starts the first load only after the client and title are set up.
        if (mPresenter != null) {
            mPresenter.loadUrl(bcwPrivacyUrlType);
        }

    }

    public void initTitle() {

        // Any type without a case keeps the layout's default title.
        switch (bcwPrivacyUrlType) {
            case BCWUserAgreementUrl:
                textTitle.setText(R.string.bcwprivacy_webview_title_user_agreement);
                break;

            case BCWPrivacyUrl:
                textTitle.setText(R.string.bcwprivacy_webview_title_privacy_statement);
                break;
            case BCWSDKUrl:
                textTitle.setText(R.string.bcwprivacy_webview_title_other_privacy);
                break;
            case BCWPermissionUrl:
                textTitle.setText(R.string.bcwprivacy_webview_title_permission_privacy);
                break;
            case BCWAgreementNameList:
                textTitle.setText(R.string.bcwprivacy_webview_title_agreement_name_list);
                break;
            default:
                break;
        }
    }

    /**
     * No loading indicator or toast is shown; these three contract hooks do nothing.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showToast(int stringId) {

    }

    @Override
    public void loadUrl(String url) {
        // Returns early if the WebView has not been found yet.
        if (mWebView == null) {
            return;
        }

        mWebView.loadUrl(url);

    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void onClick(View view) {
        // Only the back icon has this listener; tapping it closes the screen.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
