/*
 * Carries a success flag and a device id, each tagged with a SetValue key matching its field name.
 */
package com.lanmenex.smartlife.bean;

import com.galsania.net.SetValue;

import java.io.Serializable;

public class LinkBean implements Serializable {
    /**
     * Reads false until it is set; the accessors are named isSuccess and setSuccess.
     */
    @SetValue("isSuccess")
    private boolean isSuccess;
    @SetValue("device_id")
    private String device_id;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
