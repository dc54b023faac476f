/*
 * Performs one blocking HTTP exchange over HttpURLConnection and returns the response body text
 * for status 200, or null for any other status. For GET, the parameters are appended to the URL as
 * a query string. For POST, they are written as the body, either as JSON or as form encoding
 * depending on the Content-type header. Connection and input are released in finally on every
 * path.
 */
package com.th.opensdk.c;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

/**
 * 请求工具类
 */
public class HttpUtil {
    /**
     * 请求
     *
     * @param url     接口
     * @param method  请求类型
     * @param headers 请求头
     * @param params  请求body
     * @return 返回请求结果字符串，响应码不是200时返回null
     */
    public static final String request(String url, HttpMethod method, Map<String, String> headers, Map<String, Object> params) throws IOException {
        HttpURLConnection conn = null;
        InputStream input = null;
        try {
            if (method == HttpMethod.Get) {
                // Example: "…/GetGatewayData" with {gatewayCode=A1} becomes
                // "…/GetGatewayData?gatewayCode=A1". A URL already ending in '?' gets no second
                // one.
                url = url + (url.endsWith("?") ? "" : "?") + buildQuery(params);
            }
            URL reqURL = new URL(url);
            conn = (HttpURLConnection) reqURL.openConnection();
            // The enum names Get and Post become the HTTP verbs GET and POST.
            conn.setRequestMethod(method.toString().toUpperCase());
            // Connect and read each time out after 3000 ms, raising an exception that propagates
            // to the caller.
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);
            boolean isJsonParam = false;
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    String key = entry.getKey();
                    String val = entry.getValue();
                    conn.setRequestProperty(key, val);
                    // Only an exact application/json value, in any case, switches the POST body to
                    // JSON; any other content type sends form-encoded text.
                    if (key.equalsIgnoreCase("Content-type") && val.equalsIgnoreCase("application/json")) {
                        isJsonParam = true;
                    }
                }
            }
            if (method == HttpMethod.Post) {
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                //请求体
                byte[] bodyBytes = (isJsonParam ? new JSONObject(params).toString() : buildQuery(params)).getBytes("utf-8");
                out.write(bodyBytes);
                out.flush();
                out.close();
            }
            int status = conn.getResponseCode();
            if (status == 200) {
                // 获取响应
                input = conn.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(input, "utf-8"));
                StringBuffer sb = new StringBuffer();
                String line;
                // readLine strips line terminators, so a multi-line body comes back joined without
                // newlines.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                return sb.toString();
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (input != null) input.close();
            if (conn != null) conn.disconnect();
        }
        // Reached only for non-200 statuses; exceptions are rethrown instead.
        return null;
    }

    /**
     * build请求参数字符串
     *
     * @param params 请求参数Map对象
     * @return build后的字符串
     */
    private static String buildQuery(Map<String, Object> params) throws UnsupportedEncodingException {
        // Null or empty params give an empty string, so a GET URL ends with a bare '?'.
        if (params == null || params.isEmpty()) return "";
        StringBuffer sb = new StringBuffer();
        boolean isFirst = true;
        // Pair order follows the map's iteration order, which a HashMap does not fix.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (isFirst) {
                isFirst = false;
            } else {
                sb.append("&");
            }
            // Keys are not URL-encoded, so they must already be safe in a query string.
            sb.append(entry.getKey());
            sb.append("=");
            // Example: {a="x y", b=null} yields "a=x+y&b=". Null and empty values still emit
            // "key=" with nothing after it.
            if (entry.getValue() != null && !TextUtils.isEmpty(entry.getValue().toString())) {
                sb.append(URLEncoder.encode(entry.getValue().toString(), "utf-8"));
            }
        }
        return sb.toString();
    }
}
