package com.th.gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.th.opensdk.e.Frame;
import com.th.opensdk.util.BitUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.zip.Deflater;

/**
 * Stand-in for the TH home gateway (a device on the LAN, spoken to in UDP frames) and for the cloud
 * server GatewayApi asks about it (GetServerInfo, GetGatewayData). It holds a small gateway
 * configuration (rooms, a switch, a dimmer, a curtain, an air conditioner, a remoter, scenes, a logic,
 * a detector, the users) and the live state of its devices. Both servers listen on loopback on one
 * port number, UDP and TCP; point the SDK at it with the system property th.gateway=127.0.0.1:PORT.
 */
public class GatewayStandIn {
    public static final String GATEWAY_ID = "A1B2C3D4E5F6";
    private static final String CONFIG = ("{'Version':1,'GatewayId':'" + GATEWAY_ID + "','RoomList':["
            + "{'RoomId':1,'RoomName':'Living room','RoomType':1,'ParentId':0,'BuildList':["
            + "{'BuildId':101,'BuildName':'Ceiling light','BuildType':1,'ControlType':1},"
            + "{'BuildId':102,'BuildName':'Wall lamp','BuildType':4,'ControlType':4},"
            + "{'BuildId':103,'BuildName':'Curtain','BuildType':2,'ControlType':2},"
            + "{'BuildId':104,'BuildName':'Air conditioner','BuildType':8,'ControlType':8}],"
            + "'ControllerList':[{'ControllerId':201,'RCId':'rc-tv','ControllerName':'TV','TemplateId':100,"
            + "'ControllerType':3,'KeyList':[{'KeyId':301,'KeyName':'Channel','TemplateKeyId':1,'ControlModel':1,"
            + "'StateId':1,'StateList':[{'StateId':1,'StateName':'CH1','Icon':'ch1'},"
            + "{'StateId':2,'StateName':'CH2','Icon':'ch2'},{'StateId':3,'StateName':'CH3','Icon':'ch3'}]}]}]},"
            + "{'RoomId':2,'RoomName':'Bedroom','RoomType':2,'ParentId':0,'BuildList':[]}],"
            + "'SceneHeadList':[{'SceneType':1,'HeadName':'Home','SceneList':["
            + "{'SceneId':401,'SceneName':'Welcome','SceneType':1,'Icon':'home','Actions':[[101,1],[103,1]]},"
            + "{'SceneId':402,'SceneName':'Away','SceneType':1,'Actions':[[101,2],[103,2]]}]}],"
            + "'LogicList':[{'LogicType':1,'LogicName':'Night light','OrderIndex':1,'Enabled':false}],"
            + "'DetectorList':[{'DetectorType':1,'DetectorId':501,'DetectorName':'Door sensor','RoomId':1}]}"
    ).replace('\'', '"');
    private static final String USERS = ("{'UpdateCount':1,'GatewayId':'" + GATEWAY_ID + "','GatewayCode':'"
            + GATEWAY_ID + "','GatewayName':'Home','UserList':[{'UserId':'1','Account':'admin',"
            + "'Password':'123456','LoginType':1,'AllowRemote':true,'UserConfig':0}]}").replace('\'', '"');
    // frame commands (Frame cmd) and CommandMessage codes
    private static final int DISCOVER = 1, LOGIN = 3, LOGOUT = 4, STATUS = 5, QUERY = 15, COMMAND = 25;
    private static final int CONTROL = 1, LOGIC = 2, SECURITY = 3, SCENE = 4;
    private static final byte OK = 0, REFUSED = 2;

    private final Map<Long, Integer> kinds = new HashMap<>();// control id -> control type
    private final Map<Long, byte[]> states = new HashMap<>();
    private final Map<Long, List<Integer>> codes = new HashMap<>();// remoter key -> its state ids
    private final Map<Long, JSONArray> sceneActions = new HashMap<>();
    private final List<Long> scenes = new ArrayList<>();
    private final Map<Integer, Boolean> logics = new HashMap<>();
    private final Map<String, Long> sessions = new HashMap<>();
    private final JSONArray users;
    private int security;
    private volatile boolean onLan = true;
    private final HttpServer http;
    private final DatagramSocket udp;
    private final ScheduledExecutorService reports = Executors.newSingleThreadScheduledExecutor();

    private GatewayStandIn(HttpServer http, DatagramSocket udp) throws Exception {
        this.http = http;
        this.udp = udp;
        JSONObject config = new JSONObject(CONFIG);
        JSONObject room = config.getJSONArray("RoomList").getJSONObject(0);
        JSONArray builds = room.getJSONArray("BuildList");
        for (int i = 0; i < builds.length(); i++) {
            long id = builds.getJSONObject(i).getLong("BuildId");
            int kind = builds.getJSONObject(i).getInt("ControlType");
            kinds.put(id, kind);
            states.put(id, kind == 8 ? new byte[]{2, 1, 26, 2, 0} : kind == 4 ? new byte[]{2, 0} : new byte[]{2});
        }
        JSONObject key = room.getJSONArray("ControllerList").getJSONObject(0).getJSONArray("KeyList").getJSONObject(0);
        List<Integer> keyCodes = new ArrayList<>();
        for (int i = 0; i < key.getJSONArray("StateList").length(); i++) {
            keyCodes.add(key.getJSONArray("StateList").getJSONObject(i).getInt("StateId"));
        }
        kinds.put(key.getLong("KeyId"), 3);
        codes.put(key.getLong("KeyId"), keyCodes);
        states.put(key.getLong("KeyId"), new byte[]{(byte) key.getInt("StateId")});
        JSONArray sceneList = config.getJSONArray("SceneHeadList").getJSONObject(0).getJSONArray("SceneList");
        for (int i = 0; i < sceneList.length(); i++) {
            long id = sceneList.getJSONObject(i).getLong("SceneId");
            kinds.put(id, 5);
            states.put(id, new byte[]{3, 0});
            sceneActions.put(id, sceneList.getJSONObject(i).getJSONArray("Actions"));
            scenes.add(id);
        }
        JSONObject logic = config.getJSONArray("LogicList").getJSONObject(0);
        logics.put(logic.getInt("OrderIndex"), logic.getBoolean("Enabled"));
        users = new JSONObject(USERS).getJSONArray("UserList");
    }

    /**
     * Starts both servers on a port number that is free for UDP and TCP on loopback.
     */
    public static GatewayStandIn start() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        while (true) {
            HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
            DatagramSocket udp;
            try {
                udp = new DatagramSocket(http.getAddress().getPort(), loopback);
            } catch (IOException e) {
                http.stop(0);
                continue;
            }
            final GatewayStandIn gateway = new GatewayStandIn(http, udp);
            http.createContext("/api/newapp/", exchange -> gateway.serveHttp(exchange));
            http.start();
            Thread thread = new Thread(() -> gateway.serveUdp());
            thread.setDaemon(true);
            thread.start();
            return gateway;
        }
    }

    public int getPort() {
        return udp.getLocalPort();
    }

    /**
     * The address the SDK's th.gateway setting takes.
     */
    public String getAddress() {
        return "127.0.0.1:" + getPort();
    }

    /**
     * Off the LAN the gateway hears no discovery frames; the SDK then finds it through the server.
     */
    public void setOnLan(boolean onLan) {
        this.onLan = onLan;
    }

    public void stop() {
        http.stop(0);
        udp.close();
        reports.shutdownNow();
    }

    private JSONObject findUser(String account) throws Exception {
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getString("Account").equals(account)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    private void serveHttp(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "utf-8") : "");
        }
        JSONObject result = new JSONObject();
        try {
            String action = exchange.getRequestURI().getPath().replace("/api/newapp/", "");
            JSONObject user = findUser(query.get("account"));
            result.put("Code", 1);
            if (!GATEWAY_ID.equalsIgnoreCase(query.get("gatewayCode"))) {
                result.put("Message", "unknown gateway");
            } else if (action.equals("GetGatewayData")) {
                result.put("Code", 0).put("GatewayData", Base64.getEncoder().encodeToString(deflate(CONFIG)));
            } else if (action.equals("GetServerInfo") && user != null
                    && user.getString("Password").equals(query.get("password"))) {
                result.put("Code", 0).put("ServerIP", "127.0.0.1").put("AppPort", getPort()).put("DataCount", 1);
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        byte[] body = result.toString().getBytes("utf-8");
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] deflate(String text) throws IOException {
        Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
        deflater.setInput(text.getBytes("utf-8"));
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        while (!deflater.finished()) {
            out.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        return out.toByteArray();
    }

    private void serveUdp() {
        byte[] buf = new byte[1024];
        while (!udp.isClosed()) {
            try {
                DatagramPacket dp = new DatagramPacket(buf, buf.length);
                udp.receive(dp);
                byte[] data = Arrays.copyOf(dp.getData(), dp.getLength());
                Frame frame = new Frame().isFrame(data) ? (Frame) new Frame().decode(data) : null;
                if (frame != null && !frame.isAck() && GATEWAY_ID.equalsIgnoreCase(frame.getReceiver())) {
                    synchronized (this) {
                        answer(frame, dp.getSocketAddress());
                    }
                }
            } catch (Exception e) {
                if (!udp.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void send(Frame frame, SocketAddress to) throws IOException {
        byte[] bytes = frame.encode();
        udp.send(new DatagramPacket(bytes, bytes.length, to));
    }

    private void reply(Frame request, byte status, byte[] data, SocketAddress to) throws IOException {
        send(request.withTypeAndData(status, data), to);
    }

    private void answer(Frame frame, SocketAddress from) throws Exception {
        String client = frame.getSender();
        Long session = sessions.get(client);
        boolean loggedIn = session != null && session == frame.getSendTime();
        switch (frame.getCmd()) {
            case DISCOVER:
                if (onLan) {
                    reply(frame, OK, new byte[]{'T', 'H', 'G', 'W', 1, 0, 0, 0}, from);
                }
                return;
            case LOGIN:
                // A login within the session renews it; any other login opens a new one.
                long id = loggedIn ? session : 1 + new Random().nextInt(Integer.MAX_VALUE);
                sessions.put(client, id);
                Frame ack = frame.withTypeAndData(OK, deflate(USERS));
                ack.setSendTime(id);
                send(ack, from);
                return;
            default:
        }
        if (!loggedIn) {
            reply(frame, REFUSED, null, from);
            return;
        }
        byte[] data = frame.getData();
        switch (frame.getCmd()) {
            case LOGOUT:
                sessions.remove(client);
                reply(frame, OK, null, from);
                break;
            case STATUS:
                reply(frame, OK, null, from);
                break;
            case QUERY:// {12}: the security byte
                if (data.length > 0 && data[0] == 12) {
                    reply(frame, OK, new byte[]{data[0], (byte) security}, from);
                } else {
                    reply(frame, REFUSED, null, from);
                }
                break;
            case COMMAND:
                command(frame, data[0], Arrays.copyOfRange(data, 2, data.length), from);
                break;
            default:
                reply(frame, REFUSED, null, from);
        }
    }

    private void command(Frame frame, int code, byte[] payload, SocketAddress from) throws Exception {
        if (code == SECURITY && payload.length == 1) {
            security = payload[0] & 0xFF;
        } else if (code == LOGIC && payload.length == 2 && logics.containsKey((int) payload[0])) {
            logics.put((int) payload[0], payload[1] == 1);
        } else if (code == SCENE && payload.length == 1 && payload[0] < scenes.size()) {
            control(frame, scenes.get(payload[0]), new byte[]{1}, from);
        } else if (code != CONTROL || payload.length < 5
                || !control(frame, BitUtil.bytesToLong(payload, 0, false), Arrays.copyOfRange(payload, 4, payload.length), from)) {
            reply(frame, REFUSED, null, from);
            return;
        }
        reply(frame, OK, null, from);
    }

    /**
     * Applies an action to a device and reports its new state a moment later, as the device would.
     */
    private boolean control(Frame frame, long id, byte[] action, SocketAddress from) throws Exception {
        Integer kind = kinds.get(id);
        byte[] state = kind == null ? null : act(kind, id, action);
        if (state == null) {
            return false;
        }
        states.put(id, state);
        report(frame, id, state, from, 30);
        if (kind == 5 && action[0] == 1) {
            JSONArray actions = sceneActions.get(id);
            for (int i = 0; i < actions.length(); i++) {
                long target = actions.getJSONArray(i).getLong(0);
                byte[] targetState = act(kinds.get(target), target, new byte[]{(byte) actions.getJSONArray(i).getInt(1)});
                states.put(target, targetState);
                report(frame, target, targetState, from, 30);
            }
            states.put(id, new byte[]{3, 0});
            report(frame, id, states.get(id), from, 150);
        }
        return true;
    }

    private void report(Frame request, long id, byte[] state, final SocketAddress to, long delayMs) {
        byte[] data = new byte[6 + state.length];
        data[0] = 0x02;
        data[1] = (byte) (4 + state.length);
        System.arraycopy(BitUtil.writeLong(id, false), 0, data, 2, 4);
        System.arraycopy(state, 0, data, 6, state.length);
        final Frame frame = new Frame(GATEWAY_ID, request.getSender(), request.getSendTime(), (byte) 1,
                (byte) COMMAND, OK, data, false);
        reports.schedule(() -> {
            try {
                send(frame, to);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }, delayMs, TimeUnit.MILLISECONDS);
    }

    /**
     * @return the state the device reports after the action, or null for an action it does not know
     */
    private byte[] act(int kind, long id, byte[] action) {
        byte[] state = states.get(id);
        int cmd = action.length > 0 ? action[0] : 0;
        switch (kind) {
            case 1:// switch: 1 on, 2 off, 3 toggle; state 1 on, 2 off
                return cmd < 1 || cmd > 3 ? null : new byte[]{(byte) (cmd == 3 ? 3 - state[0] : cmd)};
            case 2:// curtain: 1 open, 2 close, 3 stop, 4 toggle
                return cmd < 1 || cmd > 4 ? null : new byte[]{(byte) (cmd == 4 ? (state[0] == 1 ? 2 : 1) : cmd)};
            case 4:// dimmer: state {1 on | 2 off | 3 stopped | 4 brightness, brightness}
                int brightness = state[1];
                if (cmd == 1 || cmd == 2 || cmd == 7) {
                    brightness = cmd == 1 || (cmd == 7 && brightness == 0) ? 100 : 0;
                } else if (cmd == 3) {
                    return new byte[]{3, state[1]};
                } else if (cmd == 4 || cmd == 5) {
                    brightness = Math.max(0, Math.min(100, brightness + (cmd == 4 ? 10 : -10)));
                } else if ((cmd == 6 || cmd == 8) && action.length > 1 && action[1] >= 0 && action[1] <= 100) {
                    brightness = action[1];
                } else {
                    return null;
                }
                return new byte[]{(byte) (brightness == 100 ? 1 : brightness == 0 ? 2 : 4), (byte) brightness};
            case 8:// air conditioner: {1, power, mode, temperature, wind}
                return cmd != 1 || action.length < 5 ? null : new byte[]{action[1], action[2], action[3], action[4], 0};
            case 3:// remoter key: 1 direct code, 2 loop, 3 increase, 4 decrease
                List<Integer> list = codes.get(id);
                int index = list.indexOf((int) state[0]);
                if (cmd == 1 && action.length > 1 && list.contains((int) action[1])) {
                    index = list.indexOf((int) action[1]);
                } else if (cmd == 2) {
                    index = (index + 1) % list.size();
                } else if (cmd == 3 || cmd == 4) {
                    index = Math.max(0, Math.min(list.size() - 1, index + (cmd == 3 ? 1 : -1)));
                } else {
                    return null;
                }
                return new byte[]{list.get(index).byteValue()};
            case 5:// scene: 1 run, 2 stop, 3 get state; state {3, 0 finished | 1 running}
                return cmd == 1 ? new byte[]{3, 1} : cmd == 2 ? new byte[]{3, 0} : cmd == 3 ? state : null;
            default:
                return null;
        }
    }
}
