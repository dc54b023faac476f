/*
 * Renders DevicesTypeBean names as a selectable list in which the row at index isClickPostion gets
 * a white background and every other row is transparent. Tapping a row's text forwards its
 * position to the registered onClickListener and then redraws all rows. The highlight therefore
 * lands wherever isClickPostion points once the callback returns. The callback is invoked without
 * a null check, so setOnClickListener has to be called before any row is tapped.
 */
package com.lanmenex.smartlife.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.bean.DevicesTypeBean;

import java.util.List;

public class MyDevicesTypeAdapter extends RecyclerView.Adapter<MyDevicesTypeAdapter.ViewHolder> {

    public int getIsClickPostion() {
        return isClickPostion;
    }

    public void setIsClickPostion(int isClickPostion) {
        this.isClickPostion = isClickPostion;
    }

    /**
     * Index of the highlighted row. It defaults to 0, so the first row starts highlighted, and a
     * value outside 0..size-1 highlights nothing.
     */
    private int isClickPostion  ;

    public void setOnClickListener(MyDevicesTypeAdapter.onClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    private onClickListener mOnClickListener;

    public interface onClickListener{
        void onItemClick(int position);
    }



    private List<DevicesTypeBean> mData;

    public MyDevicesTypeAdapter(List<DevicesTypeBean> mData) {
        this.mData = mData;
    }


    @Override
    public MyDevicesTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_devces_type_item, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyDevicesTypeAdapter.ViewHolder holder, final int position) {
        holder.txtDevicesType.setText(mData.get(position).getName());

        holder.txtDevicesType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first so that it can call setIsClickPostion;
                // notifyDataSetChanged then rebinds every row. For example, with isClickPostion 0,
                // a tap on row 2 whose listener sets it to 2 turns row 0 transparent and row 2
                // white.
                mOnClickListener.onItemClick(position);
                notifyDataSetChanged();
            }
        });
        // Both branches set a colour because holders are recycled; without the else, a reused row
        // that was once white would stay white.
        if(position == getIsClickPostion()) {
            holder.relativeLayout.setBackgroundColor(Color.WHITE);
        }else {
            holder.relativeLayout.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mData == null ? 0 : mData.size();
    }



    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtDevicesType;
        private RelativeLayout relativeLayout;
        public ViewHolder(View itemView) {
            super(itemView);
            this.txtDevicesType =  itemView.findViewById(R.id.txt_type);
            this.relativeLayout = itemView.findViewById(R.id.rlt_devices);
        }
    }

}
