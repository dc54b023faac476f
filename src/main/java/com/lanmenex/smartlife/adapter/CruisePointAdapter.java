/*
 * Binds each map entry to a cruise_rv_item_view row: the "name" value is shown as text, and the
 * "pic" value is shown as a drawable resource id or loaded as an image path. Taps on the row go to
 * the registered OnItemClickListener with the map and its position. A long press on a row whose
 * picture is not an Integer records that row and rebinds the list.
 */
package com.lanmenex.smartlife.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.util.ImageLoader;
import com.lanmenex.smartlife.util.StringUtils;
import com.lanmenex.smartlife.widget.rv.ViewHolder;

import java.util.Map;

public class CruisePointAdapter extends BaseUniversalAdapter<Map<String, Object>> implements View.OnClickListener {
    private Context mContext;

    private Map<String, Object> itemMap;
    private int itemPosition;

    public interface OnItemClickListener {
        void onItemClick(Map<String, Object> bean, int position);

        void onItemEditClick(Map<String, Object> bean, int position);

        void onChildClick(Map<String, Object> bean, int position);
    }

    private OnItemClickListener mListener;

    public CruisePointAdapter(Context context) {
        super(context, R.layout.cruise_rv_item_view);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, Map<String, Object> item, int position) {
        // Map values are cast without type checks, so "name" must hold a String and "pic" must
        // hold either an Integer or a String.
        holder.setText(R.id.tv_name, (String) item.get("name"));

        if (item.get("pic") instanceof Integer)
            holder.setImageResource(R.id.iv_photo_pre, (Integer) item.get("pic"));
        else {
            // An empty path skips loading, so the image view keeps whatever it last showed.
            if (!StringUtils.isEmpty((String) item.get("pic")))
                ImageLoader.load((ImageView) holder.getView(R.id.iv_photo_pre), (String) item.get("pic"));

            holder.getView(R.id.item_view).setOnLongClickListener(view -> {

                itemMap = item;
                itemPosition = position;

                notifyDataSetChanged();
                // Returning false reports the long press as not handled.
                return false;
            });
        }

        holder.getView(R.id.item_view).setOnClickListener(view -> {
            // Taps are dropped until setListener has been called.
            if (mListener != null) {
                mListener.onItemClick(item, position);
            }
        });


    }

    @Override
    public void onClick(View view) {

    }

    public void setListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }
}
