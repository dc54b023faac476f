/*
 * Reports an operation's outcome: success, or failure with a long error code.
 */
package com.galsania.avlib.listener;

/**
 * 操作结果回调
 */
public interface OperateListener {
    void success();

    void fail(long errorCode);
}
