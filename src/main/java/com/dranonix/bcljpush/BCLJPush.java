/*
 * Adapts the JPush SDK to the IBCLPush interface as a lazily created singleton. Registration and
 * turning push on or off go through JPushUPSManager. Their asynchronous result is passed to the
 * caller's CommonCallback: the token when the return code is 0, otherwise the result's text.
 * Alias, push-state and notification-clearing calls go straight to JPushInterface and answer
 * synchronously. The notification-styling and per-vendor registration methods do no work and
 * return false, and the account methods leave their callback uncalled.
 */
package com.dranonix.bcljpush;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.ups.JPushUPSManager;
import cn.jpush.android.ups.TokenResult;
import cn.jpush.android.ups.UPSRegisterCallBack;
import cn.jpush.android.ups.UPSTurnCallBack;

import com.dranonix.bclcorepush.CommonCallback;
import com.dranonix.bclcorepush.IBCLPush;

/**
 * 极光推送控制类
 */
public class BCLJPush implements IBCLPush {

    private static final String TAG = "BCLJPush";

    private BCLJPush() {
    }

    /**
     * Volatile so the double-checked read in getInstance sees a fully constructed object when
     * another thread created it.
     */
    private static volatile BCLJPush instance;

    /**
     * The outer null check skips locking once the instance exists; the inner check under the class
     * lock keeps two racing first callers from building two instances.
     */
    public static BCLJPush getInstance() {
        if (instance == null) {
            synchronized (BCLJPush.class) {
                if (instance == null) {
                    instance = new BCLJPush();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPushWithAppKey(Context context,
                                   String appKey,
                                   String jiguang,
                                   String appId,
                                   final CommonCallback commonCallback) {
        // The result arrives later in onResult, so commonCallback must be non-null. A return code
        // of 0 sends the token to onSuccess; any other code passes tokenResult.toString() to
        // onFail.
        JPushUPSManager.registerToken(context, appKey, jiguang, appId, new UPSRegisterCallBack() {
            @Override
            public void onResult(TokenResult tokenResult) {
                Log.d(TAG, tokenResult.getActionType() + tokenResult.getToken() + tokenResult.getReturnCode());
                if (tokenResult.getReturnCode() == 0){
                    commonCallback.onSuccess(tokenResult.getToken());
                }else {
                    commonCallback.onFail( tokenResult.toString());
                }
            }
        });
        // 开启调试模式
        JPushInterface.setDebugMode(true);
    }

    @Override
    public void addAlias(Context context, String revId, CommonCallback callback) {
        // Sequence number 0 is passed for every alias call. The callback below runs right after
        // the request is issued, so its success text does not come from a JPush result.
        JPushInterface.setAlias(context, 0, revId);
        // 添加成功
        callback.onSuccess("添加成功");
    }

    @Override
    public void deleteAlias(Context context, String revId, CommonCallback callback) {
        // As in addAlias, sequence 0 is used and success is reported immediately, not from an SDK
        // result.
        JPushInterface.deleteAlias(context, 0);
        // 删除成功
        callback.onSuccess("删除成功");
    }

    /**
     * Leaves the callback uncalled, so a caller waiting on it receives nothing; unbindAccount
     * behaves the same.
     */
    @Override
    public void bindAccount(String s, CommonCallback callback) {

    }

    @Override
    public void unbindAccount(CommonCallback callback) {

    }

    @Override
    public void turnOnPush(Context context, final CommonCallback commonCallback) {
        // Same result handling as initPushWithAppKey: code 0 reports the token, and anything else
        // reports the result text.
        JPushUPSManager.turnOnPush(context, new UPSTurnCallBack() {
            @Override
            public void onResult(TokenResult tokenResult) {
                Log.d(TAG, tokenResult.getActionType() + tokenResult.getToken() + tokenResult.getReturnCode());
                if (tokenResult.getReturnCode() == 0){
                    commonCallback.onSuccess(tokenResult.getToken());
                }else {
                    commonCallback.onFail(tokenResult.toString());
                }
            }
        });
    }

    @Override
    public void turnOffPush(Context context, final CommonCallback commonCallback) {
        JPushUPSManager.turnOffPush(context, new UPSTurnCallBack() {
            @Override
            public void onResult(TokenResult tokenResult) {
                Log.d(TAG, tokenResult.getActionType() + tokenResult.getToken() + tokenResult.getReturnCode());
                if (tokenResult.getReturnCode() == 0){
                    commonCallback.onSuccess(tokenResult.getToken());
                }else {
                    commonCallback.onFail(tokenResult.toString());
                }
            }
        });
    }

    /**
     * Answers synchronously through onSuccess with either "on" or "off"; onFail is never called
     * here.
     */
    @Override
    public void isPushOn(Context context, CommonCallback callback) {
        // isPushStopped is true while push is stopped, so a true value reports "off".
        boolean isStopped =  JPushInterface.isPushStopped(context);
        // 推送是否关闭
        if(isStopped){
            callback.onSuccess("off");
        }else {
            callback.onSuccess("on");
        }
    }

    /**
     * Does no configuration and always returns false, as do the other notification and per-vendor
     * registration methods below.
     */
    @Override
    public boolean setBasicNotification(int notificationId,int remindType, int statusBarDrawable, boolean isAppInForeground, int notificationFlags, boolean setServerOptionFirst){
        return false;
    }

    @Override
    public boolean setAdvancedNotification(int notificationId,int remindType, int statusBarDrawable, boolean isAppInForeground, int notificationFlags, boolean setServerOptionFirst, int importance,int sound, int vibrate, int lights, int icon){
        return false;
    }

    @Override
    public void setNotificationFeatures(int smallIcon , android.graphics.Bitmap  largeBitmap, String soundAssetPath){

    }

    @Override
    public boolean registerFCM(Context context, String appId, String appKey){
        return false;
    }

    @Override
    public boolean registerHuaWei(Application application){
        return false;
    }

    @Override
    public boolean registerMeiZu(Context context, String appId, String appKey){
        return false;
    }

    @Override
    public boolean registerOppo(Context context, String appKey, String appSecret){
        return false;
    }

    @Override
    public boolean registerVivo(Context context){
        return false;
    }

    @Override
    public boolean registerXiaoMi(Context context, String appId, String appKey){
        return false;
    }

    @Override
    public void clearNotification(Context context) {
       // 清除通知栏
        JPushInterface.clearAllNotifications(context);
    }
}
