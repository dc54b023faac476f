/*
 * The two connection outcomes HttpUtils sets, each with a fixed English message that getMessage
 * returns.
 */
package com.galsania.net;

/**
 * 网络连接结果
 */
public enum NetResultType {
    NET_CONNECT_SUCCESS("Success"),
    NET_CONNECT_FAIL("Network connection failed");

    private String message;

    NetResultType(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
