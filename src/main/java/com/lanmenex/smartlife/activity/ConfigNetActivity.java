/*
 * Collects the Wi-Fi name and password a device will be given and hands them to the screen that
 * does the provisioning. Both values start from saved preferences and, on every resume, are
 * refreshed from the Wi-Fi database and the phone's current connection; a connection that is not
 * 2.4 GHz raises a dialog instead. The send button is enabled only while both fields hold
 * non-blank text. Pressing it saves the pair, can record it in the database, and then picks the
 * next activity from the Bluetooth flag or the device bean's network code. Choosing another Wi-Fi
 * opens the system Wi-Fi settings once the Wi-Fi state and location permissions are granted.
 */
package com.lanmenex.smartlife.activity;

import android.Manifest;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.bean.DeviceInfo;
import com.lanmenex.smartlife.bean.DevicesDetailBean;
import com.lanmenex.smartlife.bean.ScanDevicesBean;
import com.lanmenex.smartlife.ctrl.UserCtrl;
import com.lanmenex.smartlife.db.DbWifi;
import com.lanmenex.smartlife.util.DialogUtils;
import com.lanmenex.smartlife.util.OSUtils;
import com.lanmenex.smartlife.util.SharedPreferUtils;
import com.lanmenex.smartlife.util.StringUtils;
import com.lanmenex.smartlife.util.SystemUtils;
import com.lanmenex.smartlife.util.UIUtils;
import com.lanmenex.smartlife.widget.CustomCheckBox;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Map;

public class ConfigNetActivity extends BaseMvpActivity implements View.OnClickListener {
    private static final String TAG = "ConfigNetActivity";
    @BindView(R.id.img_devices)
    ImageView imgDevices;
    @BindView(R.id.txt_tips)
    TextView deviceName;
    @BindView(R.id.txt_wifi_name)
    TextView txtWifiName;
    @BindView(R.id.txt_psw_change)
    CustomCheckBox txtPswChange;
    @BindView(R.id.et_wifi_pwd)
    EditText edtWifiPsw;
    @BindView(R.id.tv_send_wifi)
    TextView txtConnect;
    @BindView(R.id.title_back)
    RelativeLayout titleBar;
    @BindView(R.id.txt_title)
    TextView title;
    @BindView(R.id.txt_change_wifi)
    TextView changWifi;
    @BindView(R.id.remember__wifi_psw)
    CheckBox checkBox;

    private int ssidNum;
    /**
     * Byte length of the current user id in GBK encoding, recomputed in onResume only when the
     * connection is 2.4 GHz.
     */
    private int userNum;
    private String psw;
    /**
     * Network name passed to every next screen; onResume replaces the saved name with the phone's
     * current SSID, so it can differ from the text shown in txtWifiName.
     */
    private String SSIDName;
    private DevicesDetailBean devicesDetailBean;
    private ScanDevicesBean scanDevicesBean;
    private DeviceInfo deviceInfo;
    private DbWifi mDbwifi;
    private ArrayList<Map<String, Object>> mWifiList;
    private boolean isUpdate;
    /**
     * Request code shared by the change-Wi-Fi button and the 5 GHz dialog, so
     * onRequestPermissionsResult handles both requests the same way.
     */
    private static final int PERMISSIONS_CODE = 4371;
    /**
     * Becomes true when any permission in the PERMISSIONS_CODE request is denied, and then keeps
     * onRequestPermissionsResult from opening Wi-Fi settings.
     */
    public boolean NoPermissions;
    /**
     * Taken from the Bluetooth_gateway extra; when true, the send button goes to the Bluetooth
     * gateway screen and never looks at the device bean.
     */
    private boolean mIsBle;

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public int layoutResId() {
        return R.layout.act_config_net;
    }

    @Override
    protected void onInit() {
        changeStatusBarColor(R.color.color_white);
        mDbwifi = new DbWifi(this);
        devicesDetailBean = (DevicesDetailBean) getIntent().getSerializableExtra("bean");
        mIsBle = getIntent().getBooleanExtra("Bluetooth_gateway", false);
        deviceInfo = (DeviceInfo) getIntent().getSerializableExtra("info");
        // The detail bean's photo wins over the info's icon; with neither extra, no image is
        // loaded.
        if (null != devicesDetailBean) {
            Glide.with(this).load(devicesDetailBean.getShow_photo()).into(imgDevices);
        } else {
            if (null != deviceInfo) {
                Glide.with(this).load(deviceInfo.getIcon()).into(imgDevices);
            }
        }
        // Shows the last saved pair; onResume reads the same keys again and may overwrite both
        // fields.
        psw = BaseContext.sharedPreferUtils.getString("wifi_psw");
        SSIDName = BaseContext.sharedPreferUtils.getString("wifi_name");
        edtWifiPsw.setText(psw);
        txtWifiName.setText(SSIDName);
        title.setText(getString(R.string.config_net_title));
        titleBar.setOnClickListener(this);
        changWifi.setOnClickListener(this);
        txtPswChange.setOnClickListener(this);
        txtConnect.setOnClickListener(this);
        checkBox.setOnClickListener(this);
        // Only the password watcher (type 1) updates the send button, and it checks both fields;
        // the name watcher does nothing, so a change to the name alone does not re-check the
        // button.
        edtWifiPsw.addTextChangedListener(new ConfigNetActivity.TextWatcher(1));
        txtWifiName.addTextChangedListener(new ConfigNetActivity.TextWatcher(0));
    }

    /**
     * For type 1, keeps the send button's enabled state and background in step with whether both
     * fields hold non-blank text.
     */
    class TextWatcher implements android.text.TextWatcher {
        private int type;

        public TextWatcher(int type) {
            this.type = type;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (1 == type) {
                // trim() makes whitespace-only input count as empty, e.g. a password of three
                // spaces keeps the button disabled.
                if (TextUtils.isEmpty(edtWifiPsw.getText().toString().trim()) || TextUtils.isEmpty(txtWifiName.getText().toString().trim())) {
                    txtConnect.setEnabled(false);
                    txtConnect.setBackground(getResources().getDrawable(R.drawable.bg_btn_no_pressed));
                } else {
                    txtConnect.setEnabled(true);
                    txtConnect.setBackground(getResources().getDrawable(R.drawable.bg_btn_pressed));
                }
            }


        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.tv_send_wifi:
                // The pair is saved only when both fields are non-blank, but the navigation below
                // runs either way.
                if (!TextUtils.isEmpty(edtWifiPsw.getText().toString().trim())&&!TextUtils.isEmpty(txtWifiName.getText().toString().trim())) {
                    BaseContext.sharedPreferUtils.putString("wifi_psw", edtWifiPsw.getText().toString().trim());
                    BaseContext.sharedPreferUtils.putString("wifi_name", txtWifiName.getText().toString().trim());
                    // Ticking the remember box also stores the name and password through DbWifi,
                    // besides the preferences.
                    if (checkBox.isChecked()) {
                        mDbwifi.insertData(txtWifiName.getText().toString().trim(), edtWifiPsw.getText().toString().trim());
                    }
                }
                // The Bluetooth gateway path returns early, before the bean's network code is
                // read.
                if (mIsBle) {
                    Intent intent = new Intent(this, ConnectBluetoothGatewayActivity.class);
                    // SSIDName holds the live connection's name set in onResume, not the text in
                    // txtWifiName.
                    intent.putExtra("wifiName", SSIDName);
                    intent.putExtra("wifiPsw", edtWifiPsw.getText().toString().trim());
                    startActivity(intent);
                    return;
                }
                if (null != devicesDetailBean) {
                    // The network code picks the screen: "2" opens GenerateQRActivity, "3"
                    // SoundWaveActivity, "5" SmartBleLinkActivity, and any other non-empty value
                    // opens ConnectActivity with isSmartConfig set.
                    String network = devicesDetailBean.getNetwork();
                    // A null or empty code only shows a parameter error toast and starts nothing.
                    if (TextUtils.isEmpty(network)) {
                        UIUtils.showToast(R.string.params_error);
                    } else {
                        if (network.equals("2")) {
                            Intent intent = new Intent(this, GenerateQRActivity.class);
                            intent.putExtra("wifiName", SSIDName);
                            intent.putExtra("wifiPsw", edtWifiPsw.getText().toString().trim());
                            intent.putExtra("bean", devicesDetailBean);
                            startActivity(intent);
                        } else if (network.equals("3")) {
                            //声波配置
                            Intent intent = new Intent(this, SoundWaveActivity.class);
                            intent.putExtra("wifiName", SSIDName);
                            intent.putExtra("wifiPsw", edtWifiPsw.getText().toString().trim());
                            intent.putExtra("bean", devicesDetailBean);
                            startActivity(intent);
                        } else if (network.equals("5")) {
                            //蓝牙智能配网
                            Intent intent = new Intent(this, SmartBleLinkActivity.class);
                            intent.putExtra("wifiName", SSIDName);
                            intent.putExtra("wifiPsw", edtWifiPsw.getText().toString().trim());
                            intent.putExtra("bean", devicesDetailBean);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(this, ConnectActivity.class);
                            intent.putExtra("wifiName", SSIDName);
                            intent.putExtra("isSmartConfig", true);
                            intent.putExtra("wifiPsw", edtWifiPsw.getText().toString().trim());
                            intent.putExtra("bean", devicesDetailBean);
                            startActivity(intent);
                        }
                    }
                } else {
                    // Without a detail bean, the DeviceInfo extra is forwarded to the QR screen,
                    // even if it is null.
                    Intent intent = new Intent(this, GenerateQRActivity.class);
                    intent.putExtra("wifiName", SSIDName);
                    intent.putExtra("wifiPsw", edtWifiPsw.getText().toString().trim());
                    intent.putExtra("info", deviceInfo);
                    startActivity(intent);
                }
                break;
            case R.id.txt_change_wifi:
                // The saved name and password are cleared only when this check passes; when
                // settings are opened from onRequestPermissionsResult instead, the pair stays in
                // place.
                if (isPermissionGranted(PERMISSIONS_CODE, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // With the keys removed, onResume finds no saved pair after returning from
                    // settings.
                    SharedPreferUtils.removeKey("wifi_psw");
                    SharedPreferUtils.removeKey("wifi_name");
                    txtConnect.setEnabled(false);
                    txtConnect.setBackground(getResources().getDrawable(R.drawable.bg_btn_no_pressed));
                    Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                    startActivity(intent);
                }
                break;
            case R.id.txt_psw_change:
                showHiddenPwd();
                break;
        }
    }

    private void showHiddenPwd() {
        // A selected txtPswChange means the password is shown in plain text, so a selected box
        // switches back to masking and an unselected one to plain text; then the state flips.
        if (txtPswChange.isSelected()) {
            edtWifiPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            edtWifiPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        txtPswChange.setSelected(!txtPswChange.isSelected());
        edtWifiPsw.postInvalidate();
        // Moves the cursor to the end of the text after the transformation changes.
        Editable content = edtWifiPsw.getText();
        if (content instanceof Spannable) {
            Selection.setSelection((Spannable) content, content.length());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSIONS_CODE:
                for (int i = 0; i < grantResults.length; i++) {
                    // -1 is PackageManager.PERMISSION_DENIED; one denied permission is enough to
                    // skip opening Wi-Fi settings.
                    if (grantResults[i] == -1) {
                        NoPermissions = true;
                        break;
                    }
                }
                if (!NoPermissions) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen, e.g. back from system Wi-Fi settings. The fields are
        // rebuilt in layers: saved preferences first, then the SSID from
        // mDbwifi.getConnectWifiSsid(), then the live connection.
        psw = BaseContext.sharedPreferUtils.getString("wifi_psw");
        SSIDName = BaseContext.sharedPreferUtils.getString("wifi_name");
        edtWifiPsw.setText(psw);
        txtWifiName.setText(SSIDName);

        mWifiList = mDbwifi.getWifiList();
        String ssid = mDbwifi.getConnectWifiSsid();
        // A non-empty SSID from the database replaces the name in the view but not SSIDName.
        if (!StringUtils.isEmpty(ssid)) {
            this.txtWifiName.setText(ssid);
        }
        // A saved password belongs to the saved network name; when the phone is joined to another
        // SSID, the password remembered for that one (if any) takes its place.
        if (SSIDName != null && !SSIDName.equals(ssid)) {
            edtWifiPsw.setText(mDbwifi.getPwd(ssid));
        }
        WifiInfo wifiInfo = SystemUtils.getCurrentWIFIInfo(BaseContext.baseContext);
        // From here SSIDName always reflects the live connection, whatever the fields show.
        SSIDName = wifiInfo.getSSID();
        // strip the surrounding quotes of the SSID; the unquoted placeholder means no network name
        if (WifiManager.UNKNOWN_SSID.equals(SSIDName)) {
            SSIDName = "";
        } else {
            // Keeps characters 1 to length-1, e.g. "Home" with its quotes becomes Home.
            SSIDName = SSIDName.substring(1, SSIDName.length() - 1);
        }
        // Only a 2.4 GHz connection fills the name field with the live SSID; otherwise the fields
        // keep their earlier values and the user is offered a change of network.
        if(OSUtils.is24GHz(wifiInfo.getFrequency())){
            txtWifiName.setText(SSIDName);
            // With no known network name, the saved pair is dropped and the password emptied,
            // which through the watcher disables the send button.
            if (TextUtils.isEmpty(SSIDName)) {
                SharedPreferUtils.removeKey("wifi_psw");
                SharedPreferUtils.removeKey("wifi_name");
                psw = "";
                edtWifiPsw.setText("");
            }
            try {
                // An id of 12345 gives 5 bytes; on an encoding error, userNum keeps its previous
                // value.
                userNum = (UserCtrl.getInstance().getUserId() + "").getBytes("GBK").length;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }else{
            initTipsDialog();
        }
    }

    /**
     * The LEFT choice opens Wi-Fi settings after the same permission check as the change-Wi-Fi
     * button; any other choice does nothing here.
     */
    private void initTipsDialog() {

        DialogUtils.getInstance().showMessageDialog(this, "", getResources().getString(R.string.wifi_5G_tips),
                getResources().getString(R.string.change_network), getResources().getString(R.string.continue_to_use), false,
                type -> {
                    if (type == DialogUtils.CustomDialogClickType.LEFT) {
                        if (isPermissionGranted(PERMISSIONS_CODE, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                            startActivity(intent);
                        }
                    }
                });

    }
}
