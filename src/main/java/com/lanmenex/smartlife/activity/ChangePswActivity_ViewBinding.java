/*
 * Binds ChangePswActivity's five annotated view fields by id and sets them back to null on unbind.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

public class ChangePswActivity_ViewBinding implements Unbinder {
    private ChangePswActivity target;

    public ChangePswActivity_ViewBinding(ChangePswActivity target) {
        // The one-argument form searches the activity's whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ChangePswActivity_ViewBinding(ChangePswActivity target, View source) {
        this.target = target;

        // A lookup throws when the id is absent or the view's class differs; the quoted text names
        // the field.
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
        target.txtStep = Utils.findRequiredViewAsType(source, R.id.next_step, "field 'txtStep'", TextView.class);
        target.editpsw = Utils.findRequiredViewAsType(source, R.id.edt_my_psw, "field 'editpsw'", EditText.class);
        // imgDel is bound as a RelativeLayout, matching its field type.
        target.imgDel = Utils.findRequiredViewAsType(source, R.id.img_del, "field 'imgDel'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ChangePswActivity target = this.target;
        // A repeated unbind throws, because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtTitle = null;
        target.txtBack = null;
        target.txtStep = null;
        target.editpsw = null;
        target.imgDel = null;
    }
}
