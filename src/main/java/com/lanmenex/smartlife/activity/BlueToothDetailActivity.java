/*
 * Opens one BLE device from the "mac" extra, connects to it and lists its GATT profile; tapping a
 * characteristic row opens CharacterActivity. There are two separate connections. One goes through
 * the shared ClientManager client with retry and timeout options, and its profile fills the list.
 * The other comes from connectGatt with auto-connect, and it only requests a larger MTU and logs
 * state. A connect-status listener keeps mConnected current and reconnects whenever the status is
 * anything but connected. onDestroy tears down both connections and removes the listener.
 */
package com.lanmenex.smartlife.activity;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.utils.BluetoothLog;
import com.inuker.bluetooth.library.utils.BluetoothUtils;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.adapter.DeviceDetailAdapter;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.bluetooth.ClientManager;
import com.lanmenex.smartlife.bluetooth.DetailItem;
import com.lanmenex.smartlife.util.ToastUtils;

import java.util.UUID;

public class BlueToothDetailActivity extends BaseMvpActivity {

    @BindView(R.id.listview)
    ListView mListView;
    @BindView(R.id.pbar)
    ProgressBar mPbar;
    @BindView(R.id.title)
    TextView mTvTitle;

    private BluetoothDevice mDevice;
    private SearchResult mResult;
    private DeviceDetailAdapter mAdapter;
    /**
     * Written only by the status listener; it gates row taps and connectDeviceIfNeeded.
     */
    private boolean mConnected;
    /**
     * The second connection from connectGatt, kept so onDestroy can disconnect and close it.
     */
    private BluetoothGatt mGatt;

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_blue_tooth_detail;
    }

    @Override
    protected void onInit() {
        super.onInit();
        Intent intent = getIntent();
        String mac = intent.getStringExtra("mac");
        mResult = intent.getParcelableExtra("device");
        mDevice = BluetoothUtils.getRemoteDevice(mac);
        mTvTitle.setText(mDevice.getAddress());
        mAdapter = new DeviceDetailAdapter(this, mDevice);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored until the client reports the device as connected.
                if (!mConnected)
                    return;

                DetailItem item = (DetailItem) mAdapter.getItem(position);
                // 1: 特征值条目
                if (item.type == 1) {
                    startCharacterActivity(item.service, item.uuid);
                }
            }
        });

        // The listener is registered before the first connect, so status changes from that attempt
        // reach it.
        ClientManager.getClient().registerConnectStatusListener(mDevice.getAddress(), mConnectStatusListener);

        connectDeviceIfNeeded();

        // With auto-connect set to true, this connection runs alongside the client's connection.
        mGatt = mDevice.connectGatt(this, true, bluetoothGattCallback);
    }

    /**
     * The service and characteristic UUIDs go into the intent as Serializable extras, along with
     * the address.
     */
    private void startCharacterActivity(UUID service, UUID character) {
        Intent intent = new Intent(this, CharacterActivity.class);
        intent.putExtra("mac", mDevice.getAddress());
        intent.putExtra("service", service);
        intent.putExtra("character", character);
        startActivity(intent);
    }

    private void connectDevice() {
        // While connecting, the list is hidden behind the progress bar and the title shows the
        // connecting text before the address.
        mTvTitle.setText(String.format("%s%s", getString(R.string.connecting), mDevice.getAddress()));
        mPbar.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);

        // The connect is retried twice with a 20000 ms timeout, and service discovery is retried
        // twice with a 10000 ms timeout.
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(2)
                .setConnectTimeout(20000)
                .setServiceDiscoverRetry(2)
                .setServiceDiscoverTimeout(10000)
                .build();

        ClientManager.getClient().connect(mDevice.getAddress(), options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile profile) {
                BluetoothLog.v(String.format("profile:\n%s", profile));
                // The title, bar and list are restored for every response code. Only 0 and -1 do
                // more: 0 fills the list and -1 disconnects.
                mTvTitle.setText(String.format("%s", mDevice.getAddress()));
                mPbar.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                // 0: 成功, -1: 失败
                if (code == 0) {
                    mAdapter.setGattProfile(profile);
                } else if (code == -1) {
                    ToastUtils.showOneToast("连接失败...");
                    ClientManager.getClient().disconnect(mDevice.getAddress());
                }
            }
        });
    }

    /**
     * Serves only mGatt; it does not touch the list or mConnected.
     */
    private final BluetoothGattCallback bluetoothGattCallback = new BluetoothGattCallback(){

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            if (newState == BluetoothGatt.STATE_CONNECTED) {//连接成功
                //设置MTU值,500
                gatt.requestMtu(500);
                Log.e("BlueTooth", "Ble设备连接成功");
            }else {
                // Every state other than connected is logged as a disconnect.
                Log.e("BlueTooth", "Ble设备连接断开");
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            Log.e("BlueTooth", "mtu的大小="+mtu);
        }
    };

    private void connectDeviceIfNeeded() {
        // Does nothing while the client reports the device as connected.
        if (!mConnected) {
            connectDevice();
        }
    }

    private final BleConnectStatusListener mConnectStatusListener = new BleConnectStatusListener() {

        @Override
        public void onConnectStatusChanged(String mac, int status) {
            // 16: 已连接
            mConnected = (status == 16);
            // Any status other than 16 starts connectDevice again, so a dropped link leads to a
            // new connect attempt with the same options.
            connectDeviceIfNeeded();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disconnects through the client and closes the separate connectGatt connection.
        ClientManager.getClient().disconnect(mDevice.getAddress());
        if (mGatt != null) {
            mGatt.disconnect();
            mGatt.close();
            mGatt = null;
        }
        // The listener is removed last, after both connections are closed.
        ClientManager.getClient().unregisterConnectStatusListener(mDevice.getAddress(), mConnectStatusListener);
    }
}
