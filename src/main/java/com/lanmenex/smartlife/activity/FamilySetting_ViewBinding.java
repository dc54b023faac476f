/*
 * Binds eleven views of a FamilySetting to its fields and clears them again. These are the title
 * bar, the name, room and address rows, the member list, the add-member and left-action texts, and
 * the name, room-count and address texts. The one-argument constructor looks them up under the
 * activity window's decor view. The two-argument constructor searches a supplied root and checks
 * each view's id and class before assigning it. unbind() nulls every field and throws if the
 * binding was already released.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

public class FamilySetting_ViewBinding implements Unbinder {
  private FamilySetting target;

  public FamilySetting_ViewBinding(FamilySetting target) {
    // The decor view is only usable once the activity's content view is in place.
    this(target, target.getWindow().getDecorView());
  }

  public FamilySetting_ViewBinding(FamilySetting target, View source) {
    this.target = target;

    // A missing id or a view of another class fails here, naming the field in the error.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
    target.rltFamilyName = Utils.findRequiredViewAsType(source, R.id.rlt_family_name, "field 'rltFamilyName'", RelativeLayout.class);
    // The room-management row is stored in the field spelled rlrFamilyManage.
    target.rlrFamilyManage = Utils.findRequiredViewAsType(source, R.id.rlt_family_manage, "field 'rlrFamilyManage'", RelativeLayout.class);
    target.rltFamilyAddress = Utils.findRequiredViewAsType(source, R.id.rlt_family_address, "field 'rltFamilyAddress'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_member, "field 'recyclerView'", RecyclerView.class);
    target.txtMember = Utils.findRequiredViewAsType(source, R.id.txt_add_member, "field 'txtMember'", TextView.class);
    target.txtLeftManage = Utils.findRequiredViewAsType(source, R.id.txt_left_manage, "field 'txtLeftManage'", TextView.class);
    target.txtFamilyName = Utils.findRequiredViewAsType(source, R.id.txt_family_name, "field 'txtFamilyName'", TextView.class);
    target.txtHomeManager = Utils.findRequiredViewAsType(source, R.id.txt_home_family_manage, "field 'txtHomeManager'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    FamilySetting target = this.target;
    // A repeated unbind throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding forgets its target before clearing the activity's fields.
    this.target = null;

    target.txtTitle = null;
    target.txtBack = null;
    target.rltFamilyName = null;
    target.rlrFamilyManage = null;
    target.rltFamilyAddress = null;
    target.recyclerView = null;
    target.txtMember = null;
    target.txtLeftManage = null;
    target.txtFamilyName = null;
    target.txtHomeManager = null;
    target.txtAddress = null;
  }
}
