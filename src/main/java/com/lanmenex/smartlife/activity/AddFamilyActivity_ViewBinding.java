/*
 * Finds the seven views AddFamilyActivity uses by resource id and assigns them to its fields: the
 * title bar, the family-name field with its clear icon, the add-room link and the room list. All
 * of them are nulled on unbind. Passing only the activity searches its window decor view. A
 * missing id or wrong view type fails at construction with an exception naming the field, so the
 * layout and these fields must stay in step.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

public class AddFamilyActivity_ViewBinding implements Unbinder {
  private AddFamilyActivity target;

  public AddFamilyActivity_ViewBinding(AddFamilyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddFamilyActivity_ViewBinding(AddFamilyActivity target, View source) {
    this.target = target;

    target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'txtRight'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.edtFamilyName = Utils.findRequiredViewAsType(source, R.id.edt_family_name, "field 'edtFamilyName'", EditText.class);
    target.delImg = Utils.findRequiredViewAsType(source, R.id.del_img, "field 'delImg'", ImageView.class);
    target.txtAddRoom = Utils.findRequiredViewAsType(source, R.id.txt_add_room, "field 'txtAddRoom'", TextView.class);
    target.recyHome = Utils.findRequiredViewAsType(source, R.id.recyclerView_home, "field 'recyHome'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddFamilyActivity target = this.target;
    // target also marks whether the views are bound. It is nulled before the fields are cleared,
    // so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtBack = null;
    target.txtRight = null;
    target.txtTitle = null;
    target.edtFamilyName = null;
    target.delImg = null;
    target.txtAddRoom = null;
    target.recyHome = null;
  }
}
