/*
 * Drives the "connecting device" screen: a CircleProgress countdown runs while the app waits for a
 * newly configured device to report in. When the "isSmartConfig" extra is true, the Wi-Fi name and
 * password are pushed out through SimpleConfigUtils, and the device then arrives through
 * discoverDevice; otherwise it arrives as a JSON message through onMessage. Both paths store the
 * Wi-Fi credentials in shared preferences and, if a DevicesDetailBean was passed in, call saveData
 * to register the device through NetCtrl. Success opens DevicesBindActivity. Failures end in
 * netErr or in a bindError dialog, and the shared result field (-1 for failed) decides what the
 * back button does.
 */
package com.lanmenex.smartlife.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galsania.net.ResultUtils;
import com.galsania.sc.SimpleConfig.Device;
import com.galsania.sc.SimpleConfig.SimpleConfigUtils;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.bean.DeviceInfo;
import com.lanmenex.smartlife.bean.DevicesDetailBean;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.service.NotifyService;
import com.lanmenex.smartlife.util.ActivityUtils;
import com.lanmenex.smartlife.util.DialogUtils;
import com.galsania.util.Logger;
import com.lanmenex.smartlife.util.StringUtils;
import com.lanmenex.smartlife.util.UIUtils;
import com.lanmenex.smartlife.widget.CircleProgress;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each implemented interface is a separate callback source: view clicks, SimpleConfig discovery,
 * NotifyService messages and the progress widget's countdown.
 */
public class ConnectActivity extends BaseMvpActivity implements View.OnClickListener, SimpleConfigUtils.DeviceListener, NotifyService.OnNotifyListener, CircleProgress.countdownListener {
    private static final String TAG = "ConnectActivity";
    @BindView(R.id.title_back)
    RelativeLayout txtBack;
    @BindView(R.id.txt_title)
    TextView txtName;
    @BindView(R.id.title_right)
    TextView txtRight;
    @BindView(R.id.rlt_view)
    RelativeLayout rltView;
    @BindView(R.id.txt_failed_tips_one)
    TextView oneTipsFail;
    @BindView(R.id.txt_failed_tips_two)
    TextView twoTipsFail;
    @BindView(R.id.re_connect)
    TextView txtConnect;
    @BindView(R.id.disConnect)
    TextView txtdisConnect;
    @BindView(R.id.progress)
    CircleProgress circleProgress;
    @BindView(R.id.txt_tips)
    TextView txtTips;

    @BindView(R.id.txt_ing_connect_tips)
    TextView textViewConntips;

    /**
     * Set by discoverDevice or onMessage. The saveData success callback reads this field, not its
     * own parameter, when it builds the bind intent.
     */
    private String deviceId;

    /**
     * Read from the "wifiName" and "wifiPsw" extras, and written to preferences as "wifi_name" and
     * "wifi_psw" once a device reports.
     */
    private String wifiName, wifiPassword;

    /**
     * Comes from the "bean" extra and is replaced in onNewIntent. While it is null, a reported
     * device is never registered.
     */
    private DevicesDetailBean bean;

    /**
     * Stays 0 while connecting. It is set to -1 by netErr, by a countdown of -1, and by the
     * reconnect and disconnect buttons.
     */
    private int result;

    private boolean isSmartConfig;


    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_connect;
    }

    @Override
    protected void onInit() {
        txtBack.setOnClickListener(this);
        txtName.setText(getString(R.string.connecting_device));
        // Paired with removeNotifyListener in onDestroy, so that messages stop reaching a
        // destroyed screen.
        BaseContext.baseContext.addNotifyListener(this);
        txtConnect.setOnClickListener(this);
        txtdisConnect.setOnClickListener(this);
        circleProgress.setProgress(100);

        isSmartConfig = getIntent().getBooleanExtra("isSmartConfig", false);
        wifiName = getIntent().getStringExtra("wifiName");
        wifiPassword = getIntent().getStringExtra("wifiPsw");
        // Without the flag nothing is sent, and the screen relies only on onMessage for the device
        // report.
        if (isSmartConfig) {
            sendSmartSoundWare(wifiName, wifiPassword);
        }

        bean = (DevicesDetailBean) getIntent().getSerializableExtra("bean");
        // The countdown reports back through countdown(); a value of -1 there switches the screen
        // to its failure view.
        circleProgress.startWork();
        circleProgress.setTime(1200);
        circleProgress.setListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                // The countdown is stopped before the dialog appears; Cancel resumes it with
                // startProWork.
                circleProgress.stopWork();

                // After a failure, back closes the screen at once; while still connecting, it asks
                // for confirmation first.
                if (result == -1) {
                    this.finish();
                } else {
                    showTipsView();
                }
                break;
            case R.id.re_connect://重新连接
                // Reconnect marks the attempt as failed and closes this screen, returning to the
                // one that opened it.
                result = -1;
                circleProgress.setConnectResult(result);
                circleProgress.stopWork();
                finish();
                break;
            case R.id.disConnect://断开连接
                circleProgress.stopWork();
                result = -1;
                circleProgress.setConnectResult(result);
                // Disconnect closes every activity except HomeActivity.
                ActivityUtils.getInstanse().finishAllOtherActivity(HomeActivity.class);
                break;
        }
    }

    /**
     * 退出连接
     */
    private void showTipsView() {
        DialogUtils.getInstance().showMessageDialog(this, getResources().getString(R.string.exit_connnect), getResources().getString(R.string.exit_tips), getResources().getString(R.string.setting_sign_out_cancel),
                getResources().getString(R.string.sure), false, type -> {
                    // RIGHT is the button labelled with R.string.sure and closes the screen; any
                    // other choice restarts the progress.
                    if (type == DialogUtils.CustomDialogClickType.RIGHT) {
                        finish();
                    } else {
                        circleProgress.startProWork();
                    }
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the bean is refreshed; the Wi-Fi fields and the smart-config flag keep their values
        // from the first intent.
        bean = (DevicesDetailBean) intent.getSerializableExtra("bean");
    }

    @Override
    public void discoverDevice(int code, List<Device> devices) {
        Logger.e(code + "收到设备的信息 ：" + (devices == null ? 0 : devices.size()));
        // A null or empty device list counts as a failed connection.
        if (devices == null || devices.isEmpty()) {
            netErr();
            return;
        }
        // Only the first reported device is used; any others are ignored.
        deviceId = devices.get(0).getUUID();
        Logger.e("收到设备的信息 ：" + deviceId);

        if (TextUtils.isEmpty(deviceId)) {
            netErr();
            return;
        }
        //                    保存wifi信息
        BaseContext.sharedPreferUtils.putString("wifi_psw", wifiPassword);
        BaseContext.sharedPreferUtils.putString("wifi_name", wifiName);
        // With no bean, the credentials are saved but no registration is made and the countdown
        // keeps running.
        if (null != bean) {
            // The serial number is passed twice, the bean id and class id are passed as strings,
            // and the remaining slots are blank.
            saveData(deviceId, bean.getName(), bean.getSerial_number(), "", "", String.valueOf(bean.getId()), String.valueOf(bean.getClass_id()), "", bean.getSerial_number());
        }
    }

    /**
     * 声波配网
     */
    private void sendSmartSoundWare(String wifiName, String wifiPassword) {
        // 120000 is passed as the send timeout, and this activity is the listener, so the result
        // comes back in discoverDevice.
        SimpleConfigUtils.getInstance().sendWIFI(this, wifiName, wifiPassword, 120000, this);
    }

    /**
     * 保存数据
     */

    private void saveData(String deviceId, String name, String serial_number, String s, String s1, String s2, String s3, String s4, String s5) {
        // The home id comes from preferences and the current time zone is appended. The raw
        // response goes through commonNetResult, which turns it into an OperationResultType.
        NetCtrl.getInstance().addzktDevices("ConnectActivity", deviceId, name, serial_number, s, s1, s2, s3, BaseContext.sharedPreferUtils.getString("home_id"), s4, s5, "", getCurrentTimeZone()
                , entity -> {
                    NetCtrl.getInstance().commonNetResult(entity, type -> {
                        if (type == Cfg.OperationResultType.SUCCESS) {
                            // On success the countdown stops, the progress is marked with result
                            // 1, and DevicesBindActivity gets the device id and bean before this
                            // screen finishes.
                            Intent intent = new Intent(ConnectActivity.this, DevicesBindActivity.class);
                            intent.putExtra("deviceId", ConnectActivity.this.deviceId);
                            intent.putExtra("bean", bean);
                            circleProgress.stopWork();
                            circleProgress.setConnectResult(1);
                            startActivity(intent);
                            finish();
                        } else {
                            // Server codes "4201" and "6117" both lead to the bindError dialog.
                            // Any other failure shows a toast, reveals the failure view and calls
                            // netErr.
                            if ("4201".equals(ResultUtils.getStringFromResult(entity.getResultMap(), "code"))) {
                                bindError(type);
                            } else if ("6117".equals(ResultUtils.getStringFromResult(entity.getResultMap(), "code"))) {
                                bindError(type);
                            } else {
                                UIUtils.showToast(type.getMessage());
                                rltView.setVisibility(View.VISIBLE);
                                netErr();
                            }
                        }
                    });
                });
    }

    /**
     * 绑定失败
     */
    private void bindError(Cfg.OperationResultType type) {
        // The dialog has a single button; RIGHT finishes the screen, and any other click leaves it
        // open with the countdown stopped.
        circleProgress.stopWork();
        DialogUtils.getInstance().showMessageDialog(ConnectActivity.this, type.getMessage(), getResources().getString(R.string.i_know), false, ConnectActivity.this.getResources().getColor(R.color.btn_blue_pressed), type1 -> {
            if (type1 == DialogUtils.CustomDialogClickType.RIGHT) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The SimpleConfig library is released on every destroy, including runs where smart config
        // was never started.
        SimpleConfigUtils.getInstance().destroyLib();
        BaseContext.baseContext.removeNotifyListener(this);
    }

    @Override
    public void onMessage(String result) {
        if (StringUtils.isEmpty(result)) {
            return;
        }
        // An "info" extra marks a re-configuration of a known device; then any non-empty message
        // simply closes the screen.
        DeviceInfo deviceInfo = (DeviceInfo) getIntent().getSerializableExtra("info");
        Logger.e("收到设备绑定回调" + result);
        if (deviceInfo != null) {
            Logger.e("设备重新配网");
            finish();
        } else {
            try {
                // A missing "device_id" or "command" key throws JSONException, which is only
                // printed; nothing else changes.
                JSONObject jsonObject = new JSONObject(result);
                // deviceId is overwritten before the command is checked, even when the command is
                // later ignored.
                deviceId = jsonObject.getString("device_id");
                int command = jsonObject.getInt("command");
                // Only command 300003 leads to saving the credentials and registering the device;
                // other commands are ignored.
                if (command == 300003) {
                    BaseContext.sharedPreferUtils.putString("wifi_psw", wifiPassword);
                    BaseContext.sharedPreferUtils.putString("wifi_name", wifiName);
                    if (null != bean && !StringUtils.isEmpty(deviceId)) {
                        Logger.e("设备绑定" + deviceId);
                        saveData(deviceId, bean.getName(), bean.getSerial_number(), "", "", String.valueOf(bean.getId()), String.valueOf(bean.getClass_id()), "", bean.getSerial_number());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void countdown(int result) {
        // Only -1 is acted on. Unlike netErr, this path does not reset or stop the progress
        // widget.
        if (result == -1) {
            this.result = result;
            rltView.setVisibility(View.VISIBLE);
            txtTips.setVisibility(View.GONE);
            textViewConntips.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 连接失败
     */
    private void netErr() {
        // This is the shared failure state: result -1, the retry and disconnect view shown, the
        // tips hidden, and the progress zeroed, stopped and marked -1.
        result = -1;
        rltView.setVisibility(View.VISIBLE);
        txtTips.setVisibility(View.GONE);
        textViewConntips.setVisibility(View.INVISIBLE);
        circleProgress.setProgress(0);
        circleProgress.stopWork();
        circleProgress.setConnectResult(result);
    }
}
