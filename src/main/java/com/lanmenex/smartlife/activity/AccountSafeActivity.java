/*
 * Shows the account name held by UserCtrl and leads to the password change screen. Clicks on back
 * and on the change-password row arrive in onClick.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.ctrl.UserCtrl;

/**
 * Account safety, reached from the personal centre: the account, and the way to change its
 * password.
 */
public class AccountSafeActivity extends BaseMvpActivity {

    @Override
    public int layoutResId() {
        return R.layout.activity_account_safe;
    }

    @Override
    protected void onInit() {
        super.onInit();
        viewUtils.setOnClickListener(R.id.title_back, this);
        viewUtils.setOnClickListener(R.id.rlt_change_psw, this);
        // The name is read only when onInit runs.
        viewUtils.setText(R.id.txt_account, UserCtrl.getInstance().getUserName());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_back) {
            finish();
        } else if (v.getId() == R.id.rlt_change_psw) {
            toActivity(ChangePswActivity.class);
        }
    }

    @Override
    protected IPresenter createPresenter() {
        // No presenter is used, so null is returned.
        return null;
    }
}
