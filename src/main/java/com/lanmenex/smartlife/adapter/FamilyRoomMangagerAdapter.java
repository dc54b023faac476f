/*
 * Shows a list of rooms in a RecyclerView, one row per RoomInfoBean, with the room name and a
 * formatted device count, and reports row taps by index. RecyclerView calls onCreateViewHolder to
 * inflate a row and cache its two text views in ViewHolder, then calls onBindViewHolder to fill
 * that row from the list element at the bound position. The caller owns the list and registers a
 * tap callback through setOnClickListener. The adapter keeps a reference to the caller's list
 * rather than a copy of it.
 */
package com.lanmenex.smartlife.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.bean.RoomInfoBean;

import java.util.List;

public class FamilyRoomMangagerAdapter extends RecyclerView.Adapter<FamilyRoomMangagerAdapter.ViewHolder> {

    private List<RoomInfoBean> roomInfoBeans;
    private onClickListener mOnClickListener;

    public FamilyRoomMangagerAdapter(List<RoomInfoBean> roomInfoBeans){
        this.roomInfoBeans = roomInfoBeans;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.family_room_manger_item,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.txtRoomName.setText(roomInfoBeans.get(i).getRoom_name());
        // The room's device_count fills the format argument of the device_count string resource,
        // so the text shown depends on that resource's format.
        String count = BaseContext.baseContext.getResources().getString(R.string.device_count,roomInfoBeans.get(i).device_count);
        viewHolder.txtDevicesCount.setText(count);

        // Only rooms with at least one device get a right arrow drawn after the count text, so a
        // room with 0 devices gets no drawable from this step.
        if (roomInfoBeans.get(i).device_count > 0){
            Drawable  drawable = BaseContext.appContext.getResources().getDrawable(R.mipmap.my_right_arrow);
            // setCompoundDrawables draws nothing sensible without bounds, unlike the
            // WithIntrinsicBounds variant. Here the bounds span the drawable's minimum width and
            // height.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            viewHolder.txtDevicesCount.setCompoundDrawables(null,null,drawable,null);
        }

        // The bound index is copied into a local so the anonymous listener can capture it, and a
        // tap reports the position as it was at bind time.
        int position = i;
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows zero rows instead of failing on
        // size().
        return roomInfoBeans == null ? 0 : roomInfoBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtRoomName;
        TextView txtDevicesCount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtRoomName = itemView.findViewById(R.id.text_room_name);
            txtDevicesCount = itemView.findViewById(R.id.room_count);
        }
    }

    public void setOnClickListener(onClickListener onClickListener){
        mOnClickListener = onClickListener;
    }

    /**
     * Receives the adapter position of the tapped room, which the caller can use to index its own
     * list.
     */
    public interface onClickListener{
        void onItemClick(int position);
    }
}
