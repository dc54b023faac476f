/*
 * Holds the detail record of one device as a serializable bean. Each field carries a SetValue
 * annotation whose key matches the field name, and is exposed through plain getters and setters.
 * Values go in through the setters or the annotated fields and come back out unchanged: no method
 * validates, converts or defaults anything beyond Java's own field defaults. toString builds a
 * one-line summary of most fields.
 */
package com.lanmenex.smartlife.bean;

import com.galsania.net.SetValue;

import java.io.Serializable;
import java.util.List;

/**
 * 描述: 设备的详情
 */
public class DevicesDetailBean implements Serializable {

    /**
     * Each key is spelled exactly like its field, underscores included, so renaming a field must
     * leave the annotation string as it is if the key is to stay the same.
     */
    @SetValue("id")
    private int id;
    @SetValue("account_id")
    private int account_id;
    @SetValue("class_id")
    private int class_id;
    @SetValue("model")
    private String model;
    @SetValue("name")
    private String name;
    /**
     * is_dev, is_sale and on_rack are ints rather than booleans, so any integer is kept as given,
     * and a field that is never set reads as 0.
     */
    @SetValue("is_dev")
    private int is_dev;
    @SetValue("network")
    private String network;
    @SetValue("network_photo")
    private String network_photo;
    /**
     * Java serialization of this bean also writes the list, so the list and every ModeBean in it
     * must be serializable, or writeObject throws NotSerializableException.
     */
    @SetValue("liaison")
    private List<ModeBean> liaison;
    @SetValue("serial_number")
    private String serial_number;
    @SetValue("status")
    private int status;
    @SetValue("is_sale")
    private int is_sale;
    @SetValue("show_photo")
    private String show_photo;
    @SetValue("template_id")
    private int template_id;
    @SetValue("info")
    private String info;
    @SetValue("on_rack")
    private int on_rack;
    /**
     * verify_time, create_time and update_time stay as raw strings; nothing here parses them or
     * checks their format.
     */
    @SetValue("verify_time")
    private String verify_time;
    @SetValue("create_time")
    private String create_time;
    @SetValue("update_time")
    private String update_time;
    /**
     * parent_id is a String while id is an int, so matching a parent to another record's id needs
     * a conversion on one side.
     */
    @SetValue("parent_id")
    private String parent_id;
    @SetValue("template_url")
    private String template_url;
    @SetValue("type")
    private String type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAccount_id() {
        return account_id;
    }

    public void setAccount_id(int account_id) {
        this.account_id = account_id;
    }

    /**
     * The class_id getter and setter are separated by the model accessors, but both work on the
     * same int field.
     */
    public int getClass_id() {
        return class_id;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIs_dev() {
        return is_dev;
    }

    public void setIs_dev(int is_dev) {
        this.is_dev = is_dev;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getNetwork_photo() {
        return network_photo;
    }

    public void setNetwork_photo(String network_photo) {
        this.network_photo = network_photo;
    }

    public List<ModeBean> getLiaison() {
        return liaison;
    }

    public void setLiaison(List<ModeBean> liaison) {
        this.liaison = liaison;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIs_sale() {
        return is_sale;
    }

    public void setIs_sale(int is_sale) {
        this.is_sale = is_sale;
    }

    public String getShow_photo() {
        return show_photo;
    }

    public void setShow_photo(String show_photo) {
        this.show_photo = show_photo;
    }

    public int getTemplate_id() {
        return template_id;
    }

    public void setTemplate_id(int template_id) {
        this.template_id = template_id;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getOn_rack() {
        return on_rack;
    }

    public void setOn_rack(int on_rack) {
        this.on_rack = on_rack;
    }

    public String getVerify_time() {
        return verify_time;
    }

    public void setVerify_time(String verify_time) {
        this.verify_time = verify_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    /**
     * Leaves out model, parent_id, template_url and type, so those values never appear in this
     * string. liaison is printed through the list's own toString.
     */
    @Override
    public String toString() {
        return "DevicesDetailBean{" +
                "id=" + id +
                ", account_id=" + account_id +
                ", class_id=" + class_id +
                ", name='" + name + '\'' +
                ", is_dev=" + is_dev +
                ", network='" + network + '\'' +
                ", network_photo='" + network_photo + '\'' +
                ", liaison=" + liaison +
                ", serial_number='" + serial_number + '\'' +
                ", status=" + status +
                ", is_sale=" + is_sale +
                ", show_photo='" + show_photo + '\'' +
                ", template_id=" + template_id +
                ", info='" + info + '\'' +
                ", on_rack='" + on_rack +
                ", verify_time='" + verify_time + '\'' +
                ", create_time='" + create_time + '\'' +
                ", update_time='" + update_time + '\'' +
                '}';
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getTemplate_url() {
        return template_url;
    }

    public void setTemplate_url(String template_url) {
        this.template_url = template_url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
