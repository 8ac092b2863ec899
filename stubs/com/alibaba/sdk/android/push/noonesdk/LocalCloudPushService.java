/*
 * Part of the Aliyun mobile push stand-in (see PushServiceFactory): the push service of this
 * device. Nothing is ever pushed to it, so there are no notifications to clear.
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Answers every call locally rather than through the Aliyun push server: register gives back a
 * device id made once from a random UUID and kept in the app's private preferences, and the
 * account, aliases and channel switch are only written there. Each callback is posted to the main
 * looper. Until init has stored the preferences, each call fails with NOT_INITIALISED. setDebug
 * only switches this class's own Log.d output; the log level, icons and sound file path are stored
 * and read nowhere.
 */
final class LocalCloudPushService implements CloudPushService {

    static final String ERROR_NOT_INITIALISED = "NOT_INITIALISED";
    static final String ERROR_BAD_ARGUMENT = "BAD_ARGUMENT";

    private static final String TAG = "CloudPushService";
    private static final String PREFERENCES = "aliyun_push_stand_in";
    private static final String KEY_DEVICE_ID = "deviceId";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_ALIASES = "aliases";
    private static final String KEY_CHANNEL_ON = "channelOn";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // The notification settings are kept for notifications that never arrive here.
    private SharedPreferences preferences;
    private boolean debug;
    private int logLevel;
    private Bitmap largeIcon;
    private int smallIconId;
    private String soundFilePath;

    synchronized void init(Context context, String appKey, String appSecret) {
        if (context == null || TextUtils.isEmpty(appKey)) {
            return;
        }
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    @Override
    public synchronized void register(Context context, CommonCallback callback) {
        if (notInitialised(callback)) {
            return;
        }
        String deviceId = preferences.getString(KEY_DEVICE_ID, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }
        succeed(callback, deviceId);
    }

    @Override
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    @Override
    public void setLogLevel(int level) {
        this.logLevel = level;
    }

    @Override
    public synchronized void bindAccount(String account, CommonCallback callback) {
        if (notInitialised(callback)) {
            return;
        }
        if (TextUtils.isEmpty(account)) {
            fail(callback, ERROR_BAD_ARGUMENT, "account is empty");
            return;
        }
        preferences.edit().putString(KEY_ACCOUNT, account).apply();
        succeed(callback, account);
    }

    @Override
    public synchronized void unbindAccount(CommonCallback callback) {
        if (notInitialised(callback)) {
            return;
        }
        preferences.edit().remove(KEY_ACCOUNT).apply();
        succeed(callback, "");
    }

    @Override
    public synchronized void addAlias(String alias, CommonCallback callback) {
        changeAlias(alias, true, callback);
    }

    @Override
    public synchronized void removeAlias(String alias, CommonCallback callback) {
        changeAlias(alias, false, callback);
    }

    @Override
    public synchronized void turnOnPushChannel(CommonCallback callback) {
        setChannel(true, callback);
    }

    @Override
    public synchronized void turnOffPushChannel(CommonCallback callback) {
        setChannel(false, callback);
    }

    @Override
    public synchronized void checkPushChannelStatus(CommonCallback callback) {
        if (notInitialised(callback)) {
            return;
        }
        succeed(callback, preferences.getBoolean(KEY_CHANNEL_ON, true) ? "on" : "off");
    }

    @Override
    public void clearNotifications() {
        log("no push notification to clear");
    }

    @Override
    public void setNotificationLargeIcon(Bitmap icon) {
        largeIcon = icon;
    }

    @Override
    public void setNotificationSmallIcon(int iconId) {
        smallIconId = iconId;
    }

    @Override
    public void setNotificationSoundFilePath(String path) {
        soundFilePath = path;
    }

    private void changeAlias(String alias, boolean add, CommonCallback callback) {
        if (notInitialised(callback)) {
            return;
        }
        if (TextUtils.isEmpty(alias)) {
            fail(callback, ERROR_BAD_ARGUMENT, "alias is empty");
            return;
        }
        Set<String> aliases = new HashSet<>(preferences.getStringSet(KEY_ALIASES, new HashSet<String>()));
        if (add) {
            aliases.add(alias);
        } else {
            aliases.remove(alias);
        }
        preferences.edit().putStringSet(KEY_ALIASES, aliases).apply();
        succeed(callback, alias);
    }

    private void setChannel(boolean on, CommonCallback callback) {
        if (notInitialised(callback)) {
            return;
        }
        preferences.edit().putBoolean(KEY_CHANNEL_ON, on).apply();
        succeed(callback, on ? "on" : "off");
    }

    private boolean notInitialised(CommonCallback callback) {
        if (preferences != null) {
            return false;
        }
        fail(callback, ERROR_NOT_INITIALISED, "PushServiceFactory.init has not been called");
        return true;
    }

    private void succeed(final CommonCallback callback, final String response) {
        log("success: " + response);
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(response);
                }
            });
        }
    }

    private void fail(final CommonCallback callback, final String code, final String message) {
        log("failed: " + code + " " + message);
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailed(code, message);
                }
            });
        }
    }

    private void log(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }
}
