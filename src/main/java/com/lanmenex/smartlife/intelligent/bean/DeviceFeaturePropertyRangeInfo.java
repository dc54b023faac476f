package com.lanmenex.smartlife.intelligent.bean;

/**
 * Value range of a device property ("specs"): min, max and step as integer text, with its unit.
 */
public class DeviceFeaturePropertyRangeInfo {
    /**
     * Values are kept as the text that was received and are not checked here.
     */
    private String min;
    private String max;
    private String step;
    private String unit;
    private String unit_name;

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    /**
     * unit can be set but not read back. Only unit_name has a getter.
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }
}
