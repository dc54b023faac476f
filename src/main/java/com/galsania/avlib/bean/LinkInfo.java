/*
 * Tracks one device connection: a native link handle, the device id, a LinkType that starts as
 * LINKING, an error code, direct-mode and notify flags, and a callback typed on LinkInfo. Callers
 * change the state through setters, and nothing in this class calls the listener.
 */
package com.galsania.avlib.bean;

import com.galsania.avlib.listener.ValueCallBack;

/**
 * 连接信息
 */

public class LinkInfo {

    /**
     *  链接句柄
     */
    private long linkHandler = 0;

    /**
     * 链接状态
     */
    private LinkType linkType;

    /**
     * 设备ID
     */
    private String deviceId;

    /**
     * 链接状态码
     */
    private long errorCode;

    /**
     * 是否属于直连模式
     */
    private boolean isDirect;

    private boolean isNotify;

    private ValueCallBack<LinkInfo> listener;

    /**
     * Private, so every instance comes from the public constructor and starts with a device id, a
     * handle and the LINKING state.
     */
    private LinkInfo(){}

    public LinkInfo(String deviceId, long linkHandler, ValueCallBack<LinkInfo> listener) {
        this.deviceId = deviceId;
        this.linkHandler = linkHandler;
        this.linkType = LinkType.LINKING;
        this.listener = listener;
    }

    public long getLinkHandler() {
        return linkHandler;
    }

    public void setLinkHandler(long linkHandler) {
        this.linkHandler = linkHandler;
    }

    public LinkType getLinkType() {
        return linkType;
    }

    public void setLinkType(LinkType linkType) {
        this.linkType = linkType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(long errorCode) {
        this.errorCode = errorCode;
    }

    public boolean isDirect() {
        return isDirect;
    }

    public void setDirect(boolean direct) {
        isDirect = direct;
    }

    public boolean isNotify() {
        return isNotify;
    }

    public void setNotify(boolean notify) {
        isNotify = notify;
    }

    public ValueCallBack<LinkInfo> getListener() {
        return listener;
    }

    public void setListener(ValueCallBack<LinkInfo> listener) {
        this.listener = listener;
    }

    /**
     * 链接状态
     */
    public enum LinkType{
        /**
         * getMsg returns these English labels until setMsg replaces them.
         */
        SUCCESS("Success"),LINKING("Connecting");

        private String msg;

        LinkType(String msg) {
            this.msg = msg;
        }

        public String getMsg() {
            return msg;

        }

        /**
         * Enum constants are shared singletons, so setMsg changes the message every user of that
         * constant sees for the rest of the process; it returns the same constant for chaining.
         */
        public LinkType setMsg(String msg) {
            this.msg = msg;
            return this;

        }
    }
}
