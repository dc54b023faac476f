/*
 * Connects AcceptFragment's two view fields to views in its inflated layout and releases them
 * again. The constructor looks up each id under source with the expected type, and unbind sets
 * both fields back to null.
 */
package com.lanmenex.smartlife.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

public class AcceptFragment_ViewBinding implements Unbinder {
  private AcceptFragment target;

  public AcceptFragment_ViewBinding(AcceptFragment target, View source) {
    this.target = target;

    target.recAccept = Utils.findRequiredViewAsType(source, R.id.rec_accept, "field 'recAccept'", RecyclerView.class);
    target.noDataAccept = Utils.findRequiredViewAsType(source, R.id.txt_no_data_accept, "field 'noDataAccept'", TextView.class);
  }

  @Override
  public void unbind() {
    AcceptFragment target = this.target;
    // A second unbind call throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recAccept = null;
    target.noDataAccept = null;
  }
}
