/*
 * Base adapter for one row layout over a list it owns. Rows are filled by the subclass's convert.
 * An extra load-more row can follow the data, shown only when a view has been set and
 * showLoadMoreView(true) was called. Every change method calls notifyDataSetChanged, so the whole
 * list redraws each time.
 */
package com.lanmenex.smartlife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.widget.rv.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over one row layout; subclasses fill each row in convert. An optional load-more
 * view is shown as a last row.
 */
public abstract class BaseUniversalAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_LOAD_MORE = 1;

    /**
     * Kept for subclasses and used to build view holders.
     */
    protected final Context context;
    private final int layoutId;
    /**
     * The list this adapter owns. getAllData returns it directly, so changes made through that
     * reference are not announced to the view.
     */
    private final List<T> data = new ArrayList<>();
    private View loadMoreView;
    private boolean showLoadMore;

    public BaseUniversalAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    protected abstract void convert(ViewHolder holder, T item, int position);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOAD_MORE) {
            // Every load-more row is built around the same view object that was set.
            return ViewHolder.get(context, loadMoreView);
        }
        return ViewHolder.get(context, null, parent, layoutId);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The load-more row has no data, so convert is skipped for it.
        if (getItemViewType(position) == TYPE_ITEM) {
            convert(holder, data.get(position), position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the data is the load-more row. With 10 items, position 10 is that row.
        return position < data.size() ? TYPE_ITEM : TYPE_LOAD_MORE;
    }

    @Override
    public int getItemCount() {
        // For example, 10 items with showLoadMore true and a view set give 11 rows. If either is
        // missing, there are 10.
        return data.size() + (showLoadMore && loadMoreView != null ? 1 : 0);
    }

    /**
     * Does not redraw by itself. Set the view before showLoadMoreView(true), or the extra row will
     * not appear.
     */
    public void setLoadMoreView(View view) {
        loadMoreView = view;
    }

    public void showLoadMoreView(boolean show) {
        showLoadMore = show;
        notifyDataSetChanged();
    }

    public List<T> getAllData() {
        return data;
    }

    public void add(T item) {
        data.add(item);
        notifyDataSetChanged();
    }

    /**
     * The position must be inside the data. The load-more position is not a valid index here.
     */
    public void remove(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> items) {
        // Clears first, then addAll appends the new items and redraws once.
        data.clear();
        addAll(items);
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }
}
