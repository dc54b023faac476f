package com.tencent.cos.xml.model;

/** Stand-in for the Tencent COS Android SDK (not served here): a request on a bucket. */
public class CosXmlRequest {
    public final String bucket;

    public CosXmlRequest(String bucket) {
        this.bucket = bucket;
    }
}
