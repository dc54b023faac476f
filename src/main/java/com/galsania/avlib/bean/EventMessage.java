/*
 * A mutable holder for one event from the lower layer: a numeric code, an untyped payload in
 * object, and the device and play IDs it concerns. Nothing is set on construction, so the code is
 * 0 and the other fields are null until their setters run.
 */
package com.galsania.avlib.bean;

/**
 * 底层回调的事件消息
 */
public class EventMessage {
    private int messageCode;
    private Object object;
    private String deviceId;
    private String playId;

    public int getMessageCode() {
        return messageCode;
    }

    public void setMessageCode(int messageCode) {
        this.messageCode = messageCode;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPlayId() {
        return playId;
    }

    public void setPlayId(String playId) {
        this.playId = playId;
    }
}
