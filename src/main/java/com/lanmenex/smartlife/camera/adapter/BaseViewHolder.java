/*
 * View holder that caches child-view lookups by id and wires click listeners onto its whole view
 * tree. setListener walks the tree recursively. For normal rows, every leaf view and every
 * ViewGroup with an id reports clicks and long clicks with the current adapter position and
 * whether the row is a header or group row. For the empty view type, the same views trigger the
 * listener's retry callback instead. setTxt and setImg look views up through the cache and skip
 * quietly when the view has the wrong type.
 */
package com.lanmenex.smartlife.camera.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.camera.imp.IRecyclerViewItemListener;
import com.galsania.util.Logger;
import com.lanmenex.smartlife.util.UIUtils;

@SuppressLint("ResourceType")
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Logger tag taken from the runtime subclass name.
     */
    protected  String TAG = this.getClass().getSimpleName();
    private View mRootView;
    /**
     * Maps view id to found view. A null result is stored but reads back as null, so a missing id
     * is searched again on every call.
     */
    private SparseArray<View> mViewCache;
    /**
     * Type codes shared by the adapters. getItemViewType values must match these for header, empty
     * and click routing to work.
     */
    public interface ItemViewType {
        int EmptyView = 4;
        int HeaderView = 2;
        int ContentView = 1;
        int FooterView = 3;
        int GroupView = 5;
        int GroupChildView = 6;
    }

    public BaseViewHolder(View view) {
        super(view);
        mRootView = view;
        mViewCache = new SparseArray<>();
    }


    public void setListener(IRecyclerViewItemListener listener) {
        if (mRootView == null)
            return;
        addListener4View(mRootView, listener);
    }

    public void setListener(final int viewType,
                            @NonNull IRecyclerViewItemListener listener) {
        if (mRootView == null)
            return;
        // Empty rows get only retry clicks, with no long clicks and no positions.
        if (viewType == ItemViewType.EmptyView) {// just handle item click
            addOnEmptyViewClickListener(mRootView, listener);
        } else {
            addListener4View(mRootView, listener);
        }
    }

    private void addListener4View(View view,
                                  @NonNull final IRecyclerViewItemListener listener) {
        if (view instanceof ViewGroup) {
            // A ViewGroup without an id gets no listener itself, only its descendants do. Leaf
            // views always get one.
            if (view.getId() != View.NO_ID) {
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The position is read at click time, not bind time, so it stays correct
                        // after rows move. It can be NO_POSITION (-1) while the row is being
                        // removed.
                        return listener.onLongClick(v, getAdapterPosition(), isHeaderType());
                    }
                });

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(v, getAdapterPosition(), isHeaderType());
                    }
                });
            }
            // Recurses depth first. A child with a click listener absorbs its own touches, so a
            // parent's listener fires only for touches outside such children.
            for (int i = 0, count = ((ViewGroup) view).getChildCount(); i < count; i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                addListener4View(child, listener);
            }
        } else {
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return listener.onLongClick(v, getAdapterPosition(), isHeaderType());
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v, getAdapterPosition(), isHeaderType());
                }
            });
        }
    }

    private boolean isHeaderType() {
        // GroupView also counts as a header, so group rows report isHeaderType as true.
        return getItemViewType() == BaseViewHolder.ItemViewType.HeaderView || getItemViewType() == BaseViewHolder.ItemViewType.GroupView;
    }

    private void addOnEmptyViewClickListener(View view,
                                             @NonNull final IRecyclerViewItemListener listener) {
        if (view instanceof ViewGroup) {
            if (view.getId() != View.NO_ID) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onRetryClick();
                    }
                });
            }
            for (int i = 0, count = ((ViewGroup) view).getChildCount(); i < count; i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                addOnEmptyViewClickListener(child, listener);
            }
        } else {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRetryClick();
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        // A cache hit returns at once. On a miss, findViewById searches the root's tree.
        View view = mViewCache.get(viewId);
        if (view == null) {
            view = mRootView.findViewById(viewId);
            mViewCache.put(viewId, view);
        }
        // The cast is unchecked: asking for the wrong view class fails with ClassCastException at
        // the caller's assignment.
        return (V) view;
    }


    /**
     * holder textView setText
     */
    public void setTxt(int txtId, int res) {
        // res is a string resource id, resolved through the application context.
        setTxt(txtId,UIUtils.getAppContext().getResources().getString(res));
    }

    public void setTxt(int txtId, String txt) {
        View view = getView(txtId);
        // A missing id is logged and ignored. A view that is not a TextView is ignored without
        // logging.
        if (view == null) {
            Logger.e(TAG, "setTxt to id:" + txtId + " not found");
            return;
        }
        if (view instanceof TextView) {
            ((TextView) view).setText(txt);
        }

    }

    public void setImg(int imageId,int resId){
        View view = getView(imageId);
        // Unlike setTxt, a missing image id is not logged.
        if (view == null) {
           return;
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        }
    }

    public void setImg(int imageId,Drawable drawable){
        View view = getView(imageId);
        if (view == null) {
            return;
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        }
    }
}
