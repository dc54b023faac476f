/*
 * Binds PlayBackActivity's back text, tab layout and custom pager by id, and unbinds them by
 * nulling each field.
 */
package com.lanmenex.smartlife.camera.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.widget.CustomViewPager;

public class PlayBackActivity_ViewBinding implements Unbinder {
  private PlayBackActivity target;

  @UiThread
  public PlayBackActivity_ViewBinding(PlayBackActivity target) {
    // Searches the window's decor view, so binding has to happen after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayBackActivity_ViewBinding(PlayBackActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or belongs to another view type, and names the field
    // in the message.
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back_share, "field 'titleBack'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayBackActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.tabLayout = null;
    target.viewpager = null;
  }
}
