/*
 * Looks up the activity's progress bar, custom web view, retry text, title, back button and bar by
 * their layout ids and stores them in the activity's fields. On unbind it sets each field back to
 * null.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.widget.CustomWebView;

public class DevicesControlWebActivity_ViewBinding implements Unbinder {
  private DevicesControlWebActivity target;

  public DevicesControlWebActivity_ViewBinding(DevicesControlWebActivity target) {
    // The decor view is searched, so the layout must already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  public DevicesControlWebActivity_ViewBinding(DevicesControlWebActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type throws at bind time, naming the field.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.Browser_PB, "field 'progressBar'", ProgressBar.class);
    target.customWebView = Utils.findRequiredViewAsType(source, R.id.custom_web, "field 'customWebView'", CustomWebView.class);
    target.txtWIfi = Utils.findRequiredViewAsType(source, R.id.txt_wifi, "field 'txtWIfi'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.rltBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'rltBack'", RelativeLayout.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'bar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DevicesControlWebActivity target = this.target;
    // Unbinding twice throws, because the target reference is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.customWebView = null;
    target.txtWIfi = null;
    target.txtTitle = null;
    target.rltBack = null;
    target.bar = null;
  }
}
