/*
 * Fills the nine view fields of DevicesListFragment from its layout when constructed and clears
 * them all on unbind. Each lookup finds the view by id under source and casts it to the field's
 * type. The string argument names the field in the error raised when a view is missing or has
 * another type.
 */
package com.lanmenex.smartlife.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.widget.universallist.view.UniversalRVWithPullToRefresh;

public class DevicesListFragment_ViewBinding implements Unbinder {
  private DevicesListFragment target;

  public DevicesListFragment_ViewBinding(DevicesListFragment target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", UniversalRVWithPullToRefresh.class);
    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.img_add_room, "field 'imgAdd'", ImageView.class);
    target.txtNickName = Utils.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txtNickName'", TextView.class);
    // Field names and ids cross here: txtAddDevices takes btn_add_device, while txtAddPop, a
    // RelativeLayout, takes txt_add_devices.
    target.txtAddDevices = Utils.findRequiredViewAsType(source, R.id.btn_add_device, "field 'txtAddDevices'", TextView.class);
    target.txtAddPop = Utils.findRequiredViewAsType(source, R.id.txt_add_devices, "field 'txtAddPop'", RelativeLayout.class);
    target.rltLayout = Utils.findRequiredViewAsType(source, R.id.rlt_tips_null, "field 'rltLayout'", RelativeLayout.class);
    target.txtDevices = Utils.findRequiredViewAsType(source, R.id.txt_devices, "field 'txtDevices'", TextView.class);
    target.txtMumber = Utils.findRequiredViewAsType(source, R.id.txt_devices_number, "field 'txtMumber'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    DevicesListFragment target = this.target;
    // This guards against a second unbind. The target reference is dropped before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.imgAdd = null;
    target.txtNickName = null;
    target.txtAddDevices = null;
    target.txtAddPop = null;
    target.rltLayout = null;
    target.txtDevices = null;
    target.txtMumber = null;
    target.tabLayout = null;
  }
}
