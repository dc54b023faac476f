/*
 * Binds the back button and title views of AddDeviceActivity by id into its fields and clears them
 * on unbind. The title_back and txt_title ids must exist in the searched tree, which by default is
 * the window decor view; otherwise construction fails with an exception naming the field.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

public class AddDeviceActivity_ViewBinding implements Unbinder {
  private AddDeviceActivity target;

  public AddDeviceActivity_ViewBinding(AddDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddDeviceActivity_ViewBinding(AddDeviceActivity target, View source) {
    this.target = target;

    target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'titleName'", TextView.class);
  }

  @Override
  public void unbind() {
    AddDeviceActivity target = this.target;
    // The first unbind nulls target, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtBack = null;
    target.titleName = null;
  }
}
