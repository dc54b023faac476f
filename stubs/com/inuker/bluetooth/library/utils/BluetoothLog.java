package com.inuker.bluetooth.library.utils;

import android.util.Log;

/** Stand-in for Android-BluetoothKit's BluetoothLog (library not served). */
public class BluetoothLog {
    public static void v(String msg) {
        Log.v("bluetooth", msg);
    }
}
