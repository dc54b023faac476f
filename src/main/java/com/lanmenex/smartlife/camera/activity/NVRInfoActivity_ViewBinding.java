/*
 * Finds the error-tip and retry TextViews in a view tree and assigns them to the activity's
 * fields. By default the tree is the activity window's decor view. unbind clears those fields and
 * drops the target.
 */
package com.lanmenex.smartlife.camera.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

public class NVRInfoActivity_ViewBinding implements Unbinder {
  private NVRInfoActivity target;

  public NVRInfoActivity_ViewBinding(NVRInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NVRInfoActivity_ViewBinding(NVRInfoActivity target, View source) {
    this.target = target;

    target.mErrTips = Utils.findRequiredViewAsType(source, R.id.VideoPlayer_Error_Tips, "field 'mErrTips'", TextView.class);
    target.mErrRetry = Utils.findRequiredViewAsType(source, R.id.Error_Retry, "field 'mErrRetry'", TextView.class);
  }

  @Override
  public void unbind() {
    NVRInfoActivity target = this.target;
    // A second unbind throws, because the first one has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErrTips = null;
    target.mErrRetry = null;
  }
}
