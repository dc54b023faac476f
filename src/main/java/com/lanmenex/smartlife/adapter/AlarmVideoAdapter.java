/*
 * Lists one day's alarm clips from maps with "time" and "type" keys. One selected row is tracked
 * by checkedPosition, where -1 means none. The selectAll and jPushPlay flags change which
 * checkboxes are drawn. Every setter redraws the whole list. A row click selects that row, then
 * calls the listener's clickItem with the row's map and then selItem.
 */
package com.lanmenex.smartlife.adapter;

import android.content.Context;

import com.galsania.net.ResultUtils;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.util.DateUtils;
import com.lanmenex.smartlife.widget.rv.ViewHolder;

import java.util.Map;

/**
 * The alarm clips of a day (rows of get_alarms_msg "videos"): time and type, the playing row
 * checked. A clip pushed by notification plays with no row checked until one is picked.
 */
public class AlarmVideoAdapter extends BaseUniversalAdapter<Map<String, Object>> {
    private SelItemListener selItemListener;
    /**
     * -1 means no row is selected.
     */
    private int checkedPosition = -1;
    private boolean selectAll;
    private boolean jPushPlay;

    public interface SelItemListener {
        void clickItem(Map<String, Object> map);

        void selItem();
    }

    public AlarmVideoAdapter(Context context) {
        super(context, R.layout.item_alarm_video);
    }

    public void setSelItemListener(SelItemListener selItemListener) {
        this.selItemListener = selItemListener;
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
        notifyDataSetChanged();
    }

    public void setJPushPlay(boolean jPushPlay) {
        this.jPushPlay = jPushPlay;
        if (jPushPlay) {
            // Clears the selection when a pushed clip starts, so no old row stays marked.
            checkedPosition = -1;
        }
        notifyDataSetChanged();
    }

    public void setItemChecked(int position, boolean checked) {
        // Unchecking any position clears the selection, not only the selected one.
        checkedPosition = checked ? position : -1;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, Map<String, Object> item, int position) {
        String time = ResultUtils.getStringFromResult(item, "time");
        // An empty time is left blank rather than formatted.
        holder.setText(R.id.tv_time, time.isEmpty() ? "" : DateUtils.formatTime(time, "HH:mm:ss"));
        holder.setText(R.id.tv_type, ResultUtils.getStringFromResult(item, "type"));
        // selectAll ticks every row. Otherwise, while jPushPlay is true no row is ticked whatever
        // checkedPosition holds, and when it is false only the selected row is ticked.
        holder.setChecked(R.id.cb_check, selectAll || (!jPushPlay && position == checkedPosition));
        holder.itemView.setOnClickListener(v -> {
            // Uses the position captured at bind time. The selection is updated before the
            // listener gets the map.
            setItemChecked(position, true);
            if (selItemListener != null) {
                selItemListener.clickItem(item);
                selItemListener.selItem();
            }
        });
    }
}
