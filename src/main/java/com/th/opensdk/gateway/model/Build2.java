/*
 * Mutable holder for one device record: a long device id, its name, gateway id, int room id and
 * two int type codes. Fields keep Java defaults (0 or null) until set, and setters store values as
 * given, unchecked.
 */
package com.th.opensdk.gateway.model;

/**
 * 设备(开关、调光、窗帘、空调等)
 */
public class Build2 {

	/**
	 * A long here while roomId is an int, so only this id can exceed the int range.
	 */
	private long buildId;// 设备Id

	private String buildName;// 设备名称

	private String gatewayId;// 网关Id

	private int roomId;// 房间Id

	private int buildType;// 设备类型

	/**
	 * One of BaseControlInfo's CONTROL_TYPE_* values.
	 */
	private int controlType;// 控制类型

	public long getBuildId() {
		return buildId;
	}

	public void setBuildId(long buildId) {
		this.buildId = buildId;
	}

	public String getBuildName() {
		return buildName;
	}

	public void setBuildName(String buildName) {
		this.buildName = buildName;
	}

	public void setGatewayId(String gatewayId) {
		this.gatewayId = gatewayId;
	}

	public int getRoomId() {
		return roomId;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public int getBuildType() {
		return buildType;
	}

	public void setBuildType(int buildType) {
		this.buildType = buildType;
	}

	public int getControlType() {
		return controlType;
	}

	public void setControlType(int controlType) {
		this.controlType = controlType;
	}
}
