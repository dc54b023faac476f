/*
 * Holds the server address, application port and data count parsed from a GetServerInfo reply.
 */
package com.th.opensdk.c;

import org.json.JSONObject;

/**
 * 服务器信息数据实体
 */
public class ServerInfo extends GatewayResult {
    private String ip;
    private int port;
    private long dataCount;

    public String getIp() {
        return ip;
    }

    /**
     * Fields are read in order, so a failure after ServerIP leaves ip set while returning false;
     * callers discard the object on false.
     */
    public boolean parse(JSONObject json) {
        try {
            ip = json.getString("ServerIP");
            port = json.getInt("AppPort");
            dataCount = json.getLong("DataCount");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public int getPort() {

        return port;
    }

    public long getDataCount() {
        return dataCount;
    }
}
