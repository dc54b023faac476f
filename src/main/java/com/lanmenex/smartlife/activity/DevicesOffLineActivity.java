/*
 * Displays a static offline-help screen whose only behaviour is leaving it: the title back control
 * finishes the activity, and the go-back button logs a message and goes through onBackPressed.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.galsania.util.Logger;

public class DevicesOffLineActivity extends BaseMvpActivity implements View.OnClickListener {
    @BindView(R.id.title_back)
    RelativeLayout titleBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.go_back)
    TextView btnGoBack;

    @Override
    protected void onInit() {
        changeStatusBarColor(R.color.color_white);
        titleBack.setOnClickListener(this);
        txtTitle.setText(R.string.offline_help);
        btnGoBack.setOnClickListener(this);
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_devices_offline;
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.go_back:
                Logger.i(TAG, "==wo bei dianji le ");
                // Unlike the title back control, this path goes through the normal back handling
                // instead of calling finish directly.
                onBackPressed();
                break;
        }
    }

}
