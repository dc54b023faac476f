/*
 * Holds the settings for one list request as plain fields behind getters and setters. It does no
 * work of its own except isEmpty.
 */
package com.lanmenex.smartlife.widget.universallist.bean;

import android.text.TextUtils;

import com.galsania.avlib.ctrl.AsyncTaskUtils.OnNetReturnListener;
import com.lanmenex.smartlife.camera.view.EmptyLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * What UniversalRecycleView asks for: the list URL and its parameters, the page key it writes the
 * page number under, the keys the list items come under, and the listeners that see each reply.
 */
public class RequestParam {
    private String url;
    private String taskId;
    /**
     * Starts as an empty map, so getParam returns a non-null map until setParam replaces it.
     */
    private Map<String, Object> param = new HashMap<>();
    private Map<String, String> changeKeys;
    /**
     * Empty by default, so a loop over getListKeys runs zero times when no keys are set.
     */
    private CharSequence[] listKeys = {};
    private String pageKey;
    private String pageValue;
    private boolean canLoadMore;
    private boolean saveCache;
    private boolean refresh;
    private EmptyLayout.EmptyType emptyLayout;
    private OnNetReturnListener[] onNetReturnListeners;

    /** True while no URL is set. */
    public boolean isEmpty() {
        // TextUtils.isEmpty is true for both null and "", so an empty URL counts as unset.
        return TextUtils.isEmpty(url);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public Map<String, Object> getParam() {
        return param;
    }

    public void setParam(Map<String, Object> param) {
        this.param = param;
    }

    public Map<String, String> getChangeKeys() {
        return changeKeys;
    }

    public CharSequence[] getListKeys() {
        return listKeys;
    }

    public void setListKeys(CharSequence... listKeys) {
        // Called with no arguments, varargs stores an empty array, not null.
        this.listKeys = listKeys;
    }

    public String getPageKey() {
        return pageKey;
    }

    public void setPageKey(String pageKey) {
        this.pageKey = pageKey;
    }

    public String getPageValue() {
        return pageValue;
    }

    public void setPageValue(String pageValue) {
        this.pageValue = pageValue;
    }

    public boolean isCanLoadMore() {
        return canLoadMore;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public boolean isSaveCache() {
        return saveCache;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public EmptyLayout.EmptyType getEmptyLayout() {
        return emptyLayout;
    }

    public OnNetReturnListener[] getOnNetReturnListeners() {
        return onNetReturnListeners;
    }

    public void setOnNetReturnListeners(OnNetReturnListener... onNetReturnListeners) {
        // The same varargs rule applies; the field stays null until this is called.
        this.onNetReturnListeners = onNetReturnListeners;
    }
}
