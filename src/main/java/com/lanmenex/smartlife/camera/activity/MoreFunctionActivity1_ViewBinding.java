/*
 * Finds the four view fields of MoreFunctionActivity1 by id under a root view when constructed,
 * clears them on unbind, and refuses a second unbind.
 */
package com.lanmenex.smartlife.camera.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

public class MoreFunctionActivity1_ViewBinding implements Unbinder {
    private MoreFunctionActivity1 target;

    @UiThread
    public MoreFunctionActivity1_ViewBinding(MoreFunctionActivity1 target) {
        // The single-argument form searches the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MoreFunctionActivity1_ViewBinding(MoreFunctionActivity1 target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view has another
        // class, so a layout lacking any of these views fails at bind time.
        target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", RelativeLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'title'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.more_info, "field 'recyclerView'", RecyclerView.class);
        target.btnUnBind = Utils.findRequiredViewAsType(source, R.id.btn_unbind, "field 'btnUnBind'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MoreFunctionActivity1 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a repeated unbind hit the null check and throw.
        this.target = null;

        target.titleBack = null;
        target.title = null;
        target.recyclerView = null;
        target.btnUnBind = null;
    }
}
