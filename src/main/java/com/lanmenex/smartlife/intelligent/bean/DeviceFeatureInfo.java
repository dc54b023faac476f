/*
 * Holds the data for one device function, with no checks in its accessors: an id, names, a slug, a
 * description, type codes, a nested TransferType with a title and mode, and two loose maps. Fields
 * stay null or zero until set. getFeatureRangeInfo is its only method that is not a getter or
 * setter, and it copies the range entries of specs into a DeviceFeaturePropertyRangeInfo.
 */
package com.lanmenex.smartlife.intelligent.bean;

import java.util.Map;

public class DeviceFeatureInfo {
    private int func_id;
    private String name;
    private String name_en;
    private String slug;
    private String desp;
    private int func_type;
    private int data_type;
    private TransferType transfer_type;
    /**
     * Loosely typed map; getFeatureRangeInfo reads only the keys min, max, step, unit and
     * unit_name from it.
     */
    private Map<String, Object> specs;
    private Map<String, String> scene_describe;

    /**
     * Inner and not static, so each instance is tied to an enclosing DeviceFeatureInfo and must be
     * created through one.
     */
    public class TransferType {
        private String title;
        private int mode;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }
    }

    public int getFunc_id() {
        return func_id;
    }

    public void setFunc_id(int func_id) {
        this.func_id = func_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public int getFunc_type() {
        return func_type;
    }

    public void setFunc_type(int func_type) {
        this.func_type = func_type;
    }

    public int getData_type() {
        return data_type;
    }

    public void setData_type(int data_type) {
        this.data_type = data_type;
    }

    public TransferType getTransfer_type() {
        return transfer_type;
    }

    public void setTransfer_type(TransferType transfer_type) {
        this.transfer_type = transfer_type;
    }

    public Map<String, Object> getSpecs() {
        return specs;
    }

    public void setSpecs(Map<String, Object> specs) {
        this.specs = specs;
    }

    public Map<String, String> getScene_describe() {
        return scene_describe;
    }

    public void setScene_describe(Map<String, String> scene_describe) {
        this.scene_describe = scene_describe;
    }

    public String getDesp() {
        return desp;
    }

    public void setDesp(String desp) {
        this.desp = desp;
    }

    public DeviceFeaturePropertyRangeInfo getFeatureRangeInfo() {
        // With no specs there is no range at all, so callers must handle a null result.
        if (specs == null) {
            return null;
        }
        DeviceFeaturePropertyRangeInfo info = new DeviceFeaturePropertyRangeInfo();
        // Each of these values must be a String or absent, because a cast of any other type throws
        // ClassCastException. A missing key leaves that field null: specs {min:"0", max:"100"}
        // gives step, unit and unit_name as null.
        info.setMin((String) specs.get("min"));
        info.setMax((String) specs.get("max"));
        info.setStep((String) specs.get("step"));
        info.setUnit((String) specs.get("unit"));
        info.setUnit_name((String) specs.get("unit_name"));
        return info;
    }
}
