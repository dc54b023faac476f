/*
 * Groups four public String fields that callers set and read directly, with no accessors or
 * checks.
 */
package com.lanmenex.smartlife.bean;

import java.io.Serializable;

public class GenerateCodeBean implements Serializable {
    public String user_id;
    public String appid;
    public String wifi_name;
    public String wifi_password;
}
