/*
 * Adapter for a flat list whose items are either header rows or content rows. When the list is
 * empty it shows one placeholder row as wide as the screen. Subclasses pick each position's view
 * type through getHolderItemViewType and fill rows through setData and setHeaderData. The
 * constructor registers the three layouts with the shared helper. Positions map one to one to list
 * indices, so each header is itself an element of mData.
 */
package com.lanmenex.smartlife.camera.adapter;

import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.util.UIUtils;

import java.util.List;

/**
 * 组 包括被分组的 item 的 Adapter
 *
 * @param <T>
 * @param <V>
 */
public abstract class BaseGroupAdapter<T extends List<V>, V> extends AbstractBaseRecyclerViewAdapter<T, V> {
    /**
     * 当创建 {@link BaseGroupAdapter} 时没有提供EmptyView的id则使用 R.layout.view_recycler_empty 作为默认布局
     *
     * @param holderIdForHeader 子项头部布局
     * @param holderIdForGroup  子项布局
     * @param data              内部数据
     */
    public BaseGroupAdapter(int holderIdForHeader, int holderIdForGroup, T data) {
        this(R.layout.view_recycler_empty, holderIdForHeader, holderIdForGroup, data);
    }

    /**
     * @param holderIdForEmpty  空数据布局
     * @param holderIdForHeader 子项头部布局
     * @param holderIdForGroup  子项布局
     * @param data              内部数据
     */
    public BaseGroupAdapter(int holderIdForEmpty, int holderIdForHeader, int holderIdForGroup, T data) {
        // The list is kept by reference, so callers that change it must notify the adapter
        // themselves.
        this.mData = data;

        mViewHolderHelper.setView(BaseViewHolder.ItemViewType.EmptyView, holderIdForEmpty);
        mViewHolderHelper.setView(BaseViewHolder.ItemViewType.HeaderView, holderIdForHeader);
        mViewHolderHelper.setView(BaseViewHolder.ItemViewType.ContentView, holderIdForGroup);
    }

    @Override
    public int getItemViewType(int position) {
        // Null or empty data always yields the empty type, so subclasses are only asked for a type
        // when there is data.
        if (mData == null || mData.size() == 0) {
            return BaseViewHolder.ItemViewType.EmptyView;
        }
        return getHolderItemViewType(position);
    }

    public abstract int getHolderItemViewType(int position);

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        if (mData == null || mData.size() == 0) {
            // When an empty view is registered, getItemCount is 1 here and this branch fills that
            // row. Without one the count is 0, so no bind happens.
            if (getItemCount() == 1) {
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                if (layoutParams instanceof LinearLayoutCompat.LayoutParams) {
                    ((LinearLayoutCompat.LayoutParams) layoutParams).gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                }
                // Width is forced to the screen width so the placeholder spans the screen whatever
                // the list's own width.
                layoutParams.width = (int) UIUtils.getScreenWidth(UIUtils.getAppContext());
                holder.itemView.setLayoutParams(layoutParams);
                setEmptyViewData(holder, position);
                return;
            }
        }
        // Every type other than HeaderView, including types a subclass defines, is bound as a
        // content row with the item at the same index.
        if (holder.getItemViewType() != BaseViewHolder.ItemViewType.HeaderView) {
            setData(holder, position, mData.get(position));
        } else {
            setHeaderData(holder, position, mData.get(position));
        }
    }

    protected void setEmptyViewData(BaseViewHolder holder, int position) {

    }
    protected void setHeaderData(BaseViewHolder holder, int position, V data){

    }
    public abstract void setData(BaseViewHolder holder, int position, V v);

    @Override
    public int getItemCount() {
        if (mData == null || mData.size() == 0) {
            return mViewHolderHelper.isHasEmptyView() ? 1 : 0;
        }
        return mData.size();
    }
}
