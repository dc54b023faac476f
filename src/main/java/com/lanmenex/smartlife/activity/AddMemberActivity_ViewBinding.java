/*
 * Looks up the eleven views AddMemberActivity uses by resource id, writes them into its fields,
 * and nulls each one on unbind. The one-argument constructor searches the activity's window decor
 * view, and the other accepts any root view. Every lookup is required: an absent id or a view of
 * another type stops construction with an exception naming the field. Renaming an id in the layout
 * therefore means changing both the activity's annotation and this binding.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

public class AddMemberActivity_ViewBinding implements Unbinder {
  private AddMemberActivity target;

  public AddMemberActivity_ViewBinding(AddMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddMemberActivity_ViewBinding(AddMemberActivity target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
    // The phone-number field and its clear icon come first, then the remark field and its own
    // clear icon; the activity's shared text watcher toggles both icons.
    target.edtMemberNumber = Utils.findRequiredViewAsType(source, R.id.edt_member_number, "field 'edtMemberNumber'", EditText.class);
    target.imgDelNumber = Utils.findRequiredViewAsType(source, R.id.img_del_btn, "field 'imgDelNumber'", ImageView.class);
    target.edtNickName = Utils.findRequiredViewAsType(source, R.id.edt_family_nickName, "field 'edtNickName'", EditText.class);
    target.imgDelRemarks = Utils.findRequiredViewAsType(source, R.id.img_del_btn_remarks, "field 'imgDelRemarks'", ImageView.class);
    target.rltNextStep = Utils.findRequiredViewAsType(source, R.id.rlt_next_step, "field 'rltNextStep'", RelativeLayout.class);
    target.authMember = Utils.findRequiredViewAsType(source, R.id.auth_member, "field 'authMember'", TextView.class);
    target.rltSelectNumber = Utils.findRequiredViewAsType(source, R.id.rlt_select_country_number, "field 'rltSelectNumber'", RelativeLayout.class);
    target.txtCountryCode = Utils.findRequiredViewAsType(source, R.id.txt_countryCode, "field 'txtCountryCode'", TextView.class);
  }

  @Override
  public void unbind() {
    AddMemberActivity target = this.target;
    // target is nulled first, so it serves as the bound state. A second unbind throws
    // IllegalStateException rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtBack = null;
    target.titleRight = null;
    target.edtMemberNumber = null;
    target.imgDelNumber = null;
    target.edtNickName = null;
    target.imgDelRemarks = null;
    target.rltNextStep = null;
    target.authMember = null;
    target.rltSelectNumber = null;
    target.txtCountryCode = null;
  }
}
