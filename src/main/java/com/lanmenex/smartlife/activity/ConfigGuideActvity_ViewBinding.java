/*
 * Generated view binding for ConfigGuideActvity: the constructor finds six views by id and assigns
 * them to the activity's fields before onInit() uses them, and unbind() nulls them again. One
 * instance serves one activity, and unbind() may run only once.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

public class ConfigGuideActvity_ViewBinding implements Unbinder {
  private ConfigGuideActvity target;

  /**
   * Looks views up in the window's decor view, so the layout must already be inflated.
   */
  public ConfigGuideActvity_ViewBinding(ConfigGuideActvity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a view of the wrong class throws an IllegalStateException naming the field,
   * for example "field 'nextButon'".
   */
  public ConfigGuideActvity_ViewBinding(ConfigGuideActvity target, View source) {
    this.target = target;

    target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'titleName'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img_smart_scene, "field 'imageView'", ImageView.class);
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'radioButton'", CheckBox.class);
    target.nextButon = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'nextButon'", TextView.class);
    target.txtTipsDo = Utils.findRequiredViewAsType(source, R.id.txt_do, "field 'txtTipsDo'", TextView.class);
  }

  @Override
  public void unbind() {
    ConfigGuideActvity target = this.target;
    // Nulling the target first marks the binding as released, so a repeated unbind() fails fast
    // with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtBack = null;
    target.titleName = null;
    target.imageView = null;
    target.radioButton = null;
    target.nextButon = null;
    target.txtTipsDo = null;
  }
}
