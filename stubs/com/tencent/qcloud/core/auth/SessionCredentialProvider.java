package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.http.HttpRequest;

/**
 * Stand-in for the Tencent COS Android SDK (not served here): the provider of temporary credentials. The
 * stand-in's folders need none, so the request is only kept.
 */
public class SessionCredentialProvider {
    public final HttpRequest request;

    public SessionCredentialProvider(HttpRequest request) {
        this.request = request;
    }
}
