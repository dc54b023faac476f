/*
 * ButterKnife binding for the fragment: the constructor finds the R.id.webView view in the given
 * source view and stores it as customWebView, and unbind clears that field. A second unbind call
 * throws IllegalStateException because the target is already null.
 */
package com.lanmenex.smartlife.camera.frg;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.widget.CustomWebView;

public class CloudPlayBackFragment_ViewBinding implements Unbinder {
    private CloudPlayBackFragment target;

    public CloudPlayBackFragment_ViewBinding(CloudPlayBackFragment target, View source) {
        this.target = target;

        target.customWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'customWebView'", CustomWebView.class);
    }

    @Override
    public void unbind() {
        CloudPlayBackFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.customWebView = null;
    }
}
