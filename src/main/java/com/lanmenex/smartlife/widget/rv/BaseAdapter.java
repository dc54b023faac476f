/*
 * Generic RecyclerView adapter with type codes for empty, header and load-more rows.
 * onCreateViewHolder stores an empty-type holder built from layoutResId in a field, then returns
 * null.
 */
package com.lanmenex.smartlife.widget.rv;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class BaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    private static final String TAG = "BaseRecyclerView";
    /**
     * getItemViewType is not overridden, so RecyclerView's default type of 0 matches none of these
     * codes.
     */
    private static final int EMPTY_VIEW = 0x00000001;
    private static final int HEADER_VIEW = 0x00000002;
    private static final int LOAD_MORE_VIEW = 0x00000003;

    private List<T> data;
    private MultiItemTypeSupport multiItemTypeSupport;
    private Context context;
    private int layoutResId;
    private FrameLayout emptyLayout;
    private View loadMoreLayout;
    private ViewHolder viewHolder;

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case EMPTY_VIEW:
                viewHolder = ViewHolder.get(context, null, parent, layoutResId);
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // With a count of zero, RecyclerView creates and binds no rows.
        return 0;
    }
}
