/*
 * Presenter that shows the view's loading indicator, asks the model for the address of the privacy
 * document of the given type and, when the answer arrives, hides loading and loads the address if
 * it is not empty.
 */
package com.mobile.bcwprivacy.business.webview.presenter;

import android.text.TextUtils;

import com.mobile.bcwprivacy.business.webview.contract.BCWWebViewContract;
import com.mobile.bcwprivacy.business.webview.model.BCWWebViewModel;
import com.mobile.bcwprivacy.enumeration.BCWPrivacyUrlType;
import com.dranonix.baselibrary.basemvp.MvpBasePresenter;

/**
 * 隐私网页presenter：取得地址后交给页面加载
 */
public class BCWWebViewPresenter extends MvpBasePresenter<BCWWebViewContract.View> implements BCWWebViewContract.Presenter {

    private final BCWWebViewContract.Model model = new BCWWebViewModel();

    @Override
    public void loadUrl(BCWPrivacyUrlType type) {
        // With no attached view nothing is requested, since the model call needs the view's
        // context.
        final BCWWebViewContract.View view = getView();
        if (view == null) {
            return;
        }
        view.showLoading();
        model.getPrivacyUrlByType(view.getViewContext(), type, new BCWWebViewContract.GetUrlCallback() {
            @Override
            public void onSuccess(String url) {
                // The view is fetched again here because it may have been detached while the
                // request ran; in that case the result is dropped.
                BCWWebViewContract.View current = getView();
                if (current == null) {
                    return;
                }
                current.hideLoading();
                // An empty or null url only hides the loading indicator; no error toast is shown.
                if (!TextUtils.isEmpty(url)) {
                    current.loadUrl(url);
                }
            }
        });
    }
}
