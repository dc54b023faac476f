/*
 * Edits one detection alarm of a camera: motion when the "fuction_id" extra is "video", sound
 * otherwise. onInit reads the device and the current switch state, asks the device for the
 * matching sensitivity through HttpsCtrl, and shows or hides the controls according to the switch.
 * Tapping open or closed writes the mode's switch field as 1 or 0, and the views change only after
 * the server reports success. The sensitivity row opens AlarmSensibilityActivity for a result,
 * which onActivityResult turns into a low, medium or high label.
 */
package com.lanmenex.smartlife.camera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galsania.net.HttpsCfg;
import com.galsania.net.HttpsCtrl;
import com.galsania.net.ResultUtils;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.bean.DeviceInfo;
import com.lanmenex.smartlife.ctrl.SignParams;
import com.lanmenex.smartlife.widget.CustomToast;

/**
 * 移动侦测报警设置  声音报警设置
 */
public class MoveAlarmSettingActivity extends BaseMvpActivity implements View.OnClickListener {

    @BindView(R.id.title_back)
    RelativeLayout titleBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.rlt_alarm_sensibility)
    RelativeLayout rltAlarmSensib;
    @BindView(R.id.rlt_open)
    RelativeLayout rltOpen;
    @BindView(R.id.rlt_closed)
    RelativeLayout rltClosed;
    @BindView(R.id.radio_low_sensibility)
    TextView txtOpen;
    @BindView(R.id.txt_closed)
    TextView txt_closed;

    /**
     * 灵敏度
     */
    private int sensitivity;
    /**
     * Its device id addresses every status read and write, so it must be set before onInit sends
     * the first fetch.
     */
    private DeviceInfo deviceInfo;
    /**
     * 打开 移动侦测 功能  0 关闭状态   1  开启状态
     */
    private String detectionSwitch;
    /**
     * 功能类型  "video" 为移动侦测，其余为声音侦测
     */
    private String fromVoice;

    @Override
    protected void onInit() {
        super.onInit();

        changeStatusBarColor(R.color.color_white);
        deviceInfo = (DeviceInfo) getData("device_info");
        detectionSwitch = (String) getData("detection");

        titleBack.setOnClickListener(this);
        rltOpen.setOnClickListener(this);
        rltClosed.setOnClickListener(this);
        txtOpen.setOnClickListener(this);
        txt_closed.setOnClickListener(this);

        // Any value other than "video", including a missing extra, selects sound detection for the
        // whole screen.
        fromVoice = getIntent().getStringExtra("fuction_id");
        if ("video".equals(fromVoice)) {
            txtTitle.setText(R.string.move_alarm_setting);
        } else {
            txtTitle.setText(R.string.voice_alarm_setting);
        }

        rltAlarmSensib.setOnClickListener(this);

        // Requests only the active mode's field, e.g. "motion_sensitivity" for video; the reply
        // handler fills sensitivity and its label.
        getDeviceStatus("video".equals(fromVoice) ? "motion_sensitivity" : "decibel_sensitivity");

        // Runs right after the request is sent, not when it answers, so this visibility comes from
        // the passed switch state rather than from the device.
        initView();
    }

    private void initView() {
        // A value parsing to 1 shows the open marker and the sensitivity row and hides the closed
        // marker; any other number does the reverse. A null or non-numeric string throws
        // NumberFormatException.
        if (1 == Integer.valueOf(detectionSwitch)) {
            viewUtils.setVisible(R.id.radio_low_sensibility, true);
            viewUtils.setVisible(R.id.rlt_alarm_sensibility, true);
            viewUtils.setVisible(R.id.txt_closed, false);
        } else {
            viewUtils.setVisible(R.id.radio_low_sensibility, false);
            viewUtils.setVisible(R.id.rlt_alarm_sensibility, false);
            viewUtils.setVisible(R.id.txt_closed, true);
        }
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_move_alarm;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;

            //灵敏度
            case R.id.rlt_alarm_sensibility:
                //移动侦测
                if ("video".equals(fromVoice)) {
                    // Both branches send the same keys: the mode under "fuction_id" and the
                    // current level under "motionValue". Request code 100 brings the chosen level
                    // back to onActivityResult.
                    Bundle motionInfo =  new Bundle();
                    motionInfo.putSerializable("device_info", deviceInfo);
                    motionInfo.putString("fuction_id", fromVoice);
                    motionInfo.putInt("motionValue", sensitivity);
                    toActivity(AlarmSensibilityActivity.class, motionInfo, 100);
                } else {//声音侦测
                    Bundle vofBundle = new Bundle();
                    vofBundle.putSerializable("device_info", deviceInfo);
                    vofBundle.putString("fuction_id", fromVoice);
                    vofBundle.putInt("motionValue", sensitivity);
                    toActivity(AlarmSensibilityActivity.class, vofBundle, 100);
                }
                break;
            //开
            case R.id.rlt_open:
                //移动侦测开关
                if ("video".equals(fromVoice)) {
                    // The field name follows the mode: motion_switch for video, decibel_switch
                    // otherwise; 1 means on.
                    setDeviceField("motion_switch", 1);
                } else {//声音侦测开关
                    setDeviceField("decibel_switch", 1);
                }
                break;

            //关
            case R.id.rlt_closed:
                //移动侦测开关
                if ("video".equals(fromVoice)) {
                    setDeviceField("motion_switch", 0);
                } else {//声音侦测开关
                    setDeviceField("decibel_switch", 0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK is accepted without checking requestCode, since 100 is the only request
        // started here. The level comes back under "motion_sensitivity" in both modes and defaults
        // to 0.
        if (resultCode == RESULT_OK) {
            sensitivity = data.getIntExtra("motion_sensitivity", 0);
            // 2 maps to high, 1 to medium, and 0 or any other value to low.
            viewUtils.setText(R.id.txt_get_sensitivity, getString(sensitivity == 2 ? R.string.high : (sensitivity == 1 ? R.string.medium : R.string.low)));
        }
    }

    /**
     * Shows loading and writes one field. Once commonNetResult classifies the reply, it hides
     * loading: on success a value of 1 shows the row and the open marker, and any other value
     * shows closed and removes the row with GONE. On failure it shows a toast and leaves the views
     * unchanged.
     */
    public void setDeviceField(String field, int value) {
        showLoading();

        String param = SignParams.setSimpleField(field, value);
        HttpsCtrl.getInstance().setDeviceStatus(TAG, deviceInfo.getDevice_id(), param, netEntity ->
                HttpsCtrl.getInstance().commonNetResult(netEntity, resultType -> {
                    closeLoading();
                    if (resultType == HttpsCfg.OperationResultType.SUCCESS) {
                        if (1 == value) {
                            rltAlarmSensib.setVisibility(View.VISIBLE);
                            txt_closed.setVisibility(View.INVISIBLE);
                            txtOpen.setVisibility(View.VISIBLE);
                        } else {
                            txt_closed.setVisibility(View.VISIBLE);
                            txtOpen.setVisibility(View.INVISIBLE);
                            rltAlarmSensib.setVisibility(View.GONE);
                        }
                    } else {
                        CustomToast.toast(resultType.getMessage());
                    }

                }));
    }

    /**
     * Field names come in as varargs and go to SignParams.getSimpleField; closeLoading runs on
     * every outcome before the result is checked.
     */
    public void getDeviceStatus(String... field) {
        showLoading();
        HttpsCtrl.getInstance().getDeviceStatus(TAG, deviceInfo.getDevice_id(), SignParams.getSimpleField(field), netEntity ->
                HttpsCtrl.getInstance().commonNetResult(netEntity, resultType -> {
                    closeLoading();
                    if (resultType == HttpsCfg.OperationResultType.SUCCESS) {

                        // Only this screen's own field was asked for; a non-numeric value throws on
                        // parse.
                        String result = ResultUtils.getStringFromResult(netEntity.getResultMap(), "motion_sensitivity");
                        if (!TextUtils.isEmpty(result)) {
                            sensitivity = Integer.valueOf(result);
                        }
                        // Decibel is read after motion, so a reply carrying both would leave the
                        // decibel value. An empty or absent value keeps the previous sensitivity,
                        // which starts at 0.
                        String result1 = ResultUtils.getStringFromResult(netEntity.getResultMap(), "decibel_sensitivity");
                        if (!TextUtils.isEmpty(result1)) {
                            sensitivity = Integer.valueOf(result1);
                        }
                        // The label is set even when neither field came back, so a first fetch
                        // without a value shows low.
                        viewUtils.setText(R.id.txt_get_sensitivity, getString(sensitivity == 2 ? R.string.high : (sensitivity == 1 ? R.string.medium : R.string.low)));

                    } else {
                        CustomToast.toast(resultType.getMessage());
                    }

                }));

    }

}
