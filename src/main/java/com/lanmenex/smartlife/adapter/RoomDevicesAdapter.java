/*
 * Binds DeviceInfo entries to room device rows showing a name, an icon, a room or share label, a
 * status line and a power toggle icon. onBindViewHolder picks one of three treatments. Virtual
 * devices are those whose id starts with "vd". Devices with classify id 26 or 50 show online,
 * sleep or offline status and no toggle. All other devices show their on/off state and are dimmed
 * when not online. Each row's position is stored as a tag on the row and on the toggle, and the
 * adapter itself handles their clicks, turning them into ITEM or EXECTEBUT callbacks.
 */
package com.lanmenex.smartlife.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.bean.DeviceInfo;
import com.lanmenex.smartlife.util.ImageLoader;
import com.lanmenex.smartlife.util.StringUtils;

import java.util.List;

public class RoomDevicesAdapter extends RecyclerView.Adapter<RoomDevicesAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Held by reference. getItemCount reads its size without a null check, so it must be non-null
     * before the RecyclerView asks for items.
     */
    private List<DeviceInfo> switchInfos;

    private String roomId;

    public RoomDevicesAdapter(List<DeviceInfo> switchInfos, String roomId) {
        this.switchInfos = switchInfos;
        this.roomId = roomId;
    }

    /**
     * Swaps the list without notifying, so the caller must call a notify method for the rows to
     * redraw.
     */
    public void setDataList(List<DeviceInfo> swiInfos){
        this.switchInfos = swiInfos;
    }

    @Override
    public RoomDevicesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_room_devices_item, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RoomDevicesAdapter.ViewHolder holder, int position) {


        // Set first for every row; virtual devices overwrite it with the product name below.
        holder.txtDecName.setText(switchInfos.get(position).getDevice_name());

        ImageLoader.loadCache(holder.txtDecPic,switchInfos.get(position).getIcon());

        // indexOf returning 0 means the id starts with "vd": "vd12" matches, "avd1" does not.
        // Matching rows hide the status line and put the vd label in the room slot.
        if(switchInfos.get(position).getDevice_id().indexOf("vd") == 0){
            //种类标识为vd的设备，显示为虚拟设备
            holder.txtDecState.setVisibility(View.GONE);
            holder.llroomName.setVisibility(View.VISIBLE);
            holder.istxtName.setText(R.string.vd);
            holder.txtDecName.setText(switchInfos.get(position).getProduct_name());
        }else {
            holder.txtDecState.setVisibility(View.VISIBLE);
            //0代表自己，1代表共享,判断共享，再判断房间名是否为空
            if(switchInfos.get(position).getShare() == 0){
                if (TextUtils.isEmpty(this.switchInfos.get(position).getRoom_name())){
                    holder.llroomName.setVisibility(View.GONE);
                }else{
                    //为自己的设备，显示房间名
                    holder.llroomName.setVisibility(View.VISIBLE);
                    holder.istxtName.setText(switchInfos.get(position).getRoom_name());
                }

            }else if (switchInfos.get(position).getShare() == 1 ){
                // Shared devices always show the share label, even when they have a room name.
                holder.llroomName.setVisibility(View.VISIBLE);
                holder.istxtName.setText(R.string.share);
            }
            //26和50的设备不显示开关
            if (26 == switchInfos.get(position).getClassify_id() ||50 == switchInfos.get(position).getClassify_id()){
                // In this branch status comes from online alone. "1" and "3" both restore full
                // opacity with blue text; any other value, or an empty one, goes through
                // offline(). For example, online "2" gives offline text at 0.5 alpha.
                if (!StringUtils.isEmpty(switchInfos.get(position).getOnline())) {
                    if (switchInfos.get(position).getOnline().equals("1")) {
                        holder.txtDecState.setText(R.string.online);
                        holder.txtDecState.setTextColor(Color.rgb(18, 133, 235));
                        holder.txtDecPic.setAlpha(1f);
                        holder.txtDecState.setAlpha(1f);
                        holder.txtDecName.setAlpha(1f);
                    }//3代表门铃睡眠
                    else if (switchInfos.get(position).getOnline().equals("3")){
                        holder.txtDecState.setText(R.string.door_sleep);
                        holder.txtDecState.setTextColor(Color.rgb(18, 133, 235));
                        holder.txtDecPic.setAlpha(1f);
                        holder.txtDecState.setAlpha(1f);
                        holder.txtDecName.setAlpha(1f);
                    }
                    else {
                        offline(holder);
                    }
                } else {
                    offline(holder);
                }

                // INVISIBLE keeps the toggle's space, so these rows line up with switchable ones.
                holder.txtBtnSwi.setVisibility(View.INVISIBLE);
            }
            else {
                holder.txtBtnSwi.setVisibility(View.VISIBLE);
                // "0" means closed and any other non-empty value counts as open. An empty
                // power_switch leaves the status text and toggle icon untouched.
                if (!StringUtils.isEmpty(switchInfos.get(position).getPower_switch())) {
                    holder.txtDecState.setAlpha(1f);
                    if (switchInfos.get(position).getPower_switch().equals("0")) {
                        holder.txtDecState.setText(R.string.closed);
                        holder.txtDecState.setTextColor(Color.BLACK);
                        holder.txtBtnSwi.setBackgroundResource(R.mipmap.close);
                    } else {
                        holder.txtDecState.setTextColor(Color.rgb(18, 133, 235));
                        holder.txtDecState.setText(R.string.open);
                        holder.txtBtnSwi.setBackgroundResource(R.mipmap.open);
                    }
                }


                // Runs after the power state, so a device that is not online gets its status text
                // replaced with offline while its toggle icon keeps the power state. For example,
                // power "1" with online "0" shows the open icon, black offline text and 0.5 alpha.
                if (!StringUtils.isEmpty(switchInfos.get(position).getOnline())) {
                    if (switchInfos.get(position).getOnline().equals("1")) {
                        holder.txtDecPic.setAlpha(1f);
                    } else {
                        holder.txtDecPic.setAlpha(0.5f);
                        holder.txtDecState.setAlpha(0.5f);
                        holder.txtDecName.setAlpha(0.5f);
                        holder.txtDecState.setText(R.string.offline);
                        holder.txtDecState.setTextColor(Color.BLACK);
                    }
                }

            }
        }
        // Tags carry the bound position for onClick to read back. They are rewritten on every
        // bind, so recycled views report their current row.
        holder.txtBtnSwi.setTag(position);
        holder.itemView.setTag(position);

        holder.txtBtnSwi.setOnClickListener(this);
        holder.itemView.setOnClickListener(this);

    }
    /**
     * Used by the no-toggle branch for every online value except "1" and "3". It dims the icon,
     * name and status to half opacity and shows offline in black.
     */
    private void offline(ViewHolder holder) {
        holder.txtDecState.setText(R.string.offline);
        holder.txtDecPic.setAlpha(0.5f);
        holder.txtDecName.setAlpha(0.5f);
        holder.txtDecState.setAlpha(0.5f);
        holder.txtDecState.setTextColor(Color.BLACK);
    }

    @Override
    public int getItemCount() {
        return switchInfos.size();
    }

    /**
     * istxtName is the label inside llroomName; it shows the room name, the share text or the vd
     * text depending on the branch taken.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView txtDecName;
        TextView txtDecState;
        ImageView txtDecPic;
        TextView txtRoomName;
        ImageView txtBtnSwi;
        TextView istxtName;
        LinearLayout llroomName;

        public ViewHolder(View itemView) {
            super(itemView);
            txtDecName = itemView.findViewById(R.id.txt_dec_name);
            txtDecState = itemView.findViewById(R.id.txt_device_state);
            txtDecPic = itemView.findViewById(R.id.txt_device_pic);
            txtRoomName = itemView.findViewById(R.id.txt_room_name);
            txtBtnSwi = itemView.findViewById(R.id.txt_btn_swi);
            istxtName = itemView.findViewById(R.id.text_room_name);
            llroomName = itemView.findViewById(R.id.ll_share);
        }

    }

    @Override
    public void onClick(View v) {
        // Both tagged views share this handler, and the view id tells the toggle (EXECTEBUT) apart
        // from the rest of the row (ITEM). Taps made before a listener is set are ignored.
        int position = (Integer) v.getTag();
        if (mItemClickListener!=null) {
            if (v.getId()== R.id.txt_btn_swi) {
                mItemClickListener.onItemClick(v, ViewName.EXECTEBUT, position);
            } else {
                mItemClickListener.onItemClick(v, ViewName.ITEM, position);
            }
        }
    }



    public interface OnItemClickListener {
        void onItemClick(View view, ViewName viewName, int position);
    }

    public  enum ViewName {
        ITEM,EXECTEBUT

    }

    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }


}
