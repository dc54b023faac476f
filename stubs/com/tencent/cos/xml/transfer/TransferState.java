package com.tencent.cos.xml.transfer;

/** Stand-in for the Tencent COS Android SDK (not served here): the states of an upload. */
public enum TransferState {
    /**
     * The COS SDK has more states, such as WAITING and PAUSED.
     */
    IN_PROGRESS, COMPLETED, FAILED
}
