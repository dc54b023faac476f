/*
 * Keeps a layout id for each view type in a SparseIntArray (1 content, 2 header, 3 footer, 4
 * empty) and inflates BaseViewHolders from those ids. A stored -1 marks a slot as absent, and the
 * header and footer counts are derived from that. The empty view inflated for type 4 is kept, so
 * showEmpty and showOnErr can later write text into it; both also set the load-error flag. Text
 * appears only after instance(parent, 4, context) has run, and before that only the flag changes.
 */
package com.lanmenex.smartlife.camera.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.util.UIUtils;

/**
 * 处理ViewHolder创建
 */

public class ViewHolderHelper {
    private String TAG = getClass().getSimpleName();
    /** 父布局 */
    private ViewGroup mParent;
    /** 内容布局ID */
    private int mContentViewId = -1;
    /** 头布局ID */
    private int mHeaderViewId = -1;
    /** 尾布局布局ID */
    private int mFooterViewId = -1;
    /** 无数据布局布局ID */
    private int mEmptyViewId = -1;
    /** 分组头布局布局ID */
    private int mGroupViewId = -1;
    /** 分组子项布局布局ID */
    private int mGroupChildViewId = -1;

    /** View映射缓存容器（1: 内容, 2: 头, 3: 尾, 4: 无数据） */
    private SparseIntArray mItemViewMap = new SparseIntArray();

    private int mViewType;

    private View mEmptyView;
    private boolean flag_isLoadErr;

    public ViewHolderHelper() {
    }

    /**
     * Fills only the fields that instance(Context) reads; mItemViewMap stays empty, so the
     * has/count checks report nothing until the setters run.
     */
    public ViewHolderHelper(ViewGroup parent, int viewType, int headerViewId, int contentViewId) {
        mParent = parent;
        mContentViewId = contentViewId;
        mHeaderViewId = headerViewId;
        mViewType = viewType;
    }

    /**
     * Besides registering the id, this makes viewType the type that instance(Context) will build.
     */
    public void setView(int viewType, int id) {
        mViewType = viewType;
        mItemViewMap.put(viewType, id);
    }

    public void removeView(int viewType) {
        // Stores -1 rather than deleting the key, so the has/count checks treat the slot as
        // absent.
        mItemViewMap.put(viewType, -1);
    }

    public void setContentViewId(int contentViewId) {
        this.mContentViewId = contentViewId;
        mItemViewMap.put(1, contentViewId);
    }

    public void setHeaderViewId(int headerViewId) {
        this.mHeaderViewId = headerViewId;
        mItemViewMap.put(2, headerViewId);
    }

    public void setEmptyViewId(int emptyViewId) {
        this.mEmptyViewId = emptyViewId;
        mItemViewMap.put(4, emptyViewId);
    }

    public void setFooterView(int footerViewId) {
        mFooterViewId = footerViewId;
        mItemViewMap.put(3, footerViewId);
    }

    public BaseViewHolder instance(Context context) {
        // Only types 1 and 2 are handled here; any other type returns null.
        switch (mViewType) {
            case 1:// 内容
                return instanceViewHolder(inflateView(context, mContentViewId));
            case 2:// 头
                return instanceViewHolder(inflateView(context, mHeaderViewId));
        }

        return null;
    }

    public BaseViewHolder instance(ViewGroup parent, int viewType, Context context) {

        BaseViewHolder baseViewHolder;

        if (viewType == 4) {
            // The default layout applies only when key 4 was never set; after removeView(4) the
            // stored -1 is returned instead.
            mEmptyView = inflateView(context, parent, mItemViewMap.get(4, R.layout.view_recycler_empty));
            // Forces the empty view to full parent width regardless of the width in its layout.
            mEmptyView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            baseViewHolder = instanceViewHolder(mEmptyView);
        } else {
            // For a type never registered, SparseIntArray.get returns 0, which is then passed as
            // the layout resource id.
            baseViewHolder = instanceViewHolder(inflateView(context, parent, mItemViewMap.get(viewType)));
        }

        return baseViewHolder;
    }

    private View inflateView(Context context, int resId) {
        return LayoutInflater.from(context).inflate(resId, mParent, false);
    }

    private View inflateView(Context context, ViewGroup parent, int resId) {
        return LayoutInflater.from(context).inflate(resId, parent, false);
    }

    /** 实例ViewHolder */
    private BaseViewHolder instanceViewHolder(View rootView) {
        return new BaseViewHolder(rootView);
    }

    public int getFooterViewCount() {
        // Header and footer counts are always 0 or 1, because each slot holds a single id.
        return mItemViewMap.get(3, -1) == -1 ? 0 : 1;
    }

    public int getHeaderViewCount() {
        return mItemViewMap.get(2, -1) == -1 ? 0 : 1;
    }

    public boolean isHasFooterView() {
        return mItemViewMap.get(3, -1) != -1;
    }

    public boolean isHasHeaderView() {
        return mItemViewMap.get(2, -1) != -1;
    }

    public void removeFooterView() {
        mItemViewMap.put(3, -1);
    }

    public boolean isHasEmptyView() {
        return mItemViewMap.get(4, -1) != -1;
    }

    private View getEmptyView() {
        return mEmptyView;
    }

    public void showEmpty(int resId) {
        // Resolves the text from a string resource through the app context and writes it into
        // txt_recycler_empty by default.
        showEmpty(R.id.txt_recycler_empty, resId);
    }

    public void showEmpty(int emptyId, int resId) {
        showEmpty(emptyId, UIUtils.getAppContext().getString(resId));
    }

    private void showEmpty(int emptyId, String emptyStr) {
        // The error flag is cleared even when no empty view exists. Text is written only if slot 4
        // is set, the view has been inflated and the id resolves to a TextView.
        flag_isLoadErr = false;
        if (isHasEmptyView()) {
            View view = getEmptyView();
            if (view != null) {
                View tv = view.findViewById(emptyId);
                if (tv instanceof TextView)
                    ((TextView) tv).setText(emptyStr);
            }
        }
    }

    public void showOnErr(int resId) {
        showOnErr(R.id.txt_recycler_empty, resId);
    }

    /**
     * Despite the parameter name, this overload takes the message text itself, not a resource id.
     */
    public void showOnErr(String resId) {
        showOnErr(R.id.txt_recycler_empty, resId);
    }

    public void showOnErr(int emptyId, int resId) {
        showOnErr(emptyId, UIUtils.getAppContext().getString(resId));
    }

    public void showOnErr(int emptyId, String emptyStr) {
        // The flag is set first, so isLoadErr returns true even when no text could be shown.
        flag_isLoadErr = true;
        if (isHasEmptyView()) {
            View view = getEmptyView();
            if (view != null) {
                View tv = view.findViewById(emptyId);
                if (tv instanceof TextView)
                    ((TextView) tv).setText(emptyStr);
            }
        }
    }

    public boolean isLoadErr() {
        return flag_isLoadErr;
    }
}
