/*
 * Binds SdCardSaveActivity's title-back layout and title text by id, and nulls them on unbind.
 */
package com.lanmenex.smartlife.camera.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

public class SdCardSaveActivity_ViewBinding implements Unbinder {
  private SdCardSaveActivity target;

  @UiThread
  public SdCardSaveActivity_ViewBinding(SdCardSaveActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SdCardSaveActivity_ViewBinding(SdCardSaveActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type.
    target.rltTitleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'rltTitleBack'", RelativeLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SdCardSaveActivity target = this.target;
    // Clearing target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rltTitleBack = null;
    target.txtTitle = null;
  }
}
