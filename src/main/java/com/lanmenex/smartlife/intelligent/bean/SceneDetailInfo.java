/*
 * A data holder with no logic. task_id has a getter but no setter, while type, background and
 * house_id have setters but no getters. scene_name, enable, action_num and both lists have both a
 * getter and a setter.
 */
package com.lanmenex.smartlife.intelligent.bean;

import java.util.List;

/**
 * A whole scene as the cloud sends and takes it: name, trigger type (1 auto, 2 manual), enable
 * (1 on, 2 off), action_num (-1 all conditions, 1 any), its conditions and its actions.
 */
public class SceneDetailInfo {
    /**
     * With no setter, this can only be filled by whatever builds the object from JSON.
     */
    private String task_id;
    private String scene_name;
    private int type;
    private int enable;
    private int action_num;
    private String background;
    private String house_id;
    /**
     * Holds SceneCondtion items, which add match_rule to SceneAction; an unset list is null, not
     * empty.
     */
    private List<SceneCondtion> condition_list;
    private List<SceneAction> action_list;

    public String getTask_id() {
        return task_id;
    }

    public String getScene_name() {
        return scene_name;
    }

    public void setScene_name(String scene_name) {
        this.scene_name = scene_name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getAction_num() {
        return action_num;
    }

    public void setAction_num(int action_num) {
        this.action_num = action_num;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setHouse_id(String house_id) {
        this.house_id = house_id;
    }

    public List<SceneCondtion> getCondition_list() {
        return condition_list;
    }

    public void setCondition_list(List<SceneCondtion> condition_list) {
        this.condition_list = condition_list;
    }

    public List<SceneAction> getAction_list() {
        return action_list;
    }

    public void setAction_list(List<SceneAction> action_list) {
        this.action_list = action_list;
    }
}
