/*
 * Shows the device settings screen reached from the Bluetooth gateway's settings button. It
 * currently only sets up a navigation bar whose left button closes the screen.
 */
package com.lanmenex.smartlife.activity;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.widget.CommonNavBar;

/**
 * 蓝牙网关的设置按钮进入的设备设置页
 */
public class BleDeviceSettingActivity extends BaseMvpActivity {
    private CommonNavBar mCommonNavBar;

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_ble_device_setting;
    }

    @Override
    protected void onInit() {
        super.onInit();
        // The nav bar is fetched through the base class's viewUtils, not through Butter Knife.
        mCommonNavBar = viewUtils.getView(R.id.CommonNavBar);
        mCommonNavBar.setDefaultIcon(R.drawable.select_btn_nav_back, "", getString(R.string.device_setting));
        // Only the first left button is handled; other click types are ignored.
        mCommonNavBar.setOnNavBarClick(type -> {
            if (type == CommonNavBar.ClickType.LEFT_FIRST) {
                finish();
            }
        });
    }
}
