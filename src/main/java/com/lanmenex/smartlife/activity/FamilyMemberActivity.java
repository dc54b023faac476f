/*
 * Shows one family member's details from the launching intent and lets the current user delete
 * that member, edit the member's remark name, and pick an authority level. onInit reads the home
 * id, the own flag and the MemberBean extra and wires the clicks. setPermissionView then fills the
 * views and hides the controls the current user may not use. Confirming the delete dialog leads to
 * delMember, which closes the screen on success. The remark dialog sends the trimmed remark,
 * together with the permission last chosen in the authority sheet, through editRemarkAuth, so the
 * sheet choice reaches the server only when a remark is confirmed.
 */
package com.lanmenex.smartlife.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galsania.net.ResultUtils;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.bean.MemberBean;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.util.DialogUtils;
import com.lanmenex.smartlife.util.ImageLoader;
import com.galsania.util.Logger;
import com.lanmenex.smartlife.util.UIUtils;

/**
 * 文件描述：家庭成员页面
 */
public class FamilyMemberActivity extends BaseMvpActivity implements View.OnClickListener {

    @BindView(R.id.title_back)
    RelativeLayout rltBack;
    @BindView(R.id.txt_del_member)
    TextView btnDelMember;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.family_member_pic)
    ImageView memPic;
    @BindView(R.id.txt_account)
    TextView txtAccount;
    @BindView(R.id.txt_nickName)
    TextView txtNickName;
    @BindView(R.id.txt_remarks_name)
    TextView txtRemark;
    @BindView(R.id.txt_auth_name)
    TextView txtAuth;
    @BindView(R.id.txt_remarks_auth)
    TextView txtRemarksAuth;
    @BindView(R.id.rlt_auth)
    RelativeLayout rltAuth;
    @BindView(R.id.remarks_name_lay)
    RelativeLayout remarLay;
    @BindView(R.id.member_name)
    TextView memberName;

    private static final String TAG = "FamilyMemberActivity";

    /**
     * "1" from the own extra means the current user owns the home; any other value, including
     * null, takes the non-owner branch in setPermissionView.
     */
    private String own;
    private String homeId;
    /**
     * Must be present in the intent, because setPermissionView dereferences it without a null
     * check.
     */
    private MemberBean mMemberBean;
    /**
     * Holds the authority bottom sheet created in show(); the dismiss cases in onClick act on it,
     * so it is null until show() has run once.
     */
    private Dialog dialog;
    /**
     * Permission sent with a remark edit; it starts from the member's own value and is overwritten
     * with 1 or 0 by the authority sheet options.
     */
    private int permission;

    @Override
    protected void onInit() {
        changeStatusBarColor(R.color.color_white);
        txtTitle.setText(R.string.member_info);
        homeId = getIntent().getStringExtra("home_id");
        own = getIntent().getStringExtra("own");
        mMemberBean = (MemberBean) getIntent().getSerializableExtra("bean");
        rltBack.setOnClickListener(this);
        btnDelMember.setOnClickListener(this);
        txtRemark.setOnClickListener(this);
        rltAuth.setOnClickListener(this);

        setPermissionView();
    }

    private void setPermissionView() {

        ImageLoader.circleLoad(memPic, mMemberBean.getProfile());
        txtAccount.setText(mMemberBean.getUsername());
        txtNickName.setText(mMemberBean.getNickname());
        permission = mMemberBean.getPermission();

        // The initial label comes from the raw value: 99 selects the my_own label and anything
        // else the member label, but the own/self branches below set txtAuth again in every case.
        if (mMemberBean.getPermission() == 99) {
            txtAuth.setText(R.string.my_own);
        } else {
            txtAuth.setText(R.string.member);
        }

        // When the owner views their own entry, the delete button and the remark row are hidden;
        // for another member, the remark row shows that member's call name.
        if ("1".equals(own)) {//当前用户是拥有者
            if (1 == mMemberBean.getSelf()) {
                btnDelMember.setVisibility(View.GONE);
                remarLay.setVisibility(View.GONE);
                txtAuth.setText(R.string.my_own);
            } else {
                txtAuth.setText(R.string.member);
                txtRemark.setText(mMemberBean.getCall());
            }
        } else {//当前用户不是拥有者
            btnDelMember.setVisibility(View.GONE);
            if (1 == mMemberBean.getOwn()) {
                txtAuth.setText(R.string.my_own);
                txtRemark.setText(mMemberBean.getCall());
            } else {
                txtAuth.setText(R.string.member);

                if (1 == mMemberBean.getSelf()) {//当前为自己
                    remarLay.setVisibility(View.GONE);
                } else {
                    txtRemark.setText(mMemberBean.getCall());
                }
            }
        }
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_family_member;
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // One listener serves both the page views and the authority sheet, and ids are matched by
        // value, so each case must stay unique to its view.
        switch (v.getId()) {
            case R.id.title_back://返回
                onBackPressed();
                break;
            case R.id.txt_del_member://删除成员
                showTipsView();
                break;
            case R.id.txt_remarks_name://编辑备注弹框
                showDialog();
                break;
            case R.id.rlt_auth:
                show();
                break;
            // The cases from here down use ids from the sheet layout inflated in show(); takePhoto
            // and choosePhoto are relabelled there as the two authority options.
            case R.id.btn_cancel:
                dialog.dismiss();
                break;
            case R.id.takePhoto:
                txtAuth.setText(getString(R.string.family_member_auth));
                // The choice is kept only in memory and is sent later as
                // String.valueOf(permission) when a remark is confirmed in showDialog.
                permission = 1;
                dialog.dismiss();
                break;
            case R.id.choosePhoto:
                txtAuth.setText(getString(R.string.common_member));
                permission = 0;
                dialog.dismiss();
                break;
        }

    }

    private void showTipsView() {

        // Only the RIGHT button type (labelled sure) starts the delete; any other click type does
        // nothing here.
        DialogUtils.getInstance().showMessageDialog(FamilyMemberActivity.this,
                getResources().getString(R.string.del_family_title),
                getResources().getString(R.string.del_family_tips),
                getResources().getString(R.string.setting_sign_out_cancel),
                getResources().getString(R.string.sure), false,
                type -> {
                    if (type == DialogUtils.CustomDialogClickType.RIGHT) {
                        delMember(mMemberBean.getId());
                    }
                });
    }

    private void delMember(int id) {


        // commonNetResult turns the response into an OperationResultType. On success the screen
        // finishes; otherwise the message field of the server's result map is toasted.
        NetCtrl.getInstance().delMember(TAG, id, info -> NetCtrl.getInstance().commonNetResult(info, type -> {
            if (type == Cfg.OperationResultType.SUCCESS) {
                Logger.d(TAG, "删除用户成功");
                finish();
            } else {
                UIUtils.showToast(ResultUtils.getStringFromResult(info.getResultMap(), "message"));
            }
        }));
    }


    private void showDialog() {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(FamilyMemberActivity.this);
        View v = inflater.inflate(R.layout.layout_alert_dialog, null);
        TextView title = v.findViewById(R.id.txt_title_dialog);
        title.setText(R.string.chang_member_remarks_name);
        TextView cancel = v.findViewById(R.id.txt_cancel);
        TextView confirm = v.findViewById(R.id.txt_confirm);
        EditText edittext = v.findViewById(R.id.edt_content);
        // This local dialog shadows the dialog field, so the authority sheet kept there is not
        // touched by this editor.
        final Dialog dialog = alertDialog.create();
        dialog.show();
        // The content view is swapped in after show(), once the dialog window exists.
        dialog.getWindow().setContentView(v);
        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its own content has no text editor; clearing
        // it lets the soft keyboard open for the EditText.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The label is updated before the request, so it shows the new remark even if the
                // server rejects it; the result is reported only as a toast.
                txtRemark.setText(edittext.getText().toString().trim());
                editRemarkAuth(edittext.getText().toString().trim(), String.valueOf(permission));
                hiddenSoftKeyBoard(v);
                dialog.dismiss();
            }
        });
    }

    //显示权限选择框框
    private void show() {
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View v = LayoutInflater.from(this).inflate(R.layout.select_picture_dialog, null);
        dialog.setContentView(v);

        TextView txt = v.findViewById(R.id.takePhoto);
        txt.setText(R.string.family_member_auth);
        TextView dev = v.findViewById(R.id.choosePhoto);
        dev.setText(R.string.ord_member);
        Window window = dialog.getWindow();
        // With no window the method returns before show(), yet the dialog field already refers to
        // the new, unshown sheet.
        if (window == null) {
            return;
        }
        //获得window窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();

        window.setGravity(Gravity.BOTTOM); //dialog显示在底部
        // With bottom gravity, y is the offset up from the bottom edge, in pixels.
        lp.y = 20; //底部20的距离高度
        window.setAttributes(lp);
        dialog.show();//显示对话框
    }

    private void editRemarkAuth(String remark, String auth) {

        // homeId must parse as an int; a null or non-numeric home_id extra makes parseInt throw
        // NumberFormatException. Success and failure alike are reported only by toasting
        // type.getMessage().
        NetCtrl.getInstance().editHomeMember(TAG, mMemberBean.getUsername(), Integer.parseInt(homeId), remark, auth, entity -> NetCtrl.getInstance().commonNetResult(entity, type -> {
            UIUtils.showToast(type.getMessage());
        }));
    }

}
