/*
 * Stand-in for the JPush client SDK (cn.jpush.android), a push service this machine cannot reach.
 * It keeps the push switch and the alias of this device in the app's preferences and answers the
 * alias callbacks on the main thread as the service does when it accepts a call. No message ever
 * arrives, so there are no JPush notifications to clear.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class JPushInterface {

    private static final String TAG = "JPushInterface";
    private static final String PREFERENCES = "jpush_stand_in";
    private static final String KEY_STOPPED = "stopped";
    private static final String KEY_ALIAS = "alias";

    private static volatile boolean debugMode;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    /** Sets the alias; the result of a call with a sequence number goes to no callback. */
    public static void setAlias(Context context, int sequence, String alias) {
        storeAlias(context, alias);
    }

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        storeAlias(context, alias);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, null);
                }
            });
        }
    }

    public static void deleteAlias(Context context, int sequence) {
        preferences(context).edit().remove(KEY_ALIAS).apply();
        log("alias deleted");
    }

    public static boolean isPushStopped(Context context) {
        return preferences(context).getBoolean(KEY_STOPPED, false);
    }

    public static void stopPush(Context context) {
        setStopped(context, true);
    }

    public static void resumePush(Context context) {
        setStopped(context, false);
    }

    public static void clearAllNotifications(Context context) {
        log("no push notification to clear");
    }

    private static void setStopped(Context context, boolean stopped) {
        preferences(context).edit().putBoolean(KEY_STOPPED, stopped).apply();
        log(stopped ? "push stopped" : "push resumed");
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private static void storeAlias(Context context, String alias) {
        preferences(context).edit().putString(KEY_ALIAS, alias).apply();
        log("alias set: " + alias);
    }

    private static void log(String message) {
        if (debugMode) {
            Log.d(TAG, message);
        }
    }
}
