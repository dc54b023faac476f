package com.lanmenex.smartlife.ble;

import android.net.wifi.WifiInfo;

/**
 * What a BleLinker reports while it hands a Wi-Fi network to a module over BLE.
 */
public interface OnLinkListener {
    /**
     * BleLinker calls this right before onFinished, after it has stopped and dropped the BLE
     * connection.
     */
    void onModuleLinked(LinkedModule linkedModule);

    void onModuleLinkTimeOut();

    void onBluetoothEnabledChanged(boolean enabled);

    void onWifiConnectivityChanged(boolean connected, String ssid, WifiInfo wifiInfo);

    void onDataNotified(byte[] data);

    void onFinished();

    void onError(LinkingError linkingError);

    void onProgress(LinkingProgress linkingProgress);
}
