/*
 * Wires HomeOneFragment's recyclerView field to the view with id rec_view when it is constructed,
 * and nulls that field on unbind; the first unbind also drops the target, so a second call throws
 * IllegalStateException.
 */
package com.lanmenex.smartlife.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

public class HomeOneFragment_ViewBinding implements Unbinder {
  private HomeOneFragment target;

  public HomeOneFragment_ViewBinding(HomeOneFragment target, View source) {
    this.target = target;

    // Throws at once if rec_view is absent from the inflated layout or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rec_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeOneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
