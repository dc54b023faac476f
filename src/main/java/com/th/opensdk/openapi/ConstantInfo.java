/*
 * Shared integer result codes for device commands, gateway connection state and login outcomes.
 */
package com.th.opensdk.openapi;

/**
 * Groups reuse the same numbers: 0 means success for both devices and login, and 1 is both a
 * gateway and a login status. A code can only be read together with the call that returned it.
 */
public class ConstantInfo {
	public static final int DEVICE_STATUS_SUCCESS = 0;
	/**
	 * Device failure codes are numbered from the base 100, which NET_DISCONNECT uses itself, so
	 * they run from 101 to 104.
	 */
	public static final int DEVICE_STATUS_NO_RESPONSE = 100 + 1;
	public static final int DEVICE_STATUS_BUSY = 100 + 2;
	public static final int DEVICE_STATUS_ERROR = 100 + 3;
	public static final int NET_DISCONNECT = 100;
	
	/**
	 * 请求参数错误
	 */
	public static final int DEVICE_STATUS_PARAM_INVALID = 100 + 4;
	
	/**
	 * 网关未连接 状态
	 */
	public static final int GATEWAY_STATUS_DISCONNECT = 1;
	/**
	 * 网关局域网连接 状态
	 */
	public static final int GATEWAY_STATUS_LOCAL_CONNECTION = 2;
	/**
	 * 网关公网连接 状态
	 */
	public static final int GATEWAY_STATUS_REMOTE_CONNECTION = 3;
	/*设备不存在*/
	public static final int DEVICE_STATUS_NOT_FOUNDED = 1000;

	/**
	 * 登录成功
	 */
	public static final int LOGIN_STATUS_SUCCESS = 0;
	/**
	 * 登录无网络
	 */
	public static final int LOGIN_STATUS_NO_NETWORK = 1;
	
	/**
	 * 登录未发现网关
	 */
	public static final int LOGIN_STATUS_GATEWAY_NOT_FOUND = 2;
	/**
	 * 登录用户不存在
	 */
	public static final int LOGIN_STATUS_USER_NOT_EXISTS = 3;
	/**
	 * 登录密码错误
	 */
	public static final int LOGIN_STATUS_PASSWORD_ERROR = 4;
	/**
	 * 登录异常
	 */
	public static final int LOGIN_STATUS_ERROR = 5;
	

	

}
