package com.lanmenex.smartlife.intelligent.bean;

/**
 * One trigger of an automatic scene: a rule like SceneAction plus how the device's value is
 * matched against it (eq, gt, lt, gte, lte).
 */
public class SceneCondtion extends SceneAction {
    /**
     * Inherits Serializable, so a condition travels as the "condition" extra like an action does.
     */
    private String match_rule;

    public String getMatch_rule() {
        return match_rule;
    }

    public void setMatch_rule(String match_rule) {
        this.match_rule = match_rule;
    }
}
