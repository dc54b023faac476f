package com.tencent.cos.xml.exception;

/** Stand-in for the Tencent COS Android SDK (not served here): a failure reported by the service. */
public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message) {
        super(message);
    }
}
