package com.th.opensdk.c;

/**
 * 定义HTTP请求类型
 */
public enum HttpMethod {
    /**
     * 请求类型GET
     */
    Get,
    /**
     * 请求类型POST
     */
    Post
}
