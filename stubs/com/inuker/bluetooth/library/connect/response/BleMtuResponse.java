package com.inuker.bluetooth.library.connect.response;

/** Stand-in for Android-BluetoothKit's BleMtuResponse (library not served). */
public interface BleMtuResponse {
    void onResponse(int code, Integer mtu);
}
