/*
 * Reads the active network from ConnectivityManager and reduces it to three codes: none when there
 * is no active or connected network, Wi-Fi for a Wi-Fi type, and mobile otherwise.
 */
package com.lanmenex.smartlife.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's network state.
 */
public class NetUtil {

    public static final int NETWORK_NONE = -1;
    public static final int NETWORK_MOBILE = 0;
    public static final int NETWORK_WIFI = 1;

    /**
     * NETWORK_NONE, NETWORK_MOBILE or NETWORK_WIFI.
     */
    public static int getNetWorkState(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Any connected type other than Wi-Fi, such as Ethernet, counts as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    public static boolean isNetworkConnected(Context context) {
        return getNetWorkState(context) != NETWORK_NONE;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service reads as no network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
