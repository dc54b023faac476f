/*
 * Lazily builds one BluetoothKit client from ProjectContext.appContext and returns it on later
 * calls; the synchronized getter keeps two threads from each building one.
 */
package com.lanmenex.smartlife.bluetooth;

import com.inuker.bluetooth.library.BluetoothClient;
import com.lanmenex.smartlife.base.ProjectContext;

/**
 * The app's one BluetoothKit client.
 */
public class ClientManager {
    private static BluetoothClient client;

    public static synchronized BluetoothClient getClient() {
        if (client == null) {
            client = new BluetoothClient(ProjectContext.appContext);
        }
        return client;
    }
}
