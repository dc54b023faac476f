/*
 * Shows the app's version name and leads to the help and feedback screens. The activity itself is
 * the click listener for back, help and feedback, and onClick routes each click by view ID.
 */
package com.lanmenex.smartlife.activity;

import android.content.pm.PackageManager;
import android.view.View;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;

/**
 * About: the app name and version, the help page and the online feedback page.
 */
public class AboutActivity extends BaseMvpActivity {

    @Override
    public int layoutResId() {
        return R.layout.activity_about;
    }

    @Override
    protected void onInit() {
        super.onInit();
        viewUtils.setOnClickListener(R.id.title_back, this);
        viewUtils.setOnClickListener(R.id.rlt_help, this);
        viewUtils.setOnClickListener(R.id.rlt_feedback, this);
        // The version name is read from this app's own package info; if the package cannot be
        // found, the version text is left empty.
        try {
            viewUtils.setText(R.id.txt_version, getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            viewUtils.setText(R.id.txt_version, "");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_back) {
            finish();
        } else if (v.getId() == R.id.rlt_help) {
            toActivity(HelpActivity.class);
        } else if (v.getId() == R.id.rlt_feedback) {
            toActivity(QuestWebViewActivity.class);
        }
    }

    @Override
    protected IPresenter createPresenter() {
        // No presenter is used, so null is returned.
        return null;
    }
}
