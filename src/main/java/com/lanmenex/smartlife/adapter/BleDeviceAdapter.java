/*
 * Shows scanned BLE devices in a RecyclerView by delegating to a DeviceListAdapter it owns. The
 * wrapped adapter holds the list and builds each row through its getView. This class only turns
 * those rows into RecyclerView holders and reports the wrapped count as its own.
 */
package com.lanmenex.smartlife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.inuker.bluetooth.library.search.SearchResult;

import java.util.List;

/**
 * The scanned BLE devices in a RecyclerView: the rows, their order and their click
 * (BlueToothDetailActivity) are DeviceListAdapter's.
 */
public class BleDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final DeviceListAdapter rows;

    public BleDeviceAdapter(Context context) {
        rows = new DeviceListAdapter(context);
    }

    public void setDataList(List<SearchResult> list) {
        // The list is given to the wrapped adapter, and then this one redraws.
        rows.setDataList(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Position 0 is used only to create a row view with no view to reuse. This is called only
        // when there is at least one row.
        View row = rows.getView(0, null, parent);
        // The row gets RecyclerView layout params: full width and its own height.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the row.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's view is passed as the view to reuse, so the wrapped adapter fills it for
        // this position.
        rows.getView(position, holder.itemView, null);
    }

    @Override
    public int getItemCount() {
        return rows.getCount();
    }
}
