/*
 * Plain RecyclerView adapter that shows a list of CloudPlayBackInfo entries, one inflated
 * cloud_play_back_item row each. Each bind loads the entry's img into the image view through
 * ImageLoader.circleLoad and sets title and content on the two text views. The list is kept by
 * reference, and a null list shows no rows.
 */
package com.lanmenex.smartlife.camera.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.camera.bean.CloudPlayBackInfo;
import com.lanmenex.smartlife.util.ImageLoader;

import java.util.List;

public class CloudPlayBackAdapter extends RecyclerView.Adapter<CloudPlayBackAdapter.ViewHolder> {

    private List<CloudPlayBackInfo> cloudPlayBackInfos;

    public CloudPlayBackAdapter(List<CloudPlayBackInfo> cloudPlayBackInfos) {
        this.cloudPlayBackInfos = cloudPlayBackInfos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the layout params from XML apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cloud_play_back_item,parent,false);
         return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Reads the entry at position for each field, so position must be below getItemCount.
        ImageLoader.circleLoad(holder.txtPic,cloudPlayBackInfos.get(position).img);
        holder.txtTipsOne.setText(cloudPlayBackInfos.get(position).title);
        holder.txtTipsTwo.setText(cloudPlayBackInfos.get(position).content);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return null == cloudPlayBackInfos ? 0 : cloudPlayBackInfos.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView txtPic;
        TextView txtTipsOne;
        TextView txtTipsTwo;

        public ViewHolder(View itemView) {
            super(itemView);
            // Lookups happen once per holder, so binding does not search the tree again.
            txtPic = itemView.findViewById(R.id.my_pic);
            txtTipsOne = itemView.findViewById(R.id.txt_tips_one);
            txtTipsTwo = itemView.findViewById(R.id.txt_tips_two);
        }
    }
}
