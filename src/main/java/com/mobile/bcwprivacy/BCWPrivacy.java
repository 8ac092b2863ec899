/*
 * Holds app-wide privacy settings in one lazily created shared instance and hands privacy actions
 * to helper classes. Callers set the document URLs, app type, server address, dialog size, style
 * color and webview orientation. BCWWebViewModel later reads the URLs, app type and server address
 * from this instance when it resolves a page. showPrivacyDialog checks for saved consent through
 * AppUtil.isAuth, and showPrivacyWebView opens a webview screen with the requested document type
 * as an intent extra.
 */
package com.mobile.bcwprivacy;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.ColorUtils;
import com.mobile.bcwprivacy.R;
import com.mobile.bcwprivacy.business.webview.view.BCWPortraitWebViewActivity;
import com.mobile.bcwprivacy.business.webview.view.BCWWebViewActivity;
import com.mobile.bcwprivacy.enumeration.BCWPermission;
import com.mobile.bcwprivacy.enumeration.BCWPrivacyUrlType;
import com.mobile.bcwprivacy.interfaces.PermissionDialogCallback;
import com.mobile.bcwprivacy.interfaces.PrivacyDialogCallback;
import com.mobile.bcwprivacy.utils.AppUtil;
import com.mobile.bcwprivacy.view.BCWDialogUtil;

public class BCWPrivacy {

    /**
     * When this is non-empty, BCWWebViewModel returns it at once instead of asking the server. A
     * null or empty value falls through to the server request or to the saved copy. The same
     * applies to the two fields below.
     */
    private String userAgreementUrl;
    private String privacyUrl;
    private String sdkUrl;//第三方SDK的url

    /**
     * Sent to the server as softType. While it is null, the model makes no request: it uses the
     * saved URLs and reports the version lookup as failed.
     */
    private String appType;//app类型

    private String serverUrl = "";//隐私服务器地址，如 http://host:port

    /**
     * Only stored and returned here; both sizes stay 0 until they are set.
     */
    private int dialogWidth;
    private int dialogHeight;

    //是否使用竖屏的webview,默认false，即webview随系统走，不指定横竖屏
    private boolean portraitWebView;

    //颜色
    private int styleColor = ColorUtils.getColor(R.color.bcw_privacy_green);

    /**
     * volatile, so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile BCWPrivacy singleton;

    private BCWPrivacy() {

    }

    /**
     * The first check skips the lock once the instance exists. The second check inside the lock
     * makes sure that two threads racing past the first check create only one instance.
     */
    public static BCWPrivacy getInstance() {
        if (singleton == null) {
            synchronized (BCWPrivacy.class) {
                if (singleton == null) {
                    singleton = new BCWPrivacy();
                }
            }
        }
        return singleton;
    }


    public String getUserAgreementUrl() {
        return userAgreementUrl;
    }

    public void setUserAgreementUrl(String userAgreementUrl) {
        this.userAgreementUrl = userAgreementUrl;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public String getSdkUrl() {
        return sdkUrl;
    }

    public void setSdkUrl(String sdkUrl) {
        this.sdkUrl = sdkUrl;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        // Maps null to an empty string so that joining it with an endpoint path never produces
        // "null/wsp2p/...".
        this.serverUrl = serverUrl == null ? "" : serverUrl;
    }

    public int getStyleColor() {
        return styleColor;
    }

    public void setStyleColor(int styleColor) {
        this.styleColor = styleColor;
    }

    public void showPrivacyDialog(Context activity, PrivacyDialogCallback callback) {
        // Once consent is saved, no dialog is shown; only the version lookup runs, and with a null
        // callback nothing happens at all. Without consent the dialog is shown even when the
        // callback is null.
        if (AppUtil.isAuth(activity)) {
            if (callback != null) {
                BCWDialogUtil.getPrivacyVersion(activity, callback);
            }
        } else {
            BCWDialogUtil.showPrivacyDialog(activity, callback);
        }
    }

    public boolean isAgreePrivacy(Context context) {
        return AppUtil.isAuth(context);
    }

    public void showPermissionDialog(Context activity, BCWPermission bcwPermission, PermissionDialogCallback callback) {
        BCWDialogUtil.showGetPermissionDialog(activity, bcwPermission, callback);
    }

    public boolean isGrant(BCWPermission bcwPermission) {
        return BCWDialogUtil.isGranted(bcwPermission);
    }

    /**
     * portraitWebView is read at call time, so changing it affects only later launches.
     */
    public void showPrivacyWebView(Context mActivity, BCWPrivacyUrlType bcwPrivacyUrlType) {
        Intent intent;
        if (portraitWebView) {
            intent = new Intent(mActivity, BCWPortraitWebViewActivity.class);
        } else {
            intent = new Intent(mActivity, BCWWebViewActivity.class);
        }

        // Both activities get the type under the key defined on BCWWebViewActivity, whose
        // initViews reads it back as a Serializable.
        intent.putExtra(BCWWebViewActivity.KEY_URL_TYPE, bcwPrivacyUrlType);
        mActivity.startActivity(intent);
    }

    public void setDialogWidth(int dialogWidth) {
        this.dialogWidth = dialogWidth;
    }

    public void setDialogHeight(int dialogHeight) {
        this.dialogHeight = dialogHeight;
    }

    public int getDialogWidth() {
        return dialogWidth;
    }

    public int getDialogHeight() {
        return dialogHeight;
    }

    public boolean isPortraitWebView() {
        return portraitWebView;
    }

    /**
     * 设置是否使用竖屏webview
     */
    public void setPortraitWebView(boolean portraitWebView) {
        this.portraitWebView = portraitWebView;
    }
}
