/*
 * Connects ConnectActivity's view fields to the views in its layout and releases them again. Each
 * id is looked up under a root view and cast to the field's type. unbind then nulls every field,
 * so the activity stops holding on to those views.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.widget.CircleProgress;

public class ConnectActivity_ViewBinding implements Unbinder {
    private ConnectActivity target;

    public ConnectActivity_ViewBinding(ConnectActivity target) {
        // With no root given, the activity window's decor view is used, so the whole layout is
        // searched.
        this(target, target.getWindow().getDecorView());
    }

    public ConnectActivity_ViewBinding(ConnectActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type, so a
        // layout change without matching field changes fails here at bind time.
        target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
        target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtName'", TextView.class);
        target.txtRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'txtRight'", TextView.class);
        target.rltView = Utils.findRequiredViewAsType(source, R.id.rlt_view, "field 'rltView'", RelativeLayout.class);
        target.oneTipsFail = Utils.findRequiredViewAsType(source, R.id.txt_failed_tips_one, "field 'oneTipsFail'", TextView.class);
        target.twoTipsFail = Utils.findRequiredViewAsType(source, R.id.txt_failed_tips_two, "field 'twoTipsFail'", TextView.class);
        target.txtConnect = Utils.findRequiredViewAsType(source, R.id.re_connect, "field 'txtConnect'", TextView.class);
        target.txtdisConnect = Utils.findRequiredViewAsType(source, R.id.disConnect, "field 'txtdisConnect'", TextView.class);
        target.circleProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'circleProgress'", CircleProgress.class);
        target.txtTips = Utils.findRequiredViewAsType(source, R.id.txt_tips, "field 'txtTips'", TextView.class);
        target.textViewConntips = Utils.findRequiredViewAsType(source, R.id.txt_ing_connect_tips, "field 'textViewConntips'", TextView.class);

    }

    @Override
    public void unbind() {
        ConnectActivity target = this.target;
        // target is cleared before the fields, so a second unbind call throws instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtBack = null;
        target.txtName = null;
        target.txtRight = null;
        target.rltView = null;
        target.oneTipsFail = null;
        target.twoTipsFail = null;
        target.txtConnect = null;
        target.txtdisConnect = null;
        target.circleProgress = null;
        target.txtTips = null;
        target.textViewConntips =null;

    }
}
