/*
 * Lists property values as strings, each with a selectable switch, and setSelectValue chooses
 * which row binds as selected. A tap flips the tapped switch, reports the stored result to the
 * ItemSelectCallback, and then calls the item listener.
 */
package com.lanmenex.smartlife.intelligent.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lanmenex.smartlife.R;

public class SceneFeaturePropertyAdapter extends QuickAdapter<String> {

    private String selectValue;
    private ItemSelectCallback mSelectCallback;
    /**
     * Holds the last value whose switch was turned on. Turning a switch off does not clear it, so
     * the callback then receives that earlier value.
     */
    private String currentResult = null;

    public SceneFeaturePropertyAdapter(){

    }

    public SceneFeaturePropertyAdapter(ItemSelectCallback selectCallback){
        this.mSelectCallback = selectCallback;
    }

    @Override
    public void convert(QuickViewHolder holder, String item, int position) {
        holder.setText(R.id.rv_feature_property,item);

        // On bind, selection follows selectValue, which taps do not change.
        holder.getView(R.id.switch_status).setSelected(TextUtils.equals(item,selectValue));

        holder.setViewOnClickListener(R.id.switch_status, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageView statusView = holder.getView(R.id.switch_status);
                // Only the tapped row's view changes; other rows keep their state until they are
                // rebound.
                statusView.setSelected(!statusView.isSelected());

                if(statusView.isSelected()){
                    currentResult = item;
                }
                if(mSelectCallback!=null){
                    mSelectCallback.onSelectCallback(currentResult);
                }

                if(itemClickListener!=null){
                    itemClickListener.onItemClick(view,position);
                }
            }
        });
    }

    /**
     * Takes effect only on rows bound afterwards, since nothing here calls a notify method.
     */
    public void setSelectValue(String value){
        this.selectValue = value;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_scene_feature_property;
    }

    public interface ItemSelectCallback{
        void onSelectCallback(String result);
    }
}
