/*
 * Binds the views of the alarm sensibility screen into fields of AlarmSensibilityActivity and
 * clears them again. The one-argument constructor searches the activity window's decor view. The
 * two-argument constructor resolves each id with Utils.findRequiredViewAsType, which throws if the
 * view is absent or has another type. unbind may run only once: it nulls every bound field so the
 * activity stops holding views, and a second call throws.
 */
package com.lanmenex.smartlife.camera.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

public class AlarmSensibilityActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings were already cleared.
   */
  private AlarmSensibilityActivity target;

  public AlarmSensibilityActivity_ViewBinding(AlarmSensibilityActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the activity's content
    // are found; the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AlarmSensibilityActivity_ViewBinding(AlarmSensibilityActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the exception thrown when the id is missing from source
    // or the view is not a RelativeLayout.
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", RelativeLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.rltLowSen = Utils.findRequiredViewAsType(source, R.id.rlt_low_sensibility, "field 'rltLowSen'", RelativeLayout.class);
    target.rltMiddleSen = Utils.findRequiredViewAsType(source, R.id.rlt_middle_sensibility, "field 'rltMiddleSen'", RelativeLayout.class);
    target.rltHighSen = Utils.findRequiredViewAsType(source, R.id.rlt_high_sensibility, "field 'rltHighSen'", RelativeLayout.class);
    target.txtLowSenTips = Utils.findRequiredViewAsType(source, R.id.txt_low_sensibility_tips, "field 'txtLowSenTips'", TextView.class);
    target.txtMiddleSenTips = Utils.findRequiredViewAsType(source, R.id.txt_middle_sensibility_tips, "field 'txtMiddleSenTips'", TextView.class);
    target.txtHighSenTips = Utils.findRequiredViewAsType(source, R.id.txt_high_sensibility_tips, "field 'txtHighSenTips'", TextView.class);
    // The three sensibility options are bound as CheckBox views, so the type check fails if the
    // layout uses another widget class for these ids.
    target.radLowSen = Utils.findRequiredViewAsType(source, R.id.radio_low_sensibility, "field 'radLowSen'", CheckBox.class);
    target.radMiddleSen = Utils.findRequiredViewAsType(source, R.id.radio_middle_sensibility, "field 'radMiddleSen'", CheckBox.class);
    target.radHighSen = Utils.findRequiredViewAsType(source, R.id.radio_high_sensibility, "field 'radHighSen'", CheckBox.class);
  }

  @Override
  public void unbind() {
    AlarmSensibilityActivity target = this.target;
    // A repeated unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the check above trips on any later call.
    this.target = null;

    target.titleBack = null;
    target.txtTitle = null;
    target.rltLowSen = null;
    target.rltMiddleSen = null;
    target.rltHighSen = null;
    target.txtLowSenTips = null;
    target.txtMiddleSenTips = null;
    target.txtHighSenTips = null;
    target.radLowSen = null;
    target.radMiddleSen = null;
    target.radHighSen = null;
  }
}
