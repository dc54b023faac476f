/*
 * Draws a line mDividerHeight pixels tall under each visible RecyclerView child. getItemOffsets
 * reserves that gap below every item, and onDrawOver paints into it after the items are drawn. The
 * layout manager decides the shape: grid cells get a line only under their own column, and linear
 * lists get a line across the padded width. Lines are filled with a Paint in the chosen color. The
 * one-argument constructor also draws the theme's listDivider drawable under that Paint.
 * setDrawLastDivider can drop the line under the last visible child.
 */
package com.lanmenex.smartlife.widget;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.util.UIUtils;

public class RecycleItemDivider extends RecyclerView.ItemDecoration {
    /**
     * Theme attribute the one-argument constructor reads for its divider drawable.
     */
    private final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    private Paint mDrawDividerPaint; // 进行绘制的画笔
    private Drawable mDivider; // 分割线
    private boolean flag_isDrawLastDivider = true;
    private int mDividerHeight = (int) UIUtils.getDimension(R.dimen.dimen_2);


    /**
     * colorId is a color resource id resolved through UIUtils.getColor. The height comes from the
     * theme drawable's intrinsic height.
     */
    public RecycleItemDivider(int colorId) {
        TypedArray ta = UIUtils.getAppContext().obtainStyledAttributes(ATTRS);
        this.mDivider = ta.getDrawable(0);
        ta.recycle();
        initDividerPaint(colorId);

        mDividerHeight = this.mDivider.getIntrinsicHeight();
    }

    /**
     * mDivider stays null here, so only the painted rectangle is drawn. dividerHeight is in pixels
     * and truncated, e.g. 2.75 becomes 2.
     */
    public RecycleItemDivider(int colorId, float dividerHeight) {
        initDividerPaint(colorId);

        mDividerHeight = (int) dividerHeight;
    }

    public RecycleItemDivider() {
        // Default: a white line of dimen_1 height.
        this(R.color.color_white, UIUtils.getDimension(R.dimen.dimen_1));
    }

    private void initDividerPaint(int colorId) {
        mDrawDividerPaint = new Paint();
        mDrawDividerPaint.setAntiAlias(true);
        mDrawDividerPaint.setColor(UIUtils.getColor(colorId));
        mDrawDividerPaint.setStyle(Paint.Style.FILL);
    }
    // 设置是否绘制最后一条分割线
    public RecycleItemDivider setDrawLastDivider(boolean flag) {
        // Returns this so the call can follow the constructor in one expression.
        flag_isDrawLastDivider = flag;

        return this;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Runs after the items are drawn, so the lines sit above any child content reaching into
        // the gap.
        super.onDrawOver(c, parent, state);

        RecyclerView.LayoutManager mLayoutManager = parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so it must be tested first or grids would
        // get full-width lines.
        if (mLayoutManager instanceof GridLayoutManager) {
            drawGridDivider(c, parent);
        } else if (mLayoutManager instanceof LinearLayoutManager) {
            // Any LinearLayoutManager, vertical or horizontal, gets a line under each child; other
            // layout managers get none.
            drawHorizontalDivider(c, parent);
        }
    }

    /**
     * 绘制水平方向的分割线
     */
    private void drawHorizontalDivider(Canvas c, RecyclerView parent) {
        // 因为在getItemOffsets方法中给每个Item边缘加上偏移量，所以绘制分割线时，Item边界即为分割线位置（并未Item宽度加上偏移量）
        // 如果LayoutManager中只有一个Item，而且不绘制Item最后的分割线，则直接不进行绘制
        if (parent.getChildCount() == 1 && !flag_isDrawLastDivider)
            return;

        // 如果不绘制最后一条分割线，则结果只绘制getChildCount()-1个分割线
        int count = flag_isDrawLastDivider ? parent.getChildCount() : parent.getChildCount() - 1;

        // Children are the attached views, not adapter items. With 10 items, 6 on screen and the
        // last line turned off, lines go under only the first 5 visible children, even though more
        // items follow.
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts below the child's bottom margin, inside the gap getItemOffsets reserved. For
            // example, bottom 200, margin 4 and height 2 give a line from y 204 to 206.
            int top = child.getBottom() + params.bottomMargin;

            if (mDivider != null) {
                mDivider.setBounds(parent.getPaddingLeft(), top,
                        parent.getMeasuredWidth() - parent.getPaddingRight(), top + mDividerHeight);
                mDivider.draw(c);
            }

            // Drawn after mDivider in the same bounds, so it covers the drawable wherever the
            // paint color is opaque.
            if (mDrawDividerPaint != null) {
                c.drawRect(parent.getPaddingLeft(), top,
                        parent.getMeasuredWidth() - parent.getPaddingRight(),
                        top + mDividerHeight, mDrawDividerPaint);
            }
        }
    }

    /**
     * 绘制网格单元底部的分割线
     */
    private void drawGridDivider(Canvas c, RecyclerView parent) {
        // 因为在getItemOffsets方法中给每个Item边缘加上偏移量，所以绘制分割线时，Item边界即为分割线位置（并未Item宽度加上偏移量）
        // 如果LayoutManager中只有一个Item，而且不绘制Item中最后一个分割线，则直接不进行绘制
        if (parent.getChildCount() == 1 && !flag_isDrawLastDivider)
            return;

        // 如果不绘制最后一条分割线，则结果只绘制getChildCount()-1个分割线
        int count = flag_isDrawLastDivider ? parent.getChildCount() : parent.getChildCount() - 1;
        // Same count rule as the linear case: the last attached child, not necessarily the last
        // adapter item, is the one skipped.
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Grid lines fill the gap below each child that getItemOffsets reserves, spanning only
            // that child's column.
            int left = child.getLeft() - layoutParams.leftMargin;
            // A child with bottom 300 and bottomMargin 4 gets a line from y 304 to 304 +
            // mDividerHeight.
            int top = child.getBottom() + layoutParams.bottomMargin;
            int right = child.getRight() + layoutParams.rightMargin;

            if (mDivider != null) {
                mDivider.setBounds(left,
                        top,
                        right,
                        top + mDividerHeight);
                mDivider.draw(c);
            }

            if (mDrawDividerPaint != null) {
                // 绘制矩形分割线
                c.drawRect(left,
                        top,
                        right,
                        top + mDividerHeight,
                        mDrawDividerPaint);
            }
        }
    }

    /**
     * 设置分割线尺寸（即底部的间距）
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 绘制每一个item距离底部的距离，可以画布随意的进行绘制，（有点类似边框）
        outRect.set(0, 0, 0, mDividerHeight);
    }
}
