/*
 * Sets each item's offsets to one fixed pixel value on every side.
 */
package com.lanmenex.smartlife.widget.universallist.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal spacing around the cells of a grid list.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public GridSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Neighbours each add their own inset, so spacing 8 leaves 16 between cells and 8 at the
        // list's edges.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
