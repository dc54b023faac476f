/*
 * Codes automatic triggering as 1 and manual triggering as 2, read through getValue.
 */
package com.lanmenex.smartlife.intelligent.constant;

/**
 *Description: 场景触发模式
 */
public enum SceneTriggerMode {
	TRIGGER_AUTO(1), TRIGGER_MANUAL(2);

	private int value;

	SceneTriggerMode(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
