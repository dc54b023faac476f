/*
 * Settings screen that wires the back, about and time-range rows and opens a SelTimeDialog. The
 * start and end hour and minute chosen there come back through selTime. selTime formats them as a
 * zero-padded HH:mm - HH:mm range shown in txtTimes. It also converts both ends, placed on today's
 * date, into timestamps kept in startDate and endDate. onInit uses the bound views directly, so
 * binding must have happened before it runs.
 */
package com.lanmenex.smartlife.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.dialog.SelTimeDialog;
import com.lanmenex.smartlife.util.DateUtils;
import com.lanmenex.smartlife.util.UIUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SettingActivity extends BaseMvpActivity implements View.OnClickListener, SelTimeDialog.OnDilaogItemClick {
    @BindView(R.id.title_back)
    RelativeLayout titleBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.switch_sound)
    Switch switchSound;
    @BindView(R.id.txt_about)
    RelativeLayout txtAbout;
    @BindView(R.id.txt_no_excuse_time)
    TextView txtTimes;

    private SelTimeDialog selTimeDialog;

    private long nowtime = 0;
    private String mSelectTime;//最近一次选择时间
    private String hours;
    private String min;
    private String hoursend;
    private String endMin;
    private String datetimeStr;
    private long startDate;
    private long endDate;
    @Override
    public int layoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onInit() {
        changeStatusBarColor(R.color.color_white);
        txtTitle.setText(R.string.setting);
        titleBack.setOnClickListener(this);
        switchSound.setOnClickListener(this);
        txtAbout.setOnClickListener(this);
        // The time row has no bound field, so its listener is attached by id through viewUtils,
        // and onClick then matches it by that same id.
        viewUtils.setOnClickListener(R.id.rlt_no_excuse_time, this);

        // One dialog is built here and reused for every tap on the time row, and its choice is
        // delivered to selTime on this activity.
        selTimeDialog = new SelTimeDialog(this,"0");
        selTimeDialog.setOnClick(this);
        nowtime = System.currentTimeMillis();
        if (nowtime == 0) {
            UIUtils.showToast("请先选择起始时间");
        }

    }

    @Override
    public void onClick(View v) {
        // Only these three ids act here; clicks from any other view, such as the sound switch,
        // fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.rlt_no_excuse_time:
                selTimeDialog.show();
                break;
            case R.id.title_back:
                finish();
                break;
            case R.id.txt_about:
                toActivity(AboutActivity.class, false);
                break;
        }
    }

    private void selectorTime() {
        TimePickerView pvTime = new TimePickerView.Builder(this, (date, v) -> {//选中事件回调
            mSelectTime = getTime(date);
            nowtime = date.getTime();
            selTimeDialog.show();
        }).setSubmitColor(Color.BLACK).setCancelColor(Color.BLACK)
                .setType(TimePickerView.Type.YEAR_MONTH_DAY).build();
        pvTime.show();
    }

    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        return format.format(date);
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }


    @Override
    public void selTime(String type, int starhour, int starmin, int endhour, int endmin) {
        // The date is whatever precedes the first space in DateUtils.getCurrentData(); if that
        // string has no space, the whole string is used as the date.
        String currentData = DateUtils.getCurrentData();
        String[] split = currentData.split(" ");
        String date = split[0];
        String starh;
        String starm;
        String endh;
        String endm;
        // Each value below 10 gets a leading zero. For example, starhour 9, starmin 5, endhour 18
        // and endmin 30 give the display 09:05 - 18:30.
        if (starhour < 10) {
            starh = "0" + starhour;
        } else {
            starh = String.valueOf(starhour);
        }
        if (starmin < 10) {
            starm = "0" + starmin;
        } else {
            starm = String.valueOf(starmin);
        }
        if (endhour < 10) {
            endh = "0" + endhour;
        } else {
            endh = String.valueOf(endhour);
        }
        if (endmin < 10) {
            endm = "0" + endmin;
        } else {
            endm = String.valueOf(endmin);
        }
        datetimeStr = starh + ":" + starm + " - " + endh + ":" + endm;
        // Seconds are fixed at 00, so with the example above the strings are the date followed by
        // 09:05:00 and 18:30:00.
        String starttime = date + " " + starh + ":" + starm + ":00";
        String endtime = date + " " + endh + ":" + endm + ":00";
        // Both ends use the same date. A range such as 22:00 - 06:00 therefore gives an endDate
        // smaller than startDate, and nothing here reorders them.
        startDate = DateUtils.dataToTimestamp(starttime, DateUtils.getCurrentData());
        endDate = DateUtils.dataToTimestamp(endtime, DateUtils.getCurrentData());
        txtTimes.setText(datetimeStr);
    }
}
