/*
 * Holds one gateway scene. GatewayConfig fills it from each SceneList entry with its id, name,
 * type, gateway id, an optional icon and an optional RCId.
 */
package com.th.opensdk.gateway.model;

/**
 * 情景
 */
public class Scene {

	private long sceneId;// 情景Id

	private String sceneName;// 情景名称

	private int sceneType;// 情景类形

	private String gatewayId;// 网关Id

	private int mode = 1;//执行模式

	private int level;//网关级别

	private String icon;

	/**
	 * Starts as an empty string, so getRcId returns non-null when the JSON entry had no RCId.
	 */
	private String rcId = "";

	public long getSceneId() {
		return sceneId;
	}

	public void setSceneType(int sceneType) {
		this.sceneType = sceneType;
	}

	public void setSceneId(long sceneId) {
		this.sceneId = sceneId;
	}

	public void setSceneName(String sceneName) {
		this.sceneName = sceneName;
	}

	public String getSceneName() {
		return sceneName;
	}

	public void setGatewayId(String gatewayId) {
		this.gatewayId = gatewayId;
	}

	public int getLevel() {
		return level;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getIcon() {
		return icon;
	}

	public void setRcId(String rcId) {
		this.rcId = rcId;
	}

	public String getRcId() {
		return rcId;
	}
}
