/*
 * Shows a confirmation step before network setup that opens ConfigNetActivity from the next
 * button. Each checkbox click enables the next button and highlights the tip when the box is
 * checked, and disables and greys them when it is unchecked. The DevicesDetailBean received under
 * the bean extra is kept in a field and forwarded with a Bluetooth_gateway flag of true.
 */
package com.lanmenex.smartlife.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.bean.DevicesDetailBean;

public class DeviceReSetActivity extends BaseMvpActivity {

    @BindView(R.id.title_back)
    RelativeLayout txtBack;
    @BindView(R.id.txt_title)
    TextView titleName;
    @BindView(R.id.checkbox)
    CheckBox radioButton;
    @BindView(R.id.btn_next)
    TextView nextButon;
    @BindView(R.id.txt_do)
    TextView txtTipsDo;
    private DevicesDetailBean devicesDetailBean;

    @Override
    protected void onInit() {
        super.onInit();
        // Read under the bean key; if that extra is absent the field stays null and null is
        // forwarded later.
        devicesDetailBean = (DevicesDetailBean) getIntent().getSerializableExtra("bean");
        titleName.setText(R.string.config_guide);
        txtBack.setOnClickListener(this);
        nextButon.setOnClickListener(this);
        radioButton.setOnClickListener(this);
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_device_re_set;
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first, before this screen's own cases.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.checkbox:
                // isChecked already reflects the new state when the click is delivered, so a click
                // that checks the box turns the button on.
                if (radioButton.isChecked()) {
                    txtTipsDo.setTextColor(getResources().getColor(R.color.btn_blue_pressed));
                    nextButon.setBackground(getResources().getDrawable(R.drawable.bg_btn_pressed));
                    nextButon.setEnabled(true);
                } else {
                    txtTipsDo.setTextColor(getResources().getColor(R.color.colorBlack_40));
                    nextButon.setBackground(getResources().getDrawable(R.drawable.bg_btn_no_pressed));
                    nextButon.setEnabled(false);
                }
                break;
            case R.id.btn_next:
                Intent intent = new Intent(this, ConfigNetActivity.class);
                intent.putExtra("bean", devicesDetailBean);
                // This activity stays on the back stack because finish is not called.
                intent.putExtra("Bluetooth_gateway", true);
                startActivity(intent);
                break;
        }
    }
}
