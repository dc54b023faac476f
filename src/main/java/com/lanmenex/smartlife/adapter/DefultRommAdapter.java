/*
 * Shows a list of room-name strings in which one row at a time can be marked as selected. A tap
 * stores the row's position in isPostion, reports it to the onClickListener and rebinds every row.
 * onBindViewHolder then paints the pressed background on the row matching isPostion and the plain
 * background on all others. The selection can also be set from outside through setIsPostion, which
 * takes effect on the next rebind.
 */
package com.lanmenex.smartlife.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.R;
import com.galsania.util.Logger;

import java.util.List;

/**
 * @Description 设备绑定 房间列表
 */
public class DefultRommAdapter extends RecyclerView.Adapter<DefultRommAdapter.ViewHolder> {

    private List<String> roomInfos;
    private static final String TAG ="DevicesBindAdapter";
    /**
     * -1 matches no position, so no row starts highlighted.
     */
    private int isPostion = -1;

    private onClickListener mOnClickListener;

    public interface onClickListener {
        void onItemClick(int position);
    }

    public DefultRommAdapter(List<String> roomInfos) {
        this.roomInfos = roomInfos;
    }

    @Override
    public DefultRommAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_devices_bind_item, parent, false);
        return new DefultRommAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DefultRommAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        //设置名称
        final String info = roomInfos.get(position);
        holder.textView.setText(info);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound; the full rebind below
                // refreshes it along with the backgrounds.
                isPostion = position;
                // Called without a null check, so setOnClickListener must run before any row is
                // tapped.
                mOnClickListener.onItemClick(position);
                notifyDataSetChanged();
            }
        });
        Logger.i(TAG, "-position--" + position+"getPostion"+getIsPostion());
        // Both branches set a background because recycled rows keep the one from their previous
        // binding.
        if (position == getIsPostion()) {
            holder.itemView.setBackgroundResource(R.drawable.bg_btn_pressed_bind_device);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.bg_btn_no_pressed_bind_device);
        }
    }

    public int getIsPostion() {
        return isPostion;
    }

    public void setIsPostion(int isPostion) {
        this.isPostion = isPostion;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return roomInfos == null ? 0 : roomInfos.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        //房间名称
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
