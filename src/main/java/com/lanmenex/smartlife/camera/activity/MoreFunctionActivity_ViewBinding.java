/*
 * Fills the ten view fields that MoreFunctionActivity's onInit and onClick use, finding each by id
 * under a root view. unbind clears them all so the activity no longer holds those views, and a
 * second unbind throws.
 */
package com.lanmenex.smartlife.camera.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

public class MoreFunctionActivity_ViewBinding implements Unbinder {
    private MoreFunctionActivity target;

    @UiThread
    public MoreFunctionActivity_ViewBinding(MoreFunctionActivity target) {
        // The activity form uses the decor view as root, so the ids are found anywhere in the
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MoreFunctionActivity_ViewBinding(MoreFunctionActivity target, View source) {
        this.target = target;

        // Every lookup is required: a missing id or a wrong view type throws with the field name
        // in the message, and no partial binding is left in use.
        target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", RelativeLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'title'", TextView.class);
        target.btnUnBind = Utils.findRequiredViewAsType(source, R.id.btn_unbind, "field 'btnUnBind'", TextView.class);
        target.rltDeviceInfo = Utils.findRequiredViewAsType(source, R.id.rlt_devices_info, "field 'rltDeviceInfo'", RelativeLayout.class);
        target.rltCamreaSleep = Utils.findRequiredViewAsType(source, R.id.rlt_camera_sleep, "field 'rltCamreaSleep'", RelativeLayout.class);
        target.rltBaseFunInfo = Utils.findRequiredViewAsType(source, R.id.rlt_base_fuc_info, "field 'rltBaseFunInfo'", RelativeLayout.class);
        target.rltAlarmSetting = Utils.findRequiredViewAsType(source, R.id.rlt_alarm_setting, "field 'rltAlarmSetting'", RelativeLayout.class);
        target.llFuction = Utils.findRequiredViewAsType(source, R.id.ll_fuction, "field 'llFuction'", LinearLayout.class);
        target.rltCarsSave = Utils.findRequiredViewAsType(source, R.id.rlt_card_save, "field 'rltCarsSave'", RelativeLayout.class);
        target.rltCloudSave = Utils.findRequiredViewAsType(source, R.id.rlt_cloud_save, "field 'rltCloudSave'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the method null the shared field first and still clear the views
        // through it.
        MoreFunctionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The cleared set must match the bound set; a field bound above but left out here would
        // keep its view referenced after unbind.
        target.titleBack = null;
        target.title = null;
        target.btnUnBind = null;
        target.rltDeviceInfo = null;
        target.rltCamreaSleep = null;
        target.rltBaseFunInfo = null;
        target.rltAlarmSetting = null;
        target.llFuction = null;
        target.rltCarsSave = null;
        target.rltCloudSave = null;
    }
}
