/*
 * Finds the address of each privacy document, and the current privacy version, for the webview
 * screens. getPrivacyUrlByType tries three sources in order: a non-empty address set on
 * BCWPrivacy, then the privacy server (only when an app type is set), then the copy saved in
 * SharedPreferences through SPUtils. A server answer with content is passed on and also saved, so
 * a later failure can fall back to it. getPrivacyVersion asks the same server for the version and
 * reports success or failure through its callback. Both requests send softType and the locale's
 * country code, using the server address from BCWPrivacy.
 */
package com.mobile.bcwprivacy.business.webview.model;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.mobile.bcwprivacy.BCWPrivacy;
import com.mobile.bcwprivacy.business.webview.contract.BCWWebViewContract;
import com.mobile.bcwprivacy.enumeration.BCWPrivacyUrlType;
import com.mobile.bcwprivacy.network.BCWNetworkManagerImpl;
import com.mobile.bcwprivacy.network.bean.GetPrivacyUrlResponse;
import com.mobile.bcwprivacy.network.bean.GetPrivacyVersion;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.datacenter.remote.interfaces.RequestSateListener;

import java.util.HashMap;
import java.util.Map;

/**
 * activity model层实现，负责网络请求，本地数据持久化
 */
public class BCWWebViewModel implements BCWWebViewContract.Model {


    /**
     * 获取隐私协议接口地址（隐私服务器地址取自BCWPrivacy的设置）
     */
    private static final String URL_GET_PRIVACY_URL = "/wsp2p/rest/system/getPrivacyUrl";

    /**
     * 获取隐私协议版本
     */
    private static final String URL_GET_PRIVACY_Version = "/wsp2p/rest/system/getPrivacyVersion";
    /**
     * 服务协议sp存储key
     */
    private static final String SP_KEY_USER_AGREEMENT_URL = "userAgreementUrl";
    /**
     * 隐私政策sp存储key
     */
    private static final String SP_KEY_PRIVACY_URL = "privacyUrl";
    /**
     * 第三方SDK使用说明sp存储key
     */
    private static final String SP_KEY_SDK_URL = "sdkUrl";

    /**
     * Once past the null checks, the callback is always given onSuccess, never a failure. The
     * value may be an empty string when nothing is set or saved. A null callback or type returns
     * without calling anything.
     */
    @Override
    public void getPrivacyUrlByType(Context context, final BCWPrivacyUrlType type, final BCWWebViewContract.GetUrlCallback callback) {
        if (callback == null) {
            return;
        }
        if (type == null) {
            return;
        }

        // Only these three types can have a set address. BCWPermissionUrl and BCWAgreementNameList
        // go straight to the server or saved-copy step.
        if (type == BCWPrivacyUrlType.BCWPrivacyUrl) {
            if (!TextUtils.isEmpty(BCWPrivacy.getInstance().getPrivacyUrl())) {
                callback.onSuccess(BCWPrivacy.getInstance().getPrivacyUrl());
                return;
            }
        } else if (type == BCWPrivacyUrlType.BCWUserAgreementUrl) {
            if (!TextUtils.isEmpty(BCWPrivacy.getInstance().getUserAgreementUrl())) {
                callback.onSuccess(BCWPrivacy.getInstance().getUserAgreementUrl());
                return;
            }
        } else if (type == BCWPrivacyUrlType.BCWSDKUrl) {
            if (!TextUtils.isEmpty(BCWPrivacy.getInstance().getSdkUrl())) {
                callback.onSuccess(BCWPrivacy.getInstance().getSdkUrl());
                return;
            }
        }

        // No request is made without an app type. Types that have no storage key get an empty
        // string from getUrlFromLocal.
        if (BCWPrivacy.getInstance().getAppType() == null) {
            callback.onSuccess(getUrlFromLocal(type));
            return;
        }

        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("softType", BCWPrivacy.getInstance().getAppType());
        // urlType carries the enum's numeric code as text, for example 2 becomes "2".
        mapParam.put("urlType", "" + type.getCode());
        if (context != null
                && context.getResources() != null
                && context.getResources().getConfiguration() != null
                && context.getResources().getConfiguration().locale != null) {
            // Sends the country part of the locale (for example CN for zh_CN), not the language.
            // The key is left out if any step in this chain is null.
            mapParam.put("language", context.getResources().getConfiguration().locale.getCountry());
        }
        // With the default empty serverUrl, only the bare path is passed.
        BCWNetworkManagerImpl.getPrivacyUrl(context, BCWPrivacy.getInstance().getServerUrl() + URL_GET_PRIVACY_URL, mapParam, new RequestSateListener<GetPrivacyUrlResponse>() {
            @Override
            public void onSuccess(int code, GetPrivacyUrlResponse getPrivacyUrlResponse) {
                // A reply with no content falls back to the saved address and leaves that copy
                // unchanged.
                if (getPrivacyUrlResponse != null && !TextUtils.isEmpty(getPrivacyUrlResponse.getContent())) {
                    callback.onSuccess(getPrivacyUrlResponse.getContent());
                    //保存最新隐私协议地址
                    saveUrlToLocal(type, getPrivacyUrlResponse.getContent());
                } else {
                    String url = getUrlFromLocal(type);
                    callback.onSuccess(url);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {

                // A network failure is turned into a success carrying the saved address, so the
                // caller still has something to load.
                BCLLog.e("接口请求失败：" + throwable.getMessage());
                String url = getUrlFromLocal(type);
                callback.onSuccess(url);

            }

        });
    }

    /**
     * Unlike the URL lookup, a missing app type is reported through onFailed here. The callback
     * may be null, so it is checked at each use.
     */
    public void getPrivacyVersion(Context context, final BCWWebViewContract.GetPrivateVersionCallback callback) {
        if (BCWPrivacy.getInstance().getAppType() == null) {
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("softType", BCWPrivacy.getInstance().getAppType());
        if (context != null
                && context.getResources() != null
                && context.getResources().getConfiguration() != null
                && context.getResources().getConfiguration().locale != null) {
            mapParam.put("language", context.getResources().getConfiguration().locale.getCountry());
        }
        BCWNetworkManagerImpl.getPrivacyVersion(context, BCWPrivacy.getInstance().getServerUrl() + URL_GET_PRIVACY_Version, mapParam, new RequestSateListener<GetPrivacyVersion>() {
            @Override
            public void onSuccess(int code, GetPrivacyVersion getPrivacyVersion) {
                // Only a null reply or null content counts as failure. An empty content is passed
                // to onSuccess as it is.
                if (getPrivacyVersion != null && getPrivacyVersion.getContent() != null) {
                    if (callback != null) {
                        callback.onSuccess(getPrivacyVersion.getContent());
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed();
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (callback != null) {
                    callback.onFailed();
                }
            }
        });
    }

    /**
     * 根据类型从本地获取url
     */
    private String getUrlFromLocal(BCWPrivacyUrlType bcwPrivacyUrlType) {
        // Returns an empty string both for a key never saved and for a type that has no key.
        String url = "";
        if (bcwPrivacyUrlType == BCWPrivacyUrlType.BCWPrivacyUrl) {
            url = SPUtils.getInstance().getString(SP_KEY_PRIVACY_URL, "");
        } else if (bcwPrivacyUrlType == BCWPrivacyUrlType.BCWUserAgreementUrl) {
            url = SPUtils.getInstance().getString(SP_KEY_USER_AGREEMENT_URL, "");
        } else if (bcwPrivacyUrlType == BCWPrivacyUrlType.BCWSDKUrl) {
            url = SPUtils.getInstance().getString(SP_KEY_SDK_URL, "");
        }
        return url;
    }

    /**
     * 保存url到本地sp中
     */
    private void saveUrlToLocal(BCWPrivacyUrlType bcwPrivacyUrlType, String url) {
        // The third argument asks SPUtils to write with commit, which is synchronous, instead of
        // apply. Types with no key are ignored.
        if (bcwPrivacyUrlType == BCWPrivacyUrlType.BCWPrivacyUrl) {
            SPUtils.getInstance().put(SP_KEY_PRIVACY_URL, url, true);
        } else if (bcwPrivacyUrlType == BCWPrivacyUrlType.BCWUserAgreementUrl) {
            SPUtils.getInstance().put(SP_KEY_USER_AGREEMENT_URL, url, true);
        } else if (bcwPrivacyUrlType == BCWPrivacyUrlType.BCWSDKUrl) {
            SPUtils.getInstance().put(SP_KEY_SDK_URL, url, true);
        }
    }
}
