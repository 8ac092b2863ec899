/*
 * Moves the log floating button along with the foreground screen. A resumed activity gets the
 * button attached through BCLLogFloatingViewManager, and a paused one has it removed; the manager
 * holds a single view, so only one screen shows it. The other callbacks do nothing.
 */
package com.dranonix.bclloglibrary.floatingview;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 日志悬浮按钮跟随前台 Activity：显示时挂上，离开时移除
 */
public class BCLLogActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        BCLLogFloatingViewManager.get().attach(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // detach ignores any activity other than the one holding the button, so a late pause
        // cannot strip it from the newly resumed screen.
        BCLLogFloatingViewManager.get().detach(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
