/*
 * Binds five views of CloudSaveAccountActivity, including the RecyclerView and buy button, and
 * clears them in unbind. The one-argument constructor searches the window's decor view. Each
 * lookup throws, naming the field, if the id is absent or the view has another type.
 */
package com.lanmenex.smartlife.camera.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

public class CloudSaveAccountActivity_ViewBinding implements Unbinder {
  private CloudSaveAccountActivity target;

  public CloudSaveAccountActivity_ViewBinding(CloudSaveAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CloudSaveAccountActivity_ViewBinding(CloudSaveAccountActivity target, View source) {
    this.target = target;

    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", RelativeLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtTips = Utils.findRequiredViewAsType(source, R.id.txt_tips, "field 'txtTips'", TextView.class);
    // The field recyList is bound to id cloud_playback_list and must be a RecyclerView.
    target.recyList = Utils.findRequiredViewAsType(source, R.id.cloud_playback_list, "field 'recyList'", RecyclerView.class);
    target.btnBuyNow = Utils.findRequiredViewAsType(source, R.id.btn_buy_now, "field 'btnBuyNow'", TextView.class);
  }

  @Override
  public void unbind() {
    CloudSaveAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so a second unbind throws IllegalStateException.
    this.target = null;

    target.titleBack = null;
    target.txtTitle = null;
    target.txtTips = null;
    target.recyList = null;
    target.btnBuyNow = null;
  }
}
