/*
 * Wraps the native media library behind one shared instance: it builds XML requests with MediaXml,
 * passes them to MediaNative for playback, intercom, SD-card queries and P2P links, and receives
 * native events back through onEventMessage. initialize must run first, because it registers the
 * native callbacks and makes this object the EventCallBack listener. In P2P mode it also sets
 * clientId and starts the P2P client, and every jclink request then carries that clientId. A
 * static map from deviceId to LinkInfo is the shared link state: link calls insert entries with
 * handle 0 and store the handle on success, while native success, failure and heartbeat events
 * update or remove entries and notify each entry's ValueCallBack. Topic subscription and
 * publishing go through a separate inner listener.
 */
package com.galsania.avlib.basemedia;

import android.content.Context;
import android.text.TextUtils;
import android.view.Surface;

import com.galsania.avlib.bean.EventMessage;
import com.galsania.avlib.bean.LinkInfo;
import com.galsania.avlib.bean.TFRemoteFileCtrl;
import com.galsania.avlib.event.BaseEventCallback;
import com.galsania.avlib.event.EventCallBack;
import com.galsania.avlib.event.EventCode;
import com.galsania.avlib.listener.OnTopicListener;
import com.galsania.avlib.listener.OperateListener;
import com.galsania.avlib.listener.ValueCallBack;
import com.galsania.util.JsonUtils;
import com.galsania.util.LogUtils;
import com.galsania.util.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 加载底层C库，分为P2P和流媒体，外界同时使用．
 * 并且分发C库传上来的消息.
 */

public class MediaControl implements BaseEventCallback.OnEventListener {
    /**
     * Key of the action name in the JSON payload that createAction builds for p2p_set_data
     * requests.
     */
    private static final String ACTION = "ACTION";
    /**
     * Key that holds the action's parameter map in the same JSON payload.
     */
    private static final String VALUE = "VALUE";
    /**
     * 获取sd卡存储录像的日期对应列表
     */
    private static final String ACTION_GET_WHICH_DAY_STORAGE_FILE = "GET_WHICH_DAY_STORAGE_FILE";

    /**
     * sd卡的基本信息
     */
    private static final String ACTION_GET_TF_INFO_LIST = "GET_TF_INFO_LIST";

    /**
     * 远程文件的查找，（p2p 回放)
     */
    private static final String ACTION_GET_TF_FILE_LIST = "GET_TF_FILE_LIST";

    public static final String DEFAULT_DEVICE_PWD = "123456";

    /**
     * topic 名称中的分隔符
     */
    private static final String LINE = "_";
    /**
     * 默认的服务器地址
     */
    private static final String SERVER = "iot-wmq.service-a.example";
    /**
     * 默认的turn 的服务器地址
     */
    private static final String TURN_SERVER = "turn.service-a.example";

    /**
     * FG 服务器地址
     */
    private static final String SERVER_FG = "iot-wmq.service-b.example";
    private static final String TURN_SERVER_FG = "turn.service-b.example";

    /**
     * 印度使用的地址
     */
    private static final String SERVER_INDIA = "iot-wmq.service-c.example";
    private static final String TURN_SERVER_INDIA = "turn.service-c.example";

    private static final String SERVER_DEBUG = "203.0.113.10";
    private static final String TURN_SERVER_DEBUG = "turn-t.service-a.example";

    /**
     * 服务器端口号
     */
    private static final int DEFAULT_SERVER_PORT = 3855;
    /**
     * turn 服务器端口号
     */
    private static final int DEFAULT_TURN_SERVER_PORT = 3478;
    /**
     * 默认的服务器安全认证接口
     */
    private static final String DEFAULT_AUTH = "http://iot.service-a.example/v1/jckd/auth";
    /**
     * FG 服务器安全认证接口
     */
    private static final String DEFAULT_AUTH_FG = "http://iot.service-d.example/v1/jckd/auth";
    /**
     * 印度服务器安全认证接口
     */
    private static final String DEFAULT_AUTH_INDIA = "http://iot.service-d.example/v1/jckd/auth";
    private static final String DEFAULT_AUTH_DEBUG = "http://iot.service-a.example/v1/jckd/auth";
    /**
     * Every MediaNative call in this class passes this type next to the string that MediaXml
     * builds. XML_STREAM is the only RequestType this class reads.
     */
    private static final int XML_TYPE = RequestType.XML_STREAM.getType();
    /**
     * 本类的唯一对角
     */
    private static MediaControl mediaControl = new MediaControl();
    /**
     * 默认的ＩＤ
     */
    private String defaultUserId = "0";
    /**
     * 客户端标识，由初始化时传入的前缀生成
     */
    private String clientId;
    /**
     * 在库初始化中判断是否初始化P2P，默认初始化，参考　initializeWithoutP2P() 方法
     */
    private boolean isInitP2P = true;
    /**
     * 服务器
     */
    private Server server = Server.DEFAULT;

    /**
     * topic
     */
    private String topic = "";

    /**
     * 单例。
     *
     * @return MediaControl
     */
    public static MediaControl getInstance() {
        // The instance is created eagerly in a static field, so all callers share its clientId,
        // server and topic.
        return mediaControl;
    }

    /**
     * {"ACTION":"Action_Name","VALUE":"Json_Map"}
     */
    private Map<String, Object> createAction(String action, Map<String, Object> map) {
        // For example, action GET_TF_INFO_LIST with {password:x} becomes
        // {"ACTION":"GET_TF_INFO_LIST","VALUE":{"password":x}} once JsonUtils serialises it.
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put(ACTION, action);
        jsonMap.put(VALUE, map);
        return jsonMap;
    }

    /**
     * log日志开关
     *
     * @param isShowLog true 开 flase关
     */
    public void setIsShowLog(boolean isShowLog) {
        LogUtils.setIsShowLog(isShowLog);
    }

    /**
     * 返回当前的版本号（C版本号）
     *
     * @return C底层调用情况
     */
    public String getLibInfo() {
        return MediaNative.GetVersion();
    }

    /**
     * 初始化库并初始化p2p 初始化C底层。
     *
     * @param context   上下文
     * @param prefix    clientId 的前缀
     * @param operators 回调函数
     */
    public void initialize(Context context, String prefix, OperateListener... operators) {
        // Uses the server field, which is Server.DEFAULT until an initialize overload that takes a
        // Server has stored another one.
        initialize(context, prefix, true, server, operators);
    }

    /**
     * 初始化库并初始化p2p 初始化C底层。
     *
     * @param context   上下文
     * @param prefix    clientId 的前缀
     * @param operators 回调函数
     */
    public void initialize(Context context, String prefix, Server server, OperateListener... operators) {
        initialize(context, prefix, true, server, operators);
    }

    /**
     * 初始化库，不初始化p2p。
     *
     * @param context   上下文
     * @param prefix    clientId 的前缀
     * @param operators 回调函数
     */
    public void initializeWithoutP2P(Context context, String prefix, OperateListener... operators) {
        // P2P is skipped here, so randomTurnId never runs and clientId is not assigned by this
        // path.
        initialize(context, prefix, false, server, operators);
    }

    /**
     * 初始化库，不初始化p2p。
     *
     * @param context   上下文
     * @param prefix    clientId 的前缀
     * @param operators 回调函数
     */
    public void initializeWithoutP2P(Context context, String prefix, Server server, OperateListener... operators) {
        initialize(context, prefix, false, server, operators);
    }

    /**
     * 初始化库方法
     *
     * @param context         上下文
     * @param prefix          clientId 的前缀
     * @param isInitP2P       是否初始化P2P
     * @param operateListener 回调函数
     */
    private void initialize(Context context, String prefix, boolean isInitP2P, Server server, OperateListener... operateListener) {

        // Both values are stored before the native call, so they change even when initialisation
        // fails. unInitialize later reads isInitP2P to decide whether to tear P2P down.
        this.isInitP2P = isInitP2P;
        this.server = server;
        long code = MediaNative.Initialize(MediaXml.initialize(), XML_TYPE);
        // Native return codes 0 and 513 both count as success. Any other code goes to each
        // listener's fail unchanged.
        boolean result = code == 0 || code == 513;
        if (result) {
            // The native layer is told the callback method names as strings. The Java methods with
            // those names must keep them, or events will not arrive.
            MediaNative.SetEventCallback("EventCallBack", 0, 0);
            MediaNative.SetPlayCallback("PlayCallback", 1, 0);
            MediaNative.SetSelfProcCallBack("MQTTCallBack", 0, 0);
            // Makes onEventMessage the receiver of native events, which is how the link map learns
            // of success and failure.
            EventCallBack.getInstance().setEventListener(this);
            if (isInitP2P) {
                // clientId must be set before initP2P, because initP2P embeds clientId in the
                // jclink_Init request.
                randomTurnId(prefix);
                MediaNative.SetTFCardInfoCallback("TFCardInfoCallback", 0, 0);
                initP2P(server);
            }
            // The varargs array is only null when a caller passes null explicitly. An empty array
            // simply notifies no one.
            if (operateListener != null) {
                for (OperateListener operate : operateListener) {
                    operate.success();
                }
            }
        } else {
            if (operateListener != null) {
                for (OperateListener operate : operateListener) {
                    operate.fail(code);
                }
            }
        }
    }

    /**
     * 初始化P2P服务器
     */
    private long initP2P(Server server) {
        // Sends the selected Server constant's host, port, TURN host and port, and auth URL,
        // together with clientId, to the native P2P client. The return code is not checked by the
        // caller.
        return MediaNative.jclink_mobile_Init(MediaXml.jclink_Init(clientId, server.server, server.serverPort,
                server.turnServer, server.turnServerPort, server.autServerUrl), XML_TYPE);
    }

    /**
     * 取消P2P服务器
     */
    private long unInitP2P() {
        // Each stored link with a nonzero handle is unlinked before the map is cleared. Entries
        // still at handle 0 have never received a native handle, so nothing is unlinked for them.
        for (Map.Entry<String, LinkInfo> entry : map.entrySet()) {
            LinkInfo linkInfo = entry.getValue();
            if (linkInfo != null && linkInfo.getLinkHandler() != 0) {
                p2pUnLinkDevice(linkInfo.getLinkHandler());
            }
        }
        map.clear();
        // The P2P client is uninitialised only after every tracked link has been unlinked.
        return MediaNative.jclink_mobile_UnInit(MediaXml.jclink_UnInit(clientId), XML_TYPE);
    }

    /**
     * 重置库
     */
    public long unInitialize() {
        // The listener is cleared first, so native events raised during teardown no longer reach
        // onEventMessage or touch the map.
        EventCallBack.getInstance().setEventListener(null);
        if (isInitP2P) {
            unInitP2P();
        }
        // The core library is uninitialised whether or not P2P was active.
        return MediaNative.Uninitialize();
    }

    /**
     * 设置上传的 界面
     *
     * @param windowSurface GL环境的surface
     * @param type          上传类型
     */
    public void setSurface(int channel, AgreementType type, Surface windowSurface) {
        // P2P surfaces are keyed by clientId, and every other agreement type by defaultUserId "0".
        // The same choice is made in pushAudioData and setMuteCtrl.
        MediaNative.SetSurface(MediaXml.setSurface(type == AgreementType.P2P ? clientId : defaultUserId, channel, type.getType()), XML_TYPE, windowSurface);
    }

    /**
     * 发送 对讲数据.
     *
     * @param outBuff    数据
     * @param length     length
     * @param agreemType 对讲类型
     */
    public long pushAudioData(byte[] outBuff, int length, AgreementType agreemType) {
        // length is passed separately from the array, so only part of outBuff can be sent.
        return MediaNative.InputAudioData(MediaXml.audioData(agreemType == AgreementType.P2P ? clientId : defaultUserId, agreemType.getType()), XML_TYPE, outBuff, length);
    }


    /**
     * 播放视频
     *
     * @param url      播放的地址
     * @param channel  通道
     * @param userType 播放类型
     * @param pasw     密码
     */
    public long playVideo(String url, int channel, PlayType userType, String pasw) {
        // Playback requests always use defaultUserId. PlayType maps to 1 for live and 0 for
        // replay.
        return MediaNative.Play(MediaXml.play(defaultUserId, url, channel, userType.getType(), pasw), XML_TYPE);

    }

    /**
     * 是否 [播放|录制]. 录制xml
     *
     * @param recordState onoff
     * @param recordType  录制类型
     */
    public long playRecordVideoOnOff(int channel, int recordState, String recordType) {
        return MediaNative.PlayControl(MediaXml.playRecordOnOff(defaultUserId, channel, recordState, recordType), XML_TYPE);
    }

    /**
     * 改变播放位置
     *
     * @param channel  通道
     * @param duration 播放位置
     */
    public long changePlayPosition(int channel, int duration) {
        return MediaNative.PlayControl(MediaXml.changePlayPosition(defaultUserId, channel, duration), XML_TYPE);
    }

    /**
     * 截图。
     */
    public long playScreenshot(String filePath, int channel) {
        // Unlike the other play controls, this request carries no user id, only the path and the
        // channel.
        return MediaNative.PlayControl(MediaXml.playVideoCapture(filePath, channel), XML_TYPE);
    }

    /**
     * 暂停播放。
     *
     * @param channel 暂停播放xml
     */
    public long playVideoPause(int channel) {
        return MediaNative.PlayControl(MediaXml.playPause(defaultUserId, channel), XML_TYPE);
    }

    /**
     * 继续播放。
     */
    public long playVideoContinue(int channel) {
        return MediaNative.PlayControl(MediaXml.continuePlay(defaultUserId, channel), XML_TYPE);
    }

    /**
     * 停止播放。
     *
     * @param playId
     * @param playType
     */
    public long playVideoStop(int playId, PlayType playType) {
        // playId is passed where the other play controls pass a channel.
        return MediaNative.PlayControl(MediaXml.playStop(defaultUserId, playId, playType.getType()), XML_TYPE);
    }


    /**
     * 开启、关闭 对讲
     *
     * @param deviceId      deviceId
     * @param intercomState 关启or关闭
     */
    public long setIntercom(String deviceId, boolean intercomState) {
        // The agreement type is fixed to RTMP, with defaultUserId. p2pSetIntercom is the P2P
        // counterpart and uses clientId.
        int fn = AgreementType.RTMP.getType();
        return MediaNative.IntercomEnable(MediaXml.intercomOnOff(defaultUserId, intercomState, deviceId, fn), XML_TYPE);
    }

    /**
     * 对讲是否静音
     *
     * @param mute  false 正常 true 静音
     * @param agree 对讲类型
     * @return
     */
    public long setMuteCtrl(boolean mute, AgreementType agree) {
        return MediaNative.MuteCtr(MediaXml.muteCtr(agree == AgreementType.P2P ? clientId : defaultUserId, mute, agree.getType()), XML_TYPE);
    }

    /**
     * p2p link 相机。
     */
    public long p2pLinkDevice(String deviceId, String imei, String gcmId, String code, String relayIp, ValueCallBack<LinkInfo> distribution) {
        // Uses the IMEI form of credentials and passes null keys. The private overload accepts
        // this only when imei is non-empty.
        return p2pLinkDevice(deviceId, imei, null, null, gcmId, true, code, relayIp, distribution);
    }

    /**
     * Uses the key-pair form and passes a null imei, so both keys must be non-empty.
     */
    public long p2pLinkDevice(String deviceId, String publicKey, String privateKey, String gcmId, String code, String relayIp, ValueCallBack<LinkInfo> distribution) {
        return p2pLinkDevice(deviceId, null, publicKey, privateKey, gcmId, true, code, relayIp, distribution);
    }



    /**
     * Returns 2 on invalid input, 0 when the native link fails and the native handle otherwise.
     * Input is valid only with a deviceId, a gcmId and either an imei or both keys; for example,
     * an empty imei with publicKey "a" and an empty privateKey returns 2 without touching the map.
     */
    private long p2pLinkDevice(String deviceId, String imei, String publicKey, String privateKey, String gcmId, boolean linkSwitch, String code, String relayIp, ValueCallBack<LinkInfo> distribution) {
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(gcmId)
                || ((TextUtils.isEmpty(imei)) && (TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(privateKey)))) {
            return 2;
        }
        //先给集合中存入link 的状态，为了接其他方法做初始化。
        map.put(deviceId, new LinkInfo(deviceId, 0, distribution));

        // Null credentials are replaced with "" before they go into the XML. linkSwitch becomes 1
        // or 0.
        long linkHandler = MediaNative.jclink_mobile_link(MediaXml.jclink_mobile_link(clientId,
                TextUtils.isEmpty(imei) ? "" : imei, TextUtils.isEmpty(publicKey) ? "" : publicKey,
                TextUtils.isEmpty(privateKey) ? "" : privateKey, gcmId, deviceId, linkSwitch ? 1 : 0, code, relayIp), XML_TYPE);

        // A zero handle means the link was not created. The placeholder entry is removed, and the
        // callback gets 8194, a code that onEventMessage also treats as a link failure.
        if (linkHandler == 0) {
            map.remove(deviceId);
            if (distribution != null) {
                distribution.fail(8194L, deviceId);
            }
            //link 失败时以句柄 0 调用 unlink
            p2pUnLinkDevice(0);
            // Zero is returned rather than 2, so callers can tell a native failure from invalid
            // arguments.
            return 0;

        }
        //link 成功，把句柄保存到集合中的对象上。
        LinkInfo linkInfo1 = map.get(deviceId);
        // The entry may already be gone if a failure event for this device removed it during the
        // native call. The handle is then still returned but not stored.
        if (linkInfo1 != null) {
            linkInfo1.setLinkHandler(linkHandler);
            // Re-putting the same object changes nothing in the map. setLinkHandler has already
            // updated the stored instance.
            map.put(deviceId, linkInfo1);
        }

        // Callers get the handle immediately, but link success is reported later through the
        // ValueCallBack when the success event arrives.
        return linkHandler;
    }

    /**
     * @param deviceId
     * @param imei
     * @param gcmId
     * @param quickLink 是否重新创建。true 重新创建。
     * @param code
     * @param relayIp
     */
    public void getLinkHandler(String deviceId, String imei, String gcmId, boolean quickLink, String code, String relayIp, ValueCallBack<LinkInfo> distribution) {
        // quickLink true forces an unlink and a relink even when the device is already linked.
        getLinkHandler(deviceId, imei, null, null, gcmId, quickLink, true, code, relayIp, distribution);
    }

    public void getLinkHandler(String deviceId, String publicKey, String privateKey, String gcmId, boolean quickLink, String code, String relayIp, ValueCallBack<LinkInfo> distribution) {
        getLinkHandler(deviceId, null, publicKey, privateKey, gcmId, quickLink, true, code, relayIp, distribution);
    }


    private void getLinkHandler(String deviceId, String imei, String publicKey, String privateKey, String gcmId, boolean quickLink, boolean linkSwitch, String code, String relayIp, ValueCallBack<LinkInfo> distribution) {
        if (TextUtils.isEmpty(deviceId) || (TextUtils.isEmpty(imei) && (TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(privateKey)))
                || TextUtils.isEmpty(gcmId)) {
            // Unlike p2pLinkDevice, which returns 2, invalid credentials here throw. The validity
            // rule is the same.
            throw new IllegalArgumentException("deviceId or token or accessKey/secretKey or userId is null");
        }
        //检测map中是否在长有这个deviceId
        if (map.containsKey(deviceId)) {
            //检查是否重新连接
            if (map.get(deviceId).getLinkType() == LinkInfo.LinkType.SUCCESS) {
                // When the device is already linked, quickLink decides between reconnecting and
                // reusing. Reuse hands the existing LinkInfo to the callback at once, with no
                // native call.
                if (quickLink) {
                    //需要重新连接：先unlink 在 link 在手动 返回监听的代码。
                    p2pUnLinkDevice(map.get(deviceId).getLinkHandler());
                    // p2pLinkDevice replaces the map entry with a new LinkInfo that holds the new
                    // callback and handle 0. The old entry's listener is dropped without being
                    // notified.
                    p2pLinkDevice(deviceId, imei, publicKey, privateKey, gcmId, linkSwitch, code, relayIp, distribution);
                } else {
                    //不需要重新连接。直接返回。
                    if (distribution != null) {
                        // This synchronous success reuses the stored LinkInfo, including its
                        // handle and direct flag.
                        distribution.success(map.get(deviceId));
                    }
                }

            } else if (map.get(deviceId).getLinkType() == LinkInfo.LinkType.LINKING) {
                // A LINKING entry with handle 0 has no native handle to unlink, so it is linked
                // again directly.
                if (map.get(deviceId).getLinkHandler() == 0) {
                    //当前是正在连接中，但是获取连接句柄却为0 。重新 link。
                    p2pLinkDevice(deviceId, imei, publicKey, privateKey, gcmId, linkSwitch, code, relayIp, distribution);
                } else {
                    if (quickLink) {
                        //需要重新连接：先unlink 在 link 在手动 返回监听的代码。
                        p2pUnLinkDevice(map.get(deviceId).getLinkHandler());
                        // Same reconnect path as for a successful link: unlink the stored handle,
                        // then link anew.
                        p2pLinkDevice(deviceId, imei, publicKey, privateKey, gcmId, linkSwitch, code, relayIp, distribution);
                    } else {
                        //当前是正在连接中，过滤相同的回调监听。
                        LinkInfo linkInfo = map.get(deviceId);
                        // With a link still pending, only the callback is swapped, so the eventual
                        // success or failure event notifies the newest distinct listener and not
                        // the earlier one. If the entry is in any other link type, the method does
                        // nothing and the callback is not invoked.
                        if (distribution != null && !distribution.equals(linkInfo.getListener())) {
                            linkInfo.setListener(distribution);
                            map.put(deviceId, linkInfo);
                        }
                    }
                }
            }
        } else {
            //集合中不包含当前的link 中。link
            p2pLinkDevice(deviceId, imei, publicKey, privateKey, gcmId, linkSwitch, code, relayIp, distribution);
        }
    }

    /**
     * 注销link 链接。在集合中清除掉。仅对由集合管理的可用，其他的可先unlink 对象。
     */
    public void destroyLink(String deviceId) {
        // Empty ids and untracked devices are ignored. The callback stored in the entry is not
        // notified here.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        if (map == null || map.isEmpty()) {
            return;
        }
        if (map.containsKey(deviceId)) {
            // Entries still at handle 0 are removed without a native unlink.
            if (map.get(deviceId) != null && map.get(deviceId).getLinkHandler() != 0) {
                p2pUnLinkDevice(map.get(deviceId).getLinkHandler());
            }
            map.remove(deviceId);
        }
    }

    /**
     * link以后添加通道
     *
     * @param streamCombinType 组合码流
     */
    public long p2pRequestDeviceStream(String sn, String streamCombinType, long linkHandler, long userStream, int timeOut, int streamCallbackPort) {
        // linkHandler is the handle returned by p2pLinkDevice. All parameters go into the XML
        // unchanged.
        return MediaNative.jclink_mobile_add_stream(MediaXml.jclink_mobile_add_stream(clientId, sn, streamCombinType, linkHandler, userStream, timeOut, streamCallbackPort), XML_TYPE);
    }

    /**
     * 关闭通道
     */
    public long p2pCloseDeviceStream(long userHandler) {
        return MediaNative.jclink_mobile_del_stream(MediaXml.jclink_mobile_del_stream(clientId, userHandler), XML_TYPE);
    }

    /**
     * 断开 link
     */
    public long p2pUnLinkDevice(long userHandler) {
        // Also called with 0 after a failed link, and by destroyLink and unInitP2P with stored
        // handles.
        return MediaNative.jclink_mobile_Unlink(MediaXml.jclink_mobile_Unlink(clientId, userHandler), XML_TYPE);
    }

    /**
     * 截图功能
     *
     * @param channelNo 通道
     * @param path      储存路径
     * @return long
     */
    public long p2pPlayCapture(int channelNo, String path) {
        return MediaNative.jclink_mobile_playCapture(MediaXml.jclink_mobile_PlayCapture(clientId, channelNo, path), XML_TYPE);
    }

    /**
     * 通过Ｐ２Ｐ开启、关闭对讲
     */

    public long p2pSetIntercom(String deviceId, boolean flag) {
        return MediaNative.IntercomEnable(MediaXml.intercomOnOff(clientId, flag, deviceId, AgreementType.P2P.getType()), XML_TYPE);
    }

    /**
     * P2P 直接关闭相机声音
     */
    public long p2pToDevieCloseVoice(String deviceId, int voiceCloses) {
        return MediaNative.jclink_mobile_close_voice(MediaXml.jclink_mobile_close_voice(clientId, deviceId, voiceCloses), XML_TYPE);
    }

    /**
     * 获取SD卡信息
     */
    public long p2pGetTFInfo(String deviceId, String password) {
        // This local map shadows the static link map inside this method.
        Map<String, Object> map = new HashMap<>();
        map.put("password", password);
        try {
            // Builds the same request as p2pSetData with ACTION_GET_TF_INFO_LIST.
            return MediaNative.jclink_mobile_p2p_set_data(MediaXml.p2p_set_data(clientId, JsonUtils.mapToJsonStr(createAction(ACTION_GET_TF_INFO_LIST, map)), deviceId), XML_TYPE);
        } catch (Exception e) {
            e.printStackTrace();
            // A serialisation exception returns 2, the same value p2pLinkDevice uses for invalid
            // input.
            return 2;
        }
    }

    /**
     * SD卡文件的查询
     *
     * @param deviceId
     * @param channel
     * @param type
     * @param startTime
     * @param endTime
     * @param password
     */
    public long p2pGetTFRemoteFile(String deviceId, int channel, int type, long startTime, long endTime, String password, int page, int pageCount) {
        // Every numeric argument is sent as a string; for example, channel 1 and page 3 become "1"
        // and "3" in the VALUE object.
        Map<String, Object> map = new HashMap<>();
        map.put("channel", channel + "");
        map.put("file_type", type + "");
        map.put("start_time", startTime + "");
        map.put("end_time", endTime + "");
        map.put("password", password);
        map.put("page", page + "");
        map.put("page_num", pageCount + "");
        return p2pSetData(deviceId, ACTION_GET_TF_FILE_LIST, map);
    }

    /**
     * sd文件返回的月份信息
     */
    public long p2pGetHaveFileList(String deviceId, int channel, long startTime, long endTime, String password) {
        Map<String, Object> map = new HashMap<>();
        map.put("channel", channel + "");
        // file_type is fixed to "0" here, while p2pGetTFRemoteFile lets the caller choose it.
        map.put("file_type", 0 + "");
        map.put("start_time", startTime + "");
        map.put("end_time", endTime + "");
        map.put("password", password);
        return p2pSetData(deviceId, ACTION_GET_WHICH_DAY_STORAGE_FILE, map);
    }

    /**
     * 选中SD卡回放的文件
     */
    public long p2pChooseTFRemoteFile(String deviceId, String path) {
        // The three trailing arguments are always 0, 0 and "" in this request.
        return MediaNative.jclink_mobile_remoteFileRequest(MediaXml.jclink_mobile_remoteFileRequest(clientId, deviceId, path, 0, 0, ""), XML_TYPE);
    }

    /**
     * P2P 远程回放控制指令
     */
    public long p2pCtrlTFRemoteFile(String deviceId, int channel, TFRemoteFileCtrl remoteFileCtrl) {
        // All playback command fields are read from remoteFileCtrl, which must not be null.
        return MediaNative.jclink_mobile_remoteFileCtrlRequest(MediaXml.jclink_mobile_remoteFileCtrlRequest(clientId, deviceId, remoteFileCtrl.getPlayCtrlCmd(),
                remoteFileCtrl.getPlayCtrlCmdValue(), remoteFileCtrl.getReqStarTime(), remoteFileCtrl.getReqEndTime(), channel), XML_TYPE);
    }

    /**
     * 直播录像开关
     */
    public long p2pLiveRecordCtr(int recordType, String deviceId, int channel, boolean flag) {
        return MediaNative.P2PLiveRecordCtr(MediaXml.liveRecordCtr(clientId, channel, recordType, flag, deviceId), XML_TYPE);
    }

    /**
     * sd设置
     */
    private long p2pSetData(String deviceId, String action, Map<String, Object> map) {
        try {
            // The request nests the JSON from createAction inside the XML that p2p_set_data builds
            // for deviceId.
            return MediaNative.jclink_mobile_p2p_set_data(MediaXml.p2p_set_data(clientId, JsonUtils.mapToJsonStr(createAction(action, map)), deviceId), XML_TYPE);
        } catch (Exception e) {
            e.printStackTrace();
            return 2;
        }
    }

    /**
     * 根据前缀生成 clientId（前缀 + 固定后缀）.
     */
    private void randomTurnId(String str) {

        // Only the prefix decides clientId, so two clients that call initialize with the same
        // prefix get the same clientId.
        Random random = new Random();
        random.nextInt(9000);
        // clientId is assigned only here, on the P2P branch of initialize.
        clientId = str + "47";
    }

    /**
     * 设备 id 与 link 信息的对应表
     */
    private static Map<String, LinkInfo> map = new ConcurrentHashMap<>();

    /**
     * 设置 topic的接口，传入prodId 和 机器唯一deviceId
     *
     * @param prodId          项目ID
     * @param deviceId        服务器标示
     * @param topicMsgLisente 后台推送topic的消息监听
     */
    public void setTopic(String prodId, String deviceId, OnTopicListener topicMsgLisente) {
        //设置
        if (TextUtils.isEmpty(prodId) || TextUtils.isEmpty(deviceId)) {
            // Empty input leaves the previous topic, listener and subscription unchanged.
            return;
        }
        // For example, prodId "P1" and deviceId "D9" give the topic "P1_D9".
        topic = prodId + LINE + deviceId;
        // The single eventListener instance is reused, so a new OnTopicListener replaces the
        // previous one instead of adding a second.
        eventListener.changeListener(topicMsgLisente);
        EventCallBack.getInstance().addCallbackListener(eventListener);
        // The topic is set using clientId, so P2P initialisation must already have assigned
        // clientId.
        MediaNative.jclink_mobile_p2p_iot_topic_set(MediaXml.iot_topic_set(clientId, topic), XML_TYPE);
    }

    /**
     * 取消Topic的监听
     */
    public void cancelTopic() {
        //取消
        EventCallBack.getInstance().removeListener(eventListener);
        // Unsubscribes whatever topic is current. If setTopic never succeeded, that is "".
        MediaNative.jclink_mobile_p2p_iot_topic_unsubcribe(MediaXml.iot_topic_unsubcribe(clientId, topic), XML_TYPE);
        // Resetting the topic makes a second cancelTopic send an empty topic.
        topic = "";
    }

    /**
     * * 发送服务器标志，发送到其他的topic中
     *
     * @param topic Topic的标示符
     * @param msg   发送的消息
     */
    public void sendMessageToTopic(String topic, String msg) {

        // The topic parameter shadows the field, so the message goes to the given topic and not to
        // the subscribed one.
        MediaNative.jclink_mobile_p2p_iot_publish(MediaXml.p2p_iot_publish(clientId, topic, msg), XML_TYPE);
    }

    @Override
    public void onEventMessage(EventMessage eventMessage) {

        // Only events whose deviceId has an entry in the link map are acted on; everything else is
        // ignored.
        switch (eventMessage.getMessageCode()) {
            // These six codes are all handled as link failures. 8194 is also the code
            // p2pLinkDevice reports itself when the native link returns handle 0.
            case 8194:
            case 8196:
            case 8200:
            case 12297:
            case 12304:
            case 12307:
                LogUtils.info("Link FAIL" + " DeviceID:" + eventMessage.getDeviceId() + "  Error Code:" + eventMessage.getMessageCode());
                String failDeviceId = eventMessage.getDeviceId();
                if (map != null && !map.isEmpty() && !TextUtils.isEmpty(failDeviceId)) {
                    LinkInfo failLinkInfo = map.get(failDeviceId);
                    if (failLinkInfo != null) {
                        // The entry is removed, and its handle unlinked if it is nonzero, before
                        // the listener runs. The listener is read from the captured object, so it
                        // still fires after removal, and a getLinkHandler call inside it starts a
                        // fresh link.
                        destroyLink(failDeviceId);
                        ValueCallBack<LinkInfo> failListener = failLinkInfo.getListener();
                        if (failListener != null) {
                            failListener.fail((long) eventMessage.getMessageCode(), failDeviceId);
                        }
                    }
                }
                break;
            case EventCode.E_EVENT_CODE_MSG_UDT_CONNECT_SUCCESS:
                LogUtils.info("Link SUCCESS" + " DeviceID:" + eventMessage.getDeviceId());
                String successDeviceId = eventMessage.getDeviceId();

                if (map != null && !map.isEmpty() && !TextUtils.isEmpty(successDeviceId)) {
                    LinkInfo successLinkInfo = map.get(successDeviceId);
                    if (successLinkInfo != null) {
                        // Marking SUCCESS is what lets later getLinkHandler calls reuse this link
                        // without a native call.
                        successLinkInfo.setLinkType(LinkInfo.LinkType.SUCCESS);
                        map.put(successDeviceId, successLinkInfo);
                        ValueCallBack<LinkInfo> successLinkInfoListener = successLinkInfo.getListener();
                        if (successLinkInfoListener != null) {
                            successLinkInfoListener.success(successLinkInfo);
                        }
                    }
                }
                break;
            case EventCode.E_EVENT_CODE_MSG_HEARTBEAT_ERROR:
                Logger.e("DeviceHeartbeat. DeviceID" + eventMessage.getDeviceId());
                String deviceId = eventMessage.getDeviceId();
                if (map != null && !map.isEmpty() && !TextUtils.isEmpty(deviceId)) {
                    LinkInfo linkInfo = map.get(deviceId);
                    if (linkInfo != null) {
                        // A heartbeat error is handled exactly like a link failure: the entry is
                        // dropped and its listener gets the event code.
                        destroyLink(deviceId);
                        ValueCallBack<LinkInfo> linkInfoValueCallBack = linkInfo.getListener();
                        if (linkInfoValueCallBack != null) {
                            linkInfoValueCallBack.fail(eventMessage.getMessageCode(), deviceId);
                        }
                    }
                }
                break;
            case EventCode.E_EVENT_CODE_MSG_LINK_TRANS_SUCCESS:
                String userDeviceId = eventMessage.getDeviceId();
                if (map != null && !map.isEmpty() && !TextUtils.isEmpty(userDeviceId)) {
                    LinkInfo linkInfo = map.get(userDeviceId);
                    if (linkInfo != null) {
                        // The event object must be an Integer here. A value of 4 marks the link as
                        // not direct, and any other value, for example 1, marks it direct.
                        int value = (Integer) eventMessage.getObject();
                        linkInfo.setDirect(value != 4);
                        map.put(userDeviceId, linkInfo);
                    }
                }
                break;
        }
    }

    /**
     * 获取当前的版本号
     *
     * @return 版本号
     */
    public String getVersionName() {
        // Returns the Java wrapper's fixed string, unlike getLibInfo, which asks the native
        // library.
        return "1.0";
    }

    /**
     * 监听Topic回调接口
     */
    private class EventListener implements BaseEventCallback.OnEventListener {

        /**
         * Replaced on each setTopic call. It stays set after cancelTopic, but events stop arriving
         * once the listener is removed.
         */
        private OnTopicListener listener;

        private void changeListener(OnTopicListener topicListener) {
            this.listener = topicListener;
        }


        @Override
        public void onEventMessage(EventMessage eventMessage) {

            switch (eventMessage.getMessageCode()) {
                case EventCode.E_EVENT_CODE_CALLBACK:

                    // Only E_EVENT_CODE_CALLBACK events with a non-null object are forwarded. The
                    // object must be a String.
                    if (listener != null && eventMessage.getObject() != null) {
                        listener.onTopicMessage((String) eventMessage.getObject());
                    }
                    break;
            }
        }


    }

    /**
     * One instance is shared by setTopic and cancelTopic, so removeListener removes the same
     * object that addCallbackListener added.
     */
    private EventListener eventListener = new EventListener();

    /**
     * Only XML_STREAM is read by this class, through XML_TYPE.
     */
    private enum RequestType {
        STRUCT(0),
        XML_FILE(1),
        XML_STREAM(2),
        NULL(0xff);
        private int type;

        RequestType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * 视频播放类型：直播或回放
     */
    public enum PlayType {
        LIVE_TYPE(1),
        REPLAY_TYPE(0);

        private int type;

        PlayType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * AgreementType 默认P2P　　RTMP对讲
     */
    public enum AgreementType {
        /**
         * P2P also selects clientId instead of defaultUserId in setSurface, pushAudioData and
         * setMuteCtrl.
         */
        P2P(4),
        RTMP(2);

        private int type;

        AgreementType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * 服务器
     */
    public enum Server {
        /**
         * 默认服务器
         */
        DEFAULT(SERVER, DEFAULT_SERVER_PORT, TURN_SERVER, DEFAULT_TURN_SERVER_PORT, DEFAULT_AUTH),
        DEBUG(SERVER_DEBUG, DEFAULT_SERVER_PORT, TURN_SERVER_DEBUG, DEFAULT_TURN_SERVER_PORT, DEFAULT_AUTH_DEBUG),
        /**
         * 印度服务器
         */
        INDIA(SERVER_INDIA, DEFAULT_SERVER_PORT, TURN_SERVER_INDIA, DEFAULT_TURN_SERVER_PORT, DEFAULT_AUTH_INDIA),

        /**
         * FG 服务器
         */
        FG(SERVER_FG, DEFAULT_SERVER_PORT, TURN_SERVER_FG, DEFAULT_TURN_SERVER_PORT, DEFAULT_AUTH_FG);

        /**
         * These fields are read by initP2P when initialize runs. Values changed later take effect
         * only on the next initialisation.
         */
        private String server;
        private int serverPort;
        private String turnServer;
        private int turnServerPort;
        private String autServerUrl;

        Server(String server, int serverPort, String turnServer, int turnServerPort, String autServerUrl) {
            this.server = server;
            this.serverPort = serverPort;
            this.turnServer = turnServer;
            this.turnServerPort = turnServerPort;
            this.autServerUrl = autServerUrl;
        }

        /**
         * 切换服务器
         *
         * @param server         服务器地址
         * @param serverPort     服务器端口
         * @param turnServer     turn服务器地址
         * @param turnServerPort turn服务器端口
         * @param autServerUrl   安全认证接口地址
         * @return 当前 Server
         */
        public Server changeServer(String server, int serverPort, String turnServer, int turnServerPort, String autServerUrl) {
            // This changes the enum constant itself, so every later use of that constant in the
            // process sees the new values. Null or empty strings become "".
            this.server = TextUtils.isEmpty(server) ? "" : server;
            this.serverPort = serverPort;
            this.turnServer = TextUtils.isEmpty(turnServer) ? "" : turnServer;
            this.turnServerPort = turnServerPort;
            this.autServerUrl = TextUtils.isEmpty(autServerUrl) ? "" : autServerUrl;
            // Returns the same constant, so it can be passed straight to initialize.
            return this;
        }
    }
}
