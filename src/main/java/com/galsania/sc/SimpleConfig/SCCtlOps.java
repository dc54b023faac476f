/*
 * Builds the discovery request and parses one discovery reply into a Device, using stateless
 * static methods only.
 */
package com.galsania.sc.SimpleConfig;

import java.nio.charset.Charset;

/**
 * 设备发现报文：请求为 [类型, 长度高位, 长度低位, PIN...]；
 * 应答中 MAC 在 3..8，IP 在 12..15，设备名（即 UUID）在 16..79，以 0 结束
 */
public class SCCtlOps {
    private static final byte DISCOVER_REQUEST = 0x00;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static byte[] rtk_sc_gen_discover_packet(String pin) {
        // A null PIN is sent as an empty one, which gives a three-byte packet.
        byte[] pinBytes = pin == null ? new byte[0] : pin.getBytes(UTF_8);
        byte[] packet = new byte[3 + pinBytes.length];
        packet[0] = DISCOVER_REQUEST;
        // The PIN byte length is stored big-endian in two bytes; for example, 5 bytes gives 0x00
        // 0x05.
        packet[1] = (byte) (pinBytes.length >> 8);
        packet[2] = (byte) pinBytes.length;
        System.arraycopy(pinBytes, 0, packet, 3, pinBytes.length);
        return packet;
    }

    public static Device handle_discover_ack(byte[] buf) {
        StringBuilder mac = new StringBuilder();
        for (int i = 3; i <= 8; i++) {
            mac.append(String.format("%02x", buf[i] & 0xff)).append(i < 8 ? ":" : "");
        }
        String ip = (buf[12] & 0xff) + "." + (buf[13] & 0xff) + "." + (buf[14] & 0xff) + "." + (buf[15] & 0xff);
        int end = 16;
        // Stops at the first zero byte or at index 80, so the name is at most 64 bytes. Without a
        // zero, the buffer must reach index 79.
        while (end < 80 && buf[end] != 0) {
            end++;
        }
        Device device = new Device();
        device.setMAC_ADD(mac.toString());
        device.setIP(ip);
        device.setUUID(new String(buf, 16, end - 16, UTF_8));
        return device;
    }
}
