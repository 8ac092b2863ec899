/*
 * Stores the user's region edition, China or overseas, in private preferences and infers it from
 * the mobile network country. It also formats the current UI locale as a language tag. All
 * preference access goes through getPreferences, so every method shares one file.
 */
package com.mobile.support.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.mobile.support.common.R;

import java.util.Locale;

/**
 * 国家地区版本与语言环境
 */
public class AreaUtils {

    /**
     * 地区版本：国内
     */
    public static final int AREA_CHINA = 1;
    /**
     * 地区版本：海外
     */
    public static final int AREA_OVERSEAS = 2;

    private static final String PREFERENCES_NAME = "common_area_setting";
    private static final String KEY_AREA = "area";
    private static final String KEY_NOTICE = "area_notice";

    private AreaUtils() {
    }

    /**
     * 保存的地区版本，未设置时为 -1
     */
    public static int getArea(Context context) {
        // -1 means no region has been stored. It matches neither AREA_CHINA nor AREA_OVERSEAS.
        return getPreferences(context).getInt(KEY_AREA, -1);
    }

    public static void setArea(Context context, int area) {
        getPreferences(context).edit().putInt(KEY_AREA, area).apply();
    }

    /**
     * 网络所在地区与保存的地区不同时是否提示用户，默认提示
     */
    public static boolean shouldNotice(Context context) {
        // Returns true when the flag has never been written.
        return getPreferences(context).getBoolean(KEY_NOTICE, true);
    }

    /**
     * 根据当前接入的移动网络所在国家判断地区版本：中国为国内，其他国家为海外，取不到时为 -1
     */
    public static int getAreaByNet(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return -1;
        }
        // Empty when the device is not registered on a mobile network, for example with no SIM.
        // That case yields -1 below.
        String countryIso = telephonyManager.getNetworkCountryIso();
        if (TextUtil.isEmpty(countryIso)) {
            return -1;
        }
        // Example: "CN" or "cn" gives AREA_CHINA and "us" gives AREA_OVERSEAS. The comparison
        // ignores case.
        return "cn".equalsIgnoreCase(countryIso) ? AREA_CHINA : AREA_OVERSEAS;
    }

    /**
     * 地区版本的显示名称
     */
    public static String getNameCNByAreaCode(Context context, int areaCode) {
        // Any code other than 1 or 2, including the -1 "not set" value, falls through to the
        // not-set label.
        switch (areaCode) {
            case AREA_CHINA:
                return context.getString(R.string.common_area_china);
            case AREA_OVERSEAS:
                return context.getString(R.string.common_area_overseas);
            default:
                return context.getString(R.string.common_area_not_set);
        }
    }

    /**
     * 当前语言环境，形如 "zh-CN"、"en-US"；没有国家时只有语言，如 "en"
     */
    @SuppressWarnings("deprecation")
    public static String getLanguageEnv(Context context) {
        Locale locale;
        // On N and later, the first locale of the configured list is the primary one. Older
        // versions expose a single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        if (locale == null) {
            locale = Locale.getDefault();
        }
        // Example: Chinese with country CN gives "zh-CN". English with no country gives just "en".
        String country = locale.getCountry();
        if (TextUtil.isEmpty(country)) {
            return locale.getLanguage();
        }
        return locale.getLanguage() + "-" + country;
    }

    /**
     * Uses the application context, so callers may pass an activity without the preferences
     * keeping it.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
