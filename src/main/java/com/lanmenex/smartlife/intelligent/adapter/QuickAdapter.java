/*
 * Generic base adapter in which subclasses supply only a layout per view type and a convert method
 * that fills one row. onCreateViewHolder inflates that layout into a QuickViewHolder.
 * onBindViewHolder wires click and long-click on the row root to the shared OnItemClickListener,
 * then calls convert with the item at that position. QuickViewHolder caches child views by id and
 * offers chainable setters that skip ids missing from the layout. The data list is held by
 * reference and edited in place by the add, remove and move methods, and each sends the matching
 * fine-grained notify call.
 */
package com.lanmenex.smartlife.intelligent.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.FitCenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract  class QuickAdapter<T> extends RecyclerView.Adapter<QuickAdapter.QuickViewHolder> {

    /**
     * May be null until a list is supplied; getItemCount then reports 0.
     */
    private List<T> mDatas;
    /**
     * Protected so subclasses can forward clicks on inner views. It stays null until
     * setOnItemClickListener is called.
     */
    protected OnItemClickListener itemClickListener;

    public QuickAdapter(){
        this(null);
    }

    public QuickAdapter(List<T> list) {
        this.mDatas = list;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The first call takes any list, even an empty or null one. Later calls ignore a null or empty
     * list and keep the old rows, though notifyDataSetChanged still runs: if 3 rows are showing,
     * refreshing with an empty list leaves 3 rows.
     */
    public void refreshDataSource(List<T> list) {
        if (this.mDatas == null) {
            this.mDatas = list;
        } else {
            if (list == null || list.isEmpty()) {
                //空数据源不做处理
            } else {
                this.mDatas = list;
            }
        }
        notifyDataSetChanged();
    }

    public static class QuickViewHolder extends RecyclerView.ViewHolder {

        /**
         * Child views by id, filled lazily by getView so each findViewById lookup happens once per
         * holder.
         */
        private SparseArray<View> mViews;
        private View mConvertView;

        private QuickViewHolder(View itemView) {
            super(itemView);
            mConvertView = itemView;
            mViews = new SparseArray<>();
        }

         public Context getContext(){
            return mConvertView.getContext();
         }

        /**
         * Inflates with the parent for layout params but does not attach, because RecyclerView
         * attaches the view itself.
         */
        public static QuickViewHolder get(ViewGroup parent, int layoutId) {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            return new QuickViewHolder(convertView);
        }

        /**
         * The cast is unchecked: the caller's target type must match the view's class, or a
         * ClassCastException is thrown at the assignment.
         */
        public <T extends View> T getView(int viewId) {
            View view = mViews.get(viewId);
            if (view == null) {
                view = mConvertView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            return (T) view;
        }

        public String getText(int resId){
            return getContext().getString(resId);
        }

        public QuickViewHolder setText(int viewId, String text) {
            TextView mTextView = getView(viewId);
            if (mTextView != null) {
                mTextView.setText(text);
            }
            return this;
        }

        public QuickViewHolder setText(int viewId, int resId) {
            TextView mTextView = getView(viewId);
            if (mTextView != null) {
                mTextView.setText(resId);
            }
            return this;
        }

        /**
         * Acts only when the row's root view is itself a TextView; otherwise nothing changes.
         */
        public QuickViewHolder setTextToRoot(int resId){
            if(mConvertView instanceof TextView){
                TextView mTextView = (TextView)mConvertView;
                mTextView.setText(resId);
            }

            return this;
        }

        public QuickViewHolder setTextToRoot(String text){
            if(mConvertView instanceof TextView){
                TextView mTextView = (TextView)mConvertView;
                mTextView.setText(text);
            }

            return this;
        }


        /**
         * Glide shows placeHolderId while the URL loads, then scales the image with fitCenter.
         */
        public QuickViewHolder setImageSource(int viewId, int placeHolderId, String url){
            ImageView imageView = getView(viewId);
            if(imageView!=null){
                Glide.with(getContext())
                        .load(url)
                        .fitCenter()
                        .placeholder(placeHolderId)
                        .into(imageView);
            }
            return this;
        }

        public QuickViewHolder setImageSource(int viewId, int placeHolderId, String url, Transformation<Bitmap> transformation){
            ImageView imageView = getView(viewId);
            if(imageView!=null){

                Glide.with(getContext())
                        .load(url)
                        // Fitted first, then transformed: a later fitCenter() would replace it.
                        .transform(new FitCenter(), transformation)
                        .placeholder(placeHolderId)
                        .into(imageView);
            }
            return this;
        }

        /**
         * Loads a drawable resource through Glide with no placeholder.
         */
        public QuickViewHolder setImageSource(int viewId, int resId){
            ImageView imageView = getView(viewId);
            if(imageView!=null){
                Glide.with(getContext())
                        .load(resId)
                        .fitCenter()
                        .into(imageView);
            }
            return this;
        }

        /**
         * Like the resource overload, but targets the root view, and only when that root is an
         * ImageView.
         */
        public QuickViewHolder setImageSourceToRoot(int resId){
            if(mConvertView instanceof ImageView){
                ImageView imageView = (ImageView)mConvertView;
                Glide.with(getContext())
                        .load(resId)
                        .fitCenter()
                        .into(imageView);
            }

            return this;
        }

        public QuickViewHolder setImageSourceToRoot(String url){
            if(mConvertView instanceof ImageView){
                ImageView imageView = (ImageView)mConvertView;
                Glide.with(getContext())
                        .load(url)
                        .fitCenter()
                        .into(imageView);
            }
            return this;
        }

        public QuickViewHolder hideView(int viewId) {
            View view = getView(viewId);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            return this;
        }

        public QuickViewHolder showView(int viewId) {
            View view = getView(viewId);
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            return this;
        }

        public QuickViewHolder setViewOnClickListener(int viewId, View.OnClickListener clickListener){
            View view  = getView(viewId);
            if(view!=null){
                view.setOnClickListener(clickListener);
            }
            return this;
        }

        /**
         * 设置Item tag
         *
         * @param viewId 控件id
         * @param object 扩展数据值内容，可以选择任何自定义对象
         */
        public QuickViewHolder setTag(int viewId, Object object) {
            View view = getView(viewId);
            if (view == null) return this;
            view.setTag(object);
            return this;
        }
    }


    /**
     * Returns null for any position outside 0 to size minus 1.
     */
    public T getDataItem(int position) {
        if (position >= 0 && position < mDatas.size()) {
            T item = mDatas.get(position);
            return item;
        }
        return null;
    }

    /**
     * Out-of-range positions and an empty or null list are ignored.
     */
    public void removeDataItem(int position) {
        if (mDatas != null && !mDatas.isEmpty() && position >= 0 && position < mDatas.size()) {
            mDatas.remove(position);
            notifyItemRemoved(position);

            // Rows after the removed one moved up, so they are rebound to refresh the position
            // captured by their click listeners. With 5 rows, removing row 1 leaves 4 and rebinds
            // rows 1 to 3. Removing the last row needs no rebinding.
            if (position!=mDatas.size()){
                notifyItemRangeChanged(position,mDatas.size()-position);
            }
        }
    }

    public void addDataItem(T item) {
        if (item != null && mDatas != null) {
            // Read before add, so it is the index of the new row at the end.
            int positionStart = mDatas.size();
            if (mDatas.add(item)) {
                notifyItemInserted(positionStart);
            }
        }
    }

    /**
     * Moves one item by successive adjacent swaps so the rows in between shift by one, as
     * notifyItemMoved describes: moving from 1 to 3 turns [a,b,c,d] into [a,c,d,b].
     */
    public void swapDataItemPosition(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mDatas, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mDatas, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * ps:返回克隆之后的数据列表，不会改变原来的数据列表
     *
     * @return 列表数据
     */
    public List<T> getClonedDataList() {
        // Only the list is new; the items themselves are shared with the adapter's list.
        return new ArrayList<>(mDatas);
    }

    @NonNull
    @Override
    public QuickViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return QuickViewHolder.get(viewGroup, getLayoutId(viewType));
    }

    @Override
    public void onBindViewHolder(@NonNull QuickViewHolder holder, int position) {
        // Listeners are set again on every bind and capture this position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemClickListener!=null){
                    itemClickListener.onItemClick(view,position);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(itemClickListener!=null){
                    itemClickListener.onItemLongClick(view,position);
                }
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });

        convert(holder, mDatas.get(position), position);

    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }


    public interface OnItemClickListener{
        void onItemClick(View itemView,int position);
        void onItemLongClick(View itemView,int position);
    }

    /**
     * Called on each bind after the row listeners are set; subclasses fill the holder's views from
     * the item here.
     */
    public abstract void convert(QuickViewHolder holder, T item, int position);
    /**
     * Receives the view type passed to onCreateViewHolder; the default getItemViewType gives 0 for
     * every row unless a subclass overrides it.
     */
    public abstract int getLayoutId(int viewType);
}
