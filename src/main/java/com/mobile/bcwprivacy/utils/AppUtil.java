/*
 * Keeps the authorization records in SharedPreferences. The global auth flag and the
 * per-permission flags live in the auth_data file, and the last seen version of each privacy
 * document lives in policy_version. Reads fall back to defaults when the context, argument or
 * stored key is missing, and writes use apply(), so they are queued rather than written at once.
 * updatePrivacyVersionByUrlType ties the version methods together: it reads the stored version,
 * overwrites it with the server's, and reports whether the server's was higher.
 */
package com.mobile.bcwprivacy.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.mobile.bcwprivacy.enumeration.BCWPermission;
import com.mobile.bcwprivacy.enumeration.BCWPrivacyUrlType;
import com.mobile.bcwprivacy.network.bean.BCWPrivacyInfo;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;

/**
 * 授权记录类
 */
public class AppUtil {

    /**
     * Preference file shared by the global auth flag and every per-permission flag.
     */
    private static String AUTH_DATA = "auth_data";
    private static String AUTH_TAG = "auth_tag";

    /**
     * 判断是否曾经授权
     */
    public static boolean isAuth(Context context) {
        if (context == null) {
            return false;//默认不授权
        }
        // Returns false until saveAuth has stored a value.
        return context.getSharedPreferences(AUTH_DATA, Context.MODE_PRIVATE).getBoolean(AUTH_TAG, false);
    }

    /**
     * 存储授权记录
     */
    public static void saveAuth(Context context, boolean auth) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(AUTH_DATA, Context.MODE_PRIVATE).edit().putBoolean(AUTH_TAG, auth).apply();
    }

    /**
     * Prefix for per-permission keys; the permission's code is appended to it, so each permission
     * has its own flag in auth_data.
     */
    private static String PERMISSION_KEY = "BCWPermission_";

    /**
     * 判断权限是否授权过
     */
    public static boolean isAuthPermission(Context context, BCWPermission bcwPermission) {
        if (bcwPermission == null || context == null) {
            return false;
        }

        String key = PERMISSION_KEY + bcwPermission.getCode();
        return context.getSharedPreferences(AUTH_DATA, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    /**
     * 存储权限授权记录
     */
    public static void setAuthPermission(Context context, BCWPermission bcwPermission, boolean auth) {
        if (bcwPermission != null && context != null) {
            String key = PERMISSION_KEY + bcwPermission.getCode();
            context.getSharedPreferences(AUTH_DATA, Context.MODE_PRIVATE).edit().putBoolean(key, auth).apply();
        }
    }

    private static String SP_POLICY_VERSION = "policy_version";
    /**
     * Key format: the file name, an underscore, then the type code, so a type with code 2 is
     * stored under "policy_version_2".
     */
    private static String FORMAT_KEY_PRIVACY_VERSION = "%s_%d";//key的格式

    /**
     * 获取本地存储的隐私版本号
     */
    public static int getPrivateVersionByType(Context context, BCWPrivacyUrlType type) {
        // There are two different defaults: 0 when the context or type is null, and -1 when
        // nothing is stored yet. On first use, any server version of 0 or more therefore counts as
        // newer.
        if (context == null || type == null) return 0;
        return context.getSharedPreferences(SP_POLICY_VERSION, Context.MODE_PRIVATE).getInt(String.format(FORMAT_KEY_PRIVACY_VERSION, SP_POLICY_VERSION, type.getCode()), -1);
    }

    /**
     * 保存隐私版本号
     */
    public static void savePolicyVersionByType(Context context, BCWPrivacyUrlType type, int version) {
        // The type must be non-null, since its code builds the key; only a null context is logged
        // and ignored.
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_POLICY_VERSION, Context.MODE_PRIVATE);
        String keyStr = String.format(FORMAT_KEY_PRIVACY_VERSION, SP_POLICY_VERSION, type.getCode());
        sharedPreferences.edit().putInt(keyStr, version).apply();
    }

    /**
     * 更新并记录指定类型隐私的最新版本号
     * @param type 要获取的隐私类型
     * @param privacyInfoList 从服务器获取的隐私信息列表
     * @return true表示需要更新
     */
    public static boolean updatePrivacyVersionByUrlType(Context context, BCWPrivacyUrlType type, ArrayList<BCWPrivacyInfo> privacyInfoList) {
        if (context == null || type == null || privacyInfoList == null) {
            return false;
        }

        int typesSize = privacyInfoList.size();
        // The list is read by position: type code 1 maps to index 0 and code 4 to index 3, so the
        // server entries must be in type-code order. A code outside the list leaves the stored
        // version untouched and returns false.
        int typePosition = type.getCode() - 1;//类型码减1作为列表下标
        if (typePosition >= 0 && typePosition < typesSize) {
            BCWPrivacyInfo bcwPrivacyInfo = privacyInfoList.get(typePosition);
            if (bcwPrivacyInfo == null) {
                return false;
            }
            // The old version must be read before the save, because the save overwrites it. The
            // save happens whether or not the version rose, so a lower server version also
            // replaces the stored one.
            int localVer = AppUtil.getPrivateVersionByType(context, type);
            AppUtil.savePolicyVersionByType(context, type, bcwPrivacyInfo.getVersionCode());

            //服务器返回的版本比本地记录的新，需要提示用户更新版本
            if (localVer < bcwPrivacyInfo.getVersionCode()) {
                return true;
            }
        }
        return false;
    }
}
