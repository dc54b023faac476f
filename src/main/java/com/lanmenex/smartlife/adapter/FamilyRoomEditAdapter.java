/*
 * Lists a home's rooms for editing. onBindViewHolder shows each room name and tags the delete
 * button and the row with their position. onClick reads that tag back to tell the
 * OnItemClickListener which room was tapped and which control, the delete button or the row.
 * remove deletes a room from the shared list and refreshes the view.
 */
package com.lanmenex.smartlife.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.bean.RoomInfoBean;

import java.util.List;

/**
 * @ClassName FamilyRoomEditAdapter
 */
public class FamilyRoomEditAdapter extends RecyclerView.Adapter<FamilyRoomEditAdapter.ViewHolderEdit> implements View.OnClickListener {

    /**
     * This is the caller's own list, so remove changes it for the owner as well.
     */
    private List<RoomInfoBean> roomInfoBeans;

    public enum ViewName {
        ITEM, DELBTN, EDITBTN
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ViewName viewName, int position);
    }

    private OnItemClickListener mItemClickListener;

    public FamilyRoomEditAdapter(List<RoomInfoBean> roomInfoBeans) {
        this.roomInfoBeans = roomInfoBeans;
    }

    @Override
    public ViewHolderEdit onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.family_room_item, parent, false);
        return new ViewHolderEdit(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderEdit holder, final int position) {
        holder.roomName.setText(roomInfoBeans.get(position).getRoom_name());

        holder.delImgBtn.setTag(position);
        holder.itemView.setTag(position);
        holder.delImgBtn.setOnClickListener(this);
        holder.itemView.setOnClickListener(this);
    }

    public void remove(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        roomInfoBeans.remove(position);
        notifyItemRemoved(position);
        // The full refresh rebinds the remaining rows so their position tags shift down: removing
        // row 1 of 3 moves the old row 2 to position 1, and without the rebind its tag would still
        // say 2.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return roomInfoBeans == null ? 0 : roomInfoBeans.size();
    }

    @Override
    public void onClick(View v) {
        // Every view given this listener carries an Integer position tag from onBindViewHolder.
        int position = (Integer) v.getTag();
        // With no listener set, taps are ignored.
        if (mItemClickListener != null) {
            if (v.getId() == R.id.img_del_icon) {
                mItemClickListener.onItemClick(v, ViewName.DELBTN, position);
            } else if (v.getId() == R.id.img_edit_btn) {

                notifyItemChanged(position);
                mItemClickListener.onItemClick(v, ViewName.EDITBTN, position);
            } else {
                mItemClickListener.onItemClick(v, ViewName.ITEM, position);
            }
        }
    }

    public class ViewHolderEdit extends RecyclerView.ViewHolder {

        //删除按钮
        ImageView delImgBtn;

        //房间名称
        TextView roomName;

        //编辑按钮
        ImageView roomEdit;

        public ViewHolderEdit(View itemView) {
            super(itemView);

            delImgBtn = itemView.findViewById(R.id.img_del_icon);
            roomName = itemView.findViewById(R.id.txt_room_name);
            roomEdit = itemView.findViewWithTag(R.id.img_edit_btn);

        }
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


}
