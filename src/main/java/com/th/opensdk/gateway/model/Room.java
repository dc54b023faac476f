/*
 * Mutable holder for one room: int id, gateway id, name, type and parent room id. Fields start at
 * 0 or null, and setters store values unchecked.
 */
package com.th.opensdk.gateway.model;

/**
 * 房间
 */
public class Room {

	private int roomId;// 房间Id

	private String gatewayId;// 网关Id

	private String roomName;// 房间名称

	private int roomType;// 房间类型

	/**
	 * Same int type as roomId; nothing here checks that it names an existing room or differs from
	 * roomId.
	 */
	private int parentId;// 上级房间Id

	public int getRoomId() {
		return roomId;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public void setGatewayId(String gatewayId) {
		this.gatewayId = gatewayId;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public int getRoomType() {
		return roomType;
	}

	public void setRoomType(int roomType) {
		this.roomType = roomType;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}
}
