package com.lanmenex.smartlife.service;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * One worker thread for slow calls (the camera's P2P link).
 */
public class BackgroundThread {

    /**
     * Both fields are null before the first post and after destroyThread. They change only inside
     * the synchronized methods.
     */
    private static HandlerThread thread;
    private static Handler handler;

    public static synchronized void post(Runnable runnable) {
        // a thread ended by an uncaught exception takes no more calls: a new one is started
        if (handler == null || !thread.isAlive()) {
            thread = new HandlerThread("BackgroundThread");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        handler.post(runnable);
    }

    public static synchronized void destroyThread() {
        if (thread != null) {
            // quitSafely still runs the tasks already due and drops later ones. The next post
            // starts a fresh thread.
            thread.quitSafely();
            thread = null;
            handler = null;
        }
    }
}
