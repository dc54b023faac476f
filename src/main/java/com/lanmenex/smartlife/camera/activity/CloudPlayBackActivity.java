/*
 * Activity on the record alarm layout whose onInit only sets a white status bar. It creates no
 * presenter, and its click and CalendarDialog callbacks have empty bodies.
 */
package com.lanmenex.smartlife.camera.activity;

import android.view.View;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.camera.view.CalendarDialog;

import java.util.ArrayList;
import java.util.List;

public class CloudPlayBackActivity extends BaseMvpActivity
        implements View.OnClickListener, CalendarDialog.OnChangeDateListener {

    /**
     * Starts empty; no method in this class adds to it or reads it.
     */
    private List<String> mRecordCalendars = new ArrayList<>();

    @Override
    public int layoutResId() {
        return R.layout.activity_record_alarm;
    }

    @Override
    protected void onInit() {
        changeStatusBarColor(R.color.color_white);
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    /**
     * Clicks reach this listener but change nothing.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * The three CalendarDialog.OnChangeDateListener callbacks (time, date, default date) take no
     * action here.
     */
    @Override
    public void changeTime(int mTime) {
    }

    @Override
    public void changeDate(String year, String month, String day) {
    }

    @Override
    public void defaultDate() {

    }

}
