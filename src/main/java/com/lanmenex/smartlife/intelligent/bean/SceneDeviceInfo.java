/*
 * Holds the text shown for one device in a scene: name, icon, id, room, online state and product
 * key. Every field is a String, online included, so callers compare its text rather than test a
 * boolean. Being Serializable with only String fields, a whole instance can be put into an Intent
 * or Bundle extra and read back.
 */
package com.lanmenex.smartlife.intelligent.bean;

import java.io.Serializable;

public class SceneDeviceInfo implements Serializable {
    private String device_name;
    private String device_icon;
    private String device_id;
    private String room_name;
    private String online;
    private String productKey;

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getDevice_icon() {
        return device_icon;
    }

    public void setDevice_icon(String device_icon) {
        this.device_icon = device_icon;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }
}
