package com.lanmenex.smartlife.util;

/**
 * Guards against double taps.
 */
public class ClickUtils {

    private static final long MIN_INTERVAL = 1000;
    /**
     * Shared by every caller, so an accepted tap on one button blocks taps on any other for a
     * second.
     */
    private static long lastClick;

    /**
     * true when the tap may go ahead: the last accepted tap was at least a second ago.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClick >= MIN_INTERVAL) {
            lastClick = now;
            return true;
        }
        return false;
    }
}
