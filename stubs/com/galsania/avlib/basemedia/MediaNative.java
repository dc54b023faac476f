package com.galsania.avlib.basemedia;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Xml;
import android.view.Surface;

import com.galsania.avlib.event.EventCallBack;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the camera SDK's JNI media library (absent here; it speaks to cameras, a device).
 * Plain Java with the same static methods. It reads the XML requests MediaXml builds and answers
 * as a reachable camera would: handles for links and streams, and events raised from a library
 * thread through the callbacks registered by name with Set*Callback (the EventCallBack method of
 * that name), as the native side does. Initialize fails while the phone has no network; a link
 * fails while P2P is not initialized for the requesting client; a published device command
 * (JSON) is answered on the subscribed topics with the command echoed, code 0 and the device's
 * state; the TF card is a folder on this machine.
 */
public class MediaNative {
    private static final int E_INVALID_DATA_INPUT = 15;
    private static final int E_NO_NETWORK = 1;
    private static final int E_ALREADY_INITIALIZED = 513;

    private static final ScheduledExecutorService LIBRARY_THREAD = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "MediaNative");
        thread.setDaemon(true);
        return thread;
    });
    /** A link's answer comes back over the network, a round trip after the call has returned its handle. */
    private static final long ROUND_TRIP_MS = 100;
    private static final AtomicLong HANDLES = new AtomicLong(0x1000);
    private static final Map<String, Method> CALLBACKS = new ConcurrentHashMap<>();
    private static final Set<String> CLIENTS = ConcurrentHashMap.newKeySet();
    private static final Map<Long, String> LINKS = new ConcurrentHashMap<>();
    private static final Map<Long, String[]> STREAMS = new ConcurrentHashMap<>();
    private static final Set<String> TOPICS = ConcurrentHashMap.newKeySet();
    private static final Map<String, JSONObject> DEVICE_STATES = new ConcurrentHashMap<>();
    private static volatile boolean initialized;

    public static String GetVersion() {
        return "1.0 (stand-in)";
    }

    public static long Initialize(String xml, int type) {
        if (read(xml) == null) {
            return E_INVALID_DATA_INPUT;
        }
        if (!isNetworkConnected()) {
            return E_NO_NETWORK;
        }
        if (initialized) {
            return E_ALREADY_INITIALIZED;
        }
        initialized = true;
        return 0;
    }

    public static long Uninitialize() {
        initialized = false;
        CALLBACKS.clear();
        STREAMS.clear();
        return 0;
    }

    public static long SetEventCallback(String name, int a, int b) {
        return register("event", name);
    }

    public static long SetPlayCallback(String name, int a, int b) {
        return register("play", name);
    }

    public static long SetSelfProcCallBack(String name, int a, int b) {
        return register("mqtt", name);
    }

    public static long SetTFCardInfoCallback(String name, int a, int b) {
        return register("tfCard", name);
    }

    public static long SetSurface(String xml, int type, Surface surface) {
        return initialized ? 0 : 1;
    }

    public static long InputAudioData(String xml, int type, byte[] data, int length) {
        return initialized ? 0 : 1;
    }

    /** RTMP play: waits for data, then plays; an empty URL is reported invalid. */
    public static long Play(String xml, int type) {
        Map<String, String> request = read(xml);
        String playId = request.get("channel");
        if (TextUtils.isEmpty(request.get("url"))) {
            event(12, "", playId);
            return 1;
        }
        event(4101, "", playId);
        event(4102, "", playId);
        return 0;
    }

    /** pause / continue / stop / position / record / capture of an RTMP play. */
    public static long PlayControl(String xml, int type) {
        Map<String, String> request = read(xml);
        String control = request.get("control");
        if ("capture".equals(control)) {
            event(capture(request.get("capture_path")) ? 4117 : 4118, "", request.get("channel"));
        } else if ("record".equals(control) && "1".equals(request.get("record_state"))) {
            return createFile(request.get("record_path")) ? 0 : 1;
        }
        return 0;
    }

    public static long IntercomEnable(String xml, int type) {
        return 0;
    }

    public static long MuteCtr(String xml, int type) {
        return 0;
    }

    /** Live recording of a P2P stream into the given local file (1 starts it empty, 3 stops and appends 1 KB of zeros). */
    public static long P2PLiveRecordCtr(String xml, int type) {
        Map<String, String> request = read(xml);
        if ("3".equals(request.get("record_type"))) {
            return finishRecording(request.get("record_path")) ? 0 : 1;
        }
        return !"1".equals(request.get("record_type")) || createFile(request.get("record_path")) ? 0 : 1;
    }

    public static long jclink_mobile_Init(String xml, int type) {
        String clientId = read(xml).get("client_id");
        if (!initialized || TextUtils.isEmpty(clientId)) {
            return 1;
        }
        CLIENTS.add(clientId);
        return 0;
    }

    public static long jclink_mobile_UnInit(String xml, int type) {
        CLIENTS.remove(read(xml).get("client_id"));
        LINKS.clear();
        TOPICS.clear();
        return 0;
    }

    /** Returns the link handle (0 = failed) and, a round trip later, reports the direct link, then the connection. */
    public static long jclink_mobile_link(String xml, int type) {
        Map<String, String> request = read(xml);
        String deviceId = request.get("device_id");
        if (!CLIENTS.contains(request.get("client_id")) || TextUtils.isEmpty(deviceId)) {
            return 0;
        }
        long handle = HANDLES.incrementAndGet();
        LINKS.put(handle, deviceId);
        LIBRARY_THREAD.schedule(() -> {
            if (LINKS.containsKey(handle)) {
                event(8193, deviceId, "", "type", 1);
                event(8195, deviceId, "");
            }
        }, ROUND_TRIP_MS, TimeUnit.MILLISECONDS);
        return handle;
    }

    public static long jclink_mobile_Unlink(String xml, int type) {
        return LINKS.remove(Long.parseLong(read(xml).get("link_handler"))) != null ? 0 : 1;
    }

    /** Opens a stream on a link: the stream is added and its data starts (waiting ends). */
    public static long jclink_mobile_add_stream(String xml, int type) {
        Map<String, String> request = read(xml);
        String deviceId = LINKS.get(Long.parseLong(request.get("link_handler")));
        if (deviceId == null || !deviceId.equals(request.get("device_id"))) {
            return 0;
        }
        long handle = HANDLES.incrementAndGet();
        String playId = request.get("play_id");
        STREAMS.put(handle, new String[]{deviceId, playId});
        boolean audio = "2".equals(request.get("stream")) || "4".equals(request.get("stream"));
        event(audio ? 8209 : 8208, deviceId, playId);
        event(12294, deviceId, playId);
        return handle;
    }

    public static long jclink_mobile_del_stream(String xml, int type) {
        return STREAMS.remove(Long.parseLong(read(xml).get("stream_handler"))) != null ? 0 : 1;
    }

    /** Captures the picture of the stream played under this channel (play id). */
    public static long jclink_mobile_playCapture(String xml, int type) {
        Map<String, String> request = read(xml);
        String deviceId = "";
        for (String[] stream : STREAMS.values()) {
            if (stream[1].equals(request.get("channel"))) {
                deviceId = stream[0];
            }
        }
        event(capture(request.get("capture_path")) ? 4117 : 4118, deviceId, request.get("channel"));
        return 0;
    }

    public static long jclink_mobile_close_voice(String xml, int type) {
        return 0;
    }

    /** {"ACTION":..,"VALUE":{..}} to the device; the TF card info is answered from its card. */
    public static long jclink_mobile_p2p_set_data(String xml, int type) {
        try {
            Map<String, String> request = read(xml);
            String deviceId = request.get("device_id");
            if (!"GET_TF_INFO_LIST".equals(new JSONObject(request.get("JSON")).optString("ACTION"))) {
                return E_INVALID_DATA_INPUT;
            }
            File card = card(deviceId);
            long total = card.getTotalSpace() >> 20;
            long free = card.getUsableSpace() >> 20;
            JSONObject info = new JSONObject().put("tf_status", total > 0 ? "1" : "0")
                    .put("tf_total_size", String.valueOf(total)).put("tf_free_size", String.valueOf(free))
                    .put("tf_use_size", String.valueOf(total - free)).put("tf_file_system", "FAT32");
            raise("tfCard", new JSONObject().put("device_id", deviceId).put("tf_list", new JSONArray().put(info)).toString(), 0, 0, 0);
            return 0;
        } catch (Exception e) {
            return E_INVALID_DATA_INPUT;
        }
    }

    /** Opens a recording on the device's card: its length, or a failed search. */
    public static long jclink_mobile_remoteFileRequest(String xml, int type) {
        Map<String, String> request = read(xml);
        String deviceId = request.get("device_id");
        File file = new File(card(deviceId), String.valueOf(request.get("file_name")));
        if (file.isFile()) {
            event(12290, deviceId, "", "totalTime", file.length());
            return 0;
        }
        event(12289, deviceId, "");
        return 1;
    }

    public static long jclink_mobile_remoteFileCtrlRequest(String xml, int type) {
        return 0;
    }

    public static long jclink_mobile_p2p_iot_topic_set(String xml, int type) {
        Map<String, String> request = read(xml);
        if (!CLIENTS.contains(request.get("client_id")) || TextUtils.isEmpty(request.get("topic"))) {
            return 1;
        }
        TOPICS.add(request.get("topic"));
        return 0;
    }

    public static long jclink_mobile_p2p_iot_topic_unsubcribe(String xml, int type) {
        return TOPICS.remove(read(xml).get("topic")) ? 0 : 1;
    }

    /**
     * A device command on a topic: the device answers on the subscribed topics with the request
     * echoed, code 0 and its data: for a data object, the values set and kept as its state; for a
     * list of {device_id, dp_status:[names]}, each device's online status (online unless its state
     * says otherwise) with the state of those names (for one device, also at the top level). A
     * firmware check (300015) answers the kept version against the published 1.0.1; an update
     * (300016) installs it and reports its end (300018).
     */
    public static long jclink_mobile_p2p_iot_publish(String xml, int type) {
        Map<String, String> request = read(xml);
        if (!CLIENTS.contains(request.get("client_id"))) {
            return 1;
        }
        try {
            JSONObject reply = new JSONObject(request.get("message"));
            reply.put("code", 0);
            Object data = reply.opt("data");
            JSONObject firmware = deviceState(reply.optString("device_id"));
            if (reply.optInt("command") == 300015) {
                // firmware check: the device runs its kept version, and a newer one is published
                reply.put("data", new JSONObject().put("current_version", firmware.optString("firmware_version", "1.0.0"))
                        .put("latest_version", "1.0.1").put("update_description", "1.0.1")
                        .put("update_status", firmware.optString("firmware_version", "1.0.0").equals("1.0.1") ? "0" : "1"));
            } else if (reply.optInt("command") == 300016) {
                firmware.put("firmware_version", "1.0.1");
            } else if (reply.optInt("command") == 300025 && data instanceof JSONObject) {
                reply.put("sd_file_list", cardFiles(reply.optString("device_id"), (JSONObject) data));
            } else if (data instanceof JSONObject) {
                JSONObject state = deviceState(reply.optString("device_id"));
                for (java.util.Iterator<String> keys = ((JSONObject) data).keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    state.put(key, ((JSONObject) data).get(key));
                }
                reply.put("data", new JSONObject(state.toString()));
            } else if (data instanceof JSONArray) {
                JSONArray answers = new JSONArray();
                for (int i = 0; i < ((JSONArray) data).length(); i++) {
                    JSONObject query = ((JSONArray) data).optJSONObject(i);
                    if (query == null) {
                        continue;
                    }
                    String deviceId = query.optString("device_id");
                    JSONObject answer = new JSONObject().put("device_id", deviceId).put("online_status", deviceState(deviceId).optString("online_status", "1"));
                    JSONArray names = query.optJSONArray("dp_status");
                    for (int n = 0; names != null && n < names.length(); n++) {
                        answer.put(names.getString(n), deviceState(deviceId).optString(names.getString(n), "0"));
                    }
                    answers.put(answer);
                }
                reply.put("data", answers);
                // a query about one device: the device's answer, as it sends it, at the top level too
                for (java.util.Iterator<String> keys = answers.length() == 1 ? answers.getJSONObject(0).keys() : null; keys != null && keys.hasNext(); ) {
                    String key = keys.next();
                    reply.put(key, answers.getJSONObject(0).get(key));
                }
            }
            if (!TOPICS.isEmpty()) {
                raise("mqtt", reply.toString(), 880, 0, 0);
                if (reply.optInt("command") == 300016) {
                    // the update runs, and the device reports its end with its new version
                    raise("mqtt", new JSONObject().put("command", 300018).put("device_id", reply.optString("device_id"))
                            .put("data", new JSONObject().put("update_status", "1").put("current_version", "1.0.1")).toString(), 880, 0, 0);
                }
                if (reply.optInt("command") == 300013 && data instanceof JSONObject) {
                    // and, as a device does after a control command, reports its changed state
                    raise("mqtt", new JSONObject().put("command", 300014).put("device_id", reply.optString("device_id"))
                            .put("data", reply.get("data")).toString(), 880, 0, 0);
                }
            }
            return 0;
        } catch (Exception e) {
            // not a device command: no device answers
            return E_INVALID_DATA_INPUT;
        }
    }

    /**
     * A page of the recordings on the device's card between start_date and end_date (epoch s),
     * oldest first: a file starts at its last change and lasts a millisecond a byte.
     */
    private static JSONArray cardFiles(String deviceId, JSONObject query) throws Exception {
        long from = query.optLong("start_date");
        long to = query.optLong("end_date");
        int size = Math.max(1, query.optInt("quantity_per_page", 10));
        int page = Math.max(1, query.optInt("current_page", 1));
        java.util.List<File> day = new java.util.ArrayList<>();
        File[] files = card(deviceId).listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.isFile() && file.lastModified() / 1000 >= from && file.lastModified() / 1000 <= to) {
                day.add(file);
            }
        }
        day.sort(java.util.Comparator.comparingLong(File::lastModified));
        JSONArray list = new JSONArray();
        for (File file : day.subList(Math.min(day.size(), (page - 1) * size), Math.min(day.size(), page * size))) {
            long start = file.lastModified() / 1000;
            list.put(new JSONObject().put("file_name", file.getName()).put("file_type", "0")
                    .put("file_start_time", String.valueOf(start)).put("file_end_time", String.valueOf(start + Math.max(1, file.length() / 1000))));
        }
        return list;
    }

    private static JSONObject deviceState(String deviceId) {
        JSONObject state = DEVICE_STATES.get(deviceId);
        if (state == null) {
            state = new JSONObject();
            DEVICE_STATES.put(deviceId, state);
        }
        return state;
    }

    private static long register(String kind, String name) {
        for (Method method : EventCallBack.class.getMethods()) {
            if (method.getName().equalsIgnoreCase(name)) {
                CALLBACKS.put(kind, method);
                return 0;
            }
        }
        return 1;
    }

    private static void raise(String kind, Object... args) {
        final Method method = CALLBACKS.get(kind);
        if (method != null) {
            LIBRARY_THREAD.execute(() -> {
                try {
                    method.invoke(EventCallBack.getInstance(), args);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /** Raises an event XML: event, device_id, play_id and any further name/value pairs. */
    private static void event(int event, String deviceId, String playId, Object... more) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Event>");
        Object[] pairs = {"event", event, "device_id", deviceId, "play_id", playId};
        for (Object[] list : new Object[][]{pairs, more}) {
            for (int i = 0; i + 1 < list.length; i += 2) {
                xml.append('<').append(list[i]).append('>').append(TextUtils.htmlEncode(String.valueOf(list[i + 1])))
                        .append("</").append(list[i]).append('>');
            }
        }
        raise("event", xml.append("</Event>").toString(), 0, "", 0, 0, 0);
    }

    /** The request's child elements by name; null if it is not XML. */
    private static Map<String, String> read(String xml) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            Map<String, String> values = new HashMap<>();
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && parser.getDepth() == 2) {
                    values.put(parser.getName(), parser.nextText());
                }
            }
            return values;
        } catch (Exception e) {
            return null;
        }
    }

    /** A picture of the stream: a black frame as JPEG. */
    private static boolean capture(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            return Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (Exception e) {
            return false;
        }
    }

    /** Stopping a recording appends 1 KB of zeros to the started file (no frames are kept). */
    private static boolean finishRecording(String path) {
        File file = new File(String.valueOf(path));
        if (!file.isFile()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write(new byte[1024]);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean createFile(String path) {
        try {
            File file = new File(path);
            file.getParentFile().mkdirs();
            return file.isFile() || file.createNewFile();
        } catch (Exception e) {
            return false;
        }
    }

    private static File card(String deviceId) {
        File card = new File(System.getProperty("java.io.tmpdir"), "tf_card/" + deviceId);
        card.mkdirs();
        return card;
    }

    private static boolean isNetworkConnected() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            NetworkInfo info = ((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return true;
        }
    }
}
