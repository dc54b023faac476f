/*
 * Connects ConfigNetActivity's view fields to the views in its layout and later clears them. The
 * one-argument constructor uses the window's decor view as the root for the lookups. Each lookup
 * finds a view by id, checks its type and carries the field name for the error message. unbind()
 * nulls every field that was set and may run only once.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.widget.CustomCheckBox;

public class ConfigNetActivity_ViewBinding implements Unbinder {
  private ConfigNetActivity target;

  public ConfigNetActivity_ViewBinding(ConfigNetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must run after the activity's content view is set, since each required lookup fails if its id
   * is not found under source.
   */
  public ConfigNetActivity_ViewBinding(ConfigNetActivity target, View source) {
    this.target = target;

    target.imgDevices = Utils.findRequiredViewAsType(source, R.id.img_devices, "field 'imgDevices'", ImageView.class);
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.txt_tips, "field 'deviceName'", TextView.class);
    target.txtWifiName = Utils.findRequiredViewAsType(source, R.id.txt_wifi_name, "field 'txtWifiName'", TextView.class);
    target.txtPswChange = Utils.findRequiredViewAsType(source, R.id.txt_psw_change, "field 'txtPswChange'", CustomCheckBox.class);
    target.edtWifiPsw = Utils.findRequiredViewAsType(source, R.id.et_wifi_pwd, "field 'edtWifiPsw'", EditText.class);
    target.txtConnect = Utils.findRequiredViewAsType(source, R.id.tv_send_wifi, "field 'txtConnect'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBar'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'title'", TextView.class);
    target.changWifi = Utils.findRequiredViewAsType(source, R.id.txt_change_wifi, "field 'changWifi'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.remember__wifi_psw, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ConfigNetActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgDevices = null;
    target.deviceName = null;
    target.txtWifiName = null;
    target.txtPswChange = null;
    target.edtWifiPsw = null;
    target.txtConnect = null;
    target.titleBar = null;
    target.title = null;
    target.changWifi = null;
    target.checkBox = null;
  }
}
