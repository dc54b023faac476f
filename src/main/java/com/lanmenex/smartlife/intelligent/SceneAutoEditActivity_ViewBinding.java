/*
 * The one-argument constructor binds against the activity's window decor view, and the
 * two-argument one binds against any given root. Ten views go into activity fields. Nine views get
 * debounced click listeners that call activity methods, and these nine are also kept in private
 * fields so that unbind can detach their listeners. Three views are both a field and a click
 * target (save, scene name, delete). Six are click targets only: back, the two add-condition
 * views, the two add-task views and the condition-type row.
 */
package com.lanmenex.smartlife.intelligent;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

/**
 * Binds the views and click handlers of SceneAutoEditActivity; every view is required.
 */
public class SceneAutoEditActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; once it is null, the binding counts as cleared.
   */
  private SceneAutoEditActivity target;

  /**
   * Click-target views are kept here only so unbind can remove their listeners; the activity never
   * sees these fields.
   */
  private View viewTitleRight;

  private View viewSceneName;

  private View viewSceneDelete;

  private View viewTitleBack;

  private View viewIvAddCondition;

  private View viewAddCondition;

  private View viewIvAddTask;

  private View viewAddTask;

  private View viewConditionType;

  @UiThread
  public SceneAutoEditActivity_ViewBinding(SceneAutoEditActivity target) {
    // The decor view is the root of the whole window, so this must run after the activity's
    // content view is set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneAutoEditActivity_ViewBinding(final SceneAutoEditActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so the error thrown for a missing view
    // says what needed it.
    view = Utils.findRequiredView(source, R.id.title_right, "field 'tvSave' and method 'commitSceneData'");
    target.tvSave = Utils.castView(view, R.id.title_right, "field 'tvSave'", TextView.class);
    viewTitleRight = view;
    // ButterKnife's debouncing listener drops a second quick tap, on this view or any other bound
    // one, until the first click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.commitSceneData();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_scene_name, "field 'tvSceneName' and method 'editSceneName'");
    target.tvSceneName = Utils.castView(view, R.id.tv_scene_name, "field 'tvSceneName'", TextView.class);
    viewSceneName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.editSceneName();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scene_delete, "field 'tvSceneDelete' and method 'sceneDelete'");
    target.tvSceneDelete = Utils.castView(view, R.id.tv_scene_delete, "field 'tvSceneDelete'", TextView.class);
    viewSceneDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.sceneDelete();
      }
    });
    target.tvConditionType = Utils.findRequiredViewAsType(source, R.id.tv_condition_type, "field 'tvConditionType'", TextView.class);
    target.sceneSwitchEnable = Utils.findRequiredViewAsType(source, R.id.switch_scene_enable, "field 'sceneSwitchEnable'", SwitchCompat.class);
    target.layoutAddCondition = Utils.findRequiredViewAsType(source, R.id.layout_add_condition, "field 'layoutAddCondition'", ConstraintLayout.class);
    target.rvConditionList = Utils.findRequiredViewAsType(source, R.id.rv_scene_condition, "field 'rvConditionList'", RecyclerView.class);
    target.layoutAddAction = Utils.findRequiredViewAsType(source, R.id.layout_add_action, "field 'layoutAddAction'", ConstraintLayout.class);
    target.rvTaskList = Utils.findRequiredViewAsType(source, R.id.rv_scene_task, "field 'rvTaskList'", RecyclerView.class);
    // The back view is bound only for its click; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'back'");
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_condition, "method 'ivAddCondition'");
    viewIvAddCondition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ivAddCondition();
      }
    });
    // The icon and the surrounding area each take the tap, and each calls its own activity method.
    view = Utils.findRequiredView(source, R.id.view_add_condition, "method 'viewAddCondition'");
    viewAddCondition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewAddCondition();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_task, "method 'ivAddTask'");
    viewIvAddTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ivAddTask();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_add_task, "method 'viewAddTask'");
    viewAddTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewAddTask();
      }
    });
    // The whole condition-type row is the click target, while tvConditionType inside it is only
    // bound as a field.
    view = Utils.findRequiredView(source, R.id.layout_execute_condition_type, "method 'showConditionTypeDialog'");
    viewConditionType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showConditionTypeDialog();
      }
    });
  }

  /**
   * Subclasses that override unbind must call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    SceneAutoEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSave = null;
    target.tvTitle = null;
    target.tvSceneName = null;
    target.tvSceneDelete = null;
    target.tvConditionType = null;
    target.sceneSwitchEnable = null;
    target.layoutAddCondition = null;
    target.rvConditionList = null;
    target.layoutAddAction = null;
    target.rvTaskList = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold
    // callbacks that reach the activity.
    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
    viewSceneName.setOnClickListener(null);
    viewSceneName = null;
    viewSceneDelete.setOnClickListener(null);
    viewSceneDelete = null;
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewIvAddCondition.setOnClickListener(null);
    viewIvAddCondition = null;
    viewAddCondition.setOnClickListener(null);
    viewAddCondition = null;
    viewIvAddTask.setOnClickListener(null);
    viewIvAddTask = null;
    viewAddTask.setOnClickListener(null);
    viewAddTask = null;
    viewConditionType.setOnClickListener(null);
    viewConditionType = null;
  }
}
