/*
 * Mutable room record with id, name, type and parent id, built with the empty constructor and then
 * filled by setters; unlike Room it carries no gateway id.
 */
package com.th.opensdk.openapi;

/**
 * Plain holder for room fields; parentId is 0 for a top-level room.
 */
public class RoomInfo {
	private int roomId;
	private String roomName;
	private int roomType;
	private int parentId;

	/**
	 * Leaves every int at 0 and roomName null.
	 */
	public RoomInfo(){

	}

	public int getParentId() {
		return parentId;
	}

	public int getRoomId(){
		return roomId;
	}

	public String getRoomName(){
		return roomName;
	}

	public int getRoomType(){
		return roomType;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public void setRoomType(int roomType) {
		this.roomType = roomType;
	}
}
