/*
 * Lists DeviceFeatureInfo rows with a name and a description, and forwards taps on a row's feature
 * area to the item listener.
 */
package com.lanmenex.smartlife.intelligent.adapter;

import android.text.TextUtils;
import android.view.View;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.intelligent.bean.DeviceFeatureInfo;

public class SceneDeviceFeaturesAdapter extends QuickAdapter<DeviceFeatureInfo> {

    @Override
    public void convert(QuickViewHolder holder, DeviceFeatureInfo item, int position) {
        // The divider is hidden only on the last row: with 4 rows, position 3 hides it and
        // positions 0 to 2 show it.
        if(position == getItemCount() - 1){
            holder.hideView(R.id.view_line);
        }else{
            holder.showView(R.id.view_line);
        }

        holder.setText(R.id.tv_feature_name,item.getName());
        // A null or empty description is written as an empty string.
        holder.setText(R.id.tv_property_desp, TextUtils.isEmpty(item.getDesp())?"":item.getDesp());

        holder.getView(R.id.layout_device_feature).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls itemClickListener without a null check, so a listener must be set before
                // any tap.
                itemClickListener.onItemClick(view,position);
            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_scene_feature;
    }
}
