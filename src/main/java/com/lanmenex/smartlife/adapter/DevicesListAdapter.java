/*
 * Renders a home's devices as rows with an icon, a name, a room or share label, a status text and
 * an optional power button. convert takes names and labels from the bound DeviceInfo, but reads
 * online and power state from switchInfos at the same position. switchInfos is a second list
 * supplied through setDataList, so it must line up index for index with the adapter's data.
 * LiveState and offline apply the full-opacity or dimmed look. onClick turns taps on the button or
 * the row into an OnItemClickListener call tagged EXECTEBUT or ITEM.
 */
package com.lanmenex.smartlife.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.bean.DeviceInfo;
import com.lanmenex.smartlife.util.ImageLoader;
import com.lanmenex.smartlife.util.StringUtils;
import com.lanmenex.smartlife.widget.rv.ViewHolder;

import java.util.List;

public class DevicesListAdapter extends BaseUniversalAdapter<DeviceInfo> implements View.OnClickListener {

    private final Context mContext;
    /**
     * Kept by reference; while it is null, the status branches below either fall to offline or
     * leave the status untouched.
     */
    private List<DeviceInfo> switchInfos;

    public enum ViewName {
        /**
         * Tells the listener whether the power button (EXECTEBUT) or the rest of the row (ITEM)
         * was tapped.
         */
        ITEM, EXECTEBUT
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ViewName viewName, int position);
    }

    private OnItemClickListener mItemClickListener;

    public DevicesListAdapter(Context context) {
        super(context, R.layout.layout_room_devices_item);
        mContext = context;
    }

    public void setDataList(List<DeviceInfo> list) {
        this.switchInfos = list;
    }

    @Override
    protected void convert(ViewHolder holder, DeviceInfo item, int position) {
        holder.setText(R.id.txt_dec_name, item.getDevice_name());
        // The power button starts hidden and is shown again only for devices that report a
        // power_switch value.
        holder.setVisible(R.id.txt_btn_swi, false);

        ImageLoader.loadCache((ImageView) holder.getView(R.id.txt_device_pic), item.getIcon());

        // indexOf == 0 means the device id starts with "vd"; such rows hide the status text and
        // show the product name under the vd label.
        if (item.getDevice_id().indexOf("vd") == 0) {
            holder.setVisible(R.id.txt_device_state, false);
            holder.setVisible(R.id.ll_share, true);
            holder.setText(R.id.text_room_name, R.string.vd);
            holder.setText(R.id.txt_dec_name, item.getProduct_name());
        } else {
            holder.setVisible(R.id.txt_device_state, true);
            // A share value other than 0 or 1 leaves ll_share and its text as they were.
            if (item.getShare() == 0) {
                if (TextUtils.isEmpty(item.getRoom_name())) {
                    holder.setVisible(R.id.ll_share, false);
                } else {
                    holder.setVisible(R.id.ll_share, true);
                    holder.setText(R.id.text_room_name, item.getRoom_name());
                }
            } else if (item.getShare() == 1) {
                holder.setVisible(R.id.ll_share, true);
                holder.setText(R.id.text_room_name, R.string.share);
            }

            // Devices with classify id 26, 50 or 62 show only an online status: "1" gives online,
            // "3" gives the door_sleep text, and anything else, including a missing value, gives
            // offline.
            if (26 == item.getClassify_id() || 50 == item.getClassify_id()  || 62 == item.getClassify_id()) {
                if (switchInfos != null && !StringUtils.isEmpty(switchInfos.get(position).getOnline())) {
                    if (switchInfos.get(position).getOnline().equals("1")) {
                        LiveState(holder, R.string.online);
                    } else if (switchInfos.get(position).getOnline().equals("3")){
                        LiveState(holder, R.string.door_sleep);
                    } else {
                        offline(holder);
                    }
                } else {
                    offline(holder);
                }
            } else if (switchInfos != null && switchInfos.size() > 0 && !StringUtils.isEmpty(switchInfos.get(position).getPower_switch())) {
                holder.setVisible(R.id.txt_btn_swi, true);
                if (switchInfos.get(position).getPower_switch().equals("0")) {
                    holder.setTextColor(R.id.txt_device_state, 0xff000000);
                    holder.setBackgroundRes(R.id.txt_btn_swi, R.mipmap.close);

                    // A null online value is treated as offline.
                    if ("1".equals(switchInfos.get(position).getOnline())) {
                        LiveState(holder, R.string.online);
                        // Overwrites the online text set just before, so an online device that is
                        // switched off shows closed rather than online.
                        holder.setText(R.id.txt_device_state, R.string.closed);
                    } else {
                        offline(holder);
                    }
                } else {
                    holder.setTextColor(R.id.txt_device_state, Color.rgb(18, 133, 235));
                    holder.setBackgroundRes(R.id.txt_btn_swi, R.mipmap.open);

                    if ("1".equals(switchInfos.get(position).getOnline())) {
                        LiveState(holder, R.string.online);
                        // Same pattern for a device that is switched on: the status reads open.
                        holder.setText(R.id.txt_device_state, R.string.open);
                    } else {
                        offline(holder);
                    }
                }
            } else if (switchInfos != null && !StringUtils.isEmpty(switchInfos.get(position).getOnline())) {
                if (switchInfos.get(position).getOnline().equals("1")) {
                    LiveState(holder, R.string.online);
                } else {
                    offline(holder);
                }
            }
        }


        // The tags carry the bind-time position to onClick, which reads it back as an Integer.
        holder.setTag(R.id.txt_btn_swi, position);
        holder.itemView.setTag(position);

        holder.setOnClickListener(R.id.txt_btn_swi, this);
        holder.itemView.setOnClickListener(this);
    }

    /**
     * Restores full opacity and the blue status colour; callers may then replace the status text.
     */
    private void LiveState(ViewHolder holder,int resourceId){
        holder.setText(R.id.txt_device_state, resourceId);
        holder.setTextColor(R.id.txt_device_state, Color.rgb(18, 133, 235));
        holder.setAlpha(R.id.txt_device_pic, 1F);
        holder.setAlpha(R.id.txt_device_state, 1F);
        holder.setAlpha(R.id.txt_dec_name, 1F);
        holder.setAlpha(R.id.txt_btn_swi, 1F);
    }

    /**
     * Dims the row to half opacity and forces the closed button image and black offline text,
     * whatever the power_switch value was.
     */
    private void offline(ViewHolder holder) {
        holder.setAlpha(R.id.txt_device_pic, 0.5F);
        holder.setAlpha(R.id.txt_device_state, 0.5F);
        holder.setAlpha(R.id.txt_dec_name, 0.5F);
        holder.setAlpha(R.id.txt_btn_swi, 0.5F);
        holder.setBackgroundRes(R.id.txt_btn_swi, R.mipmap.close);
        holder.setText(R.id.txt_device_state, R.string.offline);
        holder.setTextColor(R.id.txt_device_state, 0xff000000);
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // Both the button and the row carry an Integer position tag set in convert.
        int position = (Integer) v.getTag();
        if (mItemClickListener != null) {
            if (v.getId() == R.id.txt_btn_swi) {
                mItemClickListener.onItemClick(v, ViewName.EXECTEBUT, position);
            } else {
                mItemClickListener.onItemClick(v, ViewName.ITEM, position);
            }
        }
    }
}
