package com.lanmenex.smartlife.widget;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.lanmenex.smartlife.app.BaseContext;

/**
 * 描    述：自定义Toast
 * 注    意：没有 Looper 的线程交给主线程显示
 */

public class CustomToast {

    /**
     * One shared Toast is reused so a new message replaces the current one instead of queueing
     * behind it.
     */
    private static Toast toast;

    public static void toast(String msg) {
        try {
            if (toast != null) {
                toast.setText(msg);
            } else {
                toast = Toast.makeText(BaseContext.appContext, msg, Toast.LENGTH_SHORT);
            }
            toast.show();
        } catch (Exception e) {
            // A thread without a Looper can't show it: the main thread does.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(BaseContext.appContext, msg, Toast.LENGTH_SHORT).show());
        }
    }
}
