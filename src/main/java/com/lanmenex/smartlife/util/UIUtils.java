/*
 * Thin wrappers over the application context held by ProjectContext. Toasts go through ToastUtils,
 * so each one replaces the last, and colours and dimensions resolve against the app's resources
 * rather than a screen's.
 */
package com.lanmenex.smartlife.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.lanmenex.smartlife.base.ProjectContext;

/**
 * The app context, its resources and toasts for code without a screen at hand.
 */
public class UIUtils {

    public static Context getAppContext() {
        return ProjectContext.appContext;
    }

    public static void showToast(String message) {
        ToastUtils.showOneToast(message);
    }

    public static void showToast(int resId) {
        ToastUtils.showOneToast(resId);
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(getAppContext(), colorRes);
    }

    public static float getDimension(int dimenRes) {
        // The value comes back in pixels as a float, already scaled by the density.
        return getAppContext().getResources().getDimension(dimenRes);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
