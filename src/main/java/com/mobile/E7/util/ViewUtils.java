/*
 * Tells whether an activity is the root of one of the running tasks. It first resolves the class
 * through the package manager, then compares the resolved component with the base activity of each
 * running task. Any exception is caught and the method reports false.
 */
package com.mobile.E7.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class ViewUtils {
    /**
     * 检测Activity是否已经存在 在栈中
     */
    public static boolean isLaunchedActivity(Context context,
                                             Class<?> activityClass) {
        boolean isLaunched = false;
        try {
            Intent intent = new Intent(context, activityClass);
            ComponentName cmpName = intent.resolveActivity(context
                    .getPackageManager());
            if (cmpName != null) { // 说明系统中存在这个activity
                ActivityManager am = (ActivityManager) context
                        .getSystemService(Context.ACTIVITY_SERVICE);
                // Looks at no more than ten tasks. On recent Android versions this call only
                // returns the caller's own tasks.
                @SuppressWarnings("deprecation")
                List<ActivityManager.RunningTaskInfo> taskInfoList = am
                        .getRunningTasks(10);

                for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                    // Only a task's base activity is compared, so an instance sitting above
                    // another root is not detected.
                    if (taskInfo.baseActivity.equals(cmpName)) { // 说明它已经启动了
                        isLaunched = true;
                        break; // 跳出循环，优化效率
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isLaunched;
    }
}
