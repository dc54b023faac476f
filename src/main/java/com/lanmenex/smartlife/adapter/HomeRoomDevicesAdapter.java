/*
 * Shows the devices of a room in a RecyclerView, using Glide to load each DeviceInfo's icon into
 * an image view and setting its device name in a text view. Rows are inflated in
 * onCreateViewHolder, their views are cached by ViewHolder, and onBindViewHolder fills them from
 * the list at the bound position. The adapter has no click handling and only displays the list it
 * was given.
 */
package com.lanmenex.smartlife.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.bean.DeviceInfo;
import com.lanmenex.smartlife.util.UIUtils;

import java.util.List;

public class HomeRoomDevicesAdapter extends RecyclerView.Adapter<HomeRoomDevicesAdapter.ViewHolder> {


    private List<DeviceInfo> devicesInfoBeanList;

    /**
     * The adapter keeps the caller's list reference. Later changes to that list appear only after
     * the adapter is notified of them.
     */
    public HomeRoomDevicesAdapter( List<DeviceInfo> devicesInfoBeans){
        devicesInfoBeanList = devicesInfoBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_room_devices_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Glide is bound to the application context from UIUtils, not to the row's context, so the
        // load does not follow an activity or fragment lifecycle. Glide replaces any earlier
        // request on the same recycled image view.
        Glide.with(UIUtils.getAppContext()).load(devicesInfoBeanList.get(position).getIcon()).into(holder.imgDevicespic);
        holder.txtDevicesName.setText(devicesInfoBeanList.get(position).getDevice_name());
    }

    @Override
    public int getItemCount() {
        // A null device list counts as empty, so no rows are shown.
        return devicesInfoBeanList == null ? 0 : devicesInfoBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgDevicespic;
        TextView txtDevicesName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgDevicespic = itemView.findViewById(R.id.img_devices_pic);
            txtDevicesName = itemView.findViewById(R.id.txt_devices_name);
        }
    }
}
