/*
 * Serializable holder for a single power_switch string, with a getter, a setter and a toString
 * that prints the value in quotes.
 */
package com.lanmenex.smartlife.bean;

import java.io.Serializable;

public class ActionBean implements Serializable {

    public String power_switch;

    public String getPower_switch() {
        return power_switch;
    }

    public void setPower_switch(String power_switch) {
        this.power_switch = power_switch;
    }

    @Override
    public String toString() {
        return "ActionBean{" +
                "power_switch='" + power_switch + '\'' +
                '}';
    }
}
