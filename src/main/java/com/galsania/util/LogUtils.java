/*
 * Gates android.util.Log behind one static flag, on by default, which every method checks before
 * writing. debug, info, error and exception use a fixed tag, while logD and logI take the caller's
 * tag.
 */
package com.galsania.util;

import android.util.Log;

/**
 * 日志工具，可由 MediaControl.setIsShowLog 开关
 */
public class LogUtils {
    private static final String TAG = "GalsaNia";

    private static boolean isShowLog = true;

    public static void setIsShowLog(boolean isShowLog) {
        LogUtils.isShowLog = isShowLog;
    }

    public static void debug(String msg) {
        logD(TAG, msg);
    }

    public static void debug(Exception e) {
        // Logs the exception's toString as the message, with its stack trace attached.
        if (isShowLog)
            Log.d(TAG, String.valueOf(e), e);
    }

    public static void info(String msg) {
        logI(TAG, msg);
    }

    public static void error(String msg) {
        if (isShowLog)
            Log.e(TAG, msg);
    }

    public static void exception(Exception e) {
        // A null exception writes nothing.
        if (isShowLog && e != null)
            Log.e(TAG, String.valueOf(e), e);
    }

    public static void logD(String tag, String msg) {
        if (isShowLog)
            Log.d(tag, msg);
    }

    public static void logI(String tag, String msg) {
        if (isShowLog)
            Log.i(tag, msg);
    }
}
