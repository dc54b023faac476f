/*
 * Binds BlueToothDetailActivity's title, list and progress bar by id from the given source view or
 * the decor view, and nulls them in unbind, which must not run twice.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

public class BlueToothDetailActivity_ViewBinding implements Unbinder {
  private BlueToothDetailActivity target;

  @UiThread
  public BlueToothDetailActivity_ViewBinding(BlueToothDetailActivity target) {
    // The decor view is used as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlueToothDetailActivity_ViewBinding(BlueToothDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another type, and the error names
    // the field.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    target.mPbar = Utils.findRequiredViewAsType(source, R.id.pbar, "field 'mPbar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlueToothDetailActivity target = this.target;
    // This guard rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mListView = null;
    target.mPbar = null;
  }
}
