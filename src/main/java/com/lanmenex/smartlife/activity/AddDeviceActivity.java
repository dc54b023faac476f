/*
 * Shows a screen titled with the configuration guide string, running without a presenter. Its only
 * wired action is the back button, which finishes the activity.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;

public class AddDeviceActivity extends BaseMvpActivity {

    @BindView(R.id.title_back)
    RelativeLayout txtBack;
    @BindView(R.id.txt_title)
    TextView titleName;


    @Override
    public int layoutResId() {
        return R.layout.activity_add_device;
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onInit() {
        super.onInit();
        titleName.setText(R.string.config_guide);
        txtBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The superclass handler runs first. After that only the back-button id is acted on, and
        // any other id falls through with no effect.
        super.onClick(v);
        switch (v.getId()){
            case R.id.title_back:
                finish();
                break;
        }
    }

}
