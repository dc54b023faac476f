/*
 * Maps view types to layout resource ids for multi-type lists.
 */
package com.lanmenex.smartlife.widget.rv;

public interface MultiItemTypeSupport {
    int getLayoutResId(int viewType);

    int getItemViewType();
}
