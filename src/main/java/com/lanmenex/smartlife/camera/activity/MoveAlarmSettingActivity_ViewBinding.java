/*
 * Connects MoveAlarmSettingActivity's seven view fields to views found by id under a root view,
 * and releases them on unbind; a second unbind throws instead of clearing twice.
 */
package com.lanmenex.smartlife.camera.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

public class MoveAlarmSettingActivity_ViewBinding implements Unbinder {
    private MoveAlarmSettingActivity target;

    @UiThread
    public MoveAlarmSettingActivity_ViewBinding(MoveAlarmSettingActivity target) {
        // The activity constructor roots the lookups at the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MoveAlarmSettingActivity_ViewBinding(MoveAlarmSettingActivity target, View source) {
        this.target = target;

        // All lookups are required: a missing id or a view of the wrong class throws, naming the
        // field.
        target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", RelativeLayout.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.rltAlarmSensib = Utils.findRequiredViewAsType(source, R.id.rlt_alarm_sensibility, "field 'rltAlarmSensib'", RelativeLayout.class);
        target.rltOpen = Utils.findRequiredViewAsType(source, R.id.rlt_open, "field 'rltOpen'", RelativeLayout.class);
        target.rltClosed = Utils.findRequiredViewAsType(source, R.id.rlt_closed, "field 'rltClosed'", RelativeLayout.class);
        // txtOpen is bound to R.id.radio_low_sensibility, the open marker the activity toggles, so
        // the field name and the id differ.
        target.txtOpen = Utils.findRequiredViewAsType(source, R.id.radio_low_sensibility, "field 'txtOpen'", TextView.class);
        target.txt_closed = Utils.findRequiredViewAsType(source, R.id.txt_closed, "field 'txt_closed'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MoveAlarmSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a later unbind fails the null check.
        this.target = null;

        target.titleBack = null;
        target.txtTitle = null;
        target.rltAlarmSensib = null;
        target.rltOpen = null;
        target.rltClosed = null;
        target.txtOpen = null;
        target.txt_closed = null;
    }
}
