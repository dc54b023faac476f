/*
 * Carries the connection and playback settings for one device video session as a serializable set
 * of fields with plain getters and setters that do no checking.
 */
package com.lanmenex.smartlife.bean;

import java.io.Serializable;

public class DeviceVideo implements Serializable {
    private String deviceUUID;
    /**
     * Starts at 0 on each new instance until setChanel is called; the field and its accessors are
     * all spelled chanel.
     */
    private int chanel = 0;
    private long linkHandler;
    /**
     * Held as a plain String, not the DeviceType enum. DeviceType.getDeveiceType can turn such a
     * tag into a constant and returns null when nothing matches.
     */
    private String deviceType;

    private String fileName;
    private boolean isDirect;
    private boolean isShare;
    private boolean isPlay;
    private String devicePwd;

    public String getDeviceUUID() {
        return deviceUUID;
    }

    public void setDeviceUUID(String deviceUUID) {
        this.deviceUUID = deviceUUID;
    }

    public int getChanel() {
        return chanel;
    }

    public void setChanel(int chanel) {
        this.chanel = chanel;
    }

    public long getLinkHandler() {
        return linkHandler;
    }

    public void setLinkHandler(long linkHandler) {
        this.linkHandler = linkHandler;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isDirect() {
        return isDirect;
    }

    public void setDirect(boolean direct) {
        isDirect = direct;
    }

    public boolean isShare() {
        return isShare;
    }

    public void setShare(boolean share) {
        isShare = share;
    }

    /**
     * Unlike the other boolean getters, this one is named IsPlay with a capital I, so callers must
     * use that exact name.
     */
    public boolean IsPlay() {
        return isPlay;
    }

    public void setIsPlay(boolean isPlay) {
        this.isPlay = isPlay;
    }

    public String getDevicePwd() {
        return devicePwd;
    }

    public void setDevicePwd(String devicePwd) {
        this.devicePwd = devicePwd;
    }

    @Override
    public String toString() {
        // Every string field except deviceType is wrapped in single quotes, and a null field
        // prints as the text null.
        return "DeviceVideo{" +
                "deviceUUID='" + deviceUUID + '\'' +
                ", chanel=" + chanel +
                ", linkHandler=" + linkHandler +
                ", deviceType=" + deviceType +
                ", fileName='" + fileName + '\'' +
                ", isDirect=" + isDirect +
                ", isShare=" + isShare +
                ", isPlay=" + isPlay +
                ", devicePwd='" + devicePwd + '\'' +
                '}';
    }
}
