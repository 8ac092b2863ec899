/*
 * MVP contract for the privacy web page: the presenter asks the model for a document address by
 * type, the model answers through GetUrlCallback, and the view shows or hides loading, shows
 * toasts and finally loads the address. GetPrivateVersionCallback carries the server's version
 * list on success, or a failure with no data.
 */
package com.mobile.bcwprivacy.business.webview.contract;

import android.content.Context;

import com.mobile.bcwprivacy.enumeration.BCWPrivacyUrlType;
import com.mobile.bcwprivacy.network.bean.BCWPrivacyInfo;
import com.dranonix.baselibrary.basemvp.IBaseView;

import java.util.ArrayList;

/**
 * 隐私网页的契约类
 */
public interface BCWWebViewContract {

    interface View extends IBaseView {
        void showLoading();

        void hideLoading();

        void showToast(int stringId);

        /**
         * 加载网页
         */
        void loadUrl(String url);
    }

    interface Presenter {
        /**
         * 按类型加载隐私网页
         */
        void loadUrl(BCWPrivacyUrlType type);
    }

    interface Model {
        /**
         * 获取指定类型隐私网页的地址
         */
        void getPrivacyUrlByType(Context context, BCWPrivacyUrlType type, GetUrlCallback callback);
    }

    interface GetUrlCallback {
        void onSuccess(String url);
    }

    interface GetPrivateVersionCallback {
        void onSuccess(ArrayList<BCWPrivacyInfo> privacyInfoList);

        void onFailed();
    }
}
