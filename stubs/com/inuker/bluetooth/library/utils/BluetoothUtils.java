package com.inuker.bluetooth.library.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/** Stand-in for Android-BluetoothKit's BluetoothUtils (library not served). */
public class BluetoothUtils {
    /**
     * An empty address or no adapter throws here, where the library returns null.
     */
    public static BluetoothDevice getRemoteDevice(String mac) {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
    }
}
