/*
 * Final registration step: the user enters and confirms a password, accepts the agreement, and the
 * registration is sent. onInit reads the account and verification code from the intent. A submit
 * tap checks the password rule, then that both entries match, then the agreement checkbox, and
 * shows a toast at the first failure. It then shows the loading indicator and calls register. On
 * success it closes the activity stack, stores the account and opens LoginActivity with
 * "FROM_RIG_ACCOUNT" set. One text watcher on both fields drives the clear icons and the submit
 * button.
 */
package com.lanmenex.smartlife.activity;

import android.content.Intent;
import android.text.Editable;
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

public class SetPswActivity extends BaseMvpActivity implements View.OnClickListener, TextWatcher {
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
    @BindView(R.id.checkbox_agree)
    CheckBox checkBox;
    private String account;
    /**
     * Verification code from the "code" extra, sent along with register.
     */
    private String registerCode;
    @BindView(R.id.txt_agree_btn)
    TextView txtAgree;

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
        txtBack.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        delImgPsw.setOnClickListener(this);
        delBtnAgain.setOnClickListener(this);
        rdtPswset.addTextChangedListener(this);
        edtAgainPswset.addTextChangedListener(this);
        txtAgree.setOnClickListener(this);
        checkBox.setOnClickListener(this);
        account = getIntent().getStringExtra("account");
        registerCode = getIntent().getStringExtra("code");

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.del_btn:
                rdtPswset.getText().clear();
                break;
            case R.id.del_btn_again:
                edtAgainPswset.getText().clear();
                break;
            case R.id.title_back:
                this.finish();
                break;
            case R.id.txt_agree_btn:
                // Opens AgreeActivity on top of this screen without finishing it.
                startActivity(new Intent(SetPswActivity.this, AgreeActivity.class));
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
                // The order differs from SetForgetActivity: the password rule and the match come
                // before the checkbox.
                boolean isPsw = StringUtils.isPwd(rdtPswset.getText().toString().trim());
                if (!isPsw) {
                    UIUtils.showToast(getResources().getString(R.string.psw_error_tips));
                    return;
                }
                if (!rdtPswset.getText().toString().trim().equals(edtAgainPswset.getText().toString().trim())) {
                    UIUtils.showToast(getResources().getString(R.string.set_psw_no_same));
                    return;
                }
                if (!checkBox.isChecked()) {
                    UIUtils.showToast(R.string.check_box);
                    return;
                }
                // As on the reset screen, register is sent only when ClickUtils.isFastClick()
                // returns true.
                if (ClickUtils.isFastClick()) {
                    //请求网络注册
                    showLoading();
                    NetCtrl.getInstance().register(TAG, account, edtAgainPswset.getText().toString().trim(), registerCode, result -> {
                        NetCtrl.getInstance().commonNetResult(result, op -> {
                            // Closes the indicator before the outcome is checked, so both branches
                            // leave it closed.
                            closeLoading();
                            if (op == Cfg.OperationResultType.SUCCESS) {
                                // On success, finishes every open activity before LoginActivity
                                // starts. The saved preference and the extras pass the new account
                                // on to the login screen.
                                ActivityUtils.getInstanse().finishAllActivity();
                                BaseContext.sharedPreferUtils.putString("account", account);
                                Intent intent = new Intent(SetPswActivity.this, LoginActivity.class);
                                intent.putExtra("account", account);
                                intent.putExtra("FROM_RIG_ACCOUNT", "register");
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
            delImgPsw.setVisibility(View.GONE);
        }
        if (edtAgainPswset.getText().toString().trim().length() > 0) {
            btnSure.setEnabled(true);
            delBtnAgain.setVisibility(View.VISIBLE);
            btnSure.setBackground(getResources().getDrawable(R.drawable.bg_btn_pressed));
        } else {
            btnSure.setEnabled(false);
            // Emptying the confirmation field unticks the agreement box, so the user must tick it
            // again before submitting.
            checkBox.setChecked(false);
            delBtnAgain.setVisibility(View.INVISIBLE);
            btnSure.setBackground(getResources().getDrawable(R.drawable.bg_btn_no_pressed));
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
