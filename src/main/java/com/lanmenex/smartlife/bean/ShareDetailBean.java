/*
 * Holds the id, profile and nickname of one user a device is shared with, read under its @SetValue
 * keys. The id is kept as a string.
 */
package com.lanmenex.smartlife.bean;

import com.galsania.net.SetValue;

/**
 * One user a device is shared with.
 */
public class ShareDetailBean extends BaseBean {
    @SetValue("share_uid")
    private String share_uid;
    @SetValue("profile")
    private String profile;
    @SetValue("nickname")
    private String nickname;

    public String getShare_uid() {
        return share_uid;
    }

    public String getProfile() {
        return profile;
    }

    public String getNickname() {
        return nickname;
    }
}
