/*
 * Serializable record of one function entry: ids, a data type, names and descriptions, plus nested
 * PropertyBean and TransferTypeBean objects. Each field carries a @SetValue annotation whose key
 * equals the field name. Java serialization of an instance succeeds only if both nested objects
 * are Serializable as well.
 */
package com.lanmenex.smartlife.camera.bean;

import com.galsania.net.SetValue;

import java.io.Serializable;

public class FunctionBean implements Serializable {

    /**
     * The primitive int fields read 0 when never set, so 0 cannot be told apart from a missing
     * value.
     */
    @SetValue("data_type")
    private int data_type;
    @SetValue("func_id")
    private int func_id;
    @SetValue("name")
    private String name;
    @SetValue("property")
    private PropertyBean property;
    @SetValue("property_description")
    private String property_description;
    @SetValue("remark")
    private String remark;
    @SetValue("slug")
    private String slug;
    @SetValue("transfer_type")
    private TransferTypeBean transfer_type;

    @SetValue("data_type_description")
    private String data_type_description;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFunc_id() {
        return func_id;
    }

    public void setFunc_id(int func_id) {
        this.func_id = func_id;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public int getData_type() {
        return data_type;
    }

    public void setData_type(int data_type) {
        this.data_type = data_type;
    }

    /**
     * The getters return the stored nested objects themselves, so changes made through them alter
     * this bean.
     */
    public TransferTypeBean getTransfer_type() {
        return transfer_type;
    }

    public void setTransfer_type(TransferTypeBean transfer_type) {
        this.transfer_type = transfer_type;
    }

    public PropertyBean getProperty() {
        return property;
    }

    public void setProperty(PropertyBean property) {
        this.property = property;
    }

    public String getProperty_description() {
        return property_description;
    }

    public void setProperty_description(String property_description) {
        this.property_description = property_description;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getData_type_description() {
        return data_type_description;
    }

    public void setData_type_description(String data_type_description) {
        this.data_type_description = data_type_description;
    }
}
