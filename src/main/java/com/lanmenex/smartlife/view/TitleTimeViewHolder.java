/*
 * Holds a single time label for a title row and fills it with the current clock time on request.
 */
package com.lanmenex.smartlife.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.util.DateUtils;

public class TitleTimeViewHolder extends RecyclerView.ViewHolder {
    TextView txtTime;

    public TitleTimeViewHolder(View itemView) {
        super(itemView);
        txtTime = itemView.findViewById(R.id.title_time);
    }

    public void updataTime() {
        // This is the device time at the moment of the call, not a time stored with the item, and
        // the label does not refresh itself afterwards.
        txtTime.setText(DateUtils.formatTime(System.currentTimeMillis(), "HH:mm"));
    }
}
