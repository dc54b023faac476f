/*
 * Runs the login screen. On init it shows a first-launch agreement dialog until it is accepted,
 * reads the JPush registration ID, wires the click and text listeners and asks for runtime
 * permissions. Each onResume refills the account, the password and the remember box from
 * BaseContext.sharedPreferUtils, first dropping the saved password when the intent carries one of
 * three return extras. The text watcher keeps the clear button and the login button in step with
 * the fields. A login click checks both fields and calls UserCtrl.login with the registration ID.
 * On success it saves the account, the remember flag and, only when remember is ticked, the
 * password, then opens HomeActivity.
 */
package com.lanmenex.smartlife.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.callback.ValueCallBack;
import com.lanmenex.smartlife.ctrl.UserCtrl;
import com.lanmenex.smartlife.util.ClickUtils;
import com.lanmenex.smartlife.util.DialogUtils;
import com.galsania.util.Logger;
import com.lanmenex.smartlife.util.SharedPreferUtils;
import com.lanmenex.smartlife.util.StringUtils;
import com.lanmenex.smartlife.util.SystemUtils;
import com.lanmenex.smartlife.util.UIUtils;
import com.lanmenex.smartlife.widget.CustomCheckBox;
import com.lanmenex.smartlife.widget.CustomToast;

public class LoginActivity extends BaseMvpActivity implements View.OnClickListener, TextWatcher {

    /**
     * Request code passed with the four permissions in getPermission, so that a permission result
     * can be matched to this request.
     */
    private static final int PERMISSIONS_CODE = 4371;

    @BindView(R.id.edt_account_login)
    EditText edtAccount;
    @BindView(R.id.del_login_account)
    RelativeLayout imgDelAccount;
    @BindView(R.id.edt_psw)
    EditText edtPswAccount;
    @BindView(R.id.img_psw)
    CustomCheckBox imgPsw;
    /**
     * Login button; it is enabled, with the active background, only while the trimmed password is
     * non-empty, whatever the account field holds.
     */
    @BindView(R.id.btn_login)
    TextView txtLogin;
    @BindView(R.id.remember_psw)
    CheckBox txtRemember;
    @BindView(R.id.txt_forgetPsw)
    TextView txtforgetPsw;
    @BindView(R.id.btn_register)
    TextView txtRegister;

    /**
     * JPush registration ID, read once in onInit and sent with every login request.
     */
    private String jgRegId;

    private String account, psw;

    @Override
    public int layoutResId() {
        return R.layout.act_login;
    }

    @Override
    protected void onInit() {


        isShowTips();

        jgRegId = JPushInterface.getRegistrationID(BaseContext.appContext);
        Logger.e("jgRegId =" + jgRegId);

        String txtStr = getString(R.string.register_tips_btn);
        // The register label string is parsed as HTML, so markup in the resource is rendered
        // rather than shown literally.
        txtRegister.setText(Html.fromHtml(txtStr));

        imgDelAccount.setOnClickListener(this);
        imgPsw.setOnClickListener(this);
        txtLogin.setOnClickListener(this);
        txtforgetPsw.setOnClickListener(this);
        txtRegister.setOnClickListener(this);
        // Both edit texts share this activity as their TextWatcher, so a change to either field
        // re-evaluates both the clear button and the login button.
        edtAccount.addTextChangedListener(this);
        edtPswAccount.addTextChangedListener(this);

        getPermission();
    }

    private void getPermission(){
        SystemUtils.isPermissionGranted(this, PERMISSIONS_CODE
                , Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从修改密码、忘记密码或注册页面返回时，清除缓存的密码
        if (!TextUtils.isEmpty(getIntent().getStringExtra("from_change_psw"))
                || !TextUtils.isEmpty(getIntent().getStringExtra("from_forgot_psw"))
                || !TextUtils.isEmpty(getIntent().getStringExtra("FROM_RIG_ACCOUNT"))) {
            // Clearing the field alone is not enough, because the lines below reload it from the
            // store; removing the "psw" key keeps the old password from being put back.
            edtPswAccount.getText().clear();
            SharedPreferUtils.removeKey("psw");
        }
        // 记住密码 登录
        txtRemember.setChecked(BaseContext.sharedPreferUtils.getBoolean("isCheck"));
        // Runs on every resume, so anything typed into the account field is replaced by the stored
        // account whenever the activity comes back to the foreground.
        account = BaseContext.sharedPreferUtils.getString("account");
        edtAccount.setText(account);
        psw = BaseContext.sharedPreferUtils.getString("psw");
        edtPswAccount.setText(psw);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register:
                toActivity(GetRegisterCodeActivity.class);
                break;
            case R.id.del_login_account:
                edtAccount.getText().clear();
                edtPswAccount.getText().clear();
                txtRemember.setChecked(false);
                break;
            case R.id.img_psw:
                showHiddenPwd();
                break;
            case R.id.txt_forgetPsw:
                toActivity(GetForgetPswActivity.class);
                break;
            case R.id.btn_login:
                // Both values are trimmed, so an input made only of spaces counts as empty and is
                // rejected with the matching toast below.
                String accountStr = edtAccount.getText().toString().trim();
                String pswStr = edtPswAccount.getText().toString().trim();
                if (StringUtils.isEmpty(accountStr)) {
                    CustomToast.toast(getResources().getString(R.string.phone_null));
                    return;
                } else if (StringUtils.isEmpty(pswStr)) {
                    CustomToast.toast(getResources().getString(R.string.pwd_null));
                    return;
                } else {
                    // The request is sent only when ClickUtils.isFastClick() returns true;
                    // otherwise the click is dropped silently, with no toast.
                    if (ClickUtils.isFastClick()) {
                        DialogUtils.getInstance().showLoading(this);
                        // The loading dialog shown above is dismissed in both callbacks, so each
                        // outcome has to reach Success or Fail for it to close.
                        UserCtrl.getInstance().login(accountStr, pswStr, jgRegId, new ValueCallBack<String>() {
                            @Override
                            public void Success(String result) {
                                DialogUtils.getInstance().disMissDialog();
                                // 保存密码
                                BaseContext.sharedPreferUtils.putString("account", edtAccount.getText().toString().trim());
                                // Like the account saved on the line above, these values are read
                                // from the views at callback time, not from the accountStr and
                                // pswStr captured at click time.
                                BaseContext.sharedPreferUtils.putBoolean("isCheck", txtRemember.isChecked());
                                // With remember unticked, the stored password is removed, so a
                                // later onResume no longer finds a saved password.
                                if (txtRemember.isChecked()) {
                                    BaseContext.sharedPreferUtils.putString("psw", edtPswAccount.getText().toString().trim());
                                } else {
                                    SharedPreferUtils.removeKey("psw");
                                }
                                startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                                // Finishing removes the login screen from the back stack, so
                                // pressing back from HomeActivity does not return here.
                                finish();

                            }

                            @Override
                            public void Fail(int reason, String desc) {
                                DialogUtils.getInstance().disMissDialog();
                                UIUtils.showToast(desc);
                            }
                        });
                    }
                    break;
                }
        }
    }

    private void showHiddenPwd() {
        // The selected state marks that the password is currently shown in plain text. When it is
        // selected, masking is restored; otherwise plain text is shown. The state is flipped
        // afterwards.
        if (imgPsw.isSelected()) {
            // 显示为密文
            // 明文的TransformationMethod为HideReturnsTransformationMethod.getInstance()
            edtPswAccount.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            // 密文的TransformationMethod为PasswordTransformationMethod.getInstance()
            edtPswAccount.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        }
        imgPsw.setSelected(!imgPsw.isSelected());
        edtPswAccount.postInvalidate();
        // 获取EditText的文字
        Spannable text = edtPswAccount.getText();
        if (text instanceof Spannable) {
            // Places the cursor after the last character, for example at index 6 for a
            // six-character password.
            Selection.setSelection(text, text.length());
        }
    }

    /**
     * 判断首次进入的展示提示
     */
    private void isShowTips() {
        // The dialog is shown whenever the stored "first_open" flag reads false; only the dialog's
        // confirm button writes true.
        boolean isFirst = BaseContext.sharedPreferUtils.getBoolean("first_open");
        if (!isFirst) {
            showDialog();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For example, an account of "  " trims to length 0, so the clear button goes INVISIBLE
        // and keeps its space in the layout, rather than GONE.
        if (edtAccount.getText().toString().trim().length() > 0) {
            imgDelAccount.setVisibility(View.VISIBLE);
        } else {
            imgDelAccount.setVisibility(View.INVISIBLE);
        }
        // Only the password decides the button state; an empty account is caught later by the
        // click handler's toast.
        if (edtPswAccount.getText().toString().trim().length() > 0) {
            txtLogin.setEnabled(true);
            txtLogin.setBackground(getResources().getDrawable(R.drawable.selector_btn));
        } else {
            txtLogin.setEnabled(false);
            txtLogin.setBackground(getResources().getDrawable(R.drawable.bg_btn_no_pressed));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 弹窗   首次登陆弹框
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_agree_dialog, null);
        TextView btn_cancle = view.findViewById(R.id.MessageDialog_LeftBtn);
        TextView btn_ok = view.findViewById(R.id.MessageDialog_RightBtn);
        TextView tv_goAgree = view.findViewById(R.id.txt_go_agree);

        final Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        // 允许弹窗内弹出输入法
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        //设置点击外部 不消失
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining calls resetApp on the application object before dismissing;
                // "first_open" is not written, so the dialog appears again next time.
                BaseContext.baseContext.resetApp();
                dialog.dismiss();
            }
        });

        tv_goAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the agreement page on top while this dialog stays open, so the user comes
                // back to the same choice.
                startActivity(new Intent(LoginActivity.this, AgreeActivity.class));
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing true here is what stops isShowTips from showing the dialog on later
                // launches.
                BaseContext.sharedPreferUtils.putBoolean("first_open", true);
                dialog.dismiss();
            }
        });
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }
}
