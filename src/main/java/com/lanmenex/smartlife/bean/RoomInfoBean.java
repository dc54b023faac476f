/*
 * Holds one room's id, name and device count as received under its @SetValue keys.
 */
package com.lanmenex.smartlife.bean;

import com.galsania.net.SetValue;

/**
 * A room of a home.
 */
public class RoomInfoBean extends BaseBean {
    @SetValue("room_id")
    private int room_id;
    @SetValue("room_name")
    private String room_name;
    @SetValue("device_count")
    public int device_count;

    public int getRoom_id() {
        return room_id;
    }

    public String getRoom_name() {
        return room_name;
    }

    /**
     * Only the name has a setter, so a room can be renamed in place.
     */
    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }
}
