/*
 * Picks one of two fixed pages by an int extra, titles the screen to match and shows the page in a
 * WebView inside the activity; the back arrow closes the screen, while the system back key first
 * walks the page's history.
 */
package com.mobile.widget.easy7.mainframe.authority;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.mobile.widget.easy7.R;

/**
 * Shows one of the app's notices as a web page, chosen by the "tag" extra: TAG_LOGOUT (2) the
 * account cancellation notice kept in the assets, TAG_FILING (3) the public record of the app's
 * filing number.
 */
public class LoadHtmlActivity extends Activity {
    public static final int TAG_LOGOUT = 2;
    public static final int TAG_FILING = 3;
    static final String URL_LOGOUT = "file:///android_asset/helpAbout/html/logout.html";
    static final String URL_FILING = "https://beian.miit.gov.cn/";

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_html);
        webView = findViewById(R.id.web_load_html);
        TextView txtTitle = findViewById(R.id.txt_load_html_title);
        findViewById(R.id.img_load_html_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing extra falls back to TAG_LOGOUT, and any value other than TAG_FILING (say 7)
        // also lands on the logout page.
        int tag = getIntent().getIntExtra("tag", TAG_LOGOUT);
        // With a plain client set, links open inside this WebView instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        if (tag == TAG_FILING) {
            txtTitle.setText(R.string.load_html_filing_title);
            webView.loadUrl(URL_FILING);
        } else {
            txtTitle.setText(R.string.mine_about_logout_instructions);
            webView.loadUrl(URL_LOGOUT);
        }
    }

    @Override
    public void onBackPressed() {
        // Each back press steps one page back while history remains, and only after that does the
        // activity close.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
