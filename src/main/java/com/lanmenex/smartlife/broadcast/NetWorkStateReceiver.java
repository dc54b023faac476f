/*
 * Keeps one shared receiver for the system connectivity broadcast and remembers the last known
 * state. Each onReceive re-reads the network and passes the new state to every listener. The
 * in-app NetEntity goes out through ProjectContext only when that state actually flipped.
 */
package com.lanmenex.smartlife.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.galsania.net.NetEntity;
import com.lanmenex.smartlife.base.ProjectContext;
import com.lanmenex.smartlife.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches connectivity: tells its listeners the network state on each change, and sends the
 * in-app broadcast "NetWorkStateSucc" when the network comes back and "NetWorkStateFail" when it
 * goes.
 */
public class NetWorkStateReceiver extends BroadcastReceiver {

    private static final NetWorkStateReceiver instance = new NetWorkStateReceiver();
    private final List<OnNetListener> listeners = new ArrayList<>();
    private boolean connected = true;

    public interface OnNetListener {
        void onNetStatus(boolean netStatus);
    }

    public static NetWorkStateReceiver getInstance() {
        return instance;
    }

    public static void registerReceiver(Context context) {
        // Seeded before registering because the connectivity broadcast is sticky and arrives
        // straight away. With the real state already stored, that first delivery counts as
        // unchanged and sends no in-app broadcast.
        instance.connected = NetUtil.isNetworkConnected(context);
        context.registerReceiver(instance, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void unregisterReceiver(Context context) {
        context.unregisterReceiver(instance);
    }

    public void addListener(OnNetListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public boolean netWorkIsConnected() {
        return connected;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean now = NetUtil.isNetworkConnected(context);
        boolean changed = now != connected;
        connected = now;
        // Loops over a copy so a listener that calls addListener inside its callback does not
        // disturb the iteration.
        for (OnNetListener listener : new ArrayList<>(listeners)) {
            listener.onNetStatus(now);
        }
        // Two disconnect deliveries in a row send "NetWorkStateFail" only once. The broadcast is
        // skipped while ProjectContext.appContext is still null.
        if (changed && ProjectContext.appContext != null) {
            NetEntity netEntity = new NetEntity();
            netEntity.setTaskId(now ? "NetWorkStateSucc" : "NetWorkStateFail");
            ProjectContext.appContext.sendBroadcast(netEntity);
        }
    }
}
