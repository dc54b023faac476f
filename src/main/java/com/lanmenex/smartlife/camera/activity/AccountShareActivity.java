/*
 * Screen with a title bar, a mobile zone label, a number field and a user auth row, laid out by
 * activity_account_share. onInit relies on the @BindView fields being bound beforehand, then sets
 * the title, clears the auth label and registers this activity as the click listener. All clicks
 * arrive at the one onClick switch.
 */
package com.lanmenex.smartlife.camera.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;

public class AccountShareActivity extends BaseMvpActivity implements View.OnClickListener {
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.title_back)
    RelativeLayout txtBack;
    @BindView(R.id.txt_mob_zone)
    TextView txtMobZone;
    @BindView(R.id.edt_number)
    EditText edtNumber;
    @BindView(R.id.rlt_user_auth)
    RelativeLayout rltUserAuth;
    @BindView(R.id.txt_chang_auth)
    TextView txtAuth;

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_account_share;
    }

    @Override
    protected void onInit() {
        changeStatusBarColor(R.color.color_white);
        txtTitle.setText(R.string.account_share);
        txtBack.setOnClickListener(this);
        txtMobZone.setOnClickListener(this);
        rltUserAuth.setOnClickListener(this);
        txtAuth.setText("");
    }

    @Override
    public void onClick(View v) {
        // Routes clicks by view id. Any id without a case does nothing, and that includes the
        // mobile zone label.
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.rlt_user_auth:
                toActivity(UserAuthActivity.class, false);
                break;
        }
    }
}
