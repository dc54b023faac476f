package com.tencent.cos.xml.exception;

/** Stand-in for the Tencent COS Android SDK (not served here): a failure on the client side. */
public class CosXmlClientException extends Exception {
    public CosXmlClientException(String message) {
        super(message);
    }
}
