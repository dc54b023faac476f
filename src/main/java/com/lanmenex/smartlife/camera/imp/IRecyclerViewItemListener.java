/*
 * Base listener for list items whose methods do nothing, so subclasses override only what they
 * need, including position-aware clicks and a retry hook. The long-click methods return false, so
 * the event is not consumed.
 */
package com.lanmenex.smartlife.camera.imp;

import android.view.View;

/**
 * RecycleView item监听
 */
public class IRecyclerViewItemListener implements View.OnClickListener, View.OnLongClickListener {
    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    public void onClick(View v, int position, boolean isChecked) {

    }

    public boolean onLongClick(View v, int position, boolean isChecked) {
        return false;
    }

    public void onRetryClick() {

    }

}
