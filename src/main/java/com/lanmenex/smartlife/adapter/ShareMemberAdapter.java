/*
 * Lists share members from ShareDetailBean entries, each row showing a round profile picture, a
 * nickname and a delete icon. A tap on the delete icon becomes a DELBTN callback carrying the row
 * position taken from the icon's tag. remove then drops an entry from the backing list and
 * refreshes the rows.
 */
package com.lanmenex.smartlife.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.bean.ShareDetailBean;
import com.lanmenex.smartlife.util.ImageLoader;

import java.util.List;

public class ShareMemberAdapter extends RecyclerView.Adapter<ShareMemberAdapter.ViewHolder> implements View.OnClickListener {

    private List<ShareDetailBean> shareDetailBeans;

    public ShareMemberAdapter(List<ShareDetailBean> shareDetailBeans) {
        this.shareDetailBeans = shareDetailBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_detail_item, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        // The profile picture is loaded cropped to a circle.
        ImageLoader.circleLoad(holder.imgPic,shareDetailBeans.get(position).getProfile());

        holder.txtNickName.setText(shareDetailBeans.get(position).getNickname());

        // The position is stored on the icon for onClick and rewritten on every bind.
        holder.mDelIcon.setTag(position);

        holder.mDelIcon.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return shareDetailBeans == null ? 0 : shareDetailBeans.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{
        private final ImageView imgPic;
        private final TextView txtNickName;

        private final ImageView mDelIcon;


        public ViewHolder(View itemView) {
            super(itemView);
            this.imgPic = itemView.findViewById(R.id.img_my_pic);
            this.txtNickName = itemView.findViewById(R.id.txt_share_nickName);
            this.mDelIcon = itemView.findViewById(R.id.img_del_icon);

        }
    }

    /**
     * Removes the entry from the caller's list itself. notifyItemRemoved animates the removal, and
     * notifyDataSetChanged then rebinds the remaining rows so their tags match their new
     * positions. For example, after index 1 of 4 is removed, the former row 2 is retagged 1, so
     * its next delete reports 1.
     */
    public void remove(int position){
        shareDetailBeans.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }



    public enum ViewName{
        DELBTN

    }

    @Override
    public void onClick(View v) {
        // The tag holds the bound position. Taps made while no listener is set are ignored.
        int postion =  (int) v.getTag();

        if(mItemClickListener!=null) {
            if (v.getId() == R.id.img_del_icon) {
                mItemClickListener.onItemClick(v, ViewName.DELBTN, postion);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ShareMemberAdapter.ViewName viewName, int position);
    }

    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }



}
