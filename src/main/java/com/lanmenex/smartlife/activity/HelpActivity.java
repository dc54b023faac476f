/*
 * Shows the static activity_help layout. It has no presenter, and onInit does no setup, adds no
 * listeners and makes no network calls.
 */
package com.lanmenex.smartlife.activity;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;

/**
 * 帮助activity
 */
public class HelpActivity extends BaseMvpActivity {

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_help;
    }

    @Override
    protected void onInit() {


    }
}
