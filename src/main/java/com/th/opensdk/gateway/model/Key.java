/*
 * Mutable holder for one remote-control button: its ids, name, owning controller id, execution
 * mode, current state id and a map from int to ControllerState. The map starts empty; stateId is a
 * plain int, and nothing here checks that it matches an entry in the map.
 */
package com.th.opensdk.gateway.model;

import java.util.HashMap;

/**
 * 遥控器按键
 */
public class Key {

	private int keyId;// 按键Id

	private String keyName;// 按键名称

	private long controllerId;// 遥控器Id

	private int templateKeyId;// 模板按键Id

	private int controlModel;// 执行模式

	private int stateId;// 当前状态Id

	/**
	 * Keyed by StateId.
	 */
	private HashMap<Integer, ControllerState> states = new HashMap<>();

	public int getKeyId() {
		return keyId;
	}

	public void setKeyId(int keyId) {
		this.keyId = keyId;
	}

	public String getKeyName() {
		return keyName;
	}

	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}

	public void setControllerId(long controllerId) {
		this.controllerId = controllerId;
	}

	public int getTemplateKeyId() {
		return templateKeyId;
	}

	public void setTemplateKeyId(int templateKeyId) {
		this.templateKeyId = templateKeyId;
	}

	public int getControlModel() {
		return controlModel;
	}

	public void setControlModel(int controlModel) {
		this.controlModel = controlModel;
	}

	public int getStateId() {
		return stateId;
	}

	public void setStateId(int stateId) {
		this.stateId = stateId;
	}

	/**
	 * Hands out the live map, so edits by the caller change this key's states; setStates likewise
	 * stores the given map without copying.
	 */
	public HashMap<Integer, ControllerState> getStates() {
		return states;
	}

	public void setStates(HashMap<Integer, ControllerState> states) {
		this.states = states;
	}
}
