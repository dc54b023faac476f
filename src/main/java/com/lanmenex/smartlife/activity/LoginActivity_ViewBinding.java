/*
 * Wires LoginActivity's eight view fields to views found by id, and releases them again on unbind.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.widget.CustomCheckBox;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so this constructor finds the views only
    // after the layout has been set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent from source or the view is not of the requested
    // class; the quoted field name appears in that error.
    target.edtAccount = Utils.findRequiredViewAsType(source, R.id.edt_account_login, "field 'edtAccount'", EditText.class);
    target.imgDelAccount = Utils.findRequiredViewAsType(source, R.id.del_login_account, "field 'imgDelAccount'", RelativeLayout.class);
    target.edtPswAccount = Utils.findRequiredViewAsType(source, R.id.edt_psw, "field 'edtPswAccount'", EditText.class);
    target.imgPsw = Utils.findRequiredViewAsType(source, R.id.img_psw, "field 'imgPsw'", CustomCheckBox.class);
    target.txtLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'txtLogin'", TextView.class);
    target.txtRemember = Utils.findRequiredViewAsType(source, R.id.remember_psw, "field 'txtRemember'", CheckBox.class);
    target.txtforgetPsw = Utils.findRequiredViewAsType(source, R.id.txt_forgetPsw, "field 'txtforgetPsw'", TextView.class);
    target.txtRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'txtRegister'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second call finds null and throws instead of
    // clearing twice.
    this.target = null;

    target.edtAccount = null;
    target.imgDelAccount = null;
    target.edtPswAccount = null;
    target.imgPsw = null;
    target.txtLogin = null;
    target.txtRemember = null;
    target.txtforgetPsw = null;
    target.txtRegister = null;
  }
}
