/*
 * Lets a user who has passed the forgot-password step choose a new password. onInit reads the
 * account and reset code from the intent and attaches one click handler and one text watcher to
 * both password fields. A submit tap checks, in order, the checkbox, the password rule and that
 * both entries match, and stops with a toast at the first failure. It then sends forgetPwd and, on
 * success, closes the activity stack, stores the account and opens LoginActivity. The text watcher
 * keeps the clear icons and the submit button's enabled state and background in step with the
 * fields.
 */
package com.lanmenex.smartlife.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.util.ActivityUtils;
import com.lanmenex.smartlife.util.ClickUtils;
import com.lanmenex.smartlife.util.StringUtils;
import com.lanmenex.smartlife.util.UIUtils;

public class SetForgetActivity extends BaseMvpActivity implements View.OnClickListener, TextWatcher {

    private static final String TAG = "SetForgetActivity";
    @BindView(R.id.title_back)
    RelativeLayout txtBack;
    @BindView(R.id.edt_psw_set)
    EditText rdtPswset;
    @BindView(R.id.edt_psw_again_set)
    EditText edtAgainPswset;
    @BindView(R.id.del_btn)
    ImageView delImgPsw;
    @BindView(R.id.del_btn_again)
    ImageView delBtnAgain;
    @BindView(R.id.get_code_btn)
    TextView btnSure;
    @BindView(R.id.txt_tips_error)
    TextView txtPswErrorTips;
    @BindView(R.id.checkbox_agree)
    CheckBox checkBox;
    private String account;
    private String fromToken;
    /**
     * Code from the previous step, read from "FORGETPSWCODE" and sent along with forgetPwd.
     */
    private String pswCode;

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_set_psw;
    }

    @Override
    protected void onInit() {
        changeStatusBarColor(R.color.color_white);
        account = getIntent().getStringExtra("account");
        pswCode = getIntent().getStringExtra("FORGETPSWCODE");
        fromToken = getIntent().getStringExtra("form_token");
        txtBack.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        delImgPsw.setOnClickListener(this);
        delBtnAgain.setOnClickListener(this);
        checkBox.setOnClickListener(this);
        rdtPswset.addTextChangedListener(this);
        edtAgainPswset.addTextChangedListener(this);
        // Checks the password only when the first field loses focus. Once the tip is shown, only
        // the clear button hides it again, not later correct typing.
        rdtPswset.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                if (!isFocus) {
                    boolean isPsw = StringUtils.isPwd(rdtPswset.getText().toString().trim());
                    if (!isPsw) {
                        txtPswErrorTips.setVisibility(View.VISIBLE);
                        txtPswErrorTips.setText(getResources().getString(R.string.psw_error_tips));
                    }
                }
            }
        });
        // The field is normally empty at init, so the tip starts hidden.
        if (TextUtils.isEmpty(rdtPswset.getText())) {
            txtPswErrorTips.setVisibility(View.INVISIBLE);
        }
        // The layout is shared with SetPswActivity; this screen hides the view with id agree_lay.
        viewUtils.setVisible(R.id.agree_lay, false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.del_btn:
                rdtPswset.getText().clear();
                // Hides the error tip as well, since an empty field has nothing to flag.
                txtPswErrorTips.setVisibility(View.INVISIBLE);
                break;
            case R.id.del_btn_again:
                edtAgainPswset.getText().clear();
                break;
            case R.id.title_back:
                this.finish();
                break;
            case R.id.checkbox_agree:
                if (checkBox.isChecked()) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                break;
            case R.id.get_code_btn:
                hiddenSoftKeyBoard(btnSure);
                String pwd=rdtPswset.getText().toString().trim();

                // The checks run in this order: checkbox, password rule, match. Each failure shows
                // its toast and returns before any request is made.
                if (!checkBox.isChecked()){
                    UIUtils.showToast(R.string.pls_is_checked);
                    return;
                }
                boolean isPsw = StringUtils.isPwd(rdtPswset.getText().toString().trim());
                if (!isPsw) {
                    UIUtils.showToast(getResources().getString(R.string.psw_error_tips));
                    return;
                }
                if (!rdtPswset.getText().toString().trim().equals(edtAgainPswset.getText().toString().trim())) {
                    UIUtils.showToast(R.string.set_psw_no_same);
                    return;
                }
                // The request is sent only when ClickUtils.isFastClick() returns true; otherwise
                // the tap does nothing more.
                if (ClickUtils.isFastClick()) {
                    // Sends the confirmation field's text as the new password. The equality check
                    // above has already made it equal to the first field.
                    NetCtrl.getInstance().forgetPwd(TAG,account,pswCode,edtAgainPswset.getText().toString().trim(), result -> {
                        NetCtrl.getInstance().commonNetResult(result, op -> {
                            if (op == Cfg.OperationResultType.SUCCESS) {
                                // On success, finishes every open activity before LoginActivity
                                // starts, so Back cannot return into the reset flow. The saved
                                // preference and the "account" and "from_forgot_psw" extras pass
                                // the account and its origin to the login screen.
                                ActivityUtils.getInstanse().finishAllActivity();
                                BaseContext.sharedPreferUtils.putString("account", account);
                                Intent intent = new Intent(SetForgetActivity.this, LoginActivity.class);
                                intent.putExtra("account", account);
                                intent.putExtra("from_forgot_psw", "setForgot");
                                startActivity(intent);
                                finish();
                            } else {
                                UIUtils.showToast(op.getMessage());
                            }
                        });
                    });


                }
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (rdtPswset.getText().toString().trim().length() > 0) {
            delImgPsw.setVisibility(View.VISIBLE);
        } else {
            delImgPsw.setVisibility(View.INVISIBLE);
        }
        if (edtAgainPswset.getText().toString().trim().length() > 0) {
            // Only the confirmation field's emptiness enables the submit button; the content
            // itself is checked on the tap.
            btnSure.setEnabled(true);
            delBtnAgain.setVisibility(View.VISIBLE);
            btnSure.setBackground(getResources().getDrawable(R.drawable.bg_btn_pressed));
        } else {
            btnSure.setEnabled(false);
            // Clearing the confirmation field unticks the checkbox; only the user ticks it.
            checkBox.setChecked(false);
            delBtnAgain.setVisibility(View.INVISIBLE);
            btnSure.setBackground(getResources().getDrawable(R.drawable.bg_btn_no_pressed));
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Shows a toast on every edit that leaves either field longer than 18 characters, but does
        // not cut the text.
        if (editable.length()>18){
            UIUtils.showToast("密码长度不能超过18");
        }
    }
}
