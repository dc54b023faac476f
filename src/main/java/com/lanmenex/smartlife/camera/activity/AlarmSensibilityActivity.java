/*
 * Lets the user set a device's alarm sensitivity to low, middle or high (0, 1 or 2) for either
 * motion detection or voice alarms. onInit reads the device, the current value and the mode from
 * the passed data, then marks the current level. Tapping a row sends the new value through
 * HttpsCtrl. On success the activity returns the value in the motion_sensitivity result extra and
 * finishes; on failure it shows a toast and stays open.
 */
package com.lanmenex.smartlife.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galsania.net.HttpsCfg;
import com.galsania.net.HttpsCtrl;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.bean.DeviceInfo;
import com.lanmenex.smartlife.ctrl.SignParams;
import com.lanmenex.smartlife.widget.CustomToast;

public class AlarmSensibilityActivity extends BaseMvpActivity implements View.OnClickListener {

    private static final boolean FROM_VOICE = true;
    @BindView(R.id.title_back)
    RelativeLayout titleBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;

    @BindView(R.id.rlt_low_sensibility)
    RelativeLayout rltLowSen;

    @BindView(R.id.rlt_middle_sensibility)
    RelativeLayout rltMiddleSen;

    @BindView(R.id.rlt_high_sensibility)
    RelativeLayout rltHighSen;

    @BindView(R.id.radio_low_sensibility)
    CheckBox radLowSen;

    @BindView(R.id.radio_middle_sensibility)
    CheckBox radMiddleSen;

    @BindView(R.id.radio_high_sensibility)
    CheckBox radHighSen;

    @BindView(R.id.txt_low_sensibility_tips)
    TextView txtLowSenTips;

    @BindView(R.id.txt_middle_sensibility_tips)
    TextView txtMiddleSenTips;

    @BindView(R.id.txt_high_sensibility_tips)
    TextView txtHighSenTips;

    private DeviceInfo deviceInfo;

    /**
     * Current level taken from motionValue: 2 is high, 1 is middle, and any other value is shown
     * as low.
     */
    private int sensitivity;

    //类型:移动侦测 or 语音报警
    private String fromVoice = "";

    private void initView() {

    }

    @Override
    public int layoutResId() {
        return R.layout.activity_alarm_sensibility;
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onInit() {
        super.onInit();
        changeStatusBarColor(R.color.color_white);
        deviceInfo = (DeviceInfo) getData("device_info");
        // The cast unboxes to int, so a null motionValue throws a NullPointerException here.
        sensitivity = (int) getData("motionValue");
        fromVoice = (String) getData("fuction_id");


        // Only the mode "voice" swaps the title and the three tip texts; any other mode keeps the
        // default tips and uses the alarm-sensitivity title.
        if ("voice".equals(fromVoice)) {
            txtTitle.setText(R.string.voice_alarm_sensitivity);

            txtLowSenTips.setText(R.string.voice_low_sensibility_tips);
            txtMiddleSenTips.setText(R.string.voice_middle_sensibility_tips);
            txtHighSenTips.setText(R.string.voice_high_sensibility_tips);
        } else {
            txtTitle.setText(R.string.alarm_sensitivity);
        }

        // Makes one check visible for the current level. For example, sensitivity 1 shows the
        // middle check, while 0 or 5 shows the low one.
        viewUtils.setVisible(2 == sensitivity ? R.id.radio_high_sensibility : 1 == sensitivity ? R.id.radio_middle_sensibility
                : R.id.radio_low_sensibility, true);
        titleBack.setOnClickListener(this);
        rltLowSen.setOnClickListener(this);
        rltMiddleSen.setOnClickListener(this);
        rltHighSen.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                this.onBackPressed();
                break;
            case R.id.rlt_low_sensibility:
                // The field name depends on the mode. Only "video" writes motion_sensitivity;
                // "voice" or any other value writes decibel_sensitivity.
                setDeviceField("video".equals(fromVoice) ? "motion_sensitivity" : "decibel_sensitivity", 0);
                break;
            case R.id.rlt_middle_sensibility:
                setDeviceField("video".equals(fromVoice) ? "motion_sensitivity" : "decibel_sensitivity", 1);
                break;
            case R.id.rlt_high_sensibility:
                setDeviceField("video".equals(fromVoice) ? "motion_sensitivity" : "decibel_sensitivity", 2);
                break;
        }
    }

    /**
     * Builds the request parameters with SignParams.setSimpleField and sends them for this device.
     * The check marks move only after the server reports success, so a failed request leaves the
     * old mark in place.
     */
    public void setDeviceField(String motionSensitivity, int value) {
        showLoading();
        String params = SignParams.setSimpleField(motionSensitivity, value);
        HttpsCtrl.getInstance().setDeviceStatus(TAG, deviceInfo.getDevice_id(), params, entity -> {
            HttpsCtrl.getInstance().commonNetResult(entity, type -> {
                closeLoading();
                if (type == HttpsCfg.OperationResultType.SUCCESS) {
                    if (value == 0) {
                        radLowSen.setVisibility(View.VISIBLE);
                        radMiddleSen.setVisibility(View.INVISIBLE);
                        radHighSen.setVisibility(View.INVISIBLE);
                    } else if (1 == value) {
                        radLowSen.setVisibility(View.INVISIBLE);
                        radMiddleSen.setVisibility(View.VISIBLE);
                        radHighSen.setVisibility(View.INVISIBLE);
                    } else if (2 == value) {
                        radLowSen.setVisibility(View.INVISIBLE);
                        radMiddleSen.setVisibility(View.INVISIBLE);
                        radHighSen.setVisibility(View.VISIBLE);
                    }
                    Intent intent = new Intent();
                    // The result extra is named motion_sensitivity in both modes, with the value
                    // 0, 1 or 2.
                    intent.putExtra("motion_sensitivity", value);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    CustomToast.toast(type.getMessage());
                }
            });
        });
    }
}
