/*
 * Fills SelectCountryActivity's list, side bar and letter TextView fields from a root view and
 * nulls them on unbind. Without an explicit root, the window's decor view is searched, so it must
 * be built after the content view is set. A second unbind throws IllegalStateException.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.view.SideBar;

public class SelectCountryActivity_ViewBinding implements Unbinder {
  private SelectCountryActivity target;

  public SelectCountryActivity_ViewBinding(SelectCountryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectCountryActivity_ViewBinding(SelectCountryActivity target, View source) {
    this.target = target;

    target.mLvCountry = Utils.findRequiredViewAsType(source, R.id.lv_main, "field 'mLvCountry'", ListView.class);
    // The view with id sidebar must be the app's SideBar class; the lookup fails if it is absent
    // or of another type.
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'mSideBar'", SideBar.class);
    target.mTvDialog = Utils.findRequiredViewAsType(source, R.id.tv_dialog, "field 'mTvDialog'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectCountryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference first lets the check above reject a repeated unbind.
    this.target = null;

    target.mLvCountry = null;
    target.mSideBar = null;
    target.mTvDialog = null;
  }
}
