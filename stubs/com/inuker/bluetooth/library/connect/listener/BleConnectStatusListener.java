package com.inuker.bluetooth.library.connect.listener;

/** Stand-in for Android-BluetoothKit's connection status listener (library not served). */
public abstract class BleConnectStatusListener {
    public abstract void onConnectStatusChanged(String mac, int status);
}
