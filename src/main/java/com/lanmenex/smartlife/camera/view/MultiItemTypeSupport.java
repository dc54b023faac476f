/*
 * Maps list items to view types and layouts for a multi-layout ListView adapter.
 */
package com.lanmenex.smartlife.camera.view;

public interface MultiItemTypeSupport<T>
{
    int getLayoutId(int itemType);

    /**
     * ViewType 的数量（ListView 回收机制中，每种ViewType维护一个回收池）。
     */
    int getViewTypeCount();

    /**
     * 当前item的 ViewType
     */
    int getItemViewType(int position, T t);
}
