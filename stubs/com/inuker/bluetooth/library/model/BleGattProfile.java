package com.inuker.bluetooth.library.model;

import java.util.List;

/** Stand-in for Android-BluetoothKit's BleGattProfile (library not served): the services a connect discovered. */
public class BleGattProfile {
    private final List<BleGattService> services;

    public BleGattProfile(List<BleGattService> services) {
        this.services = services;
    }

    public List<BleGattService> getServices() {
        return services;
    }

    @Override
    public String toString() {
        return services.toString();
    }
}
