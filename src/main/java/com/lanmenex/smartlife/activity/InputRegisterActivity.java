/*
 * Handles the SMS code step of registration. onInit stores the "account" extra and shows where the
 * code went. The next-step button checks that the code is not empty, hides the keyboard, shows a
 * loading state, and sends the account and code to NetCtrl.smsKFVerify. Only when commonNetResult
 * reports SUCCESS does it call toNext. The account field and toNext are protected so a subclass
 * can reuse the same check and change only the next screen, as InPutPswCodeActivity does.
 */
package com.lanmenex.smartlife.activity;

import android.content.Intent;
import android.view.View;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.util.StringUtils;
import com.lanmenex.smartlife.util.UIUtils;

/**
 * Enter the SMS code sent for a registration (extras "account", "countryCode"); the code is
 * checked with the cloud, then SetPswActivity sets the password with it.
 */
public class InputRegisterActivity extends BaseMvpActivity {

    /**
     * Set in onInit from the intent and read by toNext. A subclass depends on it being filled
     * before the button is pressed.
     */
    protected String account;

    @Override
    public int layoutResId() {
        return R.layout.activity_input_code;
    }

    @Override
    protected void onInit() {
        super.onInit();
        changeStatusBarColor(R.color.color_white);
        account = getIntent().getStringExtra("account");
        // The string resource takes two values, the country code and the account, in that order.
        viewUtils.setText(R.id.txt_account, getString(R.string.code_sent_to, getIntent().getStringExtra("countryCode"), account));
        viewUtils.setOnClickListener(R.id.title_back, this);
        viewUtils.setOnClickListener(R.id.next_step, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_back) {
            finish();
        } else if (v.getId() == R.id.next_step) {
            String code = viewUtils.getText(R.id.edt_code).toString().trim();
            // An empty or blank code stops here with a toast, and no request is sent.
            if (StringUtils.isEmpty(code)) {
                UIUtils.showToast(R.string.code_empty);
                return;
            }
            hiddenSoftKeyBoard(v);
            showLoading();
            NetCtrl.getInstance().smsKFVerify(TAG, account, code, entity -> NetCtrl.getInstance().commonNetResult(entity, type -> {
                // The loading state is closed in both branches, before success is checked.
                closeLoading();
                if (type == Cfg.OperationResultType.SUCCESS) {
                    // The trimmed code is passed on because the next screen needs it to set the
                    // password.
                    toNext(code);
                } else {
                    UIUtils.showToast(type.getMessage());
                }
            }));
        }
    }

    /**
     * The step after a good code.
     */
    protected void toNext(String code) {
        // Default step: SetPswActivity with the account and the code. Overrides replace this whole
        // method.
        Intent intent = new Intent(this, SetPswActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("code", code);
        startActivity(intent);
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }
}
