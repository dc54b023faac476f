package com.lanmenex.smartlife.bean;

import com.galsania.net.SetValue;

import java.util.List;

/**
 * A home of the user (an entry of the home list).
 */
public class HomeInfoBean extends BaseBean {
    @SetValue("home_id")
    public int home_id;
    @SetValue("home_name")
    public String home_name;
    /**
     * 1 when the user owns the home.
     */
    @SetValue("own")
    public int own;

    public int getHome_id() {
        return home_id;
    }

    /**
     * Whether the list holds the home with this id, given as it is stored under "home_id".
     */
    public static boolean contains(List<HomeInfoBean> homes, String homeId) {
        for (HomeInfoBean home : homes) {
            if ((home.home_id + "").equals(homeId)) {
                return true;
            }
        }
        return false;
    }
}
