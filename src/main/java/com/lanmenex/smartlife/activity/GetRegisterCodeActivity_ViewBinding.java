/*
 * Connects the six view fields of GetRegisterCodeActivity to views found by id, and clears them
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

public class GetRegisterCodeActivity_ViewBinding implements Unbinder {

    private GetRegisterCodeActivity target;

    public GetRegisterCodeActivity_ViewBinding(GetRegisterCodeActivity target) {

        // The decor view is the search root for all lookups.
        this(target, target.getWindow().getDecorView());
    }


    public GetRegisterCodeActivity_ViewBinding(GetRegisterCodeActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or has another view type. The quoted name
        // identifies the field in the error message.
        target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", RelativeLayout.class);
        target.rltCode = Utils.findRequiredViewAsType(source, R.id.rlt_get_code, "field 'rltCode'", RelativeLayout.class);
        target.imgDel = Utils.findRequiredViewAsType(source, R.id.img_del_number, "field 'imgDel'", RelativeLayout.class);
        target.edtNumber = Utils.findRequiredViewAsType(source, R.id.edt_account_register, "field 'edtNumber'", EditText.class);
        target.txtGetCode = Utils.findRequiredViewAsType(source, R.id.get_code_btn, "field 'txtGetCode'", TextView.class);
        target.txtCountryCode = Utils.findRequiredViewAsType(source, R.id.txt_countryCode, "field 'txtCountryCode'", TextView.class);
    }

    @Override
    public void unbind() {
        GetRegisterCodeActivity target = this.target;
        // A second unbind throws because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All six fields are set to null so the activity no longer holds its views after unbind.
        target.titleBack = null;
        target.rltCode = null;
        target.imgDel = null;
        target.edtNumber = null;
        target.txtGetCode = null;
        target.txtCountryCode = null;

    }
}
