package com.lanmenex.smartlife.ble;

/**
 * A Wi-Fi module that took the network over BLE: its BLE address and the device id it reported.
 */
public class LinkedModule {
    /**
     * Both values are kept as given; a null one prints as "null" in toString.
     */
    private final String mac;
    private final String id;

    public LinkedModule(String mac, String id) {
        this.mac = mac;
        this.id = id;
    }

    @Override
    public String toString() {
        return "LinkedModule{mac=" + mac + ", id=" + id + "}";
    }
}
