/*
 * Carries one network request and, after HttpUtils.request runs, its outcome. request reads the
 * url, method, headers and parameters, then fills resultString, resultMap and netResultType.
 * HttpUtils never touches resultBean or cacheData; they are left for callers. T only types
 * resultBean.
 */
package com.galsania.net;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络实体类：请求参数和返回结果
 */
public class NetEntity<T> {
    private String taskId;
    private String url;
    /**
     * Must be set before the request, because a null method makes HttpUtils fail the call.
     */
    private HttpUtils.HttpRequestMethod requestMethod;
    private Map<String, Object> requestHead;
    /**
     * Values may include File objects, which make a POST or PUT go out as multipart form data.
     */
    private Map<String, Object> requestParameter;

    /**
     * Starts as an empty HashMap, so it is not null before a request unless setResultMap(null) is
     * called. A successful request replaces it with a new map.
     */
    private Map<String, Object> resultMap = new HashMap<>();
    private String resultString;
    private T resultBean;
    /**
     * Stays null until a request has run.
     */
    private NetResultType netResultType;
    private boolean cacheData;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public HttpUtils.HttpRequestMethod getRequestMethod() {
        return requestMethod;
    }

    public void setRequestMethod(HttpUtils.HttpRequestMethod requestMethod) {
        this.requestMethod = requestMethod;
    }

    public Map<String, Object> getRequestHead() {
        return requestHead;
    }

    public void setRequestHead(Map<String, Object> requestHead) {
        this.requestHead = requestHead;
    }

    public Map<String, Object> getRequestParameter() {
        return requestParameter;
    }

    public void setRequestParameter(Map<String, Object> requestParameter) {
        this.requestParameter = requestParameter;
    }

    public Map<String, Object> getResultMap() {
        return resultMap;
    }

    public void setResultMap(Map<String, Object> resultMap) {
        this.resultMap = resultMap;
    }

    public String getResultString() {
        return resultString;
    }

    public void setResultString(String resultString) {
        this.resultString = resultString;
    }

    public T getResultBean() {
        return resultBean;
    }

    public void setResultBean(T resultBean) {
        this.resultBean = resultBean;
    }

    public NetResultType getNetResultType() {
        return netResultType;
    }

    public void setNetResultType(NetResultType netResultType) {
        this.netResultType = netResultType;
    }

    public boolean isCacheData() {
        return cacheData;
    }

    public void setCacheData(boolean cacheData) {
        this.cacheData = cacheData;
    }
}
