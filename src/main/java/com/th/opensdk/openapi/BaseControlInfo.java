/*
 * Common base for controllable devices: holds the gateway handle and the identity of one control,
 * and sends payloads through the gateway keyed by the control id. Subclasses parse device reports
 * in doReceive, update their own fields, then call notifyStateChanged. That call sends an app-wide
 * broadcast naming the control, so listeners can re-read its state.
 */
package com.th.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.th.opensdk.control.DeviceInfoStore;

public abstract class BaseControlInfo {
	public static final int CONTROL_TYPE_SWITCH = 0x01;
	public static final int CONTROL_TYPE_CURTAIN = 0x02;
	public static final int CONTROL_TYPE_REMOTER = 0x03;
	public static final int CONTROL_TYPE_DIMMER = 0x04;
	public static final int CONTROL_TYPE_SCENE = 0x05;
	public static final int CONTROL_TYPE_AIR_CONDITION = 0x08;
	/**
	 * Has to stay equal to NotificationInfo.BROADCAST_DEVICE_STATE_UPLOAD, since receivers
	 * register for that public name.
	 */
	private static final String ACTION_DEVICESTATE_UPLOAD = "BROADCAST_DEVICE_STATE_UPLOAD";

	private final Context mContext;
	protected final DeviceInfoStore mGateway;
	private final long mControlId;
	private final int mControlType;
	private final int mDeviceType;

	public BaseControlInfo(Context context, DeviceInfoStore gateway, long controlId, int controlType, int deviceType) {
		this.mContext = context;
		this.mGateway = gateway;
		this.mControlId = controlId;
		this.mControlType = controlType;
		this.mDeviceType = deviceType;
	}

	public abstract void doReceive(byte[] payload);

    /**
     * Returns DEVICE_STATUS_ERROR when no gateway was given. Otherwise the gateway's own result
     * code is passed back unchanged.
     */
    protected int execute(byte[] payload) {
        if(mGateway == null) {
            return ConstantInfo.DEVICE_STATUS_ERROR;
        }
        return mGateway.sendCommand(mControlId, payload);
    }
	
	public long getControlId(){
		return mControlId;
	}
	
	public int getControlType(){
		return mControlType;
	}
	
	public int getDeviceType(){
		return mDeviceType;
	}
	
	/**
	 * The broadcast carries only controlId (long) and controlType (int). Receivers must call the
	 * getters on the matching object to learn the new state.
	 */
	protected void notifyStateChanged(){
		Intent intent = new Intent();
		intent.setAction(ACTION_DEVICESTATE_UPLOAD);
		intent.putExtra("controlId", mControlId);
		intent.putExtra("controlType", mControlType);
		mContext.sendBroadcast(intent);
	}
}
