/*
 * Binds AgreeActivity's progress bar and CustomWebView by id and releases them in unbind, which
 * may run only once.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.widget.CustomWebView;

public class AgreeActivity_ViewBinding implements Unbinder {
  private AgreeActivity target;

  @UiThread
  public AgreeActivity_ViewBinding(AgreeActivity target) {
    // The lookup root is the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgreeActivity_ViewBinding(AgreeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has another type.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_question, "field 'progressBar'", ProgressBar.class);
    target.customWebView = Utils.findRequiredViewAsType(source, R.id.custom_web_question, "field 'customWebView'", CustomWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreeActivity target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.customWebView = null;
  }
}
