package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Umeng share's PlatformConfig (not served here): keeps the keys of each share
 * platform.
 */
public class PlatformConfig {

    private static final Map<String, String[]> keys = new HashMap<>();

    public static void setWeixin(String appId, String appSecret) {
        keys.put("WEIXIN", new String[]{appId, appSecret});
    }

    public static void setQQZone(String appId, String appKey) {
        keys.put("QQ", new String[]{appId, appKey});
    }
}
