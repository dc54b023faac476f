package com.tencent.cos.xml;

/**
 * Stand-in for the Tencent COS Android SDK (not served here): the service settings. The stand-in keeps
 * buckets as folders on the device, so only the region names a folder level.
 */
public class CosXmlServiceConfig {
    final String region;

    CosXmlServiceConfig(String region) {
        this.region = region;
    }

    public static class Builder {
        private String region = "";

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        /**
         * Ignored here; in the COS SDK it chooses HTTPS or HTTP.
         */
        public Builder isHttps(boolean https) {
            return this;
        }

        public Builder setDebuggable(boolean debuggable) {
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(region);
        }
    }
}
