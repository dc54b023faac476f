/*
 * Shows a list of HomeSceneInfo scenes, one row each, with a background image resource and a
 * one-line name. Row taps are forwarded, with the row's bind-time position, to one listener set
 * through setOnSceneClickListener. A null list is reported as zero items.
 */
package com.lanmenex.smartlife.camera.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.bean.HomeSceneInfo;

import java.util.List;

public class TestAdapter extends RecyclerView.Adapter<TestAdapter.ViewHolder> {

    private List<HomeSceneInfo> mlistScene;
    private onSceneClickListener mOnSceneClickListener;

    public interface onSceneClickListener {
        public void onSceneItemClick(int position);
    }

    public TestAdapter(List<HomeSceneInfo> listScene) {
        // The list is kept by reference, so changes made to it by the caller appear only after a
        // notify call.
        this.mlistScene = listScene;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself while the
        // parent's layout params are still applied.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.test_item, parent, false);    //布局在此引入
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // getImageView supplies a drawable resource id that is set as the background, not as the
        // image content.
        holder.imgScene.setBackgroundResource(mlistScene.get(position).getImageView());

        // For the names "回家" and "离家" the scene name is written as well, so a recycled view
        // never keeps an old label.
        if (mlistScene.get(position).getTxtSceneName().equals("回家")) {
            // The name check calls equals on the name, so a null scene name throws here.
            holder.txtSceneOneLine.setVisibility(View.VISIBLE);//显示1行
            holder.txtSceneOneLine.setText(mlistScene.get(position).getTxtSceneName());
        } else if (mlistScene.get(position).getTxtSceneName().equals("离家")) {
            holder.txtSceneOneLine.setVisibility(View.VISIBLE);//显示1行
            holder.txtSceneOneLine.setText(mlistScene.get(position).getTxtSceneName());
        } else {
            // Every branch makes the one-line label visible and writes the scene name.
            holder.txtSceneOneLine.setVisibility(View.VISIBLE);
            holder.txtSceneOneLine.setText(mlistScene.get(position).getTxtSceneName());
        }

        //赋予单击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener must be set before any tap, or this throws NullPointerException; the
                // position is the one captured when the row was bound.
                mOnSceneClickListener.onSceneItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mlistScene == null ? 0 : mlistScene.size();
    }

    public void setOnSceneClickListener(onSceneClickListener listener) {
        this.mOnSceneClickListener = listener;
    }

    /**
     * Looks up the two row views once per holder so binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgScene;
        TextView txtSceneOneLine;

        public ViewHolder(View itemView) {
            super(itemView);
            imgScene = itemView.findViewById(R.id.img_scene);
            txtSceneOneLine = itemView.findViewById(R.id.txt_scene_name_one);
        }
    }
}
