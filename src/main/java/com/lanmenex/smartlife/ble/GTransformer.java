package com.lanmenex.smartlife.ble;

/**
 * Byte formatting for BLE payloads.
 */
public class GTransformer {
    /** "0A 1B 2C" */
    public static String bytes2HexStringWithWhitespace(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // A space goes only between bytes; %02X prints 10 as "0A" and -1 as "FF".
            sb.append(sb.length() == 0 ? "" : " ").append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
