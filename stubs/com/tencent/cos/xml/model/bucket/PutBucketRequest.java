package com.tencent.cos.xml.model.bucket;

import com.tencent.cos.xml.model.CosXmlRequest;

/** Stand-in for the Tencent COS Android SDK (not served here): creating a bucket. */
public class PutBucketRequest extends CosXmlRequest {
    public PutBucketRequest(String bucket) {
        super(bucket);
    }
}
