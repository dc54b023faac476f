/*
 * Binds four views of a FamilyRoomEditActivity to its fields and releases them again. The
 * constructors look up the title bar's back, right and title views and the room list under a root
 * view, and store each one on the activity after checking its type. unbind() then nulls those
 * fields and can succeed once.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

public class FamilyRoomEditActivity_ViewBinding implements Unbinder {
  private FamilyRoomEditActivity target;

  public FamilyRoomEditActivity_ViewBinding(FamilyRoomEditActivity target) {
    // With no root given, lookups run against the activity window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FamilyRoomEditActivity_ViewBinding(FamilyRoomEditActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is absent or the view is not of the given
    // class, naming the field in the message.
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", RelativeLayout.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.recyclerRoomEdit = Utils.findRequiredViewAsType(source, R.id.recycler_room_edit, "field 'recyclerRoomEdit'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FamilyRoomEditActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding is released at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before clearing the activity's fields.
    this.target = null;

    target.titleBack = null;
    target.titleRight = null;
    target.txtTitle = null;
    target.recyclerRoomEdit = null;
  }
}
