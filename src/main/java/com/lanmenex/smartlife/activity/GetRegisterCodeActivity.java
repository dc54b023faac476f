/*
 * Lets a new user request a registration verification code. The user enters a phone number or
 * account, with a country chosen through SelectCountryActivity. A "reg" code request goes through
 * NetCtrl, and on success the account and country code are passed to InputRegisterActivity. The
 * text watcher enables the button only for non-empty trimmed input. The field is cleared in onInit
 * and again on every resume.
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

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.util.StringUtils;
import com.lanmenex.smartlife.util.UIUtils;

/**
 * 输入电话号码获取验证码
 */
public class GetRegisterCodeActivity extends BaseMvpActivity implements View.OnClickListener {


    @BindView(R.id.title_back)
    RelativeLayout titleBack;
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

    private String number;
    private String countryName = "中国";
    /**
     * Defaults until the country picker returns a new code and name.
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
        edtNumber.getText().clear();
        rltCode.setOnClickListener(this);
        imgDel.setOnClickListener(this);
        txtGetCode.setOnClickListener(this);
        titleBack.setOnClickListener(this);
        edtListener();
    }

    @Override
    public void onClick(View v) {
        // Built on every click but only started in the success callbacks.
        Intent intent = new Intent(this, InputRegisterActivity.class);
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.img_del_number:
                edtNumber.getText().clear();
                break;
            case R.id.get_code_btn:

                // Only country code 86 gets the local StringUtils.isPhone check. Other codes send
                // the input as typed.
                if (countryCode.equals("86")) {
                    if (!StringUtils.isPhone(edtNumber.getText().toString().trim())) {
                        UIUtils.showToast(R.string.phonenumber_error);
                    } else {
                            // There is no repeat-click check here, so each tap sends a new code
                            // request.
                            showLoading();
                            NetCtrl.getInstance().getCode(TAG, edtNumber.getText().toString().trim(), "reg", countryCode,
                                    (entity) -> {
                                        NetCtrl.getInstance().commonNetResult(entity, (operationResultType) -> {
                                            // The loading indicator closes before the result is
                                            // checked, on both success and failure.
                                            closeLoading();
                                            if (operationResultType == Cfg.OperationResultType.SUCCESS) {
                                                // The account is re-read from the field when the
                                                // callback runs.
                                                intent.putExtra("account", edtNumber.getText().toString().trim());
                                                intent.putExtra("countryCode", countryCode);
                                                startActivity(intent);
                                            } else {
                                                UIUtils.showToast(operationResultType.getMessage());
                                            }
                                        });
                                    });
                    }
                } else {
                    showLoading();
                    NetCtrl.getInstance().getCode(TAG, edtNumber.getText().toString().trim(), "reg", countryCode,
                            (entity) -> {
                                NetCtrl.getInstance().commonNetResult(entity, (operationResultType) -> {
                                    closeLoading();
                                    if (operationResultType == Cfg.OperationResultType.SUCCESS) {
                                        intent.putExtra("account", edtNumber.getText().toString().trim());
                                        intent.putExtra("countryCode", countryCode);
                                        startActivity(intent);
                                    } else {
                                        UIUtils.showToast(operationResultType.getMessage());
                                    }
                                });
                            });
                }

                break;

            case R.id.rlt_get_code:
                // Request code 111. The result is recognised in onActivityResult only by result
                // code 111.
                startActivityForResult(new Intent(this, SelectCountryActivity.class), 111);
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so the field is also emptied after returning from
        // the country picker. The watcher then disables the button again.
        edtNumber.getText().clear();
    }

    private void edtListener() {

        edtNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                number = edtNumber.getText().toString().trim();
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
        // For example, Code "1" and Country "USA" display as "USA+1".
        if (resultCode == 111 && data != null) {
            countryCode = data.getStringExtra("Code");
            countryName = data.getStringExtra("Country");
            txtCountryCode.setText(countryName + "+" + countryCode);
        }
    }


}
