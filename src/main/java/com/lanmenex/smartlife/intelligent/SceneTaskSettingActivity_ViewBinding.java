/*
 * Wires SceneTaskSettingActivity's six view fields and three click methods to the views of its
 * layout, and releases them again. The constructor finds each required id under the source view
 * and stores it in the activity. The two tabs and the back button also get a listener that calls
 * the matching activity method. unbind clears the fields and listeners and throws if it is called
 * again.
 */
package com.lanmenex.smartlife.intelligent;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

public class SceneTaskSettingActivity_ViewBinding implements Unbinder {
  private SceneTaskSettingActivity target;

  private View view7f090408;

  private View view7f090406;

  private View view7f0903ae;

  @UiThread
  public SceneTaskSettingActivity_ViewBinding(SceneTaskSettingActivity target) {
    // Searching from the decor view reaches every id in the activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneTaskSettingActivity_ViewBinding(final SceneTaskSettingActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'tvTitle'", TextView.class);
    target.cardViewBgDevices = Utils.findRequiredViewAsType(source, R.id.cardview_bg_devices, "field 'cardViewBgDevices'", CardView.class);
    target.rvDevices = Utils.findRequiredViewAsType(source, R.id.rv_devices, "field 'rvDevices'", RecyclerView.class);
    target.llDeviceDataEmpty = Utils.findRequiredViewAsType(source, R.id.ll_data_empty, "field 'llDeviceDataEmpty'", LinearLayout.class);
    // Throws if tv_scene_manual is missing, naming both the field and the click method that depend
    // on it.
    view = Utils.findRequiredView(source, R.id.tv_scene_manual, "field 'tvSceneManual' and method 'manualScene'");
    target.tvSceneManual = Utils.castView(view, R.id.tv_scene_manual, "field 'tvSceneManual'", TextView.class);
    // Kept here so unbind can still reach the view after the activity field is nulled.
    view7f090408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.manualScene();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scene_auto, "field 'tvSceneAuto' and method 'autoScene'");
    target.tvSceneAuto = Utils.castView(view, R.id.tv_scene_auto, "field 'tvSceneAuto'", TextView.class);
    view7f090406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.autoScene();
      }
    });
    // The back button is bound only for clicks, with no activity field.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'back'");
    view7f0903ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneTaskSettingActivity target = this.target;
    // A repeated unbind fails here with a clear message instead of a NullPointerException on the
    // already nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.cardViewBgDevices = null;
    target.rvDevices = null;
    target.llDeviceDataEmpty = null;
    target.tvSceneManual = null;
    target.tvSceneAuto = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // listeners that capture it.
    view7f090408.setOnClickListener(null);
    view7f090408 = null;
    view7f090406.setOnClickListener(null);
    view7f090406 = null;
    view7f0903ae.setOnClickListener(null);
    view7f0903ae = null;
  }
}
