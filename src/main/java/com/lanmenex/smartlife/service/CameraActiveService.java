package com.lanmenex.smartlife.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Bound by a camera screen while it stays in use; unbound when the Home key leaves the app.
 */
public class CameraActiveService extends Service {

    private final TimerBinder binder = new TimerBinder();

    public class TimerBinder extends Binder {
        public CameraActiveService getService() {
            return CameraActiveService.this;
        }
    }

    /**
     * Every bind gets the same binder, and the service holds no state of its own, so being bound
     * is all it signals.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
