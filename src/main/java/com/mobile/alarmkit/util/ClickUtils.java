package com.mobile.alarmkit.util;

/**
 * Guards against repeated taps.
 */
public class ClickUtils {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    /**
     * True when at least a second has passed since the last tap it let through, so the tap may be
     * handled; false for a tap that follows too quickly.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
