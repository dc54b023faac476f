/*
 * Binds the question screen's views to fields of a QuestionActivity and clears them again. Each
 * lookup throws, naming the quoted field, if the id is absent from the searched views or the view
 * has a different type. unbind nulls the same nine fields and may run only once per binding.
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

public class QuestionActivity_ViewBinding implements Unbinder {
  private QuestionActivity target;

  public QuestionActivity_ViewBinding(QuestionActivity target) {
    // Searches the whole window through its decor view, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public QuestionActivity_ViewBinding(QuestionActivity target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.rltBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'rltBack'", RelativeLayout.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'txtRight'", TextView.class);
    target.txtChangeType = Utils.findRequiredViewAsType(source, R.id.change_type, "field 'txtChangeType'", TextView.class);
    target.edtQuestion = Utils.findRequiredViewAsType(source, R.id.edt_question, "field 'edtQuestion'", EditText.class);
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
    target.iv_add_question = Utils.findRequiredViewAsType(source, R.id.iv_add_question, "field 'iv_add_question'", ImageView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_img_num = Utils.findRequiredViewAsType(source, R.id.tv_img_num, "field 'tv_img_num'", TextView.class);
  }

  @Override
  public void unbind() {
    QuestionActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first, so the check above catches any later call.
    this.target = null;

    target.txtTitle = null;
    target.rltBack = null;
    target.txtRight = null;
    target.txtChangeType = null;
    target.edtQuestion = null;
    target.recycle_view = null;
    target.iv_add_question = null;
    target.tv_num = null;
    target.tv_img_num = null;
  }
}
