/*
 * Enumerates three server environments, each carrying a log flag, two endpoint URLs, an app id, a
 * sound id and credential fields. The constants are mutable: the setters change the shared enum
 * instance, which is how initSdk stores the access and secret keys in whichever constant TYPE
 * selects.
 */
package com.galsania.config;

public enum BuildType {
    DEBUG(true, "https://mq.cloudvendor.example/", "https://api-test.cloudvendor.example/api/", "YOUR_APP_ID", "", "", ""),
    FG(false, "https://mq.cloudvendor-cn.example/", "https://api.cloudvendor-cn.example/api/","YOUR_FG_APP_ID", "", "", ""),
    RELEASE(false, "https://mq.cloudvendor.example/", "https://api.cloudvendor.example/api/", "YOUR_APP_ID", "", "", "");

    private boolean logSwitch;
    private String baseUrl;
    private String saasUrl;
    private String appId;
    private String soundId;

    /**
     * Both start empty for every constant and are filled only through the setters.
     */
    private String accessKey;
    private String secretKey;
    /**
     * The selected build. It stays null until GalsaNiaSdk.initSdk assigns it, so getDefault()
     * can return null before then.
     */
    public static BuildType TYPE;

    BuildType(boolean logSwitch, String baseUrl, String saasUrl, String appId, String soundId, String accessKey, String secretKey) {
        this.logSwitch = logSwitch;
        this.baseUrl = baseUrl;
        this.saasUrl = saasUrl;
        this.appId = appId;
        this.soundId = soundId;
        this.accessKey = accessKey;
        this.secretKey = secretKey;
    }

    /**
     * Returns the environment chosen by initSdk, not a fixed fallback.
     */
    public static BuildType getDefault() {
        return TYPE;
    }

    public boolean isLogSwitch() {
        return logSwitch;
    }

    public void setLogSwitch(boolean logSwitch) {
        this.logSwitch = logSwitch;
    }

    /**
     * The smartlife.cloud system property, when set, points the cloud at another server.
     */
    public String getBaseUrl() {
        // Without the property, this returns the constant's own baseUrl, including any change made
        // through setBaseUrl; saasUrl has no such override.
        return System.getProperty("smartlife.cloud", baseUrl);
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getSaasUrl() {
        return saasUrl;
    }

    public void setSaasUrl(String saasUrl) {
        this.saasUrl = saasUrl;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSoundId() {
        return soundId;
    }

    public void setSoundId(String soundId) {
        this.soundId = soundId;
    }

    public String getAccessKey() {
        return accessKey;
    }

    /**
     * initSdk calls this on the current TYPE, so the key stays on that enum constant for any later
     * reader.
     */
    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

}
