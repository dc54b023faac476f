/*
 * Delivers a typed result, or a long error code with a device ID.
 */
package com.galsania.avlib.listener;

/**
 * 带返回值的结果回调，失败时给出错误码和设备ID
 */
public interface ValueCallBack<T> {
    void success(T value);

    void fail(long errorCode, String deviceId);
}
