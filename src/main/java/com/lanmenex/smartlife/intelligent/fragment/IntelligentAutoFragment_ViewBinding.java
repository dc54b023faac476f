/*
 * Connects the IntelligentAutoFragment fields to the views of its inflated layout by id, failing
 * at once if any view is missing or of the wrong type. unbind clears those fields so the fragment
 * stops holding views.
 */
package com.lanmenex.smartlife.intelligent.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanmenex.smartlife.R;

    public class IntelligentAutoFragment_ViewBinding implements Unbinder {
    private IntelligentAutoFragment target;

    public IntelligentAutoFragment_ViewBinding(IntelligentAutoFragment target, View source) {
      this.target = target;

      target.rvSceneList = Utils.findRequiredViewAsType(source, R.id.rv_scene_list, "field 'rvSceneList'", RecyclerView.class);
      target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
      target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
      target.tvDataTips = Utils.findRequiredViewAsType(source, R.id.tv_data_tips, "field 'tvDataTips'", TextView.class);
    }

    @Override
    public void unbind() {
      IntelligentAutoFragment target = this.target;
      // target doubles as the bound flag, so a repeated unbind is rejected instead of silently
      // passing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.rvSceneList = null;
      target.refreshLayout = null;
      target.llEmptyView = null;
      target.tvDataTips = null;
    }
  }
