/*
 * Codes the two function roles: condition as 1, action as 2.
 */
package com.lanmenex.smartlife.intelligent.constant;

/**
 *Description: 功能属性点
 */
public enum DeviceFuncType {
	//存在条件
	CONDITION(1),
	//动作
	ACTION(2);
	private int value;
	DeviceFuncType(int value){
		this.value = value;
	}

	public int getValue(){
		return value;
	}


}
