package com.lanmenex.smartlife.activity;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.fragment.HomeAllFragment;

/**
 * The main screen after login: hosts HomeAllFragment and its bottom tabs. Started again with the
 * extra "fromWhere" = "goDevicesList", it comes to the front with the device tab selected (the
 * fragment reads the extra from this activity's newest intent).
 */
public class HomeActivity extends BaseMvpActivity {

    @Override
    public int layoutResId() {
        return R.layout.activity_home;
    }

    @Override
    protected void onInit() {
        super.onInit();
        // After a configuration change or a process restore, the fragment manager already holds
        // the fragment. Adding it again would stack two copies.
        if (getSupportFragmentManager().findFragmentById(R.id.home_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.home_container, HomeAllFragment.newInstance())
                    .commit();
        }
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }
}
