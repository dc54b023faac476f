package com.lanmenex.smartlife.service;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * One worker thread for slow calls (the camera's P2P link).
 */
public class BackgroundThread {

    private static HandlerThread thread;
    private static Handler handler;

    public static synchronized void post(Runnable runnable) {
        if (handler == null) {
            thread = new HandlerThread("BackgroundThread");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        handler.post(runnable);
    }

    public static synchronized void destroyThread() {
        if (thread != null) {
            thread.quitSafely();
            thread = null;
            handler = null;
        }
    }
}
