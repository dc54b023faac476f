package com.inuker.bluetooth.library.connect.response;

/** Stand-in for Android-BluetoothKit's BleReadResponse (library not served). */
public interface BleReadResponse {
    void onResponse(int code, byte[] data);
}
