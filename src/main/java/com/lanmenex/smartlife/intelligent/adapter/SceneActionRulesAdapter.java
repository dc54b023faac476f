/*
 * Fills a row for one SceneAction: a rule description, the device name, either its room or an
 * offline label, and the device icon. Taps on the device area go to the inherited item listener.
 */
package com.lanmenex.smartlife.intelligent.adapter;

import android.text.TextUtils;
import android.view.View;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.intelligent.bean.SceneAction;

public class SceneActionRulesAdapter extends QuickAdapter<SceneAction> {

    @Override
    public void convert(QuickViewHolder holder, SceneAction item, int position) {
        // With no name, the text is built from the label, a colon and the value: a label Power and
        // a value on give Power:on.
        if(TextUtils.isEmpty(item.getName())){
            holder.setText(R.id.tv_rules_desp,item.getProperty_name_label()+":"+item.getProperty_value());
        }else{
            holder.setText(R.id.tv_rules_desp,item.getName());
        }

        holder.setText(R.id.tv_device_name,item.getDevice_info().getDevice_name());

        // Only an online value of "0" counts as offline; any other value, including null, shows
        // the room name.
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

        holder.getView(R.id.layout_device).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // itemClickListener is used here without a null check, so setOnItemClickListener
                // must be called before a tap.
                itemClickListener.onItemClick(view,position);
            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_scene_rules;
    }
}
