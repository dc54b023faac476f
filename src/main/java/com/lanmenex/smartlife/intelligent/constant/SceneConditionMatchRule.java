/*
 * Lists the comparison operators a scene condition can use, each pairing a lowercase code with
 * display text. EQ, GT and LT read their text from resources through BaseContext.baseContext when
 * the enum is first loaded, so that context must be set by then. GTE and LTE carry fixed literals
 * instead.
 */
package com.lanmenex.smartlife.intelligent.constant;

import android.text.TextUtils;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.app.BaseContext;

public enum SceneConditionMatchRule {
    EQ("eq", BaseContext.baseContext.getResources().getString(R.string.scene_condition_equal)),
    GT("gt", BaseContext.baseContext.getResources().getString(R.string.scene_condition_greater_than)),

    LT("lt", BaseContext.baseContext.getResources().getString(R.string.scene_condition_less_than)),

    GTE("gte", "⼤于等于"),

    LTE("lte", "⼩于等于");


    private String value;
    private String desp;

    SceneConditionMatchRule(String value, String desp) {
        this.value = value;
        this.desp = desp;
    }

    public String getValue() {
        return value;
    }

    public String getDesp() {
        return desp;
    }

    /**
     * Never returns null: empty or unknown input gives EQ, and matching ignores case, so "GT"
     * gives GT and "ne" gives EQ.
     */
    public static SceneConditionMatchRule getByValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return SceneConditionMatchRule.EQ;
        }
        SceneConditionMatchRule[] types = SceneConditionMatchRule.values();
        for (SceneConditionMatchRule type : types) {
            if (type.getValue().equalsIgnoreCase(value)) {
                return type;
            }
        }
        return SceneConditionMatchRule.EQ;
    }
}
