/*
 * Pairs an ACTION string with a structured ReqAction value; toString nests the value's own
 * toString.
 */
package com.lanmenex.smartlife.bean;

import java.io.Serializable;

public class ReqDevicesBean implements Serializable {
    private String ACTION;
    /**
     * Unlike RequestDeviceBean, VALUE here is a ReqAction object, not a string.
     */
    private ReqAction VALUE;

    /**
     * Leaves both fields null until they are set.
     */
    public ReqDevicesBean() {
    }

    public ReqDevicesBean(String ACTION, ReqAction VALUE) {
        this.ACTION = ACTION;
        this.VALUE = VALUE;
    }

    public String getACTION() {
        return ACTION;
    }

    public void setACTION(String ACTION) {
        this.ACTION = ACTION;
    }

    public ReqAction getVALUE() {
        return VALUE;
    }

    public void setVALUE(ReqAction VALUE) {
        this.VALUE = VALUE;
    }

    @Override
    public String toString() {
        return "ReqDevicesBean{" +
                "ACTION='" + ACTION + '\'' +
                ", VALUE=" + VALUE +
                '}';
    }
}
