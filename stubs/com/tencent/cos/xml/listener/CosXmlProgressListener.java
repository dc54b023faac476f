package com.tencent.cos.xml.listener;

/** Stand-in for the Tencent COS Android SDK (not served here): bytes done of bytes to do. */
public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}
