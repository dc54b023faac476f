/*
 * Connects the five view fields of GenerateQRActivity to views found by id, and clears them again
 * on unbind.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

public class GenerateQRActivity_ViewBinding implements Unbinder {
    private GenerateQRActivity target;

    public GenerateQRActivity_ViewBinding(GenerateQRActivity target) {
        // Uses the activity's decor view as the root to search for the ids.
        this(target, target.getWindow().getDecorView());
    }

    public GenerateQRActivity_ViewBinding(GenerateQRActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when an id is missing or the view has another type. The
        // quoted field name appears in that error message.
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.titBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titBack'", RelativeLayout.class);
        target.imgQr = Utils.findRequiredViewAsType(source, R.id.img_qr, "field 'imgQr'", ImageView.class);
        target.btnNoListen = Utils.findRequiredViewAsType(source, R.id.btn_txt_no_listen_tips, "field 'btnNoListen'", TextView.class);
        target.btnTxtListen = Utils.findRequiredViewAsType(source, R.id.btn_txt__listen, "field 'btnTxtListen'", TextView.class);
    }

    @Override
    public void unbind() {
        GenerateQRActivity target = this.target;
        // A second unbind call throws, because target is already null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtTitle = null;
        target.titBack = null;
        target.imgQr = null;
        target.btnNoListen = null;
        target.btnTxtListen = null;
    }
}
