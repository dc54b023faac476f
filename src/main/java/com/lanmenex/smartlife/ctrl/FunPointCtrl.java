/*
 * Decides whether a device supports a feature by comparing two comma-separated lists of numeric
 * feature codes. The public static fields each hold one code or a group of codes. hasFun splits
 * the requested group and asks hasFunPoint about each code against the device's list. The fields
 * are static but not final, so any code can reassign them at runtime.
 */
package com.lanmenex.smartlife.ctrl;

import android.text.TextUtils;

import java.util.Arrays;

/**
 * 这是设备的所有功能点集合
 */

public class FunPointCtrl {


    //功能点
    public static String LIVE_FUN_CAMERA_SLEEP = "1";
    public static String DEVICE_RESTART = "2";
    public static String DEVICE_FLIP = "3"; //画面翻转
    public static String DEVICE_INDICATOR = "4"; //指示灯
    public static String DEVICE_VOICE_CTRL = "5"; //声音调节
    public static String DEVICE_MOTION = "6"; //动作侦测
    public static String DEVICE_VOICE = "9";//声音侦测
    public static String DEVICE_CRY = "8"; //哭声侦测
    public static String LIVE_FUN_CRUISE = "26,27,28,29,30,31"; //巡航
    public static String SD_STORAGE = "19"; //存储
    public static String SD_FORMAT = "20"; //SD格式化
    public static String SD_STATUS = "22"; //SD状态
    public static String LIVE_FUN_CLOUD = "17,18";
    public static String DEVICE_SD_CARD = "19,20,23";

    public static String LIVE_FUN_AlARM_SETTING = "6,8,9";//报警设置


    public static String LIVE_FUN_BASE_SETTING = "3,4";//摄像头设置
    //更多设置
    public static String DEVICE_SETTING = "3,4,6,7,8,9,10,11,12,13,14,15,16";


    /**
     * Returns true as soon as any single code in fun appears in points. For example, points
     * "3,6,20" and fun "6,8,9" returns true on "6". A null fun throws at split.
     */
    public static boolean hasFun(String points, String fun) {
        String[] funItems = fun.split(",");
        for (String item : funItems) {
            if (hasFunPoint(points, item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matching is exact string equality on each item, so "06" or " 6" does not match "6".
     */
    private static boolean hasFunPoint(String points, String fun) {
        if (TextUtils.isEmpty(points)) {
            return false;
        }
        String[] str = points.split(",");
        // A non-empty string made only of commas, such as ",", splits to a zero-length array
        // because trailing empty strings are dropped.
        if (str.length == 0) {
            return false;
        }
        return Arrays.asList(str).contains(fun);
    }


}
