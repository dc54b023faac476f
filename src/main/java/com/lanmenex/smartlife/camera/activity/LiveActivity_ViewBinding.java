/*
 * Binds LiveActivity's one web view field by looking up R.id.webView under a root view, and sets
 * it back to null on unbind.
 */
package com.lanmenex.smartlife.camera.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.widget.CustomWebView;

public class LiveActivity_ViewBinding implements Unbinder {
    private LiveActivity target;

    @UiThread
    public LiveActivity_ViewBinding(LiveActivity target) {
        // The decor view is the root, so the id is searched across the whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiveActivity_ViewBinding(LiveActivity target, View source) {
        this.target = target;

        // Throws an exception naming mWebView if the id is missing or the view is not a
        // CustomWebView.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", CustomWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
    }
}
