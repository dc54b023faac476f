package com.lanmenex.smartlife.service;

import android.content.Context;

import com.galsania.util.Logger;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Writes an uncaught exception to crash.log in the app's files folder, then hands it on to the system's
 * handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context, because this handler lives as long as the process and
        // must not hold on to an activity.
        this.context = context.getApplicationContext();
        // a second init keeps the system's handler (handing on to itself would never end)
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Opens in append mode, so crash.log collects every crash. A failure to write is only
        // logged, so the crash still reaches the system's handler.
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(context.getFilesDir(), "crash.log"), true))) {
            throwable.printStackTrace(writer);
        } catch (Exception e) {
            Logger.e("crash log not written: " + e);
        }
        // This is null when no handler was set before init, and then the crash stops here.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
