/*
 * Binds MyCenterActivity's eight view fields by id, from the window's decor view or a given root;
 * unbind sets them back to null.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

public class MyCenterActivity_ViewBinding implements Unbinder {
  private MyCenterActivity target;

  public MyCenterActivity_ViewBinding(MyCenterActivity target) {
    // The decor view contains these ids only once the activity's layout is set, so this
    // constructor must run after that.
    this(target, target.getWindow().getDecorView());
  }

  public MyCenterActivity_ViewBinding(MyCenterActivity target, View source) {
    this.target = target;

    // A missing id or a mismatched view type makes the lookup throw, naming the field in the
    // message, instead of leaving the field null.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
    target.mPhoto = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'mPhoto'", ImageView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.change_img, "field 'relativeLayout'", RelativeLayout.class);
    target.rleNickName = Utils.findRequiredViewAsType(source, R.id.change_nickName, "field 'rleNickName'", RelativeLayout.class);
    target.txtNickName = Utils.findRequiredViewAsType(source, R.id.txt_change_nickName, "field 'txtNickName'", TextView.class);
    target.editAccount = Utils.findRequiredViewAsType(source, R.id.exit_account, "field 'editAccount'", TextView.class);
    target.rltAccountSafe = Utils.findRequiredViewAsType(source, R.id.account_safe, "field 'rltAccountSafe'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyCenterActivity target = this.target;
    // Clearing target first makes a repeated unbind throw rather than null the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtBack = null;
    target.mPhoto = null;
    target.relativeLayout = null;
    target.rleNickName = null;
    target.txtNickName = null;
    target.editAccount = null;
    target.rltAccountSafe = null;
  }
}
