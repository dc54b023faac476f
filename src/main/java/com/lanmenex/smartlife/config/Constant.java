/*
 * Holds the app's shared string and int constants, grouped into nested interfaces so callers write
 * names such as Constant.intentKey.UUID. Fields declared in an interface are implicitly public,
 * static and final. Most values are keys: for stored settings, for intent extras, or for messages
 * between screens. The rest are fixed codes for device types, ways of setting up a network, and
 * Bluetooth identifiers. Nothing here holds state or runs code.
 */
package com.lanmenex.smartlife.config;

public class Constant {

    /**
     * Network setup modes are string codes "1" to "5", so callers must compare them with equals
     * and not as numbers.
     */
    public interface ConfigNetWork {
        String SMART_CONFIG = "1";  //快连
        String QR_CONFIG_NETWORK = "2"; //二维码
        String SOUND_WAVA_CONFIG = "3"; //声波
        String NVR_CONNECT = "4"; //NVR
        String BLE_CONNECT = "5"; //网关
    }

    /**
     * Device type codes are ints, unlike the network setup codes, and can be used directly in a
     * switch or with ==.
     */
    public interface DeviceType {
        int SMART_KAIGUAN = 19;
        int SMART_CAMERA = 26;
        int SMART_SOCKET = 12;

    }


    /**
     * The UUID and the short identifier are kept as plain strings. Any parsing into UUID or other
     * types happens at the point of use.
     */
    public interface BlueToothDevice {
        String BLUETOOTH_GATEWAY_SERVICE_UUID = "0800e0ff-3c17-d293-8e48-14fe2e4da212";
        String BLUETOOTH_GATEWAY = "1A18";
    }

    /**
     * IS_PRINT_LOG and IS_DEBUG are compile-time constants, so the compiler can drop branches
     * guarded by them.
     */
    public interface Config {
        //是否打印日志
        boolean IS_PRINT_LOG = true;
        //是否调试
        boolean IS_DEBUG = true;

        /**
         * These string values act as storage keys. Changing one means values saved under the old
         * key are no longer found.
         */
        String USER_NAME = "username";
        String USER_MOBILE = "mobile";
        String USER_ID = "user_id";
        String USER_NICK = "nickname";
        String HEADER_URL = "profile";
        String USER_KEY = "key";
        String ACCOUNT = "account";
        String TOKEN = "token";

        String HOME_ID = "home_id";
        String BEAN = "devicesBean";
        String ISCHECKET = "isCheck";
        String PSW = "psw";
        String NAME = "name";
        String HOME_OWN = "home_own";

    }

    /**
     * Storage keys for first-launch state, the cached device list and the saved Wi-Fi name and
     * password.
     */
    public interface KEY {
        String FIRST_OPEN = "first_open";

        String ALL_DEVICES = "all_devices";

        String WIFI_NAME = "wifi_name";

        String WIFI_PSW = "wifi_psw";
    }


    public interface SmartKey {
        String PSW = "admin";

        String ACCOUNT = "admin";

        String KEY_USER_ID = "key_user_id";

        String TOKEN = "YOUR_SMART_TOKEN";
    }

    /**
     * Intent extra keys. Two names here share one value, so an activity that puts both into the
     * same Intent keeps only the last one.
     */
    public interface intentKey {
        /**
         * VOICE and FUCTION_ID below both equal "fuction_id", so they refer to the same extra.
         */
        String VOICE = "fuction_id";
        String PSW = "password";
        String AUTH_KEY = "auth_key";
        String WIFINAME = "wifiName";
        String WIFIPSW = "wifiPsw";
        String ACCOUNT = "account";
        String ROOM_NAMA = "roomName";
        String CODE = "countryCode";
        String REGISTERcODE = "code";
        String USER_NAME = "userName";
        String FAMILY_MEMBER_ID = "family_member_id";
        String HOME_ID = "home_id";
        String FUCTION_ID = "fuction_id";
        String MEMBER_BEAN = "member_bean";
        String HOME_INFO_DETAIL_BEAN = "homeInfoDetail";
        String FORGETPSWCODE = "FORGETPSWCODE";
        String UUID = "deviceId";
        String FROM_CHANGE_PSW = "from_change_psw";
        String FROM_FORGOT_PSW = "from_forgot_psw";
        String ORIGIN_PSW = "originPsw";
        String FROMTOKEN = "form_token";
        String BEAN = "bean";
        String ROOM_BEAN = "room_bean";
        String HOME_NAME = "home_name";
        String REAL_BEAN = "real_device_bean";
        String URL = "template_url";
        String DEVICEINFO = "info";

        String FROMWHERE = "fromWhere";
        String BRANpIC = "beanPic";
        String DEVICES_INFO_BEAN_PIC = "devices_info_bean";
        String DEVICES_INFO_BEAN = "devicesInfoBeans";
        String VIDEO_URL = "video_url";
        String DEVICESNAME = "devicesName";

        String isBle = "Bluetooth_gateway";

        String EXIT_ACCOUNT = "exitAccount";
        String FROM_RIG_ACCOUNT = "FROM_RIG_ACCOUNT";
        String SERIAL_NUMBER = "serial_number";
    }

    public interface StartActivity {
        String ALBUM = "ALBUM";
        String REPLAY = "REPLAY";
        String ALARM = "ALARM";
        String DEVICE_WIFI = "DEVICE_WIFI";
    }

    /**
     * Event names passed between screens. TOPIC is the only value that ends with "/".
     */
    public interface NewIotKey {
        String LINKSUCCESS = "linkSuccess";
        String CLOSEACTIVITY = "closeActivity";
        String CHOOSEIMG = "chooseImg";
        String TOPIC = "data_from_app/";
        String STARTACTIVITY = "startActivity";
        String SENDMESSAGETOTOPIC = "sendMessageToTopic";

    }
}
