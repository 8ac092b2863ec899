/*
 * Started service that waits for a delay and then asks ActivityManager to restart a package. Both
 * the delay in milliseconds and the package name come from the start intent's "Delayed" and
 * "PackageName" extras. A null intent leaves nothing scheduled.
 */
package com.mobile.support.common.base;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

public class killSelfService extends Service {

    private Handler handler;
    /**
     * Static, so the last delay read stays set for later starts in the same process.
     */
    private static long stopDelayed = 2000L;// 延时时间
    private String PackageName;//要杀死的应用包名

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // No extras to read, so no task is scheduled.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        // Falls back to 2000 ms when the extra is missing.
        stopDelayed = intent.getLongExtra("Delayed", 2000L);
        PackageName = intent.getStringExtra("PackageName");
        // A handler created here posts to the main thread, where onStartCommand runs.
        handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

                // The package name read when the task was posted is used, unless a later start
                // overwrites the field first.
                activityManager.restartPackage(PackageName);

            }
        }, stopDelayed);//延时stopDelayed毫秒后杀死


        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
