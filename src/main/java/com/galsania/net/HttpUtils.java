/*
 * Performs a blocking HTTP call described by a NetEntity and writes the outcome back into that
 * same object for the caller to read. GET and DELETE send parameters in the query string. POST and
 * PUT send a body: JSON unless some parameter is a File, in which case the whole body becomes a
 * multipart form. Any exception, including a reply that is not a JSON object, marks the entity as
 * a failed connection instead of propagating.
 */
package com.galsania.net;

import com.galsania.util.FileUtils;
import com.galsania.util.JsonUtils;
import com.galsania.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP 请求执行：GET 参数拼在 URL 上，POST 参数以 JSON 发送；返回的 JSON 解析到实体的结果 Map
 */
public class HttpUtils {
    /**
     * In milliseconds; applied separately to connecting and to each read.
     */
    private static final int TIME_OUT = 15000;

    public enum HttpRequestMethod {
        GET, POST, PUT, DELETE
    }

    /**
     * 执行实体中的请求，结果写回实体。收到可解析的 JSON 即为连接成功，业务成败由其中的 code 决定。
     */
    public static NetEntity request(NetEntity netEntity) {
        HttpURLConnection connection = null;
        try {
            Map<String, Object> params = netEntity.getRequestParameter();
            String url = netEntity.getUrl();
            // PUT is treated like POST here: its parameters travel in the body, never in the URL.
            boolean isPost = netEntity.getRequestMethod() == HttpRequestMethod.POST || netEntity.getRequestMethod() == HttpRequestMethod.PUT;
            if (!isPost && params != null && !params.isEmpty()) {
                // The joiner depends on whether ? is already present. Example: params {k: "a b"}
                // append &k=a+b to a url that already has a query, and ?k=a+b to one that does
                // not.
                url += (url.contains("?") ? "&" : "?") + buildQuery(params);
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            // The enum constant names match HTTP verbs, so name() is passed straight through. A
            // null request method throws here, and the call ends as a connection failure.
            connection.setRequestMethod(netEntity.getRequestMethod().name());
            connection.setConnectTimeout(TIME_OUT);
            connection.setReadTimeout(TIME_OUT);
            Map<String, Object> head = netEntity.getRequestHead();
            if (head != null) {
                for (Map.Entry<String, Object> entry : head.entrySet()) {
                    connection.setRequestProperty(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            if (isPost) {
                connection.setDoOutput(true);
                if (hasFile(params)) {
                    writeMultipart(connection, params);
                } else {
                    // The content type is set before getOutputStream, because request headers can
                    // no longer change once the output stream is opened.
                    connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                    OutputStream out = connection.getOutputStream();
                    // Null parameters are sent as an empty JSON object {}.
                    out.write(JsonUtils.mapToJsonStr(params).getBytes("utf-8"));
                    out.close();
                }
            }
            // Status codes of 400 and above read the error stream instead, so a JSON error body,
            // for example from a 404, is still parsed and stored.
            InputStream input = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            String result = FileUtils.input2String(input);
            Logger.d("url: " + url + " result: " + result);
            netEntity.setResultString(result);
            // If the body is not a JSON object, this throws. The entity then ends marked as
            // failed, while resultString already holds the raw text.
            netEntity.setResultMap(JsonUtils.jsonToMap(result));
            netEntity.setNetResultType(NetResultType.NET_CONNECT_SUCCESS);
        } catch (Exception e) {
            Logger.exception(e);
            // resultMap is left as it was, which is an empty HashMap for a new entity, so callers
            // reading it after a failure get no entries.
            netEntity.setNetResultType(NetResultType.NET_CONNECT_FAIL);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return netEntity;
    }

    private static boolean hasFile(Map<String, Object> params) {
        if (params != null) {
            for (Object value : params.values()) {
                if (value instanceof File) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sends the parameters as a multipart form; File values go as file parts, typed by their name.
     */
    private static void writeMultipart(HttpURLConnection connection, Map<String, Object> params) throws Exception {
        String boundary = "----" + System.nanoTime();
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream out = connection.getOutputStream();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"";
            if (entry.getValue() instanceof File) {
                File file = (File) entry.getValue();
                String type = URLConnection.guessContentTypeFromName(file.getName());
                out.write((head + "; filename=\"" + file.getName() + "\"\r\nContent-Type: "
                        + (type == null ? "application/octet-stream" : type) + "\r\n\r\n").getBytes("utf-8"));
                // The file is read fully into memory before it is written, so its size is bounded
                // by available heap.
                out.write(FileUtils.input2byte(new FileInputStream(file)));
            } else {
                out.write((head + "\r\n\r\n" + (entry.getValue() == null ? "" : entry.getValue())).getBytes("utf-8"));
            }
            // Each part ends with CRLF, and the closing boundary with two trailing dashes marks
            // the end of the form.
            out.write("\r\n".getBytes("utf-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("utf-8"));
        out.close();
    }

    private static String buildQuery(Map<String, Object> params) throws Exception {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            // Keys and values are URL-encoded as UTF-8, and a null value gives key=. For example,
            // {a: null, b: "x y"} yields a=&b=x+y, in map iteration order.
            query.append(URLEncoder.encode(entry.getKey(), "utf-8")).append('=')
                    .append(entry.getValue() == null ? "" : URLEncoder.encode(String.valueOf(entry.getValue()), "utf-8"));
        }
        return query.toString();
    }
}
