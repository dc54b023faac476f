/*
 * Mutable holder for one logic entry's type, name, order index and enabled flag; the numbers start
 * at 0 and the flag at false, and no value is validated.
 */
package com.th.opensdk.gateway.model;

/**
 * 逻辑
 */
public class Logic {

	private int logicType;// 逻辑类型

	private String logicName;// 逻辑名称

	/**
	 * The channel the gateway knows the logic by.
	 */
	private int orderIndex;// 序号

	/**
	 * A primitive boolean, so an unset entry reads as disabled rather than unknown.
	 */
	private boolean enabled;// 是否启用

	public int getLogicType() {
		return logicType;
	}

	public void setLogicType(int logicType) {
		this.logicType = logicType;
	}

	public String getLogicName() {
		return logicName;
	}

	public void setLogicName(String logicName) {
		this.logicName = logicName;
	}

	public int getOrderIndex() {
		return orderIndex;
	}

	public void setOrderIndex(int orderIndex) {
		this.orderIndex = orderIndex;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
