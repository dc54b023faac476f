/*
 * Shows and toggles a camera's basic switches: image flip and indicator light. onInit shows only
 * the rows whose function appears in funIds, hooks each switch to setDeviceField, and reads the
 * current values once. The read asks only for the supported fields and leaves alone any switch the
 * response doesn't fill. A write flips the view only after the server reports success.
 */
package com.lanmenex.smartlife.camera.activity;

import android.text.TextUtils;
import android.view.View;

import com.galsania.net.HttpsCfg;
import com.galsania.net.HttpsCtrl;
import com.galsania.net.ResultUtils;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.bean.DeviceInfo;
import com.lanmenex.smartlife.ctrl.FunPointCtrl;
import com.lanmenex.smartlife.ctrl.SignParams;
import com.lanmenex.smartlife.widget.CommonNavBar;
import com.lanmenex.smartlife.widget.CustomToast;
import com.lanmenex.smartlife.widget.EntryView;

public class BaseFunctionSettingActivity extends BaseMvpActivity {

    private DeviceInfo deviceInfo;
    /**
     * Navigation bar found by id in onInit; its left button closes the screen.
     */
    private CommonNavBar mCommonNavBar;
    private String funIds;


    @Override
    protected void onInit() {
        changeStatusBarColor(R.color.color_white);

        deviceInfo = (DeviceInfo) getData("device_info");
        funIds = (String) getData("fun_ids");
        mCommonNavBar = (CommonNavBar) viewUtils.getView(R.id.CommonNavBar);
        mCommonNavBar.setDefaultIcon(R.drawable.select_btn_nav_back, "", getResources().getString(R.string.base_function_setting));
        // Only the first left button is handled; other navigation bar clicks do nothing.
        mCommonNavBar.setOnNavBarClick(type -> {
            if (type == CommonNavBar.ClickType.LEFT_FIRST) {
                finish();
            }
        });
        viewUtils.setVisible(R.id.ev_camera_frame_fz, FunPointCtrl.hasFun(funIds, FunPointCtrl.DEVICE_FLIP));
        viewUtils.setVisible(R.id.ev_light_state, FunPointCtrl.hasFun(funIds, FunPointCtrl.DEVICE_INDICATOR));
        viewUtils.<EntryView>getView(R.id.ev_camera_frame_fz).setListener(((view, isOpen) -> setDeviceField(view, "basic_flip", isOpen ? 1 : 0)));
        viewUtils.<EntryView>getView(R.id.ev_light_state).setListener((view, isOpen) -> setDeviceField(view, "basic_indicator", isOpen ? 1 : 0));
        // An unsupported function leaves its name as "", so the request names only fields the
        // device has; e.g. flip supported without an indicator gives ("basic_flip", "").
        String camera = "";
        if (FunPointCtrl.hasFun(funIds, FunPointCtrl.DEVICE_FLIP)) {
            camera = "basic_flip";
        }
        String pilot_lamp = "";
        if (FunPointCtrl.hasFun(funIds, FunPointCtrl.DEVICE_INDICATOR)) {
            pilot_lamp = "basic_indicator";
        }
        // Status is read once here, not on resume, so changes made elsewhere show only when the
        // screen is opened again.
        getDeviceStatus(camera, pilot_lamp);
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_base_function_setting;
    }

    /**
     * value must be an Integer 0 or 1; on success it is cast back to int and the switch is turned
     * on only for 1.
     */
    public void setDeviceField(View view, String field, Object value) {
        showLoading();
        String field1 = SignParams.setSimpleField(field, value);
        HttpsCtrl.getInstance().setDeviceStatus(TAG, deviceInfo.getDevice_id(), field1, entity -> HttpsCtrl.getInstance().commonNetResult(entity, type -> {
            closeLoading();
            if (type == HttpsCfg.OperationResultType.SUCCESS) {
                ((EntryView) view).setSwitchIsOpen(((int) value) == 1);
            } else {
                CustomToast.toast(type.getMessage());
            }
        }));
    }

    /**
     * Takes field names as varargs, which may include "" for unsupported functions.
     */
    private void getDeviceStatus(String... values) {
        showLoading();
        HttpsCtrl.getInstance().getDeviceStatus(TAG, deviceInfo.getDevice_id(), SignParams.getSimpleField(values), entity -> HttpsCtrl.getInstance().commonNetResult(entity, type -> {
            closeLoading();
            if (type == HttpsCfg.OperationResultType.SUCCESS) {
                String flip = ResultUtils.getStringFromResult(entity.getResultMap(), "basic_flip");
                // An empty or missing field leaves the switch untouched, so a row whose field was
                // not requested keeps its current state.
                if (!TextUtils.isEmpty(flip)) {
                    viewUtils.<EntryView>getView(R.id.ev_camera_frame_fz).setSwitchIsOpen("1".equals(flip));
                }
                String indicator = ResultUtils.getStringFromResult(entity.getResultMap(), "basic_indicator");
                if (!TextUtils.isEmpty(indicator)) {
                    viewUtils.<EntryView>getView(R.id.ev_light_state).setSwitchIsOpen("1".equals(indicator));
                }
            } else {
                // On failure neither switch changes and the result type's message is shown.
                CustomToast.toast(type.getMessage());
            }
        }));
    }
}
