package com.lanmenex.smartlife.camera.bean;

import java.io.Serializable;

/**
 * A snapshot or recording in the album, or (type 1) the header of a day. The modify time is
 * "yyyy-MM-dd HH:mm:ss".
 */
public class PhotoBean implements Serializable {
    private String modifyTime;
    private int type;
    private String photoPath;
    private Long lastTime;
    private boolean selected;

    /**
     * Day header: only the time and type are set; path and lastTime stay null.
     */
    public PhotoBean(String modifyTime, int type) {
        this.modifyTime = modifyTime;
        this.type = type;
    }

    /**
     * A file entry is always type 0.
     */
    public PhotoBean(String photoPath, String modifyTime, long lastTime) {
        this(modifyTime, 0);
        this.photoPath = photoPath;
        this.lastTime = lastTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public int getType() {
        return type;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    /**
     * The file's last-modified time in milliseconds.
     */
    public Long getLastTime() {
        // Null for a day header.
        return lastTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
