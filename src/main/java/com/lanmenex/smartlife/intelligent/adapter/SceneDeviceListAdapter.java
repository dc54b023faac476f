/*
 * Shows each DeviceInfo as a row with its name, room and icon, with a placeholder shown while the
 * icon loads, and reports taps on the device area with the row position.
 */
package com.lanmenex.smartlife.intelligent.adapter;

import android.view.View;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.bean.DeviceInfo;

public class SceneDeviceListAdapter extends QuickAdapter<DeviceInfo> {

    @Override
    public void convert(QuickAdapter.QuickViewHolder holder, DeviceInfo item, int position) {
        holder.setText(R.id.tv_device_name,item.getDevice_name());

        holder.setText(R.id.tv_room_name,item.getRoom_name());

        holder.setImageSource(R.id.iv_device_cover,R.mipmap.home_add_device_icon,item.getIcon());

        holder.getView(R.id.layout_device).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is used without a null check, so setOnItemClickListener must be
                // called before a tap.
                itemClickListener.onItemClick(view,position);
            }
        });

    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_scene_device;
    }

}
