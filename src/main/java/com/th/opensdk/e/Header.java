/*
 * Converts between a fixed 32-byte header and its fields. parse reads each field from the offsets
 * noted beside it, and toBytes writes them back in the same order. Only the length and creation
 * time are exposed, so a Header is normally filled by parse before toBytes serializes it again.
 */
package com.th.opensdk.e;

import com.th.opensdk.util.BitUtil;

public class Header {
    private byte magic;// 魔数-0
    private byte flags;// 帧设置-1
    private int length;// 长度-2,3
    private String name;// 名称-4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19
    private long createdAt;// 创建时间错-20,21,22,23
    private long expiresAt;// 过期时间错-24,25,26,27
    private int sequence;// 序列号-28,29
    private int checksum;// 校验和-30,31

    public int getLength() {
        return length;
    }

    public boolean parse(byte[] data) {
        // Any size other than exactly 32 returns false and leaves all fields unchanged.
        if (data.length != 32) return false;
        magic = data[0];
        flags = data[1];
        length = BitUtil.readInt(data, 2, true);
        // The name takes 16 bytes at offset 4. trim drops the zero padding toBytes leaves, so a
        // 5-byte name reads back as 5 characters.
        name = new String(data, 4, 16).trim();
        createdAt = BitUtil.readLong(data, 20, true);
        expiresAt = BitUtil.readLong(data, 24, true);
        sequence = BitUtil.readInt(data, 28, true);
        checksum = BitUtil.readInt(data, 30, true);
        return true;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public byte[] toBytes() {
        byte[] data = new byte[32];
        data[0] = magic;
        data[1] = flags;
        int next = 2;
        byte[] lengthBytes = BitUtil.writeInt(length, true);
        System.arraycopy(lengthBytes, 0, data, next, lengthBytes.length);
        next += lengthBytes.length;
        // name must be non-null, so parse has to run first. next advances a fixed 16 bytes
        // whatever the name's length, keeping createdAt at offset 20.
        byte[] nameBytes = name.getBytes();
        System.arraycopy(nameBytes, 0, data, next, nameBytes.length);
        next += 16;
        byte[] createdAtBytes = BitUtil.writeLong(createdAt, true);
        System.arraycopy(createdAtBytes, 0, data, next, createdAtBytes.length);
        next += createdAtBytes.length;
        byte[] expiresAtBytes = BitUtil.writeLong(expiresAt, true);
        System.arraycopy(expiresAtBytes, 0, data, next, expiresAtBytes.length);
        next += expiresAtBytes.length;
        byte[] sequenceBytes = BitUtil.writeInt(sequence, true);
        System.arraycopy(sequenceBytes, 0, data, next, sequenceBytes.length);
        next += sequenceBytes.length;
        byte[] checksumBytes = BitUtil.writeInt(checksum, true);
        System.arraycopy(checksumBytes, 0, data, next, checksumBytes.length);
        next += checksumBytes.length;
        return data;
    }
}
