/*
 * Runs a mode screen with two exclusive rows, ev_cruise_all and ev_pre_cruise, that move a
 * right-hand image and drive open2CloseAnimator, plus a row that opens LiveActivity. onInit binds
 * the three rows to onClick, hides both images and queues the animated section into its false
 * state after layout. The point row builds a fresh Bundle, so only the mode flag and the
 * intent_data value reach LiveActivity.
 */
package com.lanmenex.smartlife.activity;

import android.os.Bundle;
import android.view.View;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.camera.activity.LiveActivity;
import com.lanmenex.smartlife.widget.AnimatorLinearLayout;
import com.lanmenex.smartlife.widget.CommonNavBar;
import com.lanmenex.smartlife.widget.EntryView;

import java.io.Serializable;

/**
 * 巡检模式
 */
public class CruiseModeActivity extends BaseMvpActivity {
    private AnimatorLinearLayout animatorLinearLayout;
    private CommonNavBar mCommonNavBar;

    @Override
    protected void onInit() {
        changeStatusBarColor(R.color.color_white);
        mCommonNavBar = viewUtils.getView(R.id.CommonNavBar);
        mCommonNavBar.setDefaultIcon(R.drawable.select_btn_nav_back, null,  getString(R.string.cruise_mode));
        viewUtils.setOnClickListener(R.id.ev_cruise_all, this);
        viewUtils.setOnClickListener(R.id.ev_pre_cruise, this);
        viewUtils.setOnClickListener(R.id.ev_cruise_point, this);
        viewUtils.<EntryView>getView(R.id.ev_cruise_all).isShowRightImage(false);
        viewUtils.<EntryView>getView(R.id.ev_pre_cruise).isShowRightImage(false);
        animatorLinearLayout = viewUtils.getView(R.id.animator_layout);
        animatorLinearLayout.setAutoAnimator(false);
        // Posted so it runs after onInit returns, once the view is attached.
        animatorLinearLayout.post(()->{
            animatorLinearLayout.open2CloseAnimator(false);
        });
    }

    @Override
    protected IPresenter createPresenter() {
        // Returns null: this screen has no presenter.
        return null;
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_cruise_mode;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ev_cruise_all:
                viewUtils.<EntryView>getView(R.id.ev_cruise_all).isShowRightImage(true);
                viewUtils.<EntryView>getView(R.id.ev_pre_cruise).isShowRightImage(false);
                // Choosing ev_cruise_all sets the section to false, the same state it starts in.
                animatorLinearLayout.open2CloseAnimator(false);
                break;
            case R.id.ev_pre_cruise:
                animatorLinearLayout.open2CloseAnimator(true);
                viewUtils.<EntryView>getView(R.id.ev_cruise_all).isShowRightImage(false);
                viewUtils.<EntryView>getView(R.id.ev_pre_cruise).isShowRightImage(true);
                break;
            case R.id.ev_cruise_point:
                Bundle bundle = new Bundle();
                // LiveActivity receives cruise_mode set to cruise_mode_setting alongside the data.
                bundle.putString("cruise_mode","cruise_mode_setting");
                // The cast throws ClassCastException if getData returns a non-Serializable value;
                // a null value is passed through as null.
                bundle.putSerializable("intent_data", (Serializable) getData("intent_data"));
                toActivity(LiveActivity.class,bundle);
                break;
        }

    }
}
