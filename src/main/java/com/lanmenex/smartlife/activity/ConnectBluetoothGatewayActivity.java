/*
 * Adds a Bluetooth gateway by handing it Wi-Fi credentials over BLE. A scan looks for a device
 * whose scan record text, at characters 10 to 13, equals a fixed marker, and connects to the first
 * match. After connecting, the service with a fixed UUID is collected along with its
 * characteristics; a JSON payload with the Wi-Fi name, password, user id and app id is written to
 * the first characteristic. Notifications on the second characteristic report the outcome: a first
 * byte of 1 opens AddBluetoothGrateWayActivity, and anything else shows the failure view. The
 * isConnected and mConnected flags keep scan hits and status changes from starting duplicate
 * connections.
 */
package com.lanmenex.smartlife.activity;

import static com.inuker.bluetooth.library.Constants.REQUEST_FAILED;
import static com.inuker.bluetooth.library.Constants.REQUEST_SUCCESS;
import static com.inuker.bluetooth.library.Constants.STATUS_CONNECTED;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleMtuResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.inuker.bluetooth.library.utils.ByteUtils;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.bluetooth.ClientManager;
import com.lanmenex.smartlife.ctrl.UserCtrl;
import com.lanmenex.smartlife.util.ActivityUtils;
import com.galsania.util.JsonUtils;
import com.galsania.util.Logger;
import com.lanmenex.smartlife.util.ToastUtils;
import com.lanmenex.smartlife.widget.CircleProgress;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ConnectBluetoothGatewayActivity extends BaseMvpActivity {
    @BindView(R.id.re_connect)
    TextView mReConnect;
    @BindView(R.id.disConnect)
    TextView mDisConnect;
    @BindView(R.id.progress)
    CircleProgress circleProgress;
    @BindView(R.id.txt_ing_connect_tips)
    TextView mTxtConnect_tips;
    @BindView(R.id.title_back)
    RelativeLayout txtBack;
    @BindView(R.id.txt_title)
    TextView titleName;

    /**
     * mText holds the last JSON payload built by sendWifi.
     */
    private String wifiName, wifiPassword, mText;
    /**
     * Mirrors the connect status listener; connectDeviceIfNeeded only connects while it is false.
     */
    private boolean mConnected;
    private BluetoothDevice mDevice;
    /**
     * Set from the matched scan result and used as the key for every client call after that.
     */
    private String mAddress;
    /**
     * Filled by setGattProfile, with duplicates skipped. Index 0 of List_character is used for
     * writing and index 1 for notifications, in the order the profile lists them.
     */
    private List<UUID> List_services = new ArrayList<>();
    private List<UUID> List_character = new ArrayList<>();
    /**
     * Set before connecting so that later scan hits for the same marker do not start another
     * connection. It is reset on connect failure and by the reconnect button.
     */
    private boolean isConnected = false;

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_connect_bluetooth_gateway;
    }

    @Override
    protected void onInit() {
        super.onInit();
        titleName.setText(getString(R.string.add_ble_device));
        txtBack.setOnClickListener(this);
        mReConnect.setOnClickListener(this);
        mDisConnect.setOnClickListener(this);
        wifiName = getIntent().getStringExtra("wifiName");
        wifiPassword = getIntent().getStringExtra("wifiPsw");
        findBluetoothGrateWay();
    }

    /**
     * 搜索网关
     */
    private void findBluetoothGrateWay() {
        mTxtConnect_tips.setVisibility(View.VISIBLE);
        // Bluetooth is only switched on when BLE is supported, but the scan starts either way.
        if (ClientManager.getClient().isBleSupported()) {
            ClientManager.getClient().openBluetooth();
        }
        // Unregistering first keeps the reconnect button, which runs this method again, from
        // adding the listener twice.
        ClientManager.getClient().unregisterBluetoothStateListener(mBluetoothStateListener);
        ClientManager.getClient().registerBluetoothStateListener(mBluetoothStateListener);
        searchDevice();
        circleProgress.setTime(1200);
        circleProgress.startWork();
    }

    private final BluetoothStateListener mBluetoothStateListener = new BluetoothStateListener() {
        @Override
        public void onBluetoothStateChanged(boolean openOrClosed) {
            Logger.e("开启注册监听" + openOrClosed);
            // Any state change, whether Bluetooth was opened or closed, starts a new scan.
            searchDevice();
        }
    };

    /**
     * 扫描
     */
    private void searchDevice() {
        // One BLE search round with a duration of 5000 is requested; results arrive in
        // mSearchResponse.
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(5000, 1).build();
        ClientManager.getClient().search(request, mSearchResponse);
    }

    /**
     * 回调
     */
    private final SearchResponse mSearchResponse = new SearchResponse() {
        @Override
        public void onSearchStarted() {
            Logger.e("onSearchStarted");
        }

        @Override
        public void onDeviceFounded(SearchResult device) {
            // The scan record is trimmed and converted to text. Records shorter than 14 characters
            // cannot hold the marker and are skipped.
            String s = ByteUtils.byteToString(ByteUtils.trimLast(device.scanRecord));
            if (s.length() < 14) {
                return;
            }
            boolean b = s.substring(10, 14).equals("1A18");
            if (b) {
                Logger.e("找到设备");
                mAddress = device.getAddress();
                // Only the first matching device triggers a connection while isConnected is false;
                // later matches just overwrite mAddress.
                if (!isConnected) {
                    connect();
                }
            }
        }

        @Override
        public void onSearchStopped() {
            Logger.e("onSearchStopped");
        }

        @Override
        public void onSearchCanceled() {
            Logger.e("onSearchCanceled");
        }
    };

    // 连接设备
    private void connect() {
        Logger.e("开始连接设备");
        // The flag is raised before the connect call so that scan results arriving meanwhile are
        // ignored.
        isConnected = true;
        connectDeviceIfNeeded();

        // From here on, every status change for this address goes to mConnectStatusListener.
        ClientManager.getClient().registerConnectStatusListener(mAddress, mConnectStatusListener);
    }

    private void connectDeviceIfNeeded() {
        if (!mConnected) {
            connectDevice();
        }
    }

    private void connectDevice() {
        // Both the connection and the service discovery retry once, with timeouts of 20000 and
        // 10000 passed to the builder.
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(1)   // 连接如果失败重试1次
                .setConnectTimeout(20000)   // 连接超时20s
                .setServiceDiscoverRetry(1)  // 发现服务如果失败重试1次
                .setServiceDiscoverTimeout(10000)  // 发现服务超时10s
                .build();

        ClientManager.getClient().connect(mAddress, options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile data) {
                if (code == REQUEST_SUCCESS) {
                    ToastUtils.showOneToast("连接成功...");
                    Logger.e("连接成功");
                    // The MTU request of 500 is asynchronous, and the profile is read and the data
                    // written without waiting for its reply.
                    setMtu();//设置数据包大小
                    setGattProfile(data);
                    // The write uses characteristic index 0 and the notification uses index 1, so
                    // at least one service and two characteristics must have been found.
                    if (List_services.isEmpty() || List_character.size() < 2) {
                        onFailure();
                        return;
                    }
                    sendWifi();//发送数据
                    monitoringService();//监听服务
                } else if (code == REQUEST_FAILED) {
                    // Clearing the flag lets a later scan hit start a new connection; the link is
                    // also dropped and the failure layout shown.
                    isConnected = false;
                    ToastUtils.showOneToast("连接失败...");
                    Logger.e("连接失败");
                    ClientManager.getClient().disconnect(mAddress);
                    viewUtils.setVisible(R.id.ll_failure, true);
                }
            }
        });
    }

    private final BleConnectStatusListener mConnectStatusListener = new BleConnectStatusListener() {
        @Override
        public void onConnectStatusChanged(String mac, int status) {
            // When the status changes to anything other than connected, connectDeviceIfNeeded
            // starts a new connection automatically.
            mConnected = (status == STATUS_CONNECTED);
            Logger.e("设备绑定状态：" + status);
            connectDeviceIfNeeded();
        }
    };

    private void setMtu() {
        ClientManager.getClient().requestMtu(mAddress, 500, mMtuResponse);
    }

    private final BleMtuResponse mMtuResponse = new BleMtuResponse() {
        @Override
        public void onResponse(int code, Integer data) {
            if (code == REQUEST_SUCCESS) {
                Logger.e("mtu的大小=" + data);
            } else {
                ToastUtils.showOneToast("request mtu failed");
            }
        }
    };

    // 监听服务
    private void monitoringService() {
        // Subscribes to the second characteristic of the matched service; incoming values go to
        // mNotifyRsp.onNotify.
        ClientManager.getClient().notify(mAddress, List_services.get(0), List_character.get(1), mNotifyRsp);
    }

    // 发送数据
    private void sendWifi() {
        // These keys form the payload the gateway receives: Wi-Fi name, Wi-Fi password, the
        // logged-in user id and an app id.
        Map<String, Object> map = new HashMap<>();
        map.put("wifi_name", wifiName);
        map.put("wifi_pwd", wifiPassword);
        map.put("link_id", UserCtrl.getInstance().getUserId());
        map.put("appid", "YOUR_APP_ID");
        try {
            mText = JsonUtils.mapToJsonOb(map).toString();
            Logger.e("发送的数据 ：" + wifiName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The JSON is encoded as UTF-8 and written to the first characteristic; the write
            // result comes back in mWriteRsp.
            byte[] bytes = mText.getBytes("UTF-8");
            ClientManager.getClient().write(mAddress, List_services.get(0), List_character.get(0), bytes, mWriteRsp);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    // 监听成功，回调
    private final BleNotifyResponse mNotifyRsp = new BleNotifyResponse() {

        @Override
        public void onNotify(UUID service, UUID character, byte[] value) {
            // Notifications from any other service or characteristic are ignored.
            if (service.equals(List_services.get(0)) && character.equals(List_character.get(1))) {
                Logger.e("=========" + value[0]);
                // Only the first byte is checked: 1 means the gateway accepted the Wi-Fi settings,
                // and any other value is a failure.
                if (value[0] == 1) {
                    circleProgress.stopWork();
                    // The progress is marked 1 and the add screen is opened, while this activity
                    // stays on the back stack.
                    circleProgress.setConnectResult(1);
                    Intent intent = new Intent(ConnectBluetoothGatewayActivity.this, AddBluetoothGrateWayActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.showOneToast("wifi添加失败");
                    onFailure();
                }
            }
        }

        @Override
        public void onResponse(int code) {
            if (code == REQUEST_SUCCESS) {
                Logger.e("开启监听成功！");
            } else {
                Logger.e("开启监听失败！");
            }
        }
    };

    // 发送数据回调
    private final BleWriteResponse mWriteRsp = new BleWriteResponse() {
        @Override
        public void onResponse(int code) {
            if (code == REQUEST_SUCCESS) {
                Logger.e("写入成功！");
            } else {
                Logger.e("写入失败！");
                // A failed write ends the attempt at once with the failure view.
                onFailure();
            }
        }
    };

    /**
     * Only services whose UUID text equals the fixed string are kept, and all of their
     * characteristics are added in profile order. Characteristics from earlier connections stay in
     * the lists.
     */
    public void setGattProfile(BleGattProfile profile) {
        for (BleGattService service : profile.getServices()) {
            UUID ServiceUUID = service.getUUID();
            boolean b = ("0800e0ff-3c17-d293-8e48-14fe2e4da212".equals(ServiceUUID.toString()));
            if (b) {
                if (!List_services.contains(ServiceUUID)) {
                    List_services.add(ServiceUUID);
                }
                for (BleGattCharacter b1 : service.getCharacters()) {
                    UUID characterId = b1.getUuid();
                    if (!List_character.contains(characterId)) {
                        List_character.add(characterId);
                    }
                }
            }
        }
    }

    /**
     * Hides the connecting tip, stops the countdown, marks the progress -1 and shows ll_failure.
     */
    private void onFailure() {
        mTxtConnect_tips.setVisibility(View.GONE);
        circleProgress.stopWork();
        circleProgress.setConnectResult(-1);
        viewUtils.setVisible(R.id.ll_failure, true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.re_connect:
                // Retry hides the failure view, drops the link and its status listener, and resets
                // both flags so the next scan hit can connect again.
                viewUtils.setVisible(R.id.ll_failure, false);
                unBind();
                isConnected = false;
                mConnected = false;
                findBluetoothGrateWay();
                break;
            case R.id.disConnect:
                // Closes every activity except HomeActivity.
                ActivityUtils.getInstanse().finishAllOtherActivity(HomeActivity.class);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen, including when opening AddBluetoothGrateWayActivity, drops the BLE
        // link and its status listener.
        unBind();
    }

    private void unBind() {
        ClientManager.getClient().disconnect(mAddress);
        ClientManager.getClient().unregisterConnectStatusListener(mAddress, mConnectStatusListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unBind();
        // The Bluetooth state listener is only removed here, so it stays registered across pause
        // and resume.
        ClientManager.getClient().unregisterBluetoothStateListener(mBluetoothStateListener);
    }
}
