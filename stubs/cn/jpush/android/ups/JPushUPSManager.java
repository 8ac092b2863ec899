/*
 * Stand-in for the JPush unified-push manager (cn.jpush.android.ups.JPushUPSManager), a push
 * service this machine cannot reach. Registration gives this device a token that is kept in the
 * app's preferences and stays the same across calls; turning push on or off sets the switch that
 * JPushInterface reads. Each result comes back on the main thread, return code 0 for success; a
 * registration without an app key is refused.
 */
package cn.jpush.android.ups;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.UUID;

import cn.jpush.android.api.JPushInterface;

public final class JPushUPSManager {

    public static final int ACTION_REGISTER = 0;
    public static final int ACTION_TURN_ON = 1;
    public static final int ACTION_TURN_OFF = 2;

    private static final int CODE_SUCCESS = 0;
    private static final int CODE_NO_APP_KEY = 1;
    private static final String PREFERENCES = "jpush_ups_stand_in";
    private static final String KEY_TOKEN = "token";

    private JPushUPSManager() {
    }

    public static void registerToken(Context context, String appKey, String appSecret, String authority,
                                     final UPSRegisterCallBack callBack) {
        final TokenResult result;
        if (TextUtils.isEmpty(appKey)) {
            result = new TokenResult(null, ACTION_REGISTER, CODE_NO_APP_KEY);
        } else {
            result = new TokenResult(token(context), ACTION_REGISTER, CODE_SUCCESS);
        }
        if (callBack != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onResult(result);
                }
            });
        }
    }

    public static void turnOnPush(Context context, UPSTurnCallBack callBack) {
        turn(context, false, ACTION_TURN_ON, callBack);
    }

    public static void turnOffPush(Context context, UPSTurnCallBack callBack) {
        turn(context, true, ACTION_TURN_OFF, callBack);
    }

    private static void turn(Context context, boolean stopped, int action, final UPSTurnCallBack callBack) {
        if (stopped) {
            JPushInterface.stopPush(context);
        } else {
            JPushInterface.resumePush(context);
        }
        final TokenResult result = new TokenResult(token(context), action, CODE_SUCCESS);
        if (callBack != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onResult(result);
                }
            });
        }
    }

    private static synchronized String token(Context context) {
        SharedPreferences preferences = context.getApplicationContext()
                .getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String token = preferences.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
