/*
 * Asks for the gesture password again when the app comes back after a long pause. Each Activity
 * calls onPause and onResume on its own bridge, and the pause time is static, so a pause in one
 * screen is checked when any screen resumes. Nothing happens unless a pattern is saved.
 */
package com.mobile.support.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Date;

/**
 * 功能描述:手势密码解锁的桥接器
 * 备注:pauseTime为静态变量，多个Activity共用
 */
public class RegeisterUnlockBridge {
    private Activity baseActivity;
    /**
     * -1 means no pause is recorded; shared by all bridge instances.
     */
    static private long pauseTime = -1;
    public RegeisterUnlockBridge(Activity activity){
        baseActivity = activity;
    }

    public void onPause() {
        // Each pause overwrites the previous time, so only the latest pause counts.
        pauseTime = new Date().getTime();
    }

    public void onResume() {
        // 1. 未开启手势密码 => 直接返回
        if(!isGesturePasswordSet()){
            return;
        }
        /**
         *  2. 未记录暂停时间 => 直接返回
         *  3. 暂停大于10分钟 => 跳转手势密码页面
         *  4. 无论是否跳转，都重置暂停时间
         */
        if(pauseTime == -1){
            return;
        }else{
            Date currentDate = new Date();
            // The limit is 10 * 60 * 1000 = 600000 ms; a pause 601000 ms ago opens the lock
            // screen, one 300000 ms ago does not.
            if(currentDate.getTime() - pauseTime >10 * 60 * 1000){
                pauseTime=-1;
                ARouter.getInstance().build(ARouterURLS.EASY7_GESTURE_PASSWORD).withString("from","RegeisterUnlockBridge").navigation(baseActivity);
            }else{
                pauseTime = -1;
                return;
            }
        }
    }

    private boolean isGesturePasswordSet() {
        // 判断是否设置了手势密码
        SharedPreferences mSettings = baseActivity.getSharedPreferences("pattern", Context.MODE_PRIVATE);
        // A missing or empty "pattern" value means no gesture password is set.
        String pattern = mSettings.getString("pattern", "");
        return TextUtils.isEmpty(pattern) ? false : true;
    }
}
