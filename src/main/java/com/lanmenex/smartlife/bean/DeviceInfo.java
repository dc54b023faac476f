/*
 * Carries one device record. Every field except switchStatus has a @SetValue key equal to its own
 * name, and each has a plain getter and setter with no checks or conversion. Numeric ids and flags
 * are ints, so unset ones read as 0, while online, power_switch and similar states stay strings.
 * toString prints most fields but leaves out the sleep, power, network and product or class name
 * fields.
 */
package com.lanmenex.smartlife.bean;

import com.galsania.net.SetValue;

public class DeviceInfo extends BaseBean{

    @SetValue("device_id")
    private String device_id;//device_id	设备ID ***
    @SetValue("device_name")
    private String device_name;//device_name	设备名称
    @SetValue("device_type")
    private String device_type;//device_type	类型	 ***
    @SetValue("image")
    private String image;//	image	图标 ***
    /**
     * An int, unlike Camera's string permission, so a missing value reads as 0.
     */
    @SetValue("permission")
    private int permission;//permission	权限信息 ***
    /**
     * An int flag that reads as 0 when unset.
     */
    @SetValue("share")
    private int share;//share	是否为分享的设备 ***
    /**
     * Kept as the raw string; no helper here turns it into a boolean the way Camera.isOnLine does.
     */
    @SetValue("online")
    private String online;//	online	是否在线 ***
    @SetValue("group_name")
    private String group_name;//group_name	组名称
    @SetValue("icon")
    private String icon;//icon	设备状态icon
    @SetValue("template")
    private String template;
    /**
     * product_id, classify_id and scene_id below are ints as well, so each reads 0 when absent.
     */
    @SetValue("product_id")
    private int product_id;//product_id	product_id
    @SetValue("classify_id")
    private int classify_id;//classify_id	设备分类
    @SetValue("scene_id")
    private int scene_id; //scene_id	设备所在场景id
    @SetValue("scene_name")
    private String scene_name;//scene_name	设备所在场景名称
    /**
     * Unlike the other fields it uses camel case, and its key matches that spelling exactly.
     */
    @SetValue("roomId")
    private int roomId;//设备所在房间id
    @SetValue("room_name")
    private String room_name;//设备所在房间名称
    @SetValue("template_url")
    private String template_url;//设备模板地址
    /**
     * A nested ReqAction object rather than a string. It stays null until set, and toString prints
     * it through its own toString.
     */
    @SetValue("tmp_status")
    private ReqAction tmp_status;//设备状态
    @SetValue("class_id")
    private String class_id;
    @SetValue("serial_number")
    private String serial_number;//设备编号
    @SetValue("device_sleep")
    private String device_sleep;//device_sleep
    /**
     * Kept as the raw string, whereas Camera holds its power switch as an int.
     */
    @SetValue("power_switch") //电源开关
    private String power_switch;
    /**
     * A plain string; nothing here loads it or checks its form.
     */
    @SetValue("network_photo") //NetworkPhoto
    private String network_photo;
    @SetValue("network_str")
    private String network_str;
    @SetValue("network")
    private String network;
    @SetValue("product_name")
    private String product_name;
    @SetValue("class_name")
    private String class_name;


    /**
     * Has no key, so it holds "0" until setSwitchStatus changes it, and it is kept apart from
     * power_switch.
     */
    private String switchStatus = "0"; // 开关状态


    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public int getShare() {
        return share;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getDevice_sleep() {
        return device_sleep;
    }

    public void setDevice_sleep(String device_sleep) {
        this.device_sleep = device_sleep;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public int getClassify_id() {
        return classify_id;
    }

    public void setClassify_id(int classify_id) {
        this.classify_id = classify_id;
    }

    /**
     * Returns 0 when no scene id was set, so a real 0 cannot be told apart from a missing value.
     */
    public int getScene_id() {
        return scene_id;
    }

    public void setScene_id(int scene_id) {
        this.scene_id = scene_id;
    }

    public String getScene_name() {
        return scene_name;
    }

    public void setScene_name(String scene_name) {
        this.scene_name = scene_name;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getTemplate_url() {
        return template_url;
    }

    public void setTemplate_url(String template_url) {
        this.template_url = template_url;
    }

    public String getSwitchStatus() {
        return switchStatus;
    }

    /**
     * Accepts any string, null included; there is no check that it is "0" or any other code.
     */
    public void setSwitchStatus(String switchStatus) {
        this.switchStatus = switchStatus;
    }

    public ReqAction getTmp_status() {
        return tmp_status;
    }

    public void setTmp_status(ReqAction tmp_status) {
        this.tmp_status = tmp_status;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getPower_switch() {
        return power_switch;
    }

    public void setPower_switch(String power_switch) {
        this.power_switch = power_switch;
    }


    public String getNetwork_photo() {
        return network_photo;
    }

    public void setNetwork_photo(String network_photo) {
        this.network_photo = network_photo;
    }

    public String getNetwork_str() {
        return network_str;
    }

    public void setNetwork_str(String network_str) {
        this.network_str = network_str;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    /**
     * Prints ints bare and strings in single quotes, for example permission=1 and online='1'. A
     * null string appears as 'null', and a null tmp_status appears as null.
     */
    @Override
    public String toString() {
        return "DeviceInfo{" +
                "device_id='" + device_id + '\'' +
                ", device_name='" + device_name + '\'' +
                ", device_type='" + device_type + '\'' +
                ", image='" + image + '\'' +
                ", permission=" + permission +
                ", share=" + share +
                ", online='" + online + '\'' +
                ", group_name='" + group_name + '\'' +
                ", icon='" + icon + '\'' +
                ", template='" + template + '\'' +
                ", product_id=" + product_id +
                ", classify_id=" + classify_id +
                ", roomId=" + roomId +
                ", room_name='" + room_name + '\'' +
                ", scene_id=" + scene_id +
                ", scene_name='" + scene_name + '\'' +
                ", template_url='" + template_url + '\'' +
                ", tmp_status=" + tmp_status +
                ", class_id='" + class_id + '\'' +
                ", serial_number='" + serial_number + '\'' +
                ", switchStatus='" + switchStatus + '\'' +
                '}';
    }
}
