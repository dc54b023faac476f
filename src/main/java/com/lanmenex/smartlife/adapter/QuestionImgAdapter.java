/*
 * Shows a list of local image paths as thumbnails in layout_question_image rows. Each row has a
 * delete control that reports the row's position to OnItemClickListener. Removing the image is
 * left to the listener; this class only reports the position.
 */
package com.lanmenex.smartlife.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.util.ImageLoader;
import com.lanmenex.smartlife.widget.rv.ViewHolder;

public class QuestionImgAdapter extends BaseUniversalAdapter<String> {

    private OnItemClickListener itemClickListener;

    private Activity mContext;

    public QuestionImgAdapter(Activity c) {
        super(c, R.layout.layout_question_image);
        this.mContext = c;
    }

    @Override
    protected void convert(ViewHolder holder, String item, int position) {
        // The item string is a local path, loaded into the row's image view through
        // ImageLoader.loadLocal.
        ImageLoader.loadLocal((ImageView) holder.getView(R.id.iv_question),item);
        // Reports the position captured at bind time. The listener is called without a null check,
        // so setOnClickListener must come before any tap on del_img.
        holder.setOnClickListener(R.id.del_img, v -> itemClickListener.onItemClick(position));
    }

    public void setOnClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
