package com.inuker.bluetooth.library.search;

import android.text.TextUtils;

/**
 * Stand-in for BluetoothKit's SearchResult: a device found by a search, with its signal and its
 * advertisement. A device without a name is named "NULL"; results are the same device when their
 * addresses are.
 */
public class SearchResult {
    public int rssi;
    public byte[] scanRecord;
    private final String name;
    private final String address;

    public SearchResult(String name, String address, int rssi, byte[] scanRecord) {
        this.name = name;
        this.address = address;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    public String getName() {
        return TextUtils.isEmpty(name) ? "NULL" : name;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SearchResult && address.equals(((SearchResult) o).address);
    }

    @Override
    public int hashCode() {
        return address.hashCode();
    }
}
