package com.mobile.widget.easy7.pt.utils;

/**
 * Guards against repeated taps.
 */
public class ClickUtils {
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime = 0;

    /**
     * @return true when at least MIN_CLICK_DELAY_TIME ms have passed since the last accepted or
     * refused tap, so the tap may go on; false for a tap that follows too quickly
     */
    public static synchronized boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean allowed = currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME;
        lastClickTime = currentTime;
        return allowed;
    }
}
