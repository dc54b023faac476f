/*
 * Activity that returns layout id 0, does nothing in onInit and creates no presenter.
 */
package com.lanmenex.smartlife.camera.activity;

import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;

public class CameraActivity extends BaseMvpActivity {
    @Override
    public int layoutResId() {
        return 0;
    }

    @Override
    protected void onInit() {
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }
}
