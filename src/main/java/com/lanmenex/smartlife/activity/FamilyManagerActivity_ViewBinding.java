/*
 * Binds the four FamilyManagerActivity views, which are the back control, title, right-hand action
 * and home list, by their layout ids, using the decor view when no source view is passed. Every
 * lookup is required, so a layout missing one of these ids fails during binding. unbind nulls the
 * same fields and throws if called again.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

public class FamilyManagerActivity_ViewBinding implements Unbinder {
  private FamilyManagerActivity target;

  @UiThread
  public FamilyManagerActivity_ViewBinding(FamilyManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyManagerActivity_ViewBinding(FamilyManagerActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised when the id is missing or the view has the
    // wrong type.
    target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'txtRight'", TextView.class);
    target.recyFamily = Utils.findRequiredViewAsType(source, R.id.rec_family, "field 'recyFamily'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FamilyManagerActivity target = this.target;
    // Calling unbind more than once throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtBack = null;
    target.txtTitle = null;
    target.txtRight = null;
    target.recyFamily = null;
  }
}
