package com.tencent.cos.xml.model.bucket;

import com.tencent.cos.xml.model.CosXmlResult;

/** Stand-in for the Tencent COS Android SDK (not served here): the result of creating a bucket. */
public class PutBucketResult extends CosXmlResult {
}
