/*
 * Binds SceneInfo rows to cards that show a name, a background colour based on position, and an
 * execute icon. refreshData swaps in the list and redraws every row. The listener passed to the
 * constructor receives the row position when the card or the icon is tapped. NoDataScene and
 * ErrorScene are SceneInfo subtypes that add no members.
 */
package com.lanmenex.smartlife.intelligent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.intelligent.bean.SceneInfo;

import java.util.ArrayList;
import java.util.List;

public class IntelligentManualListAdapter extends RecyclerView.Adapter<IntelligentManualListAdapter.MyViewHolder> {

    public static final int CUSTOMIZE_SCENE_GROUP = 1;
    private Context mContext;
    /**
     * Starts empty, so no rows are shown until refreshData is called.
     */
    private List<SceneInfo> mList = new ArrayList<>();
    private OnItemClickListener itemClickListener;


    public IntelligentManualListAdapter(Context context, OnItemClickListener itemClickListener) {
        this.mContext = context;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // getItemViewType always returns CUSTOMIZE_SCENE_GROUP, so only the first branch is
        // reached.
        switch (i) {
            case CUSTOMIZE_SCENE_GROUP:
                return new CustomizeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_manual_scene_item, viewGroup, false));

            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder viewHolder, int position) {
        switch (viewHolder.getItemViewType()) {
            case CUSTOMIZE_SCENE_GROUP:
                CustomizeViewHolder customizeViewHolder = (CustomizeViewHolder) viewHolder;
                SceneInfo sceneInfo = mList.get(position);
                if(sceneInfo==null){
                    return;
                }
                //设置scene 名称
                if(!TextUtils.isEmpty(sceneInfo.getScene_name())){
                    customizeViewHolder.tvSceneName.setText(sceneInfo.getScene_name());
                }
                // Four background colour resources repeat by position: row 6 gives 6 % 4 = 2 and
                // takes the third.
                if (position % 4 == 0) {
                    customizeViewHolder.ivSceneBg.setImageResource(R.color.color_bgscene_DCEEF5);
                } else if (position % 4 == 1) {
                    customizeViewHolder.ivSceneBg.setImageResource(R.color.color_bgScene_D5F1F2);
                } else if (position % 4 == 2) {
                    customizeViewHolder.ivSceneBg.setImageResource(R.color.color_bgscene_E8EAF0);
                } else if (position % 4 == 3) {
                    customizeViewHolder.ivSceneBg.setImageResource(R.color.color_bgScene_FDF5DB);
                }

                // A tap on the execute icon is handled by the icon itself and goes to onExecute,
                // not to onItemClick.
                customizeViewHolder.ivExecute.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onExecute(position);
                    }
                });

                customizeViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onItemClick(position);
                    }
                });

                break;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Stores the caller's list reference, not a copy, and rebinds all rows.
     */
    public void refreshData(List<SceneInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return CUSTOMIZE_SCENE_GROUP;
    }

    /**
     * Has no members of its own, so onBindViewHolder binds it like any other SceneInfo.
     */
    public static class NoDataScene extends SceneInfo{

    }

    public  static class ErrorScene extends SceneInfo{

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class CustomizeViewHolder extends MyViewHolder {
        TextView tvSceneName;
        ImageView ivSceneBg;
        ImageView ivExecute;
        /**
         * Points to the same view as the inherited itemView.
         */
        View itemView;

        public CustomizeViewHolder(View itemView) {
            super(itemView);
            tvSceneName = itemView.findViewById(R.id.tv_scene_name);
            ivSceneBg = itemView.findViewById(R.id.iv_scene_bg);
            ivExecute = itemView.findViewById(R.id.iv_scene_execute);
            this.itemView = itemView;
        }
    }

    public interface OnItemClickListener {

        void onItemClick(int position);

        void onExecute(int position);
    }
}
