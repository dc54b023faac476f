/*
 * Holds one scene group's long type code, its name and its scenes, kept in an ArrayList that
 * starts empty.
 */
package com.th.opensdk.gateway.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 情景组
 */
public class SceneGroup {

	private long sceneType;// 情景组位置

	private String headName;// 情景组名称

	private List<Scene> scenes = new ArrayList<>();

	public long getSceneType() {
		return sceneType;
	}

	public void setSceneType(long sceneType) {
		this.sceneType = sceneType;
	}

	public String getHeadName() {
		return headName;
	}

	public void setHeadName(String headName) {
		this.headName = headName;
	}

	/**
	 * There is no setter, so scenes are added or removed through this live list.
	 */
	public List<Scene> getScenes() {
		return scenes;
	}
}
