/*
 * Finds three views of a ScanActivity under a root view and stores them in its fields, then clears
 * those fields on unbind. The one-argument constructor searches the window's decor view, so the
 * content view must already be set. Unbinding works once; a second call throws
 * IllegalStateException.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  public ScanActivity_ViewBinding(ScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanActivity_ViewBinding(ScanActivity target, View source) {
    this.target = target;

    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.QRCode_FL, "field 'relativeLayout'", RelativeLayout.class);
    // The view with id title_back is looked up as a RelativeLayout, not a TextView, so the layout
    // must use that type there or the lookup fails.
    target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields is what makes a repeated unbind hit the
    // check above.
    this.target = null;

    target.relativeLayout = null;
    target.txtBack = null;
    target.txtTitle = null;
  }
}
