/*
 * Every request path ends in send, which builds one NetEntity from the URL after cloudUrl, the
 * HTTP method, the merged parameters and the task id. It then hands that entity to the inherited
 * getData. The public helpers differ only in method and body shape. get sends GET, getDat sends
 * POST, the two JSON helpers turn an object into a parameter map first, and deleteDat sends
 * DELETE. The list form of get puts one listener of its own ahead of the caller's; it renames
 * reply keys and stores or restores replies in a static cache shared by every subclass.
 */
package com.lanmenex.smartlife.ctrl;

import com.galsania.avlib.ctrl.AsyncTaskUtils.OnNetReturnListener;
import com.galsania.net.BaseHttpsCtrl;
import com.galsania.net.HttpUtils;
import com.galsania.net.NetEntity;
import com.galsania.net.NetResultType;
import com.galsania.util.JsonUtils;
import com.google.gson.Gson;
import com.lanmenex.smartlife.bean.UploadFile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Base of NetCtrl: the app cloud's endpoints on one base URL, and the request helpers. Each
 * request gets the common parameters from parameter() (appid, lang and, once logged in, the
 * login token), is sent through the SDK's BaseHttpsCtrl pool, and is judged by its
 * commonNetResult. The system property {@link #CLOUD} (for example http://127.0.0.1:8080/) points
 * the host of every request at another server; unset, the hosts below are used.
 */
public abstract class BaseNetCtrl extends BaseHttpsCtrl {
    /**
     * The property is read on each request by cloudUrl, so changing it takes effect on the next
     * call without rebuilding any URL. Its value has to end with "/", because the slash after the
     * host is part of what it replaces.
     */
    public static final String CLOUD = "smartlife.cloud";
    /**
     * Each endpoint below is this prefix plus a path, so cloudUrl's pattern of scheme, host and
     * first slash matches all of them.
     */
    public static final String BASE_URL = "https://api.example/";

    public static final String ADDHOMEREMBER = BASE_URL + "addhomerember";
    public static final String ADDQUESTION = BASE_URL + "addquestion";
    public static final String ADD_CAMERA = BASE_URL + "add_camera";
    public static final String ADD_DEVICES = BASE_URL + "add_devices";
    public static final String ADD_ONE_ROOM = BASE_URL + "add_one_room";
    public static final String ADD_ONE_SELF_ROOM = BASE_URL + "add_one_self_room";
    public static final String ADD_SCENE = BASE_URL + "add_scene";
    public static final String ADD_SCENE_ACTION = BASE_URL + "add_scene_action";
    public static final String AUDIO_LIST = BASE_URL + "audio_list";
    public static final String CC_ADD_CC = BASE_URL + "cc_add_cc";
    public static final String CC_ADD_SENCE = BASE_URL + "cc_add_sence";
    public static final String CC_GET_SCENE_LIST = BASE_URL + "cc_get_scene_list";
    public static final String CC_JUDGE_CC = BASE_URL + "cc_judge_cc";
    public static final String CHANGERPSW = BASE_URL + "changerpsw";
    public static final String CHANG_INFO = BASE_URL + "chang_info";
    public static final String CHECK_ORG_PSW = BASE_URL + "check_org_psw";
    public static final String CHECK_UPDATE = BASE_URL + "check_update";
    public static final String CLOUDORDER = BASE_URL + "cloudorder";
    public static final String CREATE_DOOR_LOCK = BASE_URL + "create_door_lock";
    public static final String CRON_DEL = BASE_URL + "cron_del";
    public static final String CRON_LIST = BASE_URL + "cron_list";
    public static final String DELMEMBER = BASE_URL + "delmember";
    public static final String DEL_HOME = BASE_URL + "del_home";
    public static final String DEL_ROOM = BASE_URL + "del_room";
    public static final String DEL_SCENE_ACTION = BASE_URL + "del_scene_action";
    public static final String DEVICES_PF_CATELIST = BASE_URL + "devices_pf_catelist";
    public static final String DEVICES_TYPE_PF_HIGHcATES = BASE_URL + "devices_type_pf_highcates";
    public static final String DEVICE_CLOUD_ORDER = BASE_URL + "device_cloud_order";
    public static final String DEVICE_LOCK_UPDATE = BASE_URL + "device_lock_update";
    public static final String DEVICE_LOCK_USER = BASE_URL + "device_lock_user";
    public static final String DEVICE_NUM = BASE_URL + "device_num";
    public static final String DEVICE_PRESENT_ADD = BASE_URL + "device_present_add";
    public static final String DEVICE_PRESENT_DEL = BASE_URL + "device_present_del";
    public static final String DEVICE_PRESENT_PET_FEED = BASE_URL + "device_present_pet_feed";
    public static final String DEVICE_PRESENT_RUN = BASE_URL + "device_present_run";
    public static final String DEVICE_PRESENT_UPDATE = BASE_URL + "device_present_update";
    public static final String DEVICE_READ_ALL_MSG = BASE_URL + "device_read_all_msg";
    public static final String DEVICE_SCENE_ADD = BASE_URL + "device_scene_add";
    public static final String DEVICE_SCENE_DEFAULT_GROUP = BASE_URL + "device_scene_default_group";
    public static final String DEVICE_SCENE_DEL = BASE_URL + "device_scene_del";
    public static final String DEVICE_SCENE_EDIT_CAMERA = BASE_URL + "device_scene_edit_camera";
    public static final String DEVICE_SCENE_LIST = BASE_URL + "device_scene_list";
    public static final String DEVICE_SCENE_SORT = BASE_URL + "device_scene_sort";
    public static final String DEVICE_USER_MSG = BASE_URL + "device_user_msg";
    public static final String DEVIECS_WHERE_ROOM = BASE_URL + "deviecs_where_room";
    public static final String DO_SCENE = BASE_URL + "do_scene";
    public static final String EDITHOMEREMBER = BASE_URL + "edithomerember";
    public static final String EDIT_DEVICE_SET = BASE_URL + "edit_device_set";
    public static final String EDIT_HOME = BASE_URL + "edit_home";
    public static final String EDIT_SCENE_ACTION = BASE_URL + "edit_scene_action";
    public static final String FOGET_PSW_VERIFY = BASE_URL + "foget_psw_verify";
    public static final String FORGOTPSW = BASE_URL + "forgotpsw";
    public static final String GETHOMEDETAL = BASE_URL + "gethomedetal";
    public static final String GETMEMBERINFO = BASE_URL + "getmemberinfo";
    public static final String GET_ALARMS_MSG = BASE_URL + "get_alarms_msg";
    public static final String GET_CLOUDSERV = BASE_URL + "get_cloudserv";
    public static final String GET_CLOUD_STATUS = BASE_URL + "get_cloud_status";
    public static final String GET_CLOUD_TRIAL = BASE_URL + "get_cloud_trial";
    public static final String GET_CODE_SHAER_DEVICES = BASE_URL + "get_code_shaer_devices";
    public static final String GET_DEFAULT_ROOM = BASE_URL + "get_default_room";
    public static final String GET_DEVICES_BSAE_INFO = BASE_URL + "get_devices_bsae_info";
    public static final String GET_DEVICES_LIST = BASE_URL + "get_devices_list";
    public static final String GET_DEVICE_FEATURES = BASE_URL + "get_device_features";
    public static final String GET_DEVICE_GET_STATUS = BASE_URL + "get_device_get_status";
    public static final String GET_HOME_LIST = BASE_URL + "get_home_list";
    public static final String GET_PRODUCT_DETAIL = BASE_URL + "get_product_detail";
    public static final String GET_RECEIVES_LIST = BASE_URL + "get_receives_list";
    public static final String GET_ROOM_LIST = BASE_URL + "get_room_list";
    public static final String GET_UI_ASSEMBLY = BASE_URL + "get_ui_assembly";
    public static final String HOME_DEVICE = BASE_URL + "home_device";
    public static final String IMGQUEASTIN = BASE_URL + "imgqueastin";
    public static final String INTELLIGENCE_ADD_TEMP_PWD = BASE_URL + "intelligence_add_temp_pwd";
    public static final String INTELLIGENCE_TEMP_PWD_DEL = BASE_URL + "intelligence_temp_pwd_del";
    public static final String INTELLIGENCE_TEMP_PWD_LIST = BASE_URL + "intelligence_temp_pwd_list";
    public static final String LEFTHOME = BASE_URL + "lefthome";
    public static final String LOCK_GO_HOME_DEL = BASE_URL + "lock_go_home_del";
    public static final String LOCK_GO_HOME_PLAN_LIST = BASE_URL + "lock_go_home_plan_list";
    public static final String LOCK_GO_HOME_UPDATE = BASE_URL + "lock_go_home_update";
    public static final String LOCK_INFO = BASE_URL + "lock_info";
    public static final String LOCK_INFO_AWAKE = BASE_URL + "lock_info_awake";
    public static final String LOCK_INFO_UPDATE = BASE_URL + "lock_info_update";
    public static final String LOCK_SET_PIR_PUSH = BASE_URL + "lock_set_pir_push";
    public static final String LOCK_USER_FORCE = BASE_URL + "lock_user_force";
    public static final String LOGIN = BASE_URL + "login";
    public static final String PET_FEED_RECORD = BASE_URL + "pet_feed_record";
    public static final String PRODUCT_DETAIL = BASE_URL + "product_detail";
    public static final String QUESTIONTYPE = BASE_URL + "questiontype";
    public static final String READ_VIDEO = BASE_URL + "read_video";
    public static final String REGISTER = BASE_URL + "register";
    public static final String RESETPSW = BASE_URL + "resetpsw";
    public static final String RUL_QCLOUD = BASE_URL + "rul_qcloud";
    public static final String SCENE = BASE_URL + "scene";
    public static final String SCENE_ACTION = BASE_URL + "scene_action";
    public static final String SCENE_DEL = BASE_URL + "scene_del";
    public static final String SCENE_DEL_ACTION_CONDITION = BASE_URL + "scene_del_action_condition";
    public static final String SCENE_EDIT = BASE_URL + "scene_edit";
    public static final String SCENE_EDIT_CONDITION = BASE_URL + "scene_edit_condition";
    /**
     * The "{id}" text stays in the string as it stands, and neither cloudUrl nor send fills it in.
     * It has to be replaced with the scene's id before the URL is passed in; the same holds for
     * the two entries below it that use "{id}".
     */
    public static final String SCENE_ENABLE_MODIFY = BASE_URL + "scene/{id}/enable";
    public static final String SCENE_LIST = BASE_URL + "scene_list";
    public static final String SCENE_MANUAL_EXECUTE = BASE_URL + "scene/{id}/execute";
    public static final String SCENE_MODIFY = BASE_URL + "scene/{id}";
    public static final String SEND_SMS = BASE_URL + "send_sms";
    public static final String SET_CRUISE_STATUS = BASE_URL + "set_cruise_status";
    public static final String SET_DEVICE_PUSH_STATUS = BASE_URL + "set_device_push_status";
    public static final String SET_DEVICE_SATUTE = BASE_URL + "set_device_satute";
    public static final String SMSVERFIYCODE = BASE_URL + "smsverfiycode";
    public static final String SMS_VERIFY = BASE_URL + "sms_verify";
    public static final String TIMER_VOICE = BASE_URL + "timer_voice";
    public static final String TIMER_VOICE_UPDATE = BASE_URL + "timer_voice_update";
    public static final String TRY_VOICE = BASE_URL + "try_voice";
    public static final String UPDATE_DEVICE = BASE_URL + "update_device";
    public static final String UPDATE_STATUS = BASE_URL + "update_status";
    public static final String UPLOAD_IMG = BASE_URL + "upload_img";
    public static final String URL_ACCESS_INVITE = BASE_URL + "url_access_invite";
    public static final String URL_ADD_AREA = BASE_URL + "url_add_area";
    public static final String URL_AREA_LIST = BASE_URL + "url_area_list";
    public static final String URL_BIND_STATUS = BASE_URL + "url_bind_status";
    public static final String URL_BIND_TEL = BASE_URL + "url_bind_tel";
    public static final String URL_CAMERA_ADD = BASE_URL + "url_camera_add";
    public static final String URL_CAMERA_DEL = BASE_URL + "url_camera_del";
    public static final String URL_CAMERA_DETAILS = BASE_URL + "url_camera_details";
    public static final String URL_CAMERA_UPDATE = BASE_URL + "url_camera_update";
    public static final String URL_CLOUD_VIDEO = BASE_URL + "url_cloud_video";
    public static final String URL_CODE_TEL = BASE_URL + "url_code_tel";
    public static final String URL_DEL_INVITE = BASE_URL + "url_del_invite";
    public static final String URL_DEVICE_GATEWAY = BASE_URL + "url_device_gateway";
    public static final String URL_DEVICE_GET_STATUS = BASE_URL + "url_device_get_status";
    public static final String URL_DEVICE_INFO = BASE_URL + "url_device_info";
    public static final String URL_DEVICE_SET_STATUS = BASE_URL + "url_device_set_status";
    public static final String URL_FORGET_PWD = BASE_URL + "url_forget_pwd";
    public static final String URL_GETCAMERAINFO = BASE_URL + "url_getcamerainfo";
    public static final String URL_GET_MONTH_ALARM_VIDEO_LIST = BASE_URL + "url_get_month_alarm_video_list";
    public static final String URL_GET_VERSION = BASE_URL + "url_get_version";
    public static final String URL_INVITE_WATCH = BASE_URL + "url_invite_watch";
    public static final String URL_LOGIN = BASE_URL + "url_login";
    public static final String URL_Lock_bell = BASE_URL + "url_lock_bell";
    public static final String URL_MOBILE_PHONE_CHANGE = BASE_URL + "url_mobile_phone_change";
    public static final String URL_ORDER_ALI_DETAIL = BASE_URL + "url_order_ali_detail";
    public static final String URL_ORDER_WX_DETAIL = BASE_URL + "url_order_wx_detail";
    public static final String URL_REG = BASE_URL + "url_reg";
    public static final String URL_SET_ZONE = BASE_URL + "url_set_zone";
    public static final String URL_SHARE_DEL_INVITE = BASE_URL + "url_share_del_invite";
    public static final String URL_SHARE_USER_LIST = BASE_URL + "url_share_user_list";
    public static final String URL_THIRD_BIND_STATUS = BASE_URL + "url_third_bind_status";
    public static final String URL_UNBIND_STATION_CAMERA = BASE_URL + "url_unbind_station_camera";
    public static final String URL_UPDATE_PWD = BASE_URL + "url_update_pwd";
    public static final String URL_USER_HEADER_CHANGE = BASE_URL + "url_user_header_change";
    public static final String URL_USER_LOGOUT = BASE_URL + "url_user_logout";
    public static final String URL_VERIFY_SMS_CODE = BASE_URL + "url_verify_sms_code";

    /** The last good reply of each list request made with saveCache. */
    private static final Map<String, Map<String, Object>> CACHE = new HashMap<>();

    /**
     * The parameters every request carries besides its own.
     */
    public abstract Map<String, Object> parameter(Map<String, Object> map, OnNetReturnListener... listeners);

    /**
     * The URL with its scheme and host replaced by the {@link #CLOUD} setting, when it is set.
     */
    public static String cloudUrl(String url) {
        // Read on every call rather than cached, so a property set at runtime applies to requests
        // sent from then on.
        String cloud = System.getProperty(CLOUD);
        return cloud == null ? url : url.replaceFirst("^[a-z]+://[^/]+/", cloud);
    }

    /**
     * Every public request helper funnels through here, so the host switch and the common
     * parameters apply to all methods alike.
     */
    private void send(HttpUtils.HttpRequestMethod method, String taskId, String url, Map<String, Object> params,
                      com.galsania.net.OnNetReturnListener... listeners) {
        NetEntity netEntity = new NetEntity();
        netEntity.setUrl(cloudUrl(url));
        netEntity.setRequestMethod(method);
        // The caller's map goes through parameter() with no listeners, and the map returned by
        // parameter() is what gets sent. The common parameters therefore come from the subclass,
        // not from the caller.
        netEntity.setRequestParameter(parameter(params));
        // The task id is carried on the entity so the reply can be told apart from other requests.
        netEntity.setTaskId(taskId);
        getData(netEntity, listeners);
    }

    @Override
    public void get(String taskId, String url, Map<String, Object> params, com.galsania.net.OnNetReturnListener... listeners) {
        // Each listener here is of the net package's own listener type, unlike the list form
        // below.
        send(HttpUtils.HttpRequestMethod.GET, taskId, url, params, listeners);
    }

    /**
     * The list form: changeKeys renames keys of the reply (old name to new); with saveCache the
     * last good reply is kept and handed back, marked as cache data, when a later request fails,
     * unless refresh is asked for. The last flag has no use here (the list view passes false).
     */
    public void get(String taskId, String url, Map<String, Object> params, Map<String, String> changeKeys,
                    boolean saveCache, boolean refresh, boolean flag, OnNetReturnListener... listeners) {
        String key = url + params;
        OnNetReturnListener[] all = new OnNetReturnListener[listeners.length + 1];
        // The caller's listeners move up one place, leaving index 0 free for the renaming and
        // caching listener.
        System.arraycopy(listeners, 0, all, 1, listeners.length);
        all[0] = entity -> {
            // Only a successful reply is renamed and stored. Any other result type goes to the
            // cache branch.
            if (entity.getNetResultType() == NetResultType.NET_CONNECT_SUCCESS) {
                Map<String, Object> result = entity.getResultMap();
                if (changeKeys != null) {
                    for (Map.Entry<String, String> change : changeKeys.entrySet()) {
                        // Keys absent from the reply are skipped, so no null entry appears under
                        // the new name. An existing key with the new name is overwritten.
                        if (result.containsKey(change.getKey())) {
                            result.put(change.getValue(), result.remove(change.getKey()));
                        }
                    }
                }
                // Stored after renaming, so a reply handed back later from the cache already
                // carries the new key names.
                if (saveCache) {
                    CACHE.put(key, result);
                }
            } else if (saveCache && !refresh && CACHE.containsKey(key)) {
                // Reached only on a failed request with saveCache on, refresh off and an entry
                // stored for the key. With refresh on, a failure passes through untouched.
                entity.setResultMap(CACHE.get(key));
                // Marks the entity so later listeners can tell the cached reply from a fresh one.
                entity.setCacheData(true);
            }
        };
        get(taskId, url, params, all);
    }

    /** A POST of the parameters. */
    public void getDat(String taskId, String url, Map<String, Object> params, OnNetReturnListener... listeners) {
        // Plain form POST; the file variant below also ends here.
        send(HttpUtils.HttpRequestMethod.POST, taskId, url, params, listeners);
    }

    /** A multipart POST of the parameters and the file. */
    public void getDat(String taskId, String url, Map<String, Object> params, UploadFile file, OnNetReturnListener... listeners) {
        // Copied into a new map so the caller's map is not changed. params must not be null here,
        // since the HashMap copy constructor rejects null.
        Map<String, Object> map = new HashMap<>(params);
        // The file goes in under the key its getPart() returns, next to the ordinary parameters.
        map.put(file.getPart(), file);
        getDat(taskId, url, map, listeners);
    }

    /** A POST with the body object as JSON. */
    public void postDatForJson(String taskId, String url, Object body, OnNetReturnListener... listeners) {
        // The object is flattened into a parameter map first, so its fields reach parameter() and
        // send like any other parameters.
        send(HttpUtils.HttpRequestMethod.POST, taskId, url, toMap(body), listeners);
    }

    /** A PUT with the body object as JSON. */
    public void putDatForJson(String taskId, String url, Object body, OnNetReturnListener... listeners) {
        // Same as the POST above, but sent with the PUT method.
        send(HttpUtils.HttpRequestMethod.PUT, taskId, url, toMap(body), listeners);
    }

    public void deleteDat(String taskId, String url, Map<String, Object> params, OnNetReturnListener... listeners) {
        // The caller's map is passed on as the parameters, with the DELETE method.
        send(HttpUtils.HttpRequestMethod.DELETE, taskId, url, params, listeners);
    }

    private static Map<String, Object> toMap(Object body) {
        try {
            // Gson writes the object as JSON and JsonUtils reads that JSON back as a map. Nested
            // objects therefore arrive in the form JsonUtils gives them.
            return JsonUtils.jsonToMap(new Gson().toJson(body));
        } catch (JSONException e) {
            // If conversion fails, the request still goes out, carrying only what parameter() adds
            // to the empty map.
            return new HashMap<>();
        }
    }
}
