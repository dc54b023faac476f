/*
 * Connects HomeFragment's view fields to views under a given root. The constructor looks up each
 * id in source, checks its type and assigns it, failing with the quoted field name in the message
 * when a view is missing or of another type. unbind nulls every field so the fragment no longer
 * holds views, and it may run only once.
 */
package com.lanmenex.smartlife.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.relBar = Utils.findRequiredViewAsType(source, R.id.home_title_bar, "field 'relBar'", RelativeLayout.class);
    target.txtAddPop = Utils.findRequiredViewAsType(source, R.id.txt_add_devices, "field 'txtAddPop'", RelativeLayout.class);
    target.txtNickName = Utils.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txtNickName'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rlt_tmp, "field 'relativeLayout'", RelativeLayout.class);
    target.txtTmp = Utils.findRequiredViewAsType(source, R.id.txt_tmp, "field 'txtTmp'", TextView.class);
    target.txtContext = Utils.findRequiredViewAsType(source, R.id.txt_context_tmp, "field 'txtContext'", TextView.class);
    target.recycleScene = Utils.findRequiredViewAsType(source, R.id.scene_add, "field 'recycleScene'", RecyclerView.class);
    target.recyclerNews = Utils.findRequiredViewAsType(source, R.id.news, "field 'recyclerNews'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // target also serves as the bound/unbound flag: it is cleared before the fields, so a second
    // unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relBar = null;
    target.txtAddPop = null;
    target.txtNickName = null;
    target.relativeLayout = null;
    target.txtTmp = null;
    target.txtContext = null;
    target.recycleScene = null;
    target.recyclerNews = null;
  }
}
