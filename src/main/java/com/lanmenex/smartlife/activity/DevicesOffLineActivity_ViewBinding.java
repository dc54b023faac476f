/*
 * Links the title bar and go-back views of DevicesOffLineActivity to its layout by view id,
 * searching the decor view when no source is given. unbind clears the three fields once and throws
 * on any later call, so callers must unbind exactly once.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

public class DevicesOffLineActivity_ViewBinding implements Unbinder {
  private DevicesOffLineActivity target;

  @UiThread
  public DevicesOffLineActivity_ViewBinding(DevicesOffLineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DevicesOffLineActivity_ViewBinding(DevicesOffLineActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing from the layout or the view is not of
    // the expected type.
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", RelativeLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.btnGoBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'btnGoBack'", TextView.class);
  }

  @Override
  public void unbind() {
    DevicesOffLineActivity target = this.target;
    // Clearing target first makes a repeated unbind detectable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.txtTitle = null;
    target.btnGoBack = null;
  }
}
