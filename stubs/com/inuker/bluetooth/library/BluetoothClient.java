package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

/**
 * Stand-in for Android-BluetoothKit's BluetoothClient (not served): the phone's side is Android's
 * own Bluetooth adapter; the radio side is played by one device in range, a gateway in pairing
 * mode that advertises the 0x181A service, which an LE search finds.
 */
public class BluetoothClient {
    /** The device in range: its name, address and advertisement (flags, then the 0x181A service). */
    public static final String NEARBY_NAME = "SmartLife Gateway";
    public static final String NEARBY_MAC = "01:E0:12:34:56:76";
    public static final byte[] NEARBY_RECORD = {0x02, 0x01, 0x06, 0x03, 0x03, 0x1A, 0x18};

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BluetoothClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isBleSupported() {
        return BluetoothAdapter.getDefaultAdapter() != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public void openBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && !adapter.isEnabled()) {
            adapter.enable();
        }
    }

    /**
     * Starts at once, reports the device in range, and stops when the request's time is over.
     */
    public void search(SearchRequest request, SearchResponse response) {
        handler.post(() -> {
            response.onSearchStarted();
            response.onDeviceFounded(new SearchResult(NEARBY_NAME, NEARBY_MAC, -50, NEARBY_RECORD));
        });
        handler.postDelayed(response::onSearchStopped, request.getDuration());
    }
}
