/*
 * Works out the pixel height the system navigation bar takes on screen. navigationBarTakesSpace
 * compares the display's real size with the size the app is given. Only when they differ is the
 * platform dimen navigation_bar_height looked up.
 */
package com.mobile.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

/**
 * 屏幕显示相关
 */
public class DisplayUtil {

    /**
     * Private constructor: the class offers only static methods and is never instantiated.
     */
    private DisplayUtil() {
    }

    /**
     * 导航栏占用屏幕空间时返回导航栏高度（px），否则返回 0
     */
    public static int getNavigationBarHeightIfRoom(Context context) {
        if (!navigationBarTakesSpace(context)) {
            return 0;
        }
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource does not exist, so the result falls back to 0.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 屏幕的真实高度大于应用可用高度时，多出的部分被导航栏占用
     */
    private static boolean navigationBarTakesSpace(Context context) {
        WindowManager windowManager = context instanceof Activity ? ((Activity) context).getWindowManager()
                : (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return false;
        }
        Display display = windowManager.getDefaultDisplay();
        Point realSize = new Point();
        Point size = new Point();
        display.getRealSize(realSize);
        display.getSize(size);
        // Either axis counts, since in landscape the bar can sit at the side and shrink the width
        // instead of the height.
        return realSize.y > size.y || realSize.x > size.x;
    }
}
