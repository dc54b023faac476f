package com.inuker.bluetooth.library.utils;

import java.util.Arrays;

/** Stand-in for Android-BluetoothKit's ByteUtils (library not served): bytes to hex and back. */
public class ByteUtils {
    public static String byteToString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; bytes != null && i < bytes.length; i++) {
            sb.append(String.format("%02X", bytes[i]));
        }
        return sb.toString();
    }

    /** The bytes without the zeros that pad their end. */
    public static byte[] trimLast(byte[] bytes) {
        int end = bytes == null ? 0 : bytes.length;
        while (end > 0 && bytes[end - 1] == 0) {
            end--;
        }
        return bytes == null ? new byte[0] : Arrays.copyOf(bytes, end);
    }

    /** Hex text ("0A1B") to bytes. */
    public static byte[] stringToBytes(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
