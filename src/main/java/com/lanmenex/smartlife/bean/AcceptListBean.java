/*
 * Holds one sharer's nickname and the devices they share with the current user, each field under
 * the key named in its @SetValue annotation.
 */
package com.lanmenex.smartlife.bean;

import com.galsania.net.SetValue;

import java.util.List;

/**
 * The devices one user shares with me.
 */
public class AcceptListBean extends BaseBean {
    @SetValue("nickname")
    private String nickname;
    @SetValue("devices")
    private List<DeviceInfo> devices;

    public String getNickname() {
        return nickname;
    }

    public List<DeviceInfo> getDevices() {
        return devices;
    }
}
