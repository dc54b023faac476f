/*
 * Runs a settings screen where the ev_sel_open and ev_sel_close rows act as a pair. Picking one
 * calls open2CloseAnimator with true or false and moves the right-hand image to that row. onInit
 * registers the click rows, puts the animated section in its false state and hides both images.
 * The ev_cruise_mode row forwards this activity's extras to CruiseModeActivity.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.widget.AnimatorLinearLayout;
import com.lanmenex.smartlife.widget.CommonNavBar;
import com.lanmenex.smartlife.widget.EntryView;

/**
 * 巡检
 */
public class CruiseActivity extends BaseMvpActivity {
    private AnimatorLinearLayout animatorLinearLayout;
    private CommonNavBar mCommonNavBar;

    @Override
    protected void onInit() {
        changeStatusBarColor(R.color.color_white);
        mCommonNavBar = viewUtils.getView(R.id.CommonNavBar);
        mCommonNavBar.setDefaultIcon(R.drawable.select_btn_nav_back, "",  getString(R.string.cruise));
        viewUtils.setOnClickListener(R.id.ev_sel_open, this);
        viewUtils.setOnClickListener(R.id.ev_sel_close, this);
        viewUtils.setOnClickListener(R.id.ev_cruise_mode, this);
        viewUtils.setOnClickListener(R.id.ev_cruise_time, this);
        animatorLinearLayout = viewUtils.getView(R.id.animator_layout);
        animatorLinearLayout.setAutoAnimator(false);
        // Queued with post, so the call runs on the UI thread after onInit has returned and the
        // layout is attached.
        animatorLinearLayout.post(()->{
            animatorLinearLayout.open2CloseAnimator(false);
        });
        viewUtils.<EntryView>getView(R.id.ev_sel_open).isShowRightImage(false);
        viewUtils.<EntryView>getView(R.id.ev_sel_close).isShowRightImage(false);
    }

    @Override
    protected IPresenter createPresenter() {
        // No presenter is used; the screen only reacts to its own clicks.
        return null;
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_cruise;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ev_sel_open:
                animatorLinearLayout.open2CloseAnimator(true);
                viewUtils.<EntryView>getView(R.id.ev_sel_open).isShowRightImage(true);
                viewUtils.<EntryView>getView(R.id.ev_sel_close).isShowRightImage(false);
                break;
            case R.id.ev_sel_close:
                animatorLinearLayout.open2CloseAnimator(false);
                viewUtils.<EntryView>getView(R.id.ev_sel_open).isShowRightImage(false);
                viewUtils.<EntryView>getView(R.id.ev_sel_close).isShowRightImage(true);
                break;
            case R.id.ev_cruise_mode:
                // Passes the incoming extras on unchanged, so data given to this screen reaches
                // CruiseModeActivity; getExtras is null if none were supplied.
                toActivity(CruiseModeActivity.class, getIntent().getExtras());
                break;
        }

    }
}
