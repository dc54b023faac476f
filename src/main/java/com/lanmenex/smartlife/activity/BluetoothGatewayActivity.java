/*
 * Shows the Bluetooth gateway configuration screen with a navigation bar. The left button closes
 * the screen, and the right settings icon opens BleDeviceSettingActivity.
 */
package com.lanmenex.smartlife.activity;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.widget.CommonNavBar;

/**
 * 蓝牙网关配置
 */
public class BluetoothGatewayActivity extends BaseMvpActivity {
    private CommonNavBar mCommonNavBar;

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_bluetooth_gateway;
    }

    @Override
    protected void onInit() {
        super.onInit();
        // The nav bar comes from the base class's viewUtils.
        mCommonNavBar = viewUtils.getView(R.id.CommonNavBar);
        mCommonNavBar.setDefaultIcon(R.drawable.select_btn_nav_back, R.mipmap.me_icon_setting, getString(R.string.bluetooth_gateway));
        // Only the first left and first right buttons are handled; other click types do nothing.
        mCommonNavBar.setOnNavBarClick(type -> {
            if (type == CommonNavBar.ClickType.LEFT_FIRST) {
                finish();
            }else if (type == CommonNavBar.ClickType.RIGHT_FIRST) {
                toActivity(BleDeviceSettingActivity.class);
            }
        });
    }
}
