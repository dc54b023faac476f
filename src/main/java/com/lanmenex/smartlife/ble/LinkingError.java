package com.lanmenex.smartlife.ble;

/**
 * Why a BLE Wi-Fi provisioning stopped.
 */
public enum LinkingError {
    /**
     * Sent through OnLinkListener.onError; NO_VALID_WIFI_CONNECTION comes before any Bluetooth
     * work starts.
     */
    BLUETOOTH_DISABLED, NO_VALID_WIFI_CONNECTION, BLE_NOT_FOUND, CONNECT_BLE_FAILED, CONFIG_BLE_FAILED, FIND_DEVICE_FAILED
}
