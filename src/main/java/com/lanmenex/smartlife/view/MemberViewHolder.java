/*
 * Holds the icon and name views of one shared-device row, looked up once in the constructor.
 * updateAccept fills them from a DeviceInfo each time the row is bound.
 */
package com.lanmenex.smartlife.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.bean.DeviceInfo;
import com.lanmenex.smartlife.util.ImageLoader;

/**
 * A device row under a sharing title: its picture and name.
 */
public class MemberViewHolder extends RecyclerView.ViewHolder {

    private final ImageView icon;
    private final TextView name;

    public MemberViewHolder(View itemView) {
        super(itemView);
        // Both ids must exist in the row layout, or the fields are null and updateAccept throws.
        icon = itemView.findViewById(R.id.img_share_device);
        name = itemView.findViewById(R.id.txt_share_device);
    }

    public void updateAccept(DeviceInfo device) {
        name.setText(device.getDevice_name());
        ImageLoader.load(icon, device.getIcon());
    }
}
