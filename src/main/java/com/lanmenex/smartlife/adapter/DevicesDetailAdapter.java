/*
 * Shows device detail entries as rows of a picture and a name. onBindViewHolder loads each bean's
 * show_photo with Glide and sets its name. A tap on either the picture or the name reports the row
 * position to the onDetailClickListener and then rebinds the whole list. The listener is invoked
 * without a null check, so setOnClickListener has to be called before any row can be tapped.
 */
package com.lanmenex.smartlife.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.bean.DevicesDetailBean;

import java.util.List;

/**
 * @ClassName DevicesDetailAdapter
 * @Description 设备详情
 */
public class DevicesDetailAdapter extends RecyclerView.Adapter<DevicesDetailAdapter.ViewHolder> {

    /**
     * Held by reference, so changes the owner makes to this list show up after the next notify
     * call.
     */
    private List<DevicesDetailBean> mData;
    private Context context;
    private onDetailClickListener mOnClickListener;


    public interface onDetailClickListener {
        void onDetailItemClick(int position);
    }

    public DevicesDetailAdapter(List<DevicesDetailBean> mData, Context context) {
        this.mData = mData;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.devices_details_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        Glide.with(context).load(mData.get(position).getShow_photo()).into(holder.imageView);

        holder.txtName.setText(mData.get(position).getName());

        // The picture and the name report the same position; the rest of the row has no click
        // handler here.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClickListener.onDetailItemClick(position);

                notifyDataSetChanged();
            }
        });

        holder.txtName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClickListener.onDetailItemClick(position);

                notifyDataSetChanged();
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        TextView txtName;

        public ViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.img_pic);

            txtName = itemView.findViewById(R.id.txt_devices_name);
        }
    }

    public void setOnClickListener(onDetailClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }
}
