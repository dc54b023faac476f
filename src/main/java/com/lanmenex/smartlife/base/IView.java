/*
 * What a presenter may call back on its view: the holder and the loading dialog.
 */
package com.lanmenex.smartlife.base;

import com.lanmenex.smartlife.widget.rv.ViewHolder;

public interface IView {

    ViewHolder getViewHolder();

    void showLoading();

    void closeLoading();
}
