package com.lanmenex.smartlife.bean;

import com.galsania.net.SetValue;

import java.util.List;

/**
 * A home with its room count and members; own is 1 for the owner.
 */
public class HomeDetailBean extends BaseBean {
    @SetValue("home_name")
    private String home_name;
    /**
     * Kept as a String, unlike the int counts in the other beans.
     */
    @SetValue("room_count")
    private String room_count;
    /**
     * 1 when the user owns the home.
     */
    @SetValue("own")
    private int own;
    @SetValue("member")
    private List<MemberBean> member;

    public String getHome_name() {
        return home_name;
    }

    public String getRoom_count() {
        return room_count;
    }

    public int getOwn() {
        return own;
    }

    public List<MemberBean> getMember() {
        return member;
    }
}
