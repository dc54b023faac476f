package com.th.opensdk.c;

/**
 * 定义接口请求数据接口定义
 */
public abstract class GatewayResult {
}
