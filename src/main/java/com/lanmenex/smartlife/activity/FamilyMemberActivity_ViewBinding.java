/*
 * Binds FamilyMemberActivity's view fields to views looked up by id and clears them again on
 * unbind. The one-argument constructor searches the activity's decor view, so it must run after
 * the content view is set. Each lookup goes through Utils.findRequiredViewAsType, which throws an
 * exception naming the field when the id is absent or the view has another type. unbind nulls the
 * same fields and may be called only once; a second call throws IllegalStateException.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

public class FamilyMemberActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and used as the marker that the bindings were
     * already cleared.
     */
    private FamilyMemberActivity target;

    public FamilyMemberActivity_ViewBinding(FamilyMemberActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FamilyMemberActivity_ViewBinding(FamilyMemberActivity target, View source) {
        this.target = target;

        // Every @BindView field of the activity is assigned here, so a new binding in the activity
        // needs a matching line here and in unbind.
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.rltBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'rltBack'", RelativeLayout.class);
        target.memPic = Utils.findRequiredViewAsType(source, R.id.family_member_pic, "field 'memPic'", ImageView.class);
        target.txtAccount = Utils.findRequiredViewAsType(source, R.id.txt_account, "field 'txtAccount'", TextView.class);
        target.txtNickName = Utils.findRequiredViewAsType(source, R.id.txt_nickName, "field 'txtNickName'", TextView.class);
        target.txtRemark = Utils.findRequiredViewAsType(source, R.id.txt_remarks_name, "field 'txtRemark'", TextView.class);
        target.txtAuth = Utils.findRequiredViewAsType(source, R.id.txt_auth_name, "field 'txtAuth'", TextView.class);
        target.btnDelMember = Utils.findRequiredViewAsType(source, R.id.txt_del_member, "field 'btnDelMember'", TextView.class);
        target.txtRemarksAuth = Utils.findRequiredViewAsType(source, R.id.txt_remarks_auth, "field 'txtRemarksAuth'", TextView.class);
        target.rltAuth = Utils.findRequiredViewAsType(source, R.id.rlt_auth, "field 'rltAuth'", RelativeLayout.class);
        target.remarLay = Utils.findRequiredViewAsType(source, R.id.remarks_name_lay, "field 'remarLay'", RelativeLayout.class);
        target.memberName = Utils.findRequiredViewAsType(source, R.id.member_name, "field 'memberName'", TextView.class);
    }

    @Override
    public void unbind() {
        FamilyMemberActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a repeated call hits the exception above instead of
        // nulling again.
        this.target = null;

        target.txtTitle = null;
        target.rltBack = null;
        target.memPic = null;
        target.txtAccount = null;
        target.txtNickName = null;
        target.txtRemark = null;
        target.txtAuth = null;
        target.btnDelMember = null;
        target.txtRemarksAuth = null;
        target.rltAuth = null;
        target.remarLay = null;
        target.memberName = null;
    }
}
