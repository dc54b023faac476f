/*
 * Holds one result record as public String fields that callers set and read directly, with no
 * accessors.
 */
package com.lanmenex.smartlife.bean;

import java.io.Serializable;

public class ResultBean implements Serializable {
    public String share;
    public String type;
    public String device_name;
    public String product_id;
    public String network_photo;
    public String name;
    public String class_id;
    public String show_photo;
    public String permission;
    /**
     * Ids and flags are held as strings too, so numeric use needs a conversion.
     */
    public String device_id;
    public String remark;
    public String template_id;
    public String auth_key;
    public String serial_number;
    public String uuid;
    public String url;
    public String share_nickname;
}
