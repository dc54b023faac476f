/*
 * Looks up the activity's name field, room grid, buttons and title views by their layout ids and
 * stores them in the activity's fields. On unbind those fields are set to null again.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

public class DevicesBindActivity_ViewBinding implements Unbinder {
  private DevicesBindActivity target;

  public DevicesBindActivity_ViewBinding(DevicesBindActivity target) {
    // The decor view is searched, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DevicesBindActivity_ViewBinding(DevicesBindActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, and the field name
    // appears in the error.
    target.editDevicesText = Utils.findRequiredViewAsType(source, R.id.edt_devices_name, "field 'editDevicesText'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rec_room_list, "field 'recyclerView'", RecyclerView.class);
    target.textConfirm = Utils.findRequiredViewAsType(source, R.id.txt_confirm, "field 'textConfirm'", TextView.class);
    target.txtAddRoom = Utils.findRequiredViewAsType(source, R.id.txt_add_room, "field 'txtAddRoom'", TextView.class);
    target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.imgDel = Utils.findRequiredViewAsType(source, R.id.del_devices_name, "field 'imgDel'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DevicesBindActivity target = this.target;
    // Calling unbind twice throws here, because target is nulled below before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editDevicesText = null;
    target.recyclerView = null;
    target.textConfirm = null;
    target.txtAddRoom = null;
    target.txtBack = null;
    target.txtTitle = null;
    target.imgDel = null;
  }
}
