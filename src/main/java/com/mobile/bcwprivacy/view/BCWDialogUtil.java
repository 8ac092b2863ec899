/*
 * Builds the privacy and permission dialogs and links them to the stored consent records. The
 * privacy dialog cannot be closed with back or an outside touch. Agreeing saves the auth flag and
 * then stores the server's document versions. Disagreeing saves false and exits the app. A
 * permission request reports success at once if the permission is granted, and offers system
 * settings if its explanation was accepted before. Otherwise it explains the permission and
 * requests it on OK. getPrivacyVersion fetches versions and, given a callback, shows the update
 * dialog only when some version rose.
 */
package com.mobile.bcwprivacy.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.mobile.bcwprivacy.BCWPrivacy;
import com.mobile.bcwprivacy.R;
import com.mobile.bcwprivacy.business.webview.contract.BCWWebViewContract;
import com.mobile.bcwprivacy.business.webview.model.BCWWebViewModel;
import com.mobile.bcwprivacy.business.webview.view.BCWPortraitWebViewActivity;
import com.mobile.bcwprivacy.business.webview.view.BCWWebViewActivity;
import com.mobile.bcwprivacy.enumeration.BCWPermission;
import com.mobile.bcwprivacy.enumeration.BCWPrivacyUrlType;
import com.mobile.bcwprivacy.interfaces.PermissionDialogCallback;
import com.mobile.bcwprivacy.interfaces.PrivacyDialogCallback;
import com.mobile.bcwprivacy.network.bean.BCWPrivacyInfo;
import com.mobile.bcwprivacy.utils.AppUtil;
import com.mobile.bcwprivacy.utils.ScreenUtils;

import java.util.ArrayList;

/**
 * 弹框样式及业务:
 * 1.隐私协议弹框
 * 2.打开相机、录音等权限之前弹出
 */
public class BCWDialogUtil {

    /**
     * This is a regex, not literal text: the braces are escaped because replaceAll treats its
     * first argument as a pattern.
     */
    private static final String PROJECT_NAME_PLACEHOLDER = "\\{projectName\\}";

    /**
     * Substitutes the app name for every {projectName} marker; a null source is returned
     * unchanged.
     */
    static String replaceProjectName(String source) {
        if (source != null) {
            return source.replaceAll(PROJECT_NAME_PLACEHOLDER, AppUtils.getAppName());
        } else {
            return source;
        }
    }

    /**
     * Callers add KEY_URL_TYPE to the returned intent to choose which document the webview opens.
     */
    static Intent getWebViewIntent(Context context) {
        return BCWPrivacy.getInstance().isPortraitWebView() ?
                new Intent(context, BCWPortraitWebViewActivity.class) : //竖屏跳转
                new Intent(context, BCWWebViewActivity.class);//横屏跳转
    }

    /**
     * 显示弹框，让使用者同意隐私协议
     */
    public static void showPrivacyDialog(final Context context, final PrivacyDialogCallback callback) {
        // Inflated with a null parent because the view becomes the window's content view below.
        @SuppressLint("InflateParams") View inflate = LayoutInflater.from(context).inflate(R.layout.bcwprivacy_dialog_privacy, null);
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        // setContentView is called only after show(), so the dialog's own content setup on show
        // does not replace the custom layout.
        alertDialog.show();
        //清除FLAG_ALT_FOCUSABLE_IM，使弹框内容可以获取焦点
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.bcwprivacy_dlg_bg);
        alertDialog.getWindow().setContentView(inflate);

        //设置自定义弹框的宽高
        int width = BCWPrivacy.getInstance().getDialogWidth();
        // A configured size above 0 wins. Otherwise the width is four fifths of the screen, e.g.
        // 1080 px gives 864, and the height is the screen height divided by 1.7, e.g. 1920 px
        // gives 1129.
        width = width > 0 ? width : ScreenUtils.getScreenWidth(context) * 4 / 5;
        int height = BCWPrivacy.getInstance().getDialogHeight();
        height = height > 0 ? height : new Double(ScreenUtils.getScreenHeight(context) / 1.7).intValue();
        alertDialog.getWindow().setLayout(width, height);

        TextView tvContent = inflate.findViewById(R.id.dlg_txt_content);
        TextView tvSure = inflate.findViewById(R.id.dlg_text_sure);
        TextView tvCancel = inflate.findViewById(R.id.dlg_text_cancel);

        // The button background from the layout must be a GradientDrawable; the cast would throw
        // otherwise.
        GradientDrawable textviewBg = (GradientDrawable) tvSure.getBackground();
        textviewBg.setColor(BCWPrivacy.getInstance().getStyleColor());
        tvSure.setBackground(textviewBg);

        // {projectName} is replaced only in the content string, so the two link strings must not
        // contain the placeholder, or they would not be found in it.
        String agreementContent = StringUtils.getString(R.string.bcwprivacy_privacy_content);
        String userAgreement = StringUtils.getString(R.string.bcwprivacy_privacy_content_protocol);
        String privacyPolicy = StringUtils.getString(R.string.bcwprivacy_privacy_content_privacy);
        agreementContent = replaceProjectName(agreementContent);
        // Each link's range comes from searching the full message for the link text, and only the
        // first occurrence counts. If a link string is missing, indexOf gives -1 and setSpan below
        // throws.
        int indexOfUserAgreement = agreementContent.indexOf(userAgreement);
        int indexOfPrivacyPolicy = agreementContent.indexOf(privacyPolicy);
        int userAgreementLastIndex = indexOfUserAgreement + userAgreement.length();
        int privacyPolicyLastIndex = indexOfPrivacyPolicy + privacyPolicy.length();

        SpannableStringBuilder style = new SpannableStringBuilder(agreementContent);
        //点击文字时跳转到webview
        ClickableSpan userAgreeLinkSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = getWebViewIntent(context);
                intent.putExtra("KEY_URL_TYPE", BCWPrivacyUrlType.BCWUserAgreementUrl);
                context.startActivity(intent);
            }
        };
        ClickableSpan privacyLinkSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = getWebViewIntent(context);
                intent.putExtra("KEY_URL_TYPE", BCWPrivacyUrlType.BCWPrivacyUrl);
                context.startActivity(intent);
            }
        };
        style.setSpan(userAgreeLinkSpan, indexOfUserAgreement, userAgreementLastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(privacyLinkSpan, indexOfPrivacyPolicy, privacyPolicyLastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //去掉上面ClickableSpan的下划线
        style.setSpan(new NoUnderlineSpan(), 0, style.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //设置指定文字颜色，必须放在ClickableSpan下面，不然颜色会被覆盖
        style.setSpan(new ForegroundColorSpan(BCWPrivacy.getInstance().getStyleColor()), indexOfUserAgreement, userAgreementLastIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new ForegroundColorSpan(BCWPrivacy.getInstance().getStyleColor()), indexOfPrivacyPolicy, privacyPolicyLastIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        //使链接文字可以点击
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(style);

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is stored first. The version fetch is then started with a null
                // callback, so the server's current versions are saved as the baseline without
                // showing an update dialog.
                AppUtil.saveAuth(context, true);
                BCWDialogUtil.getPrivacyVersion(context, null);
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                if (callback != null) {
                    callback.onAgree();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disagreeing records false and informs the callback before the app is exited, so
                // the callback runs first.
                AppUtil.saveAuth(context, false);
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                if (callback != null) {
                    callback.onDisagree();
                }
                AppUtils.exitApp();
            }
        });
        // Together with setCanceledOnTouchOutside(false) below, this leaves the two buttons as the
        // only way to close the dialog.
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                         @Override
                                         public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                                             // Only a back event with repeat count 0 is consumed;
                                             // repeated events from a held key fall through to
                                             // default handling.
                                             if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                                                 return true;//拦截返回键，弹框不可关闭
                                             } else {
                                                 return false;
                                             }
                                         }
                                     }
        );
        alertDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * There are three outcomes, checked in order. An already granted permission reports success at
     * once. One whose explanation was accepted before (the flag saved in onOk) goes straight to
     * the settings prompt. Anything else gets the explanation dialog.
     */
    public static void showGetPermissionDialog(Context context, final BCWPermission permission, final PermissionDialogCallback callback) {
        if (isGranted(permission)) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        if (AppUtil.isAuthPermission(context, permission)) {
            showNotAllowPermissionDialog(context, permission, callback);
            return;
        }

        // Starts empty, so a permission with no matching branch still shows the shared agreement
        // line.
        String msgInfo = "";

        // The same permission chain appears in getPermissionStr and showNotAllowPermissionDialog,
        // so a new BCWPermission needs a branch in all three.
        if (permission == BCWPermission.Camera) {
            msgInfo = StringUtils.getString(R.string.bcwprivacy_camera_permission_content);
        } else if (permission == BCWPermission.Mic) {
            msgInfo = StringUtils.getString(R.string.bcwprivacy_audio_permission_content);
        } else if (permission == BCWPermission.LocationForWifi) {
            msgInfo = StringUtils.getString(R.string.bcwprivacy_location_for_wifi_permission_content);
        } else if (permission == BCWPermission.LocationForMap) {
            msgInfo = StringUtils.getString(R.string.bcwprivacy_location_for_map_permission_content);
        } else if (permission == BCWPermission.Storage) {
            msgInfo = StringUtils.getString(R.string.bcwprivacy_storage_permission_content);
        } else if(permission == BCWPermission.PHONE) {
            msgInfo = StringUtils.getString(R.string.bcwprivacy_phone_permission_content);
        } else if(permission == BCWPermission.CALL_PHONE) {
            msgInfo = StringUtils.getString(R.string.bcwprivacy_call_phone_permission_content);
        } else if (permission == BCWPermission.StorageAndCamera) {
            msgInfo = StringUtils.getString(R.string.bcwprivacy_storage_and_camera_permission_content);
        }

        // The placeholder is replaced before the agreement line is appended, so only the
        // permission-specific text gets the app name.
        msgInfo = replaceProjectName(msgInfo);

        msgInfo = msgInfo + "\n" + StringUtils.getString(R.string.bcwprivacy_get_permission_agreement_and_privacy);

        BCWPermissionGetDialog bcwPermissionGetDialog = new BCWPermissionGetDialog(context, new BCWPermissionGetDialog.DialogListener() {
            @Override
            public void onOk() {
                // The flag is saved before the request. A later call for the same permission that
                // is still not granted therefore shows the settings dialog instead of this
                // explanation.
                AppUtil.setAuthPermission(context, permission, true);
                requestPermission(context, permission, callback);
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onFailed();
                }
            }

            @Override
            public void onClickPrivate() {
                Intent intent = getWebViewIntent(context);
                intent.putExtra("KEY_URL_TYPE", BCWPrivacyUrlType.BCWPrivacyUrl);
                context.startActivity(intent);
            }

            @Override
            public void onClickUserAgreement() {
                Intent intent = getWebViewIntent(context);
                intent.putExtra("KEY_URL_TYPE", BCWPrivacyUrlType.BCWUserAgreementUrl);
                context.startActivity(intent);
            }

        }, msgInfo);
        bcwPermissionGetDialog.show();
    }

    /**
     * Maps each BCWPermission to the names handed to PermissionUtils: short names such as "CAMERA"
     * or "STORAGE" for some, full Manifest permission strings for others. An unmatched or null
     * permission yields null.
     */
    private static String[] getPermissionStr(BCWPermission permission) {
        String[] permissiontr = null;
        if (permission == BCWPermission.Camera) {
            permissiontr = new String[]{"CAMERA"};
        } else if (permission == BCWPermission.Mic) {
            permissiontr = new String[]{"MICROPHONE"};
        } else if (permission == BCWPermission.LocationForWifi) {
            permissiontr = new String[]{"LOCATION"};
        } else if (permission == BCWPermission.LocationForMap) {
            permissiontr = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        } else if (permission == BCWPermission.Storage) {
            permissiontr = new String[]{"STORAGE"};
        } else if(permission == BCWPermission.PHONE) {
            permissiontr = new String[]{Manifest.permission.READ_PHONE_STATE};
        } else if(permission == BCWPermission.CALL_PHONE) {
            permissiontr = new String[]{Manifest.permission.CALL_PHONE};
        } else if (permission == BCWPermission.StorageAndCamera) {
            permissiontr = new String[]{"STORAGE", "CAMERA"};
        }
        return permissiontr;
    }

    /**
     * Asks PermissionUtils about the names mapped for this permission; StorageAndCamera passes
     * both storage and camera.
     */
    public static boolean isGranted(BCWPermission permission){
        return PermissionUtils.isGranted(getPermissionStr(permission));
    }

    /**
     * PermissionUtils reports the result: onSuccess when granted, onFailed when denied, each only
     * if a callback was given.
     */
    private static void requestPermission(Context context, BCWPermission permission, PermissionDialogCallback callback) {
        PermissionUtils.permission(getPermissionStr(permission))
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onDenied() {
                        if (callback != null) {
                            callback.onFailed();
                        }
                    }

                }).request();
    }

    /**
     * Shown for a permission whose explanation was accepted earlier but that is still not granted.
     * OK opens the app's system settings page, and Cancel reports failure.
     */
    private static void showNotAllowPermissionDialog(Context context,  BCWPermission permission, final PermissionDialogCallback callback) {
        String title = StringUtils.getString(R.string.bcwprivacy_get_permission_request);
        String msgInfo = "";
        if (permission == BCWPermission.Camera) {
            msgInfo = StringUtils.getString(R.string.bcwprivacy_camera_permission_request);
        } else if (permission == BCWPermission.Mic) {
            msgInfo = StringUtils.getString(R.string.bcwprivacy_audio_permission_request);
        } else if (permission == BCWPermission.LocationForWifi) {
            msgInfo = StringUtils.getString(R.string.bcwprivacy_location_for_wifi_permission_request);
        } else if (permission == BCWPermission.LocationForMap) {
            msgInfo = StringUtils.getString(R.string.bcwprivacy_location_for_map_permission_request);
        } else if (permission == BCWPermission.Storage) {
            msgInfo = StringUtils.getString(R.string.bcwprivacy_storage_permission_request);
        } else if(permission == BCWPermission.PHONE) {
            msgInfo = StringUtils.getString(R.string.bcwprivacy_phone_permission_request);
        } else if(permission == BCWPermission.CALL_PHONE) {
            msgInfo = StringUtils.getString(R.string.bcwprivacy_call_phone_permission_request);
        } else if (permission == BCWPermission.StorageAndCamera) {
            msgInfo = StringUtils.getString(R.string.bcwprivacy_storage_and_camera_permission_request);
        }

        BCWAlertDialog bcwAlertDialog = new BCWAlertDialog(context, new BCWAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                jumpSysPermissionView(context);
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onFailed();
                }
            }

        }, title, msgInfo,
                StringUtils.getString(R.string.bcwprivacy_public_cancel),
                StringUtils.getString(R.string.bcwprivacy_permission_setting));
        bcwAlertDialog.show();
    }

    static void jumpSysPermissionView(Context context) {
        // The package: URI opens the details screen for this app specifically.
        Uri packageURI = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        context.startActivity(intent);
    }

    /**
     * Applied over the whole text: it sets the paint to the link color with no underline. The
     * foreground color spans added after it then give the link words the style color.
     */
    static class NoUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }

    /**
     * All four types are updated through separate assignments, not a short-circuit chain. Each
     * call also saves that type's new version, so stopping after the first change would leave
     * later versions unsaved.
     */
    private static void showUpdatePrivacyDialog(final Context context, ArrayList<BCWPrivacyInfo> privacyInfoList, final PrivacyDialogCallback callback ) {

        //填充对应的显示信息对象
        //隐私说明
        boolean isUpdatePrivacy =  AppUtil.updatePrivacyVersionByUrlType(context, BCWPrivacyUrlType.BCWPrivacyUrl, privacyInfoList);

        //用户协议
        boolean isUpdateService =  AppUtil.updatePrivacyVersionByUrlType(context, BCWPrivacyUrlType.BCWUserAgreementUrl, privacyInfoList);

        //第三方sdk使用说明
        boolean isUpdateSDK =  AppUtil.updatePrivacyVersionByUrlType(context, BCWPrivacyUrlType.BCWSDKUrl, privacyInfoList);

        //隐私权限说明
        boolean isUpdatePermission =  AppUtil.updatePrivacyVersionByUrlType(context, BCWPrivacyUrlType.BCWPermissionUrl, privacyInfoList);

        //任意一项有更新即显示
        if (isUpdatePrivacy || isUpdateService || isUpdateSDK || isUpdatePermission) {
            // The four flags tell the dialog which documents changed, e.g. only the privacy flag
            // is true when just that version rose.
            BCWUpdatePermissionDialog dialog = new BCWUpdatePermissionDialog(context, callback);
            dialog.setPolicyUpdate(isUpdatePrivacy);
            dialog.setServiceAgreementUpdate(isUpdateService);
            dialog.setPolicySdkUpdate(isUpdateSDK);
            dialog.setPrivacyPermissionUpdate(isUpdatePermission);

            dialog.show();
        } else {
            // No version rose, so hasAgree is reported and no dialog is shown.
            if (callback != null) {
                callback.hasAgree();
            }
        }
    }

    /**
     * With a callback, a higher server version shows the update dialog, and hasAgree is reported
     * otherwise. With a null callback, as after the first agreement, the versions are only stored.
     * A network failure also ends in hasAgree.
     */
    public static void getPrivacyVersion(Context context, final PrivacyDialogCallback callback) {
        //获取隐私信息
        BCWWebViewModel bcwWebViewModel = new BCWWebViewModel();
        bcwWebViewModel.getPrivacyVersion(context, new BCWWebViewContract.GetPrivateVersionCallback() {
            @Override
            public void onSuccess(ArrayList<BCWPrivacyInfo> privacyInfoList) {
                // The callback decides between showing the update dialog and silently storing
                // versions.
                if (callback != null) {
                    showUpdatePrivacyDialog(context, privacyInfoList, callback);
                } else {
                    // Without a callback, these calls only save the server versions; their results
                    // are ignored.
                    AppUtil.updatePrivacyVersionByUrlType(context, BCWPrivacyUrlType.BCWPrivacyUrl, privacyInfoList);
                    AppUtil.updatePrivacyVersionByUrlType(context, BCWPrivacyUrlType.BCWUserAgreementUrl, privacyInfoList);
                    AppUtil.updatePrivacyVersionByUrlType(context, BCWPrivacyUrlType.BCWSDKUrl, privacyInfoList);
                    AppUtil.updatePrivacyVersionByUrlType(context, BCWPrivacyUrlType.BCWPermissionUrl, privacyInfoList);
                }
            }

            @Override
            public void onFailed() {
                //网络失败，不弹出任何提示框
                if (callback != null) {
                    callback.hasAgree();
                }
            }
        });
    }
}
