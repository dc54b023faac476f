/*
 * Fetches gateway configuration and server connection details from an HTTP API and turns the JSON
 * replies into result objects. Each public method puts its arguments into a parameter map and
 * calls request with an action name. request builds the URL, sends a GET through HttpUtil and
 * parses the reply as JSON. It returns null unless the reply's "Code" is 0. The result object's
 * parse then reads the expected fields. A failed request, a nonzero code, a missing field or any
 * exception makes the public method return null.
 */
package com.th.opensdk.c;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GatewayApi {

    /**
     * 请求网关配置数据
     *
     * @param gatewayCode 网关标识
     * @return null-请求失败，否则为GatewayData
     */
    public static GatewayData fetchGatewayData(String gatewayCode) {
        Map<String, Object> params = new HashMap();
        params.put("gatewayCode", gatewayCode);
        try {
            // When request returns null for a nonzero Code, parse fails on the null object, so the
            // method still returns null.
            JSONObject json = request("GetGatewayData", HttpMethod.Get, null, params);
            GatewayData data = new GatewayData();
            return data.parse(json) ? data : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 请求服务器信息
     *
     * @param gatewayCode 网关标识
     * @return null-请求失败，否则为ServerInfo对象
     */
    public static ServerInfo fetchServerInfo(String gatewayCode, String account, String password, long loginType) {
        Map<String, Object> params = new HashMap();
        params.put("gatewayCode", gatewayCode);
        params.put("account", account);
        params.put("password", password);
        // Non-string values such as loginType become their string form when HttpUtil builds the
        // query.
        params.put("loginType", loginType);
        try {
            JSONObject json = request("GetServerInfo", HttpMethod.Get, null, params);
            ServerInfo ip = new ServerInfo();
            return ip.parse(json) ? ip : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static JSONObject request(String action, HttpMethod method, Map<String, String> headers, Map<String, Object> params) throws IOException, JSONException {
        // The system property th.gateway (host or host:port) names another server.
        String server = System.getProperty("th.gateway", "203.0.113.10");
        // A server value without a colon gets a default port appended, so "host" and "host:port"
        // both work.
        String url = "http://" + (server.contains(":") ? server : server + ":3421") + "/api/newapp/" + action;
        // The caller's headers map is changed in place when given, so it must be mutable.
        headers = headers == null ? new HashMap<String, String>() : headers;
        // This content type only matters for POST bodies in HttpUtil; with GET the parameters
        // still go into the query string.
        headers.put("Content-type", "application/json");
        headers.put("Accept", "application/json");
        String result = HttpUtil.request(url, method, headers, params);
        JSONObject json = new JSONObject(result);
        return json.getInt("Code") != 0 ? null : json;
    }

}
