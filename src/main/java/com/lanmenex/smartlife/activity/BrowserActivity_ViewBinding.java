/*
 * Binds BrowserActivity's five annotated view fields by id, following ButterKnife's binder
 * pattern, and sets them back to null on unbind.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.widget.CustomWebView;

public class BrowserActivity_ViewBinding implements Unbinder {
    private BrowserActivity target;

    public BrowserActivity_ViewBinding(BrowserActivity target) {
        // The one-argument form searches the activity's whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public BrowserActivity_ViewBinding(BrowserActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
        // the quoted text names the field in that error.
        target.webView = Utils.findRequiredViewAsType(source, R.id.custom_web, "field 'webView'", CustomWebView.class);
        target.txtWIfi = Utils.findRequiredViewAsType(source, R.id.txt_wifi, "field 'txtWIfi'", TextView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.rltBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'rltBack'", RelativeLayout.class);
        target.bar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'bar'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        BrowserActivity target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.txtWIfi = null;
        target.txtTitle = null;
        target.rltBack = null;
        target.bar = null;
    }
}
