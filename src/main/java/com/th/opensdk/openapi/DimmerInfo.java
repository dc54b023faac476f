/*
 * Tracks the state and brightness of a dimmer and sends one- or two-byte actions to it. It uses
 * the same send-and-wait handshake as the curtain. execute blocks up to two seconds after a
 * successful send, and doReceive ends the wait early when it accepts a report. Reports set
 * brightness by state: full on, off, or an explicit level. A stop report leaves the level as it
 * was.
 */
package com.th.opensdk.openapi;

import android.content.Context;

import com.th.opensdk.control.DeviceInfoStore;

import java.util.Arrays;
import java.util.List;

public class DimmerInfo extends BaseControlInfo {
	public static final int DIMMER_STATE_ON = 0x01;
	public static final int DIMMER_STATE_OFF = 0x02;
	public static final int DIMMER_STATE_STOP = 0x03;
	public static final int DIMMER_STATE_BRIGHTNESS = 0x04;

	public static final int DIMMER_ACTION_TURN_ON = 0x01;
	public static final int DIMMER_ACTION_TURN_OFF = 0x02;
	public static final int DIMMER_ACTION_STOP = 0x03;
	public static final int DIMMER_ACTION_TURN_UP = 0x04;
	public static final int DIMMER_ACTION_TURN_DOWN = 0x05;
	public static final int DIMMER_ACTION_TURN_TO = 0x06;
	public static final int DIMMER_ACTION_TOGGLE = 0x07;
	public static final int DIMMER_ACTION_TURN_TO_WITH_RATE = 0x08;
	
	/**
	 * Longest wait, in milliseconds, for a report after a successful send.
	 */
	private static final int STATE_WAIT_TIME = 2000;
	/**
	 * State codes accepted from reports. Any other first byte is ignored.
	 */
	private static final List<Integer> STATE_LIST = Arrays.asList(new Integer[] { DIMMER_STATE_ON, DIMMER_STATE_OFF, DIMMER_STATE_STOP, DIMMER_STATE_BRIGHTNESS });

	private String deviceName;
	private int state;
	private int brightness;
	private int roomId;
	/**
	 * Shared by execute and doReceive across threads; true only while an execute call is waiting.
	 */
	private volatile boolean isWaitStateUpload = false;

	public DimmerInfo(Context context, DeviceInfoStore gateway, long controlId, int deviceType) {
		super(context, gateway, controlId, CONTROL_TYPE_DIMMER, deviceType);
	}

	@Override
	public void doReceive(byte[] payload) {
		if (payload == null || payload.length < 1) {
			return;
		}

		byte value = payload[0];
		if (!STATE_LIST.contains((int) value)) {
			return;
		}

		// Maps the reported state to brightness: {0x01} gives 100, {0x02} gives 0, {0x04, 55}
		// gives 55, and {0x03} keeps the last level.
		switch (value) {
			case DIMMER_STATE_ON :
				brightness = 100;
			break;
			case DIMMER_STATE_OFF :
				brightness = 0;
			break;
			case DIMMER_STATE_BRIGHTNESS :
				if (payload.length < 2) {
					// A brightness report without its level byte is dropped before state changes.
					// It sends no broadcast and does not wake a waiting execute.
					return;
				}
				// The level is taken as the signed byte itself, with no range check here.
				brightness = payload[1];
				break;
			default :
		}
		// State is stored only after the brightness step has passed its checks.
		this.state = value;

		//有数据成功
		synchronized (this) {
			// Clearing the flag under the lock hands the broadcast to this method and lets execute
			// return at once.
			if (isWaitStateUpload) {
				isWaitStateUpload = false;
				notifyAll();
			}
		}
		notifyStateChanged();
	}

    @Override
    protected int execute(byte[] payload) {
        // Same contract as CurtainInfo.execute: on success wait up to 2000 ms for a report, and
        // broadcast on timeout or on a failed send.
        int result = super.execute(payload);
        if(result == ConstantInfo.DEVICE_STATUS_SUCCESS) {
            isWaitStateUpload = true;
            synchronized (this) {
                try {
                    wait(STATE_WAIT_TIME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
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

	public int getBrightness() {
		return brightness;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public int getRoomId() {
		return roomId;
	}

	public int getState() {
		return state;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public int toggle() {
		return execute(new byte[] { DIMMER_ACTION_TOGGLE });
	}

	public int turnOff() {
		return execute(new byte[] { DIMMER_ACTION_TURN_OFF });
	}
	
	public int turnOn() {
		return execute(new byte[] { DIMMER_ACTION_TURN_ON });
	}

    /**
     * Accepts 0 to 100. Being a byte, the argument can reach the check only as -128 to 127, and
     * values outside 0 to 100 return DEVICE_STATUS_PARAM_INVALID without sending.
     */
    public int turnTo(byte brightness) {
        if(brightness > 100 || brightness < 0) {
            return ConstantInfo.DEVICE_STATUS_PARAM_INVALID;
        }
        return execute(new byte[] { DIMMER_ACTION_TURN_TO, brightness });
	}
}
