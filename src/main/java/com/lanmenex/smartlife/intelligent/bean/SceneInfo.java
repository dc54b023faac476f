package com.lanmenex.smartlife.intelligent.bean;

/**
 * One entry of the scene list of a home ("data.scene_list"): type 1 automatic, 2 manual; enable 1
 * on, 2 off.
 */
public class SceneInfo {
    /**
     * Only enable has a setter, so an entry can have its enable state changed in place after
     * parsing.
     */
    private String task_id;
    private String scene_name;
    private int type;
    private int enable;

    public String getTask_id() {
        return task_id;
    }

    public String getScene_name() {
        return scene_name;
    }

    public int getType() {
        return type;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }
}
