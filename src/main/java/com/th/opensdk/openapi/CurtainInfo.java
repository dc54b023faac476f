/*
 * Holds the reported state of a curtain motor and sends one-byte actions to it: open, close, stop
 * or toggle. Each action blocks its caller until the device reports a new state or two seconds
 * pass. execute and doReceive share the isWaitStateUpload flag and this object's monitor for that
 * handshake, so reports must arrive on another thread. A state-changed broadcast goes out after
 * each action, whether it failed, got no report or got a report.
 */
package com.th.opensdk.openapi;

import android.content.Context;

import com.th.opensdk.control.DeviceInfoStore;

import java.util.Arrays;
import java.util.List;

public class CurtainInfo extends BaseControlInfo{
	public static final int CURTAIN_STATE_OPEN = 0x01;
	public static final int CURTAIN_STATE_CLOSE = 0x02;
	public static final int CURTAIN_STATE_STOP = 0x03;
	
	public static final int CURTAIN_ACTION_OPEN = 0x01;
	public static final int CURTAIN_ACTION_CLOSE = 0x02;
	public static final int CURTAIN_ACTION_STOP = 0x03;
	public static final int CURTAIN_ACTION_TOGGLE = 0x04;
	/**
	 * Longest wait, in milliseconds, that execute makes for a report after a successful send.
	 */
	private static final int STATE_WAIT_TIME = 2000;
	private static final List<Integer> STATE_LIST = Arrays.asList(new Integer[]{CURTAIN_STATE_OPEN,CURTAIN_STATE_CLOSE,CURTAIN_STATE_STOP});
	
	private String deviceName;
	private int state;
	private int roomId;
	/**
	 * True while execute is waiting for a report; volatile because it is read and written from
	 * both threads.
	 */
	private volatile boolean isWaitStateUpload = false;

	public CurtainInfo(Context context, DeviceInfoStore gateway, long controlId, int deviceType) {
		super(context, gateway, controlId, CONTROL_TYPE_CURTAIN, deviceType);
	}
	
	public int close() {
		return execute(new byte[] { CURTAIN_ACTION_CLOSE });
	}

	@Override
	public void doReceive(byte[] payload) {
		// Empty or missing reports are dropped without a broadcast.
		if (payload == null || payload.length < 1) {
			return;
		}

		byte value = payload[0];
		// Bytes other than 1 to 3 are dropped before the state changes, so they never wake a
		// waiting execute.
		if (!STATE_LIST.contains((int) value)) {
			return;
		}

		this.state = value;

		//有数据成功
		synchronized (this) {
			// Clearing the flag under the lock tells execute that a report came in, so it skips
			// its own broadcast and only this method's one goes out.
			if (isWaitStateUpload) {
				isWaitStateUpload = false;
				notifyAll();
			}
		}
		notifyStateChanged();
	}

    @Override
    protected int execute(byte[] payload) {
        // Only a success code starts the wait. A failed send broadcasts at once so listeners can
        // re-read the unchanged state.
        int result = super.execute(payload);
        if(result == ConstantInfo.DEVICE_STATUS_SUCCESS) {
            isWaitStateUpload = true;
            synchronized (this) {
                try {
                    // Returns after a notifyAll from doReceive, after the 2000 ms timeout, or on
                    // interrupt.
                    wait(STATE_WAIT_TIME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // A flag that is still set means no report arrived in time, so this path sends the
                // broadcast instead.
                if (isWaitStateUpload) {
                    notifyStateChanged();
                    isWaitStateUpload = false;
                }
            }
        }else {
            notifyStateChanged();
        }
        return result;
	}
	
	
	public String getDeviceName(){
		return deviceName;
	}
	
	public int getRoomId(){
		return roomId;
	}
	
	public int getState(){
		return state;
	}
	
	public int open(){
		return execute(new byte[]{CURTAIN_ACTION_OPEN});
	}
	
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public int stop(){
		return execute(new byte[]{CURTAIN_ACTION_STOP});
	}
	
	public int toggle(){
		return execute(new byte[]{CURTAIN_ACTION_TOGGLE});
	}
}
