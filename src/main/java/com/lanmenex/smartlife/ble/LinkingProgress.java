package com.lanmenex.smartlife.ble;

/**
 * The steps of a BLE Wi-Fi provisioning.
 */
public enum LinkingProgress {
    /**
     * BleLinker reports them in this order; FIND_DEVICE follows a successful write of the Wi-Fi
     * settings.
     */
    SCAN_BLE, CONNECT_BLE, CONFIG_BLE, FIND_DEVICE
}
