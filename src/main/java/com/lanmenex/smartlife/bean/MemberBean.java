/*
 * Holds one home member as received, each field under the key named in its @SetValue annotation,
 * with getters only.
 */
package com.lanmenex.smartlife.bean;

import com.galsania.net.SetValue;

/**
 * A member of a home; permission 99 is the owner.
 */
public class MemberBean extends BaseBean {
    @SetValue("id")
    private int id;
    @SetValue("username")
    private String username;
    @SetValue("nickname")
    private String nickname;
    @SetValue("profile")
    private String profile;
    @SetValue("call")
    private String call;
    /**
     * 99 marks the owner; other values aren't interpreted in this class.
     */
    @SetValue("permission")
    private int permission;
    /**
     * self and own are plain ints rather than booleans, so callers compare them to numbers.
     */
    @SetValue("self")
    private int self;
    @SetValue("own")
    private int own;

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProfile() {
        return profile;
    }

    public String getCall() {
        return call;
    }

    public int getPermission() {
        return permission;
    }

    public int getSelf() {
        return self;
    }

    public int getOwn() {
        return own;
    }
}
