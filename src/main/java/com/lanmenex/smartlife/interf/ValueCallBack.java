package com.lanmenex.smartlife.interf;

/**
 * A value handed back once it is known (a picked item, a scan result, ...).
 */
public interface ValueCallBack<T> {
    /**
     * Runs on whichever thread the caller invokes it from.
     */
    void onReceiveValue(T value);
}
