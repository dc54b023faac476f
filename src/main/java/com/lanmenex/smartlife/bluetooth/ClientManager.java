package com.lanmenex.smartlife.bluetooth;

import com.inuker.bluetooth.library.BluetoothClient;
import com.lanmenex.smartlife.app.BaseContext;

/**
 * The app's one BluetoothKit client.
 */
public class ClientManager {
    private static BluetoothClient mClient;

    public static synchronized BluetoothClient getClient() {
        if (mClient == null) {
            mClient = new BluetoothClient(BaseContext.baseContext);
        }
        return mClient;
    }
}
