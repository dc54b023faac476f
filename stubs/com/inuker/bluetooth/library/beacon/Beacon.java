package com.inuker.bluetooth.library.beacon;

import com.inuker.bluetooth.library.utils.ByteUtils;

import java.util.Arrays;

/**
 * Stand-in for Android-BluetoothKit's Beacon (library not served): a scan record split into its
 * advertising structures (length, type, data).
 */
public class Beacon {
    private final StringBuilder items = new StringBuilder();

    public Beacon(byte[] scanRecord) {
        for (int i = 0; scanRecord != null && i < scanRecord.length && scanRecord[i] > 0; i += scanRecord[i] + 1) {
            int end = Math.min(scanRecord.length, i + 1 + scanRecord[i]);
            items.append(String.format("@Len = %02X, @Type = 0x%02X -> %s\n", scanRecord[i], scanRecord[i + 1],
                    ByteUtils.byteToString(Arrays.copyOfRange(scanRecord, i + 2, end))));
        }
    }

    @Override
    public String toString() {
        return items.toString();
    }
}
