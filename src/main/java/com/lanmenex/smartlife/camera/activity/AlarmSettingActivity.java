/*
 * Shows and toggles a camera's alarm switches: motion, sound (decibel), cry detection, motion
 * tracking and alarm push. On every resume it reads four switch fields through HttpsCtrl and the
 * push flag through NetCtrl, and turns each EntryView on only when its value is "1". A toggle
 * sends 1 or 0 and flips the view's switch only after the server reports success, so a failed
 * write keeps the old state and shows the error message. Tapping the motion or sound row opens
 * MoveAlarmSettingActivity with the device, a function id and the last value read. The motion,
 * sound and cry rows are hidden when funIds lacks the matching function.
 */
package com.lanmenex.smartlife.camera.activity;

import android.os.Bundle;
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
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.ctrl.FunPointCtrl;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.ctrl.SignParams;
import com.lanmenex.smartlife.widget.CustomToast;
import com.lanmenex.smartlife.widget.EntryView;

public class AlarmSettingActivity extends BaseMvpActivity implements View.OnClickListener {

    @BindView(R.id.title_back)
    RelativeLayout titleBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;

    /**
     * Read from "device_info" in onInit; every request uses its device id, so it must be present
     * before any call below.
     */
    private DeviceInfo deviceInfo;
    /**
     * Last "motion_switch" value from getDeviceStatus; null until a read succeeds, and forwarded
     * as "detection".
     */
    private String moveSwitch;
    /**
     * Function list from "fun_ids"; FunPointCtrl.hasFun checks it to decide which rows are
     * visible.
     */
    private String funIds;

    /**
     * Last "decibel_switch" value, kept like moveSwitch and forwarded for the sound row.
     */
    private String voiceSwitch;

    @Override
    public int layoutResId() {
        return R.layout.activity_alarm_setting;
    }


    @Override
    protected void onInit() {
        super.onInit();

        changeStatusBarColor(R.color.color_white);

        deviceInfo = (DeviceInfo) getData("device_info");
        funIds = (String) getData("fun_ids");

        titleBack.setOnClickListener(this);
        txtTitle.setText(R.string.alarm_setting);
        // Row clicks open the detail screen; the switch listeners set below handle the toggles on
        // their own.
        viewUtils.setOnClickListener(R.id.move_alarm_setting, this);
        viewUtils.setOnClickListener(R.id.ev_voice_alarm, this);

        // Each listener maps the switch to 1 or 0, e.g. turning motion on sends motion_switch=1.
        // The first four write status fields through HttpsCtrl; alarm push writes "move_push"
        // through NetCtrl.
        viewUtils.<EntryView>getView(R.id.move_alarm_setting).setListener((view, isOpen) -> setDeviceField(view, "motion_switch", isOpen ? 1 : 0));
        viewUtils.<EntryView>getView(R.id.ev_voice_alarm).setListener((view, isOpen) -> setDeviceField(view, "decibel_switch", isOpen ? 1 : 0));
        viewUtils.<EntryView>getView(R.id.et_move_trace).setListener((view, isOpen) -> setDeviceField(view, "motion_track_switch", isOpen ? 1 : 0));
        viewUtils.<EntryView>getView(R.id.et_cry_alarm).setListener((view, isOpen) -> setDeviceField(view, "cry_detect_switch", isOpen ? 1 : 0));
        viewUtils.<EntryView>getView(R.id.et_alarm_push).setListener((view, isOpen) -> setDeviceStatus(view, "move_push", isOpen ? 1 : 0));
        this.dynamic();
    }

    /**
     * Motion tracking and alarm push rows are not changed here, so they keep the visibility set in
     * the layout.
     */
    private void dynamic() {
        viewUtils.setVisible(R.id.move_alarm_setting, FunPointCtrl.hasFun(funIds, FunPointCtrl.DEVICE_MOTION));
        viewUtils.setVisible(R.id.ev_voice_alarm, FunPointCtrl.hasFun(funIds, FunPointCtrl.DEVICE_VOICE));
        viewUtils.setVisible(R.id.et_cry_alarm, FunPointCtrl.hasFun(funIds, FunPointCtrl.DEVICE_CRY));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading on each resume shows changes made in MoveAlarmSettingActivity when the user
        // comes back.
        getDeviceStatus();
        // Runs alongside the read above and shows no loading indicator of its own.
        getSDeviceStatus();
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.move_alarm_setting:
                Bundle bundle = new Bundle();
                bundle.putSerializable("device_info", deviceInfo);
                bundle.putString("fuction_id", "video");
                // Forwards the motion value last read; if no read has succeeded yet, "detection"
                // is null.
                bundle.putString("detection", moveSwitch);
                toActivity(MoveAlarmSettingActivity.class, bundle);
                break;
            case R.id.ev_voice_alarm:
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("device_info", deviceInfo);
                bundle1.putString("fuction_id", "voice");
                // Same screen as the motion row, but with "voice" and the decibel switch value.
                bundle1.putString("detection", voiceSwitch);
                toActivity(MoveAlarmSettingActivity.class, bundle1);
                break;
            default:
                break;
        }
    }

    private void getDeviceStatus() {
        showLoading();
        // Asks for all four switch fields in one request; SignParams.getSimpleField builds the
        // field list.
        HttpsCtrl.getInstance().getDeviceStatus(TAG, deviceInfo.getDevice_id(), SignParams.getSimpleField("motion_switch", "motion_track_switch", "decibel_switch", "cry_detect_switch"), entity -> HttpsCtrl.getInstance().commonNetResult(entity, type -> {
            closeLoading();
            if (type == HttpsCfg.OperationResultType.SUCCESS) {
                moveSwitch = ResultUtils.getStringFromResult(entity.getResultMap(), "motion_switch");
                // Any value other than "1", including null when the field is absent, shows the
                // switch off.
                viewUtils.<EntryView>getView(R.id.move_alarm_setting).setSwitchIsOpen("1".equals(moveSwitch));
                voiceSwitch = ResultUtils.getStringFromResult(entity.getResultMap(), "decibel_switch");
                viewUtils.<EntryView>getView(R.id.ev_voice_alarm).setSwitchIsOpen("1".equals(voiceSwitch));
                // This value drives the cry row; motion_track_switch is read inline on the next
                // line.
                String trackSwitch = ResultUtils.getStringFromResult(entity.getResultMap(), "cry_detect_switch");
                viewUtils.<EntryView>getView(R.id.et_cry_alarm).setSwitchIsOpen("1".equals(trackSwitch));
                viewUtils.<EntryView>getView(R.id.et_move_trace).setSwitchIsOpen("1".equals(ResultUtils.getStringFromResult(entity.getResultMap(), "motion_track_switch")));

            } else {
                // On failure no switch changes and the result type's message is shown.
                CustomToast.toast(type.getMessage());
            }
        }));
    }

    /**
     * Encodes field=value with SignParams.setSimpleField and writes it; value must be an Integer,
     * because the success branch casts it to int and turns the switch on only for 1.
     */
    private void setDeviceField(View view, String field, Object value) {
        showLoading();
        String field1 = SignParams.setSimpleField(field, value);
        HttpsCtrl.getInstance().setDeviceStatus(TAG, deviceInfo.getDevice_id(), field1, entity -> HttpsCtrl.getInstance().commonNetResult(entity, type -> {
            closeLoading();
            // The switch moves only after the server accepts the write, so the view always
            // reflects a confirmed state.
            if (type == HttpsCfg.OperationResultType.SUCCESS) {
                ((EntryView) view).setSwitchIsOpen(((int) value) == 1);
            } else {
                CustomToast.toast(type.getMessage());
            }
        }));
    }

    private void getSDeviceStatus() {
        // Reads "move_push" from the device info through NetCtrl, whose results use
        // Cfg.OperationResultType rather than HttpsCfg's.
        NetCtrl.getInstance().getDeviceInfo(TAG, deviceInfo.getDevice_id(), entity -> NetCtrl.getInstance().commonNetResult(entity, type -> {
            if (type == Cfg.OperationResultType.SUCCESS) {
                String m_push = ResultUtils.getStringFromResult(entity.getResultMap(), "move_push");
                viewUtils.<EntryView>getView(R.id.et_alarm_push).setSwitchIsOpen("1".equals(m_push));
            } else {
                CustomToast.toast(type.getMessage());
            }
        }));
    }

    /**
     * Unlike setDeviceField, field and value go to NetCtrl separately rather than encoded; the
     * same Integer 0/1 rule holds for value.
     */
    private void setDeviceStatus(View view, String field, Object value) {
        showLoading();
        NetCtrl.getInstance().setDeviceInfo(TAG, deviceInfo.getDevice_id(), field, value, entity -> NetCtrl.getInstance().commonNetResult(entity, type -> {
            closeLoading();
            if (type == Cfg.OperationResultType.SUCCESS) {
                ((EntryView) view).setSwitchIsOpen(((int) value) == 1);
            } else {
                CustomToast.toast(type.getMessage());
            }
        }));
    }
}
