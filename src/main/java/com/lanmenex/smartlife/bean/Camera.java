/*
 * Holds one camera or device entry as strings, most of them tagged with @SetValue keys, and turns
 * some of those strings into typed answers. The device type string drives the DeviceType enum
 * through setTypeId and getDeviceType. Sound status maps to a mute flag, and online and share map
 * to booleans. Fields with no key, such as isSelected, powerSwitch and the child device pair,
 * change only through their setters.
 */
package com.lanmenex.smartlife.bean;

import android.text.TextUtils;

import com.galsania.avlib.ctrl.AudioAcquisition;
import com.galsania.net.SetValue;

public class Camera extends BaseBean{

    @SetValue("device_id")
    private String cameraId;
    @SetValue("device_name")
    private String cameraName;
    private String cameraState;
    @SetValue("linetime")
    private String cameraWorkTime;
    @SetValue("image")
    private String cameraImg;
    @SetValue("station_id")
    private String stationId;
    @SetValue("sound_status")
    private String soundStatus;
    @SetValue("online")
    private String online;
    @SetValue("push_status")
    private String pushStatus;
    private String status;
    @SetValue("coderate")
    private String codeRate;
    @SetValue("hours")
    private String hours;
    @SetValue("share")
    private String share;
    @SetValue("camera")
    private String isOpen;//摄像头开启状态
    @SetValue("device_type")
    private String typeId;
    @SetValue("charging")
    private String charging;
    /**
     * Flag for selection in the UI, not tied to any key; it starts false.
     */
    private boolean isSelected;
    @SetValue("no_read_alarm_count")
    private String noReadAlarmCount;
    @SetValue("group_id")
    private String groupId;
    @SetValue("group_name")
    private String groupName;
    @SetValue("permission")
    private String permission;
    @SetValue("electricity_value")
    private String electricityValue;//电量
    @SetValue("scene_id")
    private String sceneId;//场景id
    @SetValue("scene_name")
    private String sceneName;//场景名称
    /**
     * A plain int with no key, so it stays 0 until setPowerSwitch is called.
     */
    private int powerSwitch;//电源开关状态
    @SetValue("icon")
    private String icon;//设备图标Url
    @SetValue("template")
    private String template;
    /**
     * Starts as A2 and stays A2 until a typeId equals Q1P or matches the tag of some DeviceType.
     */
    private DeviceType deviceType = DeviceType.A2;
    private String childDeviceId;

    /**
     * Null until setChildDeviceType is called; nothing here derives it from childDeviceId.
     */
    private DeviceType childDeviceType;

    @SetValue("invite_uid")
    private String inviteUid;

    /**
     * Fixed at Intercom_16 with no setter, so every Camera reports the same frequency type.
     */
    private AudioAcquisition.AudioSamplingFrequencyType audioSamplingFrequencyType = AudioAcquisition.AudioSamplingFrequencyType.Intercom_16;

    public Camera() {
    }

    /**
     * Fills only the five display fields. Everything else keeps its default, so deviceType stays
     * A2 and the sound, online and share flags start null.
     */
    public Camera(String cameraId, String cameraName, String cameraState, String cameraWorkTime, String cameraImg) {
        this.cameraId = cameraId;
        this.cameraName = cameraName;
        this.cameraState = cameraState;
        this.cameraWorkTime = cameraWorkTime;
        this.cameraImg = cameraImg;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getCameraId() {
        return cameraId;
    }

    public void setCameraId(String id) {
        // String concatenation turns a null id into the text "null" instead of leaving the field
        // null.
        this.cameraId = "" + id;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public void setCameraWorkTime(String cameraWorkTime) {
        this.cameraWorkTime = cameraWorkTime;
    }

    public void setCameraImg(String cameraImg) {
        this.cameraImg = cameraImg;
    }

    public void setSoundStatus(String status) {
        // Concatenation stores a null status as "null", which getIsMute then reads as not muted.
        this.soundStatus = "" + status;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public void setPushStatus(String pushStatus) {
        this.pushStatus = pushStatus;
    }

    public void setCodeRate(String codeRate) {
        this.codeRate = codeRate;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public void setCharging(String charging) {
        this.charging = charging;
    }

    /**
     * Stores the raw id and updates deviceType at once. Q1P is matched directly. Otherwise every
     * enum value is tried, and the last one whose tag equals typeId wins. With no match, or a null
     * typeId, deviceType keeps its earlier value.
     */
    public void setTypeId(String typeId) {
        this.typeId = typeId;
        if ("Q1P".equals(typeId)) {
            deviceType = DeviceType.Q1P;
        } else {
            for (DeviceType type : DeviceType.values()) {
                if (type.getDeviceTAG().equals(typeId)) {
                    deviceType = type;
                }
            }
        }
    }

    public void setNoReadAlarmCount(String noReadAlarmCount) {
        this.noReadAlarmCount = noReadAlarmCount;
    }

    public String getInviteUid() {
        return inviteUid;
    }

    public void setInviteUid(String inviteUid) {
        this.inviteUid = inviteUid;
    }

    public String getStationId() {
        return stationId;
    }

    public String getCameraName() {
        return cameraName;
    }

    public String getCameraState() {
        return cameraState;
    }

    public String getCameraWorkTime() {
        return cameraWorkTime;
    }

    public String getCameraImg() {
        return cameraImg;
    }

    public String getCodeRate() {
        // A null or empty codeRate falls back to "320". For example, a camera built with the
        // five-argument constructor reports 320.
        return TextUtils.isEmpty(codeRate) ? "320" : codeRate;
    }

    public String getSoundStatus() {
        return soundStatus;
    }

    public String getOnline() {
        return online;
    }

    public String getPushStatus() {
        return pushStatus;
    }

    public String getStatus() {
        return status;
    }

    public String getHours() {
        return hours;
    }

    public String getShare() {
        return share;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getCharging() {
        return charging;
    }

    public String getNoReadAlarmCount() {
        return noReadAlarmCount;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    /**
     * Repeats the setTypeId mapping on every call, so a typeId filled in without setTypeId still
     * yields the matching type. For example, "Q1P" returns Q1P, and an unknown tag returns
     * whatever deviceType already held.
     */
    public DeviceType getDeviceType() {
        if ("Q1P".equals(typeId)) {
            deviceType = DeviceType.Q1P;
        } else {
            for (DeviceType type : DeviceType.values()) {
                if (type.getDeviceTAG().equals(typeId)) {
                    deviceType = type;
                }
            }
        }
        return deviceType;
    }

    public boolean getIsMute() {
        // "2" means muted; "1", null and any other value count as sound on.
        return "2".equals(soundStatus);
    }

    public void setIsMute(boolean isMute) {
        // Writes the same two codes that getIsMute reads, so setIsMute(true) makes getIsMute
        // return true.
        soundStatus = isMute ? "2" : "1";
    }

    public boolean isOnLine() {
        // Only the exact string "0" means offline; null or an empty string counts as online.
        return !"0".equals(online);
    }

    public boolean getIsShare() {
        // Unlike isOnLine, this needs the exact value "1", so null means not shared.
        return "1".equals(share);
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getElectricityValue() {
        return electricityValue;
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

    public void setElectricityValue(String electricityValue) {
        this.electricityValue = electricityValue;
    }

    public AudioAcquisition.AudioSamplingFrequencyType getAudioSamplingFrequencyType() {
        return audioSamplingFrequencyType;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public int getPowerSwitch() {
        return powerSwitch;
    }

    public void setPowerSwitch(int powerSwitch) {
        this.powerSwitch = powerSwitch;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getChildDeviceId() {
        return childDeviceId;
    }

    public void setChildDeviceId(String childDeviceId) {
        this.childDeviceId = childDeviceId;
    }

    public DeviceType getChildDeviceType() {
        return childDeviceType;
    }

    public void setChildDeviceType(DeviceType childDeviceType) {
        this.childDeviceType = childDeviceType;
    }
}
