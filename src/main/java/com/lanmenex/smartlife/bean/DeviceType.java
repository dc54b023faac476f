/*
 * Catalogues each supported device model as an enum constant that bundles a lookup tag, a camera
 * name, a name string resource, and the drawables and audio file names used by device lists and
 * the add-device steps. Lookups go through getDeveiceType, which matches a key against each
 * constant's tag in declaration order. The static isX and hasX methods then gate features by
 * comparing a constant against fixed sets. Every field can be changed through setters, and each
 * constant is a single instance for the whole process, so a change made in one place is seen
 * everywhere that constant is used.
 */
package com.lanmenex.smartlife.bean;

import android.text.TextUtils;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.util.StringUtils;

public enum DeviceType {
    /**
     * The constant name and its tag differ here: A2 carries the tag A3, so getDeveiceType("A3")
     * returns A2, and a lookup of "A2" matches no tag and returns null. Arguments follow the
     * constructor order: tag, camera name, name string, list icon, first-step gif and voice,
     * second-step gif, voice and text, Wi-Fi connect image, set-name image and small list icon.
     */
    A2("A3",              "A3",        R.string.device_type_A2,        R.drawable.equipment_icon_a2,   R.drawable.equipment_icon_a2,
                                                                                    "GreenFlashes.mp3",              R.drawable.equipment_icon_a2,
                                                                                    "PressSettingBtn.mp3",           R.string.DeviceAddSecond_text,   R.drawable.equipment_icon_a2,   R.drawable.equipment_icon_a2, R.drawable.equipment_icon_a2),

    A5(   "A5",           "A5",        R.string.device_type_A5,        R.drawable.equipment_icon_a5,   R.drawable.equipment_icon_a5,
                                                                                    "GreenFlashes.mp3",              R.drawable.equipment_icon_a2,
                                                                                    "PressSettingBtn.mp3",           R.string.DeviceAddSecond_text,   R.drawable.equipment_icon_a5,   R.drawable.equipment_icon_a5, R.drawable.equipment_icon_a2),

    /**
     * R1S is found by the tag R2 and uses the RES_-prefixed voice files. The lookup also accepts
     * any key contained in a tag, and R1S comes before R2P, so a key of "R2" or "2" resolves to
     * R1S rather than R2P.
     */
    R1S("R2",             "R1S",       R.string.device_type_R1S,       R.drawable.equipment_icon_r2s,  R.drawable.equipment_icon_a2,
                                                                                    "RES_GreenFlashes.mp3",          R.drawable.equipment_icon_a2,
                                                                                    "RES_PressSettingBtn.mp3",       R.string.DeviceAddSecond_text,   R.drawable.equipment_icon_a2,   R.drawable.equipment_icon_r2s, R.drawable.equipment_icon_a2),

    /**
     * From this entry on, every constant except OD passes empty voice file names, so only A2, A5,
     * R1S and OD carry step audio names.
     */
    R2P("R2P",            "R2P",       R.string.device_type_R2P,       R.drawable.equipment_icon_r2p,  R.drawable.equipment_icon_a2,
                                                                                    "",                              R.drawable.equipment_icon_a2,
                                                                                    "",                              R.string.DeviceAddSecond_text,   R.drawable.equipment_icon_a2,   R.drawable.equipment_icon_r2p, R.drawable.equipment_icon_a2),

    Q1(   "Q1",           "Q1",        R.string.device_type_Q1,        R.drawable.equipment_icon_q1,   R.drawable.equipment_icon_a2,
                                                                                    "",                              R.drawable.equipment_icon_a2,
                                                                                    "",                              R.string.DeviceAddSecond_text,   R.drawable.equipment_icon_a2,   R.drawable.equipment_icon_q1, R.drawable.equipment_icon_a2),

    Q1P(  "Q1P",          "Q1 Pro",    R.string.device_type_Q1_Pro,    R.drawable.equipment_icon_q1pro,R.drawable.equipment_icon_a2,
                                                                                    "",                               R.drawable.equipment_icon_a2,
                                                                                    "",                              R.string.DeviceAddSecond_text,   R.drawable.equipment_icon_a2,   R.drawable.equipment_icon_q1pro, R.drawable.equipment_icon_a2),

    /**
     * Q2 and Q2P reuse the device_type_Q1_Pro name resource, so getDeviceName returns the same
     * string id for Q1P, Q2 and Q2P; only their camera names differ.
     */
    Q2(   "Q2",           "Q2",        R.string.device_type_Q1_Pro,    R.drawable.equipment_icon_q2,   R.drawable.equipment_icon_a2,
                                                                                    "",                              R.drawable.equipment_icon_q2,
                                                                                    "",                              R.string.DeviceAddSecond_text,   R.drawable.equipment_icon_q2,   R.drawable.equipment_icon_q2, R.drawable.equipment_icon_a2),

    Q2P(  "Q2P",          "Q2 Pro",    R.string.device_type_Q1_Pro,    R.drawable.equipment_icon_q2pro,R.drawable.equipment_icon_a2,
                                                                                    "",                               R.drawable.equipment_icon_a2,
                                                                                    "",                              R.string.DeviceAddSecond_text,   R.drawable.equipment_icon_q2pro,   R.drawable.equipment_icon_q2pro, R.drawable.equipment_icon_a2),

    QT(  "QT2",           "QT2",        R.string.device_type_QT_2,      R.drawable.equipment_icon_qt2,  R.drawable.equipment_icon_a2,
                                                                                    "",                               R.drawable.equipment_icon_a2,
                                                                                    "",                              R.string.DeviceAddSecond_text,   R.drawable.equipment_icon_a2,   R.drawable.equipment_icon_qt2, R.drawable.equipment_icon_a2),

    /**
     * QJ is looked up by the tag D1 and has an empty camera name. Its step gifs, second-step text
     * and Wi-Fi image are 0, and asking Android Resources for id 0 throws, so code reading these
     * fields for such entries needs a zero check first.
     */
    QJ(   "D1",           "",          R.string.Bullet,                R.drawable.equipment_icon_d1,   0,
                                                                                    "",                               0,
                                                                                    "",                              0,               0,               R.drawable.equipment_icon_a2,                     R.drawable.equipment_icon_d1),
    S1(    "S1",           "",         R.string.device_type_S1,          R.drawable.equipment_icon_s1, 0,
            "",                       0,
            "",         0,               0,               R.drawable.equipment_icon_s1,                           R.drawable.equipment_icon_a2),

    /**
     * G3 is the only constant for which hasTalk and hasVoices return false.
     */
    G3(    "G3",           "",         R.string.device_type_G3,        R.drawable.equipment_icon_g3,   0,
                                                                                    "",                               0,
                                                                                    "",                              0,               R.drawable.wifi_icon_g3s,               R.drawable.equipment_icon_g3,                     R.drawable.equipment_icon_a2),

    OD(   "OD",           "OD",        R.string.pel_feed_device,       R.drawable.equipment_icon_petfeed,   R.drawable.equipment_icon_a2,
                                                                                    "GreenFlashes.mp3",              R.drawable.equipment_icon_a2,
                                                                                    "PressSettingBtn.mp3",           R.string.DeviceAddSecond_text,   R.drawable.equipment_icon_a2,   R.drawable.equipment_icon_a2,          R.drawable.equipment_icon_a2),

    /**
     * The entries from I9 through I9M, like QJ, S1 and G3, have empty camera names and zero step
     * assets; all of them except I9 use wifi_icon_i9m as their Wi-Fi connect image.
     */
    I9(   "I9",           "",          R.string.device_lock_one,       R.drawable.equipment_icon_i9,   0,
                                                                                    "",                               0,
                                                                                    "",                              0,               0,
                                                                                                                                                    R.drawable.equipment_icon_i9,                     R.drawable.equipment_icon_a2),

    I9P(   "I9P",           "",          R.string.device_lock_PRO,       R.drawable.equipment_icon_i9,   0,
                                                                                    "",                               0,
                                                                                    "",                              0,               R.drawable.wifi_icon_i9m,
                                                                                                                                                    R.drawable.equipment_icon_i9,                     R.drawable.equipment_icon_a2),

    L5(    "L5",            "",         R.string.device_lock_three,     R.drawable.equipment_icon_l5,   0,
                                                                                    "",                               0,
                                                                                    "",                              0,               R.drawable.wifi_icon_i9m,
                                                                                                                                                    R.drawable.equipment_icon_l5,                     R.drawable.equipment_icon_a2),

    L5P(    "L5P",            "",         R.string.device_lock_l5P,     R.drawable.equipment_icon_l5pro,   0,
            "",                               0,
            "",                              0,               R.drawable.wifi_icon_i9m,
                                                                                                R.drawable.equipment_icon_l5pro,                     R.drawable.equipment_icon_a2),


    L6(    "L6",            "",         R.string.device_lock_l6,     R.drawable.equipment_icon_l6,   0,
            "",                               0,
            "",                              0,               R.drawable.wifi_icon_i9m,
                                                                                                R.drawable.equipment_icon_l6,                     R.drawable.equipment_icon_a2),

    L6P(    "L6P",            "",         R.string.device_lock_l6P,     R.drawable.equipment_icon_l6pro,   0,
            "",                               0,
            "",                              0,               R.drawable.wifi_icon_i9m,
                                                                                                R.drawable.equipment_icon_l6pro,                     R.drawable.equipment_icon_a2),

    Q7(    "Q7",            "",         R.string.device_lock_Q7,     R.drawable.equipment_icon_q7,   0,
            "",                               0,
            "",                              0,               R.drawable.wifi_icon_i9m,
                                                                                                R.drawable.equipment_icon_q7,                     R.drawable.equipment_icon_a2),

    Q7P(    "Q7P",            "",         R.string.device_lock_Q7P,     R.drawable.equipment_icon_q7pro,   0,
            "",                               0,
            "",                              0,               R.drawable.wifi_icon_i9m,
                                                                                                R.drawable.equipment_icon_q7pro,                     R.drawable.equipment_icon_a2),

    I9M(    "I9M",            "",         R.string.device_lock_I9M,     R.drawable.equipment_icon_i9m,   0,
            "",                               0,
            "",                              0,               R.drawable.wifi_icon_i9m,
                                                                                                R.drawable.equipment_icon_i9m,                     R.drawable.equipment_icon_a2),

    /**
     * C1 and CH1 reuse the A2 icon for their list and small icons, and they are the two types
     * isSmart accepts.
     */
    C1(    "C1",            "C1",         R.string.device_smart_plug,     R.drawable.equipment_icon_a2,   0,
            "",                               0,
            "",                              0,               R.drawable.wifi_icon_i9m,
                                                                                                R.drawable.equipment_icon_a2,                     R.drawable.equipment_icon_a2),

    CH1(    "CH1",            "CH1",         R.string.device_smart_clothes_hanger,     R.drawable.equipment_icon_a2,   0,
            "",                               0,
            "",                              0,               R.drawable.wifi_icon_i9m,
            R.drawable.equipment_icon_a2,                     R.drawable.equipment_icon_a2),

    ;

    /**
     * Holds a string resource id, not text; getDeviceName returns this id, which has to be
     * resolved through a Context before it can be shown.
     */
    private int deviceName;
    private int listIcon;
    private int firstStepGif;
    private String firstStepVoice;
    private int secondStepGif;
    private String secondStepVoice;
    private int secondStepText;
    private int wifiConnectGif;
    /**
     * The constructor does not set this. Every constant starts as false and keeps whatever
     * setResultWifi last stored, for every reader in the process.
     */
    private boolean isResultWifi = false;
    /**
     * This is the key that getDeveiceType and the isHas methods match against. setDeviceTAG
     * replaces it for the whole process, which changes what later lookups find.
     */
    private String deviceTAG;
    /**
     * Starts as an empty string on every constant and changes only through setDeviceUUID. Because
     * the constant is shared, there is one UUID slot per device type, not per device.
     */
    private String deviceUUID = "";
    private int setNameImg;
    private int listSmallIcon;
    private String cameraName;

    /**
     * The argument order differs from the field order: secondStepText is assigned after
     * secondStepVoice. isResultWifi and deviceUUID are not parameters and keep their initial
     * values.
     */
    DeviceType(String deviceTAG, String cameraName, int deviceName, int listIcon, int firstStepGif, String firstStepVoice,
               int secondStepGif, String secondStepVoice, int secondStepText, int wifiConnectGif,int setNameImg,int listSmallIcon) {
        this.deviceTAG = deviceTAG;
        this.deviceName = deviceName;
        this.cameraName = cameraName;
        this.listIcon = listIcon;
        this.firstStepGif = firstStepGif;
        this.firstStepVoice = firstStepVoice;
        this.secondStepGif = secondStepGif;
        this.secondStepText = secondStepText;
        this.secondStepVoice = secondStepVoice;
        this.wifiConnectGif = wifiConnectGif;
        this.setNameImg=setNameImg;
        this.listSmallIcon=listSmallIcon;
    }

    /**
     * Returns true when the type's tag contains deviceTag as a substring, so "Q1" matches both Q1
     * and Q1P. A null type, or a null or empty tag, gives false.
     */
    public static boolean isHasDeviceType(DeviceType type, String deviceTag){
       if(type!=null && !TextUtils.isEmpty(deviceTag))
           return type.getDeviceTAG().contains(deviceTag);
        return false;
    }

    /**
     * 判断设备id
     * @param type
     * @param deviceId
     * @return
     */
    public static boolean isHasDeviceId(DeviceType type, String deviceId){
        // This uses the same substring rule as isHasDeviceType. For example, with type Q7P and
        // deviceId "Q7", the tag "Q7P" contains "Q7", so the result is true.
        if(type!=null && !TextUtils.isEmpty(deviceId))
            return type.getDeviceTAG().contains(deviceId);
        return false;
    }

    public static DeviceType getDeveiceType(String deviceKey){
        DeviceType deviceType1 = null;
        // A null or empty key returns null at once, and so does a key that no tag equals or
        // contains, so callers must handle a null result.
        if(StringUtils.isEmpty(deviceKey))return null;
        // Scans the constants in declaration order and stops at the first hit, so the order of the
        // enum entries decides which type a partial key resolves to. For example, for "P" the
        // first tag containing it is R2P.
        for (DeviceType deviceType : DeviceType.values()){
            if(deviceType.getDeviceTAG().equals(deviceKey) || isHasDeviceId(deviceType, deviceKey)){
                deviceType1 = deviceType;
                break;
            }
        }
        return deviceType1;
    }

    /**
     * Returns false for null and for any constant outside these six.
     */
    public static boolean hasCloudCtrl(DeviceType type) {
        return      type == DeviceType.R1S
                ||  type == DeviceType.R2P
                ||  type == DeviceType.Q1
                ||  type == DeviceType.Q1P
                ||  type == DeviceType.Q2
                ||  type == DeviceType.Q2P;
    }

    /**
     * 是否有音乐
     * @param type
     * @return
     */
    public static boolean hasMusic(DeviceType type) {
        // These are the same three constants as in isQ1Pro, isQ1ProSeries, hasVoicesDetect,
        // hasCryDetect and hasPerpleDetect, so adding a model to that group means updating each of
        // those methods separately.
        return      type == DeviceType.Q1P
                ||  type == DeviceType.Q2
                ||  type == DeviceType.Q2P;
    }

    /**
     * Despite its name, this accepts A2 as well as A5; isA5Series adds R2P and R1S to the set.
     */
    public static boolean isA5(DeviceType type) {
        return  type == DeviceType.A5
                ||  type == DeviceType.A2;
    }

    public static boolean isA5Series(DeviceType type) {
        return  type == DeviceType.A5
                ||  type == DeviceType.A2
                ||  type == DeviceType.R2P
                ||  type == DeviceType.R1S;
    }

    public static boolean isQ1Pro(DeviceType type) {
        return      type == DeviceType.Q1P
                ||  type == DeviceType.Q2
                ||  type == DeviceType.Q2P;
    }

    public static boolean isQ1ProSeries(DeviceType type) {
        return      type == DeviceType.Q1P
                ||  type == DeviceType.Q2
                ||  type == DeviceType.Q2P;
    }

    public void setDeviceTAG(String deviceTAG) {
        this.deviceTAG = deviceTAG;
    }

    public void setDeviceName(int deviceName) {
        this.deviceName = deviceName;
    }

    public boolean isResultWifi() {
        return isResultWifi;
    }

    public void setResultWifi(boolean ir) {
        this.isResultWifi = ir;
    }

    public String getDeviceTAG() {
        return deviceTAG;
    }

    public int getDeviceName() {
        return deviceName;
    }

    public int getListIcon() {
        return listIcon;
    }

    /**
     * Matches only I9M, which belongs to neither isI9Series nor isI9PSeries.
     */
    public static boolean isI9MAX(DeviceType type) {
        return DeviceType.I9M==type;
    }

    /**
     * Covers the base models I9, L5, L6 and Q7; their P variants are handled by isI9PSeries.
     */
    public static boolean isI9Series(DeviceType type) {
        return type == DeviceType.I9 ||
                type == DeviceType.L5 ||
                type == DeviceType.L6||
                type == DeviceType.Q7;
    }

    public static boolean isI9PSeries(DeviceType type) {
        return type == DeviceType.I9P ||
                type == DeviceType.L5P ||
                type == DeviceType.L6P||
                type == DeviceType.Q7P;
    }


    public static boolean isSmart(DeviceType type) {
        return DeviceType.C1==type ||
                DeviceType.CH1==type;
    }


    public static boolean isPF(DeviceType type) {
        return DeviceType.OD==type;
    }


    public static boolean isQT2(DeviceType type) {
        return DeviceType.QT==type;
    }

    public static boolean isS1(DeviceType type) {
        return DeviceType.S1 == type;
    }


    public int getFirstStepGif() {
        return firstStepGif;
    }

    public String getFirstStepVoice() {
        return firstStepVoice;
    }

    public int getSecondStepGif() {
        return secondStepGif;
    }

    public String getSecondStepVoice() {
        return secondStepVoice;
    }

    public int getSecondStepText() {
        return secondStepText;
    }

    public int getWifiConnectGif() {
        return wifiConnectGif;
    }

    /**
     * Matches only Q1 and Q1P. Unlike the detection checks below, this set includes Q1 and leaves
     * out Q2 and Q2P.
     */
    public static boolean hasMoveDetect(DeviceType type) {
        return      type == DeviceType.Q1
                ||  type == DeviceType.Q1P;
    }

    /**
     * 语音侦测
     * @param type
     * @return
     */
    public static boolean hasVoicesDetect(DeviceType type) {
        return      type == DeviceType.Q1P
                ||  type == DeviceType.Q2
                ||  type == DeviceType.Q2P;
    }

    public static boolean hasCryDetect(DeviceType type) {
        return      type == DeviceType.Q1P
                ||  type == DeviceType.Q2
                ||  type == DeviceType.Q2P;
    }

    public static boolean hasPerpleDetect(DeviceType type) {
        return      type == DeviceType.Q1P
                ||  type == DeviceType.Q2
                ||  type == DeviceType.Q2P;
    }

    /**
     * Tests for inequality, so null and every constant other than G3 return true, while the other
     * checks in this enum return false for null.
     */
    public static boolean hasTalk(DeviceType type) {
        return      type != DeviceType.G3;
    }

    /**
     * Follows the same rule as hasTalk: true for null and for every constant except G3.
     */
    public static boolean hasVoices(DeviceType type) {
        return      type !=DeviceType.G3;
    }

    public String getDeviceUUID() {
        return deviceUUID;
    }

    /**
     * Stores the value on the shared constant, so a later call for another device of the same type
     * overwrites it.
     */
    public void setDeviceUUID(String deviceUUID) {
        this.deviceUUID = deviceUUID;
    }



    public int getSetNameImg() {
        return setNameImg;
    }

    /**
     * This setter and the ones below replace values configured in the enum entries for every later
     * reader of the constant.
     */
    public void setSetNameImg(int setNameImg) {
        this.setNameImg = setNameImg;
    }

    public void setListIcon(int listIcon) {
        this.listIcon = listIcon;
    }

    public int getListSmallIcon() {
        return listSmallIcon;
    }

    public void setListSmallIcon(int listSmallIcon) {
        this.listSmallIcon = listSmallIcon;
    }

    public String getCameraName() {
        return cameraName;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }
}
