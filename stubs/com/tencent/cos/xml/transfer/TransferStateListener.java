package com.tencent.cos.xml.transfer;

/** Stand-in for the Tencent COS Android SDK (not served here): the state changes of an upload. */
public interface TransferStateListener {
    void onStateChanged(TransferState state);
}
