package com.lanmenex.smartlife.bean;

import com.galsania.net.SetValue;

import java.util.List;

/**
 * The devices of one of my homes that I share.
 */
public class ShareListBean extends BaseBean {
    /**
     * The name of the home whose shared devices follow.
     */
    @SetValue("home_name")
    private String home_name;
    @SetValue("devices")
    private List<DeviceInfo> devices;

    public String getHome_name() {
        return home_name;
    }

    public List<DeviceInfo> getDevices() {
        return devices;
    }
}
