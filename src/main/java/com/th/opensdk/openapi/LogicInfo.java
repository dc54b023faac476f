/*
 * Represents one logic rule on the gateway, addressed by its order index and not by a control id.
 * open and close switch it through the gateway's channel state call and return its result. Name,
 * type and enabled flag are plain fields set by the caller.
 */
package com.th.opensdk.openapi;

import android.content.Context;

import com.th.opensdk.control.DeviceInfoStore;

public class LogicInfo extends BaseControlInfo {
    private String logicName;
    private int logicType;
    private boolean enabled;
    private final int orderIndex;

    public LogicInfo(Context context, DeviceInfoStore gateway, int orderIndex) {
        // Control id, control type and device type are all passed as 0, so the inherited execute
        // and broadcasts would carry id 0.
        super(context, gateway, 0, 0, 0);
        this.orderIndex = orderIndex;
    }
    
    public int close(){
    	// Sends false for this index, and the result is whatever setChannelState returns.
    	return mGateway.setChannelState(orderIndex, false);
    }

    /**
     * Ignores all reports, so this class never sends a state-changed broadcast.
     */
    @Override
    public void doReceive(byte[] payload) {
    }

    public String getLogicName() {
        return logicName;
    }

    public int getLogicType(){
        return logicType;
    }

    public int getOrderIndex() {
		return orderIndex;
	}

	public boolean isEnabled(){
        return enabled;
    }

    public int open(){
    	// Sends true for this index.
    	return mGateway.setChannelState(orderIndex, true);
    }

    public void setEnabled(boolean enabled){
        this.enabled = enabled;
    }

    public void setLogicName(String logicName) {
        this.logicName = logicName;
    }

    public void setLogicType(int logicType){
        this.logicType = logicType;
    }
}
