/*
 * Binds ChangeNickNameActivity's five annotated view fields by id and sets them back to null on
 * unbind.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

public class ChangeNickNameActivity_ViewBinding implements Unbinder {
    private ChangeNickNameActivity target;

    public ChangeNickNameActivity_ViewBinding(ChangeNickNameActivity target) {
        // The one-argument form looks the views up in the activity's whole window through its
        // decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ChangeNickNameActivity_ViewBinding(ChangeNickNameActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view's class differs from the one given;
        // the quoted string names the field in that error.
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.txtRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'txtRight'", TextView.class);
        target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
        target.edtNickName = Utils.findRequiredViewAsType(source, R.id.edt_nickName, "field 'edtNickName'", EditText.class);
        // imgDel must be an ImageView in the layout for this cast to pass.
        target.imgDel = Utils.findRequiredViewAsType(source, R.id.img_del, "field 'imgDel'", ImageView.class);
    }

    @Override
    public void unbind() {
        ChangeNickNameActivity target = this.target;
        // Unbinding twice throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtTitle = null;
        target.txtRight = null;
        target.txtBack = null;
        target.edtNickName = null;
        target.imgDel = null;
    }
}
