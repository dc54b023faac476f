/*
 * Builds XML request strings for the lower-level library. Each public method fixes its element
 * names and passes alternating name and value arguments to build, which puts one element per pair
 * under a single Request root. No state is shared, so the methods can be called in any order.
 * Numbers appear as decimal text, and boolean flags are turned into 1 or 0 before they reach
 * build.
 */
package com.galsania.avlib.basemedia;

import android.text.TextUtils;

/**
 * 生成下发给底层库的 XML 请求：根元素 Request 下每个参数一个元素
 */
public class MediaXml {

    /**
     * Reads nameValues as name, value, name, value. The loop stops when fewer than two arguments
     * remain, so a trailing name without a value is dropped. Example: build("user_id", "u1",
     * "channel", 2) gives the XML declaration followed by
     * <Request><user_id>u1</user_id><channel>2</channel></Request>.
     */
    private static String build(Object... nameValues) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Request>");
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            // Only the value goes through TextUtils.htmlEncode, so "a&b" becomes a&amp;b. Element
            // names are written as given, so they must already be valid tag names. A null value
            // yields an empty element such as <password></password>.
            xml.append('<').append(nameValues[i]).append('>')
                    .append(TextUtils.htmlEncode(nameValues[i + 1] == null ? "" : String.valueOf(nameValues[i + 1])))
                    .append("</").append(nameValues[i]).append('>');
        }
        return xml.append("</Request>").toString();
    }

    public static String initialize() {
        // With no pairs, the result is just the XML declaration followed by <Request></Request>.
        return build();
    }

    public static String jclink_Init(String clientId, String server, int serverPort, String turnServer, int turnServerPort, String authUrl) {
        // Integer ports are written as decimal text; for example, 8000 becomes
        // <server_port>8000</server_port>.
        return build("client_id", clientId, "server", server, "server_port", serverPort,
                "turn_server", turnServer, "turn_server_port", turnServerPort, "auth_url", authUrl);
    }

    public static String jclink_UnInit(String clientId) {
        return build("client_id", clientId);
    }

    public static String setSurface(String userId, int channel, int type) {
        return build("user_id", userId, "channel", channel, "type", type);
    }

    public static String audioData(String userId, int type) {
        return build("user_id", userId, "type", type);
    }

    public static String play(String userId, String url, int channel, int playType, String password) {
        return build("user_id", userId, "url", url, "channel", channel, "play_type", playType, "password", password);
    }

    public static String playRecordOnOff(String userId, int channel, int recordState, String recordPath) {
        // The control element carries the fixed word record; the control requests below put
        // position, capture, pause, continue or stop in the same element.
        return build("user_id", userId, "channel", channel, "control", "record", "record_state", recordState, "record_path", recordPath);
    }

    public static String changePlayPosition(String userId, int channel, int position) {
        // Sends both a control element with the text position and a position element holding the
        // target number.
        return build("user_id", userId, "channel", channel, "control", "position", "position", position);
    }

    public static String playVideoCapture(String capturePath, int channel) {
        return build("channel", channel, "control", "capture", "capture_path", capturePath);
    }

    public static String playPause(String userId, int channel) {
        return build("user_id", userId, "channel", channel, "control", "pause");
    }

    public static String continuePlay(String userId, int channel) {
        return build("user_id", userId, "channel", channel, "control", "continue");
    }

    public static String playStop(String userId, int channel, int playType) {
        return build("user_id", userId, "channel", channel, "control", "stop", "play_type", playType);
    }

    public static String intercomOnOff(String userId, boolean intercom, String deviceId, int type) {
        // The boolean becomes 1 when intercom is on and 0 when it is off; muteCtr and
        // liveRecordCtr map their flags the same way.
        return build("user_id", userId, "intercom", intercom ? 1 : 0, "device_id", deviceId, "type", type);
    }

    public static String muteCtr(String userId, boolean mute, int type) {
        return build("user_id", userId, "mute", mute ? 1 : 0, "type", type);
    }

    public static String jclink_mobile_link(String clientId, String imei, String publicKey, String privateKey, String gcmId,
                                            String deviceId, int linkSwitch, String code, String relayIp) {
        return build("client_id", clientId, "imei", imei, "public_key", publicKey, "private_key", privateKey, "gcm_id", gcmId,
                "device_id", deviceId, "link_switch", linkSwitch, "code", code, "relay_ip", relayIp);
    }

    /**
     * 参数按调用方 VideoPlayView 实际传入的顺序命名
     */
    public static String jclink_mobile_add_stream(String clientId, String deviceId, String password, long playId,
                                                  long linkHandler, int channel, int stream) {
        // The long handles are written in full decimal form, so values beyond the int range are
        // kept; for example, 4294967296 stays 4294967296.
        return build("client_id", clientId, "device_id", deviceId, "password", password, "play_id", playId,
                "link_handler", linkHandler, "channel", channel, "stream", stream);
    }

    public static String jclink_mobile_del_stream(String clientId, long streamHandler) {
        return build("client_id", clientId, "stream_handler", streamHandler);
    }

    public static String jclink_mobile_Unlink(String clientId, long linkHandler) {
        return build("client_id", clientId, "link_handler", linkHandler);
    }

    public static String jclink_mobile_PlayCapture(String clientId, int channel, String capturePath) {
        return build("client_id", clientId, "channel", channel, "capture_path", capturePath);
    }

    public static String jclink_mobile_close_voice(String clientId, String deviceId, int voiceClose) {
        return build("client_id", clientId, "device_id", deviceId, "voice_close", voiceClose);
    }

    public static String p2p_set_data(String clientId, String json, String deviceId) {
        // The JSON text goes in as an escaped element value, so its quotes become &quot; and an
        // XML parser reading the element gets the original JSON back.
        return build("client_id", clientId, "JSON", json, "device_id", deviceId);
    }

    public static String jclink_mobile_remoteFileRequest(String clientId, String deviceId, String fileName, int startTime,
                                                         int endTime, String password) {
        return build("client_id", clientId, "device_id", deviceId, "file_name", fileName, "start_time", startTime,
                "end_time", endTime, "password", password);
    }

    public static String jclink_mobile_remoteFileCtrlRequest(String clientId, String deviceId, int ctrlCmd, int ctrlValue,
                                                             int startTime, int endTime, int channel) {
        // All seven values are passed through unchecked, and no range or order check is made
        // between start_time and end_time.
        return build("client_id", clientId, "device_id", deviceId, "ctrl_cmd", ctrlCmd, "ctrl_value", ctrlValue,
                "start_time", startTime, "end_time", endTime, "channel", channel);
    }

    public static String liveRecordCtr(String clientId, int channel, int recordType, boolean flag, String recordPath) {
        return build("client_id", clientId, "channel", channel, "record_type", recordType, "flag", flag ? 1 : 0,
                "record_path", recordPath);
    }

    public static String iot_topic_set(String clientId, String topic) {
        return build("client_id", clientId, "topic", topic);
    }

    public static String iot_topic_unsubcribe(String clientId, String topic) {
        return build("client_id", clientId, "topic", topic);
    }

    public static String p2p_iot_publish(String clientId, String topic, String message) {
        // The message is escaped like every other value, so it may contain markup characters such
        // as < without breaking the request.
        return build("client_id", clientId, "topic", topic, "message", message);
    }
}
