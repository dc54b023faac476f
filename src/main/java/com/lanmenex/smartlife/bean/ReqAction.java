/*
 * Wraps a single power_switch_1 value tagged with a matching SetValue key.
 */
package com.lanmenex.smartlife.bean;

import com.galsania.net.SetValue;

import java.io.Serializable;

public class ReqAction  implements Serializable {
    @SetValue("power_switch_1")
    public String power_switch_1;

    /**
     * The accessors drop the _1 suffix but read and write power_switch_1 itself.
     */
    public String getPower_switch() {
        return power_switch_1;
    }

    public void setPower_switch(String power_switch) {
        this.power_switch_1 = power_switch;
    }

    @Override
    public String toString() {
        return "ReqAction{" +
                "power_switch_1='" + power_switch_1 + '\'' +
                '}';
    }
}
