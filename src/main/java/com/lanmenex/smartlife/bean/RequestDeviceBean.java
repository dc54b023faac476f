/*
 * Pairs an ACTION string with a plain string VALUE, with plain accessors and a quoted toString.
 */
package com.lanmenex.smartlife.bean;

import java.io.Serializable;

public class RequestDeviceBean implements Serializable {
    private String ACTION;
    /**
     * Holds free text; the structured form lives in ReqDevicesBean.
     */
    private String VALUE;

    public String getACTION() {
        return ACTION;
    }

    public void setACTION(String ACTION) {
        this.ACTION = ACTION;
    }

    public String getVALUE() {
        return VALUE;
    }

    public void setVALUE(String VALUE) {
        this.VALUE = VALUE;
    }

    @Override
    public String toString() {
        return "RequestDeviceBean{" +
                "ACTION='" + ACTION + '\'' +
                ", VALUE='" + VALUE + '\'' +
                '}';
    }


}
