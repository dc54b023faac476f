/*
 * Fills the view fields of a ConnectBluetoothGatewayActivity from its layout and clears them again
 * later. The constructors look up each view by id under a source root and assign it straight into
 * the activity's fields. unbind nulls the same six fields and can succeed only once per binding.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.widget.CircleProgress;

public class ConnectBluetoothGatewayActivity_ViewBinding implements Unbinder {
    private ConnectBluetoothGatewayActivity target;

    /**
     * Uses the window's decor view as the search root, so every id is looked up across the whole
     * activity content.
     */
    public ConnectBluetoothGatewayActivity_ViewBinding(ConnectBluetoothGatewayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ConnectBluetoothGatewayActivity_ViewBinding(ConnectBluetoothGatewayActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if the id is missing or the view has another
        // type, so the layout must contain all six.
        target.circleProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'circleProgress'", CircleProgress.class);
        target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
        target.titleName = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'titleName'", TextView.class);
        target.mReConnect = Utils.findRequiredViewAsType(source, R.id.re_connect, "field 'mReConnect'", TextView.class);
        target.mDisConnect = Utils.findRequiredViewAsType(source, R.id.disConnect, "field 'mDisConnect'", TextView.class);
        target.mTxtConnect_tips = Utils.findRequiredViewAsType(source, R.id.txt_ing_connect_tips, "field 'mTxtConnect_tips'", TextView.class);
    }

    @Override
    public void unbind() {
        ConnectBluetoothGatewayActivity target = this.target;
        // Because target is nulled on the first call, a second unbind fails loudly instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.circleProgress = null;
        target.txtBack = null;
        target.titleName = null;
        target.mReConnect = null;
        target.mDisConnect = null;
        target.mTxtConnect_tips = null;
    }
}
