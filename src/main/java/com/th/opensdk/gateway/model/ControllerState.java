/*
 * Holds one state of a controller key: its id, the owning key's id, a display name and an icon.
 * GatewayConfig fills it from each entry of a key's StateList.
 */
package com.th.opensdk.gateway.model;

/**
 * 控制器状态
 */
public class ControllerState {

	private int stateId, keyId;

	private String stateName;

	private String icon;

	public int getStateId() {
		return stateId;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}

	public void setStateId(int stateId) {
		this.stateId = stateId;
	}

	public String getStateName() {
		return stateName;
	}

	public void setKeyId(int keyId) {
		this.keyId = keyId;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getIcon() {
		return icon;
	}
}
