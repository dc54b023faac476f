/*
 * Provisions a device onto Wi-Fi over Bluetooth, then registers it with the server. onInit gives
 * BleLinker the Wi-Fi credentials from the intent and starts the CircleProgress animation.
 * BleLinker's callbacks update the status text, and a notification containing "UUID:" supplies the
 * device id. From then on a one-second countdown publishes an online-status query (command 300009)
 * every fifth tick, and onMessage, fed by NotifyService, calls saveData once the device reports
 * status "1". Success opens DevicesBindActivity; errors and an expired countdown end in netErr,
 * after which back exits without a dialog.
 */
package com.lanmenex.smartlife.activity;

import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.net.ResultUtils;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.bean.DevicesDetailBean;
import com.lanmenex.smartlife.ble.GTransformer;
import com.lanmenex.smartlife.ble.LinkedModule;
import com.lanmenex.smartlife.ble.LinkingError;
import com.lanmenex.smartlife.ble.LinkingProgress;
import com.lanmenex.smartlife.ble.OnLinkListener;
import com.lanmenex.smartlife.bleLink.BleLinker;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.ctrl.UserCtrl;
import com.lanmenex.smartlife.service.NotifyService;
import com.lanmenex.smartlife.util.ActivityUtils;
import com.lanmenex.smartlife.util.DialogUtils;
import com.galsania.util.JsonUtils;
import com.galsania.util.Logger;
import com.lanmenex.smartlife.util.StringUtils;
import com.lanmenex.smartlife.util.UIUtils;
import com.lanmenex.smartlife.widget.CircleProgress;
import com.lanmenex.smartlife.widget.CustomToast;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;

/**
 * 蓝牙配网
 */
public class SmartBleLinkActivity extends BaseMvpActivity implements NotifyService.OnNotifyListener, CircleProgress.countdownListener, OnLinkListener {
    @BindView(R.id.title_back)
    RelativeLayout txtBack;
    @BindView(R.id.txt_title)
    TextView txtName;
    @BindView(R.id.progress)
    CircleProgress circleProgress;
    @BindView(R.id.rlt_view)
    RelativeLayout rltView;
    @BindView(R.id.re_connect)
    TextView txtConnect;
    @BindView(R.id.txt_tips)
    TextView txtTips;
    @BindView(R.id.disConnect)
    TextView txtdisConnect;
    @BindView(R.id.txt_ing_connect_tips)
    TextView textViewConntips;
    @BindView(R.id.tv_text)
    TextView mTvText;
    /**
     * Set to -1 once provisioning has failed or been abandoned; back and the title back button
     * then close the screen directly instead of asking first.
     */
    private int result;
    /**
     * Set from the BLE notification in onDataNotified; it is empty until then, which keeps
     * onResume from starting the countdown.
     */
    private String mDevice_id;
    private String mWifiname;
    private String mWifipsw;
    private DevicesDetailBean mDevicesdetailbean;
    private BleLinker mBleLinker;
    /**
     * Guards saveData so that repeated online reports lead to one registration; netErr clears it.
     */
    private boolean isReceive = false;
    /**
     * True after stopCountDown; countDown then stops posting itself and onResume will not restart
     * it.
     */
    private boolean isStop = false;
    private Handler handler = new Handler();
    /**
     * Countdown ticks left, one per second, so 120 gives about two minutes of polling. It is never
     * reset, so a countdown restarted in onResume continues from where it paused.
     */
    private int time = 60 * 2;

    @Override
    public int layoutResId() {
        // mBleLinker is fetched here, and onInit uses it, so this must have run before onInit.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mBleLinker = BleLinker.getInstance(this);
        return R.layout.activity_smart_ble_link;
    }

    @Override
    protected void onInit() {
        super.onInit();
        mWifiname = getIntent().getStringExtra("wifiName");
        mWifipsw = getIntent().getStringExtra("wifiPsw");
        mDevicesdetailbean = (DevicesDetailBean) getIntent().getSerializableExtra("bean");
        txtBack.setOnClickListener(this);
        txtName.setText(getString(R.string.connecting_device));
        txtConnect.setOnClickListener(this);
        txtdisConnect.setOnClickListener(this);
        circleProgress.startWork();
        circleProgress.setTime(60 * 20);
        // CircleProgress reports through countdown, where -1 ends in netErr.
        circleProgress.setListener(this);
        mBleLinker.init();
        mBleLinker.setOnLinkListener(this);
        mBleLinker.setSsid(mWifiname);
        mBleLinker.setPassword(mWifipsw);
        mBleLinker.setBleName("AZ");
        // If start throws, only a toast is shown and the progress animation keeps running.
        try {
            mBleLinker.start();
        } catch (Exception e) {
            e.printStackTrace();
            CustomToast.toast("Start Failed!");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseContext.baseContext.addNotifyListener(this);
        // Polling resumes only once a device id is known and if it was not stopped. Removing the
        // pending tick first keeps two tick chains from running at once.
        if (!TextUtils.isEmpty(mDevice_id) && !isStop) {
            handler.removeCallbacks(countDownRunnable);
            startCountDown();
        }
    }

    private void startCountDown() {
        isStop = false;
        handler.postDelayed(countDownRunnable, 1000);
    }

    private void stopCountDown() {
        isStop = true;
        if (countDownRunnable != null)
            handler.removeCallbacks(countDownRunnable);
    }

    /**
     * A single runnable instance, so removeCallbacks can cancel exactly the tick chain posted with
     * it.
     */
    private Runnable countDownRunnable = SmartBleLinkActivity.this::countDown;

    private void countDown() {
        time -= 1;
        // Queries on every fifth tick: starting from 120, the first query goes out at 115, then
        // 110, and so on.
        if (time % 5 == 0) {
            getDeviceState(mDevice_id);
        }
        // The next tick is posted before the expiry check; netErr then cancels it through
        // stopCountDown.
        if (!isStop) {
            handler.postDelayed(countDownRunnable, 1000);
        }
        if (time <= 0) {
            netErr();
        }

    }

    private void getDeviceState(String deviceid) {

        // The local time shadows the countdown field. msg_id is the millisecond time followed by a
        // random number in 10000..99999; for example 123 and 45678 give "12345678".
        long time = Calendar.getInstance().getTimeInMillis();
        String msg_id = "" + time + (int) ((Math.random() * 9 + 1) * 10000);
        String timestamp = "" + time;
        JsonObject rootObj = new JsonObject();
        rootObj.addProperty("msg_id", msg_id);
        rootObj.addProperty("command", 300009);
        rootObj.addProperty("timestamp", timestamp);

        JsonArray array = new JsonArray();
        JsonObject object = new JsonObject();
        object.addProperty("device_id", deviceid);
        object.addProperty("status", "online_status");// 设备状态 在线离线

        array.add(object);
        rootObj.add("data", array);
        Logger.e("请求数据 ：" + rootObj.toString());
        // Published on a per-user topic built from the logged-in user id; the reply comes back
        // through onMessage.
        String topicName = "data_from_app/" + UserCtrl.getInstance().getUserId() + "_47";
        MediaControl.getInstance().sendMessageToTopic(topicName, rootObj.toString());
    }

    @Override
    public void onMessage(String msg) {
        // Runs for each NotifyService message while the screen is resumed, since the listener is
        // added in onResume and removed in onPause.
        Logger.e("SmartBleLinkActivity 收到设备返回的信息 ：" + msg);
        mTvText.setText("iot 消息 ：" + msg);
        try {
            HashMap<String, Object> message = JsonUtils.jsonToMap(msg);
            String command = ResultUtils.getStringFromResult(message, "command");
            String devId = ResultUtils.getStringFromResult(message, "device_id");
            // Acts only on a 300009 reply for the current device whose online_status is "1"; every
            // other message is ignored.
            if (command.equals("300009")) {
                if (!StringUtils.isEmpty(devId)) {
                    if (devId.equals(mDevice_id)) {
                        String status = ResultUtils.getStringFromResult(message, "online_status");
                        if (status.equals("1")) {
                            if (!TextUtils.isEmpty(mDevice_id) && !isReceive) {
                                // The Wi-Fi name and password are stored in shared preferences
                                // before registering.
                                BaseContext.sharedPreferUtils.putString("wifi_name", mWifiname);
                                BaseContext.sharedPreferUtils.putString("wifi_psw", mWifipsw);
                                // Without a bean nothing is saved and isReceive stays false, so
                                // later replies try again.
                                if (mDevicesdetailbean != null) {
                                    isReceive = true;
                                    saveData(mDevice_id, mDevicesdetailbean.getName(), mDevicesdetailbean.getSerial_number(), "", "",
                                            String.valueOf(mDevicesdetailbean.getId()), String.valueOf(mDevicesdetailbean.getClass_id()), "",
                                            mDevicesdetailbean.getSerial_number());
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void countdown(int i) {
        // A value of -1 from CircleProgress counts as failure.
        if (i == -1) {
            netErr();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                // The progress stops before the dialog; choosing the left button restarts it
                // through startProWork.
                circleProgress.stopWork();
                if (result == -1) {
                    finish();
                } else {
                    showTipsView();
                }
                break;
            case R.id.re_connect:
                // re_connect marks failure and closes only this screen.
                result = -1;
                circleProgress.setConnectResult(result);
                circleProgress.stopWork();
                finish();
                break;
            case R.id.disConnect:
                circleProgress.stopWork();
                result = -1;
                circleProgress.setConnectResult(result);
                // disConnect passes HomeActivity to ActivityUtils.finishAllOtherActivity instead
                // of finishing just this screen.
                ActivityUtils.getInstanse().finishAllOtherActivity(HomeActivity.class);
                break;
            default:
                break;
        }
    }

    private void showTipsView() {
        DialogUtils.getInstance().showMessageDialog(this, getResources().getString(R.string.exit_connnect), getResources().getString(R.string.exit_tips)
                , getResources().getString(R.string.setting_sign_out_cancel), getResources().getString(R.string.sure), false, type -> {
                    if (type == DialogUtils.CustomDialogClickType.RIGHT) {
                        finish();
                    } else {
                        circleProgress.startProWork();
                    }
                });
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public void onModuleLinked(LinkedModule linkedModule) {
        // Only logs; registration depends on onDataNotified and onMessage instead.
        Logger.e("收到设备返回的数据：" + linkedModule.toString());
    }

    @Override
    public void onModuleLinkTimeOut() {
        // Unlike onError, this does not call netErr, so the retry view is not shown here.
        updateUi(getString(R.string.network_timeout));
        Logger.e("配网超时");
        circleProgress.stopWork();
        result = -1;
    }

    @Override
    public void onBluetoothEnabledChanged(boolean enabled) {
    }

    @Override
    public void onWifiConnectivityChanged(boolean connected, String ssid, WifiInfo wifiInfo) {
    }

    @Override
    public void onDataNotified(byte[] data) {
        // The bytes are decoded as text with the platform charset. Example: the text "UUID:abc"
        // sets mDevice_id to "abc", sends a query at once and starts the countdown.
        String hexdata = new String(data);
        String message = String.format("hex-%s text-%s", GTransformer.bytes2HexStringWithWhitespace(data), hexdata);
        if (message.contains("text-")) {
            String[] datas = message.split("text-");
            if (datas[1].contains("UUID")) {
                mDevice_id = datas[1].split("UUID:")[1];
                getDeviceState(mDevice_id);
                startCountDown();
                Logger.e("ble设备id =" + mDevice_id);
            }
        }


    }

    @Override
    public void onFinished() {
        Logger.e("配网结束");
    }

    @Override
    public void onError(LinkingError linkingError) {
        // The raw enum text is shown first and stays if the name is not one of the six mapped
        // below.
        updateUi("" + linkingError);
        int code = -1;
        // Enum names map to codes, then to localized strings; for example CONNECT_BLE_FAILED gives
        // 3 and then connect_ble_failed.
        switch ("" + linkingError) {
            case "BLUETOOTH_DISABLED":
                code = 0;
                break;
            case "NO_VALID_WIFI_CONNECTION":
                code = 1;
                break;
            case "BLE_NOT_FOUND":
                code = 2;
                break;
            case "CONNECT_BLE_FAILED":
                code = 3;
                break;
            case "CONFIG_BLE_FAILED":
                code = 4;
                break;
            case "FIND_DEVICE_FAILED":
                code = 5;
                break;
        }
        switch (code) {
            case 0:
                updateUi(this.getString(R.string.bluetooth_disabled));
                break;
            case 1:
                updateUi(this.getString(R.string.no_valid_wifi_connection));
                break;
            case 2:
                updateUi(this.getString(R.string.ble_not_found));
                break;
            case 3:
                updateUi(this.getString(R.string.connect_ble_failed));
                break;
            case 4:
                updateUi(this.getString(R.string.config_ble_failed));
                break;
            case 5:
                updateUi(this.getString(R.string.find_device_failed));
                break;
            default:
                break;
        }
        // Every error ends provisioning.
        netErr();
    }

    @Override
    public void onProgress(LinkingProgress linkingProgress) {
        int code = -1;
        // Same mapping for progress; an unknown stage leaves the previous text in place.
        switch ("" + linkingProgress) {
            case "SCAN_BLE":
                code = 0;
                break;
            case "CONNECT_BLE":
                code = 1;
                break;
            case "CONFIG_BLE":
                code = 2;
                break;
            case "FIND_DEVICE":
                code = 3;
                break;
        }
        switch (code) {
            case 0:
                updateUi(this.getString(R.string.scan_ble));
                break;
            case 1:
                updateUi(this.getString(R.string.connect_ble));
                break;
            case 2:
                updateUi(this.getString(R.string.config_ble));
                break;
            case 3:
                updateUi(this.getString(R.string.find_device));
                break;
        }
        Logger.e("progress =" + linkingProgress);
    }

    /**
     * 保存数据到服务器
     */
    private void saveData(String devicesId, String name, String type, String ver, String manufacturerId, String modelId
            , String kindsId, String brand, String serialNumber) {
        // The home_id from shared preferences and the current time zone are added to the caller's
        // values.
        NetCtrl.getInstance().addzktDevices(TAG, devicesId, name, type, ver, manufacturerId,
                modelId, kindsId, BaseContext.sharedPreferUtils.getString("home_id"), brand, serialNumber, "",
                getCurrentTimeZone(), entity -> NetCtrl.getInstance().commonNetResult(entity, o -> {
                    // On success the progress stops and is marked 1, then DevicesBindActivity
                    // opens with the device id and bean and this screen closes.
                    if (o == Cfg.OperationResultType.SUCCESS) {
                        Intent intent = new Intent(this, DevicesBindActivity.class);
                        intent.putExtra("deviceId", devicesId);
                        intent.putExtra("bean", mDevicesdetailbean);
                        circleProgress.stopWork();
                        circleProgress.setConnectResult(1);
                        startActivity(intent);
                        finish();
                    } else if ("4201".equals(ResultUtils.getStringFromResult(entity.getResultMap(), "code"))) {
                        bindError(o);
                    } else if (ResultUtils.getStringFromResult(entity.getResultMap(), "code").equals("6117")) {
                        bindError(o);
                    } else if (ResultUtils.getStringFromResult(entity.getResultMap(), "code").equals("6116")) {
                        bindError(o);
                    } else {
                        // Any other failure shows a toast and falls back to netErr.
                        UIUtils.showToast(o.getMessage());
                        rltView.setVisibility(View.VISIBLE);
                        netErr();
                    }
                }));
    }

    private void bindError(Cfg.OperationResultType operationResultType) {
        circleProgress.stopWork();
        DialogUtils.getInstance().showMessageDialog(this, operationResultType.getMessage(), getResources().getString(R.string.i_know),
                false, getResources().getColor(R.color.btn_blue_pressed), type -> {
                    if (type == DialogUtils.CustomDialogClickType.RIGHT) {
                        finish();
                    }
                });
    }

    private void updateUi(final String message) {
        textViewConntips.setText(message);
    }

    private void netErr() {
        // Cleared so that a later online report can register again; result -1 makes back exit
        // without asking.
        isReceive = false;
        result = -1;
        rltView.setVisibility(View.VISIBLE);
        txtTips.setVisibility(View.GONE);
        textViewConntips.setVisibility(View.INVISIBLE);
        // The progress is filled to 100 and marked failed before the countdown is stopped.
        circleProgress.setProgress(100);
        circleProgress.stopWork();
        circleProgress.setConnectResult(result);
        stopCountDown();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled here; repeated key events go to the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (result == -1) {
                finish();
            } else {
                showTipsView();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears every pending tick, so polling stops while the screen is paused; onResume
        // restarts it if it was still running.
        handler.removeCallbacksAndMessages(null);
        BaseContext.baseContext.removeNotifyListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops polling and releases the linker started in onInit.
        stopCountDown();
        mBleLinker.destroy();
    }
}
