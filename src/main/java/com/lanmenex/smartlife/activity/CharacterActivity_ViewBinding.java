/*
 * Generated view binding for CharacterActivity: the constructor looks up eight views by resource
 * id and stores them in the activity's fields, and unbind() clears those fields. Build one per
 * activity instance, after its layout is set, and call unbind() at most once.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

public class CharacterActivity_ViewBinding implements Unbinder {
  private CharacterActivity target;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set or
   * the lookups fail.
   */
  public CharacterActivity_ViewBinding(CharacterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an IllegalStateException naming the field if its id is missing from source
   * or the view is not of the requested class, so a layout change breaks binding at once instead
   * of leaving a null field.
   */
  public CharacterActivity_ViewBinding(CharacterActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
    target.mBtnRead = Utils.findRequiredViewAsType(source, R.id.read, "field 'mBtnRead'", Button.class);
    target.mBtnRequestMtu = Utils.findRequiredViewAsType(source, R.id.btn_request_mtu, "field 'mBtnRequestMtu'", Button.class);
    target.mEtInputMtu = Utils.findRequiredViewAsType(source, R.id.et_input_mtu, "field 'mEtInputMtu'", EditText.class);
    target.mBtnWrite = Utils.findRequiredViewAsType(source, R.id.write, "field 'mBtnWrite'", Button.class);
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.input, "field 'mEtInput'", EditText.class);
    target.mBtnNotify = Utils.findRequiredViewAsType(source, R.id.notify, "field 'mBtnNotify'", Button.class);
    target.mBtnUnnotify = Utils.findRequiredViewAsType(source, R.id.unnotify, "field 'mBtnUnnotify'", Button.class);
  }

  @Override
  public void unbind() {
    CharacterActivity target = this.target;
    // The cleared target field doubles as the unbound marker, so a second unbind() throws instead
    // of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mBtnRead = null;
    target.mBtnRequestMtu = null;
    target.mEtInputMtu = null;
    target.mBtnWrite = null;
    target.mEtInput = null;
    target.mBtnNotify = null;
    target.mBtnUnnotify = null;
  }
}
