/*
 * Assigns the five view fields of a DeviceReSetActivity from its layout and clears them on unbind.
 * Each lookup fails with an IllegalStateException if the id is missing or the view has another
 * type, so the layout must contain all five.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

public class DeviceReSetActivity_ViewBinding implements Unbinder {
    private DeviceReSetActivity target;

    public DeviceReSetActivity_ViewBinding(DeviceReSetActivity target) {
        // Searches from the window's decor view, covering the whole activity content.
        this(target, target.getWindow().getDecorView());
    }

    public DeviceReSetActivity_ViewBinding(DeviceReSetActivity target, View source) {
        this.target = target;

        target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
        target.titleName = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'titleName'", TextView.class);
        target.radioButton = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'radioButton'", CheckBox.class);
        target.nextButon = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'nextButon'", TextView.class);
        target.txtTipsDo = Utils.findRequiredViewAsType(source, R.id.txt_do, "field 'txtTipsDo'", TextView.class);
    }

    @Override
    public void unbind() {
        DeviceReSetActivity target = this.target;
        // Nulling target on the first call makes any later unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to its views.
        target.txtBack = null;
        target.titleName = null;
        target.radioButton = null;
        target.nextButon = null;
        target.txtTipsDo = null;
    }
}
