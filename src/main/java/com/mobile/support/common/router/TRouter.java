/*
 * Maps route names to activity class names in a static table filled once when the class loads.
 * getIntent looks the name up and builds an explicit intent from the app's package and that class
 * name.
 */
package com.mobile.support.common.router;

import android.content.Context;
import android.content.Intent;

import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 按界面名称打开界面：名称对应到 Activity 的类名，由调用方决定附加的数据。
 * 通过类名而不是类引用建立 Intent，公共模块不依赖各业务模块
 */
public class TRouter {

    /**
     * 主界面
     */
    public static final String MAIN_VIEW = "main_view";
    /**
     * 人脸报警详情
     */
    public static final String FACE_ALARM_DETAIL = "facealarm_detail";

    private static final Map<String, String> ROUTES = new HashMap<>();

    static {
        // Targets are given as plain strings, so a renamed or removed activity is not caught at
        // compile time. Starting the intent then throws ActivityNotFoundException.
        ROUTES.put(MAIN_VIEW, "com.mobile.E7.main.Easy7MainFrameActivity");
        ROUTES.put(FACE_ALARM_DETAIL, "com.mobile.widget.face.main.MfrmFaceAlarmDetailsController");
    }

    private TRouter() {
    }

    /**
     * 名称对应界面的 Intent；未知的名称返回不指向任何界面的空 Intent 并记录日志
     */
    public static Intent getIntent(Context context, String name) {
        Intent intent = new Intent();
        String className = ROUTES.get(name);
        // For an unknown name, returns an intent with no component. Starting it has no target, so
        // callers should register new routes here first.
        if (className == null) {
            BCLLog.e("TRouter: unknown route " + name);
            return intent;
        }
        // Uses this app's own package name, so the target activity must belong to the same
        // application.
        intent.setClassName(context.getPackageName(), className);
        // If the target is already on top of the task, the existing instance receives the intent
        // in onNewIntent instead of a new copy opening.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }
}
