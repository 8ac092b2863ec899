/*
 * Acts as the central entry point for the log library: a lazily created singleton that holds the
 * Application and a BCLLogStrategy, and forwards work to BCLLogInfoManager, BCLCrashManager,
 * BCLLogPrinter and the floating-button manager. init must run first, because the other methods
 * use the stored application and strategy, which stay null until then. startLog and
 * showFloatingButton register a fresh activity lifecycle callback and attach the floating button,
 * while stopLog and hideFloatingButton unregister it and detach the button. The started flag
 * records whether startLog has run more recently than stopLog.
 */
package com.dranonix.bclloglibrary.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dranonix.bclloglibrary.floatingview.BCLLogActivityLifecycleCallbacks;
import com.dranonix.bclloglibrary.floatingview.BCLLogFloatingViewManager;
import com.dranonix.bclloglibrary.loginfo.BCLCrashManager;
import com.dranonix.bclloglibrary.loginfo.BCLLogFileListActivity;
import com.dranonix.bclloglibrary.loginfo.BCLLogInfoManager;
import com.dranonix.bclloglibrary.logprint.BCLLogPrinter;

public class BCLLogReal {
    /**
     * Volatile double-checked singleton; the private constructor leaves getInstance as the only
     * way to obtain it.
     */
    private static volatile BCLLogReal instance = null;

    public static BCLLogReal getInstance() {
        if (instance == null) {
            synchronized (BCLLogReal.class) {
                if (instance == null) {
                    instance = new BCLLogReal();
                }
            }
        }
        return instance;
    }

    private BCLLogReal() {

    }

    /**
     * context 上下文
     */
    private Application application;
    /**
     * 是否开启日志输出功能
     */
    private boolean started;
    /**
     * 回调，负责监听 Activity 生命周期
     */
    private BCLLogActivityLifecycleCallbacks activityLifecycleCallbacks;
    /**
     * 是否显示悬浮按钮
     */
    private boolean showFloatButton;
    /**
     * 日志配置策略
     */
    private BCLLogStrategy strategy;

    /**
     * 初始化 BCLLog 相关信息
     */
    public void init(Application application) {
        // Uses a strategy built with its default settings.
        init(application, new BCLLogStrategy());
    }

    /**
     * 初始化 BCLLog 相关信息
     *
     * @param application 上下文
     * @param strategy    使用策略类设定配置信息
     */
    public void init(Application application, BCLLogStrategy strategy) {
        this.application = application;
        this.strategy = strategy;
        BCLLogInfoManager.getInstance(this.application).setStrategy(strategy);
        BCLLogInfoManager.getInstance(this.application).deleteExpiredLogFiles();
        // The crash manager always receives the crash log directory, but the uncaught-exception
        // handler is installed only when crash logging is enabled in the strategy.
        BCLCrashManager.getInstance().init(strategy.getCrashLogFileDir());
        if (strategy.isEnableCrashLog()) {
            // 初始化异常错误捕获
            BCLCrashManager.getInstance().initExceptionHandler();
        }
    }

    /**
     * 开始监听，默认使用悬浮窗
     */
    public void startLog(Activity activity) {
        startLog(activity, true);
    }

    /**
     * 开始监听日志信息
     *
     * @param activity        activity
     * @param showFloatButton 是否显示日志悬浮按钮
     */
    public void startLog(Activity activity, boolean showFloatButton) {
        BCLLogInfoManager.getInstance(application).start();
        // The flag is sticky: a later call with false keeps an earlier true, and only stopLog or
        // hideFloatingButton reset it.
        this.showFloatButton = this.showFloatButton || showFloatButton;
        if (showFloatButton) {
            // 如果开启了悬浮窗功能，则初始化悬浮窗相关信息
            if (activityLifecycleCallbacks != null) {
                application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
            }
            // 创建活动周期回调监听器
            activityLifecycleCallbacks = new BCLLogActivityLifecycleCallbacks();
            application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
            // 打开悬浮窗
            BCLLogFloatingViewManager.get().attach(activity);
        }
        // Set whether or not the button is shown.
        started = true;
    }

    /**
     * 停止日志监听并清理悬浮窗资源
     */
    public void stopLog(Activity activity) {
        BCLLogInfoManager.getInstance(application).stop();
        // Button cleanup runs only if a button was set up; the info manager is stopped and started
        // is cleared in every case.
        if (this.showFloatButton && activityLifecycleCallbacks != null) {
            application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
            // 移除悬浮窗
            BCLLogFloatingViewManager.get().detach(activity);
            activityLifecycleCallbacks = null;
            this.showFloatButton = false;
        }
        started = false;
    }

    /**
     * 显示悬浮按钮。如果 {@link #startLog} 方法中参数指定为显示悬浮窗，则无需调用这个方法
     */
    public void showFloatingButton(Activity activity) {
        // A null activity is ignored because the button is attached to it.
        if (activity == null) {
            return;
        }
        this.showFloatButton = true;
        // 创建活动周期回调监听器
        if (activityLifecycleCallbacks != null) {
            application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
        activityLifecycleCallbacks = new BCLLogActivityLifecycleCallbacks();
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        // 打开悬浮窗
        BCLLogFloatingViewManager.get().attach(activity);
    }

    /**
     * 移除悬浮按钮
     */
    public void hideFloatingButton(Activity activity) {
        if (activity == null) {
            return;
        }
        if (this.showFloatButton && activityLifecycleCallbacks != null) {
            application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
            // 移除悬浮窗
            BCLLogFloatingViewManager.get().detach(activity);
            activityLifecycleCallbacks = null;
            this.showFloatButton = false;
        }
    }

    /**
     * 判断日志输出是否开始
     */
    public boolean isStarted() {
        return started;
    }

    /**
     * 打开日志文件列表查看界面
     *
     * @param activity 为空时使用 application 以新任务方式启动
     */
    public void openLogFileListPage(Activity activity) {
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, which
        // the application branch sets.
        if (activity != null) {
            Intent intent = new Intent(activity, BCLLogFileListActivity.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(application, BCLLogFileListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        }
    }

    /**
     * 清除本地的所有日志
     */
    public void clearAllLogFile() {
        BCLLogInfoManager.getInstance(application).deleteAllLogFiles();
    }

    /**
     * 启用日志颜色
     */
    public void enableLogColor() {
        // These setters only change fields on the shared strategy object, which exists only after
        // init has run.
        strategy.setEnableLogColor(true);
    }

    /**
     * 禁用日志颜色
     */
    public void disableLogColor() {
        strategy.setEnableLogColor(false);
    }

    /**
     * 设定写入文件及打印的日志等级
     *
     * @param level 日志等级
     */
    public void setLogPrintLevel(int level) {
        strategy.setLogLevelToPrint(level);
        // The level is also pushed to BCLLogPrinter directly, unlike the other setters, which only
        // update the strategy.
        BCLLogPrinter.setLevelToPrint(level);
    }

    /**
     * 设置悬浮窗最大显示行数
     */
    public void setMaxLinesToShow(int maxLines) {
        strategy.setMaxLinesToShow(maxLines);
    }

    /**
     * 设置日志保留天数
     */
    public void setLogFileRetentionDays(int retentionDays) {
        strategy.setLogFileRetentionDays(retentionDays);
    }

    /**
     * 设定日志文件分割策略
     *
     * @param type LogFileSplitType：策略类型
     */
    public void setLogFileSplitType(BCLLogStrategy.LogFileSplitType type) {
        strategy.setLogFileSplitType(type);
    }

    /**
     * 设定日志文件的最大值
     */
    public void setLogFileMaxLength(long maxLength) {
        strategy.setLogFileMaxLength(maxLength);
    }

    /**
     * 设定日志文件保存目录，并通知日志管理类更新配置
     */
    public void setLogFileDir(String dirPath) {
        strategy.setLogFileDir(dirPath);
        // The info manager is notified through onSetStrategy only here; the other strategy setters
        // do not call it.
        BCLLogInfoManager.getInstance(application).onSetStrategy();
    }

    /**
     * 外部获取日志配置策略，获得内部的配置项目，如崩溃日志位置
     */
    public BCLLogStrategy getStrategy() {
        return strategy;
    }
}
