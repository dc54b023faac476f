/*
 * Codes whether every scene condition (-1) or any one (1) must hold, read through getType.
 */
package com.lanmenex.smartlife.intelligent.constant;

/**
 *Description: 场景条件类型
 */
public enum SceneConditionType {
	ALL(-1),
	ANY(1);

	private int value;
	SceneConditionType(int value){
		this.value = value;
	}
	
	public int getType(){
		return value;
	}
}
