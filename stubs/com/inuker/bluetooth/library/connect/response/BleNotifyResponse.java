package com.inuker.bluetooth.library.connect.response;

import java.util.UUID;

/** Stand-in for Android-BluetoothKit's BleNotifyResponse (library not served). */
public interface BleNotifyResponse {
    void onNotify(UUID service, UUID character, byte[] value);

    void onResponse(int code);
}
