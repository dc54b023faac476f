package com.inuker.bluetooth.library.connect.response;

import com.inuker.bluetooth.library.model.BleGattProfile;

/** Stand-in for Android-BluetoothKit's BleConnectResponse (library not served). */
public interface BleConnectResponse {
    void onResponse(int code, BleGattProfile profile);
}
