/*
 * Lists the members of a home in a RecyclerView, showing each MemberBean's profile image, call
 * name, username and a role label. onBindViewHolder maps the permission value to a role string.
 * Taps on a row are forwarded by index to an optional OnHomeDetailClickListener set through
 * setHomeDetailClickListener. The member list is held by reference from the constructor and read
 * on every bind.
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
import com.lanmenex.smartlife.bean.MemberBean;
import com.lanmenex.smartlife.util.ImageLoader;

import java.util.List;

public class HomeDetailAdapter extends RecyclerView.Adapter<HomeDetailAdapter.ViewHolder> {

    private List<MemberBean> memberBeans;
    private OnHomeDetailClickListener homeDetailClickListener;

    public HomeDetailAdapter(List<MemberBean> memberBeans){
        this.memberBeans = memberBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_detail_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The profile value goes to ImageLoader.circleLoad, which is responsible for loading it
        // into the photo view.
        ImageLoader.circleLoad(holder.imgPhoto,memberBeans.get(position).getProfile());
        holder.txtmemberName.setText(memberBeans.get(position).getCall());
        holder.txtNumber.setText(memberBeans.get(position).getUsername());

        // The permission value picks the role label. For example, 99 shows my_own, 1 shows
        // manger_member, and 0 or any other value falls through to member.
        if (memberBeans.get(position).getPermission() == 99){
            holder.txtCount.setText(R.string.my_own);
        }else if (memberBeans.get(position).getPermission() == 1){
            holder.txtCount.setText(R.string.manger_member);
        }else {
            holder.txtCount.setText(R.string.member);
        }

        // This is a copy of the bound index for the anonymous listener, so a tap reports the
        // position from this bind.
        int positionItem = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The null check makes the listener optional: with none registered, a tap on a row
                // does nothing.
                if (homeDetailClickListener != null){
                    homeDetailClickListener.OnItemClick(positionItem);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null member list is treated as empty, so the adapter shows zero rows.
        return memberBeans == null ? 0 : memberBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtmemberName;
        TextView txtNumber;
        ImageView imgPhoto;
        TextView txtCount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtmemberName = itemView.findViewById(R.id.txt_nickName);
            txtNumber = itemView.findViewById(R.id.txt_number);
            imgPhoto = itemView.findViewById(R.id.img_photo);
            txtCount = itemView.findViewById(R.id.txt_count);
        }
    }

    public void setHomeDetailClickListener(OnHomeDetailClickListener homeDetailClickListener) {
        this.homeDetailClickListener = homeDetailClickListener;
    }

    /**
     * Called with the adapter position of the tapped member row.
     */
    public interface OnHomeDetailClickListener{

        void OnItemClick(int position);
    }
}
