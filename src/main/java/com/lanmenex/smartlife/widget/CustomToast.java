package com.lanmenex.smartlife.widget;

import android.os.Looper;
import android.widget.Toast;

import com.lanmenex.smartlife.app.BaseContext;

/**
 * 描    述：自定义Toast
 * 注    意：Looper.prepare ();   Looper.loop ()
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
            Looper.prepare();
            Toast.makeText(BaseContext.appContext, msg, Toast.LENGTH_SHORT).show();
            Looper.loop();
        }
    }
}
