/*
 * Binds a list of HomeSceneInfo entries to home_scene_item rows in a RecyclerView. Each row shows
 * the scene's image plus either a two-line name-and-tip block or a single-line name. The style is
 * picked per row in onBindViewHolder by comparing the scene's name with two localized strings, so
 * the same data can bind differently under another locale. The list is held by reference, and
 * getItemCount treats null as empty.
 */
package com.lanmenex.smartlife.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.bean.HomeSceneInfo;

import java.util.List;

public class HomeSceneAdapter extends RecyclerView.Adapter<HomeSceneAdapter.ViewHolder> {

    /**
     * The caller's list itself, not a copy; later changes to it show only after a notify call on
     * this adapter.
     */
    private List<HomeSceneInfo> mlistScene;

    /**
     * Needed only to resolve the localized strings that decide each row's style.
     */
    private final Activity mContext;

    public HomeSceneAdapter(List<HomeSceneInfo> listScene, Activity context){
        this.mlistScene  = listScene;
        this.mContext = context;

    }



    @Override
    public HomeSceneAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_scene_item, parent,false);
        return new HomeSceneAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeSceneAdapter.ViewHolder holder, final int position) {

        // getImageView returns a drawable resource id, which is applied as the view's background
        // rather than as its image source.
        holder.imgScene.setBackgroundResource(mlistScene.get(position).getImageView());

        // Names equal to the home_back or home_left string get the two-line style with the fixed
        // no_devices tip under the name. Both branches set exactly the same views, and the
        // single-line text is made visible in every case.
        if(mlistScene.get(position).getTxtSceneName().equals(mContext.getString(R.string.home_back))){
            holder.llTxtName.setVisibility(View.VISIBLE);
            holder.txtSceneName.setText(mlistScene.get(position).getTxtSceneName());
            holder.txtSceneTips.setText(R.string.no_devices);
            holder.txtSceneOneLine.setVisibility(View.VISIBLE);

        }else if(mlistScene.get(position).getTxtSceneName().equals(mContext.getString(R.string.home_left))){
            holder.llTxtName.setVisibility(View.VISIBLE);
            holder.txtSceneName.setText(mlistScene.get(position).getTxtSceneName());
            holder.txtSceneTips.setText(R.string.no_devices);
            holder.txtSceneOneLine.setVisibility(View.VISIBLE);
        }else {
            // Any other name hides the two-line block with INVISIBLE rather than GONE, so it keeps
            // its space in the layout while the name moves to the single-line text.
            holder.llTxtName.setVisibility(View.INVISIBLE);
            holder.txtSceneOneLine.setVisibility(View.VISIBLE);
            holder.txtSceneOneLine.setText(mlistScene.get(position).getTxtSceneName());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return mlistScene == null ? 0 : mlistScene.size();
    }


    /**
     * Looks up the five child views once per inflated row, so each bind can reuse them instead of
     * calling findViewById again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llTxtName;
        ImageView imgScene;
        TextView txtSceneName;
        TextView txtSceneTips;
        TextView txtSceneOneLine;

        public ViewHolder(View itemView) {
            super(itemView);
            this.llTxtName = itemView.findViewById(R.id.ll_two_txt);
            this.imgScene  = itemView.findViewById(R.id.img_scene);
            this.txtSceneName = itemView.findViewById(R.id.txt_scene_name);
            this.txtSceneTips = itemView.findViewById(R.id.txt_scene_tips);
            this.txtSceneOneLine = itemView.findViewById(R.id.txt_scene_name_one);
        }
    }


    private onSceneClickListener mOnSceneClickListener;
    public interface onSceneClickListener{
         void onSceneItemClick(int itemPositin);
    }

    public void setOnSceneClickListener(onSceneClickListener listener){
        this.mOnSceneClickListener = listener;
    }

}
