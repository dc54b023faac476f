/*
 * Lets a user who forgot the password request a verification code. The user enters a phone number
 * or account and can choose a country through SelectCountryActivity. The text watcher enables the
 * get-code button only when the trimmed input is not empty. A tap sends a "forget" code request
 * through NetCtrl and opens InPutPswCodeActivity on success. If the server returns code 4104, the
 * user is offered the registration screen.
 */
package com.lanmenex.smartlife.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galsania.net.ResultUtils;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.util.ClickUtils;
import com.lanmenex.smartlife.util.DialogUtils;
import com.lanmenex.smartlife.util.StringUtils;
import com.lanmenex.smartlife.util.UIUtils;

/**
 * 输入电话号码或邮箱，获取验证码.
 */
public class GetForgetPswActivity extends BaseMvpActivity implements View.OnClickListener {


    @BindView(R.id.title_back)
    RelativeLayout txtBack;

    @BindView(R.id.txt_from_where)
    TextView textView;

    @BindView(R.id.rlt_get_code)
    RelativeLayout rltCode;
    @BindView(R.id.img_del_number)
    RelativeLayout imgDel;

    @BindView(R.id.edt_account_register)
    EditText edtNumber;

    @BindView(R.id.get_code_btn)
    TextView txtGetCode;
    @BindView(R.id.txt_countryCode)
    TextView txtCountryCode;
    /**
     * Updated on each text change but not read elsewhere; click handling reads the EditText
     * directly.
     */
    private String number;
    private String countryName = "China";
    /**
     * Defaults to China/86 until the country picker returns a result.
     */
    private String countryCode = "86";

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_get_register_code;
    }
    @Override
    protected void onInit() {
        changeStatusBarColor(R.color.color_white);
        textView.setText(R.string.get_forget_number);
        rltCode.setOnClickListener(this);
        imgDel.setOnClickListener(this);
        txtGetCode.setOnClickListener(this);
        txtBack.setOnClickListener(this);
        edtListener();
    }

    @Override
    public void onClick(View v) {
        // Built on every click but only used in the success callbacks.
        Intent intent = new Intent(this, InPutPswCodeActivity.class);
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.img_del_number:
                edtNumber.getText().clear();
                break;
            case R.id.get_code_btn:
                // Only code 86 is checked locally with StringUtils.isPhone. Any other country code
                // sends the input as typed.
                if (countryCode.equals("86")) {
                    if (!StringUtils.isPhone(edtNumber.getText().toString().trim())) {
                        UIUtils.showToast(R.string.phonenumber_error);
                    } else {
                        // The request is sent only when ClickUtils.isFastClick() returns true;
                        // otherwise the tap does nothing.
                        if (ClickUtils.isFastClick()) {
                            showLoading();
                            NetCtrl.getInstance().getCode(TAG, edtNumber.getText().toString().trim(),
                                    "forget", countryCode, (entity) -> {
                                        NetCtrl.getInstance().commonNetResult(entity, (operationResultType) -> {
                                            // The loading indicator is closed before the result is
                                            // checked, so it disappears on both success and
                                            // failure.
                                            closeLoading();
                                            if (operationResultType == Cfg.OperationResultType.SUCCESS) {

                                                // The account is read from the field again when the
                                                // callback runs, so text edited during the request
                                                // is what gets passed on.
                                                intent.putExtra("account", edtNumber.getText().toString().trim());
                                                intent.putExtra("countryCode", countryCode);
                                                startActivity(intent);
                                            } else {
                                                //返回码4104时提示号码未注册
                                                if (ResultUtils.getStringFromResult(entity.getResultMap(), "code").equals("4104")) {
                                                    // The dialog and the toast after it both appear for
                                                    // code 4104.
                                                    show();
                                                }
                                                UIUtils.showToast(operationResultType.getMessage());
                                            }
                                        });
                                    });

                        }
                    }

                } else {
                    // Same request and handling as the 86 branch, minus the phone-format check.
                    if (ClickUtils.isFastClick()) {
                        showLoading();
                        NetCtrl.getInstance().getCode(TAG, edtNumber.getText().toString().trim(),
                                "forget", countryCode, (entity) -> {
                                    NetCtrl.getInstance().commonNetResult(entity, (operationResultType) -> {
                                        closeLoading();
                                        if (operationResultType == Cfg.OperationResultType.SUCCESS) {

                                            intent.putExtra("account", edtNumber.getText().toString().trim());
                                            intent.putExtra("countryCode", countryCode);
                                            startActivity(intent);
                                        } else {
                                            //返回码4104时提示号码未注册
                                            if (ResultUtils.getStringFromResult(entity.getResultMap(), "code").equals("4104")) {
                                                show();
                                            }
                                            UIUtils.showToast(operationResultType.getMessage());
                                        }
                                    });
                                });

                    }
                }
                break;

            case R.id.rlt_get_code:
                // Request code 111 matches the result code that onActivityResult tests.
                startActivityForResult(new Intent(this, SelectCountryActivity.class), 111);
                break;

        }
    }

    /**
     * Only the right-hand (confirm) button acts. It opens the registration screen and finishes
     * this one, so back does not return here.
     */
    private void show() {

        DialogUtils.getInstance().showMessageDialog(this, getResources().getString(R.string.phone_no_register),
                getResources().getString(R.string.Common_btn_Cancel),
                getResources().getString(R.string.sure), false, (type) -> {
                    if (type == DialogUtils.CustomDialogClickType.RIGHT) {
                        //跳到注册页面
                        toActivity(GetRegisterCodeActivity.class);
                        finish();
                    }

                });

    }

    private void edtListener() {
        edtNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            /**
             * 当输入字符时，更新按钮GetCode状态
             * @param s
             * @param start
             * @param before
             * @param count
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                number = edtNumber.getText().toString().trim();
                // Whitespace-only input trims to length 0. For example, "  " hides the delete icon
                // and disables the button.
                if (number.length() > 0) {
                    imgDel.setVisibility(View.VISIBLE);
                    txtGetCode.setEnabled(true);
                    txtGetCode.setBackground(getResources().getDrawable(R.drawable.bg_btn_pressed));
                } else {
                    imgDel.setVisibility(View.INVISIBLE);
                    txtGetCode.setEnabled(false);
                    txtGetCode.setBackground(getResources().getDrawable(R.drawable.bg_btn_no_pressed));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Tests resultCode, not requestCode, so SelectCountryActivity must return 111 as its
        // result code. For example, Code "44" and Country "UK" display as "UK+44".
        if (resultCode == 111 && data != null) {
            countryCode = data.getStringExtra("Code");
            countryName = data.getStringExtra("Country");
            txtCountryCode.setText(countryName + "+" + countryCode);
        }
    }
}
