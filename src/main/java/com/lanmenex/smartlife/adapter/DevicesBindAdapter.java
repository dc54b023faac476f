/*
 * Lists the rooms of a home as RecyclerView rows and keeps a single selected row in isPostion. A
 * tap records the row, tells the registered onClickListener, and redraws every row so the old
 * highlight clears and the new one shows. getIsPostion and setIsPostion let the screen read or
 * preset the selection.
 */
package com.lanmenex.smartlife.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.bean.RoomInfoBean;

import java.util.ArrayList;

/**
 * @Description 设备绑定 房间列表: the rooms of the home, one of them selected (isPostion, -1 for none).
 */
public class DevicesBindAdapter extends RecyclerView.Adapter<DevicesBindAdapter.ViewHolder> {

    private ArrayList<RoomInfoBean> roomInfos;
    private int isPostion = -1;
    private onClickListener mOnClickListener;

    public interface onClickListener {
        void onItemClick(int position);
    }

    public DevicesBindAdapter(ArrayList<RoomInfoBean> roomInfos) {
        this.roomInfos = roomInfos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_devices_bind_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.textView.setText(roomInfos.get(position).getRoom_name());
        holder.itemView.setOnClickListener(v -> {
            // Read at click time because the position bound earlier may be stale after inserts or
            // removals.
            isPostion = holder.getAdapterPosition();
            mOnClickListener.onItemClick(isPostion);
            notifyDataSetChanged();
        });
        // Every bind resets the background, so a recycled view doesn't keep another row's
        // highlight.
        holder.itemView.setBackgroundResource(position == isPostion
                ? R.drawable.bg_btn_pressed_bind_device : R.drawable.bg_btn_no_pressed_bind_device);
    }

    public int getIsPostion() {
        return isPostion;
    }

    public void setIsPostion(int isPostion) {
        // Doesn't redraw; the new highlight appears the next time rows are bound.
        this.isPostion = isPostion;
    }

    @Override
    public int getItemCount() {
        // A null room list shows as zero rows.
        return roomInfos == null ? 0 : roomInfos.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.txt_item_room);
        }
    }

    public void setOnClickListener(onClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }
}
