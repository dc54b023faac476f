package com.lanmenex.smartlife.activity;

import android.view.View;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;

/**
 * Enter the SMS code sent for a forgotten password (extras "account", "countryCode").
 */
public class InPutPswCodeActivity extends BaseMvpActivity {

    @Override
    public int layoutResId() {
        return R.layout.activity_input_code;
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
