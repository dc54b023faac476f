/*
 * Binds the fragment's four layout views into its fields when constructed, and clears them again
 * in unbind.
 */
package com.lanmenex.smartlife.intelligent.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanmenex.smartlife.R;

public class IntelligentManualFragment_ViewBinding implements Unbinder {
  private IntelligentManualFragment target;

  @UiThread
  public IntelligentManualFragment_ViewBinding(IntelligentManualFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up each id in the source view and casts it to the field's type.
    // The quoted field name is used only in the error raised when a view is missing.
    target.rvSceneList = Utils.findRequiredViewAsType(source, R.id.rv_scene_list, "field 'rvSceneList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
    target.tvDataTips = Utils.findRequiredViewAsType(source, R.id.tv_data_tips, "field 'tvDataTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntelligentManualFragment target = this.target;
    // A second unbind throws, because the first unbind nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSceneList = null;
    target.refreshLayout = null;
    target.llEmptyView = null;
    target.tvDataTips = null;
  }
}
