/*
 * Wires the views of a SetPswActivity into its fields and later releases them. The constructor
 * looks up each view by id under a root view and casts it to the field's type, and unbind nulls
 * the same fields. The one-argument constructor uses the activity's window decor view as that
 * root, so the layout must already be set when it runs. A binding can be unbound only once.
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

public class SetPswActivity_ViewBinding implements Unbinder {
  private SetPswActivity target;

  public SetPswActivity_ViewBinding(SetPswActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetPswActivity_ViewBinding(SetPswActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or its view is not of the given class, and the quoted
    // field name goes into that error message.
    target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
    target.rdtPswset = Utils.findRequiredViewAsType(source, R.id.edt_psw_set, "field 'rdtPswset'", EditText.class);
    target.edtAgainPswset = Utils.findRequiredViewAsType(source, R.id.edt_psw_again_set, "field 'edtAgainPswset'", EditText.class);
    target.delImgPsw = Utils.findRequiredViewAsType(source, R.id.del_btn, "field 'delImgPsw'", ImageView.class);
    target.delBtnAgain = Utils.findRequiredViewAsType(source, R.id.del_btn_again, "field 'delBtnAgain'", ImageView.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.get_code_btn, "field 'btnSure'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox_agree, "field 'checkBox'", CheckBox.class);
    target.txtAgree = Utils.findRequiredViewAsType(source, R.id.txt_agree_btn, "field 'txtAgree'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local and then nulling the field means a second unbind finds null and
    // throws, while this first call still clears every field through the local copy.
    SetPswActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtBack = null;
    target.rdtPswset = null;
    target.edtAgainPswset = null;
    target.delImgPsw = null;
    target.delBtnAgain = null;
    target.btnSure = null;
    target.checkBox = null;
    target.txtAgree = null;
  }
}
