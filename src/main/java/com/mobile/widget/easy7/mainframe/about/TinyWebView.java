package com.mobile.widget.easy7.mainframe.about;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView of the help pages that tells its delegate when a page fails to load (as long as no
 * other WebViewClient is set).
 */
public class TinyWebView extends WebView {

    public interface TinyWebViewDelegate {
        void onReceivedError();
    }

    private TinyWebViewDelegate delegate;

    public TinyWebView(Context context) {
        this(context, null);
    }

    public TinyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (request.isForMainFrame() && delegate != null) {
                    delegate.onReceivedError();
                }
            }
        });
    }

    public void setDelegate(TinyWebViewDelegate delegate) {
        this.delegate = delegate;
    }
}
