/*
 * Sets the static app context, resources and preference helper in onCreate, so they are valid only
 * after the Application has been created. Lifecycle callbacks add each activity to ActivityUtils
 * when it is created and again when it is resumed, and remove it when it is destroyed. A locked
 * list holds the broadcast listeners that screens add and remove. sendBroadcast may be called from
 * any thread and delivers on the main thread.
 */
package com.lanmenex.smartlife.base;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.galsania.net.NetEntity;
import com.lanmenex.smartlife.broadcast.Receiver;
import com.lanmenex.smartlife.util.ActivityUtils;
import com.lanmenex.smartlife.util.SharedPreferUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Application base: keeps the app context, its resources and preferences in statics, tracks the
 * open activities, and carries the in-app broadcast (a NetEntity handed to every registered
 * listener on the main thread).
 */
public abstract class ProjectContext extends Application {

    public static ProjectContext appContext;
    public static Resources resources;
    public static SharedPreferUtils sharedPreferUtils;

    private final List<Receiver.OnBroadcastReceiverListener> receivers = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        resources = getResources();
        sharedPreferUtils = new SharedPreferUtils(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityUtils.getInstanse().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Added again on each resume; whether repeats are kept is decided inside
                // ActivityUtils.
                ActivityUtils.getInstanse().addActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityUtils.getInstanse().removeActivity(activity);
            }
        });
    }

    public void addReceiver(Receiver.OnBroadcastReceiverListener listener) {
        synchronized (receivers) {
            // Null and already-registered listeners are ignored, so each listener is called once
            // per broadcast.
            if (listener != null && !receivers.contains(listener)) {
                receivers.add(listener);
            }
        }
    }

    public void removeReceiver(Receiver.OnBroadcastReceiverListener listener) {
        synchronized (receivers) {
            receivers.remove(listener);
        }
    }

    /**
     * Hands the entity to every registered listener on the main thread.
     */
    public void sendBroadcast(NetEntity netEntity) {
        // Posting to the main looper lets any thread broadcast while the listeners run on the
        // thread that owns the views.
        mainHandler.post(() -> {
            List<Receiver.OnBroadcastReceiverListener> copy;
            synchronized (receivers) {
                // The snapshot is taken when the post runs, not when sendBroadcast is called, so a
                // listener added in between still receives it. It also lets listeners add or
                // remove themselves during delivery without holding the lock or altering the loop.
                copy = new ArrayList<>(receivers);
            }
            for (Receiver.OnBroadcastReceiverListener listener : copy) {
                listener.onDateReceiver(netEntity);
            }
        });
    }
}
