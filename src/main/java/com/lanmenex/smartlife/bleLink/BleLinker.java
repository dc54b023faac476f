/*
 * Runs one BLE Wi-Fi provisioning at a time through a shared singleton: callers set the listener,
 * SSID, password and advertised module name, then call start. The run moves through scan, connect,
 * subscribe and write, then waits, and each step reports through onProgress. Any failure ends the
 * run through fail with a LinkingError. Every callback shares the running flag and mac field, and
 * stop clears both first, so callbacks that arrive after a run ends do nothing. The timeout
 * runnable guards both the wait for Bluetooth to switch on and the wait for the module's reply
 * after the write.
 */
package com.lanmenex.smartlife.bleLink;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.Constants;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.lanmenex.smartlife.ble.LinkedModule;
import com.lanmenex.smartlife.ble.LinkingError;
import com.lanmenex.smartlife.ble.LinkingProgress;
import com.lanmenex.smartlife.ble.OnLinkListener;
import com.lanmenex.smartlife.bluetooth.ClientManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Hands a Wi-Fi network to a BLE Wi-Fi module: scans for the module's advertised name, connects,
 * subscribes to its notify characteristic (ffe2) and writes {ssid, password} to its write
 * characteristic (ffe1) of service ffe0. The module's notifications go to the listener; "UUID:"
 * and the device id means it has joined the network.
 */
public class BleLinker {
    private static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb");
    /**
     * One 10 s scan pass (searchBluetoothLeDevice with one repeat); if it ends without a name
     * match, the run fails with BLE_NOT_FOUND.
     */
    private static final int SCAN_MS = 10000;
    /**
     * A 60 s limit, used while Bluetooth is being switched on and again after the Wi-Fi settings
     * are written.
     */
    private static final int LINK_TIMEOUT_MS = 60000;
    private static BleLinker instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BluetoothClient client = ClientManager.getClient();
    private OnLinkListener listener;
    private String ssid;
    private String password;
    private String bleName;
    private String mac;
    private boolean running;

    /**
     * Ends the run before telling the listener, so any late BLE callback sees running false and is
     * ignored.
     */
    private final Runnable timeout = () -> {
        stop();
        listener.onModuleLinkTimeOut();
    };

    private final BluetoothStateListener stateListener = new BluetoothStateListener() {
        @Override
        public void onBluetoothStateChanged(boolean openOrClosed) {
            listener.onBluetoothEnabledChanged(openOrClosed);
            // Only a run still waiting for Bluetooth (no module address yet) starts scanning here.
            // The pending switch-on timeout is cancelled first so it can't end the new scan.
            if (openOrClosed && running && mac == null) {
                handler.removeCallbacks(timeout);
                scan();
            }
        }
    };

    private final SearchResponse searchResponse = new SearchResponse() {
        @Override
        public void onSearchStarted() {
        }

        @Override
        public void onDeviceFounded(SearchResult device) {
            if (running && mac == null && TextUtils.equals(bleName, device.getName())) {
                // The address is stored before stopSearch, so the stop or cancel callback that
                // follows sees mac set and doesn't report BLE_NOT_FOUND.
                mac = device.getAddress();
                client.stopSearch();
                connect();
            }
        }

        @Override
        public void onSearchStopped() {
            // A scan that runs its full 10 s without a match is handled like a cancel.
            onSearchCanceled();
        }

        @Override
        public void onSearchCanceled() {
            if (running && mac == null) {
                fail(LinkingError.BLE_NOT_FOUND);
            }
        }
    };

    private final BleNotifyResponse notifyResponse = new BleNotifyResponse() {
        @Override
        public void onNotify(UUID service, UUID character, byte[] value) {
            if (!running) {
                return;
            }
            listener.onDataNotified(value);
            String text = new String(value, StandardCharsets.UTF_8);
            // A reply such as "UUID:abc" yields the device id "abc", since the five-character
            // prefix is cut off. Other notifications only reach onDataNotified.
            if (text.startsWith("UUID:")) {
                // Copied before stop, which clears mac.
                String linked = mac;
                stop();
                listener.onModuleLinked(new LinkedModule(linked, text.substring(5)));
                listener.onFinished();
            }
        }

        @Override
        public void onResponse(int code) {
            // onResponse answers the notify subscription. The Wi-Fi settings are written only once
            // notifications are on, so the module's reply can't be missed.
            if (code != Constants.REQUEST_SUCCESS) {
                fail(LinkingError.CONFIG_BLE_FAILED);
            } else if (running) {
                sendWifi();
            }
        }
    };

    /**
     * Lazily built single instance shared by all callers; the context argument is not kept.
     */
    public static synchronized BleLinker getInstance(Context context) {
        if (instance == null) {
            instance = new BleLinker();
        }
        return instance;
    }

    /** Forgets the last run. */
    public void init() {
        // destroy stops any run and unregisters the Bluetooth state listener; start registers it
        // again.
        destroy();
    }

    public void setOnLinkListener(OnLinkListener listener) {
        this.listener = listener;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public void start() throws Exception {
        if (listener == null) {
            throw new IllegalStateException("no OnLinkListener");
        }
        // An empty or null SSID is reported straight away without starting a run, so no fail or
        // timeout follows.
        if (TextUtils.isEmpty(ssid)) {
            listener.onError(LinkingError.NO_VALID_WIFI_CONNECTION);
            return;
        }
        running = true;
        mac = null;
        client.registerBluetoothStateListener(stateListener);
        // There are three cases. If Bluetooth is on, scanning starts now. If switching it on is
        // refused, the run fails with BLUETOOTH_DISABLED. Otherwise the run waits up to 60 s for
        // stateListener to see Bluetooth come on.
        if (client.isBluetoothOpened()) {
            scan();
        } else if (!client.openBluetooth()) {
            fail(LinkingError.BLUETOOTH_DISABLED);
        } else {
            handler.postDelayed(timeout, LINK_TIMEOUT_MS);
        }
    }

    public void destroy() {
        stop();
        client.unregisterBluetoothStateListener(stateListener);
    }

    private void scan() {
        listener.onProgress(LinkingProgress.SCAN_BLE);
        client.search(new SearchRequest.Builder().searchBluetoothLeDevice(SCAN_MS, 1).build(), searchResponse);
    }

    private void connect() {
        listener.onProgress(LinkingProgress.CONNECT_BLE);
        // One retry, with 10 s limits for both connecting and service discovery.
        BleConnectOptions options = new BleConnectOptions.Builder().setConnectRetry(1).setConnectTimeout(10000)
                .setServiceDiscoverRetry(1).setServiceDiscoverTimeout(10000).build();
        client.connect(mac, options, (code, profile) -> {
            if (!running) {
                return;
            }
            if (code != Constants.REQUEST_SUCCESS) {
                fail(LinkingError.CONNECT_BLE_FAILED);
                return;
            }
            listener.onProgress(LinkingProgress.CONFIG_BLE);
            // Subscribing to ffe2 is the CONFIG_BLE step, and its result arrives in
            // notifyResponse.onResponse.
            client.notify(mac, SERVICE, NOTIFY, notifyResponse);
        });
    }

    private void sendWifi() {
        byte[] config;
        try {
            // For example, ssid "Home" with no password sends {"ssid":"Home","password":""} as
            // UTF-8 bytes.
            config = new JSONObject().put("ssid", ssid).put("password", password == null ? "" : password)
                    .toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            fail(LinkingError.CONFIG_BLE_FAILED);
            return;
        }
        client.write(mac, SERVICE, WRITE, config, code -> {
            if (code != Constants.REQUEST_SUCCESS) {
                fail(LinkingError.CONFIG_BLE_FAILED);
            } else if (running) {
                listener.onProgress(LinkingProgress.FIND_DEVICE);
                // From here the run ends only by the module's "UUID:" notification or by the 60 s
                // timeout.
                handler.postDelayed(timeout, LINK_TIMEOUT_MS);
            }
        });
    }

    private void fail(LinkingError error) {
        // Only the first failure of a run reaches onError; later ones find running false.
        if (running) {
            stop();
            listener.onError(error);
        }
    }

    private void stop() {
        // Cleared first so that callbacks triggered by stopSearch or disconnect below are ignored.
        running = false;
        handler.removeCallbacks(timeout);
        client.stopSearch();
        if (mac != null) {
            client.disconnect(mac);
            mac = null;
        }
    }
}
