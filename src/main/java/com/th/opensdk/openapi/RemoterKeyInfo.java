/*
 * Represents one key of a remote controller as a control target with a set of selectable codes
 * held in codeList. addKeyCode fills codeList, and pressKey builds a one- or two-byte command from
 * the action and, for a direct action, the chosen code before handing it to the inherited execute.
 * State reports arrive through doReceive, whose first byte selects a known code and updates
 * stateId and curIcon before listeners are notified.
 */
package com.th.opensdk.openapi;

import android.content.Context;

import com.th.opensdk.control.DeviceInfoStore;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class RemoterKeyInfo extends BaseControlInfo{
    /** 状态ID*/
    public static final int REMOTER_STATE_ID = 1;
    /** 指定调入执行*/
    public static final int REMOTER_ACTION_DIRECT = 1;
    /** 循环执行*/
    public static final int REMOTER_ACTION_LOOP = 2;
    /** 递增执行*/
    public static final int REMOTER_ACTION_INCREASE = 3;
    /** 递减执行*/
    public static final int REMOTER_ACTION_DECREASE = 4;
    /** 超时时间*/
    private static final int STATE_WAIT_TIME = 2000;
    /** 支持的状态列表 */
    private static final List<Integer> STATE_LIST = Arrays.asList(REMOTER_STATE_ID);

    private long remoterId;
    private final int keyId;
    private final int runMode;
    private int stateId;
    private String keyName;
    private String curIcon = "";
    /** 是否等待状态上传 */
    private volatile boolean isWaitStateUpload = false;

    private HashMap<Integer,THKeyCode> codeList;
    /**
     * Stays -1 until a direct press selects a code that exists in codeList.
     */
    private int curCodeIndex = -1;

    /**
     * codeList starts empty, so codes must be added with addKeyCode before a direct pressKey can
     * succeed.
     */
    public RemoterKeyInfo(Context context, DeviceInfoStore store, long id, int infoId, int runMode, int keyId) {
        super(context, store, id, 3, infoId);
        this.runMode = runMode;
        this.keyId = keyId;
        codeList = new HashMap<Integer, THKeyCode>();
    }
    /**
     * Sets curCodeIndex only when index matches a stored code id; otherwise the previous value is
     * kept.
     */
    private void setCurCodeIndex(int index){
        for(int i : codeList.keySet()){
            if(i == index){
                curCodeIndex = i;
                break;
            }
        }
    }
    /**
     * @param codeId
     * @param codeName
     * @param icon
     */
    public void addKeyCode(int codeId, String codeName, String icon){
        // A duplicate code id keeps the first entry; the name and icon of later calls with the
        // same id are ignored.
        if(!codeList.containsKey(codeId)){
            THKeyCode keyCode = new THKeyCode(codeId, codeName, icon);
            codeList.put(codeId,keyCode);
        }
    }
    @Override
    public void doReceive(byte[] data) {
        if (data == null || data.length < 1)
            return;

        // data[0] is a signed byte, so values above 127 arrive negative (byte 0x85 becomes -123)
        // and cannot match code ids stored as larger positive ints.
        int onLenCode = data[0];
        // An unknown code is dropped: stateId and curIcon keep their values and no listener is
        // notified.
        if (!codeList.containsKey(onLenCode)) {
            return;
        }
        THKeyCode keyCode = codeList.get(onLenCode);
        curIcon = keyCode.getIcon();
        stateId = onLenCode;

        synchronized (this) {
            if (isWaitStateUpload) {
                isWaitStateUpload = false;
                this.notifyAll();
            }
        }

        notifyStateChanged();
    }

    /**
     * @param index
     * @return a map holding only the code at index, or an empty map
     */
    public HashMap<Integer,THKeyCode> getCodeList(int index){
        // Builds a fresh map holding at most one entry, so changing the result does not affect
        // codeList.
        HashMap<Integer,THKeyCode> codes = new HashMap<Integer,THKeyCode>();
        if(codeList.containsKey(index))
            codes.put(index,codeList.get(index));
        return codes;
    }

    public String getCurIcon() {
        return curIcon;
    }

    public int getKeyId() {
        return keyId;
    }

    public String getKeyName() {
        return keyName;
    }

    public long getRemoterId() {
        return remoterId;
    }

    public int getStateId() {
        return stateId;
    }

    /**
     * @param codeId
     * @return the key code, or null if unknown
     */
    public THKeyCode getTHKeyCode(int codeId) {
        if(codeList.containsKey(codeId))
            return codeList.get(codeId);
        return null;
    }

    /**
     * @param runMode
     * @param codeId
     * @return 103 if a direct code is unknown, otherwise the execute result
     */
    public int pressKey(int runMode,int codeId) {
        int ret;
        byte[] cmd = null;

        // Example: pressKey(1, 7) with code 7 stored sends {1, 7} and sets curCodeIndex to 7.
        // Loop, increase and decrease send only {runMode} and leave curCodeIndex unchanged. The
        // (byte) casts keep only the low 8 bits, so a code id of 300 is sent as 44.
        if (runMode == REMOTER_ACTION_DIRECT) {
            boolean flag = false;
            for(int i : codeList.keySet()){
                if(i == codeId) {
                    flag = true;
                    break;
                }
            }
            // Returns before anything is sent.
            if(!flag)
                return 103;
            cmd = new byte[]{(byte)runMode, (byte) codeId};
            setCurCodeIndex(codeId);
        } else
            cmd = new byte[]{(byte)runMode};

        // The inherited execute result is returned unchanged.
        ret = this.execute(cmd);


        return ret;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public void setRemoterId(long remoterId) {
        this.remoterId = remoterId;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }


    /**
     * A non-static inner class, so each THKeyCode needs an enclosing RemoterKeyInfo; its fields
     * are final and never change after construction.
     */
    public class THKeyCode{
        private final int codeId;
        private final String codeName;
        private final String icon;

        public THKeyCode(int id, String name, String icon){
            this.codeId = id;
            this.codeName = name;
            this.icon = icon;
        }

        public int getCodeId() {
            return codeId;
        }

        public String getCodeName() {
            return codeName;
        }

        public String getIcon() {
            return icon;
        }
    }
}
