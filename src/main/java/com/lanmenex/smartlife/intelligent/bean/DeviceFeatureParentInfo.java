/*
 * Groups device functions into two lists, trigger and implement, stored and returned as given;
 * either stays null until its setter runs.
 */
package com.lanmenex.smartlife.intelligent.bean;

import java.util.List;

public class DeviceFeatureParentInfo {

	private List<DeviceFeatureInfo> trigger;
	private List<DeviceFeatureInfo> implement;

	public List<DeviceFeatureInfo> getTrigger() {
		return trigger;
	}

	public void setTrigger(List<DeviceFeatureInfo> trigger) {
		this.trigger = trigger;
	}

	public List<DeviceFeatureInfo> getImplement() {
		return implement;
	}

	public void setImplement(List<DeviceFeatureInfo> implement) {
		this.implement = implement;
	}
}
