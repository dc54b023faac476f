package com.lanmenex.smartlife.listener;

import android.view.View;

import java.util.Map;

/**
 * A tap on a row of a list of records.
 */
public interface OnSmartClickListener {
    /**
     * record is the row's data map. itemPosition is its index in the list.
     */
    void onItemClick(View itemView, Map<String, Object> record, int itemPosition);
}
