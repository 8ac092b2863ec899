/*
 * Static helpers that store device and video-collection settings in private SharedPreferences
 * files, each written with a blocking commit. A device id is kept in a file named after the user
 * string, with slashes removed, under a key with the same name. Camera data is turned into JSON by
 * one shared Gson and stored by position in "videoCollectionData", which also holds the chosen
 * "level". The default level and the direction each have their own file, and every getter returns
 * a fixed default when nothing has been saved.
 */
package com.mobile.widget.easy7.pt.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mobile.widget.easy7.pt.common.VideoCollectionCameraData;

public class VC_DeviceUtils {
    /**
     * One Gson instance is used by every call to read and write camera data.
     */
    private static Gson gson = new Gson();
    /**
     * 通过规则获取设备ID
     *
     * @param context
     * @param deviceUser
     * @return
     */
    public static String getDeviceId(Context context, String deviceUser) {
        // An empty or null user gives an empty string, which is different from the null returned
        // when a user has no saved id.
        if (TextUtils.isEmpty(deviceUser)) {
            return "";
        }
        // The user string becomes a preference file name, and the platform rejects file names that
        // contain a path separator. For example, "a/b" becomes "ab", so "a/b" and "ab" share one
        // entry.
        if (deviceUser.contains("/")) {
            deviceUser = deviceUser.replace("/", "");
        }
        SharedPreferences sp = context.getSharedPreferences(deviceUser,
                Context.MODE_PRIVATE);
        return sp.getString(deviceUser, null);
    }

    /**
     * 通过规则将设备id保存
     * @param context
     * @param deviceId
     * @param deviceUser
     */
    public static void saveDeviceId(Context context, String deviceId, String deviceUser) {
        if (TextUtils.isEmpty(deviceUser)) {
            return;
        }
        if (deviceUser.contains("/")) {
            deviceUser = deviceUser.replace("/", "");
        }
        SharedPreferences sp = context.getSharedPreferences(deviceUser,
                Context.MODE_PRIVATE);
        // commit writes to disk before returning. The boolean result is not checked.
        sp.edit().putString(deviceUser, deviceId).commit();
    }

    /**
     * 获取摄像机的信息
     *
     * @param context
     * @param pos
     * @return
     */
    public static VideoCollectionCameraData getVideoCollectionData(Context context, int pos) {
        SharedPreferences sp = context.getSharedPreferences(
                "videoCollectionData", Context.MODE_PRIVATE);
        // The position is stored as a decimal string key, for example 3 becomes "3". A missing
        // entry gives "", which Gson reads as null.
        String data=sp.getString(pos + "", "");
        return gson.fromJson(data, VideoCollectionCameraData.class);
    }

    /**
     * 保存摄像机的数据
     *
     * @param context
     * @param pos
     * @param data
     */
    public static void saveVideoCollectionData(Context context, int pos,
                                               VideoCollectionCameraData data) {
        SharedPreferences sp = context.getSharedPreferences(
                "videoCollectionData", Context.MODE_PRIVATE);
        sp.edit().putString(pos + "", gson.toJson(data)).commit();
    }

    /**
     * 保存 选中画面规格
     *
     * @param context
     * @param choose
     */
    public static void saveVideoCollectionSelect(Context context, int choose) {
        SharedPreferences sp = context.getSharedPreferences(
                "videoCollectionData", Context.MODE_PRIVATE);
        // "level" is in the same file as the position keys but does not clash with them, because
        // those keys are always digits, possibly with a minus sign.
        sp.edit().putInt("level", choose).commit();
    }

    /**
     * 读取 选中画面规格
     *
     * @return
     */
    public static int getVideoCollectionSelect(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                "videoCollectionData", Context.MODE_PRIVATE);
        // Returns 2002 if no choice has been saved.
        return sp.getInt("level", 2002);
    }

    /**
     * 保存默认画面规格
     *
     * @param context
     * @param choose
     */
    public static void saveVideoCollectionDefultSelect(Context context, int choose) {
        SharedPreferences sp = context.getSharedPreferences(
                "videoCollectionDefultData", Context.MODE_PRIVATE);
        sp.edit().putInt("level", choose).commit();
    }

    /**
     * 读取默认画面规格
     *
     * @param context
     * @return
     */
    public static int getVideoCollectionDefultSelect(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                "videoCollectionDefultData", Context.MODE_PRIVATE);
        // Returns 3002 if no default has been saved, and is kept apart from the chosen level in
        // its own file.
        return sp.getInt("level", 3002);
    }

    /**
     * 保存翻转方向
     *
     * @param context
     * @param choose
     */
    public static void saveVideoCollectionDirection(Context context, int choose) {
        SharedPreferences sp = context.getSharedPreferences(
                "videoCollectionDirection", Context.MODE_PRIVATE);
        sp.edit().putInt("choose", choose).commit();
    }

    /**
     * 读取翻转方向
     *
     * @param context
     * @return
     */
    public static int getVideoCollectionDirection(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                "videoCollectionDirection", Context.MODE_PRIVATE);
        // Returns 0 if no direction has been saved.
        return sp.getInt("choose", 0);
    }
}
