/*
 * Controls an on/off switch. turnOn, turnOff and toggle each send one action byte through the
 * overridden execute, which after a successful send waits up to 2 seconds for a state report.
 * doReceive accepts only ON or OFF as the first byte, stores it, wakes a waiting execute and
 * notifies listeners.
 */
package com.th.opensdk.openapi;

import android.content.Context;

import com.th.opensdk.control.DeviceInfoStore;

import java.util.Arrays;
import java.util.List;

public class SwitchInfo extends BaseControlInfo {
    /** 开关状态 打开开关*/
    public static final int SWITCH_STATE_ON = 1;
    /** 开关状态 断开开关*/
    public static final int SWITCH_STATE_OFF = 2;
    /** 开关动作 打开开关*/
    public static final int SWITCH_ACTION_TURN_ON = 1;
    /** 开关动作 断开开关*/
    public static final int SWITCH_ACTION_TURN_OFF = 2;
    /** 开关动作 翻转*/
    public static final int SWITCH_ACTION_TOGGLE = 3;
    /** 超时时间*/
    private static final int STATE_WAIT_TIME = 2000;
    /** 支持的状态列表*/
    private static final List<Integer> STATE_LIST = Arrays.asList(SWITCH_STATE_ON, SWITCH_STATE_OFF);
    private int roomId;
    private String deviceName;
    private int state;
    /** 是否等待状态上传*/
    private volatile boolean isWaitStateUpload = false;


    public SwitchInfo(Context context, DeviceInfoStore store, long id, int infoId) {
        super(context, store, id, 1, infoId);
    }

    @Override
    public void doReceive(byte[] data) {
        if (data == null || data.length < 1)
            return;

        // Any value other than 1 (ON) or 2 (OFF) is ignored, and state keeps its value.
        int newState = data[0];
        if (!STATE_LIST.contains(newState))
            return;

        state = newState;

        synchronized (this) {
            // The waiter is woken only while execute has the wait flag set.
            if (isWaitStateUpload) {
                isWaitStateUpload = false;
                this.notifyAll();
            }
        }

        notifyStateChanged();
    }

    @Override
    protected int execute(byte[] s) {
        int ret = super.execute(s);

        // A failed send notifies listeners at once with the state unchanged.
        if (ret == 0) {
            isWaitStateUpload = true;
            synchronized (this) {
                try {
                    this.wait(STATE_WAIT_TIME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // A flag still set after waiting means no report came within 2 seconds, so
                // listeners are notified here. When a report did arrive, doReceive has already
                // cleared the flag and notified, so listeners are not told twice.
                if (isWaitStateUpload) {
                    notifyStateChanged();
                    isWaitStateUpload = false;
                }
            }

        } else
            notifyStateChanged();

        return ret;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getRoomId() {
        return roomId;
    }

    /**
     * 0 until a report arrives or setState is called.
     */
    public int getState() {
        return state;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int toggle() {
        byte[] s = new byte[]{SWITCH_ACTION_TOGGLE};
        int ret = execute(s);
        return ret;
    }

    public int turnOff() {
        byte[] s = new byte[]{SWITCH_ACTION_TURN_OFF};
        int ret = execute(s);
        return ret;
    }

    public int turnOn() {
        byte[] s = new byte[]{SWITCH_ACTION_TURN_ON};
        int ret = execute(s);
        return ret;
    }

}
