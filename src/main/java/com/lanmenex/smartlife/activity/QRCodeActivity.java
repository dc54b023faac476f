/*
 * Displays the text passed in the "info" intent extra and closes when the title bar's back area is
 * tapped; QRCodeActivity_ViewBinding assigns both view fields.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;

public class QRCodeActivity extends BaseMvpActivity {

    @BindView(R.id.title_back) RelativeLayout txtBack;
    @BindView(R.id.tv_text)    TextView       tv_text;

    private String mInfo;

    @Override
    public int layoutResId() {
        return R.layout.activity_q_r_code;
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onInit() {
        super.onInit();
        // If the extra is absent, mInfo is null and TextView shows empty text.
        mInfo = getIntent().getStringExtra("info");
        txtBack.setOnClickListener(this);
        tv_text.setText(mInfo);
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.title_back) {
            finish();
        }
    }
}
