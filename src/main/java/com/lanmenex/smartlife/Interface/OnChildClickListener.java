package com.lanmenex.smartlife.Interface;

import android.view.View;

/**
 * A tap on a child row of a grouped list.
 */
public interface OnChildClickListener {
    /**
     * groupPosition indexes the group in the list, and childPosition indexes the row within that
     * group.
     */
    void onChildClick(View view, int groupPosition, int childPosition);
}
