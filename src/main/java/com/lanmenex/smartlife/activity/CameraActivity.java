/*
 * An activity shell: setup does nothing, no presenter is supplied, and the layout id returned is
 * 0.
 */
package com.lanmenex.smartlife.activity;

import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;

public class CameraActivity extends BaseMvpActivity {

    @Override
    protected void onInit() {

    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public int layoutResId() {
        return 0;
    }

}
