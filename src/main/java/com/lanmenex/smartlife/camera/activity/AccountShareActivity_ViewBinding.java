/*
 * Binds the view fields of AccountShareActivity following Butter Knife's binder pattern. The
 * constructor finds each required view by id in the source view and assigns it to the matching
 * field. The source view defaults to the window's decor view. unbind nulls the fields again and
 * may run only once.
 */
package com.lanmenex.smartlife.camera.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

public class AccountShareActivity_ViewBinding implements Unbinder {
  private AccountShareActivity target;

  public AccountShareActivity_ViewBinding(AccountShareActivity target) {
    // Searching the decor view means the activity's content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AccountShareActivity_ViewBinding(AccountShareActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
    target.txtMobZone = Utils.findRequiredViewAsType(source, R.id.txt_mob_zone, "field 'txtMobZone'", TextView.class);
    target.edtNumber = Utils.findRequiredViewAsType(source, R.id.edt_number, "field 'edtNumber'", EditText.class);
    target.rltUserAuth = Utils.findRequiredViewAsType(source, R.id.rlt_user_auth, "field 'rltUserAuth'", RelativeLayout.class);
    target.txtAuth = Utils.findRequiredViewAsType(source, R.id.txt_chang_auth, "field 'txtAuth'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountShareActivity target = this.target;
    // Clearing target on the first call makes any second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtBack = null;
    target.txtMobZone = null;
    target.edtNumber = null;
    target.rltUserAuth = null;
    target.txtAuth = null;
  }
}
