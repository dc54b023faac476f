/*
 * Binds each map entry to a device_setting_item_view row, showing only its "name" value, which
 * must be a String, as the function name.
 */
package com.lanmenex.smartlife.adapter;

import android.content.Context;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.widget.rv.ViewHolder;

import java.util.Map;

public class DeviceSettingsAdapter extends BaseUniversalAdapter<Map<String, Object>> {

    public DeviceSettingsAdapter(Context context) {
        super(context, R.layout.device_setting_item_view);
    }

    @Override
    protected void convert(ViewHolder holder, Map<String, Object> map, int position) {
        holder.setText(R.id.tv_fun_name, (String) map.get("name"));


    }
}
