package com.inuker.bluetooth.library.connect.listener;

/** Stand-in for Android-BluetoothKit's Bluetooth on/off listener (library not served). */
public abstract class BluetoothStateListener {
    public abstract void onBluetoothStateChanged(boolean openOrClosed);
}
