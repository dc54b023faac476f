/*
 * Connects the seven view fields of GetForgetPswActivity to views found by id, and clears them
 * again on unbind.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

public class GetForgetPswActivity_ViewBinding implements Unbinder {
    private GetForgetPswActivity target;


    public GetForgetPswActivity_ViewBinding(GetForgetPswActivity target) {
        // Searches the activity's decor view, so it works once the content view is set.
        this(target, target.getWindow().getDecorView());
    }

    public GetForgetPswActivity_ViewBinding(GetForgetPswActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not the given type. The quoted
        // field name is used in the error message.
        target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.txt_from_where, "field 'textView'", TextView.class);
        target.rltCode = Utils.findRequiredViewAsType(source, R.id.rlt_get_code, "field 'rltCode'", RelativeLayout.class);
        target.imgDel = Utils.findRequiredViewAsType(source, R.id.img_del_number, "field 'imgDel'", RelativeLayout.class);
        target.edtNumber = Utils.findRequiredViewAsType(source, R.id.edt_account_register, "field 'edtNumber'", EditText.class);
        target.txtGetCode = Utils.findRequiredViewAsType(source, R.id.get_code_btn, "field 'txtGetCode'", TextView.class);
        target.txtCountryCode = Utils.findRequiredViewAsType(source, R.id.txt_countryCode, "field 'txtCountryCode'", TextView.class);
    }

    @Override
    public void unbind() {
        GetForgetPswActivity target = this.target;
        // A second unbind throws. target is cleared first, so the check catches any repeat call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All seven fields are set to null so the activity no longer holds the views after unbind.
        target.txtBack = null;
        target.textView = null;
        target.rltCode = null;
        target.imgDel = null;
        target.edtNumber = null;
        target.txtGetCode = null;
        target.txtCountryCode = null;
    }
}
