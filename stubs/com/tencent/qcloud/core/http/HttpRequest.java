package com.tencent.qcloud.core.http;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Tencent COS Android SDK (not served here): the request that fetches temporary credentials. */
public class HttpRequest {
    public final URL url;
    public final String method;
    public final Map<String, String> headers;

    HttpRequest(Builder builder) {
        url = builder.url;
        method = builder.method;
        headers = builder.headers;
    }

    public static class Builder {
        private URL url;
        private String method = "GET";
        private final Map<String, String> headers = new HashMap<>();

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
