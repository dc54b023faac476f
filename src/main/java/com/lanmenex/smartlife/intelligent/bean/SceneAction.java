/*
 * A plain holder with no logic: each of its nine fields has a getter and a setter, and the getters
 * return what was set. Unset object fields are null and an unset type is 0.
 */
package com.lanmenex.smartlife.intelligent.bean;

import java.io.Serializable;

/**
 * One rule of a scene: a device property and the value it is set to. Serializable so that the
 * editors can hand it between screens; its fields carry the names of the scene JSON.
 */
public class SceneAction implements Serializable {
    /**
     * SceneConditionSettingActivity puts the device's name here.
     */
    private String name;
    private String property_name_label;
    private String property_name;
    private String property_value;
    /**
     * This is an Integer, so it can stay null when unset, unlike type, which defaults to 0.
     */
    private Integer property_type;
    private String device_id;
    /**
     * SceneConditionSettingActivity fills this with the device's device_type.
     */
    private String product_key;
    /**
     * Serializing this object also serializes device_info, so SceneDeviceInfo has to be
     * Serializable for the Intent extra to work.
     */
    private SceneDeviceInfo device_info;
    /**
     * SceneConditionSettingActivity sets this to 1 for a condition made from a device tap.
     */
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProperty_name_label() {
        return property_name_label;
    }

    public void setProperty_name_label(String property_name_label) {
        this.property_name_label = property_name_label;
    }

    public String getProperty_name() {
        return property_name;
    }

    public void setProperty_name(String property_name) {
        this.property_name = property_name;
    }

    public String getProperty_value() {
        return property_value;
    }

    public void setProperty_value(String property_value) {
        this.property_value = property_value;
    }

    public Integer getProperty_type() {
        return property_type;
    }

    public void setProperty_type(Integer property_type) {
        this.property_type = property_type;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getProduct_key() {
        return product_key;
    }

    public void setProduct_key(String product_key) {
        this.product_key = product_key;
    }

    public SceneDeviceInfo getDevice_info() {
        return device_info;
    }

    public void setDevice_info(SceneDeviceInfo device_info) {
        this.device_info = device_info;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
