package com.lanmenex.smartlife.activity;

import android.view.View;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;

/**
 * Account safety, reached from the personal centre.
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
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_back) {
            finish();
        }
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }
}
