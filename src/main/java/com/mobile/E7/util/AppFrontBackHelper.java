/*
 * Reports app-wide foreground, background and "all activities gone" events by listening to every
 * activity's lifecycle through the Application. A start counter shared by onActivityStarted and
 * onActivityStopped fires onFront when it goes from 0 to 1, and onBack when it returns to 0. A
 * list of created activities fires onDestory whenever a destroy leaves it empty. register must be
 * called before any of this happens, since it installs both the callbacks and the listener.
 */
package com.mobile.E7.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * app前后台切换监听类
 */
public class AppFrontBackHelper {
    private List<Activity> activityList = new ArrayList<>();
    private OnAppStatusListener mOnAppStatusListener;

    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        // Counts started-minus-stopped activities. For example, A starts (1, onFront), B starts
        // (2), A stops (1, no event), B stops (0, onBack). Switching between activities therefore
        // never reports the app as backgrounded.
        private int activityStartCount = 0;
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            addActivity(activity);
        }
        @Override
        public void onActivityStarted(Activity activity) {
            activityStartCount++;

            if (activityStartCount == 1){
                if (mOnAppStatusListener != null) {
                    mOnAppStatusListener.onFront();
                }
            }
        }
        @Override
        public void onActivityResumed(Activity activity) {

        }
        @Override
        public void onActivityPaused(Activity activity) {

        }
        @Override
        public void onActivityStopped(Activity activity) {
            activityStartCount--;
            if (activityStartCount == 0){
                if (mOnAppStatusListener != null) {
                    mOnAppStatusListener.onBack();
                }
            }
        }
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
        @Override
        public void onActivityDestroyed(Activity activity) {
            removeActivity(activity);
        }
    };

    public void register(Application application,OnAppStatusListener onAppStatusListener) {
        this.mOnAppStatusListener = onAppStatusListener;
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }
    /**
     * Removes the callbacks only. The listener, the counter and the activity list keep their
     * current values.
     */
    public void unRegister(Application application) {
        application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    private void addActivity(Activity activity) {
        // The contains check keeps each activity in the list at most once.
        if(!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }
    private void removeActivity(Activity activity) {
        if(activityList.contains(activity)) {
            activityList.remove(activity);
        }
        // Checked after every destroy, even if the activity was not in the list. An activity
        // created before register is never added, but its destroy still triggers this check.
        if(activityList.size() == 0){
            if (mOnAppStatusListener != null){
                mOnAppStatusListener.onDestory();
            }
        }
    }

    public interface OnAppStatusListener {
        void onFront();
        void onBack();
        void onDestory();
    }
}
