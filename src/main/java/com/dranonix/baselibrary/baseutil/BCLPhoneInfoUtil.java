/*
 * Gives the app a device identifier that stays the same across calls. The first call derives a
 * name-based UUID from ANDROID_ID, or a random UUID when ANDROID_ID is null or empty, and stores
 * it in private preferences. Later calls return the stored value without reading ANDROID_ID again.
 */
package com.dranonix.baselibrary.baseutil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * 手机标识
 */
public class BCLPhoneInfoUtil {

    private static final String PREFERENCES_NAME = "bcl_phone_info";
    private static final String KEY_PHONE_UUID = "phone_uuid";

    private BCLPhoneInfoUtil() {
    }

    /**
     * 新的随机 UUID（32 位十六进制，不含横线）
     */
    public static String getRandomUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 本机的固定标识：由 ANDROID_ID 生成的 UUID，取不到时生成一个随机 UUID 并保存，之后一直使用它
     */
    @SuppressLint("HardwareIds")
    public static String getPhoneUUID(Context context) {
        SharedPreferences preferences = context.getApplicationContext()
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        String saved = preferences.getString(KEY_PHONE_UUID, null);
        // The stored value always wins, so a later change of ANDROID_ID does not change the
        // result.
        if (saved != null) {
            return saved;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // nameUUIDFromBytes is deterministic, so the same ANDROID_ID always gives the same
        // 32-character hex string.
        String uuid = androidId == null || androidId.isEmpty()
                ? getRandomUUID()
                : UUID.nameUUIDFromBytes(androidId.getBytes()).toString().replace("-", "");
        // apply writes in the background, and the value is returned at once.
        preferences.edit().putString(KEY_PHONE_UUID, uuid).apply();
        return uuid;
    }
}
