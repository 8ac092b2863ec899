package com.mobile.opensdk.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobile.opensdk.bean.TDSipInfo;
import com.mobile.wiget.util.L;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Helpers of the open SDK: the SIP server list and the TLS switch kept between runs, the client
 * UUID, time text and ability strings.
 */
public class TDCommon {
    private static final String PREFERENCES = "td_open_sdk";
    private static final String KEY_SIP_LIST = "sip_list";
    private static final String KEY_TLS = "tls_enable";

    private TDCommon() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** The saved SIP servers; an empty list when none are saved or there is no context. */
    public static List<TDSipInfo> getSipList(Context context) {
        if (context == null) {
            return new ArrayList<>();
        }
        String json = preferences(context).getString(KEY_SIP_LIST, null);
        if (json == null) {
            return new ArrayList<>();
        }
        List<TDSipInfo> list = new Gson().fromJson(json, new TypeToken<List<TDSipInfo>>() {
        }.getType());
        return list == null ? new ArrayList<TDSipInfo>() : list;
    }

    public static void setSipConfigs(Context context, List<TDSipInfo> sipConfigs) {
        if (context == null) {
            L.e("context == null");
            return;
        }
        preferences(context).edit().putString(KEY_SIP_LIST, new Gson().toJson(sipConfigs)).apply();
    }

    /** 1 when SIP runs over TLS, 0 when not (the default). */
    public static int getLocalTLSConfig(Context context) {
        if (context == null) {
            return 0;
        }
        return preferences(context).getInt(KEY_TLS, 0);
    }

    public static void setLocalTLSConfig(Context context, int tlsEnable) {
        if (context == null) {
            L.e("context == null");
            return;
        }
        preferences(context).edit().putInt(KEY_TLS, tlsEnable).apply();
    }

    public static String createUUIDString() {
        return UUID.randomUUID().toString();
    }

    /** Milliseconds of "yyyy-MM-dd HH:mm:ss" in local time; 0 when the text does not parse. */
    public static long dateToStamp(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            L.e("dateToStamp: " + time);
            return 0;
        }
    }

    /** The switches of an ability string "1:0:1", one int each; a part that is no number is 0. */
    public static int[] getAblity(String ability) {
        if (ability == null || ability.trim().isEmpty()) {
            return new int[0];
        }
        String[] parts = ability.split(":");
        int[] values = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            try {
                values[i] = Integer.parseInt(parts[i].trim());
            } catch (NumberFormatException e) {
                values[i] = 0;
            }
        }
        return values;
    }
}
