package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng share's platform list (not served here): the platforms the app shares to,
 * with the package of each platform's app.
 */
public enum SHARE_MEDIA {
    /**
     * Only two of Umeng's platforms.
     */
    WEIXIN("com.tencent.mm"),
    QQ("com.tencent.mobileqq");

    private final String packageName;

    SHARE_MEDIA(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
