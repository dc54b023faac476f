/*
 * Each lookup in the constructor throws if its id is missing from the layout or has the wrong view
 * type. On unbind both fields are nulled so the fragment stops holding the views, and a second
 * unbind throws.
 */
package com.lanmenex.smartlife.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

/**
 * Binds the fragment's two views by id and releases them on unbind (ButterKnife's generated form).
 */
public class ShareFragment_ViewBinding implements Unbinder {
  private ShareFragment target;

  public ShareFragment_ViewBinding(ShareFragment target, View source) {
    this.target = target;

    target.recShare = Utils.findRequiredViewAsType(source, R.id.rec_share, "field 'recShare'", RecyclerView.class);
    target.noDataShare = Utils.findRequiredViewAsType(source, R.id.no_data_share, "field 'noDataShare'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields are cleared is what makes a second unbind fail the check
    // above.
    this.target = null;

    target.recShare = null;
    target.noDataShare = null;
  }
}
