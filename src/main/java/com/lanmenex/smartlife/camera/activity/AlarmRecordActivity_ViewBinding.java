/*
 * Finds the three views that the activity marks with @BindView and stores them in its fields.
 * findRequiredViewAsType is given each field's name for its error message. unbind nulls those
 * fields and the target, so a second unbind throws IllegalStateException.
 */
package com.lanmenex.smartlife.camera.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.widget.CustomWebView;

public class AlarmRecordActivity_ViewBinding implements Unbinder {
  private AlarmRecordActivity target;

  public AlarmRecordActivity_ViewBinding(AlarmRecordActivity target) {
    // The window's decor view is the root searched for the bound views.
    this(target, target.getWindow().getDecorView());
  }

  public AlarmRecordActivity_ViewBinding(AlarmRecordActivity target, View source) {
    this.target = target;

    target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
    target.mTvNoAlarm = Utils.findRequiredViewAsType(source, R.id.tv_no_alarm, "field 'mTvNoAlarm'", TextView.class);
    target.customWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'customWebView'", CustomWebView.class);
  }

  @Override
  public void unbind() {
    AlarmRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlMain = null;
    target.mTvNoAlarm = null;
    target.customWebView = null;
  }
}
