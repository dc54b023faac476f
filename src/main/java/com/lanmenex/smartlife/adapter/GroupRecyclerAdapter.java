/*
 * Turns a list of groups into one flat RecyclerView list in which each group's title row comes
 * before its child rows. Subclasses supply the view holders, the binding and each group's child
 * count. locate maps a flat position back to group and child, and getItemViewType and
 * onBindViewHolder both use it. Taps on child rows go to the OnChildClickListener with the group
 * and child indexes.
 */
package com.lanmenex.smartlife.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.Interface.OnChildClickListener;

import java.util.List;

/**
 * A list of groups, each a title row followed by its child rows; a tap on a child row goes to the
 * OnChildClickListener. setRecept marks the list as the devices shared with me.
 */
public abstract class GroupRecyclerAdapter<G, GVH extends RecyclerView.ViewHolder, CVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_GROUP = 0;
    private static final int TYPE_CHILD = 1;

    /**
     * The caller's list itself is held, so clearData empties that same list.
     */
    private final List<G> groups;
    private boolean recept;
    private OnChildClickListener onChildClickListener;

    public GroupRecyclerAdapter(List<G> groups) {
        this.groups = groups;
    }

    protected abstract GVH onCreateGroupViewHolder(ViewGroup parent);

    protected abstract CVH onCreateChildViewHolder(ViewGroup parent);

    protected abstract void onBindGroupViewHolder(GVH holder, int groupPosition);

    protected abstract void onBindChildViewHolder(CVH holder, int groupPosition, int childPosition);

    protected abstract int getChildCount(G group);

    public G getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    public void clearData() {
        groups.clear();
        notifyDataSetChanged();
    }

    public void setRecept(boolean recept) {
        this.recept = recept;
    }

    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        this.onChildClickListener = onChildClickListener;
    }

    /**
     * {group, child} of a row; child -1 is the group's title.
     */
    private int[] locate(int position) {
        // Trace with groups of 2 and 3 children: position 0 gives {0,-1}, 2 gives {0,1}, 3 gives
        // {1,-1} and 5 gives {1,1}. Positions from 7 on run past every group and throw.
        for (int g = 0; g < groups.size(); g++) {
            if (position == 0) {
                return new int[]{g, -1};
            }
            position--;
            int count = getChildCount(groups.get(g));
            if (position < count) {
                return new int[]{g, position};
            }
            position -= count;
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (G group : groups) {
            // Each group adds one title row plus its children, so groups of 2 and 3 children give
            // 7 rows.
            count += 1 + getChildCount(group);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewType == TYPE_GROUP ? onCreateGroupViewHolder(parent) : onCreateChildViewHolder(parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        if (at[1] < 0) {
            onBindGroupViewHolder((GVH) holder, at[0]);
            return;
        }
        onBindChildViewHolder((CVH) holder, at[0], at[1]);
        // The listener is set on child rows only and captures the indexes of this bind, so a
        // change to the groups needs a redraw to refresh them.
        holder.itemView.setOnClickListener(v -> {
            if (onChildClickListener != null) {
                onChildClickListener.onChildClick(v, at[0], at[1]);
            }
        });
    }
}
