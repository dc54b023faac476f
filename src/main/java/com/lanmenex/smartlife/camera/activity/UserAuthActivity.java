/*
 * Screen for user authorization that uses ButterKnife-bound views for a title bar and two option
 * rows. onInit sets a white status bar, sets the title text and makes the activity the click
 * listener for all five bound views. onClick acts only on the back control, which closes the
 * screen through onBackPressed.
 */
package com.lanmenex.smartlife.camera.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;

public class UserAuthActivity extends BaseMvpActivity implements View.OnClickListener {
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.title_back)
    RelativeLayout titleBack;

    @BindView(R.id.rlt_only_look)
    RelativeLayout rltOnlyLook;
    @BindView(R.id.radio_only_look)
    CheckBox checkBoxOnlyLook;
    @BindView(R.id.rlt_dev_operate)
    RelativeLayout rltOperate;
    @BindView(R.id.radio_operate)
    TextView checkRadioOperate;

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onInit() {
        changeStatusBarColor(R.color.color_white);
        txtTitle.setText(R.string.user_auth);
        // These fields must already be bound by UserAuthActivity_ViewBinding when onInit runs. If
        // they are still null, these calls fail.
        titleBack.setOnClickListener(this);
        rltOnlyLook.setOnClickListener(this);
        checkBoxOnlyLook.setOnClickListener(this);
        rltOperate.setOnClickListener(this);
        checkRadioOperate.setOnClickListener(this);
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_user_auth;
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. Only title_back has a case, so clicks on the option rows, the
        // checkbox and the operate text reach here and do nothing.
        switch (view.getId()) {
            case R.id.title_back: onBackPressed(); break;
        }
    }
}
