/*
 * Binds AddRoomActivity's views by looking up each id in a source view and storing the result in
 * the activity's package-visible fields. The one-argument constructor uses the window's decor view
 * as the source, so the layout must already be set. unbind nulls every field and the stored
 * target, and a second call throws.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

public class AddRoomActivity_ViewBinding implements Unbinder {
  private AddRoomActivity target;

  @UiThread
  public AddRoomActivity_ViewBinding(AddRoomActivity target) {
    // Uses the whole window's decor view as the search root for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddRoomActivity_ViewBinding(AddRoomActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in that error.
    target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'txtRight'", TextView.class);
    target.imgDel = Utils.findRequiredViewAsType(source, R.id.del_devices_name, "field 'imgDel'", RelativeLayout.class);
    target.recyRoomList = Utils.findRequiredViewAsType(source, R.id.rec_room_list, "field 'recyRoomList'", RecyclerView.class);
    target.edtRoomName = Utils.findRequiredViewAsType(source, R.id.edt_room_name, "field 'edtRoomName'", EditText.class);
    target.llrec = Utils.findRequiredViewAsType(source, R.id.ll_rec_room_list, "field 'llrec'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddRoomActivity target = this.target;
    // A second unbind finds the target already cleared and fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a repeated call is caught by the
    // check above.
    this.target = null;

    target.txtBack = null;
    target.txtTitle = null;
    target.txtRight = null;
    target.imgDel = null;
    target.recyRoomList = null;
    target.edtRoomName = null;
    target.llrec = null;
  }
}
