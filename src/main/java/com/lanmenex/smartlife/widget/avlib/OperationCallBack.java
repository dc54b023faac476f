/*
 * Reports a recording's outcome: a success message, a failure code and text, or the elapsed
 * seconds.
 */
package com.lanmenex.smartlife.widget.avlib;

public interface OperationCallBack<T> {
    void success(T t);

    void fail(int errorCode, String errorMessage);

    void progress(int duration);
}
