package com.lanmenex.smartlife.util;

import android.widget.Toast;

import com.lanmenex.smartlife.base.ProjectContext;

/**
 * One toast at a time: a new message replaces the one still showing.
 */
public class ToastUtils {

    private static Toast toast;

    public static void showOneToast(String message) {
        // Cancelling the toast still showing keeps fast calls from queueing. Each new message then
        // replaces the old one at once.
        if (toast != null) {
            toast.cancel();
        }
        // Uses the application context, so a toast can be shown from code that holds no screen and
        // keeps none alive.
        toast = Toast.makeText(ProjectContext.appContext, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showOneToast(int resId) {
        showOneToast(ProjectContext.appContext.getString(resId));
    }
}
