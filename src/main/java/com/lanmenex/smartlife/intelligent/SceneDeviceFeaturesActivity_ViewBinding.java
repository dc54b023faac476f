/*
 * Connects a SceneDeviceFeaturesActivity's views to its fields and click methods, and later undoes
 * that link. The one-argument constructor searches the activity's whole window. The two-argument
 * constructor looks up each required view by id, casts it to its field's type and assigns it to
 * the target. It also attaches debouncing click listeners so the title_right view calls goNext and
 * the title_back view calls back. Both listener views are kept so that unbind can detach them, and
 * unbind may run only once.
 */
package com.lanmenex.smartlife.intelligent;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

public class SceneDeviceFeaturesActivity_ViewBinding implements Unbinder {
  private SceneDeviceFeaturesActivity target;

  private View titleRightView;

  private View titleBackView;

  public SceneDeviceFeaturesActivity_ViewBinding(SceneDeviceFeaturesActivity target) {
    // Searches from the decor view, so the activity's content view must already be set, or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public SceneDeviceFeaturesActivity_ViewBinding(final SceneDeviceFeaturesActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'tvTitle'", TextView.class);
    // title_right backs both a field and a click method, so it is looked up once and the same view
    // is cast and given a listener.
    view = Utils.findRequiredView(source, R.id.title_right, "field 'tvSave' and method 'goNext'");
    target.tvSave = Utils.castView(view, R.id.title_right, "field 'tvSave'", TextView.class);
    titleRightView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap calls goNext once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goNext();
      }
    });
    target.llDeviceDataEmpty = Utils.findRequiredViewAsType(source, R.id.ll_data_empty, "field 'llDeviceDataEmpty'", LinearLayout.class);
    target.rvDeviceFeatures = Utils.findRequiredViewAsType(source, R.id.rv_features, "field 'rvDeviceFeatures'", RecyclerView.class);
    target.cardViewBgDevices = Utils.findRequiredViewAsType(source, R.id.cardview_bg_devices, "field 'cardViewBgDevices'", CardView.class);
    view = Utils.findRequiredView(source, R.id.title_back, "method 'back'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    SceneDeviceFeaturesActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSave = null;
    target.llDeviceDataEmpty = null;
    target.rvDeviceFeatures = null;
    target.cardViewBgDevices = null;

    // Detaching the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reach it.
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
