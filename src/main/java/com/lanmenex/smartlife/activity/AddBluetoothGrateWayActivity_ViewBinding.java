/*
 * Looks up five views of an AddBluetoothGrateWayActivity by resource id, stores them in its
 * fields, and clears them again on unbind. The one-argument constructor searches the activity's
 * window decor view, and the other constructor accepts any root view. Each lookup is required: a
 * missing id or a view of another type fails with an exception naming the field, so the layout
 * must hold all five ids.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

public class AddBluetoothGrateWayActivity_ViewBinding implements Unbinder {
  private AddBluetoothGrateWayActivity target;

  public AddBluetoothGrateWayActivity_ViewBinding(AddBluetoothGrateWayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddBluetoothGrateWayActivity_ViewBinding(AddBluetoothGrateWayActivity target,
      View source) {
    this.target = target;

    target.gv_list = Utils.findRequiredViewAsType(source, R.id.gv_list, "field 'gv_list'", GridView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edt_family_name, "field 'mEditText'", EditText.class);
    target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'titleName'", TextView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
  }

  @Override
  public void unbind() {
    AddBluetoothGrateWayActivity target = this.target;
    // The first call nulls target, so a second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv_list = null;
    target.mEditText = null;
    target.txtBack = null;
    target.titleName = null;
    target.titleRight = null;
  }
}
