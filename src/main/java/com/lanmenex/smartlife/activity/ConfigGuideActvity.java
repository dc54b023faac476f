/*
 * Shows a pairing guide for one device type: a picture of its network setup, a confirmation
 * checkbox and a Next button that stays disabled until the box is ticked. The device description
 * arrives either as a "bean" extra or by fetching it from the server using a "devicesName" extra,
 * and loadImage() shows its photo once it is known. Next passes the bean on to a BLE scan screen
 * or a network config screen depending on the bean's network value. The bean field is the only
 * state shared between the intent handling, the fetch callback and the click handler.
 */
package com.lanmenex.smartlife.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galsania.net.ResultUtils;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.bean.DevicesDetailBean;
import com.lanmenex.smartlife.bluetooth.ClientManager;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.util.DialogUtils;
import com.lanmenex.smartlife.util.ImageLoader;
import com.galsania.util.Logger;

public class ConfigGuideActvity extends BaseMvpActivity implements View.OnClickListener {

    @BindView(R.id.title_back)
    RelativeLayout txtBack;

    @BindView(R.id.txt_title)
    TextView titleName;

    @BindView(R.id.img_smart_scene)
    ImageView imageView;

    @BindView(R.id.checkbox)
    CheckBox radioButton;

    @BindView(R.id.btn_next)
    TextView nextButon;

    @BindView(R.id.txt_do)
    TextView txtTipsDo;

    private DevicesDetailBean devicesDetailBean;

    /**
     * No presenter is created for this screen; all work goes through NetCtrl directly.
     */
    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public int layoutResId() {
        return R.layout.act_config_guide;
    }


    @Override
    protected void onInit() {

        changeStatusBarColor(R.color.color_white);
        titleName.setText(R.string.config_guide);

        // A bean passed in the intent is shown at once; if a "devicesName" extra is also present,
        // a successful fetch below replaces that bean and reloads the image.
        if (getIntent().getSerializableExtra("bean") != null) {
            devicesDetailBean = (DevicesDetailBean) getIntent().getSerializableExtra("bean");
            loadImage();
        }

        if (getIntent().getSerializableExtra("devicesName") != null) {
            // A String is Serializable, so the presence check above also matches a plain string
            // extra, which is then read back with getStringExtra.
            String type = getIntent().getStringExtra("devicesName");
            Logger.e("type =" + type);
            initViewRight(type);
        }
        nextButon.setOnClickListener(this);
        radioButton.setOnClickListener(this);
        txtBack.setOnClickListener(this);
        txtTipsDo.setOnClickListener(this);
        viewUtils.setOnClickListener(R.id.txt_do, this);

    }

    /**
     * Runs for both the passed-in bean and the fetched one; for network "5" it only asks to turn
     * Bluetooth on when the client reports BLE support, so devices without BLE just see the image.
     */
    private void loadImage() {
        if (devicesDetailBean != null) {
            ImageLoader.loadCache(imageView, devicesDetailBean.getNetwork_photo());
            // network type "5" needs Bluetooth for pairing
            if (devicesDetailBean.getNetwork().equals("5")) {
                if (ClientManager.getClient().isBleSupported()) {
                    ClientManager.getClient().openBluetooth();
                }

            }
        }
    }

    /**
     * Only replaces the bean; the image and Bluetooth step in loadImage() are not rerun, so the
     * screen keeps showing the previous device's photo while Next uses the new bean.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getSerializableExtra("bean") != null) {
            devicesDetailBean = (DevicesDetailBean) intent.getSerializableExtra("bean");
        }
    }


    /**
     * The loading dialog is opened here and closed inside the commonNetResult callback before the
     * outcome is checked, so it is dismissed whenever that callback runs, not only on SUCCESS.
     */
    private void initViewRight(String type) {
        DialogUtils.getInstance().showLoading(this);
        NetCtrl.getInstance().getDevicesTypeInfo(TAG, type,
                entity -> NetCtrl.getInstance().commonNetResult(entity, out -> {
                    DialogUtils.getInstance().disMissDialog();
                    if (out == Cfg.OperationResultType.SUCCESS) {
                        // The bean is parsed from the "data" entry of the response map;
                        // loadImage() then ignores a null result.
                        devicesDetailBean = ResultUtils.getBeanFromResult(entity.getResultMap(), "data", DevicesDetailBean.class);
                        loadImage();
                    }
                }));

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.checkbox:

                // The checkbox state alone drives Next: checked turns the tip blue and enables the
                // button, unchecked greys the tip and disables it, so Next can only be pressed
                // after confirming.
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
                // Needs a bean set by the intent, the fetch or onNewIntent; otherwise Next does
                // nothing.
                if (devicesDetailBean == null) {
                    break;
                }
                Logger.e("devicesDetailBean.getNetwork() =" + devicesDetailBean.getNetwork());
                // network type "4" goes through the BLE scan first
                if (devicesDetailBean.getNetwork().equals("4")) {
                    Intent intentBleScan = new Intent(this, ScanActivity.class);
                    intentBleScan.putExtra("bean", devicesDetailBean);
                    startActivity(intentBleScan);
                } else {
                    Intent intent = new Intent(this, ConfigNetActivity.class);
                    intent.putExtra("bean", devicesDetailBean);
                    startActivity(intent);
                }
                break;
            case R.id.txt_do:
                // Tapping the tip text ticks the box and applies the enabled styling, the same as
                // checking the box by hand.
                radioButton.setChecked(true);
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
        }
    }


}
