/*
 * Tests BaseHttpsCtrl's post and get against a local HttpServer that echoes each request back as
 * JSON. onReturn stores each NetEntity and passes it to commonNetResult, and the result type and
 * message are collected in order. Each request waits for its own result before the next is sent,
 * so the list indexes match the calls.
 */
package com.galsania.net;

import com.galsania.util.FileUtils;
import com.galsania.util.JsonUtils;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.galsania.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BaseHttpsCtrlTest {

    private HttpServer server;
    private String url;
    private final BaseHttpsCtrl ctrl = new BaseHttpsCtrl();
    private final List<NetEntity> entities = new ArrayList<>();
    private final List<HttpsCfg.OperationResultType> results = new ArrayList<>();
    private final List<String> messages = new ArrayList<>();

    /** Answers what it was sent; a request without device_id gets the bad-token code. */
    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free loopback port, and url is built from the port
        // actually bound.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String body = FileUtils.input2String(exchange.getRequestBody());
            // String.valueOf turns a missing query into the text "null", so contains is never
            // called on null.
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            boolean hasDevice = body.contains("device_id") || query.contains("device_id");
            Map<String, Object> answer = new HashMap<>();
            // Code and message go into the answer as strings: "0" and "ok" when a device is named,
            // "4005" and "token" when it is not.
            answer.put("code", hasDevice ? "0" : "4005");
            answer.put("message", hasDevice ? "ok" : "token");
            answer.put("method", exchange.getRequestMethod());
            answer.put("query", query);
            answer.put("body", body);
            answer.put("lang", exchange.getRequestHeaders().getFirst("Lang"));
            byte[] bytes = JsonUtils.mapToJsonStr(answer).getBytes("utf-8");
            // The exact byte length is passed so the body is sent with a fixed length, and close
            // ends the exchange.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/devices/get_status_current";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void onReturn(NetEntity entity) {
        entities.add(entity);
        ctrl.commonNetResult(entity, type -> {
            results.add(type);
            messages.add(type.getMessage());
        });
    }

    @Test
    public void postSendsJsonAndGetSendsQuery() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("device_id", "cam 1");
        ctrl.post("post", url, params, this::onReturn);
        idleUntil(() -> results.size() == 1);
        ctrl.get("get", url, params, this::onReturn);
        idleUntil(() -> results.size() == 2);

        assertEquals(HttpsCfg.OperationResultType.SUCCESS, results.get(0));
        Map<String, Object> posted = entities.get(0).getResultMap();
        assertEquals("POST", posted.get("method"));
        // The POST body is JSON, so device_id comes back with its space intact; the GET below
        // sends it URL-encoded as cam+1.
        assertEquals("cam 1", new JSONObject((String) posted.get("body")).getString("device_id"));
        // No language was set, so en-us is the header value expected by default.
        assertEquals("en-us", posted.get("lang"));
        assertEquals("post", entities.get(0).getTaskId());

        assertEquals(HttpsCfg.OperationResultType.SUCCESS, results.get(1));
        assertEquals("GET", entities.get(1).getResultMap().get("method"));
        assertEquals("device_id=cam+1", entities.get(1).getResultMap().get("query"));
    }

    @Test
    public void refusedTokenAndNoServerFail() throws Exception {
        // Empty params carry no device_id, so the server answers 4005, and commonNetResult reports
        // FAIL with the server's message.
        ctrl.post("token", url, new HashMap<>(), this::onReturn);
        idleUntil(() -> results.size() == 1);
        // Stopping the server before the second call makes the connection fail. The entity reports
        // this as NET_CONNECT_FAIL, and commonNetResult turns it into FAIL with that type's
        // message.
        server.stop(0);
        ctrl.get("down", url, new HashMap<>(), this::onReturn);
        idleUntil(() -> results.size() == 2);

        assertEquals(HttpsCfg.OperationResultType.FAIL, results.get(0));
        assertEquals("token", messages.get(0));
        assertEquals(NetResultType.NET_CONNECT_FAIL, entities.get(1).getNetResultType());
        assertEquals(HttpsCfg.OperationResultType.FAIL, results.get(1));
        assertEquals(NetResultType.NET_CONNECT_FAIL.getMessage(), messages.get(1));
    }
}
