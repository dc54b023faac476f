/*
 * Assigns the eight view fields of SetForgetActivity from views looked up by id, and clears them
 * on unbind. The one-argument constructor takes the activity window's decor view as its root, so
 * the content view must already be set when it runs. The two-argument form accepts any root view.
 * Utils.findRequiredViewAsType fails on a missing or wrongly typed view and quotes the field name
 * in its message.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

public class SetForgetActivity_ViewBinding  implements Unbinder {
    private SetForgetActivity target;

    public SetForgetActivity_ViewBinding(SetForgetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SetForgetActivity_ViewBinding(SetForgetActivity target, View source) {
        this.target = target;
        target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
        target.rdtPswset = Utils.findRequiredViewAsType(source, R.id.edt_psw_set, "field 'rdtPswset'", EditText.class);
        target.edtAgainPswset = Utils.findRequiredViewAsType(source, R.id.edt_psw_again_set, "field 'edtAgainPswset'", EditText.class);
        target.delImgPsw = Utils.findRequiredViewAsType(source, R.id.del_btn, "field 'delImgPsw'", ImageView.class);
        target.delBtnAgain = Utils.findRequiredViewAsType(source, R.id.del_btn_again, "field 'delBtnAgain'", ImageView.class);
        target.btnSure = Utils.findRequiredViewAsType(source, R.id.get_code_btn, "field 'btnSure'", TextView.class);
        target.txtPswErrorTips = Utils.findRequiredViewAsType(source, R.id.txt_tips_error, "field 'txtPswErrorTips'", TextView.class);
        target.checkBox=Utils.findRequiredViewAsType(source,R.id.checkbox_agree,"field 'checkBox'", CheckBox.class);
    }

    @Override
    public void unbind() {
        // Nulling this.target first makes a second unbind call throw instead of clearing again.
        // Once unbound, the activity must not use these fields, because they are all null.
        SetForgetActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.txtBack = null;
            target.rdtPswset = null;
            target.edtAgainPswset = null;
            target.delImgPsw = null;
            target.delBtnAgain = null;
            target.btnSure = null;
            target.txtPswErrorTips = null;
            target.checkBox=null;

        }
    }
}
