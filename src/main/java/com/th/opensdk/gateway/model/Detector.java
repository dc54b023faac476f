/*
 * Mutable holder for one detector's type, int id, name, room id and gateway id; fields stay at 0
 * or null until their setters run, and values are stored unchecked.
 */
package com.th.opensdk.gateway.model;

/**
 * 探测器
 */
public class Detector {

	private int detectorType;// 探测器类型

	/**
	 * An int here, while the device and controller ids in this package are longs.
	 */
	private int detectorId;// 探测器Id

	private String detectorName;// 探测器名称

	private int roomId;// 房间Id

	private String gatewayId;// 网关Id

	public int getDetectorType() {
		return detectorType;
	}

	public void setDetectorType(int detectorType) {
		this.detectorType = detectorType;
	}

	public int getDetectorId() {
		return detectorId;
	}

	public void setDetectorId(int detectorId) {
		this.detectorId = detectorId;
	}

	public String getDetectorName() {
		return detectorName;
	}

	public void setDetectorName(String detectorName) {
		this.detectorName = detectorName;
	}

	public int getRoomId() {
		return roomId;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public void setGatewayId(String gatewayId) {
		this.gatewayId = gatewayId;
	}
}
