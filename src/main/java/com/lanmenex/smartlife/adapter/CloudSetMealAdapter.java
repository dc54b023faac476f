package com.lanmenex.smartlife.adapter;

import android.content.Context;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.widget.rv.ViewHolder;

import java.util.ArrayList;
import java.util.Map;

/**
 * The cloud storage plans of one device, one row a plan: its name, order number and state, as the
 * "data" rows of the cloud order list give them.
 */
public class CloudSetMealAdapter extends BaseUniversalAdapter<Map<String, Object>> {

    public CloudSetMealAdapter(Context context) {
        super(context, R.layout.cloud_set_meal_item);
    }

    public void setNewData(ArrayList<Map<String, Object>> list) {
        replaceAll(list);
    }

    @Override
    protected void convert(ViewHolder holder, Map<String, Object> map, int position) {
        // A missing key shows the text "null" rather than throwing. The same holds for order_no
        // and status.
        holder.setText(R.id.tv_meal_name, String.valueOf(map.get("subject")));
        holder.setText(R.id.tv_meal_order, String.valueOf(map.get("order_no")));
        holder.setText(R.id.tv_meal_status, String.valueOf(map.get("status")));
    }
}
