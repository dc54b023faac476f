package com.inuker.bluetooth.library.connect.response;

/** Stand-in for Android-BluetoothKit's BleWriteResponse (library not served). */
public interface BleWriteResponse {
    void onResponse(int code);
}
