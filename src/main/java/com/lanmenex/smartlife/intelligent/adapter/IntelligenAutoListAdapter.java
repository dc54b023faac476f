/*
 * Binds a list of SceneInfo to cards in a RecyclerView. Each card shows a name, a background
 * colour chosen from the row position, and an enable switch. The host passes the listener in the
 * constructor and supplies rows through refreshData, which replaces the list and redraws every
 * row. Card taps and switch changes go back to that listener with the row position; the switch
 * state is sent as 1 for on and 2 for off.
 */
package com.lanmenex.smartlife.intelligent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.intelligent.bean.SceneInfo;

import java.util.ArrayList;
import java.util.List;

public class IntelligenAutoListAdapter extends RecyclerView.Adapter<IntelligenAutoListAdapter.MyViewHolder> {

    public static final int CUSTOMIZE_SCENE_GROUP = 1;
    private Context mContext;
    /**
     * Starts empty, so getItemCount reports 0 until the first refreshData call.
     */
    private List<SceneInfo> mList = new ArrayList<>();
    private OnItemClickListener itemClickListener;


    public IntelligenAutoListAdapter(Context context, OnItemClickListener itemClickListener) {
        this.mContext = context;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // getItemViewType returns CUSTOMIZE_SCENE_GROUP for every row, so only the first branch is
        // reached.
        switch (i) {
            case CUSTOMIZE_SCENE_GROUP:
                return new CustomizeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_auto_scene_item, viewGroup, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder viewHolder, int position) {
        switch (viewHolder.getItemViewType()) {
            case CUSTOMIZE_SCENE_GROUP:
                CustomizeViewHolder customizeViewHolder = (CustomizeViewHolder) viewHolder;
                // The position indexes straight into mList; a null entry leaves the recycled card
                // as it was.
                SceneInfo sceneInfo = mList.get(position);
                if(sceneInfo==null){
                    return;
                }
                //设置scene 名称
                if(!TextUtils.isEmpty(sceneInfo.getScene_name())){
                    customizeViewHolder.tvSceneName.setText(sceneInfo.getScene_name());
                }
                // Backgrounds cycle through four colour resources by position: row 5 gives 5 % 4 =
                // 1 and uses the second one, row 8 gives 0 and uses the first.
                if (position % 4 == 0) {
                    customizeViewHolder.ivSceneBg.setImageResource(R.color.color_bgscene_DCEEF5);
                } else if (position % 4 == 1) {
                    customizeViewHolder.ivSceneBg.setImageResource(R.color.color_bgScene_D5F1F2);
                } else if (position % 4 == 2) {
                    customizeViewHolder.ivSceneBg.setImageResource(R.color.color_bgscene_E8EAF0);
                } else if (position % 4 == 3) {
                    customizeViewHolder.ivSceneBg.setImageResource(R.color.color_bgScene_FDF5DB);
                }
                //执行开关
                customizeViewHolder.switchCompat.setOnCheckedChangeListener(null);
                // Only enable == 1 shows the switch on; any other value shows it off.
                customizeViewHolder.switchCompat.setChecked(sceneInfo.getEnable() == 1 ? true : false);
                customizeViewHolder.switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // The switch state is mapped to 1 when checked and 2 when unchecked before
                        // it reaches onSwitch.
                        itemClickListener.onSwitch(position, b ? 1 : 2);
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
     * Keeps the caller's list itself rather than a copy, then rebinds every row.
     */
    public void refreshData(List<SceneInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return CUSTOMIZE_SCENE_GROUP;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class CustomizeViewHolder extends MyViewHolder {
        TextView tvSceneName;
        ImageView ivSceneBg;
        SwitchCompat switchCompat;
        /**
         * Refers to the same view as the inherited itemView.
         */
        View itemView;

        public CustomizeViewHolder(View itemView) {
            super(itemView);
            tvSceneName = itemView.findViewById(R.id.tv_scene_name);
            ivSceneBg = itemView.findViewById(R.id.iv_scene_bg);
            switchCompat = itemView.findViewById(R.id.switch_enable);
            this.itemView = itemView;
        }
    }

    public interface OnItemClickListener {

        void onItemClick(int position);

        /**
         * whichState is 1 when the switch was turned on and 2 when it was turned off.
         */
        void onSwitch(int position, int whichState);
    }
}
