/*
 * Builds the request parameters for a smart-home backend and passes them, with a callback key and
 * result listeners, to request methods inherited from BaseNetCtrl: get, getDat, postDatForJson,
 * putDatForJson and deleteDat. The calls cover accounts, cameras, locks, scheduled tasks, pet
 * feeders, homes and rooms, sharing, scenes, cloud video orders and firmware updates. Most methods
 * start from a fresh empty map from createCommonMap, fill in their own keys, often leaving out
 * empty optional values, and send it at once. Some methods only return the map so the caller can
 * send it through another path. The class is used as one shared instance from getInstance, and
 * parameter() reads the login state from UserCtrl to decide whether to add a token.
 */
package com.lanmenex.smartlife.ctrl;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.th.opensdk.openapi.SceneInfo;
import com.galsania.net.NetResultType;
import com.galsania.net.NetEntity;
import com.lanmenex.smartlife.bean.UploadFile;
import com.lanmenex.smartlife.intelligent.bean.SceneDetailInfo;
import com.galsania.avlib.ctrl.AsyncTaskUtils.OnNetReturnListener;
import com.galsania.util.Logger;
import com.lanmenex.smartlife.util.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single shared request builder on top of BaseNetCtrl, which supplies every URL constant and
 * request method used below; this class only decides which keys go into each request and which
 * request method carries them.
 */
public class NetCtrl extends BaseNetCtrl {
    /**
     * The one shared instance; it stays null until the first getInstance call creates it.
     */
    private static NetCtrl netCtrl;

    /**
     * Private so that callers can only get the shared instance through getInstance.
     */
    private NetCtrl() {
        super();
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call, so
     * any state held in BaseNetCtrl is shared by all callers.
     */
    public static NetCtrl getInstance() {
        if (netCtrl == null) {
            netCtrl = new NetCtrl();
        }
        return netCtrl;
    }

    /**
     * Overrides the base map factory with a new, empty HashMap on each call, so every request
     * builds its own map and keys from one call cannot carry over into the next.
     */
    @Override
    public Map<String, Object> createCommonMap() {
        return new HashMap<>();
    }

    /**
     * Copies the caller's map into a fresh map, then adds appid, lang "cn" and, only for a
     * logged-in user, the token. The fixed keys are put after putAll, so they overwrite the
     * caller's values. For example, {lang:"en", device_id:"d1"} while logged out becomes
     * {device_id:"d1", appid:…, lang:"cn"}, with no token key at all.
     */
    @SuppressWarnings("unchecked")
    public Map<String, Object> parameter(Map<String, Object> map, OnNetReturnListener... listeners) {
        // A null map is treated as empty, so putAll below has something to copy and does not
        // throw.
        if (map == null) {
            map = new HashMap<>();
        }
        Map<String, Object> params = createCommonMap();
        try {
            params.putAll(map);
            params.put("appid", "YOUR_APP_ID");
            params.put("lang", "cn");
            // A logged-out user gets no token key, not a null token, so the map has no token field
            // in that case.
            if (UserCtrl.getInstance().isLogin()) {
                params.put("token", UserCtrl.getInstance().getToken());
            }
        } catch (Exception e) {
            // Reached only if something in the try block throws, for example in UserCtrl. Each
            // given listener then gets a NetEntity marked NET_CONNECT_FAIL right away, and the
            // partly filled map is still returned below.
            NetEntity entity = new NetEntity();
            entity.setNetResultType(NetResultType.NET_CONNECT_FAIL);
            // listeners is null only if a caller passes an explicit null array; with no listeners
            // it is an empty array and the loop does nothing.
            if (listeners != null) {
                for (OnNetReturnListener listener : listeners) {
                    listener.onDateReturn(entity);
                }
            }
            Logger.i("参数转换异常" + e);
        }
        // The map is returned on both paths, so a caller also receives the partial map after a
        // failure.
        return params;
    }

    /**
     * Reads a device state. The requested item name goes under "data" next to the device id and is
     * sent through get.
     */
    public void getDeviceStatus(String callBackKey, String deviceId, String item, OnNetReturnListener... listeners) {
        Map<String, Object> map = createCommonMap();
        map.put("device_id", deviceId);
        map.put("data", item);
        get(callBackKey, URL_DEVICE_GET_STATUS, map, listeners);
    }

    /**
     * Uses the same two keys as getDeviceStatus, but sends them to the set URL through getDat.
     * Here "data" holds the value to write rather than the item to read.
     */
    public void setDeviceStatus(String callBackKey, String deviceId, String item, OnNetReturnListener... listeners) {
        Map<String, Object> map = createCommonMap();
        map.put("device_id", deviceId);
        map.put("data", item);
        getDat(callBackKey, URL_DEVICE_SET_STATUS, map, listeners);
    }

    /**
     * 登录
     *
     * @param username 用户名（邮箱或手机号）
     * @param password 密码
     * @param regid    对用同设备的id
     */
    public void login(String callBackKey, final String username, final String password,
                      final String regid, final OnNetReturnListener listener) {
        // Username and password are always sent; the device registration id is optional.
        Map<String, Object> params = createCommonMap();
        params.put("username", username);
        params.put("password", password);
        // An empty or null regid leaves the key out, so the server never sees a blank regid.
        if (!TextUtils.isEmpty(regid)) {
            params.put("regid", regid);
        }
        // The single listener goes into the varargs parameter of getDat as a one-element array.
        getDat(callBackKey, URL_LOGIN, params, listener);
    }

    /**
     * 注册验证短信
     */
    public void registerCode(String callBackKey, final String tel, final OnNetReturnListener listener) {
        // Requests a registration SMS code for the given phone number through get.
        Map<String, Object> params = createCommonMap();
        params.put("tel", tel);
        get(callBackKey, URL_CODE_TEL, params, listener);
    }

    /**
     * 注册
     */
    public void register(String callBackKey, final String tel, final String password, final String code, final OnNetReturnListener listener) {
        // The phone number is sent under "username", not "tel", because this endpoint uses the
        // phone as the account name.
        Map<String, Object> params = createCommonMap();
        params.put("username", tel);
        params.put("password", password);
        params.put("code", code);
        getDat(callBackKey, URL_REG, params, listener);
    }

    /**
     * 验证短信是否有效
     */
    public void smsVerify(String callBackKey, final String code, final OnNetReturnListener listener) {
        // Only the code is sent. Unlike verifySmsCode, no phone number goes with it, so it is
        // checked with the code alone.
        Map<String, Object> params = createCommonMap();
        params.put("code", code);
        get(callBackKey, SMS_VERIFY, params, listener);
    }

    /**
     * 快速
     */
    public void registerKF(String callBackKey, final String username, final String password,
                           final String passwordConfirm, final String smsCode, final OnNetReturnListener listener) {
        // Both the password and its confirmation are sent unchanged; nothing here checks that they
        // match, so any mismatch is left to the server's reply.
        Map<String, Object> params = createCommonMap();
        params.put("username", username);
        params.put("password", password);
        params.put("password_confirm", passwordConfirm);
        params.put("smscode", smsCode);
        getDat(callBackKey, REGISTER, params, listener);
    }


    public void loginKF(final String callBackKey, final String username, final String password,
                        final String regId, final OnNetReturnListener listener) {
        // Unlike login, regid is put even when null or empty, so the key is always present in this
        // request.
        Map<String, Object> params = createCommonMap();
        params.put("username", username);
        params.put("password", password);
        params.put("regid", regId);
        getDat(callBackKey, LOGIN, params, listener);
    }

    /**
     * 注销
     */
    public void logout(String callBackKey, OnNetReturnListener listener) {
        // Sends an empty map; this request carries no fields of its own.
        getDat(callBackKey, URL_USER_LOGOUT, createCommonMap(), listener);
    }

    /**
     * 获取验证码
     */
    public void getCode(String callBackKey, String tel, String smsType, String zone, OnNetReturnListener listener) {
        // Requests an SMS code with its type and region zone. All three values are put as given,
        // even if null.
        Map<String, Object> map = createCommonMap();
        map.put("tel", tel);
        map.put("sms_type", smsType);
        map.put("zone", zone);
        get(callBackKey, SEND_SMS, map, listener);
    }

    /**
     * 验证短信验证码
     *
     * @param tel
     * @param code
     * @param listener
     */
    public void verifySmsCode(String callBackKey, String tel, String code, OnNetReturnListener listener) {
        // Sends the phone and code together for checking through get.
        Map<String, Object> map = createCommonMap();
        map.put("tel", tel);
        map.put("code", code);
        get(callBackKey, URL_VERIFY_SMS_CODE, map, listener);
    }

    /**
     * 忘记密码
     */
    public void forgetPwd(String callBackKey, String username, String code, String passwd, OnNetReturnListener listener) {
        // Resets the password in one request using the SMS code, unlike the two-step forgotPsw,
        // smsForgetVerify and reSetPsw flow further down.
        Map<String, Object> map = createCommonMap();
        map.put("username", username);
        map.put("code", code);
        map.put("password", passwd);
        getDat(callBackKey, URL_FORGET_PWD, map, listener);
    }

    /**
     * 更新自己的密码
     *
     * @param old      旧密码
     * @param pass     新密码
     * @param repass   新密码确认
     * @param listener
     */
    public void updatePwd(String callBackKey, final String old, final String pass,
                          final String repass, final OnNetReturnListener listener) {
        // Uses the keys old, pass and repass. The other password change, changerPsw, uses password
        // and password_confirm for a different URL.
        Map<String, Object> params = createCommonMap();
        params.put("old", old);
        params.put("pass", pass);
        params.put("repass", repass);
        getDat(callBackKey, URL_UPDATE_PWD, params, listener);
    }

    /**
     * 第三方登录
     */
    public void thirdLogin(String callBackKey, String open_id, String nickname, String profile,
                           String open_type, String username, String code, String password,
                           String regid, OnNetReturnListener listener) {
        // The four third-party identity fields are always put. The account fields that follow are
        // optional, so one method can send either a bare third-party login or one that also
        // carries phone credentials and a code.
        Map<String, Object> params = createCommonMap();
        params.put("open_id", open_id);
        params.put("nickname", nickname);
        params.put("profile", profile);
        params.put("open_type", open_type);
        // Each optional value is left out when empty or null, so the request carries only the
        // fields the caller actually has.
        if (!TextUtils.isEmpty(username)) {
            params.put("username", username);
        }
        if (!TextUtils.isEmpty(code)) {
            params.put("code", code);
        }
        if (!TextUtils.isEmpty(password)) {
            params.put("password", password);
        }
        if (!TextUtils.isEmpty(regid)) {
            params.put("regid", regid);
        }
        getDat(callBackKey, URL_THIRD_BIND_STATUS, params, listener);
    }

    /**
     * 是否绑定过手机
     *
     * @param username
     * @param listeners
     */
    public void isBindTel(String callBackKey, String username, OnNetReturnListener... listeners) {
        // Checks by username whether a phone is bound, through get.
        Map<String, Object> params = createCommonMap();
        params.put("username", username);
        get(callBackKey, URL_BIND_TEL, params, listeners);
    }

    /**
     * 获取七牛的token
     *
     * @param listeners
     */
    public void getQCloud(String callBackKey, OnNetReturnListener... listeners) {
        // Requests an upload token with an empty map through get.
        Map<String, Object> params = createCommonMap();
        get(callBackKey, RUL_QCLOUD, params, listeners);
    }

    /**
     * Builds a map without sending it; the caller chooses how it is sent.
     */
    public Map<String, Object> getMusic(String deviceId) {
        Map<String, Object> map = createCommonMap();
        map.put("device_id", deviceId);
        return map;
    }

    /**
     * sensor_id is added only when StringUtils reports sn as non-empty, so a device with no
     * sub-sensor is sent as device_id alone.
     */
    public Map<String, Object> getDeviceId(String deviceId, String sn) {
        Map<String, Object> map = createCommonMap();
        map.put("device_id", deviceId);
        if (!StringUtils.isEmpty(sn)) {
            map.put("sensor_id", sn);
        }
        return map;
    }

    /**
     * Same as the two-argument overload, but it also puts an integer type. The type is always
     * included, even when it is zero.
     */
    public Map<String, Object> getDeviceId(String deviceId, int type, String sn) {
        Map<String, Object> map = createCommonMap();
        map.put("device_id", deviceId);
        map.put("type", type);
        if (!StringUtils.isEmpty(sn)) {
            map.put("sensor_id", sn);
        }
        return map;
    }

    /**
     * Returns an empty map when groupId is empty, which gives a request with no group filter.
     */
    public Map<String, Object> getGroupId(String groupId) {
        Map<String, Object> map = createCommonMap();
        if (!TextUtils.isEmpty(groupId)) {
            map.put("group_id", groupId);
        }
        return map;
    }

    /**
     * Each filter is added only when present. With both home and room empty, the returned map is
     * empty.
     */
    public Map<String, Object> getCameraList(String homeId, String roomId) {
        Map<String, Object> map = createCommonMap();
        if (!TextUtils.isEmpty(homeId)) {
            map.put("home_id", homeId);
        }
        if (!TextUtils.isEmpty(roomId)) {
            map.put("room_id", roomId);
        }
        return map;
    }

    /**
     * The first argument goes under "device_id" and the time bounds under "start" and "end". Each
     * of the four filters is optional on its own.
     */
    public Map<String, Object> getMessageList(String macId, String eventType, String startTime, String endTime) {
        Map<String, Object> map = createCommonMap();
        if (!TextUtils.isEmpty(macId)) {
            map.put("device_id", macId);
        }
        if (!TextUtils.isEmpty(eventType)) {
            map.put("type", eventType);
        }
        if (!TextUtils.isEmpty(startTime)) {
            map.put("start", startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            map.put("end", endTime);
        }
        return map;
    }

    /**
     * 摄像机详情
     */
    public void cameraDetails(String callBackKey, final String deviceId, OnNetReturnListener... listeners) {
        // Fetches camera details through getDat with only the device id.
        Map<String, Object> params = createCommonMap();
        params.put("device_id", deviceId);
        getDat(callBackKey, URL_CAMERA_DETAILS, params, listeners);
    }

    /**
     * 删除摄像头
     */
    public void cameraDel(String callBackKey, String deviceId, boolean isFactory, OnNetReturnListener... listeners) {
        Map<String, Object> params = createCommonMap();
        params.put("device_id", deviceId);
        // The boolean becomes an integer flag: isFactory true sends clear=1 and false sends
        // clear=0.
        params.put("clear", isFactory ? 1 : 0);
        getDat(callBackKey, URL_CAMERA_DEL, params, listeners);
    }

    /**
     * 删除邀请
     */
    public void delInvite(String callBackKey, String deviceId, String uid, OnNetReturnListener... listeners) {
        // The device id is always sent; share_uid is left out when uid is empty.
        Map<String, Object> params = createCommonMap();
        params.put("device_id", deviceId);
        if (!StringUtils.isEmpty(uid)) {
            params.put("share_uid", uid);
        }
        getDat(callBackKey, URL_DEL_INVITE, params, listeners);
    }

    /**
     * 获取摄像头网关
     */
    public void getDeviceGateway(String callBackKey, String deviceId, OnNetReturnListener... listeners) {
        // Looks up the gateway for a camera through get.
        Map<String, Object> params = createCommonMap();
        params.put("device_id", deviceId);
        get(callBackKey, URL_DEVICE_GATEWAY, params, listeners);
    }

    /**
     * 设置摄像机信息
     */
    public void setCameraInfo(String callBackKey, String deviceId, String field, String value, OnNetReturnListener... listeners) {
        // The caller chooses the field name as the key. A field of "device_id" would replace the
        // id put on the line above.
        Map<String, Object> params = createCommonMap();
        params.put("device_id", deviceId);
        params.put(field, value);
        getDat(callBackKey, SET_DEVICE_PUSH_STATUS, params, listeners);
    }

    /**
     * 取消绑定摄像头
     */
    public void unbindStationCamera(String callBackKey, String gatewayDeviceId, String stationDeviceId
            , boolean isFactory, OnNetReturnListener... listeners) {
        // The gateway id is sent under "station_id" and the camera under "mac_id", with the same
        // 1/0 clear flag as cameraDel.
        Map<String, Object> params = createCommonMap();
        params.put("station_id", gatewayDeviceId);
        params.put("mac_id", stationDeviceId);
        params.put("clear", isFactory ? 1 : 0);
        getDat(callBackKey, URL_UNBIND_STATION_CAMERA, params, listeners);
    }

    /**
     * 删除分享的用户
     */
    public void shareDelInvite(String callBackKey, String shareUid, String deviceId, OnNetReturnListener... listeners) {
        // Both share_uid and device_id are always sent, unlike delInvite, where share_uid is
        // optional.
        Map<String, Object> params = createCommonMap();
        params.put("device_id", deviceId);
        params.put("share_uid", shareUid);
        getDat(callBackKey, URL_SHARE_DEL_INVITE, params, listeners);
    }

    /**
     * 邀请好友
     */
    public void inviteWatch(String callBackKey, String deviceId, String uid, String nickname,
                            String permission, OnNetReturnListener... listeners) {
        // The uid argument is sent under "share_username" and the nickname under "share_nickname".
        Map<String, Object> params = createCommonMap();
        params.put("device_id", deviceId);
        params.put("share_username", uid);
        params.put("share_nickname", nickname);
        if (!StringUtils.isEmpty(nickname)) {  //备注名称
            params.put("permission", permission);
        }
        getDat(callBackKey, URL_INVITE_WATCH, params, listeners);
    }

    /**
     * 分享用户门铃
     *
     * @param callbackKey
     * @param deviceId
     * @param shareUid
     * @param bellPush
     * @param listeners
     */
    public void setBell(String callbackKey, String deviceId, int shareUid, int bellPush, OnNetReturnListener... listeners) {
        // The share uid and bell push flag are sent as integers.
        Map<String, Object> params = createCommonMap();
        params.put("device_id", deviceId);
        params.put("share_uid", shareUid);
        params.put("bell_push", bellPush);
        getDat(callbackKey, URL_Lock_bell, params, listeners);
    }

    /**
     * 接受分享
     */
    public void accessInvite(String callBackKey, String inviteId, String inviteStatus, OnNetReturnListener... listeners) {
        // The invite id goes under "id" and the chosen answer under "status".
        Map<String, Object> params = createCommonMap();
        params.put("id", inviteId);
        params.put("status", inviteStatus);
        getDat(callBackKey, URL_ACCESS_INVITE, params, listeners);
    }

    /**
     * Builds a map without sending it. The two times are put as longs. A callbackType of 0 leaves
     * callback_type out, so 0 gives no key, while 3 gives callback_type=3.
     */
    public Map<String, Object> cameraAlertList(String defMacId, long startTime, long endTime, int callbackType) {
        Map<String, Object> params = createCommonMap();
        params.put("mac_id", defMacId);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        if (callbackType != 0) {
            params.put("callback_type", callbackType);
        }
        return params;
    }

    /**
     * Builds a map without sending it; the camera under mac_id and the video under video_id.
     */
    public Map<String, Object> cameraScreenShotList(String defMacId, String videoId) {
        Map<String, Object> params = createCommonMap();
        params.put("mac_id", defMacId);
        params.put("video_id", videoId);
        return params;
    }

    /**
     * 获取云视频列表
     */
    public void getCloudVideos(String callBackKey, String deviceId, Long startTime, String timezone, OnNetReturnListener... listeners) {
        // startTime is a boxed Long and is put as given, so a null start is stored as a null value
        // rather than left out.
        Map<String, Object> params = createCommonMap();
        params.put("device_id", deviceId);
        params.put("start_time", startTime);
        params.put("timezone", timezone);
        get(callBackKey, URL_CLOUD_VIDEO, params, listeners);
    }

    /**
     * 检测水韵设备是否绑定
     */
    public void checkBindStatus(String callBackKey, OnNetReturnListener... listeners) {
        // Checks the binding status through get with an empty map.
        Map<String, Object> params = createCommonMap();
        get(callBackKey, URL_BIND_STATUS, params, listeners);
    }

    /**
     * 添加设备
     *
     * @param deviceId
     * @param name
     * @param group
     * @param model
     * @param deviceType
     * @param listeners
     */
    public void addDevices(String callBackKey, String deviceId, String name, String group, String model
            , int deviceType, OnNetReturnListener... listeners) {
        // The model string is sent under "device_type" and the integer deviceType under
        // "cate_type"; the group and model are added only when non-empty.
        Map<String, Object> params = createCommonMap();
        params.put("device_id", deviceId);
        params.put("device_name", name);
        if (!TextUtils.isEmpty(group)) {
            params.put("group_name", group);
        }
        if (!TextUtils.isEmpty(model)) {
            params.put("device_type", model);
        }
        params.put("cate_type", deviceType);

        getDat(callBackKey, URL_CAMERA_ADD, params, listeners);
    }

    /**
     * 添加摄像头
     *
     * @param deviceId
     * @param name
     * @param listeners
     */
    public void addCameraTest(String callBackKey, String deviceId, String name, int roomId
            , int productId, int classifyId, OnNetReturnListener... listeners) {

        // Sends to the same URL_CAMERA_ADD as addDevices, but with room, product and classify ids
        // instead of group, model and category.
        Map<String, Object> params = createCommonMap();
        params.put("device_id", deviceId);
        params.put("device_name", name);

        params.put("room_id", roomId);
        params.put("product_id", productId);
        params.put("classify_id", classifyId);

        getDat(callBackKey, URL_CAMERA_ADD, params, listeners);
    }

    /**
     * 修改摄像机信息（device_user_base）
     *
     * @param deviceId
     * @param field
     * @param value
     * @param listeners
     */
    public void setDeviceInfo(String callBackKey, String deviceId, String field, Object value, OnNetReturnListener... listeners) {
        // Writes one field of a camera's settings, with the caller choosing the key and value.
        Map<String, Object> params = createCommonMap();
        params.put("device_id", deviceId);
        // 移动侦测推送同时设置哭声和声音推送
        if ("move_push".equals(field)) {
            params.put("cry_push", value);
            params.put("voice_push", value);
        }
        // The requested field is put last, after any companion keys, so it always carries the
        // caller's value.
        params.put(field, value);
        getDat(callBackKey, URL_CAMERA_UPDATE, params, listeners);
    }

    /**
     * 获取摄像机信息（device_user_base device_info ）
     *
     * @param deviceId
     * @param listeners
     */
    public void getDeviceInfo(String callBackKey, String deviceId, OnNetReturnListener... listeners) {
        // Fetches camera info through get, from a different URL than getDeviceCacheInfo.
        Map<String, Object> params = createCommonMap();
        params.put("device_id", deviceId);
        get(callBackKey, URL_GETCAMERAINFO, params, listeners);
    }

    /**
     * 获取设备信息（device_info）
     *
     * @param deviceId
     * @param listener
     */
    public void getDeviceCacheInfo(String callBackKey, String deviceId, OnNetReturnListener listener) {
        // Takes a single listener, not varargs, unlike getDeviceInfo just above.
        Map<String, Object> params = createCommonMap();
        params.put("device_id", deviceId);
        get(callBackKey, URL_DEVICE_INFO, params, listener);
    }

    /**
     * Builds a map without sending it; the device id is put under "mac_id".
     */
    public Map<String, Object> getAlarm(String deviceId) {
        Map<String, Object> map = createCommonMap();
        map.put("mac_id", deviceId);
        return map;
    }

    /**
     * The zone argument is sent under the key "city".
     */
    public void setMacZone(String callBackKey, String deviceId, String zone, OnNetReturnListener... listeners) {
        Map<String, Object> map = createCommonMap();
        map.put("device_id", deviceId);
        map.put("city", zone);
        getDat(callBackKey, URL_SET_ZONE, map, listeners);
    }

    public void getMonthAlarmVideoList(String callBackKey, String deviceId, String page, String time, OnNetReturnListener... listeners) {
        Map<String, Object> map = createCommonMap();
        // Only device_id goes into this request's map.
        map.put("device_id", deviceId);
        get(callBackKey, URL_GET_MONTH_ALARM_VIDEO_LIST, map, listeners);
    }

    /**
     * 已读消息
     *
     * @param sn
     * @param listeners
     */
    public void readVideo(String callBackKey, String sn, OnNetReturnListener... listeners) {
        // An empty sn gives an empty map, so the request then names no device.
        Map<String, Object> map = createCommonMap();
        if (!StringUtils.isEmpty(sn)) {
            map.put("device_id", sn);
        }
        getDat(callBackKey, READ_VIDEO, map, listeners);
    }

    /**
     * 门锁临时密码
     *
     * @param deviceId
     * @param listener
     */
    public void doorLockList(String callBackKey, String deviceId, final OnNetReturnListener listener) {
        // Lists a lock's temporary passwords through get.
        Map<String, Object> params = createCommonMap();
        params.put("device_id", deviceId);
        get(callBackKey, INTELLIGENCE_TEMP_PWD_LIST, params, listener);
    }

    /**
     * 创建门锁
     */
    public void createDoorLock(String callBackKey, final OnNetReturnListener listener) {
        // Sends an empty map through get.
        Map<String, Object> map = createCommonMap();
        get(callBackKey, CREATE_DOOR_LOCK, map, listener);
    }

    /**
     * 个人信息的修改
     */
    public void userHeaderChange(String callBackKey, String file, String nickname, String regid, final OnNetReturnListener listener) {
        // Each profile field is optional. Only the non-empty ones are sent, so a caller can change
        // only the nickname, for example.
        Map<String, Object> map = createCommonMap();
        if (!TextUtils.isEmpty(file)) {
            map.put("profile", file);
        }
        if (!TextUtils.isEmpty(nickname)) {
            map.put("nickname", nickname);
        }
        if (!TextUtils.isEmpty(regid)) {
            map.put("regid", regid);
        }
        getDat(callBackKey, URL_USER_HEADER_CHANGE, map, listener);
    }

    public void updateProfile(String callBackKey, String file, String nickname, String regid, final OnNetReturnListener listener) {
        // Same keys, conditions and URL as userHeaderChange, so the two calls send identical
        // requests for the same arguments.
        Map<String, Object> map = createCommonMap();
        if (!TextUtils.isEmpty(file)) {
            map.put("profile", file);
        }
        if (!TextUtils.isEmpty(nickname)) {
            map.put("nickname", nickname);
        }
        if (!TextUtils.isEmpty(regid)) {
            map.put("regid", regid);
        }
        getDat(callBackKey, URL_USER_HEADER_CHANGE, map, listener);
    }

    /**
     * 手机的修改
     */
    public void mobilePhoneChange(String callBackKey, String tel, String code, final OnNetReturnListener listener) {
        // The new phone is sent under "username" along with its SMS code.
        Map<String, Object> map = createCommonMap();
        map.put("username", tel);
        map.put("code", code);
        getDat(callBackKey, URL_MOBILE_PHONE_CHANGE, map, listener);
    }

    /**
     * 闹钟
     *
     * @param macId
     * @return
     */
    public Map<String, Object> audioList(String macId) {
        // This overload only builds the map, with the id under "mac_id"; the overload below sends
        // its own request instead.
        Map<String, Object> map = createCommonMap();
        map.put("mac_id", macId);
        return map;
    }

    /**
     * 获取音频列表
     */
    public void audioList(String callBackKey, final OnNetReturnListener listener) {
        // Sends an empty map through get; it shares its name with the map builder above but has no
        // device argument.
        Map<String, Object> map = createCommonMap();
        get(callBackKey, AUDIO_LIST, map, listener);
    }

    /**
     * 删除单个计划任务
     *
     * @param id
     * @param deviceId
     * @param listener
     */
    public void delVoice(String callBackKey, String id, String deviceId, final OnNetReturnListener listener) {
        // Deletes one scheduled task by its id and device through getDat.
        Map<String, Object> map = createCommonMap();
        map.put("device_id", deviceId);
        map.put("id", id);
        getDat(callBackKey, CRON_DEL, map, listener);
    }

    /**
     * 计划任务列表
     */
    public Map<String, Object> voiceList(String deviceId, int msgType) {
        // Builds a map without sending it; msgType is put as an integer under "type".
        Map<String, Object> map = createCommonMap();
        map.put("device_id", deviceId);
        map.put("type", msgType);
        return map;
    }

    /**
     * 添加计划任务
     */
    public void addVoice(String callBackKey, String deviceId, String lockUserId, List<String> cycle,
                         String name, String voiceContent, String triggerTime, String audioUrl, int status, int msgType,
                         String durationTwo, final OnNetReturnListener listener) {
        // Content, title, lock user and duration are optional. trigger_time and play_url are
        // always put, even when null.
        Map<String, Object> map = createCommonMap();
        map.put("device_id", deviceId);
        if (!TextUtils.isEmpty(lockUserId)) {
            map.put("lock_user_id", lockUserId);
        }
        // The cycle list is sent only when it has at least one entry, so an empty list leaves the
        // key out.
        if (cycle != null && !cycle.isEmpty()) {
            map.put("cycle", cycle);
        }
        if (!TextUtils.isEmpty(voiceContent)) {
            map.put("content", voiceContent);
        }
        if (!TextUtils.isEmpty(name)) {
            map.put("title", name);
        }
        map.put("trigger_time", triggerTime);
        map.put("play_url", audioUrl);
        // status is sent under "type" here, while editVoice sends it under "switch".
        map.put("type", status);
        map.put("msg_type", msgType);
        if (!TextUtils.isEmpty(durationTwo)) {
            map.put("duration", durationTwo);
        }
        getDat(callBackKey, TIMER_VOICE, map, listener);
    }

    /**
     * 修改计划任务
     *
     * @param cId
     * @param deviceId
     * @param listener
     */
    public void editVoice(String callBackKey, int cId, String deviceId, String lockUserId, List<String> cycle,
                          String typeName, String voiceContent, String triggerTime, String audioUrl,
                          int status, int msgType, String durationTwo, final OnNetReturnListener listener) {
        // Updates a task by its integer id. Unlike addVoice, trigger_time and play_url are
        // optional here, and status goes under "switch".
        Map<String, Object> map = createCommonMap();
        map.put("id", cId);
        map.put("device_id", deviceId);
        if (!TextUtils.isEmpty(lockUserId)) {
            map.put("lock_user_id", lockUserId);
        }
        // Any non-null cycle is sent, an empty list included, so an empty list still reaches the
        // server, unlike in addVoice.
        if (cycle != null) {
            map.put("cycle", cycle);
        }

        if (!TextUtils.isEmpty(voiceContent)) {
            map.put("content", voiceContent);
        }
        if (!TextUtils.isEmpty(typeName)) {
            map.put("title", typeName);
        }
        if (!TextUtils.isEmpty(triggerTime)) {
            map.put("trigger_time", triggerTime);
        }
        if (!TextUtils.isEmpty(audioUrl)) {
            map.put("play_url", audioUrl);
        }
        map.put("switch", status);
        map.put("msg_type", msgType);
        if (!TextUtils.isEmpty(durationTwo)) {
            map.put("duration", durationTwo);
        }
        getDat(callBackKey, TIMER_VOICE_UPDATE, map, listener);
    }

    /**
     * 试听
     */
    public void tryVoice(String callBackKey, String deviceId, String msg, String url, String voiceId, final OnNetReturnListener listener) {
        // Sends text, audio URL and audio id only when present, so any mix of the three can be
        // previewed.
        Map<String, Object> map = createCommonMap();
        map.put("device_id", deviceId);
        if (!TextUtils.isEmpty(msg)) {
            map.put("content", msg);
        }
        if (!TextUtils.isEmpty(url)) {
            map.put("play_url", url);
        }
        if (!TextUtils.isEmpty(voiceId)) {
            map.put("play_id", voiceId);
        }
        getDat(callBackKey, TRY_VOICE, map, listener);
    }

    /**
     * 添加门锁临时密码
     */
    public void doorLockTempPwd(String callBackKey, String deviceId, String password, String date, String name, final OnNetReturnListener listener) {
        // The date is sent under "begin". The name goes under "username" only when non-empty.
        Map<String, Object> params = createCommonMap();
        params.put("device_id", deviceId);
        params.put("password", password);
        params.put("begin", date);
        if (!StringUtils.isEmpty(name)) {
            params.put("username", name);
        }
        getDat(callBackKey, INTELLIGENCE_ADD_TEMP_PWD, params, listener);
    }

    /**
     * 删除门锁临时密码
     *
     * @param deviceId
     * @param id
     * @param listener
     */
    public void doorLockTempPwdDel(String callBackKey, String deviceId, String id, final OnNetReturnListener listener) {
        // id is optional. Without it, the request carries only the device id.
        Map<String, Object> params = createCommonMap();
        params.put("device_id", deviceId);
        if (!StringUtils.isEmpty(id)) {
            params.put("id", id);
        }
        getDat(callBackKey, INTELLIGENCE_TEMP_PWD_DEL, params, listener);
    }

    /**
     * 添加面板
     *
     * @param groupName
     * @param listener
     */
    public void addScene(String callBackKey, String groupName, final OnNetReturnListener listener) {
        // Creates a group from just its name; it shares its name with the SceneInfo overload
        // further down.
        Map<String, Object> map = createCommonMap();
        map.put("group_name", groupName);
        getDat(callBackKey, DEVICE_SCENE_ADD, map, listener);
    }

    /**
     * 修改面板
     *
     * @param groupName
     * @param id
     * @param add       添加摄像头的ID   或者 修改名字的SN
     * @param delete    删除摄像头
     * @param listener
     */
    @SuppressWarnings("unchecked")
    public void editScene(String callBackKey, String id, String groupName, List add, List delete, final OnNetReturnListener listener) {
        // The lists are raw types, hence the unchecked suppression. Additions go under
        // new_device_ids and removals under del_device_ids, and an empty or null list leaves its
        // key out.
        Map<String, Object> map = createCommonMap();
        map.put("id", id);
        // An empty name leaves the group name unchanged in the request, so a call can change only
        // its device lists.
        if (!TextUtils.isEmpty(groupName)) {
            map.put("group_name", groupName);
        }
        if (add != null && !add.isEmpty()) {
            map.put("new_device_ids", add);
        }
        if (delete != null && !delete.isEmpty()) {
            map.put("del_device_ids", delete);
        }
        getDat(callBackKey, DEVICE_SCENE_EDIT_CAMERA, map, listener);
    }

    /**
     * 删除面板
     */
    public void delScene(String callBackKey, String id, final OnNetReturnListener listener) {
        // Deletes a group by its string id; the overload further down takes an integer scene id.
        Map<String, Object> map = createCommonMap();
        map.put("id", id);
        getDat(callBackKey, DEVICE_SCENE_DEL, map, listener);
    }

    /**
     * 面板默认名称
     *
     * @param listener
     */
    public void sceneDefaultList(String callBackKey, final OnNetReturnListener listener) {
        get(callBackKey, DEVICE_SCENE_DEFAULT_GROUP, null, listener);
    }

    /**
     * 面板列表
     *
     * @param listener
     */
    public void groupList(String callBackKey, final OnNetReturnListener listener) {
        get(callBackKey, DEVICE_SCENE_LIST, null, listener);
    }

    /**
     * 面板列表排序
     *
     * @param list
     * @param listener
     */
    public void sceneSort(String callBackKey, List<String> list, final OnNetReturnListener listener) {
        // The ids are sent in list order under group_ids, so the order of the list is the order
        // being saved.
        Map<String, Object> map = createCommonMap();
        map.put("group_ids", list);
        getDat(callBackKey, DEVICE_SCENE_SORT, map, listener);
    }

    /**
     * The status integer is sent under "cruise".
     */
    public void setCruiseStatus(String callBackKey, String macId, int status, OnNetReturnListener listener) {
        Map<String, Object> map = createCommonMap();
        map.put("device_id", macId);
        map.put("cruise", status);
        getDat(callBackKey, SET_CRUISE_STATUS, map, listener);
    }

    /**
     * 获取物联网设备数量
     */
    public void deviceNum(String callBackKey, final OnNetReturnListener listener) {
        // Fetches the device count through get with an empty map.
        Map<String, Object> map = createCommonMap();
        get(callBackKey, DEVICE_NUM, map, listener);
    }

    /**
     * 设置用户未读消息已读
     */
    public void setReadMsg(String callBackKey, final OnNetReturnListener listener) {
        // Sends an empty map through getDat; no message ids are given.
        Map<String, Object> map = createCommonMap();
        getDat(callBackKey, DEVICE_READ_ALL_MSG, map, listener);
    }

    /**
     * 获取用户未读消息
     */
    public void getUnreadMsg(String callBackKey, final OnNetReturnListener listener) {
        // Reads unread messages through get with an empty map.
        Map<String, Object> map = createCommonMap();
        get(callBackKey, DEVICE_USER_MSG, map, listener);
    }

    /**
     * 添加预置点
     *
     * @param deviceId
     * @param presetId
     * @param name
     * @param url
     * @param listener
     */
    public void addPresent(String callBackKey, String deviceId, int presetId, String name, String url, final OnNetReturnListener listener) {
        // presetId is turned into a string before it is put; preset 3 is sent as "3".
        Map<String, Object> map = createCommonMap();
        map.put("device_id", deviceId);
        map.put("preset_id", String.valueOf(presetId));
        map.put("name", name);
        map.put("pic", url);
        getDat(callBackKey, DEVICE_PRESENT_ADD, map, listener);
    }

    /**
     * 修改预置点
     */
    public void editPresent(String callBackKey, String deviceId, int presetId, String name, final OnNetReturnListener listener) {
        // Like addPresent, the preset id is sent as a string, but without a picture.
        Map<String, Object> map = createCommonMap();
        map.put("device_id", deviceId);
        map.put("preset_id", String.valueOf(presetId));
        map.put("name", name);
        getDat(callBackKey, DEVICE_PRESENT_UPDATE, map, listener);
    }

    /**
     * 删除预置点
     */
    public void delPresent(String callBackKey, String deviceId, String presentId, final OnNetReturnListener listener) {
        // Here the preset id already arrives as a string and is put unchanged.
        Map<String, Object> map = createCommonMap();
        map.put("device_id", deviceId);
        map.put("preset_id", presentId);
        getDat(callBackKey, DEVICE_PRESENT_DEL, map, listener);
    }

    /**
     * 执行预置点
     */
    public void runPresent(String callBackKey, String deviceId, String presentId, final OnNetReturnListener listener) {
        // Same keys as delPresent, sent to the run URL.
        Map<String, Object> map = createCommonMap();
        map.put("device_id", deviceId);
        map.put("preset_id", presentId);
        getDat(callBackKey, DEVICE_PRESENT_RUN, map, listener);
    }

    /**
     * 手动投喂
     *
     * @param deviceId
     * @param listener
     */
    public void perFeed(String callBackKey, String deviceId, String weight, OnNetReturnListener listener) {
        // The weight is sent as the caller's string, without any conversion.
        Map<String, Object> map = createCommonMap();
        map.put("device_id", deviceId);
        map.put("weight", weight);
        getDat(callBackKey, DEVICE_PRESENT_PET_FEED, map, listener);
    }

    /**
     * 添加投喂计划
     */
    public void addFeedPlan(String callBackKey, String deviceId, String triggerTime, String weight, OnNetReturnListener listener) {
        // Every feed plan is sent with type fixed at 1, to the CRON_LIST URL.
        Map<String, Object> map = createCommonMap();
        map.put("device_id", deviceId);
        map.put("trigger_time", triggerTime);
        map.put("weight", weight);
        map.put("type", 1);
        getDat(callBackKey, CRON_LIST, map, listener);
    }

    /**
     * 修改定时计划
     */
    public void editFeedPlan(String callBackKey, int id, String deviceId, String triggerTime, String weight, String bStatus, String playUrl, OnNetReturnListener listener) {
        // Sends to TIMER_VOICE_UPDATE, the same URL editVoice uses. The switch and play_url keys
        // are added only when non-empty.
        Map<String, Object> map = createCommonMap();
        map.put("id", id);
        map.put("device_id", deviceId);
        map.put("weight", weight);

        map.put("trigger_time", triggerTime);
        if (!StringUtils.isEmpty(bStatus)) {
            map.put("switch", bStatus);
        }
        if (!StringUtils.isEmpty(playUrl)) {
            map.put("play_url", playUrl);
        }
        getDat(callBackKey, TIMER_VOICE_UPDATE, map, listener);
    }

    /**
     * 删除喂食计划
     *
     * @param id
     * @param listener
     */
    public void delFeedPlan(String callBackKey, String id, OnNetReturnListener listener) {
        // Uses the same CRON_DEL URL as delVoice, but sends only the id.
        Map<String, Object> map = createCommonMap();
        map.put("id", id);
        getDat(callBackKey, CRON_DEL, map, listener);
    }

    /**
     * 今日喂食计划
     *
     * @param id
     * @param listener
     */
    public void todayFeedPlan(String callBackKey, String id, OnNetReturnListener listener) {
        // The argument named id is sent as the device id.
        Map<String, Object> map = createCommonMap();
        map.put("device_id", id);
        get(callBackKey, PET_FEED_RECORD, map, listener);

    }

    /**
     * 云视频订单
     */

    public void cloudOrder(String callBackKey, String id, Object page, OnNetReturnListener listener) {
        // page is an Object, so whatever type the caller passes is put unchanged.
        Map<String, Object> map = createCommonMap();
        map.put("device_id", id);
        map.put("page", page);
        get(callBackKey, DEVICE_CLOUD_ORDER, map, listener);
    }

    /**
     * 编辑锁成员
     */
    public void editLockMember(String callBackKey, int id, String nickname, String tel, String profile, String fingerName, int openPush, OnNetReturnListener listener) {
        // The member is picked by integer id. Each text field is optional, while open_push is
        // always sent.
        Map<String, Object> map = createCommonMap();
        map.put("id", id);
        if (!StringUtils.isEmpty(nickname)) {
            map.put("nickname", nickname);
        }
        if (!StringUtils.isEmpty(tel)) {
            map.put("tel", tel);
        }
        if (!StringUtils.isEmpty(profile)) {
            map.put("profile", profile);
        }
        if (!StringUtils.isEmpty(fingerName)) {
            map.put("finger_name", fingerName);
        }
        map.put("open_push", openPush);
        getDat(callBackKey, DEVICE_LOCK_UPDATE, map, listener);
    }

    /**
     * 添加回家计划
     *
     * @param deviceId 设备id
     * @param lockId   锁用户id
     * @param begin    开始时间
     * @param end      结束时间
     * @param cycle    重复周期
     * @param listener
     */
    public void addGoHomePlan(String callBackKey, String deviceId, int lockId, String begin, String end, List<String> cycle, OnNetReturnListener listener) {
        // Lock user, begin and end are always sent; cycle only when it has entries.
        Map<String, Object> map = createCommonMap();

        map.put("device_id", deviceId);
        map.put("lock_user_id", lockId);
        map.put("begin", begin);
        map.put("end", end);
        if (cycle != null && !cycle.isEmpty()) {
            map.put("cycle", cycle);
        }
        getDat(callBackKey, LOCK_GO_HOME_PLAN_LIST, map, listener);
    }

    /**
     * 修改回家计划（开关）
     *
     * @param id
     * @param open
     */
    public void editGoHomePlan(String callBackKey, String id, int open, OnNetReturnListener listener) {
        // This overload only toggles a plan, sending the open flag under "switch".
        Map<String, Object> map = createCommonMap();
        map.put("id", id);
        map.put("switch", open);
        getDat(callBackKey, LOCK_GO_HOME_UPDATE, map, listener);

    }

    /**
     * 编辑回家计划
     *
     * @param id
     * @param listener
     */
    public void editGoHomePlan(String callBackKey, String id, int lockId, String begin, String end, List<String> cycle, OnNetReturnListener listener) {
        // A lockId of 0 means "leave the lock user unchanged", so it is left out. Begin and end
        // are skipped when empty, and a non-null cycle is sent even when it is empty.
        Map<String, Object> map = createCommonMap();
        map.put("id", id);
        if (lockId != 0) {
            map.put("lock_user_id", lockId);
        }
        if (!StringUtils.isEmpty(begin)) {
            map.put("begin", begin);
        }
        if (!StringUtils.isEmpty(end)) {
            map.put("end", end);
        }
        if (cycle != null) {
            map.put("cycle", cycle);
        }
        getDat(callBackKey, LOCK_GO_HOME_UPDATE, map, listener);
    }

    /**
     * 删除回家计划
     */
    public void delGoHomePlan(String callBackKey, String id, OnNetReturnListener listener) {
        // Deletes a plan by its id through getDat.
        Map<String, Object> map = createCommonMap();
        map.put("id", id);
        getDat(callBackKey, LOCK_GO_HOME_DEL, map, listener);
    }

    /**
     * 锁详情
     */
    public void lockInfo(String callBackKey, String id, OnNetReturnListener listener) {
        // The id argument is sent as device_id through get.
        Map<String, Object> map = createCommonMap();
        map.put("device_id", id);
        get(callBackKey, LOCK_INFO, map, listener);
    }

    /**
     * 编辑锁详情
     *
     * @param deviceId
     * @param field
     * @param value
     * @param listener
     */
    public void setLockInfo(String callBackKey, String deviceId, String field, String value, OnNetReturnListener listener) {
        // The field name is chosen by the caller, the same way as setCameraInfo, but sent to the
        // lock URL.
        Map<String, Object> map = createCommonMap();
        map.put("device_id", deviceId);
        map.put(field, value);
        getDat(callBackKey, LOCK_INFO_UPDATE, map, listener);
    }

    /**
     * 编辑开门类型
     *
     * @param id
     * @param type
     * @param open
     * @param listener
     */
    public void editForces(String callBackKey, int id, int type, int open, final OnNetReturnListener listener) {
        // The integer id, type and switch flag are all sent.
        Map<String, Object> map = createCommonMap();
        map.put("id", id);
        map.put("type", type);
        map.put("switch", open);
        getDat(callBackKey, LOCK_USER_FORCE, map, listener);
    }

    /**
     * 唤醒锁
     *
     * @param deviceId
     * @param listener
     */
    public void lockAwake(String callBackKey, String deviceId, final OnNetReturnListener listener) {
        // Sends the device id through get to the awake URL.
        Map<String, Object> map = createCommonMap();
        map.put("device_id", deviceId);
        get(callBackKey, LOCK_INFO_AWAKE, map, listener);
    }

    /**
     * 获取消息列表
     */
    public Map<String, Object> getLockMsg(String deviceId, String type, String startTime, String endTime) {
        // Builds a map without sending it; device_id is always present and type only when
        // non-empty.
        Map<String, Object> params = createCommonMap();
        params.put("device_id", deviceId);
        if (!StringUtils.isEmpty(type)) {
            params.put("type", type);
        }
        // A start time of "0" is treated as no start time, so "0" adds no start_time key.
        if (!StringUtils.isEmpty(startTime) && !startTime.equals("0")) {
            params.put("start_time", startTime);
        }
        if (!StringUtils.isEmpty(endTime) && !startTime.equals("0")) {
            params.put("end_time", endTime);
        }
        return params;
    }

    /**
     * 获取开锁记录
     */
    public Map<String, Object> getOpenLockRecord(String deviceId, String startTime, String endTime) {
        // Builds the same map as getLockMsg, except it has no type filter.
        Map<String, Object> params = createCommonMap();
        params.put("device_id", deviceId);
        if (!StringUtils.isEmpty(startTime) && !startTime.equals("0")) {
            params.put("start_time", startTime);
        }
        if (!StringUtils.isEmpty(endTime) && !startTime.equals("0")) {
            params.put("end_time", endTime);
        }
        return params;
    }

    /**
     * 获取成员列表
     */
    public void userList(String callBackKey, String deviceId, OnNetReturnListener listener) {
        // Lists the lock's members through get.
        Map<String, Object> map = createCommonMap();
        map.put("device_id", deviceId);
        get(callBackKey, DEVICE_LOCK_USER, map, listener);
    }

    /**
     * 设置是否开启推送
     */
    public void setPriPush(String callBackKey, String deviceId, int priPush, OnNetReturnListener listener) {
        // The push flag is sent as an integer under "pri_push".
        Map<String, Object> map = createCommonMap();
        map.put("device_id", deviceId);
        map.put("pri_push", priPush);
        getDat(callBackKey, LOCK_SET_PIR_PUSH, map, listener);
    }

    public void auth(String callBackKey, String code, OnNetReturnListener listener) {
        Map<String, Object> map = createCommonMap();
        map.put("msgid", code);
    }


    /**
     * 设备分类(大类别)       控制中心添加设备用
     *
     * @param callBackKey
     * @param listener
     */
    public void getDevicesType(String callBackKey, final OnNetReturnListener listener) {
        // Fetches the top-level device categories through get with an empty map.
        Map<String, Object> map = createCommonMap();
        get(callBackKey, DEVICES_TYPE_PF_HIGHcATES, map, listener);
        // The log lines run after the request is handed off, so they show what was sent.
        Logger.i("DevicesListActivity", "=MAP====" + map.toString());
        Logger.i("DevicesListActivity", "=URL====" + DEVICES_TYPE_PF_HIGHcATES);
    }

    /**
     * 设备二级分类（子类型）    控制中心添加设备用
     *
     * @param classId
     * @param listener
     */
    public void getDevicesTypeList(String callBackKey, String classId, final OnNetReturnListener listener) {
        // The second-level list is filtered by the top-level class id.
        Map<String, Object> map = createCommonMap();
        map.put("class_id", classId);
        get(callBackKey, DEVICES_PF_CATELIST, map, listener);
    }

    /**
     * 获取设备详情（通过productID）   控制中心添加设备用
     *
     * @param productId
     * @param listener
     */
    public void getDevicesTypeInfo(String callBackKey, String productId, OnNetReturnListener listener) {
        // Looks up one product by its id through get.
        Map<String, Object> map = createCommonMap();
        map.put("product_id", productId);
        get(callBackKey, GET_PRODUCT_DETAIL, map, listener);
    }


    /**
     * 判断是否绑定摆动设备
     *
     * @param ccNo
     * @param listener
     */
    public void isBind(String callBackKey, String ccNo, OnNetReturnListener listener) {
        // Checks by number whether the device is already bound, through get.
        Map<String, Object> map = createCommonMap();
        map.put("cc_no", ccNo);
        get(callBackKey, CC_JUDGE_CC, map, listener);
    }

    /**
     * 添加摆动设备
     *
     * @param ccUser
     * @param ccPwd
     * @param listener
     */
    public void addZKT(String callBackKey, String ccNo, String ccUser, String ccPwd, OnNetReturnListener listener) {
        // Sends the number, user and password together to CC_ADD_CC.
        Map<String, Object> map = createCommonMap();
        map.put("cc_no", ccNo);
        map.put("cc_user", ccUser);
        map.put("cc_pwd", ccPwd);
        getDat(callBackKey, CC_ADD_CC, map, listener);
        Logger.i("LoginActivity", "===url===" + CC_ADD_CC);
    }

    /**
     * 添加情景
     *
     * @param ccNo
     * @param sceneName
     */
    public void addZKTSence(String callBackKey, String ccNo, String sceneName, OnNetReturnListener listener) {
        // Adds a scene by device number and name.
        Map<String, Object> map = createCommonMap();
        map.put("cc_no", ccNo);
        map.put("scene_name", sceneName);
        getDat(callBackKey, CC_ADD_SENCE, map, listener);
    }


    /**
     * 添加情景  传递情景ID 用默认情景模版添加
     *
     * @param ID
     */
    public void addZKTBackUpSence(String callBackKey, int ID, OnNetReturnListener listener) {
        // Sends to the same CC_ADD_SENCE URL as addZKTSence, but with only a template scene id and
        // no device number or name.
        Map<String, Object> map = createCommonMap();
        map.put("scene_id", ID);
        getDat(callBackKey, CC_ADD_SENCE, map, listener);
    }

    /**
     * 获取情景列表
     *
     * @param page
     */
    public void getZKTsenceList(String callBackKey, int page, OnNetReturnListener listener) {
        // The page number is sent as an integer through get.
        Map<String, Object> map = createCommonMap();
        map.put("page", page);
        get(callBackKey, CC_GET_SCENE_LIST, map, listener);
    }


    /**
     * 注册时添加房屋和房间
     *
     * @param callBackKey
     * @param name
     * @param newRoom
     * @param listener
     */
    public void addOneSlefRoom(String callBackKey, String name, String newRoom, OnNetReturnListener listener) {
        // Creates a home and its first room in one request, sending the two names.
        Map<String, Object> map = createCommonMap();
        map.put("home_name", name);
        map.put("room_name", newRoom);
        getDat(callBackKey, ADD_ONE_SELF_ROOM, map, listener);
    }


    /**
     * 获取默认房间名
     */
    public void getRoomDefaultName(String callBackKey, OnNetReturnListener listener) {
        // Fetches default room names through get with an empty map.
        Map<String, Object> map = createCommonMap();
        get(callBackKey, GET_DEFAULT_ROOM, map, listener);
    }

    /**
     * 添加房间
     *
     * @param callBackKey
     * @param home_id
     * @param newRoom
     * @param listener
     */
    public void addOneRoom(String callBackKey, String home_id, String newRoom, String type, OnNetReturnListener listener) {
        // The type argument is sent under "remark".
        Map<String, Object> map = createCommonMap();
        map.put("home_id", home_id);
        map.put("room_name", newRoom);
        map.put("remark", type);
        getDat(callBackKey, ADD_ONE_ROOM, map, listener);
    }

    /**
     * 获取房屋列表
     *
     * @param listener
     */

    public void getHomeList(String callBackKey, OnNetReturnListener listener) {
        // Fetches the home list through get with an empty map.
        Map<String, Object> map = createCommonMap();
        get(callBackKey, GET_HOME_LIST, map, listener);
    }

    /**
     * 获取房间列表
     */
    public void getRoomList(String callBackKey, int homeId, OnNetReturnListener listener) {
        // homeId is an integer here, while most other home calls pass it as a string.
        Map<String, Object> map = createCommonMap();
        map.put("home_id", homeId);
        get(callBackKey, GET_ROOM_LIST, map, listener);
    }


    /**
     * 添加设备默认参数
     *
     * @param callBackKey
     * @param ccNo
     * @param devicesName
     * @param deviceType
     * @param groupName
     * @param sceneId
     * @param productId
     * @param classifyId
     * @param homeId
     * @param roomId
     * @param licenseNum
     * @param authKey
     * @param timezone
     * @param listener
     */
    public void addzktDevices(String callBackKey, String ccNo, String devicesName, String deviceType
            , String groupName, String sceneId, String productId, String classifyId, String homeId, String roomId
            , String licenseNum, String authKey, String timezone, OnNetReturnListener listener) {
        // The device number goes under "device_id" and licenseNum under "serial_number". Room,
        // auth key and timezone are optional, and every other field is put even when null.
        Map<String, Object> map = createCommonMap();
        map.put("device_id", ccNo);
        map.put("device_name", devicesName);
        map.put("device_type", deviceType);
        map.put("group_name", groupName);
        map.put("scene_id", sceneId);
        map.put("product_id", productId);
        map.put("classify_id", classifyId);
        if (!TextUtils.isEmpty(roomId)) {
            map.put("room_id", roomId);

        }
        map.put("home_id", homeId);
        map.put("serial_number", licenseNum);
        if (!TextUtils.isEmpty(authKey)) {
            map.put("auth_key", authKey);
        }
        // The timezone is added and logged only when non-empty.
        if (!TextUtils.isEmpty(timezone)) {
            map.put("timezone", timezone);
            Logger.e("用户当前的时区 ：" + timezone);

        }
        getDat(callBackKey, ADD_DEVICES, map, listener);
    }

    /**
     * 编辑设备
     *
     * @param callBackKey
     * @param ccNo
     * @param devicesName
     * @param listener
     */
    public void editDevice(String callBackKey, String ccNo, String devicesName, OnNetReturnListener listener) {
        // Renames a device; only the id and the new name are sent.
        Map<String, Object> map = createCommonMap();
        map.put("device_id", ccNo);
        map.put("device_name", devicesName);
        getDat(callBackKey, EDIT_DEVICE_SET, map, listener);
    }

    /**
     * 设备放在房间
     *
     * @param room_id
     * @param ccNo
     * @param devicesName
     * @param listener
     */
    public void devicesWhereRoom(String callBackKey, int room_id, String ccNo, String devicesName,
                                 OnNetReturnListener listener) {
        // The room id is an integer and is sent along with the device id and name.
        Map<String, Object> map = createCommonMap();
        map.put("room_id", room_id);
        map.put("device_id", ccNo);
        map.put("device_name", devicesName);
        getDat(callBackKey, DEVIECS_WHERE_ROOM, map, listener);
    }

    /**
     * 获取设备信息   添加默认赋值用
     *
     * @param ccNo
     * @param listener
     */
    public void getDevicesBaseInfo(String callBackKey, String ccNo, OnNetReturnListener listener) {
        // Fetches the device's base info through get.
        Map<String, Object> map = createCommonMap();
        map.put("device_id", ccNo);
        get(callBackKey, GET_DEVICES_BSAE_INFO, map, listener);
    }


    /**
     * 获取房间设备列表
     *
     * @param callBackKey
     * @param listener
     */

    public void getZktRoomDevicesList(String callBackKey, String room_id, OnNetReturnListener listener) {
        // Sends the room id through get to GET_DEVICES_LIST.
        Map<String, Object> map = createCommonMap();
        map.put("room_id", room_id);
        get(callBackKey, GET_DEVICES_LIST, map, listener);
        // Logs the URL and map after the request is handed off.
        Logger.i("lyyyy  ", GET_DEVICES_LIST + "url map " + map.toString());
    }

    public void getZktDevicesList(String callBackKey, String homeId, String roomId,
                                  OnNetReturnListener listener) {
        // Uses the same URL as getZktRoomDevicesList, but both filters are optional; with both
        // empty, no filter is sent at all.
        Map<String, Object> map = createCommonMap();
        if (!TextUtils.isEmpty(homeId)) {
            map.put("home_id", homeId);
        }
        if (!TextUtils.isEmpty(roomId)) {
            map.put("room_id", roomId);
        }
        get(callBackKey, GET_DEVICES_LIST, map, listener);
    }

    /**
     * 忘记密码
     *
     * @param phone
     * @param listener
     */
    public void forgotPsw(String callBackKey, String phone, OnNetReturnListener listener) {
        // First step of the reset flow: sends the phone as username to FORGOTPSW.
        Map<String, Object> map = createCommonMap();
        map.put("username", phone);
        getDat(callBackKey, FORGOTPSW, map, listener);
    }

    /**
     * 验证短信  重置密码
     *
     * @param callBackKey
     * @param phone
     * @param code
     * @param listener
     */
    public void smsKFVerify(String callBackKey, String phone, String code, OnNetReturnListener listener) {
        // Sends the phone and code together to SMSVERFIYCODE.
        Map<String, Object> map = createCommonMap();
        map.put("username", phone);
        map.put("code", code);
        getDat(callBackKey, SMSVERFIYCODE, map, listener);

        // Logs the URL after the request is handed off.
        Logger.i("===smsKFVerify====", "SMSVERFIYCODE---" + SMSVERFIYCODE);
    }

    /**
     * 忘记密码  验证
     *
     * @param callBackKey
     * @param token
     * @param code
     * @param listener
     */

    public void smsForgetVerify(String callBackKey, String token, String code, OnNetReturnListener listener) {
        // Second step: the token is sent under form_token and the code under verify_code.
        Map<String, Object> map = createCommonMap();
        map.put("form_token", token);
        map.put("verify_code", code);
        getDat(callBackKey, FOGET_PSW_VERIFY, map, listener);
    }

    /**
     * 忘记密码 重制密码
     *
     * @param tokenKey
     * @param listener
     */
    public void reSetPsw(String callBackKey, String tokenKey, String code, String psw, String checkPsw, OnNetReturnListener listener) {
        // Final step: sends the same form_token and verify_code along with the new password and
        // its confirmation.
        Map<String, Object> map = createCommonMap();
        map.put("form_token", tokenKey);
        map.put("verify_code", code);
        map.put("password", psw);
        map.put("password_confirm", checkPsw);
        getDat(callBackKey, RESETPSW, map, listener);
    }


    /**
     * 修改密码
     *
     * @param callBackKey
     * @param newPsw
     * @param checkPsw
     * @param listener
     */
    public void changerPsw(String callBackKey, String newPsw, String checkPsw, OnNetReturnListener listener) {
        // Only the new password and its confirmation are sent; no old password goes with this
        // request.
        Map<String, Object> map = createCommonMap();
        map.put("password", newPsw);
        map.put("password_confirm", checkPsw);
        getDat(callBackKey, CHANGERPSW, map, listener);
    }


    /**
     * 修改个人信息
     *
     * @param callBackKey
     * @param profile
     * @param Nick
     * @param listener
     */

    public void changeuserInfo(String callBackKey, String profile, String Nick, String regid,
                               String lang, OnNetReturnListener listener) {

        // All four fields are optional, so the request carries only those the caller gives, for
        // example lang alone.
        Map<String, Object> map = createCommonMap();
        if (!TextUtils.isEmpty(profile)) {
            map.put("profile", profile);
        }
        if (!TextUtils.isEmpty(Nick)) {
            map.put("nickname", Nick);
        }
        if (!TextUtils.isEmpty(regid)) {
            map.put("regid", regid);
        }
        if (!TextUtils.isEmpty(lang)) {
            map.put("lang", lang);
        }
        getDat(callBackKey, CHANG_INFO, map, listener);

    }

    /**
     * 获取七牛token
     *
     * @param callBackKey
     * @param type
     * @param listeners
     */
    public void getUploadToken(String callBackKey, String type, OnNetReturnListener... listeners) {
        // Unlike the other calls, this one sends to a URL written out here instead of a base-class
        // constant.
        Map<String, Object> map = createCommonMap();
        map.put("type", type);
        getDat(callBackKey, "http://upload.example/qiniu/uptoken", map, listeners);
    }

    /**
     * 上传图片
     *
     * @param path
     * @param listener
     */
    public void uploadImg(String callBackKey, String path, OnNetReturnListener listener) {
        // Wraps the path in an UploadFile with form field "file" and type image/jpeg, and passes
        // it to the getDat overload that takes a file.
        try {

            // If building the UploadFile throws FileNotFoundException, the trace is printed and no
            // request is made, so the listener gets no reply.
            UploadFile uploadFile = new UploadFile(path, "file", "image/jpeg");
            getDat(callBackKey, UPLOAD_IMG, createCommonMap(), uploadFile, listener);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void uploadImg(String callBackKey, File path, OnNetReturnListener listener) {
        // This overload puts the File object itself into the map under "file" and uses the plain
        // getDat.
        Map<String, Object> map = createCommonMap();
        map.put("file", path);
        getDat(callBackKey, UPLOAD_IMG, map, listener);
        Logger.i("==MyCenter==" + path);
    }


    /**
     * 获取提问类型
     *
     * @param callBackKey
     * @param listener
     */
    public void getQuestionType(String callBackKey, OnNetReturnListener listener) {

        // Fetches feedback categories through get with an empty map.
        Map<String, Object> map = createCommonMap();

        get(callBackKey, QUESTIONTYPE, map, listener);
    }

    /**
     * 提问
     *
     * @param callBackKey
     * @param classifyId
     * @param productId
     * @param feedbackClassify
     * @param content
     * @param listener
     */
    public void addQueation(String callBackKey, String classifyId, String productId, String feedbackClassify,
                            String content, String url, OnNetReturnListener listener) {

        // The content is always sent under "intro". The classify id, product id, feedback type and
        // image URL are each added only when non-empty.
        Map<String, Object> map = createCommonMap();
        if (!TextUtils.isEmpty(classifyId)) {
            map.put("classify_id", classifyId);
        }
        if (!TextUtils.isEmpty(productId)) {
            map.put("product_id", productId);
        }
        if (!TextUtils.isEmpty(feedbackClassify)) {
            map.put("feedback_classify", feedbackClassify);
        }

        map.put("intro", content);
        if (!TextUtils.isEmpty(url)) {
            map.put("images", url);
        }

        getDat(callBackKey, ADDQUESTION, map, listener);
    }

    /**
     * 问题上传图片
     *
     * @param callBackKey
     * @param path
     * @param listener
     */
    public void IMGUESTION(String callBackKey, File path, OnNetReturnListener listener) {
        // Puts the File under "file" the same way as the File overload of uploadImg, but for a
        // different URL.
        Map<String, Object> map = createCommonMap();
        map.put("file", path);
        getDat(callBackKey, IMGQUEASTIN, map, listener);
    }


    /**
     * 添加房屋成员
     *
     * @param homeId
     * @param memberName
     * @param listener
     */
    public void addHomeMember(String callBackKey, String homeId, String memberName, String call,
                              String zone, String permission, OnNetReturnListener listener) {
        // Sends all five member fields, with no check for empty values.
        Map<String, Object> map = createCommonMap();
        map.put("home_id", homeId);
        map.put("member_name", memberName);
        map.put("call", call);
        map.put("zone", zone);
        map.put("permission", permission);
        getDat(callBackKey, ADDHOMEREMBER, map, listener);
    }


    /**
     * 编辑  分享
     *
     * @param callBackKey
     * @param name
     * @param homeId
     * @param listener
     */
    public void editHomeMember(String callBackKey, String name, int homeId, String call,
                               String permission, OnNetReturnListener listener) {
        // The name and home id are always sent; call and permission only when non-empty.
        Map<String, Object> map = createCommonMap();
        map.put("member_name", name);
        map.put("home_id", homeId);
        if (!TextUtils.isEmpty(call)) {
            map.put("call", call);
        }
        if (!TextUtils.isEmpty(permission)) {
            map.put("permission", permission);
        }
        getDat(callBackKey, EDITHOMEREMBER, map, listener);
    }

    /**
     * 添加分享获取信息
     *
     * @param callBackKey
     * @param listener
     */
    public void getMemberInfo(String callBackKey, String homeID, String address, OnNetReturnListener listener) {
        // The address argument is sent under "username".
        Map<String, Object> map = createCommonMap();
        map.put("home_id", homeID);
        map.put("username", address);
        get(callBackKey, GETMEMBERINFO, map, listener);

    }


    /**
     * 删除成员
     *
     * @param listener
     */
    public void delMember(String callBackKey, int iD, OnNetReturnListener listener) {
        // Deletes a member by integer id.
        Map<String, Object> map = createCommonMap();
        map.put("id", iD);
        getDat(callBackKey, DELMEMBER, map, listener);
    }


    /**
     * 退出房屋
     *
     * @param callBackKey
     * @param homeID
     * @param listener
     */
    public void leftMember(String callBackKey, String homeID, OnNetReturnListener listener) {
        // Leaves a home by sending only its id.
        Map<String, Object> map = createCommonMap();
        map.put("home_id", homeID);
        getDat(callBackKey, LEFTHOME, map, listener);
    }

    /**
     * 删除房屋
     *
     * @param callBackKey
     * @param homeID
     * @param listener
     */
    public void delHome(String callBackKey, String homeID, OnNetReturnListener listener) {
        // Deletes a home by its id through getDat.
        Map<String, Object> map = createCommonMap();
        map.put("home_id", homeID);
        getDat(callBackKey, DEL_HOME, map, listener);
    }

    /**
     * 获取房屋设备列表
     *
     * @param callBackKey
     * @param homeID
     * @param listener
     */
    public void getHomeDevices(String callBackKey, String homeID, OnNetReturnListener listener) {
        // Lists a home's devices through get.
        Map<String, Object> map = createCommonMap();
        map.put("home_id", homeID);
        get(callBackKey, HOME_DEVICE, map, listener);
    }


    /**
     * 编辑房屋
     *
     * @param callBackKey
     * @param homeId
     * @param homeName
     * @param address
     * @param coordinate
     * @param remark
     * @param listener
     */
    public void editFamily(String callBackKey, int homeId, String homeName, String address,
                           String coordinate, String remark, OnNetReturnListener listener) {
        // All five home fields are sent as given, even when null.
        Map<String, Object> map = createCommonMap();
        map.put("home_id", homeId);
        map.put("home_name", homeName);
        map.put("address", address);
        map.put("coordinate", coordinate);
        map.put("remark", remark);
        getDat(callBackKey, EDIT_HOME, map, listener);
    }

    /**
     * 查询房屋详情
     *
     * @param homeID
     * @param listener
     */
    public void getHomeDetail(String callBackKey, String homeID, OnNetReturnListener listener) {
        // Fetches home details through get.
        Map<String, Object> map = createCommonMap();
        map.put("home_id", homeID);
        get(callBackKey, GETHOMEDETAL, map, listener);
    }

    /**
     * 删除房间
     *
     * @param callBackKey
     * @param roomId
     * @param listener
     */
    public void delRoom(String callBackKey, String roomId, OnNetReturnListener listener) {
        // Deletes a room by its id.
        Map<String, Object> map = createCommonMap();
        map.put("room_id", roomId);
        getDat(callBackKey, DEL_ROOM, map, listener);
    }

    /**
     * 获取共享用户列表
     */
    public void getShareUserList(String callBackKey, String deviceId, OnNetReturnListener listener) {
        // Lists the users a device is shared with, through get.
        Map<String, Object> map = createCommonMap();
        map.put("device_id", deviceId);
        get(callBackKey, URL_SHARE_USER_LIST, map, listener);
    }

    /**
     * 共享列表
     */
    public void getShareDevicesList(String callBackKey, OnNetReturnListener listener) {
        // Uses the same URL_INVITE_WATCH as inviteWatch, but sends an empty map through get.
        Map<String, Object> map = createCommonMap();
        get(callBackKey, URL_INVITE_WATCH, map, listener);
    }

    /**
     * 接受的列表（二维码）
     */
    public void getAcceptList(String callBackKey, OnNetReturnListener listener) {
        // Same URL and empty map as allShareList, so the two send identical requests.
        Map<String, Object> map = createCommonMap();
        get(callBackKey, GET_RECEIVES_LIST, map, listener);
    }

    /**
     * 获取分享列表
     *
     * @param callBackKey
     * @param listener
     */
    public void allShareList(String callBackKey, OnNetReturnListener listener) {
        // Identical to getAcceptList.
        Map<String, Object> map = createCommonMap();
        get(callBackKey, GET_RECEIVES_LIST, map, listener);
    }

    //***************************************************************************

    /**
     * 添加场景
     *
     * @param callBackKey
     * @param info
     * @param listener
     */
    public void addScene(String callBackKey, SceneInfo info, final OnNetReturnListener listener) {
        // The whole SceneInfo object is put as one map value under "sceneInfo"; how it is written
        // out is up to getDat.
        Map<String, Object> map = createCommonMap();
        map.put("sceneInfo", info);
        getDat(callBackKey, ADD_SCENE, map, listener);
    }

    /**
     * 场景列表
     *
     * @param callBackKey
     * @param listener
     */
    public void getSceneList(String callBackKey, OnNetReturnListener listener) {
        // Fetches the scene list through get with an empty map.
        Map<String, Object> map = createCommonMap();
        get(callBackKey, SCENE_LIST, map, listener);
    }

    /**
     * 编辑场景
     *
     * @param callBackKey
     * @param info
     * @param listener
     */
    public void editSceneInfo(String callBackKey, SceneInfo info, final OnNetReturnListener listener) {
        // Same packing as addScene, sent to SCENE_EDIT.
        Map<String, Object> map = createCommonMap();
        map.put("sceneInfo", info);
        getDat(callBackKey, SCENE_EDIT, map, listener);
    }

    /**
     * 场景删除
     *
     * @param callBackKey
     * @param sceneId
     * @param listener
     */
    public void delScene(String callBackKey, int sceneId, final OnNetReturnListener listener) {
        // This delScene takes an integer scene id, while the overload above takes a string group
        // id for a different URL.
        Map<String, Object> map = createCommonMap();
        map.put("scene_id", sceneId);
        getDat(callBackKey, SCENE_DEL, map, listener);
    }

    /**
     * 场景Action列表
     *
     * @param callBackKey
     * @param sceneId
     * @param listener
     */
    public void getSceneAction(String callBackKey, int sceneId, final OnNetReturnListener listener) {
        // Lists a scene's actions through get.
        Map<String, Object> map = createCommonMap();
        map.put("scene_id", sceneId);
        get(callBackKey, SCENE_ACTION, map, listener);
    }

    /**
     * 删除动作
     *
     * @param callBackKey
     * @param actionId
     */
    public void delAction(String callBackKey, int actionId, final OnNetReturnListener listener) {
        // Deletes through get, not getDat, with only the action id.
        Map<String, Object> map = createCommonMap();
        map.put("action_id", actionId);
        get(callBackKey, DEL_SCENE_ACTION, map, listener);
    }

    /**
     * 编辑动作  开关
     *
     * @param callBackKey
     * @param actionId
     * @param listener
     */
    public void editAction(String callBackKey, int actionId, final OnNetReturnListener listener) {
        // Only the action id is sent. The request carries no on or off value.
        Map<String, Object> map = createCommonMap();
        map.put("action_id", actionId);
        getDat(callBackKey, EDIT_SCENE_ACTION, map, listener);
    }

    /**
     * 新增动作
     *
     * @param callBackKey
     * @param sceneId
     * @param deviceId
     * @param action
     * @param listener
     */
    public void addAction(String callBackKey, int sceneId, String deviceId, String action, final OnNetReturnListener listener) {
        // The action string is sent as given.
        Map<String, Object> map = createCommonMap();
        map.put("scene_id", sceneId);
        map.put("device_id", deviceId);
        map.put("action", action);
        getDat(callBackKey, ADD_SCENE_ACTION, map, listener);
    }


    /**
     * 执行场景
     *
     * @param callBackKey
     * @param sceneId
     * @param listener
     */
    public void doScene(String callBackKey, int sceneId, final OnNetReturnListener listener) {
        // Runs a scene by its integer id.
        Map<String, Object> map = createCommonMap();
        map.put("scene_id", sceneId);
        getDat(callBackKey, DO_SCENE, map, listener);
    }

    /**
     * 获取产品详情
     *
     * @param callBackKey
     * @param listener
     */
    public void productDetail(String callBackKey, final OnNetReturnListener listener) {
        // Fetches with an empty map; no product id is passed.
        Map<String, Object> map = createCommonMap();
        get(callBackKey, PRODUCT_DETAIL, map, listener);
    }

    /**
     * 编辑场景条件
     *
     * @param callBackKey
     * @param conditionId
     * @param listener
     */
    public void sceneEditCondition(String callBackKey, int conditionId, final OnNetReturnListener listener) {
        // Only the condition id is sent.
        Map<String, Object> map = createCommonMap();
        map.put("condition_id", conditionId);
        getDat(callBackKey, SCENE_EDIT_CONDITION, map, listener);
    }

    public void sceneDelAction(String callBackKey, int conditionId, final OnNetReturnListener listener) {
        // Uses the same key as sceneEditCondition, sent to the delete URL.
        Map<String, Object> map = createCommonMap();
        map.put("condition_id", conditionId);
        getDat(callBackKey, SCENE_DEL_ACTION_CONDITION, map, listener);
    }

    /**
     * 开关设备
     */
    public void swicthAction(String callBackKey, String deviceId, int id, OnNetReturnListener listener) {
        // Wraps the switch value in a JSON string under "data". For id 1, data becomes
        // {"power_switch_1":1}. If JSON building throws, the trace is printed and nothing is sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("power_switch_1", id);
            Map<String, Object> map = createCommonMap();
            map.put("device_id", deviceId);
            map.put("data", jsonObject.toString());
            getDat(callBackKey, SET_DEVICE_SATUTE, map, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取设备的state
     */
    public void getStatus(String callBackKey, String deviceId, String state, OnNetReturnListener listener) {
        // Same keys as getDeviceStatus, but sent to GET_DEVICE_GET_STATUS.
        Map<String, Object> map = createCommonMap();
        map.put("device_id", deviceId);
        map.put("data", state);
        get(callBackKey, GET_DEVICE_GET_STATUS, map, listener);
    }

    /**
     * 检查原始密码是否正确
     *
     * @param callBackKey
     * @param psw
     * @param listener
     */
    public void originalPsw(String callBackKey, String psw, OnNetReturnListener listener) {
        // Sends the old password to CHECK_ORG_PSW through getDat.
        Map<String, Object> map = createCommonMap();
        map.put("password", psw);
        getDat(callBackKey, CHECK_ORG_PSW, map, listener);
    }

    /**
     * 二维码分享
     *
     * @param callBackKey
     * @param deviceId
     * @param shareStatus
     * @param isOpen
     * @param text
     * @param listener
     */

    public void getCodeShareDevice(String callBackKey, String deviceId, String shareStatus,
                                   String isOpen, String text, OnNetReturnListener listener) {
        // isOpen goes under "permission" and the text under "remark".
        Map<String, Object> map = createCommonMap();
        map.put("device_id", deviceId);
        map.put("share", shareStatus);
        map.put("permission", isOpen);
        map.put("remark", text);
        getDat(callBackKey, GET_CODE_SHAER_DEVICES, map, listener);
    }


    /**
     * 检查现在的应用版本
     *
     * @param callBackKey
     * @param veriosnCode
     * @param listener
     */
    public void updateApp(String callBackKey, String veriosnCode, OnNetReturnListener listener) {
        // Sends the app version through get.
        Map<String, Object> map = createCommonMap();
        map.put("version", veriosnCode);
        get(callBackKey, URL_GET_VERSION, map, listener);

    }

    /**
     * 添加家庭区域
     *
     * @param callBackKey
     * @param areaId
     * @param listener
     */
    public void addArea(String callBackKey, String areaId, OnNetReturnListener listener) {
        // Adds an area by its id.
        Map<String, Object> map = createCommonMap();
        map.put("area_id", areaId);
        getDat(callBackKey, URL_ADD_AREA, map, listener);
    }

    /**
     * 区域列表
     *
     * @param callBackKey
     * @param page
     * @param listener
     */
    public void areaList(String callBackKey, String page, OnNetReturnListener listener) {
        // The page is sent as a string.
        Map<String, Object> map = createCommonMap();
        map.put("page", page);
        get(callBackKey, URL_AREA_LIST, map, listener);
    }

    public void addCameraAccGenerate(String callBackKey, String wifiName, String password, OnNetReturnListener listener) {
        // The Wi-Fi name is always sent; the password only when non-empty.
        Map<String, Object> map = createCommonMap();
        map.put("wifi_name", wifiName);
        if (!StringUtils.isEmpty(password)) {
            map.put("wifi_password", password);
        }
        getDat(callBackKey, ADD_CAMERA, map, listener);
    }

    /**
     * 获取uI界面数据
     *
     * @param callBackKey
     * @param productId
     * @param listener
     */
    public void getUiAssemblyData(String callBackKey, String productId, OnNetReturnListener listener) {
        // Fetches the UI layout data for a product through get.
        Map<String, Object> map = createCommonMap();
        map.put("product_id", productId);
        get(callBackKey, GET_UI_ASSEMBLY, map, listener);
    }

    /**
     * 警报消息
     *
     * @param callBackKey
     * @param deviceId
     * @param unread
     * @param startTime
     * @param endTime
     * @param listener
     */
    public void getAlarmMsg(String callBackKey, String deviceId, String unread, String startTime,
                            String endTime, OnNetReturnListener listener) {
        // The unread argument goes under "type", and the time bounds under "start" and "end", each
        // only when non-empty.
        Map<String, Object> map = createCommonMap();
        map.put("device_id", deviceId);
        if (!TextUtils.isEmpty(unread)) {
            map.put("type", unread);
        }
        if (!TextUtils.isEmpty(startTime)) {
            map.put("start", startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            map.put("end", endTime);
        }
        get(callBackKey, GET_ALARMS_MSG, map, listener);
    }

    /**
     * 云视频状态
     */
    public void getCloudStatus(String callBackKey, String deviceId, OnNetReturnListener listener) {
        // Fetches the cloud video status for a device through get.
        Map<String, Object> map = createCommonMap();
        map.put("device_id", deviceId);
        get(callBackKey, GET_CLOUD_STATUS, map, listener);
    }

    /**
     * 开启试用
     *
     * @param callBackKey
     * @param cloudType
     * @param listener
     */
    public void onTrial(String callBackKey, Object cloudType, OnNetReturnListener listener) {
        // cloudType is an Object and is put unchanged.
        Map<String, Object> map = createCommonMap();
        map.put("cloud_type", cloudType);
        get(callBackKey, GET_CLOUD_TRIAL, map, listener);
    }

    /**
     * 获取服务ID
     *
     * @param callBackKey
     * @param deviceId
     * @param listener
     */
    public void getServiceId(String callBackKey, String deviceId, OnNetReturnListener listener) {
        // Fetches the service id through get.
        Map<String, Object> map = createCommonMap();
        map.put("device_id", deviceId);
        get(callBackKey, GET_CLOUDSERV, map, listener);
    }

    /**
     * 获取订单信息
     *
     * @param orderNo    订单号
     * @param subject    描述
     * @param listeners
     */
    public void getOrderInfo(String callBackKey, String orderNo, String subject, PayControl.PayType payType, OnNetReturnListener... listeners) {
        // WECHAT selects the WeChat detail URL; any other value, including null, selects the
        // Alipay one.
        Map<String, Object> map = createCommonMap();
        map.put("order_no", orderNo);
        map.put("subject", subject);
        get(callBackKey, payType == PayControl.PayType.WECHAT ? URL_ORDER_WX_DETAIL : URL_ORDER_ALI_DETAIL, map, listeners);
    }

    /**
     * 生成订单
     *
     * @param servId
     * @param deviceId
     * @param listener
     */
    public void cloudOrder(String callBackKey, String servId, String deviceId, OnNetReturnListener listener) {
        // Creates an order from the service id and device id through getDat.
        Map<String, Object> map = createCommonMap();
        map.put("serv_id", servId);
        map.put("device_id", deviceId);
        getDat(callBackKey, CLOUDORDER, map, listener);
    }


    // #region 固件升级
    public void checkUpdate(String callBackKey, String deviceId, OnNetReturnListener... listeners) {
        // Checks for a firmware update through get.
        Map<String, Object> map = createCommonMap();
        map.put("device_id", deviceId);
        get(callBackKey, CHECK_UPDATE, map, listeners);
    }

    public void upDateDevice(String callBackKey, String deviceId, OnNetReturnListener... listeners) {
        // Starts the device update through getDat.
        Map<String, Object> map = createCommonMap();
        map.put("device_id", deviceId);
        getDat(callBackKey, UPDATE_DEVICE, map, listeners);
    }

    public void upDateStatus(String callBackKey, String deviceId, OnNetReturnListener... listeners) {
        // Polls the update status through get.
        Map<String, Object> map = createCommonMap();
        map.put("device_id", deviceId);
        get(callBackKey, UPDATE_STATUS, map, listeners);
    }

    /**
     * 获取设备定义
     *
     * @param callBackKey
     * @param productId
     * @param listeners
     */
    public void getDeviceFeatures(String callBackKey, String productId, OnNetReturnListener... listeners) {
        // Fetches the device's feature definitions by product id.
        Map<String, Object> map = createCommonMap();
        map.put("product_id", productId);
        get(callBackKey, GET_DEVICE_FEATURES, map, listeners);
    }

    // #endregion

    public void createScene(String callBackKey, SceneDetailInfo info, OnNetReturnListener listener) {
        // No map is built; the SceneDetailInfo object itself goes to postDatForJson with the SCENE
        // URL.
        postDatForJson(callBackKey, SCENE, info, listener);
    }

    public void modifyScene(String callBackKey, SceneDetailInfo info, OnNetReturnListener listener) {
        // Every "{id}" in the template is replaced with the task id. With a template "scene/{id}"
        // and id "42", the path becomes "scene/42".
        putDatForJson(callBackKey, SCENE_MODIFY.replace("{id}", info.getTask_id()), info, listener);
    }

    public void enableScene(String callBackKey, String id, int enable, OnNetReturnListener listener) {
        // The body is a JSON object holding only the enable integer, sent to the path with the id
        // filled in.
        JsonObject params = new JsonObject();
        params.addProperty("enable", enable);
        putDatForJson(callBackKey, SCENE_ENABLE_MODIFY.replace("{id}", id), params, listener);
    }

    public void deleteScene(String callBackKey, String id, OnNetReturnListener listener) {
        // Passes an empty HashMap directly, not createCommonMap, to deleteDat for the scene path.
        deleteDat(callBackKey, SCENE_MODIFY.replace("{id}", id), new HashMap<>(), listener);
    }

    /**
     * Uses the same path template as modifyScene, read through get.
     */
    public void fetchSceneDetail(String callBackKey, String id, OnNetReturnListener listener) {
        get(callBackKey, SCENE_MODIFY.replace("{id}", id), new HashMap<>(), listener);
    }

    public void executeScene(String callBackKey, String id, OnNetReturnListener listener) {
        // Fills the id into the manual-run template and sends an empty map.
        getDat(callBackKey, SCENE_MANUAL_EXECUTE.replace("{id}", id), new HashMap<>(), listener);
    }

    public void fetchSceneList(String callBackKey, String houseId, OnNetReturnListener listener) {
        // The list is read from the same SCENE URL that createScene posts to, filtered by
        // house_id.
        Map<String, Object> params = new HashMap<>();
        params.put("house_id", houseId);
        get(callBackKey, SCENE, params, listener);
    }
}
