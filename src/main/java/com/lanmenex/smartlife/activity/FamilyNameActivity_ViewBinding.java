/*
 * Assigns FamilyNameActivity's five view fields from views found by id, and nulls them on unbind.
 * Lookups default to the activity's decor view and throw, naming the field, when a view is missing
 * or has another type. unbind is single-use: target is cleared first, and a second call throws
 * IllegalStateException.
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

public class FamilyNameActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; its null state is what unbind checks.
     */
    private FamilyNameActivity target;

    public FamilyNameActivity_ViewBinding(FamilyNameActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FamilyNameActivity_ViewBinding(FamilyNameActivity target, View source) {
        this.target = target;

        target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.txtRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'txtRight'", TextView.class);
        target.edtFamilyNick = Utils.findRequiredViewAsType(source, R.id.edt_family_nickName, "field 'edtFamilyNick'", EditText.class);
        target.imgDel = Utils.findRequiredViewAsType(source, R.id.img_del_btn, "field 'imgDel'", ImageView.class);
    }

    @Override
    public void unbind() {
        FamilyNameActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.txtBack = null;
        target.txtTitle = null;
        target.txtRight = null;
        target.edtFamilyNick = null;
        target.imgDel = null;
    }
}
