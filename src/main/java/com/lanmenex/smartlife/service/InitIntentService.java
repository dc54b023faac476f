package com.lanmenex.smartlife.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

/**
 * Start-up work kept off the main thread: prepares the app's picture folder (photos taken and
 * cropped for the avatar and feedback go there).
 */
public class InitIntentService extends IntentService {

    public InitIntentService() {
        super("InitIntentService");
    }

    /**
     * The work runs on the service's own worker thread, and the service stops itself when it is
     * done.
     */
    public static void start(Context context) {
        context.startService(new Intent(context, InitIntentService.class));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Asking for the folder is enough, because the system creates it when it is missing. The
        // returned path isn't needed.
        getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }
}
