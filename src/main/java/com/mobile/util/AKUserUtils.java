/*
 * Static helpers that keep login and authorization data in three private SharedPreferences files.
 * The user object is stored as Gson JSON in "ak_user_login", a string-keyed module map as one JSON
 * object in "SIGN", and an authorization flag in "auth_data". The module helpers read back
 * whatever putHashMapData last wrote, so each map value must serialize to a JSON object.
 */
package com.mobile.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgauthkit.bean.ProjectControlInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AKUserUtils {
    private static Gson gson = new Gson();

    /**
     * With no saved user the empty default string reaches Gson, which yields null, so callers get
     * null before the first save.
     */
    public static AKUser getUserInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences("ak_user_login", Context.MODE_PRIVATE);
        String user = sp.getString("user_info", "");
        return gson.fromJson(user, AKUser.class);
    }

    public static void saveUserInfo(Context context, AKUser user) {
        SharedPreferences sp = context.getSharedPreferences("ak_user_login", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("user_info", gson.toJson(user));
        // commit writes synchronously, so the user is on disk when this returns, unlike the apply
        // calls used elsewhere.
        editor.commit();
    }

    /**
     * Returns false only if serialization throws; apply is still called, but with nothing put the
     * stored map stays as it was, and the asynchronous write result is never checked.
     */
    public static <K, V> boolean putHashMapData(Context context, Map<K, V> map) {
        SharedPreferences.Editor editor = context.getSharedPreferences("SIGN", Context.MODE_PRIVATE).edit();
        boolean putSuccess = true;
        try {
            Gson gson = new Gson();
            String strJson = gson.toJson(map);
            editor.putString("recognizeUserMap", strJson);
        } catch (Exception e) {
            e.printStackTrace();
            putSuccess = false;
        }
        editor.apply();
        return putSuccess;
    }

    public static <V> HashMap<String, V> getHashMapData(Context context, Class<V> typeID) {
        SharedPreferences sp = context.getSharedPreferences("SIGN", Context.MODE_PRIVATE);
        String strJson = sp.getString("recognizeUserMap", "");
        // An empty map, never null, is returned when nothing has been stored.
        HashMap<String, V> resultMap = new HashMap<String, V>();
        // nothing stored yet
        if (strJson == null || strJson.isEmpty()) {
            return resultMap;
        }
        JsonParser jparse = new JsonParser();
        // The stored text must be a JSON object whose values are themselves objects; a primitive
        // or array value fails the cast below with ClassCastException.
        JsonObject objJson = jparse.parse(strJson).getAsJsonObject();
        Set<Map.Entry<String, JsonElement>> entrySet = objJson.entrySet();
        Gson gson = new Gson();
        Iterator<Map.Entry<String, JsonElement>> iter = entrySet.iterator();
        while (iter.hasNext()) {
            Map.Entry<String, JsonElement> entry = iter.next();
            resultMap.put(entry.getKey(), gson.fromJson((JsonObject) entry.getValue(), typeID));
        }
        return resultMap;
    }

    public static List<String> getLocalModels(Context context) {
        List<String> data = new ArrayList<>();
        HashMap<String, ProjectControlInfo.ContentBean.MoudleListBean> hashMapData = getHashMapData(context, ProjectControlInfo.ContentBean.MoudleListBean.class);
        if (hashMapData == null) return null;
        // Module names come out in HashMap key order, not the order they were saved.
        Set<String> strings = hashMapData.keySet();
        data.addAll(strings);
        return data;
    }

    public static HashMap<String, ProjectControlInfo.ContentBean.MoudleListBean> getSuppotModels(Context context) {
        return getHashMapData(context, ProjectControlInfo.ContentBean.MoudleListBean.class);
    }

    public static void saveAuth(Context context, boolean isAuth) {
        SharedPreferences auth_data = context.getSharedPreferences("auth_data", Context.MODE_PRIVATE);
        // The flag reads as false until it is first saved.
        auth_data.edit().putBoolean("auth_tag", isAuth).apply();
    }

    public static boolean isAuth(Context context) {
        SharedPreferences auth_data = context.getSharedPreferences("auth_data", Context.MODE_PRIVATE);
        return auth_data.getBoolean("auth_tag", false);
    }

}
