/*
 * Binds ShareDetailActivity's view fields by id in the constructor and clears them in unbind; the
 * one-argument constructor searches the activity's decor view.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

public class ShareDetailActivity_ViewBinding implements Unbinder {
  private ShareDetailActivity target;

  public ShareDetailActivity_ViewBinding(ShareDetailActivity target) {
    // Searches the whole window, so every bound id must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public ShareDetailActivity_ViewBinding(ShareDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails at bind time, naming
    // the field in the message.
    target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
    target.recyclerMemberShare = Utils.findRequiredViewAsType(source, R.id.recycler_member_share, "field 'recyclerMemberShare'", RecyclerView.class);
    target.txtGoFamily = Utils.findRequiredViewAsType(source, R.id.go_family_manager, "field 'txtGoFamily'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareDetailActivity target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtBack = null;
    target.txtTitle = null;
    target.titleRight = null;
    target.recyclerMemberShare = null;
    target.txtGoFamily = null;
  }
}
