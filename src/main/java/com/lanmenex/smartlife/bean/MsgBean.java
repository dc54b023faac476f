package com.lanmenex.smartlife.bean;

/**
 * A row of the home page's news list: its kind and its text.
 */
public class MsgBean {
    /**
     * The fields are public, so the setters are optional.
     */
    public String msgType;
    public String msgName;

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setMsgName(String msgName) {
        this.msgName = msgName;
    }
}
