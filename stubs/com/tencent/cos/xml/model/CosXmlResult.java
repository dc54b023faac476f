package com.tencent.cos.xml.model;

/** Stand-in for the Tencent COS Android SDK (not served here): the result of a request. */
public class CosXmlResult {
    public String httpMessage;

    public String printResult() {
        return httpMessage;
    }
}
