/*
 * Fills the seven SettingChangeActivity view fields by id from a root view and nulls them in
 * unbind. The one-argument form roots the lookup at the activity's decor view, so it belongs after
 * the layout is set. Any missing id or mismatched view class throws, with the quoted field name in
 * the error. The two clear buttons are bound as RelativeLayout, matching the field types the
 * activity declares.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

public class SettingChangeActivity_ViewBinding implements Unbinder {
  private SettingChangeActivity target;

  public SettingChangeActivity_ViewBinding(SettingChangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingChangeActivity_ViewBinding(SettingChangeActivity target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
    target.edtNewPsw = Utils.findRequiredViewAsType(source, R.id.edt_new_psw, "field 'edtNewPsw'", EditText.class);
    target.editAgainPsw = Utils.findRequiredViewAsType(source, R.id.edt_again_psw, "field 'editAgainPsw'", EditText.class);
    target.imDelNewPsw = Utils.findRequiredViewAsType(source, R.id.img_del_psw_one, "field 'imDelNewPsw'", RelativeLayout.class);
    target.imgDelAgain = Utils.findRequiredViewAsType(source, R.id.img_del_again, "field 'imgDelAgain'", RelativeLayout.class);
    target.txtSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'txtSure'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingChangeActivity target = this.target;
    // A null target means unbind already ran. That second call throws, and the fields are cleared
    // only on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtBack = null;
    target.edtNewPsw = null;
    target.editAgainPsw = null;
    target.imDelNewPsw = null;
    target.imgDelAgain = null;
    target.txtSure = null;
  }
}
