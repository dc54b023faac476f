/*
 * Binds the five SettingActivity view fields by id from a root view and clears them in unbind. The
 * single-argument constructor takes the activity's decor view as that root, so the content view
 * must already be set. Each lookup throws when the id is missing or has another view class, naming
 * the field in the message.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", RelativeLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.switchSound = Utils.findRequiredViewAsType(source, R.id.switch_sound, "field 'switchSound'", Switch.class);
    target.txtAbout = Utils.findRequiredViewAsType(source, R.id.txt_about, "field 'txtAbout'", RelativeLayout.class);
    target.txtTimes = Utils.findRequiredViewAsType(source, R.id.txt_no_excuse_time, "field 'txtTimes'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // After the first unbind the target is null, so a second call throws rather than running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.txtTitle = null;
    target.switchSound = null;
    target.txtAbout = null;
    target.txtTimes = null;
  }
}
