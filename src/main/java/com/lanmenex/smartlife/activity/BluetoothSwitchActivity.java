/*
 * Shows a screen whose navigation bar closes the screen from its left icon and opens
 * BleDeviceSettingActivity from its right icon.
 */
package com.lanmenex.smartlife.activity;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.widget.CommonNavBar;

public class BluetoothSwitchActivity extends BaseMvpActivity {

    private CommonNavBar mCommonNavBar;

    @Override
    protected void onInit() {
        super.onInit();

        mCommonNavBar = viewUtils.getView(R.id.CommonNavBar);
        // The arguments are the left icon, the right icon and the title text.
        mCommonNavBar.setDefaultIcon(R.drawable.select_btn_nav_back,
                R.mipmap.me_icon_setting,
                getString(R.string.bluetooth_switch));
        // The handler ignores any click type other than LEFT_FIRST and RIGHT_FIRST.
        mCommonNavBar.setOnNavBarClick(type -> {
            if (type == CommonNavBar.ClickType.LEFT_FIRST) {
                finish();
            } else if (type == CommonNavBar.ClickType.RIGHT_FIRST) {
                toActivity(BleDeviceSettingActivity.class);
            }
        });
    }

    @Override
    protected IPresenter createPresenter() {
        // No presenter is supplied for this screen.
        return null;
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_bluetooth_switch;
    }
}
