/*
 * Holds a discovered device's MAC, UUID and IP. Equality and hash use only the MAC text, so
 * replies with the same MAC count as one device in a set. A null MAC compares as the text null.
 */
package com.galsania.sc.SimpleConfig;

/**
 * 配网或搜索到的设备，以 MAC 地址区分
 */
public class Device {
    private String MAC_ADD;
    private String UUID;
    private String IP;

    public void setMAC_ADD(String MAC_ADD) {
        this.MAC_ADD = MAC_ADD;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Device && String.valueOf(MAC_ADD).equals(String.valueOf(((Device) o).MAC_ADD));
    }

    @Override
    public int hashCode() {
        return String.valueOf(MAC_ADD).hashCode();
    }
}
