/*
 * Android helpers that read the active network through ConnectivityManager, and for Wi-Fi build a
 * /24 broadcast address from the device's IPv4 address. Each method returns false, -1 or null
 * instead of throwing when there is no context, service or active network.
 */
package com.th.opensdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetworkUtils {

	/**
	 * True only when a context, the service and an active network all exist and that network
	 * reports available.
	 */
	public static boolean isNetworkAvailable(Context context) {
		if (context != null) {
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (manager == null) {
				return false;
			}
			NetworkInfo netinfo = manager.getActiveNetworkInfo();
			if (netinfo != null) {
				return netinfo.isAvailable();
			}
		}
		return false;
	}
	
	// 返回 1: wifi, 2: 移动网络, -1: 无网络
	public static int getNetworkType(Context context){
		if(context != null){
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if(manager != null){
				NetworkInfo netinfo = manager.getActiveNetworkInfo();
				if(netinfo != null && netinfo.isAvailable()){  
					int type = netinfo.getType();
					if(type == ConnectivityManager.TYPE_WIFI){    
						return 1;    
					}else if(type == ConnectivityManager.TYPE_MOBILE){   
						return 2;    
					}    
				}    
			}
		}
		return -1;    
	}

	public static String getWifiBroadcastAddress(Context context) {
		// Returns null unless an available Wi-Fi network is the active one.
		boolean isAvalible = isNetworkAvailable(context);
		if (!isAvalible) {
			return null;
		}
		int netstate = getNetworkType(context);
		if (netstate != 1) {
			return null;
		}
		WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = manager.getConnectionInfo();
		// WifiInfo gives the IPv4 address packed little-endian, so the lowest byte is the first
		// octet; 0 means none is assigned.
		int intaddr = info.getIpAddress();

		if (intaddr != 0) {
			// Takes the first three octets and fixes the last at 255, so a.b.c.d becomes
			// a.b.c.255. This assumes a /24 subnet whatever the real netmask is.
			String str = (intaddr & 0xff) + "." + (intaddr >> 8 & 0xff) + "." + (intaddr >> 16 & 0xff);
			str += ".255";
			return str;
		}
		return null;
	}
}
