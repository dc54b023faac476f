package com.inuker.bluetooth.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleMtuResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleReadResponse;
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Android-BluetoothKit's BluetoothClient (library not served; the radio and the
 * peripherals are devices). It plays the phone's Bluetooth, on, and two BLE devices in range,
 * answering on the main looper as the library does:
 * <ul>
 * <li>a Wi-Fi gateway ("BLE_GW") whose advertisement lists the 16-bit service 0x181A (bytes 1A 18
 * after the flags), with service 0800e0ff-3c17-d293-8e48-14fe2e4da212: its first characteristic
 * takes the Wi-Fi JSON {wifi_name, wifi_pwd, ...}, its second notifies 0x01 when the gateway can
 * join with it, else 0x00;</li>
 * <li>a BLE-link Wi-Fi module ("AZ") with service 0000ffe0-...: ffe1 takes {ssid, password}, and
 * when it can join, ffe2 notifies "UUID:" and its device id.</li>
 * </ul>
 * A device can join with an SSID and no password or one of 8 to 63 characters.
 */
public class BluetoothClient {
    private static final UUID GATEWAY = UUID.fromString("0800e0ff-3c17-d293-8e48-14fe2e4da212");
    private static final UUID GATEWAY_WRITE = UUID.fromString("0801e0ff-3c17-d293-8e48-14fe2e4da212");
    private static final UUID GATEWAY_NOTIFY = UUID.fromString("0802e0ff-3c17-d293-8e48-14fe2e4da212");
    private static final UUID MODULE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    private static final UUID MODULE_WRITE = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    private static final UUID MODULE_NOTIFY = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb");

    /** One BLE device in range: its advertisement, GATT table, values and subscriptions. */
    private static class Peripheral {
        final SearchResult advert;
        final Map<UUID, List<UUID>> services = new LinkedHashMap<>();
        final Map<UUID, byte[]> values = new HashMap<>();
        final Map<UUID, BleNotifyResponse> subscribers = new HashMap<>();
        final String deviceId = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        boolean connected;

        Peripheral(String name, String mac, int rssi, byte[] adv, UUID service, UUID... characters) {
            advert = new SearchResult(name, mac, rssi, adv);
            services.put(service, Arrays.asList(characters));
        }

        UUID serviceOf(UUID character) {
            for (Map.Entry<UUID, List<UUID>> e : services.entrySet()) {
                if (e.getValue().contains(character)) {
                    return e.getKey();
                }
            }
            return null;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Peripheral> inRange = new ArrayList<>();
    private final List<BluetoothStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private final Map<String, List<BleConnectStatusListener>> statusListeners = new HashMap<>();
    private boolean opened = true;
    private int search;

    public BluetoothClient(Context context) {
        inRange.add(new Peripheral("BLE_GW", "C8:47:8C:00:1A:18", -52,
                new byte[]{2, 1, 6, 3, 3, 0x1A, 0x18, 0, 0},
                GATEWAY, GATEWAY_WRITE, GATEWAY_NOTIFY));
        inRange.add(new Peripheral("AZ", "A4:C1:38:5E:00:01", -61,
                new byte[]{2, 1, 6, 3, 2, (byte) 0xE0, (byte) 0xFF, 3, 9, 'A', 'Z', 0},
                MODULE, MODULE_WRITE, MODULE_NOTIFY));
    }

    /**
     * The library checks the phone for Bluetooth LE; this stub always answers true.
     */
    public boolean isBleSupported() {
        return true;
    }

    public boolean isBluetoothOpened() {
        return opened;
    }

    /**
     * The library asks the adapter to turn the radio on; this stub only sets the flag and tells
     * the state listeners on the main looper.
     */
    public boolean openBluetooth() {
        if (!opened) {
            opened = true;
            main.post(() -> {
                for (BluetoothStateListener l : stateListeners) {
                    l.onBluetoothStateChanged(true);
                }
            });
        }
        return true;
    }

    public void registerBluetoothStateListener(BluetoothStateListener listener) {
        stateListeners.add(listener);
    }

    public void unregisterBluetoothStateListener(BluetoothStateListener listener) {
        stateListeners.remove(listener);
    }

    /** Scans in rounds: each round every device in range is heard once. */
    public void search(SearchRequest request, SearchResponse response) {
        int id = ++search;
        if (!opened) {
            main.post(response::onSearchCanceled);
            return;
        }
        main.post(response::onSearchStarted);
        // Unlike the library, which reports devices as the radio hears them, each device in range
        // is reported once per round at round × duration ms: times 2 and duration 3000 give
        // reports at 0 and 3000 ms and the stop at 6000 ms.
        for (int round = 0; round < request.times; round++) {
            for (Peripheral p : inRange) {
                main.postDelayed(() -> {
                    if (id == search) {
                        response.onDeviceFounded(p.advert);
                    }
                }, (long) round * request.duration);
            }
        }
        main.postDelayed(() -> {
            if (id == search) {
                response.onSearchStopped();
            }
        }, (long) request.times * request.duration);
    }

    /**
     * The library answers a stop with onSearchCanceled; here no callback comes, and the new id
     * only makes the search's pending posts skip their calls.
     */
    public void stopSearch() {
        search++;
    }

    public void connect(String mac, BleConnectOptions options, BleConnectResponse response) {
        Peripheral p = find(mac);
        if (p == null || !opened) {
            // A missing device or a radio that is off fails only after connectTimeout ×
            // (connectRetry + 1) ms, 30000 × 1 with default options; a device in range connects at
            // once, its GATT table given without a separate discovery step.
            main.postDelayed(() -> response.onResponse(Constants.REQUEST_FAILED, null),
                    (long) options.connectTimeout * (options.connectRetry + 1));
            return;
        }
        p.connected = true;
        List<BleGattService> services = new ArrayList<>();
        for (Map.Entry<UUID, List<UUID>> e : p.services.entrySet()) {
            List<BleGattCharacter> characters = new ArrayList<>();
            for (UUID c : e.getValue()) {
                characters.add(new BleGattCharacter(c));
            }
            services.add(new BleGattService(e.getKey(), characters));
        }
        status(mac, Constants.STATUS_CONNECTED);
        main.post(() -> response.onResponse(Constants.REQUEST_SUCCESS, new BleGattProfile(services)));
    }

    public void disconnect(String mac) {
        Peripheral p = find(mac);
        if (p != null && p.connected) {
            p.connected = false;
            p.subscribers.clear();
            status(mac, Constants.STATUS_DISCONNECTED);
        }
    }

    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> list = statusListeners.get(mac);
        if (list == null) {
            statusListeners.put(mac, list = new CopyOnWriteArrayList<>());
        }
        list.add(listener);
    }

    public void unregisterConnectStatusListener(String mac, BleConnectStatusListener listener) {
        if (statusListeners.containsKey(mac)) {
            statusListeners.get(mac).remove(listener);
        }
    }

    public void requestMtu(String mac, int mtu, BleMtuResponse response) {
        boolean ok = connected(mac) != null;
        // The library reports the MTU the phone negotiated; here a connected device grants the
        // request capped at 517.
        main.post(() -> response.onResponse(ok ? Constants.REQUEST_SUCCESS : Constants.REQUEST_FAILED, ok ? Math.min(mtu, 517) : null));
    }

    public void read(String mac, UUID service, UUID character, BleReadResponse response) {
        Peripheral p = gatt(mac, service, character);
        byte[] value = p == null ? null : p.values.containsKey(character) ? p.values.get(character) : new byte[0];
        main.post(() -> response.onResponse(p == null ? Constants.REQUEST_FAILED : Constants.REQUEST_SUCCESS, value));
    }

    public void write(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        Peripheral p = gatt(mac, service, character);
        // Success is posted before the value is kept, with no acknowledgement from a device.
        main.post(() -> response.onResponse(p == null ? Constants.REQUEST_FAILED : Constants.REQUEST_SUCCESS));
        if (p != null) {
            p.values.put(character, value);
            received(p, character, value);
        }
    }

    public void notify(String mac, UUID service, UUID character, BleNotifyResponse response) {
        Peripheral p = gatt(mac, service, character);
        if (p != null) {
            p.subscribers.put(character, response);
        }
        main.post(() -> response.onResponse(p == null ? Constants.REQUEST_FAILED : Constants.REQUEST_SUCCESS));
    }

    public void unnotify(String mac, UUID service, UUID character, BleUnnotifyResponse response) {
        Peripheral p = gatt(mac, service, character);
        if (p != null) {
            p.subscribers.remove(character);
        }
        main.post(() -> response.onResponse(p == null ? Constants.REQUEST_FAILED : Constants.REQUEST_SUCCESS));
    }

    // ---- the devices ----

    /** What a device does with a value written to it. */
    private void received(Peripheral p, UUID character, byte[] value) {
        try {
            JSONObject json = new JSONObject(new String(value, StandardCharsets.UTF_8));
            if (character.equals(GATEWAY_WRITE)) {
                boolean ok = canJoin(json.optString("wifi_name"), json.optString("wifi_pwd"));
                send(p, GATEWAY_NOTIFY, new byte[]{(byte) (ok ? 1 : 0)});
            } else if (character.equals(MODULE_WRITE) && canJoin(json.optString("ssid"), json.optString("password"))) {
                send(p, MODULE_NOTIFY, ("UUID:" + p.deviceId).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            // not a request this device reads: no answer
        }
    }

    private static boolean canJoin(String ssid, String password) {
        return !ssid.isEmpty() && (password.isEmpty() || password.length() >= 8 && password.length() <= 63);
    }

    /** A notification, delivered if someone subscribed by the time it goes out. */
    private void send(Peripheral p, UUID character, byte[] value) {
        p.values.put(character, value);
        main.postDelayed(() -> {
            BleNotifyResponse subscriber = p.subscribers.get(character);
            if (p.connected && subscriber != null) {
                subscriber.onNotify(p.serviceOf(character), character, value);
            }
        }, 200);
    }

    private void status(String mac, int status) {
        main.post(() -> {
            if (statusListeners.containsKey(mac)) {
                for (BleConnectStatusListener l : statusListeners.get(mac)) {
                    l.onConnectStatusChanged(mac, status);
                }
            }
        });
    }

    private Peripheral find(String mac) {
        for (Peripheral p : inRange) {
            if (p.advert.getAddress().equalsIgnoreCase(String.valueOf(mac))) {
                return p;
            }
        }
        return null;
    }

    private Peripheral connected(String mac) {
        Peripheral p = find(mac);
        return p != null && p.connected ? p : null;
    }

    private Peripheral gatt(String mac, UUID service, UUID character) {
        Peripheral p = connected(mac);
        return p != null && service != null && service.equals(p.serviceOf(character)) ? p : null;
    }
}
