/*
 * Sets up a recorder screen that uses the same layout as NVRInfoActivity: a title bar whose back
 * button finishes the activity, and a four-button bottom bar registered to this activity. Nothing
 * here creates players or links a device, so the bar's check events reach only the local
 * onCheckedChanged.
 */
package com.lanmenex.smartlife.camera.activity;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.widget.CommonNavBar;
import com.lanmenex.smartlife.widget.NvrItemView;

public class NvrPlayerActivity extends BaseMvpActivity implements NvrItemView.OnCheckedChangeListener{
    public NvrItemView navView;

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onInit() {
        // Unlike NVRInfoActivity, this screen calls the base onInit before its own setup.
        super.onInit();

        CommonNavBar navBar = (CommonNavBar) viewUtils.getView(R.id.CommonNavBar);
        navBar.setDefaultIcon(
                R.drawable.select_btn_nav_back,
                R.mipmap.more,
                "NVR");
        navBar.setOnNavBarClick(type -> {
            if(type == CommonNavBar.ClickType.LEFT_FIRST){
                finish();
            }else if(type == CommonNavBar.ClickType.RIGHT_FIRST){
            }
        });

        navView = (NvrItemView) viewUtils.getView(R.id.nav_view);
        navView.setOnCheckedChangeListener(this);
        // Slots 0 to 3 get the same grid, play, snapshot and record icons that NVRInfoActivity
        // sets.
        navView.setImage(0, R.drawable.selector_nvr_1);
        navView.setImage(1, R.drawable.selector_nvr_play);
        navView.setImage(2, R.drawable.selector_nvr_shot);
        navView.setImage(3, R.drawable.selector_nvr_record);
    }

    @Override
    public void onCheckedChanged(int position, boolean isChecked) {

    }

    @Override
    public int layoutResId() {
        return R.layout.activity_nvr_player;
    }
}
