package com.lanmenex.smartlife.bean;

import com.galsania.net.SetValue;

/**
 * A category of the device catalogue (an entry of the category list).
 */
public class DevicesTypeBean extends BaseBean {
    /**
     * Read from the "id" key; name is the text the category list shows.
     */
    @SetValue("id")
    private int id;
    @SetValue("name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
