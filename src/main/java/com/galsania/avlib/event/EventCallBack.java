/*
 * A single shared instance that turns callbacks given as XML or JSON strings into EventMessage
 * objects and sends them through sendEventMessage. eventCallBack reads device_id, play_id and the
 * event code from the XML, and attaches a parsed payload for five event codes. playCallback fills
 * in playback progress for type 0 or type 1. tFCardInfoCallback parses a TF card list from JSON,
 * and mqttCallBack wraps its raw string. The FPSInfo and PlaybackProgress objects are reused for
 * every event, so listeners get the same instance each time and each later callback overwrites its
 * fields.
 */
package com.galsania.avlib.event;

import android.text.TextUtils;

import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.EventMessage;
import com.galsania.avlib.bean.FPSInfo;
import com.galsania.avlib.bean.PlaybackProgress;
import com.galsania.avlib.bean.TFCardInfo;
import com.galsania.avlib.bean.TFRemoteFile;
import com.galsania.net.ResultUtils;
import com.galsania.util.JsonUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * NetWork回调
 */
public class EventCallBack extends BaseEventCallback {

    /**
     * Created when the class loads. Its base class then builds the main-looper handler at that
     * moment.
     */
    private static final EventCallBack EVENT_CALL_BACK = new EventCallBack();

    private EventCallBack(){
    }

    public static EventCallBack getInstance() {
        return EVENT_CALL_BACK;
    }

    /**
     * These objects are reused across callbacks rather than built fresh for each event.
     */
    private FPSInfo fpSand = new FPSInfo();
    private PlaybackProgress playbackProgress = new PlaybackProgress();

    public boolean eventCallBack(String xml, int type, String param, int reason, int result,
                                 int callbackCode) {
        // Locking on the class object lets only one eventCallBack or playCallback run at a time.
        // tFCardInfoCallback and mqttCallBack do not take this lock.
        synchronized (EventCallBack.class) {
            // Each parseXMLElement call parses the whole XML again, so one event parses it three
            // times or more.
            String deviceId = parseXMLElement(xml, "device_id");
            String playId = parseXMLElement(xml, "play_id");
            // If the event element is missing or not a number, parseInt throws
            // NumberFormatException. Nothing here catches it, so it reaches the caller and no
            // message is sent.
            int event = Integer.parseInt(parseXMLElement(xml, "event"));
            EventMessage message = new EventMessage();
            // Only the five codes in this chain get a payload object. Every other code is sent
            // with just the code and the ids.
            if (event == EventCode.E_EVENT_CODE_MSG_REMOTE_FILE_REQUEST_SUCCESS) {
                // 时间
                message.setObject(Long.parseLong(parseXMLElement(xml, "totalTime")));
            } else if (event == EventCode.E_EVENT_CODE_MSG_LINK_TRANS_SUCCESS) {
                // mode
                message.setObject(Integer.parseInt(parseXMLElement(xml, "type")));
            } else if (event == EventCode.E_EVENT_CODE_P2P_PLAY_VIDEO_FPS_INFO) {
                // The element names "orgin_fps" and "current_fps" are read exactly as spelled in
                // the XML.
                int originFps = Integer.parseInt(parseXMLElement(xml, "orgin_fps"));
                int currentFps = Integer.parseInt(parseXMLElement(xml, "current_fps"));
                fpSand.setOrginFps(originFps);
                fpSand.setCurrentFps(currentFps);
                // The same FPSInfo instance is sent each time, updated in place.
                message.setObject(fpSand);
            } else if (event == EventCode.E_EVENT_CODE_MSG_REMOTE_FILE_SEARCH_NEW_SUCCESS) {
                // 返回数据
                String jsonStr = parseXMLElement(xml, "JSON");
                TFRemoteFile tfRemoteFile = new TFRemoteFile();
                message.setObject(tfRemoteFile.getTFFileList(jsonStr));
            } else if (event == EventCode.E_EVENT_CODE_MSG_SEARCH_FILE_TIME_LIST_RESP) {
                String jsonStr = parseXMLElement(xml, "JSON");
                TFRemoteFile tfRemoteFile = new TFRemoteFile();
                message.setObject(tfRemoteFile.getWhichDayFileList(jsonStr));
            }
            message.setMessageCode(event);
            message.setDeviceId(deviceId);
            message.setPlayId(playId);
            sendEventMessage(message);
        }
        // Returns true whenever no exception is thrown.
        return true;
    }

    /**
     * 进度回调
     *
     * @param xml
     * @param result
     * @param type
     * @param callbackCode
     */
    public void playCallback(String xml, int result, int type, int callbackCode) {
        // Uses the same class lock as eventCallBack, which also guards the shared
        // playbackProgress.
        synchronized (EventCallBack.class) {
            String deviceId = parseXMLElement(xml, "device_id");
            String playId = parseXMLElement(xml, "play_id");

            int position = 0;
            long duration = 0;
            long playTime = 0;
            // For type 0, duration and playTime are multiplied by 1000, so a duration of "120"
            // becomes 120000. Position is used as read.
            if (type == 0) { // RTMP
                // 位置
                position = TextUtils.isEmpty(xml) ? 0 : Integer.parseInt(parseXMLElement(xml, "position"));
                // 总时长
                duration = TextUtils.isEmpty(xml) ? 0 : Long.parseLong(parseXMLElement(xml, "duration")) * 1000;
                // 当前时间
                playTime = TextUtils.isEmpty(xml) ? 0 : Long.parseLong(parseXMLElement(xml, "playTime")) * 1000;
                playbackProgress.setDuration(duration);
                playbackProgress.setPosition(position);
                playbackProgress.setAgreementType(MediaControl.AgreementType.RTMP);
            } else if (1 == type) { // P2P
                // For type 1, playTime is not scaled, and duration and position keep whatever an
                // earlier type 0 callback left in the shared object.
                playTime = TextUtils.isEmpty(xml) ? 0 : Long.parseLong(parseXMLElement(xml, "playTime"));
                playbackProgress.setAgreementType(MediaControl.AgreementType.P2P);
            }
            // For any type other than 0 or 1, playTime is sent as 0 and the other fields keep
            // their old values.
            playbackProgress.setPlayTime(playTime);
            EventMessage message = new EventMessage();
            message.setMessageCode(EventCode.E_EVENT_CODE_PLAY_VIDEO_PROGRESS);
            message.setObject(playbackProgress);
            message.setDeviceId(deviceId);
            message.setPlayId(playId);
            sendEventMessage(message);
        }
    }

    /**
     * 获取SD卡信息
     *
     * @param signMsg
     * @param devHandle
     * @param handleType
     * @param callbackCode
     */
    public void tFCardInfoCallback(String signMsg, int devHandle, int handleType, int callbackCode) {
        // A JSONException is printed and no message is sent.
        try {
            HashMap<String, Object> result = JsonUtils.jsonToMap(signMsg);
            // tf_list数组
            List<TFCardInfo> listFromResult = ResultUtils.getListBeanFromResult(result, "tf_list", TFCardInfo.class);
            // 设备ID
            String deviceId = ResultUtils.getStringFromResult(result, "device_id");
            // The device id appears once at the top of the JSON, so it is copied onto each card in
            // the list.
            for (TFCardInfo data : listFromResult) {
                data.setDeviceId(deviceId);
            }
            EventMessage eventMessage = new EventMessage();
            eventMessage.setMessageCode(EventCode.E_EVENT_CODE_TF_INFO);
            eventMessage.setObject(listFromResult);
            sendEventMessage(eventMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * mqtt回调
     * @param msg
     * @param event
     * @param code1
     * @param code2
     */
    public void mqttCallBack(String msg, int event, int code1, int code2){
        // Only msg goes into the message, as its object. event, code1 and code2 are not used, and
        // no device or play id is set.
        EventMessage eventmsg = new EventMessage();
        eventmsg.setMessageCode(EventCode.E_EVENT_CODE_CALLBACK);
        eventmsg.setObject(msg);
        sendEventMessage(eventmsg);
    }

}
