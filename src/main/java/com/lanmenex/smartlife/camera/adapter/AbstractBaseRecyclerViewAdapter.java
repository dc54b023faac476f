/*
 * Base RecyclerView adapter over a list that hands view-holder creation and the empty and error
 * states to a shared ViewHolderHelper. It gives subclasses two click paths. Per-view clicks come
 * from a RecyclerItemListener attached to each holder on creation; it can shift positions past a
 * header before calling the overridable onClick and onLongClick. attachRecyclerView adds a
 * gesture-based touch listener that reports taps and long presses on whole rows to onClickItem and
 * onLongClickItem. A flag records whether the list was last stretched to full width, so the
 * width-switching methods act only when that state flips.
 */
package com.lanmenex.smartlife.camera.adapter;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.camera.imp.IRecyclerViewItemListener;
import com.lanmenex.smartlife.util.UIUtils;

import java.util.List;

public abstract class AbstractBaseRecyclerViewAdapter<T extends List<V>, V>
        extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Backing list. Subclasses set it and read rows from it by index.
     */
    protected T mData;
    /**
     * Holds the layout id for each view type plus the header, empty and error state. It is shared
     * by holder creation, position mapping and the show methods.
     */
    protected final ViewHolderHelper mViewHolderHelper = new ViewHolderHelper();
    /**
     * Set true by changePhotoRecyclerViewToMatchWidth and false by either margin variant, so
     * repeating a call in the same state does nothing.
     */
    private boolean flag_isMatchWidth = false;

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The helper inflates the layout registered for viewType. The listener is attached at
        // once, so every new holder reports clicks through RecyclerItemListener.
        BaseViewHolder holder = mViewHolderHelper.instance(parent, viewType, parent.getContext());
        // For the empty view type, this wires only retry clicks (see BaseViewHolder.setListener).
        holder.setListener(viewType, new RecyclerItemListener());
        return holder;
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        // A null view is ignored. Each call adds one more touch listener, so attaching twice
        // reports each tap twice.
        if (recyclerView == null) return;
        recyclerView.addOnItemTouchListener(new MyRecyclerViewItemTouchListener(recyclerView));
    }


    public void showOnErr(int btnTxtResId) {
        mViewHolderHelper.showOnErr(btnTxtResId);
    }

    public void showOnErr(String btnTxt) {
        mViewHolderHelper.showOnErr(btnTxt);
    }

    public void showOnErr(int imgResId, int btnTxtResId) {
        mViewHolderHelper.showOnErr(imgResId, btnTxtResId);
    }

    public void showEmpty(int emptyTxtResId) {
        mViewHolderHelper.showEmpty(emptyTxtResId);
    }

    public void showEmpty(int imgResId, int txtResId) {
        mViewHolderHelper.showEmpty(imgResId, txtResId);
    }


    /**
     * 当前是否需要对children view 的click事件进行位置转换
     * 比如 设备列表中有 "+" 号按钮，此时为了子项的方便使用，则需要在被点击时 进行位置转换
     *
     * @return false
     */
    protected boolean isNeedTransFromClickPosition() {
        // Default false: onClick and onLongClick receive the raw adapter position.
        return false;
    }

    //在开启isNeedTransFromClickPosition时 正常回调 onClick
    protected void onClick(View v, int position, boolean isHeaderType) {

    }

    //在开启isNeedTransFromClickPosition时 正常回调 onLongClick
    protected boolean onLongClick(View v, int position, boolean isHeaderType) {
        return false;
    }

    //点击 emptyView 时的位置转换
    protected void dispatchEmptyViewClickListener(int position, RecyclerView.ViewHolder vh) {
    }

    // 针对如果RecyclerView是Group类型，即Header View不参与Position的计算
    protected int getRealPosition(int position) {
        // Example: with a header, adapter position 3 maps to item 2 and the header itself at 0
        // maps to -1. Without a header the position is returned unchanged.
        int itemPosition = position;
        if (mViewHolderHelper.isHasHeaderView()) {
            itemPosition = position - 1;
        }
        return itemPosition;
    }

    /**
     * 重新设置Recyclerview成占满其所在传入的Margin布局的父布局包括PaddingValue部分，在Layout布局中需要设置match_parent
     */

    public void changePhotoRecyclerViewToMatchWidth(RecyclerView mRecyclerView) {
        if (flag_isMatchWidth == false) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // A new LayoutParams has zero top and bottom margins, so all four margins end up 0.
            // Any margins from XML are dropped because the params object is replaced.
            layoutParams.setMargins(0, layoutParams.topMargin, 0, layoutParams.bottomMargin);

            mRecyclerView.setLayoutParams(layoutParams);
            flag_isMatchWidth = true;
        }
    }


    //重新设置Recyclerview成占满其所在传入的value和margin布局的父布局，在Layout布局中需要设置match_parent

    public void changePhotoRecyclerViewToWithMargin(RecyclerView mRecyclerView, int valueStart, int valueEnd) {
        // Switches back only when the list is currently full width. Otherwise the call is ignored,
        // even if new margin ids are passed.
        if (flag_isMatchWidth == true) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            // valueStart and valueEnd are used like the R.dimen ids in the overload below. The
            // float from getDimension is truncated to int.
            int mStart = (int) UIUtils.getDimension(valueStart);
            int mEnd = (int) UIUtils.getDimension(valueEnd);

            layoutParams.setMargins(mStart, layoutParams.topMargin, mEnd, layoutParams.bottomMargin);

            mRecyclerView.setLayoutParams(layoutParams);
            flag_isMatchWidth = false;
        }
    }

    /**
     * 重新设置Recyclerview成占满其所在传入的value和margin布局的父布局
     */

    public void changePhotoRecyclerViewToWithMargin(RecyclerView mRecyclerView) {
        if (flag_isMatchWidth == true) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            // Same as the overload above, but with the fixed recyclerView_margin_start and
            // recyclerView_margin_end dimensions.
            int mStart = (int) UIUtils.getDimension(R.dimen.recyclerView_margin_start);
            int mEnd = (int) UIUtils.getDimension(R.dimen.recyclerView_margin_end);

            layoutParams.setMargins(mStart, layoutParams.topMargin, mEnd, layoutParams.bottomMargin);

            mRecyclerView.setLayoutParams(layoutParams);
            flag_isMatchWidth = false;
        }
    }


    /**
     * Called from RecyclerItemListener.onRetryClick when a view inside the empty or error holder
     * is clicked.
     */
    public abstract void onLoadErrRetry();

    /**
     * Receives a whole-row tap from the gesture listener. The position is the raw adapter position
     * and is never header-adjusted.
     */
    protected void onClickItem(int position) {

    }

    /**
     * Receives a long press from the gesture listener. Unlike taps, it is called for every row
     * type and without a check for NO_POSITION (-1).
     */
    protected void onLongClickItem(int position) {
    }

    private class MyRecyclerViewItemTouchListener implements RecyclerView.OnItemTouchListener {

        private final GestureDetectorCompat mGestureDetector;
        private RecyclerView mRecyclerView;

        MyRecyclerViewItemTouchListener(RecyclerView recyclerView) {
            mRecyclerView = recyclerView;
            // The detector turns the raw touch stream into single taps and long presses, and the
            // anonymous listener maps them to row positions.
            mGestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new ItemTouchHelperGestureListener() {
                @Override
                public void onItemLongClick(RecyclerView.ViewHolder vh) {
                    onLongClickItem(vh.getAdapterPosition());
                }

                @Override
                public void onItemClick(RecyclerView.ViewHolder vh) {
                    // NO_POSITION (-1) occurs while a row is being removed or before it is laid
                    // out; such taps are dropped.
                    if (vh.getAdapterPosition() < 0)
                        return;

                    // Empty, header and footer rows go to dispatchEmptyViewClickListener. Every
                    // other view type counts as an item click.
                    int type = getItemViewType(vh.getAdapterPosition());
                    if (type == BaseViewHolder.ItemViewType.EmptyView ||
                            type == BaseViewHolder.ItemViewType.HeaderView ||
                            type == BaseViewHolder.ItemViewType.FooterView) {
                        dispatchEmptyViewClickListener(vh.getAdapterPosition(), vh);
                    } else {
                        onClickItem(vh.getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // Handoff any events to mGestureDetector
            mGestureDetector.onTouchEvent(e);
            // Returning false never takes over the gesture, so child views still get their own
            // clicks and scrolling keeps working; the detector only observes.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            // Handoff any events to mGestureDetector
            mGestureDetector.onTouchEvent(e);
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            // Do nothing
        }

        private abstract class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {

            public abstract void onItemClick(RecyclerView.ViewHolder vh);

            public abstract void onItemLongClick(RecyclerView.ViewHolder vh);

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Finds the row under the touch point. A tap in a gap between rows gives null and
                // is ignored.
                View childView = mRecyclerView.findChildViewUnder(e.getX(), e.getY());

                if (childView != null) {
                    onItemClick(mRecyclerView.getChildViewHolder(childView));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View childView = mRecyclerView.findChildViewUnder(e.getX(), e.getY());

                if (childView != null) {
                    onItemLongClick(mRecyclerView.getChildViewHolder(childView));
                }
            }
        }
    }

    /**
     * 对RecyclerView子View（ItemView或EmptyView）的事件进行分发处理
     */
    private class RecyclerItemListener extends IRecyclerViewItemListener {
        @Override
        public void onClick(View view, int position, boolean isHeadType) {
            // With translation on and a header present, a click at adapter position 1 arrives as
            // 0. Otherwise the raw position is passed on.
            int realPos = position;
            if (isNeedTransFromClickPosition())
                realPos = getRealPosition(position);

            AbstractBaseRecyclerViewAdapter.this.onClick(view, realPos, isHeadType);
        }

        @Override
        public boolean onLongClick(View view, int position, boolean isHeadType) {
            int realPos = position;
            if (isNeedTransFromClickPosition())
                realPos = getRealPosition(position);

            return AbstractBaseRecyclerViewAdapter.this.onLongClick(view, realPos, isHeadType);
        }

        @Override
        public void onRetryClick() {
            // Runs the base listener's retry handling first, then lets the subclass reload.
            super.onRetryClick();
            AbstractBaseRecyclerViewAdapter.this.onLoadErrRetry();
        }
    }
}
