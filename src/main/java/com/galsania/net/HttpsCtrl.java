/*
 * Holds one lazily created controller that builds a parameter map per device call and passes it,
 * with a tag and listeners, to the inherited get or post. Endpoint URLs are fixed once, at class
 * load, from the default build type's base URL. Header parameters kept in the inherited headParams
 * field are set by addHeadParameter and dropped by clearHeadParameter, and both return the
 * instance for chaining.
 */
package com.galsania.net;

import com.galsania.config.BuildType;

import java.util.Map;

public class HttpsCtrl extends BaseHttpsCtrl {

    /**
     * Volatile is needed for the double-checked locking below, so a thread that sees a non-null
     * value also sees a fully constructed object.
     */
    private volatile static HttpsCtrl INSTANCE;

    public final static String IOT_URL = BuildType.getDefault().getBaseUrl();
    public final static String SAAS_URL = BuildType.getDefault().getSaasUrl();

    /**
     * Ends with a slash because getToken appends productKey and devClientId as further path
     * segments, giving base + "v1/authenticator/key/id".
     */
    public final static String AUTHENTICATOR = IOT_URL + "v1/authenticator/";
    public final static String GET_STATUS = IOT_URL + "v1/devices/get_status_current";
    public final static String SET_STATUS = IOT_URL + "v1/devices/send_action2";
    public final static String BIND_STATUS = IOT_URL + "v1/devices/bind_status";
    public final static String CHECK_UPDATE = IOT_URL + "v1/version/check_update";
    public final static String UPDATE_DEVICE = IOT_URL + "v1/version/update";
    public final static String UPDATE_STATUS = IOT_URL + "v1/version/update_progress";

    private HttpsCtrl() {
    }

    public static HttpsCtrl getInstance() {
        if (INSTANCE == null) {
            synchronized (HttpsCtrl.class) {
                // The second check under the lock stops two threads that both passed the first
                // check from creating two instances.
                if (INSTANCE == null) {
                    INSTANCE = new HttpsCtrl();
                }
            }
        }
        return INSTANCE;
    }

    public void getToken(String tag, String productKey, String devClientId, OnNetReturnListener callBack) {
        Map<String, Object> map = createCommonMap();
        get(tag, AUTHENTICATOR + productKey + "/" + devClientId, map, callBack);
    }

    public HttpsCtrl addHeadParameter(Map<String, Object> params) {
        // The given map is kept as the same reference, not copied, and replaces any earlier header
        // map.
        headParams = params;
        return this;
    }

    public HttpsCtrl clearHeadParameter() {
        // An empty map stays assigned; only a non-empty map is cleared and then set to null.
        if (headParams != null) {
            if (!headParams.isEmpty()) {
                headParams.clear();
                headParams = null;
            }
        }
        return this;
    }

    /**
     * 获取设备状态
     */
    public void getDeviceStatus(String tag, String devId, Object data,
                                OnNetReturnListener... callBack) {
        // The device id and an arbitrary data object are sent in the body beside the common
        // fields.
        Map<String, Object> map = createCommonMap();
        map.put("device_id", devId);
        map.put("data", data);
        post(tag, GET_STATUS, map, callBack);
    }

    /**
     * 设置设备状态
     */
    public void setDeviceStatus(String tag, String devId, Object data, OnNetReturnListener... callBack) {

        Map<String, Object> map = createCommonMap();
        map.put("device_id", devId);
        map.put("data", data);
        post(tag, SET_STATUS, map, callBack);
    }

    /**
     * 设备绑定
     */
    public void bindStatus(String tag, String userId, OnNetReturnListener... callBack) {
        Map<String, Object> map = createCommonMap();
        map.put("user_id", userId);
        post(tag, BIND_STATUS, map, callBack);
    }

    /**
     * 判断设备是否可以升级
     */
    public void checkUpdate(String tag, String devId, String language, OnNetReturnListener... callBacks) {
        // Like upDateStatus and getToken, this sends its parameters with get, while the other
        // calls use post.
        Map<String, Object> params = createCommonMap();
        params.put("device_id", devId);
        params.put("language", language);
        get(tag, CHECK_UPDATE, params, callBacks);
    }

    /**
     * 升级
     */
    public void upDateDevice(String tag, String devId, OnNetReturnListener... callBacks) {
        Map<String, Object> params = createCommonMap();
        params.put("device_id", devId);
        post(tag, UPDATE_DEVICE, params, callBacks);
    }

    /**
     * 获取升级进度
     */
    public void upDateStatus(String tag, String devId, OnNetReturnListener... callBack) {
        Map<String, Object> params = createCommonMap();
        params.put("device_id", devId);
        get(tag, UPDATE_STATUS, params, callBack);
    }
}
