/*
 * Adapter for live-view control items, where each item is a map holding an image resource id under
 * "image" and a label under "name". Binding sets both and wires a row click that passes the view,
 * item and position to an optional OnSmartClickListener.
 */
package com.lanmenex.smartlife.camera.adapter;

import android.content.Context;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.adapter.BaseUniversalAdapter;
import com.lanmenex.smartlife.listener.OnSmartClickListener;
import com.lanmenex.smartlife.widget.rv.ViewHolder;

import java.util.Map;

public class LiveControlAdapter extends BaseUniversalAdapter<Map<String, Object>> {

    public LiveControlAdapter(Context context) {
        super(context, R.layout.live_control_item_view);
    }

    @Override
    protected void convert(ViewHolder holder, Map<String, Object> item, int position) {
        // The cast unboxes an Integer, so a missing "image" key or a value of another type throws
        // here.
        holder.setImageResource(R.id.iv_image, (int)item.get("image"));
        holder.setText(R.id.tv_name, (String)item.get("name"));
        holder.getView().setOnClickListener(v -> {
            // The listener is read at click time, so setting it after binding still works. With
            // none set, clicks are ignored.
            if (listener != null) {
                listener.onItemClick(v, item, position);
            }
        });
    }

    private OnSmartClickListener listener;

    public void setListener(OnSmartClickListener listener) {
        this.listener = listener;
    }
}
