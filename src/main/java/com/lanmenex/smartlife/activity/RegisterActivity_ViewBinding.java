/*
 * Binds the register screen's eight views to fields of a RegisterActivity and clears them again.
 * The one-argument constructor searches the window's decor view; the two-argument one searches the
 * given root. Each lookup throws, naming the quoted field, if the id is absent or the view has
 * another type. unbind nulls the same fields and may run only once.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The decor view covers the whole window, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.edtAccount = Utils.findRequiredViewAsType(source, R.id.edt_account, "field 'edtAccount'", EditText.class);
    target.edtPsw = Utils.findRequiredViewAsType(source, R.id.edt_psw, "field 'edtPsw'", EditText.class);
    target.edtAgPsw = Utils.findRequiredViewAsType(source, R.id.edt_ag_psw, "field 'edtAgPsw'", EditText.class);
    target.btnRegstier = Utils.findRequiredViewAsType(source, R.id.btn_regstier, "field 'btnRegstier'", Button.class);
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'edtCode'", EditText.class);
    target.txtVerify = Utils.findRequiredViewAsType(source, R.id.txt_verify, "field 'txtVerify'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Calling unbind twice throws here because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtBack = null;
    target.txtTitle = null;
    target.edtAccount = null;
    target.edtPsw = null;
    target.edtAgPsw = null;
    target.btnRegstier = null;
    target.edtCode = null;
    target.txtVerify = null;
  }
}
