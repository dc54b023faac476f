/*
 * Receives a result as either a T value or a failure code and message.
 */
package com.lanmenex.smartlife.callback;

public interface ValueCallBack<T> {

    void Success(T value);

    void Fail(int code, String msg);
}
