/*
 * Static logging facade. Each e, d, i or a call prints through BCLLogPrinter. When recording has
 * been started in BCLLogReal and the printer allows the level, the line also goes to
 * BCLLogInfoManager for the file and the floating panel. Start and stop first make sure BCLLogReal
 * is initialised, using the app from Utils.getApp, and quietly do nothing if no app is available.
 * The one-argument methods take their tag from the calling class.
 */
package com.dranonix.bclloglibrary.core;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.dranonix.bclloglibrary.loginfo.BCLLogInfoManager;
import com.dranonix.bclloglibrary.logprint.BCLLogPrinter;

/**
 * 日志的静态入口：输出到 logcat，开始记录后同时写入日志文件。开始、停止等操作交给 {@link BCLLogReal}
 */
public class BCLLog {

    private BCLLog() {
    }

    public static void e(String msg) {
        log(Log.ERROR, callerTag(), msg);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    public static void d(String msg) {
        log(Log.DEBUG, callerTag(), msg);
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void i(String msg) {
        log(Log.INFO, callerTag(), msg);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void a(String msg) {
        log(Log.ASSERT, callerTag(), msg);
    }

    public static void a(String tag, String msg) {
        log(Log.ASSERT, tag, msg);
    }

    /**
     * 日志记录是否已开始
     */
    public static boolean isStarted() {
        return BCLLogReal.getInstance().isStarted();
    }

    /**
     * 开始记录日志（没有当前 Activity 时调用），悬浮按钮在下一个显示的界面上出现
     *
     * @param showFloatButton 是否显示日志悬浮按钮
     */
    public static void startLog(boolean showFloatButton) {
        if (ensureInit()) {
            BCLLogReal.getInstance().startLog(null, showFloatButton);
        }
    }

    /**
     * 开始记录日志，并在 activity 上显示悬浮按钮
     */
    public static void startLog(Activity activity) {
        if (ensureInit()) {
            BCLLogReal.getInstance().startLog(activity, true);
        }
    }

    /**
     * 停止记录日志并移除悬浮按钮
     */
    public static void stopLog(Activity activity) {
        if (ensureInit()) {
            BCLLogReal.getInstance().stopLog(activity);
        }
    }

    /**
     * BCLLogReal 未初始化时用当前应用初始化
     */
    private static boolean ensureInit() {
        BCLLogReal real = BCLLogReal.getInstance();
        // A non-null strategy is taken as the sign that init has already run.
        if (real.getStrategy() != null) {
            return true;
        }
        Application application;
        try {
            // Utils.getApp can throw when that utility library was never set up; that case is
            // treated as "cannot initialise".
            application = Utils.getApp();
        } catch (Exception e) {
            return false;
        }
        if (application == null) {
            return false;
        }
        real.init(application);
        return true;
    }

    private static void log(int level, String tag, String msg) {
        // A null message becomes the text "null", so printing and file writing never receive null.
        String text = msg == null ? "null" : msg;
        BCLLogPrinter.print(level, tag, text);
        if (BCLLogReal.getInstance().isStarted() && BCLLogPrinter.isLoggable(level)) {
            // Passing null keeps whatever application the manager already holds.
            BCLLogInfoManager.getInstance(null).addLog(level, tag, text);
        }
    }

    /**
     * 调用者的类名，作为默认标签
     */
    private static String callerTag() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        for (StackTraceElement element : stack) {
            String className = element.getClassName();
            // Frames of this class are skipped, so the first other frame is the real caller; for
            // example, a call from com.example.MainActivity$1 gives the tag "MainActivity".
            if (!className.equals(BCLLog.class.getName())) {
                String simple = className.substring(className.lastIndexOf('.') + 1);
                int inner = simple.indexOf('$');
                return inner > 0 ? simple.substring(0, inner) : simple;
            }
        }
        // Reached only if every frame belongs to this class.
        return "BCLLog";
    }
}
