package com.mobile.cbgauthkit.ptloginutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the saved platforms of the login screen and the last signed-in user in shared
 * preferences. Entries are matched by their id.
 */
public class PT_LoginUtils {

    private static final String SP_NAME = "pt_login_info";
    private static final String KEY_LOGIN_INFOS = "pt_login_infos";
    private static final String KEY_USER = "pt_user";
    private static final Gson gson = new Gson();

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The saved platforms in the order they were added; an empty list when there are none.
     */
    public static List<PTLoginInfo> getAllPTLoginInfos(Context context) {
        List<PTLoginInfo> list = null;
        if (context != null) {
            String json = getPreferences(context).getString(KEY_LOGIN_INFOS, "");
            if (!TextUtils.isEmpty(json)) {
                try {
                    list = gson.fromJson(json, new TypeToken<ArrayList<PTLoginInfo>>() {
                    }.getType());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
        return list == null ? new ArrayList<PTLoginInfo>() : list;
    }

    /**
     * Replaces the whole saved list.
     */
    public static void savePTLoginInfos(List<PTLoginInfo> list, Context context) {
        if (context == null) {
            return;
        }
        getPreferences(context).edit().putString(KEY_LOGIN_INFOS, gson.toJson(list == null ? new ArrayList<PTLoginInfo>() : list)).commit();
    }

    /**
     * Saves one platform: an entry with the same id is replaced in its place, any other is added
     * at the end.
     */
    public static void addPTLoginInfo(PTLoginInfo info, Context context) {
        if (info == null || context == null) {
            return;
        }
        List<PTLoginInfo> list = getAllPTLoginInfos(context);
        boolean replaced = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null && info.getId() != null && info.getId().equals(list.get(i).getId())) {
                list.set(i, info);
                replaced = true;
                break;
            }
        }
        if (!replaced) {
            list.add(info);
        }
        savePTLoginInfos(list, context);
    }

    /**
     * Removes the saved platforms whose ids are those of the given entries.
     */
    public static void deletePTLogininfos(List<PTLoginInfo> deleted, Context context) {
        if (deleted == null || deleted.isEmpty() || context == null) {
            return;
        }
        List<String> ids = new ArrayList<>();
        for (PTLoginInfo info : deleted) {
            if (info != null) {
                ids.add(info.getId());
            }
        }
        List<PTLoginInfo> list = getAllPTLoginInfos(context);
        List<PTLoginInfo> kept = new ArrayList<>();
        for (PTLoginInfo info : list) {
            if (info != null && !ids.contains(info.getId())) {
                kept.add(info);
            }
        }
        savePTLoginInfos(kept, context);
    }

    public static void saveUserInfo(Context context, PTUser user) {
        if (context == null) {
            return;
        }
        getPreferences(context).edit().putString(KEY_USER, user == null ? "" : gson.toJson(user)).commit();
    }

    /**
     * The last signed-in user, or null when none was saved.
     */
    public static PTUser getUserInfo(Context context) {
        if (context == null) {
            return null;
        }
        String json = getPreferences(context).getString(KEY_USER, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, PTUser.class);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }
}
