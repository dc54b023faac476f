/*
 * Binds the IP, account and password fields and the bind button of AddZktAllDevicesActivity by id,
 * from the decor view unless a source view is given. unbind releases them once and throws on a
 * second call.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

public class AddZktAllDevicesActivity_ViewBinding implements Unbinder {
  private AddZktAllDevicesActivity target;

  @UiThread
  public AddZktAllDevicesActivity_ViewBinding(AddZktAllDevicesActivity target) {
    // The decor view covers the whole window, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddZktAllDevicesActivity_ViewBinding(AddZktAllDevicesActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws, naming the field in the message.
    target.edtIp = Utils.findRequiredViewAsType(source, R.id.admin_ip, "field 'edtIp'", EditText.class);
    target.edtAccount = Utils.findRequiredViewAsType(source, R.id.admin_account, "field 'edtAccount'", EditText.class);
    target.edtPsw = Utils.findRequiredViewAsType(source, R.id.admin_psw, "field 'edtPsw'", EditText.class);
    target.txtBind = Utils.findRequiredViewAsType(source, R.id.btn_bind, "field 'txtBind'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddZktAllDevicesActivity target = this.target;
    // This guard rejects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtIp = null;
    target.edtAccount = null;
    target.edtPsw = null;
    target.txtBind = null;
  }
}
