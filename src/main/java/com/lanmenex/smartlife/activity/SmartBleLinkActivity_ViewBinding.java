/*
 * Connects the view fields of SmartBleLinkActivity to views in the layout and releases them again.
 * The constructor looks up each of the nine views by id in the given root view and stores it in
 * the field of the same name. Each lookup uses findRequiredViewAsType, which fails when the id is
 * missing or the view has another type. unbind drops the target and sets those same fields to
 * null.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.widget.CircleProgress;

/**
 * Holds the activity until unbind. A null target marks the bindings as already cleared.
 */
public class SmartBleLinkActivity_ViewBinding implements Unbinder {
    private SmartBleLinkActivity target;

    public SmartBleLinkActivity_ViewBinding(SmartBleLinkActivity target) {
        // Without a root view given, the search covers the activity window's whole decor view, so
        // this can only run after the layout is set.
        this(target, target.getWindow().getDecorView());
    }

    public SmartBleLinkActivity_ViewBinding(SmartBleLinkActivity target, View source) {
        this.target = target;

        // The text argument names the field, which appears in the error when the view cannot be
        // found or cast.
        target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
        target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtName'", TextView.class);
        target.circleProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'circleProgress'", CircleProgress.class);
        target.rltView = Utils.findRequiredViewAsType(source, R.id.rlt_view, "field 'rltView'", RelativeLayout.class);
        target.txtConnect = Utils.findRequiredViewAsType(source, R.id.re_connect, "field 'txtConnect'", TextView.class);
        target.txtTips = Utils.findRequiredViewAsType(source, R.id.txt_tips, "field 'txtTips'", TextView.class);
        target.txtdisConnect = Utils.findRequiredViewAsType(source, R.id.disConnect, "field 'txtdisConnect'", TextView.class);
        target.textViewConntips = Utils.findRequiredViewAsType(source, R.id.txt_ing_connect_tips, "field 'textViewConntips'", TextView.class);
        target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", TextView.class);
    }

    @Override
    public void unbind() {
        SmartBleLinkActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field that the constructor set is cleared here, so a new bound field needs a line
        // in both places.
        target.txtBack = null;
        target.txtName = null;
        target.circleProgress = null;
        target.rltView = null;
        target.txtConnect = null;
        target.txtTips = null;
        target.txtdisConnect = null;
        target.textViewConntips = null;
        target.mTvText = null;
    }
}
