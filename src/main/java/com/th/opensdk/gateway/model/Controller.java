/*
 * Mutable holder for one remote control: its ids, name, room, template and type, plus its buttons
 * in a map from int to Key. The map starts empty and rcId starts as an empty string, so both read
 * as non-null until a setter replaces them with null.
 */
package com.th.opensdk.gateway.model;

import java.util.HashMap;

/**
 * 遥控器
 */
public class Controller {

	private long controllerId;// 遥控器Id

	private String rcId = "";

	private String controllerName;// 遥控器名称

	private String gatewayId;// 网关Id

	private int roomId;// 房间Id

	private int templateId;// 模板Id

	private int controllerType;// 遥控器类型

	/**
	 * Keyed by TemplateKeyId.
	 */
	private HashMap<Integer, Key> keys = new HashMap<>();

	public long getControllerId() {
		return controllerId;
	}

	public void setControllerId(long controllerId) {
		this.controllerId = controllerId;
	}

	public String getRcId() {
		return rcId;
	}

	public void setRcId(String rcId) {
		this.rcId = rcId;
	}

	public String getControllerName() {
		return controllerName;
	}

	public void setControllerName(String controllerName) {
		this.controllerName = controllerName;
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

	public int getTemplateId() {
		return templateId;
	}

	public void setTemplateId(int templateId) {
		this.templateId = templateId;
	}

	public int getControllerType() {
		return controllerType;
	}

	public void setControllerType(int controllerType) {
		this.controllerType = controllerType;
	}

	/**
	 * Returns the stored map itself, so puts and removes made by the caller change this
	 * controller's keys.
	 */
	public HashMap<Integer, Key> getKeys() {
		return keys;
	}

	/**
	 * Keeps a reference to the caller's map rather than a copy, so later changes to that map show
	 * here.
	 */
	public void setKeys(HashMap<Integer, Key> keys) {
		this.keys = keys;
	}
}
