package com.inuker.bluetooth.library.connect.response;

/** Stand-in for Android-BluetoothKit's BleUnnotifyResponse (library not served). */
public interface BleUnnotifyResponse {
    void onResponse(int code);
}
