/*
 * Binds QRCodeActivity's two view fields by resource id under ButterKnife's Unbinder contract and
 * clears them in unbind. The one-argument constructor searches the activity window's decor view.
 * findRequiredViewAsType fails when an id is missing or has the wrong type, and names the field in
 * its message.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

public class QRCodeActivity_ViewBinding implements Unbinder {
    private QRCodeActivity target;

    public QRCodeActivity_ViewBinding(QRCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public QRCodeActivity_ViewBinding(QRCodeActivity target, View source) {
        this.target = target;

        target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
        target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
    }

    @Override
    public void unbind() {
        QRCodeActivity target = this.target;
        // unbind works once: target is nulled on the first call, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtBack = null;
        target.tv_text = null;
    }
}
