package com.mobile.bcwprivacy.business.webview.view;

/**
 * 竖屏显示的隐私网页页面（清单中固定为竖屏）
 */
public class BCWPortraitWebViewActivity extends BCWWebViewActivity {
}
