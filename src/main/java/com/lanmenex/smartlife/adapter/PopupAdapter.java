/*
 * Fills a popup's list with plain strings through BaseUniversalAdapter, one popup_rv_item_view row
 * per string. Taps on a row's rl_item view are reported to an optional OnSmartClickListener.
 */
package com.lanmenex.smartlife.adapter;

import android.content.Context;
import android.view.View;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.listener.OnSmartClickListener;
import com.lanmenex.smartlife.widget.rv.ViewHolder;

public class PopupAdapter extends BaseUniversalAdapter<String> {
    private OnSmartClickListener mItemClickListener;

    public PopupAdapter(Context c) {
        super(c, R.layout.popup_rv_item_view);
    }

    @Override
    protected void convert(ViewHolder holder, String item, int position) {

        holder.setText(R.id.tv_name, item);
        holder.setOnClickListener(R.id.rl_item, v -> {
            if (null != mItemClickListener) {
                // The position is read from the holder at tap time rather than taken from the
                // bound position, so it stays current if rows have shifted since binding. The
                // middle argument is always passed as null.
                mItemClickListener.onItemClick(v, null, holder.getLayoutPosition());
            }
        });
    }

    public void setOnItemClick(OnSmartClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
}
