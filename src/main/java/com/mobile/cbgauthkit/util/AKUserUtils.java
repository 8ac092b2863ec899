/*
 * Persists what sign-in returned in private shared preferences, mostly as JSON text made by one
 * shared Gson instance. The user, address, roles, staff structures, menus and permission map share
 * one preferences file. The read and write helpers store a null value as an empty string and
 * report an empty entry as null, so a cleared entry and a never-saved one look the same. The
 * plugins go to a second file as one JSON object keyed by plugin id, and the privacy consent to a
 * third file as a plain boolean. Each public method does nothing, or returns null, an empty value
 * or false, when given a null context.
 */
package com.mobile.cbgauthkit.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.mobile.cbgauthkit.bean.AKMenuInfo;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgauthkit.bean.ProjectControlInfo;
import com.mobile.cbgauthkit.bean.StaffInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores what the platform answered at sign-in in shared preferences: the user, the address as
 * typed in the login form, the plugins, roles, staff structures, menus and permissions.
 */
public class AKUserUtils {

    /**
     * The plugins and the consent flag are kept in the SP_SIGN and SP_AUTH files instead of this
     * one.
     */
    private static final String SP_USER = "ak_user_login";
    private static final String KEY_USER = "user_info";
    private static final String KEY_INPUT_IP = "input_ip";
    private static final String KEY_ROLES = "user_roles";
    private static final String KEY_STAFFS = "staff_infos";
    private static final String KEY_MENUS = "menu_infos";
    private static final String KEY_AUTHS = "auth_map";
    /**
     * SP_SIGN together with KEY_MODELS holds the single plugin entry that putHashMapData
     * overwrites and getHashMapData reads.
     */
    private static final String SP_SIGN = "SIGN";
    private static final String KEY_MODELS = "recognizeUserMap";
    private static final String SP_AUTH = "auth_data";
    private static final String KEY_AUTH = "auth_tag";

    /**
     * Gson instances can be shared between threads, so one instance serves every method here.
     */
    private static final Gson gson = new Gson();

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(SP_USER, Context.MODE_PRIVATE);
    }

    /**
     * The signed-in user, or null when none was saved.
     */
    public static AKUser getUserInfo(Context context) {
        if (context == null) {
            return null;
        }
        String user = getPreferences(context).getString(KEY_USER, "");
        if (TextUtils.isEmpty(user)) {
            return null;
        }
        // A Gson parse error is not caught here and reaches the caller, whereas read catches it
        // and returns null.
        return gson.fromJson(user, AKUser.class);
    }

    public static void saveUserInfo(Context context, AKUser user) {
        if (context == null) {
            return;
        }
        // A null user is stored as an empty string, which getUserInfo then reports as null. commit
        // writes to disk before it returns.
        getPreferences(context).edit().putString(KEY_USER, user == null ? "" : gson.toJson(user)).commit();
    }

    /**
     * The platform address as typed in the login form (a domain name stays a name).
     */
    public static String getInputIp(Context context) {
        if (context == null) {
            return "";
        }
        return getPreferences(context).getString(KEY_INPUT_IP, "");
    }

    public static void saveInputIp(Context context, String ip) {
        if (context == null) {
            return;
        }
        // apply changes the in-memory value at once and writes it to disk in the background.
        getPreferences(context).edit().putString(KEY_INPUT_IP, ip).apply();
    }

    /**
     * The ids of the roles the user holds, or null before the first sign-in.
     */
    public static ArrayList<String> getUserRoles(Context context) {
        // The anonymous TypeToken subclass keeps the full generic type, so Gson builds a list of
        // String rather than of raw objects.
        return read(context, KEY_ROLES, new TypeToken<ArrayList<String>>() {
        });
    }

    public static void saveUserRoles(Context context, ArrayList<String> roles) {
        write(context, KEY_ROLES, roles);
    }

    /**
     * The organisation structures the user belongs to, or null before the first sign-in.
     */
    public static List<StaffInfo.StructureContent> getStaffInfos(Context context) {
        return read(context, KEY_STAFFS, new TypeToken<ArrayList<StaffInfo.StructureContent>>() {
        });
    }

    public static void saveStaffInfos(Context context, List<StaffInfo.StructureContent> staffs) {
        write(context, KEY_STAFFS, staffs);
    }

    public static List<AKMenuInfo> getMenuInfos(Context context) {
        return read(context, KEY_MENUS, new TypeToken<ArrayList<AKMenuInfo>>() {
        });
    }

    public static void saveMenuInfos(Context context, List<AKMenuInfo> menus) {
        write(context, KEY_MENUS, menus);
    }

    public static HashMap<String, Boolean> getAuthMap(Context context) {
        return read(context, KEY_AUTHS, new TypeToken<HashMap<String, Boolean>>() {
        });
    }

    public static void saveAuthMap(Context context, Map<String, Boolean> authMap) {
        write(context, KEY_AUTHS, authMap);
    }

    /**
     * Returns null for a null context, a missing or empty entry, or JSON that Gson cannot turn
     * into the type, and the getters cannot tell these cases apart. Example: after
     * saveUserRoles(context, null) the entry holds "", and getUserRoles then returns null.
     */
    private static <T> T read(Context context, String key, TypeToken<T> type) {
        if (context == null) {
            return null;
        }
        String json = getPreferences(context).getString(key, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, type.getType());
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null value is written as "", which read maps back to null. commit writes synchronously, as
     * in saveUserInfo.
     */
    private static void write(Context context, String key, Object value) {
        if (context == null) {
            return;
        }
        getPreferences(context).edit().putString(key, value == null ? "" : gson.toJson(value)).commit();
    }

    /**
     * Replaces the stored plugins (plugin id to plugin).
     */
    public static <K, V> boolean putHashMapData(Context context, Map<K, V> map) {
        // Replaces the whole plugin entry with map written as one JSON object. If serialising
        // throws, nothing is applied, the old entry stays and false is returned. JSON member names
        // are strings, so getHashMapData reads the keys back as strings whatever K was.
        if (context == null) {
            return false;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(SP_SIGN, Context.MODE_PRIVATE).edit();
        try {
            editor.putString(KEY_MODELS, gson.toJson(map));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        editor.apply();
        return true;
    }

    /**
     * Converts each member of the stored object to typeID one by one. A missing entry gives an
     * empty map, not null. Example: {"a":{…},"b":{…}} gives a map with the keys a and b.
     */
    public static <V> HashMap<String, V> getHashMapData(Context context, Class<V> typeID) {
        HashMap<String, V> resultMap = new HashMap<>();
        if (context == null) {
            return resultMap;
        }
        String strJson = context.getSharedPreferences(SP_SIGN, Context.MODE_PRIVATE).getString(KEY_MODELS, "");
        if (TextUtils.isEmpty(strJson)) {
            return resultMap;
        }
        // The stored text is read as one JSON object whose member names are the plugin ids.
        JsonObject objJson = JsonParser.parseString(strJson).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : objJson.entrySet()) {
            resultMap.put(entry.getKey(), gson.fromJson(entry.getValue(), typeID));
        }
        return resultMap;
    }

    /**
     * The ids of the stored plugins.
     */
    public static List<String> getLocalModels(Context context) {
        // The key set is copied into a new list, so the order follows HashMap iteration and not
        // the order the plugins were saved in.
        return new ArrayList<>(getSuppotModels(context).keySet());
    }

    public static HashMap<String, ProjectControlInfo.ContentBean.MoudleListBean> getSuppotModels(Context context) {
        return getHashMapData(context, ProjectControlInfo.ContentBean.MoudleListBean.class);
    }

    /**
     * Records whether the user agreed to the privacy policy (the same record the privacy dialog
     * keeps).
     */
    public static void saveAuth(Context context, boolean isAuth) {
        if (context == null) {
            return;
        }
        // The consent goes to its own file and not to SP_USER, so it is kept apart from the
        // sign-in data.
        context.getSharedPreferences(SP_AUTH, Context.MODE_PRIVATE).edit().putBoolean(KEY_AUTH, isAuth).apply();
    }

    public static boolean isAuth(Context context) {
        if (context == null) {
            return false;
        }
        // Reads false until saveAuth has stored a value.
        return context.getSharedPreferences(SP_AUTH, Context.MODE_PRIVATE).getBoolean(KEY_AUTH, false);
    }
}
