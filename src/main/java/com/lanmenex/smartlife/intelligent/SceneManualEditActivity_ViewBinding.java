/*
 * Wires the views of SceneManualEditActivity's layout into the activity's fields and click
 * methods, and later undoes that wiring. The constructor looks up each required id under the
 * source view, casts it and stores it in the target field. For a clickable view it also keeps the
 * view in a private field and attaches a listener that calls the matching activity method. unbind
 * reverses all of this and may run only once per instance.
 */
package com.lanmenex.smartlife.intelligent;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

public class SceneManualEditActivity_ViewBinding implements Unbinder {
  private SceneManualEditActivity target;

  private View view7f0903b3;

  private View view7f090409;

  private View view7f090407;

  private View view7f0903ae;

  private View view7f0901d4;

  private View view7f0904a7;

  @UiThread
  public SceneManualEditActivity_ViewBinding(SceneManualEditActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's content view
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneManualEditActivity_ViewBinding(final SceneManualEditActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'tvTitle'", TextView.class);
    // findRequiredView throws if the id is missing from the layout, and the quoted description
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.title_right, "field 'tvSave' and method 'commitSceneData'");
    // castView throws instead of returning a wrongly typed view if title_right is not a TextView.
    target.tvSave = Utils.castView(view, R.id.title_right, "field 'tvSave'", TextView.class);
    // The view is kept here as well as in the activity, because unbind nulls the activity fields
    // before it removes listeners.
    view7f0903b3 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap on save calls
    // commitSceneData only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.commitSceneData();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scene_name, "field 'tvSceneName' and method 'editSceneName'");
    target.tvSceneName = Utils.castView(view, R.id.tv_scene_name, "field 'tvSceneName'", TextView.class);
    view7f090409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.editSceneName();
      }
    });
    target.rvTaskList = Utils.findRequiredViewAsType(source, R.id.rv_scene_task, "field 'rvTaskList'", RecyclerView.class);
    target.layoutAddAction = Utils.findRequiredViewAsType(source, R.id.layout_add_action, "field 'layoutAddAction'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_scene_delete, "field 'tvSceneDelete' and method 'sceneDelete'");
    target.tvSceneDelete = Utils.castView(view, R.id.tv_scene_delete, "field 'tvSceneDelete'", TextView.class);
    view7f090407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.sceneDelete();
      }
    });
    // title_back gets a click handler but no activity field, so only this binding holds a
    // reference to it.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'back'");
    view7f0903ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_task, "method 'ivAddTask'");
    view7f0901d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ivAddTask();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_add_task, "method 'viewAddTask'");
    view7f0904a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewAddTask();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneManualEditActivity target = this.target;
    // A second unbind fails here with a clear message instead of a NullPointerException on the
    // already nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the guard above catch any later call.
    this.target = null;

    target.tvTitle = null;
    target.tvSave = null;
    target.tvSceneName = null;
    target.rvTaskList = null;
    target.layoutAddAction = null;
    target.tvSceneDelete = null;

    // Each listener captures the activity, so removing it stops the views from keeping a finished
    // activity reachable.
    view7f0903b3.setOnClickListener(null);
    view7f0903b3 = null;
    view7f090409.setOnClickListener(null);
    view7f090409 = null;
    view7f090407.setOnClickListener(null);
    view7f090407 = null;
    view7f0903ae.setOnClickListener(null);
    view7f0903ae = null;
    view7f0901d4.setOnClickListener(null);
    view7f0901d4 = null;
    view7f0904a7.setOnClickListener(null);
    view7f0904a7 = null;
  }
}
