/*
 * Binds HomeAllFragment's bottom navigation field to the nav_view view in its layout and sets it
 * back to null on unbind.
 */
package com.lanmenex.smartlife.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lanmenex.smartlife.R;

public class HomeAllFragment_ViewBinding implements Unbinder {
  private HomeAllFragment target;

  public HomeAllFragment_ViewBinding(HomeAllFragment target, View source) {
    this.target = target;

    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", BottomNavigationView.class);
  }

  @Override
  public void unbind() {
    HomeAllFragment target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
  }
}
