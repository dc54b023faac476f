/*
 * Binds five views of a FamilyRoomMangagerActivity to its fields and clears them again. These are
 * the title text, back row, right title text, room list and add-member text. The one-argument
 * constructor searches the activity window's decor view, and the two-argument one searches a given
 * root. Every lookup checks that the view exists and has the expected class. unbind() nulls the
 * fields and fails if called a second time.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

public class FamilyRoomMangagerActivity_ViewBinding implements Unbinder {
  private FamilyRoomMangagerActivity target;

  public FamilyRoomMangagerActivity_ViewBinding(FamilyRoomMangagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FamilyRoomMangagerActivity_ViewBinding(FamilyRoomMangagerActivity target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    // The back control is a RelativeLayout even though its field is named like a text view.
    target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_rooms_devices, "field 'recyclerView'", RecyclerView.class);
    target.txtAddMember = Utils.findRequiredViewAsType(source, R.id.txt_add_member, "field 'txtAddMember'", TextView.class);
  }

  @Override
  public void unbind() {
    FamilyRoomMangagerActivity target = this.target;
    // Throws when unbind has already run, since target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtBack = null;
    target.titleRight = null;
    target.recyclerView = null;
    target.txtAddMember = null;
  }
}
