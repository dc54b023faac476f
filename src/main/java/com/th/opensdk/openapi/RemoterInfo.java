/*
 * Holds one remote controller's identity, room, state and a map from key id to RemoterKeyInfo, and
 * routes key presses to the matching key. sendRemoterCode looks up the key id in the map and hands
 * the action and code id to that key's pressKey. An unknown key returns 104 without sending
 * anything.
 */
package com.th.opensdk.openapi;

import java.util.HashMap;

public class RemoterInfo {
    /** 电视遥控*/
    public static final int HOME_REMOTER_TYPE_TV = 100;
    /** 空调遥控*/
    public static final int HOME_REMOTER_TYPE_AIR_CONDITION = 200;
    /** 地锁遥控*/
    public static final int HOME_REMOTER_TYPE_LOCKER = 300;
    /** 家庭音乐*/
    public static final int HOME_REMOTER_TYPE_MUSIC = 500;

    /** 影音 电视*/
    public static final int MOVIE_REMOTER_TYPE_TV = 110;
    /** 影音空调*/
    public static final int MOVIE_REMOTER_TYPE_AC = 210;
    /** 影音播放器*/
    public static final int MOVIE_REMOTER_TYPE_PLAYER = 410;
    /** 影音功放*/
    public static final int MOVIE_REMOTER_TYPE_AMPLIFIER = 610;
    /** 影音投影仪*/
    public static final int MOVIE_REMOTER_TYPE_PROJECTOR = 510;
    /** 影音音乐*/
    public static final int MOVIE_REMOTER_TYPE_MUSIC = 710;
    /** 影音供电*/
    public static final int MOVIE_REMOTER_TYPE_POWER = 810;
    /** XW 影音播放器*/
    public static final int MOVIE_XW_REMOTER_TYPE_PLAYER = 411;
    /** XW 影音功放*/
    public static final int MOVIE_XW_REMOTER_TYPE_AMPLIFIER = 611;
    /** XW 影音投影仪*/
    public static final int MOVIE_XW_REMOTER_TYPE_PROJECTOR = 511;
    private long remoterId;
    private String rcId;
    private int remoterType;
    private int roomId;
    private int state;
    private String remoterName;
    /**
     * Starts as an empty map, so sendRemoterCode answers 104 before any keys are set. setKeyList
     * replaces this reference rather than merging, so a map obtained earlier from getKeyList no
     * longer reflects later replacements.
     */
    private HashMap<Integer, RemoterKeyInfo> keyList = new HashMap<Integer, RemoterKeyInfo>();
    private int controlType;

    public int getControlType() {
        return controlType;
    }

    public HashMap<Integer, RemoterKeyInfo> getKeyList() {
        return keyList;
    }

    public String getRcId() {
        return rcId;
    }

    public long getRemoterId() {
        return remoterId;
    }

    public String getRemoterName() {
        return remoterName;
    }

    public int getRemoterType() {
        return remoterType;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getState() {
        return state;
    }

    /**
     * @param keyId
     * @param action
     * @param codeId
     * @return 104 if the key is unknown, otherwise the result of pressing the key
     */
    public int sendRemoterCode(int keyId,int action, int codeId) {
        // The action argument becomes pressKey's runMode, so it takes the REMOTER_ACTION_* values
        // of RemoterKeyInfo. Example: sendRemoterCode(5, 1, 7) with key 5 present calls
        // pressKey(1, 7), a direct send of code 7, which itself returns 103 if key 5 has no code
        // 7.
        if (keyList.containsKey(keyId)) {
            RemoterKeyInfo remoterKeyInfo = keyList.get(keyId);
            return remoterKeyInfo.pressKey(action, codeId);
        } else {
            // 104 differs from pressKey's 103 for an unknown code, so a caller can tell whether
            // the key or the code lookup failed.
            return 104;
        }
    }

    public void setControlType(int controlType) {
        this.controlType = controlType;
    }

    public void setKeyList(HashMap<Integer, RemoterKeyInfo> keyList) {
        this.keyList = keyList;
    }

    public void setRcId(String rcId) {
        this.rcId = rcId;
    }

    public void setRemoterId(long remoterId) {
        this.remoterId = remoterId;
    }

    public void setRemoterName(String remoterName) {
        this.remoterName = remoterName;
    }

    public void setRemoterType(int remoterType) {
        this.remoterType = remoterType;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setState(int state) {
        this.state = state;
    }

}
