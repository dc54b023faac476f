/*
 * Fills a row for one SceneCondtion with a rule text, the device name, its room or an offline
 * label, and its icon. Unlike the action rows, the generated text puts the match rule's
 * description between the label and the value.
 */
package com.lanmenex.smartlife.intelligent.adapter;

import android.text.TextUtils;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.intelligent.bean.SceneCondtion;
import com.lanmenex.smartlife.intelligent.constant.SceneConditionMatchRule;

public class SceneConditionRulesAdapter extends QuickAdapter<SceneCondtion> {
    @Override
    public void convert(QuickViewHolder holder, SceneCondtion item, int position) {
        if(TextUtils.isEmpty(item.getName())){
            // With no name, the text is the label, a colon, the match rule's description and then
            // the value, with no spaces added.
            holder.setText(R.id.tv_rules_desp,item.getProperty_name_label()+":"+getMatchRuleDesp(item.getMatch_rule())+item.getProperty_value());
        }else{
            holder.setText(R.id.tv_rules_desp,item.getName());
        }

        holder.setText(R.id.tv_device_name,item.getDevice_info().getDevice_name());

        // Only "0" means offline. The room and offline labels are toggled together, so a recycled
        // row never shows both.
        if(TextUtils.equals(item.getDevice_info().getOnline(),"0")){
            holder.hideView(R.id.tv_room_name);
            holder.showView(R.id.tv_device_offline);
            holder.setText(R.id.tv_device_offline,BaseContext.baseContext.getResources().getString(R.string.device_offline));
        }else{
            holder.showView(R.id.tv_room_name);
            holder.hideView(R.id.tv_device_offline);
            holder.setText(R.id.tv_room_name,item.getDevice_info().getRoom_name());
        }

        holder.setImageSource(R.id.iv_device_cover,R.mipmap.home_add_device_icon,item.getDevice_info().getDevice_icon());
    }

    /**
     * Looks up the rule with SceneConditionMatchRule.getByValue and returns that entry's
     * description.
     */
    private String getMatchRuleDesp(String match_rule) {
        return SceneConditionMatchRule.getByValue(match_rule).getDesp();
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_scene_rules;
    }
}
